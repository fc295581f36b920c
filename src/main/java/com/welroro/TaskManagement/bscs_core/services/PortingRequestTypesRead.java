/*
 * Serves the PORTING_REQUEST_TYPES.READ command by listing porting actions. The first getInstance
 * call builds the single instance, and its constructor registers it under version CMD_1_0. execute
 * reads an optional REQUEST_TYPE_ID and asks PortingRequestService for the matching actions.
 * setOutput then turns each action into one output entry with setSVLObject.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaskManagement.bscs_core.PortingAction;
import com.welroro.TaskManagement.bscs_core.PortingRequestService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

public class PortingRequestTypesRead extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestTypesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    /**
     * Holds the instance created lazily by getInstance; building it also registers the command.
     */
    protected static volatile PortingRequestTypesRead _instance;

    protected static final String COMMAND_NAME = "PORTING_REQUEST_TYPES.READ";

    protected static final String CDF_REQUEST_TYPE = "REQUEST_TYPE";
    protected static final String CDF_REQUEST_TYPE_ID = "REQUEST_TYPE_ID";
    /**
     * Output key under which execute places the list of request types.
     */
    protected static final String CDF_OUTPUT_LIST = "porting types";
    protected static final String CDF_REQUEST_TYPE_DES = "REQUEST_TYPE_DES";

    /**
     * Constructs new command implementation instance
     */
    public PortingRequestTypesRead() {
        initialize();
    }

    @Override
    public void execute(
            ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {
        // Integer.MIN_VALUE is what getPortingActions receives when the input carries no
        // REQUEST_TYPE_ID.
        int id = Integer.MIN_VALUE;

        if (pInput.isAttributeSet(CDF_REQUEST_TYPE_ID)) {
            id = pInput.getIntValue(CDF_REQUEST_TYPE_ID);
        }

        List<PortingAction> portingActions = PortingRequestService.getInstance().getPortingActions(id);

        setOutput(pOutput, portingActions);
    }

    protected void setOutput(SVLObject pOutput, List<PortingAction> pPortingActions) {
        // The list is attached to the output before it is filled, so an empty action list still
        // yields an empty "porting types" entry.
        SVLObjectList svlList = xfactory.createSVLObjectList();

        pOutput.setValue(CDF_OUTPUT_LIST, svlList);

        Iterator<PortingAction> iter = pPortingActions.iterator();

        while (iter.hasNext()) {
            // Each action gets a fresh object, appended in the iterator's order, so output order
            // follows the order of the service's list.
            SVLObject svlObject = xfactory.createSVLObject();

            svlList.add(svlObject);

            setSVLObject(svlObject, iter.next());
        }
    }

    protected void setSVLObject(SVLObject pSVLObject, PortingAction pAction) {
        // Each entry carries exactly two fields, the action id and its description.
        pSVLObject.setValue(CDF_REQUEST_TYPE_ID, pAction.getIDI());
        pSVLObject.setValue(CDF_REQUEST_TYPE_DES, pAction.getRequestActionDescrI());
    }

    /**
     * Registers PortingRequestTypesRead as command implementation
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
    * Retrieves the single instance of this type
    * @return PortingRequestTypesRead
    */
    public static PortingRequestTypesRead getInstance() {
        // Only the first call constructs, and so registers, the command implementation; later
        // calls return the stored instance.
        if (_instance == null) {
            _instance = new PortingRequestTypesRead();
        }

        return _instance;
    }

}
