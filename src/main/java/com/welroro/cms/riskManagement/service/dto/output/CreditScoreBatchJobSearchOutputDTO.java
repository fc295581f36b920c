package com.welroro.cms.riskManagement.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;
import java.util.List;

/**
 *   create out put for search of customer in batch job for credit score
 */
@DTO
public class CreditScoreBatchJobSearchOutputDTO implements Serializable {
	
	private static final long serialVersionUID = 4917533017318070548L;
	
	/**
	 * This is never null when built by the service; it is an empty list in count-only mode.
	 */
	private List<CreditScoreBatchJobSampleOutputDTO> _samples;
	
	/**
	 * This is set only in count-only mode and stays null after a full search.
	 */
	private Long _samplesCount;
	
	/**
	 * This is set only after a full search and stays null in count-only mode.
	 */
	private Boolean _isComplete;

	/**
	 * Returns list of sample results
	 */
	public List<CreditScoreBatchJobSampleOutputDTO> getSamples() {
		return _samples;
	}

	/**
	 * Sets list of sample results
	 */
	public void setSamples(List<CreditScoreBatchJobSampleOutputDTO> _samples) {
		this._samples = _samples;
	}

	/**
	 * Returns count of samples
	 */
	public Long getSamplesCount() {
		return _samplesCount;
	}

	/**
	 * Sets count of samples
	 */
	public void setSamplesCount(Long count) {
		this._samplesCount = count;
	}

	/**
	 * Returns completion status
	 */
	public Boolean getIsComplete() {
		return _isComplete;
	}

	/**
	 * Sets completion status
	 */
	public void setIsComplete(Boolean complete) {
		this._isComplete = complete;
	}
}
