/*
 * Converts the contract line type attribute between XML text and constants. The XML spellings
 * differ in case ("Normal" against "alternateLine"), so each constant keeps its own text.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "contractlineTypetype")
@XmlEnum
public enum ContractlineTypetype {

    @XmlEnumValue("Normal")
    NORMAL("Normal"),
    @XmlEnumValue("alternateLine")
    ALTERNATE_LINE("alternateLine");
    private final String value;

    ContractlineTypetype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive, so "normal" does not match NORMAL and throws IllegalArgumentException.
     */
    public static ContractlineTypetype fromValue(String v) {
        for (ContractlineTypetype c: ContractlineTypetype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
