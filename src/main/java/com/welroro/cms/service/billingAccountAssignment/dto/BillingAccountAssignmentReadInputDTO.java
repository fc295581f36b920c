/*
 * Holds the lookup keys and two flags for reading billing account assignments; every field starts
 * null and validate() rejects nothing, so this class requires no key to be set.
 */
package com.welroro.cms.service.billingAccountAssignment.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Input DTO for reading billing account assignments.
 */
@DTO
public class BillingAccountAssignmentReadInputDTO
    implements ValidateableDTO 
{
  /**
   * Each key appears as a Long field and a String field (billingAccountId with
   * billingAccountIdPub, contractId with contractIdPub); the two are independent and may disagree
   * or both be null.
   */
  protected Long billingAccountId;
  protected String billingAccountIdPub;
  protected Long contractId;
  protected String contractIdPub;
  /**
   * customerId and custNum are likewise separate Long and String fields with nothing linking them.
   */
  protected Long customerId;
  protected String custNum;
  /**
   * Both flags are Boolean wrappers that may be null; each has a get and an is getter returning
   * the same field, and unboxing a null flag to boolean throws a NullPointerException.
   */
  protected Boolean includeSubNodes;
  protected Boolean useRelativeDate;

  public Long getBillingAccountId() {
    return billingAccountId;
  }
  public void setBillingAccountId(Long billingAccountId) {
    this.billingAccountId = billingAccountId;
  }
  public String getBillingAccountIdPub() {
    return billingAccountIdPub;
  }
  public void setBillingAccountIdPub(String billingAccountIdPub) {
    this.billingAccountIdPub = billingAccountIdPub;
  }
  public Long getContractId() {
    return contractId;
  }
  public void setContractId(Long contractId) {
    this.contractId = contractId;
  }
  public String getContractIdPub() {
    return contractIdPub;
  }
  public void setContractIdPub(String contractIdPub) {
    this.contractIdPub = contractIdPub;
  }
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
  public Boolean getIncludeSubNodes() {
    return includeSubNodes;
  }
  public Boolean isIncludeSubNodes() {
    return includeSubNodes;
  }
  public void setIncludeSubNodes(Boolean includeSubNodes) {
    this.includeSubNodes = includeSubNodes;
  }
  public Boolean getUseRelativeDate() {
    return useRelativeDate;
  }
  public Boolean isUseRelativeDate() {
    return useRelativeDate;
  }
  public void setUseRelativeDate(Boolean useRelativeDate) {
    this.useRelativeDate = useRelativeDate;
  }

  @Override
  public void validate() {
  }

}
