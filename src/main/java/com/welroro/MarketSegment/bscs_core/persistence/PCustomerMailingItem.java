/*
 * Describes how CustomerMailingItem objects are stored in table CUST_MLG_ITEM. The static
 * descriptor method takes the descriptor from the inherited createRelationalDescriptorWithLock
 * helper and sets a three-column key of customer, mailing and sequence number. It maps copy count,
 * processed date, modification stamp and last user with null conversion. It adds a one-to-many
 * list of attachments from CUST_MLG_ATTACH and read-only links to the MailingItem and the
 * customer's OrgNode.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.MarketSegment.bscs_core.CustomerMailingAttachment;
import com.welroro.MarketSegment.bscs_core.CustomerMailingItem;
import com.welroro.MarketSegment.bscs_core.MailingItem;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class defines the persistence part of the customer mailing item domain.<br>
 */

public class PCustomerMailingItem extends PersistenceDefinitionBase
{
    /**
     * Identification string kept as a constant; nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PCustomerMailingItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // ---------------------------------------------------------------------------

  /**
   * Builds the descriptor of the customer mailing item with its attachments,
   * mailing item and customer.
   *
   * @return RelationalDescriptor
   */

  public static RelationalDescriptor descriptor ()
    throws ComponentException
  {
    // Table name and domain class go to the inherited helper; all key fields and mappings below
    // extend the descriptor it returns.
    RelationalDescriptor d = createRelationalDescriptorWithLock ("CUST_MLG_ITEM", CustomerMailingItem.class);

    // Unlike the other descriptors in this package, each key column is appended with
    // addPrimaryKeyFieldName, giving the key CUSTOMER_ID, MLG_ID, MLG_SEQ.
    d.addPrimaryKeyFieldName   ("CUSTOMER_ID");
    d.addPrimaryKeyFieldName   ("MLG_ID");
    d.addPrimaryKeyFieldName   ("MLG_SEQ");
    // The key attributes use plain direct mappings with no null value set, unlike the key
    // attributes of the attachment.
    d.addDirectMapping         ("_customerId",        "CUSTOMER_ID");
    d.addDirectMapping         ("_mlgId",             "MLG_ID");
    d.addDirectMapping         ("_mlgSeqNo",          "MLG_SEQ");

    DirectToFieldMapping f;

    // A NULL in NUMCOPIES is read as the long null value from NullConversion, and that value is
    // written back as NULL.
    f = new DirectToFieldMapping ();
    f.setAttributeName ("_numCopies");
    f.setFieldName     ("NUMCOPIES");
    f.setNullValue     (NullConversion.getNullObject (long.class));
    d.addMapping       (f);

    // PROCESSED is converted with a Date null value, while MODDATE below uses Timestamp, so each
    // attribute's field type must match its own null value.
    f = new DirectToFieldMapping ();
    f.setAttributeName ("_processed");
    f.setFieldName     ("PROCESSED");
    f.setNullValue     (NullConversion.getNullObject (Date.class));
    d.addMapping       (f);

    f = new DirectToFieldMapping ();
    f.setAttributeName ("_modificationDate");
    f.setFieldName     ("MODDATE");
    f.setNullValue     (NullConversion.getNullObject (Timestamp.class));
    d.addMapping       (f);

    f = new DirectToFieldMapping ();
    f.setAttributeName ("_userLastModified");
    f.setFieldName     ("USERLASTMOD");
    f.setNullValue     (NullConversion.getNullObject (String.class));
    d.addMapping       (f);

    OneToManyMapping m;

    // Loads every CUST_MLG_ATTACH row whose CUSTOMER_ID, MLG_ID and MLG_SEQ equal this item's.
    // Item (7, 3, 1) gets attachments (7, 3, 1, any MLGA_ID). These are the columns the
    // attachment's _customerMailingItem mapping uses to point back.
    m = new OneToManyMapping ();
    m.setAttributeName           ("_attachments");
    m.setReferenceClass          (AbstractDomainObject.lookupClass (CustomerMailingAttachment.class));
    m.addTargetForeignKeyFieldName ("CUSTOMER_ID", "CUSTOMER_ID");
    m.addTargetForeignKeyFieldName ("MLG_ID", "MLG_ID");
    m.addTargetForeignKeyFieldName ("MLG_SEQ", "MLG_SEQ");
    d.addMapping                   (m);

    OneToOneMapping o;

    // Links to the MailingItem by MLG_ID alone, so every customer item of the same mailing shares
    // one MailingItem. Read-only, so MLG_ID is written only by the direct mapping above.
    o = new OneToOneMapping ();
    o.setAttributeName             ("_mailingItem");
    o.setReferenceClass            (AbstractDomainObject.lookupClass (MailingItem.class));
    o.addTargetForeignKeyFieldName   ("MLG_ID", "MLG_ID");
    o.readOnly                       ();
    d.addMapping                     (o);

    // Links to the customer's OrgNode by CUSTOMER_ID. Read-only, so only the direct _customerId
    // mapping writes that column.
    o = new OneToOneMapping ();
    o.setAttributeName             ("_customerOrgNode");
    o.setReferenceClass            (AbstractDomainObject.lookupClass (OrgNode.class));
    o.addTargetForeignKeyFieldName   ("CUSTOMER_ID", "CUSTOMER_ID");
    o.readOnly                       ();
    d.addMapping                     (o);

    return d;
  }
}
