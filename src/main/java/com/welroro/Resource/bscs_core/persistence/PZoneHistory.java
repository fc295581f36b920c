/*
 * Builds the EclipseLink descriptor for ZoneHistory over the MPUNHTAB table, one object per
 * version code. Most columns are direct mappings. Each is given a null substitute, so a NULL
 * column is read as the framework's null object for its type rather than as Java null. One column,
 * MIN_ZPCODE, instead references a Destination object.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.Destination;
import com.welroro.Resource.bscs_core.ZoneHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PZoneHistory extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PZoneHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  public PZoneHistory() {
    super();
  }


  /**
   * creates the descriptor for the entity class.
   * 
   * @return RelationalDescriptor handling the persistence with the corresponding table.
   */
  public static RelationalDescriptor descriptor()
    throws ComponentException {
    RelationalDescriptor d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(ZoneHistory.class));
    d.setTableName("MPUNHTAB");
    
    d = applyDefaultDescriptorOptions(d);
    d.setPrimaryKeyFieldName("VSCODE");
    // VSCODE serves both as the primary key and as the value of _versionCode, so the cache key and
    // the attribute always agree.
    d.addDirectMapping("_versionCode", "VSCODE");
    d.useFullIdentityMap();
    d.getDescriptorQueryManager().checkCacheForDoesExist();

    // The variable is reused, but each block creates a new mapping before setting it up. Changing
    // an already added mapping would alter the one the descriptor holds.
    DirectToFieldMapping directToFieldMapping = null;
    
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_versionDate");
    directToFieldMapping.setFieldName("VSDATE");
    // EclipseLink turns a NULL VSDATE into this null Timestamp object when reading. It writes NULL
    // when the attribute holds that object. The String and Long mappings below follow the same
    // rule for their types.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
    d.addMapping(directToFieldMapping);
    
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_dbTableName");
    directToFieldMapping.setFieldName("DB_TAB_NAME");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);
    
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_zoneTable");
    directToFieldMapping.setFieldName("XREF_ZONE_TABLE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);
    
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_indexTable");
    directToFieldMapping.setFieldName("XREF_INDEX_TABLE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);
    
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_areaCodeCounter");
    directToFieldMapping.setFieldName("ONKZ_COUNT");
    // The counter is held as a Long, so the Long null object stands in for a NULL ONKZ_COUNT.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
    d.addMapping(directToFieldMapping);

    OneToOneMapping oneToOneMapping = null;
    
    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_minimumZoneDestination");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Destination.class));
    // MIN_ZPCODE is joined to ZPCODE of the Destination table and loaded as a Destination object,
    // not a raw number. It has no null substitute, so a NULL column leaves _minimumZoneDestination
    // null.
    oneToOneMapping.addForeignKeyFieldName("MIN_ZPCODE", "ZPCODE");
    d.addMapping(oneToOneMapping);
    
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_defaultGenericCode");
    directToFieldMapping.setFieldName("DEFAULT_GZNCODE");
    // DEFAULT_GZNCODE stays a raw Long attribute rather than a reference to another object.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
    d.addMapping(directToFieldMapping);
    
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_countryCode");
    directToFieldMapping.setFieldName("COUNTRY_CODE");
    // COUNTRY_CODE is kept as text, so a NULL reads as the String null object.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    return d;
  }

}
