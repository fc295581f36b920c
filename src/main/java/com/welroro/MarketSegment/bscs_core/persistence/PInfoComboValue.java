/*
 * Describes how InfoComboValue objects are stored in table INFO_COMBO_VALUES. Each row is one
 * value, identified by an info field name and a sequence number. The static descriptor method
 * builds the descriptor by hand with a two-column key and a full identity map, then maps name,
 * sequence and value, each with null conversion.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.MarketSegment.bscs_core.InfoComboValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This class defines the persistent part of the field information domain.<br>
 */

public class PInfoComboValue extends PersistenceDefinitionBase
{
    /**
     * Identification string kept as a constant; nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PInfoComboValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // ---------------------------------------------------------------------------

  /**
   * Builds the descriptor of a combo value of an info field.<br>
   *
   * @return RelationalDescriptor
   */

  public static RelationalDescriptor descriptor ()
    throws ComponentException
  {
    // Built directly rather than through a helper; class, table and key are set before the default
    // options are applied.
    RelationalDescriptor  d = new RelationalDescriptor();

    d.setJavaClass               (AbstractDomainObject.lookupClass (InfoComboValue.class));
    d.setTableName               ("INFO_COMBO_VALUES");
    // The key is INFO_FIELD_NAME plus SEQ_NR, so one field name can own several values. For
    // example, (X, 1) and (X, 2) are distinct rows. No relationship mapping to INFO_FIELDS is
    // declared here.
    d.setPrimaryKeyFieldName     ("INFO_FIELD_NAME");
    d.addPrimaryKeyFieldName     ("SEQ_NR");
    // The returned descriptor replaces d, so the cache setting and mappings below apply to it.
    d = applyDefaultDescriptorOptions (d);

    // Every combo value read stays in the session cache for the session's life.
    d.useFullIdentityMap             ();

    DirectToFieldMapping  f;

    f = new DirectToFieldMapping ();
    f.setAttributeName ("_name");
    f.setFieldName     ("INFO_FIELD_NAME");
    // A NULL column is read as the null value NullConversion gives for String, and that value is
    // written back as NULL.
    f.setNullValue     (NullConversion.getNullObject (String.class));
    d.addMapping            (f);

    f = new DirectToFieldMapping ();
    f.setAttributeName ("_seqNbr");
    f.setFieldName     ("SEQ_NR");
    f.setNullValue     (NullConversion.getNullObject (Integer.class));
    d.addMapping            (f);
    f = new DirectToFieldMapping ();

    // Third mapping, created on the line above; COMBO_VALUE holds the value text itself.
    f.setAttributeName ("_value");
    f.setFieldName     ("COMBO_VALUE");
    f.setNullValue     (NullConversion.getNullObject (String.class));
    d.addMapping            (f);

    return d;
  }
}
