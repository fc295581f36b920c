/*
 * Registers the class looked up for GenericFieldBoolean as a child of GenericField's class in
 * EclipseLink inheritance. It sets no table, key or mappings of its own, so it takes all of them
 * from the parent descriptor, and the root's determineClass decides when a row is built as this
 * class.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.GenericField;
import com.welroro.Contract.bscs_core.GenericFieldBoolean;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PGenericFieldBoolean extends PersistenceDefinitionBase
  {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PGenericFieldBoolean.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
          {
        RelationalDescriptor descriptor = new RelationalDescriptor();

        InheritancePolicy inheritancePolicy;

        descriptor.setJavaClass(AbstractDomainObject.lookupClass(GenericFieldBoolean.class));
        inheritancePolicy = descriptor.getDescriptorInheritancePolicy();
        // The parent is named through lookupClass, the same way PGenericField names the root, so
        // both descriptors refer to the same looked-up class.
        inheritancePolicy.setParentClass(AbstractDomainObject.lookupClass(GenericField.class));
        descriptor = applyDefaultDescriptorOptions(descriptor);
        descriptor.useFullIdentityMap();

        return descriptor;

          }

  }
