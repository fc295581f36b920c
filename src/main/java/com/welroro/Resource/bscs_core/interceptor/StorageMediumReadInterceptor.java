/*
 * Checks service command results after they run. Input passes through unchanged. For a storage
 * medium read result that names a dealer, the current CMS user's dealer assignments are checked.
 * No state is kept: the user is fetched from CMSUser on every call.
 */
package com.welroro.Resource.bscs_core.interceptor;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor;
import com.welroro.cms.service.storageMedium.dto.StorageMediumReadOutputDTO;

import org.springframework.stereotype.Component;

/**
 * Rejects a storage medium read result whose dealer the current user is not assigned to.
 */
@Component
public class StorageMediumReadInterceptor implements SimpleServiceCommandExecutionInterceptor {
	protected static final String RC_INVALID_DEALER = "CMS.RC0096-003";

	@Override
	public Object[] preCommandExecution(Object... pInput) {
		return pInput;
	}

	@Override
	public Object postCommandExecution(Object pOutput, Object... pInput) {
		if (pOutput instanceof StorageMediumReadOutputDTO) {
			StorageMediumReadOutputDTO storageMediumReadOutput = (StorageMediumReadOutputDTO) pOutput;

			Long lDealerObjId = storageMediumReadOutput.getDealer();
			// A result without a dealer is never checked.
			if (lDealerObjId != null) {
				CMSUserI lCMSUser = CMSUser.getCMSUser();
				// A user with no dealer assignments passes for any dealer. A user assigned to
				// dealers 10 and 11 who reads dealer 12 is rejected, and the error carries the
				// user's check name and 12.
				if (lCMSUser.isAssignedToDealer() && !lCMSUser.isAssignedToDealer(lDealerObjId)) {
					throw new ComponentException(RC_INVALID_DEALER,
							new Object[] { lCMSUser.getNameForChecks(), lDealerObjId });
				}
			}
		}

		return pOutput;
	}
}
