/*
 * Holds one read-only mailing-attachment reference record. Its getters expose the id, the
 * description and the entry date, and the owning mailing item is resolved through a value holder
 * rather than kept as a direct reference. The fields start at sentinel values and the persistence
 * descriptor for PMailingAttachment fills them in.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.MailingAttachmentI;
import com.welroro.MarketSegment.bscs_core.external.MailingItemI;
import com.welroro.MarketSegment.bscs_core.persistence.PMailingAttachment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

@SuppressWarnings("serial")
public class MailingAttachment extends AbstractDomainObject
                implements MailingAttachmentI, ReferenceDataObject, ReadOnlyObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/MailingAttachment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE marks an id that has not been loaded yet.
     */
    protected long _id = Long.MIN_VALUE;
    protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected String _des = "";
    /**
     * The owning item sits behind a value holder, so it is only read when getMailingItemI asks for
     * it.
     */
    protected ValueHolderInterface _mailingItem = INIT_REF_DATA_VALUE_HOLDER;

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PMailingAttachment.class);
    }

    @Override
	public String getDescriptionI() {
        return _des;
    }

    public long getEntryDateI() {
        // The stored Timestamp is turned into the long time form used across the interfaces.
        return CAASTimeConverter.toCAASTime(_entryDate);
    }

    @Override
	public long getIDI() {
        return _id;
    }

    public MailingItemI getMailingItemI() {
        return (MailingItemI)FWValueHolder.getValue(_mailingItem);
    }

    @Override
	public String toString() {
        // The description doubles as the display text.
        return _des;
    }

}
