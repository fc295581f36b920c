package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the protected fields directly, so each one maps to an XML attribute of the port
 * element and there are no child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port")
public class Port {

	@XmlAttribute
	protected Requestactiontype action;
	@XmlAttribute
	protected String changeReason;
	/**
	 * switchId, value and numberingPlan are required in the generated schema. Unmarshalling
	 * without a schema still leaves them null when the attribute is absent.
	 */
	@XmlAttribute(required = true)
	protected String switchId;
	@XmlAttribute(required = true)
	protected String value;
	@XmlAttribute(required = true)
	protected String numberingPlan;

	/**
	 * Gets the value of the action property.
	 * 
	 * @return possible object is {@link Requestactiontype }
	 * 
	 */
	public Requestactiontype getAction() {
		// An absent action reads as INFO, so this getter never returns null. setAction(null)
		// brings back that default. Request and ServiceParameter default to ADD instead.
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
	 * Gets the value of the switchId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSwitchId() {
		return switchId;
	}

	/**
	 * Sets the value of the switchId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSwitchId(String value) {
		this.switchId = value;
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
	 * Gets the value of the numberingPlan property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNumberingPlan() {
		return numberingPlan;
	}

	/**
	 * Sets the value of the numberingPlan property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNumberingPlan(String value) {
		this.numberingPlan = value;
	}

}
