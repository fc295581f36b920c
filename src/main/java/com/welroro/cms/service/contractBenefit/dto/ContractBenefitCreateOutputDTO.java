package com.welroro.cms.service.contractBenefit.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class ContractBenefitCreateOutputDTO implements ValidateableDTO {

    /**
     * <PRE>
     * <B>Name in model:</B> Contract-Benefits identifier
     * </PRE>.
     */
    protected Long IDI;

    /**
     * @return IDI
     */
    public Long getIDI() {
        // Under JavaBeans naming, getIDI and setIDI map to the property "IDI", because a name
        // starting with two capitals stays unchanged.
        return this.IDI;
    }

    /**
     * @param IDI
     */
    public void setIDI(Long IDI) {
        this.IDI = IDI;
    }

    @Override
    public void validate() {
     //This method is intentionally left blank.
    }

}
