/*
 * Handles USAGE_DATA_RECORDS.EXPORT when an interconnect license is available. It first checks the
 * export format and scope codes and requires a non-empty EXPORT list. It then builds one
 * ICPExportRequest holding one ICPExportRequestDetails child for each list entry, and returns the
 * parent's ID. Each child carries a contract ID, an entry date and a zero-based sequence number.
 * SUMMARY_IND decides what else the child carries: either a summary ID, or a CDR ID, sub ID and
 * rerate sequence number. Invalid input is reported as a ComponentException with a message key.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.CommonDomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.UsageData.bscs_core.ICPExportRequest;
import com.welroro.UsageData.bscs_core.ICPExportRequestDetails;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.sql.Timestamp;

/**
 * Exports Usage Data Records (UDRs) and Summary Usage Data Records to ICP.
 *
 */
public class UsageDataRecordsExport extends CMSManagementService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/UsageDataRecordsExport.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected static volatile UsageDataRecordsExport _instance;

    /**
     * The command name for Usage Data Records Export
     */
    public static final String COMMAND_NAME = "USAGE_DATA_RECORDS.EXPORT";

    public UsageDataRecordsExport() {
        initialize();
    }

    @Override
    public void execute(
            ServiceContext pContext,
            String pCommandName,
            String pCommandVersion,
            SVLObject pInput,
            SVLObject pOutput)
            throws
            ComponentException {

        // Return silently in case we don't have the interconnect license.
        if (!CommonDomainService.isInterconnectLicenseAvailable()) {
            // Without the license, nothing is created and the output gets no REQUEST_ID, so the
            // caller sees no error, only the missing attribute.
            return;
        }

        // Get the mandatory input parameters.
        char format = getMandatoryCharValue("EXPORT_FORMAT", pInput);
        String exportFormat;
        // The format code is case-sensitive: 'A' becomes "asc", 'B' "bin" and 'X' "xml", while any
        // other character, such as lowercase 'a', throws WrongExportFormat.
        switch (format) {
            case 'A':
                exportFormat = "asc";
                break;
            case 'B':
                exportFormat = "bin";
                break;
            case 'X':
                exportFormat = "xml";
                break;
            default:
                throw new ComponentException("CMS.UsageData.Export.WrongExportFormat");
        }
        char scope = getMandatoryCharValue("SCOPE", pInput);
        int exportScope;
        // The scope letters map to numbers in a different order: 'I' becomes 1, 'S' becomes 2 and
        // 'B' becomes 3. For example, scope 'S' is stored as 2, and any other letter throws
        // WrongExportScope.
        switch (scope) {
            case 'B':
                exportScope = 3;
                break;
            case 'I':
                exportScope = 1;
                break;
            case 'S':
                exportScope = 2;
                break;
            default:
                throw new ComponentException("CMS.UsageData.Export.WrongExportScope");
        }

        SVLObjectList list = pInput.getSVLObjectList("EXPORT");
        int size = list.size();
        // An empty list is rejected before any request object is created.
        if (size == 0) {
            throw new ComponentException("CMS.UsageData.Export.MissingData");
        }

        // Create ICP Export Request and add child details requests.
        ICPExportRequest requestBase = (ICPExportRequest) AbstractFactory.createObject(ICPExportRequest.class);
        requestBase.setExportFormat(exportFormat);
        requestBase.setExportScope(exportScope);
        for (int i = 0; i < size; i++) {
            SVLObject details = list.get(i);

            // Get the mandatory input parameters
            ContractI contract = getContract(pContext, details);
            // Copies the input date-time into a java.sql.Timestamp by its millisecond value.
            Timestamp entryDate = new Timestamp(getMandatoryDateTimeValue("ENTRY_DATE", details).getTime());
            boolean summaryInd = getMandatoryBooleanValue("SUMMARY_IND", details);

            // Create export details request record.
            ICPExportRequestDetails request = (ICPExportRequestDetails) AbstractFactory.createObject(ICPExportRequestDetails.class);
            // Each child is attached to the parent before its fields are filled.
            requestBase.addChildRequest(request);
            // The sequence number is the zero-based position in the input list; for example, the
            // third entry gets 2.
            request.setSeqNo(i);
            request.setContractId(contract.getIDI());
            request.setUdrEntryDate(entryDate);
            request.setIsSummaryRecord(summaryInd);

            // Get the rest required parameters according to summary indicator.
            if (summaryInd) {
                long summaryId = getMandatoryLongValue("SUMMARY_ID", details);
                request.setSummaryId(summaryId);
            } else {
                long cdrId = getMandatoryLongValue("CDR_ID", details);
                long cdrSubId = getMandatoryLongValue("CDR_SUB_ID", details);
                int rerateSeqNo = getMandatoryIntValue("RERATE_SEQNO", details);
                request.setCdrId(cdrId);
                request.setCdrSubId(cdrSubId);
                request.setRerateSeqNo(rerateSeqNo);
            }
        }

        // Return the ID of the created ICPExportRequest.
        pOutput.setValue("REQUEST_ID", requestBase.getIDI());
    }

    public void initialize() {
        // Runs from the constructor, so each new instance registers itself for CMD_1_0.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    public static UsageDataRecordsExport getInstance() {
        // The instance is created on the first call and returned unchanged afterwards.
        if (_instance == null) {
            _instance = new UsageDataRecordsExport();
        }
        return _instance;
    }
}
