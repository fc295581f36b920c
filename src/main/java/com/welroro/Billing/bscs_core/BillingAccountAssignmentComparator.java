package com.welroro.Billing.bscs_core;

import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;

import java.util.Comparator;
import java.util.List;

/**
 * This comparator is an implementation of the <code>Compparator</code>
 * interface. It is used for the sorting of <code>BillingAccountAssignments</code> 
 * according to given, prioritized criteria.
 * 
 */
public class BillingAccountAssignmentComparator implements Comparator<BillingAccountAssignment> {

	public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingAccountAssignmentComparator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Markers stored in minProfile, minService and minCharge to record which assignment held the
	 * smaller value: FIRST for pObject1, SECOND for pObject2. They are tested with ==, which works
	 * because only these constant instances are assigned.
	 */
	private static final Long FIRST = 1L;
	private static final Long SECOND = 2L;
	
	/*hold instance of this singleton */
	private static BillingAccountAssignmentComparator _instance = 
		new BillingAccountAssignmentComparator();
	
	/**
	 * Accessor to the unique instance of the 
	 * <code>BillingAccountAssignmentComparator</code> class.
	 * 
	 * @return the unique instance
	 */
	public static BillingAccountAssignmentComparator getInstance() {
		
		// The comparator keeps no fields between calls, so the one instance can be shared by
		// concurrent sorts.
		return _instance;
	}
	
	/**
	 * Compares two <code>BillingAccountAssignment</code> instances 
	 * according to the process defined within the system specification.
	 * 
	 * @param pObject1 instance to compare
	 * @param pObject2 instance to compare
	 * @return  a negative integer, 0 or a positive integer if the first 
	 *          argument is less than, equal to or greater than the second 
	 *          argument respectively.
	 * @throws ClassCastException if one of the instances is not of the type 
	 *                            of <code>BillingAccountAssignment</code>
	 */
	@Override
	public int compare(BillingAccountAssignment pObject1, BillingAccountAssignment pObject2) {
		
		BillingAccountAssignment loBaAssignment_1 = pObject1;
		BillingAccountAssignment loBaAssignment_2 = pObject2;
		
        // counter of rules that match the comparison criteria for profileId and service
        int countProfileMatch = 0;
        int countServiceMatch = 0;

        // Saves which object has the smallest profileId, service or charge
        Long minProfile = NullConversion.OBJECT_LONG_NULL_VALUE;
        Long minService = NullConversion.OBJECT_LONG_NULL_VALUE;
        Long minCharge = NullConversion.OBJECT_LONG_NULL_VALUE;
        // Smallest profileId, service or charge seen so far, valid once the matching marker is set
        long minProfileId = 0L;
        long minServiceId = 0L;
        long minChargeId = 0L;

		//The criteria used for comparison is:
		//1.- Contract ID--> assignment with smallest contract gets lowest value in ordering
		//2.- Profile ID --> assignment with smallest profile ID gets lowest value in ordering
		//3.- Service Code --> assignment with smallest service code gets lowest value in ordering
		//4.- Charge Code --> assignment with smallest charge code gets lowest value in ordering
		//5.- Billing Account ID
		//6.- Valid From Date
		if (loBaAssignment_1.getContractI().getIDI() == loBaAssignment_2.getContractI().getIDI()) {

			// compare profile ID
			// compare service
			// compare charge code bamerk

			List<BillingAccountAssignmentTemplateRule> rules1;
			List<BillingAccountAssignmentTemplateRule> rules2;
			/**
			 * If either assignment has no template version, the assignments compare equal.
			 */
			if (loBaAssignment_1.getBillingAccAssignTemplateVersion() == null || loBaAssignment_2.getBillingAccAssignTemplateVersion() == null) {
				// Same contract but no template version on either side: the pair is a tie, without
				// looking at accounts or dates.
				return 0;
			} else {
				rules1 = loBaAssignment_1.getBillingAccAssignTemplateVersion()
						.getBillingAccountAssignmentTemplateRules();
				rules2 = loBaAssignment_2.getBillingAccAssignTemplateVersion()
						.getBillingAccountAssignmentTemplateRules();
			}
			
			// Every rule of the first assignment is paired with every rule of the second. The
			// first pair that agrees on profile, service and charge type decides at once, by
			// billing account id and then by valid-from date.
			for (BillingAccountAssignmentTemplateRule rule1 : rules1) {
				for (BillingAccountAssignmentTemplateRule rule2 : rules2) {
					if (rule1.getProfileId().equals(rule2.getProfileId())) {
						countProfileMatch++;
						if (rule1.getService().getIDI() == rule2.getService().getIDI()) {
							countServiceMatch++;
							if (rule1.getChargeTypeId().equals(rule2.getChargeTypeId())) {
								if (loBaAssignment_1.getBillingAccountI().getIDI() == loBaAssignment_2
										.getBillingAccountI().getIDI()) {
									if (loBaAssignment_1.getValidFromDateI().equals(
											loBaAssignment_2.getValidFromDateI())) {
										// Same account and same valid-from date compare as equal.
										return 0;
									} // if
									if (loBaAssignment_1.getValidFromDateI().before(
											loBaAssignment_2.getValidFromDateI())) {
										return -1;
									} else {
										return 1;
									}// if
								} // if
								// Different accounts: the lower account id sorts first, e.g. 10
								// before 12, whatever the dates.
								if (loBaAssignment_1.getBillingAccountI().getIDI() < loBaAssignment_2
										.getBillingAccountI().getIDI()) {
									return -1;
								} else { // Greater than.
									return 1;
								}// if - return 1
								/**
								 * Currently the match hierarchy is: bamerk > service > profile, 
								 * when the criteria is even more precise we have to adjust the hierarchy
								 */
							} else if (rule1.getChargeTypeId() < rule2.getChargeTypeId()) {
								if (
										(NullConversion.OBJECT_LONG_NULL_VALUE.equals(minCharge)) || (
												(!NullConversion.OBJECT_LONG_NULL_VALUE.equals(minCharge)) && (rule1.getChargeTypeId() < minChargeId)
												)
									) {
									minCharge = FIRST;
									minChargeId = rule1.getChargeTypeId();
								}//if
							} else {
								if (
										(NullConversion.OBJECT_LONG_NULL_VALUE.equals(minCharge)) || (
												(!NullConversion.OBJECT_LONG_NULL_VALUE.equals(minCharge)) && (rule2.getChargeTypeId() < minChargeId)
												)
									) {
									minCharge = SECOND;
									minChargeId = rule2.getChargeTypeId();
								}//if
							}// if - Comparing charge IDs.
						} else if (rule1.getService().getIDI() < rule2.getService().getIDI()) {
							if (
									(NullConversion.OBJECT_LONG_NULL_VALUE.equals(minService)) || (
											(!NullConversion.OBJECT_LONG_NULL_VALUE.equals(minService)) && (rule1.getService().getIDI() < minServiceId)
											)
								) {
								minService = FIRST;
								minServiceId = rule1.getService().getIDI();
							}//if
						} else {
							if (
									(minService.equals(NullConversion.OBJECT_LONG_NULL_VALUE)) || (
											(!NullConversion.OBJECT_LONG_NULL_VALUE.equals(minService)) && (rule2.getService().getIDI() < minServiceId)
											)
								) {
								minService = SECOND;
								minServiceId = rule2.getService().getIDI();
							}//if
						}// if - Comparing SNCODEs.
                    } else if (rule1.getProfileId() < rule2.getProfileId()) {
                        if (
                                NullConversion.OBJECT_LONG_NULL_VALUE.equals(minProfile) || (
                                        (!NullConversion.OBJECT_LONG_NULL_VALUE.equals(minProfile)) && (rule1.getProfileId() < minProfileId)
                                        )
                            ) {
                            minProfile = FIRST;
                            minProfileId = rule1.getProfileId();
                        }//if
                    } else {
                        if (
                                NullConversion.OBJECT_LONG_NULL_VALUE.equals(minProfile) || (
                                        (!NullConversion.OBJECT_LONG_NULL_VALUE.equals(minProfile)) && (rule2.getProfileId() < minProfileId)
                                        )
                            ) {
                            minProfile = SECOND;
                            minProfileId = rule2.getProfileId();
                        }//if
					} // if - Comparing profile IDs.
				} // for(iterator) - Second Rules.
			} // for(iterator) - First Rules.
			if (rules1.isEmpty() || rules2.isEmpty()) {
				// No rule pair to compare: treated like a missing template version.
				return 0;
			}
			// Without a full match, the coarsest differing level decides. Profile decides if no
			// pair shared a profile, then service if no pair shared a service, then charge type. A
			// result of 0 only comes from the tie cases above.
			if (countProfileMatch == 0 && minProfile == FIRST) {
				return -1;
			} else if (countProfileMatch == 0) {
				return 1;
			} else {
				if (countServiceMatch == 0 && minService == FIRST) {
					return -1;
				} else if (countServiceMatch == 0) {
					return 1;
				}
			}
			// At charge level, any outcome other than FIRST, including seeing no charge difference
			// at all, gives 1.
			if (minCharge == FIRST) {
				return -1;
			} else {
				return 1;
			}
		} else {
			//Lowest value is Contract 1
			if (loBaAssignment_1.getContractI().getIDI() < loBaAssignment_2.getContractI().getIDI()) {
				// Different contracts: the lower contract id sorts first, e.g. contract 5 before
				// 7, before any rule is looked at.
				return -1;
			} else { // Greater than.
				return 1;
			}//if - return 1
		}
	}//compare
}//BillingAccountAssignmentComparator
