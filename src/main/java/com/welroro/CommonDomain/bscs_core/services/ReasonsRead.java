/*
 * Answers REASONS.READ with every reason returned by Reason.getAllReasons, one output entry per
 * reason. execute collects the reasons and passes each one to getSvlObject, which copies code,
 * descriptions, target state, default flag and scope into the entry. The constructor calls
 * initialize, so creating the singleton registers it for version CMD_2_0.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

public class ReasonsRead extends DomainService implements DomainServiceAdapter {

	// ----------------------------------------------------------------------------
	//
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/ReasonsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Filled lazily by getInstance; construction registers the command.
	 */
	protected static volatile ReasonsRead _instance; // singleton pattern

	protected static final String COMMAND_NAME = "REASONS.READ";

	// Properties X

	// USER_INPUT PROPERTIES
	// --none--

	// OUTPUT PROPERTIES
	protected static final String CDF_RS_CODE    	 = "RS_CODE";

	protected static final String CDF_RS_DES     	 = "RS_DES";

	protected static final String CDF_RS_SHDES   	 = "RS_SHDES";

	protected static final String CDF_RS_DEFAULT 	 = "RS_DEFAULT";
	
	protected static final String CDF_RS_STATE		 = "RS_STATE";
	
	/**
	 * Carries one character taken from the reason's scope string.
	 */
	protected static final String CDF_SCOPE			 = "SCOPE";


	// ----------------------------------------------------------------------------
	// Command implementation X

	public ReasonsRead() {
		initialize();
	} // ReasonsRead


	// ************************************************************************
	// 							IMPLEMENTATION
	// ************************************************************************


	// ------------------------------------------------------------------------------
	//   execute  -  CommandExecutionAdapter

	//implements DomainServiceAdapter.execute
	/**
	 * execute executes REASONS.READ.
	 * <p>
	 * Reads all configured reason that can be used for setting services.
	 * <p>
	 *
	 */
	@Override
	public void execute( ServiceContext pContext,
						 String pCommandName,
						 String pServiceLayerVersion,
						 SVLObject pInput,
						 SVLObject pOutput
						) throws ComponentException {
		Vector<Reason> reasons = Reason.getAllReasons();
		// With no reasons the method returns before the reasons key is set, so callers get no list
		// rather than an empty one.
		if( reasons.isEmpty() )
			return;

		// first all reasons
		SVLObjectList svl_reasons = xfactory.createSVLObjectList();
		// The output key is the literal reasons; no CDF constant is defined for it.
		pOutput.setValue(  "reasons", svl_reasons

		);
		Iterator<Reason> l_iter = reasons.iterator();
		while( l_iter.hasNext() ) {
			Reason reason             = l_iter.next();
			SVLObject svl_reason 	  = getSvlObject( reason );
			svl_reasons.add(svl_reason);
		}
	}

	protected SVLObject getSvlObject(Reason reason) {
		SVLObject svl_reason = xfactory.createSVLObject();
		// RS_CODE carries the reason's id.
		svl_reason.setValue( ReasonsRead.CDF_RS_CODE,  reason.getIDI());
		svl_reason.setValue( ReasonsRead.CDF_RS_DES,   reason.getDescriptionI());
		svl_reason.setValue( ReasonsRead.CDF_RS_STATE, reason.getTargetStateI());
		svl_reason.setValue( ReasonsRead.CDF_RS_SHDES, reason.getShortDescriptionI());
		// A false flag is not written, so non-default reasons come out without RS_DEFAULT.
		if( reason.isDefault()) {
			svl_reason.setValue( ReasonsRead.CDF_RS_DEFAULT, reason.isDefault() );
		}
		String scopeS = reason.getScope();
		if (!NullConversion.isNull(scopeS)) {
			// Only the first character is sent, so a scope of "AB" yields 'A'.
			char scope = scopeS.charAt(0);
			svl_reason.setValue(CDF_SCOPE, scope);
		}
		
		return svl_reason;
	}
	
	// ------------------------------------------------------------------------------
	//   initialize - CommandExecutionAdapter

	public void initialize() {
		// Only CMD_2_0 is registered for REASONS.READ here.
		registerCommandImplementation(ReasonsRead.COMMAND_NAME, "CMD_2_0", this);
	} // initialize

	/**
	 * getInstance returns the only instance of this singleton class.
	 */
	public static ReasonsRead getInstance() {
		// The first call creates the instance; later calls return the stored one.
		if ( _instance == null ) {
			_instance = new	ReasonsRead();
		} // if
		return _instance;
	} // getInstance


} // ReasonsRead
