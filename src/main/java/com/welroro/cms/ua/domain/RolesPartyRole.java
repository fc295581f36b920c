package com.welroro.cms.ua.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.math.BigDecimal;

/**
 * Role to party role relationship domain object.
 *
 */
public class RolesPartyRole extends AbstractDomainObject {

   public RolesPartyRole() {
   }

   /**
    * @(#) identifier
    */
   protected static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/ua/domain/RolesPartyRole.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * This relationship has no entry or modify date. A right is identified by role, party role and
    * party type together.
    */
   protected Long _roleId;

   protected Long _partyRoleId;

   protected Long _partyTypeId;

   /**
    * Starts at the inherited INIT_REC_VERSION and is read and written through the overridden
    * accessors below.
    */
   public BigDecimal _recordVersion = INIT_REC_VERSION;

   public Long getRoleId() {
      return _roleId;
   }

   public void setRoleId(final Long pRoleId) {
      _roleId = pRoleId;
   }

   public Long getPartyRoleId() {
      return _partyRoleId;
   }

   public void setPartyRoleId(final Long pPartyRoleId) {
      _partyRoleId = pPartyRoleId;
   }

   public Long getPartyTypeId() {
      return _partyTypeId;
   }

   public void setPartyTypeId(final Long pPartyTypeId) {
      _partyTypeId = pPartyTypeId;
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
