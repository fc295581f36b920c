/*
 * Records a request id, an error text and a worker pid for a cancel request call, mapped through
 * the descriptor registered for PCancelRequestCall.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PCancelRequestCall;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class CancelRequestCall extends AbstractDomainObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/CancelRequestCall.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Starts at -1 and _workerPid at 0 until their setters run; every setter stores its argument
     * unchanged.
     */
    public long _request = -1;
    public String _errorOut = "";
    public long _workerPid = 0;


    public CancelRequestCall()
    {
        super();
    }


    /**
     * Passes on ComponentException from lookupDescriptor.
     */
    public static RelationalDescriptor descriptor()
      throws ComponentException
    {
      return lookupDescriptor(PCancelRequestCall.class);
    }


    public void setRequest(long pRequestId)
    {
        _request = pRequestId;
    }


    public void setError(String pError)
    {
        _errorOut = pError;
    }


    public void setWorkerPid(long pWorkerPid)
    {
        _workerPid = pWorkerPid;
    }

}
