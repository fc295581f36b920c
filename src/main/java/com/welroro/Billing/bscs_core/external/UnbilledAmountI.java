/*
 * Declares an unbilled amount read for a customer org node. Both getters may throw component or
 * validation exceptions, so callers must handle failure even when they only read the amount or its
 * customer.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface UnbilledAmountI extends AbstractDomainObjectI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/UnbilledAmountI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public double getUnbilledAmountI() throws ComponentException, ValidationException;
    
    public OrgNodeI getCustomerOrgNodeI() throws ComponentException, ValidationException  ;

}
