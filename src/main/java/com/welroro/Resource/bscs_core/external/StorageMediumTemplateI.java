package com.welroro.Resource.bscs_core.external;

import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

/**
 * The Interface StorageMediumTemplateI.
 */
public interface StorageMediumTemplateI extends ResourceTemplateI {
	   
   /**
    * Adds storage-medium data to ResourceTemplateI. getEntryDateI is a plain long. Only
    * getClassFunctionalityParametersI and getTechnologyFlavourI declare ComponentException and
    * ValidationException; the other accessors declare none. getClassFunctionalityParametersI
    * returns a java.util.Vector.
    */
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/StorageMediumTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   

   /**
    * getConfigurationI  
    */
   public String getConfigurationI();

   /**
    * getEntryDateI  
    */
   public long getEntryDateI();

   /**
    * getExternalModelCodeI 
    */
   public String getExternalModelCodeI();

   /**
    * getExternalBrandCodeI  
    */
   public String getExternalBrandCodeI();

   /**
    * getClassFunctionalityParametersI  
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public Vector<ClassFunctionalityParameterI> getClassFunctionalityParametersI() throws ComponentException, ValidationException;

   /**
    * getSerialNumberCodeI  
    */
   public String getSerialNumberCodeI();

   /**
    * getVMDParametersI  
    */
   public String getVMDParametersI();

   /**
    * isAuthorizationEnabledI  
    */
   public boolean isAuthorizationEnabledI();

   /**
    * isModifiedI  
    */
   public boolean isModifiedI();

   /**
    * getTechnologyFlavourI
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public TechnologyFlavourI getTechnologyFlavourI() throws ComponentException, ValidationException;
}
