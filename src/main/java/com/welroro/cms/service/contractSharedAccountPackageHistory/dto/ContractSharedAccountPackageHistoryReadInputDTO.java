package com.welroro.cms.service.contractSharedAccountPackageHistory.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input for reading one shared account package history. Only assignmentSeqNo is mandatory;
 * contract and sharedAccountPackage may be null and are not checked.
 */
@DTO
public class ContractSharedAccountPackageHistoryReadInputDTO implements ValidateableDTO {
    protected ReferenceDTO contract;
    protected ReferenceDTO sharedAccountPackage;
    /**
     * The annotation is backed by the explicit check in checkMandatoryPatameters, so validate()
     * raises the error itself.
     */
    @NotNull
    protected Long assignmentSeqNo;

    /**
     * Gets the value of the contract property.
     * 
     * @return
     *         possible object is
     *         {@link ReferenceDTO }
     * 
     */
    public ReferenceDTO getContract() {
        return contract;
    }

    /**
     * Sets the value of the contract property.
     * 
     * @param value
     *            allowed object is
     *            {@link ReferenceDTO }
     * 
     */
    public void setContract(ReferenceDTO value) {
        this.contract = value;
    }

    /**
     * Gets the value of the sharedAccountPackage property.
     * 
     * @return
     *         possible object is
     *         {@link ReferenceDTO }
     * 
     */
    public ReferenceDTO getSharedAccountPackage() {
        return sharedAccountPackage;
    }

    /**
     * Sets the value of the sharedAccountPackage property.
     * 
     * @param value
     *            allowed object is
     *            {@link ReferenceDTO }
     * 
     */
    public void setSharedAccountPackage(ReferenceDTO value) {
        this.sharedAccountPackage = value;
    }

    /**
     * Gets the value of the assignmentSeqNo property.
     * 
     * @return
     *         possible object is
     *         {@link Long }
     * 
     */
    public Long getAssignmentSeqNo() {
        return assignmentSeqNo;
    }

    /**
     * Sets the value of the assignmentSeqNo property.
     * 
     * @param value
     *            allowed object is
     *            {@link Long }
     * 
     */
    public void setAssignmentSeqNo(Long value) {
        this.assignmentSeqNo = value;
    }

    @Override
    public void validate() {
        // This is the only rule this DTO enforces.
        checkMandatoryPatameters();

    }

    public void checkMandatoryPatameters() {
        // The cast to Object selects the isNull(Object) overload. A missing value raises the
        // shared mandatory parameter error, tagged ASSIGN_SEQNO and naming the assignmentSeqNo
        // attribute.
        if (SVLNullConversion.isNull((Object) assignmentSeqNo)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ASSIGN_SEQNO")
                .setApplicationName("CMS").setAttributeName("assignmentSeqNo")
                .setDtoName("ContractSharedAccountPackageHistoryReadInputDTO")
                .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
