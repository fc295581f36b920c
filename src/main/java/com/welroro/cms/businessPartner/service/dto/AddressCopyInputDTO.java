package com.welroro.cms.businessPartner.service.dto;

import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;

/**
 * Input of ADDRESS.COPY. The source customer id plus the source address sequence select the source
 * party. The target customer id selects the customer whose parties receive the copied address.
 */
@DTO
public class AddressCopyInputDTO implements Serializable {

    /**
     * Required; first part of the source party key.
     */
    @NotNull
    private Long _sourceCustomerId;

    private String _sourceCustNum;

    /**
     * Second part of the source party key, passed next to the source customer id.
     */
    private Long _sourceAdrSeq;

    /**
     * Required; this customer is loaded for update before new parties are added to it.
     */
    @NotNull
    private Long _targetCustomerId;

    private String _targetCustNum;

    /**
     * @return _sourceCustomerId
     */
    public Long getSourceCustomerId() {
        return _sourceCustomerId;
    }

    /**
     * Setter of the property <tt>sourceCustomerId</tt>
     * 
     * @param sourceCustomerId the sourceCustomerId to set
     */
    public void setSourceCustomerId( Long sourceCustomerId ) {
        _sourceCustomerId = sourceCustomerId;
    }

    /**
     * @return _sourceCustNum
     */
    public String getSourceCustNum() {
        return _sourceCustNum;
    }

    /**
     * Setter of the property <tt>sourceCustNum</tt>
     * 
     * @param sourceCustNum the sourceCustNum to set
     */
    public void setSourceCustNum( String sourceCustNum ) {
        _sourceCustNum = sourceCustNum;
    }

    /**
     * @return _sourceAdrSeq
     */
    public Long getSourceAdrSeq() {
        return _sourceAdrSeq;
    }

    /**
     * Setter of the property <tt>sourceAdrSeq</tt>
     * 
     * @param sourceAdrSeq the sourceAdrSeq to set
     */
    public void setSourceAdrSeq( Long sourceAdrSeq ) {
        _sourceAdrSeq = sourceAdrSeq;
    }

    /**
     * @return _targetCustomerId
     */
    public Long getTargetCustomerId() {
        return _targetCustomerId;
    }

    /**
     * Setter of the property <tt>targetCustomerId</tt>
     * 
     * @param targetCustomerId the targetCustomerId to set
     */
    public void setTargetCustomerId( Long targetCustomerId ) {
        _targetCustomerId = targetCustomerId;
    }

    /**
     * @return _targetCustNum
     */
    public String getTargetCustNum() {
        return _targetCustNum;
    }

    /**
     * Setter of the property <tt>targetCustNum</tt>
     * 
     * @param targetCustNum the targetCustNum to set
     */
    public void setTargetCustNum( String targetCustNum ) {
        _targetCustNum = targetCustNum;
    }

}
