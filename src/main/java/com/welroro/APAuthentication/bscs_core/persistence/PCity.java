/*
 * Builds the EclipseLink descriptor that maps the domain class resolved for City onto the
 * ADR_CITY_VIEW view. The single static descriptor() call sets the table and primary key and
 * applies the shared defaults from PersistenceDefinitionBase. It then adjusts caching and
 * existence checks before adding three direct column mappings. Only the city name mapping is
 * writable; zip and street lookup are read-only.
 */
package com.welroro.APAuthentication.bscs_core.persistence;

import com.welroro.APAuthentication.bscs_core.City;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/*********************************************************************************************************
   
                                     "@(#)PCity"
                                     
*********************************************************************************************************
*  Stereotype        : Class
*  Name              : PCity
* 
*  Description       : Persistence Handler for City
*  Persistent maps to : ADR_CITY_VIEW
********************************************************************************************************/

public class PCity
   extends PersistenceDefinitionBase
{
   /***********************************************************************************
   *  Revision Std Header - Version String
   ***********************************************************************************/

     public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/persistence/PCity.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /***********************************************************************************
   *  Descriptor
   ***********************************************************************************/

  public static RelationalDescriptor descriptor()
    throws ComponentException
   {
     RelationalDescriptor      d;
     DirectToFieldMapping      dtooM;  

     d = new RelationalDescriptor();
     // The mapped class comes from lookupClass rather than from City.class directly, so the
     // attribute names mapped below must exist on the class that lookup returns.
     d.setJavaClass(AbstractDomainObject.lookupClass(City.class));
     d.setTableName("ADR_CITY_VIEW");

     DescriptorQueryManager queryManager = d.getDescriptorQueryManager();
     // Sets the existence check to query the database. A later call on the descriptor's query
     // manager sets the same policy again, and EclipseLink keeps the last setting.
     queryManager.checkDatabaseForDoesExist();

     //Primary Key
     d.setPrimaryKeyFieldName("city_name");
    
     //Default Options
     d = applyDefaultDescriptorOptions(d);
    
    // always use a full identity map
     d.useFullIdentityMap();
    
    // existence checks are answered from the cache
     d.getDescriptorQueryManager().checkCacheForDoesExist();
    

    //Attributes
	// City
    dtooM = new DirectToFieldMapping();
    // Identity is keyed on city_name, which this writable mapping fills from _city. With the full
    // identity map, the cache therefore holds one City object per name.
    dtooM.setAttributeName("_city");
    dtooM.setFieldName("city_name");
    // When the column is NULL the attribute receives this null object instead, and an attribute
    // equal to it is written as NULL.
    dtooM.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(dtooM);

     //Zip
    dtooM = new DirectToFieldMapping();
    dtooM.setAttributeName("_zip");
    dtooM.setFieldName("zip_code");
    dtooM.setNullValue(NullConversion.getNullObject(String.class));
    // A read-only mapping loads the column but leaves it out of inserts and updates, so changes to
    // _zip, and likewise to _streetLookUp, are never written back.
    dtooM.readOnly();
    d.addMapping(dtooM);

    //Street Lookup
    dtooM = new DirectToFieldMapping();
    dtooM.setAttributeName("_streetLookUp");
    dtooM.setFieldName("street_lookup");
    dtooM.setNullValue(NullConversion.getNullObject(String.class));
    dtooM.readOnly();
    d.addMapping(dtooM);

     return d;
   }

 }
