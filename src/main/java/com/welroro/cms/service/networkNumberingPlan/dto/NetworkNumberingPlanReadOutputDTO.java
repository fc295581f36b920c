/*
 * Returns one operator's numbering plan: internal and public ids for the plan and its npcode, the
 * reset period, the country and national access codes, and the national destination codes as
 * NetworkNumberingPlanReadDestinationsOutputDTO entries. Each field is a plain holder with a
 * getter and setter, and validate is empty, so the DTO imposes no rule of its own. Nulls, an empty
 * list, and internal and public ids that do not match all go out unchanged.
 */
package com.welroro.cms.service.networkNumberingPlan.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
/**
 * Restituisce il Piano Numerazione dell'operatore.
 *
 */
public class NetworkNumberingPlanReadOutputDTO implements ValidateableDTO {

    /**
     * Riferimento interno al Piano Numerazione.
     */
    protected Long networkId;

    /**
     * Riferimento pubblico al Piano Numerazione.
     */
    protected String networkIdPub;

    /**
     * Riferimento interno al Piano Numerazione.
     */
    protected Long npcodeId;

    /**
     * Riferimento pubblico al Piano Numerazione.
     */
    protected String npcodeIdPub;

    /**
     * Mesi entro i quali il numero sarà riassegnabile.
     */
    protected Integer resetPeriod;

    /**
     * Prefisso internazionale.
     */
    protected String countryCodeI;

    /**
     * Codice usato per comporre i numeri in ambito nazionale.
     */
    protected String nationalAccessCodeI;

    /**
     * Set of numeri di destinazione nazionali
     */
    protected List<NetworkNumberingPlanReadDestinationsOutputDTO> networkDestinations;

    public Long getNetworkId() {
        return networkId;
    }

    public void setNetworkId(Long networkId) {
        this.networkId = networkId;
    }

    public String getNetworkIdPub() {
        return networkIdPub;
    }

    public void setNetworkIdPub(String networkIdPub) {
        this.networkIdPub = networkIdPub;
    }

    public Long getNpcodeId() {
        return npcodeId;
    }

    public void setNpcodeId(Long npcodeId) {
        this.npcodeId = npcodeId;
    }

    public String getNpcodeIdPub() {
        return npcodeIdPub;
    }

    public void setNpcodeIdPub(String npcodeIdPub) {
        this.npcodeIdPub = npcodeIdPub;
    }

    /**
     * resetPeriod is an Integer, so null means no value was set, which is distinct from zero.
     */
    public Integer getResetPeriod() {
        return resetPeriod;
    }

    public void setResetPeriod(Integer resetPeriod) {
        this.resetPeriod = resetPeriod;
    }

    public String getCountryCodeI() {
        return countryCodeI;
    }

    public void setCountryCodeI(String countryCodeI) {
        this.countryCodeI = countryCodeI;
    }

    public String getNationalAccessCodeI() {
        return nationalAccessCodeI;
    }

    public void setNationalAccessCodeI(String nationalAccessCodeI) {
        this.nationalAccessCodeI = nationalAccessCodeI;
    }

    /**
     * The list is stored and returned by reference with no copy, so callers share it. A null list
     * and an empty list both pass validate.
     */
    public List<NetworkNumberingPlanReadDestinationsOutputDTO> getNetworkDestinations() {
        return networkDestinations;
    }

    public void setNetworkDestinations(List<NetworkNumberingPlanReadDestinationsOutputDTO> networkDestinations) {
        this.networkDestinations = networkDestinations;
    }

    @Override
    public void validate() {

    }

}
