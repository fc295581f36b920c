package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Pairs a source network with a target network for portability under one resource regulation.
 * NetworkI.getTargetPortableNetworkConfiguration looks one up from a regulation and a portable
 * network. getNpcodeI is a long code; its documentation says codes may be unique among the
 * networks of a region.
 */
public interface PortableNetworkConfigurationI extends AbstractDomainObjectI {
    /**
     * Compile-time constant, inlined by referencing classes.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/PortableNetworkConfigurationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the national position code of the portable network.
     * All pmn of a region may have unique Network Position Code.
     * @return The national position code of the portable network.
     * @exception ComponentException
     * @exception ValidationException
     */
        long getNpcodeI() throws ComponentException, ValidationException;
    /**
     * Returns the resource regulation value set for this network element.
     * @return ResourceRegulationI enum value.
     * @exception ComponentException
     * @exception ValidationException
     */
    ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;
    /**
     * Returns the portable source network reference.
     * @return The portable  source network reference.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integaity violation.
     */
    NetworkI getSourceNetworkI() throws ComponentException, ValidationException;
    /**
     * Returns the portable target network reference.
     * @return The portable target network reference.
     * @exception ComponentException This exception is raised if an error occurred within the component.
     * @exception ValidationException This exception is raised if there is a data integaity violation.
     */
    NetworkI getTargetNetworkI() throws ComponentException, ValidationException;
}
