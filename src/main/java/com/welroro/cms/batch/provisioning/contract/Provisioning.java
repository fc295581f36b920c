package com.welroro.cms.batch.provisioning.contract;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the root element. batchName and providerOfResource are attributes, and each list entry
 * becomes one repeated request child element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "request" })
@XmlRootElement(name = "provisioning")
public class Provisioning {

	@XmlElement(required = true)
	protected List<Request> request;
	@XmlAttribute(required = true)
	protected String batchName;
	@XmlAttribute(required = true)
	protected String providerOfResource;

	/**
	 * Gets the value of the request property.
	 * 
	 * @return possible object is {@link Request }
	 * 
	 */
	public List<Request> getRequest() {
		// The list is created lazily and returned live, and there is no setter. Callers add
		// requests through the returned list. A batch with no requests yields an empty list, never
		// null.
		if (request == null) {
			request = new ArrayList<Request>();
		}
		return this.request;
	}

	/**
	 * Gets the value of the batchName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * Sets the value of the batchName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBatchName(String value) {
		this.batchName = value;
	}

	/**
	 * Gets the value of the providerOfResource property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProviderOfResource() {
		return providerOfResource;
	}

	/**
	 * Sets the value of the providerOfResource property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProviderOfResource(String value) {
		this.providerOfResource = value;
	}

}
