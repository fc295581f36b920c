package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.TimeZones;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition for class TimeZones.
 * 
 * @version "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PTimeZones.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"
 * @ingroup TimeZones_Persistence
 */
public class PTimeZones extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PTimeZones.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Builds the mapping of TimeZones onto TIMEZONE, keyed by TIMEZONE_ID. Only _id and
	 * _description are written back; the remaining columns are read-only.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(TimeZones.class));
		d.setTableName("TIMEZONE");

		// The defaults helper returns the descriptor to keep using, so its result replaces d.
		// Class and table are set before it runs.
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every TimeZones object read in the cache, with no size limit.
		d.useFullIdentityMap();

		// Set primary key field name.
		d.setPrimaryKeyFieldName("TIMEZONE_ID");

		// Map the TimeZoneId attribute to the TIMEZONE_ID column.
		d.addDirectMapping("_id", "TIMEZONE_ID");

		// Map the description attribute to the TIMEZONE_DESC column.
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("TIMEZONE_DESC");
		// A NULL description reads as the String null object and is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// Map the shortDescription attribute to the TIMEZONE_ABBR column.
		// (Read only)
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.readOnly();
		directToFieldMapping.setAttributeName("_shortDescription");
		directToFieldMapping.setFieldName("TIMEZONE_ABBR");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// Map the timeZoneType attribute to the TIMEZONE_TYPE column.
		// (Read only)
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.readOnly();
		directToFieldMapping.setAttributeName("_timezoneType");
		directToFieldMapping.setFieldName("TIMEZONE_TYPE");
		d.addMapping(directToFieldMapping);

		// Map the hours_from_gmt attribute to the HOURS_FROM_GMT column.
		// (Read only)
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.readOnly();
		directToFieldMapping.setAttributeName("_hoursFromGMT");
		directToFieldMapping.setFieldName("HOURS_FROM_GMT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// Map the minutes_from_gmt attribute to the MINUTES_FROM_GMT column.
		// (Read only)
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.readOnly();
		directToFieldMapping.setAttributeName("_minutesFromGMT");
		directToFieldMapping.setFieldName("MINUTES_FROM_GMT");
		// A NULL MINUTES_FROM_GMT reads as the long null object.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		return d;
	}
}
