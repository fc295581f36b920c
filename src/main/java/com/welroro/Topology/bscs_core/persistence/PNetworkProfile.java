/*
 * Builds the EclipseLink descriptor that maps NetworkProfile objects to NET_PROFILE, keyed by
 * NET_PROFILE_ID. Each row ties one network to one profile. The PROFILE_ID and PLCODE columns are
 * mapped twice: once as writable Long values and once as read-only links to Profile and Network.
 * PNetwork's _profiles collection reads these rows through the same PLCODE column.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkProfile;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PNetworkProfile extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PNetworkProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Builds a new descriptor on every call. Full identity caching with cache-only existence
	 * checks means a profile row not already cached is inserted on write.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		// Descriptor instance.
		RelationalDescriptor aDescriptor = new RelationalDescriptor();

		// Set domain object class.
		aDescriptor.setJavaClass(AbstractDomainObject.lookupClass(NetworkProfile.class));

		// Set table's name.
		aDescriptor.setTableName("NET_PROFILE");

		// Apply default options.
		aDescriptor = applyDefaultDescriptorOptions(aDescriptor);

		// Primary key's field.
  		aDescriptor.setPrimaryKeyFieldName("NET_PROFILE_ID");

  		// Primary key's mapping.
  		aDescriptor.addDirectMapping("_id", "NET_PROFILE_ID");

  		// Force full identity map caching.
		aDescriptor.useFullIdentityMap();

		// Check the identity map cache.
		aDescriptor.getDescriptorQueryManager().checkCacheForDoesExist();

  		// Core attributes.
		DirectToFieldMapping dtf = new DirectToFieldMapping();

		dtf.setAttributeName("_profileId");
		dtf.setFieldName("PROFILE_ID");
		// A NULL PROFILE_ID becomes NullConversion's Long null value, and that value is written
		// back as NULL.
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		aDescriptor.addMapping(dtf);

		dtf = new DirectToFieldMapping();

		// This is the writer of PLCODE. Network's _profiles collection selects rows by this
		// column, so changing _plCode moves the row into another network's collection.
		dtf.setAttributeName("_plCode");
		dtf.setFieldName("PLCODE");
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		aDescriptor.addMapping(dtf);

		dtf = new DirectToFieldMapping();

		dtf.setAttributeName("_shdes");
		dtf.setFieldName("SHDES");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

		dtf = new DirectToFieldMapping();

		dtf.setAttributeName("_des");
		dtf.setFieldName("DES");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

        // One-to-one.

		OneToOneMapping oto = new OneToOneMapping();

		oto.setAttributeName("_profile");
		oto.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
		oto.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
		// Read-only, so assigning a different Profile object does not change PROFILE_ID;
		// _profileId must be set to change the stored link.
		oto.readOnly();

		aDescriptor.addMapping(oto);

		oto = new OneToOneMapping();

		oto.setAttributeName("_network");
		oto.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		oto.addForeignKeyFieldName("PLCODE", "PLCODE");
		// Read-only in the same way: the stored network changes only through _plCode.
		oto.readOnly();

		aDescriptor.addMapping(oto);  
 
		return aDescriptor;
	}
}
