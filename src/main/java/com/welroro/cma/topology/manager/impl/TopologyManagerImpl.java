/*
 * Looks up the network configured as the SDP network and caches it for later calls. getSDPNetwork
 * reads the configured network ID from system configuration, loads the matching Network through
 * the injected factory, and stores the result, so later calls skip both lookups.
 * setAbstractFactory must run before the first call. A missing ID, or an ID that matches no
 * network, raises a ComponentException with the same return code.
 */
package com.welroro.cma.topology.manager.impl;

import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.topology.manager.ITopologyManager;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Default implementation for Topology Manager.
 * 
 */
@Component("topologyManager")
public class TopologyManagerImpl implements ITopologyManager {
    /** WHAT string */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/topology/manager/impl/" + "TopologyManagerImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Return code for both lookup failures; only the unmatched-ID case passes the configured ID as
     * a parameter.
     */
    public static final String RC_NETWORK_NOT_FOUND = "CMS.RC6711";


    /**
     * Runtime logger. Shared with framework
     */
    protected static final Logger _logger = Logger.getLogger("SystemLog");

    IAbstractFactory _factory;

    /**
     * Stays null until a lookup succeeds, so each failed call retries the whole lookup on the next
     * call.
     */
    private NetworkI _SDPNetwork;

    /**
     * Retrieve the SDP network. The SDP network needs to be defined in the MPDPLTAB. See
     * BSCSPROJECT_ALL.SDP_NETWORK.
     *
     * @return the SDP network.
     */
    @Override
    public NetworkI getSDPNetwork() {
        if (null == _SDPNetwork) {
            Long sdpNetwork = SystemConfiguration.getSDPNetwork();
            if (NullConversion.isNull(sdpNetwork)) {
                _logger.warning("SDP network is not specified. Please check "
                        + "BSCSPROJECT_ALL.SDP_NETWORK");
                throw new ComponentException(RC_NETWORK_NOT_FOUND);
            }
            // The configured ID is passed as a one-element primary key array.
            _SDPNetwork = (NetworkI) _factory.getObjectFromID(Network.class, new Serializable[] { sdpNetwork });
            if (null == _SDPNetwork) {
                _logger.warning("SDP network specified in " + "BSCSPROJECT_ALL.SDP_NETWORK"
                        + " does not match a network in MPDPLTAB");
                // The field is still null here, so the next call starts over from the
                // configuration.
                throw new ComponentException(RC_NETWORK_NOT_FOUND, new Object[] { sdpNetwork });
            }
        }
        return _SDPNetwork;
    }

    @Resource
    @Mandatory
    public void setAbstractFactory(IAbstractFactory pFactory) {
        _factory = pFactory;
    }
}
