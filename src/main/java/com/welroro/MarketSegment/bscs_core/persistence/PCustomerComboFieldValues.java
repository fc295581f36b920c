/*
 * Describes how CustomerComboFieldValues objects are stored in table INFO_CUST_COMBO: the owning
 * customer plus twenty string columns. The static descriptor method takes the descriptor from the
 * inherited createRelationalDescriptorWithLock helper, keys it by customer, links the OrgNode and
 * then adds one string mapping per column. Because CUSTOMER_ID alone is the key, each customer has
 * at most one combo row.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.MarketSegment.bscs_core.CustomerComboFieldValues;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition of the customer combo field values (table INFO_CUST_COMBO).
 */

public class PCustomerComboFieldValues extends PersistenceDefinitionBase
{
    /**
     * Identification string kept as a constant; nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PCustomerComboFieldValues.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // ---------------------------------------------------------------------------

  /**
   * Builds the descriptor mapping the customer and the twenty combo values.
   *
   * @return RelationalDescriptor
   */
  public static RelationalDescriptor descriptor ()
    throws ComponentException
  {
    // Table name and domain class go to the inherited helper; the mappings below are added to the
    // descriptor it returns.
    RelationalDescriptor d = createRelationalDescriptorWithLock("INFO_CUST_COMBO", CustomerComboFieldValues.class);

    // CUSTOMER_ID becomes the sole key column, replacing any key list set earlier. It gets no
    // direct attribute mapping of its own in this descriptor.
    d.setPrimaryKeyFieldName ("CUSTOMER_ID");

    // The customer OrgNode is joined on the key column itself, so the customer a row belongs to is
    // fixed by its identity.
    d.addMapping (createOneToOneMapping ("_customerOrgNode", "CUSTOMER_ID", OrgNode.class));

    // Attribute _comboValueN maps column COMBOnn with N padded to two digits, for example
    // _comboValue12 to COMBO12. All twenty are read as String, and the names must match the fields
    // of CustomerComboFieldValues.
    d.addMapping (createDirectToFieldMapping ("_comboValue1", "COMBO01", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue2", "COMBO02", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue3", "COMBO03", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue4", "COMBO04", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue5", "COMBO05", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue6", "COMBO06", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue7", "COMBO07", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue8", "COMBO08", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue9", "COMBO09", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue10","COMBO10", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue11","COMBO11", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue12","COMBO12", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue13","COMBO13", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue14","COMBO14", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue15","COMBO15", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue16","COMBO16", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue17","COMBO17", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue18","COMBO18", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue19","COMBO19", String.class));
    d.addMapping (createDirectToFieldMapping ("_comboValue20","COMBO20", String.class));

    return d;
  }
}
