package com.welroro.cma.orchestration.service.dto.output;

import java.util.Date;

/**
 * Output of a subscription change. All fields are wrappers or references, so null means the value
 * was not set.
 */
public class ChangeSubscriptionOutput extends CommonOLOutput {

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/dto/output/ChangeSubscriptionOutput.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	private String _originOperatorID;
	
	/**
	 * Integer rather than int, so an absent service class stays distinguishable from 0.
	 */
	private Integer _serviceClassCurrent;
	
	/**
	 * The setter keeps the given Date instance and the getter returns that same instance, so a
	 * caller who mutates it also changes this output.
	 */
	private Date _refillUnbarDateTime;
	
	private Integer _refillFraudCount;
	
	/**
	 * @return the originOperatorID
	 */
	public String getOriginOperatorID()
		{
		return _originOperatorID;
		}
	
	/**
	 * @param pOriginOperatorID the originOperatorID to set
	 */
	public void setOriginOperatorID(String pOriginOperatorID)
		{
		_originOperatorID = pOriginOperatorID;
		}
	
	/**
	 * @return the serviceClassCurrent
	 */
	public Integer getServiceClassCurrent()
		{
		return _serviceClassCurrent;
		}
	
	/**
	 * @param pServiceClassCurrent the serviceClassCurrent to set
	 */
	public void setServiceClassCurrent(Integer pServiceClassCurrent)
		{
		_serviceClassCurrent = pServiceClassCurrent;
		}
	
	/**
	 * @return the refillUnbarDateTime
	 */
	public Date getRefillUnbarDateTime()
		{
		return _refillUnbarDateTime;
		}
	
	/**
	 * @param pRefillUnbarDateTime the refillUnbarDateTime to set
	 */
	public void setRefillUnbarDateTime(Date pRefillUnbarDateTime)
		{
		_refillUnbarDateTime = pRefillUnbarDateTime;
		}
	
	/**
	 * @return the refillFraudCount
	 */
	public Integer getRefillFraudCount()
		{
		return _refillFraudCount;
		}
	
	/**
	 * @param pRefillFraudCount the refillFraudCount to set
	 */
	public void setRefillFraudCount(Integer pRefillFraudCount)
		{
		_refillFraudCount = pRefillFraudCount;
		}
	
}
