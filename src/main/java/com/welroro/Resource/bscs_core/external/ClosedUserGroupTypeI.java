/*
 * Implements a three-value enumeration (cug_private, cug_shared, cug_open) as singleton objects
 * with int codes from 0 to 2. Each object registers itself in the same kind of lookup array that
 * CUGStateI uses.
 */
package com.welroro.Resource.bscs_core.external;

public class ClosedUserGroupTypeI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ClosedUserGroupTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private int __value;
    private static int __size = 3;
    /**
     * Its size comes from __size, which must equal the number of constants because each
     * constructor writes its own slot; a fourth constant with code 3 would overflow the array
     * during class initialization.
     */
    private static ClosedUserGroupTypeI[] __array = new ClosedUserGroupTypeI [__size];
    public final static int _cug_private = 0;
    public final static ClosedUserGroupTypeI cug_private = new ClosedUserGroupTypeI(_cug_private);
    public final static int _cug_shared = 1;
    public final static ClosedUserGroupTypeI cug_shared = new ClosedUserGroupTypeI(_cug_shared);
    public final static int _cug_open = 2;
    public final static ClosedUserGroupTypeI cug_open = new ClosedUserGroupTypeI(_cug_open);

    public int value()
    {
        return __value;
    }

    public static ClosedUserGroupTypeI from_int(int value)
    {
        // from_int(2) returns cug_open; any code outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return __array[value];
    }

    protected ClosedUserGroupTypeI(int value)
    {
        __value = value;
        __array[__value] = this;
    }
}
