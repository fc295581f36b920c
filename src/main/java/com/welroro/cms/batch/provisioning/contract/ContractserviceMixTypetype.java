/*
 * Converts the service mix Y/N flag, whose constant names are the XML text;
 * Contract.getServiceMixType defaults to N.
 */
package com.welroro.cms.batch.provisioning.contract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "contractserviceMixTypetype")
@XmlEnum
public enum ContractserviceMixTypetype {

    Y,
    N;

    public String value() {
        return name();
    }

    public static ContractserviceMixTypetype fromValue(String v) {
        return valueOf(v);
    }

}
