package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * <p>
 * <b>Title: 
 * <br /></b>
 * <br /><b>Description: 
 * <br /> </b>This class represents the command {@code"CUSTOMER_MAIL_ITEM.DELETE"}.
 * <p>
 *
 * @version: 4.31.37
 */
 
public class CustomerMailItemDelete extends CMSManagementService implements DomainServiceAdapter  {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerMailItemDelete.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/** protected members */
	protected static volatile CustomerMailItemDelete _instance = null;
	protected static final String COMMAND_NAME = "CUSTOMER_MAIL_ITEM.DELETE";
	protected static final String CDF_MAIL_ITEM_LIST = "MAIL_ITEM_LIST";
	protected static final String CDF_MAIL_ITEM_ID = "MAIL_ITEM_ID";
	protected static final String CDF_MAIL_ATTACHMENT_LIST = "MAIL_ATTACHMENT_LIST";
	protected static final String CDF_MAIL_ATTACHMENT_ID = "MAIL_ATTACHMENT_ID";

	/**
	 * constructor
	*/
	 public CustomerMailItemDelete() {
	 	initialize();
    }
	/**
	* Deletes the given mail items or their given attachments of the customer.
	*
	* @param   pContext - ServiceContext
	* @param   pCommandName - name of the command
	* @param   pServiceLayerVersion - version of the service layer
	* @param   pInput - an SVL Object Containing the input attributes
	* @param   pOutput - an SVL Object Containing the output attributes
	*/
	@Override
    public void execute(final ServiceContext pContext, final String pCommandName, final String pServiceLayerVersion, final SVLObject pInput, final SVLObject pOutput) throws CommandVersionNotSupportedException,ComponentException {

		OrgNode lOrgNode = (OrgNode) getCustomerClone(pContext, pInput);
		// Without MAIL_ITEM_LIST nothing is deleted.
		if (pInput.isAttributeSet(CDF_MAIL_ITEM_LIST)) {
			SVLObjectList lMailItemList = getMandatorySVLObjectList(CDF_MAIL_ITEM_LIST, pInput);

			if (lMailItemList != null && !lMailItemList.isEmpty()) {
				SVLObject lMailItemListEntry;
				int i = lMailItemList.size();
				for (int lMailItemCounter = 0; lMailItemCounter < i; lMailItemCounter++) {
					lMailItemListEntry = lMailItemList.get(lMailItemCounter);
					// Every entry must carry a mail item id. It is read before the entry variable
					// is reused for attachment entries below.
					long lMailItemId = getMandatoryLongValue(CDF_MAIL_ITEM_ID, lMailItemListEntry);
				
					// When a non-empty attachment list is given, only those attachments are
					// removed and the mail item is kept. An absent or empty list removes the whole
					// mail item.
					if (lMailItemListEntry.isAttributeSet(CDF_MAIL_ATTACHMENT_LIST)) {
						SVLObjectList lMailAttachmentList = lMailItemListEntry.getSVLObjectList(CDF_MAIL_ATTACHMENT_LIST);

						if (lMailAttachmentList != null && !lMailAttachmentList.isEmpty()) {
							int j =lMailAttachmentList.size();
							for (int lMailAttachmentCounter = 0; lMailAttachmentCounter < j; lMailAttachmentCounter++) {
								lMailItemListEntry = lMailAttachmentList.get(lMailAttachmentCounter);
								// Unlike the mail item id, the attachment id is read without a
								// mandatory check.
								long lMailAttachmentId = lMailItemListEntry.getLongValue(CDF_MAIL_ATTACHMENT_ID);
								lOrgNode.removeCustomerMailingAttachment(lMailItemId, lMailAttachmentId);
								}
						}else{
							lOrgNode.removeCustomerMailingItem(lMailItemId);
						}
					}else{
						lOrgNode.removeCustomerMailingItem(lMailItemId);
					}
			
				}
			}
		}
	
}
	
	
	
	//register the service in the factory
	public void initialize() {
		// Only command version CMD_1_0 is registered.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
	
	public static CustomerMailItemDelete getInstance() {
		if  (_instance == null)	{
			_instance = new CustomerMailItemDelete();
		}
		return _instance;
	}
}
