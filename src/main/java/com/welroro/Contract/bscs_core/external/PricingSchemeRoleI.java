/*
 * Models two pricing scheme roles as an enum-like class, with int codes 0 and 1 kept in a static
 * lookup array.
 */
package com.welroro.Contract.bscs_core.external;

public class PricingSchemeRoleI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/PricingSchemeRoleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    private int __value;
    private static int __size = 2;
    /**
     * The array size of 2 matches the two constants, so a constructor call with value 2 or more
     * throws ArrayIndexOutOfBoundsException.
     */
    private static PricingSchemeRoleI[] __array = new PricingSchemeRoleI[__size];
    
    public int value()
        {
            return __value;
        }
    public static PricingSchemeRoleI from_int(int value) {
        // from_int(1) returns AlternativPricingScheme and 0 returns PricingScheme; any other value
        // throws.
        return __array[value];
        }
    protected PricingSchemeRoleI(int value) {
        __value = value;
        __array[__value] = this;
        }
    public static final int _PricingScheme = 0;
    public static final PricingSchemeRoleI PricingScheme = new PricingSchemeRoleI(_PricingScheme);
    public static final int _AlternativPricingScheme = 1;
    public static final PricingSchemeRoleI AlternativPricingScheme = new PricingSchemeRoleI(_AlternativPricingScheme);

}
