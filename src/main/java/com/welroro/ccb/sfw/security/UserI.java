package com.welroro.ccb.sfw.security;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * A user of the server, as loaded by {@link com.welroro.ccb.sfw.security.provisioning.UserDetailsManager}:
 * the Spring Security user details plus the data the services ask for.
 */
public interface UserI extends UserDetails {

    /**
     * @return the user name, same as {@link #getUsername()}
     */
    String getName();

    /**
     * @return the description of the user, may be <code>null</code>
     */
    String getDescription();

    /**
     * @return the date the user expires, <code>null</code> if never
     */
    Date getExpirationDate();

    /**
     * @param pAccessRight the name of a right
     * @return <code>true</code> if one of the user's roles grants the right
     */
    boolean hasPermission(String pAccessRight);

    /**
     * @return the codes of the protection classifications the user may see
     */
    List<Character> getProtectionModes();

    /**
     * @return the roles of the user: role name by role id
     */
    Map<Long, String> getRoles();
}
