/*
 * Names which service parameter charges to read through three references: rate plan, service pack
 * and service. The matching output DTO repeats these three and adds a market and the charge list.
 */
package com.welroro.cms.service.serviceParameterCharges.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class ServiceParameterChargesReadInputDTO
   implements ValidateableDTO
{
   /**
    * Each reference may be null; this class does not demand that any one of them be set.
    */
   protected ReferenceDTO ratePlan;
   protected ReferenceDTO servicePack;
   protected ReferenceDTO service;

   public ReferenceDTO getRatePlan()
   {
      return ratePlan;
   }

   public void setRatePlan(ReferenceDTO ratePlan)
   {
      this.ratePlan = ratePlan;
   }

   public ReferenceDTO getServicePack()
   {
      return servicePack;
   }

   public void setServicePack(ReferenceDTO servicePack)
   {
      this.servicePack = servicePack;
   }

   public ReferenceDTO getService()
   {
      return service;
   }

   public void setService(ReferenceDTO service)
   {
      this.service = service;
   }

   /**
    * No checks: any mix of present and null references passes.
    */
   @Override
   public void validate()
   {}
}
