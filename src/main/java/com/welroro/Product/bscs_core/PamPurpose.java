package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PPamPurpose;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

// PERSISTENCE_REPOSITORY : com.welroro.Product.bscs_core.persistence.PPamPurpose

/**
 * Immutable class.
 */
public class PamPurpose extends AbstractDomainObject implements
        ReadOnlyObject, ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/PamPurpose.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    protected long _id = Long.MIN_VALUE;

    /**
     * Code and description default to empty strings rather than null, so the getters return
     * non-null before loading.
     */
    protected String _code = "";

    protected String _description = "";

    // code values
    protected static final String PURPOSE_BILL_CYCLE = "BILLC";

    protected static final String PURPOSE_BALANCE_ACTION = "BALAC";

    protected static final String PURPOSE_RECURRING_CHARGE = "RECCH";

    protected static final String PURPOSE_CONTRACTED_BUNDLE = "CONBU";

    protected static final String PURPOSE_SPECIAL = "SPECI";

    /**
     * Return the descriptor associated with this object
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PPamPurpose.class);
    }

    /**
     * Return the identifier
     */
    public long getIDI() {
        return _id;
    }

    /**
     * Return the description
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Return the public key. This is the code.
     */
    public String getPublicKey() {
        // The public key and the code are the same field. Anything that looks a purpose up by
        // public key is therefore matching on its code.
        return _code;
    }

    /**
     * Return the code
     */
    public String getCode() {
        return _code;
    }

    /**
     * Check if this is the bill cycle purpose
     */
    public boolean isBillCycle() {
        // Each check calls equals on the constant rather than on _code, so a null code returns
        // false instead of throwing. Each compares the whole code, so a purpose matches at most
        // one of these five.
        return PURPOSE_BILL_CYCLE.equals(_code);
    }

    /**
     * Check if this is the Balance Action purpose
     */
    public boolean isBalanceAction() {
        return PURPOSE_BALANCE_ACTION.equals(_code);
    }

    /**
     * Check if this is the Contracted Bundle purpose
     */
    public boolean isContractedBundle() {
        return PURPOSE_CONTRACTED_BUNDLE.equals(_code);
    }

    /**
     * Check if this is the Recurring Charge purpose
     */
    public boolean isRecurringCharge() {
        return PURPOSE_RECURRING_CHARGE.equals(_code);
    }

    /**
     * Check if this is the Special purpose
     */
    public boolean isSpecial() {
        return PURPOSE_SPECIAL.equals(_code);
    }

}
