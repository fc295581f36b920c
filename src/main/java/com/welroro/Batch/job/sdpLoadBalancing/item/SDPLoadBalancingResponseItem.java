/*
 * Carries one parsed response record (record type, MSISDN, result code and the target SDP's
 * external key) to SDPLoadBalancingResponseItemProcessor. The prototype scope gives each container
 * lookup a new instance, and toString yields a comma-separated line.
 */
package com.welroro.Batch.job.sdpLoadBalancing.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("sdpLoadBalancingResponseItem")
@Scope("prototype")
public class SDPLoadBalancingResponseItem extends BasicItemSupport {

	private Integer _recordType;

	private String _msisdn;

	/**
	 * SDPLoadBalancingResponseItemProcessor treats only "00" as success and filters out every
	 * other value, including null.
	 */
	private String _resultCode;

	private String _targetSDPExtKey;

	public Integer getRecordType() {
		return _recordType;
	}

	public void setRecordType(Integer pRecordType) {
		_recordType = pRecordType;
	}

	public String getMsisdn() {
		return _msisdn;
	}

	public void setMsisdn(String pMsisdn) {
		_msisdn = pMsisdn;
	}

	public String getResultCode() {
		return _resultCode;
	}

	public void setResultCode(String pResultCode) {
		_resultCode = pResultCode;
	}

	public void setTargetSDPExtKey(String pTargetSDPExtKey) {
		_targetSDPExtKey = pTargetSDPExtKey;
	}

	public String getTargetSDPExtKey() {
		return _targetSDPExtKey;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		// Output order is exit status, MSISDN, then target key, each passed through the inherited
		// nullSafeGet, for example "COMPLETED,123,SDP2".
		s.append(nullSafeGet(getExitStatus())).append(',');
		s.append(nullSafeGet(_msisdn)).append(',');
		s.append(nullSafeGet(_targetSDPExtKey));
		return s.toString();
	}

}
