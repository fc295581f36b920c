/*
 * Maps CreditScoreEventControl objects onto the DCH_CSC_EVENT_CTRL table with an EclipseLink
 * RelationalDescriptor. The table is keyed by customer and SEQ together, and every other attribute
 * maps straight to one column.
 */
package com.welroro.cms.riskManagement.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.riskManagement.domain.CreditScoreEventControl;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCreditScoreEventControl extends PersistenceDefinitionBase
{

    /**
     * Create a descriptor for the persistent object controller object.
     * @return descriptor for the persistent object controller object
     */

    public static RelationalDescriptor descriptor()
    {
        RelationalDescriptor d = createRelationalDescriptor("DCH_CSC_EVENT_CTRL", CreditScoreEventControl.class);

        // The key is the pair CUSTOMER_ID and SEQ, in this order; getNextCreditScoreEventSequence
        // looks up pending objects with key arrays in the same order.
        d.addPrimaryKeyFieldName("CUSTOMER_ID");
        d.addPrimaryKeyFieldName("SEQ");
        // The first argument of each mapping must equal a private field name in
        // CreditScoreEventControl, so renaming a field there means changing the string here as
        // well.
        d.addDirectMapping("_customerId", "CUSTOMER_ID");
        d.addDirectMapping("_creditScoreEventSequence", "SEQ");
        // The invoice column is not part of the key, so events of different invoices of one
        // customer share a single SEQ series.
        d.addDirectMapping("_invoiceId", "OHXACT");
        d.addDirectMapping("_creditScore", "CREDIT_SCORING_VALUE");
        d.addDirectMapping("_creditScoreProvider", "CSCREDIT_PROVIDER");
        d.addDirectMapping("_creditScoreDate", "CREDIT_SCORING_DATE");
        d.addDirectMapping("_creditScoreSchemeType", "CREDIT_SCORING_ENUMERATED");
        d.addDirectMapping("_creditScoreProcess", "CSCREDIT_PROCESS");
        d.addDirectMapping("_creditScoreUser", "CSCREDIT_USER");
        d.addDirectMapping("_threshold1", "THRESHOLD1");
        d.addDirectMapping("_threshold2", "THRESHOLD2");
        d.addDirectMapping("_threshold3", "THRESHOLD3");
        d.addDirectMapping("_dunningMode", "DUNNING_MODE");
        d.addDirectMapping("_creditScoreRemark", "CSCREDIT_REMARK");
        d.addDirectMapping("_dchEventStatus", "STATUS");
        d.addDirectMapping("_creditScoreEventDate", "CSC_EVENT_DATE");
        return d;
    }

}
