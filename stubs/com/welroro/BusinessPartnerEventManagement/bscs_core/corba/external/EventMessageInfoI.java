/* Stand-in for the external trouble-ticket system: its CORBA struct EventMessageInfoI (the event
 * message a trouble ticket is opened for). */
package com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external;

/**
 * Event message handed to an external trouble ticket system.
 */
public final class EventMessageInfoI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Short description. */
  public String ShortDescription = "";
  /** Long description. */
  public String LongDescription = "";
  /** Id of the related contract, 0 for none. */
  public long ContractId = 0;
  /** Customer code of the related customer. */
  public String OrgNodeCode = "";
  /** Status of the event message. */
  public String Status = "";
  /** Priority of the event message. */
  public int Priority = 0;
  /** X coordinate of the event location. */
  public String XCoordinate = "";
  /** Y coordinate of the event location. */
  public String YCoordinate = "";
}
