/*
 * Builds the EclipseLink descriptor for GenericFieldString, a child of GenericField, adding two
 * string columns to what the parent descriptor maps. Each call returns a fresh descriptor, and
 * nothing is shared between calls.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.GenericField;
import com.welroro.Contract.bscs_core.GenericFieldString;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PGenericFieldString extends PersistenceDefinitionBase {

    /** The "What" string.*/
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PGenericFieldString.java" +
            ", , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Returns a new descriptor for the class GenericFieldString.
   * @return Descriptor for the GenericFieldString class.
   * @throws ComponentException if an error occurs during the creation of the descriptor.
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    DirectToFieldMapping directMapping;
    RelationalDescriptor descriptor = new RelationalDescriptor();
    descriptor.setJavaClass(AbstractDomainObject.lookupClass(GenericFieldString.class));

    descriptor.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(GenericField.class));
    
    // The result of applyDefaultDescriptorOptions replaces the local descriptor, so the identity
    // map setting and every mapping below go onto whatever object it returns.
    descriptor = applyDefaultDescriptorOptions(descriptor);
    // A full identity map keeps every GenericFieldString read in the session cache without
    // eviction, so repeated reads of the same key return the same instance.
    descriptor.useFullIdentityMap();

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_picture");
    directMapping.setFieldName("INFO_PICTURE");
    // A database NULL in INFO_PICTURE is read as the object NullConversion gives for String, and
    // that object is written back as NULL; INFO_TYPE below is handled the same way.
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);

    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_type");
    directMapping.setFieldName("INFO_TYPE");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(directMapping);


    return descriptor;
  }

}
