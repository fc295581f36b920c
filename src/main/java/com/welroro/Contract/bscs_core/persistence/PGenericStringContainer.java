/*
 * Builds the EclipseLink mapping that stores one GenericStringContainer per contract in table
 * INFO_CONTR_TEXT, keyed by CO_ID. descriptor() creates a RelationalDescriptor and binds it to the
 * class that AbstractDomainObject.lookupClass resolves. It then applies the shared defaults from
 * PersistenceDefinitionBase and a full identity map. Next it adds one direct mapping for the
 * contract id and thirty for the text columns, and it ends with version-based optimistic locking
 * on REC_VERSION. Each call returns a new descriptor, and no static state other than WHAT_ID is
 * kept.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.GenericStringContainer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * 
 * <pre>
 * This class represents the persistence definition for class
 * <em>GenericStringContainer</em> which is implemented in the
 * interface bundle <em>bscs_core</em>.
 *
 * The real interface bundle is unknown.
 * </pre>
 */
public class PGenericStringContainer extends PersistenceDefinitionBase {

  /**
   * "What" identifier used by Unix what command. This information may be used by
   * support.
   */
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/"
          + "PGenericStringContainer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Descriptor definition.
   * 
   * <pre>
   * Instances of GenericStringContainer are stored in
   * the row of the table INFO_CONTR_TEXT identified by
   * the object attribute _contractID.
   * </pre>
   * 
   * @return RelationalDescriptor
   * @throws ComponentException if a generic functional error occurs
   */
  public static RelationalDescriptor descriptor() throws ComponentException {

    // A new descriptor is created on every call, so changing the returned object cannot affect a
    // descriptor handed to another caller.
    RelationalDescriptor vDescriptor = new RelationalDescriptor();

    // The class comes from AbstractDomainObject.lookupClass rather than from the literal, so the
    // descriptor is bound to whatever class that lookup returns, and every attribute name mapped
    // below must exist as a field on that class.
    vDescriptor.setJavaClass(AbstractDomainObject.lookupClass(GenericStringContainer.class));
    vDescriptor.setTableName("INFO_CONTR_TEXT");
    // CO_ID is the only primary key column, so each CO_ID value has at most one text row. The
    // _contractID mapping below uses the same field, and EclipseLink builds the object's identity
    // from it.
    vDescriptor.setPrimaryKeyFieldName("CO_ID");
    // The helper's return value is assigned back, so the identity map, mappings and locking calls
    // that follow act on the descriptor it returns. Without the reassignment, those settings would
    // go to the local object even if the helper returned a different one.
    vDescriptor = PersistenceDefinitionBase.applyDefaultDescriptorOptions(vDescriptor);
    // Cache options.
    vDescriptor.useFullIdentityMap();

    // Apart from the version, the contract id is the only attribute that is not text, and it is
    // the attribute that carries the primary key value into the object.
    DirectToFieldMapping vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_contractID");
    vDirectToFieldMapping.setFieldName("CO_ID");
    // With setNullValue, EclipseLink stores the NullConversion placeholder for Long in the
    // attribute when CO_ID reads as SQL NULL. It writes NULL when the attribute equals that
    // placeholder.
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    // All thirty text mappings follow one pattern: attribute _textN goes to column TEXTnn. The
    // column number is zero-padded to two digits but the attribute suffix is not. Each mapping
    // uses the String placeholder from NullConversion as its null value.
    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text1");
    vDirectToFieldMapping.setFieldName("TEXT01");
    // A NULL column is read as the String placeholder, and that placeholder is written back as
    // NULL, so code that tests a text attribute for emptiness has to take that value into account.
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text2");
    vDirectToFieldMapping.setFieldName("TEXT02");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text3");
    vDirectToFieldMapping.setFieldName("TEXT03");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text4");
    vDirectToFieldMapping.setFieldName("TEXT04");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text5");
    vDirectToFieldMapping.setFieldName("TEXT05");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text6");
    vDirectToFieldMapping.setFieldName("TEXT06");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text7");
    vDirectToFieldMapping.setFieldName("TEXT07");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text8");
    vDirectToFieldMapping.setFieldName("TEXT08");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    // Padding example: _text9 maps to TEXT09 here, while the next block maps _text10 to TEXT10. A
    // further text field would need its own block of the same shape, with matching attribute and
    // column names.
    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text9");
    vDirectToFieldMapping.setFieldName("TEXT09");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text10");
    vDirectToFieldMapping.setFieldName("TEXT10");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text11");
    vDirectToFieldMapping.setFieldName("TEXT11");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text12");
    vDirectToFieldMapping.setFieldName("TEXT12");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text13");
    vDirectToFieldMapping.setFieldName("TEXT13");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text14");
    vDirectToFieldMapping.setFieldName("TEXT14");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text15");
    vDirectToFieldMapping.setFieldName("TEXT15");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text16");
    vDirectToFieldMapping.setFieldName("TEXT16");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text17");
    vDirectToFieldMapping.setFieldName("TEXT17");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text18");
    vDirectToFieldMapping.setFieldName("TEXT18");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text19");
    vDirectToFieldMapping.setFieldName("TEXT19");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text20");
    vDirectToFieldMapping.setFieldName("TEXT20");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text21");
    vDirectToFieldMapping.setFieldName("TEXT21");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text22");
    vDirectToFieldMapping.setFieldName("TEXT22");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text23");
    vDirectToFieldMapping.setFieldName("TEXT23");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text24");
    vDirectToFieldMapping.setFieldName("TEXT24");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text25");
    vDirectToFieldMapping.setFieldName("TEXT25");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text26");
    vDirectToFieldMapping.setFieldName("TEXT26");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text27");
    vDirectToFieldMapping.setFieldName("TEXT27");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text28");
    vDirectToFieldMapping.setFieldName("TEXT28");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text29");
    vDirectToFieldMapping.setFieldName("TEXT29");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    vDescriptor.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_text30");
    vDirectToFieldMapping.setFieldName("TEXT30");
    vDirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    // This is the last text mapping. Only _text1 through _text30 are read and written, and any
    // other field on the class is ignored by this descriptor.
    vDescriptor.addMapping(vDirectToFieldMapping);

    // Optimistic locking options.
    vDescriptor.useVersionLocking("REC_VERSION", false);
    // Passing false to useVersionLocking keeps the version value in the object rather than in the
    // cache, which is why REC_VERSION is also mapped to _recordVersion. On update, EclipseLink
    // adds a check for the version that was read to the WHERE clause and increments the value. For
    // example, a row read at version 3 and then committed as 4 by another session makes this
    // update match no row, and it fails as an optimistic lock conflict.
    vDescriptor.addDirectMapping("_recordVersion", "REC_VERSION");

    // Returns the configured descriptor; EclipseLink uses it only after it has been registered
    // with a project or session.
    return vDescriptor;
  }
}
