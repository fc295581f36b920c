/*
 * Output of a service offering read: an identifier, a description and a numeric value. Each is a
 * nullable object filled only through its setter.
 */
package com.welroro.Product.bscs_core.services.impl.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class ServiceOfferingReadOutputDTO {


    private Long _id;
    private String _description;
    /**
     * The value is a Long rather than a long, so an unset value reads back as null instead of
     * zero.
     */
    private Long _value;

    public Long getId() {
        return _id;
    }

    public void setId(Long pId) {
        _id = pId;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        _description = pDescription;
    }

    public Long getValue() {
        return _value;
    }

    public void setValue(Long pValue) {
        _value = pValue;
    }
}
