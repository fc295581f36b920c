/*
 * Registers business object classes by appending each class's fully qualified name to a vector the
 * caller supplies and keeps; the class is abstract, holds no mutable state and does its work only
 * through the static registerBOs call.
 */
package com.welroro.TaskManagement.bscs_core;

import java.util.Vector;

/**
 * Registers the names of the BO classes of this package.
 */

public abstract class BOregister {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Each call appends 31 names in the fixed order below, so callers that read the vector by
	 * position depend on this order. The method never checks for names already present, so two
	 * calls on the same vector add every name twice, and a null vector fails with a
	 * NullPointerException at the first add.
	 */
	public static void registerBOs(Vector<String> pClassNames) {
		pClassNames.add(ProvisioningRequest.class.getName());
		pClassNames.add(HistoricalProvisioningRequest.class.getName());
		pClassNames.add(CancelRequestCall.class.getName());
		pClassNames.add(HistoricalPortingRequest.class.getName());
		pClassNames.add(PortingRequestBase.class.getName());
		pClassNames.add(PortingAction.class.getName());
		pClassNames.add(ProvisioningRequestBase.class.getName());
		pClassNames.add(GMDMarketConfig.class.getName());
		pClassNames.add(GMDResponse.class.getName());
		pClassNames.add(PortingRequest.class.getName());
		pClassNames.add(CommonRequestAction.class.getName());
		pClassNames.add(CommonRequestBase.class.getName());
		pClassNames.add(CommonRequest.class.getName());
		pClassNames.add(CommonRequestErrorText.class.getName());
		pClassNames.add(BalanceAdjustmentRequestDetails.class.getName());
		pClassNames.add(FinishRequestCall.class.getName());
		pClassNames.add(ConcurrentRequestBase.class.getName());
		pClassNames.add(ConcurrentRequest.class.getName());
		pClassNames.add(ConcurrentRequestHistoryEntry.class.getName());
		pClassNames.add(ConcurrentRequestActionService.class.getName());
		pClassNames.add(ConcurrentRequestOppositeAction.class.getName());
		pClassNames.add(ProvisioningRequestAction.class.getName());
		pClassNames.add(DefaultAction.class.getName());
		pClassNames.add(PortingRequestRemark.class.getName());
		pClassNames.add(PortingRequestStatus.class.getName());
		pClassNames.add(PortingRequestErrorExtension.class.getName());
		pClassNames.add(BalanceAdjustmentRequestDetailsHist.class.getName());
		pClassNames.add(CommonRequestHist.class.getName());
		pClassNames.add(NotifyCancelConcurrentRequestCall.class.getName());
		pClassNames.add(NotifyExecuteConcurrentRequestCall.class.getName());
		// A class of this package gets registered here only if it is listed above.
		pClassNames.add(GMDResponseDetail.class.getName());
	}
}
