package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

/**
 * Service layer class to read all balance adjustment reasons.
 * 
 * @version "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/BalanceAdjustmentReasonRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \""
 */
public class BalanceAdjustmentReasonRead extends DomainService implements DomainServiceAdapter {
	/**
	 * What String
	 */
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/BalanceAdjustmentReasonRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	/** Singleton instance */
	protected volatile static BalanceAdjustmentReasonRead _instance;

	/** Command name */
	public static final String COMMAND_NAME = "BALANCE_ADJUSTMENT_REASON.READ";

	/** Command version */
	public static final String COMMAND_VERSION = "CMD_2_0";

	/** Common data field */
	protected static final String CDF_List = "balance adjustment reasons";

	/** Common data field reason id */
	protected static final String CDF_REASON_ID = "REASON_ID";

	/** Common data field reason id public */
	protected static final String CDF_REASON_ID_PUB = "REASON_ID_PUB";

	/** Common data field reason description */
	protected static final String CDF_REASON_DESC = "REASON_DESC";

	/** Common data field default */
	protected static final String CDF_DEFAULT = "DEFAULT";

	/**
	 * Creates an instance of {@link BalanceAdjustmentReasonRead}.
	 */
	public BalanceAdjustmentReasonRead() {
		// Register the command name with command implementation
		initialize();
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		// Every adjustment reason is returned. Nothing in pInput is read.
		Vector<BalanceAdjustmentReason> balAdjReasons = BalanceAdjustmentReason.getAllBalanceAdjustments();
		// With no reasons the output holds no entry under CDF_List, rather than an empty list.
		if (balAdjReasons.isEmpty()) {
			return;
		}
		SVLObjectList svlBalAdjReasons = xfactory.createSVLObjectList();
		// The output key is the literal "balance adjustment reasons", spaces included.
		pOutput.setValue(CDF_List, svlBalAdjReasons);
		Iterator<BalanceAdjustmentReason> iter = balAdjReasons.iterator();
		while (iter.hasNext()) {
			BalanceAdjustmentReason balAdjReason = iter.next();
			SVLObject svlBalAdjReason = getSvlObject(balAdjReason);
			svlBalAdjReasons.add(svlBalAdjReason);

		}

	}

	/**
	 * Prepares service layer object from {@link BalanceAdjustmentReason}.
	 * 
	 * @param balAdjReason {@link BalanceAdjustmentReason}
	 * @return {@link SVLObject}
	 */
	protected SVLObject getSvlObject(BalanceAdjustmentReason balAdjReason) {
		// Each entry carries the id, the description and the default flag, taken through the
		// I-suffixed accessors.
		SVLObject svlBalAdjReason = xfactory.createSVLObject();
		svlBalAdjReason.setValue(CDF_REASON_ID, balAdjReason.getIDI());
		svlBalAdjReason.setValue(CDF_REASON_DESC, balAdjReason.getDescriptionI());
		svlBalAdjReason.setValue(CDF_DEFAULT, balAdjReason.isDefaultI());
		return svlBalAdjReason;
	}

	/**
	 * Returns the singleton instance of the {@link BalanceAdjustmentReasonRead}.
	 * 
	 * @return the singleton instance of the {@link BalanceAdjustmentReasonRead}
	 */
	public static BalanceAdjustmentReasonRead getInstance() {
		// Created lazily. Creating the instance also registers it for its command, through the
		// constructor.
		if (_instance == null) {
			_instance = new BalanceAdjustmentReasonRead();
		}
		return _instance;
	}

	/**
	 * Registers this class for the command.
	 */
	public void initialize() {
		// Only CMD_2_0 is registered, so other versions of this command are not handled by this
		// class.
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}
}
