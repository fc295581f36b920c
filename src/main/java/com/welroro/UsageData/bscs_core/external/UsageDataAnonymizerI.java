package com.welroro.UsageData.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Interface for the anonymize function call-out.
 *
 */
public interface UsageDataAnonymizerI
{
	/** ClearCase ID string. */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/external/UsageDataAnonymizerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Anonymizes the given digit string by calling an external anonymize function.
	 *
	 * @param pDigits an digit string.
	 * @return the anonymized digit string.
	 * @throws ComponentException when there was an error calling the external function.
	 */
	String getAnonymizeDigitsI(String pDigits) throws ComponentException;
}
