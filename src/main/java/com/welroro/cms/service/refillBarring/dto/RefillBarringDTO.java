/*
 * Holds a refill fraud count and the date-time when refill barring ends; validate accepts any
 * state, including all-null fields.
 */
package com.welroro.cms.service.refillBarring.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

@DTO
public class RefillBarringDTO
   implements ValidateableDTO
{
   protected Integer refillFraudCount;
   /**
    * The Date is stored and returned as the same mutable reference, so changes made by a caller to
    * it also change this DTO.
    */
   protected Date refillUnbarDateTime;

   public Integer getRefillFraudCount()
   {
      return refillFraudCount;
   }

   public void setRefillFraudCount(Integer refillFraudCount)
   {
      this.refillFraudCount = refillFraudCount;
   }

   public Date getRefillUnbarDateTime()
   {
      return refillUnbarDateTime;
   }

   public void setRefillUnbarDateTime(Date refillUnbarDateTime)
   {
      this.refillUnbarDateTime = refillUnbarDateTime;
   }

   @Override
   public void validate()
   {}
}
