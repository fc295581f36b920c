package com.welroro.ccb.sfw.remoting.soi;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.context.ApplicationContext;
import org.springframework.util.ReflectionUtils;

/**
 * The implementation of a command declared with {@link com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand}:
 * converts the input to the method's arguments, validates the {@link ValidateableDTO} arguments
 * and checks that their {@link NotNull} fields are set, calls the method on the bean and converts
 * its result to the output. The interceptors configured for the command (bean
 * {@link #INTERCEPTORS}: a map from command name to a list of
 * {@link SimpleServiceCommandExecutionInterceptor}) see the validated arguments before and the
 * result after the method, in the order listed.
 */
public class SOICommandImplementation implements DomainServiceAdapter {

    /** Error code: arguments are the command name and the reason. */
    public static final String RC_INVOCATION_FAILED = "FUNC_FRMWK_SRV.CommandInvocationFailed";

    /**
     * Error code of a missing mandatory attribute (a {@link NotNull} field of an argument is null);
     * the argument is the name of the property.
     */
    public static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";

    /** Name of the bean mapping command names to their interceptors. */
    public static final String INTERCEPTORS = "soiCommandInterceptors";

    private final Object _bean;

    private final Method _method;

    private final String[] _parameterNames;

    private final NvElementConverter _converter;

    /**
     * @param pBean the bean (or its proxy) the method is called on
     * @param pMethod the method, callable on the bean
     * @param pParameterNames the names of the method's parameters
     * @param pConverter the converter of input and output
     */
    public SOICommandImplementation(Object pBean, Method pMethod, String[] pParameterNames, NvElementConverter pConverter) {
        _bean = pBean;
        _method = pMethod;
        _parameterNames = pParameterNames;
        _converter = pConverter;
    }

    /**
     * @return the command method
     */
    public Method getMethod() {
        return _method;
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) {
        Object[] lArguments = _converter.createArguments(_method, _parameterNames, pInput);
        for (Object lArgument : lArguments) {
            validate(lArgument);
        }
        List<SimpleServiceCommandExecutionInterceptor> lInterceptors = interceptors(pCommandName);
        for (SimpleServiceCommandExecutionInterceptor lInterceptor : lInterceptors) {
            lArguments = lInterceptor.preCommandExecution(lArguments);
        }
        Object lResult;
        try {
            lResult = _method.invoke(_bean, lArguments);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new SystemException(RC_INVOCATION_FAILED, e.getCause(), new Object[] { pCommandName, String.valueOf(e.getCause()) });
        } catch (IllegalAccessException e) {
            throw new SystemException(RC_INVOCATION_FAILED, e, new Object[] { pCommandName, e.getMessage() });
        }
        for (SimpleServiceCommandExecutionInterceptor lInterceptor : lInterceptors) {
            lResult = lInterceptor.postCommandExecution(lResult, lArguments);
        }
        _converter.fillOutput(lResult, pOutput);
    }

    @SuppressWarnings("unchecked")
    private static List<SimpleServiceCommandExecutionInterceptor> interceptors(String pCommandName) {
        ApplicationContext lContext = ApplicationContextHolder.getApplicationContext();
        if (!lContext.containsBean(INTERCEPTORS)) {
            return Collections.emptyList();
        }
        List<SimpleServiceCommandExecutionInterceptor> lInterceptors = (List<SimpleServiceCommandExecutionInterceptor>)
                lContext.getBean(INTERCEPTORS, Map.class).get(pCommandName);
        return lInterceptors == null ? Collections.<SimpleServiceCommandExecutionInterceptor>emptyList() : lInterceptors;
    }

    private static void validate(Object pArgument) {
        if (pArgument instanceof ValidateableDTO) {
            ((ValidateableDTO) pArgument).validate();
        } else if (pArgument instanceof Collection) {
            for (Object lEntry : (Collection<?>) pArgument) {
                validate(lEntry);
            }
        }
        if (pArgument != null) {
            ReflectionUtils.doWithFields(pArgument.getClass(), lField -> {
                ReflectionUtils.makeAccessible(lField);
                if (lField.get(pArgument) == null) {
                    throw new ValidationException(RC_MANDATORY_PARAMETER_MISSING, lField.getName().replaceFirst("^_", ""));
                }
            }, lField -> lField.isAnnotationPresent(NotNull.class));
        }
    }

    @Override
    public boolean equals(Object pOther) {
        return pOther instanceof SOICommandImplementation && ((SOICommandImplementation) pOther)._bean == _bean
                && ((SOICommandImplementation) pOther)._method.equals(_method);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(_bean), _method);
    }
}
