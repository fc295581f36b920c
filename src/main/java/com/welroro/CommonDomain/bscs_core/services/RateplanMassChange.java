/*
 * Accepts RATEPLAN_MASS.CHANGE requests under both command versions but changes no rate plan.
 * execute only logs an informational message and writes the current server time into SEQ_ID.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

public class RateplanMassChange extends DomainService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/RateplanMassChange.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Filled lazily by getInstance; construction registers the handler.
	 */
	protected static volatile RateplanMassChange _instance;

	protected static final String COMMAND_NAME = "RATEPLAN_MASS.CHANGE";

	protected static final String CDF_SEQ_ID = "SEQ_ID";

	public RateplanMassChange() {
		initialize();
	}

	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {
		// Logged on every call; no input value is read.
		_log.info("RATEPLAN_MASS.CHANGE is no longer supported. It was removed with BSCS iXR4 and replaced with a batch job in the batch execution engine.");
		// SEQ_ID is still filled, with the current server time as a long, so the output has the
		// same shape as before.
		pOutput.setValue(CDF_SEQ_ID, ServerTime.getCurrentTimeAsLong());
	}

	public static RateplanMassChange getInstance() {
		if (_instance == null) {
			_instance = new RateplanMassChange();
		}

		return _instance;
	}

	/**
	 * Both CMD_1_0 and CMD_2_0 are bound to this same handler.
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}
}
