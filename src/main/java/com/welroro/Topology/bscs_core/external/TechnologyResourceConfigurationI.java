package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.NumberStructureI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * All methods annotated with the @requires annotation can be considered as private, these are for internal use only.
 * 
 * General preconditions and constraints:
 * 
 * - The Ressource Regulation must be valid for the current Technology.
 */
public interface TechnologyResourceConfigurationI extends AbstractDomainObjectI {
    /**
     * WHAT_ID is a compile-time constant, so classes that read it copy its value when they are
     * compiled and only see a change here after they are recompiled. getDisplayLabelI,
     * getDisplayFormatI, getRetentionDaysI, getNumberStructureI, isESNValidationAllowedI and
     * getResourceRegulationsI declare no checked exceptions. The other lookups declare
     * ComponentException and ValidationException, so failure handling is not uniform across this
     * interface.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/TechnologyResourceConfigurationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * returns the display label for the given resource type. If no special one is set for the respective resource type and resource
     * regulation the name of the ResourceType is returned.
     * 
     * @param resType
     * @return
     * @requires resType != null
     */
    public abstract String getDisplayLabelI(ResourceTypeI resType);

    /**
     * returns the display format for the given resource type. If no special one is set for the respective resource type and resource
     * regulation a standard display format is returned.
     * 
     * @param resType
     * @return
     * @requires resType != null
     */
    public abstract String getDisplayFormatI(ResourceTypeI resType);

    /**
     * Returns the Home match resource length for the resource type:
     * <ul>
     * <li>for the resource types "IMSI", "DIRECTORYNUMBER", "STANDBYNUMBER", "IMSIN" returns the home match length
     * <li>for "DIRECTORYNUMBER" with ResourceRegulation TEMPORARY_RESOURCE returns the home match length
     * <li>for all other resource types 0 is returned
     * </ul>
     * 
     * @param resType
     * @return
     * @requires resType != null
     */
    public abstract int getHomeMatchLengthI(ResourceTypeI resType) throws ComponentException, ValidationException;

    /**
     * Returns the number of days for that physically removed resources are still excluded from allocation. In the case value is negative
     * then physically removed resources are never allocated again.
     * 
     * @param resType
     * @return
     * @requires resType.equals(ResourceType.DIRECTORYNUMBER) || resType.equals(ResourceType.IMSI)
     */
    public abstract int getRetentionDaysI(ResourceTypeI resType);

    /**
     * returns the NumberStructure for the given resource type (and resource regulation). A NumberStructure might be available for the
     * resource type directory number as well as for the IMSI.
     * 
     * @param resType
     * @return
     * @requires resType.equals(ResourceType.DIRECTORYNUMBER) || resType.equals(ResourceType.IMSI)
     */
    public abstract NumberStructureI getNumberStructureI(ResourceTypeI resType);

    /**
     * Returns true if the given resource with a resource type and the given identifier as well as the given resource regulation is
     * external, false otherwise. It is needed to support searchs in the resource repository either not suport external ressources or do
     * not allow USER_DETERMINED resources.
     * 
     * @param resType
     * @param identifier
     * @param resRegulation
     * @return
     * @requires resType != null && resRegulation != null
     */
    public abstract boolean isExternalI(ResourceTypeI resType, long identifier, ResourceRegulationI resRegulation)
            throws ComponentException, ValidationException;

    /**
     * Takes the same arguments as isExternalI: a resource type, a concrete resource identifier and
     * a resource regulation. Per the class comment, the regulation must be valid for the current
     * technology. TelecomTechnologyFlavourI.isSystemDeterminedI decides from type and regulation
     * only, while this variant also receives the identifier. Pass a non-null type and regulation,
     * as isExternalI requires.
     */
    public abstract boolean isSystemDeterminedI(ResourceTypeI resType, long identifier, ResourceRegulationI resRegulation)
            throws ComponentException, ValidationException;

    /**
     * Returns true if the assignment of a ResourceType is allowed
     * 
     * @param resType
     * @return
     * @requires resType != null
     */
    public abstract boolean isResourceSharingAllowedI(ResourceTypeI resType) throws ComponentException, ValidationException;

    /**
     * Returns true if the ESN of a terminal (hybrid, dual mode or analog) is verified if that is valid within the network elements
     * otherwise not. In case the ESN is unknown then the terminal must be activated with the data for the ESN external.
     * 
     * @requires true
     */
    public abstract boolean isESNValidationAllowedI();

    /**
     * Returns all valid ressource regulations for the given resource type.
     * 
     * @param resType
     * @return
     * @requires true
     */
    public abstract Vector<ResourceRegulationI> getResourceRegulationsI(ResourceTypeI resType);

    /**
     * Returns the ResourceTemplate for a ResourceType a ResourceRegulation.
     * 
     * @param resType
     * @param resRegulation
     * @return
     * @requires resType != null && resRegulation != null
     */
    public abstract ResourceTemplateI getResourceTemplateI(ResourceTypeI resType, ResourceRegulationI resRegulation)
            throws ComponentException, ValidationException;
}
