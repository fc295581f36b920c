/*
 * Carries the values for writing one billing account assignment: the target account and contract
 * keys, a validity end date, seqNo and priority, a template id and a delete flag. validate()
 * performs no checks, so this class does not enforce which fields a given write needs.
 */
package com.welroro.cms.service.billingAccountAssignment.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/** Input DTO for writing a billing account assignment. */
@DTO
public class BillingAccountAssignmentWriteInputDTO
    implements ValidateableDTO
{
  /**
   * Account and contract each appear as an independent Long field and String field; either, both
   * or neither may be set, and nothing here checks that they agree.
   */
  protected Long billingAccountId;
  protected String billingAccountIdPub;
  /**
   * Only an end date is carried, and there is no validFromDate field as in the read output; the
   * Date passed in is stored by reference, so later changes to it show here.
   */
  protected Date validToDate;
  protected Long contractId;
  protected String contractIdPub;
  /**
   * delete is a Boolean wrapper read by both getDelete and isDelete from the same field; it can be
   * null, and unboxing it to boolean then throws a NullPointerException.
   */
  protected Boolean delete;
  protected Long seqNo;
  protected Long priority;
  protected Long billingAccountAssignmentTemplateId;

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
  public Date getValidToDate() {
    return validToDate;
  }
  public void setValidToDate(Date validToDate) {
    this.validToDate = validToDate;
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
  public Boolean getDelete() {
    return delete;
  }
  public Boolean isDelete() {
    return delete;
  }
  public void setDelete(Boolean delete) {
    this.delete = delete;
  }
  public Long getSeqNo() {
    return seqNo;
  }
  public void setSeqNo(Long seqNo) {
    this.seqNo = seqNo;
  }
  public Long getPriority() {
    return priority;
  }
  public void setPriority(Long priority) {
    this.priority = priority;
  }
  public Long getBillingAccountAssignmentTemplateId() {
    return billingAccountAssignmentTemplateId;
  }
  public void setBillingAccountAssignmentTemplateId(Long billingAccountAssignmentTemplateId) {
    this.billingAccountAssignmentTemplateId = billingAccountAssignmentTemplateId;
  }

  /* (non-Javadoc)
   * @see com.welroro.ccb.sfw.service.support.ValidateableDTO#validate()
   */
  @Override
  public void validate() {
  }

}
