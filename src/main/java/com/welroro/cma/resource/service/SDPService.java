package com.welroro.cma.resource.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

/**
 * Remote command adapter; getSDPId is exposed as command SDP_DEFAULT.READ, version CMD_1_0.
 */
@SOICommandAdapter
public interface SDPService
{

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/resource/service/SDPService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Retrives the SDPId for the specified MSISDN from the af Adapter
    *
    * @param pMSISDN
    * @return SDP Id
    */
   @SOICommand(name = "SDP_DEFAULT.READ", version = "CMD_1_0")
   public Long getSDPId(String pMSISDN);
}
