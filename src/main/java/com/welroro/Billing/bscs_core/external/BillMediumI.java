/*
 * Declares a bill medium as a domain object that also carries a public identifier, and adds only a
 * description getter to those two inherited contracts.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

public interface BillMediumI extends AbstractDomainObjectI, PublicIdentifierI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BillMediumI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    String getDescriptionI();
    
}
