package com.welroro.cms.billing.service.dto.input;

import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cms.billing.service.dto.BAATemplateBusUnitDTO;
import com.welroro.cms.billing.service.dto.BAATemplateRulesDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@DTO
public class BAATemplateNewInputDTO implements Serializable {
	/** description */
	@NotNull
	private String _description;
	/** The name of the corresponding code */
	private String _baatCode;
	/** From which date the BAA Template is valid */
	private Date _validFrom;
	/** List of restricted business units that have the option to override the default set of business units on the BAA Template Definition.*/
	private List<BAATemplateBusUnitDTO> _restrictedBusinessUnits;
	/**List of rules to be applied to this BAAT.*/
	private List<BAATemplateRulesDTO> _rules;
	
	public String getDescription() {
		return _description;
	}
	public void setDescription(String pValue) {
		_description = pValue;
	}

	public String getBaatCode() {
		return _baatCode;
	}

	/**
	 * Sets <code>_baatCode</code>
	 * @param pBaatCode public code
	 */
	public void setBaatCode(String pBaatCode) {
		_baatCode = pBaatCode;
	}

	public Date getValidFrom() {
		return _validFrom;
	}
	public void setValidFrom(Date pValue) {
		_validFrom = pValue;
	}

	/**
	 * The list is returned as stored, not copied. Changes by the caller show up in this DTO.
	 */
	public List<BAATemplateBusUnitDTO> getRestrictedBusinessUnits() {
		return _restrictedBusinessUnits;
	}
	/**
	 * Null and empty lists are both accepted. The list is kept by reference.
	 */
	public void setRestrictedBusinessUnits(List<BAATemplateBusUnitDTO> pValue) {
		_restrictedBusinessUnits = pValue;
	}

	public List<BAATemplateRulesDTO> getRules() {
		return _rules;
	}
	public void setRules(List<BAATemplateRulesDTO> pValue) {
		_rules = pValue;
	}
}
