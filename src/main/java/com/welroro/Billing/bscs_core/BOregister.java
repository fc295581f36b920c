/*
 * Appends the fully qualified names of fourteen billing domain classes, in a fixed order, to a
 * vector the caller supplies; the class is abstract, cannot be instantiated directly and holds no
 * state.
 */
package com.welroro.Billing.bscs_core;

import java.util.Vector;

public abstract class BOregister extends Object {

    /**
     * Class fingerprint.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

//~ Methods ====================================================================================================================

    /**
     * registers all BO's for their defining package to caas bo factory
     *
     * @param pClassNames list the class names are added to
     */
    public static void registerBOs(Vector<String> pClassNames) {
        // Class.getName keeps each entry in step with a renamed or moved class; calling the method
        // twice on one vector appends every name a second time, since Vector allows duplicates.
        pClassNames.add(BillingDate.class.getName());
        pClassNames.add(UnbilledAmount.class.getName());
        pClassNames.add(BillMedium.class.getName());
        pClassNames.add(BillCycle.class.getName());
        pClassNames.add(BillingAccount.class.getName());
        pClassNames.add(BillingAccountVersion.class.getName());
        pClassNames.add(BillingAccountTaxExemption.class.getName());
        pClassNames.add(BillingAccountAssignment.class.getName());
        pClassNames.add(BillCycleChangeReason.class.getName());
        pClassNames.add(BillCycleAssignmentHistory.class.getName());
        pClassNames.add(BillingAccountPaymentArrangement.class.getName());
        pClassNames.add(BilledAmount.class.getName());
        pClassNames.add(RatedAmount.class.getName());
        pClassNames.add(OpenAmountLimit.class.getName());
    }
}
