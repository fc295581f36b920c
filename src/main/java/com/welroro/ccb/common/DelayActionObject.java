package com.welroro.ccb.common;

/**
 * An action scheduled with {@link DelayAction}.
 */
public interface DelayActionObject {

    /** Runs the action when its delay has passed. */
    void doAction();

    /** Called instead of {@link #doAction()} for actions still pending when the server shuts down. */
    void fireActionOnShutDown();
}
