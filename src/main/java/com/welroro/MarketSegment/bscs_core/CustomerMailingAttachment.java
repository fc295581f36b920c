/*
 * Links a customer mailing item to one mailing attachment, holding the key columns as longs and
 * both related objects in value holders. CustomerMailingItem.addCustomerMailingAttachment sets the
 * back-pointer to the owning item through setCustomerMailingItem. The ids are assigned by separate
 * setters that do not touch the holders, so ids and related objects are kept in step by whoever
 * calls them.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.CustomerMailingAttachmentI;
import com.welroro.MarketSegment.bscs_core.external.CustomerMailingItemI;
import com.welroro.MarketSegment.bscs_core.external.MailingAttachmentI;
import com.welroro.MarketSegment.bscs_core.persistence.PCustomerMailingAttachment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CustomerMailingAttachment extends AbstractDomainObject implements
									   CustomerMailingAttachmentI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/CustomerMailingAttachment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The four key fields start at Long.MIN_VALUE and keep it until their setters assign a value.
   */
  public long _customerId = Long.MIN_VALUE;
  public long _mlgId = Long.MIN_VALUE;
  public long _mlgSeqNo = Long.MIN_VALUE;
  public long _mlgaId = Long.MIN_VALUE;
  public BigDecimal _recordVersion = INIT_REC_VERSION;

  /**
   * The getters read these holders through FWValueHolder.getValue, while the setters below write
   * them directly with setValue.
   */
  public ValueHolderInterface _customerMailingItem = new ValueHolder();
  public ValueHolderInterface _mailingAttachment = new ValueHolder();

  /**
   * Returns the relational descriptor for this class.
   * 
   * @return descriptor - the sqlj descriptor for this class
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    // Resolves the descriptor through the persistence class PCustomerMailingAttachment.
    return lookupDescriptor(PCustomerMailingAttachment.class);
  }

  /**
   * @see CustomerMailingAttachmentI#getCustomerMailingItemI()
   */
  @Override
  public CustomerMailingItemI getCustomerMailingItemI()
      throws ComponentException, ValidationException
  {
    return (CustomerMailingItemI)FWValueHolder.getValue(_customerMailingItem);
  }

  /**
   * @see CustomerMailingAttachmentI#getIDI()
   */
  @Override
  public long getIDI()
  {
    // The identifier returned is the mailing attachment id _mlgaId, the same field
    // setMailingAttachmentId writes.
    return _mlgaId;
  }

  /**
   * @see CustomerMailingAttachmentI#getMailingAttachmentI()
   */
  @Override
  public MailingAttachmentI getMailingAttachmentI()
  {
    return (MailingAttachmentI)FWValueHolder.getValue(_mailingAttachment);
  }

  /**
   * @see CustomerMailingAttachmentI#setCustomerIdI(long)
   */
  @Override
  public void setCustomerIdI(long pCustomerId)
  {
    _customerId = pCustomerId;
  }

  /**
   * Sets the mailing attachment.
   *
   * @param pMailingAttachment - MailingAttachment
   */
  public void setMailingAttachment(MailingAttachment pMailingAttachment)
  {
    // Only the object reference changes here; _mlgaId is not updated from it and is set separately
    // by setMailingAttachmentId.
    _mailingAttachment.setValue(pMailingAttachment);
  }

  /**
   * Sets the mailing attachment id.
   *
   * @param pMailingAttachmentId - mailing attachment id
   */
  public void setMailingAttachmentId(long pMailingAttachmentId)
  {
    _mlgaId = pMailingAttachmentId;
  }

  /**
   * Sets the customer mailing item this attachment belongs to.
   *
   * @param pCustomerMailingItem - CustomerMailingItem
   */
  public void setCustomerMailingItem(CustomerMailingItem pCustomerMailingItem)
  {
    // Called by CustomerMailingItem.addCustomerMailingAttachment before the attachment is appended
    // to that item's vector.
    _customerMailingItem.setValue(pCustomerMailingItem);
  }

  /**
   * Sets the mailing item id.
   *
   * @param pMailingItemId - mailing item id
   */
  public void setMailingItemIdI(long pMailingItemId)
  {
    // Writes only the mailing item id _mlgId; the holder set by setCustomerMailingItem stays as it
    // is.
    _mlgId = pMailingItemId;
  }

  /**
   * @see CustomerMailingAttachmentI#setSequenceNoI(long)
   */
  @Override
  public void setSequenceNoI(long pSequenceNo)
  {
    _mlgSeqNo = pSequenceNo;
  }
}
