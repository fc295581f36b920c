package com.welroro.Resource.bscs_core.external;

import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * The interface StorageMediumProfile.
 * This interface is used to manage storage medium profile.
 */
public interface StorageMediumProfileI extends AbstractDomainObjectI {
	   
   /**
    * getTypeI returns one of the two StorageMediumProfileTypeI constants, graphical or electrical.
    * isGraphicalProfileI and isElectricalProfileI answer the same question as booleans. The
    * isPpc...SupportedI flags each stand alone. Only getTechnologyFlavourI and getNetworkI declare
    * ComponentException and ValidationException.
    */
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/StorageMediumProfileI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   

   /**
    * getTechnologyFlavourI 
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public TechnologyFlavourI getTechnologyFlavourI() throws ComponentException, ValidationException;

   /**
    * isGraphicalProfileI  
    */
   public boolean isGraphicalProfileI();

   /**
    * isElectricalProfileI  
    */
   public boolean isElectricalProfileI();

   /**
    * getTypeI 
    */
   public StorageMediumProfileTypeI getTypeI();

   /**
    * getReferenceI  
    */
   public String getReferenceI();

   /**
    * getReleaseI  
    */
   public String getReleaseI();

   /**
    * getDescriptionI  
    */
   public String getDescriptionI();

   /**
    * isPpcAccSupportedI  
    */
   public boolean isPpcAccSupportedI();

   /**
    * isPpcPinSupportedI  
    */
   public boolean isPpcPinSupportedI();

   /**
    * isPpcPin2SupportedI 
    */
   public boolean isPpcPin2SupportedI();

   /**
    * isPpcPukSupportedI  
    */
   public boolean isPpcPukSupportedI();

   /**
    * isPpcPuk2SupportedI  
    */
   public boolean isPpcPuk2SupportedI();

   /**
    * isPpcAdmSupportedI  
    */
   public boolean isPpcAdmSupportedI();

   /**
    * isPpcKiSupportedI  
    */
   public boolean isPpcKiSupportedI();

   /**
    * getNetworkI  
    *
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public NetworkI getNetworkI() throws ComponentException, ValidationException;
}
