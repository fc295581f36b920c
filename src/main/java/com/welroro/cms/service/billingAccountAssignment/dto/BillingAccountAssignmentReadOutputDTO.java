/*
 * Holds one billing account assignment as returned by a read: the account, the assignment's type,
 * order and validity dates, three template fields, and two blocks of customer details, one for a
 * customer and one for a payment-responsible customer. It is a plain data holder with a get and
 * set accessor for each field and no derived values. Every field may be null and validate()
 * performs no checks, so consumers must handle any field being absent.
 */
package com.welroro.cms.service.billingAccountAssignment.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Output DTO for a billing account assignment.
 */
@DTO
public class BillingAccountAssignmentReadOutputDTO
    implements ValidateableDTO
{
  /**
   * billingAccountId and billingAccountIdPub are separate Long and String fields; nothing here
   * derives one from the other, and the same holds for contractId/contractIdPub,
   * customerId/customerIdPub and paymentResponsibleCustomerId/paymentResponsibleCustomerIdPub.
   */
  protected Long billingAccountId;
  protected String billingAccountIdPub;
  protected String billingAccountName;
  /**
   * seqNo and priority are Long wrappers with no range checks; comparing two of them with ==
   * compares object references, which only matches values reliably inside Long's small cached
   * range, so use equals or unbox first.
   */
  protected Long seqNo;
  /**
   * assignmentType is a single Character, and this class enforces no set of allowed values for it.
   */
  protected Character assignmentType;
  protected Long contractId;
  protected String contractIdPub;
  /**
   * validFromDate and validToDate are mutable java.util.Date objects that the getters and setters
   * pass by reference, so changing a returned Date changes this instance's value; nothing checks
   * that validFromDate comes before validToDate.
   */
  protected Date validFromDate;
  protected Date validToDate;
  protected Long priority;
  /**
   * The three template fields are independent: a template id may be set without its description or
   * version, and nothing here checks that they match.
   */
  protected Long billingAccountAssignmentTemplateId;
  protected String billingAccountAssignmentTemplateDescription;
  protected Long billingAccountAssignmentTemplateVersion;

  /**
   * This customer block and the payment-responsible block below have the same shape (id, public
   * id, code, company name, first and last name), except that mainDirectoryNumber exists only
   * here.
   */
  protected Long customerId;
  protected String customerIdPub;
  protected String customerCode;
  protected String customerCompanyName;
  protected String customerFirstName;
  protected String customerLastName;
  protected String mainDirectoryNumber;

  /**
   * The payment-responsible fields are set independently of the customer fields; nothing here
   * copies the customer's values into them or fills them when they are left unset.
   */
  protected Long paymentResponsibleCustomerId;
  protected String paymentResponsibleCustomerIdPub;
  protected String paymentResponsibleCustomerCode;
  protected String paymentResponsibleCustomerCompanyName;
  protected String paymentResponsibleCustomerFirstName;
  protected String paymentResponsibleCustomerLastName;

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
  public String getBillingAccountName() {
    return billingAccountName;
  }
  public void setBillingAccountName(String billingAccountName) {
    this.billingAccountName = billingAccountName;
  }
  public Long getSeqNo() {
    return seqNo;
  }
  public void setSeqNo(Long seqNo) {
    this.seqNo = seqNo;
  }
  public Character getAssignmentType() {
    return assignmentType;
  }
  public void setAssignmentType(Character assignmentType) {
    this.assignmentType = assignmentType;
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
  public Date getValidFromDate() {
    return validFromDate;
  }
  public void setValidFromDate(Date validFromDate) {
    this.validFromDate = validFromDate;
  }
  public Date getValidToDate() {
    return validToDate;
  }
  public void setValidToDate(Date validToDate) {
    this.validToDate = validToDate;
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
  public String getBillingAccountAssignmentTemplateDescription() {
    return billingAccountAssignmentTemplateDescription;
  }
  public void setBillingAccountAssignmentTemplateDescription(String billingAccountAssignmentTemplateDescription) {
    this.billingAccountAssignmentTemplateDescription = billingAccountAssignmentTemplateDescription;
  }
  public Long getBillingAccountAssignmentTemplateVersion() {
    return billingAccountAssignmentTemplateVersion;
  }
  public void setBillingAccountAssignmentTemplateVersion(Long billingAccountAssignmentTemplateVersion) {
    this.billingAccountAssignmentTemplateVersion = billingAccountAssignmentTemplateVersion;
  }
  public Long getCustomerId() {
    return customerId;
  }
  public void setCustomerId(Long customerId) {
    this.customerId = customerId;
  }
  public String getCustomerIdPub() {
    return customerIdPub;
  }
  public void setCustomerIdPub(String customerIdPub) {
    this.customerIdPub = customerIdPub;
  }
  public String getCustomerCode() {
    return customerCode;
  }
  public void setCustomerCode(String customerCode) {
    this.customerCode = customerCode;
  }
  public String getCustomerCompanyName() {
    return customerCompanyName;
  }
  public void setCustomerCompanyName(String customerCompanyName) {
    this.customerCompanyName = customerCompanyName;
  }
  public String getCustomerFirstName() {
    return customerFirstName;
  }
  public void setCustomerFirstName(String customerFirstName) {
    this.customerFirstName = customerFirstName;
  }
  public String getCustomerLastName() {
    return customerLastName;
  }
  public void setCustomerLastName(String customerLastName) {
    this.customerLastName = customerLastName;
  }
  public String getMainDirectoryNumber() {
    return mainDirectoryNumber;
  }
  public void setMainDirectoryNumber(String mainDirectoryNumber) {
    this.mainDirectoryNumber = mainDirectoryNumber;
  }
  public Long getPaymentResponsibleCustomerId() {
    return paymentResponsibleCustomerId;
  }
  public void setPaymentResponsibleCustomerId(Long paymentResponsibleCustomerId) {
    this.paymentResponsibleCustomerId = paymentResponsibleCustomerId;
  }
  public String getPaymentResponsibleCustomerIdPub() {
    return paymentResponsibleCustomerIdPub;
  }
  public void setPaymentResponsibleCustomerIdPub(String paymentResponsibleCustomerIdPub) {
    this.paymentResponsibleCustomerIdPub = paymentResponsibleCustomerIdPub;
  }
  public String getPaymentResponsibleCustomerCode() {
    return paymentResponsibleCustomerCode;
  }
  public void setPaymentResponsibleCustomerCode(String paymentResponsibleCustomerCode) {
    this.paymentResponsibleCustomerCode = paymentResponsibleCustomerCode;
  }
  public String getPaymentResponsibleCustomerCompanyName() {
    return paymentResponsibleCustomerCompanyName;
  }
  public void setPaymentResponsibleCustomerCompanyName(String paymentResponsibleCustomerCompanyName) {
    this.paymentResponsibleCustomerCompanyName = paymentResponsibleCustomerCompanyName;
  }
  public String getPaymentResponsibleCustomerFirstName() {
    return paymentResponsibleCustomerFirstName;
  }
  public void setPaymentResponsibleCustomerFirstName(String paymentResponsibleCustomerFirstName) {
    this.paymentResponsibleCustomerFirstName = paymentResponsibleCustomerFirstName;
  }
  public String getPaymentResponsibleCustomerLastName() {
    return paymentResponsibleCustomerLastName;
  }
  public void setPaymentResponsibleCustomerLastName(String paymentResponsibleCustomerLastName) {
    this.paymentResponsibleCustomerLastName = paymentResponsibleCustomerLastName;
  }

  /**
   * validate() is empty, so this class accepts an instance with any combination of null fields.
   */
  @Override
  public void validate() {
  }

}
