package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes newObjectState before currentObjectState. Reordering it changes the XML element
 * order. Every other field is an attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "request", propOrder = { "newObjectState", "currentObjectState" })
public class Request {

	@XmlElement(required = true)
	protected NewObjectState newObjectState;
	// This field has no annotation but is still bound, because field access maps every non-static,
	// non-transient field. It becomes an optional element named after the field.
	protected CurrentObjectState currentObjectState;
	@XmlAttribute
	protected String managedObjectAttribute;
	@XmlAttribute
	protected Requestactiontype action;
	// actionId is the only required attribute on a request. dateTime and priority are kept as raw
	// strings, and no format or range check happens here.
	@XmlAttribute(required = true)
	protected String actionId;
	@XmlAttribute
	protected String dateTime;
	@XmlAttribute
	protected RequestmanagedObjectLeveltype managedObjectLevel;
	@XmlAttribute
	protected RequestmanagedObjectTypetype managedObjectType;
	@XmlAttribute
	protected String priority;

	/**
	 * Gets the value of the newObjectState property.
	 * 
	 * @return possible object is {@link NewObjectState }
	 * 
	 */
	public NewObjectState getNewObjectState() {
		return newObjectState;
	}

	/**
	 * Sets the value of the newObjectState property.
	 * 
	 * @param value
	 *            allowed object is {@link NewObjectState }
	 * 
	 */
	public void setNewObjectState(NewObjectState value) {
		this.newObjectState = value;
	}

	/**
	 * Gets the value of the currentObjectState property.
	 * 
	 * @return possible object is {@link CurrentObjectState }
	 * 
	 */
	public CurrentObjectState getCurrentObjectState() {
		return currentObjectState;
	}

	/**
	 * Sets the value of the currentObjectState property.
	 * 
	 * @param value
	 *            allowed object is {@link CurrentObjectState }
	 * 
	 */
	public void setCurrentObjectState(CurrentObjectState value) {
		this.currentObjectState = value;
	}

	/**
	 * Gets the value of the managedObjectAttribute property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getManagedObjectAttribute() {
		return managedObjectAttribute;
	}

	/**
	 * Sets the value of the managedObjectAttribute property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setManagedObjectAttribute(String value) {
		this.managedObjectAttribute = value;
	}

	/**
	 * Gets the value of the action property.
	 * 
	 * @return possible object is {@link Requestactiontype }
	 * 
	 */
	public Requestactiontype getAction() {
		// An absent action means ADD. Port and StorageMedium default to INFO instead, so the same
		// missing attribute means different things per element.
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
	 * Gets the value of the actionId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getActionId() {
		return actionId;
	}

	/**
	 * Sets the value of the actionId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setActionId(String value) {
		this.actionId = value;
	}

	/**
	 * Gets the value of the dateTime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDateTime() {
		return dateTime;
	}

	/**
	 * Sets the value of the dateTime property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDateTime(String value) {
		this.dateTime = value;
	}

	/**
	 * Gets the value of the managedObjectLevel property.
	 * 
	 * @return possible object is {@link RequestmanagedObjectLeveltype }
	 * 
	 */
	public RequestmanagedObjectLeveltype getManagedObjectLevel() {
		// An absent level reads as CONTRACT, so this getter never returns null.
		if (managedObjectLevel == null) {
			return RequestmanagedObjectLeveltype.CONTRACT;
		} else {
			return managedObjectLevel;
		}
	}

	/**
	 * Sets the value of the managedObjectLevel property.
	 * 
	 * @param value
	 *            allowed object is {@link RequestmanagedObjectLeveltype }
	 * 
	 */
	public void setManagedObjectLevel(RequestmanagedObjectLeveltype value) {
		this.managedObjectLevel = value;
	}

	/**
	 * Gets the value of the managedObjectType property.
	 * 
	 * @return possible object is {@link RequestmanagedObjectTypetype }
	 * 
	 */
	public RequestmanagedObjectTypetype getManagedObjectType() {
		// An absent type reads as NONE. Together with action and level, none of the three enum
		// getters on a request returns null.
		if (managedObjectType == null) {
			return RequestmanagedObjectTypetype.NONE;
		} else {
			return managedObjectType;
		}
	}

	/**
	 * Sets the value of the managedObjectType property.
	 * 
	 * @param value
	 *            allowed object is {@link RequestmanagedObjectTypetype }
	 * 
	 */
	public void setManagedObjectType(RequestmanagedObjectTypetype value) {
		this.managedObjectType = value;
	}

	/**
	 * Gets the value of the priority property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPriority() {
		return priority;
	}

	/**
	 * Sets the value of the priority property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPriority(String value) {
		this.priority = value;
	}

}
