/*
 * Builds the EclipseLink descriptor for GenericFieldSelection as a child of the GenericField
 * descriptor, which supplies its table and key through the inheritance policy. On top of that it
 * adds a single one-to-many mapping that collects GenericSelectionValue rows into _values.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * Persistence definition for GenericFieldSelection
 *
 *
 */
public class PGenericFieldSelection {


  /**
   * @return the org.eclipse.persistence.descriptors.RelationalDescriptor for this class
   * @throws java.lang.Throwable
   */
  public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws java.lang.Throwable {
    org.eclipse.persistence.descriptors.RelationalDescriptor descriptor = new org.eclipse.persistence.descriptors.RelationalDescriptor();

    descriptor.setJavaClass(com.welroro.ccb.sfw.domain.AbstractDomainObject.lookupClass(com.welroro.Contract.bscs_core.GenericFieldSelection.class));

    descriptor.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(com.welroro.Contract.bscs_core.GenericField.class));
    descriptor.useFullIdentityMap();
    org.eclipse.persistence.mappings.OneToManyMapping oneToManyMapping;


    oneToManyMapping = new org.eclipse.persistence.mappings.OneToManyMapping();
    oneToManyMapping.setAttributeName("_values");
    oneToManyMapping.setReferenceClass(com.welroro.ccb.sfw.domain.AbstractDomainObject.lookupClass(com.welroro.Contract.bscs_core.GenericSelectionValue.class));
    // Each call names the target column in GenericSelectionValue's table and then the source
    // column it must equal. A selection's values are therefore the rows sharing its
    // INFO_FIELD_NAME and SCCODE, told apart only by SEQ_NR.
    oneToManyMapping.addTargetForeignKeyFieldName("INFO_FIELD_NAME", "INFO_FIELD_NAME");
    oneToManyMapping.addTargetForeignKeyFieldName("SCCODE", "SCCODE");
    descriptor.addMapping(oneToManyMapping);

    return descriptor;
  }

}
