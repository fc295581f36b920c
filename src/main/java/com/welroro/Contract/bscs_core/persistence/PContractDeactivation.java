/*
 * Describes ContractDeactivation as a subclass within ProvisioningRequestAction's inheritance
 * hierarchy. It adds no table or mappings of its own, so it takes them from the parent's
 * descriptor. The shared default options are then applied, and the descriptor returned by that
 * helper is the one used.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractDeactivation;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PContractDeactivation extends PersistenceDefinitionBase{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractDeactivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException{
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ContractDeactivation.class));
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));

        d = applyDefaultDescriptorOptions(d);
        return d;
    }
}
