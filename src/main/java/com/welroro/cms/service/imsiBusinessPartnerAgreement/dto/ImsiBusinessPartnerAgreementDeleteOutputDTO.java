package com.welroro.cms.service.imsiBusinessPartnerAgreement.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Delete IMSI Business Partner Agreement: the id of a deleted agreement.
 */
@DTO
public class ImsiBusinessPartnerAgreementDeleteOutputDTO implements ValidateableDTO {

    /** Agreement ID */
    protected Long id;

    /** Retrieves Agreement ID */
    public Long getId() {
        return this.id;
    }

    /** Sets Agreement ID */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Nothing to check.
     */
    @Override
    public void validate() {
    }
}
