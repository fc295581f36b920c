/*
 * Holds one role-to-customer link: a role id, a customer id, entry and modify dates, and a record
 * version. The dates default to NullConversion.DATE_NULL_VALUE and the version starts at
 * INIT_REC_VERSION. Both the dealer manager and the service provider manager create, read and
 * delete this same record type. They take the customer id from the CS_ID right key and query it by
 * the CUSTOMER_ID field.
 */
package com.welroro.cms.ua.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Role to dealers relationship domain object.
 *
 */
public class RolesDealers extends AbstractDomainObject {

   public RolesDealers() {
      ;
   }

   /**
    * @(#) identifier
    */
   protected static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/ua/domain/RolesDealers.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   protected Long _roleId;

   /**
    * Receives the parsed CS_ID value of a right. A row created for a dealer stores exactly the
    * same fields as one created for a service provider.
    */
   protected Long _customerId;

   protected Date _entryDate = NullConversion.DATE_NULL_VALUE;

   protected Date _modifyDate = NullConversion.DATE_NULL_VALUE;

   public BigDecimal _recordVersion = INIT_REC_VERSION;

   public Long getRoleId() {
      return _roleId;
   }

   public void setRoleId(final Long pRoleId) {
      _roleId = pRoleId;
   }

   public Long getCustomerId() {
      return _customerId;
   }

   public void setCustomerId(final Long pCustomerId) {
      _customerId = pCustomerId;
   }

   public Date getEntryDate() {
      return _entryDate;
   }

   public void setEntryDate(final Date pEntryDate) {
      _entryDate = pEntryDate;
   }

   public Date getModifyDate() {
      return _modifyDate;
   }

   public void setModifyDate(final Date pModifyDate) {
      _modifyDate = pModifyDate;
   }

   /**
    * Return the record version.
    *
    * @return Object id representing the record version.
    */
   @Override
   public BigDecimal getRecordVersion() {
      return _recordVersion;
   }// end getRecordVersion

   /**
    * Set the record version.
    *
    * @param pRecordVersion Object id representing the record version.
    */
   @Override
   public void setRecordVersion(final BigDecimal pRecordVersion) {
      _recordVersion = pRecordVersion;
   }// end setRecordVersion

}
