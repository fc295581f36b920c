/*
 * Handles the GMD_ACTION.READ command. execute ignores its input, loads every
 * ProvisioningRequestAction through AbstractFactory, and converts each into an object holding its
 * id, description and priority. It puts the resulting list under ACTIONS, but only when at least
 * one action exists. Constructing an instance registers it as the handler, and getInstance hands
 * out one lazily created shared instance.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class GMDActionRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/" +
            "GMDActionRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Shared instance created by getInstance. The synchronized method ensures only one is built
     * and registered.
     */
    protected static volatile GMDActionRead _instance;

    protected static final String COMMAND_NAME= "GMD_ACTION.READ";
    protected static final String COMMAND_VERSION = "CMD_1_0";

    /**
     * Constructor for GMDActionRead.
     */
    public GMDActionRead() {
        initialize();
    }

    /**
     * Executes the GMDActionRead command
     * with the given command version
     *
     * @param pContext InputParameter
     * @param pCommandName InputParameter
     * @param pCommandVersion InputParameter
     * @param pInput InputParameter
     * @param pOutput OutputParameter
     * @throws CommandVersionNotSupportedException
     * @throws ComponentException If an error occurs
     */
    public void execute(
            ServiceContext pContext,
            String pCommandName,
            String pCommandVersion,
            SVLObject pInput, SVLObject pOutput)
            throws CommandVersionNotSupportedException, ComponentException
    {
        // Reads all actions, with no filter taken from the input.
        List<ProvisioningRequestAction> actions =
        AbstractFactory.readAllObjects(ProvisioningRequestAction.class);

        // When no actions exist, ACTIONS is left unset rather than set to an empty list, so
        // callers must handle the key being absent.
        if (!actions.isEmpty()) {
            SVLObjectList actionSVLObjList = xfactory.createSVLObjectList();

            for  (ProvisioningRequestAction action : actions) {
                SVLObject actionSVLObj = getSvlObject(action);
                actionSVLObjList.add(actionSVLObj);
            }
            pOutput.setValue("ACTIONS", actionSVLObjList);
        }
    }

    /**
     * Returns the SVLObject that corresponds to the given ProvisioningRequestAction
     *
     * @param action
     * @return
     */
    protected SVLObject getSvlObject(ProvisioningRequestAction action) {
        SVLObject actionSVLObj = xfactory.createSVLObject();

        // The action's id is obtained with getIDI() and written under ACTION_ID.
        actionSVLObj.setValue("ACTION_ID",action.getIDI());
        actionSVLObj.setValue("DESCRIPTION", action.getDescription());
        // PRIORITY is the action's concurrent-request priority.
        actionSVLObj.setValue("PRIORITY", action.getConcurrentRequestPriority());

        return actionSVLObj;
    }

    /*
     * (non-Javadoc)
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#initialize()
     */
    public void initialize() {
        // Binds this object as the handler for GMD_ACTION.READ at version CMD_1_0.
        registerCommandImplementation(
                COMMAND_NAME,
                COMMAND_VERSION,
                this);
    }

    /**
     * getInstance
     * @return
     */
    public synchronized static GMDActionRead getInstance() {
        // The first call constructs the instance, and that constructor registers it; later calls
        // return the same object.
        if (_instance == null) {
            _instance = new GMDActionRead();
        }

        return _instance;
    }

}
