package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.external.GMDResponseDetailI;
import com.welroro.TaskManagement.bscs_core.persistence.PGMDResponseDetail;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * One detail line of a GMD response. Every field has a plain getter and setter with no checks, and
 * the descriptor is taken from PGMDResponseDetail.
 */
public class GMDResponseDetail extends AbstractDomainObject implements GMDResponseDetailI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/GMDResponseDetail.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The numeric keys start at MIN_VALUE rather than 0, so a detail never given a request or
     * sequence number stays apart from a real value of 0.
     */
    protected long _request = Long.MIN_VALUE;
    protected int _responseSequenceNumber = Integer.MIN_VALUE;
    protected int _responseDetailSequenceNumber = Integer.MIN_VALUE;
    /**
     * String fields start as "" rather than null, so getters on a new object return empty strings.
     * The setters accept null and store it as given.
     */
    protected String _originType = "";
    protected String _originId = "";
    protected String _basicServiceCode = "";
    protected String _supplServiceCode = "";
    protected String _managedObjectId = "";
    protected String _parameterAction = "";
    protected String _managedObjectLevel = "";
    protected String _parameterTypeId = "";
    protected String _parameterSubTypeId = "";
    protected String _parameterSetId = "";
    protected String _parameterStatus = "";
    protected String _parameterAttribute = "";
    protected String _parameterValues = "";
    protected String _parameterParentId = "";
    protected String _parameterLevel = "";
    /**
     * These two sequence values are kept as strings, unlike the int sequence fields. Ordering them
     * numerically needs parsing first.
     */
    protected String _parameterSeqNo = "";
    protected String _parameterValueSeqNo = "";
    /**
     * Defaults to false. It is read and written through paramContainsResponse and
     * setParamContainsResponse rather than get/set names.
     */
    protected boolean _responseParamInd;
    /**
     * Both int fields start at Integer.MIN_VALUE until a setter is called.
     */
    protected int _parameterSiblSeqNumber = Integer.MIN_VALUE;
    protected int _parameterValueId = Integer.MIN_VALUE;

    /**
     * Indicates the Descriptor should be fetched from PGMDResponseDetail.class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PGMDResponseDetail.class);
    }

    /**
     * Returns the _request attribute.
     */
    public long getRequest()
    {
        return _request;
    }

    /**
     * Sets the _request attribute.
     */
    public void setRequest(long pRequest)
    {
        _request = pRequest;
    }

    /**
     * Returns the _responseSequenceNumber attribute.
     */
    public int getResponseSequenceNumber()
    {
        return _responseSequenceNumber;
    }

    /**
     * Sets the _responseSequenceNumber attribute.
     */
    public void setResponseSequenceNumber(int pResponseSequenceNumber)
    {
        _responseSequenceNumber = pResponseSequenceNumber;
    }

    /**
     * Returns the _responseDetailSequenceNumber attribute.
     */
    public int getResponseDetailSequenceNumber()
    {
        return _responseDetailSequenceNumber;
    }

    /**
     * Sets the _responseDetailSequenceNumber attribute.
     */
    public void setResponseDetailSequenceNumber(int pResponseDetailSequenceNumber)
    {
        _responseDetailSequenceNumber = pResponseDetailSequenceNumber;
    }

    /**
     * Returns the _originType attribute.
     */
    public String getOriginType()
    {
        return _originType;
    }

    /**
     * Sets the _originType attribute.
     */
    public void setOriginType(String pOriginType)
    {
        _originType = pOriginType;
    }

    /**
     * Returns the _originId attribute.
     */
    public String getOriginId()
    {
        return _originId;
    }

    /**
     * Sets the _originId attribute.
     */
    public void setOriginId(String pOriginId)
    {
        _originId = pOriginId;
    }

    /**
     * Returns the _basicServiceCode attribute.
     */
    public String getBasicServiceCode()
    {
        return _basicServiceCode;
    }

    /**
     * Sets the _basicServiceCode attribute.
     */
    public void setBasicServiceCode(String pBasicServiceCode)
    {
        _basicServiceCode = pBasicServiceCode;
    }

    /**
     * Returns the _supplServiceCode attribute.
     */
    public String getSupplServiceCode()
    {
        return _supplServiceCode;
    }

    /**
     * Sets the _supplServiceCode attribute.
     */
    public void setSupplServiceCode(String pSupplServiceCode)
    {
        _supplServiceCode = pSupplServiceCode;
    }

    /**
     * Returns the _managedObjectId attribute.
     */
    public String getManagedObjectId()
    {
        return _managedObjectId;
    }

    /**
     * Sets the _managedObjectId attribute.
     */
    public void setManagedObjectId(String pManagedObjectId)
    {
        _managedObjectId = pManagedObjectId;
    }

    /**
     * Returns the _parameterAction attribute.
     */
    public String getParameterAction()
    {
        return _parameterAction;
    }

    /**
     * Sets the _parameterAction attribute.
     */
    public void setParameterAction(String pParameterAction)
    {
        _parameterAction = pParameterAction;
    }

    /**
     * Returns the _managedObjectLevel attribute.
     */
    public String getManagedObjectLevel()
    {
        return _managedObjectLevel;
    }

    /**
     * Sets the _managedObjectLevel attribute.
     */
    public void setManagedObjectLevel(String pManagedObjectLevel)
    {
        _managedObjectLevel = pManagedObjectLevel;
    }

    /**
     * Returns the _parameterTypeId attribute.
     */
    public String getParameterTypeId()
    {
        return _parameterTypeId;
    }

    /**
     * Sets the _parameterTypeId attribute.
     */
    public void setParameterTypeId(String pParameterTypeId)
    {
        _parameterTypeId = pParameterTypeId;
    }

    /**
     * Returns the _parameterSubTypeId attribute.
     */
    public String getParameterSubTypeId()
    {
        return _parameterSubTypeId;
    }

    /**
     * Sets the _parameterSubTypeId attribute.
     */
    public void setParameterSubTypeId(String pParameterSubTypeId)
    {
        _parameterSubTypeId = pParameterSubTypeId;
    }

    /**
     * Returns the _parameterSetId attribute.
     */
    public String getParameterSetId()
    {
        return _parameterSetId;
    }

    /**
     * Sets the _parameterSetId attribute.
     */
    public void setParameterSetId(String pParameterSetId)
    {
        _parameterSetId = pParameterSetId;
    }

    /**
     * Returns the _parameterStatus attribute.
     */
    public String getParameterStatus()
    {
        return _parameterStatus;
    }

    /**
     * Sets the _parameterStatus attribute.
     */
    public void setParameterStatus(String pParameterStatus)
    {
        _parameterStatus = pParameterStatus;
    }

    /**
     * Returns the _parameterAttribute attribute.
     */
    public String getParameterAttribute()
    {
        return _parameterAttribute;
    }

    /**
     * Sets the _parameterAttribute attribute.
     */
    public void setParameterAttribute(String pParameterAttribute)
    {
        _parameterAttribute = pParameterAttribute;
    }

    /**
     * Returns the _parameterValues attribute.
     */
    public String getParameterValues()
    {
        return _parameterValues;
    }

    /**
     * Sets the _parameterValues attribute.
     */
    public void setParameterValues(String pParameterValues)
    {
        _parameterValues = pParameterValues;
    }

    /**
     * Returns the _parameterParentId attribute.
     */
    public String getParameterParentId()
    {
        return _parameterParentId;
    }

    /**
     * Sets the _parameterParentId attribute.
     */
    public void setParameterParentId(String pParameterParentId)
    {
        _parameterParentId = pParameterParentId;
    }

    /**
     * Returns the _parameterLevel attribute.
     */
    public String getParameterLevel()
    {
        return _parameterLevel;
    }

    /**
     * Sets the _parameterLevel attribute.
     */
    public void setParameterLevel(String pParameterLevel)
    {
        _parameterLevel = pParameterLevel;
    }

    /**
     * Returns the _parameterSeqNo attribute.
     */
    public String getParameterSeqNo()
    {
        return _parameterSeqNo;
    }

    /**
     * Sets the _parameterSeqNo attribute.
     */
    public void setParameterSeqNo(String pParameterSeqNo)
    {
        _parameterSeqNo = pParameterSeqNo;
    }

    /**
     * Returns the _parameterValueSeqNo attribute.
     */
    public String getParameterValueSeqNo()
    {
        return _parameterValueSeqNo;
    }

    /**
     * Sets the _parameterValueSeqNo attribute.
     */
    public void setParameterValueSeqNo(String pParameterValueSeqNo)
    {
        _parameterValueSeqNo = pParameterValueSeqNo;
    }

    /**
     * Returns the _responseParamInd attribute.
     */
    public boolean paramContainsResponse()
    {
        return _responseParamInd;
    }

    /**
     * Sets the _responseParamInd attribute.
     */
    public void setParamContainsResponse(boolean pResponseParamInd)
    {
        _responseParamInd = pResponseParamInd;
    }

    /**
     * Returns the _parameterSiblSeqNumber attribute.
     */
    public int getParameterSiblSeqNumber()
    {
        return _parameterSiblSeqNumber;
    }

    /**
     * Sets the _parameterSiblSeqNumber attribute.
     */
    public void setParameterSiblSeqNumber(int pParameterSiblSeqNumber)
    {
        _parameterSiblSeqNumber = pParameterSiblSeqNumber;
    }

    /**
     * Returns the _parameterValueId attribute.
     */
    public int getParameterValueId()
    {
        return _parameterValueId;
    }

    /**
     * Sets the _parameterValueId attribute.
     */
    public void setParameterValueId(int pParameterValueId)
    {
        _parameterValueId = pParameterValueId;
    }
}
