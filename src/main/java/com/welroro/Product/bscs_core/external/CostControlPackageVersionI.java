package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * <pre>
 * Versioned logical part of Cost Control Package Component
 * Contains information about: *ResetPeriodValue and ResetPeriodType, *nested pointers to  CostControlThresholdAttributesI
 * As this is a versioned object a CostControlPackageVersionI is node that is already "frozen" - means that the entity can not be change. Can only be inactivated and cloned.
 * A new "entity" version is created through cloning.
 * As this is a versioned object, the getVersionI operation for every related component must get active parameter.
 * </pre>
 */
public interface CostControlPackageVersionI extends AbstractDomainObjectI {
	/**
	 * method getValidFromDateI
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return int
	 */
	public int getValidFromDateI() throws ComponentException, ValidationException;

	/**
	 * 
	 * Reset Period Type of Package. M (month), D(day), W(week), H(hour) For the reset period value "0" there is no reset
	 * period for the package type
	 */
	public char getResetPeriodTypeI();

	/**
	 * Reset Period Value of Package. e.g value 2 and type D means period of two days
	 */
	public int getResetPeriodValueI();

	/**
	 * method getResetPeriodDaysI
	 * 
	 * @param daysInYear
	 * @return int
	 */
	public int getResetPeriodDaysI(int daysInYear);

	/**
	 * Collection of Threshold attributes.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public Vector<CostControlThresholdAttributeI> getCostControlThresholdAttributesI() throws ComponentException, ValidationException;
}
