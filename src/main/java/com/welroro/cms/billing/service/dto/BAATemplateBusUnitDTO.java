package com.welroro.cms.billing.service.dto;

import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;

/**
 * Class that represents business units
 */
@DTO
public class BAATemplateBusUnitDTO implements Serializable {
	/** Business Unit element ID
	 * LOOKUP:Business Unit
	 */
	@NotNull
	private Long _id;

	/** Short description of ID */
	private String _shortDescription;

	/**
	 * Gets _id
	 * @return _id
	 */
	public Long getId() {	return _id;	}
	
	/**
	 * Sets <code>_id</code>
	 * @param pValue  code
	 */
	public void setId(Long pValue) { _id = pValue; }

	/**
	 * Gets _shortDescription
	 * @return _shortDescription
	 */
	public String getShortDescription() {
		// The short description has no @NotNull, so null is accepted here. Only _id on this class
		// is constrained.
		return _shortDescription;
	}

	/**
	 * Sets <code>_shortDescription</code>
	 * @param  pValue  short description
	 */
	public void setShortDescription(String pValue) {
		// The value is stored as given. Nothing here checks length or emptiness.
		_shortDescription = pValue;
	}
}
