package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

/**
 * Default implementation of OrgNodeExtender
 */
public abstract class OrgNodeDefaultExtender extends AbstractDomainObject implements OrgNodeExtender, TransientObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrgNodeDefaultExtender.java, , " +
                                         "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * A constant true value, shared by all subclasses.
     */
    static final boolean _servesMultibleRequests = true;

    /**
     * Executes the extender for a CustomerOrgNode.
     * 
     * @param pCustomerOrgNode CustomerOrgNode that is to be processed
     * @return the result of execute(OrgNodeI)
     */
    @Override
    public Object execute(CustomerOrgNodeI pCustomerOrgNode) throws ComponentException, ValidationException {
        // The cast selects the abstract execute(OrgNodeI) overload. Without it, this method would
        // call itself.
        return execute((OrgNodeI) pCustomerOrgNode);
    }

    /**
     * Executes the extender for a DealerOrgNode.
     * 
     * @param pDealerOrgNode DealerOrgNode that is to be processed
     * @return the result of execute(OrgNodeI)
     */
    @Override
    public Object execute(DealerOrgNodeI pDealerOrgNode) throws ComponentException, ValidationException {
        // The cast selects the abstract execute(OrgNodeI) overload. Without it, this method would
        // call itself.
        return execute((OrgNodeI) pDealerOrgNode);
    }

    /**
     * Executes the extender for an OrgNode.
     * 
     * @param pOrgNode OrgNode that is to be processed
     * @return the result of the extender
     */
    @Override
    public abstract Object execute(OrgNodeI pOrgNode) throws ComponentException, ValidationException;
}
