package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PExternalTroubleTicketRelation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class represents the existing relation between a cms event message and
 * an external trouble ticket. It stores the related cms event message.
 */
public class ExternalTroubleTicketRelation extends AbstractDomainObject {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/ExternalTroubleTicketRelation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * {@link AbstractDomainObject#descriptor()}
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor(PExternalTroubleTicketRelation.class);
  }
  /**
   * Return the comprised cms event message.
   */
  public BusinessPartnerEventMessage getEventMessage() {
    // The message is read through the value holder on first access, not when the relation itself
    // is read.
    return (BusinessPartnerEventMessage) FWValueHolder.getValue( _eventMessage );
  }
  /**
   * Store the given cms event message and set customer and the related cms
   * event.
   * @param pEventMessage The cms event message to handle.
   */
  public void setEventMessage(BusinessPartnerEventMessage pEventMessage) throws ComponentException {
    // Besides the holder, this copies the message's _orgNodeId and _id into the search fields.
    // getTroubleTicketId queries on _ticklerId, so a relation must be linked through this method.
    FWValueHolder.setValue(_eventMessage, pEventMessage, this);
    if (pEventMessage == null) {
      // Long.MIN_VALUE marks "no message", the same value the fields start with.
      _customerId = Long.MIN_VALUE;
      _ticklerId = Long.MIN_VALUE;
    } else {
      _customerId = pEventMessage._orgNodeId;
      _ticklerId = pEventMessage._id;
    }
  }

  /**
   * Technical field used for searching an event message relation by its id.
   */
  protected long _customerId = java.lang.Long.MIN_VALUE;
  /**
   * Technical field used for searching an event message relation by its id.
   */
  protected long _ticklerId = java.lang.Long.MIN_VALUE;
  /**
   * The related cms event message.
   */
  protected ValueHolderInterface _eventMessage = new ValueHolder();
  /**
   * The trouble ticket id which was set by the external system.
   */
  protected String _troubleTicketId = "";
}
