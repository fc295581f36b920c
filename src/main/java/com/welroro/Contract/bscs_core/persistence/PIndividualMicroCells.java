/*
 * Builds the EclipseLink descriptor that maps IndividualMicroCells objects to rows of MPUFFTAB,
 * keyed by FFCODE and protected by an optimistic version column. Identity and locking settings
 * come first, then one direct mapping per column, then a link to the owning Contract through CO_ID
 * and the collection of IndividualMicroCellMembers whose FFCODE points back at this row. Each call
 * starts from a new RelationalDescriptor and returns it to the caller.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.IndividualMicroCellMembers;
import com.welroro.Contract.bscs_core.IndividualMicroCells;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PIndividualMicroCells extends PersistenceDefinitionBase {
	


	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PIndividualMicroCells.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
		public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(IndividualMicroCells.class));
		descriptor=applyDefaultDescriptorOptions(descriptor);
		descriptor.setTableName("MPUFFTAB");

		descriptor=applyDefaultDescriptorOptions(descriptor);
		// A full identity map keeps every IndividualMicroCells read in the session cache without
		// eviction, so one FFCODE resolves to one Java object within that cache.
		descriptor.useFullIdentityMap();
		descriptor.setPrimaryKeyFieldName("MPUFFTAB.FFCODE");
		// Optimistic locking adds REC_VERSION to the WHERE clause of updates and deletes and
		// increments it. For example, a row read at 3 is written as 4, and the write fails if the
		// row no longer holds 3. Passing false stores the version in the object rather than the
		// cache, which is why the next line must map _recVersion.
		descriptor.useVersionLocking("MPUFFTAB.REC_VERSION", false);
		descriptor.addDirectMapping("_recVersion", "MPUFFTAB.REC_VERSION");

		DirectToFieldMapping directToFieldMapping;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ffCode");
		directToFieldMapping.setFieldName("MPUFFTAB.FFCODE");
		descriptor.addMapping(directToFieldMapping);
				
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_des");
		directToFieldMapping.setFieldName("MPUFFTAB.DES");
		// A null DES column is read as the null value NullConversion supplies for String, and that
		// value is written back as null. The other nullable columns below follow the same pattern.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directToFieldMapping);

		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shDes");
		directToFieldMapping.setFieldName("MPUFFTAB.SHDES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pubKey");
		directToFieldMapping.setFieldName("MPUFFTAB.FF_PCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directToFieldMapping);
		
		// Stores, under the descriptor property publicKey, the name of the attribute that holds
		// FF_PCODE, so code reading this descriptor's properties can look it up by key.
		descriptor.setProperty("publicKey","_pubKey");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_scaleFactor");
		directToFieldMapping.setFieldName("MPUFFTAB.SCALEFACTOR");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		descriptor.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_unspecificOrigin");
		directToFieldMapping.setFieldName("MPUFFTAB.UNSPECIFIC_ORIGIN");
		// The inherited converter turns the stored UNSPECIFIC_ORIGIN value into the Boolean
		// attribute. A null column maps to the Boolean null object.
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
		descriptor.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_closure");
		directToFieldMapping.setFieldName("MPUFFTAB.CLOSURE");
		descriptor.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_customerID");
		directToFieldMapping.setFieldName("MPUFFTAB.CUSTOMER_ID");
		descriptor.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bNumberCategory");
		directToFieldMapping.setFieldName("MPUFFTAB.B_NUMBER_CAT");
		descriptor.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_scaleFactorType");
		directToFieldMapping.setFieldName("MPUFFTAB.IMC_SCALEFACTOR_TYPE");
		descriptor.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pending");
		directToFieldMapping.setFieldName("IMC_PENDING");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directToFieldMapping);
	
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		// CO_ID in MPUFFTAB holds the Contract's primary key and is written from the referenced
		// Contract, so _contract decides this column on insert and update.
		oneToOneMapping.setForeignKeyFieldName("CO_ID");
		descriptor.addMapping(oneToOneMapping);

		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_individualMicroCellMembers");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(IndividualMicroCellMembers.class));
		oneToManyMapping.setTargetForeignKeyFieldName("FFCODE");
		
		// Refreshes cached members with database values each time the collection is read, instead
		// of returning cached copies. The cast holds because a one-to-many selection query is a
		// ReadAllQuery.
		ReadQuery query = oneToManyMapping.getSelectionQuery();
		((ReadAllQuery)query).refreshIdentityMapResult();
		
		descriptor.addMapping(oneToManyMapping);

		
		// Lets query expressions use FFCode and ContractID in place of column names. For example,
		// ContractID equal to 42 selects rows whose CO_ID is 42.
		descriptor.addDirectQueryKey("FFCode",  "FFCODE");
        descriptor.addDirectQueryKey("ContractID", "CO_ID");

		return descriptor;
	}
}
