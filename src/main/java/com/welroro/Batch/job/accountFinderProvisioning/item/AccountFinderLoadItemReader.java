/*
 * Produces one item per number in a configured inclusive range, all tagged with a single SDP's
 * external key. beforeStep must run first: it reads the range and SDP id from the job parameters,
 * resolves the SDP through the factory and positions the cursor at the range start. read then
 * hands out items in zone order rather than numeric order and returns null when every zone has
 * been walked.
 */
package com.welroro.Batch.job.accountFinderProvisioning.item;

import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cma.topology.domain.SdpHostConfig;

import java.io.Serializable;

import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.ParseException;
import org.springframework.batch.item.UnexpectedInputException;

public class AccountFinderLoadItemReader extends AbstractAccountFinderProvisioningItemReader
		implements ItemReader<AccountFinderProvisioningItem> {

	private MsisdnRange _msisdnRange;
	/**
	 * Zone currently being emitted; it only ever grows, so the reader cannot be restarted once
	 * exhausted.
	 */
	private int _zoneIndex = 0;
	/**
	 * Next number to test.
	 */
	private long _msisdn = 0;

	@Override
	public void beforeStep(final StepExecution pStepExecution) {
		final JobParameters jobParameters = pStepExecution.getJobParameters();

		// A missing or non-numeric parameter makes parseLong throw NumberFormatException before
		// any other setup runs.
		final long startMsisdn = Long.parseLong(jobParameters.getString("START_MSISDN"));
		final long endMsisdn = Long.parseLong(jobParameters.getString("END_MSISDN"));
		final long sdpId = Long.parseLong(jobParameters.getString("SDP_ID"));

		ServiceContext.setCurrent(ServiceContext.createNew());

		SdpHostConfig sdpHostConfig = (SdpHostConfig) getAbstractFactory()
				.getObjectFromID(SdpHostConfig.class, new Serializable[] { sdpId });

		// An id with no matching SDP fails the step here instead of producing items with no SDP
		// key.
		if (sdpHostConfig == null)
			throw new ValidationException("unknown SDP Id: " + sdpId);

		_msisdnRange = new MsisdnRange();
		// Start is set before end, so setEndMsisdn does the bound check and an end below the start
		// throws ValidationException.
		_msisdnRange.setStartMsisdn(startMsisdn);
		_msisdnRange.setEndMsisdn(endMsisdn);
		_msisdnRange.setSdpExternalKey(sdpHostConfig.getExternalKey());
		_msisdn = _msisdnRange.getStartMsisdn();
	}

	@Override
	public AccountFinderProvisioningItem read() throws Exception, UnexpectedInputException, ParseException {
		// Walk the range once per zone, returning only the msisdns that belong to the current zone
		while (_zoneIndex < getNumberOfZones()) {
			// Example: range 10 to 14 with 3 zones returns 12 for zone 0, then 10 and 13 for zone
			// 1, then 11 and 14 for zone 2, then null. With zero zones the loop never runs and the
			// first call returns null.
			if (_msisdn <= _msisdnRange.getEndMsisdn()) {
				if (_msisdn % getNumberOfZones() == _zoneIndex) {
					AccountFinderProvisioningItem msisdnSdpPair = new AccountFinderProvisioningItem(
							String.valueOf(_msisdn), _msisdnRange.getSdpExternalKey());
					// The cursor moves past the returned number first, so the next call resumes
					// after it.
					_msisdn++;
					return msisdnSdpPair;
				} else {
					_msisdn++;
				}
			} else {
				_zoneIndex++;
				// Each zone rescans the whole range, so the range is read once per zone.
				_msisdn = _msisdnRange.getStartMsisdn();
			}
		}
		return null;
	}
}
