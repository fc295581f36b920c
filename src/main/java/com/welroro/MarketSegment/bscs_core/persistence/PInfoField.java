/*
 * Describes how InfoField objects are stored in table INFO_FIELDS, keyed by field name. The static
 * descriptor method builds the descriptor by hand, applies the default options, enables a full
 * identity map and maps name and label. An inheritance policy lets a method named determineClass
 * choose which class each row becomes.
 */
package com.welroro.MarketSegment.bscs_core.persistence;

import com.welroro.MarketSegment.bscs_core.InfoField;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition of the info fields (table INFO_FIELDS).
 */

public class PInfoField extends PersistenceDefinitionBase
{
    /**
     * Identification string kept as a constant; nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/persistence/PInfoField.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // ---------------------------------------------------------------------------

  /**
   * Builds the descriptor of an info field; the concrete class is
   * determined by the method determineClass.
   *
   * @return RelationalDescriptor
   */

  public static RelationalDescriptor descriptor ()
    throws ComponentException
  {
    // Built directly so that the inheritance policy can be attached below.
    RelationalDescriptor  d = new RelationalDescriptor();

    d.setJavaClass               (AbstractDomainObject.lookupClass (InfoField.class));
    d.setTableName               ("INFO_FIELDS");
    // INFO_FIELD_NAME alone is the key, so each field name appears at most once.
    d.setPrimaryKeyFieldName     ("INFO_FIELD_NAME");
    d = applyDefaultDescriptorOptions (d);

    d.useFullIdentityMap ();

    // The inheritance policy is taken from this descriptor, and the mappings added afterwards
    // belong to the root class.
    InheritancePolicy  p = d.getDescriptorInheritancePolicy ();
    // Instead of a type indicator column, EclipseLink calls a static method named determineClass
    // on the descriptor's class with each row read, and uses the class it returns.
    p.setClassExtractionMethodName    ("determineClass");

    DirectToFieldMapping  f;

    // A NULL column is read as the String null value from NullConversion, and that value is
    // written back as NULL.
    f = new DirectToFieldMapping ();
    f.setAttributeName ("_name");
    f.setFieldName     ("INFO_FIELD_NAME");
    f.setNullValue     (NullConversion.getNullObject (String.class));
    d.addMapping            (f);

    f = new DirectToFieldMapping ();
    f.setAttributeName ("_label");
    f.setFieldName     ("INFO_LABEL");
    f.setNullValue     (NullConversion.getNullObject (String.class));
    d.addMapping            (f);

    return d;
  }
}
