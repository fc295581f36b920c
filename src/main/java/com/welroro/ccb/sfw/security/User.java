package com.welroro.ccb.sfw.security;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.security.core.CredentialsContainer;
import org.springframework.security.core.GrantedAuthority;

/**
 * A user as the database holds it: name, password, description, expiration date, roles, the
 * rights granted to the roles (as authorities) and the protection modes.
 */
public class User implements UserI, CredentialsContainer {

    private static final long serialVersionUID = 1L;

    private final String _username;

    private String _password;

    private final String _description;

    private final Date _expirationDate;

    private final Map<Long, String> _roles;

    private final Collection<GrantedAuthority> _authorities;

    private final List<Character> _protectionModes;

    /**
     * @param pUsername the user name
     * @param pPassword the encoded password, "{id}encoded" as read by a
     *        {@link org.springframework.security.crypto.password.DelegatingPasswordEncoder}
     * @param pDescription the description, may be <code>null</code>
     * @param pExpirationDate the expiration date, <code>null</code> if never
     * @param pRoles role name by role id
     * @param pAuthorities the rights of the roles
     * @param pProtectionModes the codes of the protection classifications the user may see
     */
    public User(String pUsername, String pPassword, String pDescription, Date pExpirationDate, Map<Long, String> pRoles,
            Collection<GrantedAuthority> pAuthorities, List<Character> pProtectionModes) {
        _username = pUsername;
        _password = pPassword;
        _description = pDescription;
        _expirationDate = pExpirationDate;
        _roles = Collections.unmodifiableMap(new LinkedHashMap<Long, String>(pRoles));
        _authorities = Collections.unmodifiableCollection(pAuthorities);
        _protectionModes = Collections.unmodifiableList(pProtectionModes);
    }

    /**
     * Creates a user known only by name, without password, roles and rights.
     *
     * @param pUsername the user name
     */
    public User(String pUsername) {
        this(pUsername, null, null, null, Collections.<Long, String>emptyMap(), Collections.<GrantedAuthority>emptyList(),
                Collections.<Character>emptyList());
    }

    @Override
    public String getUsername() {
        return _username;
    }

    @Override
    public String getName() {
        return _username;
    }

    @Override
    public String getPassword() {
        return _password;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public Date getExpirationDate() {
        return _expirationDate;
    }

    @Override
    public Map<Long, String> getRoles() {
        return _roles;
    }

    @Override
    public Collection<GrantedAuthority> getAuthorities() {
        return _authorities;
    }

    @Override
    public List<Character> getProtectionModes() {
        return _protectionModes;
    }

    @Override
    public boolean hasPermission(String pAccessRight) {
        for (GrantedAuthority lAuthority : _authorities) {
            if (lAuthority.getAuthority().equals(pAccessRight)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return <code>false</code> once the expiration date has passed
     */
    @Override
    public boolean isAccountNonExpired() {
        return _expirationDate == null || _expirationDate.after(new Date());
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void eraseCredentials() {
        _password = null;
    }

    @Override
    public boolean equals(Object pOther) {
        return pOther instanceof UserI && Objects.equals(_username, ((UserI) pOther).getUsername());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_username);
    }

    @Override
    public String toString() {
        return _username;
    }
}
