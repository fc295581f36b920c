package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.persistence.PBillCycleChangeReason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Read-only reference entry describing why a customer's bill cycle changed (BCH_CHNG_REASON, per
 * the field comments).
 */
public class BillCycleChangeReason extends AbstractDomainObject implements ReadOnlyObject {

    /**
     * Class fingerprint.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillCycleChangeReason.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

//~ Instance/static variables ==================================================================================================

    public long _id = Long.MIN_VALUE;

    /**
     * Reason text, filled from the database row; at most 255 characters per the column noted.
     */
    public String _reason = ""; //BCH_CHNG_REASON.BCH_CHNG_REASON VARCHAR2(255) not null

    /**
     * Short description, at most 20 characters per the column noted.
     */
    public String _shdes = ""; //BCH_CHNG_REASON.SHDES VARCHAR2(20) not null

    /**
     * Possible value for bill cycle change reason: initial assignment of a bill cycle to a customer
     */
    public static final String INITIAL_ASSIGNMENT = "INIT_ASSIGN";

    /**
     * Possible value for bill cycle change reason: bill cycle of an account in liquidation was changed as a result of the bill
     * cycle being moved to liquidation
     */
    public static final String MOVE_TO_LA = "MOV_TO_LA";

    /**
     * Possible value for bill cycle change reason: bill cycle of an account in liquidation was changed due to a move between
     * liquidation areas
     */
    public static final String MOVE_BETWEEN_LA = "MOV_BTW_LA";

    /**
     * Possible value for bill cycle change reason: bill cycle of an account was explicitly changed via the CMS UI
     */
    public static final String EXPLICIT_CHANGE = "EXPL_CHNG";

//~ Methods ====================================================================================================================

    /**
     * Creates the descriptor template (no db connection yet). All the configuration that should be done only once regarding
     * storing the BusinessObject into db should be done here (My Construction). Before using the descriptor internally (from
     * parent's constructor only), DescriptorInitializer.lookupDescriptor should be called.
     *
     * @return RelationalDescriptor
     *
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
                                           throws ComponentException {
        return lookupDescriptor(PBillCycleChangeReason.class);
    } // end descriptor

    /**
     * Returns the object id.
     *
     * @return bill cycle change reason id as <code>long</code>.
     */
    @Override
    public long getIDI() {
        // Long.MIN_VALUE until the entry is loaded.
        return _id;
    } // end getIDI

    /**
     * retrieves this bill cycle change reason.
     *
     * @return the reason text
     */
    public String getReason() {
        return _reason;
    } // end getReason

    /**
     * Retrieves short description for this bill cycle change reason
     *
     * @return short description.
     */
    public String getShortDescription() {
        return _shdes;
    } // end getShortDescription
}
