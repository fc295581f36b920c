package com.welroro.ccb.sfw.security.core.userdetails;

import java.util.List;

/**
 * A Spring bean that extends the users the
 * {@link com.welroro.ccb.sfw.security.provisioning.UserDetailsManager} loads: each user becomes an
 * instance of a subclass of {@link #getDelegate()} that also implements
 * {@link com.welroro.ccb.sfw.security.UserI} and {@link #getInterfaces()}. The methods of
 * <code>UserI</code> (and so of the Spring user details) answer from the loaded user, all others
 * are those of the delegate class.
 */
public interface UserDetailsEnhancer {

    /**
     * @return the interfaces the enhanced users implement besides <code>UserI</code>
     */
    List<Class<?>> getInterfaces();

    /**
     * @return the class the enhanced users are instances of (a subclass of it); it needs a
     *         constructor without arguments
     */
    Class<?> getDelegate();
}
