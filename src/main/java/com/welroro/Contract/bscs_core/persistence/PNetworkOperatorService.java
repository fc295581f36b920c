/*
 * Maps NetworkOperatorService objects to EXTERNAL_SERVICE_MAPPING, which ties an external service
 * code to a ProductElementTemplate (through SNCODE) within a Contract (through CO_ID). Because the
 * key is the contract and the external code together, one contract holds at most one row per code.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.NetworkOperatorService;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PNetworkOperatorService extends PersistenceDefinitionBase {
	
	

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PNetworkOperatorService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(NetworkOperatorService.class));
		d.setTableName("EXTERNAL_SERVICE_MAPPING");
		// For example, contract 7 may hold codes A and B as separate rows, but a second row for
		// (7, A) would duplicate the key.
		d.addPrimaryKeyFieldName("CO_ID");
		d.addPrimaryKeyFieldName("EXTERNAL_SERVICE_CODE");
		d = applyDefaultDescriptorOptions(d);

		DirectToFieldMapping directToFieldMapping;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_externalServiceCode");
		directToFieldMapping.setFieldName("EXTERNAL_SERVICE_CODE");
		d.addMapping(directToFieldMapping);

		OneToOneMapping oneToOneMapping;

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_service");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
		oneToOneMapping.setForeignKeyFieldName("SNCODE");
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		// CO_ID has no direct mapping. The key part is taken from the referenced Contract, so
		// _contract must be set before the row is written.
		oneToOneMapping.setForeignKeyFieldName("CO_ID");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		d.addMapping(oneToOneMapping);
	
		return d;
	}
}
