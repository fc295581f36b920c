/*
 * Converts the micro cell IMC type, whose constant names equal the XML text; MicroCell.getIMCType
 * defaults to FF_NUMBER.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "microCellIMCTypetype")
@XmlEnum
public enum MicroCellIMCTypetype {

    ONKZ,
    FF_NUMBER;

    public String value() {
        return name();
    }

    public static MicroCellIMCTypetype fromValue(String v) {
        return valueOf(v);
    }

}
