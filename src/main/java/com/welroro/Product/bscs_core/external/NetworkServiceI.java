package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

/**
 * This object represents network service. It handles principal information about
 * network service. <br>
 */
public interface NetworkServiceI extends ServiceI {
    
    /**
     * The "@(#)" prefix is the marker the Unix what utility searches for, so this string can be
     * found in built class files. As a constant expression it is copied into every class that
     * reads it, and those classes keep the old text until they are rebuilt.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/NetworkServiceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Interface fields are implicitly public, static and final. The NUL character stands for "no
     * subtype", so test a subtype char against this constant rather than against a space or some
     * other placeholder.
     */
    final char NoSubType = '\0';
    /**
     * Every code in this block is a distinct letter, and that must stay so. A caller comparing a
     * single char against these constants could not tell apart two codes with the same letter. Per
     * isFreeUnitTypeI(), COFU is not among the types that method reports as true; only POFU, POFUL
     * and WPOFU are.
     */
    final char FREE_UNIT_TYPE_COFU = 'C';
    final char FREE_UNIT_TYPE_POFU = 'P';
    final char FREE_UNIT_TYPE_POFUL = 'L';
    final char FREE_UNIT_TYPE_WPOFU = 'W';
    final char WHYBRID = 'Z';
    final char BILLED_LINE_TAXATION = 'T';
    /**
     * Letters do not follow the constant names (BP is 'A', bank charge is 'N', PAM special is
     * 'D'). Compare against the constants, never against a letter guessed from a name.
     */
    final char BOP_SERVICE_SUBTYPE = 'B';
    final char BP_SERVICE_SUBTYPE  = 'A';
    final char HANDLING_CHARGE_SERVICE_SUBTYPE  = 'H';
    final char BANK_CHARGE_SERVICE_SUBTYPE  = 'N';
    final char PAM_INFO_SERVICE_SUBTYPE  = 'I';
    final char EOCN_SERVICE_SUBTYPE  = 'E';
    final char PAM_SPECIAL_SERVICE_SUBTYPE  = 'D';
    final char COMMUNITY_SERVICE_SUBTYPE  = 'Q';
    /**
     * Each value is a compile-time constant char, so it can serve as a case label in a switch over
     * getSubtypeI(). A new code must use a letter not already taken above.
     */
    final char MULTI_SIM_SERVICE_SUBTYPE = 'X';
    
    /**
     * provides service subtype<br>
     *
     * @return service subtype
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    char getSubtypeI() throws ComponentException, ValidationException;
    
    /**
     * provides telecom technology, which is used to deliver this service<br>
     *
     * @return telecom technology
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    TelecomTechnologyI getTelecomTechnologyI() throws ComponentException, ValidationException;
    
    /**
     * provides bearer capabilities for which this service is defined<br>
     *
     * @return list of bearer capabilies
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    Vector<BearerCapabilitiesI> getBearerCapabilitiesI() throws ComponentException, ValidationException;
    
    /**
     * provides definitions of network services<br>
     *
     * @return vector of network service definitions
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    Vector<NetworkServiceDefinitionI> getNetworkServiceDefinitionsI() throws ComponentException, ValidationException;
    
    /**
     * provides international code of this service<br>
     *
     * @return svl code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    String getSVLCodeI() throws ComponentException, ValidationException;
    
    /**
     * provides telecommunication code of this service<br>
     *
     * @return telecommunication code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    String getTeleCodeI() throws ComponentException, ValidationException;
    
    /**
     * provides bearer code of this service<br>
     *
     * @return bearer code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    String getBearerCodeI() throws ComponentException, ValidationException;
    
    /**
     * provides supplementary code of this service<br>
     *
     * @return supplementary code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    String getSupplementaryCodeI() throws ComponentException, ValidationException;
    
    /**
     * provides basic registration code of this service<br>
     *
     * @return basic registration code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    String getBasicSVLCodeI() throws ComponentException, ValidationException;
    
    /**
     * provides network service definition with this code<br>
     *
     * @return network service definition with this code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    NetworkServiceDefinitionI getMainNetworkServiceDefinitionI() throws ComponentException, ValidationException;
    
    /**
     * provides network service definition with telecommunication code<br>
     *
     * @return network service definition with telecommunication code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    NetworkServiceDefinitionI getTeleNetworkServiceDefinitionI() throws ComponentException, ValidationException;
    
    /**
     * provides network service definition with this code<br>
     *
     * @return network service definition with this code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    NetworkServiceDefinitionI getBearerNetworkServiceDefinitionI() throws ComponentException, ValidationException;
    
    /**
     * provides network service definition with this code<br>
     *
     * @return network service definition with this code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    NetworkServiceDefinitionI getSupplNetworkServiceDefinitionI() throws ComponentException, ValidationException;
    
    /**
     * provides basic service groups for which this service is potentially
     * defined<br>
     *
     * @return vector with basic service groups
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    Vector<BasicServiceGroupI> getBasicServiceGroupsI() throws ComponentException, ValidationException;
    
    /**
     * provides basic service groups, for which this service is defined and which
     * can be used for HLR partition and resource type combination<br>
     *
     * @param hlr
     * @param resourceType
     * @return vector with basic service groups
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    Vector<BasicServiceGroupI> getBasicServiceGroupsForResourceI(HLRI hlr, ResourceTypeI resourceType) throws ComponentException, ValidationException;
    
    /**
     * provides numbering plan for this service from directory number perspective<br>
     *
     * @return directory number numbering plan
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    ResourceRegulationI getDirectoryNumberNumberingPlanI() throws ComponentException, ValidationException;
    
    /**
     * provides numbering plan for this service from port numbers perspective<br>
     *
     * @return port number numbering plan
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    ResourceRegulationI getPortNumberingPlanI() throws ComponentException, ValidationException;
    
    /**
     * @return true if service is Tele type
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isTeleI() throws ComponentException, ValidationException;
    
    /**
     * provides bearer indicator<br>
     *
     * @return true if service is Bearer type
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isBearerI() throws ComponentException, ValidationException;
    
    /**
     * provides basic indicator<br>
     *
     * @return true if service is Basic type
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isBasicI() throws ComponentException, ValidationException;
    
    /**
     * provides supplementary indicator<br>
     *
     * @return true if service is Supplementary type
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isSupplementaryI() throws ComponentException, ValidationException;
    
    /**
     * provides activity status of this service<br>
     *
     * @return true if this service is currently allowed for sale
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isEffectiveI() throws ComponentException, ValidationException;
    
    /**
     * Does this network service represent a service provided by VAS
     * @return Indication if this network service represents a VAS service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isNetworkVASI() throws ComponentException, ValidationException;
    
    /**
     * provides CUG service compatiblity indicator<br>
     *
     * @return true if this service is compatible with CUG service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isCUGServiceI() throws ComponentException, ValidationException;
    
    /**
     * provides GPRS service compatiblity indicator<br>
     *
     * @return true if this service is compatible with GPRS service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isGPRSServiceI() throws ComponentException, ValidationException;
    
    /**
     * provides provisioning requirement indicator<br>
     *
     * @return true if provisioning of this service is required
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    @Override
    boolean isProvisioningRequiredI() throws ComponentException, ValidationException;
    
    /**
     * provides standard indicator for HLR0<br>
     *
     * @return true if this is service allocatable for HLR0 based compatiblity
     * mode
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isStandardForHLRM0I() throws ComponentException, ValidationException;
    
    /**
     * @param service
     * @return true if this service depends on the given service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean dependsOnI(NetworkServiceI service) throws ComponentException, ValidationException;
    
    /**
     * @param code
     * @return true if this service implements the given code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean implementsI(String code) throws ComponentException, ValidationException;
    
    /**
     * @param code
     * @return true if this service implements the given service via the passed SVL code
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean implementsSVLCodeI(String code) throws ComponentException, ValidationException;
    
    /**
     * @param code
     * @return true if this service's SVL code is basic and corresponds to the given one
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     * @TODO: check that method
     */
    boolean implementsBasicSVLCodeI(String code) throws ComponentException, ValidationException;
    
    /**
     * provides required allowance for regular contract services<br>
     *
     * @return try if this services is allowed for regular contract services
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isAllowedForRegularContractI() throws ComponentException, ValidationException;
    
    /**
     * provides required allowance for main contract services<br>
     *
     * @return try if this services is allowed for main contract services, i.e.
     * contract services on user's contract header
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isAllowedForMainContractI() throws ComponentException, ValidationException;
    
    /**
     * provides required allowance for additional line contract services<br>
     *
     * @return try if this services is allowed for additional line contract
     * services, i.e. contract services on a linked CDN.
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isAllowedForALContractI() throws ComponentException, ValidationException;
    
    /**
     * provides standard parameter template for this service<br>
     *
     * @return standard parameter template for this service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    ParameterTemplateI getStandardParameterTemplateI() throws ComponentException, ValidationException;
    
    /**
     * provides vector with parameter templates for this service<br>
     *
     * @return vector with parameter templates for this service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    Vector<ParameterTemplateI> getParameterTemplatesI() throws ComponentException, ValidationException;
    
    /**
     * provides vector with functionalities modified by this service<br>
     *
     * @return vector with functionalities modified by this service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    Vector<ClassFunctionalityParameterI> getFunctionalitiesI() throws ComponentException, ValidationException;
    
    /**
     * provides available rating profiles for this service<br>
     *
     * @return boleean indicator if at least one rating profile is assigned for this svc
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isAllowedForProfilesI() throws ComponentException, ValidationException;
    
    /**
     * @return true if this service is part of VPN product containing the other network services
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isVPNI() throws ComponentException, ValidationException;
    
    /**
     * @return true if this service represents VPN administrator network service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isVPNAdministratorI() throws ComponentException, ValidationException;
    
    /**
     * @return true if this service represent VPN user network service
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isVPNUserI() throws ComponentException, ValidationException;
    
    /**
     * @return true if this is VPN service for internal access
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isVPNInternalAccessServiceI() throws ComponentException, ValidationException;
    
    /**
     * @return true if this is VPN service for external access
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isVPNExternalAccessServiceI() throws ComponentException, ValidationException;
    
    /**
     * @return true if this network service is allowed in VPN administrator contract
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isAllowedInVPNAdministratorContractI() throws ComponentException, ValidationException;
    
    /**
     * @return true if this network service is allowed in VPN user contract.
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    boolean isAllowedInVPNUserContractI() throws ComponentException, ValidationException;
    
    /**
     * Reads the AIR Cost Control Package from the CustomParameterObject.
     *
     * @return the costControlPackage
     */
    public CostControlPackageI getCostControlPackageI()  throws ComponentException, ValidationException;
    
    /**
     * @return true if the network Service is of type FREE_UNIT_TYPE_POFU, FREE_UNIT_TYPE_POFUL or FREE_UNIT_TYPE_WPOFU
     */
    boolean isFreeUnitTypeI();
    
    /**
     * @return true if the costControlPackage assigned to the network Service
     * holds information of an assigned Money Wallet
     */
    boolean isMoneyWalletBalanceI();
    
    public ResourceStructureI getResourceStructure() throws ComponentException;
    
}
