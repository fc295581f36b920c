/*
 * Adds no methods to DirectoryNumberTemplateI; it only declares an identification string constant.
 */
package com.welroro.Resource.bscs_core.external;

/** 
 * The interface TrunkGroupTemplate.
 */
public interface TrunkGroupTemplateI extends DirectoryNumberTemplateI {
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/TrunkGroupTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   
}
