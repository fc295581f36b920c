/*
 * Object levels a request may target, written to XML by constant name; Request treats an absent
 * level as CONTRACT.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "requestmanagedObjectLeveltype")
@XmlEnum
public enum RequestmanagedObjectLeveltype {

	CARRIER, CONTRACT, MICRO_CELL, RESOURCE, SERVICE;

	public String value() {
		return name();
	}

	/**
	 * The lookup uses the exact name, so "MICRO_CELL" parses but "MicroCell" throws
	 * IllegalArgumentException.
	 */
	public static RequestmanagedObjectLeveltype fromValue(String v) {
		return valueOf(v);
	}

}
