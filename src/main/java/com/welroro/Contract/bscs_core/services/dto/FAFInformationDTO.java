/*
 * Holds one friends-and-family entry for remoting under the name CBIOFAFInformationDTO. It has
 * references to the element, customer and numbering plan, plus the number, description, indicator
 * and its external key, a pending flag and an action string. It is the element type of the lists
 * in FAFNumberDTO and FAFNumberWriteInputDTO. Every field is a nullable object that starts as
 * null. Setters store the given value as is, with no checks and no copying.
 */
package com.welroro.Contract.bscs_core.services.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

@DTO(value = "CBIOFAFInformationDTO")
public class FAFInformationDTO {

    private ReferenceDTO _fafElement;
    private ReferenceDTO _customer;
    private String _fafNumber;
    private ReferenceDTO _numberingPlan;
    private String _description;
    /**
     * The indicator and _fafIndicatorExtKey are set separately, and nothing here keeps the two in
     * step.
     */
    private Long _fafIndicator;
    /**
     * A Boolean rather than a boolean, so null (never set) is distinct from false.
     */
    private Boolean _pendingFlag;
    private Long _fafIndicatorExtKey;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String _fafAction;

    public FAFInformationDTO() {
        super();
    }


    public void setFafElement(ReferenceDTO fafElement) {
        this._fafElement = fafElement;
    }

    public ReferenceDTO getFafElement() {
        return this._fafElement;
    }

    public void setCustomer(ReferenceDTO customer) {
        this._customer = customer;
    }

    public ReferenceDTO getCustomer() {
        return this._customer;
    }

    public void setFafNumber(String fafNumber) {
        this._fafNumber = fafNumber;
    }

    public String getFafNumber() {
        return this._fafNumber;
    }

    public void setNumberingPlan(ReferenceDTO pNumberingPlan) {
        this._numberingPlan = pNumberingPlan;
    }

    public ReferenceDTO getNumberingPlan() {
        return this._numberingPlan;
    }


    public void setDescription(String description) {
        this._description = description;
    }

    public String getDescription() {
        return this._description;
    }

    public void setFafIndicator(Long fafIndicator) {
        this._fafIndicator = fafIndicator;
    }

    public Long getFafIndicator() {
        return this._fafIndicator;
    }
    
    public String getFafAction() {
        return _fafAction;
    }

    public void setFafAction(String pFafAction) {
        _fafAction = pFafAction;
    }

    public void setPendingFlag(Boolean pendingFlag) {
        this._pendingFlag = pendingFlag;
    }

    public Boolean getPendingFlag() {
        return this._pendingFlag;
    }

    public Long getFafIndicatorExtKey() {
        return this._fafIndicatorExtKey;
    }

    public void setFafIndicatorExtKey(Long pFafIndicatorExtKey) {
        this._fafIndicatorExtKey = pFafIndicatorExtKey;
    }
}
