package com.welroro.Product.bscs_core.external;

import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This Component is the object oriented representation of the 1:n composite.
 * It is associated with a network and is source of all rules
 * administered and applied on network services.
 */
public interface NetworkServiceAdministratorI  extends AbstractDomainObjectI 
{ 
   /** unique id of this component */
   public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/NetworkServiceAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
 
 
   /**
    * Method getStandardForHLRM0I returns that service, which should be the default for HLR M0.
    * 
    * @throws ComponentException
    * @throws ValidationException
    * @param teleTech identifies the telecom technology. 
    * @return NetworkServiceI
    */
  public NetworkServiceI getStandardForHLRM0I( TelecomTechnologyI teleTech) throws ComponentException, ValidationException;

   /**
    * Method areRulezValidI
	  *
	  * @throws ValidationException
	  * @throws ComponentException
	  * @return boolean
    */  
   public boolean areRulezValidI() throws ComponentException, ValidationException; 
 

}
