/*
 * Holds one tax exemption for a customer org node, applied either to a tax code or to a
 * jurisdiction type, with a rate, a status, validity dates and audit fields, and is mapped through
 * the PTaxExemption descriptor. Related objects sit in value holders, and dates are stored as
 * Timestamps but exposed as CAAS long times. preValidate checks the rate and the exemption type
 * and, when automatic system ticklers are enabled, builds a change text and its label keys in two
 * transient fields. postValidate then stamps the user and the entry or modify date and turns that
 * text into a system event message for the customer, so the two must run in that order for a
 * tickler to be sent.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.TaxExemptionI;
import com.welroro.BusinessPartner.bscs_core.persistence.PTaxExemption;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventManagementAdministratorI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class TaxExemption extends AbstractDomainObject implements TaxExemptionI {

  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/TaxExemption.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The customer org node that owns the exemption, read and written through FWValueHolder.
   */
  protected ValueHolderInterface _customerOrgNode;
  protected String _reason;
  protected Timestamp _expirationDate;
  protected Timestamp _startDate;
  protected Timestamp _entryDate;
  protected Timestamp _modifyDate;
  protected BigDecimal _recordVersion;
  protected long _seqNo;
  protected double _exemptRate;
  /**
   * Status code: isActiveI tests for "A" and isDeactiveI for "D", and the constructor starts every
   * new exemption at "A".
   */
  protected String _exemptStatus;
  protected String _modifyUser;
  /**
   * Kept as a one-character String although the accessors expose a char.
   */
  protected String _taxExemptionType;
  /**
   * Tax code of the exemption: validateTaxExemptionType requires it for tax-type exemptions and
   * forbids it for jurisdiction-type ones.
   */
  protected ValueHolderInterface _taxCode;
  /**
   * Required for jurisdiction-type exemptions and forbidden for tax-type ones.
   */
  protected ValueHolderInterface _jurisdictionType;
  protected ValueHolderInterface _taxType;
  protected ValueHolderInterface _jurisdiction;

  /**
   * Change text built by preValidate and consumed by postValidate, which then resets it to null;
   * transient, so Java serialization skips it.
   */
  protected transient StringBuilder _ccTicklerText;
  /**
   * Label keys, one for each %s placeholder in _ccTicklerText and in the same order; it must exist
   * before either add method runs, and preValidate creates it.
   */
  protected transient ArrayList<String> _ccNLSKeys;

  public TaxExemption() {
    super();
    _exemptStatus = "A"; // Default
    // The lowest double marks an unset rate, which validateTaxRate rejects because it is not above
    // zero.
    _exemptRate = -Double.MAX_VALUE;
    _customerOrgNode = new ValueHolder();
    _reason = "";
    _recordVersion = INIT_REC_VERSION;
    _seqNo = Long.MIN_VALUE;
    _expirationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    _startDate = NullConversion.TIMESTAMP_NULL_VALUE;
    _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
    _modifyDate = NullConversion.TIMESTAMP_NULL_VALUE;
    _modifyUser = "";
    _taxExemptionType = "";
    _taxCode = new ValueHolder();
    _jurisdictionType = new ValueHolder();
    _taxType = new ValueHolder();
    _jurisdiction = new ValueHolder();
  }

  /*
   * ------------------------- BUSINESS METHODS -----------------------------------
   */

  protected final void addNewTicklerText(final String pNew, final String pLabel) {
    // Only non-null values produce a line, and each line after the first is separated by CRLF; the
    // key is added together with the placeholder, so placeholder and key counts stay equal.
    if (!NullConversion.isNull(pNew)) {
      if (_ccTicklerText == null) {
        _ccTicklerText = new StringBuilder();
      } else {
        _ccTicklerText.append("\r\n");
      }
      // For example, a reason X with key nlsReason appends "%s: X" and adds nlsReason to the key
      // list.
      _ccTicklerText.append("%s: ").append(pNew);
      _ccNLSKeys.add(pLabel);
    }
  }

  protected final void addUpdateTicklerText(final String pOld, final String pNew, final String pLabel) {
    // Records a line only when the value changed: exactly one side is null, or both are set and
    // differ. For example, old A and new A adds nothing, while old A and new B appends "%s:  A  ->
    // B".
    if (!NullConversion.isNull(pOld) && NullConversion.isNull(pNew)
        || NullConversion.isNull(pOld) && !NullConversion.isNull(pNew)
        || !NullConversion.isNull(pOld) && !NullConversion.isNull(pNew) && !pOld.equals(pNew)) {
      if (_ccTicklerText == null) {
        _ccTicklerText = new StringBuilder();
      } else {
        _ccTicklerText.append("\r\n");
      }
      _ccTicklerText.append("%s:  ").append(pOld).append("  ->  ").append(pNew);
      _ccNLSKeys.add(pLabel);
    }
  }

  /**
   * ExpirationDate must be later than startDate if provided
   */
  public boolean checkExpirationDate() throws ComponentException, ValidationException {

    // A missing effective date is reported here, so the comparison below never runs against the
    // null sentinel.
    if (NullConversion.isNull(_startDate)) {
      throw new ValidationException("BusinessPartner.MissingMandatory", new Object[] {"effective date"});
    }
    // after is strict, so an expiry equal to the start is rejected too.
    boolean isValid = _expirationDate.after(_startDate);
    if (!isValid) {
      throw new ValidationException("BusinessPartner.InvalidDate",
          new Object[] {"Tax Exemption expiry date must be later than the effective date"});
    }
    return isValid;
  }

  /**
   * Start date of the tax exemption must be after today
   */
  public boolean checkStartDate() throws ComponentException, ValidationException {

    // Compares against the start of the next server day, so any start within today fails and a
    // start at exactly that instant passes; _startDate must already be set, which
    // validateStartDate checks first.
    long lTomorrow = ServerTime.getStartNextDay();
    boolean isValid = (_startDate.getTime() >= lTomorrow);
    if (!isValid) {
      throw new ValidationException("BusinessPartner.InvalidDate",
          new Object[] {"Tax Exemption effective date must be after today"});
    }
    return isValid;
  }

  /**
   * The descriptor is a class that describes the persistence properties of classes.
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor(PTaxExemption.class);
  }

  /* Gets the customer property (OrgNode) value. */
  @Override
  public CustomerOrgNodeI getCustomerOrgNodeI() {

    return (CustomerOrgNodeI) FWValueHolder.getValue(_customerOrgNode);
  }

  /* Gets the entryDate property (java.sql.Timestamp) value. */
  @Override
  public long getEntryDateI() {
    // Converts the stored Timestamp to the CAAS long form; the date setters convert the other way
    // through ServerTime.getDate.
    return CAASTimeConverter.toCAASTime(_entryDate);
  }

  /* Gets the expirationDate property (long) value. */
  @Override
  public long getExpirationDateI() {
    return CAASTimeConverter.toCAASTime(_expirationDate);
  }

  @Override
  public JurisdictionTypeI getJurisdictionTypeI() {
    return (JurisdictionTypeI) FWValueHolder.getValue(_jurisdictionType);
  }

  /* Gets the modifyDate property (java.sql.Timestamp) value. */
  @Override
  public long getModifiedDateI() {
    return CAASTimeConverter.toCAASTime(_modifyDate);
  }

  /* Gets the modifyUser property (String) value. */
  @Override
  public String getModifiedUserI() {
    return _modifyUser;
  }

  /* Gets the exemptRate property (double) value. */
  @Override
  public double getRateI() {
    return _exemptRate;
  }

  /* Gets the reason property (String) value. */
  @Override
  public String getReasonI() {
    return _reason;
  }

  /* Gets the seqNo property (long) value. */
  @Override
  public long getSeqNoI() {
    return _seqNo;
  }

  /* Gets the startDate property (long) value. */
  @Override
  public long getStartDateI() {
    return CAASTimeConverter.toCAASTime(_startDate);
  }

  /* Gets the exemptStatus property (String) value. */
  @Override
  public String getStatusI() {
    return _exemptStatus;
  }

  /* Gets the taxExemptionType property (char) value. */
  @Override
  public char getTaxExemptionTypeI() {
    // Throws StringIndexOutOfBoundsException while the type is still the empty default, so a type
    // must be set before validateTaxExemptionType runs.
    return _taxExemptionType.charAt(0);
  }

  /* Gets the tax property (Tax) value. */
  @Override
  public TaxI getTaxI() {
    return (TaxI) FWValueHolder.getValue(_taxCode);
  }

  /**
   * Maintains the modify user and the entry or modify date and creates the system tickler for the recorded changes.
   */
  @Override
  public void postValidate() throws ComponentException, ValidationException {

    // logic for maintaining modify user
    String vCurrentUserName = ServiceContext.getCurrent().getUser().getName();
    // Stamped after preValidate has built the tickler, so the tickler shows the user value held
    // before this save.
    _modifyUser = vCurrentUserName;

    // logic for maintaining entryDate or modifyDate
    if (isNew()) {
      // isNew chooses between stamping the entry date and the modify date; the other date is left
      // unchanged.
      _entryDate = ServerTime.getCurrentTime();
    } else {
      _modifyDate = ServerTime.getCurrentTime();
    }

    // Non-null only when preValidate ran with automatic ticklers enabled and recorded at least one
    // value.
    if (_ccTicklerText != null) {
      final BusinessPartnerEventManagementAdministratorI vBPEMAdmin = BusinessPartnerEventManagementAdministrator.getInstance();
      NLSSystemEventMessageDefinitionI vNLSDefinition = new NLSSystemEventMessageDefinitionI();
      CustomerOrgNodeI vCustomerOrgNode = getCustomerOrgNodeI();
      vNLSDefinition.OrgNode = vCustomerOrgNode;
      vNLSDefinition.Priority = 4;
      vNLSDefinition.Status = "NOTE";
      if (_ccTicklerText != null) {
        if (isNew()) {
          // The short description tells a creation apart from an update.
          vNLSDefinition.ShortDescription = "CC NEW";
        } else {
          vNLSDefinition.ShortDescription = "CC UPDATE";
        }
        vNLSDefinition.LongDescription = _ccTicklerText.toString();
        int vSize = _ccNLSKeys.size();
        // Keys are passed in the order they were added, so they line up with the placeholders in
        // LongDescription.
        vNLSDefinition.NLSKeys = _ccNLSKeys.toArray(new String[vSize]);
        vBPEMAdmin.createNLSSystemEventMessageI(vNLSDefinition);
        // Cleared after sending, so a later postValidate without a new preValidate does not send
        // the same tickler again.
        _ccTicklerText = null;
      }
    }
  }

  @Override
  public void preValidate() throws ComponentException, ValidationException {
    super.preValidate();
    // Rate and type are validated first, so a ValidationException stops the tickler from being
    // built.
    validateTaxRate();
    validateTaxExemptionType();

    // Create system tickler of the change for either creation or update
    if (BusinessPartnerSettings.isAutoSystemTicklerEnabled()) {
      // Discards text left from an earlier run before this run's values are recorded.
      _ccTicklerText = null;
      if (isNew()) {
        // New objects record six values, and the capacity matches that count.
        _ccNLSKeys = new ArrayList<String>(6);
        String modifiedUser = getModifiedUserI();
        String newVal = "";
        if (null != modifiedUser)
          newVal = getModifiedUserI();
        // _modifyUser is stamped only in postValidate, so this is whatever value the object held
        // before this save.
        addNewTicklerText(newVal, "nlsModifiedUser");

        double doubleVal = getRateI();
        // Rate and sequence number go through String.valueOf, so unset sentinels appear as their
        // numeric text, for example Long.MIN_VALUE as -9223372036854775808.
        newVal = String.valueOf(doubleVal);
        addNewTicklerText(newVal, "nlsTaxRate");

        newVal = getReasonI();
        addNewTicklerText(newVal, "nlsReason");

        long longVal = getSeqNoI();
        newVal = String.valueOf(longVal);
        addNewTicklerText(newVal, "nlsSeqNoI");

        String strVal = getStatusI();
        newVal = String.valueOf(strVal);
        addNewTicklerText(newVal, "nlsStatus");

        Date date = CAASTimeConverter.toDate(getStartDateI());
        newVal = String.valueOf(date);
        addNewTicklerText(newVal, "nlsStartDate");
      } else {
        _ccNLSKeys = new ArrayList<String>(3);
        // Updates compare only the reason, the modified user and the start date against the object
        // returned by getOriginalObject.
        TaxExemption origTaxExemption = (TaxExemption) getOriginalObject();
        String oldVal = origTaxExemption.getReasonI();
        String newVal = getReasonI();
        addUpdateTicklerText(oldVal, newVal, "nlsReason");

        oldVal = origTaxExemption.getModifiedUserI();
        newVal = getModifiedUserI();
        addUpdateTicklerText(oldVal, newVal, "nlsModifiedUser");

        Date oldDate = CAASTimeConverter.toDate(origTaxExemption.getStartDateI());
        Date date = CAASTimeConverter.toDate(getStartDateI());
        // Null dates are mapped to empty strings and other dates to Date.toString text before the
        // comparison.
        if (NullConversion.isNull(oldDate)) {
          oldVal = "";
        } else {
          oldVal = oldDate.toString();
        }
        if (NullConversion.isNull(date)) {
          newVal = "";
        } else {
          newVal = date.toString();
        }
        addUpdateTicklerText(oldVal, newVal, "nlsStartDate");
      }
    }
  }

  /* Sets the customer property (OrgNodeI) value. */
  @Override
  public void setCustomerOrgNodeI(OrgNodeI pCustomerOrgNode) throws ComponentException {

    FWValueHolder.setValue(_customerOrgNode, pCustomerOrgNode, this);
  }

  /* Sets the expirationDate property (long) value. */
  @Override
  public void setExpirationDateI(long pDate) {
    _expirationDate = ServerTime.getDate(pDate);
  }

  @Override
  public void setJurisdictionTypeI(JurisdictionTypeI pJurisdictionType) throws ComponentException {
    FWValueHolder.setValue(_jurisdictionType, pJurisdictionType, this);
  }

  /* Sets the exemptRate property (double) value. */
  @Override
  public void setRateI(double pExemptRate) {
    _exemptRate = pExemptRate;
  }

  /* Sets the reason property (String) value. */
  @Override
  public void setReasonI(String pReason) {
    _reason = pReason;
  }

  /* Sets the seqNo property (long) value. */
  @Override
  public void setSeqNoI(long pSeqNo) {
    _seqNo = pSeqNo;
  }

  /* Sets the startDate property (long) value. */
  @Override
  public void setStartDateI(long pDate) {
    _startDate = ServerTime.getDate(pDate);
  }

  /* Sets the exemptStatus property (String) value. */
  @Override
  public void setStatusI(String pExemptStatus) {
    _exemptStatus = pExemptStatus;
  }

  /* Sets the taxExemptionType property (char) value. */
  @Override
  public void setTaxExemptionTypeI(char pTaxExemptionType) {
    _taxExemptionType = String.valueOf(pTaxExemptionType);
  }

  /* Sets the tax property (Tax) value. */
  @Override
  public void setTaxI(TaxI pTax) throws ComponentException {
    FWValueHolder.setValue(_taxCode, pTax, this);
  }

  /**
   * ExpirationDate must be later than startDate if provided.
   */
  public boolean validateExpirationDate() throws ComponentException, ValidationException {

    boolean isValid = true;
    // An unset expiry passes; a set one must fall strictly after the start date.
    if (!NullConversion.isNull(_expirationDate)) {
      isValid = checkExpirationDate();
    }

    return isValid;
  }

  /**
   * Start date of the tax exemption is mandatory and must be after today.
   */
  public boolean validateStartDate() throws ComponentException, ValidationException {

    // The start date is mandatory, unlike the expiry date in validateExpirationDate.
    if (NullConversion.isNull(_startDate)) {
      throw new ValidationException("BusinessPartner.MissingMandatory", new Object[] {"effective date"});
    }
    return checkStartDate();
  }

  /**
   * Validates the tax exemption type against the installation settings and the assigned tax or jurisdiction type.
   */
  public boolean validateTaxExemptionType() throws ComponentException, ValidationException {

    boolean isValid = true;

    // Installation settings can switch off each exemption type; when the type in use is off,
    // validation fails with the customer ID and the sequence number as message arguments.
    if ((!BusinessPartnerSettings.supportTaxExemptionOnTaxCode()) && getTaxExemptionTypeI() == TaxExemptionI.EXEMPT_TYPE_TAX) {
      throw new ValidationException("BusinessPartner.TaxExempt.ValidateFail",
          new Object[] {getCustomerOrgNodeI().getIDI(), getSeqNoI()});
    } else if ((!BusinessPartnerSettings.supportTaxExemptionOnJurisdictionType()) && getTaxExemptionTypeI() == TaxExemptionI.EXEMPT_TYPE_JURIS) {
      throw new ValidationException("BusinessPartner.TaxExempt.ValidateFail",
          new Object[] {getCustomerOrgNodeI().getIDI(), getSeqNoI()});
    }

    // A jurisdiction-type exemption must name a jurisdiction type and no tax code.
    if (getTaxExemptionTypeI() == TaxExemptionI.EXEMPT_TYPE_JURIS) {
      if (null != getTaxI()) {
        throw new ValidationException("BusinessPartner.TaxExempt.ValidateFail",
            new Object[] {getCustomerOrgNodeI().getIDI(), getSeqNoI()});
      } else if (null == getJurisdictionTypeI()) {
        throw new ValidationException("BusinessPartner.TaxExempt.ValidateFail",
            new Object[] {getCustomerOrgNodeI().getIDI(), getSeqNoI()});
      }
    }

    // A tax-type exemption must name a tax code and no jurisdiction type; any other type code
    // passes both blocks.
    if (getTaxExemptionTypeI() == TaxExemptionI.EXEMPT_TYPE_TAX) {
      if (null == getTaxI()) {
        throw new ValidationException("BusinessPartner.TaxExempt.ValidateFail",
            new Object[] {getCustomerOrgNodeI().getIDI(), getSeqNoI()});
      } else if (null != getJurisdictionTypeI()) {
        throw new ValidationException("BusinessPartner.TaxExempt.ValidateFail",
            new Object[] {getCustomerOrgNodeI().getIDI(), getSeqNoI()});
      }
    }

    return isValid;
  }

  /**
   * Checks that the tax rate is valid.
   */
  public boolean validateTaxRate() throws ComponentException, ValidationException {

    // Accepts rates in (0, 1]: 0.25 and 1 pass, while 0, 1.5 and the unset sentinel fail.
    if ((_exemptRate <= 0) || (_exemptRate > 1)) {
      throw new ValidationException("BusinessPartner.exemptRateIsNotValid", new Object[] {"tax exemption rate"});
    }
    return true;
  }


  public Timestamp getStartDate() {
    return _startDate;
  }


  @Override
  public boolean isActiveI() {
    // Calling equals on the literal returns false rather than throwing when the status is null.
    return "A".equals(getStatusI());
  }

  @Override
  public boolean isDeactiveI() {
    return "D".equals(getStatusI());
  }

  /* Gets the taxType property. */
  @Override
  public TaxTypeI getTaxTypeI() {
    return (TaxTypeI) _taxType.getValue();
  }

  /* Sets the taxType property. */
  public void setTaxTypeI(TaxTypeI pTaxType) {
    // Writes the holder directly, without passing this object to FWValueHolder.setValue as the
    // other setters do.
    _taxType.setValue(pTaxType);
  }

  /* Gets the jurisdiction property. */
  @Override
  public JurisdictionI getJurisdictionI() {
    return (JurisdictionI) _jurisdiction.getValue();
  }

  /* Sets the jurisdiction property. */
  public void setJurisdictionI(JurisdictionI pJurisdiction) {
    _jurisdiction.setValue(pJurisdiction);
  }



}
