/*
 * Builds the EclipseLink descriptor that maps Department objects to rows of the COSTCENTER table,
 * keyed by COST_ID. descriptor() first sets the table, the identity map and the key, then adds one
 * direct column-to-attribute mapping per field. Most of those mappings set a NullConversion value,
 * so a database null arrives as a non-null placeholder of the attribute's type. It also records
 * _costcenterCode as the descriptor's publicKey property. Each call builds a fresh descriptor and
 * shares no state.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.Department;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PDepartment extends PersistenceDefinitionBase
{
  	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PDepartment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";  

 	static public RelationalDescriptor descriptor()
    throws ComponentException
  	{
   		RelationalDescriptor d = new RelationalDescriptor();
      	
      	// Map Department to the COSTCENTER table
      	d.setJavaClass(AbstractDomainObject.lookupClass(Department.class));		
		d.setTableName("COSTCENTER");   
      	// applyDefaultDescriptorOptions returns the descriptor to use, so its result replaces d.
      	// The identity map and key set after this call override any defaults it chose for the same
      	// options.
      	d = applyDefaultDescriptorOptions(d); 
   	   	// A full identity map keeps every Department read in the cache without eviction, so one
   	   	// COST_ID resolves to one object instance while the cache lives.
   	   	d.useFullIdentityMap();
		// The key column is also read into _id by the first mapping, and its value is what
		// identity map lookups use.
		d.setPrimaryKeyFieldName("COST_ID");
      
     	DirectToFieldMapping  m;
          
     	m = new DirectToFieldMapping();
		m.setAttributeName("_id");
		m.setFieldName("COST_ID");

		d.addMapping(m);
     	
     	m = new DirectToFieldMapping();
		m.setAttributeName("_costcenterCode");
		m.setFieldName("COST_CODE");
		// When COST_CODE is null, EclipseLink puts this placeholder into the attribute. When the
		// attribute equals the placeholder, it writes NULL. The String columns below repeat the
		// pattern.
		m.setNullValue(NullConversion.getNullObject(String.class));
     	
		d.addMapping(m);
      	// A free-form descriptor property that EclipseLink itself does not interpret; only code
      	// that looks up publicKey on this descriptor reads it.
      	d.setProperty("publicKey", "_costcenterCode");
     	
     	m = new DirectToFieldMapping();
		m.setAttributeName("_description");
		m.setFieldName("COST_DESC");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);

     	m = new DirectToFieldMapping();
		m.setAttributeName("_costcenterName1");
		m.setFieldName("COST_NAME1");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
     	
     	
     	m = new DirectToFieldMapping();
		m.setAttributeName("_costcenterName2");
		m.setFieldName("COST_NAME2");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
     	
     	m = new DirectToFieldMapping();
		m.setAttributeName("_street");
		m.setFieldName("COST_STREET");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
       
       m = new DirectToFieldMapping();
		m.setAttributeName("_streetNo");
		m.setFieldName("COST_STREETNO");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
       
      m = new DirectToFieldMapping();
		m.setAttributeName("_city");
		m.setFieldName("COST_CITY");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      	
         m = new DirectToFieldMapping();
		m.setAttributeName("_zip");
		m.setFieldName("COST_ZIP");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
       
       m = new DirectToFieldMapping();
		m.setAttributeName("_country");
		m.setFieldName("COST_COUNTRY");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_contactPerson");
		m.setFieldName("COST_PERSON");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      
     // The COST_COMn and COST_TYPEn columns map to attributes with the same index, for example
     // COST_COM3 to _communicationNo3 and COST_TYPE3 to _communicationType3.
     m = new DirectToFieldMapping();
		m.setAttributeName("_communicationNo1");
		m.setFieldName("COST_COM1");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_communicationNo2");
		m.setFieldName("COST_COM2");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_communicationNo3");
		m.setFieldName("COST_COM3");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_communicationNo4");
		m.setFieldName("COST_COM4");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_communicationNo5");
		m.setFieldName("COST_COM5");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_communicationType1");
		m.setFieldName("COST_TYPE1");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
       
      m = new DirectToFieldMapping();
		m.setAttributeName("_communicationType2");
		m.setFieldName("COST_TYPE2");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_communicationType3");
		m.setFieldName("COST_TYPE3");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
       m = new DirectToFieldMapping();
		m.setAttributeName("_communicationType4");
		m.setFieldName("COST_TYPE4");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
       m = new DirectToFieldMapping();
		m.setAttributeName("_communicationType5");
		m.setFieldName("COST_TYPE5");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_taxNo");
		m.setFieldName("COST_VATNO");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_uLTag");
		m.setFieldName("COST_ULTAG_BNK");
		m.setNullValue(NullConversion.getNullObject(String.class));
     
		d.addMapping(m);
      
      
      
      m = new DirectToFieldMapping();
		// The date columns use a Timestamp placeholder, so a missing date reads as that
		// placeholder instead of null.
		m.setAttributeName("_modificationDate");
		m.setFieldName("COST_MODDATE");
		m.setNullValue(NullConversion.getNullObject(Timestamp.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_creationDate");
		m.setFieldName("COST_ENTDATE");
		m.setNullValue(NullConversion.getNullObject(Timestamp.class));
     
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		// No null value is set here, so a null BUSINESS_UNIT_ID gets no NullConversion substitute.
		m.setAttributeName("_businessUnitId");
		m.setFieldName("BUSINESS_UNIT_ID");
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_default");
		m.setFieldName("DEF_COSTCENTER");
		// DEF_COSTCENTER is read as a Character, and a null column becomes the Character
		// placeholder.
		m.setNullValue(NullConversion.getNullObject(Character.class));
     
		d.addMapping(m);
      	
 
     	return d;
   	}
 	}
