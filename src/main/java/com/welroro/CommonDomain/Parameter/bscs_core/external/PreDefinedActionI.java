package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * Enum describes the action for which this parameter value should be used
 * when a service or intra/intercug assignment ist processed. This allows
 * to define service actions, such as erasure, deactivation and others and
 * it is also possible to specialize parameter value for intra/intercug
 * assignments in a special way.
 */

public class PreDefinedActionI
{
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/PreDefinedActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public int value()
    {
        return __value;
    }

    /**
     * Returns the shared instance registered for the code. A code below 0 or above 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static PreDefinedActionI from_int( int value )
    {
        return __array[value];
    }

    protected PreDefinedActionI( int value )
    {
        __value = value;
        // Each constructor call stores itself in the lookup table, so from_int returns the very
        // instance held by the constant and == comparison works. A second instance with the same
        // code would replace that table entry.
        __array[__value] = this;
    }

    private int __value;
    /**
     * Must stay above the highest code. A new constant with code 10 would throw during class
     * initialization. Both fields must stay above the constants, because static initializers run
     * in text order and the constructors write into the array.
     */
    private static int __size = 10;
    private static PreDefinedActionI[] __array = new PreDefinedActionI[__size];

    /**
     * This parameter value is meant to be used without any special action
     */
    public static final int _ServiceRegistration = 0;
    public static final PreDefinedActionI ServiceRegistration = new PreDefinedActionI(_ServiceRegistration);
    /**
     * This parameter value is meant to be used in a service erasure
     */
    public static final int _ServiceErasure = 1;
    public static final PreDefinedActionI ServiceErasure = new PreDefinedActionI(_ServiceErasure);
    /**
     * This parameter value is meant to be used in a service activation
     */
    public static final int _ServiceActivation = 2;
    public static final PreDefinedActionI ServiceActivation = new PreDefinedActionI(_ServiceActivation);
    /**
     * This parameter value is meant to be used in a service deactivation
     */
    public static final int _ServiceDeactivation = 3;
    public static final PreDefinedActionI ServiceDeactivation = new PreDefinedActionI(_ServiceDeactivation);
    /**
     * This parameter value is meant to be used in a service interrogation
     */
    public static final int _ServiceInterrogation = 4;
    public static final PreDefinedActionI ServiceInterrogation = new PreDefinedActionI(_ServiceInterrogation);
    /**
     * This parameter value is meant to be used in a service change
     */
    public static final int _ServiceChange = 5;
    public static final PreDefinedActionI ServiceChange = new PreDefinedActionI(_ServiceChange);
    /**
     * This parameter value is meant to be used in an intercug assignment
     */
    public static final int _InterCUGAssignment = 6;
    public static final PreDefinedActionI InterCUGAssignment = new PreDefinedActionI(_InterCUGAssignment);
    /**
     * This parameter value is meant to be used in an intracug assignment
     */
    public static final int _IntraCUGAssignment = 7;
    public static final PreDefinedActionI IntraCUGAssignment = new PreDefinedActionI(_IntraCUGAssignment);
    /**
     * Application purpose value which service can not have from BSCS
     */
    public static final int _NotPreDefinedAction = 8;
    public static final PreDefinedActionI NotPreDefinedAction = new PreDefinedActionI(_NotPreDefinedAction);
    /**
     * Application purpose value preset for parameter value template nodes
     * in bundle parameter assignments
     */
    public static final int _BundleParameterAssignment = 9;
    public static final PreDefinedActionI BundleParameterAssignment = new PreDefinedActionI(_BundleParameterAssignment);
}
