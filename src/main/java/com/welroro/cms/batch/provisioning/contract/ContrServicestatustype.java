/*
 * Converts the contract service status attribute between lowercase XML text and constants. Each
 * constant stores its own text, so value() and fromValue() convert in both directions.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "contrServicestatustype")
@XmlEnum
public enum ContrServicestatustype {

    @XmlEnumValue("active")
    ACTIVE("active"),
    @XmlEnumValue("deactive")
    DEACTIVE("deactive"),
    @XmlEnumValue("suspended")
    SUSPENDED("suspended");
    private final String value;

    ContrServicestatustype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so unknown or null text, such as "Active", throws
     * IllegalArgumentException.
     */
    public static ContrServicestatustype fromValue(String v) {
        for (ContrServicestatustype c: ContrServicestatustype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
