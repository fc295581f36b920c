/*
 * Holds the details of one balance adjustment request as a persistent domain object: the amount
 * with its unit and currency, the effective and remaining amounts, the target customer, contract,
 * profile, service and technology, voucher data and credit validity periods. Related objects sit
 * in value holders. Setters that go through FWValueHolder skip null arguments, while the target
 * setters write straight into their holders. A display unit of measure, when set, overrides the
 * unit that each display getter returns and drives value conversion. setPurpose needs setService
 * to have run first, because a modify purpose picks the task from the service type.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.BalanceAdjustmentReasonI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.CostControl.bscs_core.CostControlSettings;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.CostControl.bscs_core.external.PrepaidTransactionTypesI;
import com.welroro.Product.bscs_core.external.ContentProductServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.external.BalanceAdjustmentRequestDetailsI;
import com.welroro.TaskManagement.bscs_core.persistence.PBalanceAdjustmentRequestDetails;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.Record;

/**
 * Represents the details of a request for balance adjustment.
 */
@SuppressWarnings("serial")
public class BalanceAdjustmentRequestDetails extends AbstractDomainObject
		implements BalanceAdjustmentRequestDetailsI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/BalanceAdjustmentRequestDetails.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Each related object lives in its own value holder, which starts as an empty ValueHolder;
	 * getTargetContractID also handles a holder that is a DatabaseValueHolder.
	 */
	public ValueHolderInterface _requestBase = new ValueHolder();

	public ValueHolderInterface _reason = new ValueHolder();

	public String _remark = "";

	public ValueHolderInterface _profile = new ValueHolder();

	public ValueHolderInterface _service = new ValueHolder();

	/**
	 * Numeric and char fields start at extreme values such as -Double.MAX_VALUE or
	 * Character.MAX_VALUE rather than zero, so an unset value stays distinct from a real zero
	 * amount or code.
	 */
	public double _value = -Double.MAX_VALUE;

	public ValueHolderInterface _unitOfMeasure = new ValueHolder();

	public ValueHolderInterface _currency = new ValueHolder();

	public char _purpose = Character.MAX_VALUE;

	public char _debitMode = Character.MAX_VALUE;

	public double _effectiveValue = -Double.MAX_VALUE;

	public ValueHolderInterface _effectiveUnitOfMeasure = new ValueHolder();

	public ValueHolderInterface _effectiveCurrency = new ValueHolder();

	public double _remainingCredit = -Double.MAX_VALUE;

	public ValueHolderInterface _remainingUnitOfMeasure = new ValueHolder();

	public ValueHolderInterface _remainingCurrency = new ValueHolder();

	public char _completionStatus = Character.MAX_VALUE;

	public long _applicationId = Long.MIN_VALUE;

	public ValueHolderInterface _targetCustomer = new ValueHolder();

	/**
	 * getTargetContractID can read the id behind this holder without loading the Contract.
	 */
	public ValueHolderInterface _targetContract = new ValueHolder();

	public ValueHolderInterface _targetProfile = new ValueHolder();

	public ValueHolderInterface _targetService = new ValueHolder();

	public ValueHolderInterface _targetTechnology = new ValueHolder();

	public ValueHolderInterface _displayUnitOfMeasurement = new ValueHolder();

	public ValueHolderInterface _financialTransaction = new ValueHolder();

	/**
	 * Unlike the other numeric fields, _seqNo, _targetSeqNo and _bundledProductId start at 0;
	 * setSeqNo and setBundledProductId filter out null-like input before storing.
	 */
	public long _seqNo = 0L;
	
	public long _targetSeqNo = 0L;

	public long _bundledProductId = 0L;

	public char _task = Character.MAX_VALUE;
	/**
	 * The voucher, pricing and date fields are private and reached only through their accessors;
	 * the timestamps start at NullConversion.TIMESTAMP_NULL_VALUE rather than at a Java null.
	 */
	private ValueHolderInterface _pricingAlternative = new ValueHolder();
	private ValueHolderInterface _voucherType = new ValueHolder();
	private String _voucherId = "";
	private Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;
	private Timestamp _validTo = NullConversion.TIMESTAMP_NULL_VALUE;
 
	private double _voucherAmount = -Double.MAX_VALUE;
	private ValueHolderInterface _voucherCurrency = new ValueHolder();

	private Timestamp _nextResetDate = NullConversion.TIMESTAMP_NULL_VALUE;
	private Timestamp _terminationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	
	/**
	 * Contains the LC MNPC update flag of this BalanceAdjustment Request Details
	 */
	protected int _lcUpdateFlag = Integer.MIN_VALUE;

	/**
	 * Contains the period until expiration of the assigned credit
	 * since activation of the credit.
	 */
	protected int _activePeriod = Integer.MIN_VALUE;

	/**
	 * Describes the representation of the active period.
	 */
	protected char _activePeriodType = Character.MAX_VALUE;

	/**
	 * Contains the period until expiration of the assigned credit
	 * since des-activation of the credit.
	 */
	protected int _passivePeriod = Integer.MIN_VALUE;

	/**
	 * Describes the representation of the passive period.
	 */
	protected char _passivePeriodType = Character.MAX_VALUE;

	/**
	 * Returns the persistence descriptor registered for PBalanceAdjustmentRequestDetails, through
	 * the lookupDescriptor inherited from AbstractDomainObject.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PBalanceAdjustmentRequestDetails.class);
	}

	public char getCompletionStatus() {
		return _completionStatus;
	}

	public CurrencyI getCurrency() {
		return (CurrencyI) FWValueHolder.getValue(_currency);
	}

	public char getDebitMode() {
		return _debitMode;
	}

	public CurrencyI getEffectiveCurrency() {
		return (CurrencyI) FWValueHolder.getValue(_effectiveCurrency);
	}

	public UnitOfMeasureI getEffectiveUnitOfMeasure() {
		// Reads the holder directly rather than through FWValueHolder, as getUnitOfMeasure and the
		// target getters also do.
		return (UnitOfMeasureI) _effectiveUnitOfMeasure.getValue();
	}

	public UnitOfMeasureI getDisplayEffectiveUnitOfMeasure() {

		// Returns the display unit whenever one is set; if none is set, the effective unit itself
		// is returned unchanged.
		return getUnitOfMeasureForDisplay(getEffectiveUnitOfMeasure());
	}

	public double getEffectiveValue() {
		return _effectiveValue;
	}

	public ProfileI getProfile() {
		Object lObjectI = FWValueHolder.getValue(_profile);

		return (ProfileI) lObjectI;
	}

	public char getPurpose() {
		return _purpose;
	}

	public BalanceAdjustmentReasonI getReason() {
		return (BalanceAdjustmentReasonI) FWValueHolder.getValue(_reason);
	}

	public String getRemark() {
		return _remark;
	}

	public RequestBase getRequestBase() {
		Object lObjectI = FWValueHolder.getValue(_requestBase);

		return (RequestBase) lObjectI;
	}

	public ProductElementTemplateI getService() {
		return (ProductElementTemplateI) FWValueHolder.getValue(_service);
	}

	public UnitOfMeasureI getUnitOfMeasure() {
		return (UnitOfMeasureI) _unitOfMeasure.getValue();
	}

	public double getValue() {
		return _value;
	}

    public long getApplicationId() {
        return _applicationId;
    }

	public void setCompletionStatus(char completionStatus) {
		_completionStatus = completionStatus;
	}

	/**
	 * A null currency is ignored, so an existing currency cannot be cleared through this setter;
	 * the reason, profile, service, request base and unit setters follow the same rule.
	 */
	public void setCurrency(CurrencyI pCurrency) throws ComponentException {

		if (pCurrency != null) {
			FWValueHolder.setValue(_currency, pCurrency, this);
		}
	}

	public void setDebitMode(char pDebitMode) {
		_debitMode = pDebitMode;
	}

	public void setProfile(ProfileI pProfile) throws ComponentException {
		if (pProfile != null) {
			FWValueHolder.setValue(_profile, pProfile, this);
		}
	}

	/**
	 * Method is used to set the purpose. Depending on the purpose task must be
	 * set.
	 */
	public void setPurpose(char pPurpose) {

		// Only the modify purpose sets the task. Any other purpose leaves _task as it was.
		if (pPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY) {
			if (getService() == null) {
				// Fails fast when the service is missing, because the task choice below depends on
				// the service type.
				throw new IllegalStateException("setPurpose must be called after setService.");
			}
			// A ContentProductServiceI service gets TASK_BUNDLE_UDPDATE; any other service type
			// gets TASK_BALANCE_UDPDATE.
			if (getService() instanceof ContentProductServiceI) {
				setTask(CostControlSettings.TASK_BUNDLE_UDPDATE);
			} else {
				setTask(CostControlSettings.TASK_BALANCE_UDPDATE);
			}

		}

		// Assigned only after the task checks, so when the exception is thrown both purpose and
		// task keep their old values.
		_purpose = pPurpose;
	}

	public void setReason(BalanceAdjustmentReason pReason) throws ComponentException {
		if (pReason != null) {
			FWValueHolder.setValue(_reason, pReason, this);
		}
	}

	public void setRemark(String pRemark) {
		_remark = pRemark;
	}

	public void setRequestBase(CommonRequestBase pRequestBase) throws ComponentException {
		if (pRequestBase != null) {
			FWValueHolder.setValue(_requestBase, pRequestBase, this);
		}
	}

	public void setService(ProductElementTemplateI pService)
			throws ComponentException {
		if (pService != null) {
			FWValueHolder.setValue(_service, pService, this);
		}
	}

	public void setUnitOfMeasure(UnitOfMeasure pUnitOfMeasure)
			throws ComponentException {
		if (pUnitOfMeasure != null) {
			FWValueHolder.setValue(_unitOfMeasure, pUnitOfMeasure, this);
		}
	}

	public void setDisplayUnitOfMeasurement(UnitOfMeasure pUnitOfMeasure)
			throws ComponentException {
		// Unlike the other FWValueHolder setters, there is no null check here, so the argument is
		// passed on even when it is null.
		FWValueHolder.setValue(_displayUnitOfMeasurement, pUnitOfMeasure, this);

	}

	protected UnitOfMeasureI getDisplayUnitOfMeasurement() {
		return (UnitOfMeasureI) _displayUnitOfMeasurement.getValue();
	}

	public UnitOfMeasureI getDisplayUnitOfMeasurementI() {
		// Returns the same result as getDisplayUnitOfMeasurement: the display unit if one is set,
		// otherwise the null from that same call.
		return getUnitOfMeasureForDisplay(getDisplayUnitOfMeasurement());

	}

	public void setValue(double pValue) {
		_value = pValue;
	}

    public void setApplicationId(long pApplicationId) {
        _applicationId = pApplicationId;
    }

	public CurrencyI getRemainingCurrency() {
		return (CurrencyI) FWValueHolder.getValue(_remainingCurrency);

	}

	public UnitOfMeasureI getRemainingUnitOfMeasure() {
		return (UnitOfMeasureI) FWValueHolder.getValue(_remainingUnitOfMeasure);
	}

	public UnitOfMeasureI getDisplayRemainingUnitOfMeasure() {
		return getUnitOfMeasureForDisplay(getRemainingUnitOfMeasure());
	}

	/**
	 * Reads the _remainingCredit field, which is paired with _remainingUnitOfMeasure and
	 * _remainingCurrency.
	 */
	public double getRemainingValue() {
		return _remainingCredit;
	}


	public Contract getTargetContract() {
		return (Contract) _targetContract.getValue();
	}

	public OrgNode getTargetCustomer() {
		return (OrgNode) _targetCustomer.getValue();
	}

	public ProfileI getTargetProfile() {

		return (ProfileI) _targetProfile.getValue();
	}

	public ProductElementTemplateI getTargetService() {

		return (ProductElementTemplateI) _targetService.getValue();
	}

	public TechnologyI getTargetTechnology() {

		return (TechnologyI) _targetTechnology.getValue();
	}

	public void setTargetContract(Contract pContract) {
		// Target setters write directly into their holders without FWValueHolder, so null is
		// stored as given and clears the target.
		_targetContract.setValue(pContract);
	}

	public void setTargetCustomer(OrgNode pCustomer) {
		_targetCustomer.setValue(pCustomer);
	}

	public void setTargetProfile(ProfileI pProfile) {
		_targetProfile.setValue(pProfile);
	}

	public void setTargetService(ProductElementTemplateI pService) {
		_targetService.setValue(pService);

	}

	public void setTargetTechnology(TechnologyI pTechnology) {
		_targetTechnology.setValue(pTechnology);

	}

	protected UnitOfMeasureI getUnitOfMeasureForDisplay(
			UnitOfMeasureI pUnitOfMeasure) {
		// The display unit always wins when present. With unit A passed in and display unit B set,
		// B is returned; with no display unit set, A is returned.
		UnitOfMeasureI uom = pUnitOfMeasure;
		UnitOfMeasureI displayUom = getDisplayUnitOfMeasurement();
		if (displayUom != null) {
			uom = displayUom;
		}
		return uom;
	}

	public double getValueForDisplay(double pValue) {

		double value;

		UnitOfMeasureI displayUom = this.getDisplayUnitOfMeasurement();

		if (displayUom != null) {

			// The caller's value is converted by the display unit, so the result matches the unit
			// reported by the display getters; with no display unit, the value is returned as
			// passed.
			value = displayUom.getConvertedValueForDisplayI(pValue);

		} else {

			value = pValue;
		}

		return value;
	}

	/**
	 * Returns the target contract id, or Long.MIN_VALUE when no id can be found.
	 */
	public long getTargetContractID() {
		// Sometime Contract can have invalid states in relation to
		// BalanceAdjustmentRequestDetails. To ensure that this happen at a
		// later stage we will get the contract id directly from the database.
		if (_targetContract instanceof DatabaseValueHolder && !_targetContract.isInstantiated()) {

			// We haven't loaded the contract from the database--> we need to
			// query the database for the value.
			DatabaseValueHolder valueHolder = (DatabaseValueHolder) _targetContract;

			// getRow gives the database row the holder was built from, so the column can be read
			// without instantiating the Contract.
			Record lRow = valueHolder.getRow();

			if (lRow != null) {
				Number lTaskID = (Number) lRow.get("CO_ID_TARGET");
				// For example, a row holding CO_ID_TARGET 42 returns 42L; a null column value
				// returns Long.MIN_VALUE.
				return lTaskID != null ? lTaskID.longValue() : Long.MIN_VALUE;

			}
			// When there is no row, the result is the same Long.MIN_VALUE that an unset contract
			// gives below.
			return Long.MIN_VALUE;
		} else {
			// The holder is already instantiated or is a plain ValueHolder, so reading the
			// Contract does not need the row.
			Contract contract = getTargetContract();
			if (contract != null) {
				return contract.getIDI();

			}
			return Long.MIN_VALUE;

		}
	}
	
	public PrepaidTransactionTypesI getFinancialTransaction(){
		return (PrepaidTransactionTypesI) _financialTransaction.getValue();
	}
	
	public void  setFinancialTransaction(PrepaidTransactionTypes pFinancialTransaction)
	throws ComponentException {
		// No null check, so a null transaction type is passed on to FWValueHolder unlike in the
		// currency setter.
		FWValueHolder.setValue(_financialTransaction, pFinancialTransaction, this);
	}

	public long getSeqNo(){
		return _seqNo;
	}
	
	public long getBundledProductId() {
	    return _bundledProductId;
    }

	
	public void setSeqNo(long pValue){
		// Long.MIN_VALUE is ignored, so a missing sequence number keeps the current one (0 on a
		// new object).
		if(pValue!=Long.MIN_VALUE){
			_seqNo = pValue;
		}
	}
	
	public void setBundledProductId(long pValue) {
       // A value that NullConversion reports as null is stored as 0, the same as the field's
       // starting value.
       _bundledProductId = NullConversion.isNull(pValue) ? 0 : pValue;
    }

   
	public char getTask() {
		return _task;
	}

	public void setTask(char pTask) {
		_task = pTask;

	}

	public long getIDI() throws ComponentException {

		// The id is the request base's id, so it is available only once a request base has been
		// set or loaded.
		return getRequestBase().getIDI();
	}

	public PricingAlternative getPricingAlternative() {
		// The holder's content is cast to the concrete PricingAlternative, the same type that the
		// setter accepts.
		return (PricingAlternative) FWValueHolder.getValue(_pricingAlternative);
	}

	public void setPricingAlternative(PricingAlternative pPricingAlternative)
			throws ComponentException {
		FWValueHolder.setValue(_pricingAlternative, pPricingAlternative, this);

	}

	public VoucherType getVoucherType() {
			// The holder's content is cast to the concrete VoucherType.
			return (VoucherType) FWValueHolder.getValue(_voucherType);
	}

	public void setVoucherType(VoucherType pVoucherType)
			throws ComponentException {
		FWValueHolder.setValue(_voucherType, pVoucherType, this);

	}

	public String getVoucherId() {
		return _voucherId;
	}

	public void setVoucherId(String pVoucherId) {
		_voucherId = pVoucherId;

	}

	public Timestamp getValidFrom() {
		return _validFrom;
	}

	public void setValidFrom(Timestamp pValidFrom) {
		_validFrom = pValidFrom;
	}
	
	public Timestamp getValidTo() {
		return _validTo;
	}

	public void setValidTo(Timestamp pValidTo) {
		_validTo = pValidTo;
	}

	public Timestamp getNextResetDate() {
		return _nextResetDate;
	}

	public void setNextResetDate(Timestamp pNextResetDate) {
		_nextResetDate = pNextResetDate;
	}
	
	public Timestamp getTerminationDate() {
		return _terminationDate;
	}
	
	public void setTerminationDate(Timestamp pTerminationDate) {
		_terminationDate = pTerminationDate;
	}
	
	public long getTargetSeqNo() {
		return _targetSeqNo;
	}

	public void setTargetSeqNo(long pTargetSeqNo) {
		_targetSeqNo = pTargetSeqNo;
	}
	
	/**
	 * Set method for the attribute _lcUpdateFlag.
	 * 
	 * @param lcUpdateFlag
	 */
	public void setLcUpdateFlag(int lcUpdateFlag) {
		// Stored as given, with no check, so Integer.MIN_VALUE can be written back.
		this._lcUpdateFlag = lcUpdateFlag;
	}

	/**
	 * Get method for the attribute _lcUpdateFlag.
	 * 
	 * @return lcUpdateFlag
	 */
	public int getLcUpdateFlag() {
		return _lcUpdateFlag;
	}

	/**
	 * Get method for the attribute _activePeriod.
	 * 
	 * @return activePeriod
	 */
	public int getActivePeriod() {
		return _activePeriod;
	}

	/**
	 * Set method for the attribute _activePeriod.
	 * 
	 * @param pActivePeriod
	 */
	public void setActivePeriod(int pActivePeriod) {
		// Stored unchecked; _activePeriodType describes how this number is to be read.
		this._activePeriod = pActivePeriod;
	}

	/**
	 * Get method for the attribute _activePeriodType.
	 * 
	 * @return activePeriodType
	 */
	public char getActivePeriodType() {
		return _activePeriodType;
	}

	/**
	 * Set method for the attribute _activePeriodType.
	 * 
	 * @param pActivePeriodType
	 */
	public void setActivePeriodType(char pActivePeriodType) {
		this._activePeriodType = pActivePeriodType;
	}

	/**
	 * Get method for the attribute _passivePeriod.
	 * 
	 * @return passivePeriod
	 */
	public int getPassivePeriod() {
		return _passivePeriod;
	}

	/**
	 * Set method for the attribute _passivePeriod.
	 * 
	 * @param pPassivePeriod
	 */
	public void setPassivePeriod(int pPassivePeriod) {
		// Stored unchecked; _passivePeriodType describes how this number is to be read.
		this._passivePeriod = pPassivePeriod;
	}

	/**
	 * Get method for the attribute _passivePeriodType.
	 * 
	 * @return passivePeriodType
	 */
	public char getPassivePeriodType() {
		return _passivePeriodType;
	}

	/**
	 * Set method for the attribute _passivePeriodType.
	 * 
	 * @param pPassivePeriodType
	 */
	public void setPassivePeriodType(char pPassivePeriodType) {
		this._passivePeriodType = pPassivePeriodType;
	}

	public double getVoucherAmount() {
		return _voucherAmount;
	}

	public void setVoucherAmount(double amount) {
		// Stored unchecked; the field starts at -Double.MAX_VALUE until a voucher amount is set.
		_voucherAmount = amount;
	}
	
	public Currency getVoucherCurrency(){
	   // Cast to the concrete Currency, so the value stored through setVoucherCurrency must be a
	   // Currency instance.
	   return (Currency) FWValueHolder.getValue(_voucherCurrency);
	}

	public void setVoucherCurrency(CurrencyI currency ){
	   // No null check here, unlike setCurrency, so null is passed on to FWValueHolder.
	   FWValueHolder.setValue(_voucherCurrency, currency, this);
	}

}
