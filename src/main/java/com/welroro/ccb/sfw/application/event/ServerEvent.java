package com.welroro.ccb.sfw.application.event;

import org.springframework.context.ApplicationEvent;

/**
 * The start-up steps of the server, published to the Spring application context as they are
 * reached. Listeners compare the event with the constants.
 */
public final class ServerEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    /** Published before the database connection is opened. */
    public static final ServerEvent BeforeDatabaseConnectEvent = new ServerEvent("BeforeDatabaseConnect");

    /** Published once the database connection is open. */
    public static final ServerEvent AfterDatabaseConnectEvent = new ServerEvent("AfterDatabaseConnect");

    /** Published once the service commands are registered. */
    public static final ServerEvent AfterSoiInitializationEvent = new ServerEvent("AfterSoiInitialization");

    private ServerEvent(String pName) {
        super(pName);
    }

    @Override
    public String toString() {
        return "ServerEvent[" + getSource() + "]";
    }
}
