package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

/**
 * Combo InfoField with a list of values. getValuesI returns a raw Vector, so callers must cast
 * each element themselves.
 */
public interface InfoFieldComboI extends InfoFieldI
{

	/**
	 * Hides InfoFieldI.WHAT_ID; refer to it through this interface's name.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/InfoFieldComboI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Read all values belonging to this InfoField.
	 * 
	 * @return vector of values
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public Vector getValuesI()
		throws ComponentException, ValidationException;

	/**
	 * Read a single value belonging to this InfoField.
	 * 
	 * @param seqNumber sequence number
	 * @return a single value
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public InfoComboValueI getValueI(int seqNumber)
		throws ComponentException, ValidationException;

}
