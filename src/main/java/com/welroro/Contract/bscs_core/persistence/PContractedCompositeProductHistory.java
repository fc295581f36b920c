/*
 * Builds the EclipseLink descriptor that maps ContractedCompositeProductHistory to RATEPLAN_HIST
 * rows, one for each CO_ID and SEQNO pair. The descriptor uses optimistic locking and reaches the
 * composite product through TMCODE. The owning descriptor sorts these records by _id, which is
 * SEQNO here, newest first.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedCompositeProductHistory;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

@SuppressWarnings({"unused"})
public class PContractedCompositeProductHistory extends PersistenceDefinitionBase {
    public final static String WHAT_ID = 
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedCompositeProductHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    public static RelationalDescriptor descriptor() throws ComponentException {
	RelationalDescriptor Descriptor = new RelationalDescriptor();
	Descriptor.setJavaClass(AbstractDomainObject.lookupClass(ContractedCompositeProductHistory.class));
	Descriptor.setTableName("RATEPLAN_HIST");
	// A full identity map keeps every history object that has been read, keyed by the composite
	// primary key. Reading the same CO_ID and SEQNO again resolves to the cached instance.
	Descriptor.useFullIdentityMap();
	DirectToFieldMapping Mapping;
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_transactionNo");
	Mapping.setFieldName("TRANSACTIONNO");
	Mapping.setNullValue(NullConversion.getNullObject(long.class));
	Descriptor.addMapping(Mapping);
	
	Descriptor.addPrimaryKeyFieldName("CO_ID");
	Descriptor.addPrimaryKeyFieldName("SEQNO");

	// The false argument keeps the version value in the object, not in the cache, which is why
	// REC_VERSION also needs a direct mapping to _recordVersion. An update whose REC_VERSION no
	// longer matches the row fails as an optimistic lock conflict.
	Descriptor.useVersionLocking("REC_VERSION", false);	
	Descriptor.addDirectMapping("_recordVersion", "REC_VERSION");
	
	Mapping = new DirectToFieldMapping();
	// SEQNO and CO_ID get no substitute null value, unlike the optional columns, because both form
	// the primary key.
	Mapping.setAttributeName("_id");
	Mapping.setFieldName("SEQNO");
	Descriptor.addMapping(Mapping);
	
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_coId");
	Mapping.setFieldName("CO_ID");
	Descriptor.addMapping(Mapping);
	
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_userOfLastModification");
	Mapping.setFieldName("USERLASTMOD");
	Mapping.setNullValue(NullConversion.getNullObject(String.class));
	Descriptor.addMapping(Mapping);
	        
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_validFromDateOfPricingScheme");
	Mapping.setFieldName("TMCODE_DATE");
	Mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
	Descriptor.addMapping(Mapping);
	
	OneToOneMapping oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_compositeProduct");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
	oneToOneMapping.setForeignKeyFieldName("TMCODE");
	Descriptor.addMapping(oneToOneMapping);
	
	return Descriptor;
    }

}
