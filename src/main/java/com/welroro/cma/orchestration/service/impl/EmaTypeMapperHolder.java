package com.welroro.cma.orchestration.service.impl;

import com.welroro.cma.csadapters.ema.service.dto.input.CommonEMAInput;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;
import com.welroro.cma.orchestration.service.dto.input.DeactivateContractInput;
import com.welroro.cma.orchestration.util.MappingUtil;

import org.springframework.stereotype.Component;

/**
 * What(@(#)): lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/EmaTypeMapperHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021
 *
 */
public class EmaTypeMapperHolder {
   /**
    * This is for the what util.
    */
   public static final String WHAT_ID =
         "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/EmaTypeMapperHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * The interceptor applies this bean as a task's "mapper" entry, so configuration has to name it
    * "emaCreateContractTypeMapper".
    */
   @Component("emaCreateContractTypeMapper")
   public static class CreateContractTypeMapper extends
         AbstractTypeMapper<CreateContractInput, CommonEMAInput> {
      /**
       * Maps input argument for adapter.
       * 
       * @param olInput the input argument.
       * 
       * @return mapped input argument.
       */
      @Override
      public CommonEMAInput mapInput(CreateContractInput olInput) {
         // Each call fills a new CommonEMAInput, so nothing carries over from one invocation to
         // the next.
         return MappingUtil.copyProperties(olInput, new CommonEMAInput());
      }
   }

   /**
    * The interceptor applies this bean as a task's "mapper" entry, so configuration has to name it
    * "emaDeactivateContractTypeMapper".
    */
   @Component("emaDeactivateContractTypeMapper")
   public static class DeactivateContractTypeMapper extends
         AbstractTypeMapper<DeactivateContractInput, CommonEMAInput> {
      /**
       * Maps input argument for adapter.
       * 
       * @param olInput the input argument.
       * 
       * @return mapped input argument.
       */
      @Override
      public CommonEMAInput mapInput(DeactivateContractInput olInput) {
         return MappingUtil.copyProperties(olInput, new CommonEMAInput());
      }
   }
}
