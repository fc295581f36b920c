/*
 * Maps FinishRequestCall so that inserting one runs the stored procedure contract.finish_request
 * with the object's _request value. The only mapped attribute is _request in column REQUEST, which
 * is also the key.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.FinishRequestCall;
import com.welroro.TaskManagement.bscs_core.GMDResponse;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.StoredProcedureCall;

public class PFinishRequestCall extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PFinishRequestCall.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PFinishRequestCall() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor toReturn = new RelationalDescriptor();
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(FinishRequestCall.class));
        toReturn.addTableName("TABLE_NOT_NEEDED");
        // Makes this class depend on GMDResponse, so within one commit GMDResponse objects are
        // written before this procedure call runs.
        toReturn.addConstraintDependencies(AbstractDomainObject.lookupClass(GMDResponse.class));
        toReturn.setPrimaryKeyFieldName("REQUEST");
        toReturn.addDirectMapping("_request", "REQUEST");
        // inserting this object calls the stored procedure instead of writing a table row
        DescriptorQueryManager queryManager = toReturn.getDescriptorQueryManager();
        StoredProcedureCall insert = new StoredProcedureCall();
        insert.setProcedureName("contract.finish_request");
        // pionRequest takes its value from the REQUEST field, which the direct mapping above fills
        // from _request. For example, _request 42 calls the procedure with pionRequest 42.
        insert.addNamedArgument("pionRequest", "REQUEST");
        queryManager.setInsertCall(insert);

        return toReturn;
    }

    
    
}
