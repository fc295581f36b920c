package com.welroro.cms.service.genericEntity.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * One generic entity found by a search.
 */
@DTO
public class GenericEntityReadOutputDTO implements ValidateableDTO {

    /** Generic Entity ID */
    protected Long id;

    /** Code */
    protected String code;

    /** Description */
    protected String description;

    /** Retrieves Generic Entity ID */
    public Long getId() {
        return this.id;
    }

    /** Sets Generic Entity ID */
    public void setId(Long id) {
        this.id = id;
    }

    /** Retrieves Code */
    public String getCode() {
        return this.code;
    }

    /** Sets Code */
    public void setCode(String code) {
        this.code = code;
    }

    /** Retrieves Description */
    public String getDescription() {
        return this.description;
    }

    /** Sets Description */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Nothing to check.
     */
    @Override
    public void validate() {
    }
}
