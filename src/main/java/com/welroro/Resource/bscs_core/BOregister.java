/*
 * Appends the fully qualified names of a fixed list of classes to a Vector supplied by the caller,
 * so that list lives in one place. The class is abstract and its single method is static, so it is
 * used without an instance. Entries are appended in the written order, and nothing is removed from
 * the vector or checked against it, so calling twice adds every name twice.
 */
package com.welroro.Resource.bscs_core;

import java.util.Vector;

public abstract class BOregister
{
    /**
     * Fixed identification string kept as a public constant; the registration method does not read
     * it.
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/" +
        "BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Adds the concrete class names, that implement <code>IBO</code> to the
     * given vector.
     *
     * @param pClassNames - <code>Vector<String></code>.
     */
    public static void registerBOs(final Vector<String> pClassNames)
    {
        // Class.getName() gives the fully qualified binary name, which is the form Class.forName
        // accepts. A null vector fails here, before anything is appended. Each Vector.add is
        // synchronized on its own, but the sequence as a whole is not, so adds from another thread
        // can be interleaved between entries.
        pClassNames.add(DirectoryNumber.class.getName());
        pClassNames.add(Port.class.getName());
        pClassNames.add(PortTemplate.class.getName());
        pClassNames.add(DirectoryNumberType.class.getName());
        pClassNames.add(StorageMedium.class.getName());
        pClassNames.add(StorageMediumTemplate.class.getName());
        pClassNames.add(StorageMediumProfile.class.getName());
        pClassNames.add(Equipment.class.getName());
        pClassNames.add(ResourceStructure.class.getName());
        pClassNames.add(ResourceStructurePart.class.getName());
        pClassNames.add(Origin.class.getName());
        pClassNames.add(Destination.class.getName());
        pClassNames.add(Microcell.class.getName());
        pClassNames.add(MicrocellDiscount.class.getName());
        pClassNames.add(MicrocellMember.class.getName());
        pClassNames.add(MicrocellAssignment.class.getName());
        pClassNames.add(ClosedUserGroup.class.getName());
        pClassNames.add(CUGAgreement.class.getName());
        pClassNames.add(DirectoryNumberBlock.class.getName());
        pClassNames.add(ResourceIssuer.class.getName());
        pClassNames.add(ResourceRegulation.class.getName());
        pClassNames.add(CUGAgreementVersion.class.getName());
        pClassNames.add(CUGExternalMember.class.getName());
        pClassNames.add(CityZone.class.getName());
        pClassNames.add(DirectoryNumberTemplate.class.getName());
        pClassNames.add(InternationalAccessCode.class.getName());
        pClassNames.add(ZoneHistory.class.getName());
        pClassNames.add(DestinationTemplate.class.getName());
        pClassNames.add(OriginTemplate.class.getName());
        pClassNames.add(VirtualPrivateNetwork.class.getName());
        pClassNames.add(AccessPoint.class.getName());
        pClassNames.add(AccessPointTemplate.class.getName());
        pClassNames.add(PhoneNumber.class.getName());
        pClassNames.add(PhoneNumberTemplate.class.getName());
        pClassNames.add(PDPAddress.class.getName());
        pClassNames.add(PDPAddressTemplate.class.getName());
        pClassNames.add(InstanceIdentifier.class.getName());
        pClassNames.add(InstanceIdentifierTemplate.class.getName());
        pClassNames.add(TrunkGroup.class.getName());

        // The list continues with no break in behaviour, and the names stay in the written order
        // for whoever reads the vector.
        pClassNames.add(TrunkGroupTemplate.class.getName());
        pClassNames.add(VPNNumber.class.getName());
        pClassNames.add(VPNNumberTemplate.class.getName());
        pClassNames.add(VPNPrivateNumber.class.getName());
        pClassNames.add(VPNPrivateNumberTemplate.class.getName());
        pClassNames.add(VPNAddress.class.getName());
        pClassNames.add(VPNResourceRegulation.class.getName());
        pClassNames.add(PhoneNumberPortingInformation.class.getName());
        pClassNames.add(ResourceBatchProcess.class.getName());
        // Final entry: after the call returns, the vector has grown by exactly 49 names, added
        // after whatever it already held.
        pClassNames.add(AbstractPortingInformation.class.getName());

    }
}
