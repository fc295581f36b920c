/*
 * Serves MAIL_ITEM.READ by reading every MailingItem and returning the items as a nested list.
 * Each item gets one entry with its ID and description, and under that one entry per attachment.
 * execute drives the walk and hands each attachment entry to setSvlObject; all output objects come
 * from the inherited xfactory. The constructor registers the handler, and getInstance keeps one
 * shared instance.
 */
package com.welroro.MarketSegment.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.MarketSegment.bscs_core.MailingItem;
import com.welroro.MarketSegment.bscs_core.external.MailingAttachmentI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class implements the COL Command "MAIL_ITEM.READ" .<br>
 *
 */

public class MailItemRead extends DomainService implements DomainServiceAdapter
{
  public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/services/MailItemRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  protected static volatile MailItemRead _instance;

  protected static final String COMMAND_NAME = "MAIL_ITEM.READ";

	protected static final String CDF_MAIL_ITEM_LIST = "MAIL_ITEM_LIST";
	protected static final String CDF_MAIL_ITEM_ID = "MAIL_ITEM_ID";
	protected static final String CDF_MAIL_ITEM_DES = "MAIL_ITEM_DES";
	protected static final String CDF_MAIL_ATTACHMENT_LIST = "MAIL_ATTACHMENT_LIST";
	protected static final String CDF_MAIL_ATTACHMENT_ID = "MAIL_ATTACHMENT_ID";
	protected static final String CDF_MAIL_ATTACHMENT_DES = "MAIL_ATTACHMENT_DES";

  
  // CTOR
  public MailItemRead()
  {
    super();
    this.initialize();
  }

  // DomainServiceAdapter interface implementation
  //-----------------------------------------------------------------------
  @Override
  public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) 
  	throws CommandVersionNotSupportedException, ComponentException {
    // Loads all MailingItem rows with no filter.
    Vector<MailingItem> lObjectList = AbstractFactory.readAllObjects(MailingItem.class);
    // When there are no mailing items, the method returns without setting MAIL_ITEM_LIST at all.
    // Callers must therefore treat a missing key as an empty result.
    if( ! lObjectList.isEmpty() )
    {
      SVLObjectList lMailItemListOut = xfactory.createSVLObjectList();
      // The list is placed in the output first and filled afterwards. Entries are appended in the
      // order readAllObjects returned the items.
      pOutput.setValue(CDF_MAIL_ITEM_LIST, lMailItemListOut);
      
      Iterator<MailingItem> lIterator = lObjectList.iterator();
      while(lIterator.hasNext())
      {
      	MailingItem lMailingItem = lIterator.next();
	      SVLObject lMailItemListOutEntry = xfactory.createSVLObject();
	      
	      lMailItemListOutEntry.setValue(CDF_MAIL_ITEM_ID, lMailingItem.getIDI());
	      lMailItemListOutEntry.setValue(CDF_MAIL_ITEM_DES, lMailingItem.getDescriptionI());
		  	// The attachment list key is set only when the item has at least one attachment. An
		  	// item without attachments carries only its ID and description.
		  	Vector<MailingAttachmentI> lListI = lMailingItem.getMailingAttachmentsI();
	      if( ! lListI.isEmpty() ) 
	      {
	        SVLObjectList lMailAttachmentListOut = xfactory.createSVLObjectList();
	        lMailItemListOutEntry.setValue(CDF_MAIL_ATTACHMENT_LIST, lMailAttachmentListOut);
	      
	        Iterator<MailingAttachmentI> lIteratorI = lListI.iterator();
	        while(lIteratorI.hasNext())
	        {
	          MailingAttachmentI lMailingAttachment = lIteratorI.next();          
	          SVLObject lMailAttachmentListOutEntry = setSvlObject(lMailingAttachment);
	          lMailAttachmentListOut.add(lMailAttachmentListOutEntry);
	        }
	      }
	      // Each item entry is appended only after its attachments have been filled in.
	      lMailItemListOut.add(lMailItemListOutEntry);
      }
    }
  }

  /**
   * Builds one attachment entry holding the attachment's ID and description. Because the method is
   * protected, a subclass can override it to add more fields per attachment.
   */
  protected SVLObject setSvlObject(MailingAttachmentI pMailingAttachment)
  {
    SVLObject lMailAttachmentListOutEntry = xfactory.createSVLObject();
    lMailAttachmentListOutEntry.setValue(CDF_MAIL_ATTACHMENT_ID, pMailingAttachment.getIDI());
    lMailAttachmentListOutEntry.setValue(CDF_MAIL_ATTACHMENT_DES, pMailingAttachment.getDescriptionI());    
    return lMailAttachmentListOutEntry;
  }
  
  
  // initialize this object with the initially known command names and methods
  //--------------------------------------------------------------------------
  public void initialize() {
    // Registers MAIL_ITEM.READ, version CMD_1_0, with this instance as the handler.
    this.registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
  }
  
  // Singleton behavior
  // this method allows lazy instantiation because the constructor is only called when needed.
  public static MailItemRead getInstance() {
    // Creates the shared instance lazily on the first call.
    if (_instance == null) {
      _instance = new MailItemRead();
    }
    return _instance;
  }


}
