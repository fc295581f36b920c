package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPartyType extends com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PPartyType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * All the mapping information is described in this method.
	 */

	public static RelationalDescriptor descriptor()	throws ComponentException
	{

	// Fetch descriptor
		RelationalDescriptor d = new RelationalDescriptor();
		// This descriptor is not read-only. The full identity map keeps every party type read for
		// the session and never evicts it.
		d.setJavaClass(AbstractDomainObject.lookupClass(PartyType.class));

    // set the table name
	  	d.setTableName("PARTY_TYPE");

    // set the options
		d = applyDefaultDescriptorOptions(d);

    // set the option "FULL_IDENTITY_MAP"
		d.useFullIdentityMap();

    // set the PK
		d.addPrimaryKeyFieldName("PARTY_TYPE_ID");

    // set the field mappings
		d.addDirectMapping("_id", "PARTY_TYPE_ID");

    // set the field mapping for shname
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // No null value is set for SHNAME, so a null column reads as a null _shname. The publicKey
        // property set below names this attribute by its string and must match it.
        directToFieldMapping.setAttributeName("_shname");
        directToFieldMapping.setFieldName("SHNAME");
        d.addMapping(directToFieldMapping);

    // set the publicKey
		d.setProperty("publicKey", "_shname");

    // set the field mapping for name
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_name");
        directToFieldMapping.setFieldName("NAME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

		return d;
	}

}
