/*
 * Carries one nullable Long identifier as the input of a service offering read.
 */
package com.welroro.Product.bscs_core.services.impl.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class ServiceOfferingReadInputDTO {

    private Long _id;

    public Long getId() {
        return _id;
    }

    public void setId(Long pId) {
        _id = pId;
    }
}
