package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.BilledAmountI;
import com.welroro.Billing.bscs_core.persistence.PBilledAmount;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This is a general entity that holds a billed amount for an owning <code>OrgNode</code> on
 * behalf of the customer.
 */
public class BilledAmount extends AbstractDomainObject implements BilledAmountI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BilledAmount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public BilledAmount() {
    }

    /**
     * Returns the private descriptor for the persistence layer.
     *
     * @return RelationalDescriptor A descriptor.
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBilledAmount.class);
    }

    /////////////////////////////////////////////////////////////////////////
    // Variables                                                                                                
    /////////////////////////////////////////////////////////////////////////

    protected ValueHolderInterface _orgNode = new ValueHolder();
    /**
     * Starts at 0.0. This class has no setter for it, so getAmount returns the value held.
     */
    protected double _amount = 0.0d;

    /////////////////////////////////////////////////////////////////////////
    // Implementation of GenericObject                                                                                                
    /////////////////////////////////////////////////////////////////////////

    @Override
    public long getIDI() {
        // This object has no id of its own; it reports the owning org node's id. An org node must
        // be set before this is called.
        return getOrgNode().getIDI();
    }

    /////////////////////////////////////////////////////////////////////////
    // Implementation of BilledAmountI                                                                                                
    /////////////////////////////////////////////////////////////////////////

    /**
     * This is the <code>OrgNode</code> that holds the aggregated billed amount.
     *
     * @return the <code>OrgNode</code> that holds the aggregated billed amount.
     */
    @Override
    public OrgNodeI getOrgNode() {
        // Read through FWValueHolder, matching how setOrgNode writes it.
        return (OrgNodeI) FWValueHolder.getValue(_orgNode);
    }

    public void setOrgNode(OrgNodeI pOrgNode) throws ComponentException {
        // Written through FWValueHolder with this object as owner, not by a plain setValue on the
        // holder.
        FWValueHolder.setValue(_orgNode, pOrgNode, this);
    }

    /**
     * Returns the aggregated billed amount of an <code>OrgNode</code>.
     *
     * @return billed amount of an <code>OrgNode</code>
     */
    @Override
    public double getAmount() {
        return _amount;
    }

}
