/*
 * Maps PortingRequestBase onto PORTING_REQUEST_BASE, whose REQUEST_ID is the key that porting
 * request rows and error extension rows reuse as their own. Only this descriptor maps the id
 * directly, as _id. The links back to PortingRequest and PortingRequestErrorExtension join on that
 * same column and are read-only. They are filled on read, while the column in those tables is
 * written by their own descriptors' links to this class.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestBase;
import com.welroro.TaskManagement.bscs_core.PortingRequestErrorExtension;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 *  Port order base O/R mapping.
 *
 */
public class PPortingRequestBase extends PersistenceDefinitionBase
{
   //******************************************************************************************************************
   //  VERSION NUMBER
   //******************************************************************************************************************
   public static final String    WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PPortingRequestBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /** Returns the java custom descriptor for PortingRequestBase.
    * @return the java custom descriptor for PortingRequestBase.
    */
   public static RelationalDescriptor descriptor()
   throws ComponentException
   {
      RelationalDescriptor d;
      d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(PortingRequestBase.class));
      d.setTableName("PORTING_REQUEST_BASE");
      d.setPrimaryKeyFieldName("REQUEST_ID");
      // The full identity map caches each base object read without eviction, keyed by REQUEST_ID.
      d.useFullIdentityMap();      
      applyDefaultDescriptorOptions(d);


      DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_id");
      directToFieldMapping.setFieldName("REQUEST_ID");
      // A null REQUEST_ID reads as the NullConversion value for int, and an _id equal to that
      // value is written as null.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_entryDate");
      directToFieldMapping.setFieldName("ENTRY_DATE");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_externalRequestId");
      directToFieldMapping.setFieldName("EXTERNAL_REQUEST_ID");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(directToFieldMapping);
      
      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_portingRequest");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortingRequest.class));
      // The read-only link finds the PORTING_REQUEST row with the same REQUEST_ID, if there is
      // one. PPortingRequest's writable _request mapping stores the shared column from the other
      // side.
      oneToOneMapping.addForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
      oneToOneMapping.readOnly();
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_portingRequestErrorExtension");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortingRequestErrorExtension.class));
      // Joins PORTING_REQUEST_EXT on REQUEST_ID. That table's writable _portingRequest link fills
      // the column, so this side only reads.
      oneToOneMapping.addForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
      oneToOneMapping.readOnly();
      d.addMapping(oneToOneMapping);
     
      return d;
   }
}
