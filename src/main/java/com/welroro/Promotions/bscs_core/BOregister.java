package com.welroro.Promotions.bscs_core;

import java.util.Vector;

/**
 * Registration helper for automatic metadata generation for the package.
 * <p/>
 * Package: bscs_core
 */
public abstract class BOregister {
    /**
     * Version identification string. Nothing in this class reads it.
     */
    public final static String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Public constructor.
     */
    public BOregister() {
    }

    /**
     * Provide the names of the classes that needs to have their metadata generated.
     *
     * @param pClassNames a Vector with the class names to register
     */
    public static void registerBOs(Vector<String> pClassNames) {
        // Appends to the caller's vector in this fixed order. Nothing is cleared or deduplicated,
        // so a second call adds every name again. A null vector throws NullPointerException.
        pClassNames.add(PromotionAssignment.class.getName());
        pClassNames.add(PromotionPackage.class.getName());
        pClassNames.add(PromotionAssignmentState.class.getName());
        pClassNames.add(SubscriptionFeeReduction.class.getName());
        pClassNames.add(PromotionMechanism.class.getName());
        pClassNames.add(PromotionMechanismSet.class.getName());
        pClassNames.add(PromotionMechanismSetDetail.class.getName());
        pClassNames.add(PromotionQualifierRestriction.class.getName());
        pClassNames.add(PromotionReward.class.getName());
        pClassNames.add(PromotionRewardVersion.class.getName());
        pClassNames.add(PromotionRewardDetail.class.getName());
        pClassNames.add(RuleModel.class.getName());
        pClassNames.add(RuleEntry.class.getName());
        pClassNames.add(RuleElement.class.getName());
        pClassNames.add(RuleMechanismElement.class.getName());
        pClassNames.add(RuleElementVersion.class.getName());
        pClassNames.add(PromotionAssignmentMethod.class.getName());

        pClassNames.add(PrepaidCreditPackage.class.getName());
        pClassNames.add(PrepaidCreditPackageVersion.class.getName());
        pClassNames.add(PromotionPlan.class.getName());

        // Per the method contract, a class left out of this list gets no generated metadata.
        pClassNames.add(FafIndicator.class.getName());
    }


}
