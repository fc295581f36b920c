/*
 * Result for one subscriber: MSISDN and IMSI strings plus the list of EmaServiceDTO trees read for
 * it. Fields are null until set, and the setter keeps the caller's list rather than a copy.
 */
package com.welroro.cma.ema.dto.output;

import com.welroro.cma.ema.dto.common.EmaServiceDTO;

import java.util.List;

public class EmaSubscriberOutput
{
    private String _msisdn;
    private String _imsi;
    private List<EmaServiceDTO> _services;
    
    public String getMsisdn() {
        return this._msisdn;
    }
    
    public void setMsisdn(final String pMsisdn) {
        this._msisdn = pMsisdn;
    }
    
    public String getImsi() {
        return this._imsi;
    }
    
    public void setImsi(final String pImsi) {
        this._imsi = pImsi;
    }
    
    public List<EmaServiceDTO> getServices() {
        return this._services;
    }
    
    public void setServices(final List<EmaServiceDTO> pServices) {
        this._services = pServices;
    }
}
