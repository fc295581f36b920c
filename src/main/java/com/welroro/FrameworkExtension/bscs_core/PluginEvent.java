package com.welroro.FrameworkExtension.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.NullConversion;

/**
 * The different events used on the T-CMS framework.
 */
public final class PluginEvent {

  /**
   * Returns the WHAT_ID.
   */
  public static final String WHAT_ID = 
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
    "FrameworkExtension/bscs_core/PluginEvent.java, " +
    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Events triggered on subscriber level.
   * EventId for CMS Framework for a deposit (credit) event in NetAPI.
   *
   */
  public static final int CREDIT_EVENT = 1001;

  /**
   * EventId for the end of a regular period in NetAPI.
   *
   */
  public static final int REGULAR_DEBIT_EVENT = 1002;

  /**
   * EventId for the end of a limited period in NetAPI.
   *
   */
  public static final int LIMITED_DEBIT_EVENT = 1003;

  /**
   * EventId for a deactivation of an unlimited period in NetAPI.
   *
   */
  public static final int UNLIMITED_DEBIT_EVENT = 1004;

  /**
   * Contract deletion
   */
  public static final int CONTRACT_DELETION = 1011;

  /**
   * End of the costumer's in-in platform suspention period
   */
  public static final int IN_IN_PLATFORM = 2001;

  /**
   * End of the costumer's out-in platform suspention period
   */
  public static final int OUT_IN_PLATFORM = 2002;

  /**************************************************************************************************
  * ATTRIBUTES
  **************************************************************************************************/

  /**
   * The eventId is an identifier defined in the event type list in which the
   * event has been defined.
   *
   */
  int _eventId = Integer.MIN_VALUE;

  /**
   * The array of objects concerned by this event.
   *
   */
  AbstractDomainObjectI[] _domainObjects;

  /**
   * The date and time when the event occurred, in milliseconds.
   */
  long _eventDateTime = NullConversion.NULL_DATE_MILLIS;

  /*************************************************************************************************
  * CONSTRUCTORS
  **************************************************************************************************/

  /**
   * Constructs a new instance of this class.
   *
   * @param pEventId The id of the event to create.
   * @param pEventDatetime The date and time of the event in milliseconds
   * @param pObjects The objects concerned by this event
   *
   */
  public PluginEvent(int pEventId, long pEventDatetime, AbstractDomainObjectI... pObjects){
    // The class is final and the setters protected, so code outside the package cannot change an
    // event after construction.
    setEventId(pEventId);
    // Passing no objects gives an empty array. An explicit null array is stored as null.
    setDomainObjects(pObjects);
    // The value in milliseconds is stored as given, without checks.
    setEventDateTime(pEventDatetime);
  }

  /*****************************************************************************
  * METHODS
  *****************************************************************************/

  /**
   * Setter for _eventId attribute
   *
   */
  protected void setEventId(int eventId){
    _eventId = eventId;
  }

  /**
   * Get the attribute _eventId
   *
   */
  public int getEventId(){
    return _eventId;
  }

  /**
   * Setter for _domainObjects attribute
   *
   */
  protected void setDomainObjects(AbstractDomainObjectI... domainObjects){
    // The array is stored by reference, not copied.
    _domainObjects = domainObjects;
  }

  /**
   * Get the attribute _domainObjects
   *
   */
  public AbstractDomainObjectI[] getDomainObjects(){
    // Callers receive the stored array itself, so changes to it show in the event.
    return _domainObjects;
  }

  /**
   * Setter for _eventDateTime attribute
   *
   */
  protected void setEventDateTime(long eventDateTime){
    _eventDateTime = eventDateTime;
  }

  /**
   * Returns the event date and time as long
   *
   */
  public long getEventDateTime(){
    return _eventDateTime;
  }

}
