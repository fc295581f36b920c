/*
 * Maps TaxExemption onto CUSTOMER_TAX_EXEMPTION, keyed by customer plus exemption number.
 * descriptor() builds the descriptor by hand in this order: class and table, then
 * applyDefaultDescriptorOptions, then full identity caching, version locking on REC_VERSION,
 * direct column mappings, and one-to-one references to the customer and the tax reference data.
 * Most direct mappings swap a database NULL for a per-type null object from NullConversion.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.TaxExemption;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.TaxType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PTaxExemption extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PTaxExemption.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the relational descriptor for TaxExemption instances.
     * 
     * @return org.eclipse.persistence.descriptors.RelationalDescriptor
     * @throws com.welroro.ccb.func.ect.ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
		RelationalDescriptor desc = new RelationalDescriptor();
		desc.setJavaClass(AbstractDomainObject.lookupClass(TaxExemption.class));
		desc.setTableName("CUSTOMER_TAX_EXEMPTION");
		// The descriptor returned by applyDefaultDescriptorOptions is the one configured from here
		// on; caching and locking are set after it, so they override any default chosen for the
		// same option.
		desc = applyDefaultDescriptorOptions(desc);

		desc.useFullIdentityMap();
		// With false the version is kept in the object rather than only in the cache, which is why
		// REC_VERSION is also mapped to _recordVersion; each update puts the old version in its
		// WHERE clause and increments it, so an update racing another change fails instead of
		// overwriting it.
		desc.useVersionLocking("REC_VERSION", false);
		desc.addDirectMapping("_recordVersion", "REC_VERSION");

		// CUSTOMER_ID and TAX_EXEMPTION_ID together form the key; CUSTOMER_ID is filled only
		// through the _customerOrgNode reference and TAX_EXEMPTION_ID through _seqNo, so both must
		// be set before an insert.
		desc.addPrimaryKeyFieldName( "CUSTOMER_ID" );
		desc.addPrimaryKeyFieldName( "TAX_EXEMPTION_ID" );

		DirectToFieldMapping mapping;
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_reason" );
		mapping.setFieldName( "REASON" );
		// A NULL in REASON is read as the String null object from NullConversion, and a field
		// holding that object is written back as NULL; the same pairing holds for every
		// setNullValue call below.
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_expirationDate" );
		mapping.setFieldName( "EXPIRATION_DATE" );
		mapping.setNullValue( NullConversion.getNullObject(Timestamp.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_seqNo" );
		mapping.setFieldName( "TAX_EXEMPTION_ID" );
		mapping.setNullValue( NullConversion.getNullObject(long.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_startDate" );
		mapping.setFieldName( "VALID_FROM" );
		mapping.setNullValue( NullConversion.getNullObject(Timestamp.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_entryDate" );
		mapping.setFieldName( "ENTRY_DATE" );
		mapping.setNullValue( NullConversion.getNullObject(Timestamp.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_modifyDate" );
		mapping.setFieldName( "MODIFY_DATE" );
		mapping.setNullValue( NullConversion.getNullObject(Timestamp.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_exemptRate" );
		mapping.setFieldName( "EXEMPT_RATE" );
		mapping.setNullValue( NullConversion.getNullObject(double.class) );
		desc.addMapping( mapping );

		// EXEMPT_STATUS and TAX_EXEMPTION_TYPE have no null value set, so their NULLs reach the
		// fields unconverted.
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_exemptStatus" );
		mapping.setFieldName( "EXEMPT_STATUS" );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_modifyUser" );
		mapping.setFieldName( "MODIFY_USER" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_taxExemptionType" );
		mapping.setFieldName( "TAX_EXEMPTION_TYPE" );
		desc.addMapping( mapping );

		OneToOneMapping relMapping;
		relMapping = new OneToOneMapping();
		relMapping.setAttributeName( "_customerOrgNode" );
		relMapping.setReferenceClass
			(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
		relMapping.setForeignKeyFieldName( "CUSTOMER_ID" );
		desc.addMapping( relMapping );

		relMapping = new OneToOneMapping();
		relMapping.setAttributeName( "_jurisdictionType" );
		relMapping.setReferenceClass
			(AbstractDomainObject.lookupClass(JurisdictionType.class));
		relMapping.setForeignKeyFieldName( "JURISDICTION_TYPE_ID" );
		desc.addMapping( relMapping );

		relMapping = new OneToOneMapping();
		relMapping.setAttributeName( "_taxCode" );
		relMapping.setReferenceClass
			(AbstractDomainObject.lookupClass(Tax.class));
		relMapping.setForeignKeyFieldName( "TAXCODE" );
		desc.addMapping( relMapping );

		// The tax type and jurisdiction use the base class helper instead of a hand-built
		// OneToOneMapping; each resolves its reference by the named foreign key column against the
		// target's key.
		desc.addMapping( createOneToOneMapping( "_taxType", "TAXTYPE_ID", AbstractDomainObject.lookupClass(TaxType.class) ) );

		desc.addMapping( createOneToOneMapping( "_jurisdiction", "JURISDICTION_ID", AbstractDomainObject.lookupClass(Jurisdiction.class) ) );

		return desc;
    }
}
