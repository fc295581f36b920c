/*
 * Serves the PORTING_REQUEST.WRITE command, which updates one porting request. execute loads the
 * request by its mandatory PORTING_REQUEST_ID, then reads each optional input field. An absent
 * field becomes a marker value, null or an empty string. When a STATUS is supplied,
 * checkPermission first checks the caller's rights for that status and the request's action. All
 * values then go to TaskManagementAdministrator.modifyPortingRequest. The constructor both
 * registers the command and fills the shared _actions map, and checkPermission relies on that map.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaskManagement.bscs_core.PortingAction;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

public class PortingRequestWrite extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    protected static final String COMMAND_NAME = "PORTING_REQUEST.WRITE";
    protected static final String CDF_ERROR_DES = "ERROR_DES";
    protected static final String CDF_EXTERNAL_REQUEST_ID = "EXTERNAL_REQUEST_ID";
    protected static final String CDF_TRANSMIT_DATE = "TRANSMIT_DATE";
    protected static final String CDF_ERROR_CODE = "ERROR_CODE";
    protected static final String CDF_REASON = "REASON";
    protected static final String CDF_STATUS = "STATUS";
    protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
    protected static final String CDF_PORTING_DATE = "PORTING_DATE";

    protected static final String ACTION_IMPORT = "Import";
    protected static final String ACTION_EXPORT = "Export";
    protected static final String ACTION_RETRIEVE = "Retrieve";
    protected static final String ACTION_RETURN = "Return";

    /**
     * Start of every right name; checkPermission appends the action word and one of the three
     * suffixes below.
     */
    protected static final String RIGHT_HEADER = "SpecAccPorting";
    protected static final String RIGHT_CANCEL = "RequestCancel";
    protected static final String RIGHT_ACCEPT = "RequestAccept";
    protected static final String RIGHT_SUCCESS = "RequestSuccess";

    protected static volatile PortingRequestWrite _instance;

    /**
     * Static and shared by all instances; initializeActions fills it on each construction, so it
     * is populated once getInstance has run.
     */
    private static HashMap<String, String> _actions = new HashMap<String, String>();

    /**
     * Constructs new instance of porting request write command implementation
     */
    public PortingRequestWrite() {
        initialize();
    }

    /**
     * Executes porting request write
     */
    @Override
    public void execute(
            ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {

        long lPortingRequestId = getMandatoryLongValue(CDF_PORTING_REQUEST_ID, pInput);
        PortingRequest request =
                getRefreshedClonedAbstractDomainObjectIByID(
                        PortingRequest.class, lPortingRequestId, "CMS.TaskManagement.PortingRequest.NotFound");

        // Raises the not-found error with the requested id when the lookup returns null.
        if (request == null) {
            throw new ComponentException("CMS.TaskManagement.PortingRequest.NotFound", new Object[]{lPortingRequestId});
        }
        String lExternalRequestId = null;
        if (pInput.isAttributeSet(CDF_EXTERNAL_REQUEST_ID)) {
            lExternalRequestId = pInput.getStringValue(CDF_EXTERNAL_REQUEST_ID);
        }
        // '\uffff' marks a status that is not set
        char lStatus = Character.MAX_VALUE;
        if (pInput.isAttributeSet(CDF_STATUS)) {
            lStatus = pInput.getCharValue(CDF_STATUS);
            // The rights check runs as soon as STATUS is read, so an unauthorised caller is
            // rejected before REASON or any date is examined.
            checkPermission(lStatus, request);
        }
        // Long.MIN_VALUE is handed to modifyPortingRequest when no REASON is supplied.
        long lReason = Long.MIN_VALUE;
        if (pInput.isAttributeSet(CDF_REASON)) {
            // A REASON is rejected with CMS.RC2013 when STATUS is not supplied or holds the unset
            // marker.
            if (lStatus == Character.MAX_VALUE) {
                throw new ComponentException("CMS.RC2013", new Object[]{CDF_STATUS});
            }
            lReason = pInput.getLongValue(CDF_REASON);
        }

        java.util.Date portingDate = null;
        // Unlike the other fields, PORTING_DATE is read without an isAttributeSet check; a null
        // result leaves portingDate null.
        SVLDate lPortingDate = pInput.getDateValue(CDF_PORTING_DATE);
        if (lPortingDate != null) {
            portingDate = lPortingDate.getDate();
        }

        Timestamp transmitDate = null;
        boolean isTransmitDateSet;

        // The flag is true whenever TRANSMIT_DATE is present, even with a null value and so a null
        // timestamp. Without it, the flag follows STATUS. For example, input with only STATUS
        // gives isTransmitDateSet true and transmitDate null, while input with neither gives false
        // and null.
        if (pInput.isAttributeSet(CDF_TRANSMIT_DATE)) {
            isTransmitDateSet = true;

            SVLDateTime lTransmitDate = pInput.getDateTimeValue(CDF_TRANSMIT_DATE);
            if (lTransmitDate != null) {
                transmitDate = new Timestamp(lTransmitDate.getTime());
            }
        } else {
            isTransmitDateSet = pInput.isAttributeSet(CDF_STATUS);
        }

        String lErrorCode = null;
        // An explicit ERROR_CODE wins. If it is absent but STATUS is present, an empty string is
        // passed. With neither present, null is passed. ERROR_DES below follows the same three
        // cases.
        if (pInput.isAttributeSet(CDF_ERROR_CODE)) {
            lErrorCode = pInput.getStringValue(CDF_ERROR_CODE);
        } else if (pInput.isAttributeSet(CDF_STATUS)) {
            lErrorCode = "";
        }
        String lErrorDes = null;
        if (pInput.isAttributeSet(CDF_ERROR_DES)) {
            lErrorDes = pInput.getStringValue(CDF_ERROR_DES);
        } else if (pInput.isAttributeSet(CDF_STATUS)) {
            lErrorDes = "";
        }
        TaskManagementAdministrator taskAdmin = TaskManagementAdministrator.getInstance();
        // Every value read above reaches this single call, including the sentinels for absent
        // fields.
        taskAdmin.modifyPortingRequest(
                request, false, lExternalRequestId, lStatus, lReason, portingDate, isTransmitDateSet, transmitDate, lErrorCode, lErrorDes, true);

    }

    protected void initializeActions() {
        // Keys are the action short descriptions returned by getRequestActionShortDescr; values
        // become the middle part of the right name.
        _actions.put("PI", ACTION_IMPORT);
        _actions.put("PO", ACTION_EXPORT);
        _actions.put("SBI", ACTION_RETRIEVE);
        _actions.put("SBO", ACTION_RETURN);

    }

    protected void checkPermission(char pStatus, PortingRequest pRequest) {
        // The status character is converted to a numeric state so it can be compared with the
        // PortingRequestStatus constants below.
        int state = PortingRequestStatus.charToState(pStatus);
        UserI user = ServiceContext.getCurrent().getUser();

        PortingAction portingAction = (PortingAction) pRequest.getRequestActionI();
        String actionDescription = portingAction.getRequestActionDescrI();
        String actionShortDesc = portingAction.getRequestActionShortDescr();
        // The short description selects the action word from _actions.
        String actionName = _actions.get(actionShortDesc);

        // Example: short description "PO" with a status mapping to Cancelled requires the right
        // "SpecAccPortingExportRequestCancel".
        String rightNameHeader = RIGHT_HEADER + actionName;
        // state 6: cancel
        if ((state == PortingRequestStatus.Cancelled) && !user.hasPermission(rightNameHeader + RIGHT_CANCEL)) {
            throw new ComponentException("CMS.TaskManagement.NoPermissionGranted.PortingRequestCancel", new Object[]{actionDescription});
        }

        // state 2: accept
        if ((state == PortingRequestStatus.Accepted) && !user.hasPermission(rightNameHeader + RIGHT_ACCEPT)) {
            throw new ComponentException("CMS.TaskManagement.NoPermissionGranted.PortingRequestAccept", new Object[]{actionDescription});
        }

        // state 7: success
        if ((state == PortingRequestStatus.Success) && !user.hasPermission(rightNameHeader + RIGHT_SUCCESS)) {
            throw new ComponentException("CMS.TaskManagement.NoPermissionGranted.PortingRequestSuccess", new Object[]{actionDescription});
        }

    }

    /**
    * Registers PortingRequestWrite as command implementation
    */
    public void initialize() {
        // Registration comes first, then the action map is filled, both during construction.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
        initializeActions();
    }

    /**
     * Retrieves the single instance of this type
     * @return PortingRequestWrite
     */
    public static PortingRequestWrite getInstance() {
        // The first call constructs the instance, which registers the command and fills _actions;
        // later calls reuse it.
        if (_instance == null) {
            _instance = new PortingRequestWrite();
        }

        return _instance;
    }

}
