/*
 * Describes one business partner event message: its links to an org node and a contract, its type,
 * status, priority, descriptions and coordinates, its follow-up activity, and audit data for
 * creation, modification, last sending and closing. Besides getters and setters, it has per-field
 * flag methods that report whether a field is mandatory or overwritable. The administrator's
 * create methods return this type, and getEventMessagesI returns a Vector of it. Every method
 * except the two coordinate getters declares ComponentException and ValidationException.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketInfoI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Extends AbstractDomainObjectI, so each message is also a framework domain object.
 */
public interface BusinessPartnerEventMessageI 
	extends 	
	AbstractDomainObjectI {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/external/BusinessPartnerEventMessageI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  //OrgNodeI
  public OrgNodeI getOrgNodeI()
		  throws ComponentException, ValidationException;
  /**
   * The tickler DAO does not link the node through this setter; it sets OrgNode on the definition
   * before the message is created.
   */
  public void setOrgNodeI(OrgNodeI pOrgNodeI)
		  throws ComponentException, ValidationException;

  //EventMessageCounter
  public long getEventMessageCounterI()
		  throws ComponentException, ValidationException;

  //ContractI
  public ContractI getContractI()
		  throws ComponentException, ValidationException;
  /**
   * The contract link is kept apart from the org node, just as the definition classes have
   * separate OrgNode and Contract fields.
   */
  public void setContractI(ContractI pContractI)
		  throws ComponentException, ValidationException;
  
  //Type
  public String getTypeI()
		  throws ComponentException, ValidationException;
  /**
   * The type is a free string, and getEventMessagesI filters on it through pType.
   */
  public void setTypeI(String pType)
		  throws ComponentException, ValidationException;

  //Status
  public String getStatusI()
		  throws ComponentException, ValidationException;
  /**
   * The status is a string; the administrator's getAvailableEventMessageStatesI lists the state
   * values, and isStatusOverwritableI reports whether the status is marked as overwritable.
   */
  public void setStatusI(String pStatus)
		  throws ComponentException, ValidationException;

  //Priority
  public int getPriorityI()
		  throws ComponentException, ValidationException;
  /**
   * The priority is an int; the definition classes set it to 0 unless the caller gives a value.
   */
  public void setPriorityI(int pPriority)
		  throws ComponentException, ValidationException;
  
  //Short Description
  public String getShortDescriptionI()
  		  throws ComponentException, ValidationException;
  /**
   * Goes together with isShortDescriptionMandatoryI and isShortDescriptionOverwritableI further
   * down.
   */
  public void setShortDescriptionI(String pShortDescription)
  		  throws ComponentException, ValidationException;

  //Long Description
  public String getLongDescriptionI()
  		  throws ComponentException, ValidationException;
  /**
   * Goes together with isLongDescriptionMandatoryI and isLongDescriptionOverwritableI further
   * down.
   */
  public void setLongDescriptionI(String pLongDescription)
  		  throws ComponentException, ValidationException;
  
  //Follow Up Activity
  public FollowUpActivityI getFollowUpActivityI()
		  throws ComponentException, ValidationException;

  //Creation
  public String getCreationUserNameI()
		  throws ComponentException, ValidationException;
  /**
   * The creation, modification, last send and closing dates are all long values, the same type as
   * the date range of getEventMessagesI.
   */
  public long getCreationDateI()
		  throws ComponentException, ValidationException;

  //Modification
  public String getModificationUserNameI()
		  throws ComponentException, ValidationException;
  public long getModificationDateI()
		  throws ComponentException, ValidationException;
  
  //Last Send
  public long getLastSendDateI()
		  throws ComponentException, ValidationException;
  /**
   * Takes no argument, so the stored date is chosen by the implementation, not by the caller.
   */
  public void setLastSendDateI()
		  throws ComponentException, ValidationException;
  
  //Closing
  public void closeI()
		  throws ComponentException, ValidationException;
  /**
   * The closing user and closing date have no setters; closeI above is the only declared way to
   * close the message.
   */
  public String getClosingUserNameI()
		  throws ComponentException, ValidationException;
  public long getClosingDateI()
		  throws ComponentException, ValidationException;

  //XCoordinate
  public String getXCoordinateI();
  /**
   * The coordinates are strings. Unlike the getter above, which declares no checked exceptions,
   * this setter can throw ComponentException or ValidationException.
   */
  public void setXCoordinateI(String pXCoordinate)
		  throws ComponentException, ValidationException;

  //YCoordinate
  public String getYCoordinateI();
  /**
   * Same pattern as the X coordinate, with isYCoordinateMandatoryI below.
   */
  public void setYCoordinateI(String pYCoordinate)
		  throws ComponentException, ValidationException;
  
  //Remark
  public void addRemarkI(String pText)
		  throws ComponentException, ValidationException;
  
  //IsStatusOverwritable
  public boolean isStatusOverwritableI()
  		  throws ComponentException, ValidationException;

  //IsPriorityOverwritable
  public boolean isPriorityOverwritableI()
  		  throws ComponentException, ValidationException;
  
  //IsDistributionListOverwritable
  public boolean isDistributionListOverwritableI()
		  throws ComponentException, ValidationException;

  //IsShortDescriptionMandatory
  public boolean isShortDescriptionMandatoryI()
		  throws ComponentException, ValidationException;
  
  //IsShortDescriptionOverwritable
  public boolean isShortDescriptionOverwritableI()
		  throws ComponentException, ValidationException;
  
  //IsLongDescriptionMandatory
  public boolean isLongDescriptionMandatoryI()
		  throws ComponentException, ValidationException;
  
  //IsLongDescriptionOverwritable
  public boolean isLongDescriptionOverwritableI()
		  throws ComponentException, ValidationException;

  //IsXCoordinateMandatory
  public boolean isXCoordinateMandatoryI()
		  throws ComponentException, ValidationException;
  
  //IsYCoordinateMandatory
  public boolean isYCoordinateMandatoryI()
		  throws ComponentException, ValidationException;

  //IsSMSNumberOverwritable
  public boolean isSmsNumberOverwritableI()
		  throws ComponentException, ValidationException;

  //IsClosed
  public boolean isClosedI()
		  throws ComponentException, ValidationException;
  
  //IsOpen
  public boolean isOpenI()
		  throws ComponentException, ValidationException;
  
  //IsTrackingEnabled
  public boolean isTrackingEnabledI()
		  throws ComponentException, ValidationException;
  
  //queryExternalTroubleTicket
  public TroubleTicketInfoI queryExternalTroubleTicketI()
		  throws ComponentException, ValidationException;
  
}
