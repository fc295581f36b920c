/*
 * Implements a four-value enumeration of closure kinds as singleton objects with int codes from 0
 * to 3. The objects are registered in a static array so that from_int and value() convert between
 * objects and codes.
 */
package com.welroro.Resource.bscs_core.external;

public class ClosureTypeI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ClosureTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private int __value;
    private static int __size = 4;
    private static ClosureTypeI[] __array = new ClosureTypeI [__size];
    public final static int _ct_ultraweak = 0;
    public final static ClosureTypeI ct_ultraweak = new ClosureTypeI(_ct_ultraweak);
    public final static int _ct_weak = 1;
    public final static ClosureTypeI ct_weak = new ClosureTypeI(_ct_weak);
    public final static int _ct_strong = 2;
    public final static ClosureTypeI ct_strong = new ClosureTypeI(_ct_strong);
    public final static int _ct_unknown = 3;
    public final static ClosureTypeI ct_unknown = new ClosureTypeI(_ct_unknown);

    public int value()
    {
        return __value;
    }

    public static ClosureTypeI from_int(int value)
    {
        // from_int(1) yields ct_weak, whose value() returns 1; a code of 4 or a negative code
        // throws ArrayIndexOutOfBoundsException.
        return __array[value];
    }

    protected ClosureTypeI(int value)
    {
        __value = value;
        // Each construction writes __array at its own code, so codes must be unique. The
        // constructor is protected, but a subclass could still only use codes 0 to 3 because the
        // array size is fixed at 4.
        __array[__value] = this;
    }
}
