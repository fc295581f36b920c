/*
 * Builds the EclipseLink relational descriptor that maps HLR objects to table MPDHLTAB, keyed by
 * HLCODE. The static descriptor() method binds the descriptor to the class resolved by
 * AbstractDomainObject.lookupClass, applies the base class defaults, adds field, reference and
 * collection mappings in turn, and returns it. HLCODE is the join value for the related logical
 * HLRs, physical HLR addresses and virtual HLRs, and, through MPDLKBXH, for bearer capabilities.
 * Read-only mappings are filled on read but never written.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Product.bscs_core.BearerCapabilities;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.PhysicalHLRAddress;
import com.welroro.Topology.bscs_core.SwitchType;
import com.welroro.Topology.bscs_core.VirtualHLR;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/** 
 * HLR Repository - This class acts as the database mapping descriptor for the
 * HLR Aggregate.
 */
public abstract class PHLR extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PHLR.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** 
	 * returns the Object/relational mapping descriptor for HLR.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(HLR.class));
		// d is reassigned because applyDefaultDescriptorOptions returns the descriptor to continue
		// with, and the table, key and mappings all go on that returned instance.
		d = applyDefaultDescriptorOptions(d);
		d.setTableName("MPDHLTAB");

		d.setPrimaryKeyFieldName("HLCODE");
		// HLCODE is both the primary key and the _id attribute, and the collection mappings below
		// join on this value.
		d.addDirectMapping("_id", "HLCODE");

		// Check the shared cache for does exist
		d.useFullIdentityMap();
		// A full identity map keeps each HLR that is read in the session cache, and existence
		// checks are answered from that cache instead of by a query.
		d.getDescriptorQueryManager().checkCacheForDoesExist();

		DirectToFieldMapping dtf;
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_description");
		dtf.setFieldName("DES");
		// When DES is NULL the attribute gets NullConversion's String null object, and that object
		// is written back as NULL. Each later setNullValue works the same way, with Long or int
		// for the numeric attributes.
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_shortDesc");
		dtf.setFieldName("SHDES");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		// Stores the attribute name _shortDesc under the descriptor property publicKey, where
		// other code can read it; no column is involved.
		d.setProperty("publicKey","_shortDesc"); // $NON-NLS-1$

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_suspensionSupported");
		dtf.setFieldName("SUSPENSION_IND");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_alSupported");
		dtf.setFieldName("ALTERNATE_LINE_MODE");
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_servConsistencyCheck");
		dtf.setFieldName("SERVICE_CONSISTENCY_CHECK_MODE");
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_portOwner");
		dtf.setFieldName("PORT_OWNER");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		OneToOneMapping oneToOneMapping;

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_network");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		// PLCODE in MPDHLTAB refers to the Network with the same PLCODE. This reference and the
		// switch type reference are not read-only, so setting them updates the column.
		oneToOneMapping.addForeignKeyFieldName("PLCODE","PLCODE");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_switchType");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(SwitchType.class));
		oneToOneMapping.addForeignKeyFieldName("SWCODE","SWCODE");
		d.addMapping(oneToOneMapping);

		OneToManyMapping oneToManyMapping;

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_logicalHLRs");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LogicalHLR.class));
		// Loads every LogicalHLR whose HLCODE equals this HLR's HLCODE; unlike the later
		// collections, this one is not marked read-only.
		oneToManyMapping.addTargetForeignKeyFieldName("HLCODE","HLCODE");
		d.addMapping(oneToManyMapping);

		DirectToFieldMapping directToFieldMapping;

		directToFieldMapping = new DirectToFieldMapping();
		// Every mapping from here on is read-only, so SUBSCR_RECORD_CNT, APN_HLR_CHECK, SWITCH_ID
		// and HLR_ORIGIN are left out of inserts and updates.
		directToFieldMapping.readOnly();
		directToFieldMapping.setAttributeName("_numberOfSubscriptionRecords");
		directToFieldMapping.setFieldName("SUBSCR_RECORD_CNT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.readOnly();
		directToFieldMapping.setAttributeName("_isAPNChecked");
		directToFieldMapping.setFieldName("APN_HLR_CHECK");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.readOnly();
		directToFieldMapping.setAttributeName("_switchId");
		directToFieldMapping.setFieldName("SWITCH_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.readOnly();
		directToFieldMapping.setAttributeName("_hlrOrigin");
		directToFieldMapping.setFieldName("HLR_ORIGIN");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		ManyToManyMapping manyToManyMapping;

		manyToManyMapping = new ManyToManyMapping();
		manyToManyMapping.readOnly();
		manyToManyMapping.setAttributeName("_supportedBearerCapabilities");
		manyToManyMapping.setIsReadOnly(true);
		manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BearerCapabilities.class));
		// MPDLKBXH pairs HLCODE with BCCODE. Because the mapping is read-only, its rows are not
		// inserted or deleted when the collection changes.
		manyToManyMapping.setRelationTableName("MPDLKBXH");
		manyToManyMapping.addSourceRelationKeyFieldName("HLCODE","HLCODE"); //$NON-NLS-1$ //$NON-NLS-2$
		manyToManyMapping.addTargetRelationKeyFieldName("BCCODE","BCCODE"); //$NON-NLS-1$ //$NON-NLS-2$
		d.addMapping(manyToManyMapping);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.readOnly();
		oneToManyMapping.setAttributeName("_physicalHLRAddresses");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PhysicalHLRAddress.class));
		// The one-argument form matches the target's HLCODE to this descriptor's primary key,
		// giving the same join as the two-argument form used for _logicalHLRs.
		oneToManyMapping.setTargetForeignKeyFieldName("HLCODE");
		d.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.readOnly();
		oneToManyMapping.setAttributeName("_virtualHLRs");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(VirtualHLR.class));
		oneToManyMapping.setTargetForeignKeyFieldName("HLCODE");
		d.addMapping(oneToManyMapping);

		return d;
	}
}
