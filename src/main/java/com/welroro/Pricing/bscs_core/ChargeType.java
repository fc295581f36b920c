/*
 * Read-only reference entry for a charge type, holding an id, name, short description and rule
 * string loaded through the descriptor of PChargeType. Its main logic maps the numeric id onto the
 * predefined charge type constants. Both getPreDefinedChargeTypeI and isOfPreDefinedChargeTypeI
 * depend on that mapping, so an id outside it makes either call throw.
 */
package com.welroro.Pricing.bscs_core;

import com.welroro.Pricing.bscs_core.external.ChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.persistence.PChargeType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ChargeType extends AbstractDomainObject implements ChargeTypeI, ReadOnlyObject, ReferenceDataObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/ChargeType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Long.MIN_VALUE marks an id not yet loaded; getPreDefinedChargeTypeI narrows it to int before
     * switching.
     */
    protected long _id = Long.MIN_VALUE;
    protected String _name = "";
    protected String _shortDescription = "";
    protected String _rule = "";


    public ChargeType()
    {
        super();
    }

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PChargeType.class);
    }

    public long getIDI()
    {
        return _id;
    }

    public String getNameI()
    {
        return _name;
    }

    @Override
    public PreDefinedChargeTypeI getPreDefinedChargeTypeI() throws ComponentException
    {
        // The long id is cast to int, so only its low 32 bits take part in the match.
        switch ((int) _id)
        {
            case PreDefinedChargeTypeI._subscription_fee :
                return PreDefinedChargeTypeI.subscription_fee;

            case PreDefinedChargeTypeI._usage_fee :
                return PreDefinedChargeTypeI.usage_fee;

            case PreDefinedChargeTypeI._access_fee :
                return PreDefinedChargeTypeI.access_fee;

            case PreDefinedChargeTypeI._other_fees :
                return PreDefinedChargeTypeI.other_fees;

            case PreDefinedChargeTypeI._event_fee :
                return PreDefinedChargeTypeI.event_fee;

            case PreDefinedChargeTypeI._advance_access_fee :
                return PreDefinedChargeTypeI.advance_access_fee;

            // Ids 7, 8 and 9 have no constants of their own and are reported as subscription fees,
            // so isOfPreDefinedChargeTypeI(subscription_fee) is true for them too.
            case 7 :
            case 8 :
            case 9 :
                return PreDefinedChargeTypeI.subscription_fee;

           // Any other id raises an error instead of returning null, so callers comparing charge
           // types must handle ComponentException.
           default :
            throw new ComponentException ("CommonDomain.InternalError");
        }
    }

    public String getRuleI()
    {
        return _rule;
    }

    public String getShortDescription()
    {
        return _shortDescription;
    }

    public boolean isOfPreDefinedChargeTypeI(PreDefinedChargeTypeI pPreDefCharge) throws ComponentException
    {
        // Compares by reference against the constant; an exception from the mapping passes through
        // to the caller.
        return getPreDefinedChargeTypeI() == pPreDefCharge;
    }
}
