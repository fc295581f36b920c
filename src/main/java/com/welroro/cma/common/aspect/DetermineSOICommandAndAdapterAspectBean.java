package com.welroro.cma.common.aspect;

import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Collect SOI command information into the {@link ServiceContext} instance belonging to the current {@link Thread}.
 * <p>The current command name, suffixed with a per-thread sequence number, is stored under the key "CURRENT_COMMAND".</p>
 */
@Aspect
public class DetermineSOICommandAndAdapterAspectBean {

    /**
     * Identification of this class.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/common/aspect/DetermineSOICommandAndAdapterAspectBean.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private static final Logger _log = Logger.getLogger("SystemLog");

    /** Initial sequence number of each {@link Thread}. */
    private static final Long ZERO = 0L;

    /** Per-thread sequence number used by {@link #appendSeqNo(String)}. */
    private static final ThreadLocal<Long> _counter = new ThreadLocal<Long>();

    @Before(value = "execution(!@(org.springframework.beans.factory.annotation.Autowired) !@(javax.annotation.Resource) !@(com.welroro.ccb.func.config.annotation.Mandatory) !@(com.welroro.ccb.func.config.annotation.DontObfuscate) public * (@(org.springframework.stereotype.Service) com.welroro.cma.*.service.impl.*).*(..))",
            argNames = "pJoinPoint")
    public void determine(JoinPoint pJoinPoint) {
        // Without a ServiceContext of the current thread there is nothing to collect the
        // SOI command information into.
        if ((DetermineSOICommandAndAdapterAspectBean.getServiceContext() == null) || (DetermineSOICommandAndAdapterAspectBean.getMap() == null)) {
            // Returning here uses up no sequence number.
            return;
        }

        // Are logging messages at the FINE or more specific level loggable?
        if (_log.isLoggable(Level.FINE)) {
            _log.fine("apply aspect DetermineSOICommandAndAdapterAspectBean.determine");
        }

        // getInterfaces() lists only the interfaces declared directly by the runtime class, so an
        // adapter interface implemented by a superclass is not found.
        Class<?>[] interfaces = pJoinPoint.getThis().getClass().getInterfaces();
        Method clMeth = null;
        // Information about the method of the class.
        MethodSignature methSignature = (MethodSignature) pJoinPoint.getSignature();
        clMeth = methSignature.getMethod();
        // Look up the same method in the @SOICommandAdapter annotated interfaces of the class.
        if (clMeth != null) {
            Method ifMeth = null;
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i].getAnnotation(SOICommandAdapter.class) != null) {
                    try {
                        // The match is by name and exact parameter types. The @SOICommand
                        // annotation is read from the interface method, not from the
                        // implementation.
                        ifMeth = interfaces[i].getMethod(clMeth.getName(), clMeth.getParameterTypes());
                    } catch (NoSuchMethodException e) {
                        // the interface does not declare this method
                    }
                    // The first matching adapter interface is used.
                    if (ifMeth != null) {
                        break;
                    }
                }
            }
            if (ifMeth != null) {
                SOICommand annot = ifMeth.getAnnotation(SOICommand.class);
                if (annot != null) {
                    String name = annot.name();
                    // A null or blank command name leaves CURRENT_COMMAND unchanged and does not
                    // advance the counter.
                    if ((name != null) && name.trim().length() > 0) {
                        String cmdName = appendSeqNo(name);
                        // Are logging messages at the FINE or more specific level loggable?
                        if (_log.isLoggable(Level.FINE)) {
                            _log.fine("apply aspect DetermineSOICommandAndAdapterAspectBean.determine: SOI command "
                                    + cmdName);
                        }
                        // Nothing restores the previous value, so after a nested advised call
                        // returns, the entry still holds the inner command name.
                        getMap().put("CURRENT_COMMAND", cmdName);
                    }
                }
            }
        }
    }

    @Before(value = "execution(public void execute(com.welroro.ccb.sfw.application.ServiceContext,java.lang.String,java.lang.String,com.welroro.ccb.common.soi.SVLObject,com.welroro.ccb.common.soi.SVLObject))",
            argNames = "pJoinPoint")
    public void determineExecute(JoinPoint pJoinPoint) {
        // Without a ServiceContext of the current thread there is nothing to collect the
        // SOI command information into.
        if ((DetermineSOICommandAndAdapterAspectBean.getServiceContext() == null) || (DetermineSOICommandAndAdapterAspectBean.getMap() == null)) {
            return;
        }

        // Are logging messages at the FINE or more specific level loggable?
        if (_log.isLoggable(Level.FINE)) {
            _log.fine("apply aspect DetermineSOICommandAndAdapterAspectBean.determineExecute");
        }

        Object[] lArgs = pJoinPoint.getArgs();
        // The second parameter of the execute method is the SOI command name.
        if (lArgs.length > 2) {
            String name = (String) lArgs[1];
            if (name != null) {
                String cmdName = appendSeqNo(name);
                // Are logging messages at the FINE or more specific level loggable?
                if (_log.isLoggable(Level.FINE)) {
                    _log.fine("apply aspect DetermineSOICommandAndAdapterAspectBean.determineExecute: SOI command "
                            + cmdName);
                }
                getMap().put("CURRENT_COMMAND", cmdName);
            }
        }
    }

    /**
     * Append the sequence number of the current thread to the given SOI command name and increment it.
     * If necessary, initializes the sequence number of the current thread with the value {@link #ZERO}.
     * @param pSOICommandName SOI command name
     * @return soiCommandName_0, soiCommandName_1, ...
     */
    String appendSeqNo(String pSOICommandName) {
        // The counter is never reset, so a reused thread keeps counting across requests. Both
        // advices share it: "A" then "B" on one thread gives "A_0" and then "B_1".
        Long lCounter = _counter.get();
        if (lCounter == null) {
            // First command of the current thread.
            _counter.set(DetermineSOICommandAndAdapterAspectBean.ZERO);
            lCounter = DetermineSOICommandAndAdapterAspectBean.ZERO;
        }
        String lNameWithSeqNo = pSOICommandName + '_' + lCounter;
        _counter.set(lCounter + 1);
        return lNameWithSeqNo;
    }

    /**
     * Get the {@link ServiceContext} instance of the current {@link Thread}.
     * <code>ServiceContext.getCurrent()</code> throws a <code>SystemException</code> if no <code>ServiceContext</code> instance is associated;
     * in that case <code>null</code> is returned.
     * @return {@link ServiceContext}
     */
    static ServiceContext getServiceContext() {
        ServiceContext serviceContext = null;
        try {
            serviceContext = ServiceContext.getCurrent();
        } catch (SystemException e) {
            // Only this error code means there is no context. Any other SystemException propagates
            // into the advised call.
            if ("FUNC_FRMWK_SRV.id0312".equals(e.getErrorCode())) {
                // No ServiceContext instance is associated with the current thread.
                return null;
            }
            throw e;
        }
        return serviceContext;
    }

    /**
     * @return {@link Map}
     * @see ServiceContext#getMap()
     */
    static Map<Object, Object> getMap() {
        ServiceContext serviceContext = getServiceContext();
        if (serviceContext == null) {
            return null;
        }
        // getCurrent() is called a second time here. The check above only avoids the exception for
        // a missing context.
        return ServiceContext.getCurrent().getMap();
    }

}
