/*
 * Holds one read-only mailing-item reference record. Its getters expose the id, the description
 * and the entry date, and its attachments are kept in a value holder. Only the attachment getter
 * adds a rule: an item with no attachments is reported as a validation error instead of an empty
 * vector. MarketSegmentAdministrator reads these items to list them and to look them up by id.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.MailingAttachmentI;
import com.welroro.MarketSegment.bscs_core.external.MailingItemI;
import com.welroro.MarketSegment.bscs_core.persistence.PMailingItem;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

@SuppressWarnings("serial")
public class MailingItem extends AbstractDomainObject implements MailingItemI, ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/MailingItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _id = Long.MIN_VALUE;
    protected String _des = "";
    protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /**
     * The record version starts at the framework's initial value until persistence sets it.
     */
    protected BigDecimal _recordVersion = MailingItem.INIT_REC_VERSION;
    /**
     * The attachment list is held indirectly, so it is only read when getMailingAttachmentsI is
     * called.
     */
    protected ValueHolderInterface _attachments = INIT_REF_DATA_VALUE_HOLDER;

    public static RelationalDescriptor descriptor()  throws ComponentException {
        return lookupDescriptor(PMailingItem.class);
    }

    @Override
	public String getDescriptionI() {
        return _des;
    }

    @Override
	public long getEntryDateI() {
        return CAASTimeConverter.toCAASTime(_entryDate);
    }

    @Override
	public long getIDI() {
        return _id;
    }

    @SuppressWarnings("unchecked")
    @Override
	public Vector<MailingAttachmentI> getMailingAttachmentsI()  throws ComponentException, ValidationException {
        Vector<MailingAttachmentI> lAttachments = (Vector<MailingAttachmentI>) FWValueHolder.getValue(_attachments);
        // Callers never get an empty vector back. No attachments raises the not-found error with
        // the arguments "Attachments" and "Mailing Item".
        if (lAttachments.isEmpty()) {
        	throw new ValidationException("MarketSegment.Search.NotFound",
        												  new Object[]{"Attachments","Mailing Item"});
        }
        return lAttachments;
    }

    @Override
	public String toString() {
        return _des;
    }

}
