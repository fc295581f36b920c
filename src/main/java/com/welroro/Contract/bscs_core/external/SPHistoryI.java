package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * History entry of an sp within a profile. Each date is available both as an int date
 * (getEntryDateI, getValidFromDateI) and as a long timestamp (getEntryDateTimeI,
 * getValidFromDateTimeI).
 */
public interface SPHistoryI extends HistoryI {
	/**
	 * Identification string kept in the class as a constant; nothing in this interface reads it.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/SPHistoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * returns a representation of sp with a subscriber object I
	 *
	 * @return ContractedProductElementI
	 * 
	 */
	public ContractedProductElementI getCpeI() throws ComponentException, ValidationException;

	/**
	 * returns the entry date of the sp instance
	 *
	 * @return int
	 * 
	 */
	public int getEntryDateI() throws ComponentException, ValidationException;

	/**
	 * returns the predicate id of the profile in the sp history
	 *
	 * @return long
	 * 
	 */
	public long getProfileIdI() throws ComponentException, ValidationException;

	/**
	 * returns the predicate code of the sp within the current profile
	 *
	 * @return long
	 * 
	 */
	public long getSPCodeI() throws ComponentException, ValidationException;

	/**
	 * returns the valid from date of the sp instance
	 *
	 * @return int
	 * 
	 */
	public int getValidFromDateI() throws ComponentException, ValidationException;

	/**
	 * returns the entry date/time of this sp
	 *
	 * @return long (Timestamp as long)
	 * 
	 */
	public long getEntryDateTimeI() throws ComponentException, ValidationException;

	/**
	 * returns the valid from date/time of this sp
	 *
	 * @return long (Timestamp as long)
	 * 
	 */
	public long getValidFromDateTimeI() throws ComponentException, ValidationException;
}
