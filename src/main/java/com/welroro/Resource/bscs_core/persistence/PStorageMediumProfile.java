/*
 * Builds the EclipseLink mapping between the StorageMediumProfile domain class and the
 * STORED_PROFILE table. After the shared defaults are applied, the descriptor gets SMP_ID as its
 * key and two references, one to a technology flavour and one to a network. It then maps a set of
 * String columns, each with a null placeholder. SMP_ID is the column that STORAGE_MEDIUM's SP_ID_E
 * and SP_ID_G reference, so the key mapping here must stay in step with those two mappings.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.StorageMediumProfile;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Descriptor implementation
 */
public class PStorageMediumProfile extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PStorageMediumProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns a new descriptor on each call. Unlike the storage medium descriptor, it sets no
	 * version locking and registers nothing with KeyMapper.
	 */
	public static RelationalDescriptor descriptor()
		throws ComponentException {
		// Define this class mapping

		RelationalDescriptor d =
			new RelationalDescriptor();

		d.setJavaClass(
			AbstractDomainObject.lookupClass(StorageMediumProfile.class));
		d.setTableName("STORMED_PROFILE");

		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);

		// addPrimaryKeyFieldName adds SMP_ID to the key field list instead of replacing it. That
		// list is expected to start out without SMP_ID after the defaults above.
		d.addPrimaryKeyFieldName("SMP_ID");
		d.addDirectMapping("_id", "SMP_ID");
		d.useFullIdentityMap();
		// Existence checks before a write look only in the identity cache, not in the database.
		// Because the full identity map above keeps every profile read, a row that is not cached
		// is treated as new and is inserted.
		d.getDescriptorQueryManager().checkCacheForDoesExist();

		OneToOneMapping techFlavourMap = new OneToOneMapping();
		techFlavourMap.setAttributeName("_technologyFlavour");
		techFlavourMap.setReferenceClass(
			AbstractDomainObject.lookupClass(TechnologyFlavour.class));
		// SUBM_ID on this table holds the SUBM_ID of the referenced TechnologyFlavour row.
		techFlavourMap.addForeignKeyFieldName("SUBM_ID", "SUBM_ID");
		d.addMapping(techFlavourMap);
		
		OneToOneMapping networkMap = new OneToOneMapping();
		networkMap.setAttributeName("_network");
		networkMap.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		// The local column is HPLCODE, but it matches the network's PLCODE, so the column names on
		// the two sides differ.
		networkMap.addForeignKeyFieldName("HPLCODE", "PLCODE");
		d.addMapping(networkMap);
		

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_reference");
		directToFieldMapping.setFieldName("SMP_REFERENCE");
		// A NULL in SMP_REFERENCE is read in as the String placeholder and written back as NULL.
		// Each remaining column mapping repeats this pattern.
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_release");
		directToFieldMapping.setFieldName("SMP_RELEASE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_type");
		directToFieldMapping.setFieldName("SMP_TYPE");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("SMP_DESCRIPT");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ppcAcc");
		directToFieldMapping.setFieldName("PPC_ACC");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ppcPin");
		directToFieldMapping.setFieldName("PPC_PIN");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ppcPin2");
		directToFieldMapping.setFieldName("PPC_PIN2");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ppcPuk");
		directToFieldMapping.setFieldName("PPC_PUK");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ppcPuk2");
		directToFieldMapping.setFieldName("PPC_PUK2");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ppcAdm");
		directToFieldMapping.setFieldName("PPC_ADM");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ppcKi");
		directToFieldMapping.setFieldName("PPC_KI");
		directToFieldMapping.setNullValue(
			NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// The descriptor returned still has to be added to a session before the mappings take
		// effect.
		return d;
	}
}
