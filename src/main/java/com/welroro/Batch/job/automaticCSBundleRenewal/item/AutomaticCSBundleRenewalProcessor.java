/*
 * Purchases one bundle per item with the CONTRACT_BUNDLE.PURCHASE command, then releases that
 * item's purchased_bundle_batch row in a separate commit that records the outcome. process builds
 * an SVL input with contract and service private keys and calls the accessor. It maps success, an
 * error code with a specific prefix, or any other failure to a PurchaseResult, and its finally
 * block hands that result to updateEntryInDB. The update finds the row by the SCHEDULED_JOB_ID job
 * parameter, the item's real contract id and its sncode.
 */
package com.welroro.Batch.job.automaticCSBundleRenewal.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.persistence.queries.DataModifyQuery;

public class AutomaticCSBundleRenewalProcessor
		extends SOIServerPropagatingItemHandler<PurchasedBundleItem, PurchasedBundleItem> {
	private static final String CMD_CONTRACT_BUNDLE_PURCHASE = "CONTRACT_BUNDLE.PURCHASE";
	/**
	 * Used for OK and STOPPED: sets job_status to the bound status and clears both transaction_id
	 * and lock_date.
	 */
	private static final String UPDATE_QUERY = "update purchased_bundle_batch set transaction_id = NULL, job_status = #status, lock_date = NULL where transaction_id = #tx_Id and co_id = #co_id and sncode = #sncode";
	/**
	 * Used for FAILED: clears job_status and lock_date but leaves transaction_id as it is.
	 */
	private static final String UPDATE_QUERY_ERROR = "update purchased_bundle_batch set job_status = NULL, lock_date = NULL where transaction_id = #tx_Id and co_id = #co_id and sncode = #sncode";

	/**
	 * Outcome chosen in process; updateEntryInDB turns each value into an SQL statement and a
	 * status letter.
	 */
	enum PurchaseResult {
		PURCHASED_OK, PURCHASED_FAILED, PURCHASED_STOPPED;
	}

	@Override
	protected PurchasedBundleItem process(ServiceAccessor pAcessor, PurchasedBundleItem pItem) throws Throwable {
		 	ExchangeFormatFactory xFactory = getExchangeFormatFactory();
		 	SVLObject input = xFactory.createSVLObject();
		 	input.setValue("pContract", xFactory.createSVLObject());
		 	input.getSVLObject("pContract").setValue("privateKey", pItem.getContract());
		 	input.setValue("pService", xFactory.createSVLObject());
		 	input.getSVLObject("pService").setValue("privateKey", pItem.getSncode());
		 	// Starts as FAILED, so any throwable other than the handled ComponentException leaves
		 	// FAILED for the finally block to record.
		 	PurchaseResult result = PurchaseResult.PURCHASED_FAILED;
		 	try {
		 		pAcessor.execute(CMD_CONTRACT_BUNDLE_PURCHASE, input);
		 		result = PurchaseResult.PURCHASED_OK;
		 	}catch (ComponentException e) {
				// Checking for null first keeps startsWith from failing on an exception without a
				// code; a matching error is swallowed, and the row is written with status "S".
				if(e.getErrorCode() != null && e.getErrorCode().startsWith("AIR.A124")) { // stop job
					result = PurchaseResult.PURCHASED_STOPPED;
					return pItem;
				}
				// Other component errors still reach the caller, after the finally block has
				// recorded FAILED.
				throw e;
		 	}finally {
		            updateEntryInDB(pItem, result);
		        }       
		 	return pItem;
	}

	 /**
     * Update the processed entry to delete the lock.
     * 
     * @param pItem
     *            The entry to be updated.
     * @param result
     *            The result of the purchase.
     */
    private void updateEntryInDB(PurchasedBundleItem pItem, PurchaseResult result) {
        try {
            DataModifyQuery modifyQuery = new DataModifyQuery();
            // transaction id from the job parameters
            long transactionId = Long.parseLong(_jobParameters.getString("SCHEDULED_JOB_ID", "-1"));
            // update statement
            String sql = "";
            // Stays empty for FAILED, whose statement has no #status placeholder.
            String status = "";
            switch (result) {
            case PURCHASED_OK:
            	sql = UPDATE_QUERY;
            	status = "R";
            	break;
            case PURCHASED_FAILED:
            	sql = UPDATE_QUERY_ERROR;
            	break;
            case PURCHASED_STOPPED:
            	sql = UPDATE_QUERY;
            	status = "S";
            	break;
            // Only reached if a constant is added to PurchaseResult without a matching case.
            default:
            	throw new ComponentException("Unsupported "+PurchaseResult.class.getSimpleName()+" "+result);
            }
            
            modifyQuery.setSQLString(sql);
            // These names must match the # placeholders in the SQL, and lParam supplies their
            // values in the same order.
            modifyQuery.addArgument("status");
            modifyQuery.addArgument("tx_Id");
            modifyQuery.addArgument("co_id");
            modifyQuery.addArgument("sncode");

            ArrayList<Serializable> lParam = new ArrayList<Serializable>(4);
            lParam.add(status);
            lParam.add(transactionId);
            lParam.add(pItem.getRealContractID());
            lParam.add(pItem.getSncode());
            // A new ServiceContext is made current before the current TransactionContext is
            // fetched for this update.
            ServiceContext.setCurrent(ServiceContext.createNew());
            TransactionContext.getCurrent().getUnitOfWork().executeQuery(modifyQuery, lParam);
            TransactionContext.getCurrent().commit();
        }
        finally {
            // Runs even when the query or the commit throws, so the context is destroyed before
            // the next item is handled.
            if (TransactionContext.getCurrent() != null) {
                TransactionContext.getCurrent().destroy();
            }
        }
    }
	 
	 
	
}
