/*
 * Cancels one concurrent request identified by SEQNO. It first checks that the request's contract
 * belongs to the current user's business unit and that the request can be cancelled. The request
 * is loaded as a refreshed clone, and cancel runs only after both checks pass. The single instance
 * comes from the synchronized getInstance and registers itself as CONCURRENT_REQUEST.CANCEL,
 * version CMD_1_0, on construction.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class ConcurrentRequestCancel extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/ConcurrentRequestCancel.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static ConcurrentRequestCancel _instance;
    protected static final String COMMAND_NAME = "CONCURRENT_REQUEST.CANCEL";

    protected static final String COMMAND_VERSION = "CMD_1_0";

    public ConcurrentRequestCancel() {
        initialize();
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
                        SVLObject pOutput) throws ComponentException {
        CMSUserI user = CMSUser.getCMSUser();
        long lCurrentBusinessUnit = user.checkCurrentBusinessUnit();
        long seqNo = getMandatoryLongValue("SEQNO", pInput);
        // If no request exists for the sequence number, the lookup is reported under the
        // CMS.ConcurrentRequest.NotFound key passed here.
        final ConcurrentRequest request =
            getRefreshedClonedAbstractDomainObjectIByID(ConcurrentRequest.class, seqNo, "CMS.ConcurrentRequest.NotFound");
        long coBuId = request.getContract().getBusinessUnitId();
        // Example: a request whose contract is in business unit 7 is rejected for a user whose
        // current unit is 3, with message arguments contract, id, 7, 3.
        if (coBuId != lCurrentBusinessUnit) {
            throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[] { "contract", "id",
                                                                                        coBuId,
                                                                                        lCurrentBusinessUnit });
        }
        // Feasibility is checked before cancel, so a request in a state that cannot be cancelled
        // raises CannotCancel with its SEQNO and is left unchanged.
        if (!request.checkCancelFeasibility()) {
            throw new ComponentException("CMS.ConcurrentRequest.CannotCancel", new Object[] { seqNo });
        }
        request.cancel();
    }

    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }

    /**
     * Returns the requested domain service.
     * @return the requested domain service
     */
    public static synchronized ConcurrentRequestCancel getInstance() {
        // Because the method is synchronized, the null check and the creation run atomically, and
        // concurrent first calls get the same instance.
        if (_instance == null) {
            _instance = new ConcurrentRequestCancel();
        }
        return _instance;
    }
}
