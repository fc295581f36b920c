package com.welroro.ccb.func.xmlrpc;

/**
 * Base class of the beans an XML-RPC answer is converted into (see
 * {@link XmlRpcConnection#execute(String, Class, Object...)}): the members of the answer's struct
 * are set into the bean properties of the same name.
 */
public abstract class XmlRpcResponse {
}
