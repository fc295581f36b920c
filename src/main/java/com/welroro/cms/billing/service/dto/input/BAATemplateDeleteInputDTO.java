package com.welroro.cms.billing.service.dto.input;

import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;

@DTO
public class BAATemplateDeleteInputDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form stable when fields change. The other DTOs
     * shown leave it computed.
     */
    private static final long serialVersionUID = 1L;

    /** BAAT element ID
    * PK: BAAT Element 
    */
    @NotNull
    private Long _id;

    /** BATC Element pub id
    * LOOKUP: BA Ad Type
    */
    private String _baatCode;

    /**
     * Gets _id
     * @return _id
     */
    public Long getId() { return _id; }

    /**
     * Sets  <code>pValue</code>
     * @param pValue element id
     */
    public void setId(Long pValue) { _id = pValue; }

    /**
     * Gets _baatCode
     * @return _baatCode
     */
    public String getBaatCode() { return _baatCode; }

    /**
     * Sets  <code>pBaatCode</code>
     * @param pBaatCode public baat code
     */
    public void setBaatCode(String pBaatCode) { _baatCode = pBaatCode; }
}
