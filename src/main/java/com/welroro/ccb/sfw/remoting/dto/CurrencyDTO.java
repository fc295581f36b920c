package com.welroro.ccb.sfw.remoting.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * A reference to a currency, with its letter code and description.
 */
@DTO
public class CurrencyDTO extends ReferenceDTO {

    private static final long serialVersionUID = 1L;

    private String _code;

    private String _description;

    /**
     * @return the letter code, e.g. "EUR"
     */
    public String getCode() {
        return _code;
    }

    /**
     * @param pCode the letter code
     */
    public void setCode(String pCode) {
        _code = pCode;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return _description;
    }

    /**
     * @param pDescription the description
     */
    public void setDescription(String pDescription) {
        _description = pDescription;
    }
}
