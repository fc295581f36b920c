package com.welroro.RiskManagement.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * RiskManagementAdministratorI is the central risk contract. It inherits every payment
 * authentication method and adds four groups on top. One group authorizes payment arrangements of
 * a party. One validates bank or card data against a party. One searches a blacklist by party, by
 * arrangement or by raw customer details. The last checks and lists thresholds by category.
 */
public interface RiskManagementAdministratorI extends AbstractDomainObjectI, PaymentAuthenticatorI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/RiskManagementAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Works on a PaymentArrangementI and returns a PaymentTypeAuthorizationI, unlike the inherited
	 * methods, which take flat data records.
	 */
	public PaymentTypeAuthorizationI authorizeBankAccountI(PaymentArrangementI in) throws ComponentException, ValidationException;

	public PaymentTypeAuthorizationI authorizeCreditCardI(PaymentArrangementI in) throws ComponentException, ValidationException;

	/**
	 * Takes the party and the arrangement together.
	 */
	public boolean isValidBankAccountDataI(PartyI party, PaymentArrangementI pa) throws ComponentException, ValidationException;

	public boolean isValidCreditCardDataI(PartyI party, PaymentArrangementI pa) throws ComponentException, ValidationException;

	/**
	 * Returns the matching entries as a Vector; its behaviour when nothing matches is not fixed
	 * here.
	 */
	public Vector<BlackListEntryI> searchForBlackListEntryI(PartyI party, PaymentArrangementI pa) throws ComponentException, ValidationException;

	/**
	 * Seven unnamed string criteria, so callers must rely on argument position alone.
	 */
	public Vector<BlackListEntryI> searchForBlackListEntryByDetailsI(String in, String in1, String in2, String in3, String in4, String in5, String in6) throws ComponentException, ValidationException;

	/**
	 * Answers only yes or no for seven named customer details. The search methods above return the
	 * matching entries instead.
	 */
	public boolean isOnBlackListI(String custName, String custTaxNo, String custAdressStreet, String custAdressCity, String custAdressZip, String custAccountNo, String custVATNo) throws ComponentException, ValidationException;

	/**
	 * Takes a ThresholdI and reports whether it is valid.
	 */
	public boolean isValidThresholdI(ThresholdI in) throws ComponentException, ValidationException;

	/**
	 * The threshold lookups return arrays, one method per category: daily, periodic and open
	 * amount.
	 */
	public ThresholdI[] getDailyThresholdI() throws ComponentException, ValidationException;

	public ThresholdI[] getPeriodicThresholdI() throws ComponentException, ValidationException;

	public ThresholdI[] getOpenAmountThresholdI() throws ComponentException, ValidationException;

}
