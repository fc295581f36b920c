package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PCPEAttrHistoryNoNetProvisioning;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * One entry in the attribute history of a contracted product element that is not provisioned to
 * the network (table PR_SERV_ATTRIB_HIST_NNP): the prepaid flag of access and subscription
 * charges and the charging schedule ('B' or 'C').
 */
public class CPEAttrHistoryNoNetProvisioning extends AbstractDomainObject
{
    /**
     * Name of the sequence that numbers these history entries.
     */
    private static final String SEQUENCE_NAME = "MAX_SERVICE_ATTR_HIST_ID";

    /** The history number (primary key). */
    protected long _histNo = Long.MIN_VALUE;

    /** The id of the contract. */
    protected long _contractId = Long.MIN_VALUE;

    /** The id of the network service. */
    protected long _snCode = Long.MIN_VALUE;

    /** The profile id of the product element. */
    protected long _profileId = Long.MIN_VALUE;

    /** Whether access and subscription charges are prepaid. */
    protected Boolean _prepaidFlag = Boolean.FALSE;

    /** The charging schedule. */
    protected char _chargingSchedule;

    /** The date this entry was made. */
    protected Date _entryDate;

    /** The date the entry takes effect. */
    protected Date _validFromDate = NullConversion.DATE_NULL_VALUE;

    /** Record version for optimistic locking. */
    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * Default constructor.
     */
    public CPEAttrHistoryNoNetProvisioning()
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
    public CPEAttrHistoryNoNetProvisioning(Long pContractId, Long pProfileId, Long pSnCode)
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
        return lookupDescriptor(PCPEAttrHistoryNoNetProvisioning.class);
    }

    /**
     * New entries get a history number and the entry date.
     */
    @Override
    public void postBuild() throws ComponentException
    {
        super.postBuild();
        if (isNew())
        {
            _histNo = FWPrimaryKeyFactory.instance().getNewPKeyValue(SEQUENCE_NAME);
            _entryDate = ServerTime.getCurrentTime();
        }
    }

    /**
     * @return the history number
     */
    public long getHistNo()
    {
        return _histNo;
    }

    /**
     * @return whether access and subscription charges are prepaid
     */
    public boolean isPrepaidFlag()
    {
        return Boolean.TRUE.equals(_prepaidFlag);
    }

    /**
     * @param pPrepaidFlag whether access and subscription charges are prepaid
     */
    public void setPrepaidFlag(boolean pPrepaidFlag)
    {
        _prepaidFlag = pPrepaidFlag;
    }

    /**
     * @return the charging schedule
     */
    public char getChargingSchedule()
    {
        return _chargingSchedule;
    }

    /**
     * @param pChargingSchedule the charging schedule
     */
    public void setChargingSchedule(char pChargingSchedule)
    {
        _chargingSchedule = pChargingSchedule;
    }

    /**
     * @return the entry date
     */
    public Date getEntryDate()
    {
        return _entryDate;
    }

    /**
     * @return the valid-from date
     */
    public Date getValidFromDate()
    {
        return _validFromDate;
    }

    /**
     * @param pValidFromDate the valid-from date
     */
    public void setValidFromDate(Date pValidFromDate)
    {
        _validFromDate = pValidFromDate;
    }
}
