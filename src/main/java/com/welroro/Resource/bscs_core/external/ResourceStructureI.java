package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;

import java.util.Vector;

/**
 * The interface ResourceStructure.
 */
public interface ResourceStructureI extends NumberStructureI {
	   
   /**
    * Only getPartsI and getMaskedResourceNumberI declare ComponentException. Callers of the other
    * members need no checked-exception handling. This field hides any inherited WHAT_ID when
    * accessed through this type.
    */
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceStructureI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   

   /**
    * getDescriptionI  
    */
   public String getDescriptionI();

   /**
    * getPartsI 
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    */
   public Vector<ResourceStructurePartI> getPartsI() throws ComponentException;

   /**
    * getMaskedResourceNumberI
    * 
    * @param pNumber Resource Information
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    */
   public String getMaskedResourceNumberI(String pNumber) throws ComponentException;

   /**
    * getShortDescription
    */
   public String getShortDescription();

   /**
    * getMaximumTotalLength
    */
   public long getMaximumTotalLength();

   /**
    * getPartI
    * 
    * @param pPartName Resource Information
    */
   public ResourceStructurePartI getPartI(String pPartName);
}
