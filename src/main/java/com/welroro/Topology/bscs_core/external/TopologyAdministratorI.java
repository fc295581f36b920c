package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * TopologyAdministrator is used to get some default values out of the Network 'MOVE-IGNORE'. It provides Functions to retrieve
 * Information about objects which are relevant for all Networks.
 * 
 * General preconditions and constraints:<br>
 * 
 * - The topology administrator has a unique ID.
 */
public interface TopologyAdministratorI extends AbstractDomainObjectI {
    /**
     * getAllTelecomTechnologiesI is typed Vector<TechnologyI>. Callers needing telecom members
     * such as getNetworksI must check for and cast to TelecomTechnologyI. The precondition
     * isESNValidationAllowedI() of getAllESNConfigurationsI is declared on
     * TechnologyResourceConfigurationI, not on this interface.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/TopologyAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Template method to access all telecom technologies.
     * 
     * @return @requires true
     */
    public abstract Vector<TechnologyI> getAllTelecomTechnologiesI() throws ComponentException, ValidationException;

    /**
     * Template method to access all external ESN configurations.
     * 
     * @return @requires isESNValidationAllowedI()
     */
    public abstract Vector<ESNConfigurationI> getAllESNConfigurationsI() throws ComponentException, ValidationException;

    /**
     * Template method to test if the network can be assigned to the profile.
     * 
     * @return @requires n,p <> null
     */
    public abstract boolean areCompatibleI(NetworkI n, ProfileI p) throws ComponentException, ValidationException;

    /**
     * Template method to return the default profile.
     * 
     * @return @requires true
     */
    public abstract ProfileI getDefaultProfileI() throws ComponentException, ValidationException;
}
