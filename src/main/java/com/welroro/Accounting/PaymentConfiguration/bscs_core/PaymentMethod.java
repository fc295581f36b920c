package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodConfigurationProfileI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PPaymentMethod;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.RiskManagement.bscs_core.RiskManagementAdministrator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class represents a payment method for a payment type (cash, cheque,
 * credit card...).
 */
public class PaymentMethod extends AbstractDomainObject implements PaymentMethodI, ReferenceDataObject, ReadOnlyObject
{
	/** ID for version tracking */ 
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/PaymentMethod.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; 

	/**
	 * storage for the id/code of the object.
	 */ 
	protected long _id;

	/**
	 * code for the payment method type (cash, cheque, ...)
	 */
	protected String _code;

	/** 
	 * display name for payment method type.
	 */
	protected String _name;
	
	/**
	 * Date when payment method type has been created
	 */
	protected Timestamp _creationDate;
	
	/**
	 * Date when payment method type has been last modified
	 */
	protected Timestamp _modificationDate;	
	
	/**
	 * "X" / "D"/ "" <br>
	 * internal flag
	 */
	protected String _modified;	
	
	/**
	 * "X" / "" <br>
	 * if set, the authorization of a given account number by an external
	 * system is necessary for the appropriate payment type
	 */
	protected String _authorizationNeeded;
	
	/**
	 * "X" / "" <br>
	 * if set, there is enough information available to check the given data by
	 * an external system
	 */
	protected String _paymentInfoAvailable;
	
	/**
	 * "X" / "" <br>
	 * information is necessary to check the given data of an external system
	 */
	protected String _paymentInfoRequired;
	
	/**
	 * "P" - processing<br>
	 * "M" - (avoid) multi edits<br>
	 * "I" - invoice/bill<br>
	 * "" - all sysyem<br>
	 * This indicator shows in which systems the payment method should be used.
	 */
	protected String _paymentMethodUsage;
	
	/**
	 * "X" / "" <br>
	 * if set, this payment method is default for the role /
	 * service.*
	 */
	protected String _prepaymentDefault;
	
	/**
	 * "X" / "" <br>
	 * "X" - this payment method is default for the role /
	 * billing system
	 */
	protected String _defaultPayment;	

	/**
	 * "X" / "" <br>
	 * if set, this payment method performs a special validation by using
	 * central interface (eg. Konzern Risiko Manager)
	 */
	protected String _validationProvided;
	
	/**
	 * configuration profile for payment type
	 */
	protected PaymentMethodConfigurationProfile _paymentMethodConfigurationProfile;
	
	/**
	 * flag flagging the domain object as a standard object
	 */
	protected boolean _isStandard;

	/**
	 * Initializes all fields with their null values.
	 */
	public PaymentMethod()
	{
		super();
		
		// Long.MIN_VALUE marks an ID not yet set, and isValid tests the ID through
		// NullConversion.isNull. The flag fields start as empty strings, which every flag accessor
		// reads as false.
		_id = Long.MIN_VALUE;
		_code = "";
		_name = "";
		_creationDate = NullConversion.TIMESTAMP_NULL_VALUE;
		_modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
		_modified = "";		
		_authorizationNeeded = "";
		_paymentInfoAvailable = "";
		_paymentInfoRequired = "";
		_paymentMethodUsage = "";
		_prepaymentDefault = "";	
		_defaultPayment	= "";				
		_isStandard = false;
		_validationProvided = "";				
	}
	
	/**
	 * Main authorization method.<br>
	 * Uses the financial institution if present or RMC account management.
	 */
	public PaymentTypeAuthorizationI authorizePaymentArrangement(PartyI pParty,
																 PaymentArrangementI pPaymentArrangement) 
		throws ComponentException, ValidationException
	{
		// A financial institution on the arrangement takes precedence. Only without one does risk
		// management authorize the bank account.
		FinancialInstitutionI fi = pPaymentArrangement.getFinancialInstitutionI();
		
		PaymentTypeAuthorizationI result = null;
		
		if (fi != null)
		{
			// The cast requires the institution to be the FinancialInstitution implementation. Any
			// other FinancialInstitutionI implementation would throw ClassCastException.
			FinancialInstitution obj = (FinancialInstitution)fi;
			result = obj.authorizePaymentArrangement(pParty, pPaymentArrangement);
		}
		else
		{
			RiskManagementAdministrator riskAdmin = RiskManagementAdministrator.getInstance();			
			result = riskAdmin.authorizeBankAccountI(pPaymentArrangement);
		}
		
		return result;
	}
	
	/**
	 * Tells Toplink the name of the persistent class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{	
		return lookupDescriptor(PPaymentMethod.class);
	}
		
	/**
	 * Return the aggregated configuration profile
	 */
	public Vector<AbstractDomainObject> getAggregatedObjects()
	{
		// Never returns null: without a configuration profile the vector is empty.
		Vector<AbstractDomainObject> vector = new Vector<AbstractDomainObject>(1);
		
		if (_paymentMethodConfigurationProfile != null)
		{
			vector.add(_paymentMethodConfigurationProfile);			
		}
		
		return vector;
	}	
	
	public String getCodeI()
	{
		return _code;
	}
	
	public long getCreationDateI()
	{
        // Dates are exposed as CAAS time longs rather than as Timestamps.
        return CAASTimeConverter.toCAASTime(_creationDate);
	}
	
	public long getIDI()
	{
		return _id;
	}
	
	public long getModificationDateI()
	{
        return CAASTimeConverter.toCAASTime(_modificationDate);
	}	
	
	public String getNameI()
	{
		// The displayed name goes through translation under the "name" key, with the stored _name
		// passed along.
		return getTranslation("name", _name);
	}
	
	public PaymentMethodConfigurationProfileI getPaymentMethodConfigurationProfileI()
		throws ComponentException
	{
		return _paymentMethodConfigurationProfile;
	}
	
	public String getPaymentMethodUsageI() throws ValidationException
	{
		return _paymentMethodUsage;
	}
	
	public boolean isAuthorizationNeededI()
	{
		// Only an exact upper-case "X" counts as set. An empty string or any other value reads as
		// false.
		return "X".equals(_authorizationNeeded);
	}
		
	public boolean isDefaultPaymentI()
	{
		return "X".equals(_defaultPayment);
	}
	
	public boolean isDeletedI()
	{
		// _modified holds one state at a time, so an object is never both deleted ("D") and
		// modified ("X").
		return "D".equals(_modified);
	}

	public boolean isModifiedI()
	{
		return "X".equals(_modified);
	}	
	
	public boolean isPaymentInfoAvailableI()
	{
		return "X".equals(_paymentInfoAvailable);
	}
	
	public boolean isPaymentInfoRequiredI()
	{
		return "X".equals(_paymentInfoRequired);
	}
	
	public boolean isPrepaymentDefaultI()
	{
		return "X".equals(_prepaymentDefault);
	}
			
	public boolean isValid()
	{
		return !NullConversion.isNull(getIDI());
	}
	
	public boolean isValidationProvidedI()
	{
		return "X".equals(_validationProvided);
	}
	
	/**
	 * Main validation method.<br>
	 * Uses the financial institution if present or RMC account management.
	 */
	public boolean validatePaymentArrangement(PartyI pParty,
											  PaymentArrangementI pPaymentArrangement)
		throws ComponentException, ValidationException
	{
		// Without the validation flag the arrangement is accepted with no external check, whether
		// or not a financial institution is present.
		if (!isValidationProvidedI())
		{
			return true;
		}
		
		FinancialInstitutionI fi = pPaymentArrangement.getFinancialInstitutionI();
		
		boolean result = false;
		
		if (fi != null)
		{			
			// The same cast requirement as in authorizePaymentArrangement applies here.
			result = ((FinancialInstitution)fi).validatePaymentArrangement(pParty, 
																		   pPaymentArrangement);
		}
		else
		{
			// uses RMC account manager
			RiskManagementAdministrator riskAdmin = RiskManagementAdministrator.getInstance();
			result = riskAdmin.isValidBankAccountDataI(pParty, pPaymentArrangement);
		}
		
		return result;
	}
	
	public boolean isStandard()
	{
		return _isStandard;
	}
}
