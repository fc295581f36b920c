package com.welroro.TaskManagement.bscs_core;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.ContractTaskGenerationListener;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.persistence.PConcurrentRequest;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class represents a provisioning request which is allowed to run 
 * concurrently with other provisioning requests.
 * In contrast, "hot" provisioning requests have to be executed sequentially.
 * 
 */

public class ConcurrentRequest extends AbstractConcurrentRequest implements Comparable<ConcurrentRequest>,ContractTaskGenerationListener
{
	/**
	 * Build identification string only; no logic in this class reads it.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The instance is held lazily in a value holder, so getInstance resolves it on first access
	 * rather than at construction.
	 */
	private ValueHolderInterface _instance = new ValueHolder();
	/**
	 * Starts at the framework's timestamp null value rather than Java null, so getEffectiveDate
	 * does not return null before a value is set.
	 */
	private Timestamp _effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
	private String _requestCode = "";

	/**
	 * Obtain the RelationalDescriptor for this class.
	 *
	 * @return RelationalDescriptor The descriptor for this class.
	 * @exception ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		// Each subclass looks up the descriptor of its own persistence class.
		return lookupDescriptor(PConcurrentRequest.class);
	}

	/**
	 * Checks if this request can be cancelled.
	 *
	 * @return <code>true</code> if this request can be cancelled, else <code>false</code>.
	 */
	@Override
	public boolean checkCancelFeasibility()
	{
		// Only a request that is neither executed nor cancelled can be cancelled, for example one
		// still UNEXECUTED. Both end states are final for cancelling.
		return getConcurrentRequestStatus() != ConcurrentRequestStatus.EXECUTED && getConcurrentRequestStatus() != ConcurrentRequestStatus.CANCELLED;
	}

	/**
	 * Compares this request to another one. Since concurrent requests are executed based on their priorities and creation dates,
	 * the following rules are applied: <ul>
	 * <li>The priorities of this and the other action item are compared. If the priority of one of them is lower than the other one, 
	 * this one is returned. If the priorities equal, the following rules apply.
	 * <li>If the creation date of this instance is smaller than the one of the other one, <code>-1</code> is returned.
	 * <li>If the creation date of this instance is greater than the one of the other one, <code>1</code> is returned.
	 * <li><code>0</code> is returned, if the action items have the same priorities and creation dates (which should actually not occur at all).
	 * 
	 * @param pOtherRequest	The concurrent request to compare to
	 * @return <code>-1</code> if this request should be executed before the other one,
	 * <code>+1</code> if this action item should be executed after the other one,
	 * <code>0</code> otherwise.
	 * @see java.lang.Comparable
	 */
	public int compareTo(ConcurrentRequest pOtherRequest)
	{
		// Lower priority numbers sort first. Creation date only breaks ties between equal
		// priorities.
		if (getAction().getConcurrentRequestPriority() < pOtherRequest.getAction().getConcurrentRequestPriority())
		{
			return -1;
		}
		else if (getAction().getConcurrentRequestPriority() > pOtherRequest.getAction().getConcurrentRequestPriority())
		{
			return 1;
		}
		else
		{
			// Same priority: the older request comes first. Equal priority and equal creation date
			// give 0, so a sorted set would treat the two requests as duplicates.
			if (getCreationDate().before(pOtherRequest.getCreationDate()))
			{
				return -1;
			}
			else if (getCreationDate().after(pOtherRequest.getCreationDate()))
			{
				return 1;
			}
			else
			{
				return 0;
			}
		}
	}

	/**
	 * Executes this provisioning request.
	 * 
	 * @exception ComponentException	If an error occurred.
	 */
	public void execute() throws ComponentException
	{
		assert getAction() != null;

		// The provisioned flag is set before the action runs. If the action throws, the flag stays
		// true but the status is never set to EXECUTED.
		setIsProvisioned(true);
		// With a DefaultAction this call always throws, so the request never reaches EXECUTED.
		getAction().execute(this);
		setConcurrentRequestStatus(ConcurrentRequestStatus.EXECUTED);
	}

	/**
	 * Marks this concurrent request as executed without actually provisioning it.
	 * 
	 * @exception	ComponentException	If an error occurred.
	 */
	public void executeWithoutProvisioning() throws ComponentException
	{
		// This marks the request as executed but not provisioned. notifyIfNecessary sends
		// "Success" only for this combination.
		setIsProvisioned(false);
        setConcurrentRequestStatus(ConcurrentRequestStatus.EXECUTED);
		NotifyExecuteConcurrentRequestCall call = (NotifyExecuteConcurrentRequestCall) AbstractFactory.createObject(NotifyExecuteConcurrentRequestCall.class);
		call.setSeqNo(getSeqNo());
	}

	/**
	 * Creates a history entry and copies the values of this concurrent request into it.
	 *
	 * @return The history entry for this concurrent request.
	 * @exception ComponentException If an error has occurred.
	 */
	public ConcurrentRequestHistoryEntry createHistoryEntry() throws ComponentException
	{
		ConcurrentRequestHistoryEntry historyEntry = (ConcurrentRequestHistoryEntry)AbstractFactory.createObject(ConcurrentRequestHistoryEntry.class);
		copyInto(historyEntry);

		return historyEntry; 
	}

	/**
	 * Copies all values of this concurrent request object into the specified history entry.
	 *
	 * @param pHistoryEntry	The history entry to be copied into
	 * @exception ComponentException	If an error occurred.
	 */
	public void copyInto(ConcurrentRequestHistoryEntry pHistoryEntry) throws ComponentException
	{
		// The common request attributes are copied first. The three fields below exist only on
		// this class and on the history entry, so they are copied separately.
		super.copyInto(pHistoryEntry);
		ConcurrentRequestHistoryEntry copy = pHistoryEntry;

		copy.setInstance(getInstance());
		copy.setEffectiveDate(getEffectiveDate());
		copy.setRequestCode(getRequestCode());
	}

	/**
	 * Returns all actions which are opposite to this request's action. The network element types can be used as an indication of different version of
	 * identical actions.
	 * 
	 * @return All opposite actions to this concurrent request. If this concurrent request has no opposite actions, an empty array will be returned.
	 */
	public ProvisioningRequestAction[] getOppositeActions()
	{
		// These lookups are keyed by this request's command, so the same action can give different
		// results for different commands.
		return getAction().getOppositeActions(getCommand());
	}

	/**
	 * Returns the commands of all actions which are opposite to this request's action. The network element types can be used as an indication of different version of
	 * identical actions.
	 * 
	 * @return The commands of all opposite actions to this concurrent request. If this concurrent request has no opposite commands, an empty array will be returned.
	 */
	public String[] getOppositeCommands()
	{
		return getAction().getOppositeCommands(getCommand());
	}

	/**
	 * Returns all actions which will restrict each other. The network element types can be used as an indication of different version of
	 * identical actions.
	 * 
	 * @return All following actions to this concurrent request. If this concurrent request has no lifting actions, an empty array will be returned.
	 */
	public ProvisioningRequestAction[] getLiftingActions()
	{
		return getAction().getLiftingActions(getCommand());
	}

	/**
	 * Returns the commands of all actions which will restrict each other. The network element types can be used as an indication of different version of
	 * identical actions.
	 * 
	 * @return The commands of all actions which will restrict each other. If this concurrent request has no lifting commands, an empty array will be returned.
	 */
	public String[] getLiftingCommands()
	{
		return getAction().getLiftingCommands(getCommand());
	}

	/**
	 * Returns all opposite actions to this action.
	 * May be used for dynamic actions to configure successor actions at runtime without changing +the base action.
	 * The lengths of the parameter arrays must be equal.
	 * The network types can be used as an indication of different concurrency configurations for identical actions.
	 * 
	 * @return All opposite actions to this action.
	 * If no opposite concurrent requests exist, an empty array will be returned.
	 * Must not be null.
	 */
	public ProvisioningRequestAction[] getRestrictingActions()
	{
		return getAction().getRestrictingActions(getCommand());
	}

	/**
	 * Returns the commands of all opposite actions to this action.
	 * May be used for dynamic actions to configure successor actions at runtime without changing +the base action.
	 * The lengths of the parameter arrays must be equal.
	 * 
	 * @return The commands of all opposite actions to this action.
	 * If no opposite concurrent requests exist, an empty array will be returned.
	 * Must not be null..
	 */
	public String[] getRestrictingCommands()
	{
		return getAction().getRestrictingCommands(getCommand());
	}

	/**
	 * Checks if this concurrent request is opposite to the given one based on their actions and commands.
	 * 
	 * @param pRequest	The ConcurrentRequest to be checked against
	 * @return <code>true</code> if they are opposite, else <code>false</code>.
	 * @exception ComponentException If an error occurred.
	 */
	public boolean isOppositeTo(ConcurrentRequest pRequest) throws ComponentException
	{
		// A provisioned counterpart is checked against the restricting lists. An unprovisioned one
		// is checked against the opposite lists.
		ProvisioningRequestAction[] oppositeActions;
		String[] oppositeCommands;
		if (pRequest.isProvisioned())
		{
			oppositeActions = getRestrictingActions();
			oppositeCommands = getRestrictingCommands();
		}
		else
		{
			oppositeActions = getOppositeActions();
			oppositeCommands = getOppositeCommands();
		}

		// The action and command arrays are parallel. Entry i of one belongs to entry i of the
		// other, so their lengths must match.
		assert oppositeActions.length == oppositeCommands.length;

		int i = 0;
		boolean found = false;
		// Stops at the first index where both the action and the command match the other request.
		// Empty arrays give false.
		while (!found && i < oppositeActions.length)
		{
			found = oppositeActions[i].equals(pRequest.getAction()) && oppositeCommands[i].equals(pRequest.getCommand());
			i++;
		}

		return found;
	}

	/**
	 * Checks if this concurrent request has the same action/network element type/command combination as another concurrent request.
	 * 
	 * @param pRequest	The concurrent request to be checked against
	 * @return <code>true</code>, if this concurrent request is the same as the specified one, else <code>false</code>.
	 * @exception ComponentException	if an error occurred.
	 */
	public boolean hasSameActionNetworkCommand(ConcurrentRequest pRequest) throws ComponentException
	{
		assert pRequest != null;

		boolean sameAction = getAction().equals(pRequest.getAction());
		boolean sameCommand = false;
		// Null-safe command comparison: two null commands count as the same, and a null compared
		// with a non-null command counts as different.
		sameCommand = (getCommand() == null && pRequest.getCommand() == null) ||
			(getCommand() != null && getCommand().equals(pRequest.getCommand()));

		return sameAction && sameCommand;
	}

	/**
	 * Retrieves a Clone of this request (for updating) if it is not already a clone, else this instance will be returned.
	 * 
	 * @return	The clone of this request.
	 * @exception	ComponentException	If an error occurred while obtaining the clone.
	 */
	public ConcurrentRequest getClone() throws ComponentException
	{
		// An object that is already a clone for update is returned as it is, so calling this twice
		// does not create a second clone.
		if (isCloneForUpdate())
		{
			return this;
		}

		return (ConcurrentRequest)getInstanceForUpdate();
	}

	/**
	 * Executes custom logic directly after the building of this instance is finished.
	 * Sets the initial creation user and creation date of a new entity.
	 *
	 * @exception	ComponentException	If an error occurred.
	 */
	public void postBuild() throws ComponentException
	{
		// Runs after the superclass, so the creation user and date set here override any values
		// set there. Loaded, non-new objects keep their stored values.
		super.postBuild();

		if (isNew())
		{
			setCreationUser(CMSUser.getCMSUser().getName());
			setCreationDate(ServerTime.getCurrentTime());
		}
	}

	public Timestamp getEffectiveDate()
	{
		return _effectiveDate;
	}

	public void setEffectiveDate(Timestamp pEffectiveDate)
	{
		_effectiveDate = pEffectiveDate;
	}

	public Instance getInstance()
	{
		return (Instance)_instance.getValue();
	}

	public void setInstance(Instance pInstance)
	{
		_instance.setValue(pInstance);
	}

	public String getRequestCode()
	{
		return _requestCode;
	}

	public void setRequestCode(String pRequestCode)
	{
		_requestCode = pRequestCode;
	}	
	
	/**
     * Notify users if necessary.
     */
    public void notifyIfNecessary()
    {
        try
        {
            // check if notification is necessary
            if (
                    (
                            this.isCloneForUpdate()
                            && 
                            (((ConcurrentRequest)this.getOriginalObject()).getConcurrentRequestStatus() 
                                    != this.getConcurrentRequestStatus())
                    )
                    ||
                    this.isNew()
               )
            {
                TaskManagementAdministrator admin = TaskManagementAdministrator.getInstance();
              
                // notification successful action
                if (!this.isProvisioned() && this.getConcurrentRequestStatus() == ConcurrentRequestStatus.EXECUTED)
                {
                    admin.sendNotification(this, "Success");
                }
                // notification for cancelled action
                else if (this.getConcurrentRequestStatus() == ConcurrentRequestStatus.CANCELLED)
                {
                    admin.sendNotification(this, "Failure");
                }
            }
        }
        catch (ComponentException e)
        {
            // The failure is logged at INFO and swallowed, so a failed notification never aborts
            // postInsert or postUpdate.
            if (_log.isLoggable(Level.INFO))
            {
                _log.info("Notification failed for concurrent request " + getIDI() + ":" + e.getLocalizedMessage());
            }
        }		
    }    
	
    /**
     * After the concurrent request has been inserted, check if the user should be notified.
     */
    public void postInsert()
    {
        notifyIfNecessary();
    }

    /**
     * After the concurrent request has been updated, check if the user should be notified.
     */
    public void postUpdate()
    {
        notifyIfNecessary();
    }	

	@Override
	public void beforeTaskGeneration(List<ActionDetailsI> pActionList) 
	{
		// not required
	}

	@Override
	public void afterTaskGeneration(List<ActionDetailsI> pActionList) 
	{
		// not required
	}

	@Override
	public void afterPostTaskGeneration(List<ActionDetailsI> pActionList) 
	{
		// Matches either a preallocated id equal to this request's id, or a parent request equal
		// to the negated id. For example, id 42 matches ParentRequest -42. Only the first match
		// replaces the id with the new task's id. With no match, the id stays as it was.
		int lSize = pActionList.size();
		for(int i = 0; i < lSize; i++)
		{
			ActionDetailsI lActionDetails  = pActionList.get(i);
			if(lActionDetails.PreallocatedRequestId == this.getProvisioningRequestId()
					|| lActionDetails.ParentRequest == (this.getProvisioningRequestId() * -1L)) 
			{
				setProvisioningRequestId(lActionDetails.NewTask.getIDI());
				break;
			}
		}		
	}
}
