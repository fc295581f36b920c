/*
 * Declares a billed amount as a domain object that pairs an org node with a double-precision
 * amount. It has no setters, so both values are read-only through this interface.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface BilledAmountI extends AbstractDomainObjectI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BilledAmountI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    OrgNodeI getOrgNode();
    double getAmount();
    
}
