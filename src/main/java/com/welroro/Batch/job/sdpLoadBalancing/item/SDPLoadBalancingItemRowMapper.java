/*
 * Maps each row of the SDP load-balancing query into a new SDPLoadBalancingRequestItem, reading
 * the MSISDN, source SDP id and source SDP host from the first three columns in that order.
 */
package com.welroro.Batch.job.sdpLoadBalancing.item;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cma.util.TypeConversionHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Resource;

import org.springframework.jdbc.core.RowMapper;

public class SDPLoadBalancingItemRowMapper implements RowMapper<SDPLoadBalancingRequestItem> {

	private TypeConversionHelper _typeConversionHelper;

	@Resource
	@Mandatory
	public void setTypeConversionHelper(TypeConversionHelper pTypeConversionHelper) {
		this._typeConversionHelper = pTypeConversionHelper;
	}

	public SDPLoadBalancingItemRowMapper() {
		super();
	}

	@Override
	public SDPLoadBalancingRequestItem mapRow(ResultSet pRs, int pRowNum) throws SQLException {

		SDPLoadBalancingRequestItem item = new SDPLoadBalancingRequestItem();

		// A fresh ServiceContext is installed as the current one for the thread on every row, and
		// nothing in this method unsets it.
		ServiceContext sc = ServiceContext.createNew();
		ServiceContext.setCurrent(sc);

		int colIndex = 1;

		item.setMsisdn(pRs.getString(colIndex++));
		// JDBC getInt returns 0 for SQL NULL, so a row without an SDP id yields a source SDP id of
		// 0, not null.
		int sdpId = pRs.getInt(colIndex++);
		item.setSourceSdpId(sdpId);
		item.setSourceSdpHost(pRs.getString(colIndex++));

		return item;
	}

}
