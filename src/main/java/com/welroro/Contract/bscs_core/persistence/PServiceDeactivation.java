/*
 * Registers ServiceDeactivation as a subclass of ProvisioningRequestAction. It has no table, key
 * or mappings of its own, so its rows and fields come from the parent descriptor through
 * EclipseLink inheritance.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ServiceDeactivation;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 *  Class PServiceDeactivation
 *  <p>
 */
public class PServiceDeactivation extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence" +
                    "/PServiceDeactivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor()  throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ServiceDeactivation.class));
        // The inheritance link is set before the default options are applied, and the descriptor
        // those defaults return replaces d.
        d.getDescriptorInheritancePolicy().setParentClass
                (AbstractDomainObject.lookupClass( ProvisioningRequestAction.class));


        d = applyDefaultDescriptorOptions(d);
        return (d);
    }
}
