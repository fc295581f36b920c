/*
 * Each lookup is a single-column query on CS_SDP through the inherited JdbcTemplate, restricted to
 * rows whose BSCS_FLAG is null. Every method binds its one argument to the :1 placeholder and
 * converts the result to the return type. Spring's queryForObject throws when no row or more than
 * one row matches, instead of returning null.
 */
package com.welroro.Batch.job.sdpLoadBalancing.dao.impl;

import com.welroro.Batch.job.sdpLoadBalancing.dao.SDPConfigDao;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Because the class extends JdbcTemplate, the DataSource has to be set on this bean itself.
 */
@Repository("sdpConfigDao")
public class SDPConfigDaoImpl extends JdbcTemplate implements SDPConfigDao {


    @Override
    public long getSDPIdForHostName(String pSdpHost) {
        return queryForObject("SELECT  cs_sdp_id FROM CS_SDP WHERE host=:1 AND BSCS_FLAG IS NULL", //$NON-NLS-1$
                new Object[] { pSdpHost }, Long.class);
    }

    @Override
    public String getSDPExtKeyForHostName(String pSdpHost) {
        return queryForObject("SELECT EXTERNAL_KEY FROM CS_SDP WHERE host=:1 AND BSCS_FLAG IS NULL", //$NON-NLS-1$
                new Object[] { pSdpHost }, String.class);
    }

    @Override
    public String getSDPHostName(final String pSdpId) {
        // The id arrives as a String and is bound as given, so the database compares it with
        // cs_sdp_id.
        return queryForObject("SELECT host FROM CS_SDP WHERE cs_sdp_id=:1 AND BSCS_FLAG IS NULL", //$NON-NLS-1$
                new Object[] { pSdpId }, String.class);
    }
    
    @Override
	public String getExternalKeyFromSdpId(final long pSdpId) {
    	return  queryForObject("SELECT EXTERNAL_KEY FROM CS_SDP WHERE CS_SDP_ID=:1 AND BSCS_FLAG IS NULL", //$NON-NLS-1$
                new Object[] { pSdpId }, String.class);
	}
    
	@Override
	public Long getSDPIdForExtKey(String pSdpExtKey) {		
		return queryForObject("SELECT cs_sdp_id FROM CS_SDP WHERE EXTERNAL_KEY=:1 AND BSCS_FLAG IS NULL", //$NON-NLS-1$
                new Object[] { pSdpExtKey }, Long.class);
	}

}
