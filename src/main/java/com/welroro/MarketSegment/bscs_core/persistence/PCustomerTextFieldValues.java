/*
 * Describes how CustomerTextFieldValues objects are stored in table INFO_CUST_TEXT: the owning
 * customer plus thirty string columns. The static descriptor method takes the descriptor from the
 * inherited createRelationalDescriptorWithLock helper, keys it by customer, links the OrgNode and
 * then adds one string mapping per column. This follows the same layout as the check and combo
 * descriptors but has thirty value columns instead of twenty. Because CUSTOMER_ID alone is the
 * key, each customer has at most one text row.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.MarketSegment.bscs_core.CustomerTextFieldValues;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition of the customer text field values (table INFO_CUST_TEXT).
 */
public class PCustomerTextFieldValues extends PersistenceDefinitionBase
{
    /**
     * Identification string kept as a constant; nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PCustomerTextFieldValues.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // ---------------------------------------------------------------------------

  /**
   * Builds the descriptor mapping the customer and the thirty text values.
   *
   * @return RelationalDescriptor
   */
  public static RelationalDescriptor descriptor ()
    throws ComponentException
  {
    // Table name and domain class go to the inherited helper; the mappings below are added to the
    // descriptor it returns.
    RelationalDescriptor  d = createRelationalDescriptorWithLock ("INFO_CUST_TEXT", CustomerTextFieldValues.class);

    // CUSTOMER_ID is the sole key column and replaces any key list set before. No direct attribute
    // mapping is added for it in this descriptor.
    d.setPrimaryKeyFieldName ("CUSTOMER_ID");

    // The OrgNode link uses the key column as its join column, so a row's identity also fixes
    // which customer it belongs to.
    d.addMapping (createOneToOneMapping ("_customerOrgNode", "CUSTOMER_ID", OrgNode.class));

    // Attribute _textN maps column TEXTnn with N padded to two digits: _text1 goes to TEXT01 and
    // _text30 to TEXT30. All are read as String. A new column needs a matching field in
    // CustomerTextFieldValues and a line in this numbered run, which currently ends at thirty.
    d.addMapping (createDirectToFieldMapping ("_text1", "TEXT01", String.class));
    d.addMapping (createDirectToFieldMapping ("_text2", "TEXT02", String.class));
    d.addMapping (createDirectToFieldMapping ("_text3", "TEXT03", String.class));
    d.addMapping (createDirectToFieldMapping ("_text4", "TEXT04", String.class));
    d.addMapping (createDirectToFieldMapping ("_text5", "TEXT05", String.class));
    d.addMapping (createDirectToFieldMapping ("_text6", "TEXT06", String.class));
    d.addMapping (createDirectToFieldMapping ("_text7", "TEXT07", String.class));
    d.addMapping (createDirectToFieldMapping ("_text8", "TEXT08", String.class));
    d.addMapping (createDirectToFieldMapping ("_text9", "TEXT09", String.class));
    d.addMapping (createDirectToFieldMapping ("_text10", "TEXT10", String.class));
    d.addMapping (createDirectToFieldMapping ("_text11", "TEXT11", String.class));
    d.addMapping (createDirectToFieldMapping ("_text12", "TEXT12", String.class));
    d.addMapping (createDirectToFieldMapping ("_text13", "TEXT13", String.class));
    d.addMapping (createDirectToFieldMapping ("_text14", "TEXT14", String.class));
    d.addMapping (createDirectToFieldMapping ("_text15", "TEXT15", String.class));
    d.addMapping (createDirectToFieldMapping ("_text16", "TEXT16", String.class));
    d.addMapping (createDirectToFieldMapping ("_text17", "TEXT17", String.class));
    d.addMapping (createDirectToFieldMapping ("_text18", "TEXT18", String.class));
    d.addMapping (createDirectToFieldMapping ("_text19", "TEXT19", String.class));
    d.addMapping (createDirectToFieldMapping ("_text20", "TEXT20", String.class));
    d.addMapping (createDirectToFieldMapping ("_text21", "TEXT21", String.class));
    d.addMapping (createDirectToFieldMapping ("_text22", "TEXT22", String.class));
    d.addMapping (createDirectToFieldMapping ("_text23", "TEXT23", String.class));
    d.addMapping (createDirectToFieldMapping ("_text24", "TEXT24", String.class));
    d.addMapping (createDirectToFieldMapping ("_text25", "TEXT25", String.class));
    d.addMapping (createDirectToFieldMapping ("_text26", "TEXT26", String.class));
    d.addMapping (createDirectToFieldMapping ("_text27", "TEXT27", String.class));
    d.addMapping (createDirectToFieldMapping ("_text28", "TEXT28", String.class));
    d.addMapping (createDirectToFieldMapping ("_text29", "TEXT29", String.class));
    d.addMapping (createDirectToFieldMapping ("_text30", "TEXT30", String.class));

    return d;
  }
}
