package com.welroro.cms.service.customerCugs.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * This DTO carries the external DNs of a CUG.
 * @see CustomerCUGSOutputDTO
 */
@DTO
public class CustomerCUGSExternalOutputDTO implements ValidateableDTO {

    /**
     * ExtDirnum
     * Directory number within a cug.
     * Public identifier
     */
    protected String extDirnum;

    /**
     * CO_ID_Service_CUG
     * Unique identifier of a Contract where the CUG service is assigned.
     * Internal identifier
     */
    protected Long coIDServiceCug;

    /**
     * Each entry of CustomerCUGSOutputDTO.externalList is one of these, holding one directory
     * number of the CUG together with the contract that carries the CUG service.
     */
    public String getExtDirnum() {
        return this.extDirnum;
    }

    public void setExtDirnum(String extDirnum) {
        this.extDirnum = extDirnum;
    }

    /**
     * This is the internal contract key; it is set independently of extDirnum, so either can be
     * null without the other.
     */
    public Long getCoIDServiceCug() {
        return this.coIDServiceCug;
    }

    public void setCoIDServiceCug(Long coIDServiceCug) {
        this.coIDServiceCug = coIDServiceCug;
    }

    /**
     * No checks are made, so either field may be null in a returned entry.
     */
    public void validate() {
    }
}
