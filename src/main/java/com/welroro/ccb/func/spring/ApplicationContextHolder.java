package com.welroro.ccb.func.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the server's Spring application context for code that is not itself a Spring bean.
 * Declared as a bean, Spring hands the context over on start-up; the start can also pass it with
 * {@code new ApplicationContextHolder().setApplicationContext(context)}.
 */
public class ApplicationContextHolder implements ApplicationContextAware {

    private static volatile ApplicationContext _applicationContext;

    /**
     * Returns the application context.
     *
     * @throws IllegalStateException if no context has been set yet
     */
    public static ApplicationContext getApplicationContext() {
        ApplicationContext lContext = _applicationContext;
        if (lContext == null) {
            throw new IllegalStateException("The Spring application context is not set");
        }
        return lContext;
    }

    /**
     * Sets the application context returned from now on.
     *
     * @param pApplicationContext the context
     */
    @Override
    public void setApplicationContext(ApplicationContext pApplicationContext) throws BeansException {
        _applicationContext = pApplicationContext;
    }
}
