/*
 * Streams account identifier rows out of the database for a Spring Batch step, using an
 * EclipseLink scrollable cursor. beforeStep picks and assembles the SQL and collects the argument
 * values in the same order the argument names are registered. If the job execution context holds a
 * transaction ID, it reads the contracts of that transaction; otherwise it reads active or
 * deactivated contracts chosen by the MODE job parameter, optionally limited by START_DATE and
 * END_DATE. read opens the cursor on its first call and maps each row to an
 * AccountFinderProvisioningItem. When the rows run out, it closes the cursor and returns null.
 */
package com.welroro.Batch.job.accountFinderProvisioning.item;

import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ScrollableCursor;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.item.ParseException;
import org.springframework.batch.item.UnexpectedInputException;

public class AccountFinderRecoverItemReader extends AbstractAccountFinderProvisioningItemReader {

	public static final String MODE_ALL_ACTIVE = "1";
	public static final String MODE_ALL_DEACTIVE = "2";

	public static final String MSISDN_SDP_PAIR_PROVISIONING_ENABLED = "0";
	public static final String MSISDN_SDP_PAIR_PROVISIONING_DISABLED = "1";

	/**
	 * Stays null until the first read call, which opens it; its being non-null is what stops later
	 * reads from running the query again.
	 */
	private ScrollableCursor _cursor;
	/**
	 * Any query passed to setDataReadQuery is replaced, because beforeStep always creates a new
	 * query.
	 */
	private DataReadQuery _query;
	/**
	 * Values here are matched by position to the names added with addArgument, so both must be
	 * appended in the same order. The capacity of 4 fits the largest case: ZONE_LENGTH, CO_STATE,
	 * START_DATE and END_DATE.
	 */
	private List<Serializable> _parameters = new ArrayList<Serializable>(4);

	public void setDataReadQuery(DataReadQuery pQuery) {
		_query = pQuery;
	}

	public void setParameters(List<Serializable> pParameters) {
		_parameters = pParameters;
	}

	@Override
	public void beforeStep(StepExecution pStepExecution) {

		_query = AbstractFactory.createReadQuery();

		// A transaction ID in the job execution context takes precedence, and MODE, START_DATE and
		// END_DATE are then not read at all.
		if (pStepExecution.getJobExecution().getExecutionContext().containsKey("transactionID")) {

			Long transactionID = pStepExecution.getJobExecution().getExecutionContext().getLong("transactionID");
			_query.setSQLString(SQL_GET_NEW_INSTALLED_IDENTIFIERS);
			_query.useScrollableCursor();
			// Example: 8 zones gives -1, so substr(dn_num, -1) keeps the last digit; 25 zones
			// gives -2, so it keeps the last two digits.
			Integer zoneLength = (getNumberOfZones() <= 10 ? -1 : -2);
			_query.addArgument("ZONE_LENGTH");
			_parameters.add(zoneLength);

			_query.addArgument("TRANSACTION_ID");
			_parameters.add(transactionID);

		} else {

			JobParameters jobParameters = pStepExecution.getJobParameters();


			String mode = jobParameters.getString("MODE", MODE_ALL_ACTIVE);
			// Only "1" selects active contracts, and it is also the default when MODE is absent.
			// Any other value, not just MODE_ALL_DEACTIVE, takes the deactivated branch.
			boolean recoverAllActive = MODE_ALL_ACTIVE.equals(mode);

			if (recoverAllActive) {
				_query.setSQLString(SQL_GET_SUBS_WITH_STATUS_ALL_ACTIVE);
			} else {
				_query.setSQLString(SQL_GET_SUBS_WITH_STATUS_ALL_DEACTIVE);
			}

			_query.useScrollableCursor();
			// The zone is the last digit of the DN, or the last two digits when there are more than ten zones
			Integer zoneLength = (getNumberOfZones() <= 10 ? -1 : -2);
			_query.addArgument("ZONE_LENGTH");
			_query.addArgument("CO_STATE");
			_parameters.add(zoneLength);
			// The single CO_STATE value is compared with both ca.ch_status and ch.ch_status,
			// because EclipseLink substitutes every #CO_STATE token from the one argument of that
			// name.
			_parameters.add(recoverAllActive == true ? 'a' : 'd');

			String startDateString = jobParameters.getString("START_DATE", null);
			String endDateString = jobParameters.getString("END_DATE", null);

			// The SQL chosen above already ends in ORDER BY, so date filters cannot be appended to
			// it. The statement is rebuilt from the unordered base, the date clauses are added,
			// and the ordering is added again last.
			if (startDateString != null || endDateString != null) {

				String sqlQuery = (recoverAllActive == true ? BASE_SELECT_ACT : BASE_SELECT_DEACT);

				if (startDateString != null) {
					sqlQuery += DATE_RANGE_START_CLAUSE;
					_query.addArgument("START_DATE");
					_parameters.add(startDateString);
				}

				if (endDateString != null) {
					sqlQuery += DATE_RANGE_END_CLAUSE;
					_query.addArgument("END_DATE");
					_parameters.add(endDateString);
				}

				sqlQuery += ORDER_BY_CLAUSE;

				_query.setSQLString(sqlQuery);
			}
		}
	}

	@Override
	public AccountFinderProvisioningItem read() throws Exception, UnexpectedInputException, ParseException {

		// The cursor is opened only on the first read, so the query runs once per reader instance.
		// A new service context is made current right before the current unit of work is taken to
		// run it.
		if (_cursor == null) {

			ServiceContext.setCurrent(ServiceContext.createNew());
			// Because beforeStep called useScrollableCursor, executeQuery returns a cursor rather
			// than a full result list, which is why it can be cast here.
			_cursor = (ScrollableCursor) TransactionContext.getCurrent().getUnitOfWork().executeQuery(_query,
					_parameters);
		}

		if (_cursor.hasNext()) {

			DatabaseRecord rec = (DatabaseRecord) _cursor.next();

			// Only five columns reach the item; sdp_id, co_id and zone are selected but not read,
			// and zone exists for the ORDER BY. NAI and SIPURI are empty strings when the
			// transaction-ID query is used.
			return new AccountFinderProvisioningItem((String) rec.get("DN_NUM"), (String) rec.get("EXTERNAL_KEY"),
					(String) rec.get("NAI"), (String) rec.get("SIPURI"), (String) rec.get("IMSI"));

		} else {
			// Returning null tells Spring Batch that input is exhausted, so the cursor is closed
			// here, at the last row.
			_cursor.close();
			return null;
		}
	}

    /**
     * Adds a condition that the newest PR_SERV_STATUS_HIST row, the one with the highest HISTNO
     * for the same CO_ID, PROFILE_ID and SNCODE, has status 'A'. It refers to alias psv, so it
     * only works inside a subquery over profile_service psv.
     */
    private static String SII_FLAG_SERVICE_ACTIVE_CLAUSE = " and  "
            + "(select PSH.STATUS  from PR_SERV_STATUS_HIST psh  "
            + "join (select MAX(HISTNO) as HISTNO, CO_ID, PROFILE_ID, SNCODE from PR_SERV_STATUS_HIST group by (CO_ID, PROFILE_ID, SNCODE)) b  "
            + "on PSH.CO_ID = b.CO_ID and PSH.PROFILE_ID=b.PROFILE_ID "
            + "and  PSH.SNCODE =b.SNCODE and b.HISTNO = PSH.HISTNO  " + "where PSH.CO_ID = psv.CO_ID "
            + "and PSH.PROFILE_ID=psv.PROFILE_ID and PSH.SNCODE =psv.SNCODE)='A' ";
    /**
     * Same newest-status-is-'A' test as the clause above, but keyed to the csc row's CO_ID,
     * PROFILE_ID and SNCODE, so it must sit where alias csc is in scope.
     */
    private static String EXTRA_SERVICE_ACTIVE_CLAUSE =  " and  "
            + "(select PSH.STATUS  from PR_SERV_STATUS_HIST psh  "
            + "join (select MAX(HISTNO) as HISTNO, CO_ID, PROFILE_ID, SNCODE from PR_SERV_STATUS_HIST group by (CO_ID, PROFILE_ID, SNCODE)) b  "
            + "on PSH.CO_ID = b.CO_ID and PSH.PROFILE_ID=b.PROFILE_ID "
            + "and  PSH.SNCODE =b.SNCODE and b.HISTNO = PSH.HISTNO  " + "where PSH.CO_ID = csc.CO_ID and PSH.PROFILE_ID=csc.PROFILE_ID "
            + "and PSH.SNCODE =csc.sncode)='A' ";
    /**
     * Builds the IMSI column as the port number of the contract's main E.164 number, and only when
     * the contract has a profile service of subtype 'S'. NAI and SIPURI are returned as empty
     * strings. It is tied to alias ca, so contract_all must be aliased ca in the outer query.
     */
    private static final String SELECT_NEW_IMSI = "(" +
            "    select p.port_num from CURR_CONTR_SERVICES_CAP csc" +
            "    join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID" +
            "    join CURR_CO_DEVICE cd on csc.CO_ID = cd.CO_ID" +
            "    join PORT p on cd.PORT_ID = p.PORT_ID" +
            "    join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE" +
            "    where" +
            "        csc.MAIN_DIRNUM ='X' and" +
            "        csc.co_id = ca.co_id and m.SHDES='E.164'" +
            "        and exists (select psv.sncode from profile_service psv where psv.co_id = csc.co_id and psv.srv_subtype = 'S') ) as IMSI, '' as NAI, '' as SIPURI ";
    /**
     * Builds three scalar subqueries, each tied to ca. IMSI comes from the main E.164 number with
     * a service of subtype 'S', NAI from an 'NAI' number with subtype 'K', and SIPURI from a 'SIP'
     * number with subtype 'U'. Each requires a service capability that is currently active and a
     * newest service status of 'A'.
     */
    private static final String SELECT_NEW_IDENTIFIERS_ACT =
            "(" +
                    "    select p.port_num from CURR_CONTR_SERVICES_CAP csc" +
                    "    join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID" +
                    "    join CURR_CO_DEVICE cd on csc.CO_ID = cd.CO_ID" +
                    "    join PORT p on cd.PORT_ID = p.PORT_ID" +
                    "    join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE" +
                    "    where" +
                    "        csc.MAIN_DIRNUM ='X' and" +
                    "        csc.co_id = ca.co_id and m.SHDES='E.164'" +
                    "        and csc.CS_ACTIV_DATE is not null and csc.CS_DEACTIV_DATE is null" +
                    "       and exists (select psv.sncode from profile_service psv where psv.co_id = csc.co_id and psv.srv_subtype = 'S' " + SII_FLAG_SERVICE_ACTIVE_CLAUSE + 
                    ") " + EXTRA_SERVICE_ACTIVE_CLAUSE + 
                    ") as IMSI, " +
                    "( " +
                    "   select dn.DN_NUM from CURR_CONTR_SERVICES_CAP csc " +
                    "   join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID " +
                    "   join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE " +
                    "   where " +
                    "       csc.co_id = ca.co_id and m.SHDES='NAI' " +
                    "       and csc.CS_ACTIV_DATE is not null and csc.CS_DEACTIV_DATE is null " +
                    "       and exists (select psv.sncode from profile_service psv where psv.co_id = csc.co_id and psv.srv_subtype = 'K' " + SII_FLAG_SERVICE_ACTIVE_CLAUSE + 
                    ") " + EXTRA_SERVICE_ACTIVE_CLAUSE + 
                    ") as NAI, " +
                    "( " +
                    "   select dn.DN_NUM from CURR_CONTR_SERVICES_CAP csc " +
                    "   join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID " +
                    "   join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE " +
                    "   where " +
                    "       csc.co_id = ca.co_id and m.SHDES='SIP' " +
                    "       and csc.CS_ACTIV_DATE is not null and csc.CS_DEACTIV_DATE is null " +
                    "       and exists (select psv.sncode from profile_service psv where psv.co_id = csc.co_id and psv.srv_subtype = 'U' " + SII_FLAG_SERVICE_ACTIVE_CLAUSE + 
                    ") " + EXTRA_SERVICE_ACTIVE_CLAUSE + 
                    ") as SIPURI ";

	/**
	 * The deactivated counterpart: the same three columns with no status-history checks. Each
	 * requires a deactivation date on the service capability, and IMSI also requires one on the
	 * port.
	 */
	private static final String SELECT_NEW_IDENTIFIERS_DEACT =
			"(" + 
					"    select p.port_num from CURR_CONTR_SERVICES_CAP csc" + 
					"    join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID" + 
					"    join CURR_CO_DEVICE cd on csc.CO_ID = cd.CO_ID" + 
					"    join PORT p on cd.PORT_ID = p.PORT_ID" + 
					"    join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE" + 
					"    where" + 
					"        csc.MAIN_DIRNUM ='X' and" + 
					"        csc.co_id = ca.co_id and m.SHDES='E.164'" + 
					"        and csc.CS_DEACTIV_DATE is not null\t\tand p.port_deactiv_date is not null) as IMSI, (" + 
					"    select dn.DN_NUM from CURR_CONTR_SERVICES_CAP csc" + 
					"    join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID" + 
					"    join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE" + 
					"    where" + 
					"        csc.co_id = ca.co_id and m.SHDES='NAI'" + 
					"        and csc.CS_DEACTIV_DATE is not null) as NAI, (" + 
					"    select dn.DN_NUM from CURR_CONTR_SERVICES_CAP csc" + 
					"    join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID" + 
					"    join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE" + 
					"    where" + 
					"        csc.co_id = ca.co_id and m.SHDES='SIP'" + 
					"        and csc.CS_DEACTIV_DATE is not null ) as SIPURI ";

	/**
	 * Uses alias dn, so it must come after the join that introduces DIRECTORY_NUMBER dn.
	 */
	private static final String JOIN_NEW_IDENTIFIERS_TABLES = "join CURR_CO_DEVICE cd on ca.CO_ID = cd.CO_ID join " +
			"mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE join PORT p on cd.PORT_ID = p.PORT_ID join STORAGE_MEDIUM sm on sm.SM_ID = p.SM_ID ";

	/**
	 * Starts with "and", so it can only follow an existing WHERE clause. It limits rows to the
	 * main E.164 number whose storage medium has an RA_PROCESS_ID.
	 */
	private static final String WHERE_NEW_IDENTIFIERS = " and csc.co_id = ca.co_id and csc.MAIN_DIRNUM ='X' " +
			"and m.SHDES='E.164' and sm.RA_PROCESS_ID is not null ";

	private static final String ACTIVATION_DATE = " and cd.CD_ACTIV_DATE is not null and cd.CD_DEACTIV_DATE is null "
			+ "and csc.CS_ACTIV_DATE is not null and csc.CS_DEACTIV_DATE is null ";

	private static final String DEACTIVATION_DATE = " and cd.CD_DEACTIV_DATE is not null " +
			"and csc.CS_DEACTIV_DATE is not null ";

	/**
	 * Both ca.ch_status and ch.ch_status must equal #CO_STATE, and the zone column is the DN
	 * suffix whose length comes from #ZONE_LENGTH. The string ends without ORDER BY so that more
	 * filters can still be appended.
	 */
	private static final String BASE_SELECT_IDENTIFIERS_ACT =
			"select distinct dn_num, ca.sdp_id, external_key, ca.co_id, substr(dn_num, #ZONE_LENGTH) zone, "
					+ SELECT_NEW_IDENTIFIERS_ACT + "from contract_all ca " +
					"join CURR_CONTR_SERVICES_CAP csc on ca.CO_ID = csc.CO_ID " +
					"join DIRECTORY_NUMBER dn on dn.DN_ID = csc.DN_ID " +
					"join CONTRACT_HISTORY ch on ca.CO_ID = ch.CO_ID " +
					"join CS_SDP sdp on sdp.CS_SDP_ID = ca.SDP_ID " +
					JOIN_NEW_IDENTIFIERS_TABLES 
					+ "where ca.ch_status=#CO_STATE and ch.ch_status=#CO_STATE " + "and ca.SDP_ID is not null ";
	private static final String BASE_SELECT_IDENTIFIERS_DEACT =
			"select distinct dn_num, ca.sdp_id, external_key, ca.co_id, substr(dn_num, #ZONE_LENGTH) zone, ("
			+ "    select p.port_num from CURR_CONTR_SERVICES_CAP csc"
			+ "    join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID" 
			+ "    join CURR_CO_DEVICE cd on csc.CO_ID = cd.CO_ID"
			+ "    join PORT p on cd.PORT_ID = p.PORT_ID" 
			+ "    join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE" 
			+ "    where"
			+ "        csc.MAIN_DIRNUM ='X' and" 
			+ "        csc.co_id = ca.co_id and m.SHDES='E.164'" 
			+ "        and csc.CS_DEACTIV_DATE is not null\t\tand p.port_deactiv_date is not null) as IMSI, ("
			+ "    select dn.DN_NUM from CURR_CONTR_SERVICES_CAP csc" 
			+ "    join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID" 
			+ "    join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE" 
			+ "    where" 
			+ "        csc.co_id = ca.co_id and m.SHDES='NAI'" 
			+ "        and csc.CS_DEACTIV_DATE is not null) as NAI, ("
			+ "    select dn.DN_NUM from CURR_CONTR_SERVICES_CAP csc" 
			+ "    join DIRECTORY_NUMBER dn on csc.DN_ID = dn.DN_ID" 
			+ "    join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE" 
			+ "    where" 
			+ "        csc.co_id = ca.co_id and m.SHDES='SIP'" 
			+ "        and csc.CS_DEACTIV_DATE is not null ) as SIPURI " 
			+ "from contract_all ca " 
			+ "join CURR_CONTR_SERVICES_CAP csc on ca.CO_ID = csc.CO_ID " 
			+ "join DIRECTORY_NUMBER dn on dn.DN_ID = csc.DN_ID " 
			+ "join CONTRACT_HISTORY ch on ca.CO_ID = ch.CO_ID " 
			+ "join CS_SDP sdp on sdp.CS_SDP_ID = ca.SDP_ID " 
			+ "join CURR_CO_DEVICE cd on ca.CO_ID = cd.CO_ID " 
			+ "join mpdnptab m on dn.DIRNUM_NPCODE = m.NPCODE " 
			+ "join PORT p on cd.PORT_ID = p.PORT_ID " 
			+ "join STORAGE_MEDIUM sm on sm.SM_ID = p.SM_ID "
			+ "where ca.ch_status=#CO_STATE and ch.ch_status=#CO_STATE " 
			+ "and ca.SDP_ID is not null ";
	/**
	 * Composed in the order base, identifier filter, device and service date state. None of these
	 * parts contains ORDER BY yet.
	 */
	private static final String BASE_SELECT_ACT = BASE_SELECT_IDENTIFIERS_ACT + WHERE_NEW_IDENTIFIERS + ACTIVATION_DATE;
	private static final String BASE_SELECT_DEACT = BASE_SELECT_IDENTIFIERS_DEACT + WHERE_NEW_IDENTIFIERS + DEACTIVATION_DATE ;

	/**
	 * Has no leading space, so it depends on every fragment placed before it ending in a space,
	 * which they all do.
	 */
	private static final String ORDER_BY_CLAUSE = "order by zone";

	/**
	 * trunc drops the time of day, and the comparison is inclusive. START_DATE must be a string
	 * matching the 'yyyy-MM-dd' mask, or to_date fails.
	 */
	private static final String DATE_RANGE_START_CLAUSE = " and trunc(ch.ch_validfrom) >= to_date(#START_DATE, "
			+ "'yyyy-MM-dd') ";

	/**
	 * Also inclusive: because of trunc, any time on the END_DATE day still matches.
	 */
	private static final String DATE_RANGE_END_CLAUSE = " and trunc(ch.ch_validfrom) <= to_date(#END_DATE, "
			+ "'yyyy-MM-dd') ";

	/**
	 * Used when no date parameters are given; the date branch in beforeStep replaces it.
	 */
	private static final String SQL_GET_SUBS_WITH_STATUS_ALL_ACTIVE = BASE_SELECT_ACT + ORDER_BY_CLAUSE;

	private static final String SQL_GET_SUBS_WITH_STATUS_ALL_DEACTIVE = BASE_SELECT_DEACT + ORDER_BY_CLAUSE;

	/**
	 * Only the transaction ID and the main E.164 number filter this query, with no status or date check. IMSI is the only
	 * identifier looked up; NAI and SIPURI are selected as empty strings.
	 */
	private static final String SQL_GET_NEW_INSTALLED_IDENTIFIERS = "select distinct dn_num, ca.sdp_id, external_key, ca.co_id, "
			+ "substr(dn_num, #ZONE_LENGTH) zone, "+ SELECT_NEW_IMSI 
            + "from contract_all ca join CURR_CONTR_SERVICES_CAP csc on ca.CO_ID = csc.CO_ID "
            + "join DIRECTORY_NUMBER dn on dn.DN_ID = csc.DN_ID join CONTRACT_HISTORY ch on ca.CO_ID = ch.CO_ID "
            + "join CS_SDP sdp on sdp.CS_SDP_ID = ca.SDP_ID "
            + JOIN_NEW_IDENTIFIERS_TABLES
            + "where ca.transaction_id = #TRANSACTION_ID and csc.MAIN_DIRNUM ='X' and m.SHDES='E.164' ";
}
