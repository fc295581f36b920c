package com.welroro.Contract.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.BusinessPartner.bscs_core.OrderLimit;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeFactory;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.CustomizationSectionI;
import com.welroro.Contract.bscs_core.external.GenericBooleanContainerI;
import com.welroro.Contract.bscs_core.external.GenericFieldBooleanI;
import com.welroro.Contract.bscs_core.external.GenericFieldSelectionI;
import com.welroro.Contract.bscs_core.external.GenericFieldStringI;
import com.welroro.Contract.bscs_core.external.GenericSelectionContainerI;
import com.welroro.Contract.bscs_core.external.GenericStringContainerI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.ContractedPamConfigurations;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PamConfigurationI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupTypeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.ReferenceDataAdministrator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

/**
    This class implements ContractVisitor.
    It is used to create a copy of a single contract.
    It copies all simple attributes including contract sections and all contracted
    services including pricing elements, resources, parameter values etc.
    The old contract is not deactivated directly; the deactivation is
    triggered by registered task actions.
*/
public class ContractCopyVisitor extends AbstractContractVisitor 
{
	public static final String  WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractCopyVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
		
	protected final static String RC_SERVICE_NOT_FOUND_IN_RATEPLAN = "CMS.Rateplan.ServiceNotFound";
	protected final static String RC_SERVICE_DUPLICATED_IN_RATEPLAN = "CMS.Rateplan.ServiceDuplicated";
	
	/**
	 * Mode 1 enables the port copy and the task registration in postVisit, and suppresses the
	 * copying of trial period data.
	 */
	protected int 					_mode = 0;
	protected ContractedSimpleProduct _contrCurOldSP;
	protected ContractedSimpleProduct _contrCurNewSP;
	protected ContractedProductElement _contrCurOldPE;
	protected ContractedProductElement _contrCurNewPE;	
	protected ContractedCompositeProduct _contrOldCompProduct;
    protected ContractedCompositeProduct _contrNewCompProduct;
    protected boolean _flagBillSubscriber;
    /**
     * Maps old product elements to their service package in the new rate plan. It must be set
     * whenever the rate plan changes, because copySimpleProduct reads it without a null check.
     */
    protected Map<ProductElementI, SimpleProductI> _productElementToSimpleProductMap;
    /**
     * The date and timestamp are taken once per visitor, so every entry and task of one copy
     * shares the same time.
     */
    protected final int _curDate;
    private final java.sql.Timestamp _curDateTime = ServerTime.getCurrentTime();
    protected Contract 	_oldContract;
	protected Contract 	_newContract;
	protected OrgNodeI 	_newContractHolder;
	protected CompositeProductI        _compositeProduct;
    protected ReasonI _reason;
    // true if _contrOldCompProduct.getCompositeProductI() != _compositeProduct
    // Used to save information about if the new Composite Product
    // was set to a value other than the old product.
    private boolean _changeCompositeProduct;
    /**
     * Old services without a place in the new rate plan; visits skip them and
     * deactivateOldServices removes them.
     */
    private List<ContractedProductElement> _removedServices = new ArrayList<ContractedProductElement>();
    
    /**
     * Each task registration in postVisit and its helpers uses this id as its parent and then
     * overwrites it with its own request id. The call order therefore defines the parent-child
     * chain of requests. Long.MIN_VALUE means no request has been registered yet.
     */
    protected long _parentRequestId = Long.MIN_VALUE;
    protected boolean _isCSTakeOver;
    private static final int MAX_PAM_SERVICE_ID = 99;
    
    public ContractCopyVisitor(final int pMode)
            throws ComponentException, ValidationException
    {
        _mode = pMode;
        _curDate = ServerTime.getCurrentDateAsInt();
    }
    
    /**
        Copies the fields of the composite product
    */
    protected void copyCompositeProductFields()
            throws ComponentException, ValidationException
    {
        ContractedCompositeProduct vOldCompositeProduct = _contrOldCompProduct;
        ContractedCompositeProduct vNewCompositeProduct = _contrNewCompProduct;
        ContractType lContractType = getNewContract().getContractType();
        
        if (lContractType.isSectionSubsectionUsed("Product Section", "Technology"))
        {
            vNewCompositeProduct.setTechnologyI(vOldCompositeProduct.getTechnologyI());
            vNewCompositeProduct.setTechnologyFlavourI(vOldCompositeProduct.getTechnologyFlavourI());
            vNewCompositeProduct.setNetworkI(vOldCompositeProduct.getNetworkI());
        }
        
        if (lContractType.isSectionSubsectionUsed("Product Section", "Foreign network"))
        {
            ProductSection oldProdSection = (ProductSection) _oldContract.getProductSectionI();
            Network foreignNetwork = oldProdSection.getForeignNetwork();
            ProductSection newProdSection = (ProductSection) _newContract.getProductSectionI();
            newProdSection.setForeignNetwork(foreignNetwork);
        }
        
        if (lContractType.isSectionSubsectionUsed("Product Section", "Carrier"))
        {
            ContractI vCurrCarrier = vOldCompositeProduct.getCarrierI(CarrierRoleI.LocalExchangeCarrier);
            if (vCurrCarrier != null)
                vNewCompositeProduct.setCarrierI(vCurrCarrier, CarrierRoleI.LocalExchangeCarrier);
            vCurrCarrier = vOldCompositeProduct.getCarrierI(CarrierRoleI.LongDistanceCarrier);
            if (vCurrCarrier != null)
                vNewCompositeProduct.setCarrierI(vCurrCarrier, CarrierRoleI.LongDistanceCarrier);
        }
        
        // The resource properties are copied only when this subsection is used.
        if (lContractType.isSectionSubsectionUsed("Product Section", "Contracted composite product"))
        {
            long vTmpDateTime = vOldCompositeProduct.getInstallationDateI();
            if (!NullConversion.isNull(vTmpDateTime))
                vNewCompositeProduct.setInstallationDateI(vTmpDateTime);       
            vNewCompositeProduct.setEquipmentTypeI(vOldCompositeProduct.getEquipmentTypeI());
            vNewCompositeProduct.setEquipmentStatus(vOldCompositeProduct.getEquipmentStatusI());
            DirectorySettings vSettings = vOldCompositeProduct.getDirectorySettings();
            DirectorySettings vNewSettings = vNewCompositeProduct.getDirectorySettings();
            vNewSettings.setListedOnOperatorDirectory(vSettings.isListedOnOperatorDirectory());
            vNewSettings.setListedOnPSTNDirectory(vSettings.isListedOnPSTNDirectory());
            vNewSettings.setDirectoryAddressOfResponsibleSelected(vSettings.isDirectoryAddressOfResponsibleSelected());
            vNewSettings.setContractAnonymizationPackageHandle(vSettings.getContractAnonymizationPackageHandle());
            copyContractedResourcesProperties();
            vNewCompositeProduct.setNonexplServPaymType(vOldCompositeProduct.getNonexplServPaymentType());
            vNewCompositeProduct.setUsePreRatedTapRPI(vOldCompositeProduct.isPreRatedTapRPUsedI());
        }
        
        if (lContractType.isSectionSubsectionUsed("Product Section", "Carry-over"))
        {
            vNewCompositeProduct.setAllowFUCarryOverI(vOldCompositeProduct.isAllowedFUCarryOverI());
        }
        
        // The SDP ID is copied whatever the contract type's sections.
        long vSdpId = vOldCompositeProduct.getSdpId();
        if (!NullConversion.isNull(vSdpId)) {
            vNewCompositeProduct.setSdpId(vSdpId);
        }
    }
    
    
    /**
        Copies the properties of the contracted product element.
    */
    // Ignore absence of type parameters in old API
    @SuppressWarnings("unchecked")
	protected void copyContractedProperties()
            throws ComponentException, ValidationException
    {
        Vector<ContractedDNPropertiesI> vContrPropList = _contrCurOldPE.getContractedDNPropertiesI();

        Iterator<ContractedDNPropertiesI> vContrPropIter = vContrPropList.iterator();
        while(vContrPropIter.hasNext())
        {
            ContractedDNProperties vOldContrProperty = (ContractedDNProperties)vContrPropIter.next();
			ResourceI vOldRes = vOldContrProperty.getResourceI();
            ContractedDNProperties vNewContrProperty = _contrCurNewPE.createContractedDNProperties(vOldRes);
            vNewContrProperty.setMainDirectoryNumber(vOldContrProperty.isMainDirectoryNumberI());
            vNewContrProperty.setShowOnBillI(vOldContrProperty.isShowOnBillI());

            // Activation is set to the copy time only when a deactivation date exists, so the
            // copied number keeps its planned end.
            long vTmpDateTime = vOldContrProperty.getDeactivationDateI();
            if (!NullConversion.isNull(vTmpDateTime)) {
               vNewContrProperty.setActivationDate(getCurDateTime());
               vNewContrProperty.setDeactivationDate(vTmpDateTime);
            }

            vNewContrProperty.setAdditionalFlag(vOldContrProperty.getAdditionalFlag());
            vNewContrProperty.setResourceState(vOldContrProperty.getResourceStateI());
            vNewContrProperty.setVPNI(vOldContrProperty.getVPNI());
            vNewContrProperty.setLinkedResourceI(vOldContrProperty.getLinkedResourceI());

        	copyProductElementProperties((ContractedDNPropertiesI)vOldContrProperty,vNewContrProperty);
        }
    }
    
    /**
        Copies the ContractedResource.
    */
    protected void copyContractedResource()
        throws ComponentException, ValidationException
    {
        copyContractedProperties();
        copyContractedCUGProperties();
    }

    /**
        Copies the ContractedResourceProperties.
    */
    protected void copyContractedResourcesProperties()
            throws ComponentException, ValidationException
    {
        List<ContractedResourcesProperties> lContractedResourcesProperties = 
                    _contrOldCompProduct.getContractedResourcesProperties();
        // Only resource properties without a deactivation date are copied.
        for(ContractedResourcesProperties contractedResourcePropertie : lContractedResourcesProperties){
            if (NullConversion.isNull(contractedResourcePropertie.getDeactivationDateI())) {
            	ContractedResourcesProperties vOldResProp = contractedResourcePropertie;
                ContractedResourcesProperties vNewResProp = getNewContractedCompositeProduct()
                        .getCurrentContractedResourcesProperties();    
                // The new contract's current entry is reused unless none exists, or it has a
                // non-empty storage medium number that differs from the old one. In those cases a
                // new entry with the next sequence number, valid from the copy time, is created.
                if (vNewResProp==null || 
                        (!vNewResProp.getStorageMediumNoI().isEmpty() && !vOldResProp.getStorageMediumNoI().equals(vNewResProp.getStorageMediumNoI()))  ) {
                    vNewResProp = (ContractedResourcesProperties) AbstractFactory.createObject(ContractedResourcesProperties.class);      
                    vNewResProp.setContract(getNewContract());
                    vNewResProp.setSeqNo(_contrNewCompProduct.getNextMaxSequenceForContractedResourceProperties());
                    vNewResProp.setValidFromDateI(getCurDateTime());
                }
                if(vOldResProp != null){
                    long vTmpDateTime = vOldResProp.getDeactivationDateI();
                    if (!NullConversion.isNull(vTmpDateTime)) {
                        vNewResProp.setActivationDateI(vOldResProp.getActivationDateI());
                        vNewResProp.setDeactivationDateI(vTmpDateTime);
                     }else{
                         vNewResProp.setRequestedState(ContractedResourcesPropertiesI.Active);
                     }
                    boolean vIsOriginalResource = vOldResProp.isOriginalResourceI();
                    vNewResProp.setOriginalResource(vIsOriginalResource);
                    String vTmpStr = vOldResProp.getStorageMediumNoI();
                    if (vTmpStr != null) {
                        vNewResProp.setStorageMediumNoI(vTmpStr);
                    }
                    ResourceI vTmpRes = vOldResProp.getEquipmentI();
                    if(vTmpRes != null){
                        vNewResProp.setEquipmentI(vTmpRes);
                    }
                    vTmpRes = vOldResProp.getPortI();
                    if(vTmpRes != null){
                        vNewResProp.setPortI(vTmpRes);
                    }

                    vNewResProp.setNetworkI(vOldResProp.getNetworkI());
                    vNewResProp.setHLR(vOldResProp.getHLRI());
                    if(!NullConversion.isNull(vOldResProp.getSimID())){
                        vNewResProp.setSimID(vOldResProp.getSimID());
                    }
                }  
                _contrNewCompProduct.addContractedResourcesProperties(vNewResProp);
            }
        }    
    }
       
   
    // Ignore absence of type parameters in old API
    @SuppressWarnings("unchecked")
	protected void copyContractStatusHistory()
            throws ComponentException, ValidationException 
    {
        Contract vNewContract = getNewContract();
        Contract vOldContract = getOldContract();
        Vector<ContractStatus> vOldStatusList = vOldContract.getContractStati();
        Vector<ContractStatus> vNewStatusList = vNewContract.getContractStati();
//Find last valid activation entry                
        ContractStatus lLastActivation = null;
        Iterator<ContractStatus> vStatusIter = vOldStatusList.iterator();
        while (vStatusIter.hasNext())
        {
            ContractStatus vOldStatus = vStatusIter.next();
            vOldStatus.getIDI();

            if (vOldStatus.getStateI() == ContractStatusI.Active) {  
                // If several statuses are in state 2, the one with the highest ID is used.
                if (lLastActivation == null || lLastActivation.getIDI() < vOldStatus.getIDI()) {
                    lLastActivation = vOldStatus;
                } 
            }
        }
            
        // now copy the lastActivationStatus to the new contract
        assert lLastActivation != null;

            ContractStatus vNewStatus = lLastActivation.copy();
            vNewStatus.setContract(vNewContract);
            vNewStatusList.add(vNewStatus);

        	// The first reason configured for target state 't' replaces the reason of the copied
        	// status. If none is configured, the copied status keeps the old contract's reason.
        	Vector<Reason> lTakeoverReasons = Reason.readAllReasonsForTargetState('t');
        	if (lTakeoverReasons != null && !lTakeoverReasons.isEmpty())
        	{
        		vNewStatus.setReason(lTakeoverReasons.get(0));
        	}
        	else
        	{
        		if (_log.isLoggable(Level.FINE))
        		{
        			_log.fine("No reason setup for takeover ('t'). The last reason for "
        				+ "activation for old contract is used instead.");
        		}
        	}

            vNewStatus.createUniqueId();
            vNewContract.setContractStati(vNewStatusList);
            // The current status of the new contract is cleared after its status list has been
            // replaced.
            vNewContract.setCurrentStatus(null); 

    // create  and add status=deactivation copy for old contract    
        vNewStatus = (ContractStatus)AbstractFactory.createObject(ContractStatus.class);
        vNewStatus.setContract(vOldContract); 
        vNewStatus.setState(ContractStatusI.Deactive);  
        vNewStatus.createUniqueId();
        vNewStatus.setReason(getReason());
        Vector<ContractStatus> vContractStati = vOldContract.getContractStati();
        vContractStati.add(vNewStatus);
        vOldContract.setContractStati(vContractStati);
        return;
    }

       
    /**
        Copies information from the payment section.
    */
    protected void copyPaymentSection()
            throws ComponentException, ValidationException
    {
        PaymentSectionI vOldSection = getOldContract().getPaymentSectionI();
        PaymentSection vNewSection =
            (PaymentSection)getNewContract().getPaymentSectionI();
        vNewSection.setInputCurrency(vOldSection.getInputCurrencyI());
    }
    
    /**
        Copies the installation parties.
    */
    // Ignore absence of type parameters in old API
    @SuppressWarnings("unchecked")
	protected void copyInstallationContacts()
            throws ComponentException, ValidationException
    {
        OrgNodeI newCustomerI = getNewContractHolder();
        Vector<PartyI> vInstContacts = _contrOldCompProduct.getInstallationContactsI();
        // Each contact is copied and added to both the new composite product and the new holder's
        // installation addresses.
        if (!vInstContacts.isEmpty())
        {
            Iterator<PartyI> vIter = vInstContacts.iterator();    
            while (vIter.hasNext()) {
                Party oldInstContact = (Party)vIter.next();

                PartyI newInstContactI = oldInstContact.copyInstPartyAttributes();

                _contrNewCompProduct.addInstallationContact(newInstContactI);
                newCustomerI.addUserInstallationAddressI(newInstContactI);           
            }
        }
    }
    
    /**
        Copies information from the invoice section.
    */
    protected void copyInvoiceSection()
            throws ComponentException
    {
        InvoiceSection oldSection =
            getOldContract().getCompositeContractSection().getInvoiceSection();
        InvoiceSection newSection =
            getNewContract().getCompositeContractSection().getInvoiceSection();
        ContractType lContractType = getNewContract().getContractType();
        
        if (lContractType.isSectionSubsectionUsed(
                "Rating and Invoicing Section", "Local exchange carrier and Long distance carrier"))
        {
            ContractI carrier = oldSection.getCarrier(CarrierRoleI.LocalExchangeCarrier);
            if(carrier != null){
                newSection.setCarrier(
                    carrier, CarrierRoleI.LocalExchangeCarrier);
            }
            carrier = oldSection.getCarrier(CarrierRoleI.LongDistanceCarrier);
            if(carrier != null){
                newSection.setCarrier(
                    carrier, CarrierRoleI.LongDistanceCarrier);
            }
        }
        if (lContractType.isSectionSubsectionUsed("Rating and Invoicing Section", "FOH aggregation"))
            newSection.setFohAggregation(oldSection.isFohAggregation());
        if (lContractType.isSectionSubsectionUsed("Rating and Invoicing Section", "Itemized bill high volume"))
            newSection.setHighVolumeOfCDRExpectedI(oldSection.isHighVolumeOfCDRExpectedI());
    }
    
    /**
        Copies information from the data exchange section.
    */
	// Ignore absence of type parameters in old API
    @SuppressWarnings("unchecked")
	protected void copyDataExchangeSection()
		throws ComponentException 
	{
		DataExchangeSection oldSection =
			getOldContract().getCompositeContractSection().getDataExchangeSection();
		DataExchangeSection newSection =
			getNewContract().getCompositeContractSection().getDataExchangeSection();
        DataExchangeSectionHistory oldSectionHistory = (DataExchangeSectionHistory)oldSection.getCurrent();
		ContractType lContractType = getNewContract().getContractType();

        if (lContractType.isSectionSubsectionUsed(
                "Data Exchange Section",
                "Service code mapping"))
        {
            List<NetworkOperatorService> oldNetworkOperatorServices = oldSection.getNetworkOperatorServices();
            Vector<NetworkOperatorService> newNetworkOperatorServices = new Vector<NetworkOperatorService>(oldNetworkOperatorServices.size());
            Iterator<NetworkOperatorService> oldNetworkOperatorServicesIter = oldNetworkOperatorServices.iterator();

            while (oldNetworkOperatorServicesIter.hasNext())
            {
                NetworkOperatorService oldNetworkOperatorService = oldNetworkOperatorServicesIter.next();
                NetworkOperatorService newNetworkOperatorService = (NetworkOperatorService)AbstractFactory.createObject(NetworkOperatorService.class);

                newNetworkOperatorService.setContract(getNewContract());
                newNetworkOperatorService.setExternalServiceCode(oldNetworkOperatorService.getExternalServiceCode());
                newNetworkOperatorService.setService(oldNetworkOperatorService.getService());
                newNetworkOperatorServices.add(newNetworkOperatorService);
            }
            newSection.setNetworkOperatorServices(newNetworkOperatorServices);
        }
        // History-based settings are copied only if the old section has a current version; the
        // service code mapping above is copied regardless.
        if (oldSectionHistory !=null){
            DataExchangeSectionHistory newSectionHistory = 
                (DataExchangeSectionHistory)newSection.getVersionByValidFromDate(ServerTime.getNextDayDate());
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "TAP In"))
            {
                newSectionHistory.setRuleParams(oldSectionHistory.getRuleParams());
                newSectionHistory.setTapRecordTypes(oldSectionHistory.getTapRecordTypes());
                newSectionHistory.setTapValidationRule(oldSectionHistory.getTapValidationRule());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "CIBER In"))
            {
                newSectionHistory.setCiberValidationRules(oldSectionHistory.getCiberValidationRules());
            } 
            // The currency exchange file is needed for both TAP and CIBER.
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "TAP") || 
                    lContractType.isSectionSubsectionUsed("Data Exchange Section", "CIBER"))
            {
                newSectionHistory.setCurrencyExchangeFile(oldSectionHistory.getCurrencyExchangeFile());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "TAP"))
            {
                newSectionHistory.setExchangeRateType(oldSectionHistory.getExchangeRateType());
                newSectionHistory.setFileReceiveHours(oldSectionHistory.getFileReceiveHours());
                newSectionHistory.setFileResubmitHours(oldSectionHistory.getFileResubmitHours());
                newSectionHistory.setFileReturnHours(oldSectionHistory.getFileReturnHours());
                newSectionHistory.setPeggedExchangeRateDate(oldSectionHistory.getPeggedExchangeRateDate());
                newSectionHistory.setRoamingPartnerFlag(oldSectionHistory.isRoamingPartnerFlag());
                newSectionHistory.setSeparateAirLandFlag(oldSectionHistory.isSeparateAirLandFlag());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "CIBER"))
            {
                newSectionHistory.setRoamingAgreementGroup(oldSectionHistory.getRoamingAgreementGroup());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "Tax handling"))
            {
                newSectionHistory.setDefaultContentTaxRate(oldSectionHistory.getDefaultContentTaxRate());
                newSectionHistory.setJurisdictionOriginTypeInd(oldSectionHistory.getJurisdictionOriginTypeInd());
                newSectionHistory.setTaxCalculationType(oldSectionHistory.getTaxCalculationType());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "Daily surcharge"))
            {
                newSectionHistory.setDlySurAmount(oldSectionHistory.getDlySurAmount());
                newSectionHistory.setDlySurServCatCode(oldSectionHistory.getDlySurServCatCode());
                newSectionHistory.setDlySurServType(oldSectionHistory.getDlySurServType());
                newSectionHistory.setDlySurType(oldSectionHistory.getDlySurType());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "General handling"))
            {
                newSectionHistory.setEmptyFilesFlag(oldSectionHistory.isEmptyFilesFlag());
                newSectionHistory.setIncludeTaxFlag(oldSectionHistory.isIncludeTaxFlag());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "Data exchange format"))
            {
                newSectionHistory.setExchangeFormatRelease(oldSectionHistory.getExchangeFormatRelease());
                newSectionHistory.setExchangeFormatVersion(oldSectionHistory.getExchangeFormatVersion());
                newSectionHistory.setReturnFormatRelease(oldSectionHistory.getReturnFormatRelease());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "Service provider file"))
            {
                newSection.setFile(oldSection.getFile());
            }
            if (lContractType.isSectionSubsectionUsed("Data Exchange Section", "Service provider exchange"))
            {
                newSection.setFile(oldSection.getFile());
                newSectionHistory.setIncludeChargeFlag(oldSectionHistory.isIncludeChargeFlag());
                newSectionHistory.setResourceForSubscriberIdentification(oldSectionHistory.getResourceForSubscriberIdentification());
                newSectionHistory.setResourceTypeForSubscriberIdentification(oldSectionHistory.getResourceTypeForSubscriberIdentification());
            }
        }            
	}
    /**
        Copies information from the general contract section.
    */
    protected void copyGeneralContractSection()
            throws ComponentException
    {
        GeneralContractSection oldSection =
            getOldContract().getCompositeContractSection().getGeneralContractSection();
        GeneralContractSection newSection =
            getNewContract().getCompositeContractSection().getGeneralContractSection();
        ContractType lContractType = getNewContract().getContractType();
        
        if (lContractType.isSectionSubsectionUsed("General Contract Section", "Accounting package"))
        {
            newSection.setAccountingPackage(oldSection.getAccountingPackage());
        }
        
        if (lContractType.isSectionSubsectionUsed("General Contract Section", "Archive handling"))
            newSection.setArchivingEnabled(oldSection.isArchivingEnabled());
        
        if (lContractType.isSectionSubsectionUsed("General Contract Section", "Dealer relation"))
            newSection.setDealer(oldSection.getDealer());
        
        if (lContractType.isSectionSubsectionUsed("General Contract Section", "Contract relation"))
        {
            newSection.setForeignBIDGroup(oldSection.getForeignBIDGroup());
            newSection.setHomeBIDGroup(oldSection.getHomeBIDGroup());
            
            ContractI oldMainContract = oldSection.getMainContract();
            if (oldMainContract != null)
                newSection.setMainContract(oldMainContract);
            ContractRelation oldContractRelation = oldSection.getMainContractRelation();
            if (oldContractRelation != null)
            {
                // The main contract relation is updated so that it refers to the new contract.
                ContractRelation newContractRelation =
                    (ContractRelation)oldContractRelation.getInstanceForUpdate();
                newContractRelation.setRelatedContract(getNewContract());
                newContractRelation.setMainContract(oldMainContract);
            }
        }
        
        // The IVR language is always copied
        newSection.setIvrLanguage(oldSection.getIvrLanguage());
        
    }
    
    /**
        Copies information from the product section.
    */
    protected void copyProductSection()
            throws ComponentException, ValidationException
    {
        ProductSection oldSection = getOldContract().getCompositeContractSection().getProductSection();
        ProductSection newSection = getNewContract().getCompositeContractSection().getProductSection();
        
        if (getNewContract().getContractType().isSectionSubsectionUsed("General Contract Section", "Order limits"))
        {
            // get() should not return null
            List<OrderLimit> oldOrderLimits = oldSection.getOrderLimits();
            // Order limits are recreated with the new contract holder as their org node.
            Vector<OrderLimit> newOrderLimits = new Vector<OrderLimit>(oldOrderLimits.size());

            for (OrderLimit oldOrderLimit : oldOrderLimits)
            {
                OrderLimit newOrderLimit = (OrderLimit)AbstractFactory.createObject(OrderLimit.class);
                newOrderLimit.setMaxDirnums(oldOrderLimit.getMaxDirnums());
                newOrderLimit.setMaxPorts(oldOrderLimit.getMaxPorts());
                newOrderLimit.setNetwork(oldOrderLimit.getNetwork());
                newOrderLimit.setOrgNode((OrgNode) getNewContractHolder());
                newOrderLimits.add(newOrderLimit);
            }
            newSection.setOrderLimits(newOrderLimits);
        }
        
        // Trial period dates are not copied in mode 1.
        if ((_mode != 1)
                && (getNewContract().getContractType().isSectionSubsectionUsed("Product Section", "Test period")))
        {
            newSection.setTrialPeriodStartDate(oldSection.getTrialPeriodStartDate());
            newSection.setTrialPeriodEndDate(oldSection.getTrialPeriodEndDate());
        }
    }
    
    /**
        Copies the allocated ports of the Contracted Product Element.
        This is only done in mode 1.
    */  
    // Ignore absence of type parameters in old API
    @SuppressWarnings("unchecked")
	protected void copyContractedPortProperties()
    {
        if ( _mode == 1 &&
        		_contrCurOldPE.getProductElementI().isResourceAssignableI(ResourceTypeI.port) ){
            Vector<ContractedPortPropertiesI> vContrPropList = _contrCurOldPE.getContractedPortPropertiesI();
            Iterator<ContractedPortPropertiesI> vContrPropIter = vContrPropList.iterator();
            while(vContrPropIter.hasNext()){
                ContractedPortProperties vOldContrProperty = (ContractedPortProperties)vContrPropIter.next();
                ResourceI vOldRes = vOldContrProperty.getResourceI();
                // Ports without a resource or in state 6 are not copied.
                if(vOldRes == null || vOldContrProperty.getStateI()==ContractedPortPropertiesI.Removed) continue; // skip ports without resource or in state 6
                ContractedPortProperties vNewContrProperty = _contrCurNewPE.createContractedPortProperties(vOldRes);
                vNewContrProperty.setPredecessorSeqNo(vOldContrProperty.getPredecessorSeqNoI());
                // The state is written to the field directly rather than through a status change.
                vNewContrProperty._contractedProductElementStatus = vOldContrProperty.getStateI();
                vNewContrProperty.setTaskI(vOldContrProperty.getTaskI());
                long vTmpDateTime = vOldContrProperty.getActivationDateI();
                if (!NullConversion.isNull(vTmpDateTime))
                    vNewContrProperty.setActivationDate(vTmpDateTime);
                vTmpDateTime = vOldContrProperty.getDeactivationDateI();
                if(!NullConversion.isNull(vTmpDateTime))
                    vNewContrProperty.setDeactivationDate(vTmpDateTime);
                // add the copied port property to the new contracted product element
                _contrCurNewPE.getProvisionableChildrenList().add(vNewContrProperty);
            }
        }
    }

	/**
		Copies the parameter value nodes of a contracted product element.
	*/
    protected void copyParameterValueNodes()
            throws ComponentException, ValidationException
	{
        if (_contrCurOldPE.getProductElementI().hasParametersI())
        {
            Vector<ParameterValueNodeI> currentOldParamValueNodesListI  = 
                    _contrCurOldPE.getCurrentParameterValueNodesI();
            int lSize = currentOldParamValueNodesListI.size();
        
            if (lSize > 0)
            {
                ParameterValueNodeFactory paramValueNodeFactory = 
                    (ParameterValueNodeFactory) _contrCurNewPE.getParameterValueNodeFactoryI();
                
                paramValueNodeFactory.copyCurrentParameterValueNodesI(
                    false, _contrCurNewPE, currentOldParamValueNodesListI);           
            }
        
            // Resolve the contribution assignment and target balance parameters
            if (_contrCurNewPE.getNetworkService().isCostControlServiceI())
            {
                // The old holder must have a current family assignment, because its family is read
                // without a null check.
                Family lFamily = ((OrgNode)getOldContract().getContractHolderI()).
                    getCurrentFamilyAssignment().getFamily();
                long currFamilyId = lFamily.getIDI();
                
                long newFamilyId = ((OrgNode)getNewContractHolder()).
                    getCurrentFamilyAssignment().getFamilyId();

                // Relations are resolved when the contract moves to another family or when the old
                // family is the default family. If both holders share the same non-default family,
                // the copied values stay as they are.
                if ((currFamilyId != newFamilyId) || lFamily.isDefaultFamily())    
                    resolveRelations(_contrCurNewPE);            
            }
        }
	}

    /**
     * Resolves the contribution assignment and target balance parameters.
     * <p>Contribution entries referring to the old contract are replaced by the
     * new contract; entries referring to other contracts are removed, which
     * requires the appropriate permission. For target balance parameters, the
     * target sncode and profile are also checked if they exist for the new contract.
     * 
     * @param pNewContractedService service on which the resolution is done
     * @throws ComponentException
     * @throws ValidationException
     */
    protected void resolveRelations(ContractedProductElement pNewContractedService)
        throws ComponentException, ValidationException
    {
        ParameterValueNode crtPVN = null;
        List<ParameterValueNodeI> paramValuesList = pNewContractedService.
            getCurrentParameterValueNodesI();
        int lSize = paramValuesList.size();
            
        if (lSize == 0) return;
        boolean lResolveAllowed = false;
        // The permission is read once and applies to every node of this service.
        UserI user = ServiceContext.getCurrent().getUser();
         
        lResolveAllowed = 
            user.hasPermission("PermAutomaticRelationshipResolving");
            
        // A single modifier carries all changes made to this service's parameter values.
        ParameterValueNodeModifier pvMod = new ParameterValueNodeModifier(pNewContractedService);
           
        for (int i = 0; i < lSize; i++)
        {
            crtPVN = (ParameterValueNode) paramValuesList.get(i);
            if (crtPVN.getParameterI().getPurposeI() == Parameter.PURPOSE_CONTRIBUTION_LIST)
            {
                resolveContributionList(user, lResolveAllowed, pvMod, crtPVN);
            }
            else if (crtPVN.getParameterI().getPurposeI() == Parameter.PURPOSE_TARGET_BALANCE)
            {
                resolveTargetBalance(user, lResolveAllowed, pvMod, crtPVN);
            }
        }                     
    }

    protected void resolveContributionList(UserI user, boolean lResolveAllowed, ParameterValueNodeModifier pvMod, ParameterValueNode crtPVN)
    {
        // Contribution parameters of type 1 are left unchanged.
        if (crtPVN.getParameterI().getParameterTypeI() == ParameterI.CompositeParameterType)
          return;
        List<ParameterValueI> values = crtPVN.getParameterValuesI();                
        if (values != null)
        {
            // Walk the values from the last index down to 0, so that deleting entry j never shifts
            // the indexes still to be visited. With values [A, B, C], removing C at index 2 leaves
            // A and B at 0 and 1 for the next steps.
            for (int j = values.size() -1 ; j >= 0 ; j--)
            {                   
                ParameterValueI val = values.get(j);
                ParameterValueTypeI type = 
                    val.getParameterValueInfoI().typedValue.discriminator();
                if (type == 
                    ParameterValueTypeI.NumericValueType) 
                {   
                    // Numeric values hold contract IDs stored as doubles.
                    long coId = (long) val.getParameterValueInfoI().
                        typedValue.doubleValue();
                    pvMod.setDone(false);
                    // A value naming another contract needs the relationship resolving permission;
                    // without it the whole copy fails. With it, the entry is deleted only from a
                    // first-sequence, single-entry node and left as it is otherwise.
                    if (coId != getOldContract().getIDI())
                    { 
                        if (!lResolveAllowed)
                            throw new ComponentException(
                                "CMS.CostControl.NoPermissionAutomaticRelationshipResolving", 
                                new Object[] {user.getUsername()}); 
                        else 
                        {
                            if ((crtPVN.getValueSequenceNumber() > 1)
                                || (crtPVN.isMultipleEntryParameterValueNode()))
                                continue;
                            else
                            {    
                                pvMod.deleteMultipleValueEntry(crtPVN.getTopLevelOrderNumber(),
                                    crtPVN.getHierarchyLevel(), crtPVN.getPreorderSequenceNumber(),                               
                                    crtPVN.getSetId(), crtPVN.getParentSetId(), j); 
                            }
                        }
                    }
                    else
                    {
                        // A value naming the old contract is replaced by the new contract's ID and
                        // public key. This is done by deleting the entry and adding a new one.
                        pvMod.deleteMultipleValueEntry(crtPVN.getTopLevelOrderNumber(),
                            crtPVN.getHierarchyLevel(), crtPVN.getPreorderSequenceNumber(),                               
                            crtPVN.getSetId(), crtPVN.getParentSetId(), j);
                        // setDone(false) is called again before the add, just as before every
                        // other modifier call.
                        pvMod.setDone(false);
                        pvMod.addMultipleValueEntry(crtPVN.getTopLevelOrderNumber(),
                            crtPVN.getHierarchyLevel(), crtPVN.getPreorderSequenceNumber(),
                            crtPVN.getSetId(), crtPVN.getParentSetId(), 
                            new String[] {Long.toString(getNewContract().getIDI())},
                            new String[] {getNewContract().getPublicKey()});
                    }                           
                } 
            }        
        }        
    }

    protected void resolveTargetBalance(UserI user, boolean lResolveAllowed, ParameterValueNodeModifier pvMod, ParameterValueNode crtPVN)
    {      
        // Set 1 is read by position: contract ID at index 0, service code at 1 and profile ID at
        // 2.
        Vector<ParameterValueNodeI> childrenList = crtPVN.getChildrenOfSetI(1L);
        if (!childrenList.isEmpty())
        {
            ParameterValueNode coIdNode = (ParameterValueNode) childrenList.get(0);
            ParameterValueNode sncodeNode = (ParameterValueNode) childrenList.get(1);
            ParameterValueNode profileIdNode = (ParameterValueNode) childrenList.get(2);
            long coId = (long) coIdNode.getNumericValue();
            if (coId != getOldContract().getIDI())
            {  
                if (!lResolveAllowed)
                    throw new ComponentException(
                        "CMS.CostControl.NoPermissionAutomaticRelationshipResolving",
                        new Object[] {user.getUsername()});
                else 
                    resetTargetBalanceParameter(pvMod, coIdNode, sncodeNode, profileIdNode);
            }
            else
            {
                // After a rate plan change, the target is kept only if the targeted service also
                // exists in the new contract; otherwise all three entries are reset.
                if (isCompositeProductChanged() 
                        && !checkServiceInNewContract((long)sncodeNode.getNumericValue(),(long)profileIdNode.getNumericValue()))
                {
                    resetTargetBalanceParameter(pvMod, coIdNode, sncodeNode, profileIdNode);
                }
                else
                {
                    pvMod.setDone(false);
                    pvMod.changeSingleEntry(coIdNode.getTopLevelOrderNumber(),
                        coIdNode.getHierarchyLevel(), coIdNode.getPreorderSequenceNumber(),                               
                        coIdNode.getSetId(), coIdNode.getParentSetId(),                         
                        Long.toString(getNewContract().getIDI()),
                        getNewContract().getPublicKey(), null);               
                }
            }
        }
    }

    /**
     * The service is looked up in the old contract by service code and profile. It counts as
     * present if the conflict map lists its element or if the new rate plan contains its template.
     */
    private boolean checkServiceInNewContract(long pServiceCode, long pProfileId)
    {
        ContractedProductElement lContractedProductElement = getOldContractedCompositeProduct()
            .getContractedProductElement(pServiceCode, pProfileId);
        if (lContractedProductElement != null)
        {
            ProductElementI vToBeSearched = lContractedProductElement.getProductElementI();
            if (_productElementToSimpleProductMap.containsKey(vToBeSearched))
            {
                return true;
            }
            return getCompositeProduct().hasProductElementI(vToBeSearched.getProductElementTemplateI());
        }
        return false;
    }

    /**
     * All three target entries are overwritten with String.valueOf(-Double.MAX_VALUE) and an empty
     * public key, so none of them keeps pointing at the old target.
     */
    protected void resetTargetBalanceParameter(ParameterValueNodeModifier pvMod, ParameterValueNode coIdNode,
        ParameterValueNode sncodeNode, ParameterValueNode profileIdNode)
    {
        pvMod.setDone(false);
        pvMod.changeSingleEntry(coIdNode.getTopLevelOrderNumber(),
            coIdNode.getHierarchyLevel(), coIdNode.getPreorderSequenceNumber(),                               
            coIdNode.getSetId(), coIdNode.getParentSetId(), 
            String.valueOf(-Double.MAX_VALUE), 
            "", null); 
        pvMod.setDone(false);
        pvMod.changeSingleEntry(sncodeNode.getTopLevelOrderNumber(),
            sncodeNode.getHierarchyLevel(), sncodeNode.getPreorderSequenceNumber(),                               
            sncodeNode.getSetId(), sncodeNode.getParentSetId(), 
            String.valueOf(-Double.MAX_VALUE), 
            "", null); 
        pvMod.setDone(false);
        pvMod.changeSingleEntry(profileIdNode.getTopLevelOrderNumber(),
            profileIdNode.getHierarchyLevel(), profileIdNode.getPreorderSequenceNumber(),                               
            profileIdNode.getSetId(), profileIdNode.getParentSetId(), 
            String.valueOf(-Double.MAX_VALUE), 
            "", null);
    }

    protected void copyProductElement()
        throws ComponentException, ValidationException
    {
        // The element is added with a null execution time. The valid-from date of its history
        // entry is then set explicitly to the shared copy time.
        _contrCurNewPE = (ContractedProductElement)_contrCurNewSP.addProductElementI(
                getProductElementToBeAssigned(_contrCurOldPE, _contrCurNewSP.getSimpleProductI()),
                _contrCurOldPE.getProfileI(), NullConversion.TIMESTAMP_NULL_VALUE);
        SPHistory curSPhistEntry = (SPHistory)_contrCurNewPE.getCurrentSPEntry();
        curSPhistEntry.setValidFromDate(getCurDateTime());
        // Order matters. All of the following copies write to _contrCurNewPE, so the element must
        // exist first. The CUG copy inside copyContractedResource also sets the old CUG properties
        // to state 4.
        copyPropertiesOfProductElement();
        copyContractedResource();
        copySellingData();
		copyContractedPortProperties();
		copyParameterValueNodes();

	CPEStatusHistoryI lCurrentStatusEntry = _contrCurOldPE.getCurrentStatusEntry();
        // set status of new contracted service and deactivate the service in the old contract
        int vOldPEState = lCurrentStatusEntry.getStateI();
        final long userReason;
 
        // Only services whose old state is not 1 get a status entry. The new service takes over
        // the old state and reason, and the old service moves to state 4 with reason 1. Old
        // services in state 1 keep their state.
        if (vOldPEState != ContractedProductElementI.Onhold)
        {         
    	    _contrCurNewPE.createStatusSuccessor(vOldPEState, lCurrentStatusEntry.getReasonI(), getCurDate(),lCurrentStatusEntry.getUserReason());
            
            // the user reason is only used if a reason id is set and mixed proration mode is licensed
            if(NullConversion.isNull(_reason.getIDI()) || (!(LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {LicenseInitializer.LicenseFeature.LHS_BSCS_PRORATION_TYPE_MIXED})))){
            	userReason = Long.MIN_VALUE;  // mixed mode inactive or reason is missing 
            } else{
            	userReason = _reason.getIDI(); // mixed mode active and reason is saved
            }         
            _contrCurOldPE.createStatusSuccessor(ContractedProductElementI.Deactive, ContractedProductElementI.Reason_Internal, getCurDate(), userReason);
        }
    }

    protected void copyPropertiesOfProductElement()
        throws ComponentException, ValidationException
    {
        // With the bill subscriber flag, the last billing date stays at Integer.MIN_VALUE; without
        // it, it is the copy date.
        if (this.getFlagBillSubcriber()){
            _contrCurNewPE.setLastBillingDateI(Integer.MIN_VALUE);
        }
        else {
            _contrCurNewPE.setLastBillingDateI(getCurDate());
        }

        // set subscription date whenever replicating a contract
        _contrCurNewPE.setSubscriptionDateI(getCurDateTime());
        
        int vTmpDate = _contrCurOldPE.getInstallationDateI();
        if (!NullConversion.isNull(vTmpDate))
            _contrCurNewPE.setInstallationDateI(vTmpDate);
        
        // copy the trial period end date only if the mode is not 1
        vTmpDate = _contrCurOldPE.getTrialPeriodEndDateI();
        if (!NullConversion.isNull(vTmpDate)
                && (_mode != 1))
        {
            _contrCurNewPE.setTrialPeriodEndDate(vTmpDate);
        }

        // copy amount overwritten fields
        if (ContractSettings.TRANSFER_OVW_FEES){
            Vector<ContractedPricingElementI> vOldContrPricingElements = _contrCurOldPE.getContractedPricingElementsI();
           
            if (!vOldContrPricingElements.isEmpty()) { 
                Iterator<ContractedPricingElementI> iter = vOldContrPricingElements.iterator();
                
                while (iter.hasNext())            {
                    ContractedPricingElement contrPricingElement = (ContractedPricingElement) iter.next();
                    
                    // Only amounts that were overwritten are transferred. The new element must
                    // already hold a pricing element of the same predefined charge type.
                    if(contrPricingElement.isAmountOverwrittenI()){
                        PreDefinedChargeTypeI preDefinedChargeType = contrPricingElement.getPreDefinedChargeTypeI();
                        ContractedPricingElement newContrPricingElement = (ContractedPricingElement) _contrCurNewPE.getContractedCompositePricingElement()
                               .getContractedPricingElement(preDefinedChargeType);
                        newContrPricingElement.copy(contrPricingElement);
                    }                    
                }               
            }
        }        

        ProductElement newPE = (ProductElement) _contrCurNewPE.getProductElementI();
        
        // Prepaid attributes are carried over unless three things all hold: the rate plan changed,
        // the new element's default usage payment condition is 1, and that condition cannot be
        // changed.
        if (!_changeCompositeProduct ||
            newPE.getUSGDefaultPaymentCondition() != ProductElement.DEF_PAYMENT_COND_POSTPAID ||
            newPE.getUSGPaymentConditionChangableFlag()){
            
            boolean wasPrepaid = _contrCurOldPE.isPrepaidI();
            PrepaidTimePackageI formerPrepaidTimePackI = _contrCurOldPE.getPrepaidTimePackageI();
            int typeOfControl = _contrCurOldPE.getTypeOfControl();

            // A null type of control on the old service falls back to the new product element's
            // own type of control.
            if(NullConversion.isNull(typeOfControl)){
                typeOfControl = ((ProductElement) _contrCurNewPE.getProductElementI()).getTypeOfControl();
            }
            // Attributes are set only if the service was prepaid, had a prepaid time package or
            // has type of control 1.
            if(wasPrepaid || formerPrepaidTimePackI != null || typeOfControl == ProductElement.DEF_ONLINE_CONTROL_TYPE){
                _contrCurNewPE.setCpeAttributes(
                    wasPrepaid, 
                    typeOfControl,
                    formerPrepaidTimePackI);
            }
        }
        
        // Billing-relevant services must have a current no-net-provisioning attribute entry;
        // without one the copy fails.
        if(_contrCurOldPE.isBillingRelevant()){
        	CPEAttrHistoryNoNetProvisioning attrEntryNNP = _contrCurOldPE.getCurrentAttrEntryNNP();
            if(attrEntryNNP == null){
            	
                _log.warning("Missing entry in table PR_SERV_ATTRIB_HIST_NNP and PROFILE_SERVICE for contract CO_ID="+_contrCurOldPE.getContractId()+" and service SNCODE="+_contrCurOldPE.getProductElementID());
                throw new ComponentException("CMS.RC6020");
            }
            _contrCurNewPE.setCpeAttributesNNP(attrEntryNNP.isPrepaidFlag(), attrEntryNNP.getChargingSchedule());
        }
    }

    protected ContractedSimpleProduct copySimpleProduct()
        throws ComponentException , ValidationException
    {
        long spcode = _contrCurOldSP.getSimpleProductI().getIDI();
        CompositeProductI vNewCompProductI = _contrNewCompProduct.getCompositeProductI();
        SimpleProductI vNewSPI = vNewCompProductI.getSimpleProductFromIDI(spcode);
        
        // When the rate plan changes, the target service package is chosen in this order. First
        // comes the conflict resolution map. Next is a unique match by template in the new rate
        // plan. If there is none, the service is dropped and listed for deactivation. If there are
        // several, an exception is thrown.
        if(isCompositeProductChanged()){
        	ProductElementI vToBeSearched = _contrCurOldPE.getProductElementI();
            vNewSPI = _productElementToSimpleProductMap.get(vToBeSearched);
            if(null == vNewSPI){
                vToBeSearched = _contrCurOldPE.getProductElementI();
                List<ProductElementI> lServices = getCompositeProduct().getProductElementsFromTemplateI(vToBeSearched.getProductElementTemplateI());
                if(lServices.size()!= 1){
                	if(lServices.isEmpty()){
                		
                		// A service in state 1 that still has contracted resources cannot be
                		// dropped. Services in any other state are dropped regardless of their
                		// resources.
                		if(_contrCurOldPE.getStateI() == ContractedProductElementI.Onhold) {
							
							// check if there are any resource present on the service
							Vector<ContractedResourceI> contractedResourcesI = _contrCurOldPE.getContractedResourcesI();
							if (!contractedResourcesI.isEmpty()) {
								throw new ComponentException("CMS.Contract.ServiceWithResDeactivationNotPossible");
							}
						}
                        _removedServices.add(_contrCurOldPE);
                        // Returning null tells visitContractedProductElement to skip
                        // copyProductElement. The old service is handled later by
                        // deactivateOldServices.
                        return null;
                	}
                	else{
                        throw new ComponentException(RC_SERVICE_DUPLICATED_IN_RATEPLAN,
                        new Object[] {
                            new Long(vToBeSearched.getIDI()),
                            vToBeSearched.getShortNameI(),
                            new Long(vNewCompProductI.getIDI()),
                            vNewCompProductI.getShortNameI()
                            });
                    }
                }
                vNewSPI = (lServices.get(0)).getSimpleProductI();
            }
            else if(!vNewSPI.hasProductElementI((vToBeSearched.getProductElementTemplateI()))) {
				_removedServices.add(_contrCurOldPE);
				return null;
			}
        }
        else
        {
            // Without a rate plan change, the new rate plan must contain the same SPCODE;
            // otherwise the data is treated as inconsistent.
            if (null == vNewSPI) 
            {    
                String lMessage = "Cannot find service package with SPCODE=" + spcode +
                    " in rateplan TMCODE=" +  vNewCompProductI.getIDI()+
                    "\nPlease check rate plan and service package setting in contract CO_ID=" +  _oldContract.getIDI();          
                _log.warning(lMessage);
                throw new ValidationException("Contract.DatabaseInconsistent",
                                 new Object[] {new Long(spcode)});
            }
        }

        _contrCurNewSP = (ContractedSimpleProduct)_contrNewCompProduct.addProductI(vNewSPI);
        return _contrCurNewSP;
    }
    
    /**
        Copies all BookingRequest if exists. 
        @see BookingRequest
    */
    protected void copyBookRequest()
        throws ComponentException, ValidationException
    {
        Contract vOldContr = getOldContract();
        
        if (vOldContr.isCustomerContract() || vOldContr.isMVNOAgreementContract())
        {
            AdministratorFactory lAdministratorInstance = AdministratorFactory.getInstance();
            BookingRequestAdministratorI vBRAdmin =
                lAdministratorInstance.getBookingRequestAdministrator();
            
            Vector<BookingRequestI> vListBR = vBRAdmin.getBookingRequestsForContractI(vOldContr);
            if (!vListBR.isEmpty())
            {
                OrgNodeI lNewOrgNode = getNewContractHolder();
                Iterator<BookingRequestI> vIter = vListBR.iterator();
                // The license is checked once for all booking requests.
                boolean isOccGroupSupported = checkOccGroupSupported();
                while (vIter.hasNext())
                {
                    BookingRequestI vBookReq = vIter.next();
                    int nPeriod = vBookReq.getNumberOfPeriodsI();                
                    // Copied are requests with at least one period left that are not of the free
                    // unit fee class. A request with exactly one period is copied only if
                    // TAKEOVER_FEES_WITH_PERIOD_OF_ONE is set. For example, 3 periods are copied,
                    // 0 periods never are, and 1 period depends on the setting.
                    if (nPeriod != 0 && 
                        (ContractSettings.TAKEOVER_FEES_WITH_PERIOD_OF_ONE || nPeriod != 1) &&
                    	vBookReq.getFeeClassI() != FeeClassI.booking_request_fu )
                    {
                    	BookingRequest bookingRequestClone = (BookingRequest)vBookReq.getInstanceForUpdate();
                        BookingRequest newRequest = bookingRequestClone.copyBookingRequest();
                        newRequest.setNumberOfPeriodsI(nPeriod);
                        // With OCC groups, the copy keeps the group ID and starts at original
                        // period 0. The old request records its remaining periods as the original
                        // period.
                        if(isOccGroupSupported){
                            long oldGroudId = vBookReq.getGroupId();

                            newRequest.setGroupId(oldGroudId);
                            newRequest.setOriginalPeriod(0);
                            bookingRequestClone.setOriginalPeriod(nPeriod);
                        }
                        // The old request is set to 0 periods, so only the new contract goes on
                        // charging the remaining periods.
                        bookingRequestClone.setNumberOfPeriodsI(0);
                        
                        Contract newContract = getNewContract();
                        newRequest.setCustomerContractI(newContract);
                        // The new request gets the new contract and no billing account, and is
                        // added to the new holder's customer account.
                        newRequest.setBillingAccountI(null);
                        
                        lNewOrgNode.getCustomerAccountI().addAccountRequestI(newRequest);
                        bookingRequestClone.setCopyFlagOfBookingRequest(true);
                    } 
                }
            }
        }
    }
    
    public CompositeProductI getCompositeProduct()
    {
        return _compositeProduct;
    }

    public boolean getFlagBillSubcriber()
    {
        return _flagBillSubscriber;
    }

    
    public Contract getNewContract()
    {
        return _newContract;
    }
    
    protected ContractedCompositeProduct getNewContractedCompositeProduct()
    {
        return _contrNewCompProduct;
    }
    
    protected ContractedCompositeProduct getOldContractedCompositeProduct()
    {
        return _contrOldCompProduct;
    }
    
    public OrgNodeI getNewContractHolder()
    {
        return _newContractHolder;
    }
    
    public Contract getOldContract()
    {
        return _oldContract;
    }    

    protected CompositeProductI getOriginalCompositeProduct()
        throws ComponentException , ValidationException
    {
        return _contrOldCompProduct.getCompositeProductI();
    }    
    
    protected ProductElementI getProductElementToBeAssigned(
        ContractedProductElement pOriginalContractedProductElement,
        SimpleProductI pCurrentSimpleProductI
    )
    	throws ComponentException , ValidationException {

		ProductElementI vProductElementToBeAssigned = pOriginalContractedProductElement
				.getProductElementI();

		// The product element is looked up again only when the rate plan changed and the service
		// now sits in a different service package; otherwise the old element is reused.
		if (isCompositeProductChanged()
				&& !pCurrentSimpleProductI
						.equals(pOriginalContractedProductElement
								.getSimpleProduct())) {
			// Must search for the new product element
			ProductElementTemplateI vTemplateToSearch = vProductElementToBeAssigned
					.getProductElementTemplateI();
			Vector<ProductElementI> vProductElements = pCurrentSimpleProductI
					.getProductElementsFromTemplateI(vTemplateToSearch);

			vProductElementToBeAssigned = null;
			// Find PE that match template of old service

			TechnologyI vTechnology = getNewContractedCompositeProduct()
					.getTechnologyI();
			Iterator<ProductElementI> vIter = vProductElements.iterator();
			while (vIter.hasNext()) {
				ProductElementI vFoundProductElement = vIter
						.next();
				ProductElementTemplateI lProductElementTemplate = vFoundProductElement
						.getProductElementTemplateI();
				// Network service templates must match the new contract's technology. Other
				// templates match on template alone. The first match in iteration order wins.
				if (lProductElementTemplate instanceof NetworkServiceI) {
					NetworkServiceI vNetworkService = (NetworkServiceI) lProductElementTemplate;
					if (!vTechnology.equals(vNetworkService
							.getTelecomTechnologyI())) {
						continue;
					}
				}
				vProductElementToBeAssigned = vFoundProductElement;
				break;
			}
			if (vProductElementToBeAssigned == null) {
				throw new ComponentException(
						"CMS.Contract.InvalidListOfServicePackages",
						new Object[] {
								pOriginalContractedProductElement
										.getProductElementID(),
								pOriginalContractedProductElement
										.getProductElementI()
										.getShortNameI(),
								pOriginalContractedProductElement.getNameI(),
								pOriginalContractedProductElement
										.getSimpleProduct().getIDI(),
								pOriginalContractedProductElement
										.getSimpleProduct().getShortNameI(),
								pOriginalContractedProductElement
										.getSimpleProduct().getNameI() });
			}
		}
		return vProductElementToBeAssigned;
	}

    public ReasonI getReason()
    {
        return _reason;
    }

    protected boolean isCompositeProductChanged()
    {
        return _changeCompositeProduct;
    }
    
    protected void setChangeCompositeProduct(boolean pChangeCompositeProduct)
    {
        _changeCompositeProduct = pChangeCompositeProduct;
    }


    public void setCompositeProduct(CompositeProductI pCompositeProduct)
    {
        _compositeProduct = pCompositeProduct;
    }

    
    public void setFlagBillSubscriber(boolean pFlag)
    {
        _flagBillSubscriber = pFlag;
    }
    
    
    public void setNewContract(Contract pContract)
    {
        _newContract = pContract;
    }
    
    
    public void setNewContractHolder(OrgNodeI pOrgNode)
    {
        _newContractHolder = pOrgNode;
    }
    
    public void setNewContrCompositeProduct(ContractedCompositeProductI pContrCompProduct)
    {
        _contrNewCompProduct = (ContractedCompositeProduct)pContrCompProduct;
    }

    
    public void setOldContract(Contract pContract)
            throws ComponentException, ValidationException
    {
        _oldContract = pContract;
        _contrOldCompProduct = (ContractedCompositeProduct)pContract.getContractedCompositeProductI();      
        // The rate plan change flag is only ever set here, and only to true. setCompositeProduct
        // must be called before this method; otherwise the flag stays false and the copy keeps the
        // old service packages.
        if (getCompositeProduct() != null && !getCompositeProduct().equals(getOriginalCompositeProduct()))
        {
            setChangeCompositeProduct(true);
        }
        _isCSTakeOver = _oldContract.isChargingSystemContract();
    }
    
    
    public void setConflictingServiceResolutionMap(final Map<ProductElementI, SimpleProductI> pConflictResolutionMap)
    {
        _productElementToSimpleProductMap = pConflictResolutionMap;
    }
    

    public void setReason(ReasonI pReason)
    {
        _reason = pReason;    
    }    

    
    @Override
    public void visitContract(Contract pContract)
            throws ComponentException, ValidationException
    {
        // This must run first. Every later step reads _oldContract, _contrOldCompProduct or the
        // rate plan change flag, and they are all set here.
        setOldContract(pContract);
        
        Contract vNewContract = getNewContract();
        Contract vOldContract = getOldContract();
        vNewContract.setBusinessUnitId(getOldContract().getBusinessUnitId());

        // The contract type must be set on the new contract before any isSectionSubsectionUsed
        // check, because every section copy asks the new contract's type.
        ContractType contractType = initContractType();
        vNewContract.setIsCommonReferenceData(vOldContract.isCommonReferenceData());
        vNewContract.setDescription(vOldContract.getDescription());
        vNewContract.setFirstContractHolder(vOldContract.getFirstContractHolderI());
        vNewContract.setBillMedium(vOldContract.getBillMediumId());
        vNewContract.setContractHolderI(getNewContractHolder());

        ProductSection vSection = (ProductSection)vNewContract.getProductSectionI();
        // The change flag is passed on, so the new contracted composite product is created knowing
        // whether the rate plan differs from the old one.
        ContractedCompositeProductI vNewContractedCompositeProductI = (ContractedCompositeProductI)
                vSection.addCompositeProduct(getCompositeProduct(), isCompositeProductChanged());

        setNewContrCompositeProduct(vNewContractedCompositeProductI);

        vNewContract.setNameOfContractRepresentativeI(vOldContract.getNameOfContractRepresentativeI());
        vNewContract.setIdOfContractRepresentativeI(vOldContract.getIdOfContractRepresentativeI());
        vNewContract.setExternalContractReferenceNoI(vOldContract.getExternalContractReferenceNoI());
        int vTmpDate =
            vOldContract.getCompositeContractSection().getProductSection().getTrialPeriodEndDate();
        if ((!NullConversion.isNull(vTmpDate))
                && (_mode != 1))
        {
            vNewContract.getCompositeContractSection().
                getProductSection().setTrialPeriodEndDate(vTmpDate);
        }
        vNewContract.setServicesAssigned(vOldContract.areServicesAssignedI());

        if (contractType.isSectionSubsectionUsed("Rating and Invoicing Section", "Itemized bill high volume"))
            vNewContract.getCompositeContractSection()
                .getInvoiceSection().setHighVolumeOfCDRExpectedI(
                    vOldContract.getCompositeContractSection().
                        getInvoiceSection().isHighVolumeOfCDRExpectedI());

        vNewContract.setConfirmationGenerated(vOldContract.isConfirmationGeneratedI());
        vNewContract.setCallDetail(vOldContract.getCallDetail());
        vNewContract.setNotValidatedI(vOldContract.isNotValidatedI());

        vTmpDate = vOldContract.getSigningDateI();
        if(!NullConversion.isNull(vTmpDate))
            vNewContract.setSigningDateI(vTmpDate);
        vTmpDate = vOldContract.getExpirationDateI();
        if(!NullConversion.isNull(vTmpDate))
            vNewContract.setExpirationDateI(vTmpDate);
               
        long vTmpDateTime = vOldContract.getActivationDateI();
        if(!NullConversion.isNull(vTmpDateTime))
            vNewContract.setActivationDateI(vTmpDateTime);
        
        vNewContract.setChargeStartDate(vOldContract.getChargeStartDate());
        vNewContract.setExtractionTag(vOldContract.getExtractionTag());
        OrgNodeI dealer = vOldContract.getDealer();
        if ( dealer != null )
            vNewContract.setDealer(dealer);

        vNewContract.setChargingPeriodAdjustmentReference(vOldContract
            .getChargingPeriodAdjustmentReference());

        vNewContract.setNotificationMediumId(vOldContract.getNotificationMediumId());
        Date sysdate = ServerTime.getCurrentDate();
        
        // The earliest contract end date is copied only if it lies strictly after today; past or
        // current dates are dropped.
        if(vOldContract.getEarliestContractEndDate() != null && vOldContract.getEarliestContractEndDate().after(sysdate)){
        	vNewContract.setEarliestContractEndDate(vOldContract.getEarliestContractEndDate());
        }
        // Relation data is copied only for contracts that are not regular.
        if(!vOldContract.isRegularContractI()){
			copyALInformation();
		}

        copyContractStatusHistory();
        
        if (contractType.isSectionUsed("Data Exchange Section"))
            copyDataExchangeSection();

        if (contractType.isSectionUsed("Rating and Invoicing Section"))
            copyInvoiceSection();
    
		// FaF elements take the new contract holder, so this runs after setContractHolderI.
		copyFafElements();
		copyBookRequest();
    }

    protected ContractType initContractType() {
        final ContractType contractType = getOldContract().getContractType();
        getNewContract().setContractType(contractType);
        getNewContract().setTypeI(getOldContract().getTypeI());
        return contractType;
    }
        
    @Override
    public void visitContractedCompositeProduct(ContractedCompositeProduct pContrCompositeProduct)
            throws ComponentException, ValidationException
    {
        _contrOldCompProduct = pContrCompositeProduct;
        copyCompositeProductFields();
        // The old composite product's technology must be a telecom technology.
        TelecomTechnologyI vTechnology = (TelecomTechnologyI)pContrCompositeProduct.getTechnologyI();
        if (vTechnology.isInstallationAddressSupportedI())
        {   // installation addresses are copied once on contract level
            copyInstallationContacts();
        }
                
        ContractedPrepaidProfile lOrigContractedPrepaidProfile = PrepaidContractAdministrator.getInstance().
            getClonedContractedPrepaidProfile(getOldContract());         
         
        if(lOrigContractedPrepaidProfile != null){
            ContractedPrepaidProfile lContractedPrepaidProfile = null;
            // After a rate plan change, a prepaid profile that does not cover the new rate plan is
            // replaced by the first profile of the new plan. If the new plan has none, no prepaid
            // profile is carried over.
            if(isCompositeProductChanged()){
                if (!lOrigContractedPrepaidProfile.getPrepaidProfile().getCompositeProductHandle().contains(getCompositeProduct().getCompositeProductHandleI())){
                    List<PrepaidProfile> lPrepaidProfiles = ReferenceDataAdministrator.getInstance().getPrepaidProfiles(getCompositeProduct());
                    if(!lPrepaidProfiles.isEmpty()){
                        lContractedPrepaidProfile = lOrigContractedPrepaidProfile.copy(getNewContract());
                        lContractedPrepaidProfile.setPrepaidProfile( lPrepaidProfiles.get(0));
                    }
                } else{
                    lContractedPrepaidProfile = lOrigContractedPrepaidProfile.copy(getNewContract());
                }
            } else{
                lContractedPrepaidProfile = lOrigContractedPrepaidProfile.copy(getNewContract());
            }
            
            if(lContractedPrepaidProfile != null){
                // The profile is registered as a task generation listener of the new contract
                // rather than stored directly.
                getNewContract().getContractTaskHandler().registerContractTaskGenerationListener(lContractedPrepaidProfile);
            }
        } else if(getOldContract().isChargingSystemContract() && getNewContract().isCustomerContract()){
            List<PrepaidProfile> lPrepaidProfiles = ReferenceDataAdministrator.getInstance().
                getPrepaidProfiles(getNewContractedCompositeProduct().getCompositeProductI());
            if(!lPrepaidProfiles.isEmpty()){
                ContractedPrepaidProfile lContractedPrepaidProfile = PrepaidContractAdministrator.getInstance().
                    createContractedPrepaidProfile(
                        getNewContract(),
                        lPrepaidProfiles.get(0),
                        getNewContract().getCompositeContractSection().getGeneralContractSection().getIvrLanguageI());
           
                getNewContract().getContractTaskHandler().registerContractTaskGenerationListener(lContractedPrepaidProfile);
            }
        }
         // Assign Pricing Scheme if exists for the new compositeProduct
		List<PricingSchemeI> vPricingSchemes = AdministratorFactory.getInstance()
				.getProductAdministrator()
				.getAssignablePricingSchemesI(getCompositeProduct());
		// Only the first assignable pricing scheme is used.
		if (!vPricingSchemes.isEmpty()) { // at least one returns, get first
											// one
			PricingSchemeI vNewPrisingScheme = vPricingSchemes.get(0);
			_contrNewCompProduct.setPricingSchemeI(vNewPrisingScheme,
					PricingSchemeRoleI.PricingScheme);
		}
    }   
    
    @Override
    public void visitContractedProductElement(ContractedProductElement pConProductElement)
            throws ComponentException, ValidationException
    {
        // Services dropped by copySimpleProduct are never copied.
        if(_removedServices.contains(pConProductElement)){
            return;
        }
        
        if(pConProductElement.getStateI() == ContractedProductElementI.Deactive) 
            return;

        // When event services are not transferred, they are not copied. Those in state 2 are moved
        // to state 4 on the old contract right away.
        if ( (!ContractSettings.TRANSFER_EVENT_SERVICES) && pConProductElement.getProductElementI().isEventServiceI() ){
            if (pConProductElement.getStateI() == ContractedProductElementI.Active)
                pConProductElement.createStatusSuccessor(ContractedProductElementI.Deactive, ContractedProductElementI.Reason_Internal, getCurDate(),Long.MIN_VALUE);
            return;
        }
        _contrCurOldPE = pConProductElement;
        // _contrCurOldPE must be set before copySimpleProduct, which reads it. _contrCurOldSP
        // comes from the previous visitContractedSimpleProduct call.
        if (copySimpleProduct()!= null)
        	copyProductElement();
    }

    @Override
    public void visitContractedSimpleProduct(ContractedSimpleProduct pContrSimpleProduct)
    {
        // The service package must be visited before its contracted product elements;
        // copySimpleProduct reads this field.
        _contrCurOldSP = pContrSimpleProduct;
    }

    protected void copyALInformation()
        throws ComponentException, ValidationException 
    {
        Contract vNewContract = getNewContract();
        Contract vOldContract = getOldContract();
        vNewContract.setRelationType(
            vOldContract.getRelationType());
        // For a main contract, all related contracts are repointed to the new contract. For an AL
        // contract, the new contract replaces the old one in its main contract's relation list.
        if (vNewContract.isMainContractI()) {
            Vector<ContractRelation> contractRelations =  vOldContract.getCompositeContractSection().getGeneralContractSection().getRelatedContractRelations();
            Iterator<ContractRelation> iter = contractRelations.iterator();
            while (iter.hasNext()){
                ContractRelation contractRelation = iter.next();
                contractRelation.setMainContract(vNewContract);
            }
        } else if (vNewContract.isALContractI()) {
            vNewContract.getContractedCompositeProductI().setTechnologyI(vOldContract.getContractedCompositeProductI().getTechnologyI());
        	((Contract)((vOldContract).getCompositeContractSection().getGeneralContractSection()).getMainContract()).getCompositeContractSection().getGeneralContractSection().replaceRelatedContract(vOldContract, vNewContract);
        }
    }
    
    protected void copyProductElementProperties(ContractedDNPropertiesI pOldProperties, ContractedDNProperties pNewProperties)
        throws ComponentException, ValidationException
    {
        pNewProperties.takeProductElementPropertiesFrom(pOldProperties);
        pNewProperties.takeRequestedProductElementPropertiesFrom(pOldProperties);
        return;
    }
    
    /**
        This postVisitation method registers the deactivation of the old
        and the activation of the new copied contract.
    */
    public void postVisit()
        throws ComponentException, ValidationException
    {
        // Only mode 1 registers tasks and pending states. In other modes the copy is built but
        // nothing is scheduled.
        if (_mode == 1)
        {
            long vTime = getCurDateTime();
            // Charging system takeover order. First the rate plan change is registered as the
            // parent (only if the plan changed). Then come the deletion of dropped services, the
            // old contract's deactivation, the new contract's activation and the core services.
            // Each step hangs below the request id left by the step before.
            if (_isCSTakeOver) {
                // one request deactivates the old contract  
                // and then activates the new one
                if (isCompositeProductChanged())
                {              
                    robustRateplanChange();      
                }
                deactivateOldServices();
                deactivateOldCSContract();
                activateNewCSContract();
                // Assign new core services for the contract
                if (isCompositeProductChanged())
                {
                    if (ContractSettings.RPCHANGE_ASSIGN_NEWCORESERVICES)
                    {
                        List<ContractedProductElement> lNewAssignedServices = assignNewCoreServices();
                        addNewServicesForAtomicSP(lNewAssignedServices);
                        activateNewCoreServices(lNewAssignedServices, _parentRequestId);
                    }
                    getNewContract().configurePamClass(null, new Timestamp(getCurDateTime()), null, null , true,true);
                } else {
                    getNewContract().configurePamScheduleForBillCycleChange(false,true,_oldContract);
                }
                
                // Synchronize PAM schemes counter value
                synchronizePamSchemes();
               
            }
            else
            {
                deactivateOldServices();
                // deactivation of the old contract and activation of the
                // new contract are triggered by a task queue handler service.
                short vPriority = AdministratorFactory.getInstance().
                        getCommonDomainAdministrator().
                            getUserPriorityI(GMDActionI.ChangeMobileSubscription);
        
                ActionDetailsI lActionDetailsI;
                // Without a parent request, the old contract's deactivation becomes the root
                // action. Otherwise it is a child of the existing request, and its own request id
                // is allocated here so the activation below can attach to it.
                if (NullConversion.isNull(_parentRequestId)){
                    lActionDetailsI = 
                    getOldContract().getContractTaskHandler()
                            .registerParentAction(TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION, 
                            new AbstractDomainObjectI [] {getOldContract()}, vTime, vPriority, TaskTypeI.Provisioning, "N", "Y");                  
                }
                else{
                    lActionDetailsI =    getOldContract().getContractTaskHandler()
                            .registerChildrenAction(TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION, 
                                    new AbstractDomainObjectI [] {getOldContract()}, vTime, vPriority, TaskTypeI.Provisioning, "N", "Y",
                                    _parentRequestId);
                    lActionDetailsI.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
                }
        
                // Activation of the new contract is registered as a child of the deactivation
                // request, so it follows the deactivation of the old contract.
                ActionDetailsI lNewContractRequest = getNewContract().getContractTaskHandler()
                    .registerAction(TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION, 
                        new AbstractDomainObjectI [] {getNewContract(),getOldContract()}, vTime, vPriority, TaskTypeI.Provisioning, "N", "Y",
                        lActionDetailsI.PreallocatedRequestId);
        
                if (isCompositeProductChanged())
                {
                    // A fresh request id is allocated for the activation so that the core services
                    // and the rate plan change action can be registered as its children.
                    lNewContractRequest.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
                      
                    // Assign new core services for the contract
                    if (ContractSettings.RPCHANGE_ASSIGN_NEWCORESERVICES)
                    {
                        List<ContractedProductElement> lNewAssignedServices = assignNewCoreServices();
                        addNewServicesForAtomicSP(lNewAssignedServices);
                        activateNewCoreServices(lNewAssignedServices, lNewContractRequest.PreallocatedRequestId);
                    }
        
                    // Register the rate plan change if one of the rate plans is used for prepayment.
                    if (getCompositeProduct().isUsedForPrepaymentI()
                    || getOldContractedCompositeProduct().getCompositeProductI().isUsedForPrepaymentI())
                    {            
                        AbstractDomainObjectI [] reqObjects
                            = new AbstractDomainObjectI [] {getNewContract(), getNewContractedCompositeProduct(),
                                getOldContractedCompositeProduct().getCompositeProductI(), getCompositeProduct()};
                        getNewContract().getContractTaskHandler()
                            .registerAction(ContractSettings.RATE_PLAN_CHANGE, reqObjects, vTime, vPriority, 
                                TaskTypeI.Provisioning, "", "N",lNewContractRequest.PreallocatedRequestId);
                    }                 
                }                
            }   
            
          
            // Resource properties of the old contract that have no deactivation date are given
            // requested state 4.
            List<ContractedResourcesProperties> lContractedResourcesProperties = 
                _contrOldCompProduct.getContractedResourcesProperties();
                if(!lContractedResourcesProperties.isEmpty()){
                    for (ContractedResourcesProperties contractedResourcePropertie : lContractedResourcesProperties) {
                        if (NullConversion.isNull(contractedResourcePropertie.getDeactivationDateI())) {
    
                            contractedResourcePropertie.setRequestedState(ContractedResourcesPropertiesI.Deactive);
                        }
                    }
                 }
            /*
             * 1. contract status set to pending
             * 2. Contract current status set to null
             * 3. Dependent contract relationship established between new contract and old contract
             * 4. Old contract marked as take over contract
             * 5. New contract marked as take over contract
             */
            /*
             * step: 1. set contract status to pending
             */
            ContractStatus contrStat = null;
            ContractStatus contrStatOldCo = null;
            ContractStatus contrStatNewCo = null;
            Vector<ContractStatus> contrStatusListI = getOldContract().getContractStati();
            Iterator<ContractStatus> iterI  = contrStatusListI.iterator();
            // The status with the highest ID counts as the latest one. The scan starts at 0, so
            // only statuses with a positive ID can be chosen, and at least one must exist.
            long maxSeqNo = 0L;
            while( iterI.hasNext() ) {
                contrStat = iterI.next();
                if( contrStat.getIDI() > maxSeqNo ) {
                    maxSeqNo = contrStat.getIDI();
                    contrStatOldCo = contrStat;
                }
            }
            // The latest status of both contracts is marked pending and both current statuses are
            // cleared. The old contract's pending status becomes valid at the shared copy time.
            contrStatOldCo.setIsPendingI(true);
            contrStatOldCo.setValidFromDate(vTime);
            /* Step 2: set current status for contract  */
            getOldContract().setCurrentStatus(null);
            contrStatusListI = getNewContract().getContractStati();
            iterI  = contrStatusListI.iterator();	    
            maxSeqNo = 0L;
            while( iterI.hasNext() ) {
                contrStat = iterI.next();
                if( contrStat.getIDI() > maxSeqNo ) {
                    maxSeqNo = contrStat.getIDI();
                    contrStatNewCo = contrStat;
                }
            }
            /* step: 1 for new contract */
            contrStatNewCo.setIsPendingI(true);
            getNewContract().setCurrentStatus(null);

            /* Step 3: set dependent contract for new contract*/
            getNewContract().setDependentContract(getOldContract());
            getOldContract().setIsTakeoverContract(true);
            getNewContract().setIsTakeoverContract(true);
        }
    }
    
    /**
     * Method to assign all new core services for the contract
     * 
     * @return  All new assigend services
     * @throws ValidationException
     * @throws ComponentException
     */
    protected List<ContractedProductElement> assignNewCoreServices()
        throws ValidationException, ComponentException
    {
        Vector<SimpleProductI> lMandatorySimpleProducts = getCompositeProduct().getMandatoryChildrenI();

        if (lMandatorySimpleProducts.isEmpty())
        {
            return new ArrayList<ContractedProductElement>(0);
        }
        
        List<ContractedProductElement> lCpeActivationList = new ArrayList<ContractedProductElement>(5);
        ProfileI lDefaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
        Timestamp lExecutionTime = new Timestamp(getCurDateTime());
        
        int lSize = lMandatorySimpleProducts.size();
        for (int j = 0; j < lSize; j++)
        {
            // SimpleProducts
        	SimpleProductI lSimpleProductI = lMandatorySimpleProducts.get(j);
			ProductElementI productElement;
			List<ProductElementI> corePEs = lSimpleProductI
					.getMandatoryProductElementsI(getNewContractedCompositeProduct()
							.getTechnologyI());

			l1: for (Iterator<ProductElementI> it = corePEs.iterator(); it.hasNext();) {
				productElement = it.next();

				// Skip assignment of new services which are already assigned to the contract
				ContractedProductElement contractedProductElement = getNewContractedCompositeProduct()
						.getContractedProductElement(productElement.getIDI(), lDefaultProfile);

				// Services already assigned with the default profile are not assigned again.
				if (null == contractedProductElement) {
					contractedProductElement = getNewContractedCompositeProduct()
							.addProductElement(productElement , null ,lExecutionTime);
				} else {
					// skip assignment for already assigned contracted product element
					continue;
				}

				ResourceTypeI[] lResourceTypes = productElement.getAssignableResourcesI();
				/*
				 * As the service might need resources (not available) to activate, such services go as inactive
				 */
				for (int i = 0; i < lResourceTypes.length; i++) {
					// A service needing a mandatory resource stays assigned but is not activated.
					// The labelled continue goes on with the next service.
					if (productElement.isResourceMandatoryI(lResourceTypes[i])) {
						if(_log.isLoggable(Level.FINEST)){
							_log.finest("Rate plan change: service  "+productElement.getIDI()+" on contract "+ contractedProductElement.getContractId()+" needs a resource of type ("+lResourceTypes[i]+") and therefore is not activated automatically.");
						}
						continue l1;
					}
				}

				if (productElement.getParametersI().isEmpty()) {
					if (!lCpeActivationList.contains(contractedProductElement)) {
						lCpeActivationList.add(contractedProductElement);
					}
					continue;
				} else {
					Vector<ParameterValueNodeI> lContractedParameters = contractedProductElement
							.getCurrentParameterValueNodesI();
					// Services of subtype 'I' are activated even if parameter values are missing.
					// Others need every required value set.
					if (contractedProductElement.getServiceSubtypeI() != NetworkServiceI.PAM_INFO_SERVICE_SUBTYPE) {
						if (!checkParameterValueSet(lContractedParameters)) {
							continue;
						}
					}
					if (!lCpeActivationList.contains(contractedProductElement)) {
						lCpeActivationList.add(contractedProductElement);
					}
				}
			}
        }
        return lCpeActivationList;
    }

    /*
     * Assigns the missing services of atomic service packages used by the new contract
     */
    protected void addNewServicesForAtomicSP(List<ContractedProductElement> pNewAssignedServices)
    {
        // The atomic service packages are collected first, and services are added only afterwards.
        // This way the contract's element list is not changed while it is iterated.
        ProfileI lDefaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
        Set<SimpleProductI> atomicSP = new HashSet<SimpleProductI>();

        for (ContractedProductElement cpe : getNewContractedCompositeProduct().getContractedProductElements())
        {
            if (cpe.getSimpleProduct().isAtomicServicePackage())
            {
                atomicSP.add(cpe.getSimpleProduct());
            }
        }

        if (!atomicSP.isEmpty())
        {
            for (SimpleProductI sp : atomicSP)
            {
                for(ProductElementI pe : sp.getProductElementsI())
                {
                    ContractedProductElement contractedProductElement = 
                        getNewContractedCompositeProduct().getContractedProductElement(pe.getIDI(), lDefaultProfile);

                    if (null == contractedProductElement)
                    {
                        ProductElementTemplateI pet  = pe.getProductElementTemplateI();
                        // Event services, templates not assignable to a contract and network
                        // services of another technology are skipped.
                        if (!pe.isEventServiceI() && pet.isAssignableToContractI())
                        {
                            if (      !( pet instanceof NetworkServiceI )
                                    || ((NetworkServiceI) pet).getTelecomTechnologyI()
                                        .equals(getNewContractedCompositeProduct().getTechnologyI()))
                            {
                                contractedProductElement = 
                                    getNewContractedCompositeProduct().
                                        addProductElement(pe , null ,getCurDateTimestamp());
                                // The passed list is extended in place, so the caller activates
                                // these services too.
                                if (!pNewAssignedServices.contains(contractedProductElement))
                                    pNewAssignedServices.add(contractedProductElement);
                            } 
                        }
                    }
                    else
                    {
                        // check if the product element is part of the same atomic service package
                        SimpleProductI lAlreadyAssigned = contractedProductElement.getSimpleProduct();
                        // A service already assigned under another service package stops the
                        // takeover, because an atomic package must own all its services.
                        if (lAlreadyAssigned.getIDI() != sp.getIDI())
                        {
                            throw new ComponentException(
                                    "CMS.Contract.AtomicSPAutoAssignOfServices.ProductElementAlreadyAssigned", 
                                    new Object[] { 
                                            pe.getIDI(),
                                            pe.getShortNameI(),
                                            pe.getNameI(),
                                            sp.getIDI(),
                                            sp.getShortNameI(),
                                            sp.getNameI(),
                                            lAlreadyAssigned.getIDI(),
                                            lAlreadyAssigned.getShortNameI(),
                                            lAlreadyAssigned.getNameI()
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to activate the newly assign ContractedProductElments.
     *  
     * @param pAssignedServices List of ContractedProductElment
     * @param pParentRequestId
     * @throws ValidationException
     * @throws ComponentException
     */
    protected void activateNewCoreServices(List<ContractedProductElement> pAssignedServices, long pParentRequestId)
        throws ValidationException, ComponentException
    {
        if(!pAssignedServices.isEmpty()){
            int lActivationDate = getCurDate();
            long lRequestId = Long.MIN_VALUE;
            ContractedProductElement crtCpe;
            int lReason;
            
            Iterator<ContractedProductElement> iter =  pAssignedServices.iterator();          
            while(iter.hasNext())
            {
                crtCpe = iter.next();
                // State 1 services are activated with reason 0 and all others with reason 1.
                if (crtCpe.getStateI() == ContractedProductElementI.Onhold)
                {
                    lReason = ContractedProductElementI.Reason_InitialActivation;
                }
                else
                {
                    lReason = ContractedProductElementI.Reason_Internal;
                }
                
                crtCpe.changeStateI(ContractedProductElementI.Active, lActivationDate, lReason);
                // The addition action is read after each state change. All additions share one
                // request id allocated on first use, and that id becomes the next parent request.
                ActionDetailsI action = getNewContract().getContractTaskHandler().
                       getActionDetails(ContractSettings.PRODUCTELEMENT_ADDITION);
                if ( action != null ) {
                    action.ParentRequest = pParentRequestId;
                    if (NullConversion.isNull(lRequestId)){
                        lRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
                    }
                    action.PreallocatedRequestId = lRequestId;
                }
            }
            if (!NullConversion.isNull(lRequestId)){
                _parentRequestId = lRequestId;
            }
        }
    }
    
	protected boolean checkParameterValueSet(Vector<ParameterValueNodeI> pParameterValueNodes)
			throws ValidationException, ComponentException {
		for (int i = 0; i < pParameterValueNodes.size(); i++) {
			ParameterValueNode lParameterValueNode = (ParameterValueNode) pParameterValueNodes
					.get(i);
			// Sets of composite nodes are numbered from 1 to getNumberOfSetsI(). An empty list
			// counts as complete.
			if (lParameterValueNode.isCompositeParameterValueNode()) {
				// Composite parameter tree node
				int vNumberOfSets = lParameterValueNode.getNumberOfSetsI();
				for (int j = 1; j <= vNumberOfSets; j++) {
					Vector<ParameterValueNodeI> vChildrenList = lParameterValueNode
							.getChildrenOfSetI(j);
					boolean lResult = checkParameterValueSet(vChildrenList);
					if (!lResult) {
						return false;
					}
				}
			} else {
				// A missing value blocks activation only if its parameter supports the current
				// action of its parameterizable.
				if (!lParameterValueNode.hasParameterValue()) {
					ReadWriteParameterizable parameterizable = 
						(ReadWriteParameterizable) lParameterValueNode.getParameterizable();
					PreDefinedActionI cpeAction = 
						parameterizable.getCurrentSupportedAction();
					if (lParameterValueNode.getParameterI().isActionSupportedI(
							cpeAction)) {
						if (_log.isLoggable(Level.FINEST)) {
							_log
									.finest("Rate plan change: service  "
											+ lParameterValueNode
													.getProductElementId()
											+ " on contract "
											+ lParameterValueNode
													.getContractId()
											+ " needs a parameter value for parameter "
											+ lParameterValueNode
													.getParameterI()
													.getParameterDescriptionI()
											+ " (PARAM_ID="
											+ lParameterValueNode.getParameterI()
													.getIDI()
											+ ") therefore is not activated automatically.");
						}
						return (false);
					}
				}
			}
		}
		return (true);
	}
    
    public int getCurDate() 
    {
        return this._curDate;
    }

    /**
     * Milliseconds of the shared copy timestamp.
     */
    public long getCurDateTime() 
    {
        return getCurDateTimestamp().getTime();
    }
        
    /**
     *  Copy all ContractedBSGProperties of the old contracted product element to the new one
     *  
     */
    // Ignore absence of type parameters in old API
    @SuppressWarnings("unchecked")
	protected void copyContractedBSGProperties() 
    	throws ComponentException, ValidationException
    {
    	List<ContractedBSGPropertiesI> lContractedBSGPropertiesI = _contrCurOldPE.getContractedBSGPropertiesI();
        Iterator<ContractedBSGPropertiesI>    vBSGProperties = lContractedBSGPropertiesI.iterator(); 
        Vector<ContractedBSGProperties>       vBSGs          = new Vector<ContractedBSGProperties>(lContractedBSGPropertiesI.size());
    	while (vBSGProperties.hasNext())
    	{
            ContractedBSGProperties vContrBSGProp    = (ContractedBSGProperties) vBSGProperties.next();
    		ContractedBSGProperties vNewContrBSGProp = 
    			(ContractedBSGProperties)AbstractFactory.createObject(ContractedBSGProperties.class);
            
            
            // Preferred and pending preferred CUGs are stored as the CUG properties' IDs, which
            // the new CUG properties reuse.
            vNewContrBSGProp.setBasicServiceGroup(vContrBSGProp.getBasicServiceGroupI());
            vNewContrBSGProp.setContractedProductElement(_contrCurNewPE);

            vNewContrBSGProp.setTaskI(vContrBSGProp.getTaskI());

    		ContractedCUGPropertiesI vPreferredCUG = vContrBSGProp.getPreferredContractedCUGPropertiesI();
    		if (vPreferredCUG != null)
    			vNewContrBSGProp.setPreferredCUGIndex(vPreferredCUG.getIDI());
    			
    		vPreferredCUG = vContrBSGProp.getPendingPreferredContractedCUGPropertiesI();
    		if (vPreferredCUG != null)
    			vNewContrBSGProp.setPendingPreferredCUGIndex(vPreferredCUG.getIDI());	
    			
            vContrBSGProp.copyParameterValueNodes(vNewContrBSGProp);
            vBSGs.add(vNewContrBSGProp);
        }
        
        _contrCurNewPE.setContractedBSGProperties(vBSGs);
    }
    
    
    /**
     * copy all ContractedBSGPropertiesI of cug from to cug to
     *  
     * @param cugFrom
     * @param cugTo
     * @throws ComponentException
     * @throws ValidationException
     */
    protected void copyContractedBSGProperties(ContractedCUGProperties cugFrom, ContractedCUGProperties cugTo)
    	throws ComponentException, ValidationException  
    {
        Iterator<BasicServiceGroupI>    bsgs     = cugFrom.getBasicServiceGroupsI().iterator();
    	while (bsgs.hasNext())
    	{
      	   BasicServiceGroupI           bsg      = bsgs.next();
      	   // The BSG properties added to the new CUG are those of the old contracted element,
      	   // looked up by BSG.
      	   ContractedBSGPropertiesI     bsgProp  = _contrCurOldPE.getContractedBSGPropertiesI(bsg); 
      	   cugTo.addContractedBSGProperties(bsgProp);
    	}
    	bsgs = cugFrom.getPendingBasicServiceGroupsI().iterator();
    	while (bsgs.hasNext())
    	{
      	   BasicServiceGroupI           bsg      = bsgs.next();
      	   ContractedBSGPropertiesI     bsgProp  = _contrCurOldPE.getContractedBSGPropertiesI(bsg); 
      	   cugTo.addPendingContractedBSGProperties(bsgProp);
    	}
    	
    }
    
    
    /**
        Copies the ContractedCugProperties.
    */
    protected void copyContractedCUGProperties()
            throws ComponentException, ValidationException
    {
        NetworkServiceI lNetworkService = _contrCurOldPE.getNetworkService();
        if (lNetworkService == null || !lNetworkService.isCUGServiceI()) 
                return;

        Vector<ContractedCUGPropertiesI>  cugPropsList = 
            _contrCurOldPE.getContractedCUGPropertiesI();
        if (cugPropsList.isEmpty()) return;      


        // The BSG properties are copied before the CUG loop. The BSG copy records preferred CUG
        // indexes that refer to the CUG IDs reused below, and copyContractedBSGProperties(cugFrom,
        // cugTo) relies on the old element's BSG properties still being in place.
        copyContractedBSGProperties();

        Iterator<ContractedCUGPropertiesI> cugProps = cugPropsList.iterator();
        // the CUG properties are copied first and deactivated afterwards
        while (cugProps.hasNext())
        {
            ContractedCUGProperties vCUGProp = 
                (ContractedCUGProperties)cugProps.next();
            
            // A contract that is a member of a private CUG in state 2 cannot be taken over.
            if (vCUGProp.getCurrentStateI() == ContractedCUGPropertiesI.Active)
            {
                if (vCUGProp.getClosedUserGroupI().getCugAgreementI().getTypeI() ==
                    ClosedUserGroupTypeI.cug_private)
                {
                    throw new ValidationException(
                        "CMS.Contract.IsMemberOfPrivateCUG",
                        new Object[] {
                            new Long(_oldContract.getIDI()),
                            _oldContract.getPublicKeyI(),
                            vCUGProp.getClosedUserGroupI().getInterlockCodeI(),
                            vCUGProp.getClosedUserGroupI().getCugAgreementI().getNameI()});
                }
            }
           

            ContractedCUGProperties vNewCUGProp =
                (ContractedCUGProperties)AbstractFactory.createObject(ContractedCUGProperties.class);    

            vNewCUGProp.setContractedProductElement(_contrCurNewPE);
            long index = vCUGProp.getCUGIndex();
            if (index != Long.MIN_VALUE)
                vNewCUGProp.setCUGIndex(index);
            index = vCUGProp.getPendingCUGIndex();
             if (index != Long.MIN_VALUE)
                vNewCUGProp.setPendingCUGIndex(index);

            // The new CUG property keeps the old ID on purpose. copyContractedBSGProperties()
            // stores preferred CUG indexes taken from getIDI() of the old CUG properties, so those
            // indexes only stay valid if the copies carry the same IDs.
            vNewCUGProp.setId(vCUGProp.getIDI());

            vNewCUGProp.setResourceI(vCUGProp.getClosedUserGroupI());

                // Copy the BSGs
                copyContractedBSGProperties(vCUGProp,vNewCUGProp);
            vNewCUGProp.setStateI(vCUGProp.getCurrentStateI());
            vNewCUGProp.setTaskI(vCUGProp.getTaskI());
            // Activation and deactivation dates are copied only when the old CUG has a
            // deactivation date.
            long lDeactivationDateI = vCUGProp.getDeactivationDateI();
            if (!NullConversion.isNull(lDeactivationDateI))
            {
                vNewCUGProp.setActivationDate(vCUGProp.getActivationDateI());
                vNewCUGProp.setDeactivationDate(lDeactivationDateI);
            }  
            vCUGProp.copyParameterValueNodes(vNewCUGProp); 
            _contrCurNewPE.addContractedCUGProperties(vNewCUGProp);
            vCUGProp.changeState(ContractedCUGPropertiesI.Deactive);
        }
    } 
    
    protected void copySellingData()
        throws ComponentException, ValidationException
    {
        ContractedSellingDataI sData = _contrCurOldPE.getContractedSellingDataI();
        // The sold quantity is copied only for services that cannot be assigned a port.
        if (sData != null && !_contrCurOldPE.getProductElementI().isResourceAssignableI(ResourceTypeI.port)) {
            _contrCurNewPE.setSoldProductElementQuantity(sData.getQuantityI(), new Timestamp(getCurDateTime()));
        }            
    }   
    
    @Override
    public void visitContractSection(CustomizationSection pOldCustSection)
        throws ComponentException, ValidationException 
    {
        long techID = _contrOldCompProduct.getTechnologyI().getIDI();
        CustomizationAdministrator custAdmin = 
            CustomizationAdministrator.getInstance();
        CustomizationSectionI oldCustSectI = _oldContract.getCustomizationSectionI();
        CustomizationSectionI newCustSectI = _newContract.getCustomizationSectionI();
        
        // Boolean
        GenericBooleanContainerI vOldBooleanContainer = oldCustSectI.getBooleanContainerI();
        if(vOldBooleanContainer != null){
	        // Generic fields are defined per technology of the old composite product. Values are
	        // addressed by 1-based position in the field list.
	        Iterator<GenericFieldBooleanI> vIter = custAdmin.getGenericBooleanFieldsI(techID).iterator();
	        GenericBooleanContainerI newBooleanContainer = newCustSectI.createBooleanContainerI();
			GenericFieldBooleanI lField;
	        int i = 1;
	        while (vIter.hasNext()) {
	            lField = (GenericFieldBooleanI)vIter.next();
	            if(lField.isValueToCopyI()){
	                newBooleanContainer.setBooleanValueI(i, vOldBooleanContainer.getBooleanValueI(i));
	            }
	            // The position advances for every field, copied or not, so the indexes stay
	            // aligned with the field list.
	            i++;
	        }
        }

        // String
        GenericStringContainerI vOldStringContainer = oldCustSectI.getStringContainerI();
        if(vOldStringContainer != null){
	        Iterator<GenericFieldStringI> lIter = custAdmin.getGenericStringFieldsI(techID).iterator();
	        GenericStringContainerI newStringContainer = newCustSectI.createStringContainerI();
	        GenericFieldStringI lField;
	        int i = 1;
	        while (lIter.hasNext()) {
	            lField = lIter.next();
	            if(lField.isValueToCopyI()){
	                newStringContainer.setStringValueI(i, vOldStringContainer.getStringValueI(i));
	            }
	            i++;
	        }
        }

        // Selection
        GenericSelectionContainerI vOldSelectionContainer = oldCustSectI.getSelectionContainerI();
        if(vOldSelectionContainer != null){
        	Iterator<GenericFieldSelectionI> vIter = custAdmin.getGenericSelectionFieldsI(techID).iterator();
        	GenericSelectionContainerI newSelectionContainer = newCustSectI.createSelectionContainerI();
			GenericFieldSelectionI  lField;
        	int i = 1;
        	while (vIter.hasNext()) {
        		lField = vIter.next();
        		if(lField.isValueToCopyI()){
        			newSelectionContainer.setSelectionValueI(i, vOldSelectionContainer.getSelectionValueI(i));
        		}
        		i++;
        	}
        }
        
    }

    @Override
    public void visitContractSection(GeneralContractSection pSection)
            throws ComponentException, ValidationException
    {
        if (getNewContract().getContractType().isSectionUsed("General Contract Section"))
            copyGeneralContractSection();
    }

    @Override
    public void visitContractSection(ProductSection pSection)
            throws ComponentException, ValidationException
    {
        if (getNewContract().getContractType().isSectionUsed("Product Section"))
            copyProductSection();
    }

    @Override
    public void visitContractSection(PaymentSection pSection)
            throws ComponentException, ValidationException
    {
        copyPaymentSection();
    }

    protected void robustRateplanChange()
        throws ComponentException {
        // The service class change action is registered as a root action, and its request id
        // becomes the parent of the whole charging system takeover.
        ContractTaskHandler vContractTaskHandler = _oldContract.getContractTaskHandler();
        long vTime = getCurDateTime();

        short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
        CompositeProductI oldCompProduct = _contrOldCompProduct.getCompositeProductI();
        
        AbstractDomainObjectI[] reqObjects = new AbstractDomainObjectI[] { _oldContract,_contrOldCompProduct,
            oldCompProduct,_compositeProduct,_newContract };
        ActionDetailsI rpChangeAction = vContractTaskHandler.registerParentAction(TaskManagementSettings.SERVICE_CLASS_CHANGE,
            reqObjects, vTime,vPriority ,TaskTypeI.Provisioning, null, null);
            _parentRequestId = rpChangeAction.PreallocatedRequestId;        
}

protected void activateNewCSContract()
{
    long vTime = getCurDateTime();

    short vPriority = AdministratorFactory.getInstance().
            getCommonDomainAdministrator().
                getUserPriorityI(GMDActionI.ChangeMobileSubscription);
    String provFlag = "N";
    String ratingFlag = "";

    // Activation is registered below the current parent. Its own preallocated id then becomes the
    // parent for the core services.
    ActionDetailsI details = _newContract.getContractTaskHandler().
        registerAction(
            TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION,
                new AbstractDomainObjectI[] { _newContract,_oldContract },
                vTime, vPriority, TaskTypeI.Provisioning, 
                provFlag, ratingFlag,_parentRequestId);
   
    details.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
    _parentRequestId = details.PreallocatedRequestId;
}

 protected void deactivateOldCSContract()
 {
     short vPriority = AdministratorFactory.getInstance().
             getCommonDomainAdministrator().
             getUserPriorityI(GMDActionI.ChangeMobileSubscription);
     String provFlag = "N";
     String ratingFlag = "";
     ActionDetailsI details;          
     // With a parent request, the deactivation is a child with its own preallocated id; without
     // one it becomes the root action.
     if (!NullConversion.isNull(_parentRequestId)){
        details = _oldContract.getContractTaskHandler().
               registerAction(
                   TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION, 
                   new AbstractDomainObjectI [] {_oldContract}, getCurDateTime(),vPriority ,TaskTypeI.Provisioning, 
                   "N", "",_parentRequestId);
       
       details.PreallocatedRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
     }else {
        details = _oldContract.getContractTaskHandler().
                   registerParentAction(
                       TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION, 
                       new AbstractDomainObjectI [] {_oldContract}, getCurDateTime(),vPriority ,TaskTypeI.Provisioning, 
                       "N", "");
     }
   // remember last parent request id
   _parentRequestId = details.PreallocatedRequestId;
}

 /**
  * Mandatory services without user authority cannot be removed; one such service fails the whole
  * takeover.
  */
 protected void deactivateOldServices()
 {
     if (_removedServices.isEmpty()) return;
     ContractTaskHandler vContractTaskHandler = _oldContract.getContractTaskHandler();
     ActionDetailsI details;          
     long requestId = Long.MIN_VALUE;
     ContractedProductElement crtCpe;
     int lActivationDate = getCurDate();
     int status;
     int reason;
     
     Iterator<ContractedProductElement> iter =  _removedServices.iterator();          
     while(iter.hasNext())
     {
         crtCpe = iter.next();
         ContractedSimpleProduct csp = crtCpe.getContractedSimpleProduct();
         ProductElementI vCurrentProductElement = crtCpe.getProductElementI();
            if (vCurrentProductElement.isMandatoryI()
             && !vCurrentProductElement.hasUserAuthorityI())
            {
                throw new ComponentException("CMS.RC3033");
            }     
         status = crtCpe.getStateI();
         // Services not in state 1 or 4 go to state 4, with reason 5 if they were in state 3 and
         // reason 1 otherwise. Their deletion actions share one request id below the current
         // parent request.
         if (ContractedProductElementI.Onhold != status
             && ContractedProductElementI.Deactive != status)
         {
             reason = (status != ContractedProductElementI.Suspended)?ContractedProductElementI.Reason_Internal:ContractedProductElementI.Reason_ContractSuspension;
             crtCpe.changeStateI(ContractedProductElementI.Deactive, lActivationDate, reason);
                
                details = vContractTaskHandler.getActionDetails(ContractSettings.PRODUCTELEMENT_DELETION);
                if ( details != null ) {
                    if (NullConversion.isNull(requestId)){
                        requestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
                     }
                    details.PreallocatedRequestId = requestId;
                    details.ParentRequest = _parentRequestId;
                    details.ProvisioningFlag = "Y";
                }                      
         }
         if (ContractedProductElementI.Onhold == status){
             csp.removeContractedProductElementI(crtCpe, null);
         } else{
             csp.removeContractedProductElement(crtCpe);
         }
     }
     // The deletion request becomes the parent for the steps registered after it.
     if (!NullConversion.isNull(requestId)){
         // keep last action id
         _parentRequestId = requestId;
     }
 }
 
    protected void copyFafElements() {
        Contract vOldContract = getOldContract();
        Contract vNewContract = getNewContract();
        
        Vector<FafElement> oldFafElements = vOldContract.getContractedCompositeProduct().getFafElements();
        Vector<FafElement> newFafElements = new Vector<FafElement>();
        for (FafElement oldFafElement : oldFafElements) {
            FafElement newFafElement = (FafElement) AbstractFactory.createObject(FafElement.class);
            newFafElement.setContract(vNewContract);
            newFafElement.setCustomer(vNewContract.getContractHolderI());
            newFafElement.copyFrom(oldFafElement);
            newFafElements.add(newFafElement);
        }
        // The new contract's FaF list is replaced only if the old contract had FaF elements.
        if(!newFafElements.isEmpty()){
            vNewContract.getContractedCompositeProduct().setFafElements(newFafElements);
        }
    }
    
    /**
     * synchronizes SIM Takeover PAM Schemes. That is:
     * - For all the old entries preserves pam service id, pam class, pam schedule and counter values,
     * - For all the new entries sets a new pam service id.
     */
    protected void synchronizePamSchemes()
    {
        Vector<ContractPamScheme> oldPamSchemes = getOldContract().getPamSchemes();
        Vector<ContractPamScheme> newPamSchemes = getNewContract().getPamSchemes();
        // There is nothing to synchronise unless both contracts have PAM schemes.
        if (oldPamSchemes.isEmpty() || newPamSchemes.isEmpty())
        {
            return;
        }
        // pam service ids 0..99 are available for both contracts
        final int PAM_SERVICE_ID_COUNT = 100;
        final BitSet pamServiceIds = new BitSet(PAM_SERVICE_ID_COUNT);
        
        // the bill cycle pam schedules of the old and the new contract may differ
        final PamSchedule oldBillCyclePamSchedule = _oldContract.getPamScheduleFromBillCycle();
        final PamSchedule newBillCyclePamSchedule = _newContract.getPamScheduleFromBillCycle();
        
        // services to synchronize pam counters
        final  Vector<ContractedProductElement> oldContractServices = 
            _contrOldCompProduct.getContractedProductElements();
        final Vector<ContractedProductElement> newContractServices = 
            _contrNewCompProduct.getContractedProductElements();

        List<ContractPamScheme> newPamSchemesToUpdate = new ArrayList<ContractPamScheme>();
        
        for (ContractedProductElement newContractService : newContractServices)
        {
            // get pam schemes (main, recurring charge) for the new contract cp.
            List<ContractPamScheme> newCpePamSchemes = 
                getCpePamSchemes(newContractService, newBillCyclePamSchedule, true);
            if (newCpePamSchemes.isEmpty())
            {
                continue;
            }
            
            for (ContractedProductElement oldContractService : oldContractServices)
            {
                // Services are matched by getIdI() between the old and the new contract.
                if (oldContractService.getIdI() == newContractService.getIdI())
                {
                    // get pam schemes (main, recurring charge) for the old contract cp.
                    List<ContractPamScheme> oldCpePamSchemes = 
                        getCpePamSchemes(oldContractService, oldBillCyclePamSchedule, false);
                    
                    // Index 0 is the main scheme and index 1 the recurring charge scheme.
                    // getCpePamSchemes always returns both entries, possibly null.
                    syncronizePamScheme(oldCpePamSchemes.get(0), newCpePamSchemes.get(0), pamServiceIds, newPamSchemesToUpdate);
                    syncronizePamScheme(oldCpePamSchemes.get(1), newCpePamSchemes.get(1), pamServiceIds, newPamSchemesToUpdate);

                    break;
                }
            }
        }
        
        // update new pam schemes with remaining free pam service ids 
        for (ContractPamScheme newPamScheme2 : newPamSchemesToUpdate) {
            // Throws once all 100 IDs are taken. Example: if old schemes hold 0, 1 and 3, the next
            // new schemes get 2 and then 4.
            if (pamServiceIds.cardinality() == PAM_SERVICE_ID_COUNT) {
                throw new ComponentException("CMS.Contract.NoFreePAMServiceIdAvailable",
                        new Object[] {new Long(getOldContract().getIDI()), getOldContract().getPublicKeyI()});
            }
            final int id = pamServiceIds.nextClearBit(0);
            newPamScheme2.setPamServiceId(id);
            pamServiceIds.set(id);
        }
    }

    private void syncronizePamScheme(final ContractPamScheme pOldPamScheme, ContractPamScheme pNewPamScheme, 
        BitSet pPamServiceIds, List<ContractPamScheme> pNewPamSchemesToUpdate) 
    {
        if (pNewPamScheme == null)
        {
            return;
        }
        
        ContractPamScheme oldPamScheme = pOldPamScheme;
        // The old current scheme with the new scheme's pending class and schedule is preferred. If
        // there is none, the old service's scheme is used, unless the new contract already has a
        // pending scheme with that scheme's class and schedule.
        ContractPamScheme oldPamScheme2 = 
            _oldContract.getPamSchemeCurrent(pNewPamScheme.getPamClassPending(), pNewPamScheme.getPamSchedulePending());
        if (oldPamScheme2 != null)
        {
            oldPamScheme = oldPamScheme2;
        }
        else if (oldPamScheme != null)
        {
            ContractPamScheme newPamScheme2 = 
                _newContract.getPamSchemePending(oldPamScheme.getPamClass(), oldPamScheme.getPamSchedule());
            if (newPamScheme2 != null)
            {
                oldPamScheme = null;
            }
        }
        
        if (oldPamScheme != null)
        {
            // synchronize pam schemes for old and new contracts
            long oldServiceId = oldPamScheme.getPamServiceId();
            // The old ID is reserved in the bit set so no leftover new scheme gets it.
            pPamServiceIds.set((int) oldServiceId);
            copyPamSchemeCurrentValues(oldPamScheme, pNewPamScheme);
        }
        else
        {
            // A new scheme without an old counterpart is queued once to receive a free ID later.
            if (!pNewPamSchemesToUpdate.contains(pNewPamScheme))
            {
                pNewPamSchemesToUpdate.add(pNewPamScheme);
            }
        }
    }

    /**
     * Copies current values of pam scheme
     */
    private void copyPamSchemeCurrentValues(ContractPamScheme pOldPamScheme, ContractPamScheme pNewPamScheme)
    {
        pNewPamScheme.setPamServiceId(pOldPamScheme.getPamServiceId());
        pNewPamScheme.setPamClass(pOldPamScheme.getPamClass());
        pNewPamScheme.setPamSchedule(pOldPamScheme.getPamSchedule());
        pNewPamScheme.setCounter(pOldPamScheme.getCounter());
    }
    
    /**
     * Gets pam scheme for a service cp.
     */
    private List<ContractPamScheme> getCpePamSchemes(
        final ContractedProductElement pCpe, final PamSchedule pPamBillCycleSchedule, final boolean pIsNewContract)
    {
        List<ContractPamScheme> pamSchemes = new ArrayList<ContractPamScheme>(2);
        
        ContractPamScheme pamScheme = null;
        ContractPamScheme pamSchemeForRecurringCharge = null;
        
        PamClass pamClass = null;
        PamSchedule pamSchedule = null;

        PamClass pamClassForRecurringCharge = null;
        PamSchedule pamScheduleForRecurringCharge = null;

        ContractedPamConfigurations pamConfigurations = pCpe.getPamConfigurations();
        
        if (pamConfigurations != null)
        {
            PamConfigurationI mainPamConfiguration = pamConfigurations.getMainPamConfiguration();
            if (mainPamConfiguration != null)
            {
                pamClass = mainPamConfiguration.getPamClass();
                pamSchedule = mainPamConfiguration.getPamSchedule();
            }
            
            PamConfigurationI recurringChargePamConfiguration = pamConfigurations.getRecurringChargePamConfiguration();
            if (recurringChargePamConfiguration != null)
            {
                pamClassForRecurringCharge = recurringChargePamConfiguration.getPamClass();
                pamScheduleForRecurringCharge = recurringChargePamConfiguration.getPamSchedule();
            }
        }
        
        // A missing schedule falls back to the contract's bill cycle schedule. New contracts are
        // searched for pending schemes and old contracts for current ones.
        if (pamClass != null)
        {
            if (pamSchedule == null)
            {
                pamSchedule = pPamBillCycleSchedule;
            }
            
            if (pIsNewContract)
            {
                // For new contract pam schedule, search pending pam schemes under new contract
                pamScheme = pCpe.getContract().getPamSchemePending(pamClass, pamSchedule);
            }
            else
            {
                // For old contract schedule, search current pam schemes under old contract
                pamScheme = pCpe.getContract().getPamSchemeCurrent(pamClass, pamSchedule);
            }
        }
        
        if (pamClassForRecurringCharge != null)
        {
            if (pamScheduleForRecurringCharge == null)
            {
                pamScheduleForRecurringCharge = pPamBillCycleSchedule;
            }
            
            if (pIsNewContract)
            {
                pamSchemeForRecurringCharge = pCpe.getContract().getPamSchemePending(pamClassForRecurringCharge, pamScheduleForRecurringCharge);
            }
            else
            {
                pamSchemeForRecurringCharge = pCpe.getContract().getPamSchemeCurrent(pamClassForRecurringCharge, pamScheduleForRecurringCharge);
            }
        }
        
        pamSchemes.add(pamScheme);
        pamSchemes.add(pamSchemeForRecurringCharge);
        
        return pamSchemes;
    }
    
    public java.sql.Timestamp getCurDateTimestamp()
    {
        return this._curDateTime;
    }

    
    public boolean checkOccGroupSupported() {
        return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_ENHANCEMENT_ON_ORDERTRAILER.getName());
    }

}
