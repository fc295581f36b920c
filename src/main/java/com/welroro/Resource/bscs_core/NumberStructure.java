package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.NumberStructureI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * Base class for all Number Structure implementations for a directory number.
 * It must be extended by a class implementing a new numbering structure concept.
 */
public abstract class NumberStructure extends AbstractDomainObject implements
		NumberStructureI {
	
	/**
	 * Used to identify the correct version of the source file.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" + 
				"com/welroro/Resource/bscs_core/" + "NumberStructure.java, " +
				/* Module */ "" + ", " +
				/* Release */ "4.31.37" + ", " +
				/* Version */ "4.31.37" + ", " +
				/* Construction */ "@@4.31.37" + ", " +
				/* Created */ "17-Jun-2021";	
	
	/**
	 * Checks whether the number matches the number structure.
	 * 
	 * @param pNumber identifies the number in external data format.
	 * @throws ComponentException general-exception for Component or Model Exceptions.
	 * @throws ValidationException if the number is invalid.
	 * @see com.welroro.Resource.bscs_core.external.NumberStructureI#isValidNumberI(java.lang.String)
	 */
	@Override
	public abstract boolean isValidNumberI(String pNumber) throws ComponentException, ValidationException;
	
	/**
	 * Validates the suffix of the number.
	 * 
	 * @param pNumber identifies the number in external data format.
	 * @param pSuffixLength the suffix length.
	 * @param pSuffixUsedId the used suffix id.
	 * @param pTemplate identifies the template in external data format.
	 * @throws ComponentException general-exception for Component or Model Exceptions.
	 * @throws ValidationException if the number is invalid.
	 */
	public abstract void validateSuffix(String pNumber,long pSuffixLength, long pSuffixUsedId, DirectoryNumberTemplate pTemplate)
	throws ComponentException, ValidationException;
	
	/**
	 * Validates the locale prefix of the number.
	 * 
	 * @param pNumber identifies the number in external data format.
	 * @param pPrefixLength the prefix length.
	 * @param pLocaleUsedId the used locale id.
	 * @param pListId the list id.
	 * @param pTemplate identifies the template in external data format.
	 * @throws ComponentException general-exception for Component or Model Exceptions.
	 * @throws ValidationException if the number is invalid.
	 */
	public abstract void validateLocalePrefix(String pNumber, long pPrefixLength,
			long pLocaleUsedId, long pListId, DirectoryNumberTemplate pTemplate)
	throws ComponentException, ValidationException;
}
