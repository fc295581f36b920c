/*
 * Carries the filter values for a contract count request as a plain bean of nullable fields, each
 * with a getter and a setter. Several criteria come as pairs of a numeric field and a String
 * field: customerId/custNum, rootCustomerId/rootCustNum, scCode/scCodePub, tmCode/tmCodePub,
 * serviceId/serviceIdPub, fuServiceId/fuServiceIdPub, fuPackId/fuPackShortName and
 * fuContractId/fuContractCode. validate() is empty, so a request with every field null, or with
 * both members of a pair set to values that disagree, passes this class unchanged.
 */
package com.welroro.cms.service.contracts.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class ContractsCountInputDTO implements ValidateableDTO {

    /**
     * Null means the criterion was not given; nothing here checks that customerId and custNum name
     * the same customer.
     */
    protected Long customerId;

    protected String custNum;

    protected Long rootCustomerId;

    protected String rootCustNum;

    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * later changes to the list show through here; a null list and an empty list are not told
     * apart in this class.
     */
    protected List<Integer> contractStatuses;

    protected Long scCode;

    protected String scCodePub;

    protected Long tmCode;

    protected String tmCodePub;

    protected Long serviceId;

    protected String serviceIdPub;

    /**
     * A single Character with no allowed set of values enforced here; null leaves it unset.
     */
    protected Character serviceStatus;

    /**
     * A Boolean wrapper with three states: true, false and null (not given).
     */
    protected Boolean notInServiceCriteria;

    protected Long fuPackId;

    protected String fuPackShortName;

    protected Long fuContractId;

    protected String fuContractCode;

    protected Long fuServiceId;

    protected String fuServiceIdPub;

    /**
     * parameterId and parameterValues are separate fields; the class does not require one when the
     * other is set.
     */
    protected Long parameterId;

    protected List<String> parameterValues;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCustNum() {
        return custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public Long getRootCustomerId() {
        return rootCustomerId;
    }

    public void setRootCustomerId(Long rootCustomerId) {
        this.rootCustomerId = rootCustomerId;
    }

    public String getRootCustNum() {
        return rootCustNum;
    }

    public void setRootCustNum(String rootCustNum) {
        this.rootCustNum = rootCustNum;
    }

    public List<Integer> getContractStatuses() {
        return contractStatuses;
    }

    public void setContractStatuses(List<Integer> contractStatuses) {
        this.contractStatuses = contractStatuses;
    }

    public Long getScCode() {
        return scCode;
    }

    public void setScCode(Long scCode) {
        this.scCode = scCode;
    }

    public String getScCodePub() {
        return scCodePub;
    }

    public void setScCodePub(String scCodePub) {
        this.scCodePub = scCodePub;
    }

    public Long getTmCode() {
        return tmCode;
    }

    public void setTmCode(Long tmCode) {
        this.tmCode = tmCode;
    }

    public String getTmCodePub() {
        return tmCodePub;
    }

    public void setTmCodePub(String tmCodePub) {
        this.tmCodePub = tmCodePub;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceIdPub() {
        return serviceIdPub;
    }

    public void setServiceIdPub(String serviceIdPub) {
        this.serviceIdPub = serviceIdPub;
    }

    public Character getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(Character serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public Boolean getNotInServiceCriteria() {
        return notInServiceCriteria;
    }

    /**
     * Returns the same field as getNotInServiceCriteria, so both the get- and is-style accessor
     * names find it; because the result is a Boolean, unboxing it into a boolean when the field is
     * null throws NullPointerException.
     */
    public Boolean isNotInServiceCriteria() {
        return notInServiceCriteria;
    }

    public void setNotInServiceCriteria(Boolean notInServiceCriteria) {
        this.notInServiceCriteria = notInServiceCriteria;
    }

    public Long getFuPackId() {
        return fuPackId;
    }

    public void setFuPackId(Long fuPackId) {
        this.fuPackId = fuPackId;
    }

    public String getFuPackShortName() {
        return fuPackShortName;
    }

    public void setFuPackShortName(String fuPackShortName) {
        this.fuPackShortName = fuPackShortName;
    }

    public Long getFuContractId() {
        return fuContractId;
    }

    public void setFuContractId(Long fuContractId) {
        this.fuContractId = fuContractId;
    }

    public String getFuContractCode() {
        return fuContractCode;
    }

    public void setFuContractCode(String fuContractCode) {
        this.fuContractCode = fuContractCode;
    }

    public Long getFuServiceId() {
        return fuServiceId;
    }

    public void setFuServiceId(Long fuServiceId) {
        this.fuServiceId = fuServiceId;
    }

    public String getFuServiceIdPub() {
        return fuServiceIdPub;
    }

    public void setFuServiceIdPub(String fuServiceIdPub) {
        this.fuServiceIdPub = fuServiceIdPub;
    }

    public Long getParameterId() {
        return parameterId;
    }

    public void setParameterId(Long parameterId) {
        this.parameterId = parameterId;
    }

    public List<String> getParameterValues() {
        return parameterValues;
    }

    public void setParameterValues(List<String> parameterValues) {
        this.parameterValues = parameterValues;
    }

    /**
     * No checks run, so no field is mandatory and any value, including null, is accepted here.
     */
    @Override
    public void validate() {

    }

}
