/*
 * Extends DataAddressI with a single SMS number held as a String; both methods declare
 * ComponentException and ValidationException, and PartyI.getSMSAddressI returns this type.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * SMS address interface
 * 
 * 
 */
public interface SMSAddressI extends DataAddressI
{
    static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/SMSAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    String getSMSNoI() throws ComponentException, ValidationException;
    void setSMSNoI(String pSMSNo) throws ComponentException, ValidationException;
}
