/*
 * Maps DataExchangeSection as an aggregate of its owner. It holds three collections, of
 * DataExchangeSectionHistory, NetworkOperatorService and PublicLECIdentifier, each linked by CO_ID
 * in its own table, plus one direct column, SVP_FILE.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PublicLECIdentifier;
import com.welroro.Contract.bscs_core.DataExchangeSection;
import com.welroro.Contract.bscs_core.DataExchangeSectionHistory;
import com.welroro.Contract.bscs_core.NetworkOperatorService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Persistence definition for the aggregate DataExchangeSection.
 */
public class PDataExchangeSection extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PDataExchangeSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Returns a Descriptor Object for DataExchangeSection Object */
	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(DataExchangeSection.class));
		d.descriptorIsAggregate();
		d = applyDefaultDescriptorOptions(d);

		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_history");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeSectionHistory.class));
		// Each one-to-many mapping uses a target foreign key: rows of the referenced table carry
		// CO_ID equal to the owner's, and all such rows form the collection, which is empty when
		// none match.
		oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
		d.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_networkOperatorServices");
		oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
		// Here and for _publicLECIdentifiers the class is passed directly, while _history resolves
		// its class through lookupClass.
		oneToManyMapping.setReferenceClass(NetworkOperatorService.class);
		d.addMapping(oneToManyMapping);

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_file");
		directToFieldMapping.setFieldName("SVP_FILE");
		// A NULL SVP_FILE is read as an empty string, and an empty _file is written back as NULL.
		directToFieldMapping.setNullValue("");
		d.addMapping(directToFieldMapping);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_publicLECIdentifiers");
		oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
		oneToManyMapping.setReferenceClass(PublicLECIdentifier.class);
		d.addMapping(oneToManyMapping);

		return d;
	}
}
