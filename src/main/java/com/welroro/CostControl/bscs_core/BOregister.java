package com.welroro.CostControl.bscs_core;

import java.util.Vector;

/**
 * Registers the domain objects of this package.
 */
abstract public class BOregister
{
    /** <code> what </code> */
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/BOregister.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * Registers the domain object classes of this package.
     * 
     * @param pClassNames
     *            the vector which will contain the domain object names
     */
    public static void registerBOs(Vector<String> pClassNames)
    {
        // Names are appended to whatever the vector already holds. A class left out of this list
        // is not registered, and duplicates are not checked.
        pClassNames.add(Family.class.getName());
        pClassNames.add(FamilyGroup.class.getName());
        pClassNames.add(FamilyAssignment.class.getName());
        pClassNames.add(CostControlBalanceValue.class.getName());
        pClassNames.add(CostControlBalanceProcessInfo.class.getName());
        pClassNames.add(PrepaidTransactionTypes.class.getName());
        pClassNames.add(CostControlPackageParameterRelationship.class.getName());
        pClassNames.add(VoucherType.class.getName());
        pClassNames.add(Voucher.class.getName());
        pClassNames.add(VoucherActionType.class.getName());
        pClassNames.add(PricingAlternative.class.getName());
    }
}
