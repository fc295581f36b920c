/*
 * Listens for UDR messages and hands each bill record that answers a pending request to
 * RequestHelper. Only UDRs whose root is a BiRecordPart are handled. setRequestHelper must have
 * been called before the first message arrives.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.utilities.RequestHelper;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.udr.UDR;
import com.welroro.udr.parts.generated.BiRecordPart;

import javax.annotation.Resource;

public class SynchronizingBIRMessageListener implements IUDRMessageListener {

	/** 
	 * Identifies the fixed version of the source file 
	 */ 
	    public static final String WHAT_ID = 
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/SynchronizingBIRMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private RequestHelper _requestHelper;

    @Override
    public void udrReceived(UDR pUDR) {
        if (pUDR.getRootPart() instanceof BiRecordPart) {
            // Flagged as processed as soon as the root is a bill record, even when no pending
            // request is completed below.
            pUDR.setProcessedFlag();
            BiRecordPart lBIR = (BiRecordPart) pUDR.getRootPart();
            // A null routing application id skips completion. Otherwise the record's external
            // request id selects the request to complete, and the whole record is passed along.
            if (lBIR.getBiRoutingInfoReqApplId() != null) {
                _requestHelper.requestCompleted(lBIR.getBiExternalRequestExternalReqId(), lBIR);
            }
        }
    }

	@Resource
	@Mandatory
    public void setRequestHelper(RequestHelper pRequestHelper) {
        _requestHelper = pRequestHelper;
    }

}
