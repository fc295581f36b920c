package com.welroro.ccb.sfw.security.provisioning;

import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.security.User;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.security.core.userdetails.UserDetailsEnhancer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.cglib.proxy.Callback;
import org.springframework.cglib.proxy.CallbackFilter;
import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.NoOp;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.security.core.CredentialsContainer;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;

/**
 * Loads the users from the database:
 * <ul>
 * <li><code>USERS</code>: <code>USERNAME</code>, <code>PASSWORD</code> ("{bcrypt}..." or
 * "{noop}..."), <code>DESCRIPTION</code>, <code>EXPIRATION_DATE</code>, <code>PROTECTION_MODES</code>
 * (the codes of the protection classifications the user may see, one character each);</li>
 * <li><code>USERS_ROLES</code>: <code>USERNAME</code>, <code>ROLE_ID</code>, the roles of a user;</li>
 * <li><code>ROLE_INFORMATION</code>: <code>ROLE_ID</code>, <code>ROLE_NAME</code>;</li>
 * <li><code>ROLEACCESS</code>: <code>ROLE_ID</code>, <code>MODULENAME</code>, the rights of a role.</li>
 * </ul>
 * The authorities of a user are the rights of its roles and <code>ROLE_</code> plus each role name.
 * The users are extended by the {@link UserDetailsEnhancer} beans of the application context. The
 * database is the one of the settings <code>/Server Settings/Database/URL</code>,
 * <code>User</code> and <code>Password</code>.
 */
@Component("userDetailsManager")
public class UserDetailsManager implements UserDetailsService {

    private static final String USER_QUERY =
            "SELECT USERNAME, PASSWORD, DESCRIPTION, EXPIRATION_DATE, PROTECTION_MODES FROM USERS WHERE USERNAME = ?";

    private static final String ROLES_QUERY = "SELECT RI.ROLE_ID, RI.ROLE_NAME FROM USERS_ROLES UR"
            + " JOIN ROLE_INFORMATION RI ON UR.ROLE_ID = RI.ROLE_ID WHERE UR.USERNAME = ?";

    private static final String RIGHTS_QUERY = "SELECT DISTINCT RA.MODULENAME FROM USERS_ROLES UR"
            + " JOIN ROLEACCESS RA ON UR.ROLE_ID = RA.ROLE_ID WHERE UR.USERNAME = ?";

    private static final String GROUP_MEMBERS_QUERY = "SELECT UR.USERNAME FROM USERS_ROLES UR"
            + " JOIN ROLE_INFORMATION RI ON UR.ROLE_ID = RI.ROLE_ID WHERE RI.ROLE_NAME = ? ORDER BY UR.USERNAME";

    /** Signatures of the methods the enhanced users answer from the loaded user: those of UserI and equality. */
    private static final Set<String> USER_METHODS = new HashSet<String>();

    static {
        for (Method lMethod : UserI.class.getMethods()) {
            USER_METHODS.add(signature(lMethod));
        }
        for (Method lMethod : CredentialsContainer.class.getMethods()) {
            USER_METHODS.add(signature(lMethod));
        }
        USER_METHODS.add("equals(java.lang.Object,)");
        USER_METHODS.add("hashCode()");
        USER_METHODS.add("toString()");
    }

    /** Sends the methods of {@link UserI} to the loaded user (callback 0), all others to the delegate class (1). */
    private static final CallbackFilter USER_METHOD_FILTER = pMethod -> USER_METHODS.contains(signature(pMethod)) ? 0 : 1;

    private volatile JdbcTemplate _jdbcTemplate;

    private volatile List<UserDetailsEnhancer> _enhancers;

    /**
     * Loads a user with its roles and rights, extended by the enhancers.
     *
     * @param pUsername the user name
     * @return the user, a {@link UserI}
     * @throws UsernameNotFoundException the database holds no such user
     */
    @Override
    public UserDetails loadUserByUsername(String pUsername) throws UsernameNotFoundException {
        return enhance(loadUser(pUsername));
    }

    /**
     * Loads the users holding a role.
     *
     * @param pRoleName the role name
     * @return the users, as {@link #loadUserByUsername} gives them
     */
    public List<UserDetails> loadUsersOfRole(String pRoleName) {
        List<UserDetails> lUsers = new ArrayList<UserDetails>();
        for (String lName : jdbc().queryForList(GROUP_MEMBERS_QUERY, String.class, pRoleName)) {
            lUsers.add(loadUserByUsername(lName));
        }
        return lUsers;
    }

    /**
     * Loads a user as the database holds it, without enhancement.
     *
     * @param pUsername the user name
     * @return the user
     * @throws UsernameNotFoundException the database holds no such user
     */
    public User loadUser(String pUsername) throws UsernameNotFoundException {
        JdbcTemplate lJdbc = jdbc();
        List<User> lUsers = lJdbc.query(USER_QUERY, (pRow, pIndex) -> {
            String lName = pRow.getString("USERNAME");
            Map<Long, String> lRoles = new LinkedHashMap<Long, String>();
            lJdbc.query(ROLES_QUERY, pRoleRow -> {
                lRoles.put(pRoleRow.getLong("ROLE_ID"), pRoleRow.getString("ROLE_NAME"));
            }, lName);
            Collection<GrantedAuthority> lAuthorities = new LinkedHashSet<GrantedAuthority>();
            for (String lRight : lJdbc.queryForList(RIGHTS_QUERY, String.class, lName)) {
                lAuthorities.add(new SimpleGrantedAuthority(lRight));
            }
            for (String lRole : lRoles.values()) {
                lAuthorities.add(new SimpleGrantedAuthority("ROLE_" + lRole));
            }
            List<Character> lModes = new ArrayList<Character>();
            String lModeCodes = pRow.getString("PROTECTION_MODES");
            for (int i = 0; lModeCodes != null && i < lModeCodes.length(); i++) {
                lModes.add(lModeCodes.charAt(i));
            }
            return new User(lName, pRow.getString("PASSWORD"), pRow.getString("DESCRIPTION"),
                    pRow.getTimestamp("EXPIRATION_DATE"), lRoles, lAuthorities, lModes);
        }, pUsername);
        if (lUsers.isEmpty()) {
            throw new UsernameNotFoundException(pUsername);
        }
        return lUsers.get(0);
    }

    /**
     * Extends a user by the first {@link UserDetailsEnhancer} bean of the application context.
     *
     * @param pUser the user as loaded
     * @return the extended user, or the user itself if there is no enhancer
     */
    protected UserI enhance(User pUser) {
        List<UserDetailsEnhancer> lEnhancers = enhancers();
        if (lEnhancers.isEmpty()) {
            return pUser;
        }
        UserDetailsEnhancer lEnhancer = lEnhancers.get(0);
        List<Class<?>> lInterfaces = new ArrayList<Class<?>>(lEnhancer.getInterfaces());
        lInterfaces.add(UserI.class);
        lInterfaces.add(CredentialsContainer.class);
        Enhancer lClassEnhancer = new Enhancer();
        lClassEnhancer.setSuperclass(lEnhancer.getDelegate());
        lClassEnhancer.setInterfaces(lInterfaces.toArray(new Class<?>[lInterfaces.size()]));
        lClassEnhancer.setCallbackFilter(USER_METHOD_FILTER);
        lClassEnhancer.setCallbacks(new Callback[] {
            (MethodInterceptor) (pProxy, pMethod, pArguments, pMethodProxy) ->
                    User.class.getMethod(pMethod.getName(), pMethod.getParameterTypes()).invoke(pUser, pArguments),
            NoOp.INSTANCE });
        Object lEnhanced = lClassEnhancer.create();
        ApplicationContextHolder.getApplicationContext().getAutowireCapableBeanFactory().autowireBean(lEnhanced);
        return (UserI) lEnhanced;
    }

    private List<UserDetailsEnhancer> enhancers() {
        if (_enhancers == null) {
            _enhancers = new ArrayList<UserDetailsEnhancer>(
                    ApplicationContextHolder.getApplicationContext().getBeansOfType(UserDetailsEnhancer.class).values());
        }
        return _enhancers;
    }

    private JdbcTemplate jdbc() {
        if (_jdbcTemplate == null) {
            Registry lSettings = Registry.getInstance();
            DriverManagerDataSource lDataSource = new DriverManagerDataSource(
                    lSettings.getEntry("/Server Settings/Database/URL").getValue(),
                    lSettings.getEntry("/Server Settings/Database/User").getValue(),
                    lSettings.getEntry("/Server Settings/Database/Password").getValue());
            _jdbcTemplate = new JdbcTemplate(lDataSource);
        }
        return _jdbcTemplate;
    }

    private static String signature(Method pMethod) {
        StringBuilder lSignature = new StringBuilder(pMethod.getName()).append('(');
        for (Class<?> lType : pMethod.getParameterTypes()) {
            lSignature.append(lType.getName()).append(',');
        }
        return lSignature.append(')').toString();
    }
}
