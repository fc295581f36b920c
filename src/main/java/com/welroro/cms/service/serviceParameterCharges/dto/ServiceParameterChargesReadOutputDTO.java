/*
 * Returns the result of a service parameter charge read: the rate plan, service pack and service
 * references also found in the input DTO, a market reference, and the charge sets as
 * ServiceParameterChargeDTO entries. validate accepts any state.
 */
package com.welroro.cms.service.serviceParameterCharges.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class ServiceParameterChargesReadOutputDTO
   implements ValidateableDTO
{
   protected ReferenceDTO ratePlan;
   protected ReferenceDTO servicePack;
   protected ReferenceDTO service;
   /**
    * Has no counterpart in ServiceParameterChargesReadInputDTO, so it is set only by whatever
    * fills this output.
    */
   protected ReferenceDTO market;
   /**
    * Stored and returned by reference; it may be null or empty, since nothing here checks it.
    */
   protected List<ServiceParameterChargeDTO> charges;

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

   public ReferenceDTO getMarket()
   {
      return market;
   }

   public void setMarket(ReferenceDTO market)
   {
      this.market = market;
   }

   public List<ServiceParameterChargeDTO> getCharges()
   {
      return charges;
   }

   public void setCharges(List<ServiceParameterChargeDTO> charges)
   {
      this.charges = charges;
   }

   /**
    * Does not call validate on the listed charges, so their contents go unchecked by this method.
    */
   @Override
   public void validate()
   {}
}
