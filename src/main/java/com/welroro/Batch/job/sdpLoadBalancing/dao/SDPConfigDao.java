/*
 * Looks up an SDP's numeric id, host name and external key from one another, with one method for
 * each direction.
 */
package com.welroro.Batch.job.sdpLoadBalancing.dao;

public interface SDPConfigDao {
    public long getSDPIdForHostName(String pSdpHost);
    public String getSDPExtKeyForHostName(String pSdpHost);
    public String getSDPHostName(String pSdpId);
    public String getExternalKeyFromSdpId(final long pSdpId);
    public Long getSDPIdForExtKey(String pSdpExtKey);
}
