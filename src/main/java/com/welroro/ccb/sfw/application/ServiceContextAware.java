package com.welroro.ccb.sfw.application;

/**
 * Implemented by beans that want the {@link ServiceContext} handed to them. The context given is
 * the bean <code>serviceContext</code>, which always stands for the context current on the calling
 * thread (see {@link ServiceContextFactoryBean}).
 */
public interface ServiceContextAware {

    /**
     * @param pServiceContext the service context
     */
    void setServiceContext(ServiceContext pServiceContext);
}
