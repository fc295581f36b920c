/*
 * Declares an open amount limit that links an org node to a risk threshold and the timestamp of
 * that threshold, and carries a numeric id. Of its members, only the org node can be changed
 * through this interface.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

public interface OpenAmountLimitI extends AbstractDomainObjectI{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/OpenAmountLimitI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public long getIDI();
    public OrgNodeI getOrgNode();
    public ThresholdI getThreshold();
    public Timestamp getThresholdDate();
    void setOrgNode(OrgNodeI orgNode);
}
