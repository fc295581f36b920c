/*
 * Handles the read command for a customer's mailing items. execute loads a customer clone from the
 * input and walks its customer mailing items. Each item that passes the filter becomes an output
 * entry holding its mailing item ID, description, copy count, processed date when there is one,
 * and a nested attachment list. The optional PROCESSED flag sets the filter: true keeps processed
 * items, false keeps unprocessed ones, and an absent flag keeps every item. Construction registers
 * the instance for command version CMD_1_0, and getInstance builds that instance on the first
 * call.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.MarketSegment.bscs_core.CustomerMailingItem;
import com.welroro.MarketSegment.bscs_core.MailingAttachment;
import com.welroro.MarketSegment.bscs_core.MailingItem;
import com.welroro.MarketSegment.bscs_core.external.CustomerMailingAttachmentI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

public class CustomerMailItemRead extends CMSManagementService implements DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerMailItemRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Holds the instance that getInstance returns; volatile, so a write from one thread is visible
	 * to reads from others.
	 */
	protected static volatile CustomerMailItemRead 				_instance;
	// ==========================================================================
	protected static final String 								COMMAND_NAME = "CUSTOMER_MAIL_ITEM.READ";
	// --------------------------------------------------------------------------
	// Elementary CDF definitions.
	protected static final String 								CDF_PROCESSED = "PROCESSED";
	protected static final String 								CDF_PROCESS_DATE = "PROCESS_DATE";
	/**
	 * MAIL_ITEM_LIST is the key of the outer output list. Each of its entries uses the item ID,
	 * description, copy count and process date keys, and may carry a MAIL_ATTACHMENT_LIST whose
	 * entries use the two attachment keys.
	 */
	protected static final String 								CDF_MAIL_ITEM_LIST = "MAIL_ITEM_LIST";
	protected static final String 								CDF_MAIL_ITEM_ID = "MAIL_ITEM_ID";
	protected static final String 								CDF_MAIL_ITEM_DES = "MAIL_ITEM_DES";
	protected static final String 								CDF_NUM_OF_COPIES = "NUM_OF_COPIES";
	protected static final String 								CDF_MAIL_ATTACHMENT_LIST = "MAIL_ATTACHMENT_LIST";
	protected static final String 								CDF_MAIL_ATTACHMENT_ID = "MAIL_ATTACHMENT_ID";
	protected static final String 								CDF_MAIL_ATTACHMENT_DES = "MAIL_ATTACHMENT_DES";



	// ==========================================================================
	// Constructor and initialize() method
	// ==========================================================================
	public CustomerMailItemRead()
	{
		// Registering inside the constructor means creating the object is enough to make the
		// command reachable by name.
		initialize();
	}




	// ==========================================================================
	// Public execute() method
	// ==========================================================================
	@Override
	public void execute(ServiceContext pContext, String pCommandName,
			String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException
	{
		// The set check is kept apart from the value because getBooleanValue alone cannot tell an
		// absent flag from false, and the filter below needs all three cases.
		boolean													lProcessedSet = pInput.isAttributeSet(CDF_PROCESSED);
		boolean													lProcessed = pInput.getBooleanValue(CDF_PROCESSED);

		// The inherited helper resolves the customer from the input; the cast to OrgNode gives
		// access to getCustomerMailingItems.
		OrgNode													lOrgNode = (OrgNode)getCustomerClone(pContext, pInput);
		Vector<CustomerMailingItem>								lMailItemListI = lOrgNode.getCustomerMailingItems();
		// A customer with no mailing items leaves MAIL_ITEM_LIST unset in the output. A customer
		// whose items all fail the filter gets an empty list instead.
		if (!lMailItemListI.isEmpty())
		{
			SVLObjectList										lMailItemListOut = xfactory.createSVLObjectList();
			pOutput.setValue(CDF_MAIL_ITEM_LIST, lMailItemListOut);

			Iterator<CustomerMailingItem> 						lMailItemListIteratorI = lMailItemListI.iterator();
			while (lMailItemListIteratorI.hasNext())
			{
				CustomerMailingItem								lCustomerMailingItem = lMailItemListIteratorI.next();

				boolean	lWriteItem = false;
				// Example: with PROCESSED=true, an item with a processed date is written and one
				// without is skipped; with PROCESSED=false the result is reversed.
				if (lProcessedSet)
				{
					if (lProcessed && !NullConversion.isNull(lCustomerMailingItem.getProcessedDateI()))
					{
						lWriteItem = true;
					}
					else if (!lProcessed && NullConversion.isNull(lCustomerMailingItem.getProcessedDateI()))
					{
						lWriteItem = true;
					}
				}
				else
				{
					lWriteItem = true;
				}
				
				if (lWriteItem)
				{
					SVLObject									lMailItemListOutEntry = xfactory.createSVLObject();
					// The concrete MailingItem supplies the ID and description that the customer
					// link itself does not carry.
					MailingItem									lMailItem = (MailingItem)lCustomerMailingItem.getMailingItemI();
					lMailItemListOutEntry.setValue(CDF_MAIL_ITEM_ID, lMailItem.getIDI());
					lMailItemListOutEntry.setValue(CDF_MAIL_ITEM_DES, lMailItem.getDescriptionI());
					// The copy count is cast to int before it is stored in the output field.
					lMailItemListOutEntry.setValue(CDF_NUM_OF_COPIES, (int) lCustomerMailingItem.getNumberOfCopiesI());
					// Only processed items get PROCESS_DATE; unprocessed entries leave the key
					// out.
					if (!NullConversion.isNull(lCustomerMailingItem.getProcessedDateI()))
					{
						SVLDate svlDate = xfactory.createSVLDate(lCustomerMailingItem.getProcessedDate());
						lMailItemListOutEntry.setValue(CDF_PROCESS_DATE, svlDate);						
					}
					
					Vector<CustomerMailingAttachmentI> 			lMailAttachmentListI = lCustomerMailingItem.getCustomerMailingAttachmentsI();
					// As with the item list, MAIL_ATTACHMENT_LIST is attached only when the item
					// has at least one attachment.
					if (!lMailAttachmentListI.isEmpty())
					{
						SVLObjectList							lMailAttachmentListOut = xfactory.createSVLObjectList();
						lMailItemListOutEntry.setValue(CDF_MAIL_ATTACHMENT_LIST, lMailAttachmentListOut);

						Iterator<CustomerMailingAttachmentI>	lMailAttachmentListIteratorI = lMailAttachmentListI.iterator();
						while (lMailAttachmentListIteratorI.hasNext())
						{
							CustomerMailingAttachmentI			lCustomerMailingAttachment = lMailAttachmentListIteratorI.next();

							SVLObject							lMailAttachmentListOutEntry = xfactory.createSVLObject();
							MailingAttachment					lMailingAttachment = (MailingAttachment)lCustomerMailingAttachment.getMailingAttachmentI();
							lMailAttachmentListOutEntry.setValue(CDF_MAIL_ATTACHMENT_ID, lMailingAttachment.getIDI());
							lMailAttachmentListOutEntry.setValue(CDF_MAIL_ATTACHMENT_DES, lMailingAttachment.getDescriptionI());

							lMailAttachmentListOut.add(lMailAttachmentListOutEntry);
						}
					}
					// The entry is added only after its attachment list has been fully built.
					lMailItemListOut.add(lMailItemListOutEntry);
				}
			}
		}
	}


	// ==========================================================================
	// Public initialize() method
	// ==========================================================================
	public void initialize ()
	{
		// Only CMD_1_0 is registered, so other command versions are not routed to this class.
		registerCommandImplementation(COMMAND_NAME,
				"CMD_1_0", this);
	}


	// ==========================================================================
	// Public static getInstance() method
	// ==========================================================================
	/**
	 * Provides a singleton instance of <code>CustomerMailItemRead</code>.
	 *
	 * @return The <code>CustomerMailItemRead</code> singleton.
	 */
	public static CustomerMailItemRead getInstance()
	{
		// The first call constructs the instance, and the constructor registers the command.
		if (_instance == null)
		{
			_instance = new CustomerMailItemRead();
		}

		return _instance;
	}

}
