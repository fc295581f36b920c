/*
 * Converts the directory number role attribute between lowercase XML text and constants;
 * DirectoryNumber.getRole returns NORMAL when no role was given.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "directoryNumberroletype")
@XmlEnum
public enum DirectoryNumberroletype {

    @XmlEnumValue("main")
    MAIN("main"),
    @XmlEnumValue("normal")
    NORMAL("normal");
    private final String value;

    DirectoryNumberroletype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive lookup over both constants; unknown or null text throws
     * IllegalArgumentException.
     */
    public static DirectoryNumberroletype fromValue(String v) {
        for (DirectoryNumberroletype c: DirectoryNumberroletype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
