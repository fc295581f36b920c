package com.welroro.ccb.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs {@link DelayActionObject}s once after a delay, on a background (daemon) thread. On
 * {@link #shutdown()} the pending actions are dropped and told so through
 * {@link DelayActionObject#fireActionOnShutDown()}.
 */
public final class DelayAction {

    private static final DelayAction _instance = new DelayAction();

    private static final Logger _log = Logger.getLogger(DelayAction.class.getName());

    private final ScheduledExecutorService _executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread lThread = new Thread(r, "DelayAction");
        lThread.setDaemon(true);
        return lThread;
    });

    /** The pending actions with their scheduled runs. */
    private final Map<DelayActionObject, ScheduledFuture<?>> _pending = new ConcurrentHashMap<DelayActionObject, ScheduledFuture<?>>();

    private DelayAction() {
    }

    /** Returns the scheduler. */
    public static DelayAction getInstance() {
        return _instance;
    }

    /**
     * Schedules an action.
     *
     * @param pObject the action
     * @param pDelay the delay in milliseconds; 0 or less runs it at once
     */
    public void addObject(DelayActionObject pObject, long pDelay) {
        synchronized (_pending) {
            _pending.put(pObject, _executor.schedule(() -> run(pObject), Math.max(0L, pDelay), TimeUnit.MILLISECONDS));
        }
    }

    /**
     * Stops the scheduler: no further action runs, and every pending action gets
     * {@link DelayActionObject#fireActionOnShutDown()}.
     */
    public void shutdown() {
        _executor.shutdownNow();
        for (DelayActionObject lObject : _pending.keySet()) {
            _pending.remove(lObject);
            lObject.fireActionOnShutDown();
        }
    }

    private void run(DelayActionObject pObject) {
        synchronized (_pending) {
            _pending.remove(pObject);
        }
        try {
            pObject.doAction();
        } catch (RuntimeException e) {
            _log.log(Level.WARNING, "Delayed action " + pObject + " failed", e);
        }
    }
}
