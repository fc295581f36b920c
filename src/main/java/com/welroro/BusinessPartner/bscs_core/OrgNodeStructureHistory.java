/*
 * Persistent record of an org node's place in the hierarchy over a period: sequence number,
 * customer code, parent node and validity dates, with the customer loaded lazily through a value
 * holder. Before each insert or update, a record with no end date copies the customer's current
 * code into _custCode.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.POrgNodeStructureHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.DescriptorEvent;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class OrgNodeStructureHistory extends AbstractDomainObject
{
    /**
     * Lazily resolved link to the owning OrgNode; read and written only through FWValueHolder.
     */
    private ValueHolderInterface _customer = new ValueHolder();

    private int    _seqNo;
    private String _custCode;
    private long   _parentNode;
    private Date   _validFrom;
    private Date   _validTo;

    public OrgNodeStructureHistory()
    {
        super();

        _custCode   =  "";
        // Long.MIN_VALUE and the NullConversion null dates mark the parent and the validity range
        // as unset; _seqNo starts at 0.
        _parentNode = Long.MIN_VALUE;
        _validFrom  = NullConversion.DATE_NULL_VALUE;
        _validTo    = NullConversion.DATE_NULL_VALUE;
    }

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(POrgNodeStructureHistory.class);
    }

    public int getSeqNo()
    {
        return _seqNo;
    }

    public void setSeqNo(int pSeqNo)
    {
        _seqNo = pSeqNo;
    }

    public String getCustCode()
    {
        return _custCode;
    }

    public void setCustCode(String pCustCode)
    {
        _custCode = pCustCode;
    }

    public long getParentNode()
    {
        return _parentNode;
    }

    public void setParentNode(long pParentNode)
    {
        _parentNode = pParentNode;
    }

    public Date getValidFrom()
    {
        return _validFrom;
    }

    public void setValidFrom(Date pValidFrom)
    {
        _validFrom = pValidFrom;
    }

    public Date getValidTo()
    {
        return _validTo;
    }

    public void setValidTo(Date pValidTo)
    {
        _validTo = pValidTo;
    }

    protected void prepareSave(DescriptorEvent pEvent)
    {
        // Only the open record, whose validity has no end, follows the customer's current code;
        // closed records keep the code they were saved with. updateAttributeWithObject puts the
        // new value into the row being written, since a plain field change during the event would
        // not reach that row.
        if (NullConversion.isNull(getValidTo()))
        {
            setCustCode(getCustomer().getCustCodeI());
            pEvent.updateAttributeWithObject("_custCode", _custCode);
        }
    }

    public void aboutToInsert(DescriptorEvent pEvent) throws ComponentException, ValidationException
    {
        // The code is refreshed before the superclass handling of the event runs, in both the
        // insert and the update path.
        prepareSave(pEvent);
        super.aboutToInsert(pEvent);
    }

    public void aboutToUpdate(DescriptorEvent pEvent) throws ComponentException, ValidationException
    {
        prepareSave(pEvent);
        super.aboutToUpdate(pEvent);
    }

    /**
     * getCustomer
     *
     * @return a orgnode
     */
    public OrgNode getCustomer()
    {
        return (OrgNode) FWValueHolder.getValue(_customer);
    }

    /**
     * setCustomer
     */
    public void setCustomer(OrgNode pCustomer)
    {
        FWValueHolder.setValue(_customer, pCustomer, this);
    }
}
