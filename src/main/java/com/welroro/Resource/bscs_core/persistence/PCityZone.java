/*
 * Maps CityZone objects onto MPULKCXZ rows, identified by the database ROWID, with links to a
 * ZoneHistory version through VSCODE and to a Destination through ZPCODE. Besides the mappings it
 * registers a named SQL query, read_Current_City, that returns the zones for one city code in the
 * version currently in force.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.CityZone;
import com.welroro.Resource.bscs_core.Destination;
import com.welroro.Resource.bscs_core.ZoneHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 * City Zone mapping.
 */
public class PCityZone extends PersistenceDefinitionBase {

	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PCityZone.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Return a <code>RelationalDescriptor</code>.
	 *
	 * @return descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(CityZone.class));
        d.setTableName("MPULKCXZ");
		d = applyDefaultDescriptorOptions(d);
		// ROWID is the row address supplied by the database rather than an ordinary table column,
		// and it is the only key, so object identity is tied to the physical row.
		d.addPrimaryKeyFieldName("ROWID");
		d.addDirectMapping("_rowId", "ROWID");
		
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_versionCode");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ZoneHistory.class));
		oneToOneMapping.addForeignKeyFieldName("VSCODE","VSCODE");
		d.addMapping(oneToOneMapping);

		
		// City Name
		DirectToFieldMapping cityName = new DirectToFieldMapping();
		cityName.setAttributeName("_cityName");
		cityName.setFieldName("CITY_NAME");
		cityName.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(cityName);

		// Default City Name Checking
		DirectToFieldMapping defaultCityName = new DirectToFieldMapping();
		defaultCityName.setAttributeName("_isDefaultCityName");
		defaultCityName.setFieldName("DEFAULT_NAME");
		// DEFAULT_NAME is turned into a Boolean by the converter from getXToBooleanConverter
		// before the attribute is set; a NULL column gives the Boolean null value set on the next
		// line.
		defaultCityName.setConverter(getXToBooleanConverter());
		defaultCityName.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(defaultCityName);

		// Destination
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_zoneDestination");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Destination.class));
		oneToOneMapping.addForeignKeyFieldName("ZPCODE", "ZPCODE");
		d.addMapping(oneToOneMapping);

		// City Code
		DirectToFieldMapping cityCode = new DirectToFieldMapping();
		cityCode.setAttributeName("_cityCode");
		cityCode.setFieldName("CITY_CODE");
		cityCode.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(cityCode);
		
		DescriptorQueryManager dqm = d.getDescriptorQueryManager();

		ReadAllQuery dbQuery = new ReadAllQuery();
		String sqlString;
		// The selected columns are the ones the mappings above read, so a CityZone can be built
		// from each returned row, and a mapping added later needs its column added here too. The
		// subselect picks the highest VSCODE in MPUNHTAB whose VSDATE is not after the database's
		// current time: with version 3 dated in the past and version 4 dated in the future, only
		// rows with VSCODE 3 are returned.
		sqlString = "select ROWID, VSCODE, "
				+ "CITY_NAME, DEFAULT_NAME, ZPCODE, CITY_CODE "
				+ "from MPULKCXZ where CITY_CODE = #CITY_CODE and VSCODE = "
				+ "(select MAX(VSCODE) "
				+ " from MPUNHTAB where VSDATE <= SYSDATE)";
		dbQuery.setReferenceClass(AbstractDomainObject.lookupClass(CityZone.class));
		dbQuery.setSQLString(sqlString);
		// Declares the #CITY_CODE placeholder as the query's only argument, so a caller running
		// read_Current_City by name passes exactly one value, the city code.
		dbQuery.addArgument("CITY_CODE");
		dqm.addQuery("read_Current_City", dbQuery);
		
		return d;
	}
}
