/*
 * Builds the EclipseLink descriptor that maps the domain class resolved for Street onto
 * ADR_NEWSTREET_VIEW, keyed on street_name. Its single static descriptor() call follows the same
 * sequence as the city descriptor: table and key, shared defaults, full identity map and existence
 * checks, then six direct mappings. Only the street name mapping is writable; city, district, zip
 * and both number columns are read-only. The two number columns use an int null value rather than
 * a String one.
 */
package com.welroro.APAuthentication.bscs_core.persistence;

import com.welroro.APAuthentication.bscs_core.Street;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/*********************************************************************************************************
   
                                     "@(#)PStreet"
                                     
*********************************************************************************************************
*  Stereotype        : Class
*  Name              : PStreet
* 
*  Description       : Persistence Handler for Street
*  Persistent maps to : ADR_NEWSTREET_VIEW
********************************************************************************************************/

public class PStreet
   extends PersistenceDefinitionBase
{
   /***********************************************************************************
   *  Revision Std Header - Version String
   ***********************************************************************************/

     public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/persistence/PStreet.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /***********************************************************************************
   *  Descriptor
   ***********************************************************************************/

  public static RelationalDescriptor descriptor()
    throws ComponentException
   {
     RelationalDescriptor      d;
     DirectToFieldMapping      dtooM;  

     d = new RelationalDescriptor();
     d.setJavaClass(AbstractDomainObject.lookupClass(Street.class));
     d.setTableName("ADR_NEWSTREET_VIEW");
	 
     DescriptorQueryManager queryManager = d.getDescriptorQueryManager();
     // Sets the existence check to query the database. The checkCacheForDoesExist call further
     // down goes to this same queryManager object, and as the last setting it is the one
     // EclipseLink applies.
     queryManager.checkDatabaseForDoesExist();

     //Primary Key
     d.setPrimaryKeyFieldName("street_name");
    
     //Default Options
     d = applyDefaultDescriptorOptions(d);
    
    // always use a full identity map
     d.useFullIdentityMap();
    
    // existence checks are answered from the cache
    queryManager.checkCacheForDoesExist();
    
    //Attributes
     //City
    dtooM = new DirectToFieldMapping();
    dtooM.setAttributeName("_city");
    dtooM.setFieldName("city_name");
    dtooM.setNullValue(NullConversion.getNullObject(String.class));
    dtooM.readOnly();
	// Read-only, so city_name is loaded into _city but is not written on insert or update.
	d.addMapping(dtooM);

     //Street
    dtooM = new DirectToFieldMapping();
    // This is the only writable mapping, and it fills the primary key column street_name. With the
    // full identity map, the cache keeps one Street object per street name.
    dtooM.setAttributeName("_street");
    dtooM.setFieldName("street_name");
    dtooM.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(dtooM);

     //District
    dtooM = new DirectToFieldMapping();
    dtooM.setAttributeName("_district");
    dtooM.setFieldName("district_name");
    dtooM.setNullValue(NullConversion.getNullObject(String.class));
    dtooM.readOnly();
    d.addMapping(dtooM);

    //Lowernumber
    dtooM = new DirectToFieldMapping();
    dtooM.setAttributeName("_lowerNumber");
    dtooM.setFieldName("lower_number_num");
    // The number columns use the null object for int, unlike the String columns, so a NULL
    // lower_number_num becomes that int value in _lowerNumber. The same applies to
    // upper_number_num and _upperNumber.
    dtooM.setNullValue(NullConversion.getNullObject(int.class));
    dtooM.readOnly();
    d.addMapping(dtooM);

    //Uppernumber
    dtooM = new DirectToFieldMapping();
    dtooM.setAttributeName("_upperNumber");
    dtooM.setFieldName("upper_number_num");
    dtooM.setNullValue(NullConversion.getNullObject(int.class));
    dtooM.readOnly();
    d.addMapping(dtooM);

     //Zip
    dtooM = new DirectToFieldMapping();
    dtooM.setAttributeName("_zip");
    dtooM.setFieldName("zip_code");
    dtooM.setNullValue(NullConversion.getNullObject(String.class));
    dtooM.readOnly();
    d.addMapping(dtooM);

     return d;
   }

 }
