package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.Contract.bscs_core.persistence.PContractedInvoiceAgency;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class holds the invoice agency information of a contract: the local
 * exchange carrier, whether billing is done by it, and the validity start date.
 *
 */
public class ContractedInvoiceAgency extends AbstractDomainObject implements ContractedInvoiceAgencyI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedInvoiceAgency.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE means no owning contract has been set through setContract yet.
     */
    protected long _coId = java.lang.Long.MIN_VALUE;
    /**
     * Long.MIN_VALUE means no sequence number has been set through setSeqNo yet.
     */
    protected long _id = java.lang.Long.MIN_VALUE;
    /**
     * This is kept as a boxed Boolean. isBilledByLocalExchangeCarrierI unboxes it, so a null here
     * would throw NullPointerException; setBillingAgency always stores a non-null value.
     */
    protected Boolean _isBilledByLEC = Boolean.FALSE;
    /**
     * The holder starts empty, so isHomeNetworkI returns false until setCarrier stores a carrier.
     */
    protected ValueHolderInterface _externalCarrier = new ValueHolder();
    protected Date _validFromDate;
    /**
     * Character.MAX_VALUE stands for false and 'X' for true. Only setAgreementTmcode and
     * isAgreementTmcode interpret the value.
     */
    protected char _agreementTmcode = java.lang.Character.MAX_VALUE;
    protected BigDecimal _recordVersion = INIT_REC_VERSION;
    public static final String RATING_OPTION_SUBSECTION_NAME = "Rating option";

    /**
     * Use this only for the class descriptor mapping.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PContractedInvoiceAgency.class);
    }

    /**
     * Returns a primary key (unique within the domain).
     */
    @Override
    public long getIDI() {
        return _id;
    }

    /**
     * Returns the local exchange carrier of this agency; if no carrier is
     * assigned an exception will be thrown. To check
     * whether a carrier is assigned use the flag HomeNetwork.
     *
     * @throws ComponentException
     *             Contract.NoLECAssigned If no carrier is assigned.
     */
    @Override
    public ContractI getLocalExchangeCarrierI() throws ComponentException {
        // The check comes first so that a missing carrier raises Contract.NoLECAssigned instead of
        // returning null.
        if (!isHomeNetworkI())
            throw new com.welroro.ccb.func.ect.ComponentException("Contract.NoLECAssigned");
        return (ContractI) FWValueHolder.getValue(_externalCarrier);
    }

    /**
     * Returns the Validity Starting Date for the Contracted Invoice Agency
     * in the Caas representation ("yyyymmdd")
     *
     * @return int Date
     */
    @Override
    public int getValidFromDateI()
    {
      return CAASDateConverter.toCAASDate(_validFromDate);
    }

    /**
     * Returns the Home Network status.
     *
     * @return A boolean that indicates whether a carrier is assigned
     *         (true) or not (false).
     */
    @Override
    public boolean isHomeNetworkI() {
        // This returns true exactly when a carrier is assigned, which is the condition
        // getLocalExchangeCarrierI requires.
        return _externalCarrier.getValue() != null;
    }

    /**
     * Sets the Carrier for billing at a local exchange carrier.
     *
     * @param pCarrier
     *            the Carrier
     * @throws ComponentException
     */
    public void setCarrier(ContractI pCarrier) throws ComponentException {
        FWValueHolder.setValue(_externalCarrier, pCarrier, this);
    }

    /**
     * Sets the given contract as a Owner of this instance of the
     * ContractedInvoiceAgency
     *
     * @param pContract
     *            the Owner Contract.
     */
    public void setContract(Contract pContract) {
        // Only the contract id is kept, not the Contract reference. A null argument throws
        // NullPointerException.
        _coId = pContract.getIDI();
    }

    public void setSeqNo(long pSeqNo) {
      if (_id != pSeqNo)
        _id = pSeqNo;
    }

    /**
     * pFromDate uses the same CAAS integer form that getValidFromDateI returns.
     */
    public void setValidFromDate(int pFromDate)
    {
      _validFromDate = CAASDateConverter.trimDate(CAASDateConverter.toDate(pFromDate));
    }

    /**
     * Sets the billing agency status.
     *
     * @param pBillingAgency
     *            Enables (true) or disables (false) this Carrier as an holder
     *            for billing.
     */
    public void setBillingAgency(boolean pBillingAgency) {
        _isBilledByLEC = pBillingAgency;
    }

    public boolean isAgreementTmcode() {
        return _agreementTmcode != java.lang.Character.MAX_VALUE;
    }

    public void setAgreementTmcode(boolean agreementTmcode) {
        _agreementTmcode = agreementTmcode ? 'X' : java.lang.Character.MAX_VALUE;
    }

    @Override
    public boolean isBilledByLocalExchangeCarrierI() {
        return _isBilledByLEC;
    }
}
