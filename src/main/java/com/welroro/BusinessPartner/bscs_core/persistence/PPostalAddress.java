/*
 * Defines the EclipseLink aggregate descriptor for PostalAddress, mapping its street,
 * address-line, location, postal and sorting attributes to CCONTACT_ALL columns and linking its
 * country through a one-to-one reference. Text columns use the String null object and the two
 * numeric ones the int null object, so NULL and that object translate into each other on read and
 * write. The Country link is resolved from the COUNTRY column through Country's own descriptor,
 * which must be present in the same session for the reference to load.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PostalAddress;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPostalAddress extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PPostalAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PostalAddress.class));
		d.descriptorIsAggregate();
		// Defaults are applied before any mapping is added; the descriptor they return is the one
		// that receives all mappings and is returned.
		d = applyDefaultDescriptorOptions(d);

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_streetNo");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCSTREETNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_street");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCSTREET");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// _addOn1 to _addOn3 map to the three numbered address lines, while _addOn4 to _addOn6 go
		// to CCADDITIONAL and the two CCLOCATION columns, so attribute numbering does not follow
		// the column names.
		directToFieldMapping.setAttributeName("_addOn1");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCADDR1");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_addOn2");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCADDR2");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_addOn3");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCADDR3");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_addOn4");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCADDITIONAL");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_addOn5");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCLOCATION_1");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_addOn6");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCLOCATION_2");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_remark");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCREMARK");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_zip");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCZIP");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_city");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCCITY");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_county");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCCOUNTY");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_state");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCSTATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_sortCriterion");
		directToFieldMapping.setFieldName("CCONTACT_ALL.SORT_CRITERIA");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// _welcomeCriterion is one of two int-typed attributes here; the int null object from
		// NullConversion stands in for NULL, as it does for CCADDRYEARS below.
		directToFieldMapping.setAttributeName("_welcomeCriterion");
		directToFieldMapping.setFieldName("CCONTACT_ALL.WELCOME_CRIT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// _livingHereSinceYears reads CCADDRYEARS; with the int null value, a NULL column and the
		// null object are interchangeable on read and write.
		directToFieldMapping.setAttributeName("_livingHereSinceYears");
		directToFieldMapping.setFieldName("CCONTACT_ALL.CCADDRYEARS");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);

		// The one-to-one mapping gives _country the Country object whose primary key equals the
		// COUNTRY value in this row; COUNTRY is unqualified, while the direct fields name
		// CCONTACT_ALL.
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_country");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Country.class));
		// Only the source foreign key is set; the target key is taken from the primary key of
		// Country's descriptor when the mapping is initialized.
		oneToOneMapping.setForeignKeyFieldName("COUNTRY");
		d.addMapping(oneToOneMapping);

		return d;
	}
}
