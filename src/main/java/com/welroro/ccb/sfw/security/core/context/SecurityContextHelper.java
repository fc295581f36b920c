package com.welroro.ccb.sfw.security.core.context;

import com.welroro.ccb.common.soi.SecurityException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.security.provisioning.UserDetailsManager;

import java.util.HashMap;
import java.util.Map;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.DelegatingPasswordEncoder;
import org.springframework.security.crypto.password.NoOpPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * Links the service layer to Spring Security: checks logins against the users of the
 * {@link UserDetailsManager} and keeps the user of the current service context in the thread's
 * security context.
 */
public final class SecurityContextHelper {

    private SecurityContextHelper() {
    }

    /**
     * Checks a user name and password against the user the database holds.
     *
     * @param pUsername the user name
     * @param pPassword the password in clear
     * @return the user
     * @throws SecurityException unknown user, wrong password, or the user is expired
     */
    public static UserI authenticate(String pUsername, String pPassword) throws SecurityException {
        DaoAuthenticationProvider lProvider = new DaoAuthenticationProvider();
        lProvider.setUserDetailsService(getUserDetailsManager());
        lProvider.setPasswordEncoder(passwordEncoder());
        try {
            Authentication lAuthentication = lProvider.authenticate(new UsernamePasswordAuthenticationToken(pUsername, pPassword));
            return (UserI) lAuthentication.getPrincipal();
        } catch (AuthenticationException e) {
            throw new SecurityException(pUsername);
        }
    }

    /**
     * Loads a user.
     *
     * @param pUsername the user name
     * @return the user
     * @throws org.springframework.security.core.userdetails.UsernameNotFoundException unknown user
     */
    public static UserI loadUser(String pUsername) {
        return (UserI) getUserDetailsManager().loadUserByUsername(pUsername);
    }

    /**
     * Puts a user into the security context of the calling thread, or clears it.
     *
     * @param pUser the user, <code>null</code> to clear
     */
    public static void setUser(UserI pUser) {
        if (pUser == null) {
            SecurityContextHolder.clearContext();
        } else {
            SecurityContextHolder.getContext().setAuthentication(
                    UsernamePasswordAuthenticationToken.authenticated(pUser, null, pUser.getAuthorities()));
        }
    }

    /**
     * @param <T> the type asked for
     * @param pClass the type asked for
     * @return the user of the thread's security context, or <code>null</code> if there is none
     * @throws ClassCastException the user is not of that type
     */
    public static <T> T getPrincipal(Class<T> pClass) {
        Authentication lAuthentication = SecurityContextHolder.getContext().getAuthentication();
        return lAuthentication == null ? null : pClass.cast(lAuthentication.getPrincipal());
    }

    /**
     * @return the bean loading the users
     */
    public static UserDetailsManager getUserDetailsManager() {
        return ApplicationContextHolder.getApplicationContext().getBean(UserDetailsManager.class);
    }

    private static PasswordEncoder passwordEncoder() {
        Map<String, PasswordEncoder> lEncoders = new HashMap<String, PasswordEncoder>();
        lEncoders.put("bcrypt", new BCryptPasswordEncoder());
        lEncoders.put("noop", NoOpPasswordEncoder.getInstance());
        return new DelegatingPasswordEncoder("bcrypt", lEncoders);
    }
}
