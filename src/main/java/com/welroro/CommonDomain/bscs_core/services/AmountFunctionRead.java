package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.AmountFunction;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

/**
 * service class for amount function read.
 * 
 * @version "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/AmountFunctionRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \""
 * @ingroup CommonDomain_ServiceLayer
 */
public class AmountFunctionRead extends DomainService implements DomainServiceAdapter {
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/AmountFunctionRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	/** Singleton instance */
	protected volatile static AmountFunctionRead _instance;

	protected static final String COMMAND_NAME = "AMOUNT_FUNCTION.READ";
	protected static final String CDF_AF_ID = "AF_ID";
	protected static final String CDF_AF_SHDES = "AF_SHDES";
	protected static final String CDF_DES = "DES";
	protected static final String CDF_AF_ID_PUB = "AF_ID_PUB";

	protected static final String CDF_AMOUNT_FUNC_LIST = "AMOUNT_FUNC_LIST";

	/**
	 * Creates an instance of {@link AmountFunctionRead}.
	 */
	public AmountFunctionRead() {
		// Register the command name with command implementation
		initialize();
	}

	/**
	 * Executes the dataflow between the service components <br/>
	 * C-Level service layer
	 * 
	 * {@inheritDoc }
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		// Reads every amount function. Nothing is taken from pInput, and the command version does
		// not change the output.
		List<AmountFunction> amountFunctions = AbstractFactory.readAllObjects(AmountFunction.class);
		// With no amount functions the output gets no AMOUNT_FUNC_LIST entry at all, so callers
		// must treat a missing list as empty.
		if (amountFunctions.isEmpty()) {
			return;
		}
		SVLObjectList lAmountFunctionListOut = xfactory.createSVLObjectList();
		pOutput.setValue(CDF_AMOUNT_FUNC_LIST, lAmountFunctionListOut);
		int lSize = amountFunctions.size();
		for (int i = 0; i < lSize; i++) {
			SVLObject lAmountFunctionOutEntry = getSvlObject(amountFunctions.get(i));
			lAmountFunctionListOut.add(lAmountFunctionOutEntry);
		}
	}

	/**
	 * Prepares service layer object from {@link AmountFunction}.
	 * 
	 * @param amountFunction {@link AmountFunction}
	 * @return {@link SVLObject}
	 */
	protected SVLObject getSvlObject(AmountFunction amountFunction) {
		// AF_ID_PUB carries the name, while AF_SHDES carries the short description.
		SVLObject lAmountFunctionOutEntry = xfactory.createSVLObject();
		lAmountFunctionOutEntry.setValue(CDF_AF_ID, amountFunction.getId());
		lAmountFunctionOutEntry.setValue(CDF_DES, amountFunction.getDescription());
		lAmountFunctionOutEntry.setValue(CDF_AF_SHDES, amountFunction.getShortDescription());
		lAmountFunctionOutEntry.setValue(CDF_AF_ID_PUB, amountFunction.getName());
		return lAmountFunctionOutEntry;
	}

	/**
	 * Returns the singleton instance of the {@link AmountFunctionRead}.
	 * 
	 * @return the singleton instance of the {@link AmountFunctionRead}
	 */
	public static AmountFunctionRead getInstance() {
		// Created lazily. Creating the instance also registers it for its commands, through the
		// constructor.
		if (_instance == null) {
			_instance = new AmountFunctionRead();
		}
		return _instance;
	}

	/**
	 * Registers this class for the supported command versions.
	 */
	public void initialize() {
		// CMD_1_0 and CMD_2_0 are served by the same instance and produce identical output.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}
}
