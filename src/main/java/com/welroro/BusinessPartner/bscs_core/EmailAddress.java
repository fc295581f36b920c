package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.EmailAddressI;
import com.welroro.BusinessPartner.bscs_core.persistence.PEmailAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Supports email addresses.
 */
public class EmailAddress
extends DataAddress
implements EmailAddressI {

    /** SCCS version information */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/EmailAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /** E-mail address
     */
    protected String _emailAddress = "";

    /**
    *Returns the persistence descriptor for EmailAddress.
    */
public static RelationalDescriptor descriptor()
    throws ComponentException
{
    return lookupDescriptor( 
        PEmailAddress.class );
   }
    /**
     * Getter method for attribute EmailAddress.
     * @see EmailAddressI#getEmailAddressI
     */
    public String getEmailAddressI()
    {
        return _emailAddress;
    }

    /**
     * Sets the EMail-address
     * @see EmailAddressI#setEmailAddressI
     */
    public void setEmailAddressI( String pEmailAddress )
    {
        // No check is made here. validateEmailAddress is a separate step and must be called to
        // catch a missing '@'.
        _emailAddress = pEmailAddress;
    }

    /**
     * @return true, if the address is valid
     * @exception ValidationException Will be thrown, if the email address is not valid
     */
    public boolean validateEmailAddress()
        throws ComponentException, ValidationException
    {
        String emailAddress = getEmailAddressI();
        
        // An address that NullConversion treats as null is not examined and passes.
        if(!NullConversion.isNull(emailAddress))
        {
            // Only the presence of '@' is tested, so a value like "x@" passes. A value with no '@'
            // at all throws.
            int i = emailAddress.indexOf('@');
            if(i < 0 )
                throw new ValidationException(
                "BusinessPartner.MandatoryCharNoFound", new Object[] { "@","emailAddress" });
        }
        // Never returns false. A failure is always reported by exception.
        return true;
    }
}
