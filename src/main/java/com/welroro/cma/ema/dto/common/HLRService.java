/*
 * Carries one service's state: a ReferenceDTO that identifies the service, its parameter value
 * nodes, a status code, and separate teleservice, bearer service and supplementary service codes.
 * It has no logic. Each accessor stores or returns its field as is, and every field is null until
 * set.
 */
package com.welroro.cma.ema.dto.common;

import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.dto.ParameterValueNodeDTO;

import java.util.List;

public class HLRService
{
    // Members
    private ReferenceDTO _service;
    private List<ParameterValueNodeDTO> _parameterValueNodes;
    /**
     * Boxed Integer, so null means no status was set; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer _serviceStatus;
    /**
     * The three code fields are independent strings. Nothing here requires exactly one of them, so
     * a caller may find any mix, including all null.
     */
    private String _teleServiceCode;
    private String _bearerServiceCode;
    private String _supplementaryServiceCode;
    
    // Properties
    public ReferenceDTO getService() {
        return this._service;
    }
    
    public void setService(final ReferenceDTO pService) {
        this._service = pService;
    }
    
    public List<ParameterValueNodeDTO> getParameterValueNodes() {
        return this._parameterValueNodes;
    }
    
    public void setParameterValueNodes(final List<ParameterValueNodeDTO> pParameterValueNodes) {
        this._parameterValueNodes = pParameterValueNodes;
    }
    
    public Integer getServiceStatus() {
        return this._serviceStatus;
    }
    
    public void setServiceStatus(final Integer pServiceStatus) {
        this._serviceStatus = pServiceStatus;
    }
    
    public String getTeleServiceCode() {
        return this._teleServiceCode;
    }
    
    public void setTeleServiceCode(final String serviceCode) {
        this._teleServiceCode = serviceCode;
    }
    
    public String getBearerServiceCode() {
        return this._bearerServiceCode;
    }
    
    public void setBearerServiceCode(final String serviceCode) {
        this._bearerServiceCode = serviceCode;
    }
    
    public String getSupplementaryServiceCode() {
        return this._supplementaryServiceCode;
    }
    
    public void setSupplementaryServiceCode(final String serviceCode) {
        this._supplementaryServiceCode = serviceCode;
    }
}
