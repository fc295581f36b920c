package com.welroro.cms.batch.provisioning.contract;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB reads the fields, not the getters, so a null field is left out of the XML
 * even where its getter reports a default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contrService", propOrder = {
    "serviceParameter",
    "microCell"
})
public class ContrService {

    // propOrder fixes the element order, so all serviceParameter elements are written before any
    // microCell element.
    protected List<ServiceParameter> serviceParameter;
    protected List<MicroCell> microCell;
    // status, action and prepaidInd stay null when absent; their getters supply ACTIVE, ADD and N
    // instead.
    @XmlAttribute
    protected ContrServicestatustype status;
    // pubKey, spCode, switchId, Profile and svlcode are marked required, but the setters still
    // accept null and nothing in this class checks them.
    @XmlAttribute(required = true)
    protected String pubKey;
    @XmlAttribute
    protected Requestactiontype action;
    @XmlAttribute(required = true)
    protected String spCode;
    @XmlAttribute(required = true)
    protected String switchId;
    @XmlAttribute
    protected ContrServiceprepaidIndtype prepaidInd;
    // The XML attribute is "Profile" with a capital P; the field name does not follow it.
    @XmlAttribute(name = "Profile", required = true)
    protected String profile;
    @XmlAttribute(required = true)
    protected String svlcode;

    /**
     * Gets the value of the serviceParameter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the serviceParameter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getServiceParameter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ServiceParameter }
     * 
     * 
     */
    public List<ServiceParameter> getServiceParameter() {
        // The list is created on first access, so this getter never returns null; an empty list
        // marshals to no elements, the same as a null field.
        if (serviceParameter == null) {
            serviceParameter = new ArrayList<ServiceParameter>();
        }
        return this.serviceParameter;
    }

    /**
     * Gets the value of the microCell property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the microCell property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMicroCell().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MicroCell }
     * 
     * 
     */
    public List<MicroCell> getMicroCell() {
        if (microCell == null) {
            microCell = new ArrayList<MicroCell>();
        }
        return this.microCell;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link ContrServicestatustype }
     *     
     */
    public ContrServicestatustype getStatus() {
        // An absent status reads as ACTIVE, but the field stays null, so the default is not
        // written back on marshalling and callers cannot tell it from an explicit ACTIVE.
        if (status == null) {
            return ContrServicestatustype.ACTIVE;
        } else {
            return status;
        }
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContrServicestatustype }
     *     
     */
    public void setStatus(ContrServicestatustype value) {
        // Passing null clears the attribute, after which getStatus() again reports ACTIVE.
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
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link Requestactiontype }
     *     
     */
    public Requestactiontype getAction() {
        // An absent action reads as ADD.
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
     * Gets the value of the spCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpCode() {
        return spCode;
    }

    /**
     * Sets the value of the spCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpCode(String value) {
        this.spCode = value;
    }

    /**
     * Gets the value of the switchId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSwitchId() {
        return switchId;
    }

    /**
     * Sets the value of the switchId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSwitchId(String value) {
        this.switchId = value;
    }

    /**
     * Gets the value of the prepaidInd property.
     * 
     * @return
     *     possible object is
     *     {@link ContrServiceprepaidIndtype }
     *     
     */
    public ContrServiceprepaidIndtype getPrepaidInd() {
        // An absent prepaidInd reads as N.
        if (prepaidInd == null) {
            return ContrServiceprepaidIndtype.N;
        } else {
            return prepaidInd;
        }
    }

    /**
     * Sets the value of the prepaidInd property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContrServiceprepaidIndtype }
     *     
     */
    public void setPrepaidInd(ContrServiceprepaidIndtype value) {
        this.prepaidInd = value;
    }

    /**
     * Gets the value of the profile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfile() {
        return profile;
    }

    /**
     * Sets the value of the profile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfile(String value) {
        this.profile = value;
    }

    /**
     * Gets the value of the svlcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSvlcode() {
        return svlcode;
    }

    /**
     * Sets the value of the svlcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSvlcode(String value) {
        this.svlcode = value;
    }

}
