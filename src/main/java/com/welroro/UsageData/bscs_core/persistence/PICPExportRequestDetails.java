/*
 * Builds the EclipseLink descriptor that maps ICPExportRequestDetails objects to rows of
 * ICP_EXPORT_REQUEST_DETAIL, with a two-column key of EXPORT_ID and SEQNO. The static descriptor()
 * method starts from the base class helper createRelationalDescriptor. It then adds plain column
 * mappings for the key and typed mappings that read the other columns as Long, Timestamp, Integer
 * or Boolean.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.ICPExportRequestDetails;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/** Eigenschaften-Klasse ICPExportRequestDetails
 *
 *
 */
public class PICPExportRequestDetails extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PICPExportRequestDetails.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("ICP_EXPORT_REQUEST_DETAIL", ICPExportRequestDetails.class);
        // setPrimaryKeyFieldName sets the first key column and addPrimaryKeyFieldName appends the
        // second, so an object is identified by the pair (EXPORT_ID, SEQNO); both columns are also
        // mapped just below so the key can be taken from the object.
        d.setPrimaryKeyFieldName("EXPORT_ID");
        d.addPrimaryKeyFieldName("SEQNO");
        // Direct To Field Mappings
        d.addDirectMapping("_requestId","EXPORT_ID");
        d.addDirectMapping("_seqNo","SEQNO");
        d.addMapping(createDirectToFieldMapping("_contractId","CONTRACT_ID", Long.class));
        d.addMapping(createDirectToFieldMapping("_udrEntryDate","UDR_ENTRY_DATE", Timestamp.class));
        d.addMapping(createDirectToFieldMapping("_summaryId","SUM_UDR_ID", Long.class));
        // SUMMARY_FLAG is turned into a Boolean by the base class converter from
        // getXToBooleanConverter rather than kept as the raw column value.
        d.addMapping(createDirectToFieldMapping("_isSummaryRecord","SUMMARY_FLAG", Boolean.class, getXToBooleanConverter()));
        d.addMapping(createDirectToFieldMapping("_cdrId","CDR_ID", Long.class));
        d.addMapping(createDirectToFieldMapping("_cdrSubId","CDR_SUB_ID", Long.class));
        d.addMapping(createDirectToFieldMapping("_rerateSeqNo","RERATE_SEQNO", Integer.class));
        return d;
    }
}
