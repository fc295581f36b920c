package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The element carries attributes only. parameterNumber is the only one the schema requires, so
 * every other getter may return null after unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceParameter")
public class ServiceParameter {

	/**
	 * Every value here is held as a string, including the sequence, sibling and level fields. No
	 * conversion, range or format check is done in this class, so callers parse what they need.
	 */
	@XmlAttribute
	protected String pubKey;
	@XmlAttribute
	protected String valueId;
	@XmlAttribute
	protected String parentId;
	@XmlAttribute
	protected String complexSeqNo;
	@XmlAttribute
	protected Requestactiontype action;
	@XmlAttribute
	protected String siblingNo;
	@XmlAttribute
	protected String value;
	@XmlAttribute
	protected String complexLevel;
	/**
	 * parameterNumber is required in the generated schema. Unmarshalling without schema validation
	 * can still leave it null.
	 */
	@XmlAttribute(required = true)
	protected String parameterNumber;
	@XmlAttribute
	protected String valueSeqNo;

	/**
	 * Gets the value of the pubKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPubKey() {
		return pubKey;
	}

	/**
	 * Sets the value of the pubKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPubKey(String value) {
		this.pubKey = value;
	}

	/**
	 * Gets the value of the valueId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValueId() {
		return valueId;
	}

	/**
	 * Sets the value of the valueId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValueId(String value) {
		this.valueId = value;
	}

	/**
	 * Gets the value of the parentId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getParentId() {
		return parentId;
	}

	/**
	 * Sets the value of the parentId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setParentId(String value) {
		this.parentId = value;
	}

	/**
	 * Gets the value of the complexSeqNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComplexSeqNo() {
		return complexSeqNo;
	}

	/**
	 * Sets the value of the complexSeqNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComplexSeqNo(String value) {
		this.complexSeqNo = value;
	}

	/**
	 * Gets the value of the action property.
	 * 
	 * @return possible object is {@link Requestactiontype }
	 * 
	 */
	public Requestactiontype getAction() {
		// An absent action reads as ADD, the same as Request and unlike Port and StorageMedium.
		// setAction(null) brings back this default rather than leaving the getter returning null.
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
	 *            allowed object is {@link Requestactiontype }
	 * 
	 */
	public void setAction(Requestactiontype value) {
		this.action = value;
	}

	/**
	 * Gets the value of the siblingNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSiblingNo() {
		return siblingNo;
	}

	/**
	 * Sets the value of the siblingNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSiblingNo(String value) {
		this.siblingNo = value;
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
	 * Gets the value of the complexLevel property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComplexLevel() {
		return complexLevel;
	}

	/**
	 * Sets the value of the complexLevel property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComplexLevel(String value) {
		this.complexLevel = value;
	}

	/**
	 * Gets the value of the parameterNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getParameterNumber() {
		return parameterNumber;
	}

	/**
	 * Sets the value of the parameterNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setParameterNumber(String value) {
		this.parameterNumber = value;
	}

	/**
	 * Gets the value of the valueSeqNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValueSeqNo() {
		return valueSeqNo;
	}

	/**
	 * Sets the value of the valueSeqNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValueSeqNo(String value) {
		this.valueSeqNo = value;
	}

}
