package com.welroro.cms.service.contractPamScheme.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;
import java.util.List;

/**
 * A contract's PAM scheme. Only isPending is mandatory; class, schedule, purpose, their
 * descriptions and the service list may all be null.
 */
@DTO
public class ContractPamSchemeDTO implements ValidateableDTO {

    /** PAM Service ID */
    protected Long pamServiceId;

    /** PAM Class */
    protected PamClassDTO pamClass;

    /** PamClass Description */
    protected String pamClassDescription;

    /** PAM Schedule */
    protected PamScheduleDTO pamSchedule;

    /** PamSchedule Description */
    protected String pamScheduleDescription;

    /** Pending */
    @NotNull
    protected Boolean isPending;

    /** Last Evaluation Date Time */
    protected Date lastEvaluationDateTime;

    /** Service Associations */
    protected List<Long> services;

    /** Purpose */
    protected ReferenceDTO pamPurpose;

    /** Purpose Description */
    protected String pamPurposeDescription;

    /** Retrieves PAM Service ID value */
    public Long getPamServiceId() {
        return this.pamServiceId;
    }

    /** Sets PAM Service ID value */
    public void setPamServiceId(Long pamServiceId) {
        this.pamServiceId = pamServiceId;
    }

    /** Retrieves PAM Class value */
    public PamClassDTO getPamClass() {
        return this.pamClass;
    }

    /** Sets PAM Class value */
    public void setPamClass(PamClassDTO pamClass) {
        this.pamClass = pamClass;
    }

    /** Retrieves PamClass Description value */
    public String getPamClassDescription() {
        return this.pamClassDescription;
    }

    /** Sets PamClass Description value */
    public void setPamClassDescription(String pamClassDescription) {
        this.pamClassDescription = pamClassDescription;
    }

    /** Retrieves PAM Schedule value */
    public PamScheduleDTO getPamSchedule() {
        return this.pamSchedule;
    }

    /** Sets PAM Schedule value */
    public void setPamSchedule(PamScheduleDTO pamSchedule) {
        this.pamSchedule = pamSchedule;
    }

    /** Retrieves PamSchedule Description value */
    public String getPamScheduleDescription() {
        return this.pamScheduleDescription;
    }

    /** Sets PamSchedule Description value */
    public void setPamScheduleDescription(String pamScheduleDescription) {
        this.pamScheduleDescription = pamScheduleDescription;
    }

    /** Retrieves Pending value */
    public Boolean getIsPending() {
        return this.isPending;
    }

    /** Retrieves Pending value */
    public Boolean isIsPending() {
        // isIsPending and getIsPending read the same field. Both return null when it is unset, so
        // unboxing either one to boolean throws NullPointerException.
        return this.isPending;
    }

    /** Sets Pending value */
    public void setIsPending(Boolean isPending) {
        this.isPending = isPending;
    }

    /** Retrieves Last Evaluation Date Time value */
    public Date getLastEvaluationDateTime() {
        return this.lastEvaluationDateTime;
    }

    /** Sets Last Evaluation Date Time value */
    public void setLastEvaluationDateTime(Date lastEvaluationDateTime) {
        this.lastEvaluationDateTime = lastEvaluationDateTime;
    }

    /** Retrieves Service Associations value */
    public List<Long> getServices() {
        return this.services;
    }

    /** Sets Service Associations value */
    public void setServices(List<Long> services) {
        // The list is kept by reference, not copied, so later changes by the caller show through
        // here. A null list is stored as given.
        this.services = services;
    }

    /** Retrieves Purpose value */
    public ReferenceDTO getPamPurpose() {
        return this.pamPurpose;
    }

    /** Sets Purpose value */
    public void setPamPurpose(ReferenceDTO pamPurpose) {
        this.pamPurpose = pamPurpose;
    }

    /** Retrieves Purpose Description value */
    public String getPamPurposeDescription() {
        return this.pamPurposeDescription;
    }

    /** Sets Purpose Description value */
    public void setPamPurposeDescription(String pamPurposeDescription) {
        this.pamPurposeDescription = pamPurposeDescription;
    }

    public void validate() {
        // Checks only this DTO's own fields. pamClass and pamSchedule are not validated from here,
        // so their mandatory privateKey is not enforced through this call.
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        // A null isPending is reported under the PENDING label with the attribute name isPending.
        if (SVLNullConversion.isNull(this.isPending)) {
            (new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PENDING")).setApplicationName("CMS")
                    .setAttributeName("isPending").setDtoName("ContractPamSchemeDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
