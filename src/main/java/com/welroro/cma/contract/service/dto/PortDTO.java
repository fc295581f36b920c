/*
 * Holds a port number string, an Integer state and a numbering plan reference.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.cma.common.dto.ReferenceDTO;

public class PortDTO
{
    private String _portNumber;

    /**
     * Exposed as portStatus: getPortStatus and setPortStatus read and write this _state field.
     * Bean-based mappers therefore see a property named portStatus, not state.
     */
    private Integer _state;

    private ReferenceDTO _numberingPlan;

    public String getPortNumber()
    {
        return _portNumber;
    }

    public void setPortNumber(String pPortNumber)
    {
        _portNumber = pPortNumber;
    }

    public Integer getPortStatus()
    {
        return _state;
    }

    public void setPortStatus(Integer pPortStatus)
    {
        _state = pPortStatus;
    }

    public ReferenceDTO getNumberingPlan()
    {
        return _numberingPlan;
    }

    public void setNumberingPlan(ReferenceDTO pNumberingPlan)
    {
        _numberingPlan = pNumberingPlan;
    }
}
