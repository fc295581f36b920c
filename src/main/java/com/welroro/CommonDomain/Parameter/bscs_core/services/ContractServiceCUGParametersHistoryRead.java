package com.welroro.CommonDomain.Parameter.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * This service reads the history of the CUG service parameters of a contract.
 * 
 * 
 */
public class ContractServiceCUGParametersHistoryRead extends CMSManagementService implements DomainServiceAdapter {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/services/ContractServiceCUGParametersHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	
	/**
	 * Holds the instance returned by getInstance. The field is volatile so that a reference
	 * written by one thread is visible to other threads that read it.
	 */
	protected static volatile ContractServiceCUGParametersHistoryRead _instance = null;
	protected static final String COMMAND_NAME = "CONTRACT_SERVICE_CUG_PARAMETERS_HISTORY.READ";
	protected static final String COMMAND_VERSION = "CMD_1_0";
	
	
	/**
	 * Constructor
	 * 
	 */
	public ContractServiceCUGParametersHistoryRead() {
		super();
		// Registration runs in the constructor, so every instance, including the one getInstance
		// creates, binds itself to the command name and version.
		initialize();
	}
	
	
	
	/**
	 * The implementation of the command <em>CONTRACT_SERVICE_CUG_PARAMETERS_HISTORY.READ</em>.
	 * 
	 * @param pContext
	 *            <i>ServiceContext</i> - the service context holding some information about the client
	 * @param pCommandName
	 *            <i>String</i> - the command
	 * @param pVersion
	 *            <i>String</i> - the version of the service
	 * @param pInput
	 *            <i>SVLObject</i> - the input parameters
	 * @param pOutput
	 *            <i>SVLObject</i> - the result
	 * @throws ComponentException
	 *             if an error occurs during execution
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {

		// The contract is resolved first because the shared parameter reader below takes it as an
		// argument.
		ContractI contract = getCustomerContract(pContext, pInput);

		// The true argument selects the history variant of the shared CUG reader, which is what
		// separates this command from a plain read.
		ParameterService.getInstance().internalReadContractServiceCUGParameterOrHistory(pVersion, pInput, pOutput, true, contract);

	}
	
	
	/**
	 * initialize the service.
	 * 
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}


	/**
	 * Get and if necessary creates the only instance of singleton.
	 * @return ContractServiceCUGParametersHistoryRead The singleton instance of this type
	 */
	public static ContractServiceCUGParametersHistoryRead getInstance() {
		// The instance is created on first use, so no command is registered until getInstance or
		// the constructor runs.
		if (_instance == null ) {
			_instance = new ContractServiceCUGParametersHistoryRead();
		}
		return _instance;
	}

}
