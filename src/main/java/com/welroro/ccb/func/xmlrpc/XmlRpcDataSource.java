package com.welroro.ccb.func.xmlrpc;

import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

/**
 * Hands out connections to one XML-RPC server. The server is configured in a node of the
 * settings tree with the entries "URL" (e.g. http://127.0.0.1:10010/Air) and optionally
 * "ConnectionTimeout" and "ReplyTimeout" (milliseconds, 0 = none).
 */
public class XmlRpcDataSource {

    /** Error code of a missing or invalid URL; argument: the settings node. */
    public static final String RC_INVALID_CONFIGURATION = "XmlRpc.InvalidConfiguration";

    private final XmlRpcClient _client = new XmlRpcClient();

    private final XmlRpcBeanConverter _converter;

    /**
     * Creates the data source from a settings node.
     *
     * @param pSettingsNode path of the node, e.g. "/CMS Settings/AIR Settings"
     * @param pConverter the converter between beans and XML-RPC values
     * @throws SystemException (code {@value #RC_INVALID_CONFIGURATION}) if the URL is missing or invalid
     */
    public XmlRpcDataSource(String pSettingsNode, XmlRpcBeanConverter pConverter) {
        _converter = pConverter;
        Registry lRegistry = Registry.getInstance();
        RegistryEntry lUrl = lRegistry.getEntry(pSettingsNode + "/URL");
        XmlRpcClientConfigImpl lConfig = new XmlRpcClientConfigImpl();
        if (lUrl == null) {
            throw new SystemException(RC_INVALID_CONFIGURATION, pSettingsNode);
        }
        try {
            lConfig.setServerURL(new URL(lUrl.getValue().trim()));
        } catch (MalformedURLException e) {
            throw new SystemException(RC_INVALID_CONFIGURATION, e, pSettingsNode);
        }
        RegistryEntry lTimeout = lRegistry.getEntry(pSettingsNode + "/ConnectionTimeout");
        if (lTimeout != null) {
            lConfig.setConnectionTimeout(lTimeout.intValue());
        }
        lTimeout = lRegistry.getEntry(pSettingsNode + "/ReplyTimeout");
        if (lTimeout != null) {
            lConfig.setReplyTimeout(lTimeout.intValue());
        }
        _client.setConfig(lConfig);
    }

    /**
     * Returns a connection for one or more calls; release it with {@link XmlRpcConnection#release()}.
     */
    public XmlRpcConnection getConnection() {
        return new XmlRpcConnection(_client, _converter);
    }
}
