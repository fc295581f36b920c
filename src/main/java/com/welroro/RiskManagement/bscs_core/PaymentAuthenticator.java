package com.welroro.RiskManagement.bscs_core;

import com.welroro.RiskManagement.bscs_core.external.AuthorizationOutputI;
import com.welroro.RiskManagement.bscs_core.external.AuthorizationOutputIHolder;
import com.welroro.RiskManagement.bscs_core.external.BankAccountDataI;
import com.welroro.RiskManagement.bscs_core.external.CreditCardDataI;
import com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Calendar;

/**
 * Stub authenticator: every authorize call approves and the transaction calls do nothing. Only
 * credit card validation performs real checks.
 */
public class PaymentAuthenticator
    extends AbstractDomainObject implements TransientObject, PaymentAuthenticatorI 
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/PaymentAuthenticator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#authorizeBankAccountExistenceI(com.welroro.RiskManagement.bscs_core.external.BankAccountDataI, com.welroro.RiskManagement.bscs_core.external.AuthorizationOutputIHolder)
     */
    @Override
    public void authorizeBankAccountExistenceI( BankAccountDataI pAccountData, AuthorizationOutputIHolder pOutput )
    {
        // dummy authorization
        pOutput.value = createDummyAuthorizationOutput();
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#authorizeBankAccountTransactionI(com.welroro.RiskManagement.bscs_core.external.BankAccountDataI, double, com.welroro.RiskManagement.bscs_core.external.AuthorizationOutputIHolder)
     */
    @Override
    public long authorizeBankAccountTransactionI( BankAccountDataI pAccountData, double pAmount, AuthorizationOutputIHolder pOutput )
    {
        // dummy authorization
        pOutput.value = createDummyAuthorizationOutput();
        // Long.MIN_VALUE is the unset transaction number; the commit and reverse methods ignore
        // whatever number they receive.
        return Long.MIN_VALUE;
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#authorizeCreditCardExistenceI(com.welroro.RiskManagement.bscs_core.external.CreditCardDataI, com.welroro.RiskManagement.bscs_core.external.AuthorizationOutputIHolder)
     */
    @Override
    public void authorizeCreditCardExistenceI( CreditCardDataI pCardData, AuthorizationOutputIHolder pOutput )
    {
        // dummy authorization
        pOutput.value = createDummyAuthorizationOutput();
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#authorizeCreditCardTransactionI(com.welroro.RiskManagement.bscs_core.external.CreditCardDataI, double, com.welroro.RiskManagement.bscs_core.external.AuthorizationOutputIHolder)
     */
    @Override
    public long authorizeCreditCardTransactionI( CreditCardDataI pCardData, double pAmount, AuthorizationOutputIHolder pOutput )
    {
        // dummy authorization
        pOutput.value = createDummyAuthorizationOutput();
        return Long.MIN_VALUE;
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#commitBankAccountTransactionI(long)
     */
    @Override
    public void commitBankAccountTransactionI( long pTransactionNumber )
    {
        // no transaction handling implemented
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#commitCreditCardTransactionI(long)
     */
    @Override
    public void commitCreditCardTransactionI( long pTransactionNumber )
    {
        // no transaction handling implemented
    }
    
    
    /** 
     * creates dummy authorization output
     * @return the AuthorizationOutputI structure
     */
    private AuthorizationOutputI createDummyAuthorizationOutput()
    {
        AuthorizationOutputI output = new AuthorizationOutputI();
        // Always true, so every existence and transaction authorization approves regardless of the
        // account, card or amount passed.
        output.AuthorizationOk = true;
        output.Remark = "No authorization implemented";
        output.AuthorizationCode = "";
        output.AuthorizationPhoneNumber = "";
        output.AuthorizationDate = ServerTime.getCurrentTimeAsLong();
        return output;
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#isValidBankAccountI(com.welroro.RiskManagement.bscs_core.external.BankAccountDataI)
     */
    @Override
    public boolean isValidBankAccountI( BankAccountDataI pAccountData )
    {
        // Accepts every bank account, even null data, since the argument is never read.
        return true;
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#isValidCreditCardI(com.welroro.RiskManagement.bscs_core.external.CreditCardDataI)
     */
    @Override
    public boolean isValidCreditCardI( CreditCardDataI pCardData )
        throws ComponentException, ValidationException
    {
        // is credit card validation turned on?
        if ( !RiskManagementAdministrator.getInstance().isPerformCreditCardValidation() )
        {
            // With validation switched off every card passes, even one with null fields.
            return true;
        }
        
        // This method never returns false: an invalid card always ends in a ValidationException,
        // so callers must catch it rather than test the result.
        boolean isValidationOK = false;
        String creditCardNumber = "";
        
        // get data for validation
        // valid through
        if ( NullConversion.isNull( pCardData.ValidThru ) )
        {
            // Null checks come first so checkDate and checkDigit never receive null. ValidThru is
            // checked before AccountNumber, so a card missing both reports ValidThru.
            throw new ValidationException( "RiskManagement.Attribute.IsNull", new Object[] { "ValidThru" } );
        }
        // account number 
        if ( NullConversion.isNull( pCardData.AccountNumber ) )
        {
            throw new ValidationException( "RiskManagement.Attribute.IsNull", new Object[] { "AccountNumber" } );
        }
        
        // check valid through format
        boolean isValidDate = checkDate( pCardData.ValidThru );
        if ( !isValidDate )
        {
            // invalid through format
            throw new ValidationException( "RiskManagement.Attribute.IsInvalid", new Object[] { "VALID_THRU_DATE", pCardData.ValidThru } );
        }

        // valid through is ok
        // check account number
        creditCardNumber = pCardData.AccountNumber;
        // Only reached once the date is known to be current, so a card failing both checks reports
        // the date error.
        if ( checkDigit( creditCardNumber ) )
        {
            isValidationOK = true;
        }
        else
        {
            throw new ValidationException( "RiskManagement.InvalidCreditCardNumber", new Object[] { creditCardNumber } );
        }
        
        return isValidationOK;
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#reverseBankAccountTransactionI(long)
     */
    @Override
    public void reverseBankAccountTransactionI( long pTransactionNumber )
    {
        // no transaction handling implemented
    }
    
    
    /**
     * @see com.welroro.RiskManagement.bscs_core.external.PaymentAuthenticatorI#reverseCreditCardTransactionI(long)
     */
    @Override
    public void reverseCreditCardTransactionI( long pTransactionNumber )
    {
        // no transaction handling implemented
    }
    
    
    /**
     * Check only the year and the month of a date. This means, the date is valid,
     * if it contains a valid year and a valid month and the value is not in the past.
     * The only allowed separator is '/'
     * Allowed formats are (example for a date in April 2009): 
     * "04/2009", "04/09", "042009", "0409"
     *
     * @param pDate date string in required format
     * @return true if date is valid, false if not
     */
    public boolean checkDate ( String pDate )
    {
        int year  = 0;
        int month = 0; 
        boolean isValidDate  = true;
        boolean isValidYear  = true;
        String sMonth = null;
        String sYear  = null;
        
        // Only the first '/' splits the string: "04/20/09" gives the year "20/09", which is
        // rejected by its length.
        int index  = pDate.indexOf( '/' );
        int length = pDate.length();
        
        // no separator was set
        if ( index == -1 )
        {
            // the year neet to be extracted with the next easiest way 
            index = 2;
            // Without '/', the month is always the first two characters: "0409" gives "04" and
            // "09", while "4209" gives month 42 and is rejected. Input shorter than two characters
            // throws StringIndexOutOfBoundsException here.
            sMonth = pDate.substring( 0, index );
            // A two-character year is read as 20yy, so "09" becomes 2009 and no year before 2000
            // can be expressed that way.
            sYear  = pDate.substring( index, length );
        }
        else
        {
            // separator was set
            sMonth = pDate.substring( 0, index );
            sYear  = pDate.substring( index + 1, length );
        }
        
        // get the year and check it
        if ( sYear.length() == 4 )
        {
            // year has format yyyy 
            year = Integer.parseInt( sYear );
        }
        else if ( sYear.length() == 2)
        {
            // year has format yy - it is a date in the new millenium
            year = Integer.parseInt( sYear ) + 2000;
        }
        else
        {
            // invalid year format
            isValidYear = false;
        }
        
        // convert months
        month = Integer.parseInt( sMonth );
        // Month and year are parsed before any range check. Non-digit text makes Integer.parseInt
        // throw NumberFormatException, which is unchecked and is not turned into a
        // ValidationException.
        if ( month < 1 || month > 12 )
        {
            // illegal value for months
            isValidDate = false;
        }
        
        // check if valid
        if ( isValidDate )
        {
            // check through is not in the past
            if ( isValidYear )
            {
                Calendar today = Calendar.getInstance();
                int currentYear  = today.get( Calendar.YEAR );
                // Calendar.MONTH counts from 0, hence the +1 to compare with the 1 to 12 month
                // from the input.
                int currentMonth = today.get( Calendar.MONTH ) + 1;
                // A card still passes during its own expiry month; only earlier months fail.
                // Calendar.getInstance() uses the JVM default time zone.
                if ( ( year < currentYear ) || ( ( year == currentYear ) && ( month < currentMonth ) ) )
                {
                    isValidDate = false;
                }
            }
            else
            {   
                // A year of neither 2 nor 4 characters only returns false here, after the month
                // has already been checked.
                isValidDate = false;
            }
        }
        return isValidDate;
    }       
    
    
    /**
     * validate a credit card account number with the common credit card validation algorithm. 
     * It uses the so-called LUHN formula for validation.
     * No conversion of unsopported characters is performed.
     *
     * @param pAccountNumber credit card account number as string
     * @return true if valid, false if not
     */
    public boolean checkDigit ( String pAccountNumber )
    {
        // initializing variables
        int nNumLength = pAccountNumber.length();   // The length of the account number
        // Doubling starts at the digit left of the check digit and alternates leftwards, so the
        // result does not depend on the number's length.
        int m_d      = 2;                     // The multiplier digit (2 for the first and alternating between 2 and 1 for the rest).
        int sum      = 0;                     // The sum of the calculated digits.
        int temp;
        
        // calculate sum
        // compute all of the leftmost digits of the account number except the check digit ...
        for ( int i = nNumLength - 2; i >= 0; i-- )
        {
            // ... and add them to check sum
            temp = ( pAccountNumber.charAt( i ) - '0' ) * m_d;  // calculate and check new temporary number
            // For a doubled digit, which is at most 18, 1 + temp % 10 equals its digit sum: 7*2=14
            // gives 1+4=5.
            if ( temp > 9 )
            {
                // if the temporary number > 9, add 1 and the rest value of
                // this number divided by 10 to the sum
                sum += 1 + temp % 10;
            }
            else
            {
                // if the temporary number <= 9, add it to the sum
                sum += temp;
            }
            if ( m_d == 2 )     // change the multiplier digit between 1 and 2
            {
                m_d = 1;
            }
            else
            {
                m_d = 2;
            }
        }
        
        // calculate check digit
        sum = ( 10 - ( sum % 10 ) ) % 10;     // The check digit. The additional '%' assures that a '0' results when the sum is a multiple of 10.
        
        // Worked example: for "59", 5*2=10 adds 1, so the expected check digit is (10-1)%10=9 and
        // the number is valid. An empty string throws StringIndexOutOfBoundsException. A single
        // character skips the loop and is valid only if it is '0'.
        if ( sum == ( pAccountNumber.charAt( nNumLength - 1 ) - '0' ) )
        {
            // account number is ok
            return true;
        }
        // accout number is not ok
        return false;
    }

}
