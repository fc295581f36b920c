package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PFinishRequestCall;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class contains the request which should be finished.
 *
 */

public class FinishRequestCall extends AbstractDomainObject
{
    /**
     * Build identification string only.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/FinishRequestCall.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * -1 until setRequest assigns the request to be finished.
     */
    public long _request = -1;

    /**
     * Obtain the RelationalDescriptor for this class.
     *
     * @return RelationalDescriptor The descriptor for this class.
     * @exception ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return AbstractDomainObject.lookupDescriptor(PFinishRequestCall.class);
    }

    public void setRequest(long pRequest)
    {
        _request = pRequest;
    }
}
