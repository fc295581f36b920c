/*
 * Processes the pending concurrent requests of each contract that still has unexecuted ones, when
 * concurrent request handling is enabled. reprocess logs in with the prepaid user, binds a service
 * object for the first SOI name and version, then reads matching contracts in pages of STEPS. For
 * each contract it switches the session to the contract's business unit, reprocesses the requests
 * on an update instance inside a nested transaction and commits, retrying once after an optimistic
 * lock error and logging any other failure before moving on. The outer finally releases the last
 * transaction, the service environment and the login.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.services.SessionChange;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceLayerIntrospector;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

public class ConcurrentRequestReprocessing extends AbstractDomainObject implements Singleton {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ConcurrentRequestReprocessing.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"
;
    /**
     * Page size for the contract query; after each page the start and end positions both advance
     * by this amount.
     */
    private static long STEPS = 50;

    /**
     * last error message returned from FRAMEWORK because of concurrent update.
     */
    protected static final String OPTIMISTIC_LOCK_ERROR = "FUNC_FRMWK_SRV.id0403";

    /**
     * Reprocess the concurrent requests for all contracts.
     * @throws ComponentException on checked errors
     * @throws ValidationException on fatal errors
     */
    public static void reprocess() throws ComponentException, ValidationException {
        // When the setting is off, nothing is logged in or read.
        if (!TaskManagementSettings.isConcurrentRequestHandlingEnabled()) {
            return;
        }

        ServiceRootImpl lServiceRoot = ServiceRootImpl.instance();
        AccessorFactory lAccessorFactory = lServiceRoot.login(PrepaidContractSettings.PREPAID_LC_USER,
                                                              PrepaidContractSettings.PREPAID_LC_PASSWORD,
                                                              null);

        // find the first SOI and its version
        String[] lSOIname = ServiceLayerIntrospector.getSOINames(true);
        // Only the first SOI name and its first version are used, both for the service accessor
        // and for looking up the SESSION.CHANGE command version below.
        String[] lSOIvers = ServiceLayerIntrospector.getSOIVersions(lSOIname[0], true);

        ServiceObjectImpl lServiceObjectImp = (ServiceObjectImpl) lAccessorFactory.getServiceAccessor(lSOIname[0],
                                                                                                      lSOIvers[0]);
        lServiceObjectImp.setEnvironment(null);
        TransactionContext lTc = null;
        try {

        boolean lIsLoggable = _log.isLoggable(Level.FINE);
        // Reused for every page: holds the start and end positions passed to the query and is
        // cleared before the next page's values are added.
        ArrayList<Long> lParam = new ArrayList<Long>(2);
        Vector<Contract> lLastIteration = null;

        long startPos = 1;
        // The window starts at positions 1 and 51; after the first page it becomes 51 and 101,
        // then 101 and 151, and so on.
        long endPos = STEPS + 1;
        while (true) {
            lParam.add(Long.valueOf(startPos));
            lParam.add(Long.valueOf(endPos));
            // A nested transaction is opened for each page before reading; it serves the first
            // contract, and later contracts get a new one when the check below finds the current
            // one inactive.
            lTc = TransactionContext.getCurrent().createNestedTx();
            Vector<Contract> lVector = AbstractFactory.readObjectsByQueryI(Contract.class,
                                                                           "readAllContractsWithUnexecutedConcurrentRequests",
                                                                           lParam);

            if (!lVector.isEmpty()) {
                Iterator<Contract> lIterator = lVector.iterator();
                while (lIterator.hasNext()) {
                    Contract contract = lIterator.next();

                    // set BU Context in which contract is to ensure that changes of references in
                    // its sections will be executed in a right context
                    // In order to change the contract settings valid for this request,
                    // use session.change service (instead of setBuID)
                    long lBuId = contract.getBusinessUnitId();
                    String lCommand = "SESSION.CHANGE";
                    String lCommandVersion = ImplementationRegistry.lookupCommandVersionForSOI(lCommand, lSOIname[0],
                                                                                               lSOIvers[0]);
                    SessionChange lSessionChange = SessionChange.getInstance();
                    SVLObject lInput = ExchangeFormatFactory.instance().createSVLObject();
                    SVLObject lOutput = ExchangeFormatFactory.instance().createSVLObject();
                    SVLObjectList lInputList = ExchangeFormatFactory.instance().createSVLObjectList();
                    SVLObject lInputObject = ExchangeFormatFactory.instance().createSVLObject();
                    // The input is a list under "values" of KEY/VALUE objects: BU_ID with the
                    // contract's business unit id, then PROCESS with CMS; the command version is
                    // resolved for the same SOI used at login.
                    lInput.setValue("values", lInputList);
                    lInputList.add(lInputObject);
                    // businees unit id
                    lInputObject.setValue("KEY", "BU_ID");
                    lInputObject.setValue("VALUE", String.valueOf(lBuId));

                    //process
                    lInputObject = ExchangeFormatFactory.instance().createSVLObject();
                    lInputList.add(lInputObject);
                    lInputObject.setValue("KEY", "PROCESS");
                    lInputObject.setValue("VALUE", "CMS");

                    lSessionChange.execute(ServiceContext.getCurrent(), lCommand, lCommandVersion, lInput, lOutput);
                    // Processing needs an active nested transaction; when the current one is no
                    // longer active, for example after the previous contract's finally destroyed
                    // it, a new one is created.
                    if (!lTc.isActive()) {
                        lTc = TransactionContext.getCurrent().createNestedTx();
                    }
                    try {
                        try {
                            if (lIsLoggable) {
                                _log.fine("Reprocess concurrent requests for contract " + contract.getIDI());
                            }
                            // Requests are reprocessed on the update instance of the contract
                            // inside lTc, which is committed below only if this step or its retry
                            // succeeds.
                            Contract contractClone = (Contract) contract.getInstanceForUpdate();
                            contractClone.getConcurrentRequestHandler().reprocess();
                        } catch (ComponentException e) {
                            // Only the framework's optimistic lock error code triggers a retry;
                            // any other ComponentException is rethrown and handled by the outer
                            // catch like every other failure.
                            if (OPTIMISTIC_LOCK_ERROR.equals(e.getErrorCode())) {
                                if (_log.isLoggable(Level.FINER)) {
                                    _log.log(Level.FINER,
                                             "Optimistic lock error when processing concurrent requests. "
                                             + "Contract ID: " + contract.getIDI() + ". Contract is processed again.",
                                             e);
                                }

                                // retry once in a fresh transaction with refreshed contract data
                                lTc.destroy();
                                lTc = TransactionContext.getCurrent().createNestedTx();
                                // The stale transaction is destroyed and the contract refreshed
                                // before a new update instance is taken, so the single retry works
                                // on current data; a failure during the retry is not retried
                                // again.
                                contract.refreshObject();
                                Contract contractClone = (Contract) contract.getInstanceForUpdate();
                                contractClone.getConcurrentRequestHandler().reprocess();
                            } else {
                                throw e;
                            }
                        }
                        lTc.commit();
                    } catch (Throwable t) {
                        // Errors are logged and swallowed so that one failing contract does not
                        // stop the others; its transaction is discarded without commit.
                        if (_log.isLoggable(Level.INFO)) {
                            _log.log(Level.INFO,
                                     "Error when processing concurrent requests. Contract ID: " + contract.getIDI(),
                                     t);
                        }
                    } finally {
                        try {
                            // Runs after a commit as well as after a failure, so each contract's
                            // transaction is destroyed before the next contract.
                            lTc.destroy();
                        } catch (Throwable t) {
                            // ignored, transaction is discarded anyway
                        }
                    }
                }

                // stop when the same page is read again
                if (lLastIteration != null && lLastIteration.size() == lVector.size()
                    && lVector.get(0) == lLastIteration.get(0)
                    && lVector.lastElement() == lLastIteration.lastElement()) {
                    // Reached when the page just read has the same size and the same first and
                    // last objects, compared by reference, as the previous page; ending here keeps
                    // the loop from cycling over contracts already handled.
                    break;
                }
                lLastIteration = lVector;
                // Moves the window forward by STEPS for the next query; with STEPS at 50,
                // positions 1 and 51 become 51 and 101.
                startPos = startPos + STEPS;
                endPos = endPos + STEPS;
                lParam.clear();
            } else {
                // An empty page ends processing, and the transaction opened for that page is
                // released here.
                lTc.destroy();
                break;
            }
        }

        } finally {
        // Releases any open nested transaction, the service environment and the login taken at the start.
        if (lTc != null) {
            // Destroy failures are ignored so that the environment and the login are still
            // released below.
            try {
                lTc.destroy();
            } catch (Throwable t) {
                // ignored, transaction is discarded anyway
            }
        }
        // Undoes the setEnvironment call and releases the accessor obtained from login, even when
        // reprocessing threw.
        lServiceObjectImp.unsetEnvironment();
        lAccessorFactory.dispose();
        }
    }

}
