package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PConcurrentRequestHistoryEntry;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A history entry of a concurrent request.
 */
public class ConcurrentRequestHistoryEntry extends AbstractConcurrentRequest
{
    /**
     * Build identification string only.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequestHistoryEntry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * These three fields mirror those of ConcurrentRequest. ConcurrentRequest.copyInto fills them
     * when a history entry is created.
     */
    private ValueHolderInterface _instance = new ValueHolder();
    /**
     * Defaults to the framework's timestamp null value, not Java null.
     */
    private Timestamp _effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
    private String _requestCode = "";

    /**
     * Obtain the RelationalDescriptor for this class.
     *
     * @return RelationalDescriptor The descriptor for this class.
     * @exception ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PConcurrentRequestHistoryEntry.class);
    }

    /**
     * Returns the effective date of the request.
     *
     * @return Effective date of the request.
     */
    public Timestamp getEffectiveDate()
    {
        return _effectiveDate;
    }

    /**
     * Sets the effective date of the request.
     *
     * @param pEffectiveDate Effective date of the request.
     */
    public void setEffectiveDate(Timestamp pEffectiveDate)
    {
        _effectiveDate = pEffectiveDate;
    }

    /**
     * Returns the instance to which this request belongs
     *
     * @return The instance of this request.
     */
    public Instance getInstance()
    {
        // Resolves the lazily held instance on first access.
        return (Instance)_instance.getValue();
    }

    /**
     * Sets the new instance to which this request belongs.
     *
     * @param pInstance The new instance of this request.
     */
    public void setInstance(Instance pInstance)
    {
        _instance.setValue(pInstance);
    }

    /**
     * Returns the request code of this request.
     *
     * @return The request code of this object.
     */
    public String getRequestCode()
    {
        return _requestCode;
    }

    /**
     * Specifies a new request code for this request.
     *
     * @param pRequestCode The request code for this request.
     */
    public void setRequestCode(String pRequestCode)
    {
        _requestCode = pRequestCode;
    }
}
