/*
 * Builds the EclipseLink descriptor for VirtualPrivateNetwork over the VIRTUAL_PRIVATE_NETWORK
 * table, keyed by VPN_ID. It maps the name and the modifying user as direct columns. It links each
 * VPN to its telecom technology through SCCODE. It also links each VPN to two child collections,
 * addresses and resource regulations, whose rows carry that VPN's VPN_ID.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.VPNAddress;
import com.welroro.Resource.bscs_core.VPNResourceRegulation;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * PVirtualPrivateNetwork is responsible for defining the database mappings for VirtualPrivateNetwork class.
 *
 *
 */
public class PVirtualPrivateNetwork extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PVirtualPrivateNetwork.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PVirtualPrivateNetwork() {
        super();
    }


    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(VirtualPrivateNetwork.class));
        d.setTableName("VIRTUAL_PRIVATE_NETWORK");
        d = applyDefaultDescriptorOptions(d);
        // ID
        d.setPrimaryKeyFieldName("VPN_ID");
        // The key column is also mapped to _id, so the object's identifier and the primary key
        // always come from the same VPN_ID value.
        d.addDirectMapping("_id", "VPN_ID");
        // With a full identity map, every loaded VPN stays cached, and existence checks below are
        // answered from that cache.
        d.useFullIdentityMap();
        d.getDescriptorQueryManager().checkCacheForDoesExist();

        d.addMapping(createDirectToFieldMapping("_name", "VPN_NAME", String.class));
        // Stores the attribute name _name under the descriptor property publicKey. Nothing in this
        // method reads that property back.
        d.setProperty("publicKey", "_name");

        OneToOneMapping oneToOneMapping = null;
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_technology");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TelecomTechnology.class));
        // The VPN's SCCODE column is joined to SCCODE of the TelecomTechnology table to load
        // _technology.
        oneToOneMapping.addForeignKeyFieldName("SCCODE", "SCCODE");
        d.addMapping(oneToOneMapping);

        OneToManyMapping oneToManyMapping = null;

        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_vpnAddresses");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(VPNAddress.class));
        // For a one-to-many mapping the foreign key sits on the target table. Every VPNAddress row
        // whose VPN_ID equals this VPN's key belongs to _vpnAddresses.
        oneToManyMapping.setTargetForeignKeyFieldName("VPN_ID");
        d.addMapping(oneToManyMapping);

        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_vpnResourceRegulations");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(VPNResourceRegulation.class));
        // The children here are the VPN_NUMBERING rows described by PVPNResourceRegulation, found
        // by the same VPN_ID match.
        oneToManyMapping.setTargetForeignKeyFieldName("VPN_ID");
        d.addMapping(oneToManyMapping);

        d.addMapping(createDirectToFieldMapping("_lastModificationUser", "MODIFY_USER", String.class));
        // The query key lets expressions built with get("_name") be translated to the VPN_NAME
        // column.
        d.addDirectQueryKey("_name", "VPN_NAME");

        return d;
    }

}
