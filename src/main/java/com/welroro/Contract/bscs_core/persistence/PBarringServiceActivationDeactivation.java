/*
 * Builds the EclipseLink descriptor for BarringServiceActivationDeactivation as a subclass in the
 * ProvisioningRequestAction inheritance hierarchy. It names no table and adds no mappings of its
 * own, so table and mappings come from the parent descriptor.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.BarringServiceActivationDeactivation;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBarringServiceActivationDeactivation extends PersistenceDefinitionBase {

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/"
												+ "com/welroro/Contract/bscs_core/persistence/PBarringServiceActivationDeactivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Creates a default domain object descriptor.
     *
     * @return Descriptor
     */
    public static RelationalDescriptor descriptor()
        throws ComponentException {
        RelationalDescriptor lDescriptor = new RelationalDescriptor();

        lDescriptor.setJavaClass(AbstractDomainObject
            .lookupClass(BarringServiceActivationDeactivation.class));

        // Registering the parent class makes this descriptor take its table and mappings from the
        // ProvisioningRequestAction descriptor.
        lDescriptor.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject
                .lookupClass(ProvisioningRequestAction.class));
        // The defaults are applied after the parent is set, and the returned descriptor replaces
        // the local reference.
        lDescriptor = applyDefaultDescriptorOptions(lDescriptor);

        return lDescriptor;
    }
}
