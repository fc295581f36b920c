package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestI;
import com.welroro.Accounting.BookingRequest.bscs_core.persistence.PCreditRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Classname:  CreditRequest.
 * Purpose:    Abstract base class for credit requests.
 */
public abstract class CreditRequest extends BookingRequest implements CreditRequestI
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/CreditRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Constructor
	 */
	public CreditRequest()
	{
		super();
	}

	public static RelationalDescriptor descriptor() throws ComponentException
    {
    	return lookupDescriptor(PCreditRequest.class);
    }
	
	/**
	 * Validate the amount of the credit request
	 * @return true, if the amount is valid
	 * @throws ValidationException if the amount is null, greater than or equal to 0.0
	 */
	public  boolean validateAmount() throws ValidationException
	{
		double amount = this.getAmountForDefinedPricingTypeI();

		// A missing amount is reported separately from an invalid one.
		if (NullConversion.isNull(amount))
		{
			throw new ValidationException("Accounting.Attribute.AttributeIsNull");
		}
		// A credit must be strictly negative, so zero is rejected as well. For example, -10.0
		// passes and 0.0 fails.
		if (amount >= 0.0)
		{
			throw new ValidationException("Accounting.Attribute.NoValidMessage", new Object[]{"amount of credit request is greater than or equals 0"});
		}
		return true;
	}

	/**
	 * Validate the booking request for consistency.
	 * @return true if OK
	 * @throws ComponentException in case of technical problems
	 * @throws ValidationException if some inconsistency has been found
	 */
	@Override
	public boolean validateMyself() throws ComponentException, ValidationException
	{
		// Base class validation runs first, so its failures are reported before amount failures.
		super.validateMyself();
		this.validateAmount();
		return true;
	}
}
