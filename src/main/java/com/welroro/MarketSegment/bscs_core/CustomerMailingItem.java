/*
 * Records one mailing item sent to one customer: its copy count, sequence number, processed date
 * and last modification data. It also owns the vector of CustomerMailingAttachment objects that
 * belong to it. The methods here set an attachment's back-pointer when it is added and call delete
 * on it when it is removed. The related mailing item, customer org node and attachments live in
 * value holders. The interface getters read them through FWValueHolder, while the plain setters
 * and the add and remove methods use the holders directly.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.MarketSegment.bscs_core.external.CustomerMailingAttachmentI;
import com.welroro.MarketSegment.bscs_core.external.CustomerMailingItemI;
import com.welroro.MarketSegment.bscs_core.external.MailingItemI;
import com.welroro.MarketSegment.bscs_core.persistence.PCustomerMailingItem;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CustomerMailingItem extends AbstractDomainObject implements
								CustomerMailingItemI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/CustomerMailingItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The long fields start at Long.MIN_VALUE, and the date fields start at the NullConversion null
   * values, until their setters run.
   */
  protected long _customerId = Long.MIN_VALUE;
  protected long _mlgId = Long.MIN_VALUE;
  protected long _mlgSeqNo = Long.MIN_VALUE;
  protected long _numCopies = Long.MIN_VALUE;
  protected Date _processed = NullConversion.DATE_NULL_VALUE;
  protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected String _userLastModified = "";
  protected BigDecimal _recordVersion = INIT_REC_VERSION;

  protected ValueHolderInterface _mailingItem = new ValueHolder();
  protected ValueHolderInterface _customerOrgNode = new ValueHolder();
  /**
   * The holder starts with an empty Vector, so adding and removing attachments works on an object
   * whose attachments were never assigned.
   */
  protected ValueHolderInterface _attachments = new ValueHolder(
								new Vector());

  /**
   * Returns the relational descriptor for this class.
   * 
   * @return descriptor - the sqlj descriptor for this class
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PCustomerMailingItem.class);
  }

  /**
   * @see CustomerMailingItemI#getCustomerIdI()
   */
  @Override
  public long getCustomerIdI()
  {
    return _customerId;
  }

  /**
   * @see CustomerMailingItemI#getCustomerMailingAttachmentsI()
   */
  @Override
  @SuppressWarnings("unchecked")
public Vector<CustomerMailingAttachmentI> getCustomerMailingAttachmentsI() throws ComponentException,
									      ValidationException
  {
    // The raw cast gives the caller a Vector typed as CustomerMailingAttachmentI, filled by
    // addCustomerMailingAttachment with CustomerMailingAttachment objects.
    return (Vector)FWValueHolder.getValue(_attachments);
  }

  /**
   * Add a customer mailing attachment.
   * 
   * @param pCustomerMailingAttachment
   *          reference of the mailing attachment to be added
   */
  public void addCustomerMailingAttachment(
					   CustomerMailingAttachment pCustomerMailingAttachment)
  {
    // A null argument is ignored. Because contains relies on equals, an attachment already in the
    // vector is not added a second time.
    if (pCustomerMailingAttachment != null)
    {
      @SuppressWarnings("unchecked")
	Vector<CustomerMailingAttachment> mailingAttachments = (Vector)_attachments.getValue();

      if (!mailingAttachments.contains(pCustomerMailingAttachment))
      {
	// The back-pointer is set before the element is appended, so the attachment already refers to
	// this item when it appears in the vector; setValue then stores the vector back in the holder.
	pCustomerMailingAttachment.setCustomerMailingItem(this);
	mailingAttachments.addElement(pCustomerMailingAttachment);
	_attachments.setValue(mailingAttachments);
      }
    }
  }

  /**
   * Removes a customer mailing attachment.
   * 
   * @param pCustomerMailingAttachment
   *          reference of the mailing attachment to be removed
   * @exception ComponentException
   *              if attachment can not be removed
   */
  public void removeCustomerMailingAttachment(
					      CustomerMailingAttachment pCustomerMailingAttachment)
      throws ComponentException
  {
    if (pCustomerMailingAttachment != null)
    {
      @SuppressWarnings("unchecked")
	Vector<CustomerMailingAttachmentI> mailingAttachments = (Vector)_attachments.getValue();

      // Only an attachment found in the vector is removed and deleted; for null or an unknown
      // attachment, the vector is left unchanged and delete is not called.
      if (mailingAttachments.contains(pCustomerMailingAttachment))
      {
	mailingAttachments.removeElement(pCustomerMailingAttachment);
	_attachments.setValue(mailingAttachments);
	// delete runs after the element has left the vector and the holder is updated, so a
	// ComponentException from delete reaches the caller with the attachment already gone from the
	// vector.
	pCustomerMailingAttachment.delete();
      }
    }
  }

  /**
   * @see CustomerMailingItemI#getMailingItemI()
   */
  @Override
  public MailingItemI getMailingItemI() throws ComponentException,
				       ValidationException
  {
    return (MailingItemI)FWValueHolder.getValue(_mailingItem);
  }

  /**
   * Returns the customer this data belongs to.
   *
   * @return customer
   */
  public OrgNode getCustomer()
  {
    // Reads the holder directly rather than through FWValueHolder, unlike the interface getters in
    // this class.
    Object object = _customerOrgNode.getValue();

      return (OrgNode)object;
  }

  /**
   * @see CustomerMailingItemI#getNumberOfCopiesI()
   */
  @Override
  public long getNumberOfCopiesI()
  {
    return _numCopies;
  }

  /**
   * @see CustomerMailingItemI#getProcessedDateI()
   */
  @Override
  public long getProcessedDateI()
  {
    // Converts _processed with CAASTimeConverter.toCAASTime; getProcessedDate returns the same
    // value as a plain Date.
    return CAASTimeConverter.toCAASTime(_processed);
  }

  /**
   * Returns the date the mailing was processed.
   * 
   * @return processed date
   */
  public Date getProcessedDate()
  {
    return _processed;
  }

  /**
   * @see CustomerMailingItemI#getSequenceNoI()
   */
  @Override
  public long getSequenceNoI()
  {
    return _mlgSeqNo;
  }

  /**
   * @see CustomerMailingItemI#setCustomerIdI(long)
   */
  @Override
  public void setCustomerIdI(long pCustomerId)
  {
    _customerId = pCustomerId;
  }

  /**
   * @see CustomerMailingItemI#setLastUserModifiedI(String)
   */
  @Override
  public void setLastUserModifiedI(String pUserName)
  {
    _userLastModified = pUserName;
  }

  /**
   * Sets the MailingItem.
   *
   * @param pMailingItem - MailingItem
   */
  public void setMailingItem(MailingItem pMailingItem)
  {
    _mailingItem.setValue(pMailingItem);
  }

  /**
   * Sets the customer.
   *
   * @param pCustomer
   */
  public void setCustomer(OrgNode pCustomer)
  {
    _customerOrgNode.setValue(pCustomer);
  }

  /**
   * Sets the mailing item id.
   *
   * @param pMailingItemId - mailing item id
   */
  public void setMailingItemId(long pMailingItemId)
  {
    _mlgId = pMailingItemId;
  }

  /**
   * @see CustomerMailingItemI#setModificationDateI(long)
   */
  @Override
  public void setModificationDateI(long pModDate)
  {
    // The argument is taken as milliseconds since the epoch, as java.sql.Timestamp(long) expects;
    // for example, 0 becomes the epoch instant itself.
    _modificationDate = new Timestamp(pModDate);
  }

  /**
   * @see CustomerMailingItemI#setNumberOfCopiesI(long)
   */
  @Override
  public void setNumberOfCopiesI(long pNumCopies)
  {
    _numCopies = pNumCopies;
  }

  /**
   * @see CustomerMailingItemI#setSequenceNoI(long)
   */
  @Override
  public void setSequenceNoI(long pSequenceNo)
  {
    _mlgSeqNo = pSequenceNo;
  }

  /**
   * Returns the mailing item id _mlgId written by setMailingItemId, not an id read from the held
   * MailingItem.
   */
  public long getMailItemId()
  {
	  return _mlgId;
  }
}
