/*
 * Builds the EclipseLink descriptor that maps PortingRequest objects onto rows of the
 * PORTING_REQUEST table, keyed by REQUEST_ID. A row shares its key with a PORTING_REQUEST_BASE row
 * through the _request link. It embeds a PortingRequestStatus aggregate in its own columns and
 * refers to phone number, OrgNode, network, contract, action and LogicalHLR rows by foreign key.
 * Each call to descriptor() builds a new descriptor d and adds every mapping to it in turn.
 * Read-only mappings keep a shared column or a child table from being written from this side.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.TaskManagement.bscs_core.HistoricalPortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingAction;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestBase;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReadQuery;

/**
 *  Port order O/R mapping.
 *
 */
public class PPortingRequest extends PersistenceDefinitionBase
{
   //******************************************************************************************************************
   //  VERSION NUMBER
   //******************************************************************************************************************
   public static final String    WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PPortingRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /** Returns the java custom descriptor for PortingRequest.
    * @return the java custom descriptor for PortingRequest.
    */
   public static RelationalDescriptor descriptor()
   throws ComponentException
   {
      RelationalDescriptor d;
      d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(PortingRequest.class));
      d.setTableName("PORTING_REQUEST");
      // The key column is qualified with the table name. No direct mapping writes REQUEST_ID, so
      // its value reaches the row only through the _request foreign key further down.
      d.setPrimaryKeyFieldName("PORTING_REQUEST.REQUEST_ID");
      
      d = applyDefaultDescriptorOptions(d);
      // A full identity map caches every PortingRequest read without eviction, so repeated reads
      // of the same REQUEST_ID yield the same object.
      d.useFullIdentityMap();

      DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_portingDate");
      directToFieldMapping.setFieldName("PORTING_DATE");
      // When PORTING_DATE is null in the row, the attribute receives the NullConversion value for
      // Date instead. An attribute equal to that value is written back as a database null.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
      d.addMapping(directToFieldMapping);
      
      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_request");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortingRequestBase.class));
      // Source and target column are both REQUEST_ID, so the linked base object is the one with
      // the same key. Setting _request is what gives this row its primary key, so the base object
      // needs its id before the request is written.
      oneToOneMapping.addForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_directoryNumber");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PhoneNumber.class));
      oneToOneMapping.setForeignKeyFieldName("DN_ID");
      // A one-to-one selection query is a ReadObjectQuery. Making it refresh the identity map
      // result means each read through _directoryNumber reloads the PhoneNumber from the database
      // instead of reusing the cached copy.
      ReadQuery query = oneToOneMapping.getSelectionQuery();
      ((ReadObjectQuery)query).refreshIdentityMapResult();

      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_orgNode");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
      // In this single-column form, CUSTOMER_ID is joined to the primary key of the OrgNode
      // descriptor.
      oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_sourcePlcode");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
      // Source and target are two independent links to Network through separate columns, so they
      // can name the same network or different ones.
      oneToOneMapping.setForeignKeyFieldName("SOURCE_PLCODE");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_targetPlcode");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
      oneToOneMapping.setForeignKeyFieldName("TARGET_PLCODE");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_contract");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
      oneToOneMapping.setForeignKeyFieldName("CO_ID");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_requestAction");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortingAction.class));
      oneToOneMapping.setForeignKeyFieldName("ACTION_ID");
      // ACTION_ID is also mapped directly to _actionId below. Making this link read-only leaves
      // that direct mapping as the only writer of the column, so the stored action changes through
      // _actionId.
      oneToOneMapping.readOnly();
      d.addMapping(oneToOneMapping);
      
      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_logicalHLR");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LogicalHLR.class));
      // The column has the same name on both sides, so the LogicalHLR is found by its own HMCODE.
      oneToOneMapping.addForeignKeyFieldName("HMCODE", "HMCODE"); 
      d.addMapping(oneToOneMapping);
      // This query key lets query expressions filter on the HMCODE column by the name _hmcode
      // without going through the LogicalHLR object.
      d.addDirectQueryKey("_hmcode", "HMCODE");

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_actionId");
      directToFieldMapping.setFieldName("ACTION_ID");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
      d.addMapping(directToFieldMapping);
      // ContractID gives queries a name for CO_ID, which is otherwise reachable only through the
      // _contract link.
      d.addDirectQueryKey("ContractID", "CO_ID");

      AggregateObjectMapping aggregateMapping;
      aggregateMapping = new AggregateObjectMapping();
      aggregateMapping.setAttributeName("_status");
      aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortingRequestStatus.class));
      // The status columns live in this table's row. Because null is disallowed, a status object
      // is built on read even when all its columns are null, so _status is set after every read.
      aggregateMapping.dontAllowNull();
      d.addMapping(aggregateMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_transmitDate");
      directToFieldMapping.setFieldName("TRANSMIT_DATE");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
      d.addMapping(directToFieldMapping);
      
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_errorCode");
      directToFieldMapping.setFieldName("ERROR_CODE");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_errorDescription");
      directToFieldMapping.setFieldName("ERROR_DES");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(directToFieldMapping);
      //  Entry Information
      directToFieldMapping = new DirectToFieldMapping();
      // The entry and modification mappings set no null value, so a null column arrives as Java
      // null.
      directToFieldMapping.setAttributeName("_creationUser");
      directToFieldMapping.setFieldName("ENTRY_USER");
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creationDate");
      directToFieldMapping.setFieldName("ENTRY_DATE");
      d.addMapping(directToFieldMapping);

      //  Last Modification Information
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_modificationUser");
      directToFieldMapping.setFieldName("LASTMOD_USER");
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_modificationDate");
      directToFieldMapping.setFieldName("LASTMOD_DATE");
      d.addMapping(directToFieldMapping);
      
      OneToManyMapping omm = new OneToManyMapping();
      omm.setAttributeName("_historicalPortingRequests");
      omm.setReferenceClass(AbstractDomainObject.lookupClass(HistoricalPortingRequest.class));      
      // Each HistoricalPortingRequest row carries this request's REQUEST_ID. The first argument
      // names the column in the history table and the second names the column in this table.
      omm.addTargetForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
      // Because the mapping is read-only, adding or removing entries in _historicalPortingRequests
      // writes nothing to the history table from this side.
      omm.setIsReadOnly(true);
      d.addMapping(omm);
      
      return d;
   }
}
