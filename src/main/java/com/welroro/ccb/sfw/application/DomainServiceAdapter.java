package com.welroro.ccb.sfw.application;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;

/**
 * The implementation of one or more service commands. An adapter registers itself for each
 * command name and version it serves ({@link ImplementationRegistry#registerImplementation}); the
 * service layer then calls {@link #execute} with the context the command runs in.
 */
public interface DomainServiceAdapter {

    /**
     * Executes a command.
     *
     * @param pContext the context the command runs in
     * @param pCommandName the command name
     * @param pCommandVersion the command version
     * @param pInput the input tree
     * @param pOutput the output tree, to be filled
     * @throws CommandVersionNotSupportedException the adapter does not serve that version
     * @throws ComponentException the command failed
     */
    void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
            SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException;
}
