/*
 * Answers the CURRENCIES.READ command with one entry for each currency known to
 * CurrencyAdministrator that has a current version. execute fetches all currencies, looks up each
 * one's current version, and hands both to getSvlObject, which flattens them into one output
 * entry. The constructor calls initialize, so creating the singleton is what registers it with the
 * command framework under version CMD_1_0.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.CurrencyVersion;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;
import java.util.Vector;

public class CurrenciesRead extends DomainService implements
		DomainServiceAdapter {

	// ----------------------------------------------------------------------------
	//
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/CurrenciesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Filled lazily by getInstance; it holds the instance whose construction registered the
	 * command.
	 */
	protected static volatile CurrenciesRead _instance; // singleton pattern

	/**
	 * CurrenciesRead: MetaModel Anlage supported creates a list of all currencies
	 * in the repository
	 */

	protected static final String COMMAND_NAME = "CURRENCIES.READ";

	// Properties
	// USER_INPUT PROPERTIES
	// --none--

	// OUTPUT PROPERTIES
	protected static final String CDF_currencies = "currencies";

	protected static final String CDF_FC_DESC = "FC_DESC";

	protected static final String CDF_FC_ID = "CURRENCY_ID";
	
	/**
	 * Carries the same letter code as FC_CODE, so both keys hold an identical value in each entry.
	 */
	protected static final String CDF_CURRENCY_ID_PUB = "CURRENCY_ID_PUB";

	protected static final String CDF_INVALID_FROM = "INVALID_FROM";

	protected static final String CDF_FC_CODE = "FC_CODE";

	protected static final String CDF_POST_DIGITS = "POST_DIGITS";

	protected static final String CDF_IS_PRIMARY = "CS_IS_PRIMARY";

	public static final String CMD_1_CMA_1 = "CMD_1_CMA_1";

	// ----------------------------------------------------------------------------
	// Command implementation X
	//
	public CurrenciesRead() {
		initialize();
	} // CurrenciesRead

	// ========================================================================
	//						IMPLEMENTATION
	// ========================================================================

	// ------------------------------------------------------------------------------
	//   execute  -  CommandExecutionAdapter
	//
	// implements DomainServiceAdapter.execute
	/**
	 * execute implements the CURRENCIES.READ service.
	 * <p>
	 * Returns all currencies with their information.
	 * <p>
	 *
	 */
	@Override
	public void execute(ServiceContext pContext,
						String pCommandName,
						String pServiceLayerVersion,
						SVLObject pInput,
						SVLObject pOutput) throws ComponentException {
		CurrencyAdministrator vCurrencyAdmin 		= CurrencyAdministrator.getInstance();		
		Vector<Currency>	   listI 				= vCurrencyAdmin.getAllCurrencies();

		// With no currencies the method returns without setting the currencies key, so callers see
		// an absent list rather than an empty one.
		if(!listI.isEmpty()) {

			// first all currencies
			SVLObjectList lCurrenciesOut 			= xfactory.createSVLObjectList();
			pOutput.setValue(CurrenciesRead.CDF_currencies, lCurrenciesOut);

			// return all currencys and the actual version
			for(Currency lCurrency : listI) {

				// Looked up per currency; the result decides whether the currency appears in the
				// output at all.
				CurrencyVersion version 			= vCurrencyAdmin.getCurrentCurrencyVersion(lCurrency);

				// A currency without a current version is skipped, so the list can be shorter than
				// getAllCurrencies; if every currency is skipped, the currencies key is still set
				// and holds an empty list.
				if( version != null ) {
					SVLObject lCurrenciesOutEntry 	= getSvlObject(lCurrency, version);
					// write to the output object
					lCurrenciesOut.add(lCurrenciesOutEntry);
				}

			}
		}
	}

	/**
	 * Builds one output entry with the id, letter code, name and primary flag from the currency,
	 * and the decimal places from the given version.
	 */
	protected SVLObject getSvlObject(Currency currency, CurrencyVersion version) {
		SVLObject lCurrenciesOutEntry = xfactory.createSVLObject();
		lCurrenciesOutEntry.setValue(CurrenciesRead.CDF_FC_ID, 		  currency.getIDI());
		lCurrenciesOutEntry.setValue(CurrenciesRead.CDF_CURRENCY_ID_PUB, currency.getLetterCodeI());
		lCurrenciesOutEntry.setValue(CurrenciesRead.CDF_FC_DESC, 	  currency.getNameI());
		lCurrenciesOutEntry.setValue(CurrenciesRead.CDF_FC_CODE,	  currency.getLetterCodeI());
		// The decimal count is widened to long before it is stored, so 2 decimals is written as
		// 2L.
		lCurrenciesOutEntry.setValue(CurrenciesRead.CDF_POST_DIGITS,  (long) version.getNumberOfDecimals());

		Date lInvalidFromDate = currency.getInvalidFromDate();
		// INVALID_FROM is written only when the currency has an invalid-from date; otherwise the
		// key is left out of the entry.
		if( !NullConversion.isNull( lInvalidFromDate ) ) {
			SVLDate svlDate = xfactory.createSVLDate(lInvalidFromDate);
			lCurrenciesOutEntry.setValue(CurrenciesRead.CDF_INVALID_FROM, svlDate);

		}
		lCurrenciesOutEntry.setValue(CurrenciesRead.CDF_IS_PRIMARY,   currency.isPrimary());
		return lCurrenciesOutEntry;
	}

	public void initialize() {
		// Runs from the constructor, so each new instance registers itself as the CMD_1_0 handler
		// of CURRENCIES.READ.
		registerCommandImplementation( COMMAND_NAME, "CMD_1_0", this );
	} // initialize

	/**
	 * getInstance returns the only instance of this singleton class.
	 */
	public static CurrenciesRead getInstance() {
		// The first call creates the instance; later calls return the stored one.
		if ( _instance == null ) {
			_instance = new CurrenciesRead();
		} // if
		return _instance;
	} // getInstance

}
