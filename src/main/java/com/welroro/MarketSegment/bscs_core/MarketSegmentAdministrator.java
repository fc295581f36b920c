/*
 * Acts as a single transient entry point for market-segment reference data and for adding
 * attachments to customer mailing items. Most of its methods read every object of one class
 * through AbstractFactory. getMailingItemI and addCustomerMailingAttachment build query
 * expressions instead. One shared instance is created lazily: getInstance does an unsynchronized
 * check of the volatile field, and newInstance does a synchronized recheck.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.MarketSegment.bscs_core.external.CustomerMailingAttachmentI;
import com.welroro.MarketSegment.bscs_core.external.CustomerMailingItemI;
import com.welroro.MarketSegment.bscs_core.external.InfoFieldCheckI;
import com.welroro.MarketSegment.bscs_core.external.InfoFieldComboI;
import com.welroro.MarketSegment.bscs_core.external.InfoFieldTextI;
import com.welroro.MarketSegment.bscs_core.external.MailingItemI;
import com.welroro.MarketSegment.bscs_core.external.MarketSegmentAdministratorI;
import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

@SuppressWarnings("serial")
public class MarketSegmentAdministrator extends AbstractDomainObject
                                 implements MarketSegmentAdministratorI, Singleton, TransientObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/MarketSegmentAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Volatile, so a thread that sees it non-null also sees the fully built instance.
     */
    private static volatile MarketSegmentAdministrator _instance;

    /**
     * Adds a mailing attachment to a customer mailing item that has not been processed yet. If an
     * attachment with the same id is already on the item, that attachment is returned instead.
     * Otherwise the requested attachment must belong to the item's mailing item. For example, if
     * the item's mail item id is 7 and attachment 3 is not linked to item 7, the error carries "3"
     * and "7". After that check, a new customer attachment is created, copies the customer id,
     * mailing item id and sequence number, and is attached to the item.
     */
    public CustomerMailingAttachment addCustomerMailingAttachment(CustomerMailingItem pCustomerMailingItem, long pMailingAttachmentId) throws ComponentException {
        long lProcessDate = pCustomerMailingItem.getProcessedDateI();
        // A processed date that is not null means the item was already handled, so no attachments
        // may be added.
        if (!(NullConversion.isNull(lProcessDate))) {
            throw new ComponentException("MarketSegment.CustMlgItemAlreadyProcessed",
                                                     new Object[]{"Already processed, can not add attachments"});
        }
        // An attachment already on the item is returned instead of being added again
        Vector<CustomerMailingAttachmentI> lCustomerMailAttachmentList = pCustomerMailingItem.getCustomerMailingAttachmentsI();
        if (!(lCustomerMailAttachmentList.isEmpty())) {
            Iterator<CustomerMailingAttachmentI> lIterator = lCustomerMailAttachmentList.iterator();
            CustomerMailingAttachmentI lCustomerMailAttachmentI = null;
            while (lIterator.hasNext()) {
                lCustomerMailAttachmentI = lIterator.next();
                if (lCustomerMailAttachmentI.getIDI() == pMailingAttachmentId) {
                    return (CustomerMailingAttachment) lCustomerMailAttachmentI;
                }
            }
        }
        long lMailItemId = pCustomerMailingItem.getMailItemId();
        ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        // Both conditions must match: the attachment id, and the id of the attachment's own
        // mailing item.
        Expression lExpression = lExpressionBuilder.get("_id").equal(pMailingAttachmentId);
        lExpression = lExpression.and(lExpressionBuilder.get("_mailingItem").get("_id").equal(lMailItemId));
        AbstractDomainObject lADO = AbstractFactory.readQueryObject(MailingAttachment.class, lExpression);
        if (lADO == null) {
            throw new ComponentException("CMS.MarketSegment.AttachmentNotAllowedForMailItem",
                                                     new Object[]{String.valueOf(pMailingAttachmentId),
                                                                               String.valueOf(lMailItemId)});
        }
        CustomerMailingAttachment lCustomerMailAttachment = (CustomerMailingAttachment)
                         AbstractFactory.createObject(CustomerMailingAttachment.class);
        lCustomerMailAttachment.setCustomerIdI(pCustomerMailingItem.getCustomerIdI());
        lCustomerMailAttachment.setMailingItemIdI(lMailItemId);
        lCustomerMailAttachment.setSequenceNoI(pCustomerMailingItem.getSequenceNoI());
        lCustomerMailAttachment.setMailingAttachment((MailingAttachment) lADO);
        lCustomerMailAttachment.setMailingAttachmentId(((MailingAttachment) lADO).getIDI());
        // Links the new attachment to the item, which is how it is later found by the duplicate
        // check above.
        pCustomerMailingItem.addCustomerMailingAttachment(lCustomerMailAttachment);
        return lCustomerMailAttachment;
    }

    @Override
	public CustomerMailingAttachmentI addCustomerMailingAttachmentI(CustomerMailingItemI pCustomerMailingItem, long pMailingAttachmentId) throws ComponentException {
        // The argument must be the concrete CustomerMailingItem, because the cast fails for any
        // other implementation.
        return addCustomerMailingAttachment((CustomerMailingItem) pCustomerMailingItem, pMailingAttachmentId);
    }

    @SuppressWarnings("unchecked")
    @Override
	public Vector<MailingItemI> getAllMailingItemsI() throws ComponentException {
        // Returns every mailing item. The other read-all getters work the same way for their own
        // classes.
        return AbstractFactory.readAllObjects(MailingItem.class);
    }

    @SuppressWarnings("unchecked")
    @Override
	public Vector<InfoFieldCheckI> getCheckFieldsI() throws ComponentException {
        return AbstractFactory.readAllObjects(InfoFieldCheck.class);
    }

    @SuppressWarnings("unchecked")
    @Override
	public Vector<InfoFieldComboI> getComboFieldsI() throws ComponentException {
        return AbstractFactory.readAllObjects(InfoFieldCombo.class);
    }

    @SuppressWarnings("unchecked")
    @Override
	public Vector<CountryI> getCountryListI() throws ComponentException {
        return AbstractFactory.readAllObjects(Country.class);
    }

    @Override
	public WelcomeProcedureI getDefaultWelcomeProcedureI() throws ComponentException {
        return WelcomeProcedure.getDefault();
    }

    /**
     * Fast path: once the instance is set, no lock is taken. The first callers fall through to the
     * synchronized newInstance.
     */
    public static MarketSegmentAdministrator getInstance() throws ComponentException, ValidationException {
        if (_instance == null) {
            newInstance();
        }
        return _instance;
    }

	@Override
	public MailingItemI getMailingItemI(long pMailingItemId) throws ComponentException {
        ExpressionBuilder eb = new org.eclipse.persistence.expressions.ExpressionBuilder();
        Expression expression = eb.get("_id").equal(pMailingItemId);
        // Matches on the id alone. The null check in addCustomerMailingAttachment shows
        // readQueryObject can return null, so an unknown id gives null here.
        return (MailingItemI) AbstractFactory.readQueryObject(com.welroro.MarketSegment.bscs_core.MailingItem.class, expression);
    }

    @SuppressWarnings("unchecked")
    @Override
	public Vector<InfoFieldTextI> getTextFieldsI() throws ComponentException {
        return AbstractFactory.readAllObjects(InfoFieldText.class);
    }

    private static synchronized MarketSegmentAdministrator newInstance() throws ComponentException, ValidationException {
        // Rechecks under the lock, so that threads which raced past the null check in getInstance
        // reuse the first instance.
        if (_instance != null) {
            return _instance;
        }
        MarketSegmentAdministrator tmp = (MarketSegmentAdministrator)
                AbstractFactory.createSingleton(MarketSegmentAdministrator.class.getName(), MarketSegmentAdministrator.class);
        // If the factory returns no singleton, a plain instance is built directly.
        if (tmp == null) {
            tmp = new MarketSegmentAdministrator();
        }
        // The field is only assigned once the instance is fully obtained, so other threads never
        // see a partly built object.
        _instance = tmp;
        return _instance;
    }

}
