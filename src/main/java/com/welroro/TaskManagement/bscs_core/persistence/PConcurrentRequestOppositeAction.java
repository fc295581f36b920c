/*
 * Builds a read-only descriptor for CONCURR_REQ_OPPOSITE_ACTION, where each row pairs a
 * predecessor and a successor ProvisioningRequestAction and carries a command string for each
 * side. The pair PRED_ACTION_ID and SUCC_ACTION_ID is both the key and the two foreign keys, so a
 * row's identity is exactly the pair of actions it links.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.ConcurrentRequestOppositeAction;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PConcurrentRequestOppositeAction extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PConcurrentRequestOppositeAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PConcurrentRequestOppositeAction() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor toReturn = new RelationalDescriptor();
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(ConcurrentRequestOppositeAction.class));
        
        toReturn.setTableName("CONCURR_REQ_OPPOSITE_ACTION");
        
        toReturn.addPrimaryKeyFieldName("PRED_ACTION_ID");
        toReturn.addPrimaryKeyFieldName("SUCC_ACTION_ID");

        toReturn = applyDefaultDescriptorOptions(toReturn);
        toReturn.useFullIdentityMap();
        // setReadOnly makes EclipseLink skip these objects when writing, so rows are only ever
        // read through this descriptor. The full identity map set just before keeps each pair
        // cached once read.
        toReturn.setReadOnly();
        

        DirectToFieldMapping dpmPredecessorCommand = new DirectToFieldMapping();
        dpmPredecessorCommand.setAttributeName("_predecessorCommand");
        dpmPredecessorCommand.setFieldName("PRED_COMMAND");
        // A NULL PRED_COMMAND or SUCC_COMMAND reads as the String NullConversion supplies, and
        // that value is written back as NULL.
        dpmPredecessorCommand.setNullValue(NullConversion.getNullObject(String.class));
        toReturn.addMapping(dpmPredecessorCommand);

        DirectToFieldMapping dpmSuccessorCommand = new DirectToFieldMapping();
        dpmSuccessorCommand.setAttributeName("_successorCommand");
        dpmSuccessorCommand.setFieldName("SUCC_COMMAND");
        dpmSuccessorCommand.setNullValue(NullConversion.getNullObject(String.class));
        toReturn.addMapping(dpmSuccessorCommand);
        

        OneToOneMapping oom_predecessorAction = new OneToOneMapping();
        oom_predecessorAction.setAttributeName("_predecessorAction");
        oom_predecessorAction.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));
        // Both links point at the same ProvisioningRequestAction class and differ only in the
        // column. For example, a row with PRED_ACTION_ID 5 and SUCC_ACTION_ID 9 sets action 5 as
        // _predecessorAction and action 9 as _successorAction.
        oom_predecessorAction.setForeignKeyFieldName("PRED_ACTION_ID");
        toReturn.addMapping(oom_predecessorAction);        
        

        OneToOneMapping oom_successorAction = new OneToOneMapping();
        oom_successorAction.setAttributeName("_successorAction");
        oom_successorAction.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));
        oom_successorAction.setForeignKeyFieldName("SUCC_ACTION_ID");
        toReturn.addMapping(oom_successorAction);          
        
        
        return toReturn;
    }
 
    
}
