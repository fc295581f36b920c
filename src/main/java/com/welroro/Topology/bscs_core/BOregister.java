/*
 * Collects the entity classes of this package for registration. A caller passes in a Vector, and
 * registerBOs appends each class's fully qualified name to it. The class is abstract and has only
 * static members, so it is used without an instance.
 */
package com.welroro.Topology.bscs_core;

import java.util.Vector;

/**
 * Register all secondary entities within the CMS domain.
 *
 *
 */
public abstract class BOregister {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Registers all secondary entities within the component.
     *
     * @param pClassNames is the Vector for adding the names of all registered BO's.
     */
    public static void registerBOs(Vector<String> pClassNames) {
        // Appends without clearing or checking first. Names already in pClassNames stay, and
        // calling twice adds every name twice. A null pClassNames throws NullPointerException here
        // at the first add. Each entry comes from Class.getName, so it is the package-qualified
        // name, for example that of BID.
        pClassNames.add(BID.class.getName());
        pClassNames.add(BIDGroup.class.getName());
        pClassNames.add(BIDPhoneRange.class.getName());
        pClassNames.add(CGIRange.class.getName());
        pClassNames.add(ClassFunctionality.class.getName());
        pClassNames.add(ClassFunctionalityParameter.class.getName());
        pClassNames.add(ESNConfiguration.class.getName());
        pClassNames.add(HLR.class.getName());
        // The concrete LogicalHLR is registered here; its base class AbstractLogicalHLR is not in
        // the list.
        pClassNames.add(LogicalHLR.class.getName());
        pClassNames.add(LogicalHLRNetworkDestination.class.getName());
        pClassNames.add(Network.class.getName());
        pClassNames.add(NetworkProfile.class.getName());
        pClassNames.add(PortableNetworkConfiguration.class.getName());
        pClassNames.add(PrepaidProfile.class.getName());
        pClassNames.add(Profile.class.getName());
        pClassNames.add(ResetResourceConfiguration.class.getName());
        pClassNames.add(ResetStormedConfig.class.getName());
        pClassNames.add(SwitchType.class.getName());
        pClassNames.add(Technology.class.getName());
        pClassNames.add(TechnologyFlavour.class.getName());
        pClassNames.add(TelecomTechnology.class.getName());
        pClassNames.add(TelecomTechnologyFlavour.class.getName());
        pClassNames.add(VPNRules.class.getName());
        pClassNames.add(SwitchRequestDefinition.class.getName());
        pClassNames.add(DirectoryNumberGeneration.class.getName());
        pClassNames.add(MSC.class.getName());
        pClassNames.add(NetworkDestination.class.getName());
        pClassNames.add(NetworkNumberingPlan.class.getName());
        pClassNames.add(PhysicalHLRAddress.class.getName());
        pClassNames.add(PortGeneration.class.getName());
        pClassNames.add(TechnologyResourceConfiguration.class.getName());
        pClassNames.add(VirtualHLR.class.getName());
        pClassNames.add(HLRActionConfiguration.class.getName());
        pClassNames.add(PortableNetworkConfigurationParameter.class.
                        getName());
        // The order of the calls fixes the order of names in the Vector: 35 names in all, with
        // Instance last.
        pClassNames.add(Instance.class.getName());
    }


}
