/*
 * Managed object types whose XML text differs from the constant names, for example DIR_NUM is
 * written as DirNum; Request treats an absent type as NONE.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "requestmanagedObjectTypetype")
@XmlEnum
public enum RequestmanagedObjectTypetype {

	@XmlEnumValue("None")
	NONE("None"), @XmlEnumValue("DirNum")
	DIR_NUM("DirNum"), @XmlEnumValue("BlackList")
	BLACK_LIST("BlackList"), @XmlEnumValue("GreyList")
	GREY_LIST("GreyList"), @XmlEnumValue("WhiteList")
	WHITE_LIST("WhiteList");
	/**
	 * The XML text for each constant; value() returns it and fromValue() matches against it.
	 */
	private final String value;

	RequestmanagedObjectTypetype(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Checks each constant's XML text for an exact match, so "DirNum" yields DIR_NUM, while
	 * "DIR_NUM" or null throws IllegalArgumentException carrying the input.
	 */
	public static RequestmanagedObjectTypetype fromValue(String v) {
		for (RequestmanagedObjectTypetype c : RequestmanagedObjectTypetype
				.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
