/*
 * Builds the EclipseLink descriptor that maps GenericSelectionContainer to table INFO_CONTR_COMBO,
 * with one row per CO_ID. The row carries the contract id, twenty string slots COMBO01 through
 * COMBO20 and a record version used for optimistic locking. Each mapping is built the same way: a
 * fresh DirectToFieldMapping, its attribute and column names, a null replacement for the column
 * type, then addMapping. Adding a slot means copying one such block with the next attribute and
 * column names.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.GenericSelectionContainer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PGenericSelectionContainer extends PersistenceDefinitionBase {


    /** The "What" string.*/
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PGenericSelectionContainer.java" +
            ", , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Returns a new descriptor for the class GenericSelectionContainer.
   * @return Descriptor for the GenericSelectionContainer class.
   * @throws com.welroro.ccb.func.ect.ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    DirectToFieldMapping directMapping;
    RelationalDescriptor descriptor = new RelationalDescriptor();
    descriptor.setJavaClass(AbstractDomainObject.lookupClass(GenericSelectionContainer.class));

    descriptor.setTableName("INFO_CONTR_COMBO");
    // CO_ID is the single primary key column, so the identity map and every read or write by key
    // resolve to one container per contract id.
    descriptor.setPrimaryKeyFieldName("CO_ID");
    // Table and key are set before the default options are applied, and the returned descriptor
    // replaces the local one so all later mappings land on it.
    descriptor = applyDefaultDescriptorOptions(descriptor);
    // A full identity map keeps each container read in the session cache without eviction, so all
    // code in a session that loads one CO_ID gets the same object and the same version value.
    descriptor.useFullIdentityMap();

    directMapping = new DirectToFieldMapping();
    // The key column is also mapped as _contractID so the id is held on the object; a NULL CO_ID
    // would read as the NullConversion object for Long.
    directMapping.setAttributeName("_contractID");
    directMapping.setFieldName("CO_ID");
    directMapping.setNullValue(NullConversion.getNullObject(Long.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    // Attribute names carry the slot number unpadded while column names pad it to two digits, for
    // example _comboValue7 maps to COMBO07 and _comboValue12 to COMBO12, and a new slot must
    // follow both forms.
    directMapping.setAttributeName("_comboValue1");
    directMapping.setFieldName("COMBO01");
    // Every combo slot reads a NULL column as the NullConversion object for String and writes that
    // object back as NULL. Code reading a loaded container therefore sees that object, not Java
    // null, for a slot stored as NULL.
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue2");
    directMapping.setFieldName("COMBO02");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue3");
    directMapping.setFieldName("COMBO03");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue4");
    directMapping.setFieldName("COMBO04");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue5");
    directMapping.setFieldName("COMBO05");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue6");
    directMapping.setFieldName("COMBO06");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue7");
    directMapping.setFieldName("COMBO07");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue8");
    directMapping.setFieldName("COMBO08");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue9");
    directMapping.setFieldName("COMBO09");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue10");
    directMapping.setFieldName("COMBO10");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue11");
    directMapping.setFieldName("COMBO11");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue12");
    directMapping.setFieldName("COMBO12");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue13");
    directMapping.setFieldName("COMBO13");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue14");
    directMapping.setFieldName("COMBO14");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue15");
    directMapping.setFieldName("COMBO15");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue16");
    directMapping.setFieldName("COMBO16");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue17");
    directMapping.setFieldName("COMBO17");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue18");
    directMapping.setFieldName("COMBO18");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue19");
    directMapping.setFieldName("COMBO19");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_comboValue20");
    directMapping.setFieldName("COMBO20");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    // The false argument keeps the version in the object rather than in the cache. An update
    // checks that the row still holds the version that was read, and it fails with an optimistic
    // lock error if another writer changed the row first.
    descriptor.useVersionLocking("REC_VERSION", false);
    // Because the version is kept in the object, REC_VERSION must also be mapped to _recordVersion
    // so the version can be read into and advanced on each object.
    descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

    // Each call returns a new descriptor holding the key mapping, the twenty combo mappings and
    // the version mapping.
    return descriptor;
  }
}
