/*
 * Handles the CONTRACT_SERVICE_RESOURCES.WRITE command by creating or updating directory numbers
 * and ports on one or more contracted services of the customer contract. execute first decides
 * which services to touch. With a single SNCODE it is that one service. With an external service,
 * ProductMapping resolves it to internal services, each with its allowed resource type codes, and
 * those codes then filter the input lists. Every resource change is delegated to the shared
 * ContractService. When MVNO attributes are given, the instance and request code are looked up
 * once and passed to every update, and checkConsistencyForMVNOInstance rejects changes dated
 * before the service's or resource's activation.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ContractServiceResourcesWrite extends CMSManagementService implements DomainServiceAdapter
{
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractServiceResourcesWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Lazily created shared instance handed out by getInstance.
   */
  protected static volatile ContractServiceResourcesWrite _instance;

  protected static final String COMMAND_NAME = "CONTRACT_SERVICE_RESOURCES.WRITE";

  protected static final String CDF_INSTANCE_ID = "INSTANCE_ID";
  protected static final String CDF_REQUEST_ID_PUB = "REQUEST_ID_PUB";
  protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";
  

  /**
   * Contract service fetched once in the constructor; resource updates, resource lookups and
   * exception conversion in this class all go through it.
   */
  protected ContractService _contractServiceImpl;
 
  public ContractServiceResourcesWrite()
  {
    super();
    _contractServiceImpl = ContractService.getInstance();
    initialize();
  }

  public void initialize()
  {
    // Only version CMD_2_0 of the command is registered for this object.
    registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
  }

  public static ContractServiceResourcesWrite getInstance()
  {
    // Created on first call only; because the constructor registers the command, each new instance
    // registers itself again.
    if (_instance == null)
      _instance = new ContractServiceResourcesWrite();
    return _instance;
  }
  
  /**
   * All delegation in this class goes through this accessor, so overriding it changes which
   * ContractService is used.
   */
  protected ContractService getContractServiceImpl()
  {
    return _contractServiceImpl;
  }
  
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
    SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException
  {
    
    ContractI contract = getCustomerContractClone(pContext, pInput);
    // The contract becomes the context's domain object before any validation runs.
    pContext.setADO((AbstractDomainObject) contract);
    
    // Contract types without resource support are rejected before any service or resource is read,
    // and outside the try block, so this error is not converted.
    if (!((Contract) contract).getContractType().hasResource())
    {
      throw new ComponentException("CMS.Contract.ResourceNotAllowed", new Object[]{contract.getPublicKeyI()});
    }
    try 
    {
      ContractedCompositeProduct ccp = (ContractedCompositeProduct)contract.getContractedCompositeProductI();
      // Long.MIN_VALUE marks an id not yet set; it is replaced by SNCODE or by each mapped
      // internal service in the loop.
      long id = Long.MIN_VALUE;
      ProductMapping prodMapping = null;
      long externalServiceId = Long.MIN_VALUE;
      // Stays null on the SNCODE path, where prodMapping is also null, so no resource-type
      // filtering happens there.
      HashMap internalServicesWithResourceTypesMap = null;
      ArrayList<Long> services = new ArrayList<Long>();
      // Without either external service attribute, the one service comes from the mandatory
      // SNCODE; otherwise the external product route is taken.
      if(!pInput.isAttributeSet("EXT_SERVICE_ID") && !pInput.isAttributeSet("EXT_SERVICE_ID_PUB"))
      {
        id = getMandatoryLongValue("SNCODE", pInput);
      }
      else
      {
        ProductService.checkAttributeSetForExternal(pInput);
        long externalProductId = ccp.getExternalProductId();
        // The contract's composite product must carry an external product, or external services
        // cannot be checked against it.
        if(externalProductId == Long.MIN_VALUE)
        {
          throw new ComponentException("CMS.RC8004", new Object[]{new Long(contract.getIDI()), contract.getPublicKeyI()});  
        }
        if(pInput.isAttributeSet("EXT_SERVICE_ID")) 
        {
          externalServiceId = getLongValue("EXT_SERVICE_ID", pInput);
        }
        prodMapping = ProductMapping.getInstance();
        // If both attributes are set, the public key is resolved last and overwrites the numeric
        // EXT_SERVICE_ID.
        if (pInput.isAttributeSet("EXT_SERVICE_ID_PUB")) 
        {
          String servicePub = getStringValue("EXT_SERVICE_ID_PUB", pInput);
          externalServiceId = prodMapping.getPublicToInternalKeyExtService(servicePub);
        }
        //check if the service belongs to the external product.
        ArrayList<Long> extServiceIds = prodMapping.getExternalServicesForProduct(externalProductId);
        // Rejects an external service that is not part of the contract's external product.
        if(!extServiceIds.contains(externalServiceId))
        {
          throw new ComponentException("CMS.RC8003", new Object[]{new Long(externalServiceId), new Long(externalProductId)});
        }
        // Maps each internal service of the external service to its allowed resource type codes;
        // the map keys become the services to process.
        internalServicesWithResourceTypesMap = prodMapping.getInternalServicesWithResourceTypesMap(externalServiceId);
        services = prodMapping.getKeyListFromMap(internalServicesWithResourceTypesMap);
        ArrayList<Long> allInternalServices=prodMapping.getInternalServices(externalServiceId);
        // Every service that carries resource types must also be listed among the external
        // service's internal services.
        if(!allInternalServices.containsAll(services)){
        	throw new ComponentException("RC2017", new Object[]{new Long(externalServiceId)});
        }
      }
      // On the SNCODE path the list is still empty here, so it ends up holding exactly that one
      // id.
      if (services.isEmpty()) {
        services.add(id);
      }
      long profileId = getMandatoryLongValue("PROFILE_ID", pInput);
      // Stays the null timestamp unless EFFECTIVE_DATE is given; with a null date
      // checkConsistencyForMVNOInstance skips all its date checks.
      Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
      Instance mobileVitualNetworkOperator = null;
      String requestCode = "";
      if(pInput.isAttributeSet(CDF_EFFECTIVE_DATE))
      {
        effectiveDate = new Timestamp(getDateTimeValue(CDF_EFFECTIVE_DATE, pInput).getTime());
      }
      
      //read and validate MVNO attributes and look up the Mobile Virtual network operator
      if(isMVNOInstance(pInput))
      {
        // Checks the MVNO attribute combination before the instance id and request code are read.
        ContractService.checkInstanceAttributes(pInput);
        long instanceId = getLongValue(CDF_INSTANCE_ID, pInput);
        // Fails with InstanceNotFound if the id is unknown; the same instance and request code go
        // to every DN and port update below.
        mobileVitualNetworkOperator = getAbstractDomainObjectIByID(
          Instance.class, instanceId, "CMS.Contract.InstanceNotFound");
        requestCode = getStringValue(CDF_REQUEST_ID_PUB, pInput);
      }

     //process the resources of each service

      for (int z = 0; z < services.size(); z++) {
        ArrayList<Long> mappedResourceTypes = null;
        id = services.get(z);
        // Only the external route has a mapping; with no mapping every listed directory number and
        // port is processed for the service.
        if(prodMapping != null)
        {
          mappedResourceTypes= prodMapping.getValueListFromMap(internalServicesWithResourceTypesMap, id);
        }
        // The service must already be contracted under the given profile; resources are only
        // attached to existing contracted services.
        ContractedProductElementI vConProductElementI = ccp.getContractedProductElement(id, profileId);
        if(vConProductElementI == null)
        {
          throw new ComponentException("CMS.RC6608-003",
            new Object[]{new Long(contract.getIDI()), new Long(id), new Long(profileId)});
        }
        
        ContractedProductElement cpe = (ContractedProductElement)vConProductElementI;
        
        //read directory numbers from pInput and update or create it
        
        if(pInput.hasValue("directory numbers") && (mappedResourceTypes == null || mappedResourceTypes.contains(0L)))
        {
          // Reached only when there is no mapping or the mapping allows resource type 0; ports
          // below need type 1.
          SVLObjectList directoryNumbers = pInput.getSVLObjectList("directory numbers");
          int lSize = directoryNumbers.size();
          for (int i = 0; i < lSize; i++)
          {
            SVLObject svlDirectoryNumber = directoryNumbers.get(i);
            String lExternalResTypeCode = null;
            // With no EXT_RESOURCE_TYPE_CODE the code stays null, so when a mapping exists such an
            // entry is skipped.
            if(directoryNumbers.get(i).isAttributeSet("EXT_RESOURCE_TYPE_CODE"))
            {
              lExternalResTypeCode = svlDirectoryNumber.getStringValue("EXT_RESOURCE_TYPE_CODE");
            }
            //if filtering of resource types it is necessary to process only the allowed ones
            if(mappedResourceTypes == null || (lExternalResTypeCode != null && mappedResourceTypes.contains(lExternalResTypeCode)))
            {
              //if MVNO instance is specified perform additional consistencies checks:
              //-VALID_FROM of each dirnums has to be <= than effectiveDate
              checkConsistencyForMVNOInstance(pInput, cpe, effectiveDate);
              
              // The DN is written first because processPortingRequest receives the resource
              // returned here.
              ResourceI lDirNumber = getContractServiceImpl().updateContractServiceDN( pCommandVersion, svlDirectoryNumber, contract, cpe, mobileVitualNetworkOperator, effectiveDate, requestCode );
              getContractServiceImpl().processPortingRequest( svlDirectoryNumber, lDirNumber, vConProductElementI );
            }
          }
        }

        //read ports from pInput and update or create it
        if(pInput.hasValue("ports") && (mappedResourceTypes == null || mappedResourceTypes.contains(1L)))
        {
          SVLObjectList ports = pInput.getSVLObjectList("ports");
          for (int i = 0; i < ports.size(); i++) 
          {
            String lExternalResTypeCode = null;
            if(ports.get(i).isAttributeSet("EXT_RESOURCE_TYPE_CODE"))
            {
              lExternalResTypeCode = getStringValue("EXT_RESOURCE_TYPE_CODE", ports.get(i));
            }
            //if filtering of resource types it is necessary to process only the allowed ones
            if(mappedResourceTypes == null || (lExternalResTypeCode != null && mappedResourceTypes.contains(lExternalResTypeCode)))
            {
              //if MVNO instance is specified perform additional consistencies checks:
              //-VALID_FROM of each port has to be <= than effectiveDate
              checkConsistencyForMVNOInstance(pInput, cpe, effectiveDate);
              
              // Ports get no porting-request step, unlike directory numbers.
              getContractServiceImpl().updateContractServicePort( pCommandVersion, ports.get(i), contract, cpe, mobileVitualNetworkOperator, effectiveDate, requestCode );
            }
          }
        }
      }
    }
    catch (ComponentException e) 
    {
      // Every ComponentException raised inside the try is converted by the contract service before
      // it leaves the command.
      throw getContractServiceImpl().getDomainException(e);
    }
  }
  
  /**
   * Acts only when the system is an MVNO enabler and an effective date is set. It reads the
   * top-level input attributes and compares epoch milliseconds: the service's current status
   * valid-from and the activation dates of the referenced resources must not be later than the
   * effective date. For example, a valid-from of 1000 against an effective date of 900 throws
   * ServiceValidFromDateIsGreater.
   */
  protected void checkConsistencyForMVNOInstance(SVLObject pInput, ContractedProductElement pService, Timestamp pEffectiveDate) throws ComponentException
  {
    //if MVNO instance is specified perform additional consistencies checks:
    //-VALID_FROM of each dirnum has to be <= than effectiveDate
    //-VALID_FROM of each bearer capability has to be <= than effectiveDate
    //-VALID_FROM of each port has to be <= than effectiveDate
    if(SystemConfiguration.getCurrentInstance() != null && SystemConfiguration.getCurrentInstance().isMobileVirtualNetworkEnabler())
    {
      if(!NullConversion.isNull(pEffectiveDate))
      {
        long effectiveDate = pEffectiveDate.getTime();
        // Valid-from of the service's current status entry, compared with the effective date in
        // milliseconds.
        long validFrom = pService.getCurrentStatusEntry().getValidFromDateTimeI();
        if(validFrom > effectiveDate)
        {
          throw new ComponentException("CMS.Contract.MVNO.ServiceValidFromDateIsGreater", new Object[]{
            new Long(pService.getProductElementID()), pService.getProductElementI().getShortNameI(), pService.getNameI(), new Date(validFrom), pEffectiveDate});
        }

        //check directory numbers
        if(pInput.isAttributeSet("directory numbers"))
        {
          // A single DN is checked only when DIRNUM is set and none of MAIN_DIRNUM, BCCODE,
          // LINKED_PUBLIC_DN_ID or DIRNUM_ON_BILL has a value.
          if(pInput.isAttributeSet("DIRNUM") && !pInput.hasValue("MAIN_DIRNUM") && !pInput.hasValue("BCCODE") && !pInput.hasValue("LINKED_PUBLIC_DN_ID") && !pInput.hasValue("DIRNUM_ON_BILL"))
          {
            ResourceI resource = getContractServiceImpl().getServiceResource(pService, ResourceTypeI.directory_number, getStringValue("DIRNUM", pInput), getLongValue("DN_ID", pInput));
            
            //the resource is already assigned to the service since it has to exist
            ContractedDNProperties dnProperty = (ContractedDNProperties)pService.getContractedResourceByResource(resource);
            // The DN's activation on this service must not be later than the effective date.
            if(dnProperty.getActivationDateI() > effectiveDate)
            {
              throw new ComponentException("CMS.Contract.MVNO.ServiceDirectoryNumberFromDateIsGreater", new Object[]{
              new Long(pService.getProductElementID()), pService.getProductElementI().getShortNameI(), pService.getNameI(), new Long(resource.getIDI()), resource.getDescriptionI(), new Date(dnProperty.getActivationDateI()), pEffectiveDate});
            }
          }
  
          //check all bearer capabilities if specified
          if(pInput.isAttributeSet("BCCODE"))
          {
            // Checks every DN property of the service that has a bearer capability, not only those
            // named in the input.
            List<ContractedDNPropertiesI> contrDNProperties = pService.getContractedDNPropertiesI();
            for (ContractedDNPropertiesI dnProperty : contrDNProperties) 
            {
              BearerCapabilitiesI bc = (BearerCapabilitiesI)dnProperty.getProductElementPropertiesI();
              if(bc != null && dnProperty.getActivationDateI() > effectiveDate)
              {
                throw new ComponentException("CMS.Contract.MVNO.ServiceBearerCapabilityFromDateIsGreater", new Object[]{
                  new Long(pService.getProductElementID()), pService.getProductElementI().getShortNameI(), pService.getNameI(), new Long(bc.getIDI()), bc.getNameI(), new Date(dnProperty.getActivationDateI()), pEffectiveDate});
              }
            }
          }
        }

        //check port if specified
        if(pInput.isAttributeSet("ports") && pInput.isAttributeSet("PORT_NUM") && pInput.isAttributeSet("STATUS") && getIntValue("STATUS", pInput) == ContractedPortPropertiesI.Removed)
        {
          // Only a port being set to Removed is checked: it is found by PORT_NUM and PORT_ID, and
          // its activation on the service must not be later than the effective date.
          PortI port = (PortI)getContractServiceImpl().getServiceResource(pService, ResourceTypeI.port, getStringValue("PORT_NUM", pInput), getLongValue("PORT_ID", pInput));
          ContractedResourcesProperties resProperty = (ContractedResourcesProperties)pService.getContractedResourceByResource(port);
          if(resProperty.getActivationDateI() > effectiveDate)
          {
            throw new ComponentException("CMS.Contract.MVNO.ServiceDirectoryNumberFromDateIsGreater", new Object[]{
            new Long(pService.getProductElementID()), pService.getProductElementI().getShortNameI(), pService.getNameI(), new Long(port.getIDI()), port.getPortNumberI(), new Date(resProperty.getActivationDateI()), pEffectiveDate});
          }
        }
      }
    }
  }
  
  protected boolean isMVNOInstance(SVLObject pInput)
  {
    // An effective date together with an instance id, or a request id on its own, marks the
    // request as MVNO; an effective date alone does not.
    if((pInput.isAttributeSet(CDF_EFFECTIVE_DATE) && pInput.isAttributeSet(CDF_INSTANCE_ID)) || pInput.isAttributeSet(CDF_REQUEST_ID_PUB))
    {
      return true;
    }
    return false;
  }
}
