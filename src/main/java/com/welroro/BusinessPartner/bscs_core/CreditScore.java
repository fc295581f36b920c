/*
 * Gathers a customer's data into a credit-score request and writes the returned score back onto
 * that customer's account. initContext loads the customer, its account, the current payment
 * arrangement, the bank, the party and the party's addresses into fields. isScorePossible checks
 * them, and getScoreInput turns them into a CreditScoreInputI. The provider's result is stored
 * untyped through putScoreOutput. saveI then applies it to the account's risk profile and
 * thresholds and, when a score is present, adds a note message and per-invoice score events, so
 * calls must run in that order.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConfigurationAdministrator;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentTermsI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CreditScoreI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.RiskManagement.bscs_core.RiskManagementAdministrator;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.riskManagement.domain.CreditScoreEventControl;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class CreditScore extends AbstractDomainObject implements CreditScoreI, TransientObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CreditScore.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Holds whatever putScoreOutput received; getScoreDetailsI and setScoreDetails both treat it
	 * as a CreditScoreOutputI, and only setScoreDetails checks the type first.
	 */
	protected Object _scoreOutput;
	private OrgNodeI _customer;
	private CustomerAccount _customerAccount;
	/**
	 * Set only when the customer account has an actual payment arrangement; while it stays null,
	 * isScorePossible returns false.
	 */
	private PaymentArrangement _paymentArrangment;
	/**
	 * Bank of the payment arrangement; it may be null even when the arrangement exists, and then
	 * every bank field in the input falls back to the arrangement's own bank data.
	 */
	private FinancialInstitutionI _financialInstitution;


	/**
	 * Party chosen by the default address role; its postal and voice addresses are loaded into the
	 * next two fields at the same moment.
	 */
	private PartyI _party;

	private PostalAddressI _postalAddress;

	private VoiceAddressI _voiceAddress;

	private Character _creditScoreProviderInd;

	private Boolean _manualCreditScore;

	private String _user;

	private String _process;


	/**
	 * Reads the payment method with the given id and accepts it only if the payment configuration
	 * administrator reports it valid; a missing row and an invalid object both raise
	 * SystemException.
	 */
	protected PaymentMethodI createPaymentMethod(long id) throws ComponentException, ValidationException
	{
		Expression expression = null;

		ExpressionBuilder expressionBuilder = new ExpressionBuilder();

		// Expression to read Payment Method by exact ID.
		expression = expressionBuilder.get("_id").equal(id);

		// Read PaymentMethod object for input parameters
		PaymentMethodI result = (PaymentMethodI)AbstractFactory
				.readQueryObject(PaymentMethod.class,
								expression);

		// If no objects found raise exception if not found.
		if (null == result)
		{
			throw new SystemException("BusinessPartner.QueryNoResult",
									  new Object[] {"PaymentMethod"});
		}

		PaymentConfigurationAdministrator ara =
				PaymentConfigurationAdministrator.getInstance();

		if (!ara.isValidPaymentMethodI(result))
		{
			throw new SystemException("BusinessPartner.InternalError",
									  new Object[] {"Invalid PaymentMethod" +
											  " object creation"});
		}

		return result;
	}

	/**
	 * Resolves a threshold id from the score output into a Threshold object by exact _id, then has
	 * the risk management administrator check it. A missing row raises ComponentException and an
	 * invalid object raises SystemException, and either stops setScoreDetails before the later
	 * output fields are applied.
	 */
	protected ThresholdI createThreshold(long id) throws ComponentException, ValidationException
	{
		Expression expression = null;

		ExpressionBuilder builder = new ExpressionBuilder();

		// Expression to read Threshold by exact ID
		expression = builder.get("_id").equal(id);

		// Read Threshold object for input parameters
		ThresholdI result = (ThresholdI)AbstractFactory
				.readQueryObject(Threshold.class,
								 expression);

		// If no objects found raise exception if not found
		if (null == result)
		{
			throw new ComponentException("BusinessPartner.QueryNoResult",
										 new Object[] {"PaymentMethod"});
		}

		RiskManagementAdministrator rma = RiskManagementAdministrator
				.getInstance();

		if (!rma.isValidThresholdI(result))
		{
			throw new SystemException("BusinessPartner.InternalError",
									  new Object[] {"Invalid Threshold object" +
											  " creation"});
		}

		return result;
	}


	protected OrgNodeI getCustomer()
	{
		return _customer;
	}

	protected CustomerAccount getCustomerAccount()
	{
		return _customerAccount;
	}

	protected FinancialInstitutionI getFinancialInstitution()
	{
		return _financialInstitution;
	}

	protected PartyI getParty()
	{
		return _party;
	}

	protected PaymentArrangement getPaymentArrangement()
	{
		return _paymentArrangment;
	}

	/**
	 * Copies eleven fields of the stored output into a map keyed by the field names.
	 * putScoreOutput must have stored a CreditScoreOutputI first, or the cast and field reads
	 * fail. The provider, user, process and scheme type fields of the output are not put in the
	 * map.
	 */
	@Override
	public Map<String, Serializable> getScoreDetailsI()
	{

		CreditScoreOutputI output = (CreditScoreOutputI)_scoreOutput;
		HashMap<String, Serializable> details = new HashMap<String, Serializable>();

		details.put("CreditScore", output.CreditScore);
		details.put("CreditStatus", output.CreditStatus);
		details.put("CreditAmount", output.CreditAmount);
		details.put("DepositAmount", output.DepositAmount);
		details.put("PaymentMode", output.PaymentMode);
		details.put("Remark", output.Remark);
		details.put("Threshold1", output.Threshold1);
		details.put("Threshold2", output.Threshold2);
		details.put("Threshold3", output.Threshold3);
		details.put("CreditScoreDate", output.CreditScoreDate);
		details.put("DunningMode", output.DunningMode);

		return details;

	}

	// START - get credit score input
	public Object getScoreInput() throws ComponentException, ValidationException
	{

		// check if credit score is possible
		if (!isScorePossible())
		{
			// Raised when initContext found no customer account, payment arrangement or party, so
			// those objects can be dereferenced below.
			throw new ValidationException("CMS.BusinessPartner.CreditScoreIsNotPossible");
		}

		// Fields are filled from the context loaded by initContext; where a related object is
		// absent, ids fall back to Long.MIN_VALUE and codes and texts to empty strings.
		CreditScoreInputI csInput = new CreditScoreInputI();

		// Mode : "I" for created or "U" for updated customer

		if (getCustomer().isCloneForUpdate())
		{
			csInput.Mode = "U";
		}
		else
		{
			csInput.Mode = "I";
		}

		// User name
		csInput.Username = ServiceContext.getCurrent().getUser().getUsername();

		// set the external credit scoring flag to false
		csInput.ExternalCreditScoring = false;

		// Set the customer details in the CreditScoreInput
		//
		csInput.CustomerId = getCustomer().getIDI();
		csInput.CustomerCode = getCustomer().getCustCodeI();
		csInput.PaymentResponsible = getCustomer().isPaymentResponsibleI();
		// Taxable is sent as false for every customer, whatever the customer's own data.
		csInput.Taxable = false;

		// get the Dunning Allowed information
		if (getCustomerAccount().getRiskAnalysisProfileI() != null)
		{
			// Without a risk analysis profile on the account, the customer is sent as not
			// dunning-enabled.
			csInput.DunningEnabled = getCustomerAccount().getRiskAnalysisProfileI().isDunningAllowedI();
		}
		else
		{
			csInput.DunningEnabled = false;
		}

		// get the collector information : the user name
		String username;
		UserI user = getCustomerAccount().getCashCollectorI();

		if (user != null)
		{
			csInput.Collector = username = user.getUsername();
		}
		else
		{
			username = "";
		}
		// Collector ends up as the cash collector's username, or as an empty string when the
		// account has no cash collector.
		csInput.Collector = username;


		// get the Dealer Id information
		if (getCustomer().isCustomer() && ((CustomerOrgNodeI)getCustomer()).getDealerI() != null)
		{
			// Only nodes that report isCustomer are cast to CustomerOrgNodeI; other org nodes, and
			// customers without a dealer, send Long.MIN_VALUE.
			csInput.DealerId = ((CustomerOrgNodeI)getCustomer()).getDealerI().getIDI();
		}
		else
		{
			csInput.DealerId = Long.MIN_VALUE;
		}

		// get the cost center code
		if (getCustomer().getDepartmentI() != null)
		{
			// Cost center code comes from the customer's department and is empty when there is no
			// department.
			csInput.CostCenterCode = getCustomer().getDepartmentI().getCostcenterCodeI();
		}
		else
		{
			csInput.CostCenterCode = "";
		}
		// get the payment mode
		if (getPaymentArrangement().getPaymentMethodI() != null)
		{
			// Payment mode is the id of the arrangement's payment method, or Long.MIN_VALUE when
			// the arrangement has none.
			csInput.PaymentMode = getPaymentArrangement().getPaymentMethodI().getIDI();
		}
		else
		{
			csInput.PaymentMode = Long.MIN_VALUE;
		}

		// get the payment terms
		BillingAdministratorI billAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
		// Payment terms are taken from the customer's owned primary billing account through the
		// billing administrator.
		BillingAccount billingAccount = billAdmin.getOwnedPrimaryBillingAccount(getCustomer());

		if (billingAccount != null)
		{
			PaymentTermsI term = billAdmin.getPaymentTerm(billingAccount);

			if (term != null)
			{
				csInput.PaymentTermsId = billAdmin.getPaymentTerm(billingAccount).getIDI();
			}
		}
		else
		{
			// Long.MIN_VALUE is sent only when the customer owns no primary billing account.
			csInput.PaymentTermsId = Long.MIN_VALUE;
		}


		// set the payment arrangement information
		csInput.BankAccountNumber = getPaymentArrangement().getAccountNoI();
		// Account owner, valid-thru date and bank code come straight from the arrangement; the
		// bank code is sent as the sub-account number.
		csInput.BankAccountOwner = getPaymentArrangement().getAccountOwnerI();
		csInput.BankAccountValidThru = getPaymentArrangement().getValidThruDateI();
		csInput.BankSubAccountNumber = getPaymentArrangement().getBankCodeI();

		// set the bank name
		if (getFinancialInstitution() != null && getFinancialInstitution().getNameI().length() > 0)
		{
			// For each bank field the financial institution's value wins when the institution
			// exists and the value has length above zero; otherwise the arrangement's field is
			// used. For example, an institution whose name has length 0 leaves BankName taken from
			// the arrangement.
			csInput.BankName = getFinancialInstitution().getNameI();
		}
		else
		{
			csInput.BankName = getPaymentArrangement().getBankNameI();
		}
		// set the bank street
		if (getFinancialInstitution() != null && getFinancialInstitution().getStreetI().length() > 0)
		{
			csInput.BankStreet = getFinancialInstitution().getStreetI();
		}
		else
		{
			csInput.BankStreet = getPaymentArrangement().getBankStreetI();
		}
		// set the bank city
		if (getFinancialInstitution() != null && getFinancialInstitution().getCityI().length() > 0)
		{
			csInput.BankCity = getFinancialInstitution().getCityI();
		}
		else
		{
			csInput.BankCity = getPaymentArrangement().getBankCityI();
		}
		// set the bank state
		if (getFinancialInstitution() != null && getFinancialInstitution().getStateI().length() > 0)
		{
			csInput.BankState = getFinancialInstitution().getStateI();
		}
		else
		{
			csInput.BankState = getPaymentArrangement().getBankStateI();
		}
		// set the bank zip
		if (getFinancialInstitution() != null && getFinancialInstitution().getZipI().length() > 0)
		{
			csInput.BankZip = getFinancialInstitution().getZipI();
		}
		else
		{
			csInput.BankZip = getPaymentArrangement().getBankZipI();
		}

		// Set the bank id
		csInput.BankId = (getFinancialInstitution() != null)
						 ? getFinancialInstitution().getIDI()
						 : Long.MIN_VALUE;

		PartyI vParty = getParty();

		if (vParty.isNaturalPersonI())
		{
			// Natural persons are sent as customer type "C", all other parties as "B".
			csInput.CustomerType = "C";
		}
		else
		{
			csInput.CustomerType = "B";
		}

		csInput.Employee = vParty.isEmployeeI();

		// Get the Party details
		csInput.Name = vParty.getNameI();
		csInput.FirstName = vParty.getFirstNameI();
		csInput.LastName = vParty.getLastNameI();

		csInput.JobDescription = vParty.getJobdescriptionI();

		csInput.Birthdate = vParty.getBirthDateI();
		csInput.Sex = vParty.getGenderI();
		csInput.SocialSecurityNumber = vParty.getSocSecNoI();
		csInput.DriversLicenseNumber = vParty.getDrivingLicenceNoI();
		if (vParty.getMaritalStatusI() != null)
		{
			// Marital status is sent as its description text, or as an empty string when the party
			// has none.
			csInput.MaritalStatus = vParty.getMaritalStatusI().getDescriptionI();
		}
		else
		{
			csInput.MaritalStatus = "";
		}

		csInput.CompanyRegistrationNumber = vParty.getCompanyRegNoI();
		csInput.CompanyTaxNumber = vParty.getTaxRegNoI();

		// Get the address details
		csInput.Street = _postalAddress.getStreetI();
		// Postal and voice address values come from the same party that initContext loaded by the
		// default address role.
		csInput.StreetNumber = _postalAddress.getStreetNoI();
		csInput.Zip = _postalAddress.getZIPI();
		csInput.City = _postalAddress.getCityI();
		csInput.State = _postalAddress.getStateI();

		// Get the voice address details
		csInput.TelephoneNumber = getVoiceAddress().getPhoneNo1AreaI() + getVoiceAddress().getPhoneNo1I();
		csInput.TelephoneNumber2 = getVoiceAddress().getPhoneNo2AreaI() + getVoiceAddress().getPhoneNo2I();


		// Years at the current address are read from the same postal address as the street and
		// city.
		csInput.AddressSince = _postalAddress.getLivingHereSinceYearsI();

		// Get the name of the customer
		csInput.Name = getParty().getNameI();

		// Get the nationality of the customer
		if (getParty().getNationalityI() != null)
		{
			// Nationality is sent as the nationality's ISO2 code, or as an empty string when the
			// party has none.
			csInput.Nationality = getParty().getNationalityI().getISO2CodeI();
		}
		else
		{
			csInput.Nationality = "";
		}

		// Get the Trade type of the customer
		if (getCustomer().getTradeI() != null)
		{
			csInput.Trade = getCustomer().getTradeI().getCodeI();
		}
		else
		{
			csInput.Trade = "";
		}

		// Get the Remark1 and Remark2 from Customer Node
		csInput.Remark1 = getCustomer().getRemarkI((short)1);
		// The customer node's remarks 1 and 2 fill the two remark fields of the input.
		csInput.Remark2 = getCustomer().getRemarkI((short)2);

		return csInput;

	}
	// END - get credit score input


	protected VoiceAddressI getVoiceAddress()
	{
		return _voiceAddress;
	}

	/**
	 * Loads the scoring context from one org node. Each dependent object is read only if its
	 * parent was found: the account, then its actual payment arrangement, then that arrangement's
	 * financial institution; separately, the party for the default address role and its addresses.
	 * Fields whose source is missing keep their previous values, and isScorePossible then decides
	 * whether scoring can go on.
	 */
	public void initContext(OrgNodeI pCustomerOrgNode) throws ComponentException, ValidationException
	{
		_customer = pCustomerOrgNode;

		_customerAccount = (CustomerAccount)_customer
				.getCustomerAccountI();

		if (_customerAccount != null)
		{
			PaymentArrangementI vPaymentArrangment = _customerAccount
					.getActualPaymentArrangementI();

			if (vPaymentArrangment != null)
			{
				_paymentArrangment = (PaymentArrangement)vPaymentArrangment;
				_financialInstitution = _paymentArrangment
						.getFinancialInstitutionI();
			}
		}

		PartyI vParty = _customer
				.getPartyI(BusinessPartnerSettings.getDefaultAddressRole());

		if (vParty != null)
		{
			_party = vParty;
			_postalAddress = vParty.getPostalAddressI();
			_voiceAddress = vParty.getVoiceAddressI();
		}


	}

	/**
	 * True only when customer, account, payment arrangement and party are all present; the
	 * financial institution is optional.
	 */
	public boolean isScorePossible()
	{
		return getCustomer() != null
				&& getCustomerAccount() != null
				&& getPaymentArrangement() != null
				&& getParty() != null;
	}

	/**
	 * Stores the provider's result unchanged; its type is checked only when saveI applies it.
	 */
	public void putScoreOutput(Object scoreOutputStruct)
	{
		_scoreOutput = scoreOutputStruct;
	}

	/**
	 * Saving applies the stored output to the customer account rather than writing this object
	 * itself.
	 */
	@Override
	public void saveI() throws ComponentException, ValidationException
	{
		setScoreDetails(_scoreOutput);
	}

	protected void setScoreDetails(Object details) throws ComponentException, ValidationException
	{
		// A null output or one of another type is rejected with SystemException before any account
		// field changes.
		if (!(details instanceof CreditScoreOutputI))
		{
			throw new SystemException("BusinessPartner.WrongType",
									  new Object[] {"Unable to convert to CreditScoreOutput " +
											  details});
		}

		CreditScoreOutputI csOutput = (CreditScoreOutputI)details;
		// Each output field is applied only when NullConversion reports it set, so a partial
		// result updates just the fields it carries; the risk profile is fetched from the account
		// for every field.
		if (!NullConversion.isNull(csOutput.CreditScore))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setCreditScoreI(csOutput.CreditScore);
		}
		if (!NullConversion.isNull(csOutput.CreditStatus))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setStatusI(csOutput.CreditStatus);
		}
		if (!NullConversion.isNull(csOutput.CreditAmount))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setCreditLimitI(csOutput.CreditAmount);
		}
		if (!NullConversion.isNull(csOutput.DepositAmount))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setDepositI(csOutput.DepositAmount);
		}
		if (!NullConversion.isNull(csOutput.CreditScore))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setRemarkI(csOutput.Remark);
		}
		// We deliver the Id.
		if (!NullConversion.isNull(csOutput.Threshold1))
		{
			// Thresholds arrive as ids and are resolved through createThreshold into slots 1 to 3;
			// for example, Threshold2 = 42 loads the Threshold with _id 42 and sets it on the
			// account as slot 2.
			getCustomerAccount().setThresholdI(createThreshold(csOutput.Threshold1), 1);
		}
		if (!NullConversion.isNull(csOutput.Threshold2))
		{
			getCustomerAccount().setThresholdI(createThreshold(csOutput.Threshold2), 2);
		}
		if (!NullConversion.isNull(csOutput.Threshold3))
		{
			getCustomerAccount().setThresholdI(createThreshold(csOutput.Threshold3), 3);
		}
		if (!NullConversion.isNull(csOutput.CreditScore) && !NullConversion.isNull(csOutput.CreditScoreDate))
		{
			// The last check date is set only when both a score and a score date are delivered.
			getCustomerAccount().getRiskAnalysisProfileI().setLastCheckDateI(csOutput.CreditScoreDate);
		}
		if (!NullConversion.isNull(csOutput.DunningMode))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setDunningModeI(csOutput.DunningMode);
		}

		if (!NullConversion.isNull(csOutput.CreditScoreProvider))
		{
			// Provider, manual flag, user and process are copied to the risk profile under the
			// same set-only-when-present rule.
			getCustomerAccount().getRiskAnalysisProfileI().setCreditScoreProvider(csOutput.CreditScoreProvider);
		}

		if (!NullConversion.isNull(csOutput.ManuallyDefined))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setManuallyDefined(csOutput.ManuallyDefined);
		}

		if (!NullConversion.isNull(csOutput.CreditScoreUser))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setCreditScoreUser(csOutput.CreditScoreUser);
		}

		if (!NullConversion.isNull(csOutput.CreditScoreProcess))
		{
			getCustomerAccount().getRiskAnalysisProfileI().setCreditScoreProcess(csOutput.CreditScoreProcess);
		}

		// If a credit score is delivered, also create a tickler and the credit score events
		if (!NullConversion.isNull(csOutput.CreditScore))
		{
			// The note message and the events are produced only when a score is present, and only
			// after all profile and threshold updates above have succeeded.
			createSystemTickler();

			generateCreditScoreEvents(csOutput);
		}

	}

	/**
	 * For each invoice of the customer that is in collection status, creates a
	 * CreditScoreEventControl carrying the score output, the customer and invoice ids, and DCH
	 * event status 'G'. The output's score date is used as epoch milliseconds for both the score
	 * date and the event timestamp.
	 */
	private void generateCreditScoreEvents(CreditScoreOutputI csOutput)
	{
		Long  customerId    = getCustomer().getIDI();
		Vector<DCHCollectibleControl> collectibles = DCHCollectibleControl.getInvoicesInCollectionStatusForCustomer(customerId);

		for(DCHCollectibleControl collectible : collectibles)
		{
			long invoiceId = collectible.getInvoiceId();
			// The sequence is counted per customer, so the events of all invoices are numbered in
			// turn.
			int  sequence  = CreditScoreEventControl.getNextCreditScoreEventSequence(customerId,invoiceId);

			CreditScoreEventControl eventControl = (CreditScoreEventControl)AbstractFactory.createObject(CreditScoreEventControl.class);

			eventControl.setCreditScoreEventSequence(sequence);
			eventControl.setCreditScore(csOutput.CreditScore);
			// The same millisecond value gives a java.util.Date for the score date and a Timestamp
			// for the event date.
			eventControl.setCreditScoreDate(new Date(csOutput.CreditScoreDate));
			eventControl.setCreditScoreEventDate(new Timestamp(csOutput.CreditScoreDate));
			eventControl.setCreditScoreProcess(csOutput.CreditScoreProcess);
			eventControl.setCreditScoreProvider(csOutput.CreditScoreProvider);
			eventControl.setCreditScoreRemark(csOutput.Remark);
			eventControl.setCreditScoreSchemeType(csOutput.CreditScoreSchemeType);
			eventControl.setCreditScoreUser(csOutput.CreditScoreUser);
			eventControl.setCustomerId(customerId);
			eventControl.setInvoiceId(invoiceId);
			eventControl.setDchEventStatus('G');
			eventControl.setDunningMode(csOutput.DunningMode);
			eventControl.setThreshold1(csOutput.Threshold1);
			eventControl.setThreshold2(csOutput.Threshold2);
			eventControl.setThreshold3(csOutput.Threshold3);
		}
	}

	/**
	 * Creates a system event message on the customer with status NOTE, priority 5, short
	 * description "CS CREDITSCORE", and the current service user as the follow-up user.
	 */
	public void createSystemTickler() throws ComponentException
	{
		StringBuilder longDescription = new StringBuilder(2000);

		BusinessPartnerEventManagementAdministrator bpemAdmin = BusinessPartnerEventManagementAdministrator.getInstance();
		NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
		definition.OrgNode = getCustomer();
		definition.Status = "NOTE";
		definition.Priority = 5;
		definition.FollowUpUser = ServiceContext.getCurrent().getUser().getUsername();
		definition.ShortDescription = "CS CREDITSCORE";
		definition.LongDescription = longDescription.toString();
		bpemAdmin.createNLSSystemEventMessageI(definition);
	}

	public Character getCreditScoreProviderInd()
	{
		return _creditScoreProviderInd;
	}


	public Boolean getManualCreditScore()
	{
		return _manualCreditScore;
	}

	public String getUser()
	{
		return _user;
	}

	public String getProcess()
	{
		return _process;
	}
}
