/*
 * Holds one subscriber to be moved off an SDP: its MSISDN plus the id and host of the SDP it sits
 * on now.
 */
package com.welroro.Batch.job.sdpLoadBalancing.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

public class SDPLoadBalancingRequestItem extends BasicItemSupport {

	private String _msisdn;

	private Integer _sourceSdpId;

	private String _sourceSdpHost;

	public String getMsisdn() {
		return _msisdn;
	}

	public void setMsisdn(String pMsisdn) {
		_msisdn = pMsisdn;
	}

	public Integer getSourceSdpId() {
		return _sourceSdpId;
	}

	public void setSourceSdpId(Integer pSourceSdpId) {
		_sourceSdpId = pSourceSdpId;
	}

	public void setSourceSdpHost(String pHost) {
		_sourceSdpHost = pHost;
	}

	public String getSourceSdpHost() {
		return _sourceSdpHost;
	}

	@Override
	public String toString() {
		// The text is always the literal record type "1", a comma and the MSISDN, so an MSISDN of
		// 123 prints as "1,123".
		return "1" + ',' + _msisdn;
	}
}
