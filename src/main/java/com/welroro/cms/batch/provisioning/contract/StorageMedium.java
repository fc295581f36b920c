package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The element carries attributes only. value is the only required attribute, and issuerCode, pin
 * and changeReason may be null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storageMedium")
public class StorageMedium {

	@XmlAttribute
	protected Requestactiontype action;
	@XmlAttribute
	protected String changeReason;
	@XmlAttribute(required = true)
	protected String value;
	@XmlAttribute
	protected String issuerCode;
	/**
	 * pin is a plain string attribute. It is marshalled into the XML along with the other
	 * attributes.
	 */
	@XmlAttribute
	protected String pin;

	/**
	 * Gets the value of the action property.
	 * 
	 * @return possible object is {@link Requestactiontype }
	 * 
	 */
	public Requestactiontype getAction() {
		// An absent action reads as INFO, matching Port. Request and ServiceParameter default to
		// ADD instead. setAction(null) brings back the INFO default.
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
	 *            allowed object is {@link Requestactiontype }
	 * 
	 */
	public void setAction(Requestactiontype value) {
		this.action = value;
	}

	/**
	 * Gets the value of the changeReason property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getChangeReason() {
		return changeReason;
	}

	/**
	 * Sets the value of the changeReason property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setChangeReason(String value) {
		this.changeReason = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the issuerCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIssuerCode() {
		return issuerCode;
	}

	/**
	 * Sets the value of the issuerCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIssuerCode(String value) {
		this.issuerCode = value;
	}

	/**
	 * Gets the value of the pin property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPin() {
		return pin;
	}

	/**
	 * Sets the value of the pin property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPin(String value) {
		this.pin = value;
	}

}
