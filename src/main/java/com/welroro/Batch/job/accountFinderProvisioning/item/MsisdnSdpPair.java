package com.welroro.Batch.job.accountFinderProvisioning.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

/**
 * Holds one MSISDN and SDP value pair.
 */
public class MsisdnSdpPair extends BasicItemSupport {
    private String _msisdn;

    private String _sdp;

    /**
     * Default constructor
     */
    public MsisdnSdpPair() {
        super();
    }

    /**
     * Constructor.
     *
     * @param pMsisdn
     *            MSISDN
     * @param pSdp
     *            SDP
     */
    public MsisdnSdpPair(final String pMsisdn, final String pSdp) {
        _msisdn = pMsisdn;
        _sdp = pSdp;
    }

    /**
     * Getter for MSISDN.
     *
     * @return MSISDN
     */
    public String getMsisdn() {
        return _msisdn;
    }

    /**
     * Setter for MSISDN.
     *
     * @param pMsisdn
     *            MSISDN
     */
    public void setMsisdn(final String pMsisdn) {
        _msisdn = pMsisdn;
    }

    /**
     * Getter for ServiceDeliveryPlatform.
     *
     * @return ServiceDeliveryPlatform
     */
    public String getSdp() {
        return _sdp;
    }

    /**
     * Setter for ServiceDeliveryPlatform.
     *
     * @param pSdp
     *            SDP
     */
    public void setSdp(final String pSdp) {
        _sdp = pSdp;
    }


    /**
     * {@inheritDoc}
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Exit status and MSISDN are joined with no separator.
        return nullSafeGet(getExitStatus()) + nullSafeGet(_msisdn);
    }
}
