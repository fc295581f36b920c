package com.welroro.cma.topology.manager;

import com.welroro.Topology.bscs_core.external.NetworkI;

/**
 * Topology Manager.
 * <p>
 * The Topology Manager retrieves various topology related domain information.
 * 
 */
public interface ITopologyManager {
    /**
     * Fixed identification string of this source file; no method of the interface reads it, so
     * editing it changes no behaviour.
     */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/" +
            "cms/java/com/welroro/cma/topology/manager/" +
            "ITopologyManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Retrieve the SDP network. The SDP network needs to be defined in the MPDPLTAB.
     * See BSCSPROJECT_ALL.SDP_NETWORK.
     * @return the SDP network.
     */
    public NetworkI getSDPNetwork();
}
