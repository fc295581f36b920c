/*
 * Serves credit-score requests either through an external CORBA scorer or, when none is
 * configured, through a locally created CreditScorer. Each of the three public operations first
 * calls getExternalScorer, which reads the scorer's naming-service name from the registry entry
 * "/CMS Settings/ExternalCreditScorerName" on every call. On the external path, convertInput maps
 * the internal input struct to the CORBA struct, the remote method is invoked, and convertOutput
 * maps the CORBA result back into the caller's holder. A CreditScoreExceptionI raised by the
 * remote scorer is rethrown as a ComponentException carrying its reason code and message. The
 * adapter keeps no state between calls.
 */
package com.welroro.cms.riskManagement.adapter.impl;

import com.welroro.RiskManagement.bscs_core.CreditScorer;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreExceptionI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScorerI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScorerIHelper;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputIHolder;
import com.welroro.ccb.func.corba.CORBAAdapter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.riskManagement.adapter.ICreditScorerAdapter;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under the name "creditScorerAdapterCrB", which is the name a
 * qualifier must use to inject this implementation.
 */
@Component("creditScorerAdapterCrB")
public class CrBCreditScorerAdapter extends AbstractDomainObject
		implements TransientObject, ICreditScorerAdapter
{
	/**
	 * "Magic Cookie" to identify the exact source version
	 */
	public static final java.lang.String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/riskManagement/adapter/impl/CrBCreditScorerAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Fetches the stored score result for a customer and places it in pCreditScoreOut.value. A
	 * ComponentException thrown by getExternalScorer is not caught here and reaches the caller
	 * unchanged.
	 */
	public void getCreditScoreResultI(long pCustomerId, CreditScoreOutputIHolder pCreditScoreOut)
			throws ComponentException, ValidationException
	{
		try
		{
			CreditScorerI externalCreditScorer = getExternalScorer();
			if (externalCreditScorer != null)
			{
				// The remote interface takes its own generated holder and output types, so a
				// separate CORBA holder is needed; the caller's holder cannot be passed to the
				// remote call.
				com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputIHolder output = new com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputIHolder();
				externalCreditScorer.getCreditScoreResultI(pCustomerId, output);
				// The caller's holder receives a new internal output object built by
				// convertOutput, not the CORBA object itself.
				pCreditScoreOut.value = convertOutput(output.value);
			}
			else
			{
				// Local fallback: a new CreditScorer is created through the factory on each call,
				// and it writes straight into the caller's holder with no conversion.
				CreditScorer creditScorer = (CreditScorer) AbstractFactory.createObject(CreditScorer.class);
				creditScorer.getCreditScoreResultI(pCustomerId, pCreditScoreOut);
			}
		}
		catch (CreditScoreExceptionI e)
		{
			// Only scorer-reported failures are translated here. The message key is parameterised
			// with the remote reason code and reason message, in that order.
			throw new ComponentException("RiskManagement.ExternalCreditScoringFailure", e, new Object[] {
				e.reasonCode, e.reasonMessage });
		}
	}

	/**
	 * Runs a scoring for the given input and returns the result through pCreditScoreOut. It
	 * follows the same external-or-local choice as getCreditScoreResultI, but the input also has
	 * to be converted to the CORBA struct.
	 */
	public void performCreditScoreI(CreditScoreInputI pCreditScoreIn, CreditScoreOutputIHolder pCreditScoreOut)
			throws ComponentException, ValidationException
	{
		try
		{
			CreditScorerI externalCreditScorer = getExternalScorer();
			if (externalCreditScorer != null)
			{
				com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputIHolder output = new com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputIHolder();
				// convertInput replaces every null string with "" before the struct is marshalled.
				externalCreditScorer.performCreditScoreI(convertInput(pCreditScoreIn), output);
				pCreditScoreOut.value = convertOutput(output.value);
			}
			else
			{
				CreditScorer creditScorer = (CreditScorer) AbstractFactory.createObject(CreditScorer.class);
				creditScorer.performCreditScoreI(pCreditScoreIn, pCreditScoreOut);
			}
		}
		catch (CreditScoreExceptionI e)
		{
			throw new ComponentException("RiskManagement.ExternalCreditScoringFailure", e, new Object[] {
				e.reasonCode, e.reasonMessage });
		}

	}

	/**
	 * Submits a scoring request that produces no output, so no holder or output conversion is
	 * involved on either path.
	 */
	public void requestCreditScoreI(CreditScoreInputI pCreditScoreIn) throws ComponentException, ValidationException
	{
		try
		{
			CreditScorerI externalCreditScorer = getExternalScorer();
			if (externalCreditScorer != null)
			{
				externalCreditScorer.requestCreditScoreI(convertInput(pCreditScoreIn));
			}
			else
			{
				CreditScorer creditScorer = (CreditScorer) AbstractFactory.createObject(CreditScorer.class);
				creditScorer.requestCreditScoreI(pCreditScoreIn);
			}
		}
		catch (CreditScoreExceptionI e)
		{
			throw new ComponentException("RiskManagement.ExternalCreditScoringFailure", e, new Object[] {
				e.reasonCode, e.reasonMessage });
		}
	}

	/**
	 * Returns null when the registry entry is missing or NullConversion.isNull reports its value
	 * as unset; callers treat null as "use the local scorer". Otherwise it resolves the name in
	 * the initial naming context and narrows the result to CreditScorerI. Any exception from the
	 * lookup or the narrow is wrapped in a ComponentException parameterised with the configured
	 * name and the exception message.
	 */
	protected CreditScorerI getExternalScorer()
	{
		String creditScorerName = null;

		// The registry is queried on each invocation; the result is not cached in a field.
		RegistryEntry entry = com.welroro.ccb.func.reg.Registry.getInstance().getEntry("/CMS Settings/ExternalCreditScorerName");
		if (entry != null)
		{
			creditScorerName = entry.getValue();
		}

		try
		{
			// The null check sits inside the try, but returning null raises nothing, so the catch
			// applies only to the lookup and the narrow.
			if (NullConversion.isNull(creditScorerName))
			{
				return null;
			}
			// narrow throws a runtime exception if the bound object does not implement
			// CreditScorerI; the catch below turns that into a ComponentException as well.
			return CreditScorerIHelper.narrow(CORBAAdapter.instance().findCorbaObject(
					CORBAAdapter.instance().getInitialNamingContext(), creditScorerName));
		}
		catch (Exception e)
		{
			throw new ComponentException("RiskManagement.FailedToFindExternalCreditScorer", e, new Object[] {
				creditScorerName, e.getMessage() });
		}
	}

	/**
	 * Builds a new CORBA input struct from the internal one, field by field. IDL string members
	 * may not be null when marshalled, so each String field that is null is replaced with "".
	 * Numeric and flag fields are copied unchanged. pInternalInput must not be null, because its
	 * fields are read without a check.
	 */
	protected com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreInputI convertInput(
			CreditScoreInputI pInternalInput)
	{

		com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreInputI externalInput = null;

		externalInput = new com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreInputI();

		if (pInternalInput.Mode != null)
			externalInput.Mode = pInternalInput.Mode;
		else
			externalInput.Mode = "";

		if (pInternalInput.Username != null)
			externalInput.Username = pInternalInput.Username;
		else
			externalInput.Username = "";

		// Non-string fields need no null substitution and are assigned directly.
		externalInput.ExternalCreditScoring = pInternalInput.ExternalCreditScoring;
		externalInput.CustomerId = pInternalInput.CustomerId;

		if (pInternalInput.CustomerCode != null)
			externalInput.CustomerCode = pInternalInput.CustomerCode;
		else
			externalInput.CustomerCode = "";

		if (pInternalInput.CustomerType != null)
			externalInput.CustomerType = pInternalInput.CustomerType;
		else
			externalInput.CustomerType = "";

		externalInput.PaymentResponsible = pInternalInput.PaymentResponsible;
		externalInput.Taxable = pInternalInput.Taxable;
		externalInput.DunningEnabled = pInternalInput.DunningEnabled;
		externalInput.Employee = pInternalInput.Employee;

		if (pInternalInput.Collector != null)
			externalInput.Collector = pInternalInput.Collector;
		else
			externalInput.Collector = "";

		externalInput.DealerId = pInternalInput.DealerId;

		if (pInternalInput.CostCenterCode != null)
			externalInput.CostCenterCode = pInternalInput.CostCenterCode;
		else
			externalInput.CostCenterCode = "";

		externalInput.PaymentMode = pInternalInput.PaymentMode;
		externalInput.PaymentTermsId = pInternalInput.PaymentTermsId;

		if (pInternalInput.BankAccountNumber != null)
			externalInput.BankAccountNumber = pInternalInput.BankAccountNumber;
		else
			externalInput.BankAccountNumber = "";

		if (pInternalInput.BankAccountOwner != null)
			externalInput.BankAccountOwner = pInternalInput.BankAccountOwner;
		else
			externalInput.BankAccountOwner = "";

		if (pInternalInput.BankAccountValidThru != null)
			externalInput.BankAccountValidThru = pInternalInput.BankAccountValidThru;
		else
			externalInput.BankAccountValidThru = "";

		if (pInternalInput.BankSubAccountNumber != null)
			externalInput.BankSubAccountNumber = pInternalInput.BankSubAccountNumber;
		else
			externalInput.BankSubAccountNumber = "";

		// Bank data
		if (pInternalInput.BankName != null)
			externalInput.BankName = pInternalInput.BankName;
		else
			externalInput.BankName = "";

		if (pInternalInput.BankStreet != null)
			externalInput.BankStreet = pInternalInput.BankStreet;
		else
			externalInput.BankStreet = "";

		if (pInternalInput.BankCity != null)
			externalInput.BankCity = pInternalInput.BankCity;
		else
			externalInput.BankCity = "";

		if (pInternalInput.BankState != null)
			externalInput.BankState = pInternalInput.BankState;
		else
			externalInput.BankState = "";

		if (pInternalInput.BankZip != null)
			externalInput.BankZip = pInternalInput.BankZip;
		else
			externalInput.BankZip = "";

		// Bank identification
		externalInput.BankId = pInternalInput.BankId;

		if (pInternalInput.Name != null)
			externalInput.Name = pInternalInput.Name;
		else
			externalInput.Name = "";

		if (pInternalInput.FirstName != null)
			externalInput.FirstName = pInternalInput.FirstName;
		else
			externalInput.FirstName = "";

		if (pInternalInput.LastName != null)
			externalInput.LastName = pInternalInput.LastName;
		else
			externalInput.LastName = "";

		if (pInternalInput.Street != null)
			externalInput.Street = pInternalInput.Street;
		else
			externalInput.Street = "";

		if (pInternalInput.StreetNumber != null)
			externalInput.StreetNumber = pInternalInput.StreetNumber;
		else
			externalInput.StreetNumber = "";

		if (pInternalInput.Zip != null)
			externalInput.Zip = pInternalInput.Zip;
		else
			externalInput.Zip = "";

		if (pInternalInput.City != null)
			externalInput.City = pInternalInput.City;
		else
			externalInput.City = "";

		if (pInternalInput.State != null)
			externalInput.State = pInternalInput.State;
		else
			externalInput.State = "";

		if (pInternalInput.TelephoneNumber != null)
			externalInput.TelephoneNumber = pInternalInput.TelephoneNumber;
		else
			externalInput.TelephoneNumber = "";

		if (pInternalInput.TelephoneNumber2 != null)
			externalInput.TelephoneNumber2 = pInternalInput.TelephoneNumber2;
		else
			externalInput.TelephoneNumber2 = "";

		// AddressSince is copied as is; only Birthdate below goes through a conversion.
		externalInput.AddressSince = pInternalInput.AddressSince;

		if (pInternalInput.JobDescription != null)
			externalInput.JobDescription = pInternalInput.JobDescription;
		else
			externalInput.JobDescription = "";

		if (pInternalInput.MaritalStatus != null)
			externalInput.MaritalStatus = pInternalInput.MaritalStatus;
		else
			externalInput.MaritalStatus = "";

		// Birthdate is the only field whose representation changes: CAASDateConverter.toDate turns
		// the internal value into a Date, and getTime yields the milliseconds since the epoch that
		// the CORBA struct holds.
		externalInput.Birthdate = CAASDateConverter.toDate(pInternalInput.Birthdate).getTime();

		if (pInternalInput.Sex != null)
			externalInput.Sex = pInternalInput.Sex;
		else
			externalInput.Sex = "";

		if (pInternalInput.Nationality != null)
			externalInput.Nationality = pInternalInput.Nationality;
		else
			externalInput.Nationality = "";

		if (pInternalInput.SocialSecurityNumber != null)
			externalInput.SocialSecurityNumber = pInternalInput.SocialSecurityNumber;
		else
			externalInput.SocialSecurityNumber = "";

		if (pInternalInput.DriversLicenseNumber != null)
			externalInput.DriversLicenseNumber = pInternalInput.DriversLicenseNumber;
		else
			externalInput.DriversLicenseNumber = "";

		// Company data
		if (pInternalInput.CompanyRegistrationNumber != null)
			externalInput.CompanyRegistrationNumber = pInternalInput.CompanyRegistrationNumber;
		else
			externalInput.CompanyRegistrationNumber = "";

		if (pInternalInput.CompanyTaxNumber != null)
			externalInput.CompanyTaxNumber = pInternalInput.CompanyTaxNumber;
		else
			externalInput.CompanyTaxNumber = "";

		if (pInternalInput.Trade != null)
			externalInput.Trade = pInternalInput.Trade;
		else
			externalInput.Trade = "";

		// Remarks for Credit Scoring
		if (pInternalInput.Remark1 != null)
			externalInput.Remark1 = pInternalInput.Remark1;
		else
			externalInput.Remark1 = "";

		if (pInternalInput.Remark2 != null)
			externalInput.Remark2 = pInternalInput.Remark2;
		else
			externalInput.Remark2 = "";

		// Every string member of the returned struct has been set to either the source value or
		// "", so none is left null for marshalling.
		return externalInput;
	}

	/**
	 * Creates a new internal output and copies the eleven result fields one-to-one, from
	 * CreditScore through DunningMode, without null substitution. pExternalOutput must not be
	 * null, because its fields are read directly.
	 */
	protected CreditScoreOutputI convertOutput(com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputI pExternalOutput)
	{
		CreditScoreOutputI output = new CreditScoreOutputI();

		output.CreditScore = pExternalOutput.CreditScore;
		output.CreditStatus = pExternalOutput.CreditStatus;
		output.CreditAmount = pExternalOutput.CreditAmount;
		output.DepositAmount = pExternalOutput.DepositAmount;
		output.PaymentMode = pExternalOutput.PaymentMode;
		output.Remark = pExternalOutput.Remark;
		output.Threshold1 = pExternalOutput.Threshold1;
		output.Threshold2 = pExternalOutput.Threshold2;
		output.Threshold3 = pExternalOutput.Threshold3;
		output.CreditScoreDate = pExternalOutput.CreditScoreDate;
		output.DunningMode = pExternalOutput.DunningMode;

		return output;
	}

}
