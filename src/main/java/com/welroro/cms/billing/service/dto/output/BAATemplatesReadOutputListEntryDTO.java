package com.welroro.cms.billing.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cms.billing.service.dto.BAATemplateBusUnitDTO;
import com.welroro.cms.billing.service.dto.BAATemplateRulesDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**	
 * BATemplate
 * List of BA AD Templates. */
@DTO
public class BAATemplatesReadOutputListEntryDTO implements Serializable {
	/** BAAT element ID. */
	private Long _id;
	/** Public BAATemplate code. */
	private String _baatCode;
	/** Short description. */
	private String _shortDescription;
	/** BAPV ID */
	private Long _version;
	/** Description */
	private String _description;
	/** From which date the BAA Template is valid */
	private Date _validFrom;
	/** Element status. */
	private Character _status;
	/** List of Business Units in order to override the default set of business units on the BAA Template Definition.  */
	private List<BAATemplateBusUnitDTO> _businessUnits;
	/** List of Rules to be applied to this BAA Template. */
	private List<BAATemplateRulesDTO> _rules;

	/**
	 * One entry of a read result. Unlike the inputs, it also carries _shortDescription, _version
	 * and _status.
	 */
	public Long getId() {
		return _id;
	}
	public void setId(Long pValue) {
		_id = pValue;
	}
	
	public String getBaatCode() {
		return _baatCode;
	}
	public void setBaatCode(String pBaatCode) {
		_baatCode = pBaatCode;
	}
	
	public String getShortDescription() {
		return _shortDescription;
	}
	public void setShortDescription(String pValue) {
		_shortDescription = pValue;
	}

	/**
	 * @return Gets _version
	 */
	public Long getVersion() {
		// BAPV version of this entry, which is the same kind of value the create and write outputs
		// return.
		return _version;
	}

	/**
	 * Sets <code>_version</code>
	 * @param pValue baat version code
	 */
	public void setVersion(Long pValue) {
		_version = pValue;
	}
	
	public String getDescription() {
		return _description;
	}
	public void setDescription(String pValue) {
		_description = pValue;
	}

	public Date getValidFrom() {
		return _validFrom;
	}
	public void setValidFrom(Date pValue) {
		_validFrom = pValue;
	}

	/**
	 * _status is a Character wrapper, so an entry may hold null rather than a status character.
	 */
	public Character getStatus() {
		return _status;
	}
	public void setStatus(Character pValue) {
		_status = pValue;
	}
	
	/**
	 * Named _businessUnits here, while the create and write inputs call the same element type
	 * _restrictedBusinessUnits.
	 */
	public List<BAATemplateBusUnitDTO> getBusinessUnits() {
		return _businessUnits;
	}
	/**
	 * The list is kept by reference, not copied. Null and empty are both accepted.
	 */
	public void setBusinessUnits(List<BAATemplateBusUnitDTO> pValue) {
		_businessUnits = pValue;
	}

	/**
	 * The list is returned as stored. Callers share it with this entry.
	 */
	public List<BAATemplateRulesDTO> getRules() {
		return _rules;
	}
	public void setRules(List<BAATemplateRulesDTO> pValue) {
		_rules = pValue;
	}

}
