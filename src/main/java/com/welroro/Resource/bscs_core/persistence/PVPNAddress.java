/*
 * Builds the EclipseLink descriptor that maps VPNAddress objects to VPN_ADDRESS_TABLE, keyed by
 * VPN_ADDRESS_ID. After the base class applies its defaults, the method turns on full caching and
 * adds a reference to ResourceRegulation through NPCODE. It also maps three text columns whose
 * nulls read back as the String null object from NullConversion.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.VPNAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PVPNAddress extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PVPNAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();

        d.setJavaClass(AbstractDomainObject.lookupClass(VPNAddress.class));

        d.setTableName("VPN_ADDRESS_TABLE");
        d = applyDefaultDescriptorOptions(d);

        // VPN_ADDRESS_ID becomes the single key column, and the _id mapping on the same column
        // gives each object its identity from that key.
        d.setPrimaryKeyFieldName("VPN_ADDRESS_ID");
        d.addDirectMapping("_id", "VPN_ADDRESS_ID");

        d.useFullIdentityMap();
        // Every object read stays in the full identity map, and existence checks look only there,
        // so a row not yet read in this session counts as absent when the session decides whether
        // an object already exists.
        d.getDescriptorQueryManager().checkCacheForDoesExist();
        
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_resourceRegulation");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
        // The regulation is found by matching this table's NPCODE column to NPCODE on the
        // ResourceRegulation table.
        oneToOneMapping.addForeignKeyFieldName("NPCODE","NPCODE");
        d.addMapping(oneToOneMapping);
        
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_country");
        directToFieldMapping.setFieldName("COUNTRY_CODE");
        // A null COUNTRY_CODE reads back as the String null object, and that object is written
        // back as null; the address and description columns below behave the same way.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_address");
        directToFieldMapping.setFieldName("VPN_ADDRESS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        return d;
    }

}
