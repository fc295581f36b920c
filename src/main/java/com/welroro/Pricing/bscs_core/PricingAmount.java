/*
 * Read-only reference row that ties one set of pricing parameter values to a subscription charge
 * and an access charge. PricingElement.getAmountByParameters walks these rows and checks each
 * row's parameter values against the caller's parameter nodes. For the first row that fully
 * matches, it reads one of the two charges depending on the element's charge type.
 */
package com.welroro.Pricing.bscs_core;

import com.welroro.Pricing.bscs_core.external.PricingAmountI;
import com.welroro.Pricing.bscs_core.external.PricingParameterValueI;
import com.welroro.Pricing.bscs_core.persistence.PPricingAmount;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PricingAmount extends AbstractDomainObject implements PricingAmountI,
    ReferenceDataObject, ReadOnlyObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/PricingAmount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    protected long _paramenterCombinationID = Long.MIN_VALUE;
    protected long _version = Long.MIN_VALUE;
    protected long _setValueID = Long.MIN_VALUE;
    protected String _setDesc = "";
    /**
     * -Double.MAX_VALUE marks a charge that was never loaded; getAmountByParameters returns the
     * same value when no row applies.
     */
    protected double _subscriptionCharge = -Double.MAX_VALUE;
    protected double _accessCharge = -Double.MAX_VALUE;

    /**
     * Holds the PricingParameterValue entries forming this set; an empty set makes the row be
     * skipped during matching.
     */
    protected ValueHolderInterface _parameterValues = INIT_REF_DATA_VALUE_HOLDER;


    public PricingAmount()
    {
        super();
    }


    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PPricingAmount.class);
    }

    public long getSetId()
    {
        return _setValueID;
    }

    public double getAccessChargeI()
    {
        return _accessCharge;
    }

    public Vector<PricingParameterValueI> getPricingParameterValuesI()
    {
        // Reads through FWValueHolder, whereas getPricingParameterValues below calls the holder
        // directly; both casts go unchecked.
        return (Vector<PricingParameterValueI>) FWValueHolder.getValue(_parameterValues);
    }

    public Vector<PricingParameterValue> getPricingParameterValues()
    {
        return (Vector<PricingParameterValue>) _parameterValues.getValue();
    }

    public double getSubscriptionChargeI()
    {
        return _subscriptionCharge;
    }

    public String getSetDesc()
    {
        return _setDesc;
    }

    /**
     * This is the only setter; the charges and ids can't be changed here.
     */
    public void setSetDesc(String pSetDesc)
    {
       _setDesc = pSetDesc;
    }
}
