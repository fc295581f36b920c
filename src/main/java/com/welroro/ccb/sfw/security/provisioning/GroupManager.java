package com.welroro.ccb.sfw.security.provisioning;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * Gives the users of a group; the groups are the roles of {@link UserDetailsManager}.
 */
@Component("groupManager")
public class GroupManager {

    private UserDetailsManager _userDetailsManager;

    /**
     * @param pUserDetailsManager the manager loading the users
     */
    @Resource
    public void setUserDetailsManager(UserDetailsManager pUserDetailsManager) {
        _userDetailsManager = pUserDetailsManager;
    }

    /**
     * @param pGroupName the role name
     * @return the users holding the role; each is a {@link com.welroro.ccb.sfw.security.UserI}
     */
    public List<UserDetails> getUsersFromGroup(String pGroupName) {
        return _userDetailsManager.loadUsersOfRole(pGroupName);
    }
}
