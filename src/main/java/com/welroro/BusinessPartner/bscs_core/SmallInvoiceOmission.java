package com.welroro.BusinessPartner.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Small-invoice settings of one customer: what to do with an invoice below the threshold amount,
 * and how long it may be carried over.
 */
public class SmallInvoiceOmission extends AbstractDomainObject {

  /**
   * Once set through setSioActionType, the action type only holds one of these three codes. The
   * constructor's empty string is the only other value it can have.
   */
  public static final String SI_ACTION_CARRYOVER = "F"; // Carried over (F)
  public static final String SI_ACTION_WRITEOFF = "S"; // Write-off (S)
  public static final String SI_ACTION_INVOICE = "G"; // Invoiced (G)

  /**
   * These are the intended period type values, but setMaxCarryOverPeriodType accepts any char.
   */
  public static final char MAX_CARRY_OVER_PERIOD_TYPE_DAYS = 'D';
  public static final char MAX_CARRY_OVER_PERIOD_TYPE_MONTHS = 'M';

  protected ValueHolderInterface _customer;
  protected String _sioActionType;
  protected double _sioThresholdAmt;
  protected ValueHolderInterface _sioThresholdCurrency;
  protected long _maxCarryOverLenght;
  protected char _maxCarryOverPeriodType;

  /**
   * SmallInvoiceOmission constructor.
   */
  public SmallInvoiceOmission() {
    super();
    _customer = new ValueHolder();
    _sioActionType = "";
    _sioThresholdAmt = -Double.MAX_VALUE;
    _sioThresholdCurrency = new ValueHolder();
    _maxCarryOverLenght = Long.MIN_VALUE;
    _maxCarryOverPeriodType = Character.MAX_VALUE;
  }

  /**
   * Gets the sioActionType property (String) value.
   * 
   * @return The sioActionType property value.
   * @see #setSioActionType
   */
  public String getSioActionType() {
    return _sioActionType;
  }

  /**
   * Sets the sioActionType property (String) value.
   * 
   * @param pSioActionType The new value for the property.
   * @see #getSioActionType
   */
  public void setSioActionType(String pSioActionType) {

    // Any other code is refused with CMS.RC2014. A null argument fails with NullPointerException
    // before this check.
    if (!pSioActionType.equals(SmallInvoiceOmission.SI_ACTION_CARRYOVER)
        && !pSioActionType.equals(SmallInvoiceOmission.SI_ACTION_WRITEOFF)
        && !pSioActionType.equals(SmallInvoiceOmission.SI_ACTION_INVOICE)) {

      throw new ComponentException("CMS.RC2014", new Object[] {"SIO Action type", pSioActionType});
    }

    _sioActionType = pSioActionType;
  }

  /**
   * Gets the sioThresholdAmt property (double) value.
   * 
   * @return The sioThresholdAmt property value.
   * @see #setSioThresholdAmt
   */
  public double getSioThresholdAmt() {
    return _sioThresholdAmt;
  }

  /**
   * Sets the sioThresholdAmt property (double) value.
   * 
   * @param pSioThresholdAmt The new value for the property.
   * @see #getSioThresholdAmt
   */
  public void setSioThresholdAmt(double pSioThresholdAmt) {

    // The check reads the current action type, so set the action type first. With action 'G' only
    // an amount NullConversion treats as null is accepted; with 'F', 'S' or no action any amount
    // passes.
    if ((!NullConversion.isNull(pSioThresholdAmt)
        && (getSioActionType().equals(SmallInvoiceOmission.SI_ACTION_INVOICE)))) {

      throw new ComponentException(
          "CMS.CustomerSmallInvoiceOmission.ActionTypeDoesNotAllowThresholdAmount",
          new Object[] {"Action type 'Invoice' does not allow a threshold amount."});
    }
    _sioThresholdAmt = pSioThresholdAmt;
  }

  /**
   * Gets the sioThresholdCurrency property (CurrencyI) value.
   * 
   * @return The sioThresholdCurrency property value.
   * @see #setSioThresholdCurrency
   */
  public CurrencyI getSioThresholdCurrency() {
    return (CurrencyI) FWValueHolder.getValue(_sioThresholdCurrency);
  }

  /**
   * Sets the sioThresholdCurrency property (CurrencyI) value.
   * 
   * @param pCurrency The new value for the property.
   * @see #getSioThresholdCurrency
   */
  public void setSioThresholdCurrency(CurrencyI pCurrency) throws ComponentException {
    FWValueHolder.setValue(_sioThresholdCurrency, pCurrency, this);
  }

  /**
   * Gets the maxCarryOverLenght property (long) value.
   * 
   * @return The maxCarryOverLenght property value.
   * @see #setMaxCarryOverLenght
   */
  public long getMaxCarryOverLenght() {
    return _maxCarryOverLenght;
  }

  /**
   * Sets the maxCarryOverLenght property (long) value.
   * 
   * @param pMaxCarryOverLenght The new value for the property.
   * @see #getMaxCarryOverLenght
   */
  public void setMaxCarryOverLenght(long pMaxCarryOverLenght) {
    _maxCarryOverLenght = pMaxCarryOverLenght;
  }

  /**
   * Gets the maxCarryOverPeriodType property (char) value.
   * 
   * @return The maxCarryOverPeriodType property value.
   * @see #setMaxCarryOverPeriodType
   */
  public char getMaxCarryOverPeriodType() {
    return _maxCarryOverPeriodType;
  }

  /**
   * Sets the maxCarryOverPeriodType property (char) value.
   * 
   * @param pMaxCarryOverPeriodType The new value for the property.
   * @see #getMaxCarryOverPeriodType
   */
  public void setMaxCarryOverPeriodType(char pMaxCarryOverPeriodType) {
    _maxCarryOverPeriodType = pMaxCarryOverPeriodType;
  }

  /**
   * Gets the customer property (com.welroro.BusinessPartner.bscs_core.OrgNode) value.
   * 
   * @return The customer property value.
   * @see #setCustomer
   */
  public OrgNode getCustomer() {
    return (OrgNode) FWValueHolder.getValue(_customer);
  }

  /**
   * Sets the customer property (com.welroro.BusinessPartner.bscs_core.OrgNode) value.
   * 
   * @param pCustomer The new value for the property.
   * @see #getCustomer
   */
  public void setCustomer(com.welroro.BusinessPartner.bscs_core.OrgNode pCustomer) {
    FWValueHolder.setValue(_customer, pCustomer, this);
  }

}
