package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: a null field is omitted from the XML even where its getter supplies a default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directoryNumber")
public class DirectoryNumber {

    /**
     * Unlike the other action attributes in this package, an absent action here defaults to INFO,
     * not ADD.
     */
    @XmlAttribute
    protected Requestactiontype action;
    @XmlAttribute
    protected String changeReason;
    /**
     * directoryNumberBegin and numberingPlan are marked required. directoryNumberEnd and the three
     * link attributes are optional, and nothing in this class ties the end value to the begin
     * value or the link attributes to one another.
     */
    @XmlAttribute(required = true)
    protected String directoryNumberBegin;
    @XmlAttribute
    protected String directoryNumberEnd;
    @XmlAttribute(required = true)
    protected String numberingPlan;
    @XmlAttribute
    protected DirectoryNumberroletype role;
    /**
     * bearerCapabilityCode is optional with no default and stays null when absent.
     */
    @XmlAttribute
    protected String bearerCapabilityCode;
    @XmlAttribute
    protected String linkNumberBegin;
    @XmlAttribute
    protected String linkNumberEnd;
    @XmlAttribute
    protected String linkNumberingPlan;

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link Requestactiontype }
     *     
     */
    public Requestactiontype getAction() {
        // The INFO default exists only in this getter; the field stays null, so getAction() cannot
        // tell an explicit INFO from an absent attribute.
        if (action == null) {
            return Requestactiontype.INFO;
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
        // Passing null clears the attribute and brings back the INFO default.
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
     * Gets the value of the directoryNumberBegin property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDirectoryNumberBegin() {
        return directoryNumberBegin;
    }

    /**
     * Sets the value of the directoryNumberBegin property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDirectoryNumberBegin(String value) {
        this.directoryNumberBegin = value;
    }

    /**
     * Gets the value of the directoryNumberEnd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDirectoryNumberEnd() {
        return directoryNumberEnd;
    }

    /**
     * Sets the value of the directoryNumberEnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDirectoryNumberEnd(String value) {
        this.directoryNumberEnd = value;
    }

    /**
     * Gets the value of the numberingPlan property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumberingPlan() {
        return numberingPlan;
    }

    /**
     * Sets the value of the numberingPlan property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumberingPlan(String value) {
        this.numberingPlan = value;
    }

    /**
     * Gets the value of the role property.
     * 
     * @return
     *     possible object is
     *     {@link DirectoryNumberroletype }
     *     
     */
    public DirectoryNumberroletype getRole() {
        // An absent role reads as NORMAL, so MAIN has to be set explicitly.
        if (role == null) {
            return DirectoryNumberroletype.NORMAL;
        } else {
            return role;
        }
    }

    /**
     * Sets the value of the role property.
     * 
     * @param value
     *     allowed object is
     *     {@link DirectoryNumberroletype }
     *     
     */
    public void setRole(DirectoryNumberroletype value) {
        // Passing null drops the attribute, and getRole() reports NORMAL again.
        this.role = value;
    }

    /**
     * Gets the value of the bearerCapabilityCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBearerCapabilityCode() {
        return bearerCapabilityCode;
    }

    /**
     * Sets the value of the bearerCapabilityCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBearerCapabilityCode(String value) {
        this.bearerCapabilityCode = value;
    }

    /**
     * Gets the value of the linkNumberBegin property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLinkNumberBegin() {
        return linkNumberBegin;
    }

    /**
     * Sets the value of the linkNumberBegin property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLinkNumberBegin(String value) {
        this.linkNumberBegin = value;
    }

    /**
     * Gets the value of the linkNumberEnd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLinkNumberEnd() {
        return linkNumberEnd;
    }

    /**
     * Sets the value of the linkNumberEnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLinkNumberEnd(String value) {
        this.linkNumberEnd = value;
    }

    /**
     * Gets the value of the linkNumberingPlan property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLinkNumberingPlan() {
        return linkNumberingPlan;
    }

    /**
     * Sets the value of the linkNumberingPlan property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLinkNumberingPlan(String value) {
        this.linkNumberingPlan = value;
    }

}
