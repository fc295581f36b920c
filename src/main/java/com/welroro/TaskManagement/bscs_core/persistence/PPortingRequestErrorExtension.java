/*
 * Maps PortingRequestErrorExtension onto PORTING_REQUEST_EXT, one row per REQUEST_ID of a
 * PORTING_REQUEST_BASE row. Apart from that link, each value is stored as plain data. The
 * directory number is a String, and the network, provider, HMCODE, contract and reason ids are
 * Long, so reading an extension loads no Network, Contract, LogicalHLR or Reason objects. The only
 * relationship, _portingRequest, is writable and is what supplies the key column.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.PortingRequestBase;
import com.welroro.TaskManagement.bscs_core.PortingRequestErrorExtension;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPortingRequestErrorExtension extends PersistenceDefinitionBase
{
   //******************************************************************************************************************
   //  VERSION NUMBER
   //******************************************************************************************************************
   public static final String    WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PPortingRequestErrorExtension.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   
   public static RelationalDescriptor descriptor()
   throws ComponentException
   {
      RelationalDescriptor d;
      d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(PortingRequestErrorExtension.class));
      d.setTableName("PORTING_REQUEST_EXT");
      // The key column is qualified with the table name, as in PPortingRequest. No direct mapping
      // covers REQUEST_ID.
      d.setPrimaryKeyFieldName("PORTING_REQUEST_EXT.REQUEST_ID");
      
      d = applyDefaultDescriptorOptions(d);      
      // The full identity map caches every extension read, keyed by REQUEST_ID, without eviction.
      d.useFullIdentityMap();
      
      DirectToFieldMapping directToFieldMapping;
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_directoryNumber");
      directToFieldMapping.setFieldName("DN_NUM");
      // DN_NUM is kept as text in _directoryNumber, whereas PORTING_REQUEST links to a PhoneNumber
      // object through DN_ID. A null DN_NUM reads as the NullConversion value for String.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_resourceRegulationId");
      directToFieldMapping.setFieldName("NPCODE");
      // For this and each following Long column, a null in the row reads as the NullConversion
      // value for Long. An attribute equal to that value is written back as null.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_sourceNetworkId");
      // SRC_PLCODE and DEST_PLCODE are held as numbers here, while PPortingRequest maps its
      // SOURCE_PLCODE and TARGET_PLCODE columns to Network objects.
      directToFieldMapping.setFieldName("SRC_PLCODE");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_targetNetworkId");
      directToFieldMapping.setFieldName("DEST_PLCODE");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_sourceServiceProviderId");
      directToFieldMapping.setFieldName("SRC_PROVIDER");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_targetServiceProviderId");
      directToFieldMapping.setFieldName("DEST_PROVIDER");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_logicalHLRId");
      directToFieldMapping.setFieldName("HMCODE");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
      // HMCODE stays a number in _logicalHLRId, while PPortingRequest resolves its HMCODE column
      // to a LogicalHLR object.
      d.addMapping(directToFieldMapping);      
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_contractId");
      directToFieldMapping.setFieldName("CO_ID");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_reasonId");
      directToFieldMapping.setFieldName("REASON_ID");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
      d.addMapping(directToFieldMapping);
      
      // Entry Information 
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creationUser");
      directToFieldMapping.setFieldName("ENTRY_USER");
      // The entry mappings set no null value, so a null ENTRY_USER or ENTRY_DATE stays Java null.
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creationDate");
      directToFieldMapping.setFieldName("ENTRY_DATE");
      d.addMapping(directToFieldMapping);
      
      
      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_portingRequest");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortingRequestBase.class));
      // This link fills REQUEST_ID, the primary key, so an extension needs its PortingRequestBase
      // before it is inserted. The base's own link back to this class is read-only, so the
      // relationship is stored only from here.
      oneToOneMapping.addForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
      d.addMapping(oneToOneMapping);

      return d;
   }
}
