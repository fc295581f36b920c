/*
 * Contract for an exchange-rate type with read and write access to its short description,
 * description and default flag. Every accessor and mutator declares ComponentException and
 * ValidationException.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ExchangeRateTypeI extends AbstractDomainObjectI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/ExchangeRateTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	String getShortDescriptionI() throws ComponentException, ValidationException;

	void setShortDescriptionI(String shortDescription) throws ComponentException, ValidationException;

	String getDescriptionI() throws ComponentException, ValidationException;

	void setDescriptionI(String description) throws ComponentException, ValidationException;

	boolean isDefaultI() throws ComponentException, ValidationException;

	/**
	 * Setter for the flag read by isDefaultI. The name keeps the Is prefix, so it is
	 * setIsDefaultI, not setDefaultI.
	 */
	void setIsDefaultI(boolean isDefault) throws ComponentException, ValidationException;
}
