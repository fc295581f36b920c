package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * The interface Data transfer object for the Resource structure part. It is used in the transfer of
 * resource structure parts across the product interface.
 */
public interface ResourceStructurePartI extends AbstractDomainObjectI {
	  
   /**
    * Read-only view: lengths and ids come back as long. getTypeI returns one of the seven
    * ResourceStructurePartTypeI constants. No member declares a checked exception.
    */
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceStructurePartI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   

   /**
    * getResourceIdI  
    */
   public long getResourceIdI();

   /**
    * getPartIdI
    */
   public long getPartIdI();

   /**
    * getMinimumLengthI  
    */
   public long getMinimumLengthI();

   /**
    * getMaximumLengthI  
    */
   public long getMaximumLengthI();

   /**
    * getTypeI  
    */
   public ResourceStructurePartTypeI getTypeI();

   /**
    * getLabelI  
    */
   public String getLabelI();

   /**
    * getPrefixI  
    */
   public String getPrefixI();

   /**
    * isMandatoryI
    */
   public boolean isMandatoryI();

   /**
    * isLocalDirectoryNumberPrefixI
    */
   public boolean isLocalDirectoryNumberPrefixI();
}
