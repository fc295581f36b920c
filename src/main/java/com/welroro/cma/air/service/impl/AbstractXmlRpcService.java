/*
 * Runs XML-RPC calls for subclasses. The data source injected through setXmlRpcDataSource is held
 * statically, and oneStepExecute takes one connection from it and executes a single named call
 * with the given parameters and return type. It releases the connection even when the call throws.
 */
package com.welroro.cma.air.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.xmlrpc.XMLRPCException;
import com.welroro.ccb.func.xmlrpc.XmlRpcConnection;
import com.welroro.ccb.func.xmlrpc.XmlRpcDataSource;
import com.welroro.ccb.func.xmlrpc.XmlRpcResponse;

import javax.annotation.Resource;

public class AbstractXmlRpcService {

	/**
	 * The field is static, so the most recent injection applies to every instance.
	 */
	protected static XmlRpcDataSource _xmlRpcDataSource;

	@Resource(name = "airXmlRpcDataSource")
	@Mandatory
	public void setXmlRpcDataSource(final XmlRpcDataSource pXmlRpcDataSource) {
		_xmlRpcDataSource = pXmlRpcDataSource;
	}

	public XmlRpcDataSource getXmlRpcDataSource() {
		return _xmlRpcDataSource;
	}

	protected <T extends XmlRpcResponse> T oneStepExecute(final String pServivceName, final Class<T> pReturnType,
			final Object... pParams) throws XMLRPCException {
		XmlRpcConnection con = getXmlRpcDataSource().getConnection();

		try {
			return con.execute(pServivceName, pReturnType, pParams);
		} finally {
			if (con != null) {
				con.release();
			}
		}
	}
}
