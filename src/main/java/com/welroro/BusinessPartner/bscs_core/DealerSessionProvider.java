package com.welroro.BusinessPartner.bscs_core;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Provides the currently accessible dealers.
 */
@Component
public class DealerSessionProvider implements
        ReadOnlyObject, ReferenceDataObject {

    protected static final String RC_INVALID_DEALER = "CMS.RC0096-003";

    /**
     * Gets dealers that are accessible.
     *
     * @return list of dealers that are accessible, never null
     * @throws ComponentException if current dealer is not authorized
     */
    public List<Long> getDealers() throws ComponentException {
        // A current dealer, when set, narrows the result to that single dealer in both branches
        // below.
        long currentDealer = getCurrentDealer();

        List<Long> dealersAllowed = getDealerSearchPermissionIds();

        // With dealer search permissions present, a set current dealer must be among them or
        // RC_INVALID_DEALER is thrown. An unset current dealer yields all permitted dealers.
        if (!dealersAllowed.isEmpty()) {
            if (!NullConversion.isNull(currentDealer)) {
                // The long is autoboxed to Long here, so the lookup compares by value.
                if (dealersAllowed.contains(currentDealer)) {
                    return Collections.singletonList(currentDealer);
                }
                throw new ComponentException(RC_INVALID_DEALER, new Object[] { getUserName(), currentDealer });
            }

            return dealersAllowed;
        } else if (!NullConversion.isNull(currentDealer)) {
            return Collections.singletonList(currentDealer);
        } else {
            // With neither permissions nor a current dealer, the user's assigned dealers are the
            // fallback. If those are empty too, an empty list is returned.
            List<Long> assignedDealersList = getAssignedDealers();

            if (!assignedDealersList.isEmpty()) {
                return assignedDealersList;
            }
        }

        return Collections.emptyList();
    }

    /**
     * Gets the assigned dealer list for the current user.
     *
     * @return the assigned dealer ids, never null
     */
    protected List<Long> getAssignedDealers() {
        return CMSUser.getCMSUser().getAssignedDealersList();
    }

    /**
     * Gets the current dealer for the current user request.
     *
     * @return the current dealer, never null.
     */
    protected long getCurrentDealer() {
        return getCMSUser().getCurrentDealer();

    }

    /**
     * Gets the user name.
     *
     * @return the user name, never null
     */
    protected String getUserName() {
        return getCMSUser().getName();

    }

    /**
     * Gets the CMSUser
     *
     * @return the CMSUser, never null
     */
    protected CMSUserI getCMSUser() {
        return CMSUser.getCMSUser();
    }

    /**
     * List of dealer ids coming from dealer search permissions.
     *
     * @return list of dealer ids, never null
     */
    protected List<Long> getDealerSearchPermissionIds() {
        return DealerSearchPermission.getDealerSearchPermissionIds();
    }
}
