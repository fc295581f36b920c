/*
 * Handles CONTRACT_TEMPLATE_SERVICE_RESOURCES.READ by reporting the service resource properties
 * that a contract template holds for one service and profile. execute resolves the template and
 * its composite product, requires the SNCODE and PROFILE_ID inputs, and looks up the matching
 * properties. When these exist, it copies the logical HLR id, bearer capability id, main directory
 * number flag, directory number type and block auto-assign flag to the output, leaving out
 * references that are absent. The contract id and both lookup keys are echoed on every successful
 * call.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.TemplateContractedServiceProperties;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

/**
 * The command handler for Reading the Contract Template Resource Information assigned to an existing ContractedProduct
 */
public class ContractTemplateServiceResourcesRead extends CMSManagementService implements DomainServiceAdapter {

	public final static String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractTemplateServiceResourcesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	/**
	 * Singleton created lazily by getInstance, without locking.
	 */
	protected static volatile ContractTemplateServiceResourcesRead _instance = null;

	//Command name constant
	protected static final String COMMAND_NAME = "CONTRACT_TEMPLATE_SERVICE_RESOURCES.READ";

	//Command version constant
	protected static final String COMMAND_VERSION = "CMD_1";

	//input parameters constants
	protected static final String CDF_SNCODE = "SNCODE";
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";

	//output parameters constants
	protected static final String CDF_DN_CODE = "DN_CODE";
	protected static final String CDF_HMCODE = "HMCODE";
	protected static final String CDF_MAIN_DIRNUM = "MAIN_DIRNUM";
	protected static final String CDF_BCCODE = "BCCODE";
	protected static final String CDF_BLOCKNUM_AUTOASSIGN = "AUTOASSIGN_BLOCKNUMBERS";


	public ContractTemplateServiceResourcesRead(){
		initialize();
	}



	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {

		// Unlike the write commands, this loads the contract with getContract and does not check
		// its type.
		Contract lTemplate = getContract(pContext, pInput);
		ContractedCompositeProduct lConProdTemplate =
				lTemplate.getContractedCompositeProduct();
		// Both keys are mandatory, so the read fails before any lookup if either one is missing.
		long lSncode = getMandatoryLongValue(CDF_SNCODE, pInput);
		long lProfileId = getMandatoryLongValue(CDF_PROFILE_ID, pInput);

		TemplateContractedServiceProperties lConServiceProperties =
				lConProdTemplate.getContractedServiceProperties(lSncode, lProfileId);
		// Missing properties are not an error; the output then carries only the contract id and
		// the two keys.
		if (lConServiceProperties != null) {
			LogicalHLRI lLogHlr = lConServiceProperties.getLogicalHLRI();
			if (lLogHlr != null) {
				pOutput.setValue(CDF_HMCODE, lLogHlr.getIDI());
			}
			ProductElementPropertiesI lBearerCaps =
					lConServiceProperties.getProductElementPropertiesI();
			if (lBearerCaps != null) {
				pOutput.setValue(CDF_BCCODE, lBearerCaps.getIDI());
			}

			// The flags are always written when properties exist, while id fields are written only
			// when the linked object or number is present.
			pOutput.setValue(CDF_MAIN_DIRNUM, lConServiceProperties.isMainDirectoryNumberI());

			//set the directory number type
			long lDnType = lConServiceProperties.getDirectoryNumberTypeId();
			// The null sentinel is filtered out, so DN_CODE stays unset in the output rather than
			// holding the sentinel.
			if (!NullConversion.isNull(lDnType)) {
				pOutput.setValue(CDF_DN_CODE, lDnType);
			}

			pOutput.setValue(CDF_BLOCKNUM_AUTOASSIGN, lConServiceProperties.isAutoAssignBlock());
		}

		// The echoed keys let the caller match the response to its request even when no properties
		// were found.
		pOutput.setValue("CO_ID", lTemplate.getIDI());
		pOutput.setValue(CDF_SNCODE, lSncode);
		pOutput.setValue(CDF_PROFILE_ID, lProfileId);
	}

	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}

	/**
	 * Returns the singleton of this class
	 *
	 * @return the singleton of this class
	 */
	public static ContractTemplateServiceResourcesRead getInstance() {
		// Lazy creation with no synchronization; the constructor registers the command as a side
		// effect.
		if( _instance == null ){
			_instance = new ContractTemplateServiceResourcesRead();
		}
		return _instance;
	}


}
