package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Service implementation for replacing the resources (devices, directory
 * numbers and ports) assigned to a contract.
 *
 */
public class ContractResourcesReplace extends CMSManagementService implements
        DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractResourcesReplace.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected static volatile ContractResourcesReplace _instance = null;
  
    /** Name of the command. */
    protected static final String COMMAND_NAME = "CONTRACT_RESOURCES.REPLACE";
  
    /** Name of the instance id command data field (input). */
    protected static final String CDF_INSTANCE_ID = "INSTANCE_ID";
  
    /** Name of the request id pub command data field (input). */
    protected static final String CDF_REQUEST_ID_PUB = "REQUEST_ID_PUB";

    /** Name of the effective date command data field (input). */
    protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";
  
    /** Parameterized error message occurs if at least one of the given
     *  optional command input parameter has to be filled. */
    private static final String RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY = "RC2012";
    
    /** Service implementation internally used. */
    protected ContractService _contractServiceImpl = null;
    
    /** Constructor. */
    public ContractResourcesReplace() {
        // The constructor registers the command, so the first getInstance call also registers it.
        _contractServiceImpl = ContractService.getInstance();
        initialize();
    }

    /*
     * Registers this implementation for the supported command versions.
     */
    public void initialize() {
        // Both command versions map to this one instance; the version is passed on as the service
        // layer version.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);   
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }

    /**
     * To get the instance of ContractResourcesReplace
     */   
    public static ContractResourcesReplace getInstance() {
        if (_instance  == null)
            _instance  = new ContractResourcesReplace();
    
        return _instance;
    }

    /*
     * Method return concrete object from the interface.
     */
    protected ContractService getContractServiceImpl(){
      return _contractServiceImpl;
    }
    
    /* (non-Javadoc)
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(
     * com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, 
     * com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(ServiceContext pContext, final String pCommandName,
      final String pCommandVersion, final SVLObject pInput, final SVLObject pOutput)
      throws ComponentException {
      Contract vContract = null;
      String vResNumber = null;
      // DIRNUM locates the contract only when CO_ID is absent; with both set, the customer
      // contract path is taken.
      if (pInput.isAttributeSet("DIRNUM")
          && (!pInput.isAttributeSet("CO_ID") )) {
        vContract = getContractClone(pContext,
      pInput.getStringValue("DIRNUM"));
      } else {
        vContract = (Contract) getCustomerContractClone(pContext, pInput);
      }
      // The contract is put into the context before the checks below, so it is set even when the
      // request is rejected.
      pContext.setADO(vContract);
      if (!vContract.getContractType().hasResource()) {
        throw new ComponentException("CMS.Contract.ResourceNotAllowed",
           new Object[] { vContract.getPublicKeyI() });
      }
      if (pInput.isAttributeSet("ACTIV_DATE")) {
        long vSysDateTime = ServerTime.getCurrentTimeAsLong();
        // An activation date earlier than the current server time is rejected; one equal to it is
        // accepted.
        if (getCAASTimeValue("ACTIV_DATE", pInput) < vSysDateTime) {
          throw new ComponentException("CMS.RC6401-001");
        }
      }
      // Device, directory numbers and ports are replaced in this order, each only if its input is
      // present.
      if (pInput.hasValue("OLD_RES_NUM")) {
        vResNumber = replaceDevice(pInput, vContract, pCommandVersion);
        pOutput.setValue("RES_NUM", vResNumber);
      }
      if (pInput.hasValue("directory numbers")) {   
        replaceServiceResource(pCommandVersion, pInput, pOutput, vContract);
      }
      if (pInput.hasValue("ports")) {  
        replaceServiceResourcePort(pCommandVersion, pInput, pOutput, vContract);
      }
      // The check reads the output, not the input: each replacement path writes RES_NUM or a
      // result list there. An input list that is present but empty returns before its output list
      // is created, so a request holding only empty lists still fails with RC2012.
      checkAtLeastOneReplacementWasPerformed(pOutput);
    }

    /**
     * Checks if there was at least one resource replacement (device, directory number or port).
     * @param pOutput output command data.
     */
    protected void checkAtLeastOneReplacementWasPerformed(final SVLObject pOutput) {
      if (!pOutput.isAttributeSet("RES_NUM")) {
        SVLObjectList lDirNumbers = pOutput
        .getSVLObjectList("directory numbers");
        if (lDirNumbers == null) {
          SVLObjectList lPorts = pOutput
          .getSVLObjectList("ports");
          if (lPorts == null) {
            throw new ComponentException(RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY, new Object[] {
              "OLD_RES_NUM,directory numbers,ports"});
          }
        }
      }
    }
    
    /**
     * This method replaces the directory numbers given in the input
     * of the contract or of its related contracts.
     * 
     * @param pServiceLayerVersion
     *          the service layer version of the service request
     * @param in
     *          the objects input domain parameter
     * @param out
     *          the objects output data
     * @param contract
     *          the objects contract
     * @exception ComponentException
     *              occurs while handling domain errors
     */
    public void replaceServiceResource(final String pServiceLayerVersion,
        final SVLObject in, final SVLObject out, final ContractI contract)
        throws ComponentException {
    
      // Repeats the check of execute because this public method can be called on its own.
      if (!((Contract) contract).getContractType().hasResource()) {
        throw new ComponentException("CMS.Contract.ResourceNotAllowed",
           new Object[] { contract.getPublicKeyI() });
      }
      try {
        SVLObjectList directoryNumbers = in
                .getSVLObjectList("directory numbers");
        // An empty list returns before the output list is set, so nothing is written to the
        // output.
        if (directoryNumbers.size() == 0)
          return;
    
        SVLObjectList dn_list = xfactory
                .createSVLObjectList();
        out.setValue("directory numbers", dn_list);
        SVLObject dirNum = null;
    
        // One valid-from date is used for all entries; it is Long.MIN_VALUE when ACTIV_DATE is
        // absent.
        long validFromDate = getValidFromDate(in);
    
        for (int i = 0; i < directoryNumbers.size(); i++) {
          SVLObject lCurrentDirectoryNumberSvlObject = directoryNumbers.get(i);
          // Retention is read per entry, so each directory number may carry its own retention
          // mode.
          KeyValueI[] retention = _contractServiceImpl.getResourceRetention(
                      lCurrentDirectoryNumberSvlObject,
                      "PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE");
          String oldDirNum = getMandatoryStringValue("OLD_DIRNUM",
                  lCurrentDirectoryNumberSvlObject);
          ResourceI oldResource = null;
          ContractedProductElement cpe = null;
    
          // get all contracts, which can be of interest for the current request
          List<ContractI> related_contracts = getAffectedContracts(contract);
    
          Iterator<ContractI> iter = related_contracts.iterator();
          while (iter.hasNext()) {
            ContractI currContract = iter.next();
            ContractedCompositeProduct compositeProduct = (ContractedCompositeProduct) currContract
                .getContractedCompositeProductI();
            Vector<ContractedProductElement> productElements = compositeProduct
                .getContractedProductElements();
            Iterator<ContractedProductElement> iter2 = productElements.iterator();
            while (iter2.hasNext()) {
              // GetAffectedServices
              cpe = iter2.next();
              oldResource = getContractServiceImpl().
                  getServiceResource(cpe, ResourceTypeI.directory_number, oldDirNum, Long.MIN_VALUE);
              // Only a match on an element whose service is consistent for its product element and
              // profile ends the inner loop; other matches let the search go on with the next
              // element.
              if (oldResource != null
                      && compositeProduct.isServiceConsistent(cpe.getProductElementI(),
                      cpe.getProfileI()))
                break;
            }
            if (oldResource != null)
              break;
          }
    
          if (oldResource == null) {
            // Resource with description {2} is currently not assigned to CO{1}
            // or
            // resource with description {2} is part of a secondary feature
            // agreement
            throw new ComponentException("CMS.RC3026", new Object[] {
                    Long.valueOf(contract.getIDI()), contract.getPublicKeyI(), oldDirNum });
          }
          // reject services whose current state forbids a replacement
          checkServiceState(cpe);
          // The state check above runs before any new number is looked up or requested, so a
          // rejected service never reaches the resource lookup.
          ResourceI newResource = null;
    
          String lNewNumber = null;
          SVLObject lCurrentDirNum = lCurrentDirectoryNumberSvlObject; 
                  
          // MODE takes precedence over DN_ID and DIRNUM_TO. On the MODE path there is no
          // replaceResource call, no property update and no entry in the output list; the result
          // is reported only through RES_NUM, which handleModeParameter sets.
          if (lCurrentDirNum.isAttributeSet("MODE")) {
            newResource = handleModeParameter(out, contract, retention,
                    oldResource, cpe, newResource, lCurrentDirNum);              
          } else {
            if (lCurrentDirNum.isAttributeSet("DN_ID")) {
              newResource = getClonedAbstractDomainObjectIByID(
                      DirectoryNumber.class,
                      getLongValue("DN_ID", 
                                   lCurrentDirectoryNumberSvlObject),
                      "CMS.RC4002-002");
              // The number is read before checkBlockNumber, so the output reports the requested
              // directory number even when its block takes its place as the new resource.
              lNewNumber = ((DirectoryNumberI) newResource).getDescriptionI();
              newResource = checkBlockNumber(newResource, lCurrentDirNum);              
            } else if (lCurrentDirNum.isAttributeSet("DIRNUM_TO")) {
              String lRequestedNumber = lCurrentDirNum.getStringValue("DIRNUM_TO");
              newResource = getDirectoryByNumber(
                      oldResource, cpe, lRequestedNumber);
              lNewNumber = ((DirectoryNumberI) newResource).getDescriptionI();
              newResource = checkBlockNumber(newResource, lCurrentDirNum);            
            } else {
              ResourceTypeI vResType = ResourceTypeI.directory_number;
              // A system-determined number keeps the old number's type: a VPN private number is
              // replaced by another VPN private number, every other type requests a directory
              // number.
              if (oldResource.getResourceTypeI() == ResourceTypeI.vpn_private_number)
                vResType = ResourceTypeI.vpn_private_number;
             
              ContractedCompositeProduct lContractedCompositeProductI = 
                          (ContractedCompositeProduct) contract.getContractedCompositeProductI();

              TelecomTechnologyFlavourI techFlavour = (TelecomTechnologyFlavourI) lContractedCompositeProductI
              .getTechnologyFlavourI();
              
              // NPCODE is optional here; without it the network service's directory number plan
              // applies. replaceDevice, by contrast, rejects a request without NPCODE.
              ResourceRegulationI resReg = !lCurrentDirectoryNumberSvlObject.isAttributeSet("NPCODE") ? null : getAbstractDomainObjectIByID(
                ResourceRegulation.class, getLongValue("NPCODE", lCurrentDirectoryNumberSvlObject), "CMS.RC6709");

              if (resReg == null) {
                resReg = cpe.getNetworkService().getDirectoryNumberNumberingPlanI();
              }      

              if (!techFlavour.isSystemDeterminedI(vResType, resReg)) {
                throw new ComponentException("CMS.RC6249", new Object[] {
                Long.valueOf(techFlavour.getIDI()), techFlavour.getShortDescriptionI(), vResType.toString() });
              }      
              newResource = getContractServiceImpl().getNewResource(
                      lCurrentDirectoryNumberSvlObject, contract, vResType,
                      pServiceLayerVersion);
              lNewNumber = newResource.getDescriptionI();            
            }
            
            // The old block extensions are checked only after the new number is chosen, so a
            // missing OLD_LOWER_EXT or OLD_UPPER_EXT fails with RC2000 after the lookup of the new
            // number.
            oldResource = checkOldBlockNumber(oldResource, lCurrentDirNum);
            // The bill display flag and properties id are read from the old assignment before
            // replaceResource changes the element. Without old properties they stay false and
            // Long.MIN_VALUE.
            ContractedDNPropertiesI contrPropertiesOldI =
              (ContractedDNPropertiesI)cpe.getContractedResourceByResource(oldResource);

              // keep the bill display flag and properties of the old number
              long lolBCCCode = Long.MIN_VALUE;
              boolean bShowDirnumOnBill = false;
              if (contrPropertiesOldI != null){
                bShowDirnumOnBill = contrPropertiesOldI.isShowOnBillI();
                ProductElementPropertiesI locProdElPropsI = contrPropertiesOldI.getProductElementPropertiesI();
                if (locProdElPropsI != null) {
                  lolBCCCode = locProdElPropsI.getIDI();
                }
              }
              
              replaceResource(in, cpe, oldResource, newResource, retention,
                      validFromDate);
          
              // A porting request is raised only when the new number was given by DN_ID, not for
              // DIRNUM_TO or system-determined numbers.
              if (lCurrentDirNum.isAttributeSet("DN_ID")) {
                getContractServiceImpl().processPortingRequest(lCurrentDirNum, newResource, cpe);                      
              } 
              
              getContractServiceImpl().updateContractedProperties(lCurrentDirNum, cpe,
                      bShowDirnumOnBill, newResource, lolBCCCode);
            
            dirNum = xfactory.createSVLObject();
            dirNum.setValue("DIRNUM", lNewNumber);
            // The contract id is that of the contract owning the element, which can be a related
            // or main contract rather than the one in the request.
            setContractId(dirNum, cpe.getContract());
            dn_list.add(dirNum);              
          }
        }
      } catch (ComponentException exc) {
        // Every domain error in the loop, including those of the checks, is mapped against the
        // request contract, not against the related contract where the number was found.
        throw getContractServiceImpl().getDomainException(contract, exc);
      }
    }

    /**
     * Handles the mode parameter.
     * This includes releasing of a directory number.
     * @param out output command data.
     * @param contract the contract.
     * @param retention retention
     * @param oldResource old resource.
     * @param cpe contracted product element.
     * @param newResource new resource.
     * @param lCurrentDirNum current directory number.
     * @return the new resource.
     */
    protected  ResourceI handleModeParameter(
            final SVLObject out, final ContractI contract,
            final KeyValueI[] retention, final ResourceI oldResource,
            final ContractedProductElement cpe, 
            ResourceI newResource, final SVLObject lCurrentDirNum) {
      ContractedCompositeProduct lContractedCompositeProductI = 
        (ContractedCompositeProduct) contract.getContractedCompositeProductI();
    
      char lMode = lCurrentDirNum.getCharValue("MODE");
      checkMode(lMode);
      String lRequestedNumber = lCurrentDirNum.getStringValue("DIRNUM_TO");
      // With MODE, DIRNUM_TO must name a number already held by the same product element, unlike
      // the non-MODE path, which looks up an available number. It may be omitted; the new resource
      // then stays null, which mode D ignores.
      if (lRequestedNumber != null) {
        newResource = getContractServiceImpl().getServiceResource(cpe, ResourceTypeI.directory_number,
        lRequestedNumber, Long.MIN_VALUE);
        if (newResource == null) {
          // Resource with description {2} is currently not assigned to CO{1}
          // or resource with description {2} is part of a secondary feature agreement
          throw new ComponentException("CMS.RC3026", new Object[] {
          Long.valueOf(contract.getIDI()), contract.getPublicKeyI(), lRequestedNumber });          
        }
      }
      
      handleCSDirectoryNumberChange(lMode,
                                    cpe,
                                    (DirectoryNumberI)oldResource,
                                    (DirectoryNumberI)newResource,
                                    retention);
      // Setting RES_NUM here is what lets a request that only switches or releases numbers pass
      // checkAtLeastOneReplacementWasPerformed.
      out.setValue("RES_NUM", 
                   lContractedCompositeProductI.getCurrentContractedResourcesProperties().getPortNoI());
      
      return newResource;
    }
    
    /**
     * Handles the change of the:
     * <ul>
     * <li> switching of main directory number
     * <li> releasing of a directory number without substitution
     * </ul>
     * @param pMode mode
     * @param pCpe contracted product element
     * @param pOldResource old resource
     * @param pNewResource new resource
     * @param pRetention retention
     */
    private void handleCSDirectoryNumberChange(char pMode,
                                               ContractedProductElement pCpe, 
                                               DirectoryNumberI pOldResource,
                                               DirectoryNumberI pNewResource,
                                               KeyValueI[] pRetention) {
      if (pMode == 'E') {
        // Mode E swaps the main directory number flag from the old number to the one named by
        // DIRNUM_TO.
        pCpe.switchMainDirNumberFlag(pOldResource, pNewResource);
      }
          
      else if (pMode == 'D') {
        // Mode D removes the old number with the entry's retention, no reason, a null timestamp
        // and an empty request code; the new resource is not used.
        pCpe.removeResourceI(pOldResource, pRetention, null, NullConversion.TIMESTAMP_NULL_VALUE,"");
      }
    }
    
    /**
     * Checks that the service is not in state 3 or 4.
     * If so it raises an exception.
     * 
     * @return current state.
     * @param cpe contracted product element
     */
    protected int checkServiceState(final ContractedProductElement cpe) {
      // States 3 and 4 are rejected with RC6615; any other state is returned unchanged.
      int lCPECurrentState = cpe.getCurrentStatusEntry().getStateI();
      if ((lCPECurrentState == ContractedProductElementI.Suspended) ||
              (lCPECurrentState == ContractedProductElementI.Deactive)) {
        throw new ComponentException("CMS.RC6615", new Object[] {
        Long.valueOf(cpe.getProductElementID()),
        cpe.getProductElementI().getProductElementTemplateI().getShortNameI()});
      }
      return lCPECurrentState;
    }
    
    /**
     * Retrieves the directory for the given number.
     * @param oldResource as reference
     * @param cpe the contracted product element
     * @param lRequestedNumber the directory number to be retrieved
     * @return the clone of the appropriate resource
     */
    protected ResourceI getDirectoryByNumber(final ResourceI oldResource, 
        final ContractedProductElement cpe, final String lRequestedNumber) {
      ResourceI newResource;
      HashMap<String, Object> lAttributes = new HashMap<String, Object>();
      lAttributes.put("Number", lRequestedNumber);
      lAttributes.put("ResourceStructureId",
          cpe.getNetworkService().getResourceStructure()
          .getIDI());
      lAttributes.put("ResourceRegulationId",
          cpe.getNetworkService()
          .getDirectoryNumberNumberingPlanI().getIDI());
      // Users assigned to a dealer only get numbers matching their current dealer.
      if (((CMSUser)CMSUser.getCMSUser()).isAssignedToDealer()) {
        lAttributes.put("DealerId",
                CMSUser
                        .getCMSUser().checkHasCurrentDealer());
      }
      // The search uses the old number's type and the technology flavour of the contract owning
      // the element, so the new number matches the old one in type.
      List<ResourceI> 
      lResources = ResourceAdministrator.getInstance()
        .getResources(oldResource.getResourceTypeI(),
                  QueryModeI.qm_normal,
                  cpe.getContract().getContractedCompositeProduct().getTechnologyFlavourI().getIDI(),
                  lAttributes,
                  false, 1, false);
      // An empty result fails with CMA.ResourceNotFound; otherwise only the first hit is used.
      if (lResources.isEmpty()) {
        throw new ComponentException("CMA.ResourceNotFound",new Object[]{lRequestedNumber});
      }
      newResource = lResources.get(0);
      // The hit is turned into an update instance unless it already is one, so later changes apply
      // to an editable copy.
      if (!newResource.isCloneForUpdate()) {
        newResource = (ResourceI)newResource.getInstanceForUpdate();
      }
      return newResource;
    }

    /**
     * Checks the mode parameter.
     * @param pMode the mode which has to be checked.
     */
    protected void checkMode(final char pMode) {
      // Only E and D are accepted; every other character fails with RC2018 listing both.
      if ((pMode != 'E') && (pMode != 'D')) {
        // Value {1} is not allowed. Valid values are: {2}
        throw new ComponentException("CMS.RC2018",
        new Object[]{"E,D"});
      }
    }

    /**
     * Checks the block number.
     * @param newResource the new reference.
     * @param lCurrentDirNum the current directory number which has to contain lower and upper number.
     * @return the block of the new resource, or the new resource if it is no block.
     */
    protected ResourceI checkBlockNumber(ResourceI newResource, final SVLObject lCurrentDirNum) {
      // For a block number LOWER_EXT and UPPER_EXT are checked first, and the block between them
      // becomes the new resource.
      if (((DirectoryNumberI)newResource).isBlockDirectoryNumberI()) {
        getContractServiceImpl().checkExtensionParameter(lCurrentDirNum);        
        newResource = getContractServiceImpl().
          getBlock((DirectoryNumberI)newResource, getStringValue("LOWER_EXT", lCurrentDirNum),
                        getStringValue("UPPER_EXT", lCurrentDirNum), true);
      }
      return newResource;
    }
    
    /**
     * Checks the block number for the old block.
     * If lower or upper number is missing an exception is raised.
     * @param oldResource reference for replace operation.
     * @param lCurrentDirNum the current directory number containing lower and upper number.
     * @return the old block.
     */
    protected ResourceI checkOldBlockNumber(ResourceI oldResource, final SVLObject lCurrentDirNum) {
      if (((DirectoryNumberI)oldResource).isBlockDirectoryNumberI()) {
        if (!lCurrentDirNum.hasValue("OLD_LOWER_EXT"))
          throw new ComponentException("CMS.RC2000", new Object[] { "OLD_LOWER_EXT" });
        if  (!lCurrentDirNum.hasValue("OLD_UPPER_EXT"))
          throw new ComponentException("CMS.RC2000", new Object[] { "OLD_UPPER_EXT" });
        oldResource = getContractServiceImpl().
            getBlock((DirectoryNumberI)oldResource, getStringValue("OLD_LOWER_EXT", lCurrentDirNum),
                    getStringValue("OLD_UPPER_EXT", lCurrentDirNum), false);
      }
      return oldResource;
    }
    
    /**
     * This method returns the valid from date based on the given command input.
     * @param in the input command data.
     * @return the valid from date or <code>Long.MIN_VALUE</code> if not set.
     */
    protected long getValidFromDate(final SVLObject in) {
      // The 0 is always overwritten by one of the branches below.
      long validFromDate = 0;
      if (in.isAttributeSet("ACTIV_DATE")) {
        validFromDate = getCAASTimeValue("ACTIV_DATE", in);
      } else {
        validFromDate = Long.MIN_VALUE;
      }
      return validFromDate;
    }
    
    /**
     * This method replaces the ports given in the input
     * of the contract or of its related contracts.
     * 
     * @param pServiceLayerVersion
     *          the service layer version of the service request
     * @param in
     *          the objects input domain parameter
     * @param out
     *          the objects output data
     * @param contract
     *          the objects contract
     * @exception ComponentException
     *              occurs while handling domain errors
     */
    public void replaceServiceResourcePort(final String pServiceLayerVersion,
        final SVLObject in, final SVLObject out, final ContractI contract)
        throws ComponentException {
    
      if (!((Contract) contract).getContractType().hasResource()) {
        throw new ComponentException("CMS.Contract.ResourceNotAllowed",
           new Object[] { contract.getPublicKeyI() });
      }
      try {
        SVLObjectList portNumbers = in
                .getSVLObjectList("ports");
        if (portNumbers.size() == 0)
          return;
    
        SVLObjectList port_list = xfactory
                .createSVLObjectList();
        out.setValue("ports", port_list);
    
        long validFromDate = getValidFromDate(in);
    
        for (int i = 0; i < portNumbers.size(); i++) {
          SVLObject lCurrentPortSvlObject = portNumbers.get(i);
          KeyValueI[] retention = _contractServiceImpl.getResourceRetention(
                  lCurrentPortSvlObject,
                  "PRODUCTELEMENT_PORT_RETENTION_MODE");
          String oldPortNum = getMandatoryStringValue("OLD_PORT_NUM", lCurrentPortSvlObject);
          ResourceI oldResource = null;
          
          // get all contracts, which can be of interest for the current request
          List<ContractI> related_contracts = getAffectedContracts(contract);
    
          ContractedProductElement cpe = null;
          Iterator<ContractI> iter = related_contracts.iterator();
          while (iter.hasNext()) {
            ContractI currContract = iter.next();
            ContractedCompositeProduct compositeProduct = (ContractedCompositeProduct) currContract
                .getContractedCompositeProductI();
            Vector<ContractedProductElement> productElements = compositeProduct
                .getContractedProductElements();
            Iterator<ContractedProductElement> iter2 = productElements.iterator();
            while (iter2.hasNext()) {
              cpe = iter2.next();
              oldResource = getContractServiceImpl().
                                  getServiceResource(cpe, ResourceTypeI.port, oldPortNum, Long.MIN_VALUE);
              // Unlike directory numbers, ports need no service consistency check; the first
              // element holding the port wins.
              if (oldResource != null)
                break;
            }
            if (oldResource != null)
              break;
          }    
          // This RC3026 carries no arguments, unlike the directory number path, which passes
          // contract id, public key and number.
          if (oldResource == null) {
            // The port is not assigned to any service of the affected contracts
            throw new ComponentException("CMS.RC3026");
          }
    
          // The state check precedes getNewPort, so a service in state 3 or 4 fails before a new
          // port is fetched or requested.
          checkServiceState(cpe);
          ResourceI newResource = getNewPort(pServiceLayerVersion, contract,
                                             lCurrentPortSvlObject, cpe);
          replaceResource(in, cpe, oldResource, newResource, retention,
                          validFromDate);      
          SVLObject portNum = xfactory.createSVLObject();
          portNum.setValue("PORT_NUM", newResource.getDescriptionI());
          setContractId(portNum, cpe.getContract());
          port_list.add(portNum);
        }
      } catch (ComponentException exc) {
        throw getContractServiceImpl().getDomainException(contract, exc);
      }
    }

    /**
     * Replaces the resources.
     * 
     * @param in input command data.
     * @param cpe contracted product element
     * @param oldResource old resource
     * @param newResource new resource
     * @param retention retention
     * @param validFromDate valid from date.
     */
    protected void replaceResource(final SVLObject in, final ContractedProductElement cpe,
                                   final ResourceI oldResource, final ResourceI newResource,
                                   final KeyValueI[] retention, final long validFromDate) {
      Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
      Instance mobileVitualNetworkOperator = null;
      String requestCode = "";
      
      // Any one of the three fields turns on MVNO handling, and checkInstanceAttributes then
      // checks them as a group. Without them the replacement gets a null timestamp, no instance
      // and an empty request code.
      if (in.isAttributeSet(CDF_EFFECTIVE_DATE)
              || in.isAttributeSet(CDF_INSTANCE_ID)
              || in.isAttributeSet(CDF_REQUEST_ID_PUB)) {
        ContractService.checkInstanceAttributes(in);
        effectiveDate =
                new Timestamp(getDateTimeValue(CDF_EFFECTIVE_DATE, in)
                        .getTime());
        long id = getLongValue(CDF_INSTANCE_ID, in);
        mobileVitualNetworkOperator = getAbstractDomainObjectIByID(
                Instance.class, id,
                "CMS.Contract.InstanceNotFound");
        requestCode = getStringValue(CDF_REQUEST_ID_PUB, in);
  
        // CMS.Contract.MVNO.EffectiveDateMismatch:
        // The request failed due to a timestamp mismatch
        if (in.isAttributeSet("ACTIV_DATE")) {
          // ACTIV_DATE and MVNO data exclude each other. This check follows the instance lookup,
          // so a missing instance is reported first.
          throw new ComponentException("CMS.Contract.MVNO.EffectiveDateMismatch",
                    new Object[]{"ACTIV_DATE"});
        }
        // Consistency is checked against the contracted properties of the old resource on this
        // element.
        getContractServiceImpl().checkConsistencyForMVNOInstance(in, null,
                    cpe.getContractedResourceByResource(oldResource), effectiveDate);
      }
      
      cpe.replaceResourceI(oldResource, newResource, retention, validFromDate,
          false, mobileVitualNetworkOperator, effectiveDate, requestCode);
    }

    /**
     * Retrieves a list of all contracts of interest for the current
     * request.
     * @param contract the contract.
     * @return list of all contracts.
     */
    protected List<ContractI> getAffectedContracts(final ContractI contract) {
      // get all contracts, which can be of interest for the current request
      List<ContractI> related_contracts = null;
      // A regular contract is searched alone.
      if (contract.isRegularContractI()) {
        related_contracts = new ArrayList<ContractI>(1);
        related_contracts.add(contract);
      } else {
        if (contract.isMainContractI()) {
          // A main contract is searched after its related contracts.
          related_contracts = ((Contract) contract)
                                                  .getCompositeContractSection().getGeneralContractSection()
                                                  .getRelatedContracts();
          related_contracts.add(contract);
        } else {
          // For any other contract the main contract's related contracts are searched, then the
          // main contract.
          related_contracts = ((Contract)((Contract) contract)
                .getCompositeContractSection().getGeneralContractSection()
                .getMainContract()).getCompositeContractSection()
                .getGeneralContractSection().getRelatedContracts();
          related_contracts.add(((Contract)contract)
                .getCompositeContractSection().getGeneralContractSection()
                .getMainContract());
        }
      }
      return related_contracts;
    }

    /**
     * Returns a new port if passed, else retrieves the new port.
     * @param pServiceLayerVersion the service layer version which has to be passed for
     * retrieving a new resource.
     * @param contract the contract.
     * @param lCurrentPortSvlObject reference to the current object.
     * @param cpe the contracted product element. 
     * @return the appropriate new port.
     */
    protected PortI getNewPort(
            final String pServiceLayerVersion, final ContractI contract,
            final SVLObject lCurrentPortSvlObject, final ContractedProductElement cpe) {
      PortI newResource;
      
      // PORT_ID takes precedence; without it the system determines a port, using NPCODE or else
      // the network service's port plan.
      if (lCurrentPortSvlObject.isAttributeSet("PORT_ID")) {
        newResource = getClonedAbstractDomainObjectIByID(
                Port.class,
                getLongValue("PORT_ID", lCurrentPortSvlObject),
                "CMS.RC4015-002");
      } else {
        ResourceTypeI vResType = ResourceTypeI.port;
        TelecomTechnologyFlavourI techFlavour = (TelecomTechnologyFlavourI) contract
        .getContractedCompositeProductI().getTechnologyFlavourI();
        ResourceRegulationI resReg = !lCurrentPortSvlObject.isAttributeSet("NPCODE") ? null : getAbstractDomainObjectIByID(
          ResourceRegulation.class, getLongValue("NPCODE", lCurrentPortSvlObject), "CMS.RC6709");

        if (resReg == null) {
          resReg = cpe.getNetworkService().getPortNumberingPlanI();
        }      

        if (!techFlavour.isSystemDeterminedI(vResType, resReg)) {
          throw new ComponentException("CMS.RC6249", new Object[] {
          Long.valueOf(techFlavour.getIDI()), techFlavour.getShortDescriptionI(), vResType });
        }      
        newResource = (PortI)getContractServiceImpl().getNewResource(lCurrentPortSvlObject,
                                                                     contract, vResType,
                                                                     pServiceLayerVersion);
      }
      return newResource;
    }
    
    /**
     * Sets the contract id and corresponding public key.
     * @param portNum port number
     * @param currContract current contract.
     */
    protected void setContractId(final SVLObject portNum, final ContractI currContract) {
      portNum.setValue("CO_ID", currContract.getIDI());
      portNum.setValue("CO_ID_PUB", currContract.getPublicKeyI());
    }
    
    /**
     * This method exchanges the currently assigned storage medium or the currently
     * assigned port under a contracted composite product with a new
     * storage medium/port being identified either via its id (RES_ID) or 
     * determined by the system.
     *
     * @param in
     *          the objects input domain parameter 
     * @param contract
     *          the objects contract
     * @param pServiceLayerVersion
     *          the service layer version of the service request 
     * @return String the port number of the new port or the serial number of the new storage medium
     * @exception ComponentException
     *              occurs while handling domain errors
     */
    public String replaceDevice(final SVLObject in, final ContractI contract,
               final String pServiceLayerVersion)
        throws ComponentException {
      String vResNumber = null;
      
      if (!((Contract) contract).getContractType().hasResource()) {
        throw new ComponentException(
            "CMS.Contract.ResourceNotAllowed",
            new Object[] { contract.getPublicKeyI() });
      }
      try {
        int resourceType = getMandatoryIntValue(
            "RES_TYPE", in);
        // RES_TYPE must be port or storage medium; anything else fails with RC2002-001.
        if (resourceType != ResourceTypeI.port.value()
            && resourceType != ResourceTypeI.storage_medium.value()) {
          throw new ComponentException("CMS.RC2002-001", new Object[] {
                  Integer.valueOf(resourceType), "{1, 2}" });
        }
    
        ResourceI newResource;
        ContractedResourcesProperties oldContractedResourceProperties = null;
        
        ContractedCompositeProductI compositeProduct = contract.getContractedCompositeProductI();
        // The old properties are looked up by OLD_RES_NUM before the replacement; they feed the
        // MVNO check and the HLR owner comparison below.
        oldContractedResourceProperties = (ContractedResourcesProperties) compositeProduct
            .getContractedResourcesPropertiesBySIM(in.getStringValue("OLD_RES_NUM"));
        
        ResourceTypeI lResourceType = ResourceTypeI.from_int(resourceType);
        
        // RES_ID takes precedence over system determination, with a separate not-found code per
        // resource type.
        if (in.isAttributeSet("RES_ID")) {
          if (lResourceType == ResourceTypeI.storage_medium) {
            newResource = getClonedAbstractDomainObjectIByID(
                StorageMedium.class,
                getLongValue("RES_ID", in),
                "CMS.RC6745-002");
          } else {
            newResource = getClonedAbstractDomainObjectIByID(
                Port.class,
                getLongValue("RES_ID", in),
                "CMS.RC6745-001");          	
          }
    
        } else {
          TelecomTechnologyFlavourI techFlavour = (TelecomTechnologyFlavourI) contract
                  .getContractedCompositeProductI().getTechnologyFlavourI();

          ResourceRegulationI resReg = !in.isAttributeSet("NPCODE") ? null
              : getAbstractDomainObjectIByID(ResourceRegulation.class,
                  getLongValue("NPCODE", in), "CMS.RC6709");

          // NPCODE is mandatory here, unlike for directory numbers and ports, which fall back to
          // the network service's plan.
          if (resReg == null) {
            throw new ComponentException(
                "CMS.RC2000", 
                new Object[] {"NPCODE"});
          }
        
          if (!techFlavour.isSystemDeterminedI(lResourceType, resReg)) {
            throw new ComponentException("CMS.RC6249", new Object[] {
            Long.valueOf(techFlavour.getIDI()), techFlavour.getShortDescriptionI(), lResourceType.toString() });
          }

          newResource = getContractServiceImpl().getNewResource(in, contract,
              lResourceType, pServiceLayerVersion);
        }
    
        String oldDeviceNumber = getStringValue("OLD_RES_NUM", in);
        ResourceI oldResource = getContractServiceImpl()
            .getAssignedDevice(in, contract, oldDeviceNumber, lResourceType);
    
        long validFromDate = getValidFromDate(in);
        KeyValueI[] retention;
        // The retention key depends on the type of the old resource, not on RES_TYPE.
        if (oldResource.getResourceTypeI() == ResourceTypeI.port) {
          retention = _contractServiceImpl.getResourceRetention(
              in, "PRODUCT_PORT_RETENTION_MODE");
        } else {
          retention = _contractServiceImpl.getResourceRetention(in,
              "PRODUCT_STORAGEMEDIUM_RETENTION_MODE");
        }
    
        ReasonI reason = null;
        if (in.hasValue("REASON")) {
          long id = getLongValue("REASON", in);
          reason = getAbstractDomainObjectIByID(Reason.class, id,
              "CMS.RC6707");
        }
        Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
        Instance mobileVitualNetworkOperator = null;
        String requestCode = "";
        if (in.isAttributeSet(CDF_EFFECTIVE_DATE)
                || in.isAttributeSet(CDF_INSTANCE_ID)
                || in.isAttributeSet(CDF_REQUEST_ID_PUB)) {
          ContractService.checkInstanceAttributes(in);
          long id = getLongValue(CDF_INSTANCE_ID, in);
          mobileVitualNetworkOperator = getAbstractDomainObjectIByID(
                  Instance.class, id,
                  "CMS.Contract.InstanceNotFound");
          requestCode = getStringValue(CDF_REQUEST_ID_PUB, in);
  
          // CMS.Contract.MVNO.EffectiveDateMismatch: The request failed due to a timestamp mismatch
          if (in.isAttributeSet("ACTIV_DATE")) {
            // Here the ACTIV_DATE conflict is reported before EFFECTIVE_DATE is read, unlike in
            // replaceResource.
            throw new ComponentException(
                    "CMS.Contract.MVNO.EffectiveDateMismatch",
                    new Object[]{"ACTIV_DATE"});
          }
          effectiveDate = new Timestamp(getDateTimeValue(CDF_EFFECTIVE_DATE, in)
                  .getTime());
          getContractServiceImpl().checkConsistencyForMVNOInstance(
                  in, null, oldContractedResourceProperties, effectiveDate);
        }        
        
        compositeProduct.replaceResourceI(oldResource, newResource,retention, validFromDate, reason,
                                          mobileVitualNetworkOperator, effectiveDate, requestCode);
    
        // Ports return here, so HLCODE, PUK and PUK_2 are applied only to storage media, and the
        // casts below only ever see a storage medium.
        if (lResourceType == ResourceTypeI.port) {
          return ((PortI) newResource).getPortNumberI();
        }
        // the HLR is set on the last contracted resources entry
        if (in.isAttributeSet("HLCODE")) {
          Vector<ContractedResourcesPropertiesI> vConResources = compositeProduct.
          getContractedResourcesPropertiesI();
          ContractedResourcesPropertiesI vConProperties =
            vConResources.lastElement(); 
          long vHLRCode = getLongValue("HLCODE", in);
          HLRI vHLR = getAbstractDomainObjectIByID(HLR.class,
                  vHLRCode, "CMS.RC6712");
          // The new HLR must have the same port owner as the HLR of the old resource, compared by
          // reference.
          if (oldContractedResourceProperties.getHLRI().getPortOwnerI() != vHLR.getPortOwnerI()) {
            throw new ComponentException("Contract.HLRsHaveDifferentPortOwnership");
          }
          vConProperties.setHLRI(vHLR);
        }
    
        if (in.isAttributeSet("PUK")) {
          String lPuk = in.getStringValue("PUK");
          ((StorageMediumI) newResource).setPukI(lPuk);
        }
    
        if (in.isAttributeSet("PUK_2")) {
          String lPuk = in.getStringValue("PUK_2");
          ((StorageMediumI) newResource).setPuk2I(lPuk);
        }
        // For a storage medium the caller gets the serial number, which execute writes to RES_NUM.
        vResNumber = ((StorageMediumI) newResource).getSerialNumberI();
    
        return vResNumber;
      } catch (ComponentException exc) {
        // mapping of technical error code to the domain error code
        if ("Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates"
            .equals(exc.getErrorCode())) {
          // The mapped error carries RES_ID when given, otherwise no parameter.
          Long[] param = null;
          if (in.isAttributeSet("RES_ID")) {
            param = new Long[] { getLongValue("RES_ID", in) };
          }
          throw getContractServiceImpl().getDomainException(param, exc);
        }
    
        // This error is mapped with its own arguments; every other error is mapped against the
        // contract.
        if ("Contract.ResourceCouldNotBeAssigned".equals(exc
            .getErrorCode())) {
          throw getContractServiceImpl().getDomainException(
              exc.getArguments(), exc);
        }
        throw getContractServiceImpl().getDomainException(contract, exc);
      }
    }
}
