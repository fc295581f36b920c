package com.welroro.ccb.sfw.application;

import org.springframework.aop.TargetSource;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.stereotype.Component;

/**
 * The bean <code>serviceContext</code>: a proxy that forwards every call to the
 * {@link ServiceContext} current on the calling thread, for beans injected with a service context
 * (see {@link ServiceContextAware}).
 */
@Component("serviceContext")
public class ServiceContextFactoryBean implements FactoryBean<ServiceContext> {

    private final ServiceContext _proxy;

    /**
     * Creates the proxy.
     */
    public ServiceContextFactoryBean() {
        ProxyFactory lFactory = new ProxyFactory();
        lFactory.setProxyTargetClass(true);
        lFactory.setTargetSource(new TargetSource() {

            @Override
            public Class<?> getTargetClass() {
                return ServiceContext.class;
            }

            @Override
            public boolean isStatic() {
                return false;
            }

            @Override
            public Object getTarget() {
                return ServiceContext.getCurrent();
            }

            @Override
            public void releaseTarget(Object pTarget) {
                // nothing to release
            }
        });
        _proxy = (ServiceContext) lFactory.getProxy(ServiceContext.class.getClassLoader());
    }

    @Override
    public ServiceContext getObject() {
        return _proxy;
    }

    @Override
    public Class<?> getObjectType() {
        return ServiceContext.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }
}
