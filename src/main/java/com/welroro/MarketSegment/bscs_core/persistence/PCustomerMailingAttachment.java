/*
 * Describes how CustomerMailingAttachment objects are stored in table CUST_MLG_ATTACH. The
 * descriptor is built by hand rather than through a helper: it sets class and table, applies the
 * default options, turns on version locking and a full identity map, and declares a four-column
 * key. The four key columns are mapped directly with null conversion. Two read-only one-to-one
 * mappings reuse those columns to reach the MailingAttachment and the owning CustomerMailingItem,
 * whose descriptor maps the matching one-to-many list of attachments.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.MarketSegment.bscs_core.CustomerMailingAttachment;
import com.welroro.MarketSegment.bscs_core.CustomerMailingItem;
import com.welroro.MarketSegment.bscs_core.MailingAttachment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class defines the persistence part of the customer mailing attachment domain.<br>
 */

public class PCustomerMailingAttachment extends PersistenceDefinitionBase
{
    /**
     * Identification string kept as a constant; nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PCustomerMailingAttachment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // ---------------------------------------------------------------------------

  /**
   * Builds the version locked descriptor of the customer mailing attachment.<br>
   *
   * @return RelationalDescriptor
   */

  public static RelationalDescriptor descriptor ()
    throws ComponentException
  {
    // Built directly so that version locking and the identity map can be configured explicitly
    // below.
    RelationalDescriptor  d = new RelationalDescriptor();

    d.setJavaClass (AbstractDomainObject.lookupClass (CustomerMailingAttachment.class));
    d.setTableName ("CUST_MLG_ATTACH");
    // The result of applyDefaultDescriptorOptions replaces d, so every later setting applies to
    // the descriptor it returns.
    d = applyDefaultDescriptorOptions (d);

    // A full identity map keeps every attachment read in the session cache and never evicts it.
    d.useFullIdentityMap ();
    // Version locking uses REC_VERSION. Passing false stores the version in the object rather than
    // only in the cache, which is why the next line maps it to _recordVersion.
    d.useVersionLocking ("REC_VERSION", false);

    d.addDirectMapping  ("_recordVersion", "REC_VERSION");

    // setPrimaryKeyFieldName starts the key list and each addPrimaryKeyFieldName appends, giving
    // the composite key CUSTOMER_ID, MLG_ID, MLG_SEQ, MLGA_ID. An attachment is identified by its
    // item (customer, mailing, sequence) plus the attachment id.
    d.setPrimaryKeyFieldName ("CUSTOMER_ID");
    d.addPrimaryKeyFieldName ("MLG_ID");
    d.addPrimaryKeyFieldName ("MLG_SEQ");
    d.addPrimaryKeyFieldName ("MLGA_ID");

    DirectToFieldMapping  f;

    // Each key column is mapped with a null value from NullConversion for long. A NULL column is
    // read as that value, and that value is written back as NULL.
    f = new DirectToFieldMapping ();
    f.setAttributeName ("_customerId");
    f.setFieldName     ("CUSTOMER_ID");
    f.setNullValue     (NullConversion.getNullObject (long.class));
    d.addMapping       (f);

    f = new DirectToFieldMapping ();
    f.setAttributeName ("_mlgId");
    f.setFieldName     ("MLG_ID");
    f.setNullValue     (NullConversion.getNullObject (long.class));
    d.addMapping       (f);

    f = new DirectToFieldMapping ();
    f.setAttributeName ("_mlgSeqNo");
    f.setFieldName     ("MLG_SEQ");
    f.setNullValue     (NullConversion.getNullObject (long.class));
    d.addMapping       (f);

    f = new DirectToFieldMapping ();
    f.setAttributeName ("_mlgaId");
    f.setFieldName     ("MLGA_ID");
    f.setNullValue     (NullConversion.getNullObject (long.class));
    d.addMapping       (f);

    OneToOneMapping o;

    // Read-only, so this mapping never writes MLG_ID or MLGA_ID; those columns are written only by
    // the direct mappings above.
    o = new OneToOneMapping ();
    o.setAttributeName            ("_mailingAttachment");
    o.setReferenceClass           (AbstractDomainObject.lookupClass (MailingAttachment.class));
    // The arguments name the target column first and then this table's column, so the
    // MailingAttachment row is matched on equal MLG_ID and MLGA_ID.
    o.addTargetForeignKeyFieldName ("MLG_ID", "MLG_ID");
    o.addTargetForeignKeyFieldName ("MLGA_ID", "MLGA_ID");
    o.readOnly                     ();
    d.addMapping                   (o);

    // Back reference to the item that owns this attachment. It is matched on CUSTOMER_ID, MLG_ID
    // and MLG_SEQ, the same three columns PCustomerMailingItem uses for its _attachments list, and
    // it is read-only for the same reason as the mapping above.
    o = new OneToOneMapping ();
    o.setAttributeName            ("_customerMailingItem");
    o.setReferenceClass           (AbstractDomainObject.lookupClass (CustomerMailingItem.class));
    o.addTargetForeignKeyFieldName ("MLG_ID", "MLG_ID");
    o.addTargetForeignKeyFieldName ("CUSTOMER_ID", "CUSTOMER_ID");
    o.addTargetForeignKeyFieldName ("MLG_SEQ", "MLG_SEQ");
    o.readOnly                     ();
    d.addMapping                   (o);

    return d;
  }
}
