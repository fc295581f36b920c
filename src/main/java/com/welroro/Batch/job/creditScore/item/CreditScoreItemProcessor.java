/*
 * Renews one customer's credit score in two service calls. SESSION.CHANGE sets BU_ID to the item's
 * business unit through a KEY/VALUE list, and then CUSTOMER.CREDITSCORE is sent with mode 'R', the
 * customer id, customer number and provider. The session change must come first so that the score
 * command runs under the item's business unit. An exception from either call propagates, and the
 * item is returned unchanged.
 */
package com.welroro.Batch.job.creditScore.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;

/**
 * <p>
 * Class used to process task of renewal customer credit score.
 * 
 *  * <br>
 * <p>
 * This class is stateless and thread safe.
 */
public class CreditScoreItemProcessor extends SOIServerPropagatingItemHandler<CreditScoreItem, CreditScoreItem>
{   
    private static final String COMMAND = "CUSTOMER.CREDITSCORE";
    private static final String MODE = "MODE";
    private static final String CS_ID = "CS_ID";
    private static final String CS_ID_PUB = "CS_ID_PUB";
    private static final String CREDIT_SCORE_PROVIDER = "CREDIT_SCORE_PROVIDER";

    
    
    @Override
    protected CreditScoreItem process(ServiceAccessor pAcessor, CreditScoreItem pItem) throws Throwable {
    	 logger.finest("Credit score job: processing item (" + pItem + ").");
        ExchangeFormatFactory xFactory = getExchangeFormatFactory();
     // change session for change BU
        SVLObjectList values = xFactory.createSVLObjectList();
        SVLObject input = xFactory.createSVLObject();
        input.setValue("values", values);
        SVLObject keyValue = xFactory.createSVLObject();
        values.add(keyValue);
        keyValue.setValue("KEY", "BU_ID");
        keyValue.setValue("VALUE", pItem.getBusinessUnitId());
        pAcessor.execute("SESSION.CHANGE", input);
        
        // A fresh input object is used so that the session values list is not sent with the credit
        // score command.
        input = xFactory.createSVLObject();
        input.setValue(MODE, 'R');
        input.setValue(CS_ID, pItem.getCustomerId());
        input.setValue(CS_ID_PUB, pItem.getCustomerIdPub());
        input.setValue(CREDIT_SCORE_PROVIDER, pItem.getCrediScoreProvier());
   
        pAcessor.execute(COMMAND, input);
        
    // Returns the item itself; no score result is copied onto it.
    return pItem;
    }
}
