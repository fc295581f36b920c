/*
 * Handles CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE, creating or updating the service resource
 * properties of one service and profile on a contract template. execute finds the contracted
 * product element for SNCODE and PROFILE_ID, requires its network service to have a directory
 * number numbering plan, and gets or creates the properties object. Each supplied attribute is
 * then checked and applied: the directory number type and logical HLR are matched against the
 * network and numbering plan, bearer capabilities are looked up, and the two flags are copied. A
 * null sentinel clears a reference, an absent attribute leaves it, and validate runs on the final
 * state.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.TemplateContractedServiceProperties;
import com.welroro.Product.bscs_core.BearerCapabilities;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Resource.bscs_core.DirectoryNumberType;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;

/**
 * The command handler for TemplateContractedServiceProperties creation or modification
 */
public class ContractTemplateServiceResourcesWrite extends CMSManagementService
		implements DomainServiceAdapter {

 	public final static String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractTemplateServiceResourcesWrite.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	protected static volatile ContractTemplateServiceResourcesWrite _instance = null;

	//Command name constant
	protected static final String COMMAND_NAME = "CONTRACT_TEMPLATE_SERVICE_RESOURCES.WRITE";

	//Command version constant
	protected static final String COMMAND_VERSION = "CMD_1";

	//input parameters constants
	protected static final String CDF_SNCODE = "SNCODE";
	protected static final String CDF_DN_CODE = "DN_CODE";
	protected static final String CDF_HMCODE = "HMCODE";
	protected static final String CDF_MAIN_DIRNUM = "MAIN_DIRNUM";
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";
	protected static final String CDF_BCCODE = "BCCODE";
	protected static final String CDF_BLOCKNUM_AUTOASSIGN = "AUTOASSIGN_BLOCKNUMBERS";



	public ContractTemplateServiceResourcesWrite(){
		initialize();
	}


	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {
		// The composite product is reached here through the product section and a cast, rather
		// than through getContractedCompositeProduct.
		Contract lTemplate = getContractClone(pContext, pInput);
		ContractedCompositeProduct lConProdTemplate =
				(ContractedCompositeProduct)lTemplate.getProductSectionI().getContractedProductI();

		long lSncode = getMandatoryLongValue(CDF_SNCODE, pInput);
		long lProfileId = getMandatoryLongValue(CDF_PROFILE_ID, pInput);
		ContractedProductElement lConProdElement =
				lConProdTemplate.getContractedProductElement(lSncode, lProfileId);
		// The service and profile must already be on the template; the error names the service
		// code and the contract id.
		if (lConProdElement == null) {
			throw new ComponentException ("CMS.RC6608-004",
					new Object [] { Long.valueOf(lSncode), Long.valueOf(lTemplate.getIDI()) } );
		}
		NetworkServiceI lNetworkService =
				lConProdElement.getNetworkService();

		// Every later check compares against the numbering plan, so a service without one is
		// rejected up front.
		if (lNetworkService == null ||
				(lNetworkService.getDirectoryNumberNumberingPlanI() == null)) {
			throw new ValidationException ("CMS.RC6137");

		}

		TemplateContractedServiceProperties lConServiceProperties =
				lConProdTemplate.getContractedServiceProperties(lSncode, lProfileId);

		// New properties are tied to the contracted element's template, profile and product
		// element, and added to the composite product before any attribute is applied.
		if (lConServiceProperties == null) {
			lConServiceProperties = (TemplateContractedServiceProperties)
					AbstractFactory.createObject(TemplateContractedServiceProperties.class);
			lConServiceProperties.setCustomerContractTemplate(lTemplate);
			lConServiceProperties.setProfileI(lConProdElement.getProfileI());
			lConServiceProperties.setProductElement(lConProdElement.getProductElementI());
			lConProdTemplate.addContractedServiceProperties(lConServiceProperties);
		} else {
			// Existing properties are deleted when none of these four attributes is supplied; the
			// block auto-assign flag is not part of this test, and the later steps still run on
			// the same object.
			if (!(pInput.isAttributeSet(CDF_MAIN_DIRNUM)) &&
					!(pInput.isAttributeSet(CDF_HMCODE)) &&
					!(pInput.isAttributeSet(CDF_BCCODE)) &&
					!(pInput.isAttributeSet(CDF_DN_CODE))) {
				lConServiceProperties.delete();
			}
		}
		if (pInput.isAttributeSet(CDF_DN_CODE)) {
			// The value is read as mandatory, although this block only runs when the attribute is
			// set.
			long lDnCode = getMandatoryLongValue(CDF_DN_CODE, pInput);
			DirectoryNumberType lDirType = null;
			if (!NullConversion.isNull(lDnCode)) {
				lDirType = getAbstractDomainObjectI(DirectoryNumberType.class,
						new Serializable[]{lDnCode }, "CMS.Resource.DirectoryNumberType.NotFound");
				// The type must belong to the same network as the template's product; the error
				// lists the type, network, numbering plan and resource structure.
				if (lDirType.getNetworkI().getIDI() != lConProdTemplate.getNetworkI().getIDI()) {
					throw new ComponentException("CMS.Resource.DirectoryNumberType.NotMatched",
							new Object[]{String.valueOf(lDirType),
										 lConProdTemplate.getNetworkI().getShortDescriptionI(),
										 lNetworkService.getDirectoryNumberNumberingPlanI().getShortDescriptionI(),
										 lNetworkService.getResourceStructure().getShortDescription()});
				}
				// Since && binds tighter than ||, this throws when the type's regulation differs
				// from the numbering plan, or when both the type's resource structure and its
				// regulation's resource structure differ from the service's structure; a match on
				// either structure is enough.
				if (lDirType.getResourceRegulationI().getIDI() !=
						lNetworkService.getDirectoryNumberNumberingPlanI().getIDI() ||
						lDirType.getResourceStructure().getIDI() !=
								lNetworkService.getResourceStructure().getIDI() &&
								lDirType.getResourceRegulationI().getResourceStructureI().getIDI() !=
										lNetworkService.getResourceStructure().getIDI()
						) {
					throw new ComponentException("CMS.Resource.DirectoryNumberType.NotMatched",
							new Object[]{String.valueOf(lDirType),
													lConProdTemplate.getNetworkI().getShortDescriptionI(),
													lNetworkService.getDirectoryNumberNumberingPlanI().getShortDescriptionI(),
													lNetworkService.getResourceStructure().getShortDescription()});
				}
			}
			lConServiceProperties.setDirectoryNumberType(lDirType);
		}
		if (pInput.isAttributeSet(CDF_HMCODE)) {
			long lHmcode = pInput.getLongValue(CDF_HMCODE);
			LogicalHLRI lLogicalHlr = null;
			if (!NullConversion.isNull(lHmcode)) {
				// The logical HLR is looked up with its code as a string key and must carry the
				// same resource regulation as the service's numbering plan.
				lLogicalHlr = getAbstractDomainObjectI(LogicalHLR.class,
								new String[]{String.valueOf(lHmcode)},"CMS.RC6713");
				if (!((Object) lLogicalHlr.getResourceRegulationI()).equals(
						lNetworkService.getDirectoryNumberNumberingPlanI())) {
					throw new ValidationException(
							"Resource.LogicalHLRNotCompatibleToResourceRegulation",
							new Object[]{Long.valueOf(
									lNetworkService.getDirectoryNumberNumberingPlanI().getIDI()),
							lNetworkService.getDirectoryNumberNumberingPlanI().getDescriptionI(),
							Long.valueOf(lHmcode),
							lLogicalHlr.getDescriptionI()});
				}
			}
			lConServiceProperties.setLogicalHLRI(lLogicalHlr);
		}
		if (pInput.isAttributeSet(CDF_MAIN_DIRNUM)) {
			boolean lMainDirnum = pInput.getBooleanValue(CDF_MAIN_DIRNUM);
			lConServiceProperties.setMainDirectoryNumberI(lMainDirnum);
		}
		// Booleans have no null sentinel here, so a flag that is supplied is always written.
		if (pInput.isAttributeSet(CDF_BLOCKNUM_AUTOASSIGN)) {
			boolean lAutoAssign = pInput.getBooleanValue(CDF_BLOCKNUM_AUTOASSIGN);
			lConServiceProperties.setAutoAssignBlock(lAutoAssign);
		}
		if (pInput.isAttributeSet(CDF_BCCODE)) {
			long lBccode = pInput.getLongValue(CDF_BCCODE);
			ProductElementPropertiesI lProdElementProperties = null;
			if (!NullConversion.isNull(lBccode)) {
				lProdElementProperties = getAbstractDomainObjectIByID(BearerCapabilities.class,
						lBccode, "CMS.RC3007");
			}
			lConServiceProperties.setProductElementProperties(lProdElementProperties);
		}
		// Validation sees the combined result of all setters, including fields left unchanged.
		lConServiceProperties.validate();
	}


	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}

	/**
	 * Returns the singleton of this class
	 *
	 * @return the singleton of this class
	 */
	public static ContractTemplateServiceResourcesWrite getInstance() {
		// Lazy creation with no synchronization; the constructor registers the command as a side
		// effect.
		if( _instance == null ){
			_instance = new ContractTemplateServiceResourcesWrite();
		}
		return _instance;
	}

}
