package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

/**
 * Class: no Bridge or DBD toolsNot referenced by object model
 * PRAGMA PFILE ActionDetails
 * PRAGMA PCLASS ActionDetailsI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public final class ActionDetailsI 
{
  /**
   * @[SEC]core/java/bscs/generated
   */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/ActionDetailsI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; 

  /**
   * Leaves every field at its Java default (null references, zero numbers, false flags). Only
   * _forceInitiator differs: its own initializer sets it to Integer.MIN_VALUE.
   */
  public ActionDetailsI()
  { } 

  /**
   * Constructor
   * no long modifier
   */
  public ActionDetailsI(int _ActionId, 
                        AbstractDomainObjectI[] _PKObjects, 
                        long _ActionDate, 
                        short _Priority, 
                        TaskTypeI _TaskType, 
                        TaskI _NewTask, 
                        boolean _BypassFlag, 
                        boolean _AlternateLine, 
                        long _ParentRequest, 
                        String _RatingFlag, 
                        String _ProvisioningFlag, 
                        String _INTrigger)
  {
    // The key array and the task are stored by reference, not copied, so later changes the caller
    // makes to the array show through PKObjects. PreallocatedRequestId, ExternalRequestId, Reason
    // and the underscore fields keep their defaults.
    ActionId = _ActionId;
    PKObjects = _PKObjects;
    ActionDate = _ActionDate;
    Priority = _Priority;
    TaskType = _TaskType;
    NewTask = _NewTask;
    BypassFlag = _BypassFlag;
    AlternateLine = _AlternateLine;
    ParentRequest = _ParentRequest;
    RatingFlag = _RatingFlag;
    ProvisioningFlag = _ProvisioningFlag;
    INTrigger = _INTrigger;
  } 

  /**
   * Constructor
   * for a provisioning task with default flags and no parent request
   */
  public ActionDetailsI(int _ActionId, 
                        long _ActionDate, 
                        short _Priority, 
                        AbstractDomainObjectI... pPkObjects)
  {
    // With no keys passed, Java supplies a zero-length array, so PKObjects is empty rather than
    // null. It is null only if the caller passes null explicitly.
    ActionId = _ActionId;
    PKObjects = pPkObjects;
    ActionDate = _ActionDate;
    Priority = _Priority;
    // NewTask stays null and BypassFlag and AlternateLine stay false.
    TaskType = TaskTypeI.Provisioning;
    // Long.MIN_VALUE is the value this constructor uses for "no parent request".
    ParentRequest = Long.MIN_VALUE;
    // The flags are set to empty strings, not null. ExternalRequestId, _effectiveDate, _instance
    // and _requestCode still stay null.
    RatingFlag = "";
    ProvisioningFlag = "";
    INTrigger = "";
  } 


  /**
   * Constructor (OR update)
   * UPDATE factory: CONS_METHOD=Y
   */
  public ActionDetailsI(int _ActionId, 
                        AbstractDomainObjectI[] _PKObjects, 
                        long _ActionDate, 
                        short _Priority, 
                        TaskTypeI _TaskType, 
                        TaskI _NewTask, 
                        boolean _BypassFlag, 
                        boolean _AlternateLine, 
                        long _ParentRequest, 
                        String _RatingFlag, 
                        String _ProvisioningFlag, 
                        String _INTrigger, 
                        Timestamp pEffectiveDate, 
                        Instance pInstance, 
                        String pRequestCode)
  {
    // Java requires the delegating this(...) call to come first. The three extra fields are set
    // afterwards, and the delegate never touches them, so nothing it does is overwritten.
    this(_ActionId,
      _PKObjects,
      _ActionDate,
      _Priority,
      _TaskType,
      _NewTask,
      _BypassFlag,
      _AlternateLine,
      _ParentRequest,
      _RatingFlag,
      _ProvisioningFlag,
      _INTrigger);
    _effectiveDate = pEffectiveDate;
    _instance = pInstance;
    _requestCode = pRequestCode;
    
  } 

  /**
   * Constructor (OR update)
   * UPDATE factory: CONS_METHOD=Y
   */
  public ActionDetailsI(int _ActionId, 
                        AbstractDomainObjectI[] _PKObjects, 
                        long _ActionDate, 
                        short _Priority, 
                        TaskTypeI _TaskType, 
                        TaskI _NewTask, 
                        boolean _BypassFlag, 
                        boolean _AlternateLine, 
                        long _ParentRequest, 
                        String _RatingFlag, 
                        String _ProvisioningFlag, 
                        String _INTrigger, 
                        String _ExternalRequestId, 
                        long _Reason)
  {
    // This constructor assigns every field itself instead of delegating. ExternalRequestId and
    // Reason are set only here. _effectiveDate, _instance and _requestCode stay null unless set
    // through their setters.
    ActionId = _ActionId;
    PKObjects = _PKObjects;
    ActionDate = _ActionDate;
    Priority = _Priority;
    TaskType = _TaskType;
    NewTask = _NewTask;
    BypassFlag = _BypassFlag;
    AlternateLine = _AlternateLine;
    ParentRequest = _ParentRequest;
    RatingFlag = _RatingFlag;
    ProvisioningFlag = _ProvisioningFlag;
    INTrigger = _INTrigger;
    ExternalRequestId = _ExternalRequestId;
    Reason = _Reason;
  } 

/**
   * setInstance
   *
   * @param pInstance the instance
   */
  public void setInstance(Instance pInstance)
  {
    // The backing fields are public, so these setters are not the only way to change them.
    _instance = pInstance;
  }
/**
   * returns Instance
   *
   * @return Instance
   */
  public Instance getInstance()
  {
    return _instance;
  }    // End of Method.

  /**
   * setEffectiveDate
   *
   * @param pEffectiveDate the effective date
   */
  public void setEffectiveDate(Timestamp pEffectiveDate)
  {
    _effectiveDate = pEffectiveDate;
  }

  /**
   * returns EffectiveDate
   *
   * @return Timestamp
   */
  public Timestamp getEffectiveDate()
  {
    return _effectiveDate;
  }    // End of Method.

  /**
   * setRequestCode
   *
   * @param pRequestCode the request code
   */
  public void setRequestCode(String pRequestCode)
  {
    _requestCode = pRequestCode;
  }

  /**
   * returns Request Code
   *
   * @return java.lang.String
   */
  public String getRequestCode()
  {
    return _requestCode;
  }

  /**
   * Data member: ActionId
   * Type: INTERNAL
   * PERSISTENT: N
   */
  public int ActionId;

  /**
   * Data member: PKObjects
   * Type: INTERNAL
   * PERSISTENT: N
   */
  public AbstractDomainObjectI[] PKObjects;

  /**
   * Data member: ActionDate
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: LONG
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public long ActionDate;

  /**
   * Data member: Priority
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: SHORT
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public short Priority;

  /**
   * Data member: TaskType
   * Type: INTERNAL
   * PERSISTENT: N
   */
  public TaskTypeI TaskType;

  /**
   * Data member: NewTask
   * Type: INTERNAL
   * PERSISTENT: N
   */
  public TaskI NewTask;

  /**
   * Data member: BypassFlag
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: BOOL
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public boolean BypassFlag;

  /**
   * Data member: AlternateLine
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: BOOL
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public boolean AlternateLine;

  /**
   * Data member: ParentRequest
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: LONG
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public long ParentRequest;

  /**
   * Data member: PreallocatedRequestId
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: LONG
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public long PreallocatedRequestId;

  /**
   * Data member: RatingFlag
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: STRING
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public String RatingFlag;

  /**
   * Data member: ProvisioningFlag
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: STRING
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public String ProvisioningFlag;

  /**
   * Data member: _effectiveDate
   * Type: INTERNAL
   * PERSISTENT: N
   */
  public Timestamp _effectiveDate;

  /**
   * Data member: _instance
   * Type: INTERNAL
   * PERSISTENT: N
   */
  public Instance _instance;

  /**
   * Data member: _requestCode
   * Type: INTERNAL
   * PERSISTENT: N
   */
  public String _requestCode;
  
  /**
   * Data member: INTrigger
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: STRING
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public String INTrigger;

  /**
   * Data member: ExternalRequestId
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: NONE
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public String ExternalRequestId;

  /**
   * Data member: Reason
   * Type: STRING
   * PERSISTENT: N
   * STORAGE: NONE
   * CONCRETE MCIK: N/A
   * INVERSE OF:
   */
  public long Reason;

  /**
   * No constructor takes a process; it stays null until setProcess or a direct assignment.
   */
  public String _process;
  /**
   * No constructor changes this, so every instance starts at Integer.MIN_VALUE until
   * setForceInitiator is called.
   */
  public int _forceInitiator = Integer.MIN_VALUE;

  /**
   * @return the _process
   */
  public String getProcess() {
    return _process;
  }

  /**
   * @param pProcess the _process to set
   */
  public void setProcess(String pProcess) {
    this._process = pProcess;
  }

  /**
   * @return the _forceInitiator
   */
  public int getForceInitiator() {
    return _forceInitiator;
  }

  /**
   * @param pForceInitiator the _forceInitiator to set
   */
  public void setForceInitiator(int pForceInitiator) {
    this._forceInitiator = pForceInitiator;
  }

};
