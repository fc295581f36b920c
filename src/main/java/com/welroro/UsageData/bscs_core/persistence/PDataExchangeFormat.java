/*
 * Builds the EclipseLink descriptor that maps DataExchangeFormat objects to MPDTVTAB, keyed by
 * TVCODE and SCCODE together. TVCODE also links each format to its DataExchangeFormatVersion row
 * in EXCHANGE_FORMAT, SCCODE to a Technology and CONTRACT_TYPE_ID to a ContractType.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.UsageData.bscs_core.DataExchangeFormat;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definition class of the data exchange format.
 *
 */
public class PDataExchangeFormat extends PersistenceDefinitionBase
{
	/** ClearCase ID string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PDataExchangeFormat.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Specifies the persistence definition for a BSCS DataExchangeFormat.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException 
	{
		RelationalDescriptor d = createRelationalDescriptor("MPDTVTAB", DataExchangeFormat.class);
		d.addPrimaryKeyFieldName("TVCODE");
		// With a composite key, two rows that share a TVCODE but differ in SCCODE are separate
		// objects, one per Technology, while both reach the same version through TVCODE.
		d.addPrimaryKeyFieldName("SCCODE");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DES");
		d.addMapping(directToFieldMapping);
		
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_version");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeFormatVersion.class));
		// Maps TVCODE of this table onto EXCHANGE_FORMAT_ID, the primary key of the version table,
		// so the version is found by the format code alone.
		oneToOneMapping.addForeignKeyFieldName("TVCODE", "EXCHANGE_FORMAT_ID");
		d.addMapping(oneToOneMapping);
		
		// Additional added mappings
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_market");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
		// SCCODE is both part of the primary key and the foreign key to Technology; a single
		// foreign key field is matched against the target's primary key.
		oneToOneMapping.setForeignKeyFieldName("SCCODE");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contractType");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractType.class));
		oneToOneMapping.setForeignKeyFieldName("CONTRACT_TYPE_ID");
		d.addMapping(oneToOneMapping);

		return d;
	};
}
