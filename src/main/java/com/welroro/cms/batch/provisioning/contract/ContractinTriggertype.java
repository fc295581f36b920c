/*
 * Converts the contract trigger attribute between its lowercase XML text and two constants.
 * Contract.getInTrigger falls back to DEACTIVATED when the attribute is absent.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "contractinTriggertype")
@XmlEnum
public enum ContractinTriggertype {

    @XmlEnumValue("activated")
    ACTIVATED("activated"),
    @XmlEnumValue("deactivated")
    DEACTIVATED("deactivated");
    private final String value;

    ContractinTriggertype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches both constants with case-sensitive equals; text matching neither, including null,
     * throws IllegalArgumentException.
     */
    public static ContractinTriggertype fromValue(String v) {
        for (ContractinTriggertype c: ContractinTriggertype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
