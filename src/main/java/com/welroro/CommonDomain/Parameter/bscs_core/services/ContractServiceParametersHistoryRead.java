package com.welroro.CommonDomain.Parameter.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Date;

/**
 * This service reads the information about contract service parameters, optionally valid at a given date.
 * 
 * 
 */
public class ContractServiceParametersHistoryRead extends CMSManagementService implements DomainServiceAdapter {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/services/ContractServiceParametersHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	
	protected static volatile ContractServiceParametersHistoryRead _instance = null;
	protected static final String COMMAND_NAME = "CONTRACT_SERVICE_PARAMETERS_HISTORY.READ";
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";
	protected static final String CDF_SP_CODE = "SPCODE";

	protected static final String RC_NO_EXT_PRODUCT_ASSIGNED = "CMS.RC8004";
	protected static final String RC_WRONG_EXT_SERVICE = "CMS.RC8003";

	
	
	/**
	* Constructor
	* 
	*/
	public ContractServiceParametersHistoryRead() {
		super();
	    initialize();
	}


	
	/**
	 * The implementation of the command <em>CONTRACT_SERVICE_PARAMETERS_HISTORY.READ</em>.
	 * 
	 * @param pContext
	 *           <i>ServiceContext</i> - the service context holding some information about the client
	 * @param pCommandName
	 *           <i>String</i> - the command
	 * @param pServiceLayerVersion
	 *           <i>String</i> - the version of the service
	 * @param pInput
	 *           <i>SVLObject</i> - the input parameters
	 * @param pOutput
	 *           <i>SVLObject</i> - the result
	 * @throws ComponentException
	 *            if an error occurs during execution
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {

		ContractI contractI = getCustomerContract(pContext, pInput);

		// Long.MIN_VALUE marks "not set" for all three codes. Later checks compare against this
		// sentinel, so do not switch to 0 or -1 without changing them too.
		long l_sncode = Long.MIN_VALUE;
		long l_spcode = Long.MIN_VALUE;
		long externalServiceId = Long.MIN_VALUE;	
		// Starts empty, so the plain SNCODE path always takes the single-service branch below.
		ArrayList<Long> internalServices = new ArrayList<Long>();

		// The simple product can be passed via internal or external service id
		if (pInput.isAttributeSet("EXT_SERVICE_ID") || pInput.isAttributeSet("EXT_SERVICE_ID_PUB")) {

			// Validates that either internal or external service id was set
			ProductService.checkAttributeSetForExternal(pInput);

			long externalProductId = ((ProductSection) contractI.getProductSectionI()).getExternalProductId();

			// A contract without an external product cannot be addressed by external service id.
			// The error carries the contract id and its public key.
			if (externalProductId == Long.MIN_VALUE) {
				throw new ComponentException(RC_NO_EXT_PRODUCT_ASSIGNED,
						new Object[] { contractI.getIDI(), contractI.getPublicKeyI() });
			}

			ProductMapping prodMapping = ProductMapping.getInstance();
			
			if (pInput.isAttributeSet("EXT_SERVICE_ID")){
				externalServiceId = getMandatoryLongValue("EXT_SERVICE_ID", pInput);					
			}
			// When both attributes reach this point, the public id's mapping is assigned last and
			// replaces the numeric EXT_SERVICE_ID.
			if (pInput.isAttributeSet("EXT_SERVICE_ID_PUB")){
				String servicePub = getStringValue("EXT_SERVICE_ID_PUB", pInput);					
				externalServiceId = prodMapping.getPublicToInternalKeyExtService(servicePub);
			}
			 
			ArrayList<Long> extServiceIds = prodMapping.getExternalServicesForProduct(externalProductId);
			
			// Checks wether the service is assigned to the product
			if (!extServiceIds.contains(externalServiceId)){
				throw new ComponentException(RC_WRONG_EXT_SERVICE,
						new Object[] { externalServiceId, externalProductId });
			}
			
			long[] internalRPAndSP = prodMapping.getInternalRPAndSP(externalProductId);
			// Only the second element of the mapping result is used, as the service package code.
			// The first is ignored here.
			l_spcode = internalRPAndSP[1];
			
			internalServices = prodMapping.getInternalServices(externalServiceId); 
									
		} else {
			l_sncode = getMandatoryLongValue("SNCODE", pInput);
			l_spcode = getLongValue(CDF_SP_CODE, pInput);
		}

		// An absent PROFILE_ID becomes 0. That 0 is echoed in the output and used for every lookup
		// below.
		long profile_id = getLongValue(CDF_PROFILE_ID, pInput);
		if(NullConversion.isNull(profile_id)){
			profile_id=0L;
		}
		pOutput.setValue("CO_ID", contractI.getIDI());
		pOutput.setValue(CDF_PROFILE_ID, profile_id);
		
		ParameterService parameterService = ParameterService.getInstance();

		Date validAt = null;
		// VALID_AT is optional. When it is missing, validAt stays null and is passed through
		// unchanged.
		SVLDateTime lDateTimeValue = pInput.getDateTimeValue("VALID_AT");
		if (lDateTimeValue != null) {
			validAt = lDateTimeValue.getDateTime();
		}
		// If no internal service was found
		if (internalServices.isEmpty()){
			// this call is to get the record RC
			ContractedProductElementI cpeI = parameterService.getContractedProductElement(contractI, profile_id,l_spcode, l_sncode);
		
		// Applies only when SPCODE was not given on the SNCODE path. The package is then taken
		// from the contracted element found above, so that lookup must come first.
		if ( l_spcode == Long.MIN_VALUE )  {
			l_spcode = cpeI.getProductElementI().getSimpleProductI().getIDI();
		}
		pOutput.setValue(CDF_SP_CODE, l_spcode);
			
			
		parameterService.setSVLObjectForParameterService(pOutput, l_sncode, l_spcode, profile_id, contractI, true, validAt);
		
		// If internal services were found
		} else {
			pOutput.setValue(CDF_SP_CODE, l_spcode);

			// Adds the internal services and the matching parameter definitions to the output
			SVLObjectList services = xfactory.createSVLObjectList();
			pOutput.setValue("INT_SERVICES", services);
			
			// Adds one output entry per internal service, in the order the mapping returns them.
			// Every entry shares the same spcode, profile id and validity date.
			for (int i = 0; i<internalServices.size(); i++){
				l_sncode = internalServices.get(i).longValue();
				
				SVLObject svlService = xfactory.createSVLObject();
				services.add(svlService);

				parameterService.setSVLObjectForParameterService(svlService, l_sncode, l_spcode, profile_id, contractI, true, validAt);
			}
			
		}
	}
	
	

	/**
	 * initialize the service.
	 * 
	 */
	public void initialize() {
		// Registered only under CMD_2_0. Callers using any other version of this command name are
		// not served by this class.
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	
	
	/**
	 * Get and if necessary creates the only instance of singleton.
	 * @return ContractServiceParametersHistoryRead The singleton instance of this type
	 */
	public static ContractServiceParametersHistoryRead getInstance() {
			// The instance is created on first use, so no command is registered until getInstance
			// or the constructor runs.
			if (_instance == null ) {
				synchronized (ContractServiceParametersHistoryRead.class) {
					if (_instance == null ) {
						_instance = new ContractServiceParametersHistoryRead();
					}
				}
			}
			return _instance;
	}



}
