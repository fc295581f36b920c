package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB reads and writes the fields, so an attribute whose field is null is omitted
 * from the XML even when its getter returns a default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contract")
public class Contract {

    /**
     * Only pubKey and market are marked required; every other attribute may be absent, leaving its
     * field null.
     */
    @XmlAttribute
    protected Contractstatustype status;
    /**
     * The required flag shapes the schema mapping only; the setter still accepts null and this
     * class performs no check.
     */
    @XmlAttribute(required = true)
    protected String pubKey;
    @XmlAttribute(required = true)
    protected String market;
    @XmlAttribute
    protected String subMarket;
    @XmlAttribute
    protected String networkId;
    @XmlAttribute
    protected String authenticationAlgorithm;
    /**
     * serviceMixType, action, inTrigger and lineType follow the same pattern as status: the field
     * keeps null when absent and the getter supplies a fixed default.
     */
    @XmlAttribute
    protected ContractserviceMixTypetype serviceMixType;
    @XmlAttribute
    protected String externalRatePlan;
    @XmlAttribute
    protected Requestactiontype action;
    @XmlAttribute
    protected String changeReason;
    @XmlAttribute
    protected String decryptingAlgorithm;
    @XmlAttribute
    protected String authenticationAlgorithmData;
    @XmlAttribute
    protected String authenticationKind;
    @XmlAttribute
    protected String tariffModel;
    @XmlAttribute
    protected ContractinTriggertype inTrigger;
    @XmlAttribute
    protected ContractlineTypetype lineType;
    /**
     * authenticationKey and the other authentication attributes are plain strings with no format
     * check in this class.
     */
    @XmlAttribute
    protected String authenticationKey;
    @XmlAttribute
    protected String spCodeMainMSISDN;
    /**
     * language is optional with no default, so getLanguage() returns null when it was absent.
     */
    @XmlAttribute
    protected String language;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link Contractstatustype }
     *     
     */
    public Contractstatustype getStatus() {
        // An absent status reads as ACTIVE. The default lives only in this getter and is never
        // stored, so getStatus() cannot tell an explicit ACTIVE from a missing attribute; compare
        // the field for that.
        if (status == null) {
            return Contractstatustype.ACTIVE;
        } else {
            return status;
        }
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link Contractstatustype }
     *     
     */
    public void setStatus(Contractstatustype value) {
        // Setting null drops the attribute from the output and restores the ACTIVE default on the
        // next read.
        this.status = value;
    }

    /**
     * Gets the value of the pubKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPubKey() {
        return pubKey;
    }

    /**
     * Sets the value of the pubKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPubKey(String value) {
        this.pubKey = value;
    }

    /**
     * Gets the value of the market property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMarket() {
        return market;
    }

    /**
     * Sets the value of the market property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMarket(String value) {
        this.market = value;
    }

    /**
     * Gets the value of the subMarket property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubMarket() {
        return subMarket;
    }

    /**
     * Sets the value of the subMarket property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubMarket(String value) {
        this.subMarket = value;
    }

    /**
     * Gets the value of the networkId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNetworkId() {
        return networkId;
    }

    /**
     * Sets the value of the networkId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNetworkId(String value) {
        this.networkId = value;
    }

    /**
     * Gets the value of the authenticationAlgorithm property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    /**
     * Sets the value of the authenticationAlgorithm property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthenticationAlgorithm(String value) {
        this.authenticationAlgorithm = value;
    }

    /**
     * Gets the value of the serviceMixType property.
     * 
     * @return
     *     possible object is
     *     {@link ContractserviceMixTypetype }
     *     
     */
    public ContractserviceMixTypetype getServiceMixType() {
        // An absent serviceMixType reads as N.
        if (serviceMixType == null) {
            return ContractserviceMixTypetype.N;
        } else {
            return serviceMixType;
        }
    }

    /**
     * Sets the value of the serviceMixType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContractserviceMixTypetype }
     *     
     */
    public void setServiceMixType(ContractserviceMixTypetype value) {
        this.serviceMixType = value;
    }

    /**
     * Gets the value of the externalRatePlan property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalRatePlan() {
        return externalRatePlan;
    }

    /**
     * Sets the value of the externalRatePlan property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalRatePlan(String value) {
        this.externalRatePlan = value;
    }

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link Requestactiontype }
     *     
     */
    public Requestactiontype getAction() {
        // An absent action reads as ADD, the same default as ContrService and MicroCell;
        // DirectoryNumber defaults to INFO instead.
        if (action == null) {
            return Requestactiontype.ADD;
        } else {
            return action;
        }
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link Requestactiontype }
     *     
     */
    public void setAction(Requestactiontype value) {
        this.action = value;
    }

    /**
     * Gets the value of the changeReason property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChangeReason() {
        return changeReason;
    }

    /**
     * Sets the value of the changeReason property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChangeReason(String value) {
        this.changeReason = value;
    }

    /**
     * Gets the value of the decryptingAlgorithm property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDecryptingAlgorithm() {
        return decryptingAlgorithm;
    }

    /**
     * Sets the value of the decryptingAlgorithm property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDecryptingAlgorithm(String value) {
        this.decryptingAlgorithm = value;
    }

    /**
     * Gets the value of the authenticationAlgorithmData property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthenticationAlgorithmData() {
        return authenticationAlgorithmData;
    }

    /**
     * Sets the value of the authenticationAlgorithmData property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthenticationAlgorithmData(String value) {
        this.authenticationAlgorithmData = value;
    }

    /**
     * Gets the value of the authenticationKind property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthenticationKind() {
        return authenticationKind;
    }

    /**
     * Sets the value of the authenticationKind property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthenticationKind(String value) {
        this.authenticationKind = value;
    }

    /**
     * Gets the value of the tariffModel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTariffModel() {
        return tariffModel;
    }

    /**
     * Sets the value of the tariffModel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTariffModel(String value) {
        this.tariffModel = value;
    }

    /**
     * Gets the value of the inTrigger property.
     * 
     * @return
     *     possible object is
     *     {@link ContractinTriggertype }
     *     
     */
    public ContractinTriggertype getInTrigger() {
        // An absent inTrigger reads as DEACTIVATED, not ACTIVATED.
        if (inTrigger == null) {
            return ContractinTriggertype.DEACTIVATED;
        } else {
            return inTrigger;
        }
    }

    /**
     * Sets the value of the inTrigger property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContractinTriggertype }
     *     
     */
    public void setInTrigger(ContractinTriggertype value) {
        this.inTrigger = value;
    }

    /**
     * Gets the value of the lineType property.
     * 
     * @return
     *     possible object is
     *     {@link ContractlineTypetype }
     *     
     */
    public ContractlineTypetype getLineType() {
        // An absent lineType reads as NORMAL, whose XML literal is "Normal".
        if (lineType == null) {
            return ContractlineTypetype.NORMAL;
        } else {
            return lineType;
        }
    }

    /**
     * Sets the value of the lineType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContractlineTypetype }
     *     
     */
    public void setLineType(ContractlineTypetype value) {
        this.lineType = value;
    }

    /**
     * Gets the value of the authenticationKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthenticationKey() {
        return authenticationKey;
    }

    /**
     * Sets the value of the authenticationKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthenticationKey(String value) {
        this.authenticationKey = value;
    }

    /**
     * Gets the value of the spCodeMainMSISDN property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpCodeMainMSISDN() {
        return spCodeMainMSISDN;
    }

    /**
     * Sets the value of the spCodeMainMSISDN property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpCodeMainMSISDN(String value) {
        this.spCodeMainMSISDN = value;
    }

    /**
     * Gets the value of the language property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLanguage(String value) {
        this.language = value;
    }

}
