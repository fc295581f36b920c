package com.welroro.Product.bscs_core.external;

import java.sql.Timestamp;

/**
 * This interface represents the contract obligation of a composite product
 */
public interface ContractObligationI {
	/** unique id of this component */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ContractObligationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// -------------------------------------------------------------------
	// ---------- PUBLIC OPERATIONS LIST (start) -------------------------
	// -------------------------------------------------------------------
	/**
	 * method getIDI
	 * 
	 * @return long
	 */
	public long getIDI();

	/**
	 * method getVersion
	 * 
	 * @return long
	 */
	public long getVersion();

	/**
	 * valid_from The date from when the contract obligation takes effect.
	 * 
	 * @return valid from timestamp
	 */
	public Timestamp getValidFrom();

	/**
	 * method getDurationYears
	 * 
	 * @return int
	 */
	public int getDurationYears();

	/**
	 * method getDurationMonths
	 * 
	 * @return int
	 */
	public int getDurationMonths();

	/**
	 * method getDurationWeeks
	 * 
	 * @return int
	 */
	public int getDurationWeeks();

	/**
	 * method getDurationDays
	 * 
	 * @return int
	 */
	public int getDurationDays();
}
