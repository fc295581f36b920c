package com.welroro.Contract.bscs_core.services;

import com.welroro.Accounting.bscs_core.GLAccountPackage;
import com.welroro.Billing.bscs_core.BillMedium;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Product.bscs_core.AnonymizationPackageHandle;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Topology.bscs_core.BIDGroup;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.AdministratorFactory;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.ReferenceData.IvrLanguage;
import com.welroro.inservices.ReferenceData.PrepaidProfile;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Service;

/**
 * Service command CONTRACT.NEW: creates a new contract, optionally
 * based on a contract template (input "CO_TEMP_ID").
 */

@Service
public class ContractNew extends CMSManagementService
										implements DomainServiceAdapter{

 public static final String WHAT_ID ="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractNew.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /* Singleton instance */
    protected static volatile ContractNew _instance;
    
	/** Default command name */
	protected static final String COMMAND_NAME="CONTRACT.NEW";
    
	/** Nonexplicit services payment: default type */
	protected static final char NONEXPL_DEFAULT='D';
	/** Nonexplicit serv payment: prepaid type */
	protected static final char NONEXPL_PREPAID='R';
	/** Nonexplicit serv payment: postpaid type */
	protected static final char NONEXPL_POSTPAID='O';
	
	protected static final String RC_ORGNODE_NOTFOUND = "CMS.Contract.OrgNodeNotFound";
            
    protected static final String RC_BID_GROUP_NOTFOUND = 
        "CMS.Contract.BidGroupNotFound";
        
    protected static final String RC_CONTRACT_TYPE_NOTFOUND = 
        "CMS.Contract.ContractTypeNotFound";
        
    protected static final String RC_ONLY_ONE_DEALER_CONTRACT = 
      "CMS.Contract.AssignContractNotAllowed";
      
    protected static final String RC_INVALID_RATEPLAN = 
      "RC6003-005";

    protected static final String RC_PROFILE_IS_NOT_ALLOWED_FOR_MIXED_CONTRACTS = 
      "IN.id0038";
    
    protected static final String CDF_IVR_LANG_ID = 
    "IVR_LANG_ID";
    
    /**
     * This is set through setContractManager. execute uses it only when CO_TEMP_ID is given.
     */
    protected ContractManager _contractManager;
    
    
	/**
	* set the contract manager
	* @param pContractManager
	*/
	public void setContractManager(ContractManager pContractManager) {
		_contractManager= pContractManager;
	}    

	/**
	 * Default constructor, registers the command implementations
	 */
    public ContractNew() {
		super();
		initialize();
    }

	/**
	 * Creates a new contract for the given contract holder
	 * Input parameters (Arguments):
	 * <table><tr><td>
	 * <b>ID</b></td> <td>	
	 * <b>TYPE</b></td> <td>	
	 * <b>PRESENTATION</b></td> <td>	
	 * <b>MAX-VALUE</b></td> <td>
	 * <b>DEFAULT-VALUE</b></td> <td>
	 * <b>MANDATORY</b></td></tr><tr><td> 
	 * CS_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * Yes </td></tr><tr><td> 
	 * DEALER_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * HOME_BID_GROUP_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * FOREIGN_BID_GROUP_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * CONTRACT_TYPE_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * RPCODE</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * PLCODE</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * CO_EQUIPMENT_STATUS</td> <td>
	 * STRING</td> <td> 
	 * SPECIFIC</td> <td> : 1 </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * BM_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * USERINSTALLATION_ADR</td> <td>
	 * CHAR</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 * &lt;default&gt; </td> <td>
	 * No </td></tr><tr><td> 
	 * DESCRIPTION</td> <td>
	 * STRING</td> <td> 
	 * INFO</td> <td> : 40 </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * CO_ID_PUB</td> <td>
	 * STRING</td> <td> 
	 * SPECIFIC</td> <td> : 20 </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * ACC_PACK_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * PRERATED_TAP_RP</td> <td>
	 * CHAR</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * IVR_LANG_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * CO_ARCHIVE</td> <td>
	 * CHAR</td> <td> 
	 * INFO</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * EXT_PRODUCT_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * EXT_PRODUCT_ID_PUB</td> <td>
	 * STRING</td> <td> 
	 * SPECIFIC</td> <td> : 20 </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * SDP_ID</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr><tr><td> 
	 * ALT_RPCODE</td> <td>
	 * INTEGER</td> <td> 
	 * SPECIFIC</td> <td> :  </td> <td>
	 *  </td> <td>
	 * No </td></tr>
	 * </table>
	 *
	 */	
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, 
			SVLObject pInput, SVLObject pOutput) throws ComponentException  {

		// find and check the contract holder
		OrgNodeI orgNode = checkContractHolder(pContext, pInput);

		
		ContractType lContractType = null;
		Contract lContractTemplate = null;
		// The contract type is resolved in a fixed order. The template's "template for" type comes
		// first. An explicit CONTRACT_TYPE_ID then overrides it. "NOS" is used only when neither
		// gave a type.
		long lContractTemplateId = pInput.getLongValue("CO_TEMP_ID");
		if ( !NullConversion.isNull(lContractTemplateId) ) {
			lContractTemplate = _contractManager.getContract(Long.valueOf(lContractTemplateId));
			lContractType = lContractTemplate.getContractType().getTemplateFor();
			if (lContractType == null) {
				// contract template doesn´t have a liabilities contract type attached.
				throw new ComponentException(RC_CONTRACT_TYPE_NOTFOUND);
			}
		}
		// Get selected ContractType
		long lContractTypeId = getLongValue("CONTRACT_TYPE_ID", pInput);
		if ( !NullConversion.isNull(lContractTypeId) ) {
			lContractType = getAbstractDomainObjectIByID(
					ContractType.class, lContractTypeId, RC_CONTRACT_TYPE_NOTFOUND);
		} else if (lContractType == null) {
            lContractType = ContractType.getContractTypeByName("NOS");
		}
		
		checkContractType(pInput, orgNode, lContractType);
		
		// Product object to create contracted composite product either NULL
		long extProductId = Long.MIN_VALUE;
		// Long.MIN_VALUE marks "no rate plan requested". It stays that way in two cases: no
		// external product is given and the type has no composite product subsection, or a
		// template is given. Every later step keyed on compProd depends on this marker.
		long tmcode = Long.MIN_VALUE;
		
		if (pInput.isAttributeSet("EXT_PRODUCT_ID") ||
			pInput.isAttributeSet("EXT_PRODUCT_ID_PUB")){

			// try to get internal product parameters via local mapping:
			ProductMapping prodMapping = ProductMapping.getInstance();

			// make consistency check for the external product input attributes:
			ProductService.checkAttributeSetForExternal(pInput);

			// get <EXT_PRODUCT_ID> and persistate it in product section by create
			extProductId = pInput.getLongValue("EXT_PRODUCT_ID");

			// searcher by public key:
			if (pInput.isAttributeSet("EXT_PRODUCT_ID_PUB")){

				String prodPub = pInput.getStringValue("EXT_PRODUCT_ID_PUB");
				// When both external product inputs are set, the public key decides the product
				// id.
				extProductId = prodMapping.getPublicToInternalKeyExtProduct(prodPub);
			}

			// read the internal product parameters:
			long[] internalRPAndSP = prodMapping.getInternalRPAndSP(extProductId);
			// Only the first element, the rate plan, is used here.
			tmcode = internalRPAndSP[0];
		} else if (lContractType.isSectionSubsectionUsed("Product Section", "Contracted composite product")
				&& lContractTemplate == null) {
			// without template the rate plan is mandatory for contract types with a composite product
			tmcode = getMandatoryLongValue("RPCODE", pInput);
		}

		CompositeProductI compProd       = null;
		NetworkI          network        = null;
		TechnologyFlavourI technologyFlavour = null;
		TechnologyI       technology     = null;
		// Network, flavour and technology are resolved only together with a rate plan. Otherwise
		// they stay null, and setContractAttributes skips the installation address check.
		if (tmcode != Long.MIN_VALUE){

			lContractType.checkSectionSubsectionUsed(
				"Product Section", "Contracted composite product");

			// get composite product information and make general consistency check:
			CompositeProductHandleI cph = getAbstractDomainObjectIByID(
				CompositeProductHandle.class, tmcode, "CMS.RC6705");
			compProd = cph.getCurrentReleasedI();

			// check if rate plan is released
			if (compProd == null){
				// The handle exists, but there is no currently released rate plan version.
				throw new ComponentException("CMS.RC6705-001", new Object[] {Long.valueOf(tmcode)});
			}

			// get remaining components:
			network = getAbstractDomainObjectIByID(
				Network.class, getMandatoryLongValue("PLCODE", pInput), "CMS.RC6711");
			technologyFlavour = getAbstractDomainObjectIByID(
				TechnologyFlavour.class, getMandatoryLongValue("SUBM_ID", pInput), "CMS.RC6714");
			technology = getAbstractDomainObjectIByID(
				Technology.class, getMandatoryLongValue("SCCODE", pInput), "CMS.RC6706");


			// SCCODE must be the technology of the flavour given by SUBM_ID.
			if (!technology.equals(technologyFlavour.getTechnologyI())){
				throw new ComponentException("CMS.RC6130", new Object[] {Long.valueOf(getLongValue("SCCODE", pInput)), Long.valueOf(getLongValue("SUBM_ID", pInput))});
			}
		}

		// Contracted composite product either NULL
		ContractedCompositeProduct contractedCompProduct = null;
		// Create contract object
		Contract myContract;
		// In the template path, no composite product is added in this call unless EXT_PRODUCT_ID
		// or EXT_PRODUCT_ID_PUB was given. The rate plan comes from the template copy instead. So
		// contractedCompProduct stays null, and the product section and prepaid profile steps
		// below are skipped.
		if (lContractTemplate != null) {
			CompositeProductHandle lRateplan = (CompositeProductHandle)
				lContractTemplate.getContractedCompositeProduct().getCompositeProductI().getCompositeProductHandleI();
			myContract = _contractManager.copyFromTemplate(lContractTemplate, lRateplan, orgNode,
				null, null, null, null, null, null, null, null, false, true, false);
		} else {
			myContract = (Contract) AbstractFactory.createObject(Contract.class);
			// The business unit must be set before setContractAttributes. The bill and
			// notification medium checks there read getBusinessUnitId.
			myContract.setBusinessUnitId();
		}
		// This runs after copyFromTemplate, so the copied contract always ends up with the type
		// resolved above, not the template's own type.
		myContract.setContractType(lContractType);

		setContractAttributes(pInput, orgNode, technology, myContract);

		// Create product composite product
		if (compProd != null){
			// add contracted composite product:
			contractedCompProduct =
				(ContractedCompositeProduct) myContract.getProductSectionI().addCompositeProductI(compProd);

			// set pricing scheme to the same value
			contractedCompProduct.setPricingSchemeI(
				compProd.getPricingSchemeI(), PricingSchemeRoleI.PricingScheme);
		}

		// initialize "Service Provider Contract" if required
		if (orgNode.isResellerI() &&
			(lContractType.isCustomerContractType() ||
			 lContractType.isCustomerContractTemplateType())){
			initServiceProviderContract(
				pInput, orgNode, network,
				contractedCompProduct, myContract);
		}

		// initialize "Product Section" if required
		if (contractedCompProduct != null) {
			setProductSection(pInput, lContractType, extProductId, network,
				technologyFlavour, technology, contractedCompProduct, myContract);
		}
		// initialize "Payment Section"
		setPaymentDataSection(pInput, orgNode, myContract);

		// Persist contract
		if (!lContractType.isCustomerContractTemplateType()){
			createContract(pServiceLayerVersion, pInput, pOutput, myContract);
		} else {
			createContractTemplate(pServiceLayerVersion, pInput, pOutput, myContract);
		}

		// get an administrator:
		ContractAdministrator coAdmin = ContractAdministrator.getInstance();
		
		// is the automatic assignment service of mandatory services requested ?
		if (getBooleanValue("AUTO_ASSIGN_CORE_SERV",pInput)){
			assignCoreServicesAutomatically(pInput, pOutput, coAdmin, myContract);
		}

        setFirstContractHolder(pInput, lContractType, myContract);
        
        setGeneralContractSection(pInput, lContractType, myContract);

        if (contractedCompProduct != null &&
            myContract.isChargingSystemContract()) {
            // This step must stay after setGeneralContractSection. The prepaid profile reads the
            // IVR language from the general contract section, and that section only gets its
            // language in that method. It runs only when this call added a composite product and
            // the contract is a charging system contract.
            setCSContractPrepaidProfile(myContract);
        }
		// Set the assigned values for the contract
		pOutput.setValue("CO_ID", myContract.getIDI());
		// return the public key
		pOutput.setValue("CO_ID_PUB", myContract.getPublicKey());

		// Create default billing accounts
		coAdmin.createDefaultBillingAccounts(myContract);

		// Register contract in the current service context
		pContext.setADO(myContract);
	}

	protected OrgNodeI checkContractHolder(ServiceContext pContext, SVLObject pInput) {
		OrgNodeI orgNode = getCustomer(pContext, pInput);
		// Synchronize access on customer orgnodes
		if (!orgNode.isCloneForUpdate()) {
			// Later steps change this holder through addContractI, so it is taken for update
			// unless it already is such a clone.
			orgNode = (OrgNodeI)TransactionContext.getCurrent().
				getInstanceForUpdate((OrgNode)orgNode);
		}

		// business partners must be payment responsible unless they are dealers
		if (orgNode.isBusinessPartner() &&
			!orgNode.isPaymentResponsibleI() &&
			!((OrgNode)orgNode).getPartyRoles().contains(PartyRole.DEALER_ROLE)){

			// Business partners that are not payment responsible may still hold contracts when
			// they have the dealer role.
			throw new ComponentException("CMS.BusinessPartner.MustBePaymentResp");
		}
		return orgNode;
	}

	/**
	 * initializes the service, adding the contract to the dealer, 
	 * checking the contract and setting contract validity
	 * @param pInput
	 * @param orgNode
	 * @param network
	 * @param contractedCompProduct
	 * @param myContract
	 */
	protected void initServiceProviderContract(SVLObject pInput, OrgNodeI orgNode,
						NetworkI network, ContractedCompositeProduct contractedCompProduct, Contract myContract) {

		// check if user is allowed to access dealer
		CMSUserI lUser = CMSUser.getCMSUser();
		long customerId = orgNode.getCustomerIdI(); 
		// A user bound to dealers may create a provider contract only for a provider whose
		// customer id is one of the user's dealers. Unbound users pass.
		if (lUser.isAssignedToDealer() && !lUser.isAssignedToDealer(customerId)) {
			throw new ComponentException("CMS.RC0096-004", 
				new Object[] { lUser.getName(), Long.valueOf(customerId), orgNode.getPublicKeyI()});
		}
		
		// A reseller holder becomes the dealer of its own contract. setDealer later rejects a
		// non-null DEALER_ID for such holders, and a null DEALER_ID clears this dealer again.
		myContract.getCompositeContractSection().getGeneralContractSection().setDealer(orgNode);

		// This runs only when the setting is on, the holder is a DealerOrgNodeI and a composite
		// product was added in this call.
		if (ContractSettings.SPCHECKPRODUCT && orgNode instanceof DealerOrgNodeI && contractedCompProduct!=null) {
			DealerOrgNodeI serviceProv = (DealerOrgNodeI)orgNode;

			// Check if RP assignment for service provider's contracts is
			// allowed. It is forbidden, if there is already an active
			// agreement with another rateplan of the same network.
			List<ContractI> agreements = serviceProv.getServerProviderAgreementsI();

			Iterator<ContractI> iter1 = agreements.iterator();

			// drop the given currency
			pInput.removeAttribute("CURRENCY_ID");

			while (iter1.hasNext()) {
				ContractI contr = iter1.next();
				// The check rejects a rate plan only for agreements in state value 2 on the same
				// network whose composite product id differs. An agreement with the same rate plan
				// is accepted.
				if (contr.getCurrentStatusI().getStateI() == ContractStatusI.Active &&
					contr.getContractedCompositeProductI().getNetworkI().equals(network) &&
					contr.getContractedCompositeProductI().getCompositeProductI().getIDI() !=
					contractedCompProduct.getCompositeProductI().getIDI()) {
						throw new ComponentException(RC_INVALID_RATEPLAN, new Object[] { 
							Long.valueOf(contr.getContractedCompositeProductI().getCompositeProductI().getIDI()),
							contr.getContractedCompositeProductI().getCompositeProductI().getShortNameI() 
							});
					}
			}
		}
	}

	/**
	 * @param pInput
	 * @param lContractType
	 * @param extProductId
	 * @param network
	 * @param technologyFlavour
	 * @param technology
	 * @param contractedCompProduct
	 * @param myContract
	 */
	protected void setProductSection(SVLObject pInput, ContractType lContractType, long extProductId,
					NetworkI network, TechnologyFlavourI technologyFlavour, TechnologyI technology, 
					ContractedCompositeProduct contractedCompProduct, Contract myContract) {
		contractedCompProduct.setNetworkI(network);
		contractedCompProduct.setTechnologyI(technology);
		contractedCompProduct.setTechnologyFlavourI(technologyFlavour);

		// Create installation address if it is supported by
		// technology
		TelecomTechnologyI telTechnology = (TelecomTechnologyI) technology;
		if (telTechnology.isInstallationAddressSupportedI())
			contractedCompProduct.initializeInstallationAddress();
			
		// Telephones: Is CO to be listed on oper.dir?
		contractedCompProduct.setListedOnOperatorDirectoryI(
			getBooleanValue("CO_OP_DIR", pInput));
			
		// Telephones: Is CO to be listed on PSTN dir?
		contractedCompProduct.setListedOnPSTNDirectoryI(
			getBooleanValue("CO_PSTN_DIR", pInput));

		contractedCompProduct.setEquipmentStatus(
			getStringValue("CO_EQUIPMENT_STATUS", pInput));

		// anonymization related parameters:
		if (pInput.isAttributeSet("AN_PACKAGE_ID")) {
			long id = getMandatoryLongValue("AN_PACKAGE_ID", pInput);
			AnonymizationPackageHandleI anonymPackage =
				getAbstractDomainObjectIByID(AnonymizationPackageHandle.class, id, "CMS.RC6625-001");
			contractedCompProduct.setContractAnonymizationPackageHandleI(anonymPackage);
		}


		// When CO_TRIAL is true, the end date is mandatory and the start date is not read.
		if (getBooleanValue("CO_TRIAL",pInput)){			
		// Parameter CO_TRIAL_END_DATE has only to be set if CO_TRIAL is set to
		// true (in other cases it is ignored by the CMS).			
			if (!pInput.isAttributeSet("CO_TRIAL_END_DATE")){
			throw new ComponentException("CMS.RC2013",
				new Object[] {"CO_TRIAL_END_DATE"} );
			}
			myContract.getCompositeContractSection().getProductSection()
				.setTrialPeriodEndDate(getCAASDateValue("CO_TRIAL_END_DATE",pInput));
		}

		// "CO_TRIAL_START_DATE" can only be set as long as "CO_TRIAL" has been omitted in the service.
		int trialEndDate = Integer.MIN_VALUE;
		int trialStartDate = Integer.MIN_VALUE;

		// Start and end dates are taken here only when CO_TRIAL is absent. If CO_TRIAL is present
		// but false, both dates are ignored.
		if(!pInput.isAttributeSet("CO_TRIAL")){

			if(pInput.isAttributeSet("CO_TRIAL_START_DATE")){
				trialStartDate = getCAASDateValue("CO_TRIAL_START_DATE",pInput);
				myContract.getCompositeContractSection().getProductSection()
				.setTrialPeriodStartDate(trialStartDate);
			}  

			if(pInput.isAttributeSet("CO_TRIAL_END_DATE")){
				trialEndDate = getCAASDateValue("CO_TRIAL_END_DATE",pInput);

				myContract.getCompositeContractSection().getProductSection()
				.setTrialPeriodEndDate(trialEndDate);
				// The order is checked only when both dates were given. Equal dates pass, while a
				// start of 20 with an end of 10 is rejected.
				if(!NullConversion.isNull(trialStartDate) 
						&& !NullConversion.isNull(trialEndDate) 
						&& trialEndDate < trialStartDate)
					throw new ComponentException("CMS.Contract.InvalidTrialDates.EndDateBeforeStartDate", 
								new Object[] {CAASDateConverter.toDate(trialStartDate),
								CAASDateConverter.toDate(trialEndDate)});
			}
		}

		// extract alternate rateplan if parameter passed
		if (pInput.isAttributeSet("ALT_RPCODE")) {		
			long _arpcode = getLongValue("ALT_RPCODE", pInput);
			// work a little to get the altern. rateplan
			myContract.getContractedCompositeProductI();
			CompositeProductI alternateRatePlan =
			ContractService.getInstance().getCompositeProduct(_arpcode);

			// set the alternate rateplan
			contractedCompProduct.setAlternateRateplan(alternateRatePlan);
		}

		/**
		 * if external product id is passed or external product public key
		 */
		if (pInput.isAttributeSet("EXT_PRODUCT_ID") ||
			pInput.isAttributeSet("EXT_PRODUCT_ID_PUB")) {

			lContractType.checkSectionSubsectionUsed(
				"Product Section", "Contracted composite product");

			// set product id in the product section:
			ProductSection productSection = (ProductSection) myContract.getProductSectionI();
			productSection.setExternalProductId(extProductId);
		}

		// set sdpId: for charging system contracts from the input, otherwise
		// the BSCS default sdpId if BSCS is responsible for the CS routing

		if(myContract.isChargingSystemContract()){
			// A charging system contract gets an SDP id only from SDP_ID. Any other contract gets
			// the BSCS default, but only when BSCS is responsible for CS routing. Otherwise no SDP
			// id is set.
			if(pInput.isAttributeSet("SDP_ID"))
				myContract.getContractedCompositeProduct().setSdpId(getLongValue("SDP_ID", pInput));
		}else if (SystemConfiguration.isCSRoutingResponsible()){
			long sdpId = TopologyAdministrator.getInstance().getBscsDefaultSdpId();
			myContract.getContractedCompositeProduct().setSdpId(sdpId);
		}

	}

	/**
	 * @param pInput
	 * @param lContractType
	 * @param myContract
	 */
	protected void setFirstContractHolder(SVLObject pInput, ContractType lContractType, Contract myContract) {
		// if no FIRST_CS_ID is given the home Operator becomes the first contract holder
		OrgNode lOrgNode;
		long id = getLongValue("FIRST_CS_ID",pInput);
		if (!NullConversion.isNull(id))
				lOrgNode = getAbstractDomainObjectIByID(OrgNode.class, 
					id, RC_ORGNODE_NOTFOUND);
		else{
				lOrgNode = AdministratorFactory.getInstance().getBusinessPartnerAdministrator().getHomeOperator();
		}
		lOrgNode = (OrgNode)TransactionContext.getCurrent().
			getInstanceForUpdate(lOrgNode);
		// check the first contract holder against the contract type
		lContractType.checkFirstContractHolder(lOrgNode);
		
		myContract.setFirstContractHolder(lOrgNode);
	}

	/**
	 * @param pInput
	 * @param orgNode
	 * @param technology
	 * @param myContract
	 */
	protected void setContractAttributes(SVLObject pInput, OrgNodeI orgNode,
					TechnologyI technology, Contract myContract) {
		if (pInput.isAttributeSet("CALL_DETAIL"))
			myContract.setCallDetail(pInput.getCharValue("CALL_DETAIL"));

		// check bill medium assignment
		if (pInput.isAttributeSet("BM_ID")) {
			BillMedium bm =
				(BillMedium)AbstractFactory.
					getObjectFromID(BillMedium.class,
						new Serializable[]{(Long)pInput.getLongValue("BM_ID")});
			if (!bm.isAssignedToBusinessUnit(myContract.getBusinessUnitId())) {
				String sPublicKeyBU =
					BusinessUnit.getBusinessUnitById(myContract.getBusinessUnitId()).
											 getShortDescription();
				throw new ComponentException(
					"CMS.BillingAccount.BillMediumNotValidForBU",
						new Object[] {
							Long.valueOf(bm.getIDI()),bm.getShortDescription(),
							Long.valueOf(myContract.getBusinessUnitId()), sPublicKeyBU});
			}
			//check purpose
			if (!"INV".equals(bm.getPurpose())) {
				throw new ComponentException(
					"CMS.BillingAccount.WrongPurposeOfBillMedium",
						new Object[]{Long.valueOf(bm.getIDI()), 
									 bm.getShortDescription(),
									 "INV"});
			}
			
			myContract.setBillMedium(pInput.getLongValue("BM_ID"));
		} else {
			// set BillMedium to default with purpose INV
			myContract.setBillMedium(BillMedium.getDefaultBillMedium("INV").getIDI());
		}

		// check notification medium assignment
		if (pInput.isAttributeSet("NOTIFICATION_MEDIUM_ID")) {
			BillMedium bm =
				(BillMedium)AbstractFactory.
					getObjectFromID(BillMedium.class,
						new Serializable[]{(Long)pInput.getLongValue("NOTIFICATION_MEDIUM_ID")});
			if (!bm.isAssignedToBusinessUnit(myContract.getBusinessUnitId())) {
				String publicKeyBU =
					BusinessUnit.getBusinessUnitById(myContract.getBusinessUnitId()).
											 getShortDescription();
				throw new ComponentException(
					"CMS.BillingAccount.BillMediumNotValidForBU",
						new Object[] {
							Long.valueOf(bm.getIDI()),bm.getShortDescription(),
							Long.valueOf(myContract.getBusinessUnitId()), publicKeyBU});
			}
			//check purpose
			if (!"NOT".equals(bm.getPurpose())) {
				throw new ComponentException(
					"CMS.BillingAccount.WrongPurposeOfBillMedium",
						new Object[]{Long.valueOf(bm.getIDI()), 
									 bm.getShortDescription(),
									 "NOT"});
			}
			
			myContract.setNotificationMediumId(
				pInput.getLongValue("NOTIFICATION_MEDIUM_ID"));
		} else {
			// set BillMedium to default with purpose NOT
			myContract.setNotificationMediumId( BillMedium.
				getDefaultBillMedium("NOT").getIDI() );
		}

		// The support check runs only when the address is requested and a technology was resolved.
		// A false value is always stored.
		if (pInput.isAttributeSet("USERINSTALLATION_ADR")) {
			if (pInput.getBooleanValue("USERINSTALLATION_ADR") && technology != null) {
				if (!((TelecomTechnologyI) technology).isInstallationAddressSupportedI()) {
					throw new ComponentException("CMS.Contract.InstallationAddress.NotSupported");
				}
			}
			myContract.setUseUserInstallationAddress(
				pInput.getBooleanValue("USERINSTALLATION_ADR"));
			}
		// The holder and the contract are linked both ways. The holder was obtained for update in
		// checkContractHolder.
		myContract.setContractHolderI(orgNode);
		orgNode.addContractI(myContract);
		
		if (pInput.isAttributeSet("DESCRIPTION"))
			myContract.setDescription(getStringValue("DESCRIPTION", pInput));

		/**
		 * assign <CO_ID_PUB> as public key to these contract
		 */
		myContract.setPublicKey(getStringValue("CO_ID_PUB", pInput));

		// Initialize charging period adjustment attribute ('B' or 'A')
		char chargingPeriodAdjustmentReference = Contract.BILLING_PERIOD_REFERENCE_DATE;
		if (pInput.isAttributeSet("CHARGING_PERIOD_ADJUSTMENT_REFERENCE")) {
			chargingPeriodAdjustmentReference =
				pInput.getCharValue("CHARGING_PERIOD_ADJUSTMENT_REFERENCE");
			if ((chargingPeriodAdjustmentReference != Contract.BILLING_PERIOD_REFERENCE_DATE)
				&& (chargingPeriodAdjustmentReference != Contract.CONTRACT_ACTIVATION_DATE))
			throw new ComponentException("CMS.RC2014",
			new Object[]{"CHARGING_PERIOD_ADJUSTMENT_REFERENCE",
							Character.valueOf(chargingPeriodAdjustmentReference)});
	}
			myContract.setChargingPeriodAdjustmentReference(chargingPeriodAdjustmentReference);

		// get REASON as input if applicable:
		if (pInput.isAttributeSet("REASON")){
			// attribute value for variable incontainer
			long initialReasonId = getLongValue("REASON", pInput);

			// get initial reason (and check it)
			ReasonI initialReasonI = getAbstractDomainObjectIByID(
				Reason.class, initialReasonId, "CMS.RC6707");
			// Only a reason with target state 'o' and a null scope may start a contract.
			if (initialReasonI.getTargetStateI() != 'o'
				|| !NullConversion.isNull(initialReasonI.getScope())){
				throw new ComponentException(
					"CMS.RC6004-003", new Object[] { Long.valueOf(getMandatoryLongValue("REASON",pInput))});
			}

			// and persistate the initial reason for state change
			ContractStatus lcurrentStatus = (ContractStatus) myContract.getCurrentStatusI();

			lcurrentStatus.setReason(initialReasonI);
		}
	}

	/**
	 * @param pInput
	 * @param orgNode
	 * @param lContractType
	 */
	protected void checkContractType(SVLObject pInput, OrgNodeI orgNode, ContractType lContractType) {
		// Check is made if the type of the contract is allowed to be signed
		// with the type of the customer
		lContractType.checkSecondContractHolder(orgNode);
		
		// If the user wants to assign a dealer contract type, we check if
		// the customer already has an assigned dealer contract type
		checkForDealerContractType(orgNode, lContractType);
		
		// Check for parameter in case of no subscriber contracts.
		if (((!lContractType.isCustomerContractType()) && (!lContractType.isCustomerContractTemplateType())) &&
			(pInput.isAttributeSet("PRERATED_TAP_RP") ||
				pInput.isAttributeSet("CO_OP_DIR") ||
				pInput.isAttributeSet("CO_PSTN_DIR")))
			throw new ComponentException("CMS.Contract.ParameterNotAllowedForNonSubscriberContracts");
		
		// Templates need the PermContractTemplates permission, a dummy customer as holder, and a
		// DESCRIPTION.
		if (lContractType.isCustomerContractTemplateType()) {// contract templates created?
			UserI theUser = ServiceContext.getCurrent().getUser();
			if (!theUser.hasPermission("PermContractTemplates")) {
				throw new ComponentException("CMS.RC6601");
			}

			if (!orgNode.isDummyCustomerI()) {
				throw new ComponentException("CMS.BusinessPartner.NotADummy");
			}

			if (!pInput.isAttributeSet("DESCRIPTION")) {
				throw new ComponentException("CMS.RC2000", new Object[] {"DESCRIPTION"});
			}		
		}
	}
	/**
	 * @param pInput
	 * @param lContractType
	 * @param myContract
	 */
	protected void setGeneralContractSection(SVLObject pInput, ContractType lContractType, Contract myContract) {
		// Set HomeBIDGroup
		if (pInput.isAttributeSet("HOME_BID_GROUP_ID")) {
			lContractType.checkSectionSubsectionUsed(
				"General Contract Section", "Contract relation");

			long id = getLongValue("HOME_BID_GROUP_ID", pInput);
			// If the attribute is present with a null value, the subsection check still applies
			// but no group is set.
			if ( !NullConversion.isNull(id) ) {
				BIDGroup lBIDGroup = getAbstractDomainObjectIByID(
						BIDGroup.class, id, RC_BID_GROUP_NOTFOUND);
				myContract.
					getCompositeContractSection().
						getGeneralContractSection().
							setHomeBIDGroup(lBIDGroup);
			}
		}

		// Set ForeignBIDGroup
		if (pInput.isAttributeSet("FOREIGN_BID_GROUP_ID")) {
			lContractType.checkSectionSubsectionUsed(
				"General Contract Section", "Contract relation");

			long id = getLongValue("FOREIGN_BID_GROUP_ID", pInput);
			if ( !NullConversion.isNull(id) ) {
				BIDGroup lBIDGroup = getAbstractDomainObjectIByID(
						BIDGroup.class, id, RC_BID_GROUP_NOTFOUND);
				myContract.
					getCompositeContractSection().
						getGeneralContractSection().
							setForeignBIDGroup(lBIDGroup);
			}
		}

		// This flag depends only on whether the "Accounting package" subsection is used. The
		// validity check below uses isContentProviderType instead.
		boolean isContentProvider =
			lContractType.isSectionSubsectionUsed(
				"General Contract Section",
				"Accounting package");

		// Set AccountingPackage
		if (pInput.isAttributeSet("ACC_PACK_ID")){
		    
			lContractType.checkSectionSubsectionUsed(
				"General Contract Section",
				"Accounting package");

			long accPackId = getLongValue("ACC_PACK_ID", pInput);
			GLAccountPackage accountPackage = getAbstractDomainObjectIByID(GLAccountPackage.class,
					accPackId, "CMS.Accounting.AccountingPackageNotFound");

			// check accounting package to be valid
			if (lContractType.isContentProviderType()){			    
			    Timestamp currentDate = ServerTime.getCurrentDate();
		        // The package is rejected if it has no current version, or if that version starts
		        // in the future. It is also rejected if a set end lies in the past, or if its type
		        // is "T".
		        if (accountPackage.getCurrentVersion() == null ||
		            accountPackage.getCurrentVersion().getValidFrom().after(currentDate) ||
			        (!NullConversion.isNull(accountPackage.getCurrentVersion().getValidTo()) &&
			            accountPackage.getCurrentVersion().getValidTo().before(currentDate)) ||
                    "T".equals(accountPackage.getType())) {
                        throw new ComponentException("CMS.Accounting.GLAccountPackageNotValid", new Object[] {accountPackage
                            .getDescription()});		            
		        }
			}
			GeneralContractSection generalSection = myContract.getCompositeContractSection().
				getGeneralContractSection();

			generalSection.setAccountingPackage(accountPackage);

		} else if (isContentProvider){
			throw new ComponentException("CMS.RC2000",
				new Object[]{"ACC_PACK_ID"});
		}

		if (isContentProvider &&
			!pInput.isAttributeSet("DESCRIPTION")){ 

			throw new ComponentException("CMS.RC2000",
				new Object[] {"DESCRIPTION"});
		}
		
		
		
		
		// An explicit IVR language wins. Otherwise the default is set only for types using
		// "Customer relation", so other types get no language here.
		if (pInput.isAttributeSet(CDF_IVR_LANG_ID)){
			long    lIvrLanguageId = pInput.getLongValue(CDF_IVR_LANG_ID);
			IvrLanguage    lIvrLanguage = getAbstractDomainObjectIByID(IvrLanguage.class, lIvrLanguageId, "IN.id0013");
			GeneralContractSection generalSection = myContract.getCompositeContractSection().
				getGeneralContractSection();

			generalSection.setIvrLanguageI(lIvrLanguage);
		}		

		else if (lContractType.isSectionSubsectionUsed(
				"General Contract Section",
				"Customer relation")){
			GeneralContractSection generalSection = myContract.getCompositeContractSection().
				getGeneralContractSection();
			generalSection.setIvrLanguageI(ContractAdministrator.getInstance().getDefaultIvrLanguage());
		}

		// set contract archiving flag
		if (pInput.isAttributeSet("CO_ARCHIVE"))
			myContract.getCompositeContractSection().getGeneralContractSection().setArchivingEnabled(
				getBooleanValue("CO_ARCHIVE", pInput));
	}

	/**
	 * @param pInput
	 * @param orgNode
	 * @param myContract
	 */
	protected void setPaymentDataSection(SVLObject pInput, OrgNodeI orgNode, Contract myContract) {
		PaymentSectionI paymSection =
			myContract.getPaymentSectionI();
		CurrencyAdministrator currAdmin = CurrencyAdministrator.getInstance();
		CurrencyI curr = null;
		// compute the input currency:
		// 1) check the given input value CURRENCY_ID
		// 2) if not set, check the customer account currecy
		// 3) if the currency would be invalid take the current home currency
		if (pInput.isAttributeSet("CURRENCY_ID")){
			long currId = getLongValue("CURRENCY_ID", pInput);
			// check if the choosed currency is valid:
			curr = currAdmin.getValidCurrencyById(currId);
		}

		// if no currecy set at all or the setting invalid,
		// try the currency of the customer account:
		if (curr == null){
			// An invalid or unset CURRENCY_ID leaves curr null, so the chain moves on to the
			// account currency.
			CurrencyI lCurrencyI = orgNode.getCustomerAccountI().getCurrencyI();
			if (((Currency) lCurrencyI).isValid()){
				curr = lCurrencyI;
			}
		}

		// if still no valid currency selected, the home currency must be the last chance:
		if (curr == null){
			// This is the last fallback, used when the account currency is not valid.
			curr = currAdmin.getCurrentHomeCurrencyI();
		}

		// credit account working currency to be set
		paymSection.setInputCurrencyI(curr);
	}
	
	
	/**
	 *  Don't allow more than one dealer contract type. If the dealer has already another contract type,
	 *  we have to disallow the assignment.
	 */
	protected void checkForDealerContractType(OrgNodeI orgNode, ContractType lContractType) {
		if ("NOD".equals(lContractType.getShortName())) {
			Vector<ContractI> contracts = orgNode.getContractsI();
			Iterator<ContractI> iter = contracts.iterator();
			// The new contract is not yet among the holder's contracts here, because addContractI
			// runs later in setContractAttributes. So only existing contracts are checked.
			while (iter.hasNext()) {
				Contract contr = (Contract) iter.next();
				ContractType type = contr.getContractType();
				// Any other "NOD" contract blocks the new one unless its state value is 4.
				if ("NOD".equals(type.getShortName()) && contr.getCurrentStatusI().getStateI() != ContractStatusI.Deactive) {
					throw new ComponentException(RC_ONLY_ONE_DEALER_CONTRACT);
				}
			}
		}
	}
	

	



	/** 
        * <H2> Fire and proceed with the assignment
        * of corresponding mandatory product elements
        * </H2>
        * <p>
        * This fills in a xml structure the core services which have been
        * (if any) automatically assigned. The 
        * existence of the <code>SVLObject</code> denotes whether the automatic
        * assignment (parameter AUTO_ASSIGN_CORE_SERV has been set to TRUE) has
        * been actualy performed (regardless the number of elements assigned).
        *
     * @param pInput 
     * input parameters 
	 * @param pOutput 
	 * output
     * @param coAdmin 
     * ContractAdministrator instance
     * @param myContract 
     * The contract to refer
     */
	private void assignCoreServicesAutomatically(SVLObject pInput,
		SVLObject pOutput, ContractAdministrator coAdmin, Contract myContract){

		// The list is attached to the output before it is filled. Its presence shows the automatic
		// assignment ran, even when it holds no entries.
		SVLObjectList assignedCoreServList = xfactory.createSVLObjectList();
		pOutput.setValue("AssignedCoreServices",assignedCoreServList);
		ProfileI profileI;
		
		profileI = coAdmin.getTopologyAdministrator().getDefaultProfileI();


		// This requires a contracted composite product on the contract, either from RPCODE or an
		// external product, or from a template copy.
		ContractedCompositeProductI ccpI = myContract.getContractedCompositeProductI();
		CompositeProductI cpI = ccpI.getCompositeProductI();
		
		// retrieve the simple products of the composite product
		Vector<SimpleProductI> vSPList = cpI.getMandatoryChildrenI();
		

		// iterate thru the simple products
		int listLength = vSPList.size(); 
		
		// This is read once, after setProductSection has stored any trial end date. Every assigned
		// element then gets the same date.
		int lTrialPeriodEndDate = myContract.getCompositeContractSection().getProductSection().getTrialPeriodEndDate();
		
		for (int c = 0; c < listLength  ; c++){
			
			SimpleProductI spI = vSPList.get(c);


			List<ProductElementI> vPEListI;
			vPEListI = spI.getMandatoryProductElementsI(ccpI.getTechnologyI());
			
			// assign all retrived corresponding product elements
			Iterator<ProductElementI> iterI = vPEListI.iterator();
			while (iterI.hasNext()){
				ProductElementI peI = iterI.next();
				// try to find contracted simple product or create if not exists
				ContractedSimpleProductI cspI = ccpI.getContractedSimpleProductI(spI);
				// The contracted simple product is created only when its first mandatory element
				// is processed. A mandatory simple product with no mandatory elements for the
				// contract's technology is never added.
				if (cspI == null){
					cspI = (ContractedSimpleProductI)ccpI.addProductI(spI);
				}
				// add contracted product element
				ContractedProductElement cpe = (ContractedProductElement)
					cspI.addProductElementI(peI, profileI, NullConversion.TIMESTAMP_NULL_VALUE);


				// for the VAS set the quantity if not yet set:
				if (cpe.isValueAddedServiceI()){
					ContractedSellingDataI csd = cpe.getContractedSellingDataI();
					if (csd == null){
						cpe.setSoldProductElementQuantityI(1, ServerTime.getCurrentTime());
					}
				}
				
				// take over the trial period end date of the contract
				if (!NullConversion.isNull(lTrialPeriodEndDate))
					cpe.setTrialPeriodEndDate(lTrialPeriodEndDate);	

				//configure the usage payment according to the product element defaults
				NetworkService netServ = (NetworkService) cpe.getNetworkService();
				ProductElement pe = (ProductElement)peI;
				int defTypeOfControl = pe.getTypeOfControl();
				// Usage payment is configured only when the element has a network service that
				// supports prepaid, or when its type of control is 1. Value 2 as the default
				// payment condition selects prepaid.
				if (netServ != null && (netServ.isPrepaidSupported() || 
										defTypeOfControl == ProductElement.DEF_ONLINE_CONTROL_TYPE)) {						

					// default usage payment condition of the product element
					int defPaymCond = pe.getUSGDefaultPaymentCondition();
					boolean isPrepaid = defPaymCond == ProductElement.DEF_PAYMENT_COND_PREPAID;
					PrepaidTimePackageI ptpI = pe.getDefaultPrepaidTimePackage();
					cpe.setCpeAttributes(isPrepaid, Integer.MIN_VALUE, ptpI);
				}
	
				//configure the payment for nnp-service according to requested type
				if (cpe.isBillingRelevant()) {
					// One-time and recurring payment use a separate default condition. Value 2
					// again means prepaid.
					int defPaymCond = ((ProductElement)peI).getDefPaymentCondOneTimeRec();
					boolean isPrepaid = defPaymCond == ProductElement.DEF_PAYMENT_COND_PREPAID;
					char chargingSchedule = ((ProductElement)peI).getChargingSchedule();
					cpe.setCpeAttributesNNP(isPrepaid, chargingSchedule) ;
				}	
				
				SVLObject addedCoreProductElementSVLObject  = xfactory.createSVLObject(); 
				// Fill in simple product's integer id & technical product element id
				addedCoreProductElementSVLObject.setValue("SPCODE", spI.getIDI());
				// One entry is added per product element. A simple product with three mandatory
				// elements appears three times, each time with the same SPCODE.
				addedCoreProductElementSVLObject.setValue("SNCODE", peI.getIDI());
				// Fill sVLObj with the retrieved data
				assignedCoreServList.add(addedCoreProductElementSVLObject);
			}

		}
	}
	
      public void initialize() {
		//register command implementations for the contract
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
		// Both command versions run through this same instance. The constructor calls this, so
		// every new instance registers itself again.
		registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
      }
      
      public static ContractNew getInstance() {
            if (_instance == null)
              _instance = new ContractNew();
                  
              return _instance;
      }

		/**
	 * 
	 * @param pVersion
	 * @param pInput
	 * @param pOutput
	 * @param contract
	 * @throws ComponentException
	 * @throws ValidationException
	 * @throws SystemException
	 * @throws ComponentException
	 */
	private void createContract(
		String pVersion,
		SVLObject pInput,
		SVLObject pOutput,
		Contract contract)
		throws ComponentException, ValidationException, SystemException, ComponentException {
		// Persist contract
		OrgNodeI contractHolder = contract.getContractHolderI();

		// Resellers are checked before business partners, so a holder that is both gets the
		// reseller error.
		if (pInput.isAttributeSet("PRERATED_TAP_RP")) {
			if (contractHolder.isResellerI()) {
				throw new ComponentException(
					"Contract.IOTForServiceProviderNotSupported",
					new Object[] {
						Long.valueOf(contract.getIDI()),
						contract.getPublicKeyI()});
			} else if (contractHolder.isBusinessPartner()){
				throw new ComponentException(
					"CMS.Contract.IOTForBusinessPartnerNotSupported",
					new Object[] {"PRERATED_TAP_RP" });
			}
			
			// PRERATED_TAP_RP and the nonexplicit payment type both write to the contracted
			// composite product, so one must exist.
			contract.getContractedCompositeProductI().setUsePreRatedTapRPI(
				getBooleanValue("PRERATED_TAP_RP", pInput));
		}

		// handle the pa parameter
		if (pInput.isAttributeSet("CO_NONEXPL_SERV_PAYMENT_TYPE")){

			// this parameter is not valid for contract agreements
			if (contract.getContractType().isContractAgreementType()){
				throw new ComponentException(
					"CMS.Contract.IOTForBusinessPartnerNotSupported", new Object[]{"CO_NONEXPL_SERV_PAYMENT_TYPE"});
			}

			// check the input value:
			char nonExplPT = Character.toUpperCase(
				getCharValue("CO_NONEXPL_SERV_PAYMENT_TYPE", pInput));

			// input sollte nur 'R' oder 'O' manchmal 'D' sein:
			if (nonExplPT != NONEXPL_DEFAULT && nonExplPT != NONEXPL_POSTPAID && nonExplPT != NONEXPL_PREPAID){
				throw new ComponentException("CMS.RC2018");
			}

			// nach dem pruefung entschiedene Wart zuweisen:
			String paymType = "";
			switch (nonExplPT){
			case NONEXPL_DEFAULT:
				// irgendwelche, da default
				paymType = "D";
				break;
			case NONEXPL_POSTPAID:
				paymType = "O";
				break;
			case NONEXPL_PREPAID:
				paymType = "R";
				break;
			default:
				// aus folgenden Ursachen wird man nicht kommen,
				// aber sichisch ist sichisch ...
				paymType = "D";
				break;
			}

			// und schliesslich hat es gepasst: man setzt dieses Waert in das 
			// zweigbezogene Verbindliche an:
			ContractedCompositeProduct ccp = (ContractedCompositeProduct)
				contract.getContractedCompositeProductI();
			ccp.setNonexplServPaymType(paymType);
		}

		// Set dealer id
		setDealer(pInput, contract);
		
		//	Set main contract id
		if (pInput.hasValue("MAIN_CO_ID")) {
			long main_co_id = getLongValue("MAIN_CO_ID", pInput);
			Contract mainContract = getClonedAbstractDomainObjectIByID(
					Contract.class,
					main_co_id,
					"CMS.RC6700");

			try {
				contract
					.getCompositeContractSection()
					.getGeneralContractSection()
					.setMainContract(mainContract);
			} catch (ValidationException e) {
				// Three known validation codes become service return codes that carry the main
				// contract id and public key. Any other code goes through getDomainException.
				if ("Contract.InvalidMainContract".equals(e.getErrorCode())) {
					// contract with this[, they are to be given] attributes is not a eligible main contract 
					String sContrPubKey = "";
					if (null != mainContract) {
						sContrPubKey = mainContract.getPublicKeyI();
					}
					throw new ComponentException(
						"CMS.RC6250",
						e,
						new Object[] { Long.valueOf(main_co_id),sContrPubKey });
				} else if ("Contract.MainContractIsNotActive".equals(e.getErrorCode())) {
					// invalid state of main contract
					String sContrPubKey = "";
					if (null != mainContract) {
						sContrPubKey = mainContract.getPublicKeyI();
					}
					throw new ComponentException(
						"CMS.RC6251",
						e,
						new Object[] { Long.valueOf(main_co_id),sContrPubKey });
				} else if ("Contract.HLRDoesNotSupportAL".equals(e.getErrorCode())) {

					// Requested HLR with set ID does not support alternate line feature
					ContractedCompositeProductI mainCcp = mainContract.getContractedCompositeProductI();
					// The HLR reported is the one from the first resources properties entry of the
					// main contract.
					ContractedResourcesPropertiesI crp =
						mainCcp.getContractedResourcesPropertiesI().firstElement();
					throw new ComponentException(
						"CMS.RC6252",
						e,
						new Object[] { Long.valueOf(crp.getHLRI().getIDI()), crp.getHLRI().getPublicKeyI()});
				} else {
					// any other error
					throw ContractService.getInstance().getDomainException(e);
				}
			}
		}
		
		// set the contract signing date if given
		if (pInput.isAttributeSet("CO_SIGNED_DATE")){
			// Only non-template contracts take a signing date or a main contract.
			int date = getCAASDateValue("CO_SIGNED_DATE", pInput);
			contract.setSigningDateI(date);
		}
	
	} // createContract



	/**
	 * @param pVersion
	 * @param pInput
	 * @param pOutput
	 * @param contract
	 * @throws ComponentException
	 * @throws ValidationException
	 * @throws SystemException
	 */
	protected void createContractTemplate(
		String pVersion,
		SVLObject pInput,
		SVLObject pOutput,
		Contract contract)
		throws ComponentException, ValidationException, SystemException {
		// Persist contract
		OrgNodeI contractHolder = contract.getContractHolderI();

		if (pInput.isAttributeSet("PRERATED_TAP_RP")) {
			if (contractHolder.isResellerI()) {
				throw new ComponentException(
					"Contract.IOTForServiceProviderNotSupported",
					new Object[] {
						Long.valueOf(contract.getIDI()),
						contract.getPublicKeyI()});
			} else if (contractHolder.isBusinessPartner()){
				throw new ComponentException(
					"CMS.Contract.IOTForBusinessPartnerNotSupported",
					new Object[] {"PRERATED_TAP_RP" });
			}
			
			contract.getContractedCompositeProductI().setUsePreRatedTapRPI(
				getBooleanValue("PRERATED_TAP_RP", pInput));
		}

		// handle the pa parameter
		if (pInput.isAttributeSet("CO_NONEXPL_SERV_PAYMENT_TYPE")){

			// this parameter is not valid for contract agreements
			if (contract.getContractType().isContractAgreementType()){
				throw new ComponentException(
					"CMS.Contract.IOTForBusinessPartnerNotSupported", new Object[]{"CO_NONEXPL_SERV_PAYMENT_TYPE"});
			}

			// check the input value:
			char nonExplPT = Character.toUpperCase(
				getCharValue("CO_NONEXPL_SERV_PAYMENT_TYPE", pInput));

			// input sollte nur 'R' oder 'O' manchmal 'D' sein:
			if (nonExplPT != NONEXPL_DEFAULT && nonExplPT != NONEXPL_POSTPAID && nonExplPT != NONEXPL_PREPAID){
				throw new ComponentException("CMS.RC2018");
			}

			// nach dem pruefung entschiedene Wart zuweisen:
			String paymType = "";
			switch (nonExplPT){
			case NONEXPL_DEFAULT:
				paymType = "D";
				break;
			case NONEXPL_POSTPAID:
				paymType = "O";
				break;
			case NONEXPL_PREPAID:
				paymType = "R";
				break;
			default:
				// aus folgenden Ursachen wird man nicht kommen,
				// aber sichisch ist sichisch ...
				paymType = "D";
				break;
			}

			// und schliesslich hat es gepasst: man setzt dieses Waert in das 
			// zweigbezogene Verbindliche an:
			ContractedCompositeProduct ccp = (ContractedCompositeProduct)
				contract.getContractedCompositeProductI();
			ccp.setNonexplServPaymType(paymType);
		}

		// Set dealer id
		setDealer(pInput, contract);
	} // createContractTemplate

  /**
     * @param pInput
     * @param contract
     * @throws ComponentException if orgnode for dealer id is not found
     * @throws ValidationException if contract type is check failed or 
               orgnode is not valid dealer
     */
	private void setDealer(
		SVLObject pInput,
		ContractI contract)
		throws ComponentException, ValidationException {
		CMSUserI lUser = CMSUser.getCMSUser(); 
			if (pInput.isAttributeSet("DEALER_ID")) {
			// For a non-null id, the dealer is looked up as a BusinessPartnerOrgNode. Reseller
			// holders are rejected, and a dealer-bound user must be assigned to that dealer.
			long dealerId = getLongValue("DEALER_ID", pInput);
			// set only if DEALER_ID is set and not null
			if (!NullConversion.isNull(dealerId)) {
				if (contract.getContractHolderI().isResellerI()){
					throw new ComponentException("CMS.RC6800-002");
				}
				// check if user is allowed to access dealer
				if (lUser.isAssignedToDealer() && !lUser.isAssignedToDealer(dealerId)) { 
					throw new ComponentException("CMS.RC0096-003", 
							new Object[] { lUser.getName(), String.valueOf(dealerId)});
				}
				// get dealer and set in contract
				OrgNodeI dealerOrgNode =
					getClonedAbstractDomainObjectIByID(
						BusinessPartnerOrgNode.class,
						dealerId,
						"CMS.RC6701");
	
				((Contract) contract).getCompositeContractSection().getGeneralContractSection().setDealer(dealerOrgNode);
			// otherwise remove the dealer from the contract
			} else {
				// if SO is assigned to dealer, check if user is allowed to remove dealer from a contract too.
				if (lUser.isAssignedToDealer()) { 
					// A present but null DEALER_ID clears the dealer, which dealer-bound users may
					// not do.
					throw new ComponentException("CMS.RC0096-003", 
							new Object[] { lUser.getName(), Long.valueOf(dealerId) });
				} 
				((Contract) contract).getCompositeContractSection().getGeneralContractSection().setDealer(null);
			}
		} else {
			// can't set dealer if the contract holder is a reseller
			if (!contract.getContractHolderI().isResellerI()){
				// Without DEALER_ID, the user's current dealer is used for non-reseller holders.
				// This happens only when the type uses "Dealer relation".
				long lDealer = lUser.checkHasCurrentDealer();
				if (!NullConversion.isNull(lDealer)) {
					// set current dealer if the contract type uses a dealer relation
					ContractType coType=
						((Contract) contract).getContractType();
					if (coType.isSectionSubsectionUsed(
						"General Contract Section", "Dealer relation")) {
						// Get dealer from BID assigned to current SO
						OrgNodeI dealerOrgNode = getClonedAbstractDomainObjectIByID(
							OrgNode.class, 
							lDealer, "CMS.RC6701");
						((Contract) contract).
							getCompositeContractSection().
								getGeneralContractSection().setDealer(dealerOrgNode);
					}
				}
			}
		}
	} // setDealer


	/**
	 * Creates the contracted prepaid profile for a charging system contract
	 * from the single prepaid profile assigned to its rate plan.
	 * @param pContract the contract for which the profile must be created
	 */
	protected void setCSContractPrepaidProfile(Contract pContract){

		CompositeProduct compositeProduct = (CompositeProduct)
			pContract.getContractedCompositeProduct().getCompositeProductI();


		Vector<PrepaidProfileI> prepaidProfileList = compositeProduct.getPrepaidProfiles();

		int size = prepaidProfileList.size();

		// The rate plan must carry exactly one prepaid profile. Zero profiles and more than one
		// are rejected with different codes.
		if(size == 0){
			throw new ComponentException(
				"CMS.Rateplan.PrepaidProfile.NotAssigned",
				new Object []{Long.valueOf(compositeProduct.getIDI()), compositeProduct.getShortNameI()});
		}

		if(size > 1){
			throw new ComponentException(
				"CMS.Rateplan.PrepaidProfile.MoreThanOneAssinged",
				new Object []{Long.valueOf(compositeProduct.getIDI()), compositeProduct.getShortNameI()});
		}

		PrepaidProfile prepaidProfile =
				(PrepaidProfile)prepaidProfileList.get(0);

		// get IvrLanguage
		IvrLanguage ivrLanguage = pContract.getCompositeContractSection().getGeneralContractSection().getIvrLanguage();


		// create contracted prepaid profile
		PrepaidContractAdministrator.getInstance().createContractedPrepaidProfile(pContract,
			prepaidProfile, ivrLanguage);

	}

}
