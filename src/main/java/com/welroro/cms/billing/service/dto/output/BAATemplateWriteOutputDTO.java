package com.welroro.cms.billing.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;

/**
 * Output after updating a BA Ad Template.
 */
@DTO
public class BAATemplateWriteOutputDTO implements Serializable {

    /** BAAT element ID
     * PK: BAAT Element
     */
    private Long _id;

    /** BATC Element pub id
     * LOOKUP: BA Ad Type
     */
    private String _baatCode;

    /** BAPV element ID */
    private Long _version;

    /**
     * Gets element id
     * @return element id
     */
    public Long getId() { return _id; }

    /**
     * Sets <code>_id</code>
     * @param	pValue	element id
     */
    public void setId(Long pValue) {	_id = pValue;}

    /**
     * Gets public baat code
     * @return public baat code
     */
    public String getBaatCode() {
        // Same fields as the create output. An update returns the element ID, code and BAPV
        // version.
        return _baatCode;
    }

    /**
     * Sets <code>_baatCode</code>
     * @param pBaatCode public code
     */
    public void setBaatCode(String pBaatCode) {
        // Stored as given. Null is accepted.
        this._baatCode = pBaatCode;
    }

    /**
     * Gets BAPV ID
     * @return baapt version ID
     */
    public Long getVersion() { return _version; }

    /**
     * Sets <code>_version</code>
     * @param    pValue   bapt version id
     */
    public void setVersion(Long pValue) {    _version = pValue; }
}
