/*
 * Serves the REQUEST.FINISH command for one contract. It queries provisioning requests of that
 * contract with status 2, 4 or 15 and a null _notifiedStoredProcedure. It then calls
 * TaskManagementAdministrator.finishRequest on an update instance of each result. The ids of
 * requests that finish successfully are returned under "requestsfinished". A finally block sets
 * "requestnotcanceled" to false when that list was never written.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class RequestFinish extends CMSManagementService implements DomainServiceAdapter {

    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/RequestFinish.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static volatile RequestFinish _instance;
    protected static final String COMMAND_NAME = "REQUEST.FINISH";

    /**
    * Constructs a new instance of this type
    */
    protected RequestFinish() {
        initialize();

    }

    /**
    * Retrieves the single instance of this type
    * @return RequestFinish
    */
    public static RequestFinish getInstance() {
        if (_instance == null) {
            _instance = new RequestFinish();
        }

        return _instance;
    }

    /* (non-Javadoc)
    * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
    */
    @Override
    public void execute(
            ServiceContext p_context,
            String p_name,
            String p_version,
            SVLObject p_input,
            SVLObject p_output) throws CommandVersionNotSupportedException, ComponentException {

        long contractId = getMandatoryLongValue("CO_ID", p_input);

        // A CO_ID equal to Long.MIN_VALUE is rejected with CMS.RC2002-001 naming the field.
        if (contractId == Long.MIN_VALUE) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"CO_ID"});
        }

        try {
            SVLObjectList requestOutList = xfactory.createSVLObjectList();

            ExpressionBuilder eb = new ExpressionBuilder();
            Expression expression;
            TaskManagementAdministrator admin = TaskManagementAdministrator.getInstance();
            expression = eb.get("_contract").get("_id").equal(contractId);

            // request states eligible for finishing
            long[] requestStati = {2L, 4L, 15L};
            // Combines the three conditions: the contract id matches, the status is one of 2, 4 or
            // 15, and _notifiedStoredProcedure is null.
            Expression expression2 =
                    expression.and(eb.get("_status").in(requestStati).and(eb.get("_notifiedStoredProcedure").isNull()));

            Vector<ProvisioningRequest> reqList = AbstractFactory.readQueryObjects(ProvisioningRequest.class, expression2);
            if (!reqList.isEmpty()) {
                Iterator<ProvisioningRequest> iterator = reqList.iterator();
                while (iterator.hasNext()) {
                    ProvisioningRequest reqI = iterator.next();

                    // Only requests for which finishRequest returns true are added to the output;
                    // the others are skipped without any entry.
                    if (admin.finishRequest((TaskI) reqI.getInstanceForUpdate())) {
                        SVLObject svl_request = xfactory.createSVLObject();
                        requestOutList.add(svl_request);
                        // Each entry holds just the request id, taken from the queried object
                        // rather than the update instance.
                        svl_request.setValue("REQUEST_ID", reqI.getIDI());
                    }
                }

            }
            // The list is set only after every matching request is processed, so an exception from
            // the query or any finishRequest leaves the key unset.
            p_output.setValue("requestsfinished", requestOutList);

        } finally {
            // Runs on both normal and exceptional exit; any exception still propagates after
            // "requestnotcanceled" is set to false.
            if (!p_output.isAttributeSet("requestsfinished")) {
                p_output.setValue("requestnotcanceled", false);
            }
        }

    }

    /**
    * Registers RequestFinish as command implementation
    */
    public void initialize() {
        // Binds this instance to REQUEST.FINISH under version CMD_1_0.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);

    }

}
