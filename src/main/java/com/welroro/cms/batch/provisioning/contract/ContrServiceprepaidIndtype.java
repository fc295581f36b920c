/*
 * Converts the prepaid indicator between XML text and constants, using each constant's name as its
 * text.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "contrServiceprepaidIndtype")
@XmlEnum
public enum ContrServiceprepaidIndtype {

    Y,
    N;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any text other than Y or N.
     */
    public static ContrServiceprepaidIndtype fromValue(String v) {
        return valueOf(v);
    }

}
