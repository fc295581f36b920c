package com.welroro.UsageData.bscs_core.services.impl;

import com.welroro.CommonDomain.bscs_core.CommonDomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.UsageData.bscs_core.ICPExportRequest;
import com.welroro.UsageData.bscs_core.ICPExportRequestDetails;
import com.welroro.UsageData.bscs_core.services.UsageDataRecordsService;
import com.welroro.UsageData.bscs_core.services.dto.input.UDRExportDetailsDTO;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.manager.ContractManager;

import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Service to handle usage data records for export.
 */
@Service("usageDataRecordsService")
public class UsageDataRecordsServiceImpl extends ServiceSupport implements UsageDataRecordsService
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/impl/UsageDataRecordsServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** contract manager */
	private ContractManager _contractManager;

	/**
	 * Set contract manager instance.
	 *
	 * @param pContractManager the contract manager
	 */
	@Mandatory
	 @Resource
	public void setContractManager( ContractManager pContractManager )
	{
		_contractManager = pContractManager;
	}
	
    /**
     * Triggers the export of UDRs.
     *
     * @param pExportFormat 'A' to export UDRs in Ascii format, 'B' to export UDRs in Binary format, 'X' to export UDRs in XML format
     * @param pExportScope 'S' to export UDRs belonging to active contracts, 'I' to export UDRs belonging to inactive contracts, 'B' to export UDRs belonging to both active and inactive contracts
     * @param pExportDetailsList Export information received through UDR flagged for Export
     * @return Request ID to monitor export process
     */
	@Override
	public Long exportUsageDataRecords( Character pExportFormat, Character pExportScope, List<UDRExportDetailsDTO> pExportDetailsList )
	{

    	// The licence check runs before any parameter is validated, so without the licence every
    	// call fails the same way.
    	if (!CommonDomainService.isInterconnectLicenseAvailable())
    	{
    		throw new ComponentException("CMS.UsageData.Export.LicenseNotAvailable");
    	}	
		
		// Check for mandatory parameters
		if (pExportFormat == null)
		{
    		throw new ComponentException("CMS.RC2000", new Object[]{"EXPORT_FORMAT"});
		}
		
		String exportFormat = null;
		
		// Switching on a Character unboxes it; the null check above keeps this from throwing
		// NullPointerException.
		switch (pExportFormat)
		{
		case 'A' :
			exportFormat = "asc";
			break;
		case 'B' :
			exportFormat = "bin";
			break;
		case 'X' :
			exportFormat = "xml";
			break;
		default : 
			throw new ComponentException("CMS.UsageData.Export.WrongExportFormat");
		}

		if (pExportScope == null)
		{
    		throw new ComponentException("CMS.RC2000", new Object[]{"SCOPE"});			
		}
		int exportScope = 0;
		// The scope goes on as a number; 'B' maps to 3, which equals 1 | 2, the inactive and
		// active codes combined.
		switch (pExportScope)
		{
		case 'B' :
			exportScope = 3;
			break;
		case 'I' :
			exportScope = 1;
			break;
		case 'S' :
			exportScope = 2;
			break;
		default : 
			throw new ComponentException("CMS.UsageData.Export.WrongExportScope");
		}
	
		if ((pExportDetailsList == null) || (pExportDetailsList.size() == 0))
		{
			throw new ComponentException("CMS.UsageData.Export.MissingData");
		}

		int size = pExportDetailsList.size();
		
		// The request is created only after all top-level checks pass; a per-entry error below
		// throws after earlier children were already attached.
		ICPExportRequest requestBase = AbstractFactory.createObject(ICPExportRequest.class);
		requestBase.setExportFormat(exportFormat);
		requestBase.setExportScope(exportScope);
		for (int i = 0; i < size; i++)
		{
			UDRExportDetailsDTO details = pExportDetailsList.get(i);
			
			Boolean summaryInd = details.getSummaryRecord();
			if (summaryInd == null)
			{
	    		throw new ComponentException("CMS.RC2000", new Object[]{"SUMMARY_IND"});			
			}
			// summary records are only processed if the sub ID is set
			if ((!summaryInd) || NullConversion.isNull(details.getCdrSubId()) == false)
			{
				// The contract and entry date are checked before the contract is resolved.
				if ((details.getContract() == null) || NullConversion.isNull(details.getEntryDate()))
				{
		    		throw new ComponentException("CMS.RC2000", new Object[]{"ENTRY_DATE"});			
				}
				ContractI contract = _contractManager.getContract(details.getContract().getPrivateKey());

				Timestamp entryDate = new Timestamp(details.getEntryDate().getTime());
				
                // Create export request
                ICPExportRequestDetails request = AbstractFactory.createObject(ICPExportRequestDetails.class);
                requestBase.addChildRequest(request);
                // The sequence number is the list index, so skipped entries leave gaps: keeping
                // entries 0 and 2 gives seqNo 0 and 2.
                request.setSeqNo(i);
                request.setContractId(contract.getIDI());
    			request.setUdrEntryDate(entryDate);
    			request.setIsSummaryRecord(summaryInd);
    			
				Long summaryId = details.getSummaryUDRId();
    			Long cdrId = details.getCdrId();
    			Long cdrSubId = details.getCdrSubId();
    			Integer rerateSeqNo = details.getRerateSeqno();
	 			// Only the ID group for the entry's kind is checked and copied; the fields of the
	 			// other kind are ignored.
	 			if (summaryInd)
				{
					if (NullConversion.isNull(summaryId))
					{
			    		throw new ComponentException("CMS.RC2000", new Object[]{"SUMMARY_ID"});			
					}
					request.setSummaryId(summaryId);
				}
				else
				{
					if (NullConversion.isNull(cdrId))
					{
			    		throw new ComponentException("CMS.RC2000", new Object[]{"CDR_ID"});			
					}
					if (NullConversion.isNull(cdrSubId))
					{
			    		throw new ComponentException("CMS.RC2000", new Object[]{"CDR_SUB_ID"});			
					}
					if (NullConversion.isNull(rerateSeqNo))
					{
			    		throw new ComponentException("CMS.RC2000", new Object[]{"RERATE_SEQNO"});			
					}
					request.setCdrId(cdrId);
					request.setCdrSubId(cdrSubId);
					request.setRerateSeqNo(rerateSeqNo);
				}
			}
		}
		
		return requestBase.getIDI();
	}

}
