/*
 * Read-only reference entry pairing an error code with its text, mapped by the descriptor
 * registered for PCommonRequestErrorText. It has only getters, and CommonRequest and
 * CommonRequestHist hold it through their error-text value holders.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.external.CommonRequestErrorTextI;
import com.welroro.TaskManagement.bscs_core.persistence.PCommonRequestErrorText;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class CommonRequestErrorText extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject, CommonRequestErrorTextI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/CommonRequestErrorText.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE and the empty string are what an entry reports until its fields are assigned.
     */
    public long _errorCode = Long.MIN_VALUE;
    public String _errorText = "";
    
    /**
     * Returns the mapping looked up for PCommonRequestErrorText, passing on any ComponentException
     * from that lookup.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCommonRequestErrorText.class);
    }

    /**
     * Retrieve the 'Error Code' of this CommonRequestErrorText.
     * @return the 'Error Code' 
     */
    public long getErrorCode(){
      return _errorCode;
    }

    /**
     * Retrieve the 'Error Text' of this CommonRequestErrorText.
     * @return the 'Error Text' 
     */
    public String getErrorText(){
      return _errorText;
    }
}
