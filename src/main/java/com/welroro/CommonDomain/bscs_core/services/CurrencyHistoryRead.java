/*
 * Answers CURRENCY_HISTORY.READ by reading exchange rates from ExchangeRateProvider and returning
 * them as a nested tree. execute reads the optional base currency, target currency, rate type and
 * validity window from the input, resolves any given ids to domain objects, and fetches the
 * matching rate records. getSvlObjectList then walks the records in order. It opens a new
 * base-currency, target-currency or rate-type entry whenever the id in that column changes, and it
 * appends each rate under the current innermost entry. The overloaded getSvlObject methods build
 * the single entries at each level.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.ExchangeRateProvider;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;
import java.util.Vector;

import org.eclipse.persistence.sessions.Record;

public class CurrencyHistoryRead extends DomainService implements DomainServiceAdapter {

	// ----------------------------------------------------------------------------
	//
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/CurrencyHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Filled lazily by getInstance; constructing it also fetches the rate provider and registers
	 * the command.
	 */
	protected static volatile CurrencyHistoryRead _instance; // singleton pattern

	/**
	 * CurrencyHistoryRead: MetaModel support lists all exchange rates defined in
	 * the repository.
	 */

	protected static final String COMMAND_NAME = "CURRENCY_HISTORY.READ";

	// Properties
	// USER_INPUT PROPERTIES
	protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";

	protected static final String CDF_CURRENCY_ID_PUB = "CURRENCY_ID_PUB";

	protected static final String CDF_TARGET_CURRENCY_ID = "TARGET_CURRENCY_ID";

	protected static final String CDF_TARGET_CURRENCY_ID_PUB = "TARGET_CURRENCY_ID_PUB";

	protected static final String CDF_CONVRATETYPE_ID = "CONVRATETYPE_ID";

	protected static final String CDF_CONVRATETYPE_ID_PUB = "CONVRATETYPE_ID_PUB";

	protected static final String CDF_VALID_FROM = "VALID_FROM";

	/**
	 * Output key on each rate entry; it carries the record's VALID_FROM column, not the VALID_FROM
	 * input filter.
	 */
	protected static final String CDF_VALID_DATE = "VALID_DATE";

	protected static final String CDF_VALID_TO = "VALID_TO";

	// OUTPUT PROPERTIES
	protected static final String CDF_foreign_currencies = "foreign_currencies";

	protected static final String CDF_FC_CODE = "FC_CODE";

	protected static final String CDF_FC_DESC = "FC_DESC";

	protected static final String CDF_INVALID_FROM = "INVALID_FROM";

	protected static final String CDF_POST_DIGITS = "POST_DIGITS";

	/**
	 * NUM_TC, NUM_CRT and NUM_CR name the nested lists: targets under a base currency, rate types
	 * under a target, and rates under a rate type.
	 */
	protected static final String CDF_NUM_TC = "NUM_TC";

	protected static final String CDF_NUM_CRT = "NUM_CRT";

	protected static final String CDF_NUM_CR = "NUM_CR";

	protected static final String CDF_CONV_RATE = "CONV_RATE";

	// components

	protected final ExchangeRateProvider _exchangeRateProvider;

	/**
	 * Error code passed to the lookup when a rate type id is resolved, both for the input filter
	 * and for ids read from records.
	 */
	public static final String RC_EXCHANGE_RATE_TYPE_NOT_FOUND = "RC6734";

	// ----------------------------------------------------------------------------
	// Command implementation X
	//
	public CurrencyHistoryRead() throws ComponentException {
		// Assigned before initialize, so the final field is already set when the instance
		// registers itself as a command handler.
		_exchangeRateProvider = ExchangeRateProvider.getInstance();
		initialize();
	}

	// ========================================================================
	//						IMPLEMENTATION
	// ========================================================================

	// ------------------------------------------------------------------------------
	//   execute  -  CommandExecutionAdapter
	//

	//implements DomainServiceAdapter.execute
	/**
	 * execute implements the CURRENCY_HISTORY.READ service.
	 * <p>
	 * Reads a list of exchange rates that have been configured for the given
	 * currency. For every configured exchange rate type the administered exchange
	 * rates are listed.
	 * <p>
	 *
	 */
	@Override
	public void execute(ServiceContext pContext,
						String pCommandName,
						String pCommandVersion,
						SVLObject pInput,
						SVLObject pOutput) throws CommandVersionNotSupportedException,
											      ComponentException  {
		long lCurrencyId = pInput.getLongValue(CurrencyHistoryRead.CDF_CURRENCY_ID);
		CurrencyI lCurrency= null;
		// A missing currency id leaves lCurrency null; the raw id is still passed unchanged to
		// getExchangeRates below.
		if( !NullConversion.isNull( lCurrencyId) ) {
			lCurrency = getAbstractDomainObjectIByID( Currency.class, lCurrencyId, "CMS.RC6702");
		}

		long lTargetCurrencyId = pInput.getLongValue( CurrencyHistoryRead.CDF_TARGET_CURRENCY_ID );
		CurrencyI lTargetCurrency= null;
		if( !NullConversion.isNull( lTargetCurrencyId) ) {
			lTargetCurrency = getAbstractDomainObjectIByID( Currency.class, lTargetCurrencyId, "CMS.RC6702");
		}

		long lConvratetypeId = pInput.getLongValue( CurrencyHistoryRead.CDF_CONVRATETYPE_ID );
		ExchangeRateTypeI lExchangeRateType = null;
		if( !NullConversion.isNull( lConvratetypeId) ) {
			// The resolved currency and rate type objects go to getSvlObjectList, which then
			// reuses them instead of looking up ids per record.
			lExchangeRateType = getAbstractDomainObjectIByID( ExchangeRateType.class, lConvratetypeId, CurrencyHistoryRead.RC_EXCHANGE_RATE_TYPE_NOT_FOUND);
		}

		// Both validity bounds are optional; a missing date reaches the provider as null.
		SVLDate lValidFrom = getDateValue(CurrencyHistoryRead.CDF_VALID_FROM, pInput);

		SVLDate lValidTo = getDateValue(CurrencyHistoryRead.CDF_VALID_TO, pInput);

		Vector<Record> lExchangeRates = _exchangeRateProvider.getExchangeRates(lCurrencyId,lTargetCurrencyId,
				lValidFrom != null ? lValidFrom.getDate() : null,
						lValidTo != null ? lValidTo.getDate() : null,
								lConvratetypeId);

		// The output list is set even when no record matches, and in that case it is empty.
		SVLObjectList lForeignCurrenciesOut = getSvlObjectList(lExchangeRates, lCurrency, lTargetCurrency, lExchangeRateType);
		pOutput.setValue( CurrencyHistoryRead.CDF_foreign_currencies, lForeignCurrenciesOut );
	}

	/**
	 * Turns a flat, ordered record list into base currency, then NUM_TC target currencies, then
	 * NUM_CRT rate types, then NUM_CR rates. The l* variables hold the currently open entry and
	 * its child list at each level. A change at an outer level resets the inner levels, so those
	 * inner levels start fresh.
	 */
	protected SVLObjectList getSvlObjectList(Vector<Record> lExchangeRates, CurrencyI pCurrency, CurrencyI pTargetCurrency, ExchangeRateTypeI pExchangeRateType) throws ComponentException {
		SVLObjectList lForeignCurrenciesOut = xfactory.createSVLObjectList();

		long lBaseCurrencyId;
		CurrencyI lCurrency = null;
		SVLObjectList lNumTcOut = null;

		long lTargetCurrencyId;
		CurrencyI lTargetCurrency = null;
		SVLObjectList lNumCrtOut = null;

		long lExchangeRateTypeId;
		ExchangeRateTypeI lExchangeRateType = null;
		SVLObjectList lNumCrOut = null;

		Number lNumber;

		int lSize = lExchangeRates.size();

		Record lRecord;

		for (int i = 0; i < lSize; i++) {
			lRecord = lExchangeRates.get(i);

			// A null BASE column means the record carries no base id, so the id comes from the
			// input currency; the assert states that such records only occur when a currency
			// filter was given.
			lNumber = (Number) lRecord.get("BASE");
			if (lNumber != null) {
				lBaseCurrencyId = lNumber.longValue();
			}
			else {

				assert (pCurrency != null);
				lBaseCurrencyId = pCurrency.getId();
			}

			// A base entry opens only when the id differs from the previous record's, so grouping
			// depends on order: records for base 1, then 2, then 1 again produce two separate
			// entries for base 1.
			if (lCurrency == null || lCurrency.getId() != lBaseCurrencyId) {
				// With an input currency the lookup is skipped and that object is reused for every
				// base group.
				if (pCurrency == null) {
					lCurrency = getAbstractDomainObjectIByID(Currency.class, lBaseCurrencyId, "CMS.RC6702");
				}
				else {
					lCurrency = pCurrency;
				}
				SVLObject lForeignCurrenciesEntry = getSvlObject( lCurrency );
				// Only base-currency entries get POST_DIGITS; target entries built by the same
				// getSvlObject do not have it.
				lForeignCurrenciesEntry.setValue( CurrencyHistoryRead.CDF_POST_DIGITS, (long) lCurrency.getNumberOfDecimals() );
				lForeignCurrenciesOut.add(lForeignCurrenciesEntry);

				lNumTcOut = xfactory.createSVLObjectList();
				lForeignCurrenciesEntry.setValue( CurrencyHistoryRead.CDF_NUM_TC, lNumTcOut );

				// Clearing the open target forces the next record to open a target entry inside
				// the new base entry, even if its target id equals the last one.
				lTargetCurrency = null;
			}

			lNumber = (Number) lRecord.get("TARGET");
			if (lNumber != null) {
				lTargetCurrencyId = lNumber.longValue();
			}
			else {
				assert (pTargetCurrency != null);
				lTargetCurrencyId = pTargetCurrency.getId();
			}

			// Same change detection one level down: records (base 1, target 2), (1, 2), (1, 4)
			// give base 1 two target entries, 2 and 4, with two and one rates.
			if (lTargetCurrency == null || lTargetCurrency.getId() != lTargetCurrencyId) {
				if (pTargetCurrency == null) {
					lTargetCurrency = getAbstractDomainObjectIByID(Currency.class, lTargetCurrencyId, "CMS.RC6702");
				}
				else {
					lTargetCurrency = pTargetCurrency;
				}
				SVLObject lNumTcEntry = getSvlObject( lTargetCurrency );
				// Holds because the first record always opens a base entry, and with it a target
				// list, before any target is added.
				assert(lNumTcOut != null );
				lNumTcOut.add( lNumTcEntry );

				lNumCrtOut = xfactory.createSVLObjectList();
				lNumTcEntry.setValue( CurrencyHistoryRead.CDF_NUM_CRT, lNumCrtOut );

				// Reset so that under each new target the rate type entry opens again, even for
				// the same type id.
				lExchangeRateType = null;
			}

			lNumber = (Number) lRecord.get("CONVRATE");
			if (lNumber != null) {
				lExchangeRateTypeId = lNumber.longValue();
			}
			else {
				assert (pExchangeRateType != null);
				lExchangeRateTypeId = pExchangeRateType.getIDI();
			}

			// A rate type entry opens when the type id changes or after a target change cleared
			// it.
			if (lExchangeRateType == null || lExchangeRateType.getIDI() != lExchangeRateTypeId) {
				if (pExchangeRateType == null) {
					lExchangeRateType = getAbstractDomainObjectIByID(	ExchangeRateType.class,
							lExchangeRateTypeId,
							CurrencyHistoryRead.RC_EXCHANGE_RATE_TYPE_NOT_FOUND);
				}
				else {
					lExchangeRateType = pExchangeRateType;
				}
				SVLObject lNumCrtEntry = getSvlObject(lExchangeRateType);
				assert(lNumCrtOut != null );
				lNumCrtOut.add( lNumCrtEntry );

				lNumCrOut = xfactory.createSVLObjectList();
				lNumCrtEntry.setValue( CurrencyHistoryRead.CDF_NUM_CR, lNumCrOut );
			}

			// Each record yields exactly one rate entry under the open rate type, so the NUM_CR
			// entries together number as many as the records.
			SVLObject lNumCrEntry = getSvlObject(lRecord);
			assert(lNumCrOut != null );
			lNumCrOut.add( lNumCrEntry );
		}
		return lForeignCurrenciesOut;
	}

	/**
	 * Maps one record to a rate entry, storing VALID_FROM as VALID_DATE and RATE as a double; the
	 * record needs a non-null RATE, or the unboxing fails.
	 */
	protected SVLObject getSvlObject(Record pRateRecord) {
		SVLObject _svlExchangeRateType = xfactory.createSVLObject();

		_svlExchangeRateType.setValue(CurrencyHistoryRead.CDF_VALID_DATE,	xfactory.createSVLDate((Date) pRateRecord.get("VALID_FROM")) );

		_svlExchangeRateType.setValue(CurrencyHistoryRead.CDF_CONV_RATE, 	((Number) pRateRecord.get("RATE")).doubleValue());

		return _svlExchangeRateType;
	}

	/**
	 * A rate type entry carries the type id and its short description as the public id.
	 */
	protected SVLObject getSvlObject(ExchangeRateTypeI pExchangeRateType) throws ComponentException {
		SVLObject _svlExchangeRateType = xfactory.createSVLObject();

		_svlExchangeRateType.setValue(CurrencyHistoryRead.CDF_CONVRATETYPE_ID,	 	pExchangeRateType.getIDI());

		_svlExchangeRateType.setValue(CurrencyHistoryRead.CDF_CONVRATETYPE_ID_PUB,
				pExchangeRateType.getShortDescriptionI());

		return _svlExchangeRateType;
	}

	/**
	 * A null currency yields an empty entry; the invalid-from date is written through
	 * setCAASDateValue rather than a direct setValue.
	 */
	protected SVLObject getSvlObject(CurrencyI pCurrency) throws ComponentException ,ValidationException{
		SVLObject _svlCurrency = xfactory.createSVLObject();
		if( pCurrency != null ) {
			_svlCurrency.setValue( CurrencyHistoryRead.CDF_CURRENCY_ID, pCurrency.getIDI() );
			_svlCurrency.setValue( CurrencyHistoryRead.CDF_FC_CODE, pCurrency.getLetterCodeI() );
			_svlCurrency.setValue( CurrencyHistoryRead.CDF_FC_DESC, pCurrency.getNameI() );
			setCAASDateValue( CurrencyHistoryRead.CDF_INVALID_FROM, _svlCurrency, pCurrency.getInvalidFromDateI() );
		}
		return _svlCurrency;
	}

	public void initialize() {
		// Called from the constructor; it registers this instance only for version CMD_2_0.
		registerCommandImplementation( COMMAND_NAME, "CMD_2_0", this );
	} // initialize

	/**
	 * getInstance returns the only instance of this singleton class.
	 */
	public static CurrencyHistoryRead getInstance() throws ComponentException {
		// The first call creates the instance and can propagate the ComponentException from the
		// constructor.
		if ( _instance == null ) {
			_instance = new CurrencyHistoryRead();
		} // if
		return _instance;
	} // getInstance

}
