package com.welroro.Topology.bscs_core.external;

import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.List;
import java.util.Vector;

/**
 * Telecom specialisation of TechnologyI. It adds networks, resource assignability, resource naming
 * and feature flags. getResourceConfigurationI, isInterexchangeCarrierSupportedI and getTypeI
 * declare no checked exceptions, unlike every other method here.
 */
public interface TelecomTechnologyI extends TechnologyI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/TelecomTechnologyI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns all Networks assigned to the current Technology.
     * 
     * @return @requires true
     */
    public abstract Vector<NetworkI> getNetworksI() throws ComponentException, ValidationException;

    /**
     * The declared return type is List, while getNetworksI returns a Vector. Callers cannot rely
     * on this result being a Vector and should not cast it to one.
     */
    public abstract List<NetworkI> getHomeNetworksI() throws ComponentException, ValidationException;

    // relationship technology resource configuration returns the technology resource configuration
    public abstract TechnologyResourceConfigurationI getResourceConfigurationI();

    // returns the resource types assignable to the product
    public abstract ResourceTypeI[] getAssignableResourcesToProductI() throws ComponentException, ValidationException;

    // returns the resource types assignable to a product element
    public abstract ResourceTypeI[] getAssignableResourcesToProductElementI() throws ComponentException, ValidationException;

    // returns true if the given resource is assignable to the product, otherwise false
    public abstract boolean isResourceAssignableToProductI(ResourceTypeI resType)
            throws ComponentException, ValidationException;

    // returns true if the given resource is assignable to the product element, otherwise false
    public abstract boolean isResourceAssignableToProductElementI(ResourceTypeI resType)
            throws ComponentException, ValidationException;

    /**
     * Returns the technology specific name of a ResourceType.
     * 
     * @return @requires true
     */
    public abstract String getPortNameI() throws ComponentException, ValidationException;

    /**
     * Like getPortNameI, each of these getters returns the technology specific name of the
     * resource named in the method.
     */
    public abstract String getDirectoryNumberNameI() throws ComponentException, ValidationException;

    public abstract String getStorageMediumNameI() throws ComponentException, ValidationException;

    /**
     * getStorageMediumClassNameI is a separate lookup from getStorageMediumNameI, so a technology
     * can give the medium and its class different names.
     */
    public abstract String getStorageMediumClassNameI() throws ComponentException, ValidationException;

    public abstract String getHLRNameI() throws ComponentException, ValidationException;

    public abstract String getCarrierNameI() throws ComponentException, ValidationException;

    /**
     * These four flags are independent booleans. Nothing in this interface states that exactly one
     * of them is true, so callers should not treat them as mutually exclusive or pick a branch by
     * assuming the others are false.
     */
    public abstract boolean isStorageMediumDrivenI() throws ComponentException, ValidationException;

    public abstract boolean isPortDrivenI() throws ComponentException, ValidationException;

    public abstract boolean isEquipmentDrivenI() throws ComponentException, ValidationException;

    public abstract boolean isServiceDrivenI() throws ComponentException, ValidationException;

    /**
     * Returns true if the inter exchange carrier can be used for billing.
     * 
     * @return @requires true
     */
    public abstract boolean isInterexchangeCarrierSupportedI();

    /**
     * Returns the default trial period of this technology.
     * 
     * @return
     */
    public abstract int getDefaultTrialPeriodI() throws ComponentException, ValidationException;

    /**
     * Returns true if the trial period must be used with this technology.
     * 
     * @return
     */
    public abstract boolean isTrialPeriodSupportedI() throws ComponentException, ValidationException;

    /**
     * Returns true if the installation address or location information for a service is supported, otherwise not;
     * 
     * @return @requires true
     */
    public abstract boolean isInstallationAddressSupportedI() throws ComponentException, ValidationException;

    /**
     * returns true if the installation address can be changed
     * 
     * @return @requires hasInstallationAddressI
     */
    public abstract boolean isInstallationAddressChangeableI() throws ComponentException, ValidationException;

    /**
     * Returns the label of the installation address or location information supported for the service, otherwise an empty string;
     * 
     * @return @requires true
     */
    public abstract String getInstallationAddressLabelI() throws ComponentException, ValidationException;

    /**
     * returns the type of the Technology:
     * <ul>
     * <li>'T' = Tree Services (the technology allows hierarchies)
     * <li>'F' = Free Services (free subscribers that are not billed, directly)
     * <li>'N' = All other services
     * </ul>
     * 
     * @return
     */
    public abstract char getTypeI();

    /**
     * Takes no resource type, so it is not filtered the way
     * TechnologyResourceConfigurationI.getResourceRegulationsI(resType) is. Unlike that method, it
     * also declares checked exceptions.
     */
    public abstract Vector<ResourceRegulationI> getResourceRegulationsI()
            throws ComponentException, ValidationException;

    /**
     * Returns true if the default service parameter are supported for this technology, otherwise not.
     * 
     * @return
     */
    public abstract boolean isDefaultServiceParameterSupportedI() throws ComponentException, ValidationException;

    /**
     * Returns true if the pricing scheme mass change is supported.
     * 
     * @return
     */
    public abstract boolean isPricingSchemeMassChangeSupportedI() throws ComponentException, ValidationException;

    /**
     * Returns true if credit a call is supported.
     * 
     * @return
     */
    public abstract boolean isCreditACallSupportedI() throws ComponentException, ValidationException;

    /**
     * Returns true if roaming is allowed, otherwise not.
     * 
     * @return
     * @requires true
     */
    public abstract boolean isRoamingAllowedI() throws ComponentException, ValidationException;

    /**
     * Returns the number of days for that physically removed services are still displayed. If value is negative then physically removed
     * services are never displayed.
     * 
     * @return @requires true
     */
    public abstract int getRetentionDaysForServiceI() throws ComponentException, ValidationException;

    /**
     * Returns the BasicServiceGroups supported by this technology.
     * 
     * @return
     */
    public abstract Vector<BasicServiceGroupI> getBasicServiceGroupsI() throws ComponentException, ValidationException;

    /**
     * Returns true if the technology is a GSM like technology, otherwise not.
     * 
     * @return
     */
    public abstract boolean isGSMLikeTechnologyI() throws ComponentException, ValidationException;

    /**
     * Returns true if the technology is an internet like technology, otherwise not.
     * 
     * @return
     */
    public abstract boolean isInternetLikeTechnologyI() throws ComponentException, ValidationException;
}
