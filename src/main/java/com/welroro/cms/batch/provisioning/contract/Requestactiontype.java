/*
 * Action values for XML attributes, where each constant's XML text is exactly its name.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "requestactiontype")
@XmlEnum
public enum Requestactiontype {

	ADD, DELETE, SET, GET, INFO;

	public String value() {
		return name();
	}

	/**
	 * Text that is unknown or in the wrong case throws IllegalArgumentException.
	 */
	public static Requestactiontype fromValue(String v) {
		return valueOf(v);
	}

}
