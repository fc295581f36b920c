/*
 * Declares only int constants naming UDR utility result codes, such as a wrong part type, a null
 * value, a wrong attribute type, missing memory and missing parts. Code compares native results
 * against these names instead of bare numbers.
 */
package com.welroro.bscs.NativeAccess.udrlib;

public interface UDRUTILConst {
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/udrlib/UDRUTILConst.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    	
    public final static int UDRUTIL_WRONG_PARTTYPE_ERROR = 1;
    public final static int UDRUTIL_VALUE_IS_NULL = 2;
    public final static int UDRUTIL_WRONG_ATTR_TYPE = 3;
    public final static int UDRUTIL_NO_MEMORY = 4;
    public final static int UDRUTIL_NO_EXTERNAL_CHARGE = 5;
    public final static int UDRUTIL_FU_PART_DOES_NOT_EXIST = 11;
    public final static int UDRUTIL_SP_PART_DOES_NOT_EXIST = 21;
    public final static int UDRUTIL_ILLEGAL_XFILE_IND = 31;
}
