package com.welroro.ccb.sfw.application;

/**
 * Hooks the server calls while it starts. The listener class is named in the settings at
 * <code>/Server Settings/StartupListener</code>.
 */
public interface ServerStartupListener {

    /**
     * Called before the database connection is opened, e.g. to register domain classes.
     */
    void beforeDatabaseConnect();

    /**
     * Called once the database connection is open, e.g. to load settings from the database.
     */
    void afterDatabaseConnect();

    /**
     * Called once the service commands are registered and the service layer takes logins.
     */
    void afterSoiInitialization();
}
