/*
 * Declares a rated amount as a domain object with a numeric id, an org node and a double-precision
 * amount. Only the org node has a setter.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface RatedAmountI extends AbstractDomainObjectI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/RatedAmountI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    long getIDI();
    OrgNodeI getOrgNode();
    double getAmount();
    void setOrgNode(OrgNodeI orgNode);
    
}
