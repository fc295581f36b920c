/*
 * Tells EclipseLink how to load and store CommonRequest objects as rows of CRH_REQUEST, keyed by
 * REQUEST_ID. Plain columns become attributes; foreign-key columns become one-to-one references to
 * other domain objects, and each of those has its own descriptor class such as PCommonRequestBase
 * or PCommonRequestAction. The descriptor also registers a named SQL query under
 * QUERY_READ_IN_WORK_REQUESTS that returns a capped batch of older status-3 requests. readObject
 * builds an expression query instead, finding a request through the voucher id held in its request
 * details.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetails;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.CommonRequestAction;
import com.welroro.TaskManagement.bscs_core.CommonRequestBase;
import com.welroro.TaskManagement.bscs_core.CommonRequestErrorText;
import com.welroro.TaskManagement.bscs_core.external.CommonRequestI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PCommonRequest extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PCommonRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public static final String QUERY_READ_IN_WORK_REQUESTS = "readInWorkRequests";
    
    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        // The helper's return value is kept so that whatever default options the base class sets
        // are on the descriptor used below. A full identity map caches every CommonRequest read,
        // by primary key, with no size limit.
        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();

        // The descriptor is bound to the class that lookupClass returns for CommonRequest, and
        // every mapping below names attributes of that class.
        d.setJavaClass(AbstractDomainObject.lookupClass(CommonRequest.class));
        d.setTableName("CRH_REQUEST");

        //Primary Key
        d.setPrimaryKeyFieldName("REQUEST_ID");

        // ONE-TO-ONE Mappings
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_requestBase");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CommonRequestBase.class));
        // REQUEST_ID is both this table's primary key and the foreign key to CRH_REQUEST_BASE, so
        // a request and its base row share one id.
        oneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
        d.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_network");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
        oneToOneMapping.setForeignKeyFieldName("PLCODE");
        d.addMapping(oneToOneMapping);
        
        // DIRECT-TO-FIELD Mappings
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_status");
        directToFieldMapping.setFieldName("STATUS");
        // With this null value, a NULL STATUS column is read as the NullConversion null object for
        // Long, and that object is written back as NULL. The other mappings built with
        // setNullValue follow the same rule for their own types.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_lastModificationDate");
        directToFieldMapping.setFieldName("TS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_lastModificationUser");
        directToFieldMapping.setFieldName("USERID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_orgNode");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
        // CUSTOMER_ID is resolved to an OrgNode, not kept as a raw number.
        oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
        d.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        oneToOneMapping.setForeignKeyFieldName("CO_ID");
        d.addMapping(oneToOneMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_insertionDate");
        directToFieldMapping.setFieldName("INSERT_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_actionDate");
        directToFieldMapping.setFieldName("ACTION_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_technology");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
        oneToOneMapping.setForeignKeyFieldName("SCCODE");
        d.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_action");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CommonRequestAction.class));
        oneToOneMapping.setForeignKeyFieldName("ACTION_ID");
        d.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_errorText");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CommonRequestErrorText.class));
        oneToOneMapping.setForeignKeyFieldName("ERROR_CODE");
        d.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_requestDetails");
        // Details are looked up by this request's REQUEST_ID in the
        // BalanceAdjustmentRequestDetails descriptor.
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BalanceAdjustmentRequestDetails.class));
        oneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
        // Read-only, so writing a CommonRequest never writes REQUEST_ID through this mapping or
        // saves the details object.
        oneToOneMapping.setIsReadOnly(true);
        ReadQuery selectionQuery = oneToOneMapping.getSelectionQuery();
        ((ReadObjectQuery) selectionQuery).refreshIdentityMapResult();
        d.addMapping(oneToOneMapping);
        
        // CO_ID and REQUEST_ID are only reachable through one-to-one mappings. These query keys
        // let expressions and queries name the raw columns directly.
        d.addDirectQueryKey("CO_ID", "CO_ID");
        d.addDirectQueryKey("REQUEST_ID", "REQUEST_ID");

        // The base-class helper builds the same kind of direct mapping in one call.
        d.addMapping(createDirectToFieldMapping("_originalRequestId", "ORIGINAL_REQUEST_ID", Long.class));
        d.addMapping(createDirectToFieldMapping("_originalRequestOwner", "ORIGINAL_REQUEST_OWNER", Long.class));
        d.addMapping(createDirectToFieldMapping("_workerPid", "WORKER_PID", Integer.class));

        d.addMapping(createDirectToFieldMapping("_data1", "DATA_1", String.class));
        d.addMapping(createDirectToFieldMapping("_data2", "DATA_2", String.class));
        d.addMapping(createDirectToFieldMapping("_data3", "DATA_3", String.class));

        //---------------------------------------------------------------
        // Define the queries
        //---------------------------------------------------------------

        //Define the Read - query
        ReadAllQuery query = new ReadAllQuery();
        query.setReferenceClass(AbstractDomainObject.lookupClass(CommonRequest.class));
        // ROWNUM is Oracle's pseudo-column, so the row cap is applied inside the SELECT. With DATE
        // set to a timestamp T and ROWNUM set to 100, at most 100 rows with STATUS 3 and
        // INSERT_DATE before T come back.
        query.setSQLString("SELECT * "
                         + "FROM CRH_REQUEST CR "
                         + " WHERE CR.STATUS = 3 AND CR.INSERT_DATE < #DATE AND ROWNUM <= #ROWNUM");
        // The arguments fill the #DATE and #ROWNUM markers by name. A caller passes them in this
        // order.
        query.addArgument("DATE");
        query.addArgument("ROWNUM");
        // Any CommonRequest already in the full identity map is overwritten with the column values
        // just read.
        query.refreshIdentityMapResult();
        d.getDescriptorQueryManager().addQuery(QUERY_READ_IN_WORK_REQUESTS, query);
        
        // Because the query selects every column, GMD_REQUEST_ID is still returned even though
        // this mapping is added after the query.
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_taskId");
        directToFieldMapping.setFieldName("GMD_REQUEST_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        
        return d;
    }
    
    public static CommonRequestI readObject(String pVoucherId, int pStatus)
    {
        // If either argument is the NullConversion null value, null is returned without querying.
        if (NullConversion.isNull(pVoucherId) || NullConversion.isNull(pStatus))
        {
            return null;
        }

        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        // The expression joins through _requestDetails to match the details' voucher id. It then
        // keeps only requests whose status differs from pStatus. Example: voucher "V1" with
        // pStatus 5 matches a request for V1 in any status except 5.
        Expression expression = expressionBuilder.get("_requestDetails").get("_voucherId").equal(pVoucherId);
        expression = expression.and(expressionBuilder.get("_status").notEqual(pStatus));
        return (CommonRequestI) AbstractFactory.readQueryObject(CommonRequest.class, expression);
    }
}
