/*
 * Carries one rule of a BA Ad Template as plain serializable fields, with no logic of its own. The
 * new, write and read-output template DTOs hold these in their rules lists. Priority is the only
 * field marked NotNull, so every other field may stay null.
 */
package com.welroro.cms.billing.service.dto;

import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;

/**
 * Each setter stores the given value as is, with no checks, so null is accepted here even for
 * priority.
 */
@DTO
public class BAATemplateRulesDTO implements Serializable{
	/** Priority */
	@NotNull
	private Long _priority;
	/** Profile ID number */
	private Long _profileId;
	/** Service type ID number */
	private Long _sncode;
	/** Service type */
	private String _serviceIdPub;
	/** Event type ID number */
	private Long _chargeTypeId;
	/** Usage Type ID number */
	private Long _usageTypeId;
	/** Usage Type */
	private String _usageTypeIdPub;
	/** Temporal complex condition ID number */
	private Long _complexConditionId;
	
	public Long getPriority() {	return _priority;}
	public void setPriority(Long pValue) {_priority = pValue;}

	public Long getProfileId() {return _profileId;}
	public void setProfileId(Long pValue) {_profileId = pValue;}

	public Long getSncode() {return _sncode;}
	public void setSncode(Long pValue) {_sncode = pValue;}

	/**
	 * The text service type is stored apart from the numeric sncode, and nothing here keeps the
	 * two consistent.
	 */
	public String getServiceIdPub() {return _serviceIdPub;}
	public void setServiceIdPub(String pValue) {_serviceIdPub = pValue;}

	public Long getChargeTypeId() {return _chargeTypeId;}
	public void setChargeTypeId(Long pValue) {_chargeTypeId = pValue;}

	public Long getUsageTypeId() {return _usageTypeId;}
	public void setUsageTypeId(Long pValue) {_usageTypeId = pValue;}
	
	/**
	 * As with the service type, this text usage type and the numeric usage type ID are set
	 * independently.
	 */
	public String getUsageTypeIdPub() {return _usageTypeIdPub;}
	public void setUsageTypeIdPub(String pValue) {_usageTypeIdPub = pValue;}

	public Long getComplexConditionId() {return _complexConditionId;}
	public void setComplexConditionId(Long pValue) {_complexConditionId = pValue;}

}
