package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class ContractService extends DomainService implements Singleton {
	
	private static ContractService _instance;
    
    private HashMap<String, String> _errorMapping;

    protected void fillSubscriptionFee(ContractedProductElement pCPE, SVLObject contractServiceSVLObject) {

	    ContractedSubscriptionPricingElement lContractedSubscriptionPricingElement = (ContractedSubscriptionPricingElement)pCPE.getContractedCompositePricingElement().
	    getContractedSubscriptionPricingElement();
	    PricingElementI lPricingElement = lContractedSubscriptionPricingElement.getPricingElement();
	    // If no pricing element is contracted, no subscription fields are set at all.
	    if (lPricingElement == null) {
	    	return;
	    }
	    contractServiceSVLObject.setValue("CALC_SUB",    lContractedSubscriptionPricingElement.getCalculatedAmountI());
	    double lValue = lContractedSubscriptionPricingElement.getAmount();
	    if (!NullConversion.isNull(lValue)) {
		    // A relative amount is stored scaled by 100, for example 0.15 becomes 15.0. An
		    // absolute amount is written as is.
		    if (!lContractedSubscriptionPricingElement.isAbsolutAmountI()) {
		        lValue = lValue * 100d;
		    }
		    contractServiceSVLObject.setValue("COS_SUBFEE_OVW",    lValue);
		}
	    
	    String amountFlag = lContractedSubscriptionPricingElement.getAmountFlagI();
	    // The flag string only decides whether a type is written. The "A" or "R" itself comes from
	    // isAbsolutAmountI.
	    if (!NullConversion.isNull(amountFlag)) {	    
	    	contractServiceSVLObject.setValue("COS_SUBFEE_OVW_TYPE",    lContractedSubscriptionPricingElement.isAbsolutAmountI() ? "A" : "R");
	    }
    }
    
    protected void fillAdvancedAccessFee(ContractedProductElement pCPE, SVLObject contractServiceSVLObject) {

        ContractedAdvancedAccessPricingElement lContractedAdvancedAccessPricingElement = (ContractedAdvancedAccessPricingElement)pCPE.getContractedCompositePricingElement().
		getContractedAdvancedAccessPricingElement();
        PricingElementI lPricingElement = lContractedAdvancedAccessPricingElement.getPricingElement();
        // Nothing is written when no pricing element is present. Type and period below are written
        // only when an overwritten amount exists.
        if (lPricingElement == null) {
        	return;
        }
		contractServiceSVLObject.setValue("ORIG_ACC",             lContractedAdvancedAccessPricingElement.getPredefinedAmount());
		contractServiceSVLObject.setValue("CALC_ADVANCE_ACC",     lContractedAdvancedAccessPricingElement.getCalculatedAmountI());
		double lValue = lContractedAdvancedAccessPricingElement.getCalculatedPredefinedOverwrittenAmount();
		if (!NullConversion.isNull(lValue)) {
			contractServiceSVLObject.setValue("ORIG_ACC_OVW",         lValue);
		}
		lValue = lContractedAdvancedAccessPricingElement.getAmount();
		if (!NullConversion.isNull(lValue)) {
		    if (!lContractedAdvancedAccessPricingElement.isAbsolutAmountI()) {
		        lValue = lValue * 100d;
		    }
			contractServiceSVLObject.setValue("ADVANCE_ACCESS_OVW", lValue);
			String amountFlag = lContractedAdvancedAccessPricingElement.getAmountFlagI();
			// Unlike the subscription fee, the raw amount flag is copied here rather than
			// converted to "A" or "R".
			contractServiceSVLObject.setValue("ADVANCE_ACCESS_OVW_TYPE", amountFlag);
			int period = lContractedAdvancedAccessPricingElement.getPeriodI();
			// The period from the pricing element is replaced only when the individual charging
			// license is active and a current individual charge history exists.
			if( (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())) && (!NullConversion.isNull(pCPE.getCurrentIndividualChargeHistory())) ){
				period = calculatePeriod(lContractedAdvancedAccessPricingElement.getPeriodI(),pCPE.getCurrentIndividualChargeHistory().getChargePeriod());
			}		
			if(!NullConversion.isNull(period))
			contractServiceSVLObject.setValue("ADVANCE_ACCESS_OVW_PRD",period);
		} 
    }
    
    protected SVLObject getSvlObject(ContractedCUGPropertiesI cugMemberI) {
        SVLObject cugMembershipSVLObject = this.xfactory.createSVLObject();
        
        cugMembershipSVLObject.setValue("CUG_ID",        cugMemberI.getClosedUserGroupI().getIDI());
        cugMembershipSVLObject.setValue("CUG_NAME",      cugMemberI.getClosedUserGroupI().getCugAgreementI().getNameI());
        cugMembershipSVLObject.setValue("CUG_INTERLOCK_CODE", cugMemberI.getClosedUserGroupI().getCodeI());
        cugMembershipSVLObject.setValue("CUG_INDEX", cugMemberI.getIDI());
        
        //Set the pending status value for displaying
        if (cugMemberI.getCurrentStateI() == 1) {
            cugMembershipSVLObject.setValue("CUG_PENDING_STATUS", 2);	
        }
        else if (((ContractedCUGProperties)cugMemberI).hasPendingRemoval()) {
            cugMembershipSVLObject.setValue("CUG_PENDING_STATUS", 4);
        }
        
        return cugMembershipSVLObject;
    }
    
    protected SVLObject getSvlObject(ContractedDNPropertiesI contractedProperties) {
        SVLObject contractedPropertiesSVLObject = this.xfactory.createSVLObject();
        
        // Set the deactivation date
        long lDeactivation = contractedProperties.getDeactivationDateI();
        if ( !NullConversion.isNull( lDeactivation ) ) {
            setCAASTimeValue( "DN_DEACTIVATION_DATE",
                    contractedPropertiesSVLObject, lDeactivation );
        }
        
        //Set the activation date if given, otherwise the predecessor
        long lActivation = contractedProperties.getActivationDateI();
        if (!NullConversion.isNull(lActivation)) {   
            setCAASTimeValue("DN_ACTIVATION_DATE", contractedPropertiesSVLObject, lActivation);
        }
        else {
            // The predecessor number is shown only when no activation date is set.
            ContractedResourceI lPredecessor = contractedProperties.getPredecessorI();
            if (lPredecessor != null) {
                contractedPropertiesSVLObject.setValue("PRE_DIRNUM",            lPredecessor.getResourceI().getDescriptionI());
                contractedPropertiesSVLObject.setValue("PRE_DN_ID",            lPredecessor.getResourceI().getIDI());
            }
        }
        	
        //Set the additional flag for additional directory numbers
        if (((ContractedDNProperties)contractedProperties).isAdditionalDirectoryNumber()) {
        	contractedPropertiesSVLObject.setValue("DIRNUM_ADDITIONAL_FLAG",((ContractedDNProperties)contractedProperties).getAdditionalFlag());
        }

        DirectoryNumberI dn = contractedProperties.getDirectoryNumberI();
        contractedPropertiesSVLObject.setValue("COSC_DN_STATUS",            dn.getStateI().getResourceStateDesc());
        String dirnum = dn.getDescriptionI();
        contractedPropertiesSVLObject.setValue("DIRNUM",            dirnum);
                
        ResourceStateI requestedstate = dn.getRequestedStateI();
     
        // rs_unknown means no requested state change, so no pending status is written.
        if(requestedstate != ResourceStateI.rs_unknown) {
            contractedPropertiesSVLObject.setValue("COSC_PENDING_DN_STATUS",            requestedstate.getResourceStateDesc());
        }
        
        /*** Fill DirNum specific attributes ***/
        contractedPropertiesSVLObject.setValue("EXTERNAL_FLAG",            dn.isExternalI());
        
        // Fill Block specific attributes
        if(dn.isBlockDirectoryNumberI()) {
            // Block extensions come from the contracted block, not from the directory number
            // itself.
            DirectoryNumberBlockI dnb = contractedProperties.getDirectoryNumberBlockI();
            contractedPropertiesSVLObject.setValue("LOWER_EXT",            dnb.getLowerExtensionI());
            contractedPropertiesSVLObject.setValue("UPPER_EXT",            dnb.getUpperExtensionI());
            contractedPropertiesSVLObject.setValue("DNB_STATUS",            dnb.getStateI().getResourceStateDesc());
            if(dnb.getRequestedStateI() != ResourceStateI.rs_unknown) { 
                contractedPropertiesSVLObject.setValue("PENDING_DNB_STATUS",            dnb.getRequestedStateI().getResourceStateDesc());
            }
        }
        contractedPropertiesSVLObject.setValue("MAIN_DIRNUM",            (contractedProperties.isMainDirectoryNumberI()));
        contractedPropertiesSVLObject.setValue("DIRNUM_ON_BILL",            (contractedProperties.isShowOnBillI()));
        // The product element properties must be bearer capabilities. Any other type fails the
        // cast.
        BearerCapabilitiesI bearerCapabilities = (BearerCapabilitiesI)contractedProperties.getProductElementPropertiesI();
        if(bearerCapabilities != null) {
        	contractedPropertiesSVLObject.setValue("BCCODE", bearerCapabilities.getIDI());
        }
        BearerCapabilitiesI requestBearerCapabilities = (BearerCapabilitiesI)contractedProperties.getRequestedProductElementPropertiesI();
        if(requestBearerCapabilities != null) {
			contractedPropertiesSVLObject.setValue("PENDING_BCCODE", requestBearerCapabilities.getIDI());
		}
        contractedPropertiesSVLObject.setValue("COSC_DN_NP", dn.getResourceRegulationI().getIDI());
        contractedPropertiesSVLObject.setValue("COSC_DN_NP_PUB", dn.getResourceRegulationI().getShortDescriptionI());
        
        /*** Fill VPN specific attributes ***/
        VirtualPrivateNetworkI vpn = contractedProperties.getVPNI();
        if(vpn != null) {
            contractedPropertiesSVLObject.setValue("VPN_ID", vpn.getIDI());
			contractedPropertiesSVLObject.setValue("VPN_ID_PUB", vpn.getNameI());
        }
        contractedPropertiesSVLObject.setValue("DN_ID", dn.getIDI());
        
        // The linked resource must be a directory number for this cast to hold.
        DirectoryNumberI public_dn = (DirectoryNumberI)contractedProperties.getLinkedResourceI();
        if (public_dn != null) {
        	contractedPropertiesSVLObject.setValue("COSC_LINKED_PUBLIC_DIRNUM", public_dn.getNumberI());
        	contractedPropertiesSVLObject.setValue("COSC_LINKED_PUBLIC_DN_ID", public_dn.getIDI());
        	contractedPropertiesSVLObject.setValue("COSC_LINKED_PUBLIC_DIRNUM_NP", public_dn.getResourceRegulationI().getIDI());
        	contractedPropertiesSVLObject.setValue("COSC_LINKED_PUBLIC_DIRNUM_NP_PUB", public_dn.getResourceRegulationI().getShortDescriptionI());
        }
        contractedPropertiesSVLObject.setValue("CS_STATUS", contractedProperties.getResourceStateI());
        
        return contractedPropertiesSVLObject;
    }
    
    public ResourceI getAssignedDevice(SVLObject in, ContractI contract, String oldDeviceNumber, ResourceTypeI resourceType) throws ComponentException {

        Vector<ContractedResourcesPropertiesI> vConResourcesList = contract.getContractedCompositeProductI().getContractedResourcesPropertiesI();
        Iterator<ContractedResourcesPropertiesI> vIter = vConResourcesList.iterator();
        
        // The first entry matching the old number wins. Only port and storage medium types are
        // searched, so any other type always ends in CMS.RC3026.
        while (vIter.hasNext()) {
            ContractedResourcesProperties vConResourcesProperties = (ContractedResourcesProperties) vIter.next();
     
            if (resourceType == ResourceTypeI.port && vConResourcesProperties.getPortNoI().equals(oldDeviceNumber)) {
            	return vConResourcesProperties.getResourceByType(resourceType);
            }
            
            if (resourceType == ResourceTypeI.storage_medium && vConResourcesProperties.getStorageMediumNoI().equals(oldDeviceNumber)) {
            	return vConResourcesProperties.getResourceByType(resourceType);
            }
        }
        
        //There is no assigned resource found
        throw new ComponentException("CMS.RC3026");
   }
    
	public DirectoryNumberBlockI getBlock(DirectoryNumberI dn, String low, String high, boolean pSplit)
			throws ComponentException {

		// The same error code is used for a non-block number and for a block that cannot be found,
		// so callers cannot tell the two apart.
		if ( !dn.isBlockDirectoryNumberI()){
		    throw new ComponentException( "CMS.RC6203");
		}
        
        // the block lookup methods are only available on the PhoneNumber
        // implementation, so cast the DirectoryNumberI to it
        PhoneNumber lPhoneNumber = (PhoneNumber) dn;

        DirectoryNumberBlockI block;

        // With pSplit set, the lookup also considers blocks produced by merging or splitting.
        if (pSplit) {
            block = lPhoneNumber
                    .getMergeSplitDirectoryNumberBlock(low, high);
        } else {
            block = lPhoneNumber.getDirectoryNumberBlock(low, high);
        }

        if (block == null) {
            throw new ComponentException("CMS.RC6203");
        }

        return block;
    }  
    
    protected DirectoryNumberBlockI getContractedDNBlock( ContractedProductElement cpe, ResourceI dirNum, String low, String high) throws ComponentException {
        assert dirNum != null;

        // Deactivated directory numbers are skipped. The block must match both extensions exactly.
        // Unlike getBlock, a miss returns null instead of throwing.
        Vector<ContractedDNPropertiesI> dnList = cpe.getContractedDNPropertiesNoDeactive();
        Iterator<ContractedDNPropertiesI> it = dnList.iterator();
        while (it.hasNext()) {
            ContractedDNPropertiesI dnProp = it.next();
            DirectoryNumberI dn = dnProp.getDirectoryNumberI();
            
            if( dn.getIDI() == dirNum.getIDI()) {
                DirectoryNumberBlockI dnBlock = dnProp.getDirectoryNumberBlockI();
                if( dnBlock != null) {
                    String lowerExt = dnBlock.getLowerExtensionI();
                    String upperExt = dnBlock.getUpperExtensionI();
                    
                    if( lowerExt.equals(low) && upperExt.equals(high)) {
                        return dnBlock;
                    }
                }
            }
        }
        
        return null;
    }
    
    public CompositeProductI getCompositeProduct(long tmcode) throws ComponentException {
        CompositeProductHandleI newRatePlanHandle =
            getAbstractDomainObjectIByID(CompositeProductHandle.class, tmcode, "CMS.RC6705");
        // The handle is resolved by ID, with CMS.RC6705 raised when it is missing. Its currently
        // released version is returned.
        return newRatePlanHandle.getCurrentReleasedI();
    }
    
    public ContractAdministrator getContractAdministrator() throws ComponentException {
        return ContractAdministrator.getInstance();
    }
    
    /**
     * This method never returns normally. It either throws a new exception carrying the mapped
     * code, with the original as cause, or rethrows the original unchanged. The return type only
     * lets callers write "throw getDomainException(...)".
     */
    public ComponentException getDomainException(Object[] params, ComponentException exception) throws ComponentException {
        String exceptionID = exception.getErrorCode();
        
        if ((exceptionID != null) && _errorMapping.containsKey(exceptionID)) {
            throw new ComponentException(_errorMapping.get(exceptionID), params, exception);
        }
        
        // this exception could not be mapped
        throw exception;
    }
    
    public ComponentException getDomainException(ContractI contract, ComponentException exception) throws ComponentException {
        Serializable[] co_id = null;
        
        if (contract != null) {
            // The arguments are always the contract ID followed by its public key. A null contract
            // passes null arguments.
            co_id = new Serializable[] {contract.getIDI(), contract.getPublicKeyI()};
        }
        
        return getDomainException(co_id, exception);
    }
    
    public ComponentException getDomainException(ComponentException exception) throws ComponentException {
        Object[] params = exception.getArguments();

        return getDomainException(params, exception);
    }
    
    public static ContractService getInstance() {
        // if the instance does not exist, create an instance
        if (_instance == null) {
            _instance = new ContractService();
        }
        
        return _instance;
    }
    
    public ResourceI getNewResource(SVLObject in, ContractI contract, ResourceTypeI resourceType, String pServiceLayerVersion) throws ComponentException {
        
        try {
	        // Get network 
	        ContractedCompositeProductI compositeProduct = contract.getContractedCompositeProductI();
	            
	        // Get Dealer ID 
	
	        CustomerOrgNodeI orgNode = (CustomerOrgNodeI)contract.getContractHolderI();
            
            HashMap<String, Object> attr = new HashMap<String, Object>();
            
            // Set the network Id if given 
            if (resourceType != ResourceTypeI.vpn_private_number) {
                attr.put("NetworkId", compositeProduct.getNetworkI().getIDI());
            }
            // Set dealerId
            if (orgNode.getDealerI() != null) {
                attr.put("DealerId", orgNode.getDealerI().getIDI() );
            }
            // Set the dealerId to the CustomerOrgNodeID if reseller  
            // for allocateResource with local resources.
            if (orgNode.isResellerI()) {
                attr.put("DealerId", orgNode.getCustomerIdI());
            }
	        if (resourceType == ResourceTypeI.storage_medium) {
	            // With a serial number given, only the serial and the HLR are passed. Issuer and
	            // template are used only when no serial number is given.
	            if (in.hasValue("RES_NUM")) {
	                attr.put("SerialNumber", getStringValue("RES_NUM", in));
	                if (in.hasValue("HLCODE")) {
	                    attr.put("HLRId", getLongValue("HLCODE", in));
	                }
                } else {
                    if (in.hasValue("HLCODE")) {
                        attr.put("HLRId", getLongValue("HLCODE", in));
                    }
                    if (in.hasValue("PI_ID")) {
                        attr.put("ResourceIssuerId", getLongValue("PI_ID", in));
                    }
                    if (in.hasValue("SMC_ID")) {
                    	attr.put("TemplateId", getLongValue("SMC_ID", in));
                    }
                }
	        } else if (resourceType == ResourceTypeI.port) {
	            if (in.hasValue("HLCODE")) {
	                attr.put("HLRId", getLongValue("HLCODE", in));
	            }
	            if (in.hasValue("RES_NUM")) {
	            	attr.put("Number", getStringValue("RES_NUM", in));
	            }
	            if (in.hasValue("NPCODE")) {
	            	attr.put("ResourceRegulationId", getLongValue("NPCODE", in));
	            }
	        } else if (resourceType == ResourceTypeI.directory_number 
	                || resourceType == ResourceTypeI.vpn_number
	                || resourceType == ResourceTypeI.vpn_private_number) {
	            if (in.hasValue("NPCODE")) {
	            	attr.put("ResourceRegulationId", getLongValue("NPCODE", in));
	            }
	            if (in.hasValue("RES_NUM")) {
		            String dn_number = getStringValue("RES_NUM", in);
		                	                
		            // Vanity conversion needs both the flag and a regulation. Without NPCODE the
		            // raw number is passed as entered.
		            if (in.getBooleanValue("IS_VANITY") && in.hasValue("NPCODE")) {
		                ResourceRegulationI resReg = getAbstractDomainObjectIByID(ResourceRegulation.class, getLongValue("NPCODE", in), "CMS.RC6709");
		                try {
		                    dn_number = getContractAdministrator().getResourceAdministrator().convertVanityNumberI(dn_number, resReg);
		                } catch (ValidationException exc) {
		                    // an unsupported vanity conversion is reported as resource not found
		                    if ("Resource.ResourceAdministrator.NotSupported".equals(exc.getErrorCode())) {
		                        throw new ComponentException(ContractedResourcesProperties.getResourceNotFoundErrorCode(resourceType), exc, new Object[0]);
		                    }
		                    else {
		                        throw exc;
		                    }
		                }
		            }
		            attr.put("Number", dn_number);
	            } else {
	                if (in.hasValue("HMCODE")) {
                        long id = getLongValue("HMCODE", in);
                        // A logical HLR is translated to its physical HLR ID. Both IDs are passed,
                        // so the allocator sees the HLR and the logical HLR it came from.
                        LogicalHLRI logicalHLR = getAbstractDomainObjectIByID(LogicalHLR.class, id, "CMS.RC6713");
	                    attr.put("HLRId", logicalHLR.getHLRI().getIDI());
	                    attr.put("LogHLRId", id);
	                }
	                if (in.hasValue("DN_TYPE")) {
	                	attr.put("TypeId", getLongValue("DN_TYPE", in));
	                }
	                if (in.hasValue("LOCAL_PREFIX_LEN")) {
	                	// The prefix length is passed as text. For example, 3 is put as "3".
	                	attr.put("LocalPrefix", String.valueOf(getIntValue("LOCAL_PREFIX_LEN", in)));
	                }
	            }
	        }
	        
	        // The allocator receives a separate map containing the same entries as attr.
	        HashMap<String, Object> newAttributes = new HashMap<String, Object>();
	        
	        newAttributes.putAll(attr);
	        
	        // Try to get new resource
	        ResourceI newResource = null;
	        // Only a storage medium requested with a service layer version uses the contract-aware
	        // lookup. Every other combination takes the generic next-resource query.
	        if (pServiceLayerVersion ==  null) {
		        newResource = 
		        	getContractAdministrator().getResourceAdministrator().
		        		getNextResourceI(resourceType, QueryModeI.qm_normal,
		        			                              compositeProduct.getTechnologyFlavourI().getIDI(),
		        			                              newAttributes);
	        } else if (resourceType == ResourceTypeI.storage_medium) {
	        		newResource = getContractAdministrator().getProperlyStorageMediumI(contract,
	        				                                                           compositeProduct.getTechnologyFlavourI().getIDI(),
	        				                                                           newAttributes);
	        } else {
	        	newResource = 
		        	getContractAdministrator().getResourceAdministrator().
		        		getNextResourceI(resourceType, QueryModeI.qm_normal,
		        			                              compositeProduct.getTechnologyFlavourI().getIDI(),
		        			                              newAttributes);
	        }
	        
	        if(newResource == null) {
	            // We couldn't allocate a resource from this resource-pool
	            throw new ComponentException(ContractedResourcesProperties.getResourceNotFoundErrorCode(resourceType));
	        }
	
	        // The resource is locked for the technology flavour before the update instance is
	        // returned, so it is held while the contract change proceeds.
	        newResource.lockResourceI(compositeProduct.getTechnologyFlavourI().getIDI());
	        return (ResourceI)newResource.getInstanceForUpdate();
	        
        } catch (ComponentException valExc) {
            // We try to map the exception
            if ("Resource.ResourceAdministrator.NullInputParameter".equals(valExc.getErrorCode())) {
                throw getDomainException(valExc.getArguments(), valExc);
            } else if ("Resource.ResourceAdministrator.NullAttribute".equals(valExc.getErrorCode())) {
                throw getDomainException(valExc.getArguments(), valExc);
            } else if ("Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates".equals(valExc.getErrorCode())) {
                Object[] param = null;
                // The template ID takes precedence over the resource number as the error argument.
                // If neither attribute is set, the mapping receives null arguments.
                if (in.isAttributeSet("SMC_ID")) {
                    param = new Long[] {getLongValue("SMC_ID", in)};
                } else if (in.isAttributeSet("RES_NUM")) {
                    param = new String[] {getStringValue("RES_NUM", in)};
                }
                throw getDomainException(param, valExc);
            }
            
            // this was not mapped, throw the incoming exception again
            throw getDomainException(contract, valExc);
        }
    }
   
}
