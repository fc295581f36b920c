/*
 * Maps GMDResponse objects to GMD_RESPONSE, keyed by REQUEST together with RESPONSE_SEQNO, so one
 * request can hold several numbered responses. Six columns map straight to attributes, and a
 * one-to-many mapping loads the GMDResponseDetail rows that share both key values.
 * PFinishRequestCall lists GMDResponse as a commit dependency, so these rows are written before
 * the finish call in a shared commit.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.GMDResponse;
import com.welroro.TaskManagement.bscs_core.GMDResponseDetail;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PGMDResponse extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PGMDResponse.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PGMDResponse() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor toReturn = new RelationalDescriptor();
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(GMDResponse.class));
        toReturn.setTableName("GMD_RESPONSE");
        toReturn.setPrimaryKeyFieldName("REQUEST");
        // setPrimaryKeyFieldName sets REQUEST and addPrimaryKeyFieldName appends RESPONSE_SEQNO,
        // giving a two-column key. For example, request 100 with sequence numbers 1 and 2 yields
        // two distinct cached objects.
        toReturn.addPrimaryKeyFieldName("RESPONSE_SEQNO");

        toReturn.useFullIdentityMap();
        applyDefaultDescriptorOptions(toReturn);

        
        
        DirectToFieldMapping dpm_request = new DirectToFieldMapping();
        dpm_request.setAttributeName("_request");
        dpm_request.setFieldName("REQUEST");
        // Each NULL column reads as the value NullConversion supplies for the attribute's type:
        // long here, then int, String and Timestamp below. An attribute equal to that value is
        // written back as NULL.
        dpm_request.setNullValue(NullConversion.getNullObject(long.class));
        toReturn.addMapping(dpm_request);

        DirectToFieldMapping dpm_sequenceNumber = new DirectToFieldMapping();
        dpm_sequenceNumber.setAttributeName("_sequenceNumber");
        dpm_sequenceNumber.setFieldName("RESPONSE_SEQNO");
        dpm_sequenceNumber.setNullValue(NullConversion.getNullObject(int.class));
        toReturn.addMapping(dpm_sequenceNumber);

        DirectToFieldMapping dpm_responseResult = new DirectToFieldMapping();
        dpm_responseResult.setAttributeName("_responseResult");
        dpm_responseResult.setFieldName("RESPONSE_RESULT");
        dpm_responseResult.setNullValue(NullConversion.getNullObject(String.class));
        toReturn.addMapping(dpm_responseResult);

        DirectToFieldMapping dpm_returnCode = new DirectToFieldMapping();
        dpm_returnCode.setAttributeName("_returnCode");
        dpm_returnCode.setFieldName("RETURN_CODE");
        dpm_returnCode.setNullValue(NullConversion.getNullObject(int.class));
        toReturn.addMapping(dpm_returnCode);

        DirectToFieldMapping dpm_retryIndicator = new DirectToFieldMapping();
        dpm_retryIndicator.setAttributeName("_retryIndicator");
        dpm_retryIndicator.setFieldName("RETRY_IND");
        dpm_retryIndicator.setNullValue(NullConversion.getNullObject(String.class));
        toReturn.addMapping(dpm_retryIndicator);

        DirectToFieldMapping dpm_effectiveDate = new DirectToFieldMapping();
        dpm_effectiveDate.setAttributeName("_effectiveDate");
        dpm_effectiveDate.setFieldName("EFFECTIVE_DATE");
        dpm_effectiveDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
        toReturn.addMapping(dpm_effectiveDate);

        OneToManyMapping oom_responseDetails = new OneToManyMapping();
        oom_responseDetails.setAttributeName("_responseDetails");
        oom_responseDetails.setReferenceClass(AbstractDomainObject.lookupClass(GMDResponseDetail.class));
        oom_responseDetails.addTargetForeignKeyFieldName("REQUEST", "REQUEST");
        // Both columns must match, so response (100, 2) loads only details with REQUEST 100 and
        // RESPONSE_SEQNO 2, never those of response (100, 1).
        oom_responseDetails.addTargetForeignKeyFieldName("RESPONSE_SEQNO", "RESPONSE_SEQNO");
        ReadQuery selectionQuery = oom_responseDetails.getSelectionQuery();
        ((ReadAllQuery) selectionQuery).refreshIdentityMapResult();
        toReturn.addMapping(oom_responseDetails);
        return toReturn;
    }

    
}
