/*
 * Adds the prepaid contract business object classes to the list that the factory builds from.
 */
package com.welroro.inservices.PrepaidContract;

import java.util.Vector;

/**
 * registering Business Objects for build Factory<br>
 * 
 */
public class BOregister {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/" //$NON-NLS-1$
			+ "PrepaidContract/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Appends two class names to the caller's vector without checking for duplicates, so calling
	 * it twice registers each name twice.
	 */
	public static void registerBOs(Vector<String> pClassNames) {
		pClassNames.add(ContractedPrepaidProfile.class.getName());
		pClassNames.add(PrepaidLifecycleAttributeHistory.class.getName());

	}
}
