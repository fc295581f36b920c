/*
 * Registers ServiceActivation as a subclass of ProvisioningRequestAction. It declares no table,
 * key or mappings of its own, so under EclipseLink inheritance it uses those of the parent
 * descriptor.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ServiceActivation;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

 public class PServiceActivation extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence" +
                    "/PServiceActivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor()  throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ServiceActivation.class));
        // The parent class is set before the default options are applied. The descriptor returned
        // by applyDefaultDescriptorOptions is the one kept.
        d.getDescriptorInheritancePolicy().setParentClass
                (AbstractDomainObject.lookupClass( ProvisioningRequestAction.class));


        d = applyDefaultDescriptorOptions(d);
        return (d);
    }
}
