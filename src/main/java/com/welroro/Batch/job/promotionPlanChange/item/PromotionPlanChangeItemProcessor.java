/*
 * Adds a promotion plan to the contract behind each item's MSISDN, using two service calls.
 * process first runs CONTRACTS.SEARCH by DIRNUM with IGNORE_BU_IND set and takes the CO_ID of the
 * first contract returned. It then sends CONTRACT_PROMOTION_PLAN.WRITE with that contract, the
 * plan's private key, the add action and the optional validity dates. An MSISDN that matches no
 * contract fails the item with ItemProcessingException before any write is sent.
 */
package com.welroro.Batch.job.promotionPlanChange.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.cma.batch.common.step.ItemProcessingException;
import com.welroro.cma.batch.common.step.SOIServerPropagatingGroupedItemHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PromotionPlanChangeItemProcessor extends
			SOIServerPropagatingGroupedItemHandler<
			PromotionPlanChangeItem, PromotionPlanChangeItem> {

    /**
     * Shared by every instance and thread. SimpleDateFormat is not thread-safe, so each parse
     * below runs inside a synchronized block on this object. It expects eight digits: a four-digit
     * year, then a two-digit month and a two-digit day.
     */
    private static final DateFormat _dateFormatter = 
    			new SimpleDateFormat("yyyyMMdd");
    
	// strings for the service accessor 
	private static final String CMD_CONTRACT_SEARCH = "CONTRACTS.SEARCH";
    private static final String DIRNUM = "DIRNUM";
    private static final String IGNORE_BU_IND = "IGNORE_BU_IND";
    private static final String CONTRACTS = "contracts";
    
    private static final String COMMAND = "CONTRACT_PROMOTION_PLAN.WRITE";
    private static final String CO_ID = "CO_ID";
    private static final String CONTRACT = "contract";
    private static final String PRIVATE_KEY = "privateKey";
    private static final String PROM_PLAN_EXT_KEY =
    			"promotionPlan";
    private static final String PROM_PLAN_ACTION = "action";
    private static final Character PROM_PLAN_ACTION_ADD = 'A';
    private static final String PROM_START = "validFromDate";
    private static final String PROM_END = "validToDate";
    
    /**
     * adds the given promotion plan to the contract found
     * by the msisdn. 
     */
    @Override
    protected PromotionPlanChangeItem process(
    		final ServiceAccessor pAcessor,
    		final PromotionPlanChangeItem pItem) throws Throwable {
      
        // extract contract from provided msisdn
        logger.finest("processing item (" + pItem + ").");
        ExchangeFormatFactory xFactory = getExchangeFormatFactory();
        SVLObject input = xFactory.createSVLObject();
        input.setValue(DIRNUM, pItem.getMsisdnNumber());
        input.setValue(IGNORE_BU_IND, true);
        SVLObject result = pAcessor.execute(CMD_CONTRACT_SEARCH, input);
        SVLObjectList contracts = result.getSVLObjectList(CONTRACTS);
        
        // fail the item if no contract exists for the msisdn
        if (contracts.isEmpty()) {
          logger.finest("unable to find contract for MSISDN "
        		  + pItem.getMsisdnNumber());
          throw new ItemProcessingException(pItem);
        }

        // When several contracts match, only the first one returned is changed and the rest are
        // ignored.
        final long coId = contracts.get(0).getLongValue(CO_ID);
        
        // contract number and external identifer of promotion plan
        input = xFactory.createSVLObject();
        input.setValue(CONTRACT, xFactory.createSVLObject());
        input.getSVLObject(CONTRACT).setValue(PRIVATE_KEY, coId);
        input.setValue(PROM_PLAN_EXT_KEY, xFactory.createSVLObject());
        // The item carries the plan's public key. KeyMapper turns it, under the PROMOTION_PLAN
        // class, into the private key that the write expects.
        input.getSVLObject(PROM_PLAN_EXT_KEY).setValue(PRIVATE_KEY,
        			KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, "PROMOTION_PLAN", pItem.getPromotionPlan()));
        
        // here it is assumed that direct add is feasible!
        input.setValue(PROM_PLAN_ACTION, PROM_PLAN_ACTION_ADD);
        
        Date startDate = null;
        Date endDate = null;
        // A missing start or end date stays null and is passed to createSVLDate as null. A string
        // that is not in the expected form throws java.text.ParseException, which propagates out
        // of process.
        synchronized (_dateFormatter) {
        	if (pItem.getPromotionStartDate() != null) {
        		startDate = _dateFormatter.parse(pItem.getPromotionStartDate());	
        	}
        	if (pItem.getPromotionEndDate() != null) {
        		endDate = _dateFormatter.parse(pItem.getPromotionEndDate());
        	}
        }
        input.setValue(PROM_START, xFactory.createSVLDate(startDate));
        input.setValue(PROM_END, xFactory.createSVLDate(endDate));
        
        // issue service call
        pAcessor.execute(COMMAND, input);
        // Returned unchanged as the output item; the result of the write call is not read.
        return pItem;
    }
}
