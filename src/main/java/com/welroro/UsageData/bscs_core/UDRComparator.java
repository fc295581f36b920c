package com.welroro.UsageData.bscs_core;

import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Comparator;
import java.util.logging.Logger;

/**
 * Orders SVLObject records by a fixed chain of long keys, each in ascending order. The first key
 * that differs decides the result.
 */
public class UDRComparator extends AbstractDomainObject implements TransientObject, Comparator {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/UDRComparator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * False by default. In that case the rerate sequence number is skipped, and records that
     * differ only in it compare as equal.
     */
    protected boolean _compareRerateSeqNo = false;

    public UDRComparator() {
    }

    /**
     * Pass true to compare the rerate sequence number between the CDR sub ID and the UDR basepart
     * ID.
     */
    public UDRComparator(boolean pCompareReratingSeqNo) {
        this();
        _compareRerateSeqNo = pCompareReratingSeqNo;
    }

    /**
     * Key order: cdrId, cdrSubId, optional rerateSeqNo, udrBasepartId, bopPkgId, bopPkgVersId,
     * sncode, bopAltInd, rpcode, spcode, udrChargepart. Each key is compared with < and > rather
     * than by subtraction, so extreme values cannot overflow. For example, Long.MIN_VALUE - 1
     * would wrap to a positive result and reverse the order.
     */
    public int compare(Object o1, Object o2) {
        try {
            // These casts are outside the catch below. An argument that is not an SVLObject throws
            // ClassCastException to the caller.
            SVLObject udr1 = (SVLObject) o1;
            SVLObject udr2 = (SVLObject) o2;

            long cdrId1 = udr1.getLongValue("36.62");
            long cdrId2 = udr2.getLongValue("36.62");

            if (cdrId1 < cdrId2) {
                return -1;
            } else if (cdrId1 > cdrId2) {
                return 1;
            } else {
                // cdrId1 == cdrId2
                long cdrSubId1 = udr1.getLongValue("36.63");
                long cdrSubId2 = udr2.getLongValue("36.63");

                if (cdrSubId1 < cdrSubId2) {
                    return -1;
                } else if (cdrSubId1 > cdrSubId2) {
                    return 1;
                } else {
                    // cdrSubId1 == cdrSubId2
                    if (_compareRerateSeqNo) {
                        long rerateSeqNo1 = udr1.getLongValue("36.730");
                        long rerateSeqNo2 = udr2.getLongValue("36.730");

                        if (rerateSeqNo1 < rerateSeqNo2) {
                            return -1;
                        } else if (rerateSeqNo1 > rerateSeqNo2) {
                            return 1;
                        }
                    }

                    // rerate sequence numbers are equal or not compared
                    long udrBasepartId1 = udr1.getLongValue("76.102");
                    long udrBasepartId2 = udr2.getLongValue("76.102");

                    if (udrBasepartId1 < udrBasepartId2) {
                        return -1;
                    } else if (udrBasepartId1 > udrBasepartId2) {
                        return 1;
                    } else {
                        // udrBasepartId1 == udrBasepartId2
                        long bopPkgId1 = udr1.getLongValue("280.503");
                        long bopPkgId2 = udr2.getLongValue("280.503");

                        if (bopPkgId1 < bopPkgId2) {
                            return -1;
                        } else if (bopPkgId1 > bopPkgId2) {
                            return 1;
                        } else {
                            // bopPkgId1 == bopPkgId2
                            long bopPkgVersId1 = udr1.getLongValue("280.505");
                            long bopPkgVersId2 = udr2.getLongValue("280.505");

                            if (bopPkgVersId1 < bopPkgVersId2) {
                                return -1;
                            } else if (bopPkgVersId1 > bopPkgVersId2) {
                                return 1;
                            } else {
                                // bopPkgVersId1 == bopPkgVersId2
                                long sncode1 = udr1.getLongValue("46.44");
                                long sncode2 = udr2.getLongValue("46.44");

                                if (sncode1 < sncode2) {
                                    return -1;
                                } else if (sncode1 > sncode2) {
                                    return 1;
                                } else {
                                    // sncode1 == sncode2
                                    long bopAltInd1 = udr1.getLongValue("281.508");
                                    long bopAltInd2 = udr2.getLongValue("281.508");

                                    if (bopAltInd1 < bopAltInd2) {
                                        return -1;
                                    } else if (bopAltInd1 > bopAltInd2) {
                                        return 1;
                                    } else {
                                        // bopAltInd1 == bopAltInd2
                                        long rpcode1 = udr1.getLongValue("281.507");
                                        long rpcode2 = udr2.getLongValue("281.507");

                                        if (rpcode1 < rpcode2) {
                                            return -1;
                                        } else if (rpcode1 > rpcode2) {
                                            return 1;
                                        } else {
                                            // rpcode1 == rpcode2
                                            long spcode1 = udr1.getLongValue("281.506");
                                            long spcode2 = udr2.getLongValue("281.506");

                                            if (spcode1 < spcode2) {
                                                return -1;
                                            } else if (spcode1 > spcode2) {
                                                return 1;
                                            } else {
                                                // spcode1 == spcode2
                                                long udrChargepart1 = udr1.getLongValue("77.103");
                                                long udrChargepart2 = udr2.getLongValue("77.103");

                                                if (udrChargepart1 < udrChargepart2) {
                                                    return -1;
                                                } else if (udrChargepart1 > udrChargepart2) {
                                                    return 1;
                                                } else {
                                                    // udrChargepart1 == udrChargepart2
                                                    return 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (InvalidParameterTypeException e) {
            // If a field cannot be read as a long, the error is logged to the SystemLog logger and
            // the comparison continues without an exception.
            Logger.getLogger("SystemLog").severe("wrong parameter type:" + e.getMessage());

            // A record that fails to read is reported as greater than the other argument.
            return 1;
        }
    }
}
