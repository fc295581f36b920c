/*
 * Holds the input for creating an IMSI business partner agreement: a contract, an optional coCode,
 * a port number and a validity date range. validate runs two stages in order.
 * checkMandatoryPatameters first rejects any null required field, then checkValidationExpressions
 * evaluates a SpEL rule that requires portNumber to contain only digits. The first failure ends
 * validation with an exception, so later fields are not examined.
 */
package com.welroro.cms.service.imsiBusinessPartnerAgreement.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * Create IMSI Business Partner Agreement
 */
@DTO
public class ImsiBusinessPartnerAgreementCreateInputDTO implements ValidateableDTO {
    
    @NotNull
    protected Long contract;
    /**
     * coCode has neither a mandatory check nor a format check here, so null passes validation.
     */
    protected String coCode;
    @NotNull
    @Value("T(org.apache.commons.lang.math.NumberUtils).isDigits(getPortNumber()) ? '' : 'CMS.BusinessPartner.IMSI.OnlyDigitsAllowed'")
    protected String portNumber;
    @NotNull
    protected Date validFromDate;
    @NotNull
    protected Date validToDate;
    
    public Long getContract() {
        return this.contract;
    }
    
    public void setContract(Long contract) {
        this.contract = contract;
    }
    
    
    public String getCoCode() {
        return this.coCode;
    }
    
    public void setCoCode(String coCode) {
        this.coCode = coCode;
    }
    
    
    public String getPortNumber() {
        return this.portNumber;
    }
    
    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }
    
    
    public Date getValidFromDate() {
        return this.validFromDate;
    }
    
    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }
    
    
    public Date getValidToDate() {
        return this.validToDate;
    }
    
    public void setValidToDate(Date validToDate) {
        this.validToDate = validToDate;
    }
    
    

/* Validation methods */   
    public void validate() {
        // Mandatory fields are checked first, so the expression stage normally sees a non-null
        // portNumber.
        checkMandatoryPatameters();
        checkValidationExpressions();
    }
    
    public void checkMandatoryPatameters() {
        // The checks run in field order: contract, portNumber, validFromDate, validToDate. Each
        // uses its own label (CO_ID, PORT_NUM, VALID_FROM_DATE, VALID_TO_DATE), so the caller
        // learns only of the first missing field.
        if (SVLNullConversion.isNull((Object) this.contract)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","CO_ID")
            .setApplicationName("CMS")
            .setAttributeName("contract")
            .setDtoName("ImsiBusinessPartnerAgreementCreateInputDTO")
            .setErrorMessageSuffix("mandatoryParameterMissing")
            .throwException();
        }

        if (SVLNullConversion.isNull((Object) this.portNumber)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","PORT_NUM")
            .setApplicationName("CMS")
            .setAttributeName("portNumber")
            .setDtoName("ImsiBusinessPartnerAgreementCreateInputDTO")
            .setErrorMessageSuffix("mandatoryParameterMissing")
            .throwException();
        }

        if (SVLNullConversion.isNull((Object) this.validFromDate)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","VALID_FROM_DATE")
            .setApplicationName("CMS")
            .setAttributeName("validFromDate")
            .setDtoName("ImsiBusinessPartnerAgreementCreateInputDTO")
            .setErrorMessageSuffix("mandatoryParameterMissing")
            .throwException();
        }

        if (SVLNullConversion.isNull((Object) this.validToDate)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","VALID_TO_DATE")
            .setApplicationName("CMS")
            .setAttributeName("validToDate")
            .setDtoName("ImsiBusinessPartnerAgreementCreateInputDTO")
            .setErrorMessageSuffix("mandatoryParameterMissing")
            .throwException();
        }
    }
    
    public void checkValidationExpressions() {
        // The DTO itself is the evaluation root, so getPortNumber() inside the expression calls
        // this instance's getter.
        StandardEvaluationContext context = new StandardEvaluationContext(this);
        ExpressionParser expressionParser = new SpelExpressionParser();

        // Skipping a null port number lets this method be called on its own, outside validate,
        // without evaluating the rule against null.
        if (this.portNumber != null) {
            // NumberUtils.isDigits is true only for a non-empty string made solely of digits. The
            // ternary then yields '' on success or the message key on failure. For example, "4912"
            // gives '', while "49-12" gives the key string.
            Object evalResult = expressionParser.parseExpression("T(org.apache.commons.lang.math.NumberUtils).isDigits(getPortNumber()) ? '' : 'CMS.BusinessPartner.IMSI.OnlyDigitsAllowed'").getValue(context);
            
            // A Boolean result other than TRUE is reported as an invalid value for PORT_NUM, and
            // the rejected value is carried with it.
            if ((evalResult instanceof Boolean) && !Boolean.TRUE.equals(evalResult)) {
                new DTOExceptionBuilder("FUNC_FRMWK_CMN.Service.invalidParameterValue","PORT_NUM")
                .setApplicationName("CMS")
                .setAttributeName("portNumber")
                .setAttributeValue(this.portNumber)
                .setDtoName("ImsiBusinessPartnerAgreementCreateInputDTO")
                .setErrorMessageSuffix("validationError")
                .throwException();
            }

            // A non-blank String result is taken as the message key and thrown with PORT_NUM as
            // its argument, while a blank result such as '' means the rule passed. For example,
            // "49-12" ends here with the OnlyDigitsAllowed key.
            if ((evalResult instanceof String) && StringUtils.isNotBlank((String) evalResult)) {
                throw new ValidationException((String) evalResult, new Object[] {"PORT_NUM"});
            }
        }
    }

}
