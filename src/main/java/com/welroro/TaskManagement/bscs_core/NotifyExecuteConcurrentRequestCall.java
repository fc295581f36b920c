/*
 * Persistent domain object carrying one sequence number, which is Long.MIN_VALUE until setSeqNo is
 * called. Its relational mapping comes from PNotifyExecuteConcurrentRequestCall through
 * descriptor().
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

public class NotifyExecuteConcurrentRequestCall extends AbstractDomainObject {

    private long _seqNo = Long.MIN_VALUE;

    public long getSeqNo() {
        return _seqNo;
    }

    public void setSeqNo(long no) {
        _seqNo = no;
    }
    
	public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(com.welroro.TaskManagement.bscs_core.persistence.PNotifyExecuteConcurrentRequestCall.class);
	}
    
}
