package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes these fields directly, so the getters and setters are
 * bypassed during marshalling and unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "carrier")
public class Carrier {

    /**
     * The XML attribute names are upper case "LEC" and "LDC" while the fields are lower case, so
     * renaming a field does not change the XML.
     */
    @XmlAttribute(name = "LEC")
    protected String lec;
    @XmlAttribute(name = "LDC")
    protected String ldc;
    /**
     * None of the three attributes is required or defaulted, so each getter returns null when the
     * attribute was absent.
     */
    @XmlAttribute
    protected String changeReason;

    /**
     * Gets the value of the lec property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLEC() {
        return lec;
    }

    /**
     * Sets the value of the lec property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLEC(String value) {
        this.lec = value;
    }

    /**
     * Gets the value of the ldc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLDC() {
        return ldc;
    }

    /**
     * Sets the value of the ldc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLDC(String value) {
        this.ldc = value;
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

}
