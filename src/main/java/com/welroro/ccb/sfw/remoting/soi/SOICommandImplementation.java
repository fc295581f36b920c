package com.welroro.ccb.sfw.remoting.soi;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Objects;

/**
 * The implementation of a command declared with {@link com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand}:
 * converts the input to the method's arguments, validates the {@link ValidateableDTO} arguments,
 * calls the method on the bean and converts its result to the output.
 */
public class SOICommandImplementation implements DomainServiceAdapter {

    /** Error code: arguments are the command name and the reason. */
    public static final String RC_INVOCATION_FAILED = "FUNC_FRMWK_SRV.CommandInvocationFailed";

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
        _converter.fillOutput(lResult, pOutput);
    }

    private static void validate(Object pArgument) {
        if (pArgument instanceof ValidateableDTO) {
            ((ValidateableDTO) pArgument).validate();
        } else if (pArgument instanceof Collection) {
            for (Object lEntry : (Collection<?>) pArgument) {
                validate(lEntry);
            }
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
