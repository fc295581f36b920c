/*
 * Converts the contract status attribute between lowercase XML text and constants;
 * Contract.getStatus returns ACTIVE when the attribute is missing.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "contractstatustype")
@XmlEnum
public enum Contractstatustype {

    @XmlEnumValue("active")
    ACTIVE("active"),
    @XmlEnumValue("deactive")
    DEACTIVE("deactive"),
    @XmlEnumValue("suspended")
    SUSPENDED("suspended");
    private final String value;

    Contractstatustype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares each constant's stored text using equals; text matching none, such as "Suspended",
     * ends in an IllegalArgumentException that carries the input.
     */
    public static Contractstatustype fromValue(String v) {
        for (Contractstatustype c: Contractstatustype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
