/*
 * Declares a single remote command, PAYMENT_AUTHORIZATION_INFO.WRITE at version CMD_1_0, which
 * receives a PaymentAuthInfoInputDTO and returns nothing.
 */
package com.welroro.cms.businessPartner.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.paymentAuthorizationInfo.dto.PaymentAuthInfoInputDTO;

@SOICommandAdapter
public interface PaymentAuthInfoService {

    /**
     * Writes payment authorization information.
     * 
     * @param paymentAuthInfoInputDTO input data.
     * 
     */
    @SOICommand( name = "PAYMENT_AUTHORIZATION_INFO.WRITE", version = "CMD_1_0" )
    void paymentAuthorizationInfoWrite( PaymentAuthInfoInputDTO paymentAuthInfoInputDTO );

}
