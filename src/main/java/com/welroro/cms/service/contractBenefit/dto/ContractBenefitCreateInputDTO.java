package com.welroro.cms.service.contractBenefit.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input for creating a contract benefit. contractId, benefitOfferingId and status are mandatory.
 * contractShortDescription and benefitOfferingIdPub are optional and unchecked.
 */
@DTO
public class ContractBenefitCreateInputDTO implements ValidateableDTO {

    /**
     * <PRE>
     * <B>Name in model:</B> Customer Contract Identifier
     * <B>Short Description:</B> Customer Contract Identifier
     * <B>Long Description:</B> Customer Contract Identifier
     * </PRE>.
     */
    @NotNull
    protected Long contractId;

    protected String contractShortDescription;

    /**
     * <PRE>
     * <B>Name in model:</B> Benefits Identifier
     * <B>Short Description:</B> Benefits Identifier
     * <B>Long Description:</B> Benefits Identifier
     * </PRE>.
     */
    @NotNull
    protected Long benefitOfferingId;

    /**
     * Optional and unchecked. Supplying it does not lift the requirement for benefitOfferingId,
     * which must still be present.
     */
    protected String benefitOfferingIdPub;

    /**
     * <PRE>
     * <B>Name in model:</B> Status
     * <B>Short Description:</B> Status
     * <B>Long Description:</B> Status
     * </PRE>.
     */
    @NotNull
    protected Character status;

    /**
     * @return contractId
     */
    public Long getContractId() {
        return this.contractId;
    }

    /**
     * @param contractId
     */
    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    /**
     * @return contractShortDescription
     */
    public String getContractShortDescription() {
        return this.contractShortDescription;
    }

    /**
     * @param contractShortDescription
     */
    public void setContractShortDescription(String contractShortDescription) {
        this.contractShortDescription = contractShortDescription;
    }

    /**
     * @return benefitOfferingId
     */
    public Long getBenefitOfferingId() {
        return this.benefitOfferingId;
    }

    /**
     * @param benefitOfferingId
     */
    public void setBenefitOfferingId(Long benefitOfferingId) {
        this.benefitOfferingId = benefitOfferingId;
    }

    /**
     * @return benefitOfferingIdPub
     */
    public String getBenefitOfferingIdPub() {
        return this.benefitOfferingIdPub;
    }

    /**
     * @param benefitOfferingIdPub
     */
    public void setBenefitOfferingIdPub(String benefitOfferingIdPub) {
        this.benefitOfferingIdPub = benefitOfferingIdPub;
    }

    /**
     * @return status
     */
    public Character getStatus() {
        return this.status;
    }

    /**
     * @param status
     */
    public void setStatus(Character status) {
        this.status = status;
    }

    @Override
    public void validate() {
        // Delegates to checkMandatoryPatameters, which is also public, so callers can run the same
        // checks without calling validate.
        checkMandatoryPatameters();

    }

    /**
     * The checks run in the order contractId, benefitOfferingId, status, so the error raised names
     * the first missing field in that order. Each value is cast to Object and passed without
     * unboxing, so a null field reaches isNull. Only presence is tested: any status character is
     * accepted.
     */
    public void checkMandatoryPatameters() {
        // Checking mandatory field - contractId
        if (SVLNullConversion.isNull((Object) this.contractId)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CO_ID").setApplicationName("CMS")
                    .setAttributeName("contractId").setDtoName("ContractBenefitCreateInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
        // Checking mandatory field - contractId End

        // Checking mandatory field - benefitOfferingId
        if (SVLNullConversion.isNull((Object) this.benefitOfferingId)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "BENEFITS_ID").setApplicationName("CMS")
                    .setAttributeName("benefitOfferingId")
                    .setDtoName("ContractBenefitCreateInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
        // Checking mandatory field - benefitOfferingId End

        // Checking mandatory field - status
        if (SVLNullConversion.isNull((Object) this.status)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "STATUS").setApplicationName("CMS")
                    .setAttributeName("status").setDtoName("ContractBenefitCreateInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
        // Checking mandatory field - status End
    }

}
