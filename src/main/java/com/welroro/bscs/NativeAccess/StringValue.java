/*
 * Mutable holder for one String, starting as empty text, that callers can share and update in
 * place.
 */
package com.welroro.bscs.NativeAccess;

public class StringValue {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/StringValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public String _value="";

    public StringValue(){
        
    }
    
    public StringValue(String pValue){
        _value=pValue;
    }
}
