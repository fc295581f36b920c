package com.welroro.Resource.bscs_core.external;

/**
 * This interface is used to manage trunk group.
 * 
 */
public interface TrunkGroupI extends DirectoryNumberI  {
   /**
    * Declares no members beyond DirectoryNumberI. This matches ResourceTypeI.trunk_group counting
    * as a directory-number subtype.
    */
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/TrunkGroupI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   
}
