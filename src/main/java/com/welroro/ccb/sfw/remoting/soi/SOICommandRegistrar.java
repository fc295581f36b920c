package com.welroro.ccb.sfw.remoting.soi;

import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.application.InconsistentRegistryException;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

import java.lang.reflect.Method;
import java.util.logging.Logger;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.Ordered;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Registers the {@link SOICommand} methods of the Spring beans whose class or interfaces carry
 * {@link SOICommandAdapter} in the {@link ImplementationRegistry}, once for each version the
 * annotation lists; a command version already registered keeps its implementation. As a bean post processor it does so for every bean the context creates (after
 * the AOP proxies, so that calls go through them); {@link #registerAll(ApplicationContext)} does
 * it for the singletons of a context created without it.
 */
@Component("soiCommandRegistrar")
public class SOICommandRegistrar implements BeanPostProcessor, Ordered {

    private static final Logger _log = Logger.getLogger("SystemLog");

    private final ParameterNameDiscoverer _parameterNames = new DefaultParameterNameDiscoverer();

    private final NvElementConverter _converter = new NvElementConverter();

    /**
     * Registers the commands of every singleton bean of a context.
     *
     * @param pContext the context
     */
    public static void registerAll(ApplicationContext pContext) {
        SOICommandRegistrar lRegistrar = new SOICommandRegistrar();
        for (Object lBean : pContext.getBeansWithAnnotation(SOICommandAdapter.class).values()) {
            lRegistrar.register(lBean);
        }
    }

    @Override
    public Object postProcessAfterInitialization(Object pBean, String pBeanName) {
        register(pBean);
        return pBean;
    }

    @Override
    public int getOrder() {
        return Ordered.LOWEST_PRECEDENCE;
    }

    /**
     * Registers the commands of a bean; beans without {@link SOICommandAdapter} are skipped.
     *
     * @param pBean the bean or its proxy
     */
    public void register(Object pBean) {
        Class<?> lClass = AopUtils.getTargetClass(pBean);
        if (AnnotationUtils.findAnnotation(lClass, SOICommandAdapter.class) == null) {
            return;
        }
        for (Method lMethod : lClass.getMethods()) {
            SOICommand lCommand = AnnotatedElementUtils.findMergedAnnotation(lMethod, SOICommand.class);
            if (lCommand == null) {
                continue;
            }
            Method lImplementation = ClassUtils.getMostSpecificMethod(lMethod, lClass);
            String[] lNames = _parameterNames.getParameterNames(lImplementation);
            if (lNames == null) {
                lNames = new String[lMethod.getParameterCount()];
                for (int i = 0; i < lNames.length; i++) {
                    lNames[i] = "arg" + i;
                }
            }
            SOICommandImplementation lAdapter = new SOICommandImplementation(pBean,
                    AopUtils.selectInvocableMethod(lMethod, pBean.getClass()), lNames, _converter);
            for (String lVersion : lCommand.version().split(",")) {
                try {
                    ImplementationRegistry.registerImplementation(lCommand.name().trim(), lVersion.trim(), lAdapter);
                } catch (InconsistentRegistryException e) {
                    // as for the adapters registering themselves, the implementation registered first stays
                    _log.warning("Command " + lCommand.name() + " " + lVersion.trim() + " of " + lClass.getName()
                            + " not registered: another implementation is registered for it");
                }
            }
        }
    }
}
