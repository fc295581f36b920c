package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.TaskManagement.bscs_core.external.HistoricalPortingRequestI;
import com.welroro.TaskManagement.bscs_core.persistence.PHistoricalPortingRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class HistoricalPortingRequest extends AbstractDomainObject implements HistoricalPortingRequestI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/HistoricalPortingRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // Core Attributes
    protected long _seqNo = Long.MIN_VALUE;
    protected char _status;
    protected long _reason = Long.MIN_VALUE;
    protected Timestamp _transmitDate;
    protected String _errorCode;
    protected String _errorDescription;
    protected String _creationUser;
    protected Timestamp _creationDate;
    protected String _modificationUser;
    protected Timestamp _modificationDate;
    protected Date _portingDate = NullConversion.DATE_NULL_VALUE;
    protected ValueHolderInterface _portingRequest = new ValueHolder();
    protected ValueHolderInterface _portingRequestRemarks = new ValueHolder(new Vector(5));

    // Temporary attributes
    protected int _actionId = 0;
    /**
     * These IDs start at Long.MIN_VALUE and keep it when the matching object on the porting
     * request is null.
     */
    protected long _contractID = Long.MIN_VALUE;
    protected long _customerID = Long.MIN_VALUE;
    protected long _DNID = Long.MIN_VALUE;
    protected long _hmcode = Long.MIN_VALUE;
    protected long _targetPlcode = Long.MIN_VALUE;
    protected long _sourcePlcode = Long.MIN_VALUE;

    /**
     * Indicates the Descriptor should be fetched from PHistoricalPortingRequest.class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PHistoricalPortingRequest.class);
    }

    @Override
    public long getActionIdI()
    {
        return _actionId;
    }

    @Override
    public long getContractIdI()
    {
        return _contractID;
    }

    @Override
    public long getCustomerIdI()
    {
        return _customerID;
    }

    @Override
    public long getDNIDI()
    {
        return _DNID;
    }

    @Override
    public long getHmcodeI()
    {
        return _hmcode;
    }

    @Override
    public long getSourceNetworkI()
    {
        return _sourcePlcode;
    }

    @Override
    public long getTargetNetworkI()
    {
        return _targetPlcode;
    }

    /**
     * Initialize the new instance.
     */
    public void initialize(PortingRequest pPortingRequest) throws ComponentException, ValidationException
    {
        // Must come first: it links the porting request and takes this entry's sequence number.
        // getIDI and updateUserDate need that link.
        setPortingRequest(pPortingRequest);

        ContractI contract = pPortingRequest.getContractI();

        // The customer is read only when a contract exists. Without a contract, both IDs stay
        // Long.MIN_VALUE.
        if (contract != null)
        {
            _contractID = contract.getIDI();

            OrgNodeI customer = pPortingRequest.getOrgNodeI();

            if (customer != null)
            {
                _customerID = customer.getIDI();
            }
        }

        _actionId = pPortingRequest._actionId;
        // getStatus() is used without a null check here and again for the reason below.
        _status = PortingRequestStatus.stateToChar(pPortingRequest.getStatus().getStateI());

        if (pPortingRequest.getDirectoryNumberI() != null)
        {
            _DNID = pPortingRequest.getDirectoryNumberI().getIDI();
        }

        if (pPortingRequest.getLogicalHLR() != null)
        {
            _hmcode = pPortingRequest.getLogicalHLR().getIDI();
        }

        if (pPortingRequest.getSourceNetworkI() != null)
        {
            _sourcePlcode = pPortingRequest.getSourceNetworkI().getIDI();
        }

        if (pPortingRequest.getTargetNetworkI() != null)
        {
            _targetPlcode = pPortingRequest.getTargetNetworkI().getIDI();
        }

        if (pPortingRequest.getStatus().getReasonI() != null)
        {
            _reason = pPortingRequest.getStatus().getReasonI().getIDI();
        }

        // These values are copied as they are, null included.
        _transmitDate = pPortingRequest.getTransmitDate();
        _errorCode = pPortingRequest.getErrorCode();
        _errorDescription = pPortingRequest.getErrorDescription();
        _portingDate = pPortingRequest.getPortingDate();
    }

    /**
     * Takes over the modification user and date from the porting request if
     * not yet set, and the creation values as well if those are not set.
     */
    public void updateUserDate()
    {
        // Fills in values only while no modification user is set, so later calls do not refresh
        // them. The first call also copies them to the creation pair if that is unset, making both
        // pairs equal.
        if (_modificationUser == null)
        {
            _modificationUser = getPortingRequest().getModifyUserName();
            _modificationDate = getPortingRequest().getModifyDate();

            if (_creationUser == null)
            {
                _creationUser = _modificationUser;
                _creationDate = _modificationDate;
            }
        }
    }

    /**
     * Returns the seqence number of the request status.
     */
    public long getSeqNo()
    {
        return _seqNo;
    }

    /**
     * Returns the status of the Porting Request.
     */
    public char getStatus()
    {
        return _status;
    }

    /**
     * Returns the reason id of the Porting Request status.
     */
    public long getReasonId()
    {
        return _reason;
    }

    /**
     * Returns the transmit date of the Porting Request.
     */
    public Timestamp getTransmitDate()
    {
        return _transmitDate;
    }

    /**
     * Returns the error code of the Porting Request.
     */
    public String getErrorCode()
    {
        return _errorCode;
    }

    /**
     * Returns the error description of the Porting Request.
     */
    public String getErrorDescription()
    {
        return _errorDescription;
    }

    /**
     * Returns the user who has created this record.
     */
    public String getEntryUserName()
    {
        return _creationUser;
    }

    /**
     * Returns the date and time this record has been created.
     */
    public Timestamp getEntryDate()
    {
        return _creationDate;
    }

    /**
     * Returns the user who has last modified this record.
     */
    public String getModifyUserName()
    {
        return _modificationUser;
    }

    /**
     * Returns the date and time this record has been last modified.
     */
    public Timestamp getModifyDate()
    {
        return _modificationDate;
    }

    /**
     * Sets the porting request
     */
    private void setPortingRequest(PortingRequest pPortingRequest) throws ComponentException
    {
        FWValueHolder.setValue(_portingRequest, pPortingRequest, this);
        // The sequence number is whatever the porting request hands out when this entry is added
        // to it.
        long seqNo = pPortingRequest.addHistoricalPortingRequest(this);
        _seqNo = seqNo;
    }

    /**
     * Returns the porting request that this history entry is for.
     */
    public PortingRequest getPortingRequest()
    {
        return (PortingRequest) FWValueHolder.getValue(_portingRequest);
    }

    /**
     * Returns all porting request remarks associated with this object.
     */
    public List<PortingRequestRemark> getPortingRequestRemarks()
    {
        // Returns the held list itself. Adding to it directly skips setValueHoldersChanged, which
        // addPortingRequestRemark calls.
        return (List<PortingRequestRemark>) _portingRequestRemarks.getValue();
    }

    /**
     * Add a porting request remark to this object.
     */
    public long addPortingRequestRemark(PortingRequestRemark pRemark) throws ComponentException
    {
        if (pRemark == null)
        {
            throw new ComponentException("CMS.Contract.PortingRequestRemark.Invalid");
        }

        // A remark that already has a number is not added again; its stored number is returned
        // instead.
        if (!NullConversion.isNull(pRemark.getRemarkSeqNo()))
        {
            return pRemark.getRemarkSeqNo();
        }

        List<PortingRequestRemark> remarks = getPortingRequestRemarks();
        remarks.add(pRemark);
        // modify the ValueHolder
        setValueHoldersChanged(true);

        // The result is the remark's position in the list counted from 1. With two remarks
        // present, the new one gets 3.
        return remarks.size();
    }

    /**
     * Returns the ported date of the porting request.
     */
    public Date getPortingDate()
    {
        return _portingDate;
    }

    /**
     * Returns the next history sequence number for the porting request.
     */
    public long getNewSeqNo() throws ComponentException, ValidationException
    {
        // NVL turns an empty history into 0. getIDI(), the porting request's ID, is passed as the
        // anchor value.
        String lQuery = "select NVL(MAX(SEQNO),0) from PORTING_REQUEST_HISTORY where REQUEST_ID = #ANCHOR";

        return FWPrimaryKeyFactory.instance().getNewSequenceByAnchorQuery(lQuery, getIDI());
    }

    @Override
    public long getIDI() throws ComponentException
    {
        // An entry has no ID of its own; it returns the porting request's ID, so all entries of
        // one request share it and only _seqNo differs.
        return getPortingRequest().getIDI();
    }

    /**
     * Sets the Contract ID
     */
    public void setContractIdI(long pCoId)
    {
        // Overwrites the value copied in initialize.
        _contractID = pCoId;
    }

    /**
     * Sets the Customer ID
     */
    public void setCustomerIdI(long pCuId)
    {
        _customerID = pCuId;
    }
}
