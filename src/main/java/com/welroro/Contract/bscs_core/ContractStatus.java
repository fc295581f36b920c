package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.Status;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.persistence.PContractStatus;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Status instance of a <code>Contract</code>. The states are
 * 1 (new, 'o'), 2 (active, 'a'), 3 (suspended, 's') and 4 (deleted, 'd').
 */
@SuppressWarnings("rawtypes")
public class ContractStatus extends Status implements ContractStatusI
{
  /**
   * Unique WHAT identifier.
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Internal array containing all states.
   */
  protected static final int[] _states =
      new int[] {ContractStatusI.Onhold, ContractStatusI.Active, ContractStatusI.Deactive, ContractStatusI.Suspended};

  /**
   * Unique <code>Contract</code> status ID, see <code>createUniqueId()</code>.
   */
  protected long _id = Long.MIN_VALUE;

  /**
   * '<code>X</code>' if status instance refers to a pending action.
   */
  protected String _pending = "";

  /**
   * Record version.
   */
  protected BigDecimal _recordVersion = INIT_REC_VERSION;

  /**
   * Creation date.
   */
  protected Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

  /**
   * User that set or last modified the status.
   */
  protected String _userOfLastModification = "";

  /**
   * Date when the status becomes effective.
   */
  protected Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

  /**
   * Corresponding <code>Contract</code> instance.
   */
  protected ValueHolderInterface _contract = new ValueHolder();

  /**
   * Corresponding <code>Task</code> instance if pending == 'X'.
   */
  protected ValueHolderInterface _task = new ValueHolder();

  /**
   * Translates chars into their states.
   */
  public static int charToState(char pStateAsChar)
  {
    // Inverse of stateToChar(). For example, 's' gives 3. Any other char throws
    // IllegalArgumentException.
    switch (pStateAsChar)
    {
      case 'a':
          return ContractStatusI.Active;
      case 'o':
          return ContractStatusI.Onhold;
      case 's':
          return ContractStatusI.Suspended;
      case 'd':
          return ContractStatusI.Deactive;
      default:
      {
        throw new IllegalArgumentException(
            "Unknown contract state " + pStateAsChar);
      }
    }
  }

  /**
   * Returns whether the transition to the given state is allowed.
   */
  @Override
  protected boolean checkTransition(int pNewState)
    throws ComponentException, ValidationException
  {
    // active -> suspended is not allowed for contracts on trial
    if (getStateI() == 2 && pNewState == 3)
    {
      // Only active to suspended is restricted. getContractI() throws ComponentException if no
      // contract is set.
      return !getContractI().isOnTrialI();
    }

    return true;
  }

  /**
   * Creates a new ContractStatus via copying.
   *
   * @return - the new copied contract status
   * @throws ComponentException
   * @throws ValidationException
   */
  public ContractStatus copy()
    throws ComponentException, ValidationException
  {
	// Copies state, contract, ID, reason and valid-from date. The pending flag, task, creation
	// date and user are not copied. The copy keeps the source ID until createUniqueId() is called.
	ContractStatus vNewStatus = (ContractStatus)
			AbstractFactory.createObject(ContractStatus.class);
	vNewStatus.setState(getStateI());
	vNewStatus.setContract(getContract());
	vNewStatus.setID(getIDI());
	vNewStatus.setReason(getReasonI());
	vNewStatus.setValidFromDate(getValidFromDateI());
	return vNewStatus;
  }

  public void createUniqueId() throws ComponentException
  {
    // The ID comes from the contract's status sequence, so the contract must be set before this is
    // called.
    _id = getContract().getNextContractStatusSeqNo();
  }

  /**
   * Returns a <code>RelationalDescriptor</code> that describes the
   * repository-relevant properties of this <code>ContractStatus</code>.
   */
  @SuppressWarnings("unchecked")
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PContractStatus.class);
  }

  /**
   * Returns an <code>int[]</code> containing all valid states.
   */
  public static int[] getAllStates()
  {
    // Returns the shared static array itself, so a change made by a caller affects every later
    // caller.
    return _states;
  }

  @Override
  public long getCreationDateI()
  {
    return CAASTimeConverter.toCAASTime(_creationDate);
  }

  @Override
  public ContractI getContractI() throws ComponentException
  {
    // Unlike getContract(), this throws when the contract is missing instead of returning the raw
    // value.
    Object object = FWValueHolder.getValue(_contract);
    if (object == null)
    {
      throw new ComponentException("Contract.MissingContract");
    }
    return (ContractI) object;
  }

  protected Contract getContract() throws ComponentException
  {
    return (Contract) FWValueHolder.getValue(_contract);
  }

  @Override
  public long getIDI()
  {
    return _id;
  }

  @Override
  public StatusManagerI getStatusManagerI()
  {
    Contract lContract = getContract();
    if (lContract != null)
    {
      ContractType lContractType = lContract.getContractType();
      if (lContractType != null)
      {
        return lContractType.getStatusManager();
      }
    }
    // Falls back to the default manager when the contract or its type is missing.
    return ContractType.getDefaultStatusManager();
  }

  @Override
  public TaskI getTaskI()
  {
    return (TaskI) FWValueHolder.getValue(_task);
  }

  @Override
  public String getUserOfLastModificationI()
  {
    return _userOfLastModification;
  }

  @Override
  public long getValidFromDateI()
  {
    return CAASTimeConverter.toCAASTime(_validFromDate);
  }

  /**
   * 'X' --> true
   */
  @Override
  public boolean isPendingI()
  {
    return "X".equals(_pending);
  }

  /**
   * For new instances sets the creation date and the user of last
   * modification, and defaults the valid-from date to the current date;
   * for modified instances updates the user of last modification.
   */
  @Override
  public void postValidate()
  {
    // Runs only for new instances. The valid-from date is defaulted only while it is still null.
    if (isNew())
    {
      _creationDate = ServerTime.getCurrentTime();
      _userOfLastModification =
          ServiceContext.getCurrent().getUser().getName();
      if (NullConversion.isNull(_validFromDate))
      {
        _validFromDate = ServerTime.getCurrentDate();
        // When a new status in state 1 is the contract's current status, the contract's own status
        // valid-from date is kept the same as this one.
        if (getStateI() == ContractStatusI.Onhold
            && getContract().getCurrentStatusI() == this)
        {
          getContract().setStatusValidFromDate(_validFromDate);
        }
      }
    }
    else if (getModified())
    {
      _userOfLastModification =
          ServiceContext.getCurrent().getUser().getName();
    }
  }

  public void setContract(Contract pContract)
    throws ComponentException, ValidationException
  {
    _contract.setValue(pContract);
  }

  public void setID(long pId)
  {
    _id = pId;
  }

  /**
   * true --> 'X'
   */
  public void setIsPendingI(boolean pValue)
  {
    if (pValue)
    {
      _pending = "X";
    }
    else
    {
      _pending = "";
    }
  }

  @Override
  public void setTaskI(TaskI pTask) throws ComponentException, ValidationException
  {
    // A task may be attached only to a pending status, so setIsPendingI(true) must be called
    // first.
    if (!isPendingI())
    {
      throw new ValidationException("Contract.PendingStatusRequired");
    }
    FWValueHolder.setValue(_task, pTask, this);
  }

  /**
   * Sets the date from which this status is valid.
   */
  public void setValidFromDate(long pDate)
  {
    // The value is converted from CAAS time, the same form that getValidFromDateI() returns.
    _validFromDate = CAASTimeConverter.toTimestamp(pDate);
  }

  /**
   * Translates states into chars.
   */
  public static char stateToChar(int pState)
  {
    // Inverse of charToState(). For example, 3 gives 's'. Any other state throws
    // IllegalArgumentException.
    switch (pState)
    {
      case ContractStatusI.Active:
          return 'a';
      case ContractStatusI.Onhold:
          return 'o';
      case ContractStatusI.Suspended:
          return 's';
      case ContractStatusI.Deactive:
          return 'd';
      default:
      {
        throw new IllegalArgumentException("Unknown contract state " + pState);
      }
    }
  }

  public static void resetStatusManager() throws ComponentException, ValidationException
  {
    ContractType.resetStatusManager();
  }
}
