package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.StatusManager;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.FrameworkExtension.bscs_core.HashMapKey;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.PhoneNumberPortingInformation;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.common.security.PermissionChecker;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.udr.UDR;
import com.welroro.udr.parts.generated.RdRecordPart;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;

public class TaskManagementAdministrator extends AbstractDomainObject implements Singleton, TransientObject, TaskManagementAdministratorI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/TaskManagementAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Set once by newInstance under the class lock. getInstance returns it without locking once it
     * is non-null.
     */
    private static volatile TaskManagementAdministrator _instance;
    private final HashMap<Long, GMDMarketConfig> _gmdMarketConfiguration = new HashMap<>();
    /**
     * Volatile for the double-checked creation in getPortingRequestStatusManager.
     */
    private static volatile StatusManagerI _portingRequestStatusManager;
    /**
     * milli seconds per day
     */
    protected final static long MILLIS_PER_DAY = 86400000; //(1000 * 60 * 60 * 24 )
    /**
     * Volatile so a template assigned by one thread is visible to others. Filled lazily from the
     * "cmsJmsTemplate" bean.
     */
    protected volatile JmsTemplate _cmsJmsTemplate;

    /**
     * Default Constructor.
     */
    protected TaskManagementAdministrator()
    {
        // do nothing
    }

    public boolean finishRequest(final TaskI pTask) throws ComponentException, ValidationException
    {
        final GMDResponse lGmdResponse = (GMDResponse) AbstractFactory.createObject(GMDResponse.class);
        // The response uses return code 0 and follows the responses stored for this task (a
        // bypassed request holds one already); its sequence number is given on insert. The method
        // always returns true.
        lGmdResponse.setRequestNumber(pTask.getIDI());
        lGmdResponse.setResponseResult("SUCCESS");
        lGmdResponse.setEffectiveDate(pTask);
        lGmdResponse.setReturnCode(0);

        final FinishRequestCall frc = (FinishRequestCall) AbstractFactory.createObject(FinishRequestCall.class);
        frc.setRequest(pTask.getIDI());
        // pTask must be a ProvisioningRequest, otherwise the cast throws ClassCastException.
        final ProvisioningRequest lGmdRequest = (ProvisioningRequest) pTask;
        lGmdRequest.setStatus(TaskManagementSettings.GMD_REQUEST_NOTIFY_OK);

        return true;
    }

    /**
     * @see com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI#cancelTaskI(TaskI, int)
     */
    @Override
    public boolean cancelTaskI(final TaskI pTask, final int pSuccessor) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        // pTask must be a Task. A task that fails the feasibility check is left untouched.
        final Task lInitialTask = (Task) pTask;
        if (!lInitialTask.checkCancelFeasibility())
        {
            // Task cannot be canceled anymore.
            return false;
        }

        HistoricalProvisioningRequest history = null;
        GMDResponse lGMDResponse = null;

        // Determine successors of initial task
        if (1 == pSuccessor)
        {
            // Successors come newest first (descending INSERT_DATE), so the latest task is
            // canceled first and the initial task last.
            final Vector<Task> lSuccessors = getSuccessorsOfTask(pTask);

            Task objTask;
            final Iterator<Task> tIter = lSuccessors.iterator();

            // History and the "CANCELED" response are created only when at least one successor
            // exists. With none, history stays null and no response is created.
            if (tIter.hasNext())
            {
                history = (HistoricalProvisioningRequest) AbstractFactory.createObject(HistoricalProvisioningRequest.class);
                history.initialize(lInitialTask);

                lGMDResponse = (GMDResponse) AbstractFactory.createObject(GMDResponse.class);
                lGMDResponse.setRequestNumber(lInitialTask.getIDI());
                lGMDResponse.setResponseResult("CANCELED");
            }
            while (tIter.hasNext())
            {
                objTask = tIter.next();

                // Returning here leaves the successors handled earlier in this loop canceled and
                // deleted, while the initial task is not canceled and no notification is sent.
                if (!objTask.checkCancelFeasibility())
                {
                    // cancel not possible, abort processing
                    return false;
                }

                objTask.cancel();
                objTask.delete();
            }
        }
        else
        {
            history = (HistoricalProvisioningRequest) AbstractFactory.createObject(HistoricalProvisioningRequest.class);
            history.initialize(lInitialTask);

            lGMDResponse = (GMDResponse) AbstractFactory.createObject(GMDResponse.class);
            lGMDResponse.setRequestNumber(lInitialTask.getIDI());
            lGMDResponse.setResponseResult("CANCELED");

            // delete "canceled" marked task
            pTask.delete();
        }

        // Cancel initial task
        lInitialTask.cancel();
        // no history exists when there were no successors
        if (history != null)
        {
            // history is null in successor mode when there were no successors, hence the guard
            // above.
            history._notifiedStoredProcedure = "C";
        }

        // Only provisioning requests trigger a notification, always with the event "Failure".
        if (pTask instanceof ProvisioningRequest)
        {
            final ProvisioningRequest provReq = (ProvisioningRequest) pTask;
            final TaskManagementAdministrator admin = getInstance();
            admin.sendNotification(provReq, "Failure");
        }

        return true;
    }

    public boolean resendTask(final ProvisioningRequest pProvReq) throws ComponentException, ValidationException
    {
        // if status of request equals FAILED the last response of GMD was an
        // error response with Resource data and therefore the request status is
        // set to FAILED which means that the request was submitted to GMD
        if (pProvReq.getStatusI() == TaskManagementSettings.GMD_REQUEST_FAILED)
        {
            // Changes go to the update clone, not to pProvReq, and both retry counters restart at
            // 0.
            final ProvisioningRequest cloneRequest = (ProvisioningRequest) pProvReq.getInstanceForUpdate();
            cloneRequest.setStatus(TaskManagementSettings.GMD_REQUEST_INSERTED);
            cloneRequest.setNoOfGMDRetries(0);
            cloneRequest.setNoOfVMDRetries(0);

            return true;
        }

        // if status of request equals FAILED_IN_GMD the last response of GMD was
        // an error response without Resource data and therefore the request
        // status is set to FAILED_IN_GMD which means that the request was not
        // submitted to GMD
        if (pProvReq.getStatusI() == TaskManagementSettings.GMD_REQUEST_FAILED_IN_GMD)
        {
            // Tasks cannot be manually retried if there was already a successful response!
            final Vector<GMDResponse> list = pProvReq.getGMDResponse(pProvReq.getIDI());

            final Iterator<GMDResponse> l_iter = list.iterator();
            while (l_iter.hasNext())
            {
                final GMDResponse gmdResponse = l_iter.next();

                // A single successful response blocks the resend.
                if (gmdResponse.isSuccessful())
                {
                    // Already succesful response, cannot restart for our current implementation...
                    return false;
                }
            }

            final ProvisioningRequest cloneRequest = (ProvisioningRequest) pProvReq.getInstanceForUpdate();
            cloneRequest.setStatus(TaskManagementSettings.GMD_REQUEST_INSERTED);
            cloneRequest.setNoOfGMDRetries(0);
            cloneRequest.setNoOfVMDRetries(0);

            // reset the pause of a request already filed into the pause
            if ("E".equals(cloneRequest.getResPause()))
            {
                cloneRequest.setResPause(null);
            }

            return true;
        }

        return false;
    }

    protected TaskI generateTask(final AbstractDomainObjectI pADO, final List<ActionDetailsI> pList) throws ComponentException, ValidationException
    {
        TaskI task = null;
        // pList must not be empty. The first entry decides the task type. Types other than
        // provisioning and porting leave task null.
        final ActionDetailsI details = pList.get(0);
        if ((details.TaskType == TaskTypeI.Provisioning))
        {
            task = generateProvisioningRequest(pADO, pList);
        }
        else if (details.TaskType == TaskTypeI.Porting)
        {
            task = generatePortingRequest(pADO, pList);
        }

        final int lSize = pList.size();
        for (int i = 0; i < lSize; ++i)
        {
            // Every details entry gets the same task, or null when none was generated.
            pList.get(i).NewTask = task;
        }

        return task;
    }

    /**
     * @see com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI#generateTaskI(AbstractDomainObjectI, ActionDetailsI)
     */
    @Override
    public void generateTaskI(final AbstractDomainObjectI pADO, final ActionDetailsI pDetails) throws ComponentException, ValidationException
    {
        final ArrayList<ActionDetailsI> actionDetails = new ArrayList<ActionDetailsI>(1);
        actionDetails.add(pDetails);
        generateTask(pADO, actionDetails);
    }

    /**
     * @see com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI#generateTasksI(AbstractDomainObjectI, ActionDetailsI[])
     */
    @Override
    public void generateTasksI(final AbstractDomainObjectI pADO, final ActionDetailsI[] pDetailsList) throws ComponentException, ValidationException
    {
        final int size = pDetailsList.length;
        HashMapKey key = null;
        final HashMap<HashMapKey, ArrayList<ActionDetailsI>> details = new HashMap<HashMapKey, ArrayList<ActionDetailsI>>();
        ArrayList<ActionDetailsI> detailsList = new ArrayList<ActionDetailsI>(1);

        // identify related actions for the request generation
        for (int i = 0; i < size; ++i)
        {
            final ActionDetailsI lActionDetailsI = pDetailsList[i];

            // Actions that allow only one object get their own task immediately, in input order.
            // The rest are grouped first.
            if (!TaskManagementSettings.allowsMultipleObjects(lActionDetailsI.ActionId))
            {
                detailsList.add(lActionDetailsI);
                generateTask(pADO, detailsList);
                // The list is cleared so the next single action starts from an empty list.
                detailsList.clear();
                // simplified key identification id possible if we only have tasks
                // with one PK object
            }
            else
            {
                final List<Object> criteria = new ArrayList<Object>(3);
                criteria.add(lActionDetailsI.TaskType);
                // The group key combines task type, action date as CAAS date, action id and the
                // details object, so how actions share a group depends on HashMapKey's equality.
                criteria.add(Integer.valueOf(CAASDateConverter.toCAASDate(lActionDetailsI.ActionDate)));
                criteria.add(Integer.valueOf(lActionDetailsI.ActionId));
                key = new HashMapKey(criteria, lActionDetailsI);
                ArrayList<ActionDetailsI> relatedActions = details.get(key);
                if (relatedActions == null)
                {
                    relatedActions = new ArrayList<ActionDetailsI>(3);
                    details.put(key, relatedActions);
                }
                relatedActions.add(lActionDetailsI);
            }
        }
        // HashMap order is undefined, so grouped tasks are generated in no fixed order, and always
        // after all single-object tasks.
        if (details.size() > 0)
        {
            // generate the requests
            final Set<Map.Entry<HashMapKey, ArrayList<ActionDetailsI>>> sortedActions = details.entrySet();
            final Iterator<Map.Entry<HashMapKey, ArrayList<ActionDetailsI>>> iterator = sortedActions.iterator();
            while (iterator.hasNext())
            {
                final Map.Entry<HashMapKey, ArrayList<ActionDetailsI>> lKey = iterator.next();
                final List<ActionDetailsI> lActionDetailsI = (lKey.getValue());
                final List<ActionDetailsI> relatedActions = lActionDetailsI;
                generateTask(pADO, relatedActions);
            }
        }
    }

    /**
     * The factory may return null, so direct construction is the fallback. The market
     * configuration is loaded once, on first creation.
     */
    private synchronized static TaskManagementAdministrator newInstance() throws ComponentException
    {
        if (_instance == null)
        {
            TaskManagementAdministrator lInstance = (TaskManagementAdministrator) AbstractFactory
                .createSingleton(TaskManagementAdministrator.class.getName(), TaskManagementAdministrator.class);

            // Fall back to direct construction if the factory returned nothing.
            if (lInstance == null)
            {
                lInstance = new TaskManagementAdministrator();
            }

            lInstance.initializeTechnologyConfiguration();
            _instance = lInstance;
        }

        return _instance;
    }

    protected JmsTemplate getJmsTemplate()
    {
        if (_cmsJmsTemplate == null)
            _cmsJmsTemplate = (JmsTemplate) ApplicationContextHolder.getApplicationContext().getBean("cmsJmsTemplate");

        return _cmsJmsTemplate;
    }

    protected void initializeTechnologyConfiguration() throws ComponentException
    {
        final Vector<GMDMarketConfig> lList = AbstractFactory.readAllObjects(GMDMarketConfig.class);
        final Iterator<GMDMarketConfig> lIter = lList.iterator();
        while (lIter.hasNext())
        {
            final GMDMarketConfig lConfig = lIter.next();
            // The sccode is widened to long so the key type matches the Long that
            // isMarketBypassActive boxes from getIDI(); with an Integer key that lookup would
            // never match. When two configurations share an sccode, the one read later replaces
            // the earlier one.
            _gmdMarketConfiguration.put((long) lConfig.getSccode(), lConfig);
        }
    }

    public boolean isMarketBypassActive(final TechnologyI pTechnology) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        final long lTechnologyID = pTechnology.getIDI();
        // The technology id is looked up among the sccodes. An unknown technology means no bypass.
        final Object lConfig = _gmdMarketConfiguration.get(lTechnologyID);

        if (lConfig != null)
        {
            return ((GMDMarketConfig) lConfig).isBypassActive();
        }
        else
        {
            return false;
        }
    }

    public static TaskManagementAdministrator getInstance() throws ComponentException
    {
        if (_instance != null)
        {
            return _instance;
        }
        return TaskManagementAdministrator.newInstance();
    }

    protected TaskI generatePortingRequest(final AbstractDomainObjectI pADO, final List<ActionDetailsI> pList) throws ComponentException, ValidationException
    {
        final ActionDetailsI details = pList.get(0);

        final PortingRequestBase portingRequestBase = (PortingRequestBase) AbstractFactory.createObject(PortingRequestBase.class);
        portingRequestBase.initialize(details.ExternalRequestId);

        final PortingRequest portingRequest = (PortingRequest) AbstractFactory.createObject(PortingRequest.class);
        portingRequest.initialize(portingRequestBase, details);
        portingRequest.initialize(pADO, details.ActionId);

        final PortingRequestStatus status = portingRequest.getStatus();
        status.initialize();
        // Long.MIN_VALUE means no reason. An id with no matching Reason leaves the status reason
        // as initialize set it.
        if (details.Reason != Long.MIN_VALUE)
        {
            final ExpressionBuilder expressionBuilderI = new ExpressionBuilder();
            final Expression expressionI = expressionBuilderI.get("_id").equal(details.Reason);

            Reason reason = null;
            reason = (Reason) AbstractFactory.readQueryObject(Reason.class, expressionI);

            if (reason != null)
            {
                status.setReason(reason);
            }
        }
        return portingRequest;
    }

    protected TaskI generateProvisioningRequest(final AbstractDomainObjectI pADO, final List<ActionDetailsI> pList) throws ComponentException, ValidationException
    {
        final ActionDetailsI details = pList.get(0);

        // create the generic request base
        final ProvisioningRequestBase provisioningRequestBase = (ProvisioningRequestBase) AbstractFactory.createObject(ProvisioningRequestBase.class);

        // A negative parent request id is reused (as positive value) as request id
        final long provisioningRequestBaseId;
        // Request id choice, in this order. A negative parent request that is not the null marker
        // is negated and used, so -4711 becomes 4711. Otherwise a positive preallocated id is
        // used. Otherwise a new id is taken from the "MAX_REQUEST" key. The null check keeps the
        // null marker from being turned into an id.
        if (details.ParentRequest < 0 && !NullConversion.isNull(details.ParentRequest))
        {
            provisioningRequestBaseId = -1l * details.ParentRequest;
        }
        // use a preallocated request id if available
        else if (details.PreallocatedRequestId > 0)
        {
            provisioningRequestBaseId = details.PreallocatedRequestId;
        }
        else
        {
            provisioningRequestBaseId = getNewRequestIdI();
        }
        provisioningRequestBase.initialize(provisioningRequestBaseId);

        final ProvisioningRequest provisioningRequest = (ProvisioningRequest) AbstractFactory.createObject(ProvisioningRequest.class);

        provisioningRequest.setRequest(provisioningRequestBase);

        // A DN change requires the first PK object to be a Contract with an HLR. Without an HLR, a
        // consistency exception is thrown.
        if (details.ActionId == ContractSettings.PRODUCT_DN_CHANGE)
        {
            // for portable number
            final Contract objCustContr = (Contract) details.PKObjects[0];
            final ContractedCompositeProduct contractedCompositeProduct = (ContractedCompositeProduct) objCustContr.getContractedCompositeProductI();
            final ContractedResourcesProperties vConProperty = contractedCompositeProduct.getCurrentContractedResourcesProperties();
            final HLRI vHLR = vConProperty.getHLRI();

            if (vHLR != null)
            {
                if (vHLR.getPortOwnerI() == HLRI.NetworkOwnsPort && !NullConversion.isNull(details.ParentRequest) && (details.ParentRequest != 0))
                {
                    // For a port-owner HLR with a non-null, non-zero parent request, the parent
                    // request becomes the request id. The shared details then get ParentRequest
                    // reset to 0 so later requests do not reuse it.
                    provisioningRequest.setRequestId(details.ParentRequest);

                    // Reset the parentRequest value so it is not reused again
                    details.ParentRequest = 0L;
                }
                else
                {
                    provisioningRequest.setRequestId(provisioningRequestBaseId);
                }
            }
            else
            {
                throw new ComponentException("Contract.ConsistencyCheckFailed.HLRRequired");
            }
        }
        else
        {
            provisioningRequest.setRequestId(provisioningRequestBaseId);
        }

        provisioningRequest.setActionDate(details.ActionDate);
        provisioningRequest.setPriority(details.Priority);
        provisioningRequest.initialize(pADO, details, pList);

        final TechnologyI lTechnology = provisioningRequest.getTechnologyI();

        // is intermediate of bypass active or the BypassFlag is set
        if (lTechnology != null && (isMarketBypassActive(lTechnology) || details.BypassFlag))
        {
            // if the technology is marked as bypass mode or the request is marked as bypass insert a dummy response for this request.

            final long reqNo = provisioningRequest.getIDI();
            // In bypass mode a response built from the details is stored right away. Without a
            // technology the bypass flag is not evaluated at all.
            final GMDResponse response = (GMDResponse) AbstractFactory.createObject(GMDResponse.class);
            response.setGMDResponse(reqNo, details);
        }

        return provisioningRequest;
    }

    /**
     * @see com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI#getNewRequestIdI()
     */
    @Override
    public long getNewRequestIdI() throws ComponentException, ValidationException
    {
        final FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
        return pFactory.getNewPKeyValue("MAX_REQUEST");
    }

    /**
     * Returns a vector of successors that should also be manipulated
     */
    public Vector<Task> getSuccessorsOfTask(final TaskI pTask) throws ComponentException, ValidationException
    {
        final ProvisioningRequest currentRequest = (ProvisioningRequest) pTask;
        final ExpressionBuilder expressionBuilder = new ExpressionBuilder();

        final ContractI lContract = currentRequest.getContractI();
        // this basic expression should always be there
        Expression expression = expressionBuilder.get("INSERT_DATE").greaterThan(CAASTimeConverter.toTimestamp(currentRequest.getCreationDateI()));
        // take only requests of the same contract into account, if the task is
        // connected to a contract.
        if (lContract != null)
        {
            // With a contract, only that contract's tasks are selected. Without one, every task
            // inserted after the request's creation date is returned, whatever its contract.
            expression = expressionBuilder.get("CO_ID").equal(currentRequest.getContractI().getIDI()).and(expression);
        }
        // The ordering should be descending, because we will cancel the last task first then the younger ones, and at the end the initial task.
        final ReadAllQuery queryObject = new ReadAllQuery();
        // Descending order by insert date matters: cancelTaskI stops at the first successor that
        // cannot be canceled, so the newest tasks go first.
        queryObject.addDescendingOrdering("INSERT_DATE");
        queryObject.setReferenceClass(Task.class);
        queryObject.setSelectionCriteria(expression);
        return AbstractFactory.readQueryObjects(queryObject);
    }

    /**
     * @see com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI#getTasksI(ContractI)
     */
    @Override
    public Vector<TaskI> getTasksI(final ContractI pADO) throws ComponentException, ValidationException
    {
        final Vector<Integer> vPendingStati = TaskManagementSettings.getPendingGMDStati();
        return getRequestedTasks(pADO, vPendingStati);
    }

    public Vector<TaskI> getFailedTasks(final AbstractDomainObjectI pADO) throws ComponentException, ValidationException
    {
        final Vector<Integer> vFailedStati = TaskManagementSettings.getFailedGMDStati();
        return getRequestedTasks(pADO, vFailedStati);
    }

    /**
     * @param pADO
     *        - the related domain object
     * @param pvRequestedStati
     *        - the requested status values
     * @return Vector<TaskI>
     * @throws ComponentException
     */
    @SuppressWarnings("unchecked")
    protected Vector<TaskI> getRequestedTasks(final AbstractDomainObjectI pADO, final List<Integer> pvRequestedStati) throws ComponentException, ValidationException
    {
        final long primaryKey = pADO.getIDI();
        final ExpressionBuilder builder = new ExpressionBuilder();

        // define the criteria which will be used for the selection of the related request
        final Expression id = builder.get("ContractID").equal(primaryKey);
        // The ADO id is matched against ContractID, whatever kind of domain object pADO is.
        final Expression statiExpressions = builder.get("_status").in(pvRequestedStati);
        final Expression criteria = id.and(statiExpressions);

        final Vector tasks = AbstractFactory.readQueryObjects(ProvisioningRequest.class, criteria);
        return tasks;
    }

    public ProvisioningRequestAction getGMDAction(final int pActionId) throws ComponentException
    {
        return (ProvisioningRequestAction) AbstractFactory.getObjectFromID(ProvisioningRequestAction.class, new Serializable[]
        { pActionId });

    }

    /**
     * Method getPortingRequestStatusManager.
     */
    public static StatusManagerI getPortingRequestStatusManager() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {

        // Use the cached status manager and restrict the synchronized block to its creation
        if (_portingRequestStatusManager == null)
        {
            // Double-checked creation: the outer null check avoids the lock once the manager
            // exists, and the inner check stops two threads that both passed the outer check from
            // building it twice.
            synchronized (TaskManagementAdministrator.class)
            {
                if (_portingRequestStatusManager == null)
                {
                    final StatusManagerI statusMgrI = AdministratorFactory.getInstance().getCommonDomainAdministrator().createStatusManager();

                    final StatusManager statusMgr = (StatusManager) statusMgrI;

                    // Clear the static reason cache before reading the reasons
                    Reason.resetReasons();

                    // States 1 to 8. The transitions below allow only reasons of scope "N" that
                    // belong to the target state.
                    statusMgr.registerStateI(PortingRequestStatus.Initiated, "PortingInitiated"); //$NON-NLS-1$
                    statusMgr.registerStateI(PortingRequestStatus.Accepted, "PortingAccepted"); //$NON-NLS-1$
                    statusMgr.registerStateI(PortingRequestStatus.Postponed, "PortingPostponed"); //$NON-NLS-1$
                    statusMgr.registerStateI(PortingRequestStatus.Rejected, "PortingRejected"); //$NON-NLS-1$
                    statusMgr.registerStateI(PortingRequestStatus.Forwarded, "PortingForwarded"); //$NON-NLS-1$
                    statusMgr.registerStateI(PortingRequestStatus.Cancelled, "PortingCancelled"); //$NON-NLS-1$
                    statusMgr.registerStateI(PortingRequestStatus.Success, "PortingSuccess"); //$NON-NLS-1$
                    statusMgr.registerStateI(PortingRequestStatus.Faild, "PortingFailed"); //$NON-NLS-1$

                    // system transitions of state "PortingInitiated"
                    statusMgr.registerTransition(PortingRequestStatus.Initiated, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Accepted)), PortingRequestStatus.Accepted);
                    statusMgr.registerTransition(PortingRequestStatus.Initiated, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Postponed)), PortingRequestStatus.Postponed);
                    statusMgr.registerTransition(PortingRequestStatus.Initiated, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Rejected)), PortingRequestStatus.Rejected);
                    statusMgr.registerTransition(PortingRequestStatus.Initiated, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Forwarded)), PortingRequestStatus.Forwarded);
                    statusMgr.registerTransition(PortingRequestStatus.Initiated, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Cancelled)), PortingRequestStatus.Cancelled);
                    statusMgr.registerTransition(PortingRequestStatus.Initiated, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Faild)), PortingRequestStatus.Faild);

                    // system transitions of state "PortingAccepted"
                    statusMgr.registerTransition(PortingRequestStatus.Accepted, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Cancelled)), PortingRequestStatus.Cancelled);
                    statusMgr.registerTransition(PortingRequestStatus.Accepted, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Success)), PortingRequestStatus.Success);

                    // system transitions of state "PortingPostponed"
                    statusMgr.registerTransition(PortingRequestStatus.Postponed, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Accepted)), PortingRequestStatus.Accepted);
                    statusMgr.registerTransition(PortingRequestStatus.Postponed, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Rejected)), PortingRequestStatus.Rejected);
                    statusMgr.registerTransition(PortingRequestStatus.Postponed, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Cancelled)), PortingRequestStatus.Cancelled);

                    // system transitions of state "PortingRejected"
                    statusMgr.registerTransition(PortingRequestStatus.Rejected, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Initiated)), PortingRequestStatus.Initiated);
                    statusMgr.registerTransition(PortingRequestStatus.Rejected, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Cancelled)), PortingRequestStatus.Cancelled);

                    // system transitions of state "PortingForwarded"
                    statusMgr.registerTransition(PortingRequestStatus.Forwarded, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Accepted)), PortingRequestStatus.Accepted);
                    statusMgr.registerTransition(PortingRequestStatus.Forwarded, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Rejected)), PortingRequestStatus.Rejected);
                    statusMgr.registerTransition(PortingRequestStatus.Forwarded, Reason.readAllReasonsForTargetStateByScope("N", //$NON-NLS-1$
                            PortingRequestStatus.stateToChar(PortingRequestStatus.Cancelled)), PortingRequestStatus.Cancelled);

                    // do next setting for the Reason manager
                    // system transition PortingInitiated
                    statusMgr.setInitialStateI(PortingRequestStatus.Initiated);
                    // The initial reason is the first scope "N" reason for state 1. Vector.get(0)
                    // throws ArrayIndexOutOfBoundsException when none is configured.
                    statusMgr.setInitialReasonI((ReasonI) Reason.readAllReasonsForTargetStateByScope("N", PortingRequestStatus.stateToChar(PortingRequestStatus.Initiated)).get(
                            0));
                    // The manager is published to the volatile field only after every state,
                    // transition and the initial reason are registered. Threads that skip the lock
                    // in the outer check therefore never see a half-built manager.
                    _portingRequestStatusManager = statusMgrI;

                    return _portingRequestStatusManager;
                }
                else
                {
                    return _portingRequestStatusManager;
                }
            }
        }
        else
        {
            return _portingRequestStatusManager;
        }
    }

    /**
     * Cancel Porting Request
     *
     * @param pPortingRequest
     * @throws ComponentException
     */
    @SuppressWarnings("nls")
    public void cancelPortingRequest(final PortingRequest pPortingRequest) throws ComponentException
    {
        // get default or first reason
        final Vector<Reason> reasons = Reason.readAllReasonsForTargetStateByScope("N", PortingRequestStatus.stateToChar(PortingRequestStatus.Cancelled));

        // The first default reason wins. Without one the first reason is used, and with no reasons
        // at all the state change gets a null reason.
        Reason reasonForCancel = null;
        final Iterator<Reason> tIter = reasons.iterator();
        while (tIter.hasNext())
        {
            final Reason reason = tIter.next();
            if (reasonForCancel == null)
            {
                reasonForCancel = reason;
            }

            if (reason.isDefault())
            {
                reasonForCancel = reason;
                break;
            }
        }

        // cancel the porting request (state 6 = canceled)
        pPortingRequest.getStatus().changeStateI(reasonForCancel, PortingRequestStatus.Cancelled);
        // The historical record is created after the change to canceled (6).
        final HistoricalPortingRequest historicalPortingRequest = (HistoricalPortingRequest) AbstractFactory.createObject(HistoricalPortingRequest.class);
        historicalPortingRequest.initialize(pPortingRequest);
    }

    /**
     * Creates a porting request in failed state together with its base and error extension
     * in a nested transaction and commits it.
     *
     * @param pExternalRequestId
     *        String; the external request id
     * @param pActionId
     *        int;
     * @param pPortingDate
     *        int;
     * @param pErrorCode
     *        String
     * @param pErrorText
     *        String
     * @param pErrorInd
     *        boolean; <code>true</code> returns the created {@link PortingRequest},
     *        <code>false</code> throws a {@link ValidationException} after creation
     * @param pShortErrorText
     *        String; short error description which is used in the validation error
     * @param pCDFParameter
     *        Map<String, Serializable>
     * @param pValidParameter
     *        HashMap<String, AbstractDomainObjectI>
     * @throws ComponentException
     * @throws ValidationException
     */
    public PortingRequest createFailedPortingRequest(final String pExternalRequestId,
                                                            final int pActionId,
                                                            final int pPortingDate,
                                                            final String pErrorCode,
                                                            final String pErrorText,
                                                            final boolean pErrorInd,
                                                            final String pShortErrorText,
                                                            final Map<String, Serializable> pCDFParameter,
                                                            final HashMap<String, AbstractDomainObjectI> pValidParameter) throws ComponentException, ValidationException
    {
        // The failed request is built and committed in a nested transaction before pErrorInd is
        // evaluated, so it is created whether the method returns or throws.
        final TransactionContext newTransactionContextI = TransactionContext.getCurrent().createNestedTx();

        PortingRequest portingRequest = null;

        boolean newTxCommited = false;
        try
        {
            // Step 1 - base
            final PortingRequestBase portingRequestBase = (PortingRequestBase) AbstractFactory.createObject(PortingRequestBase.class);
            portingRequestBase.initialize(pExternalRequestId);

            // Step 2 - request base
            portingRequest = (PortingRequest) AbstractFactory.createObject(PortingRequest.class);
            portingRequest.initialize(portingRequestBase, pActionId, pPortingDate, pErrorCode, pErrorText, pValidParameter);

            // Step 3 - error extension
            final PortingRequestErrorExtension portingRequestErrorExtension = (PortingRequestErrorExtension) AbstractFactory
                .createObject(PortingRequestErrorExtension.class);
            portingRequestErrorExtension.initialize(portingRequestBase, pCDFParameter);

            // Step 4 - status (8 = failed)
            final PortingRequestStatus status = portingRequest.getStatus();
            // State 8 is "PortingFailed" in the porting status manager.
            status.initialize(PortingRequestStatus.Faild);

            // Step 5 - try to commit the changes
            newTransactionContextI.commit();
            newTxCommited = true;
        }
        finally
        {
            try
            {
                // Rollback runs only when the commit was not reached. The inner finally still
                // destroys the nested transaction if the rollback throws.
                if (!newTxCommited && (null != newTransactionContextI))
                {
                    // In this case a rollback deletes all new objects from database
                    newTransactionContextI.rollback();
                }
            }
            finally
            {
                if (null != newTransactionContextI)
                {
                    newTransactionContextI.destroy();
                }

            }
        }

        // pErrorInd false turns the created request into a ValidationException that carries
        // pShortErrorText.
        if (pErrorInd)
        {
            return portingRequest;
        }
        throw new ValidationException("CMS.TaskManagement.FailedPortingRequest", new Object[]
        { pShortErrorText });

    }

    @SuppressWarnings(
    { "nls" })
    public boolean modifyPortingRequest(final PortingRequest pPortingRequest,
                                               boolean bRequestCreation,
			                               final String pExternalRequestId,
                                               final char pStatus,
                                               final long pReason,
                                               final Date pPortingDate,
                                               final boolean pIsTransmitDateSet,
                                               final Timestamp pTransmitDate,
                                               String pErrorCode,
                                               String pErrorDes,
                                               final boolean pCreateHistory) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        // Process external request id
        if (pExternalRequestId != null)
        {
            // External id, transmit date, error code and error description are applied before any
            // status check. They stay set even when a later check returns false or throws.
            final PortingRequestBase requestBase = pPortingRequest.getRequestBase();
            requestBase.setExternalRequestId(pExternalRequestId);
        }

        // Process transmit date (converted already by factory to timestamp)
        if (pIsTransmitDateSet)
        {
            pPortingRequest.setTransmitDate(pTransmitDate);
        }

        // Process error code and description
        if (pErrorCode != null)
        {
            pPortingRequest.setErrorCode(pErrorCode);
        }
        if (pErrorDes != null)
        {
            pPortingRequest.setErrorDescription(pErrorDes);
        }

        final int lToday = ServerTime.getCurrentDateAsInt();
        PortingRequestStatus status = null;
        // Integer.MIN_VALUE marks "no status change requested". The porting date checks rely on
        // this.
        int oldState = Integer.MIN_VALUE;
        int newState = Integer.MIN_VALUE;

        // Process status and reason ('\uffff' means no status given)
        if (pStatus != Character.MAX_VALUE)
        {
            status = pPortingRequest.getStatus();
            oldState = status.getStateI();
            newState = PortingRequestStatus.charToState(pStatus);
            Reason reason = null;
            // Long.MIN_VALUE means no reason was given, so the default reason for oldState ->
            // newState is used. An unknown id leaves reason null, and checkTransitionI decides
            // whether that is allowed.
            if (pReason != Long.MIN_VALUE)
            {
                final ExpressionBuilder expressionBuilderI = new ExpressionBuilder();
                final Expression expressionI = expressionBuilderI.get("_id").equal(pReason);

                reason = (Reason) AbstractFactory.readQueryObject(Reason.class, expressionI);
            }
            else
            {
                reason = (Reason) PortingRequestStatus.getDefaultReasonForStatusChange(oldState, newState);
            }

            // Integrity check of status change
            final StatusManagerI statusManager = getPortingRequestStatusManager();
            // Only transitions registered in getPortingRequestStatusManager pass. For example,
            // accepted (2) -> postponed (3) is not registered, and canceled (6), completed (7) and
            // failed (8) have no outgoing transitions at all.
            if (!statusManager.checkTransitionI(oldState, reason, newState))
            {
                if (bRequestCreation) 
                {
                    return false;
                }
                throw new ComponentException("CMS.TaskManagement.StatusChangeIsNotAllowed", new Object[]
                {statusManager.getStateDescriptionI(oldState), statusManager.getStateDescriptionI(newState)});								
            }

            // State and reason are stored before the action-specific checks below, because those
            // checks read the new state back through status.getStateI(). A check that then returns
            // false or throws leaves the status object already changed.
            status.setState(newState);
            status.setReason(reason);

            final PortingAction portingAction = (PortingAction) pPortingRequest.getRequestActionI();
            final PhoneNumber phoneNumber = (PhoneNumber) pPortingRequest.getDirectoryNumberI();

            final String lRequestActionShortDescr = portingAction.getRequestActionShortDescr();
            // Porting In
            if ("PI".equals(lRequestActionShortDescr))
            {
                // accepted
                if (status.getStateI() == PortingRequestStatus.Accepted)
                {
                    final ResourceStateI lStateI = phoneNumber.getStateI();
                    // For porting in, each of these cases blocks acceptance: a home-to-home port
                    // of a number that is reserved or deactive; a home-to-home re-port that is
                    // reserved, deactive or ported out; any state outside the listed
                    // porting-related ones; or a requested state set by GMD.
                    if ( // Home PMN to Home PMN and not ported in already in earlier porting process
                        (pPortingRequest.getSourceNetworkI().isHomePMNI() && pPortingRequest.getTargetNetworkI().isHomePMNI() && phoneNumber
                            .getPortingInformation().getCurrentServiceProvider() == null && lStateI != ResourceStateI.rs_reserved && lStateI != ResourceStateI.rs_deactive) ||
                        // inter home pmn porting already in earlier porting process
                        (pPortingRequest.getSourceNetworkI().isHomePMNI() && pPortingRequest.getTargetNetworkI().isHomePMNI() && phoneNumber
                            .getPortingInformation().getCurrentServiceProvider() != null && lStateI != ResourceStateI.rs_reserved && lStateI != ResourceStateI.rs_deactive && lStateI != ResourceStateI.rs_ported_out) ||
                        // NON_HOME_PMN_TO_HOME_PMN_PORTING
                        (lStateI != ResourceStateI.rs_ported_in && lStateI != ResourceStateI.rs_ported_out && lStateI != ResourceStateI.rs_snapped_back_out && lStateI != ResourceStateI.rs_snapped_back_out_reserved && lStateI != ResourceStateI.rs_reserved && lStateI != ResourceStateI.rs_free && lStateI != ResourceStateI.rs_deactive) ||
                        // DN was requested by GMD
                        phoneNumber.getRequestedStateI() != ResourceStateI.rs_unknown)
                    {
                        if (bRequestCreation) 
                        {
                            return false;
                        } 
                        throw new ComponentException("CMS.TaskManagement.PortingRequest.Status.ChangingImpossible.InvalidResourceState");
                    }

                    // For porting within the home PMN the export period of the
                    // number's network has to be taken into account.
                    if (pPortingRequest.getSourceNetworkI().isHomePMNI() && pPortingRequest.getTargetNetworkI().isHomePMNI())
                    {
                        final NetworkNumberingPlan nnp = ((Network) phoneNumber.getNetworkI()).getNetworkNumberingPlan(phoneNumber.getResourceRegulationI());
                        if (nnp == null)
                        {
                            throw new ComponentException("CMS.NetworkNumberingPlanNotFoundInDatabase", new Object[]
                            { ((Network) phoneNumber.getNetworkI()).getShortDescriptionI(), phoneNumber.getResourceRegulationI().getDescriptionI() });
                        }
                        final int exportResourcePeriod = nnp.getExportResourcePeriod();
                        // The quarantine period counts as passed when the last state modification
                        // plus the export period lies before today. For example, a period of 30
                        // days adds 30 * 86400000 = 2,592,000,000 ms. MILLIS_PER_DAY is a long, so
                        // this product is computed in long arithmetic. After that point the change
                        // needs the permission below.
                        if (phoneNumber.getLastStateModificationDateI() + (MILLIS_PER_DAY * exportResourcePeriod) < CAASDateConverter.toMilliSeconds(lToday)
                            && !PermissionChecker.getInstance().hasPermission(ServiceContext.getCurrent().getPrincipalName(), "PermDnExportWithPassedPortingQuarantinePeriod"))
                        {
                            if (bRequestCreation) 
                            {
                                return false;
                            } 
                            throw new ValidationException("CMS.TaskManagement.NoPermissionGranted.PortingQuarantinePeriod");																								
                        }
                    }
                }
                // Check target status (completed)
                if (status.getStateI() == PortingRequestStatus.Success)
                {
                    // Newly ported in DN
                    if (pPortingRequest.getContractI() == null)
                    {
                        // A newly ported-in number has no contract yet, so the first current
                        // pending contracted DN properties supply one, if any exist.
                        linkPortingRequestToContract(pPortingRequest, phoneNumber);
                    }

                    // Does nothing when no contract could be linked.
                    copyAttributesFromContract(pPortingRequest, phoneNumber);

                    final ResourceRegulationI resRegulationI = phoneNumber.getResourceRegulationI();

                    // Update DN
                    final NetworkI targetNetworkI = pPortingRequest.getTargetNetworkI();
                    final LogicalHLR logicalHLRI = (LogicalHLR) pPortingRequest.getLogicalHLR();

                    HLR hlr = null;
                    if (logicalHLRI != null)
                    {
                        hlr = (HLR) logicalHLRI.getHLRI();
                    }

                    // Is it ported know?
                    if (phoneNumber.isPortedNumber() == false && phoneNumber.getPortingInformation().getDonorNetwork().getIDI() == targetNetworkI.getIDI() && hlr != null &&
                        phoneNumber.getPortingInformation().getDonorHLR().getIDI() == hlr.getIDI() && logicalHLRI != null && phoneNumber.getPortingInformation().getDonorLogicalHLR().getIDI() == logicalHLRI
                            .getIDI())
                    {
                        // Just set to new state
                        if (pPortingRequest.getContractI() != null)
                        {
                            // Reached when the number is not marked as ported and the target
                            // network, HLR and logical HLR all equal the donor ones. The number
                            // returns to its donor, so it gets a plain active or reserved state
                            // instead of a ported-in state. A null HLR ends the condition before
                            // getDonorHLR is compared.
                            phoneNumber.setStateI(ResourceStateI.rs_active);
                        }
                        else
                        {
                            phoneNumber.setStateI(ResourceStateI.rs_reserved);
                        }
                    }
                    else
                    {
                        if (pPortingRequest.getContractI() != null)
                        {
                            phoneNumber.setStateI(ResourceStateI.rs_ported_in_and_contracted);
                        }
                        else
                        {
                            phoneNumber.setStateI(ResourceStateI.rs_ported_in);
                        }
                    }

                    phoneNumber.setNetworkIgnoringBusinessUnit(targetNetworkI);
                    phoneNumber.setLogicalHLRI(logicalHLRI);
                    phoneNumber.setVirtualHLRI(hlr, resRegulationI);

                    final Date portingDate = pPortingRequest.getPortingDate();
                    // The modification date is set to the porting date plus one day, e.g. a
                    // porting date at midnight gives the following midnight (86,400,000 ms later).
                    final Timestamp timeStamp = new Timestamp(portingDate.getTime() + MILLIS_PER_DAY);
                    phoneNumber.setModificationDateI(timeStamp);

                    phoneNumber.setIsReservedForPorting(false);

                    // Set the current service provider for reseller or MVNO contract holders.
                    if (pPortingRequest.getContractI() != null && (pPortingRequest.getContractI().getContractHolderI().isResellerI() ||
                            ((OrgNode)pPortingRequest.getContractI().getContractHolderI()).isMVNO()))
                    {
                        PhoneNumberPortingInformation portingInfo = PhoneNumberPortingInformation.getCurrentRecord(phoneNumber);

                        // An update clone is requested only when the record is not one already.
                        if(portingInfo.isCloneForUpdate()==false)
                        {
                            portingInfo = (PhoneNumberPortingInformation) (portingInfo.getInstanceForUpdate());
                        }
                        portingInfo.setCurrentServiceProvider((OrgNode)pPortingRequest.getContractI().getContractHolderI());
                    }

                    // The porting event is activated first, then a suspended GMD request for this
                    // number is released.
                    pPortingRequest.activatePortingEvent();
                    // Suspended GMD request has to be inserted now when the order contains
                    // this MSISDN
                    activateGMDRequest(pPortingRequest, phoneNumber);

                }
            }
            // Porting Out
            else if ("PO".equals(lRequestActionShortDescr))
            {
                // Check target status (accepted)
                if (status.getStateI() == PortingRequestStatus.Accepted)
                {
                    // Allow export only of free, deactive or snapped back out reserved numbers,
                    // and of reserved numbers if the target network is a home PMN
                    final ResourceStateI lStateI = phoneNumber.getStateI();
                    // Porting out is accepted only for free, deactive or snapped-back-out-reserved
                    // numbers, and for reserved numbers only when the target network is a home
                    // PMN.
                    if (lStateI != ResourceStateI.rs_free && lStateI != ResourceStateI.rs_deactive && lStateI != ResourceStateI.rs_snapped_back_out_reserved &&
                        ((lStateI != ResourceStateI.rs_reserved) ||
                        (!pPortingRequest.getTargetNetworkI().isHomePMNI())))
                    {
                        if (bRequestCreation) 
                        {
                            return false;
                        } 
                        throw new ComponentException("CMS.TaskManagement.PortingRequest.Status.ChangingImpossible.InvalidResourceState", new Object[]{lStateI.toString()});																
                    }

                    // A pending requested state blocks the export regardless of the current state.
                    if (phoneNumber.getRequestedStateI() != ResourceStateI.rs_unknown)
                    {
                        if (bRequestCreation) 
                        {
                            return false;
                        } 
                        throw new ComponentException("CMS.Resource.RequestedResourceStateSet", new Object[]
                        { phoneNumber.getRequestedStateI() });
                    }
                    // Free and reserved numbers always need the quarantine permission. Deactive
                    // and snapped-back-out-reserved numbers need it only after the export period
                    // has passed.
                    if (((lStateI == ResourceStateI.rs_free) || (lStateI == ResourceStateI.rs_reserved))
                        && (!PermissionChecker.getInstance().hasPermission(ServiceContext.getCurrent().getPrincipalName(),
                                "PermDnExportWithPassedPortingQuarantinePeriod")))
                    {
                        if (bRequestCreation) 
                        {
                            return false;
                        } 
                        throw new ValidationException("CMS.TaskManagement.NoPermissionGranted.PortingQuarantinePeriod");
                    }

                    if (lStateI == ResourceStateI.rs_deactive || lStateI == ResourceStateI.rs_snapped_back_out_reserved)
                    {
                        final NetworkNumberingPlan nnp = ((Network) phoneNumber.getNetworkI()).getNetworkNumberingPlan(phoneNumber.getResourceRegulationI());
                        if (nnp == null)
                        {
                            throw new ComponentException("CMS.NetworkNumberingPlanNotFoundInDatabase", new Object[]
                            { ((Network) phoneNumber.getNetworkI()).getShortDescriptionI(), phoneNumber.getResourceRegulationI().getDescriptionI() });
                        }
                        final int exportResourcePeriod = nnp.getExportResourcePeriod();
                        if (phoneNumber.getLastStateModificationDateI() + (MILLIS_PER_DAY * exportResourcePeriod) < CAASDateConverter.toMilliSeconds(lToday)
                            && !PermissionChecker.getInstance().hasPermission(ServiceContext.getCurrent().getPrincipalName(), "PermDnExportWithPassedPortingQuarantinePeriod"))
                        {
                            if (bRequestCreation) 
                            {
                                return false;
                            }															
                            throw new ValidationException("CMS.TaskManagement.NoPermissionGranted.PortingQuarantinePeriod");																							
                        }
                    }
                }
                // completed
                else if (status.getStateI() == PortingRequestStatus.Success)
                {
                    // Long.MIN_VALUE and null clear business unit, dealer and dealer assignment
                    // date for the exported number.
                    phoneNumber.setBusinessUnitId(Long.MIN_VALUE);
                    phoneNumber.setDealerI(null);
                    phoneNumber.setDealerAssignmentDateI(Long.MIN_VALUE);
                    phoneNumber.setStateI(ResourceStateI.rs_ported_out);

                    final ResourceRegulationI resRegulationI = phoneNumber.getResourceRegulationI();

                    // Update DN
                    final NetworkI targetNetworkI = pPortingRequest.getTargetNetworkI();
                    final LogicalHLR logicalHLRI = (LogicalHLR) pPortingRequest.getLogicalHLR();

                    HLR hlr = null;
                    if (logicalHLRI != null)
                    {
                        hlr = (HLR) logicalHLRI.getHLRI();
                    }

                    phoneNumber.setNetworkIgnoringBusinessUnit(targetNetworkI);
                    // Unlike porting in, the logical HLR and virtual HLR are overwritten only when
                    // the request supplies them. Otherwise the number keeps its current values.
                    if (logicalHLRI != null)
                    {
                        phoneNumber.setLogicalHLRI(logicalHLRI);
                    }
                    if (hlr != null)
                    {
                        phoneNumber.setVirtualHLRI(hlr, resRegulationI);
                    }

                    final Date portingDate = pPortingRequest.getPortingDate();
                    final Timestamp timeStamp = new Timestamp(portingDate.getTime() + MILLIS_PER_DAY);
                    phoneNumber.setModificationDateI(timeStamp);

                    phoneNumber.setIsReservedForPorting(false);

                    pPortingRequest.activatePortingEvent();

                }

            }
            // Snap Back In
            else if ("SBI".equals(lRequestActionShortDescr))
            {
                // Check target status (accepted)
                if (status.getStateI() == PortingRequestStatus.Accepted)
                {
                    // Snap back in is accepted only for a ported-out number with no pending
                    // requested state.
                    if (phoneNumber.getStateI() != ResourceStateI.rs_ported_out || phoneNumber.getRequestedStateI() != ResourceStateI.rs_unknown)
                    {
                        if (bRequestCreation) 
                        {
                            return false;
                        } 
    
                        throw new ComponentException("CMS.TaskManagement.PortingRequest.Status.ChangingImpossible.InvalidResourceState", new Object[]
                        { phoneNumber.getStateI().toString() });																
                    }
                }
                // completed
                else if (status.getStateI() == PortingRequestStatus.Success)
                {
                    final PhoneNumberPortingInformation dnPortingInfo = phoneNumber.getPortingInformation();
                    // With a donor service provider, business unit and dealer come from it and the
                    // dealer assignment date is the porting date. Otherwise the contract decides.
                    if (dnPortingInfo.getDonorServiceProvider() != null)
                    {
                        phoneNumber.setBusinessUnitId(dnPortingInfo.getDonorServiceProvider().getBusinessUnitId());
                        phoneNumber.setDealerI(dnPortingInfo.getDonorServiceProvider());
                        phoneNumber.setDealerAssignmentDateI(CAASTimeConverter.toCAASTime(pPortingRequest.getPortingDate()));

                        if (pPortingRequest.getContractI() != null)
                        {
                            phoneNumber.setStateI(ResourceStateI.rs_active);
                        }
                        else
                        {
                            phoneNumber.setStateI(ResourceStateI.rs_reserved);
                        }
                    }
                    else
                    {
                        // Without a donor service provider, a contract is looked up if none is
                        // linked. The resulting state then depends on whether a contract exists
                        // and whether the number is ported.
                        if (pPortingRequest.getContractI() == null)
                        {
                            linkPortingRequestToContract(pPortingRequest, phoneNumber);
                        }
                        if (pPortingRequest.getContractI() != null)
                        {
                            if (phoneNumber.isPortedNumber())
                            {
                                phoneNumber.setStateI(ResourceStateI.rs_ported_in_and_contracted);
                            }
                            else
                            {
                                phoneNumber.setStateI(ResourceStateI.rs_active);
                            }
                            copyAttributesFromContract(pPortingRequest, phoneNumber);
                        }
                        else
                        {
                            if (phoneNumber.isPortedNumber())
                            {
                                phoneNumber.setStateI(ResourceStateI.rs_ported_in);
                            }
                            else
                            {
                                phoneNumber.setStateI(ResourceStateI.rs_free);
                                phoneNumber.setBusinessUnitId(Long.MIN_VALUE);
                                phoneNumber.setDealerI(null);
                                phoneNumber.setDealerAssignmentDateI(Long.MIN_VALUE);
                            }
                        }
                    }

                    final ResourceRegulationI resRegulationI = phoneNumber.getResourceRegulationI();

                    // Update DN
                    final NetworkI targetNetworkI = pPortingRequest.getTargetNetworkI();
                    final LogicalHLR logicalHLRI = (LogicalHLR) pPortingRequest.getLogicalHLR();

                    HLR hlr = null;
                    if (logicalHLRI != null)
                    {
                        hlr = (HLR) logicalHLRI.getHLRI();
                    }

                    phoneNumber.setNetworkIgnoringBusinessUnit(targetNetworkI);
                    if (logicalHLRI != null)
                    {
                        phoneNumber.setLogicalHLRI(logicalHLRI);
                    }
                    if (hlr != null)
                    {
                        phoneNumber.setVirtualHLRI(hlr, resRegulationI);
                    }

                    final Date portingDate = pPortingRequest.getPortingDate();
                    final Timestamp timeStamp = new Timestamp(portingDate.getTime() + MILLIS_PER_DAY);
                    phoneNumber.setModificationDateI(timeStamp);

                    phoneNumber.setIsReservedForPorting(false);

                    activateGMDRequest(pPortingRequest, phoneNumber);

                }

            }
            // Snap Back Out
            else if ("SBO".equals(lRequestActionShortDescr))
            {
                // Check target status (accepted)
                if (status.getStateI() == PortingRequestStatus.Accepted)
                {
                    // Snap back out is accepted only for snapped-back-out-reserved, ported-in or
                    // deactive numbers.
                    ResourceStateI lPhoneNumberState = phoneNumber.getStateI();
                    if (lPhoneNumberState != ResourceStateI.rs_snapped_back_out_reserved && lPhoneNumberState != ResourceStateI.rs_ported_in && lPhoneNumberState != ResourceStateI.rs_deactive)
                    {
                        if (bRequestCreation) 
                        {
                            return false;
                        } 
                        throw new ComponentException("CMS.TaskManagement.PortingRequest.Status.ChangingImpossible.InvalidResourceState", new Object[]
                        { phoneNumber.getStateI() });																
                    }
                }

                // completed
                if (status.getStateI() == PortingRequestStatus.Success)
                {
                    // Dealer data is cleared first. The non-ported branch may reassign it from the
                    // donor service provider.
                    phoneNumber.setBusinessUnitId(Long.MIN_VALUE);
                    phoneNumber.setDealerI(null);
                    phoneNumber.setDealerAssignmentDateI(Long.MIN_VALUE);

                    if (phoneNumber.isPortedNumber())
                    {
                        phoneNumber.setBusinessUnitId(Long.MIN_VALUE);
                        phoneNumber.setDealerI(null);
                        phoneNumber.setDealerAssignmentDateI(Long.MIN_VALUE);
                        phoneNumber.setStateI(ResourceStateI.rs_snapped_back_out);
                    }
                    else
                    {
                        final PhoneNumberPortingInformation dnPortingInfo = phoneNumber.getPortingInformation();
                        if (dnPortingInfo.getDonorServiceProvider() != null)
                        {
                            phoneNumber.setBusinessUnitId(dnPortingInfo.getDonorServiceProvider().getBusinessUnitId());
                            phoneNumber.setDealerI(dnPortingInfo.getDonorServiceProvider());
                            phoneNumber.setDealerAssignmentDateI(CAASTimeConverter.toCAASTime(pPortingRequest.getPortingDate()));

                            phoneNumber.setStateI(ResourceStateI.rs_reserved);
                        }
                        else
                        {
                            phoneNumber.setBusinessUnitId(Long.MIN_VALUE);
                            phoneNumber.setDealerI(null);
                            phoneNumber.setDealerAssignmentDateI(Long.MIN_VALUE);
                            phoneNumber.setStateI(ResourceStateI.rs_free);
                        }
                    }
                    final ResourceRegulationI resRegulationI = phoneNumber.getResourceRegulationI();

                    // Update DN
                    final NetworkI targetNetworkI = pPortingRequest.getTargetNetworkI();
                    final LogicalHLR logicalHLRI = (LogicalHLR) pPortingRequest.getLogicalHLR();

                    HLR hlr = null;
                    if (logicalHLRI != null)
                    {
                        hlr = (HLR) logicalHLRI.getHLRI();
                    }

                    phoneNumber.setNetworkIgnoringBusinessUnit(targetNetworkI);
                    if (logicalHLRI != null)
                    {
                        phoneNumber.setLogicalHLRI(logicalHLRI);
                    }
                    if (hlr != null)
                    {
                        phoneNumber.setVirtualHLRI(hlr, resRegulationI);
                    }

                    final Date portingDate = pPortingRequest.getPortingDate();
                    final Timestamp timeStamp = new Timestamp(portingDate.getTime() + MILLIS_PER_DAY);
                    phoneNumber.setModificationDateI(timeStamp);

                    phoneNumber.setIsReservedForPorting(false);
                    // The requested state is reset on completion, so a later porting request is
                    // not blocked by it.
                    phoneNumber.setRequestedStateI(ResourceStateI.rs_unknown);
                }
            }
            // Release the number when the porting was canceled (6) or failed (8)
            if (("PI".equals(lRequestActionShortDescr) || "PO".equals(lRequestActionShortDescr) || "SBI".equals(lRequestActionShortDescr) || "SBO".equals(lRequestActionShortDescr)) &&
                (status.getStateI() == PortingRequestStatus.Cancelled || status.getStateI() == PortingRequestStatus.Faild))
            {
                // Canceled (6) and failed (8) requests release the reservation of the number. The
                // completion handling above never runs for these states.
                phoneNumber.setIsReservedForPorting(false);
                if ("SBO".equals(lRequestActionShortDescr))
                {
                    phoneNumber.setRequestedStateI(ResourceStateI.rs_unknown);
                }

                // A canceled or failed port-in of a number that was ported in earlier moves it to
                // snapped back out, with dealer data cleared.
                if ("PI".equals(lRequestActionShortDescr) && phoneNumber.isPortedNumber() && phoneNumber.getStateI() == ResourceStateI.rs_ported_in)
                {
                    // reset attributes to before
                    phoneNumber.setBusinessUnitId(Long.MIN_VALUE);
                    phoneNumber.setDealerI(null);
                    phoneNumber.setDealerAssignmentDateI(Long.MIN_VALUE);
                    phoneNumber.setStateI(ResourceStateI.rs_snapped_back_out);

                }
                // Delete porting information object
                final PhoneNumberPortingInformation dnPortingInfo = phoneNumber.getPortingInformation();

                // Only delete the porting information if it belongs to the current porting request
                if ((dnPortingInfo != null) && (pPortingRequest.getIDI() == dnPortingInfo.getPortingRequest().getIDI()))
                {
                    // The porting information is deleted only when it belongs to this request, so
                    // information from another porting request survives.
                    dnPortingInfo.delete();
                }

            }

        }

        // Porting date rules: the date may not lie before today. It cannot change when the new or
        // old state is canceled or failed, or the old state is completed. On completion it may not
        // move earlier than the current date.
        if (pPortingDate != null)
        {
            // an expired porting date cannot be set
            if (lToday > CAASDateConverter.toCAASDate(pPortingDate))
            {
                throw new ValidationException("CMS.Resource.ExpiredPortingDate");
            }

            // for canceled, failed or completed porting requests it is not
            // possible to change the porting date
            if (oldState == Integer.MIN_VALUE)
            {
                // Without a status change, the stored state is used for the checks below.
                oldState = pPortingRequest.getStatus().getStateI();
            }
            if (newState == PortingRequestStatus.Cancelled || newState == PortingRequestStatus.Faild || oldState == PortingRequestStatus.Cancelled || oldState == PortingRequestStatus.Faild ||
                oldState == PortingRequestStatus.Success)
            {
                throw new ValidationException("CMS.TaskManagement.ModifyPortingDateNotAllowed");
            }

            if (newState == PortingRequestStatus.Success)
            {
                // new state is completed
                final Date currDate = pPortingRequest.getPortingDate();
                if (pPortingDate.before(currDate))
                {
                    // porting date is incorrect,
                    throw new ValidationException("CMS.TaskManagement.CheckOldNewPortingDate");
                }
            }
            pPortingRequest.setPortingDate(pPortingDate);
        }

        if (pCreateHistory)
        {
            // History is written last, after status and porting date are final.
            pPortingRequest.createHistoricalPortingRequest(true);
        }
        return true;
    }

    /**
     * Sets a suspended pending GMD request of the phone number into the state 'inserted',
     * unless another pending porting request exists.
     *
     * @param pPortingRequest
     * @param pPhoneNumber
     */
    private void activateGMDRequest(final PortingRequest pPortingRequest, final PhoneNumber pPhoneNumber)
    {

        // Status 0 marks a suspended GMD request. Any other status, or no pending request, leaves
        // everything unchanged.
        final ProvisioningRequest provisioningRequest = (ProvisioningRequest) ContractAdministrator.getInstance().getPendingRequestForDN(pPhoneNumber);

        // Check if GMD request exists and was suspended (status 0)
        if (provisioningRequest != null && provisioningRequest.getStatusI() == TaskManagementSettings.GMD_REQUEST_PENDING)
        {

            // Check if another pending porting request exists
            if (!pendingPortingRequestExists(pPortingRequest, provisioningRequest))
            {
                // Activate GMD request for processing
                final ProvisioningRequest cloneRequest = (ProvisioningRequest) provisioningRequest.getInstanceForUpdate();
                int newStatus = TaskManagementSettings.GMD_REQUEST_INSERTED;

                // A request for the network element "BYPASS" goes to the bypassed inserted status
                // instead.
                if ("BYPASS".equals(cloneRequest.getNetworkElementId()))
                {
                    newStatus = TaskManagementSettings.GMD_REQUEST_INSERTED_BYPASSED;
                }
                cloneRequest.setStatus(newStatus);
            }

        }
    }

    /** Check if porting request other than current one exists */
    private boolean pendingPortingRequestExists(final PortingRequest pPortingRequest, final ProvisioningRequest pProvisioningRequest)
    {
        // The provisioning request's contract must be a Contract. Another port-in or snap-back-in
        // request only blocks activation when the provisioning action is contract activation and
        // that request's status is not final.
        final Vector<PortingRequest> otherPortingRequests = ((Contract) pProvisioningRequest.getContractI()).getPortingRequests();
        final Iterator<PortingRequest> iter = otherPortingRequests.iterator();

        while (iter.hasNext())
        {
            final PortingRequest request = iter.next();
            // Each request is refreshed before its status is read.
            request.refreshObject();
            // The current request is skipped by comparing request base ids.
            if ((pPortingRequest.getRequestBase().getIDI() != request.getRequestBase().getIDI())
                && ("PI".equals(((PortingAction) request.getRequestActionI()).getRequestActionShortDescr()) || "SBI".equals(((PortingAction) request.getRequestActionI())
                    .getRequestActionShortDescr())) && (pProvisioningRequest.getActionIDI() == TaskManagementSettings.CONTRACT_ACTIVATION) && (!request.getStatus().isFinalState()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Link porting request to contract.
     * The contract of the first current pending contracted DN properties of the phone number is used.
     *
     * @param pPortingRequest
     * @param phoneNumber
     */
    protected void linkPortingRequestToContract(final PortingRequest pPortingRequest, final PhoneNumber phoneNumber)
    {
        // Only the first matching contracted DN properties are used. With none, the request stays
        // without a contract.
        final ArrayList<Long> vParam = new ArrayList<Long>(1);
        vParam.add(Long.valueOf(phoneNumber.getIDI()));
        final Vector<ContractedDNProperties> contrDnPropertiesList = AbstractFactory.readObjectsByQueryI(ContractedDNProperties.class,
                "readCurrentPendingContractedDnProperties", vParam);
        final Iterator<ContractedDNProperties> iter = contrDnPropertiesList.iterator();
        if (iter.hasNext())
        {
            final ContractedDNProperties dnProp = iter.next();
            final ContractI contract = (ContractI) dnProp.getCustomerContract().getInstanceForUpdate();
            pPortingRequest.setContract(contract);
        }

    }

    /**
     * Without a contract nothing is copied. Without a dealer the assignment date stays
     * Long.MIN_VALUE.
     */
    private void copyAttributesFromContract(final PortingRequest pRequest, final PhoneNumber pPhoneNumber) throws ValidationException, ComponentException
    {
        // Copy contract related attributes
        if (pRequest.getContractI() != null)
        {
            final long businessUnitId = ((Contract) pRequest.getContractI()).getBusinessUnitId();

            OrgNodeI dealer = ((Contract) pRequest.getContractI()).getDealer();
            long dealerAssignmentDate = Long.MIN_VALUE;

            if (dealer != null)
            {
                // An update clone of the dealer is used so the phone number references the
                // updatable instance.
                if (!dealer.isCloneForUpdate())
                {
                    dealer = (OrgNodeI) (dealer.getInstanceForUpdate());
                }
                if (dealer != null)
                {
                    dealerAssignmentDate = CAASTimeConverter.toCAASTime(pRequest.getPortingDate());
                }
            }

            pPhoneNumber.setBusinessUnitId(businessUnitId);
            pPhoneNumber.setDealerI(dealer);
            pPhoneNumber.setDealerAssignmentDateI(dealerAssignmentDate);
        }

    }

    /**
     * Use part of the values stored within a request to make up a target (e.g. GMD) and subtarget (CMS, OCR or other application), and also an event
     * that should be used with this notification.
     *
     * @param pRequest
     *        - target request
     * @param pEvent
     *        - event type to notify
     */
    public void sendNotification(final Request pRequest, final String pEvent) throws ComponentException
    {
        // When notifications are disabled, the method only logs and returns, without any target
        // lookup.
        if (!TaskManagementSettings.IS_NOTIFIED)
        {
            if (_log.isLoggable(Level.INFO))
                _log.log(Level.INFO, "Sending notification is disabled");
            return;
        }
        String target = "";
        String subTarget = "";

        if (pRequest instanceof ConcurrentRequest)
        {
            final ConcurrentRequest concurrReq = (ConcurrentRequest) pRequest;
            final String process = concurrReq.getProcess();
            if (process != null)
            {
                // The process is split at its first underscore, so "GMD_CMS_X" gives target "GMD"
                // and subTarget "CMS_X". With no underscore, or one only at the first or last
                // position, target and subTarget keep their initial values.
                final int pos = process.indexOf('_');
                if ((pos == -1) || (pos <= 0) || (pos >= (process.length() - 1)))
                {
                    // no underscore
                }
                else
                {
                    target = process.substring(0, pos);
                    subTarget = process.substring(pos + 1);
                }
            }
        }
        else if (pRequest instanceof ProvisioningRequest)
        {
            final ProvisioningRequest provReq = (ProvisioningRequest) pRequest;
            target = provReq.getTarget();
            subTarget = provReq.getSubTarget();
        }

        // A notification is sent only when target, subTarget and event all pass the NullConversion
        // null check. Otherwise the method returns silently.
        if (!NullConversion.isNull(target) && !NullConversion.isNull(subTarget) && !NullConversion.isNull(pEvent))
        {
            try
            {
                final RdRecordPart lRdRecordPart = new RdRecordPart();

                // target
                lRdRecordPart.setRdRoutingInfoTarget(target);
                // sub target
                lRdRecordPart.setRdNotificationInfoSubTarget(subTarget);
                // event type
                lRdRecordPart.setRdNotificationInfoTargetEvent(pEvent);

                final UDR udr = new UDR(lRdRecordPart);
                getJmsTemplate().convertAndSend(udr);
            }
            catch (final JmsException e)
            {
                // A JMS failure becomes a ComponentException carrying target, subTarget and event.
                throw new ComponentException("CMS.NotificationFailed", e, new Object[]
                { target, subTarget, pEvent });
            }
        }
    }

}
