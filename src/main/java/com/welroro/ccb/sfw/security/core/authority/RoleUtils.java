package com.welroro.ccb.sfw.security.core.authority;

import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The roles of the user of the current service context, for queries restricted to them.
 */
public final class RoleUtils {

    private RoleUtils() {
    }

    /**
     * @return the role ids of the current user
     */
    public static List<Long> getRoleIds() {
        return new ArrayList<Long>(roles().keySet());
    }

    /**
     * Lists the roles of the current user for an SQL <code>IN (...)</code> clause.
     *
     * @param pIds <code>true</code> for the role ids, <code>false</code> for the quoted role names
     * @return the comma separated roles, empty if the user has none
     */
    public static String populateInClauseWithRoles(boolean pIds) {
        StringBuilder lClause = new StringBuilder();
        for (Map.Entry<Long, String> lRole : roles().entrySet()) {
            if (lClause.length() > 0) {
                lClause.append(',');
            }
            if (pIds) {
                lClause.append(lRole.getKey());
            } else {
                lClause.append('\'').append(lRole.getValue().replace("'", "''")).append('\'');
            }
        }
        return lClause.toString();
    }

    private static Map<Long, String> roles() {
        UserI lUser = ServiceContext.getCurrent().getUser();
        return lUser == null ? Collections.<Long, String>emptyMap() : lUser.getRoles();
    }
}
