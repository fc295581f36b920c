package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Supply the logic to build up a consistent OrgNodeI and CustomerOrgNodeI and
 * DealerOrgNodeI instance
 */

public interface OrgNodeExtender
{
    final static String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrgNodeExtender.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * this method delivers the CMS object, that shall be provided to the caller.
     */
    Object execute(OrgNodeI pOrgNode) throws ComponentException, ValidationException;

    /**
     * Overloads for customer and dealer nodes. Java picks the overload from the declared argument
     * type at compile time, not from the runtime class.
     */
    Object execute(CustomerOrgNodeI pCustomerOrgNode) throws ComponentException, ValidationException;

    Object execute(DealerOrgNodeI pDealerOrgNode) throws ComponentException, ValidationException;
}
