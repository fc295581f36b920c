/*
 * Batch task that moves contract history change requests to the CRH status. It reads the requests
 * in chunks through a named query, using a cutoff time and a chunk size. For each request it
 * switches the session business unit when the contract's unit changes, then commits the status
 * change in its own nested transaction. The loop ends when a chunk is empty, when a chunk repeats
 * the previous one, or after one chunk if chunk iteration is disabled. The service accessor is set
 * up before the loop and released in a finally block.
 */
package com.welroro.inservices.PrepaidContract;

import com.welroro.CommonDomain.bscs_core.services.SessionChange;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.CostControl.bscs_core.CostControlSettings;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.UnknownComponentException;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The batch task of the contract history change requests processing.
 * 
 */
public class BatchCRHRequestProcessor extends AbstractDomainObject implements Singleton {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/" //$NON-NLS-1$
            + "BatchCRHRequestProcessor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

    /**
     * Created eagerly and handed out by getInstance.
     */
    protected static final BatchCRHRequestProcessor _instance = new BatchCRHRequestProcessor();

    /**
     * The static SOI name and version are set on the first initServiceAccessor call and are also
     * read by executeSessionChange, so the accessor must be initialised before any session change.
     */
    transient static String _soiName;
    transient static String _soiVersion;

    public static void processInWorkStatus() throws ComponentException, ValidationException {
        // Uses a new process object on every call, so the remembered business unit starts again at
        // 0.
        new ProcessInWorkStatus().execute();
    }

    /**
     * Initialize the SOI accessor for direct usage of the SOI
     * 
     * @return ServiceObjectImpl the initialized accessor
     * @throws com.welroro.ccb.common.soi.SecurityException
     * @throws UnknownComponentException
     */
    protected static ServiceObjectImpl initServiceAccessor() throws com.welroro.ccb.common.soi.SecurityException,
            UnknownComponentException {
        ServiceRootImpl lServiceRoot = ServiceRootImpl.instance();
        // Logs in with the prepaid lifecycle credentials; the factory it returns is disposed at
        // the end of execute.
        AccessorFactory lAccessorFactory = lServiceRoot.login(PrepaidContractSettings.PREPAID_LC_USER,
                PrepaidContractSettings.PREPAID_LC_PASSWORD, null);
        // Once filled, the SOI name and version stay fixed for later calls.
        if (_soiName == null) {
            _soiName = PrepaidContractSettings.BATCH_SOI_SERVER;
            _soiVersion = PrepaidContractSettings.BATCH_SOI_VERSION;
        }
        ServiceObjectImpl lServiceObjectImp = (ServiceObjectImpl) lAccessorFactory.getServiceAccessor(_soiName,
                _soiVersion);
        // Pairs with the unsetEnvironment call in execute's finally block.
        lServiceObjectImp.setEnvironment(null);
        return lServiceObjectImp;
    }

    /**
     * Subclasses supply the query name, the process name used in log messages, and an event code,
     * while execute drives the loop.
     */
    protected abstract static class BatchProcess {
        final static Logger LOG = Logger.getLogger("SystemLog"); //$NON-NLS-1$

        /**
         * Holds the business unit of the last session change, so the first contract triggers a
         * change unless its unit is 0.
         */
        long _currentBusinessUnit = 0;

        abstract String getQueryName();

        abstract String getEvent();

        abstract String getProcessName();

        protected void executeSessionChange(Contract pContract) throws CommandVersionNotSupportedException,
                ComponentException {
            // Skips repeated units; for contracts with units 3, 3 and 5, only two session changes
            // are sent.
            if (_currentBusinessUnit == pContract.getBusinessUnitId()) {
                return;
            }
            _currentBusinessUnit = pContract.getBusinessUnitId();

            String lCommand = "SESSION.CHANGE"; //$NON-NLS-1$
            String lCommandVersion = ImplementationRegistry.lookupCommandVersionForSOI(lCommand, _soiName, _soiVersion);
            SessionChange lSessionChange = SessionChange.getInstance();

            // Create SessionChange Request
            SVLObject lInput = ExchangeFormatFactory.instance().createSVLObject();
            SVLObject lOutput = ExchangeFormatFactory.instance().createSVLObject();
            SVLObjectList lInputList = ExchangeFormatFactory.instance().createSVLObjectList();
            SVLObject lInputObject = ExchangeFormatFactory.instance().createSVLObject();
            // The request carries a "values" list of KEY/VALUE pairs: BU_ID with the unit and
            // PROCESS with a fixed label.
            lInput.setValue("values", lInputList); //$NON-NLS-1$
            lInputList.add(lInputObject);
            lInputObject.setValue("KEY", "BU_ID"); //$NON-NLS-1$ //$NON-NLS-2$
            lInputObject.setValue("VALUE", String.valueOf(_currentBusinessUnit)); //$NON-NLS-1$
            // A new object is needed for the second pair because the first one is already in the
            // list.
            lInputObject = ExchangeFormatFactory.instance().createSVLObject();
            lInputList.add(lInputObject);
            lInputObject.setValue("KEY", "PROCESS"); //$NON-NLS-1$ //$NON-NLS-2$
            lInputObject.setValue("VALUE", "CRH request"); //$NON-NLS-1$ //$NON-NLS-2$

            lSessionChange.execute(ServiceContext.getCurrent(), lCommand, lCommandVersion, lInput, lOutput);
        }

        void execute() throws ComponentException {
            // Only requests older than this cutoff qualify; with a timeout of 1,800,000 ms the
            // cutoff is thirty minutes before server time.
            long time = ServerTime.getCurrentTime().getTime() - PrepaidContractSettings.TIMEOUT_STATUS_IN_WORK;
            Timestamp requestTime = new Timestamp(time);
            TransactionContext lTc;

            ServiceObjectImpl lServiceObjectImp = BatchCRHRequestProcessor.initServiceAccessor();
            // The query parameters are positional: the cutoff timestamp first, then the chunk
            // size.
            ArrayList<Serializable> lParam = new ArrayList<Serializable>(2);
            lParam.add(requestTime);
            lParam.add(PrepaidContractSettings.BATCH_CHUNK_SIZE);

            Vector<CommonRequest> lLastIteration = null;
            try {
            while (true) {
                // Each chunk is read inside a fresh nested transaction.
                lTc = TransactionContext.getCurrent().createNestedTx();
                Vector<CommonRequest> lVector = AbstractFactory.readObjectsByQueryI(CommonRequest.class,
                        getQueryName(), lParam);
                // An empty chunk means there is no more work, and its transaction is destroyed
                // before leaving the loop.
                if (lVector.isEmpty()) {
                    lTc.destroy();
                    break;
                }

                for (Iterator<CommonRequest> iter = lVector.iterator(); iter.hasNext();) {
                    CommonRequest request = iter.next();

                    // The session change comes before the update, so the status change runs under
                    // the contract's business unit.
                    executeSessionChange(request.getContract());
                    // The flag of the TC can be set to "rollback only" from the
                    // inside.
                    if (!lTc.isActive()) {
                        // The finally block below destroys the transaction after each request, so
                        // every request after the first gets a new nested transaction here.
                        lTc = TransactionContext.getCurrent().createNestedTx();
                    }
                    try {
                        // Fetches an updatable instance, sets the CRH status and commits per
                        // request, so one failure does not undo the others.
                        request = (CommonRequest) request.getInstanceForUpdate();
                        request.setStatus(CostControlSettings.CRH_STATUS_CRH);
                        lTc.commit();
                    } catch (Throwable t) {
                        // A failed request is only logged at INFO, and processing continues with
                        // the next one.
                        if (LOG.isLoggable(Level.INFO)) {
                            LOG.log(Level.INFO,
                                    "Error when processing an object for " + getProcessName() //$NON-NLS-1$
                                            + " expired. Request ID: " + request.getIDI(), t); //$NON-NLS-1$
                        }
                    } finally {
                        try {
                            lTc.destroy();
                        } catch (Throwable t) { /* ignored */
                            // only for allowing the system to finish cleanly
                        }
                    }
                }

                // prevent from endless loop (happens if some object just
                // cannot be processed in this iteration - we still have to
                // process the other ones, whereby the not processable will be
                // ignored)
                if ((lLastIteration != null) && (lLastIteration.size() == lVector.size())
                        && (lVector.get(0) == lLastIteration.get(0))
                        && (lVector.lastElement() == lLastIteration.lastElement())) {
                    // A chunk counts as a repeat when it has the same size and the same first and
                    // last object references as the previous one.
                    break;
                }

                lLastIteration = lVector;

                // break the loop if it is not allowed in settings
                if (!PrepaidContractSettings.BATCH_CHUNK_ITERATION) {
                    // With chunk iteration disabled, at most one chunk is processed per run.
                    break;
                }

            }
            } finally {
            // Releases the environment and factory from initServiceAccessor, also when an
            // exception leaves the loop.
            lServiceObjectImp.unsetEnvironment();
            // Disposes the factory created by the login in initServiceAccessor.
            lServiceObjectImp.getParentFactory().dispose();
            }
        }
    }

    /**
     * Targets requests left in the "in work" status, read through the readInWorkRequests query.
     */
    protected static class ProcessInWorkStatus extends BatchProcess {

        @Override
        String getEvent() {
            return "EXA"; //$NON-NLS-1$
        }

        @Override
        String getQueryName() {
            return "readInWorkRequests"; //$NON-NLS-1$
        }

        @Override
        String getProcessName() {
            return "Status 'in work'"; //$NON-NLS-1$
        }

    }

    public static BatchCRHRequestProcessor getInstance() {
        return _instance;
    }
}
