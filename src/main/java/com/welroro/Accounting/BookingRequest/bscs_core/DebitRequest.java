/*
 * Provides the validation shared by debit requests: the inherited checks, then an amount check,
 * then a threshold hook that accepts everything here. Subclasses such as the service debit
 * override that hook.
 */
package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestI;
import com.welroro.Accounting.BookingRequest.bscs_core.persistence.PDebitRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Base class for debit requests.
 * 
 *
 */

public abstract class DebitRequest extends BookingRequest implements DebitRequestI{
    /** WHAT string */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/DebitRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public DebitRequest() {
        super();
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PDebitRequest.class);
    }

	public boolean validateAmount() throws ComponentException, ValidationException{


        double amount = getAmountI();
        double grossAmount = getGrossAmountI();

        // The check fails only when both values are null; either the net or the gross amount alone
        // is enough.
        if(NullConversion.isNull(amount) && NullConversion.isNull(grossAmount))
          throw new ValidationException("Accounting.Attribute.AttributeIsNull",
                                        new Object[]{"amount and gross amount"});

           return true;

	}

	@Override
	public boolean validateMyself() throws ComponentException, ValidationException{
    super.validateMyself();
    validateAmount();
    validateThresholdAmount();
    return true;
	}

	/**
	 * Hook called last by validateMyself; subclasses replace it with their own limit checks.
	 */
	public boolean validateThresholdAmount() throws ComponentException, ValidationException{
    return true;
	}




}
