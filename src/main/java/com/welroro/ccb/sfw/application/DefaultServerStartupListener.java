package com.welroro.ccb.sfw.application;

/**
 * A {@link ServerStartupListener} whose hooks do nothing; subclasses override the hooks they need.
 */
public class DefaultServerStartupListener implements ServerStartupListener {

    @Override
    public void beforeDatabaseConnect() {
        // nothing to do by default
    }

    @Override
    public void afterDatabaseConnect() {
        // nothing to do by default
    }

    @Override
    public void afterSoiInitialization() {
        // nothing to do by default
    }
}
