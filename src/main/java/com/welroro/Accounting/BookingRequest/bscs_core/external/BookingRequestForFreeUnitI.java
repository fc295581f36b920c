/*
 * Extends a booking request with the free-unit package element it draws on and the number of free
 * units it books. Four values together locate the element: package ID, package version, element
 * sequence and element version. These match the four free-unit arguments of the administrator's
 * createBookingRequestForFreeUnitI.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 *  Each new booking request on free units that is generated during usage rating is fed into the contract accumulators.
 * 
 */
public interface BookingRequestForFreeUnitI extends BookingRequestI
{
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/BookingRequestForFreeUnitI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	int getFreeUnitsPackageIDI()throws ComponentException, ValidationException;
	void setFreeUnitsPackageIDI(int freeUnitsPackageID)throws ComponentException, ValidationException;
	int getFreeUnitsPackageVersionI()throws ComponentException, ValidationException;
	void setFreeUnitsPackageVersionI(int freeUnitsPackageVersion)throws ComponentException, ValidationException;
	int getFreeUnitsPackageElementSequenceI()throws ComponentException, ValidationException;
	void setFreeUnitsPackageElementSequenceI(int freeUnitsPackageElementSequence)throws ComponentException, ValidationException;
	int getFreeUnitsPackageElementVersionI()throws ComponentException, ValidationException;
	void setFreeUnitsPackageElementVersionI(int freeUnitsPackageElementVersion)throws ComponentException, ValidationException;
	/**
	 * The count is a double, so fractional unit amounts can be held. The administrator's factory
	 * does not set it, so a caller sets it separately after creation.
	 */
	double getNumberOfFreeUnitsI()throws ComponentException, ValidationException;
	void setNumberOfFreeUnitsI(double numberOfFreeUnits)throws ComponentException, ValidationException;
}
