/*
 * Models a fixed set of four network commands as an enum-like class. Each instance holds an int
 * code and registers itself in a static array, so from_int maps a code back to the same shared
 * instance.
 */
package com.welroro.Contract.bscs_core.external;

public class NetworkCommandI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/NetworkCommandI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    private int __value;
    private static int __size = 4;
    /**
     * Static fields are set in source order, so __size and __array must stay above the constants;
     * if moved below, the constructors would index a null array and class loading would fail.
     */
    private static NetworkCommandI[] __array = new NetworkCommandI[__size];
    
    public int value()
        {
            return __value;
        }
    public static NetworkCommandI from_int(int value) {
        // Indexes the array directly, so from_int(2) returns SwitchOff, while 4 or any negative
        // value throws ArrayIndexOutOfBoundsException.
        return __array[value];
        }
    protected NetworkCommandI(int value) {
        __value = value;
        // Registers the instance under its code; a second instance with the same code would
        // replace the one from_int returns.
        __array[__value] = this;
        }
    public static final int _NoCommand = 0;
    public static final NetworkCommandI NoCommand = new NetworkCommandI(_NoCommand);
    public static final int _SwitchOn = 1;
    public static final NetworkCommandI SwitchOn = new NetworkCommandI(_SwitchOn);
    public static final int _SwitchOff = 2;
    public static final NetworkCommandI SwitchOff = new NetworkCommandI(_SwitchOff);
    public static final int _Interrogate = 3;
    public static final NetworkCommandI Interrogate = new NetworkCommandI(_Interrogate);

}
