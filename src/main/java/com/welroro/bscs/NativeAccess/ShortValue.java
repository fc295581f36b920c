/*
 * Mutable holder for one short, starting at 0, that callers can share and update in place.
 */
package com.welroro.bscs.NativeAccess;

public class ShortValue {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/ShortValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public short _value=0;

    public ShortValue(){
        
    }
    
    public ShortValue(short pValue){
        _value=pValue;
    }

}
