/*
 * Describes one service parameter charge set: its id and description, a one-time and a recurring
 * charge as MonetaryValueDTO, and the list of charge values belonging to the set. Instances are
 * carried in the charges list of ServiceParameterChargesReadOutputDTO.
 */
package com.welroro.cms.service.serviceParameterCharges.dto;

import com.welroro.Product.bscs_core.services.impl.dto.ServiceParameterChargeValueDTO;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class ServiceParameterChargeDTO
   implements ValidateableDTO
{
   protected Long setId;
   protected String setDesc;
   /**
    * Either charge may be null; nothing here requires a set to have both a one-time and a
    * recurring amount.
    */
   protected MonetaryValueDTO oneTimeCharge;
   protected MonetaryValueDTO recurringCharge;
   /**
    * The list is stored and returned as the same reference, so callers that add or remove entries
    * change this DTO's contents.
    */
   protected List<ServiceParameterChargeValueDTO> values;

   public Long getSetId()
   {
      return setId;
   }

   public void setSetId(Long setId)
   {
      this.setId = setId;
   }

   public String getSetDesc()
   {
      return setDesc;
   }

   public void setSetDesc(String setDesc)
   {
      this.setDesc = setDesc;
   }

   public MonetaryValueDTO getOneTimeCharge()
   {
      return oneTimeCharge;
   }

   public void setOneTimeCharge(MonetaryValueDTO oneTimeCharge)
   {
      this.oneTimeCharge = oneTimeCharge;
   }

   public MonetaryValueDTO getRecurringCharge()
   {
      return recurringCharge;
   }

   public void setRecurringCharge(MonetaryValueDTO recurringCharge)
   {
      this.recurringCharge = recurringCharge;
   }

   public List<ServiceParameterChargeValueDTO> getValues()
   {
      return values;
   }

   public void setValues(List<ServiceParameterChargeValueDTO> values)
   {
      this.values = values;
   }

   /**
    * Performs no checks and does not descend into the charge values, so nested DTOs are left
    * unvalidated here.
    */
   @Override
   public void validate()
   {}
}
