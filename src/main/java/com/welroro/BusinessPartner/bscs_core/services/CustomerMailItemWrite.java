/*
 * Handles the write command that adds mailing items to a customer or updates them. For each entry
 * of the mandatory MAIL_ITEM_LIST, execute looks up the mailing item by ID and works out the copy
 * count. It then updates an unprocessed customer mailing item with that ID, or adds a new one to
 * the customer clone if none exists. Any listed attachments are then linked through
 * MarketSegmentAdministrator. A missing or empty list raises an error, and a given copy count of
 * zero or less aborts the command. Construction registers version CMD_1_0.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.MarketSegment.bscs_core.CustomerMailingItem;
import com.welroro.MarketSegment.bscs_core.MailingItem;
import com.welroro.MarketSegment.bscs_core.MarketSegmentAdministrator;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

public class CustomerMailItemWrite extends CMSManagementService implements
		DomainServiceAdapter
{
	public static final String 								WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerMailItemWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Holds the instance that getInstance returns; volatile, so a write is visible across threads.
	 */
	protected static volatile CustomerMailItemWrite 		_instance;
	// ==========================================================================
	protected static final String 							COMMAND_NAME = "CUSTOMER_MAIL_ITEM.WRITE";
	// --------------------------------------------------------------------------
	// Elementary CDF definitions.
	protected static final String							CDF_MAIL_ITEM_LIST = "MAIL_ITEM_LIST";
	/**
	 * These are the input keys: the outer list, and per entry the item ID, an optional copy count
	 * and an optional attachment list whose entries carry attachment IDs.
	 */
	protected static final String							CDF_MAIL_ITEM_ID = "MAIL_ITEM_ID";
	protected static final String							CDF_NUM_OF_COPIES = "NUM_OF_COPIES";
	protected static final String							CDF_MAIL_ATTACHMENT_LIST = "MAIL_ATTACHMENT_LIST";
	protected static final String							CDF_MAIL_ATTACHMENT_ID = "MAIL_ATTACHMENT_ID";
	// --------------------------------------------------------------------------
	// Return codes.
	protected static final String							RC_NUM_OF_COPIES_MUST_BE_GREATER_THAN_ZERO = "RC6791";
	/**
	 * Passed to the by-ID lookup as the code to report when no mailing item exists for the given
	 * ID.
	 */
	protected static final String							RC_NO_MAIL_ITEM_FOUND = "CMS.MarketSegment.NoMailItemFound";



	// ==========================================================================
	// Constructor and initialize() method
	// ==========================================================================
	public CustomerMailItemWrite()
	{
		initialize();
	}



	// ==========================================================================
	// Public execute() method
	// ==========================================================================
	@Override
	public void execute(ServiceContext pContext, String pCommandName,
			String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			 throws 	CommandVersionNotSupportedException,
				  		ComponentException
	{
		// Every change below is made on this customer clone.
		OrgNode													lOrgNode = (OrgNode)getCustomerClone(pContext, pInput);
		SVLObjectList											lMailItemList = getMandatorySVLObjectList(CDF_MAIL_ITEM_LIST,pInput);
		// A null list and an empty list both fall through to the CMS.RC2000 error at the end.
		if (lMailItemList != null && !lMailItemList.isEmpty())
		{
			// Fetched once before the loop; it is used only to attach mailing attachments.
			MarketSegmentAdministrator                          lMarketSegAdmin = MarketSegmentAdministrator.getInstance();
			int													i = lMailItemList.size();
			for (int lMailItemCounter = 0; lMailItemCounter < i; lMailItemCounter++)
			{
				long											lMailItemId = 0;
				int												lNumOfCopies = 0;
				SVLObject										lMailItemListEntry = lMailItemList.get(lMailItemCounter);
				// Each list entry must carry an item ID; the lookup on the next line turns it into
				// the mailing item.
				lMailItemId  = getMandatoryLongValue(CDF_MAIL_ITEM_ID, lMailItemListEntry);
				MailingItem										lMailingItem = getAbstractDomainObjectIByID(MailingItem.class, lMailItemId, RC_NO_MAIL_ITEM_FOUND);
				// Obtain number of Copies from SVL Object. If not set, default to 1.
				boolean numOfCopiesSet = false;
				// The flag records whether a count was given, so that the default of 1 never
				// overwrites the count of an existing item.
				if (lMailItemListEntry.isAttributeSet(CDF_NUM_OF_COPIES))
				{
					numOfCopiesSet = true;
					lNumOfCopies = lMailItemListEntry.getIntValue(CDF_NUM_OF_COPIES);
					// Example: a count of 0 or -3 throws here, and the remaining entries are not
					// processed.
					if (lNumOfCopies <= 0)
					{
						throw new ComponentException(RC_NUM_OF_COPIES_MUST_BE_GREATER_THAN_ZERO);
					}
				}
				else
				{
					// The default is used only when a new customer mailing item is created.
					lNumOfCopies = 1;
				}
				Vector<CustomerMailingItem> 					lListI = lOrgNode.getCustomerMailingItems();
				CustomerMailingItem 							lCustomerMailingItem = (CustomerMailingItem) null;
				boolean 										lItemFound = false;

				// Look for an unprocessed customer mailing item with the same mail item id.
				if (!lListI.isEmpty())
				{
					Iterator<CustomerMailingItem> 				lIteratorI = lListI.iterator();
					while (lIteratorI.hasNext())
					{
						lCustomerMailingItem = lIteratorI.next();
						// A match needs the same ID and no processed date, so an already processed
						// item with the same ID is ignored and a new item is added next to it.
						if (lCustomerMailingItem.getMailItemId() == lMailItemId)
						{
							if (NullConversion.isNull(lCustomerMailingItem.getProcessedDateI()))
							{
								lItemFound = true;
								// The break keeps lCustomerMailingItem pointing at the match;
								// without it the variable would end on the last element.
								break;
							}
						}
					}
				}
				// When nothing matched, lCustomerMailingItem may still hold the last item visited,
				// but the else branch replaces it.
				if (lItemFound)
				{
					/*
					 * Only update if the number of copies was given and has changed.
					 */
					if (lCustomerMailingItem.getNumberOfCopiesI() != lNumOfCopies && numOfCopiesSet)
					{
						// Example: an existing item has 2 copies; an input of 3 sets it to 3,
						// while an absent count leaves it at 2 even though lNumOfCopies is 1.
						lCustomerMailingItem.setNumberOfCopiesI(lNumOfCopies);
					}
				}
				else
				{
					// The new item becomes the target for the attachments below.
					lCustomerMailingItem = lOrgNode.addCustomerMailingItem(lMailingItem, lNumOfCopies);
				}
				// Attachments are added to the target item whether it was found or newly created.
				if (lMailItemListEntry.isAttributeSet(CDF_MAIL_ATTACHMENT_LIST))
				{
					SVLObjectList							lMailAttachmentList = lMailItemListEntry.getSVLObjectList(CDF_MAIL_ATTACHMENT_LIST);
					if (lMailAttachmentList != null && !lMailAttachmentList.isEmpty())
					{
						int									j = lMailAttachmentList.size();
						for (int lMailAttachmentCounter = 0; lMailAttachmentCounter < j; lMailAttachmentCounter++)
						{
							// The item-entry variable is reused for each attachment entry; the
							// item entry is not read again in this iteration.
							lMailItemListEntry = lMailAttachmentList.get(lMailAttachmentCounter);
							// The attachment ID is read with the plain getter, not the mandatory
							// one used for item IDs.
							long lMailAttachmentId = lMailItemListEntry.getLongValue(CDF_MAIL_ATTACHMENT_ID);
							lMarketSegAdmin.addCustomerMailingAttachment(lCustomerMailingItem, lMailAttachmentId);
						}
					}
				}
			}
		}
		else
		{
			// The error is parameterised with the MAIL_ITEM_ID key name.
			throw new ComponentException("CMS.RC2000", new Object[]{CDF_MAIL_ITEM_ID});
		}
	}



	// ==========================================================================
	// Public initialize() method
	// ==========================================================================
	public void initialize ()
	{
		// Only CMD_1_0 is registered for this command.
		registerCommandImplementation(COMMAND_NAME,
				"CMD_1_0", this);
	}


	// ==========================================================================
	// Public static getInstance() method
	// ==========================================================================
	/**
	 * Provides a singleton instance of <code>CustomerMailItemWrite</code>.
	 *
	 * @return The <code>CustomerMailItemWrite</code> singleton.
	 */
	public static CustomerMailItemWrite getInstance()
	{
		// The first call constructs the instance, and the constructor registers the command.
		if (_instance == null)
		{
			_instance = new CustomerMailItemWrite();
		}

		return _instance;
	}

}
