package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * The interface VPNAddressI.
 */
public interface VPNAddressI extends AbstractDomainObjectI {
	   
   /**
    * Every accessor here declares both ComponentException and ValidationException, including
    * getCountryCodeI, getAddressI and getDescriptionI. Callers must handle both checked exceptions
    * even for plain text fields.
    */
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/VPNAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   

   /**
    * getResourceRegulationI  
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;

   /**
    * getCountryCodeI  
    */
   public String getCountryCodeI() throws ComponentException, ValidationException;

   /**
    * getAddressI  
    */
   public String getAddressI() throws ComponentException, ValidationException;

   /**
    * getDescriptionI 
    */
   public String getDescriptionI() throws ComponentException, ValidationException;
}
