/*
 * Builds the EclipseLink descriptor for ContractedProductElementLock, whose only mapped value is a
 * contract id. Writing a lock runs a stored procedure instead of a generated SQL INSERT. No other
 * query call is set on the descriptor.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedProductElementLock;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.StoredProcedureCall;

public class PContractedProductElementLock extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedProductElementLock.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass ( AbstractDomainObject.lookupClass ( ContractedProductElementLock.class ) );
        d.addTableName ( "TABLE_NOT_NEEDED" );
        // CO_ID is both the primary key and the only mapped attribute, so each lock object is
        // identified by the contract id alone.
        d.setPrimaryKeyFieldName( "CO_ID" );
        d.addDirectMapping( "_coId", "CO_ID" );

        DescriptorQueryManager queryManager = d.getDescriptorQueryManager();

        // Configure the insertQuery
        StoredProcedureCall insertCall = new StoredProcedureCall();
       
        // An insert calls the named stored procedure and passes the CO_ID value built from _coId
        // as the named argument pionCoId.
        insertCall.setProcedureName( "util.cpelock" );
        insertCall.addNamedArgument( "pionCoId", "CO_ID" );

        queryManager.setInsertCall( insertCall );

    
        return d;
    }
}
