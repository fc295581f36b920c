/*
 * Response record that adds a source and a target SDP name to the fields of
 * SDPLoadBalancingResponseItem; the prototype scope gives each container lookup its own instance.
 */
package com.welroro.Batch.job.sdpLoadBalancing.item;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("sdpLoadBalancingResponseHeaderItem")
@Scope("prototype")
public class SDPLoadBalancingResponseHeaderItem extends SDPLoadBalancingResponseItem {

	private String _sourceSDP;

	private String _targetSDP;

	public String getSourceSDP() {
		return _sourceSDP;
	}

	public void setSourceSDP(String pSourceSDP) {
		_sourceSDP = pSourceSDP;
	}

	public String getTargetSDP() {
		return _targetSDP;
	}

	public void setTargetSDP(String pTargetSDP) {
		_targetSDP = pTargetSDP;
	}

}
