package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementDeleteInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementDeleteOutputDTO;

import java.util.List;

/**
 * Service Interface for ImsiBusinessPartnerAgreement.
 *
 * Supported commands: IMSI_BUSINESS_PARTNER_AGREEMENT.DELETE/CMD_1_0 method deleteImsiBusinessPartnerAgreement() <br>
 *
 */
@SOICommandAdapter
public interface ImsiBusinessPartnerAgreementService {

     /**
      * Binds this method to IMSI_BUSINESS_PARTNER_AGREEMENT.DELETE, version CMD_1_0. Renaming
      * either value changes the command that callers must address.
      */
     @SOICommand(name = "IMSI_BUSINESS_PARTNER_AGREEMENT.DELETE", 
                version = "CMD_1_0")
    List<ImsiBusinessPartnerAgreementDeleteOutputDTO> deleteImsiBusinessPartnerAgreement(List<ImsiBusinessPartnerAgreementDeleteInputDTO> inputs);
    
}
