/*
 * Deletes contracts deactivated before a cutoff date by calling a stored procedure in one batch
 * run. removeDeactivatedContracts runs the shared execute body of BatchProcess. That body
 * refreshes the static quarantine period through readSettings and derives the cutoff from it. It
 * then opens a new service context and a nested transaction, calls the procedure, and commits or
 * rolls back on the procedure's return code. The static period is shared by all callers and
 * threads.
 */
package com.welroro.cma.contract.service;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.StoredProcedureCall;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class BatchContractProcessor extends AbstractDomainObject implements
		Singleton {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/BatchContractProcessor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Quarantine length in days. The value 180 holds only until readSettings finds a configured
	 * value, and that value then stays in force for all later runs.
	 */
	protected static int QUARANTINE_PERIOD_FOR_REMOVING = 180;
	
	protected final static BatchContractProcessor _instance = new BatchContractProcessor();
	
	/**
	 * Removes contracts that were deactivated before the quarantine period
	 * (in days) counted back from the current server time.
	 */
	public static void removeDeactivatedContracts() throws ComponentException, ValidationException {
				
		// Each call uses a new process object, so runs share only the static period field.
		new RemoveDeactivatedContracts().execute();
	}

	public static BatchContractProcessor getInstance() {
		return _instance;
	}
	
	/**
	 * Reads CFVALUE from the row with CFCODE 93. A null result keeps the current period and logs
	 * it. Otherwise the text must parse as an int, or parseInt throws NumberFormatException out of
	 * execute before any transaction is opened.
	 */
	protected static void readSettings() {
		String vSettings = "/CMA Settings";
		String vPeriod = "QuarantinePeriodForContractRemoving";
		
		ValueReadQuery readQuery = new ValueReadQuery();
		readQuery.setSQLString("select CFVALUE from MPSCFTAB where CFCODE = 93");
		
		String result = (String)TransactionContext.getCurrent().getSessionForQuery().executeQuery(readQuery);
		
		if (result==null) {
			if (_log.isLoggable(Level.INFO))
				_log.info("No Registry entry found for '/"+vSettings+'/'+vPeriod+"'. The default value "+QUARANTINE_PERIOD_FOR_REMOVING+" is used instead.");
		} else {
			QUARANTINE_PERIOD_FOR_REMOVING = Integer.parseInt(result);
		}
	}
	
	protected abstract static class BatchProcess {
		
		static final Logger LOG = Logger.getLogger("SystemLog"); //$NON-NLS-1$
		
		abstract String getQueryName();
		
		abstract String getEvent();
		
		abstract String getProcessName();

		void execute() throws ComponentException {
			
			readSettings();
			
			// The negative offset counts back from server time: with 180, the cutoff is 180 days
			// before now.
			Date requestTime = ServerTime.getDate(-1*QUARANTINE_PERIOD_FOR_REMOVING, 'D');
			
			ServiceContext.setCurrent(ServiceContext.createNew());
			
			// A nested transaction scopes the procedure's changes so they can be committed or
			// rolled back on their own. It is destroyed in the finally block.
			TransactionContext lTc = TransactionContext.getCurrent().createNestedTx();

			//=== lookup query ===
			
			StoredProcedureCall call = new StoredProcedureCall();
			
			call.setProcedureName("CONTRACT.RemoveDeactivatedContracts");
			call.addNamedArgument("pidPeriodStart");
			call.addNamedOutputArgument("poiReturnCode", "poiReturnCode", Integer.class);
			call.addNamedOutputArgument("posErrorText", "posErrorText", String.class);
			
			DataReadQuery query = new DataReadQuery();  
			query.setCall(call);
			// This argument is bound by position to the single element of params, so the list
			// order must follow these addArgument calls.
			query.addArgument("pidPeriodStart");
			
			ArrayList<Date> params = new ArrayList<Date>(1);
			params.add(requestTime);
			
			try {
				
				List<DatabaseRecord> results = (List)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query, params);
				
				// The first returned record carries the two output arguments.
				DatabaseRecord result = results.get(0);
				
				Integer errorCode = (Integer)result.get("poiReturnCode");
				
				// Return code 0 commits. Any other code logs the procedure's error text and rolls
				// back.
				if (errorCode == 0) {
					
					lTc.commit();
					
				} else {
					
					String errorMsg = (String)result.get("posErrorText");
					LOG.log(Level.WARNING, "Error when removing contracts. Stored procedure returned: " + errorMsg);
					lTc.rollback();
					
				}
					
							
			} catch (Throwable t) {
				// Any failure is logged and swallowed, so execute returns normally and the caller
				// gets no exception.
				LOG.log(Level.WARNING, "Error when removing contracts.", t);
			} finally {
				try {
					// A failing destroy is ignored so that the outer transaction and service
					// contexts are still released below.
					lTc.destroy();
				} catch(Throwable t){}
			}
			
			//=== end lookup query
			
			TransactionContext.getCurrent().destroy();
			ServiceContext.unsetCurrent();		
		}
	}
	
	protected static class RemoveDeactivatedContracts extends BatchProcess {

		@Override
		String getEvent() {
			return "EXA";
		}
		
		@Override
		String getQueryName() {
			return "";
		}

		@Override
		String getProcessName() {
			return "RemovingDeactivatedContracts'";
		}
		
	}
}
