/*
 * Builds the EclipseLink descriptor for DirectoryNumberGeneration rows of RES_DIRNUM_GENERATION,
 * keyed by SUBMARKET_ID and DIRNUM_NPCODE. Both key columns are mapped directly and are also
 * reused as foreign keys for two read-only links, one to a TelecomTechnologyFlavour and one to a
 * ResourceRegulation. The issuer and determining-instance columns are loaded but never written.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.DirectoryNumberGeneration;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/// <summary>
/// 	Defines the mapping for DirectoryNumberGeneration
/// </summary>
public class PDirectoryNumberGeneration  extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PDirectoryNumberGeneration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Returns the mapping decription for 'Directory Number Generation'. 
	 * 
	 * @return A Toplink descriptor definition.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(DirectoryNumberGeneration.class));

		d = applyDefaultDescriptorOptions(d);
	  
		d.setTableName("RES_DIRNUM_GENERATION");
		d.addPrimaryKeyFieldName("SUBMARKET_ID");
		d.addPrimaryKeyFieldName("DIRNUM_NPCODE");
		// These attributes hold the raw key values. The links below join on the same columns, so
		// those links stay read-only and the keys are written only through these two mappings.
		d.addDirectMapping("_technologyFlavourId", "SUBMARKET_ID");
		d.addDirectMapping("_resourceRegulationId", "DIRNUM_NPCODE");

		// do not address domain objects by using the database-id:
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();
		
		DirectToFieldMapping dtf =  new DirectToFieldMapping();
		// Because this mapping is read-only, the column is selected and loaded into the attribute
		// but is left out of inserts and updates; the same applies to DIRNUM_DET below.
		dtf.readOnly();
		dtf.setAttributeName("_directoryNumberIssuer");
		dtf.setFieldName("DIRNUM_POOL_ISSUER");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		dtf =  new DirectToFieldMapping();
		dtf.readOnly();
		dtf.setAttributeName("_directoryNumberDeterminingInstance");
		dtf.setFieldName("DIRNUM_DET");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);


		OneToOneMapping om = new OneToOneMapping();
		om.readOnly();
		om.setAttributeName("_technoloyFlavour");
		om.setReferenceClass(AbstractDomainObject.lookupClass(TelecomTechnologyFlavour.class));
		// The join pairs this row's SUBMARKET_ID with SCCODE of the flavour, so a row with
		// SUBMARKET_ID 3 resolves to the flavour whose SCCODE is 3.
		om.addForeignKeyFieldName("SUBMARKET_ID", "SCCODE");
		
		d.addMapping(om);

		om = new OneToOneMapping();
		om.readOnly();
		om.setAttributeName("_resourceRegulation");
		om.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		// In the same way, DIRNUM_NPCODE is matched against NPCODE of ResourceRegulation to fill
		// _resourceRegulation.
		om.addForeignKeyFieldName("DIRNUM_NPCODE", "NPCODE");
		d.addMapping(om);

		return d;
	}
}
