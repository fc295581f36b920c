package com.welroro.ccb.common.security;

import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.core.context.SecurityContextHelper;
import com.welroro.ccb.sfw.security.UserI;

import org.springframework.security.core.GrantedAuthority;

/**
 * Tells whether a user holds a right: a right is granted when one of the user's roles has it (see
 * {@link com.welroro.ccb.sfw.security.provisioning.UserDetailsManager}).
 */
public final class PermissionChecker {

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    private PermissionChecker() {
    }

    /**
     * @return the checker
     */
    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * @param pUserName the user name; the user of the current service context is taken as it is,
     *        other users are loaded
     * @param pAccessRight the name of the right
     * @return <code>true</code> if the user holds the right
     */
    public boolean hasPermission(String pUserName, String pAccessRight) {
        UserI lUser = null;
        if (ServiceContext.isCurrentContextAvailable()) {
            lUser = ServiceContext.getCurrent().getUser();
        }
        if (lUser == null || !lUser.getUsername().equals(pUserName)) {
            lUser = SecurityContextHelper.loadUser(pUserName);
        }
        for (GrantedAuthority lAuthority : lUser.getAuthorities()) {
            if (lAuthority.getAuthority().equals(pAccessRight)) {
                return true;
            }
        }
        return false;
    }
}
