/*
 * Declares a billing date tied to a bill cycle, with the date returned as a long rather than a
 * timestamp. Both getters declare component and validation failures, so callers must handle them
 * even for reads.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface BillingDateI extends AbstractDomainObjectI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BillingDateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    long getDateI() throws ComponentException, ValidationException;
    BillCycleI getBillCycleI() throws ComponentException, ValidationException;
    
}
