package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.PartyRoleConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPartyRoleConfiguration extends PersistenceDefinitionBase
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PPartyRoleConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * All the mapping information is described in this method.
	 */

	public static RelationalDescriptor descriptor()	throws ComponentException
	{

	// Fetch descriptor
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PartyRoleConfiguration.class));

    // set the table name
	  	d.addTableName("PARTY_ROLE_CONFIG");

    // set the options
		d = applyDefaultDescriptorOptions(d);

    // set the option "FULL_IDENTITY_MAP"
		d.useFullIdentityMap();

    // set read only
		d.setReadOnly();


    // set the PK
  		d.addPrimaryKeyFieldName("PARTY_ROLE_CONFIG.PARTY_TYPE_ID");

  		// Together with PARTY_TYPE_ID this forms the key, one row per type and role pair. Field
  		// names carry the table prefix because the descriptor spans two tables that both have
  		// PARTY_TYPE_ID.
  		d.addPrimaryKeyFieldName("PARTY_ROLE_CONFIG.PARTY_ROLE_ID");

    // set the field mappings
		d.addDirectMapping("_partyTypeId", "PARTY_ROLE_CONFIG.PARTY_TYPE_ID");

	// define the query key

	  	d.addDirectQueryKey("PARTY_TYPE_ID", "PARTY_ROLE_CONFIG.PARTY_TYPE_ID");

    // build one to one mapping with method setAttributeName
		OneToOneMapping p = new OneToOneMapping();
		// PARTY_ROLE_ID is both a key field and the foreign key resolved to the PartyRole object
		// here.
		p.setAttributeName("_partyRole");
		p.setReferenceClass(AbstractDomainObject.lookupClass(PartyRole.class));
		p.setForeignKeyFieldName("PARTY_ROLE_CONFIG.PARTY_ROLE_ID");
		d.addMapping(p);

    // set the field mappings
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("PARTY_ROLE_CONFIG.DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    // build party type foreign key
  		d.addTableName("PARTY_TYPE");
	    // PARTY_TYPE is joined on PARTY_TYPE_ID only to read its SHNAME into _partyType. The
	    // descriptor is read-only, so nothing is written to either table.
	    d.addForeignKeyFieldNameForMultipleTable("PARTY_ROLE_CONFIG.PARTY_TYPE_ID", "PARTY_TYPE.PARTY_TYPE_ID");

    // set the field mappings
  		d.addDirectMapping("_partyType", "PARTY_TYPE.SHNAME");

		return d;
	}

}
