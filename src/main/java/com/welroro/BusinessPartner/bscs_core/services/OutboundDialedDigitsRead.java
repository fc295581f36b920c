/*
 * Handles OUTBOUND_DIALED_DIGITS.READ by writing an empty list under DIGITS, whatever the input
 * holds. The constructor registers the handler, and getInstance creates it lazily.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class OutboundDialedDigitsRead extends DomainService implements DomainServiceAdapter {

	// ID String of the class
	public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/OutboundDialedDigitsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	protected static volatile OutboundDialedDigitsRead _instance;
	
	// Command name and version
	protected static final String COMMAND_NAME = "OUTBOUND_DIALED_DIGITS.READ";
	/**
	 * This is the only version registered for the command name, and it goes through initialize.
	 */
	protected static final String COMMAND_VERSION = "CMD_1_0";

	// In-Command data field names
	protected static final String CDF_ECCODE = "ECCODE";
	protected static final String CDF_PLCODE = "PLCODE";

	// Out-Command data field names
	protected static final String CDF_LIST_DIGITS = "DIGITS";
	
	// Business Object data field names
	protected static final String CDF_DIGITS = "DIGITS";
	

	/**
	 * Lazily creates the single instance on first call. Creating it registers the command.
	 */
	public static OutboundDialedDigitsRead getInstance() {
		if(_instance == null) {
			_instance = new OutboundDialedDigitsRead();
		}
		return _instance;
	}
	
	public OutboundDialedDigitsRead () {
		initialize();
	}

	/**
	 * Of its parameters, execute only uses pOutput. Context, command name, version and input do
	 * not affect the result.
	 */
	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {

		// Always returns an empty list of digits.
	    SVLObjectList svlObjectList = xfactory.createSVLObjectList(0);
	    // The list is created with size argument 0 and is never filled. Callers therefore always
	    // receive DIGITS as an empty list.
	    pOutput.setValue(CDF_DIGITS, svlObjectList);
	}

	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}
}
