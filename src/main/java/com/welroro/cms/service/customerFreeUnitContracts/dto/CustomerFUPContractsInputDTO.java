package com.welroro.cms.service.customerFreeUnitContracts.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input DTO of the customer FUP contracts search which contains search arguments
 */
@DTO
public class CustomerFUPContractsInputDTO implements ValidateableDTO {

    /**
     * CS_ID
     * Unique identifier of the customer (i.e. a Customer record in billing system) for which the
     * contracts using FUP are to be retreived and the Customer who is the one who is deposit payer of the
     * SN (Subscription (billing) Number).
     * Multiparam: F_CUST_CUSTOMER(SN'/SERVICE_QUERY_SPN_CUSTOMER)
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
     * This getter and isIncludeSubNodes read the same wrapper field. It is null when unset, and
     * unboxing a null throws NullPointerException.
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
     * Only customerId is checked; custNum and includeSubNodes may be null.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        if (SVLNullConversion.isNull((Object) customerId)) {
            // The DTO name is a literal; renaming the class does not update the error text.
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CS_ID")
                .setApplicationName("CMS")
                .setAttributeName("customerId")
                .setDtoName("CustomerFUPContractsInputDTO")
                .setErrorMessageSuffix("mandatoryParameterMissing")
                .throwException();
        }
    }
}
