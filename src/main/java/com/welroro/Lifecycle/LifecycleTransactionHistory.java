package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleTransactionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Persistent history entry of a lifecycle transaction, mapped through the
 * PLifecycleTransactionHistory descriptor. Relations are held in value holders so the persistence
 * layer can fill them in.
 */
public class LifecycleTransactionHistory extends AbstractDomainObject
{
  /**
   * What id of this class.
   */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleTransactionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public long _id;  
  public ValueHolderInterface _lifecycleTransactionBase;
  public ValueHolderInterface _lifecycleStateTransitionDefinition;  
 
  public Timestamp _lastmodDate;
  public Timestamp _actionDate;
  public String _userName;
  public long _transactionStatus;
  
  public ValueHolderInterface _lifecycleTransactionActionsHistory;
  


  public LifecycleTransactionHistory()
  {
    // Long.MIN_VALUE marks the id as unset until setLifecycleTransactionBase copies the base's id.
    _id = Long.MIN_VALUE;
    
    // Empty holders make the getters return null, not throw, before a relation is assigned.
    _lifecycleTransactionBase= new ValueHolder();
    _lifecycleStateTransitionDefinition = new ValueHolder();
    
    // Both dates start as the framework's timestamp null marker, not as a real time.
    _lastmodDate = NullConversion.TIMESTAMP_NULL_VALUE;
    _actionDate = NullConversion.TIMESTAMP_NULL_VALUE;
    _userName = "";
    // Long.MIN_VALUE marks the status as unset; it is only replaced by setTransactionStatus.
    _transactionStatus = Long.MIN_VALUE;
    // Starts as an empty Vector, so a new entry reports no actions instead of null.
    _lifecycleTransactionActionsHistory = new ValueHolder(new Vector(5));
   
    
  }
  
  /**
   * Get the descriptor for our persistent class.
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PLifecycleTransactionHistory.class);
  }//descriptor

  /**
   * Get the unique identifier of this object.
   * 
   * @return the unique identifier of this object
   */
  @Override
  public long getId()
  {
    return _id;
  }//getId

  /**
   * Get the value of lifecycletransactionBase.
   * 
   * @return the value of lifecycletransactionBase
   */
  public LifecycleTransactionBase  getLifecycleTransactionBase()
  {
    return (LifecycleTransactionBase ) _lifecycleTransactionBase.getValue();
  }//getLifecycleTransactionBase

  /**
   * Set the value of lifecycletransactionBase; the id is taken over from it.
   * 
   * @param pLifecycleTransactionBase
   *          the new value of lifecycletransactionBase
   */
  public void setLifecycleTransactionBase(LifecycleTransactionBase pLifecycleTransactionBase)
  {
    FWValueHolder.setValue(_lifecycleTransactionBase, pLifecycleTransactionBase, this);
    // The history entry takes over the base's id, so both share one key. The holder is set before
    // the id is read, so a null argument clears the holder and then throws NullPointerException.
    _id = pLifecycleTransactionBase.getId();
    

  }//setLifecycleTransactionBase
  
  /**
   * Get the value of lifecycleStateTransitionDefinition.
   * 
   * @return the value of lifecycleStateTransitionDefinition
   */
  public LifecycleStateTransitionDefinition getLifecycleStateTransitionDefinition()
  {
    return (LifecycleStateTransitionDefinition) _lifecycleStateTransitionDefinition.getValue();
  }//getLifecycleStateTransitionDefinition

  /**
   * Set the value of lifecycleStateTransitionDefinition.
   * 
   * @param pLifecycleStateTransitionDefinition
   *          the new value of lifecycleStateTransitionDefinition
   */
  public void setLifecycleStateTransitionDefinition(LifecycleStateTransitionDefinition pLifecycleStateTransitionDefinition)
  {
    FWValueHolder.setValue(_lifecycleStateTransitionDefinition, pLifecycleStateTransitionDefinition, this);
  }//setLifecycleStateTransitionDefinition

  /**
   * Get the value of lastmod_date.
   * 
   * @return the value of lastmod_date
   */
  public long getLastmodDate()
  {
    // An unset date still goes through the converter and yields whatever it gives for the null
    // marker.
    return CAASTimeConverter.toCAASTime(_lastmodDate);
  }//getLastmodDate

  /**
   * Set the value of lastmod date to the current server time.
   * 
   */
  public void setLastmodDate()
  {
    // Always stamps the server's clock; callers cannot pass their own modification time.
    Timestamp lToday = ServerTime.getCurrentTime();
    _lastmodDate= lToday;
  }//setLastmodDate
  
  /**
   * Get the value of action date.
   * 
   * @return the value of action date
   */
  public long getActionDate()
  {
    return CAASTimeConverter.toCAASTime(_actionDate);
  }//getActionDate  

  /**
   * Set the value of action date.
   * 
   * @param pActionDate
   *          the new value of action date
   */
  public void setActionDate(long pActionDate)
  {
    _actionDate = CAASTimeConverter.toTimestamp(pActionDate);
  }//setActionDate  
  
  /**
   * Get the value of user name.
   * 
   * @return the value of user name
   */
  public String getUserName()
  {
    return _userName;
  }//getUserName

  /**
   * Set the value of user name.
   * 
   * @param pUserName
   *          the new value of user name
   */
  public void setUserName(String pUserName)
  {
    _userName = pUserName;
  }//setUserName
  


  /**
   * Get the value of transactionStatus.
   * 
   * @return the value of transactionStatus
   */
  public long getTransactionStatus()
  {
    return _transactionStatus;
  }//getTransactionStatus

  /**
   * Set the value of TransactionStatus.
   * 
   * @param pTransactionStatus
   *          the new value of TransactionStatus
   */
  public void setTransactionStatus(long pTransactionStatus)
  {
    _transactionStatus = pTransactionStatus;
  }//setTransactionStatus


  /**
   * Get the action history entries of this transaction.
   * 
   * @return the action history entries
   */
  public Vector<LifecycleTransactionActionHistory> getAllLifecycleTransactionActions()
  {
    
    // Unchecked cast; it relies on the holder still containing a Vector, as set in the
    // constructor.
    return  (Vector) _lifecycleTransactionActionsHistory.getValue();
  }  
}//LifecycleTransactionHistory
