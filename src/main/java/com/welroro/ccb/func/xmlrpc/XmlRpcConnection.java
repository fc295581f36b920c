package com.welroro.ccb.func.xmlrpc;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;

/**
 * A connection to an XML-RPC server, obtained from {@link XmlRpcDataSource#getConnection()}.
 * Parameters are converted from beans to XML-RPC values and the answer back into a bean by the
 * data source's {@link XmlRpcBeanConverter}.
 */
public class XmlRpcConnection {

    private final XmlRpcClient _client;
    private final XmlRpcBeanConverter _converter;
    private volatile boolean _released;

    XmlRpcConnection(XmlRpcClient pClient, XmlRpcBeanConverter pConverter) {
        _client = pClient;
        _converter = pConverter;
    }

    /**
     * Calls a method of the server.
     *
     * @param pMethodName the method, e.g. "GetAccountDetails"
     * @param pReturnType the bean class the answer is converted into
     * @param pParams the parameters (beans, collections, maps or simple values)
     * @return the answer
     * @throws XMLRPCException if the call fails, the server answers with a fault, or the answer
     *         cannot be converted
     */
    public <T extends XmlRpcResponse> T execute(String pMethodName, Class<T> pReturnType, Object... pParams) {
        if (_released) {
            throw new XMLRPCException("Connection already released", XMLRPCException.NO_FAULT, null);
        }
        Object[] lParams = new Object[pParams.length];
        for (int i = 0; i < pParams.length; i++) {
            lParams[i] = _converter.toXmlRpc(pParams[i]);
        }
        Object lAnswer;
        try {
            lAnswer = _client.execute(pMethodName, lParams);
        } catch (XmlRpcException e) {
            throw new XMLRPCException(pMethodName + " failed: " + e.getMessage(), e.code, e);
        }
        return _converter.fromXmlRpc(lAnswer, pReturnType);
    }

    /** Releases the connection; it cannot be used afterwards. */
    public void release() {
        _released = true;
    }
}
