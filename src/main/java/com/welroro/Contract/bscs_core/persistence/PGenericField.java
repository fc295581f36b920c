/*
 * Builds the root descriptor for the GenericField class hierarchy on INFO_FIELDS_CONTR, keyed by
 * field name plus SCCODE. Rows become objects through a class extraction method, so child
 * descriptors such as the one in PGenericFieldBoolean share this table and these mappings.
 * determineClass picks the concrete class for each row.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.GenericField;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PGenericField extends PersistenceDefinitionBase
  {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PGenericField.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
    public static RelationalDescriptor descriptor() throws ComponentException
          {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        InheritancePolicy  inheritancePolicy;

        DirectToFieldMapping directMapping;

        descriptor.setJavaClass(AbstractDomainObject.lookupClass(GenericField.class));
        descriptor.setTableName("INFO_FIELDS_CONTR");
        // Composite key: the same INFO_FIELD_NAME under SCCODE 1 and under SCCODE 2 gives two
        // distinct objects, so only the pair must be unique.
        descriptor.addPrimaryKeyFieldName("INFO_FIELD_NAME");
        descriptor.addPrimaryKeyFieldName("SCCODE");
        descriptor = applyDefaultDescriptorOptions(descriptor);
        descriptor.useFullIdentityMap();

        inheritancePolicy = descriptor.getDescriptorInheritancePolicy();
        // For each row, EclipseLink calls the static determineClass on the mapped class to choose
        // which class to build; no class indicator field is set here, so this method is the only
        // rule for picking a subclass.
        inheritancePolicy.setClassExtractionMethodName("determineClass");

        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_name");
        directMapping.setFieldName("INFO_FIELD_NAME");
        directMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directMapping);

        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_market");
        directMapping.setFieldName("SCCODE");
        // SCCODE uses the primitive long null value, so a NULL market reads as NullConversion's
        // value for long rather than null.
        directMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        descriptor.addMapping(directMapping);

        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_label");
        directMapping.setFieldName("INFO_LABEL");
        directMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directMapping);

 	// Query keys let query expressions name SCCODE and INFO_FIELD_NAME directly, alongside the
 	// _market and _name attributes that map the same columns.
 	descriptor.addDirectQueryKey("SCCODE", "SCCODE");
 	descriptor.addDirectQueryKey("INFO_FIELD_NAME", "INFO_FIELD_NAME");

        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_copyIndicator");
        directMapping.setFieldName("INFO_FIELD_TAKEOVER_FLAG");
        directMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directMapping);

        return descriptor;
          }

  }
