/*
 * Builds the EclipseLink mapping from FafElement objects to FAF_ELEMENTS rows keyed by FFCODE. It
 * sets version locking, direct columns for descriptions, destinations and a request id, and
 * writable links to the contract, customer, numbering plans and indicators. Current and pending
 * values sit side by side: destination, indicator and numbering plan each have a pending
 * counterpart column. descriptor() also registers a named query that rereads one element by FFCODE
 * and overwrites its cached copy.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.FafElement;
import com.welroro.Promotions.bscs_core.FafIndicator;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PFafElement extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PFafElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Name under which descriptor() registers the refreshing FFCODE query; callers run that query
	 * through the descriptor's query manager by this name.
	 */
	public static final String REFRESH_IMC = "ReadIndividualMC";

	public PFafElement() {
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(FafElement.class));
		d = applyDefaultDescriptorOptions(d);
		d.setTableName("FAF_ELEMENTS");
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		// FFCODE alone is the primary key, and it is also mapped to _ffCode on the next line.
		d.setPrimaryKeyFieldName("FFCODE");

		d.addDirectMapping("_ffCode", "FFCODE");

		// The version is kept in the object rather than the cache, which is why REC_VERSION is
		// mapped to _recVersion right after.
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recVersion", "REC_VERSION");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_des");
		directToFieldMapping.setFieldName("DES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pubKey");
		directToFieldMapping.setFieldName("SHDES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		// Records the attribute name _pubKey under the descriptor property publicKey, so code that
		// reads that property finds the SHDES mapping.
		d.setProperty("publicKey", "_pubKey");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pendingFlag");
		directToFieldMapping.setFieldName("IMC_PENDING_FLAG");
		// A NULL IMC_PENDING_FLAG is read as false. The converter supplied by the base class turns
		// the stored column value into the boolean _pendingFlag and converts it back on write.
		directToFieldMapping.setNullValue(false);
		directToFieldMapping.setConverter(PersistenceDefinitionBase.getXToBooleanConverter());
		d.addMapping(directToFieldMapping);

		// Unlike the read-only links in the account descriptors, these links own their foreign key
		// columns. CO_ID, CUSTOMER_ID, NPCODE and the other join columns have no direct mapping
		// here, so each is written from the related object's key.
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		oneToOneMapping.setForeignKeyFieldName("CO_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_customer");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(oneToOneMapping);

		// DESTINATION and PENDING_DESTINATION use plain direct mappings with no null value set,
		// unlike REQUEST_ID below.
		d.addDirectMapping("_destination", "DESTINATION");

		d.addDirectMapping("_pendingDestination", "PENDING_DESTINATION");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_request");
		directToFieldMapping.setFieldName("REQUEST_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(directToFieldMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_destNumberingPlan");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		// setIsReadOnly(false) keeps this link writable, so NPCODE is filled from the related
		// ResourceRegulation. PENDING_NPCODE below is handled the same way.
		oneToOneMapping.setIsReadOnly(false);
		oneToOneMapping.setForeignKeyFieldName("NPCODE");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_fafIndicator");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FafIndicator.class));
		oneToOneMapping.setForeignKeyFieldName("FAF_INDICATOR_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_pendingFafIndicator");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FafIndicator.class));
		oneToOneMapping.setForeignKeyFieldName("PENDING_FAF_INDICATOR_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_pendingDestNumberingPlan");
		oneToOneMapping.setIsReadOnly(false);
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		oneToOneMapping.setForeignKeyFieldName("PENDING_NPCODE");
		d.addMapping(oneToOneMapping);

		// Native SQL reads the element whose FFCODE equals the FFCODE argument.
		// refreshIdentityMapResult makes the fetched row overwrite the cached instance, which the
		// full identity map would otherwise return unchanged.
		ReadAllQuery query = new ReadAllQuery();
		query.setReferenceClass(AbstractDomainObject.lookupClass(FafElement.class));
		query.setSQLString("SELECT M.* FROM FAF_ELEMENTS M WHERE M.FFCODE = #FFCODE");
		query.addArgument("FFCODE");
		query.refreshIdentityMapResult();
		d.getDescriptorQueryManager().addQuery(REFRESH_IMC, query);
		return d;
	}

}
