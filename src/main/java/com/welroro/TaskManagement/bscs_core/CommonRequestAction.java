/*
 * Describes one kind of action a common request can carry: an id, a description and an output
 * format, mapped by the descriptor registered for PCommonRequestAction. It has no setters and
 * marks itself ReadOnlyObject and ReferenceDataObject; CommonRequest and CommonRequestHist reach
 * it through their action value holders.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.external.CommonRequestActionI;
import com.welroro.TaskManagement.bscs_core.persistence.PCommonRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class CommonRequestAction extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject, CommonRequestActionI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/CommonRequestAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE marks an id never assigned, and getIDI returns it unchanged in that case.
     */
    public long _actionId = Long.MIN_VALUE;
    public String _actionDescription = "";
    public short _outputFormat = Short.MIN_VALUE;
    
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCommonRequestAction.class);
    }

    /**
     * Retrieve the 'Action Description' of this CommonRequestAction.
     * @return the 'Action Description' 
     */
    public String getActionDescription(){
      return _actionDescription;
    }

    /**
     * The action id serves as this object's identity, with no lookup or fallback.
     */
    @Override
    public long getIDI() throws ComponentException {
        return _actionId;
    }

    /**
     * Retrieve the 'Output Format' of this CommonRequestAction.
     * @return the 'Output Format' 
     */
    public short getOutputFormat(){
      return _outputFormat;
    }
}
