package com.welroro.Resource.bscs_core.external;

import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * The interface ResourceTemplate.
 */
public interface ResourceTemplateI extends AbstractDomainObjectI {

	/**
	 * getTechnologyI and isValidNumberI may throw ComponentException or ValidationException. The
	 * remaining accessors declare no checked exceptions. getResourceTypeI returns a ResourceTypeI
	 * constant, which can be tested with isDirectoryNumberSubtype or supportsVpn.
	 */
	public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   
	   
   /**
    * getDescriptionI  
    */
   public String getDescriptionI();

   /**
    * getTechnologyI
    *
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public TechnologyI getTechnologyI() throws ComponentException, ValidationException;

   /**
    * isDefaultI  
    */
   public boolean isDefaultI();

   /**
    * getResourceTypeI  
    */
   public ResourceTypeI getResourceTypeI();

   /**
    * isValidNumberI  
    * 
    * @param pNumber Resource Information 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public boolean isValidNumberI(String pNumber) throws ComponentException, ValidationException;

   /**
    * getResourceStructureI 
    */
   public ResourceStructureI getResourceStructureI();
}
