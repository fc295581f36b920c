/*
 * Builds the EclipseLink relational descriptor that maps VPNResourceRegulation objects onto rows
 * of the VPN_NUMBERING table. Each row ties a VPN to a resource regulation through its VPN_ID and
 * NPCODE columns. Further foreign-key columns point the same row at a network, an HLR and a VPN
 * rule. The static descriptor method builds everything, and the class keeps no state of its own.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.VPNResourceRegulation;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.VPNRules;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definition for {@code VPNResourceRegulation}.
 *
 */
public class PVPNResourceRegulation extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PVPNResourceRegulation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    public PVPNResourceRegulation() {
        super();
    }


    /**
     * Builds a fresh descriptor on each call. The same VPN_NUMBERING rows are the children of the
     * one-to-many _vpnResourceRegulations mapping in PVirtualPrivateNetwork, which joins on this
     * table's VPN_ID.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(VPNResourceRegulation.class));
        d.setTableName("VPN_NUMBERING");
        // The default options return a descriptor, which may differ from the one passed in. The
        // result is reassigned so that all later settings go to the returned descriptor.
        d = applyDefaultDescriptorOptions(d);
        d.setPrimaryKeyFieldName("VPN_ID");
        d.setPrimaryKeyFieldName("NPCODE");
        // A full identity map keeps the object of every loaded row in the session cache. The next
        // line then lets existence checks be answered from that cache without a database query.
        d.useFullIdentityMap();
        d.getDescriptorQueryManager().checkCacheForDoesExist();
        OneToOneMapping oneToOneMapping = null;
        oneToOneMapping = new OneToOneMapping();
        // Each one-to-one mapping below names a private attribute of VPNResourceRegulation and a
        // foreign-key column of this table.
        oneToOneMapping.setAttributeName("_vpn");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(VirtualPrivateNetwork.class));
        oneToOneMapping.addForeignKeyFieldName("VPN_ID", "VPN_ID");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_resourceRegulation");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
        oneToOneMapping.addForeignKeyFieldName("NPCODE", "NPCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_hplcode");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
        // The two column names differ here: this row's HPLCODE is joined to the PLCODE column of
        // the Network table.
        oneToOneMapping.addForeignKeyFieldName("HPLCODE", "PLCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_hlcode");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(HLR.class));
        oneToOneMapping.addForeignKeyFieldName("HLCODE", "HLCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_vpnRule");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(VPNRules.class));
        // Likewise, VPN_RULE_ID in this table is matched against RULE_ID of the VPNRules table.
        oneToOneMapping.addForeignKeyFieldName("VPN_RULE_ID", "RULE_ID");
        d.addMapping(oneToOneMapping);

        return d;
    }

}
