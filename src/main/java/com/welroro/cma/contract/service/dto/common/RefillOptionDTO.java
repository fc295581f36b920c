/*
 * Holds one refill option as an id, a numeric option value and a description. The accessors only
 * store and return references, so every field stays null until its setter is called.
 */
package com.welroro.cma.contract.service.dto.common;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class RefillOptionDTO {
    /**
     * A fixed identification string held as a static constant, so it sits outside the per-instance
     * values that the accessors expose.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/common/RefillOptionDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private Long _id;
    private Long _refillOption;
    private String _description;

    public Long getId() {
        return _id;
    }

    public void setId(Long pId) {
        this._id = pId;
    }

    public Long getRefillOption() {
        return _refillOption;
    }

    public void setRefillOption(Long pRefillOption) {
        this._refillOption = pRefillOption;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        this._description = pDescription;
    }
}
