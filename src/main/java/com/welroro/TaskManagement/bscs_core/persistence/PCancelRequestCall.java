package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.CancelRequestCall;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.StoredProcedureCall;

/**
 * Maps the request cancellation to a stored procedure invoked on insert.
 */
public class PCancelRequestCall extends PersistenceDefinitionBase {

  /**
   * ID string from SCCS (do not edit!)
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PCancelRequestCall.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  public static RelationalDescriptor descriptor() throws ComponentException {
    
    RelationalDescriptor d = new RelationalDescriptor();
    
    d.setJavaClass((Class<AbstractDomainObject>) AbstractDomainObject.lookupClass(CancelRequestCall.class));
    
    d.addTableName("TABLE_NOT_NEEDED");
    
    d.setPrimaryKeyFieldName("REQUEST");
    
    d.addDirectMapping("_request", "REQUEST");
    
    d.addDirectMapping("_errorOut", "ERROR");
    
    d.addDirectMapping("_workerPid", "WORKERPID");
    
    
    DescriptorQueryManager queryManager = d.getDescriptorQueryManager();

    StoredProcedureCall insertCall = new StoredProcedureCall();
    insertCall.setProcedureName("contract.cancel_request");
    insertCall.addNamedArgument("pionRequest", "REQUEST");
    insertCall.addNamedArgument("pionWorkerPid", "WORKERPID");
    queryManager.setInsertCall(insertCall);
    
    return d;
  }
  
}
