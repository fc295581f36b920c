/*
 * Reads currency exchange rates with a hand-built SQL query and returns them as a map keyed by day
 * of month, through one shared instance. getInstance creates that instance lazily, and its
 * constructor schedules a clear of the exchange rate cache just after the next midnight.
 * readExchangeRates passes its arguments to getExchangeRates. That method turns each given
 * currency or rate-type id into a WHERE condition and each unset one into an extra selected and
 * ordered column, then runs the query in the current transaction's unit of work.
 * getDefaultConversionRateType takes the default rate type id from the currency administrator.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.ccb.common.DelayAction;
import com.welroro.ccb.common.DelayActionObject;
import com.welroro.ccb.common.currency.ExchangeRateCache;
import com.welroro.ccb.common.currency.IExchangeRateProvider;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.Record;

/**
 * Provides exchange rates read from the currency exchange table.
 */

public class ExchangeRateProvider extends AbstractDomainObject implements Singleton, TransientObject, IExchangeRateProvider {
    /**
     * The WHAT-ID.
     */


    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/ExchangeRateProvider.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // To provide the same instance we keep it here as
    // a class property.
    protected volatile static ExchangeRateProvider _instance;

    /**
     * The unsynchronized null check skips the lock once the instance exists; because _instance is
     * volatile, a thread that sees it non-null also sees the object fully built inside
     * newInstance.
     */
    public static ExchangeRateProvider getInstance() throws ComponentException {
        if (_instance == null) {
            _instance = newInstance();
        }
        return _instance;
    }

    private static synchronized ExchangeRateProvider newInstance() throws ComponentException {
        // Checked again under the class lock because two threads can both pass the outer check;
        // only the first one creates the instance.
        if (_instance == null) {
            _instance = (ExchangeRateProvider) AbstractFactory.createSingleton(ExchangeRateProvider.class.getName(), ExchangeRateProvider.class);
            // The factory can return null, and in that case the provider is built directly with
            // its constructor.
            if (_instance == null) {
                ExchangeRateProvider lInstance = new ExchangeRateProvider();
                _instance = lInstance;
            }
        }
        return _instance;
    }

    // Schedules a reset of the exchange rate cache shortly after the next day begins.
    protected ExchangeRateProvider() {
        // lNextDay holds the epoch milliseconds of the next day's start, and the delay passed
        // below is that moment plus 180,000 ms minus the current time, so a provider created at
        // 23:00 clears the cache about 63 minutes later.
        long lNextDay = ServerTime.getNextDayDate().getTime();
        lNextDay += 1000 * 60 * 3; //move to 3 minutes after midnight
        DelayAction.getInstance().addObject(
              new DelayActionObject() {
                 @Override
                 public void doAction() {
                    ExchangeRateCache.getInstance().clear();
                 }

                 @Override
                 public void fireActionOnShutDown() {
                 }
              }, (lNextDay - System.currentTimeMillis())// time until the next
        );                                                        // day plus three minutes
    }

    /**
     * Returns the id of the default exchange rate type.
     */
	public long getDefaultConversionRateType() {
        ExchangeRateTypeI lExchangeRateType = CurrencyAdministrator.getInstance()
              .getDefaultExchangeRateTypeI();
        // A missing default is reported as a NullPointerException with a message instead of
        // returning a placeholder id.
        if (lExchangeRateType == null) {
            throw new NullPointerException("No default exchange rate type defined in the database.");
        }
        return lExchangeRateType.getIDI();
    }

	/**
	 * Maps each row's valid_from day of month to its rate. Rows are ordered with valid_from
	 * ascending, so when two rows share a key the later one wins. Example: pFromDate 10 March and
	 * rows of 20 Feb at 1.10 and 15 March at 1.20 give {1=1.10, 15=1.20}. Keys hold only the day,
	 * so rows from different months with the same day share a key.
	 */
	public Map<Integer, Double> readExchangeRates(long pBaseCurrency,
          long pTargetCurrency, Date pFromDate, Date pUntilDate,
          long pConversionRateType) {
        Vector<Record> results = getExchangeRates(pBaseCurrency, pTargetCurrency, pFromDate, pUntilDate,
              pConversionRateType);
        // One Calendar in the default time zone is reused for every row to extract the day of
        // month.
        Calendar date = Calendar.getInstance();
        HashMap<Integer, Double> dayMap = new HashMap<>();
        int lSize = results.size();
        for(int i=0 ; i<lSize ;i++ ) {
            Record lCurrentRow = results.get(i);
            Timestamp timestamp = (Timestamp)lCurrentRow.get("VALID_FROM");
            double exchangeRate = ((Number)lCurrentRow.get("RATE")).doubleValue();

            int dayOfMonth;
            // Rows that start before pFromDate are keyed to day 1 so they cover the start of the
            // period. A row from earlier on the from day also lands here, e.g. at 08:00 when
            // pFromDate is 14:00 that day; it sorts after the carried-over rate and replaces it at
            // day 1.
            if (timestamp.before(pFromDate)) {
                dayOfMonth = 1;
            } else {
                date.setTime(timestamp);
                dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
            }
            dayMap.put(dayOfMonth, exchangeRate);
        }
        return dayMap;
    }

	/**
	 * Each id that is set, meaning not the NullConversion null value, becomes an equality
	 * condition with a named argument, and each unset id adds its column to the selection. The
	 * ORDER BY starts at the first unset id, in the order base, target, rate type, and always ends
	 * with valid_from ascending.
	 */
	@SuppressWarnings("unchecked")
	public Vector<Record> getExchangeRates(long pBaseCurrency, long pTargetCurrency,
             Date pFromDate, Date pUntilDate, long pConversionRateType) {

        // A data read query is used to read this table; the conditions and
        // the order by clause are added depending on the given arguments.
        DataReadQuery lQuery = new DataReadQuery();
        // It is best to build up the query parameters and query arguments
        // first until the query as such is known.
        // This avoids difficulties with data order mismatch from argument to
        // parameters.
        ArrayList<Serializable> lParameters = new ArrayList<Serializable>(5);
        // Create the order by and where clause.
        StringBuilder lSelect = new StringBuilder("SELECT c.valid_from VALID_FROM, c.conversion_rate RATE ");
        StringBuilder lWhere = new StringBuilder();
        StringBuilder lOrderBy = new StringBuilder();
        // Example: base 5, target unset, rate type 2 and only pFromDate given produce the base and
        // rate-type conditions plus the from-date block. They also produce ORDER BY
        // c.target_currency,c.convratetype_id,c.VALID_FROM ASC and the parameters [5, 2, from,
        // from].
        if (NullConversion.isNull(pBaseCurrency)) {
            // Add order by column
            lSelect.append(", c.BASE_CURRENCY BASE");
            // With no base given, rows of every currency pair and type can come back, so sorting
            // by all three keeps each series together in valid_from order.
            lOrderBy.append("c.base_currency,c.target_currency,c.convratetype_id,");
        } else {
            lWhere.append(" c.base_currency = #SOURCE_CURRENCY ");
            lQuery.addArgument("SOURCE_CURRENCY");
            lParameters.add(Long.valueOf(pBaseCurrency));
        }
        if (NullConversion.isNull(pTargetCurrency)) {
            // Add order by column
            lSelect.append(", c.TARGET_CURRENCY TARGET");
            // Only the first unset column sets the ORDER BY prefix, because the base prefix
            // already includes target and type and the target prefix already includes type.
            if (lOrderBy.length() == 0) {
                lOrderBy.append("c.target_currency,c.convratetype_id,");
            }
        } else {
            // AND is added only after an earlier condition, so the WHERE clause never starts with
            // it.
            if (lWhere.length() > 0) {
                lWhere.append(" AND ");
            }
            lWhere.append(" c.target_currency = #TARGET_CURRENCY ");
            // Each addArgument call is paired with an add to lParameters, so argument names and
            // values keep the same positions.
            lQuery.addArgument("TARGET_CURRENCY");
            lParameters.add(Long.valueOf(pTargetCurrency));
        }
        if (NullConversion.isNull(pConversionRateType)) {
            // Add order by column
            lSelect.append(", c.convratetype_id CONVRATE");
            if (lOrderBy.length() == 0) {
                lOrderBy.append("c.convratetype_id,");
            }
        } else {
            if (lWhere.length() > 0) {
                lWhere.append(" AND ");
            }
            lWhere.append(" c.convratetype_id = #CONV_RATE_TYPE ");
            lQuery.addArgument("CONV_RATE_TYPE");
            lParameters.add(Long.valueOf(pConversionRateType));
        }
        if (!NullConversion.isNull(pFromDate)) {
            if (lWhere.length() > 0) {
                lWhere.append(" AND ");
            }
            // Keeps rows from the latest rate valid on or before midnight at the start of the from
            // day, so the rate already in force when the period begins is included. Through the
            // NOT EXISTS branch, it also keeps every row of a series that has no rate up to that
            // point.
            lWhere.append(" ( c.valid_from >= ");
            // Selects the valid_from in the currency_exchange table for the most recent date that is valid_from <= from_date date
            lWhere.append(" (SELECT MAX(VALID_FROM) FROM CURRENCY_EXCHANGE WHERE ")
                  .append("VALID_FROM<= TRUNC(#FROM_DATE1) AND ")
                  .append("BASE_CURRENCY= c.BASE_CURRENCY  AND ")
                  .append("c.TARGET_CURRENCY= TARGET_CURRENCY AND ")
                  .append("CONVRATETYPE_ID= c.convratetype_id")
                  .append(")");
            // The same date is bound twice, as FROM_DATE1 and FROM_DATE2, once for each subquery
            // placeholder.
            lQuery.addArgument("FROM_DATE1");
            lParameters.add(pFromDate);
            lWhere.append(" OR ( NOT EXISTS ");
            lWhere.append(" (SELECT 1 FROM CURRENCY_EXCHANGE WHERE ")
                  .append("VALID_FROM<= TRUNC(#FROM_DATE2) AND ")
                  .append("BASE_CURRENCY= c.BASE_CURRENCY  AND ")
                  .append("c.TARGET_CURRENCY= TARGET_CURRENCY AND ")
                  .append("CONVRATETYPE_ID= c.convratetype_id")
                  .append(")))");
            lQuery.addArgument("FROM_DATE2");
            lParameters.add(pFromDate);
        }
        if (!NullConversion.isNull(pUntilDate)) {
            if (lWhere.length() > 0) {
                lWhere.append(" AND ");
            }
            // The upper bound is inclusive only up to midnight at the start of the until day, so
            // rows later on that day are left out.
            lWhere.append(" c.valid_from <= TRUNC(#TO_DATE)");
            lQuery.addArgument("TO_DATE");
            lParameters.add(pUntilDate);
        }
        lOrderBy.append("c.VALID_FROM ASC");
        // With no condition at all, the query reads every row of currency_exchange.
        if (lWhere.length() > 0) {
            lSelect.append(" FROM currency_exchange c WHERE ").append(lWhere);
        } else {
            lSelect.append(" FROM currency_exchange c ");
        }
        lQuery.setSQLString(lSelect.append(" ORDER BY ").append(lOrderBy).toString());
        // The query runs in the current transaction's unit of work, with lParameters supplied in
        // the order their arguments were added.
        return (Vector<Record>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(
              lQuery, lParameters);
    }
}
