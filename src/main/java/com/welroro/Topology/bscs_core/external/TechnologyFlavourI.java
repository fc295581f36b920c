package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Technology flavour (for example GPRS, HSCSD) for a specific technology (for example GSM, DECT)
 *
 *
 * Note: GPRS/GSM is the technology flavour GPRS to the technology GSM.

 * @config.persistent

 */
public interface TechnologyFlavourI extends AbstractDomainObjectI {
    /**
     * Each flavour belongs to one technology through getTechnologyI. Both descriptions and the
     * technology may throw either checked exception, so even reading a label needs error handling.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/TechnologyFlavourI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     *
     * @return String shortDescription
     */
    String getShortDescriptionI()
        throws ComponentException , ValidationException ;
    /**
     *
     * @return String longDescription
     */
    String getLongDescriptionI()
        throws ComponentException, ValidationException ;
    /**
     *
     * @return Technology
     */
    TechnologyI getTechnologyI()
        throws ComponentException , ValidationException ;
}
