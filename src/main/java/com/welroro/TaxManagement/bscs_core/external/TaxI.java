package com.welroro.TaxManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface TaxI extends AbstractDomainObjectI {
	public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/external/TaxI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Sent to clients as TAXCODE by the service.
	 */
	public long getTaxCodeI();

	public String getTaxNameI();

	/**
	 * Returns the versions valid for this tax code
	 *
	 * @return versions valid for this tax code
	 */

	public Vector<TaxVersionI> getAllVersionsI() throws ComponentException, ValidationException;

	/**
	 * Returns the current valid version
	 *
	 * @return Version valid today
	 */

	public TaxVersionI getCurrentVersionI() throws ComponentException, ValidationException;

	/**
	 * Returns the version valid at an give point of time
	 *
	 * @param sequenceNumber
	 *            - time to searching valid version
	 *
	 * @return version
	 */

	public TaxVersionI getVersionI(long sequenceNumber) throws ComponentException, ValidationException;

	/** The tax code is disabled from this date. */

	public long getDisabledFromI();

	/**
	 * The service reads only getDisabledFromI and treats zero or below as not set.
	 */
	public boolean isDisabledI();

	/**
	 * May return null; the service checks for null before use.
	 */
	public JurisdictionTypeI getJurisdictionTypeI() throws ComponentException, ValidationException;

	/**
	 * The service dereferences this result without a null check, so it must not be null.
	 */
	public TaxTypeI getTaxTypeI() throws ComponentException, ValidationException;

}
