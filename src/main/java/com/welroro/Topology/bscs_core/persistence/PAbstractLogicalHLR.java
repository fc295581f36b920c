/*
 * Builds the EclipseLink descriptor that maps logical HLR rows of table MPDHMTAB, keyed by HMCODE,
 * onto domain attributes. Besides plain text columns, it links each row to its HLR and, read-only,
 * to a virtual HLR. It also collects the network destinations whose rows carry this HMCODE. No
 * Java class is set on the descriptor here.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLRNetworkDestination;
import com.welroro.Topology.bscs_core.VirtualHLR;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This is the abstract class of a logical HLR
 */
public abstract class PAbstractLogicalHLR extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setTableName("MPDHMTAB");

		// Default options are applied before the key and mappings, and the returned descriptor is
		// kept, so everything after this line configures the object that is returned.
		d = applyDefaultDescriptorOptions(d);

		d.setPrimaryKeyFieldName("HMCODE");

		d.addDirectMapping("_id", "HMCODE");

		// With a full identity map every loaded logical HLR stays cached, and the next line makes
		// existence checks answer from that cache instead of querying MPDHMTAB.
		d.useFullIdentityMap();

		d.getDescriptorQueryManager().checkCacheForDoesExist();

		d.addMapping(createDirectToFieldMapping("_logicalHLRId", "SNHLRID", String.class));

		d.addMapping(createDirectToFieldMapping("_lowerBoundary", "MSISDNLB", String.class));

		d.addMapping(createDirectToFieldMapping("_upperBoundary", "MSISDNRB", String.class));

		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_hlrId");
		dtf.setFieldName("HLCODE");
		dtf.setNullValue(NullConversion.<Long> getNullObject(Long.class));
		// HLCODE is also written through the _hlr relationship below, so this raw copy is
		// read-only. A NULL column yields NullConversion's placeholder for Long instead of null.
		dtf.setIsReadOnly(true);
		d.addMapping(dtf);

		OneToOneMapping nw = new OneToOneMapping();
		nw.setAttributeName("_hlr");
		nw.setReferenceClass(AbstractDomainObject.lookupClass(HLR.class));
		nw.addForeignKeyFieldName("HLCODE", "HLCODE");

		d.addMapping(nw);

		OneToManyMapping otm = new OneToManyMapping();
		otm.setAttributeName("_logicalHLRNetworkDestinations");
		otm.setReferenceClass(AbstractDomainObject.lookupClass(LogicalHLRNetworkDestination.class));
		// The foreign key sits in the destination table: each LogicalHLRNetworkDestination row
		// whose HMCODE equals this row's key belongs to this list.
		otm.setTargetForeignKeyFieldName("HMCODE");

		d.addMapping(otm);

		d.addMapping(createDirectToFieldMapping("_description", "DES", String.class));

		d.addMapping(createDirectToFieldMapping("_shortDesc", "SHDES", String.class));

		// Records _shortDesc under the descriptor property publicKey, so code that reads that
		// property finds the short description attribute.
		d.setProperty("publicKey", "_shortDesc");

		// read-only link to the virtual HLR, keyed by HLR code and numbering plan
		OneToOneMapping oneToOneMapping = new OneToOneMapping();

		oneToOneMapping.readOnly();

		oneToOneMapping.setAttributeName("_virtualHLR");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(VirtualHLR.class));
		oneToOneMapping.addForeignKeyFieldName("HLCODE", "HLCODE");
		// A VirtualHLR matches only when both columns agree. DIRNUM_NPCODE has no other mapping in
		// this descriptor, so it is never written from here.
		oneToOneMapping.addForeignKeyFieldName("DIRNUM_NPCODE", "DIRNUM_NPCODE");
		d.addMapping(oneToOneMapping);

		d.addMapping(createDirectToFieldMapping("_numericCode", "NUMERIC_CODE", Long.class));

		return d;
	}

}
