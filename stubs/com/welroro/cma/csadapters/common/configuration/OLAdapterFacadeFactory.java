/* Stand-in for the charging system's adapter library: its Spring wiring of the orchestration layer facade (the proxy behind the bean "olAdapterFacade"). */
package com.welroro.cma.csadapters.common.configuration;

import com.welroro.cma.orchestration.service.OLAdapterFacade;

import org.aopalliance.intercept.MethodInterceptor;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.stereotype.Component;

/**
 * Provides the bean "olAdapterFacade": a proxy of {@link OLAdapterFacade} whose every call goes
 * to the orchestration interceptor (bean "olAdapterFacadeInterceptorAdvice"), which runs the
 * adapter tasks configured for the method (see {@link OLMethodsConfigurer}).
 */
@Component("olAdapterFacade")
public class OLAdapterFacadeFactory implements FactoryBean<OLAdapterFacade>, BeanFactoryAware {

   /** Bean name of the orchestration interceptor. */
   public static final String INTERCEPTOR = "olAdapterFacadeInterceptorAdvice";

   /** The bean factory. */
   private BeanFactory _beanFactory;

   /** The proxy, made on first use. */
   private OLAdapterFacade _proxy;

   @Override
   public void setBeanFactory(final BeanFactory pBeanFactory) {
      _beanFactory = pBeanFactory;
   }

   @Override
   public synchronized OLAdapterFacade getObject() {
      if (_proxy == null) {
         ProxyFactory factory = new ProxyFactory();
         factory.addInterface(OLAdapterFacade.class);
         factory.addAdvice(_beanFactory.getBean(INTERCEPTOR, MethodInterceptor.class));
         _proxy = (OLAdapterFacade) factory.getProxy(OLAdapterFacade.class.getClassLoader());
      }
      return _proxy;
   }

   @Override
   public Class<?> getObjectType() {
      return OLAdapterFacade.class;
   }

   @Override
   public boolean isSingleton() {
      return true;
   }
}
