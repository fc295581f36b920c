package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.CPEAttrHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PCPEAttrHistory;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * One entry in the attribute history of a contracted product element (table PR_SERV_ATTRIB_HIST):
 * the prepaid flag, the prepaid time package and the type of control provisioned to the network.
 * An entry without valid-from date is pending until its provisioning request is done.
 */
public class CPEAttrHistory extends History implements CPEAttrHistoryI
{
    /**
     * Name of the sequence that numbers these history entries.
     */
    private static final String SEQUENCE_NAME = "PR_SERV_ATTRIB_HISTNO";

    /** The profile id of the product element. */
    protected long _profileId = Long.MIN_VALUE;

    /** The date this entry was made. */
    protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** The date the attributes take effect; the null timestamp value while pending. */
    protected Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** Whether the service is used prepaid. */
    protected boolean _prepaidFlag = false;

    /** The type of control, Integer.MIN_VALUE if none. */
    protected int _typeOfControl = Integer.MIN_VALUE;

    /** The prepaid time package. */
    protected ValueHolderInterface _prepaidTimePackage = new ValueHolder();

    /**
     * Default constructor.
     */
    public CPEAttrHistory()
    {
        super();
    }

    /**
     * Creates an entry for the given product element.
     *
     * @param pContractId the id of the contract
     * @param pProfileId the id of the profile
     * @param pSnCode the id of the network service
     */
    public CPEAttrHistory(Long pContractId, Long pProfileId, Long pSnCode)
    {
        _contractId = pContractId;
        _profileId = pProfileId;
        _snCode = pSnCode;
    }

    /**
     * Returns the descriptor.
     *
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PCPEAttrHistory.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSequenceName()
    {
        return SEQUENCE_NAME;
    }

    /**
     * Sets the entry date for new objects.
     */
    @Override
    public void postBuild()
    {
        super.postBuild();
        if (isNew())
        {
            _entryDate = ServerTime.getCurrentTime();
        }
    }

    /**
     * Returns the product element of this entry.
     *
     * @return ContractedProductElementI
     * @throws ComponentException
     */
    @Override
    public ContractedProductElementI getCpeI() throws ComponentException
    {
        return (ContractedProductElementI) AbstractFactory.getObjectFromID(ContractedProductElement.class,
                new Serializable[] { _contractId, _snCode, _profileId });
    }

    /**
     * Returns the contract of this entry.
     *
     * @return the contract
     */
    @Override
    public ContractI getContractI() throws ComponentException, ValidationException
    {
        return getCpeI().getContractI();
    }

    /**
     * @return the profile id
     */
    @Override
    public long getProfileIdI()
    {
        return _profileId;
    }

    /**
     * @return the prepaid time package, null if none
     */
    @Override
    public PrepaidTimePackageI getPrepaidTimePackageI()
    {
        return (PrepaidTimePackageI) FWValueHolder.getValue(_prepaidTimePackage);
    }

    /**
     * Sets the prepaid time package.
     *
     * @param pPrepaidTimePackage the package, null for none
     */
    @Override
    public void setPrepaidTimePackageI(PrepaidTimePackageI pPrepaidTimePackage)
    {
        FWValueHolder.setValue(_prepaidTimePackage, pPrepaidTimePackage, this);
    }

    /**
     * @return whether the service is used prepaid
     */
    public boolean isPrepaid()
    {
        return _prepaidFlag;
    }

    /**
     * @param pPrepaid whether the service is used prepaid
     */
    public void setPrepaid(boolean pPrepaid)
    {
        _prepaidFlag = pPrepaid;
    }

    /**
     * @return the type of control, Integer.MIN_VALUE if none
     */
    public int getControl()
    {
        return _typeOfControl;
    }

    /**
     * @param pTypeOfControl the type of control
     */
    public void setControl(int pTypeOfControl)
    {
        _typeOfControl = pTypeOfControl;
    }

    /**
     * @return the entry date
     */
    public Timestamp getEntryDate()
    {
        return _entryDate;
    }

    /**
     * @return the valid-from date, the null timestamp value while pending
     */
    public Timestamp getValidFromDate()
    {
        return _validFromDate;
    }

    /**
     * @return the valid-from date as CAAS time, Long.MIN_VALUE while pending
     */
    public long getValidFromDateTime()
    {
        return CAASTimeConverter.toCAASTime(_validFromDate);
    }

    /**
     * Sets the valid-from date.
     *
     * @param pValidFromDate the date
     */
    public void setValidFromDate(Timestamp pValidFromDate)
    {
        _validFromDate = pValidFromDate;
    }
}
