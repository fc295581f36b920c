/*
 * Builds the descriptor for ConcurrentRequestActionService rows in CONCURR_REQ_ACTION_SERVICE,
 * keyed by the pair ACTION_ID and SNCODE. ACTION_ID also drives a one-to-one link to a
 * ProvisioningRequestAction, and SNCODE fills _productElementTemplateId. Read-all queries go
 * through custom SQL instead of the generated select.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.ConcurrentRequestActionService;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PConcurrentRequestActionService extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PConcurrentRequestActionService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PConcurrentRequestActionService() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor toReturn = new RelationalDescriptor();
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(ConcurrentRequestActionService.class));
        
        toReturn.setTableName("CONCURR_REQ_ACTION_SERVICE");
        
        toReturn.addPrimaryKeyFieldName("ACTION_ID");
        toReturn.addPrimaryKeyFieldName("SNCODE");

        // The descriptor returned by applyDefaultDescriptorOptions replaces toReturn.
        // useFullIdentityMap comes after it, so every object read stays cached whatever the
        // defaults chose.
        toReturn = applyDefaultDescriptorOptions(toReturn);
        toReturn.useFullIdentityMap();
            
       
        OneToOneMapping oom_action = new OneToOneMapping();
        oom_action.setAttributeName("_action");
        oom_action.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));
        // ACTION_ID is both half of the key and the foreign key to the action's primary key, so
        // the cached identity and the linked action come from one column.
        oom_action.setForeignKeyFieldName("ACTION_ID");
        toReturn.addMapping(oom_action);        
        

        DirectToFieldMapping dpmProductElementTemplateId = new DirectToFieldMapping();
        dpmProductElementTemplateId.setAttributeName("_productElementTemplateId");
        dpmProductElementTemplateId.setFieldName("SNCODE");
        toReturn.addMapping(dpmProductElementTemplateId);
        

        // rows without SNCODE are read with SNCODE 0 so the primary key is never null
        String readSql = "select ACTION_ID, 0 SNCODE from CONCURR_REQ_ACTION_SERVICE where sncode is null " +
                "union all " +
                "select ACTION_ID, SNCODE from CONCURR_REQ_ACTION_SERVICE where sncode is not null";

        // This SQL serves only read-all queries and selects just the two key columns. For example,
        // a row with ACTION_ID 7 and SNCODE NULL comes back with key (7, 0) and
        // _productElementTemplateId 0.
        toReturn.getDescriptorQueryManager().setReadAllSQLString(readSql);
        
        return toReturn;
    }

    
}
