/*
 * Builds the descriptor for ContractReactivation as a subclass in the ProvisioningRequestAction
 * inheritance hierarchy. It adds no table or mappings of its own, so its storage comes from the
 * parent's descriptor.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractReactivation;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PContractReactivation extends PersistenceDefinitionBase
{
    public final static String WHAT_ID = 
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractReactivation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public PContractReactivation()
    {
    }

    /**
     * @return descriptor for ContractReactivation objects  
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        
        d.setJavaClass(AbstractDomainObject.lookupClass(ContractReactivation.class));
        // Declaring the parent class lets the parent's inheritance policy decide how reactivation
        // rows are stored alongside other provisioning request actions.
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));

        // The result of the defaults step is kept, so whatever descriptor it hands back is the one
        // callers receive.
        d = applyDefaultDescriptorOptions(d);

        return d;
    }

}
