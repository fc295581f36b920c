package com.welroro.ccb.sfw.service.support;

/**
 * Wraps the execution of an annotated service command: sees (and may replace) the arguments
 * before and the result after the command method runs, and may reject either by throwing.
 */
public interface SimpleServiceCommandExecutionInterceptor {

    /**
     * @param pInput the arguments of the command method
     * @return the arguments to call it with
     */
    Object[] preCommandExecution(Object... pInput);

    /**
     * @param pOutput the result of the command method
     * @param pInput the arguments it was called with
     * @return the result to hand back
     */
    Object postCommandExecution(Object pOutput, Object... pInput);
}
