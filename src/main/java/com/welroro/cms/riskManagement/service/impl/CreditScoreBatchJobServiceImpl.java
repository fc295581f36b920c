/*
 * Implements the credit score batch search command by turning the input DTO into a criteria map
 * and passing it to CreditScoreBatchJobSampleSearcher. When countOnly is true, it asks only for a
 * count. Otherwise it fetches the matching rows and converts each one into a sample DTO. The
 * service keeps no state between calls, so each request is handled on its own.
 */
package com.welroro.cms.riskManagement.service.impl;

import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.riskManagement.manager.impl.CreditScoreBatchJobSampleSearcher;
import com.welroro.cms.riskManagement.service.ICreditScoreBatchJobService;
import com.welroro.cms.riskManagement.service.dto.input.CreditScoreBatchJobSearchInputDTO;
import com.welroro.cms.riskManagement.service.dto.output.CreditScoreBatchJobSampleOutputDTO;
import com.welroro.cms.riskManagement.service.dto.output.CreditScoreBatchJobSearchOutputDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Service implementation for credit score batch job operations
 */
@Service
public class CreditScoreBatchJobServiceImpl extends ServiceSupport 
		implements ICreditScoreBatchJobService {

	/**
	 * Searches customers for the credit score batch job, or only counts them
	 */
	@Override
	public CreditScoreBatchJobSearchOutputDTO searchBatchJobCustomerCreditscore(
			CreditScoreBatchJobSearchInputDTO inputDTO) {
		Map<String, Object> criteria = prepareSearchCriteria(inputDTO);
		CreditScoreBatchJobSearchOutputDTO outputDTO = new CreditScoreBatchJobSearchOutputDTO();
		
		// A null countOnly counts as false, so a full search runs. The count path returns an empty
		// list and leaves isComplete null, while the search path leaves samplesCount null.
		if(inputDTO.getCountOnly() != null && inputDTO.getCountOnly()) {
			outputDTO.setSamples(new ArrayList<CreditScoreBatchJobSampleOutputDTO>());
			outputDTO.setSamplesCount(CreditScoreBatchJobSampleSearcher.countSamples(criteria));
		}
		else {
			AttributeList results = CreditScoreBatchJobSampleSearcher.findSamples(criteria);
			outputDTO.setSamples(parseSampleResults(results));
			// The completion flag comes straight from the AttributeList that the searcher returns.
			outputDTO.setIsComplete(results.isResultComplete());
		}
		return outputDTO;
	}
	
	/**
	 * Each of the 18 keys is put even when its getter returns null, so the map always has the same
	 * key set. The public-format fields (rpCodePub, marketIdPub, serviceIdPub) and countOnly are
	 * not copied into it.
	 */
	protected Map<String, Object> prepareSearchCriteria(
			CreditScoreBatchJobSearchInputDTO inputDTO) {
		HashMap<String, Object> queryArgs = new HashMap<String, Object>();
		queryArgs.put("CS_STATUS", inputDTO.getCustomerStatus());
		queryArgs.put("BILL_CYCLE", inputDTO.getBillcycle());
		queryArgs.put("RPCODE", inputDTO.getRpCode());
		queryArgs.put("HAS_SCORE", inputDTO.getHasScore());
		queryArgs.put("LAST_SCORE_DATE_TO", inputDTO.getLastScoreDateTo());
		queryArgs.put("CS_CUSTOMER_TYPE", inputDTO.getCustomerType());
		queryArgs.put("PRG_CODE", inputDTO.getCustomerGroup());
		// The market ID goes under SCCODE and the service ID under SNCODE.
		queryArgs.put("SCCODE", inputDTO.getMarketId());
		queryArgs.put("SNCODE", inputDTO.getServiceId());
		queryArgs.put("CURRENT_NUM_SCORE_FROM", inputDTO.getNumScoreFrom());
		queryArgs.put("CURRENT_NUM_SCORE_TO", inputDTO.getNumScoreTo());
		queryArgs.put("CURRENT_STR_SCORE_FROM", inputDTO.getStrScoreFrom());
		queryArgs.put("CURRENT_STR_SCORE_TO", inputDTO.getStrScoreTo());
		queryArgs.put("INCLUDE_LA_ROOT", inputDTO.getIncludeLARoot());
		queryArgs.put("INCLUDE_LA_PR", inputDTO.getIncludeLAPaymResp());
		queryArgs.put("INCLUDE_LA_SUB", inputDTO.getIncludeLASub());
		queryArgs.put("MAX_RESULT", inputDTO.getMaxResult());
		queryArgs.put("START_INDEX", inputDTO.getStartIndex());
		
		return queryArgs;
	}
	
	/**
	 * Rows are read by index, so the output list keeps the searcher's order, and an empty result
	 * gives an empty list.
	 */
	protected List<CreditScoreBatchJobSampleOutputDTO> parseSampleResults(AttributeList results) {
		ArrayList<CreditScoreBatchJobSampleOutputDTO> samples = new ArrayList<CreditScoreBatchJobSampleOutputDTO>();
		for(int i=0; i < results.size(); i++) {
			samples.add(parseResult(results.get(i)));
		}
		return samples;
	}
	
	/**
	 * CUSTOMER_ID and BUSINESS_UNIT_ID must be BigDecimal and CSTYPE a non-empty String, because
	 * they are unboxed or indexed. A null there throws NullPointerException and an empty CSTYPE
	 * throws StringIndexOutOfBoundsException. The other columns are cast to String and may stay
	 * null.
	 */
	protected CreditScoreBatchJobSampleOutputDTO parseResult(Map<String, ?> resultItem) {
		CreditScoreBatchJobSampleOutputDTO sample = new CreditScoreBatchJobSampleOutputDTO();
		sample.setCustomerId(((BigDecimal)resultItem.get("CUSTOMER_ID")).longValue());
		sample.setCustomerIdPub((String)resultItem.get("CUSTNUM"));
		sample.setCustomerCode((String)resultItem.get("CUSTCODE"));
		sample.setFirstName((String)resultItem.get("CCFNAME"));
		sample.setLastName((String)resultItem.get("CCLNAME"));
		sample.setStreetName((String)resultItem.get("CCSTREET"));
		sample.setStreetNumber((String)resultItem.get("CCSTREETNO"));
		sample.setCity((String)resultItem.get("CCCITY"));
		// Only the first character is kept, so a CSTYPE value of "ab" becomes 'a'.
		sample.setCustomerStatus(((String)resultItem.get("CSTYPE")).charAt(0));
		sample.setBuId(((BigDecimal)resultItem.get("BUSINESS_UNIT_ID")).longValue());
		sample.setBuIdPub((String)resultItem.get("BUSINESS_UNIT_SHDES"));
		return sample;
	}
}
