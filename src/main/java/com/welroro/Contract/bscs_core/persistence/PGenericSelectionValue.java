/*
 * Builds the EclipseLink descriptor that maps GenericSelectionValue to table INFO_CMB_VAL_CONTR
 * with a three-column key. Each row holds one COMBO_VALUE for an INFO_FIELD_NAME and SCCODE pair,
 * told apart by SEQ_NR. GenericFieldSelection reaches these rows through its one-to-many mapping
 * on those two columns.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.GenericSelectionValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PGenericSelectionValue extends PersistenceDefinitionBase {

    /** The "What" string.*/
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PGenericSelectionValue.java" +
            ", , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Returns a new descriptor for the class GenericSelectionValue.
   * @return Descriptor for the GenericSelectionValue class.
   * @throws ComponentException if an error occurs during the creation of the descriptor.
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    DirectToFieldMapping directMapping;
    RelationalDescriptor descriptor = new RelationalDescriptor();
    descriptor.setJavaClass(AbstractDomainObject.lookupClass(GenericSelectionValue.class));

    descriptor.setTableName("INFO_CMB_VAL_CONTR");
    // The key is INFO_FIELD_NAME, SEQ_NR and SCCODE together, so two rows may share a field name
    // and SCCODE as long as their SEQ_NR differs; those are the rows a GenericFieldSelection
    // collects.
    descriptor.addPrimaryKeyFieldName("INFO_FIELD_NAME");
    descriptor.addPrimaryKeyFieldName("SEQ_NR");
    descriptor.addPrimaryKeyFieldName("SCCODE");
    descriptor = applyDefaultDescriptorOptions(descriptor);
    descriptor.useFullIdentityMap();

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_name");
    directMapping.setFieldName("INFO_FIELD_NAME");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_market");
    directMapping.setFieldName("SCCODE");
    // The null replacement for SCCODE is requested for primitive long, unlike the wrapper types
    // used for the other columns here.
    directMapping.setNullValue(NullConversion.getNullObject(long.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_seqNbr");
    directMapping.setFieldName("SEQ_NR");
    directMapping.setNullValue(NullConversion.getNullObject(Integer.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    // COMBO_VALUE is the only non-key column; the three key columns are mapped too, so each value
    // object carries its own key.
    directMapping.setAttributeName("_value");
    directMapping.setFieldName("COMBO_VALUE");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    return descriptor;
  }
  

}
