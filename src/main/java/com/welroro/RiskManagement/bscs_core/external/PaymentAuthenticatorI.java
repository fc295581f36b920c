/*
 * PaymentAuthenticatorI is the contract for checking and authorizing payments. For each step it
 * offers a bank account variant and a credit card variant: a validity check, an existence
 * authorization, a transaction authorization for an amount, a commit and a reverse. Results come
 * back as a boolean, as a long, or through an AuthorizationOutputIHolder.
 */
package com.welroro.RiskManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface PaymentAuthenticatorI extends AbstractDomainObjectI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/PaymentAuthenticatorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns only a yes or no; details are not reported.
	 */
	public boolean isValidBankAccountI(BankAccountDataI in) throws ComponentException, ValidationException;

	public boolean isValidCreditCardI(CreditCardDataI in) throws ComponentException, ValidationException;

	/**
	 * Fills the holder instead of returning a value.
	 */
	public void authorizeBankAccountExistenceI(BankAccountDataI in, AuthorizationOutputIHolder out) throws ComponentException, ValidationException;

	public void authorizeCreditCardExistenceI(CreditCardDataI in, AuthorizationOutputIHolder out) throws ComponentException, ValidationException;

	/**
	 * The double is the amount. The method returns a long and also fills the holder.
	 */
	public long authorizeBankAccountTransactionI(BankAccountDataI in1, double in2, AuthorizationOutputIHolder out) throws ComponentException, ValidationException;

	public long authorizeCreditCardTransactionI(CreditCardDataI in1, double in2, AuthorizationOutputIHolder out) throws ComponentException, ValidationException;

	/**
	 * Takes a long of the same type that the transaction authorization methods return.
	 */
	public void commitBankAccountTransactionI(long in) throws ComponentException, ValidationException;

	public void commitCreditCardTransactionI(long in) throws ComponentException, ValidationException;

	/**
	 * The reverse methods mirror the commit methods and take the same kind of long.
	 */
	public void reverseBankAccountTransactionI(long in) throws ComponentException, ValidationException;

	public void reverseCreditCardTransactionI(long in) throws ComponentException, ValidationException;

}
