/*
 * Registers DefaultAction as a subclass of ProvisioningRequestAction in EclipseLink inheritance.
 * The descriptor names no table, key or mapping of its own, so these come from the parent
 * descriptor.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.DefaultAction;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PDefaultAction extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PDefaultAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PDefaultAction() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor toReturn = new RelationalDescriptor();
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(DefaultAction.class));
        
        
        // Setting the parent class makes DefaultAction part of the ProvisioningRequestAction
        // hierarchy, so it shares that descriptor's table and mappings.
        toReturn.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));
        
        
        toReturn = applyDefaultDescriptorOptions(toReturn);
 
        return toReturn;
    }

    
}
