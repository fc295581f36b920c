package com.welroro.cms.billing.service.dto.input;

import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cms.billing.service.dto.BAATemplateBusUnitDTO;
import com.welroro.cms.billing.service.dto.BAATemplateRulesDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Input on update a BA Ad Template
 *
 */
@DTO
public class BAATemplateWriteInputDTO implements Serializable {
    /** BAAT element ID
     * PK: BAAT Element
     */
    @NotNull
    private Long _id;

    /** BATC Element pub id
     * LOOKUP: BA Ad Type
     */
    private String _baatCode;

    /** description */
    private String _description;

    /** From which date the BAA Template is valid */
    private Date _validFrom;


    /** List of restricted business units that have the option to override the default set of business units on the BAA Template Definition.*/
    private List<BAATemplateBusUnitDTO> _restrictedBusinessUnits;

    /**List of rules to be applied to this BAAT.*/
    private List<BAATemplateRulesDTO> _rules;

    /**
     * Gets _id
     * @return _id
     */
    public Long getId() { return _id; }

    /**
     * Sets  <code>pValue</code>
     * @param pValue element id
     */
    public void setId(Long pValue) { _id = pValue; }

    /**
     * Gets _baatCode
     * @return _baatCode
     */
    public String getBaatCode() { return _baatCode; }

    /**
     * Sets  <code>pBaatCode</code>
     * @param pBaatCode public baat code
     */
    public void setBaatCode(String pBaatCode) { _baatCode = pBaatCode; }

    public String getDescription() {
        return _description;
    }
    public void setDescription(String pValue) {
        _description = pValue;
    }

    public Date getValidFrom() {
        return _validFrom;
    }
    /**
     * Null is accepted and simply stored. The setter gives no meaning to it.
     */
    public void setValidFrom(Date pValue) {
            _validFrom = pValue;
    }

    /**
     * The list is returned as stored, not copied. Callers share it with this DTO.
     */
    public List<BAATemplateBusUnitDTO> getRestrictedBusinessUnits() {
        return _restrictedBusinessUnits;
    }
    /**
     * The given list is kept by reference. Null and empty are both accepted.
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
