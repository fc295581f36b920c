package com.welroro.cms.billing.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.cms.billing.service.GsrPurpose;

/**
 * This class defines common methods of a request status
 */
public abstract class AbstractRequestStatus extends AbstractDomainObject {

	/**
	 * Status is a single character code.
	 */
	public abstract char getStatus() ;

	public abstract void setStatus(char pStatus);

	/**
	 * Purpose and restart checks below take the GSR request type, because their answer depends on
	 * it.
	 */
	public abstract void setStop(boolean pStop);

	public abstract boolean isStop() ;
	
	/**
	 * Returns GSR purpose
	 */
	public abstract GsrPurpose getGsrPurpose(String pGsrRequestType);

	/**
	 * Checks whether request status allows request to be restarted.
	 */
	public abstract boolean isRestartable(String pGsrRequestType) ;
}
