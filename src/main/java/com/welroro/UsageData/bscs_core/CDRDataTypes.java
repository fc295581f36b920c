package com.welroro.UsageData.bscs_core;

/**
 * This interface defines all the data types used in the CDR definition stuff.
 */
public interface CDRDataTypes
{
   /**
    * This WHAT-ID contains the so called version string of this source file.
    * It's a combination of an identifier of the version control system and
    * the application or branch name.
    */
   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/CDRDataTypes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;

   /** The data type for date. */
   public static final int DATE = 6 ;
   /** The data type for string. */
   public static final int STRG = 8 ;
   /** The data type for char. */
   public static final int CHAR = 10 ;
   /** The data type for int8. */
   public static final int INT8 = 11 ;
   /** The data type for int16. */
   public static final int INT16 = 12 ;
   /** The data type for int32. */
   public static final int INT32 = 13 ;
   /** The data type for int64. */
   public static final int INT64 = 14 ;
   /** The data type for double. */
   public static final int DOUBL = 15 ;
}
