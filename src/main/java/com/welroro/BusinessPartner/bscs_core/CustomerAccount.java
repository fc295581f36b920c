package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConfigurationAdministrator;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI;
import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.BusinessPartner.bscs_core.external.TaxExemptionI;
import com.welroro.BusinessPartner.bscs_core.persistence.PCustomerAccount;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.security.User;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class holds all billing relevant information
 */
public class CustomerAccount extends AbstractDomainObject
  implements CustomerAccountI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CustomerAccount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  // domain attributes
  // regular attributes
  protected double                                          _currentBalance           = 0.0;
  protected double                                          _previousBalance          = 0.0;
  /**
   * The value X marks the account as payment responsible. The empty string means it is not.
   */
  protected String                                          _paymentResponsible       = "";
  // object aggregation attributes
  protected ValueHolderInterface                            _taxExemptions            = new ValueHolder(new Vector(2));
  protected ValueHolderInterface                            _paymentArrangements      = new ValueHolder(new Vector(5));
  protected BillSpecification                               _billSpecification;
  protected PaymentAttitude                                 _paymentAttitude;
  protected RiskAnalysisProfile                             _riskAnalysisProfile;
  /**
   * There are three threshold slots, addressed by the numbers 1 to 3.
   */
  protected ValueHolderInterface                            _threshold1               = new ValueHolder();
  protected ValueHolderInterface                            _threshold2               = new ValueHolder();
  protected ValueHolderInterface                            _threshold3               = new ValueHolder();
  protected ValueHolderInterface                            _currency                 = new ValueHolder();
  protected UserI                                           _cashCollector;
  protected ValueHolderInterface                            _creditEntryCurrency      = new ValueHolder();
  protected ValueHolderInterface                            _creditEntryExchangeRateType = new ValueHolder();
  protected ValueHolderInterface                            _refundCurrency           = new ValueHolder();
  protected ValueHolderInterface                            _refundExchangeRateType   = new ValueHolder();
  protected ValueHolderInterface                            _individualTaxations      = new ValueHolder(new Vector(2));
  // technical 'flags'
  // this variable is an indicator whether the customer account is in collection process or not,
  // the default value is false
  protected boolean                                         _collectionInd            = false;
  // aggregation
  protected transient OrgNode                               _aggregateOwner;

  /**
   * Assigns the orgnode of this customeraccount as account owner of the passed account request.
   */
  public void addAccountRequestI(com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI pAccountRequest)
    throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

    // The booking request is owned by the orgnode that holds this account, not by the account
    // itself.
    pAccountRequest.setAccountOwnerI(this.getCustomerOrgNodeI());
  }

  /**
   * Adds a new IndividualTaxation to the object.
   *
   * @param pIndividualTaxation The IndividualTaxation to add
   */
  public void addIndividualTaxationI(com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI pIndividualTaxation)
                              throws com.welroro.ccb.func.ect.ComponentException {

    // No date or duplicate check is done here. createAndAddIndividualTaxationI keeps one entry per
    // validFrom date.
    Vector<IndividualTaxationI> vIndividualTaxationHistory = this.getAllIndividualTaxations();
    vIndividualTaxationHistory.add(pIndividualTaxation);
    FWValueHolder.setValue(this._individualTaxations, vIndividualTaxationHistory, this);
  }

  /**
   * Adds the passed payment arrangement.<br>
   * The payment arrangement will be connected to the orgnode to which this customeraccount
   * belongs if not already connected.<br>
   * The customeraccount instance will as well be connected to the paymentarrangement.
   */
  public void addPaymentArrangementI(PaymentArrangementI pArrangement)
  throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
    // check parameter
    if (pArrangement == null) {
      // A null arrangement is rejected before any orgnode is read.
      throw new com.welroro.ccb.func.ect.ValidationException("BusinessPartner.Parameter.IsNull",
                                                         new Object[]{"PaymentArrangement"});
    }
    // check consistency with Orgnode
    // If the arrangement has no connection to an OrgNode connect it
    OrgNode vThisOrgNode            = this.getCustomerOrgNodeI();
    CustomerOrgNodeI vArrangementOrgNode = pArrangement.getCustomerOrgNodeI();
    PaymentArrangement vArrangement = (PaymentArrangement) pArrangement;
    if(vArrangementOrgNode == null) {
      // Make sure the customer is in update mode
      // if not get his for update instance
      if(!vThisOrgNode.isCloneForUpdate()) {
        // The arrangement has to be connected to an editable instance of the orgnode, so a
        // read-only orgnode is swapped for its update instance first.
        vThisOrgNode = (OrgNode) vThisOrgNode.getInstanceForUpdate();
      }
      vArrangement.setCustomerOrgNode(vThisOrgNode);
    }
    // Check if the arrangement is connected to the same Orgnode as this instance
    // --> if not throw an exception
    else if(!vArrangementOrgNode.equals(vThisOrgNode)) {
      throw new ValidationException("BusinessPartner.AlreadyAssigned",
                                    new Object[]{"PaymentArrangement"});
    }
    // Add the connection to the Arrangements
    Vector<PaymentArrangementI> vArrangements = this.getPaymentArrangements();
    // contains keeps the list free of duplicates. The vector is written back only when it changed,
    // and setValue registers the change with this account.
    if (!vArrangements.contains(pArrangement)) {
      vArrangements.add(pArrangement);
      FWValueHolder.setValue(this._paymentArrangements, vArrangements,this);
    }
    // Check if the arrangement is not already deleted
    // If so throw an exception
    if (vArrangement.isDeleted()) {
      throw new ValidationException("BusinessPartner.AlreadyDeleted",
                                    new Object[]{"PaymentArrangement", "CustomerAccount"});
    }
    //	Check if the arrangement has a currency assigned
    // if not assign the default currency of the customeraccount
    if (vArrangement.getCurrencyI() == null) {
      // An arrangement without a currency takes the account currency. An arrangement that already
      // has its own currency keeps it.
      vArrangement.setCurrencyI(this.getCurrencyI());
    }
  }

  /**
   * Adds a new tax exemption to the object.
   *
   * @param pTaxExemption The tax exemption to add
   */
  public void addTaxExemptionI(TaxExemptionI pTaxExemption)
                                         throws ComponentException,
                                                ValidationException {
    Vector<TaxExemptionI> exemptions = this.getTaxExemptions();
    exemptions.add(pTaxExemption);
    // set owner
    pTaxExemption.setCustomerOrgNodeI(this.getCustomerOrgNodeI());
    //	set the corresponding sequence no
    int lSize = exemptions.size();
    long lCurrentSeqNo = 0;
    TaxExemption lCurrentTaxExemption = null;
    for (int i = 0; i < lSize; i++ )
    {
      lCurrentTaxExemption = ( TaxExemption ) exemptions.get(i);
      if ( lCurrentSeqNo < lCurrentTaxExemption.getSeqNoI() ) {
        lCurrentSeqNo = lCurrentTaxExemption.getSeqNoI();
      }
    }
    lCurrentSeqNo++;
    pTaxExemption.setSeqNoI(lCurrentSeqNo);
    FWValueHolder.setValue(this._taxExemptions, exemptions, this);
  }

  /**
   * Ensures that the payment responsibility of the account may be removed.
   */
  private void assertPaymentResponsibilityNotRequired()
  throws ComponentException, ValidationException
  {
    String xcpt = null;
    OrgNodeI vCustomerOrgNode = this.getCustomerOrgNodeI();
    long orgNodeLevel = vCustomerOrgNode.getLevelI();
    // If the orgnode level is null, no rule applies and removal is allowed.
    if(NullConversion.isNull(orgNodeLevel))
    {
      ;// do nothing
    }
    // Root node is always payment responsible
    else if (orgNodeLevel == BusinessPartnerSettings.ROOT_LEVEL)
    {
      xcpt = "BusinessPartner.RemovePaymentResponsibilityFailed.NodeIsRoot";
    }
    else if(   orgNodeLevel == BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL && ! vCustomerOrgNode.hasParentI())
    {
      OrgNode customer = (OrgNode) vCustomerOrgNode;
      if (   (   (!customer.isHierarchyMember() || customer.getPaymentResponsibleI()==null)
              && customer.hasBillingRelevantContract())                       // a billing relevant contract
          ||(customer.getLevelI() == BusinessPartnerSettings.ROOT_LEVEL)      // or a root level orgnode
          ||(customer.roleRequiresPaymentResponsibility())                    // or a role that requires payment resp.
         )
      {
        xcpt = "BusinessPartner.RemovePaymentResponsibilityFailed.NodeRequiresPaymentResponsibility";
      }
    }
    if(xcpt != null)
    {
      String custcode = vCustomerOrgNode.getCustCodeI();
      // The custcode is only used in the message, so a placeholder is used when it is missing.
      if(NullConversion.isNull(custcode))
      {
        custcode = "<no valid custcode present>";
      }
      throw new ValidationException(xcpt,new Object[]{custcode});
    }
  }

  /**
   * Creates objects that are aggregated by this instance.
   */
  public void createAggregatedObjects() throws ComponentException,
                                               ValidationException {

    // The parent's aggregates are created first. Then the three aggregates of this account are
    // created with this instance as their owner.
    super.createAggregatedObjects();
    this._billSpecification = (BillSpecification) AbstractFactory.createAggregatedObject(this,
                                                                                        BillSpecification.class);
    this._paymentAttitude = (PaymentAttitude)AbstractFactory.createAggregatedObject(this,
                                                                                    PaymentAttitude.class);
    this._riskAnalysisProfile = (RiskAnalysisProfile)AbstractFactory.createAggregatedObject(this,
                                                                                            RiskAnalysisProfile.class);
  }

  /**
   * Initializes the aggregation relationship to the aggregated objects.
   */
  public void initAggregationRelationship() {

    // All three aggregates must exist, whether created or loaded, before this is called.
    this._billSpecification.setAggregatingParent(this);
    this._paymentAttitude.setAggregatingParent(this);
    this._riskAnalysisProfile.setAggregatingParent(this);
  }

  /**
   * This method is used to create a new entry in the history information of individual taxation.
   * It copies jurisdiction, incorporation flag and customer category from the most recent
   * individual taxation item.
   */
  public IndividualTaxationI createAndAddIndividualTaxationI()
                                                 throws ComponentException,
                                                        ValidationException
  {

    IndividualTaxationI lIndividualTaxation = this.getCurrentIndividualTaxationI();
    int intDateValue = ServerTime.getCurrentDateAsInt();

    // to prevent inconsistent history items: if validfrom date of current individual
    // taxation is equal to new validfrom date than return current one
    if (   (lIndividualTaxation != null)
        && (lIndividualTaxation.getValidFromDateI() == intDateValue)
       )
    {
      return lIndividualTaxation;
    }

    // to prevent inconsistent history items: if validfrom date of recent individual
    // taxation is equal to new validfrom date than return recent one
    IndividualTaxationI recentIndividualTaxation = getRecentIndividualTaxationI();
    if (   (recentIndividualTaxation != null)
        && (recentIndividualTaxation.getValidFromDateI() == intDateValue)
       )
    {
      return recentIndividualTaxation;
    }

    lIndividualTaxation = (IndividualTaxationI)AbstractFactory.createObject(IndividualTaxation.class);
    IndividualTaxation vIndividualTaxation = (IndividualTaxation)lIndividualTaxation;
    vIndividualTaxation.setCustomerOrgNode(this.getCustomerOrgNodeI());
    vIndividualTaxation.setValidFromDateI(intDateValue);
    // Jurisdiction, incorporation and customer category come from the entry with the latest
    // validFrom, even if that entry starts in the future. With no history, the new entry keeps its
    // defaults.
    if (recentIndividualTaxation != null)
    {
      vIndividualTaxation.setJurisdictionI(recentIndividualTaxation.getJurisdictionI());
      vIndividualTaxation.setIsIncorporated(recentIndividualTaxation.isIncorporatedI());
      vIndividualTaxation.setCustomerCategoryI(recentIndividualTaxation.getCustomerCategoryI());
    }
    this.addIndividualTaxationI(lIndividualTaxation);
    return lIndividualTaxation;
  }

  /**
   * Deactivates a tax exemption
   *
   * @param pTaxExemption The taxexemption to delete
   */
  public void deactivateTaxExemptionI(TaxExemptionI pTaxExemption)
                               throws ComponentException,
                                      ValidationException {

    Vector<TaxExemptionI> exemptions = this.getTaxExemptions();

    if (exemptions.isEmpty())
    {
      // An empty list means no exemption can match, so the call fails before the membership check.
      throw new ValidationException("BusinessPartner.Attribute.IsNull",
                                    new Object[]{"TaxExemptions"});
    }

    if (!exemptions.contains(pTaxExemption))
    {
      throw new ValidationException("BusinessPartner.Parameter.Invalid",
                                    new Object[]{"TaxExemption"});
    }

    // Deactivation only sets status D and keeps the exemption in the list. deleteTaxExemptionI
    // removes it instead.
    pTaxExemption.setStatusI("D");
  }

  /**
   * Marks the passed payment arrangement as deleted.<br>
   * Deletion is not allowed, if the passed payment arrangement is the actually used payment arrangement.
   */
  protected void deletePaymentArrangement(PaymentArrangementI pArrangement)
  throws ComponentException, ValidationException {
    if (pArrangement == null) {
      throw new ValidationException("BusinessPartner.Parameter.IsNull",
                                    new Object[]{"PaymentArrangement"});
    }
    OrgNodeI vThisOrgNode = this.getCustomerOrgNodeI();
    // The arrangement must belong to the same orgnode as this account.
    if (!vThisOrgNode.equals(pArrangement.getCustomerOrgNodeI()) ) {
      throw new ValidationException("BusinessPartner.Parameter.Invalid",
                                    new Object[]{"PaymentArrangement"});
    }
    // Is the payment arrangement to delete currently in use ?
    PaymentArrangementI vActual = this.getActualPaymentArrangementI();
    // If so no deletion is allowed because this is not possible because
    // a second payment arrangement is the result.
    if (vActual !=null &&
        vActual.equals(pArrangement) &&
        (isPaymentResponsibleI() || getPaymentArrangementsI().size()>1)) {
        throw new ValidationException("BusinessPartner.OpNotAllowed",
                                      new Object[]{"Deletion of actual payment arrangement not allowed"});
    }
    // mark the payment arrangement as deleted
    PaymentArrangement aPA = (PaymentArrangement)pArrangement;
    // The entry is only marked deleted. The link between account and arrangement stays in place as
    // history, as the note at the end of this method says.
    aPA.setIsDeleted();
    // Connection between Account and Arrangement must not be deleted
    // since this is a history information !
  }

  /**
   * Marks the passed payment arrangement as deleted.
   */
  final public void deletePaymentArrangementI(PaymentArrangementI pArrangement)
              throws ComponentException, ValidationException {
    this.deletePaymentArrangement(pArrangement);
  }

  /**
   * Deletes a tax exemption
   *
   * @param pTaxExemption The taxexemption to delete
   */
  public void deleteTaxExemptionI(TaxExemptionI pTaxExemption)
                           throws ComponentException,
                                  ValidationException {

    Vector<TaxExemptionI> exemptions = (Vector<TaxExemptionI>)FWValueHolder
  		  .getValue(this._taxExemptions);

    if (exemptions.isEmpty())
    {
      throw new ValidationException("BusinessPartner.Attribute.IsNull",
                                    new Object[]{"TaxExemptions"});
    }

    if (!exemptions.contains(pTaxExemption))
    {
      throw new ValidationException("BusinessPartner.Parameter.Invalid",
                                    new Object[]{"TaxExemption"});
    }
    // The exemption is removed from the list and deleted, and then the list is written back.
    exemptions.remove(pTaxExemption);
    pTaxExemption.delete();
    FWValueHolder.setValue(this._taxExemptions, exemptions, this);
  }

  /**
   * Gets the descriptor for this class.
   */
  public static RelationalDescriptor descriptor()
                                 throws ComponentException {

    return AbstractDomainObject.lookupDescriptor(PCustomerAccount.class);
  }

  /**
   * Returns the actual payment arrangement.
   */
  public PaymentArrangementI getActualPaymentArrangementI()
                                 throws ComponentException,
                                        ValidationException {

    Vector<PaymentArrangementI> payments = this.getPaymentArrangements();

    if (payments.isEmpty()) {
      return null;
    }
    int size = payments.size();
    Timestamp lCurrentDate = ServerTime.getCurrentTime();
    CustomerPaymentArrangement lCurrentPaymentArrangement = null;

    // Only assignments without a document type and with validFrom at or before now are considered,
    // and the latest validFrom wins. For validFrom values 10 days ago, 3 days ago and 5 days
    // ahead, the one from 3 days ago is chosen. Because the comparison is strict, on equal
    // validFrom the first one found is kept. If every assignment is typed or future-dated, the
    // result is null.
    for (int i = 0; i < size; i++ ) {
      PaymentArrangement payment = (PaymentArrangement) payments.get(i);
      // Restrict search on items without any assignment to document types
      Vector<CustomerPaymentArrangement> lCustomerPaymentArrangements = payment.getCustomerPaymentArrangement();
      int lSize = lCustomerPaymentArrangements.size();
      for (int j = 0; j < lSize; j++ ) {
        CustomerPaymentArrangement lCustomerPaymentArrangement = lCustomerPaymentArrangements.get(j);
        if (lCustomerPaymentArrangement.getDocumentType() != null) {
          continue;
        }

        if (lCurrentDate.before(lCustomerPaymentArrangement.getValidFrom())) {
          continue;
        }
        else if (lCurrentPaymentArrangement == null) {
          lCurrentPaymentArrangement = lCustomerPaymentArrangement;
        }
        else if ( lCurrentPaymentArrangement.getValidFrom()
                    .before(lCustomerPaymentArrangement.getValidFrom())) {
          lCurrentPaymentArrangement = lCustomerPaymentArrangement;
        }
      }
    }

    if ( lCurrentPaymentArrangement != null ) {
      // The result is the arrangement the chosen assignment points to, not the assignment itself.
      return lCurrentPaymentArrangement.getPaymentMethod();
    } else {
      return null;
    }
  }

  /**
   * Returns the account requests
   *
   */
  public java.util.List<BookingRequestI> getAccountRequestsI()
                                   throws ComponentException
  {
    ExpressionBuilder lBuilder = new ExpressionBuilder();
    // Booking requests are found by customer id of the owning orgnode, not by account.
    Expression lExpression = lBuilder.get("CustomerId").equal(this.getCustomerOrgNodeI().getIDI());
    java.util.List lResult = AbstractFactory.readQueryObjects(BookingRequest.class,
                                                                              lExpression);
    java.util.List<BookingRequestI> accountRequests = lResult;

    // On an update clone the results are switched to their update instances, so edits to them join
    // the current transaction.
    if (this.isCloneForUpdate()) {
              accountRequests = (java.util.List<BookingRequestI>)TransactionContext.getCurrent().getInstanceForUpdate(lResult);
    }

    return accountRequests;
  }

  public boolean isActuallyUsedI(PaymentArrangementI pPaymentArrangement)
  throws ComponentException {
    PaymentArrangement actuallyUsed = (PaymentArrangement)getActualPaymentArrangementI();
    if (actuallyUsed==null) {
      return false;
    }
    // The passed arrangement must be a PaymentArrangement. The match is by payment id.
    return ((PaymentArrangement)pPaymentArrangement).getPaymentId()==actuallyUsed.getPaymentId();
  }

  public boolean hasCurrentPaymentArrangement() throws ComponentException {
    PaymentArrangement actuallyUsed = (PaymentArrangement)getActualPaymentArrangementI();
    return (actuallyUsed!=null);
  }

  /**
   * Gets the objects that are aggregated by this instance.
   *
   * @return objects that are aggregated by this instance
   */
  public Vector<AbstractDomainObject> getAggregatedObjects() {

    Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
    if (vector == null) {
        vector = new Vector<AbstractDomainObject>(3);
    }
    // The bill specification is always added, even when null. The other two aggregates are added
    // only when they are present.
    vector.add(this._billSpecification);
    if (this._paymentAttitude != null)
    {
      vector.add(this._paymentAttitude);
    }
    if (this._riskAnalysisProfile != null)
    {
      vector.add(this._riskAnalysisProfile);
    }
    return vector;
  }

  /**
   * Returns all individual taxations.
   * Down conversion independent implementation.
   *
   * @return Vector with all individual taxations.
   */
  public Vector<IndividualTaxationI> getAllIndividualTaxationsI()
  {
      return (Vector<IndividualTaxationI>)FWValueHolder.getValue(
          this._individualTaxations);
  }

  /**
   * Down conversion dependent method.
   * @return Vector with all individual taxations (with Wrapping).
   */
  public Vector<IndividualTaxationI> getAllIndividualTaxations() {
    return (Vector<IndividualTaxationI>)this._individualTaxations.getValue();
  }

  /**
   * Returns the object that holds all billing relevant settings of this
   * customeraccount.
   */
  public BillSpecificationI getBillSpecificationI() {

    return this._billSpecification;
  }

  /**
   * Gets the cash collector
   *
   */
  public UserI getCashCollectorI() {

    return this._cashCollector;
  }

  /**
   * This method returns the current count of contracts for the associated customer.
   */
  public long getContractCountI()
  {
    // The count comes from the owning orgnode, so this account must already have its owner set.
    return this.getCustomerOrgNodeI().getContractCountI();
  }

  /**
   * Gets the exchange rate type used for booking credit entries for subscribers
   * which have the billing option: booking in foreign currency
   */
  public ExchangeRateTypeI getCreditEntryConvRateTypeI()
  {
    return (ExchangeRateTypeI)FWValueHolder.getValue(this._creditEntryExchangeRateType);
  }

  /**
   * Gets the currency used for booking credit entries for subscribers
   * which have the billing option: booking in foreign currency
   */
  public CurrencyI getCreditEntryCurrencyI() {

    return (CurrencyI)FWValueHolder.getValue(this._creditEntryCurrency);
  }

  /**
   * Gets the currency of this customeraccount.
   */
  public CurrencyI getCurrencyI() {

    return (CurrencyI)FWValueHolder.getValue(this._currency);
  }

  /**
   * Gets the current balance of this subscriber.
   */
  public double getCurrentBalanceI() {

    return this._currentBalance;
  }

  /**
   * Sets the current balance of this subscriber.
   *
   * @param pNewCurrentBalance
   */
  public void setCurrentBalanceI(double pNewCurrentBalance) {

      this._currentBalance = pNewCurrentBalance;
  }

  /**
   * This method returns the current valid individual taxation for the assigned customer.
   * If more than only one record for individual taxation is assigned, the validFrom date
   * is used to identify the current correct record.
   */
  public IndividualTaxationI getCurrentIndividualTaxationI()
                                    throws ComponentException,
                                           ValidationException {

    List<IndividualTaxationI> lIndTaxList = getAllIndividualTaxations();

    if (!(lIndTaxList.isEmpty()))
    {
      // A single entry is returned even if it starts in the future. getIndividualTaxationForDateI
      // checks the date in that case.
      if (lIndTaxList.size() == 1)
      {
        return lIndTaxList.get(0);
        }
      else
      {
        // With several entries, the one with the latest validFrom at or before today is returned.
        // If all of them start later, the result is null.
        int lCurrentDate = ServerTime.getCurrentDateAsInt();
        return this.getValidIndividualTaxationForDate(lCurrentDate, lIndTaxList);
      }
    }
    else {
        return null;
    }
  }

  /**
   * Gets the orgnode this customeraccount belongs to.
   */
  public OrgNode getCustomerOrgNodeI() {
    return _aggregateOwner;
  }

  /**
   * This method returns the individual taxation for the passed date. It works
   * only with integer dates.
   *
   * @param pDate
   * @return
   * @throws ComponentException
   * @throws ValidationException
   */
  public IndividualTaxationI getIndividualTaxationForDateI(int pDate)
      throws ComponentException, ValidationException
  {
    List<IndividualTaxationI> lIndTaxList = getAllIndividualTaxationsI();

    if (!(lIndTaxList.isEmpty()))
    {
      if (lIndTaxList.size() == 1)
      {
        IndividualTaxationI lIndividualTaxationI = lIndTaxList.get(0);
        // A single entry counts only if it starts on or before the passed date.
        if(lIndividualTaxationI.getValidFromDateI() <= pDate)
        {
          return lIndividualTaxationI;
        }
        else
        {
          return null;
        }
      }
      else
      {
        return this.getValidIndividualTaxationForDate(pDate, lIndTaxList);
      }
    }
    else {
        return null;
    }
  }

  /**
   * This method determines the recent valid date in the list with all individual
   * taxations for the passed date. It works only with integer dates.
   */
  protected IndividualTaxationI getValidIndividualTaxationForDate(int pDate,
                                                                List<IndividualTaxationI> pIndTaxList)
  {

    // Starting from 0 means entries with validFrom 0 or less are never chosen. For validFrom 100,
    // 200 and 300 and date 250, the entry with 200 is returned. On equal dates the first one found
    // is kept.
    int lLatestValidFrom = 0;
    IndividualTaxationI lLatestIndTax = null;
    // check each indiv. taxation for later start date, but with startDate <= pDate
    int lSize = pIndTaxList.size();
    for (int i = 0; i < lSize; i++ )
    {
      IndividualTaxationI lCurrentIndTax = pIndTaxList.get(i);
      int lValidFromDateI = lCurrentIndTax.getValidFromDateI();
      if (   (lValidFromDateI <= pDate)
          && (lValidFromDateI > lLatestValidFrom))
      {
        // remember start and validity date
          lLatestValidFrom = lValidFromDateI;
          lLatestIndTax = lCurrentIndTax;
      }
    }
    return lLatestIndTax;
  }

  /**
   * Holds number of threshold entries, i.e. number of valid thresholds.
   */
  final public short getMaxNumberOfThresholdsI()
  {
    // The value 3 matches the three threshold holders and the range accepted by getThresholdI and
    // setThresholdI.
    return 3;
  }

  /**
   * Gets the list of payment arrangements.
   *
   */
  public Vector<PaymentArrangementI> getPaymentArrangementsI()
  {
    return (Vector<PaymentArrangementI>)FWValueHolder.getValue(this._paymentArrangements);
  }

  /** Down conversion dependent implementation. */
  public Vector<PaymentArrangementI> getPaymentArrangements()
  {
    return (Vector<PaymentArrangementI>)this._paymentArrangements.getValue();
  }
  
  /**
   * Gets the payment attitude.
   *
   */
  public PaymentAttitudeI getPaymentAttitudeI() {

    return this._paymentAttitude;
  }

  /**
   * Gets the type of payment.
   *
   */
  public PaymentMethodI getPaymentMethodI()
                        throws ComponentException,
                               ValidationException {

    PaymentArrangementI vPA = this.getActualPaymentArrangementI();
    if (vPA != null) {
      return vPA.getPaymentMethodI();
    }
    else {
      return null;
    }
  }

  /**
   * Gets previous balance of this subscriber.
   *
   */
  public double getPreviousBalanceI() {

    return this._previousBalance;
  }

  /**
   * Determines the bill cycle that is proposed by the system bill cycle selection.
   * The parameters for the call are taken from this instance.
   *
   * @return The bill cycle determined by the system.
   * @exception ComponentException If the system bill cycle selection throws an exception.
   */
  public BillCycleI getProposedBillCycleI()
                    throws ComponentException,
                           ValidationException {

    BillingAdministratorI billAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
    return billAdmin.getProposedBillCycleI(this);
  }

  public IndividualTaxationI getRecentIndividualTaxationI() {
    // This picks the highest validFrom regardless of today, so a future-dated entry can be
    // returned. It returns null for an empty history.
    int recentDate = 0;
    IndividualTaxationI vRecentIndividualTaxationI = null;
    Vector<IndividualTaxationI> vIndividualTaxationHistory = this.getAllIndividualTaxations();
    IndividualTaxationI vIndividualTaxationI;
  
    Iterator<IndividualTaxationI> vIterator = vIndividualTaxationHistory.iterator();
    while (vIterator.hasNext()) {
      vIndividualTaxationI = vIterator.next();
      int vIndividualTaxationIDate = vIndividualTaxationI.getValidFromDateI();
      if (vIndividualTaxationIDate > recentDate) {
        recentDate = vIndividualTaxationIDate;
        vRecentIndividualTaxationI = vIndividualTaxationI;
      }
    }
  
    return vRecentIndividualTaxationI;
  }

  /**
   * Gets the exchange rate type used for refunds for subscribers
   * which have the billing option: booking in foreign currency
   */
  public ExchangeRateTypeI getRefundConvRateTypeI()
  {
    return (ExchangeRateTypeI)FWValueHolder.getValue(this._refundExchangeRateType);
  }
  
  /**
   * Gets the currency used for refunds for subscribers
   * which have the billing option: booking in foreign currency
   */
  public CurrencyI getRefundCurrencyI()
  {
    return (CurrencyI)FWValueHolder.getValue(this._refundCurrency);
  }
  
  /**
   * Gets the risk analysis profile.
   *
   */
  public RiskAnalysisProfileI getRiskAnalysisProfileI() {

    return this._riskAnalysisProfile;
  }

  /**
   * Returns the tax exemptions of the customeraccount with the passed status ('A' or 'D').
   * For any other status all tax exemptions are returned.
   *
   */
  public Vector<TaxExemptionI> getTaxExemptionsByStatusI(char pStatus)
                                                  throws ComponentException,
                                                         ValidationException {
    char vStatus = pStatus;
    TaxExemptionI l_taxExemptionI = null;

    Vector<TaxExemptionI> lAllExemptions = this.getTaxExemptions();
    // Any status other than A or D returns the unfiltered vector from getTaxExemptions.
    if (
         (vStatus != 'A') &&
         (vStatus != 'D')
       ) {

       return lAllExemptions;
    }

    Vector<TaxExemptionI> lFilteredExemptions = new Vector<TaxExemptionI>(lAllExemptions.size());
    Iterator<TaxExemptionI> l_iterator = lAllExemptions.iterator();
    while (l_iterator.hasNext()) {
      l_taxExemptionI = l_iterator.next();
      // Only the first character of the status is compared. Each exemption needs a non-empty
      // status.
      if (l_taxExemptionI.getStatusI().charAt(0) == vStatus) {
        lFilteredExemptions.add(l_taxExemptionI);
      }
    }
    return lFilteredExemptions;
  }

  /**
   * Gets the vector with the tax exemptions for the customeraccount.
   *
   */
  public Vector<TaxExemptionI> getTaxExemptionsI() {

    return (Vector<TaxExemptionI>)FWValueHolder.getValue(this._taxExemptions);
  }

  /** Down conversion dependent implementation. */
  public Vector<TaxExemptionI> getTaxExemptions() {
    return (Vector<TaxExemptionI>)this._taxExemptions.getValue();
  }

  /**
   * Gets the given threshold from the current customeraccount.
   */
  public ThresholdI getThresholdI(int pThresholdNo) {

    ThresholdI lThreshold;

    switch (pThresholdNo)
    {
      case 1:
        lThreshold = (ThresholdI)FWValueHolder.getValue(this._threshold1);
        break;
      case 2:
        lThreshold = (ThresholdI)FWValueHolder.getValue(this._threshold2);
        break;
      case 3:
        lThreshold = (ThresholdI)FWValueHolder.getValue(this._threshold3);
        break;
      default:
        // Numbers outside 1 to 3 raise an IllegalArgumentException here, while setThresholdI
        // raises a ValidationException.
        throw new IllegalArgumentException("Tried to get threshold no: " + pThresholdNo +
                                           ". Valid range is 1-3.");
    }

    return lThreshold;
  }

  /**
   * Queries the billing administrator to determine bill cycles adequate for the
   * customeraccount.
   *
   */
  public Vector<BillCycleI> getValidBillCyclesI()
                     throws ComponentException,
                            ValidationException {

    return AdministratorFactory.getInstance().getBillingAdministrator().
       getValidBillCyclesI(this);
  }

  /**
   * hasTaxExemtion determins, if a taxexemption for the given date is present.
   * It searches all taxexemptions if one has same date.
   * If more than one may be present with same date use hasTaxExemption(...).
   *
   */
  public boolean hasTaxExemption(java.util.Date pRequestedDate)
  {
    Vector<TaxExemptionI> lVector = this.getTaxExemptions();
    int lSize = lVector.size();
    if (lSize > 0)
    {
      TaxExemption lTaxExemption = null;
      //	check if is a given list is contained
      for (int i=0; i < lSize; i++ )
      {
        lTaxExemption = (TaxExemption)lVector.get(i);
        // Dates must be equal to the millisecond; the same day at another time does not match.
        // pRequestedDate must not be null.
        if (lTaxExemption.getStartDate().getTime() == pRequestedDate.getTime()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Checks if the current orgnode is payment responsible.
   */
  public boolean isPaymentResponsibleI() {

    // Only the flag value X means payment responsible. Any other value, including the empty
    // default, means not responsible.
    return "X".equals(this._paymentResponsible);
  }

  /**
   * Does all model checks and default assignments required prior to persistence.
   */
  public void prepareSave(boolean pIsNewNode)
    throws ComponentException, ValidationException
  {
    /*
     * BILL CYCLE
     */
    BillSpecification vBillSpec =
        (BillSpecification) this.getBillSpecificationI();
    BillCycleI vBillCycle = this.getBillSpecificationI().getBillCycleI();

    //If no cycle is assigned the bill cycle proposed by the billing administrator
    //is assigned, unless the customer has only a subscriber (template) role
    if (vBillCycle==null) {
      // Accounts whose orgnode has only a subscriber or subscriber template role get no automatic
      // bill cycle and keep none.
      OrgNode customer = this.getCustomerOrgNodeI();
      boolean autBillCycleAssignment = !(
              (customer.hasOnlyRole("CSSubscriberTemplate") ||
               customer.hasOnlyRole("CSSubscriber")));
      if (autBillCycleAssignment) {
        BillingAdministratorI vBillingAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
        // The proposed cycle is taken as its update instance before it is assigned with reason
        // INIT_ASSIGN.
        BillCycleI vDefaultBC = (BillCycleI)vBillingAdmin.getProposedBillCycleI(this).getInstanceForUpdate();
        vBillSpec.setBillCycle(vDefaultBC, "INIT_ASSIGN", null);
      }
    }
    /*
     * PAYMENT ARRANGEMENTS
     */
    Vector<PaymentArrangementI> arrangements = this.getPaymentArrangements();
    Iterator<PaymentArrangementI> iterator = arrangements.iterator();
    PaymentArrangement arrangement = null;
    boolean gotMaxSeqNo = false;
    long seqNo = 0;
    while(iterator.hasNext()) {
      arrangement = (PaymentArrangement)iterator.next();
      if(arrangement.isNew())
      {// ID assignment
        if(NullConversion.isNull(arrangement.getIDI())) {
          // Ids for new arrangements are handed out here. For a new orgnode they count up locally
          // from 1, so three arrangements get 1, 2, 3. For an existing orgnode the first one
          // without an id gets a unique id from createUniqueId, and the rest follow it; if that
          // call yields 41, the next two get 42 and 43. Arrangements that already have an id keep
          // it.
          if (pIsNewNode) {
            // just increment
            arrangement.setId(++seqNo);
          }
          else if (gotMaxSeqNo) {
            // just increment
            arrangement.setId(++seqNo);
          }
          else {
            // create the first ID first which ensures correct support of
            // different persistence engines
            arrangement.createUniqueId();
            seqNo   = arrangement.getIDI();
            gotMaxSeqNo = true;
          }
        }
      }
      else {
        // A new orgnode must not own an arrangement that is already persistent, so this is a
        // SystemException rather than a ValidationException.
        if(pIsNewNode) {
          // problem because new without DB operation owns persistent PaymentArrangement
          throw new SystemException("BusinessPartner.CannotBeAssigned",new Object[]{"PaymentArrangement"});
        }
      }
    }
  }

  /**
   * Removes the passed account request from the responsible domain object.
   *
   */
  public void removeAccountRequestI( com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI pAccountRequest )
    throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

    // Only a request owned by this account's orgnode may be removed.
    if (! getCustomerOrgNodeI().equals(pAccountRequest.getAccountOwnerI())) {
      throw new ComponentException("BusinessPartner.Parameter.Invalid", new Object[]{"AccountRequest"});
    }
    // Marking the account modified makes it part of the save, even though no field of its own
    // changes.
    this.setModified(true);
    // A tickler is written only for an account that is already persistent and only when auto
    // system ticklers are enabled. The text is the remark, a CRLF, and then the amount, or nothing
    // when the amount is null.
    if ((BusinessPartnerSettings.isAutoSystemTicklerEnabled()) && !(this.isNew())){
        OrgNode vCON = this.getCustomerOrgNodeI();
        ContractI vCCI = pAccountRequest.getCustomerContractI();
        double vAmount = pAccountRequest.getAmountForDefinedPricingTypeI();
        vCON.addOccDeletedTicklerText(pAccountRequest.getRemarkI() + "\r\n" +
            (NullConversion.isNull(vAmount) ? "" : String.valueOf(vAmount)), vCCI);
    }
    pAccountRequest.delete();
  }

  /**
   * Remove the passed payment arrangement from this customeraccount.
   */
  public void removePaymentArrangement(PaymentArrangementI pPaymentArrangement)
  throws ComponentException {
      Vector<PaymentArrangementI> lPaymentArrangements = this.getPaymentArrangements();
      // The list is written back only when the arrangement was actually in it.
      if (lPaymentArrangements.remove(pPaymentArrangement)) {
        FWValueHolder.setValue(this._paymentArrangements, lPaymentArrangements,this);
      }
  }

  /**
   * Sets the cash collector
   *
   */
  public void setCashCollectorI( UserI pCashCollector ) throws ComponentException {

    this._cashCollector = pCashCollector;
  }

  /**
   * Sets the exchange rate type used for booking credit entries
   */
  public void setCreditEntryConvRateTypeI(ExchangeRateTypeI pExchangeRateType)
  throws ComponentException {
    FWValueHolder.setValue(this._creditEntryExchangeRateType, pExchangeRateType, this);
  }

  /**
   * Sets the currency used for booking credit entries
   */
  public void setCreditEntryCurrencyI(CurrencyI pCurrency)
                               throws ComponentException {

    // The currency must be non-null and valid, or no value is stored.
    if ( !((Currency)pCurrency).isValid() ) {
      throw new ValidationException("CommonDomain.Currency.NoValidCurrency",
                                    new Object[]{ pCurrency.getIDI(),
                                                  pCurrency.getNameI(),
                                                  ServerTime.getCurrentDate()
                                                });
    }
    FWValueHolder.setValue(this._creditEntryCurrency, pCurrency, this);
  }

  /**
   * Sets the currency for the current customeraccount.
   * If the current orgnode had no assigned currency a new one can be
   * set by calling this method.
   */
  public void setCurrency(CurrencyI pCurrency)
                   throws ComponentException {

    // Validity is checked before any ownership rule, so an invalid currency always fails first.
    if ( !((Currency)pCurrency).isValid() ) {
      throw new ValidationException("CommonDomain.Currency.NoValidCurrency",
                                    new Object[]{ pCurrency.getIDI(),
                                                  pCurrency.getNameI(),
                                                  ServerTime.getCurrentDate()
                                                });
    }
    // Once the owning orgnode is persistent, the currency can change only while its status state
    // is 1.
    if (!this._aggregateOwner.isNew()) {
      if (this._aggregateOwner.getStatusI().getStateI() != OrgNodeStatusI.Interested) {
        throw new ValidationException("CommonDomain.Attribute.NotOverwritable",
                                    new Object[]{"CS_FC_ID"});
      }
    }
    // A child node must use the same currency as its parent's account.
    if (this._aggregateOwner.getParentI()!=null &&
        !this._aggregateOwner.getParentI().getCustomerAccount().getCurrencyI().equals(pCurrency)) {
      throw new ValidationException("CommonDomain.Attribute.NotOverwritable",
                                  new Object[]{"CS_FC_ID"});
    }
    FWValueHolder.setValue(this._currency, pCurrency, this);
  }

  /**
   * Sets the payment responsibility flag.
   */
  public void setIsPaymentResponsibleI(boolean pResponsibility)
  throws ComponentException, ValidationException
  {
    // Setting the flag to its current value does nothing and skips the removal checks.
    if(this.isPaymentResponsibleI() == pResponsibility) {
      return;
    }
    // if pResponsibility==true, the setting must be allowed any time
    // if not check some settings required prior to the removal
    if(!pResponsibility) {
        // Granting responsibility is always allowed. Only removing it is checked, and a refusal
        // leaves the flag unchanged.
        this.assertPaymentResponsibilityNotRequired();
    }
    if (pResponsibility) {
        _paymentResponsible = "X";
    }
    else {
        _paymentResponsible = "";
    }
  }
  
  /**
   * Sets the type of payment. Does nothing.
   */
  public void setPaymentMethodI(PaymentMethodI pMethod) {
  }

  /**
   * Sets the exchange rate type used for refunds
   */
  public void setRefundConvRateTypeI(ExchangeRateTypeI pExchangeRateType)
  throws ComponentException {
    FWValueHolder.setValue(this._refundExchangeRateType, pExchangeRateType, this);
  }

  /**
   * Sets the currency used for refunds
   */
  public void setRefundCurrencyI(CurrencyI pCurrency)
                               throws ComponentException {

    // The currency must be non-null and valid before it is stored.
    if ( !((Currency)pCurrency).isValid() ) {
      throw new ValidationException("CommonDomain.Currency.NoValidCurrency",
                                    new Object[]{ pCurrency.getIDI(),
                                                  pCurrency.getNameI(),
                                                  ServerTime.getCurrentDate()
                                                });
    }
    FWValueHolder.setValue(this._refundCurrency, pCurrency, this);
  }

  /**
   * Sets the given threshold of the current customeraccount.
   * Throws an exception if a number of threshold not in range [1,3]
   * is passed.
   */
  public void setThresholdI(ThresholdI pThreshold, int pThresholdNo)
                     throws ComponentException,
                            ValidationException {

    switch (pThresholdNo)
    {
      case 1:
        FWValueHolder.setValue(this._threshold1, pThreshold, this);
        break;
      case 2:
        FWValueHolder.setValue(this._threshold2, pThreshold, this);
        break;
      case 3:
        FWValueHolder.setValue(this._threshold3, pThreshold, this);
        break;
      default:
        throw new ValidationException("BusinessPartner.Parameter.OutOfRange",
                                      new Object[]{"ThresholdNo: " + pThresholdNo,
                                                   "Valid range is 1-3."});
    }
  }

  /**
   * Defines the payment arrangement to be used from now.<br>
   * The needed changes to the payment method responsible assignment will be completely handled automatically.
   *
   */
  public void usePaymentArrangementI(PaymentArrangementI pArrangement)
  throws ComponentException, ValidationException {
    // connect the arrangement IF not already done
    PaymentArrangement vTemp = (PaymentArrangement)pArrangement;
    // A deleted arrangement can never become the one in use.
    if(vTemp.isDeleted()) {
      throw new ValidationException("BusinessPartner.AlreadyDeleted",
                                    new Object[]{"PaymentArrangement", "CustomerAccount"});
    }
    // An arrangement without an orgnode is connected here. One owned by a different orgnode is
    // also passed to addPaymentArrangementI, which rejects it with
    // BusinessPartner.AlreadyAssigned. One already owned by this orgnode is not added again.
    if(pArrangement.getCustomerOrgNodeI()==null) {
      this.addPaymentArrangementI(pArrangement);
    }
    else if(!this.getCustomerOrgNodeI().equals(pArrangement.getCustomerOrgNodeI())) {
      this.addPaymentArrangementI(pArrangement);
    }
    PaymentArrangementI vArrangement = this.getActualPaymentArrangementI();

    // if not currently used assign PM and status
    if(vArrangement==null) {
      // With no arrangement in use there is nothing to redirect, so the passed arrangement only
      // gets the default payment mode.
      PaymentConfigurationAdministrator.getInstance().assignDefaultPaymentMode(pArrangement);
    }
    else {
      // Arrangements are compared by payment id, not by object equality, so two instances with the
      // same payment id count as the same arrangement.
      boolean isActuallyUsed = ((PaymentArrangement)pArrangement).getPaymentId()==((PaymentArrangement)vArrangement).getPaymentId();
      if(!isActuallyUsed) {
        // set the new one as used now
        Vector<CustomerPaymentArrangement> assignments = ((PaymentArrangement)vArrangement).getCustomerPaymentArrangement();
        // The first assignment of the arrangement in use is pointed at the passed arrangement.
        // That is what makes the passed one the actual arrangement from now on. No new assignment
        // is created.
        CustomerPaymentArrangement actualPaymentArrangement = assignments.firstElement();
        // The assignment is switched to its update instance so the change is made inside the
        // current transaction.
        if(!actualPaymentArrangement.isCloneForUpdate()) {
          actualPaymentArrangement = (CustomerPaymentArrangement)actualPaymentArrangement.getInstanceForUpdate();
        }
        actualPaymentArrangement.setPaymentMethod(pArrangement);
      }
    }
  }

  /**
   * Validates the billspecification.
   *
   * @return
   * @exception ComponentException
   * @exception ValidationException
   */
  public boolean validateBillSpecification()
                                    throws ComponentException,
                                           ValidationException {

    boolean isValid = true;
    // A missing bill specification is not an error here. Only an existing one is validated.
    if (this._billSpecification != null)
    {
      this._billSpecification.validateI();
    }
    return isValid;
  }

  /**
   * Validates the cash collector.
   *
   * @return
   * @exception ComponentException
   * @exception ValidationException
   */
  public boolean validateCashCollector()
                                throws ComponentException,
                                       ValidationException {

    boolean isValid = false;
    UserI user = this.getCashCollectorI();

    User aUser = (User)user;
    // The cash collector must exist and hold the DB permission. The method returns true or throws.
    if (!(aUser.hasPermission("DB")))
    {
      throw new ValidationException("BusinessPartner.Attribute.Invalid",
                                    new Object[]{"CashCollector"});
    }
    isValid = true;
    return isValid;
  }

  /**
   * Validates the customeraccount.
   *
   * @return
   * @exception ComponentException
   * @exception ValidationException
   */
  public boolean validateCustomerAccount()
                                  throws ComponentException,
                                         ValidationException {

    boolean isValid = true;

    // Each validator returns true or throws, so a failure surfaces as an exception and not as a
    // return value.
    isValid = this.validateBillSpecification();
    isValid = this.validatePaymentAttitude();
    isValid = this.validateRiskAnalysisProfile();
    return isValid;
  }

  /**
   * Validates the payment arrangements.
   *
   * @return
   * @exception ComponentException
   * @exception ValidationException
   */
  public boolean validatePaymentArrangements()  //works only on domain level
  throws ValidationException {

    boolean isValid = true;

    // A payment responsible account must have an arrangement in use at this moment.
    if (this.isPaymentResponsibleI() && !this.hasCurrentPaymentArrangement()) {
      throw new com.welroro.ccb.func.ect.ValidationException("BusinessPartner.Attribute.IsNull",
                                                         new Object[]{"PaymentArrangements"});
    }

    return isValid;
  }

  /**
   * Validates the payment attitude.
   *
   * @return
   * @exception ComponentException
   * @exception ValidationException
   */
  public boolean validatePaymentAttitude()
                                  throws ComponentException,
                                         ValidationException {

    boolean isValid = true;
    if (this._paymentAttitude != null)
    {
      this._paymentAttitude.validateI();
    }
    return isValid;
  }

  /**
   * Validates the risk analysis profile.
   *
   * @return
   * @exception ComponentException
   * @exception ValidationException
   */
  public boolean validateRiskAnalysisProfile()
                                      throws ComponentException,
                                             ValidationException {

    boolean isValid = true;

    if (this._riskAnalysisProfile != null)
    {
      this._riskAnalysisProfile.validateI();
    }
    return isValid;
  }

  /**
   * Checks if a TaxExemption is available with the passed attributes.
   * @param  pRequestedDate Start date of TaxExemption
   * @param chrTaxExemptionType TaxExemption type
   * @param lJusridictionType JusridictionType
   * @param lTaxCode TaxCode
   * @param lJusridiction Jusridiction 
   * @param lTaxType TaxType
   * @return True if exemption is available
   * @throws InvalidParameterTypeException
   */

  public boolean hasTaxExemption(java.util.Date pRequestedDate,
                                 char chrTaxExemptionType, long lJusridictionType, long lTaxCode, long lJusridiction, long lTaxType)
      throws InvalidParameterTypeException, ComponentException
  {

    Vector<TaxExemptionI> lVector = this.getTaxExemptions();
    int lSize = lVector.size();
    if (lSize > 0) {
        TaxExemption lTaxExemption = null;
        for (int i = 0; i < lSize; i++) {
            lTaxExemption = (TaxExemption) lVector.get(i);
            // Long.MIN_VALUE stands for an attribute the exemption lacks. Passing Long.MIN_VALUE
            // for a parameter therefore matches only exemptions without that attribute.
            long ltaxExJurisdictTypeId = Long.MIN_VALUE;
            long ltaxExTaxCode = Long.MIN_VALUE;
            long ltaxExJurisdictId = Long.MIN_VALUE;
            long ltaxExTaxType = Long.MIN_VALUE;
            JurisdictionTypeI cJurisDictType = lTaxExemption.getJurisdictionTypeI();
            if (null != cJurisDictType) {
                ltaxExJurisdictTypeId = cJurisDictType.getIDI();
            }
            Tax ltaxExTax = (Tax) lTaxExemption.getTaxI();
            if (null != ltaxExTax) {
                ltaxExTaxCode = ltaxExTax.getIDI();
            }
            TaxTypeI Taxtype = lTaxExemption.getTaxTypeI();
            if (null != Taxtype) {
                ltaxExTaxType = Taxtype.getIDI();
            }
            JurisdictionI jurisdiction = lTaxExemption.getJurisdictionI();
            if (null != jurisdiction) {
                ltaxExJurisdictId = jurisdiction.getIDI();
            }
            // match on start date and all passed attributes of an active exemption
            if ((lTaxExemption.getStartDate().getTime() == pRequestedDate.getTime())
                    && (ltaxExJurisdictTypeId == lJusridictionType)
                    && (chrTaxExemptionType == lTaxExemption.getTaxExemptionTypeI())
                    && (ltaxExTaxCode == lTaxCode)
                    && (ltaxExTaxType == lTaxType)
                    && (ltaxExJurisdictId == lJusridiction)
                    && lTaxExemption.isActiveI()) {
                return true;
            }
        }
    }
    return false;
  }

  /**
   * Checks whether the customer account is in collection process.
   */
   public boolean isInCollectionProcessI()
   {
      return this._collectionInd;
   }


  /**
   * Sets whether the customer account is in collection process.
   */
   public void setInCollectionProcessI(boolean pCollectionInd)
   {
      this._collectionInd = pCollectionInd;
   }

   public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
      // The aggregating parent must be an OrgNode. It becomes the owner returned by
      // getCustomerOrgNodeI.
      _aggregateOwner = (OrgNode)pAggregatingParent;
   }
}
