/*
 * Resolves a subscriber number (MSISDN) to the local SDP host id. It asks the adapter facade for
 * the adapter's SDP record, then reads the SdpHostConfig row whose external key matches the
 * adapter's SDP id, ignoring case. Long.MIN_VALUE means "no SDP": it is returned when the adapter
 * reports the number as unknown or returns no record. A record with no matching config row raises
 * a ComponentException. The facade must be injected through the setter before getSDPId is called.
 */
package com.welroro.cma.resource.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfDTO;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfErrorCode;
import com.welroro.cma.csadapters.common.exception.CsAdapterException;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.resource.service.SDPService;
import com.welroro.cma.topology.domain.SdpHostConfig;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

/**
  * @component CMA
  *
  * Implementation of the SDPService Module
  */
@Service("SDPService")
public class SDPServiceImpl
     extends ServiceSupport
     implements SDPService
     
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/resource/service/impl/SDPServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Set once by the container through setOLAdapterFacade; getSDPId dereferences it without a null
    * check.
    */
   private OLAdapterFacade _olAdapterFacade;

   @Resource(name="olAdapterFacade")
   @Mandatory
   public void setOLAdapterFacade(OLAdapterFacade pOlAdapterFacade)
   {
      _olAdapterFacade = pOlAdapterFacade;
   }
   
   /**
    * Retrives the SDPId for the specified MSISDN from the af Adapter
    *
    * @param pMSISDN
    * @return SDP Id
    */
   @Override
   public Long getSDPId(String pMSISDN)
   {
      CommonAfDTO dto = null;
      try
      {
          dto = _olAdapterFacade.getSDPFromAf(pMSISDN);
      }
      catch(CsAdapterException e)
      {
          // Only the adapter's MSISDN-not-found error becomes the Long.MIN_VALUE sentinel; every
          // other adapter error is rethrown unchanged.
          if(CommonAfErrorCode.getErrorKey(CommonAfErrorCode.MsisdnNotFound).equals(e.getErrorCode()))
             return Long.MIN_VALUE;
          else
              throw e;
      }
      if(dto != null)
      {
         String afSdpId = dto.getSDPId();
         //Need to lookup the SDP
         ExpressionBuilder expBuilder = new ExpressionBuilder(SdpHostConfig.class);
         // Matches the _externalKey attribute, which PSdpHostConfig maps to the EXTERNAL_KEY
         // column, so "sdp1" and "SDP1" find the same row.
         Expression expression = expBuilder.get("_externalKey").equalsIgnoreCase(afSdpId);
         SdpHostConfig sdpRow = (SdpHostConfig) AbstractFactory.readQueryObject(SdpHostConfig.class, expression);
         if(sdpRow != null)
         {
            // getIDI returns _csSdpId, the CS_SDP_ID primary key, boxed here into the Long result.
            return sdpRow.getIDI();
         }
         else
         {
            // The adapter knows an SDP that has no local config row; the adapter's SDP id is
            // passed as the message parameter.
            throw new ComponentException("CMA.Contract.SDPNotConfigured", new Object[]{afSdpId});
         }
      }
      else
      {
         // Same sentinel as the MSISDN-not-found case, so callers cannot tell the two situations
         // apart.
         return Long.MIN_VALUE;
      }
   }
}
