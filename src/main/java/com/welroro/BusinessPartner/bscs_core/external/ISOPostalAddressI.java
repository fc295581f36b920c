package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 *  ISOPostalAddressI provides services for reading the address lines of a postal address.
 */
public interface ISOPostalAddressI extends AbstractDomainObjectI {
  	/** * The what ID  */
  	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/ISOPostalAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 *  Returns the number of address lines which holds information of this postal address.
	 * 
	 * @return number of address lines.
	 */
  	short getNumberOfAddressLinesI();
	/**
	 *  Returns all data of the address line with the provided index.
	 * 
	 * @param a_row_index_i index of the address line to return.
	 * @exception ComponentException if the data can not be provided.
	 * @exception ValidationException if the provided address line index is invalid.
	 * @return address lines as string.
	 */
  	String getAddressLineI(short a_row_index_i) throws ComponentException,ValidationException;	
	/**
	 *  Returns all address lines as array of string.
	 * @exception ComponentException if the address lines can not be provided.
	 * @exception ValidationException
	 * @return the address lines.
	 */
  	String[] getAddressLinesI() throws ComponentException, ValidationException;
}
