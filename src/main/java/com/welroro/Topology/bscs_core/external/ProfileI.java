package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 *
 * @config.persistent
 * @system.UserRole (
 *      name="PartnerRole",
 *       description="The Role has all the privileges to execute operations of OPBALO service.")
 * @system.Role (
 *      name="SystemRole",
 *       description="The Role has all the privileges to execute operations of OPBALO service.")
 */
public interface ProfileI extends AbstractDomainObjectI {
    /**
     * The networks of a profile come back as a Vector.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/ProfileI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Returns the NEtworkS
     * @return Vector.
     * @exception ComponentException
     * @exception ValidationException
     */
    Vector<NetworkI> getNetworksI()throws ComponentException , ValidationException;
    /**
     * Unlike getNetworksI, this declares no checked exception.
     */
    String getDescriptionI();

}
