package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "microCell")
public class MicroCell {

    /**
     * microCellId and IMCDestination are marked required, yet the setters accept null and nothing
     * here checks them.
     */
    @XmlAttribute(required = true)
    protected String microCellId;
    @XmlAttribute
    protected Requestactiontype action;
    @XmlAttribute
    protected String changeReason;
    /**
     * The XML attribute names are "IMCDestination" and "IMCType" while the fields are
     * imcDestination and imcType; the getter and setter names follow the XML spelling.
     */
    @XmlAttribute(name = "IMCDestination", required = true)
    protected String imcDestination;
    @XmlAttribute(name = "IMCType")
    protected MicroCellIMCTypetype imcType;

    /**
     * Gets the value of the microCellId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMicroCellId() {
        return microCellId;
    }

    /**
     * Sets the value of the microCellId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMicroCellId(String value) {
        this.microCellId = value;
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
     * Gets the value of the imcDestination property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIMCDestination() {
        return imcDestination;
    }

    /**
     * Sets the value of the imcDestination property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIMCDestination(String value) {
        this.imcDestination = value;
    }

    /**
     * Gets the value of the imcType property.
     * 
     * @return
     *     possible object is
     *     {@link MicroCellIMCTypetype }
     *     
     */
    public MicroCellIMCTypetype getIMCType() {
        // An absent IMCType reads as FF_NUMBER. The field stays null, so the default is not
        // written out on marshalling.
        if (imcType == null) {
            return MicroCellIMCTypetype.FF_NUMBER;
        } else {
            return imcType;
        }
    }

    /**
     * Sets the value of the imcType property.
     * 
     * @param value
     *     allowed object is
     *     {@link MicroCellIMCTypetype }
     *     
     */
    public void setIMCType(MicroCellIMCTypetype value) {
        this.imcType = value;
    }

}
