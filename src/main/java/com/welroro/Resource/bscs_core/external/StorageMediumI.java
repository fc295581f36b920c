package com.welroro.Resource.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * The interface StorageMedium. 
 */
public interface StorageMediumI extends ContractResourceI {
	   
   /**
    * Serial number, personalization profiles, delivery dealer, port, prepaid profile and resource
    * issuer are accessed through methods that may throw ComponentException or ValidationException.
    * The plain String accessors declare no checked exceptions: access control data, administration
    * code, PIN, PIN2, PUK, PUK2, subscriber ID security number and vendor id. Serial number has
    * two read forms, getSerialNumberI and getSerialNumberForDisplayI, and one setter. Electrical
    * and graphical personalization each take a StorageMediumProfileI. A profile reports its kind
    * through StorageMediumProfileTypeI, which has only graphical and electrical.
    */
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/StorageMediumI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";      

   /**
    * getSerialNumberI  
    *
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public String getSerialNumberI() throws ComponentException, ValidationException;

   /**
    * getSerialNumberForDisplayI  
    *
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public String getSerialNumberForDisplayI() throws ComponentException, ValidationException;

   /**
    * setSerialNumberI
    * 
    * @param pSerialNumber Resource Information
    *
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public void setSerialNumberI(String pSerialNumber) throws ComponentException, ValidationException;

   /**
    * getAccessControlDataI  
    */
   public String getAccessControlDataI();

   /**
    * setAccessControlDataI  
    * 
    * @param pAccessControlData Resource Information
    */
   public void setAccessControlDataI(String pAccessControlData);

   /**
    * getAdministrationCodeI  
    */
   public String getAdministrationCodeI();

   /**
    * setAdministrationCodeI  
    * 
    * @param pAdministrationCode Resource Info
    */
   public void setAdministrationCodeI(String pAdministrationCode);

   /**
    * getPinI  
    */
   public String getPinI();

   /**
    * setPinI  
    * 
    * @param pPin Resource Info
    */
   public void setPinI(String pPin);

   /**
    * getPin2I  
    */
   public String getPin2I();

   /**
    * setPin2I  
    * 
    * @param pPin2 Resource Info
    */
   public void setPin2I(String pPin2);

   /**
    * getPukI  
    */
   public String getPukI();

   /**
    * setPukI  
    * 
    * @param pPuk Resource Info
    */
   public void setPukI(String pPuk);

   /**
    * getPuk2I  
    */
   public String getPuk2I();

   /**
    * setPuk2I  
    * 
    * @param pPuk2 Resource Info
    */
   public void setPuk2I(String pPuk2);

   /**
    * getSubscriberIDSecurityNumberI  
    */
   public String getSubscriberIDSecurityNumberI();

   /**
    * setSubscriberIDSecurityNumberI 
    * 
    * @param pSubscriberIDSecurityNumber Resource Info
    */
   public void setSubscriberIDSecurityNumberI(String pSubscriberIDSecurityNumber);

   /**
    * getElectricalPersonalizationI
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public StorageMediumProfileI getElectricalPersonalizationI() throws ComponentException, ValidationException;

   /**
    * setElectricalPersonalizationI  
    * 
    * @param pProfile Resource Info
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public void setElectricalPersonalizationI(StorageMediumProfileI pProfile) throws ComponentException, ValidationException;

   /**
    * getGraphicalPersonalizationI  
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public StorageMediumProfileI getGraphicalPersonalizationI() throws ComponentException, ValidationException;

   /**
    * setGraphicalPersonalizationI  
    * 
    * @param pProfile Resource Info
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public void setGraphicalPersonalizationI(StorageMediumProfileI pProfile) throws ComponentException, ValidationException;

   /**
    * getDeliveryDealerI  
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public OrgNodeI getDeliveryDealerI() throws ComponentException, ValidationException;

   /**
    * getPortI  
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public PortI getPortI() throws ComponentException, ValidationException;

   /**
    * getPrepaidProfileI  
    *
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public PrepaidProfileI getPrepaidProfileI() throws ComponentException, ValidationException;

   /**
    * getResourceIssuerI
    *
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public ResourceIssuerI getResourceIssuerI() throws ComponentException, ValidationException;

   /**
    * setResourceIssuerI  
    * 
    * @param pResourceIssuer Resource Info
    * 
    * @throws ComponentException if an error occurs in the component layer of the framework. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ComponentException</b> in the CCB developer command line.
    * @throws ValidationException if application parameter configuration is illegal. For more
    *            information on how to handle this exception type the command <b>fw ectinfo
    *            com.welroro.ccb.func.ect.ValidationException</b> in the CCB developer command line.
    */
   public void setResourceIssuerI(ResourceIssuerI pResourceIssuer) throws ComponentException, ValidationException;

   /**
    * getResourceVendorIdI
    */
   public String getResourceVendorIdI();

   /**
    * setResourceVendorIdI 
    * 
    * @param pResourceVendorId Resource Information
    */
   public void setResourceVendorIdI(String pResourceVendorId);

}
