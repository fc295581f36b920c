package com.welroro.Contract.bscs_core.external;

/** 
 * Special role of ContractedDNProperties and ContractedResources in the N:1 case
 * (dnpool contains the directory number), because there must alwayts be a linkage
 * between them.<br>
 * The contracted dn & sm must be marked with the same role value.
 * 
 */
public class ContractedResourceRoleI {

    /**
     * Compile-time constant, inlined by readers; changes need recompiling them.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedResourceRoleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // type-safe-enum pattern:
    private int __value;

    /**
     * Fixes the capacity of the lookup array. Adding a role with value 2 or more without raising
     * this makes its constructor throw ArrayIndexOutOfBoundsException.
     */
    private static int __size = 2;
    /**
     * Must be initialized before the role constants below. Static fields initialize in textual
     * order, so moving it after them would make the constructor write into a null array.
     */
    private static ContractedResourceRoleI[] __array
        = new ContractedResourceRoleI[__size];

    public static final int _NoRole          = 0;
    public static final ContractedResourceRoleI NoRole
        = new ContractedResourceRoleI(_NoRole);

    public static final int _Main              = 1;
    public static final ContractedResourceRoleI Main
        = new ContractedResourceRoleI(_Main);

    /**
     * Returns the int the role was created with: 0 for NoRole, 1 for Main.
     */
    public int value()
    {
        return __value;
    }

    /**
     * Only 0 and 1 are valid. Any other value, including a negative one, throws
     * ArrayIndexOutOfBoundsException rather than returning null.
     */
    public static ContractedResourceRoleI from_int(int value)
    {
        return __array[value];
    }

    /**
     * Protected, so a subclass instance built with 0 or 1 would replace the registered constant in
     * the lookup array.
     */
    protected ContractedResourceRoleI(int value)
    {
        __value = value;
        // Self-registration is what lets from_int return the shared instance, so NoRole and Main
        // can be compared with ==.
        __array[__value] = this;
    }
}
