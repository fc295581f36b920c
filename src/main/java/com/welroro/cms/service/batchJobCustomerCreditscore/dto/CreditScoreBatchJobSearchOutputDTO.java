/*
 * Carries the results of a credit-score batch-job search: a list of sample records, a count and a
 * completeness flag, and its validate() checks nothing.
 */
package com.welroro.cms.service.batchJobCustomerCreditscore.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.cms.riskManagement.service.dto.output.CreditScoreBatchJobSampleOutputDTO;

import java.util.List;

@DTO
public class CreditScoreBatchJobSearchOutputDTO  implements ValidateableDTO {
	/**
	 * setSamples stores the caller's list reference, so later changes to that list show through
	 * getSamples; samplesCount is set separately, and nothing keeps it equal to samples.size().
	 */
	protected List<CreditScoreBatchJobSampleOutputDTO> samples;
	protected Long samplesCount;
	protected Boolean isComplete;

	public List<CreditScoreBatchJobSampleOutputDTO> getSamples() {
		return samples;
	}

	public void setSamples(List<CreditScoreBatchJobSampleOutputDTO> samples) {
		this.samples = samples;
	}

	public Long getSamplesCount() {
		return samplesCount;
	}

	public void setSamplesCount(Long samplesCount) {
		this.samplesCount = samplesCount;
	}

	public Boolean getIsComplete() {
		return isComplete;
	}

	public Boolean isIsComplete() {
		return isComplete;
	}

	public void setIsComplete(Boolean isComplete) {
		this.isComplete = isComplete;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welroro.ccb.sfw.service.support.ValidateableDTO#validate()
	 */
	public void validate() { }

}
