/*
 * Describes how CustomerCheckFieldValues objects are stored in table INFO_CUST_CHECK: twenty
 * single-character check columns plus a link to the owning customer's OrgNode. The static
 * descriptor method takes the descriptor from the inherited createRelationalDescriptorWithLock
 * helper, sets the key and adds one mapping per column. Because CUSTOMER_ID alone is the key, a
 * customer has at most one row of check values.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.MarketSegment.bscs_core.CustomerCheckFieldValues;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition of the customer check field values (table INFO_CUST_CHECK).
 */
public class PCustomerCheckFieldValues extends PersistenceDefinitionBase
{
    /**
     * Identification string kept as a constant; nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PCustomerCheckFieldValues.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // ---------------------------------------------------------------------------

  /**
   * Builds the descriptor mapping the twenty check values and the customer.
   *
   * @return RelationalDescriptor
   */
  public static RelationalDescriptor descriptor ()
    throws ComponentException
  {
    // Table name and domain class go to the inherited helper, and every mapping below is added to
    // the descriptor it returns.
    RelationalDescriptor  d = createRelationalDescriptorWithLock ("INFO_CUST_CHECK", CustomerCheckFieldValues.class);

    // setPrimaryKeyFieldName makes CUSTOMER_ID the only key column and replaces any key list set
    // before. No direct attribute mapping is added for this column here; it appears again only in
    // the _customerOrgNode mapping.
    d.setPrimaryKeyFieldName ("CUSTOMER_ID");

    // Attribute _checkValueN pairs with column CHECKnn, where nn is N padded to two digits, so
    // _checkValue7 maps CHECK07. Each value is read as a primitive char, and attribute names,
    // column names and the count of twenty must match the fields of CustomerCheckFieldValues.
    d.addMapping (createDirectToFieldMapping ("_checkValue1",  "CHECK01", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue2",  "CHECK02", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue3",  "CHECK03", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue4",  "CHECK04", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue5",  "CHECK05", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue6",  "CHECK06", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue7",  "CHECK07", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue8",  "CHECK08", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue9",  "CHECK09", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue10", "CHECK10", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue11", "CHECK11", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue12", "CHECK12", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue13", "CHECK13", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue14", "CHECK14", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue15", "CHECK15", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue16", "CHECK16", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue17", "CHECK17", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue18", "CHECK18", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue19", "CHECK19", char.class));
    d.addMapping (createDirectToFieldMapping ("_checkValue20", "CHECK20", char.class));

    // The key column doubles as the join column to OrgNode, so the row's identity and its customer
    // link come from the same value.
    d.addMapping (createOneToOneMapping ("_customerOrgNode", "CUSTOMER_ID", OrgNode.class));

    return d;
  }
}
