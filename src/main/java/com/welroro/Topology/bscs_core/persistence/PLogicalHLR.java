package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class acts as the database mapping descriptor for the
 * LogicalHLR Aggregate.
 * */
public class PLogicalHLR extends PAbstractLogicalHLR
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PLogicalHLR.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * returns the Object/relational mapping descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		// This starts from the abstract logical HLR descriptor with all its mappings, then
		// switches the built class to LogicalHLR. A change in the parent descriptor therefore
		// applies here as well.
		RelationalDescriptor d = PAbstractLogicalHLR.descriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(LogicalHLR.class));

		// has additional mapping for resource regulation
		OneToOneMapping nw = new OneToOneMapping();
		nw.setAttributeName("_resourceRegulation");
		nw.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		// The target key is written table-qualified as MPDNPTAB.NPCODE and is held in
		// DIRNUM_NPCODE of the logical HLR row. Saving a LogicalHLR never writes DIRNUM_NPCODE
		// through this mapping.
		nw.addForeignKeyFieldName("DIRNUM_NPCODE", "MPDNPTAB.NPCODE");
		// ResourceRegulation is unidirectional
		nw.readOnly();
		d.addMapping(nw);

		return d;
	}
}
