package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementCreateInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementDeleteInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementDeleteOutputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementReadOutputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementSearchInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementWriteInputDTO;

import java.util.List;

/**
 * Service Interface for ImsiBusinessPartnerAgreement.
 *
 * Supported commands: IMSI_BUSINESS_PARTNER_AGREEMENT.DELETE/CMD_1_0 method deleteImsiBusinessPartnerAgreement() <br>
 * IMSI_BUSINESS_PARTNER_AGREEMENT.CREATE/CMD_1_0 method createImsiBusinessPartnerAgreement() <br>
 * IMSI_BUSINESS_PARTNER_AGREEMENT.WRITE/CMD_1_0 method writeImsiBusinessPartnerAgreement() <br>
 * IMSI_BUSINESS_PARTNER_AGREEMENT.SEARCH/CMD_1_0 method searchImsiBusinessPartnerAgreements() <br>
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

     /**
      * Creates an agreement of a port number (IMSI) with a contract for its validity period; the
      * interceptor admits only roaming outcollect TAP contracts.
      *
      * @return the created agreement, with its id
      */
     @SOICommand(name = "IMSI_BUSINESS_PARTNER_AGREEMENT.CREATE",
                version = "CMD_1_0")
    ImsiBusinessPartnerAgreementReadOutputDTO createImsiBusinessPartnerAgreement(ImsiBusinessPartnerAgreementCreateInputDTO input);

     /**
      * Changes the given values of the agreement with the given id.
      */
     @SOICommand(name = "IMSI_BUSINESS_PARTNER_AGREEMENT.WRITE",
                version = "CMD_1_0")
    void writeImsiBusinessPartnerAgreement(ImsiBusinessPartnerAgreementWriteInputDTO input);

     /**
      * Finds the agreements matching every given criterion; the dates select the agreements valid
      * at some time between them.
      */
     @SOICommand(name = "IMSI_BUSINESS_PARTNER_AGREEMENT.SEARCH",
                version = "CMD_1_0")
    List<ImsiBusinessPartnerAgreementReadOutputDTO> searchImsiBusinessPartnerAgreements(ImsiBusinessPartnerAgreementSearchInputDTO input);
    
}
