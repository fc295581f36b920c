/*
 * Domain object for one balance adjustment request detail, whose persistence mapping comes from
 * the descriptor registered for PBalanceAdjustmentRequestDetailsHist. Scalar fields start at
 * marker values such as -Double.MAX_VALUE, Character.MAX_VALUE or Long.MIN_VALUE, and related
 * objects sit in value holders read through FWValueHolder or directly. The display getters pass a
 * unit of measure through getUnitOfMeasureForDisplay, which prefers the display unit whenever one
 * is set. setPurpose reads the service, so setService must run before it for the modify purpose.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.external.BalanceAdjustmentReasonI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.CostControl.bscs_core.CostControlSettings;
import com.welroro.CostControl.bscs_core.PricingAlternative;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.CostControl.bscs_core.external.PrepaidTransactionTypesI;
import com.welroro.Product.bscs_core.external.ContentProductServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.external.BalanceAdjustmentRequestDetailsI;
import com.welroro.TaskManagement.bscs_core.persistence.PBalanceAdjustmentRequestDetailsHist;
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

public class BalanceAdjustmentRequestDetailsHist extends AbstractDomainObject implements BalanceAdjustmentRequestDetailsI
{
    public final static String WHAT_ID = "@(#)" + "lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/BalanceAdjustmentRequestDetailsHist.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Reference fields start as empty in-memory holders; getTargetContractID checks for a
     * DatabaseValueHolder, so a holder filled by the persistence layer can be of a different type
     * than the one created here.
     */
    public ValueHolderInterface _requestBase = new ValueHolder();
    public ValueHolderInterface _reason = new ValueHolder();
    public String _remark = "";
    public ValueHolderInterface _profile = new ValueHolder();
    public ValueHolderInterface _service = new ValueHolder();
    /**
     * Starts at -Double.MAX_VALUE until setValue stores a real amount, and getValue returns
     * whatever is held without checking it.
     */
    public double _value = -Double.MAX_VALUE;
    public ValueHolderInterface _unitOfMeasure = new ValueHolder();
    public ValueHolderInterface _currency = new ValueHolder();
    /**
     * Character fields start at Character.MAX_VALUE, which the getters return unchanged if no
     * setter has run.
     */
    public char _purpose = Character.MAX_VALUE;
    public char _debitMode = Character.MAX_VALUE;
    public double _effectiveValue = -Double.MAX_VALUE;
    public ValueHolderInterface _effectiveUnitOfMeasure = new ValueHolder();
    public ValueHolderInterface _effectiveCurrency = new ValueHolder();
    public double _remainingCredit = -Double.MAX_VALUE;
    public ValueHolderInterface _remainingUnitOfMeasure = new ValueHolder();
    public ValueHolderInterface _remainingCurrency = new ValueHolder();
    public char _completionStatus = Character.MAX_VALUE;
    /**
     * Long.MIN_VALUE is also what getTargetContractID returns when no target contract can be
     * found.
     */
    public long _applicationId = Long.MIN_VALUE;
    public ValueHolderInterface _targetCustomer = new ValueHolder();
    public ValueHolderInterface _targetContract = new ValueHolder();
    public ValueHolderInterface _targetProfile = new ValueHolder();
    public ValueHolderInterface _targetService = new ValueHolder();
    public ValueHolderInterface _targetTechnology = new ValueHolder();
    public ValueHolderInterface _displayUnitOfMeasurement = new ValueHolder();
    public ValueHolderInterface _financialTransaction = new ValueHolder();
    /**
     * Starts at 0, not Long.MIN_VALUE, because setSeqNo ignores Long.MIN_VALUE and would otherwise
     * never move the field away from it.
     */
    public long _seqNo = 0;
    public long _targetSeqNo = 0;
    /**
     * Kept at 0 rather than a null marker: setBundledProductId converts any NullConversion null
     * value to 0.
     */
    public long _bundledProductId = 0;
    public char _task = Character.MAX_VALUE;
    protected ValueHolderInterface _voucherType = new ValueHolder();
    protected String _voucherId = "";
    protected double _voucherAmount = -Double.MAX_VALUE;
    protected ValueHolderInterface _voucherCurrency = new ValueHolder();


    public BalanceAdjustmentRequestDetailsHist()
    {
        super();

    }


    /**
     * Returns the RelationalDescriptor that lookupDescriptor finds for
     * PBalanceAdjustmentRequestDetailsHist and passes on its ComponentException.
     */
    public static RelationalDescriptor descriptor()
      throws ComponentException
    {
      return lookupDescriptor(PBalanceAdjustmentRequestDetailsHist.class);
    }


    public char getCompletionStatus()
    {
        return _completionStatus;
    }


    /**
     * Read through FWValueHolder.getValue, whereas getEffectiveUnitOfMeasure and the target
     * getters call getValue on the holder directly.
     */
    public CurrencyI getCurrency()
    {
        return (CurrencyI)FWValueHolder.getValue(this._currency);
    }


    public char getDebitMode()
    {
        return _debitMode;
    }


    public CurrencyI getEffectiveCurrency()
    {
        return (CurrencyI)FWValueHolder.getValue(this._effectiveCurrency);
    }


    public UnitOfMeasureI getEffectiveUnitOfMeasure()
    {
        return (UnitOfMeasureI)_effectiveUnitOfMeasure.getValue();
    }


    /**
     * Returns the display unit when one is set, otherwise the effective unit itself.
     */
    public UnitOfMeasureI getDisplayEffectiveUnitOfMeasure()
    {
        return getUnitOfMeasureForDisplay(getEffectiveUnitOfMeasure());
    }


    public double getEffectiveValue()
    {
        return _effectiveValue;
    }


    public ProfileI getProfile()
    {
        ProfileI lObjectI;
        Object  lObject = FWValueHolder.getValue(this._profile);
        lObjectI = (ProfileI)lObject;

        return lObjectI;
    }


    public char getPurpose()
    {
        return _purpose;
    }


    public BalanceAdjustmentReasonI getReason()
    {
        return (BalanceAdjustmentReasonI)FWValueHolder.getValue(this._reason);
    }


    public String getRemark()
    {
        return _remark;
    }


    public RequestBase getRequestBase()
    {
        return (RequestBase)FWValueHolder.getValue(this._requestBase);
    }


    public ProductElementTemplateI getService()
    {
        ProductElementTemplateI lObjectI;
        Object  lObject = FWValueHolder.getValue(this._service);
        lObjectI = (ProductElementTemplateI)lObject;

        return lObjectI;
    }


    public UnitOfMeasureI getUnitOfMeasure()
    {
        return (UnitOfMeasureI)_unitOfMeasure.getValue();
    }


    /**
     * Fallback rule for all display units: with no display unit set, the argument is returned
     * unchanged; with one set, the display unit is returned and the argument is ignored.
     */
    protected UnitOfMeasureI getUnitOfMeasureForDisplay(UnitOfMeasureI pUnitOfMeasure)
    {
        UnitOfMeasureI uom = pUnitOfMeasure;
        UnitOfMeasureI displayUom = getDisplayUnitOfMeasurement();
        if (displayUom != null)
            uom = displayUom;

        return uom;
    }


    public double getValue()
    {
        return _value;
    }


    public long getApplicationId()
    {
        return _applicationId;
    }


    protected UnitOfMeasureI getDisplayUnitOfMeasurement()
    {
        return (UnitOfMeasureI)_displayUnitOfMeasurement.getValue();
    }


    /**
     * Passes the display unit into the fallback, so the result is the display unit when set and
     * null otherwise.
     */
    public UnitOfMeasureI getDisplayUnitOfMeasurementI()
    {
        return getUnitOfMeasureForDisplay(getDisplayUnitOfMeasurement());
    }


    public CurrencyI getRemainingCurrency()
    {
        return (CurrencyI)FWValueHolder.getValue(this._remainingCurrency);
    }


    public UnitOfMeasureI getRemainingUnitOfMeasure()
    {
        return (UnitOfMeasureI)FWValueHolder.getValue(this._remainingUnitOfMeasure);
    }


    public UnitOfMeasureI getDisplayRemainingUnitOfMeasure()
    {
        return getUnitOfMeasureForDisplay(getRemainingUnitOfMeasure());
    }


    /**
     * Reads _remainingCredit, the field written by setRemainingValue.
     */
    public double getRemainingValue()
    {
        return _remainingCredit;
    }


    public Contract getTargetContract()
    {
        return (Contract) _targetContract.getValue();
    }


    public OrgNode getTargetCustomer()
    {
        return (OrgNode) _targetCustomer.getValue();
    }


    public ProfileI getTargetProfile()
    {
        return (ProfileI) _targetProfile.getValue();
    }


    public ProductElementTemplateI getTargetService()
    {
        return (ProductElementTemplateI) _targetService.getValue();
    }


    public TechnologyI getTargetTechnology()
    {
        return (TechnologyI) _targetTechnology.getValue();
    }


    /**
     * Same logic as the UnitOfMeasureI overload; Java picks this one only when the argument's
     * static type is the concrete UnitOfMeasure, and the calls in this class pass UnitOfMeasureI.
     */
    protected UnitOfMeasureI getUnitOfMeasureForDisplay(UnitOfMeasure pUnitOfMeasure)
    {
        UnitOfMeasureI uom = pUnitOfMeasure;
        UnitOfMeasureI displayUom = getDisplayUnitOfMeasurement();
        if (displayUom != null)
            uom = displayUom;

        return uom;
    }


    /**
     * Example: with a display unit set, 120 is passed to getConvertedValueForDisplayI and its
     * result is returned; with none, 120 comes back as 120.
     */
    public double getValueForDisplay(double pValue)
    {
        // only convert if a display unit of measure is set
        UnitOfMeasureI displayUom = getDisplayUnitOfMeasurement();
        double value;
        if (displayUom != null)
            value = displayUom.getConvertedValueForDisplayI(pValue);
        else
            value = pValue;
        return value;
    }


    /**
     * Gives the target contract id without loading the Contract when the holder has not been read
     * yet.
     */
    public long getTargetContractID()
    {
        // Only a database holder that is not yet instantiated still has its raw row, so the id can
        // come from the CO_ID_TARGET column rather than a query.
        if (_targetContract instanceof DatabaseValueHolder && !_targetContract.isInstantiated())
        {
            Record lRow = ((DatabaseValueHolder) _targetContract).getRow();

            if (lRow != null)
            {
                Number lTaskID = (Number) lRow.get("CO_ID_TARGET");
                return lTaskID.longValue();
            }
            else
            {
                // No row means no target contract, reported with the same Long.MIN_VALUE marker as
                // the branch below.
                return Long.MIN_VALUE;
            }
        }
        else
        {
            // Plain or already loaded holders are read normally and the id comes from the Contract
            // object.
            Contract contract = getTargetContract();
            if (contract != null)
                return contract.getIDI();
            else
                return Long.MIN_VALUE;
        }
    }


    public PrepaidTransactionTypesI getFinancialTransaction()
    {
        return (PrepaidTransactionTypesI)this._financialTransaction.getValue();
    }


    public long getSeqNo()
    {
        return _seqNo;
    }


    public long getBundledProductId()
    {
        return _bundledProductId;
    }


    public char getTask()
    {
        return _task;
    }


    public long getTargetSeqNo()
    {
        return _targetSeqNo;
    }


    public VoucherType getVoucherType()
    {
        return (VoucherType)FWValueHolder.getValue(this._voucherType);
    }


    public String getVoucherId()
    {
        return _voucherId;
    }


    public void setEffectiveValue(double value)
    {
        this._effectiveValue = value;
    }


    /**
     * Unlike setUnitOfMeasure, the effective, remaining and display unit setters pass null through
     * and can clear the holder.
     */
    public void setEffectiveUnitOfMeasure(UnitOfMeasureI uom)
    {
        FWValueHolder.setValue(this._effectiveUnitOfMeasure,uom,this);
    }


    public void setEffectiveCurrency(CurrencyI currency)
    {
        FWValueHolder.setValue(this._effectiveCurrency,currency,this);
    }


    public void setRemainingCurrency(CurrencyI currency)
    {
        FWValueHolder.setValue(this._remainingCurrency,currency,this);
    }


    public void setRemainingValue(double value)
    {
        this._remainingCredit = value;
    }


    public void setRemainingUnitOfMeasure(UnitOfMeasureI uom)
    {
        FWValueHolder.setValue(this._remainingUnitOfMeasure,uom,this);
    }


    public void setCompletionStatus(char completionStatus)
    {
        this._completionStatus = completionStatus;
    }


    /**
     * A null currency is ignored, so once set the currency cannot be cleared through this setter;
     * setEffectiveCurrency and setRemainingCurrency do accept null.
     */
    public void setCurrency(CurrencyI pCurrency)
    {
        if(pCurrency != null)
        {
            FWValueHolder.setValue(this._currency,pCurrency,this);
        }
    }


    public void setDebitMode(char pDebitMode)
    {
        this._debitMode = pDebitMode;
    }


    public void setProfile(ProfileI pProfile)
    {
        if(pProfile != null)
        {
            FWValueHolder.setValue(this._profile,pProfile,this);
        }
    }


    /**
     * For the modify purpose the task is derived from the service, so this throws
     * IllegalStateException when no service is set yet; other purposes leave the task as it is.
     */
    public void setPurpose(char pPurpose)
    {
        if(pPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY)
        {
            if (getService() == null)
                throw new IllegalStateException("setPurpose must be called after setService.");
            // A ContentProductServiceI service leads to the bundle update task, any other service
            // to the balance update task.
            if (getService() instanceof ContentProductServiceI)
                setTask(CostControlSettings.TASK_BUNDLE_UDPDATE);
            else
                setTask(CostControlSettings.TASK_BALANCE_UDPDATE);
        }
        // The purpose is stored only after the task, so a throw above leaves both fields
        // unchanged.
        this._purpose = pPurpose;
    }


    public void setReason(BalanceAdjustmentReasonI pReason)
    {
        if(pReason != null)
        {
            FWValueHolder.setValue(this._reason,pReason,this);
        }
    }


    public void setRemark(String pRemark)
    {
        this._remark = pRemark;
    }


    /**
     * Null is ignored, keeping any request base already linked, which getIDI depends on.
     */
    public void setRequestBase(CommonRequestBase pRequestBase)
    {
        if(pRequestBase != null)
        {
            FWValueHolder.setValue(this._requestBase,pRequestBase,this);
        }
    }


    public void setService(ProductElementTemplateI pService)
    {
        if(pService != null)
        {
            FWValueHolder.setValue(this._service,pService,this);
        }
    }


    public void setUnitOfMeasure(UnitOfMeasureI pUnitOfMeasure)
    {
        if(pUnitOfMeasure != null)
        {
            FWValueHolder.setValue(this._unitOfMeasure,pUnitOfMeasure,this);
        }
    }


    public void setDisplayUnitOfMeasurement(UnitOfMeasureI pUnitOfMeasure)
    {
        FWValueHolder.setValue(this._displayUnitOfMeasurement,pUnitOfMeasure,this);
    }


    public void setValue(double pValue)
    {
        this._value = pValue;
    }


    public void setApplicationId(long pApplicationId)
    {
        this._applicationId = pApplicationId;
    }


    /**
     * Target setters call setValue on the holder directly and accept null, so they can clear a
     * target.
     */
    public void setTargetContract(Contract pContract)
    {
        this._targetContract.setValue(pContract);
    }


    public void setTargetCustomer(OrgNode pCustomer)
    {
        this._targetCustomer.setValue(pCustomer);
    }


    public void setTargetProfile(ProfileI pProfile)
    {
        this._targetProfile.setValue(pProfile);
    }


    public void setTargetService(ProductElementTemplateI pService)
    {
        this._targetService.setValue(pService);
    }


    public void setTargetTechnology(TechnologyI pTechnology)
    {
        this._targetTechnology.setValue(pTechnology);
    }


    public void setFinancialTransaction(PrepaidTransactionTypesI pFinancialTransaction)
    {        
       FWValueHolder.setValue(this._financialTransaction,pFinancialTransaction,this); 
    }


    /**
     * Long.MIN_VALUE is treated as no value and leaves the current sequence number in place, for
     * example 0 stays 0.
     */
    public void setSeqNo(long pValue)
    {
        if (pValue == Long.MIN_VALUE)
            return;
        _seqNo = pValue;
    }


    /**
     * Any value NullConversion reports as null becomes 0, matching the field's initial value.
     */
    public void setBundledProductId(long pValue)
    {
        _bundledProductId = NullConversion.isNull(pValue) ? 0 : pValue;
    }


    public void setTask(char pTask)
    {
        _task = pTask;
    }


    /**
     * The identity is that of the linked request base, so setRequestBase must have stored one
     * before this is called.
     */
    public long getIDI()
    {
        return getRequestBase().getIDI();
    }




    /**
     * Period, pricing and date fields have no getters in this class; setters below store their
     * arguments without any null or marker checks.
     */
    protected int _activePeriod = Integer.MIN_VALUE;
    protected char _activePeriodType = Character.MAX_VALUE;
    /**
     * The holder is final, so setPricingAlternative changes its content, never the holder itself.
     */
    protected final ValueHolderInterface _pricingAlternative = new ValueHolder();
    protected int _lcUpdateFlag = Integer.MIN_VALUE;
    /**
     * Timestamps start at NullConversion.TIMESTAMP_NULL_VALUE rather than Java null.
     */
    protected Timestamp _nextResetDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected int _passivePeriod = Integer.MIN_VALUE;
    protected char _passivePeriodType = Character.MAX_VALUE;
    protected Timestamp _terminationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;
    protected Timestamp _validTo = NullConversion.TIMESTAMP_NULL_VALUE;


    public void setPricingAlternative(PricingAlternative pPricingAlternative)
    {
      FWValueHolder.setValue(_pricingAlternative, pPricingAlternative, this);
    }


    public void setVoucherType(VoucherType pVoucherType)
    {
      FWValueHolder.setValue(_voucherType, pVoucherType, this);
    }


    public void setVoucherId(String pVoucherId)
    {
      this._voucherId = pVoucherId;
    }


    public void setValidFrom(Timestamp pValidFrom)
    {
      this._validFrom = pValidFrom;
    }


    public void setValidTo(Timestamp pValidTo)
    {
      this._validTo = pValidTo;
    }


    public void setNextResetDate(Timestamp pNextResetDate)
    {
      this._nextResetDate = pNextResetDate;
    }


    public void setTerminationDate(Timestamp pTerminationDate)
    {
      this._terminationDate = pTerminationDate;
    }


    /**
     * Unlike setSeqNo, any value is stored here, Long.MIN_VALUE included.
     */
    public void setTargetSeqNo(long pTargetSeqNo)
    {
      this._targetSeqNo = pTargetSeqNo;
    }


    public void setLcUpdateFlag(int lcUpdateFlag)
    {
      this._lcUpdateFlag = lcUpdateFlag;
    }


    public void setActivePeriod(int pActivePeriod)
    {
      this._activePeriod = pActivePeriod;
    }


    public void setActivePeriodType(char pActivePeriodType)
    {
      this._activePeriodType = pActivePeriodType;
    }


    public void setPassivePeriod(int pPassivePeriod)
    {
      this._passivePeriod = pPassivePeriod;
    }


    public void setPassivePeriodType(char pPassivePeriodType)
    {
      this._passivePeriodType = pPassivePeriodType;
    }
}
