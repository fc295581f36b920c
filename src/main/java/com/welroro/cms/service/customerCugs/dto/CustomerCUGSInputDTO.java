package com.welroro.cms.service.customerCugs.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input DTO of the customer CUGS search which contains search arguments
 */
@DTO
public class CustomerCUGSInputDTO implements ValidateableDTO {

    /**
     * CS_ID
     * Unique identifier of the customer (i.e. a Customer record in billing system)
     * to which the Calling Group Services are assigned to.
     * (SERVICE_QUERY_SPN_CUSTOMER)
     */
    @NotNull
    protected Long customerId;

    /**
     * Cust_Num
     * Unique number given to customer
     * Public Identifier
     */
    protected String custNum;

    /**
     * Indicates if sub levels (i.e. Child Customers) should be included.
     */
    protected Boolean includeSubNodes;


    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCustNum() {
        return this.custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    /**
     * Both this getter and isIncludeSubNodes return the same wrapper field. It is null when unset,
     * so unboxing it to boolean throws NullPointerException.
     */
    public Boolean getIncludeSubNodes() {
        return this.includeSubNodes;
    }

    public Boolean isIncludeSubNodes() {
        return this.includeSubNodes;
    }

    public void setIncludeSubNodes(Boolean includeSubNodes) {
        this.includeSubNodes = includeSubNodes;
    }


    /**
     * Only customerId is checked; custNum and includeSubNodes may stay null.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        if (SVLNullConversion.isNull((Object) customerId)) {
            // The DTO name is a string literal, so renaming the class leaves the error naming the
            // old class unless this literal is changed too.
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CS_ID")
                .setApplicationName("CMS")
                .setAttributeName("customerId")
                .setDtoName("CustomerCUGSInputDTO")
                .setErrorMessageSuffix("mandatoryParameterMissing")
                .throwException();
        }
    }

}
