/*
 * Builds the EclipseLink mapping between Country objects and rows of the COUNTRY table, and reads
 * the country whose default flag column holds 'X'. descriptor() assembles a RelationalDescriptor
 * column by column, giving each mapped attribute a replacement value from NullConversion for NULL
 * columns. It also registers a query key for the flag column, which has no attribute.
 * readDefault() builds its expression on that query key, so the key must stay registered under the
 * same name for the query to resolve.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This class is the persistence definition for class Country.
 */
public class PCountry extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PCountry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Constructor.
	 */
	public PCountry() {
		super();
	}

	/**
	 * Returns the descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(Country.class));
		d.setTableName("COUNTRY");
		// The base class applies its shared options, and its return value replaces d, so every
		// step below configures whichever descriptor it hands back rather than the one created
		// above.
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every Country read in the session cached by primary key, so
		// two reads of the same COUNTRY_ID yield the same instance.
		d.useFullIdentityMap();
		// COUNTRY_ID serves both as the identity and, through the mapping to _ID below, as a plain
		// attribute value.
		d.setPrimaryKeyFieldName("COUNTRY_ID");

		DirectToFieldMapping directToFieldMapping = null;

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("NAME");
		// With a null value set, a NULL column is read into the attribute as this replacement
		// object, and an attribute equal to it is written back as NULL, so empty strings and NULLs
		// are not told apart.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ID");
		directToFieldMapping.setFieldName("COUNTRY_ID");
		// For the primitive long key the replacement keeps a NULL column from failing the
		// assignment to a primitive field.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_iSOCode");
		directToFieldMapping.setFieldName("ISO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		// Records _iSOCode under the descriptor property "publicKey", for framework code that
		// reads descriptor properties to find a business key besides COUNTRY_ID.
		d.setProperty("publicKey", "_iSOCode");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_countryCode");
		directToFieldMapping.setFieldName("COUNTRY_CODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_iSO2Code");
		directToFieldMapping.setFieldName("ISO2_3166");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_iSOFormat");
		directToFieldMapping.setFieldName("ISO_FORMAT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_displayFormat");
		directToFieldMapping.setFieldName("DISPLAY_FORMAT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationDate");
		directToFieldMapping.setFieldName("MODIFDATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creationDate");
		directToFieldMapping.setFieldName("ENTRYDATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		// A query key, not a mapping: expressions can filter on COUNTRY_DEF by the name
		// _defaultCountry, but the value is never loaded into or written from a Country object.
		d.addDirectQueryKey("_defaultCountry", "COUNTRY_DEF");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_jurdicExtractMethod");
		directToFieldMapping.setFieldName("JURDIC_EXTRACT_METHOD");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_jurdicExtractMethodInd");
		directToFieldMapping.setFieldName("JURDIC_EXTRACT_METHOD_IND");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_addrValidMethod");
		directToFieldMapping.setFieldName("ADDR_VALID_METHOD");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_addrValidMethodInd");
		directToFieldMapping.setFieldName("ADDR_VALID_METHOD_IND");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_postalCodeFormat");
		directToFieldMapping.setFieldName("POSTAL_CODE_FORMAT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		return d;
	}

	/**
	 * Reads the country flagged as default (COUNTRY_DEF = 'X').
	 */
	public static Country readDefault() throws ComponentException, ValidationException {
		
		Expression expression = null;
		ExpressionBuilder expressionBuilder = new ExpressionBuilder(); 

		// Matches only rows whose COUNTRY_DEF equals 'X'. A row holding NULL or any other value is
		// excluded, so if no row is flagged, nothing matches.
		expression = expressionBuilder.get("_defaultCountry").equal("X");

		// The result of the shared factory query is cast to Country, so the descriptor above must
		// be the one registered for Country for the cast to hold.
		return (Country) AbstractFactory.readQueryObject(Country.class, expression);
	}

}
