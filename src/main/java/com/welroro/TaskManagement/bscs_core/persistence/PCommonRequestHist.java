/*
 * Maps CommonRequestHist to CRH_REQUEST_HISTORY with the same column layout and references as the
 * CommonRequest mapping in PCommonRequest. It reuses the base, action, error-text, network,
 * technology, org-node and contract descriptors. Request details come from
 * BalanceAdjustmentRequestDetailsHist instead, and no named query is registered here. readObject
 * looks up a history row by the voucher id held in its details. Unlike PCommonRequest.readObject,
 * it has no null guard and no status filter.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetailsHist;
import com.welroro.TaskManagement.bscs_core.CommonRequestAction;
import com.welroro.TaskManagement.bscs_core.CommonRequestBase;
import com.welroro.TaskManagement.bscs_core.CommonRequestErrorText;
import com.welroro.TaskManagement.bscs_core.CommonRequestHist;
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
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PCommonRequestHist extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PCommonRequestHist.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d = applyDefaultDescriptorOptions(d);
        // History rows are cached by REQUEST_ID in a full identity map, separate from the
        // CommonRequest cache because the Java class differs.
        d.useFullIdentityMap();

        d.setJavaClass(AbstractDomainObject.lookupClass(CommonRequestHist.class));
        d.setTableName("CRH_REQUEST_HISTORY");

        //Primary Key
        d.setPrimaryKeyFieldName("REQUEST_ID");

        // ONE-TO-ONE Mappings
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_requestBase");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CommonRequestBase.class));
        // The base row is found by the history row's own REQUEST_ID, so a request and its history
        // entry can point to the same CRH_REQUEST_BASE row.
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
        // STATUS is stored exactly as in CRH_REQUEST; a NULL reads as the Long null object.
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
        oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
        d.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        // CO_ID is resolved to a Contract; the query key added below still lets expressions reach
        // the raw column.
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
        // Details come from the history details class, joined on this row's REQUEST_ID.
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BalanceAdjustmentRequestDetailsHist.class));
        oneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
        // Read-only, so saving a history object never writes the details through this mapping.
        oneToOneMapping.setIsReadOnly(true);
        ReadQuery selectionQuery = oneToOneMapping.getSelectionQuery();
        ((ReadObjectQuery) selectionQuery).refreshIdentityMapResult();
        d.addMapping(oneToOneMapping);

        // These query keys expose CO_ID and REQUEST_ID as plain columns even though both are also
        // one-to-one foreign keys.
        d.addDirectQueryKey("CO_ID", "CO_ID");
        d.addDirectQueryKey("REQUEST_ID", "REQUEST_ID");

        // Same helper-built direct mappings as in PCommonRequest, so both classes carry the same
        // set of attributes.
        d.addMapping(createDirectToFieldMapping("_originalRequestId", "ORIGINAL_REQUEST_ID", Long.class));
        d.addMapping(createDirectToFieldMapping("_originalRequestOwner", "ORIGINAL_REQUEST_OWNER", Long.class));
        d.addMapping(createDirectToFieldMapping("_workerPid", "WORKER_PID", Integer.class));

        d.addMapping(createDirectToFieldMapping("_data1", "DATA_1", String.class));
        d.addMapping(createDirectToFieldMapping("_data2", "DATA_2", String.class));
        d.addMapping(createDirectToFieldMapping("_data3", "DATA_3", String.class));
    
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_taskId");
        // GMD_REQUEST_ID maps to _taskId; a NULL reads as the Long null object.
        directToFieldMapping.setFieldName("GMD_REQUEST_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
       
        return d;
    }

    public static CommonRequestI readObject(String pVoucherId)
    {
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        // The voucher id goes into the expression unchecked, and the match uses the details'
        // _voucherId through the join. Example: "V1" selects a history row whose
        // BalanceAdjustmentRequestDetailsHist has voucher V1, whatever its status.
        Expression expression = expressionBuilder.get("_requestDetails").get("_voucherId").equal(pVoucherId);
        return (CommonRequestI) AbstractFactory.readQueryObject(CommonRequestHist.class, expression);
    }
}
