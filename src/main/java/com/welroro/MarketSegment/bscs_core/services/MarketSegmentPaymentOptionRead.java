/*
 * Answers MARKET_SEGMENT_PAYMENT_OPTION.READ with a fixed list of three payment options, each
 * holding a code and a description. It reads neither the input nor any stored data. The
 * constructor registers the handler for CMD_1_0, and getInstance keeps one shared instance.
 */
package com.welroro.MarketSegment.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * This class implements the COL Command "MARKET_SEGMENT_PAYMENT_OPTION.READ".<br>
 * It returns the fixed list of postpaid, prepaid and hybrid payment options.<br>
 *
 */

public class MarketSegmentPaymentOptionRead extends DomainService implements DomainServiceAdapter
{

  public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/services/MarketSegmentPaymentOptionRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  protected static MarketSegmentPaymentOptionRead _instance;
	
	protected static final String COMMAND_NAME = "MARKET_SEGMENT_PAYMENT_OPTION.READ";
	// Status of all command parameters
	// CDF: Common domain specific field
	protected static final String CDF_PO_LIST = "LIST_OF_PAYMENT_OPTIONS";
	protected static final String CDF_PO_CODE = "PO_CODE";
	protected static final String CDF_PO_DES = "PO_DES";
	/**
	 * One-character codes returned as PO_CODE: P for postpaid, A for prepaid and H for hybrid.
	 */
	protected static final char PO_POSTPAID = 'P';
	protected static final char PO_PREPAID = 'A';
	protected static final char PO_HYBRID  = 'H';
	
	// CTOR
	public MarketSegmentPaymentOptionRead() {
		super();
		initialize();
	}
	
	// DomainServiceAdapter interface implementation
	//-----------------------------------------------------------------------
	@Override
	public void execute(ServiceContext p_context, String p_commandName, String p_commandVersion, SVLObject p_input, SVLObject p_output) 
	throws CommandVersionNotSupportedException , ComponentException
	{
		// Every call builds a new list with the same three entries, in the order postpaid,
		// prepaid, hybrid.
		SVLObjectList lPaymentOptionList = ExchangeFormatFactory.instance().createSVLObjectList();
		SVLObject lPaymentOption = ExchangeFormatFactory.instance().createSVLObject();
		
		// Codes are stored with put as char values, not as strings.
		lPaymentOption.put(CDF_PO_CODE, PO_POSTPAID);
		lPaymentOption.put(CDF_PO_DES, "Postpaid payment option");
		lPaymentOptionList.add(lPaymentOption);
		// A fresh SVLObject is taken before the next option is filled, so each option is built in
		// its own object.
		lPaymentOption = ExchangeFormatFactory.instance().createSVLObject();
		
		lPaymentOption.put(CDF_PO_CODE, PO_PREPAID);
		lPaymentOption.put(CDF_PO_DES, "Prepaid payment option");
		lPaymentOptionList.add(lPaymentOption);
		lPaymentOption = ExchangeFormatFactory.instance().createSVLObject();
		
		lPaymentOption.put(CDF_PO_CODE, PO_HYBRID);
		lPaymentOption.put(CDF_PO_DES, "Hybrid payment option");
		lPaymentOptionList.add(lPaymentOption);
		
		// The list is stored under LIST_OF_PAYMENT_OPTIONS. The input and the command version are
		// not consulted, so every request gets the same output.
		p_output.put(CDF_PO_LIST, lPaymentOptionList);
	}
	
	// initialize this object with the initially known command names and methods
	//--------------------------------------------------------------------------
	public void initialize() {
		// Registers this command for version CMD_1_0 with this instance as the handler.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
	
	// Singleton behavior
	// this method allows lazy instantiation because the constructor is only called when needed.
	public static MarketSegmentPaymentOptionRead getInstance() {
		// Creates the instance on first use and returns the same instance afterwards.
		if (_instance == null) {
		  _instance = new MarketSegmentPaymentOptionRead();
		}
		return _instance;
    }

}
