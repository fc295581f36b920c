/*
 * Declares the link between a billing account and a contract over a validity window bounded by
 * from and to timestamps. Callers can move either end of the window through setters, and each
 * assignment also carries a sequence number.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

public interface BillingAccountAssignmentI extends AbstractDomainObjectI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BillingAccountAssignmentI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Explicit and Implicit are char codes for two kinds of assignment. No method in this
     * interface takes or returns them.
     */
    public static final char Explicit = 'E';
    public static final char Implicit = 'I';
    
    BillingAccountI getBillingAccountI();
    ContractI getContractI();
    Timestamp getValidFromDateI();
    Timestamp getValidToDateI();
    void setValidFromDateI(Timestamp validFromDateI);
    void setValidToDateI(Timestamp validToDateI);
    
    long getSeqnoI();
 
}
