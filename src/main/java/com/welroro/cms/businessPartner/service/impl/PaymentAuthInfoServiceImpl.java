/*
 * Writes payment authorization details into a customer's payment arrangement. The arrangement is
 * found either by payment id or by customer id plus sequence number, and its customer node must
 * belong to the current user's business unit. A stored arrangement is never edited in place: a
 * copy with the next sequence number is filled from the input and takes effect the next day. An
 * arrangement that is still new is filled directly and dated today.
 */
package com.welroro.cms.businessPartner.service.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementManager;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.businessPartner.service.PaymentAuthInfoService;
import com.welroro.cms.service.paymentAuthorizationInfo.dto.PaymentAuthInfoInputDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import org.springframework.stereotype.Service;

@Service("PaymentAuthInfoServiceImpl")
public class PaymentAuthInfoServiceImpl extends ServiceSupport implements PaymentAuthInfoService {

  /**
   * Return codes passed to ComponentException; the Object arrays thrown with them supply the
   * message arguments.
   */
  private static final String RC_CUSTOMER_NOT_FOUND = "CMS.RC6701";
  private static final String RC_NO_PAYMENTARRANGEMENT_FOUND = "CMS.RC6719";
  private static final String RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY = "CMS.RC2012";
  private static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";

  /**
   * The payment id wins when both ids are set. With no payment id, a customer id without the
   * sequence number fails with RC2000 naming CSP_SEQNO, and no customer id at all fails with
   * RC2012.
   */
  public void paymentAuthorizationInfoWrite(PaymentAuthInfoInputDTO pInputDTO) {
    PaymentArrangementI currPaymentArrangement;
    if (!NullConversion.isNull(pInputDTO.getPaymentId())) {
      currPaymentArrangement = getByIdForUpdate(PaymentArrangement.class, RC_NO_PAYMENTARRANGEMENT_FOUND, new Serializable[] { pInputDTO.getPaymentId() });
      checkBusinessUnit(currPaymentArrangement.getCustomerOrgNodeI());
    }
    else {
      if (!NullConversion.isNull(pInputDTO.getCustomerId())) {
        if (!NullConversion.isNull(pInputDTO.getId())) {
          // The customer node is loaded for update and checked against the business unit before
          // its account's arrangements are searched for the given sequence number.
          OrgNodeI orgNode = getByIdForUpdate(OrgNode.class, RC_CUSTOMER_NOT_FOUND, new Serializable[] { pInputDTO.getCustomerId() });
          checkBusinessUnit(orgNode);
          currPaymentArrangement = getAssignedPaymentArrangement(orgNode, pInputDTO.getId());
        }
        else {
          throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { "CSP_SEQNO" });
        }
      }
      else {
        throw new ComponentException(RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY, new Object[] { "CS_ID/CS_ID_PUB, PAYMENT_ID" });
      }
    }
    // Starts as the found arrangement and is swapped for a copy only when that one is already
    // stored, so the setters below never touch stored data.
    PaymentArrangementI modPaymentArrangement = currPaymentArrangement;
    if (!currPaymentArrangement.isNew()) {
      modPaymentArrangement = createNewPaymentArrangement(currPaymentArrangement);
    }
    setPaymentArrangementByIntputDTO(pInputDTO, modPaymentArrangement);
    // A still-new arrangement is valid from today. A copy replaces a stored arrangement from the
    // next day on, and the assignments of the stored one move to it.
    if (currPaymentArrangement.isNew()) {
      ((PaymentArrangement) modPaymentArrangement).setValidFrom(ServerTime.getCurrentDate());
    }
    else {
      ((PaymentArrangement) modPaymentArrangement).setValidFrom(ServerTime.getNextDayDate());
      PaymentArrangementManager.getInstance().updatePaymentArrangements(modPaymentArrangement);
    }
  }

  /**
   * Date of authorization and code are always written, so a null date fails with a
   * NullPointerException. Credit, the ok flag, phone number and remark are written only when
   * given, so missing ones keep the values copied from the old arrangement.
   */
  private void setPaymentArrangementByIntputDTO(PaymentAuthInfoInputDTO pInputDTO, PaymentArrangementI pPaymentArrangement) {
    PaymentTypeAuthorizationI paymentTypeAuthorization = pPaymentArrangement.getPaymentTypeAuthorizationI();
    Date dateOfAutorization = pInputDTO.getDateOfAuthorization();

    paymentTypeAuthorization.setDateOfAuthorizationI(dateOfAutorization.getTime());

    String code = pInputDTO.getCode();
    paymentTypeAuthorization.setCodeI(code);

    if (pInputDTO.getCredit() != null) {

      MonetaryValueDTO monetaryAmount = pInputDTO.getCredit();

      if (monetaryAmount != null) {
        // The credit's amount is narrowed to a double for the authorization setter.
        double amount = monetaryAmount.getAmount().doubleValue();
        paymentTypeAuthorization.setCreditI(amount);
      }
    }
    if (pInputDTO.getOk() != null) {
      paymentTypeAuthorization.setIsOkI(pInputDTO.isOk());
    }
    if (pInputDTO.getPhoneNo() != null) {
      paymentTypeAuthorization.setPhoneNoI(pInputDTO.getPhoneNo());
    }
    if (pInputDTO.getRemark() != null) {
      paymentTypeAuthorization.setRemarkI(pInputDTO.getRemark());
    }
  }

  /**
   * The copy keeps the old arrangement's data and customer node, gets the next sequence number,
   * and is added to that customer account's list of arrangements.
   */
  private PaymentArrangementI createNewPaymentArrangement(PaymentArrangementI pPaymentArrangement) {
    PaymentArrangementI newPaymentArrangement = createObject(PaymentArrangement.class);
    ((PaymentArrangement) newPaymentArrangement).copy(pPaymentArrangement);

    ((PaymentArrangement) newPaymentArrangement).setCustomerOrgNode(pPaymentArrangement.getCustomerOrgNodeI());
    newPaymentArrangement.setNextSequenceNumberI();

    pPaymentArrangement.getCustomerOrgNodeI().getCustomerAccountI().addPaymentArrangementI(newPaymentArrangement);
    return newPaymentArrangement;
  }

  private PaymentArrangementI getAssignedPaymentArrangement(OrgNodeI pOrgNode, Long seqno) {
    CustomerAccountI customerAccountI = pOrgNode.getCustomerAccountI();
    // Only the arrangements of this node's customer account are searched.
    Vector<PaymentArrangementI> paymentArrangementList = customerAccountI.getPaymentArrangementsI();

    for (PaymentArrangementI paymentArrangementItem : paymentArrangementList) {
      if (paymentArrangementItem.getIDI() == seqno) {
        return paymentArrangementItem;
      }
    }

    // Reached when no arrangement in the account matches; the sequence number is reported in the
    // message.
    throw new ComponentException(RC_NO_PAYMENTARRANGEMENT_FOUND, new Object[] { (seqno) });

  }

  /**
   * Rejects nodes of another business unit, reporting the node id and the user's current unit.
   */
  private void checkBusinessUnit(OrgNodeI pOrgNode) {
    if (!CMSUser.getCMSUser().compareWithCurrentBusinessUnit(pOrgNode.getBusinessUnitId())) {
      throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[] { "Customer", "id", pOrgNode.getIDI(), CMSUser.getCMSUser().getCurrentBusinessUnitId() });

    }
  }

}
