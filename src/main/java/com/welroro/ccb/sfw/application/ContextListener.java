package com.welroro.ccb.sfw.application;

/**
 * Is told when a {@link ServiceContext} it was added to ({@link ServiceContext#addContextListener})
 * is created and when it ends, so it can release what it keeps for that context.
 */
public interface ContextListener {

    /**
     * The context was created.
     *
     * @param pContext the context
     */
    void created(ServiceContext pContext);

    /**
     * The context ended; it is not used afterwards.
     *
     * @param pContext the context
     */
    void disposed(ServiceContext pContext);
}
