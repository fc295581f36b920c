/*
 * Implements a fixed enumeration of five closed-user-group states as singleton objects. Each
 * object holds an int code from 0 to 4 and registers itself in a static lookup array, so from_int
 * can map a code back to its object and value() maps it the other way.
 */
package com.welroro.Resource.bscs_core.external;

public class CUGStateI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/CUGStateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private int __value;
    /**
     * Read only once, when __array is created, so changing it afterwards would not resize the
     * array.
     */
    private static int __size = 5;
    /**
     * Declared before the constants so the array already exists when their constructors run;
     * placed below them, the first constructor would hit a null array and class initialization
     * would fail.
     */
    private static CUGStateI[] __array = new CUGStateI [__size];
    public final static int _cug_interested = 0;
    public final static CUGStateI cug_interested = new CUGStateI(_cug_interested);
    public final static int _cug_active = 1;
    public final static CUGStateI cug_active = new CUGStateI(_cug_active);
    public final static int _cug_deactive = 2;
    public final static CUGStateI cug_deactive = new CUGStateI(_cug_deactive);
    public final static int _cug_suspended = 3;
    public final static CUGStateI cug_suspended = new CUGStateI(_cug_suspended);
    public final static int _cug_onhold = 4;
    public final static CUGStateI cug_onhold = new CUGStateI(_cug_onhold);

    public int value()
    {
        return __value;
    }

    /**
     * Returns the shared instance, for example from_int(3) gives cug_suspended; a code outside 0
     * to 4, such as 5 or -1, throws ArrayIndexOutOfBoundsException.
     */
    public static CUGStateI from_int(int value)
    {
        return __array[value];
    }

    protected CUGStateI(int value)
    {
        __value = value;
        // Registration happens here, so every code must be unique and within the array size; a
        // repeated code would replace the earlier entry that from_int returns.
        __array[__value] = this;
    }
}
