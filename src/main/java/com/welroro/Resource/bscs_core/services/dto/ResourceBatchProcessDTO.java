/*
 * Carries one resource batch process across the remoting layer as plain nullable fields: id, batch
 * number, status character, entry date and three resource counters, each with a getter and a
 * setter that do no checks.
 */
package com.welroro.Resource.bscs_core.services.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.Date;

@DTO
public class ResourceBatchProcessDTO
{

    protected Long _id;

    protected Long _batchNumber;

    protected Character _status;

    protected Date _entryDate;

    protected Long _counterFree;

    protected Long _counterAssigned;

    protected Long _counterMax;

    public Long getId()
    {
        return _id;
    }

    public void setId(Long pId)
    {
        _id = pId;
    }

    public Long getBatchNumber()
    {
        return _batchNumber;
    }

    public void setBatchNumber(Long pBatchNumber)
    {
        _batchNumber = pBatchNumber;
    }

    public Character getStatus()
    {
        return _status;
    }

    public void setStatus(Character pStatus)
    {
        _status = pStatus;
    }

    public Date getEntryDate()
    {
        return _entryDate;
    }

    public void setEntryDate(Date pEntryDate)
    {
        _entryDate = pEntryDate;
    }

    /**
     * The three counter accessors add a Resources suffix that the fields lack, e.g.
     * getCounterFreeResources reads _counterFree; the read service fills them from the entity's
     * getCounterFree, getCounterAssigned and getCounterMax.
     */
    public Long getCounterFreeResources()
    {
        return _counterFree;
    }

    public void setCounterFreeResources(Long pCounterFree)
    {
        _counterFree = pCounterFree;
    }

    public Long getCounterAssignedResources()
    {
        return _counterAssigned;
    }

    public void setCounterAssignedResources(Long pCounterAssigned)
    {
        _counterAssigned = pCounterAssigned;
    }

    public Long getCounterMaxResources()
    {
        return _counterMax;
    }

    public void setCounterMaxResources(Long pCounterMax)
    {
        _counterMax = pCounterMax;
    }

}
