/*
 * Builds the EclipseLink descriptor that maps ContractedDNProperties objects onto
 * CONTR_SERVICES_CAP rows and adds two static readers that query through it. The descriptor sets a
 * four-column key, optimistic locking on REC_VERSION, direct and converted columns, and one-to-one
 * links to directory numbers, bearer capabilities, requests, the contract, the profile and the
 * predecessor row. It also registers a named SQL query for rows not yet activated. readObject and
 * readObjects build Expression criteria from the attribute and query-key names set in descriptor()
 * and pass them to AbstractFactory, so renaming a mapping breaks these readers.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Product.bscs_core.BearerCapabilities;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReadQuery;

/**
 * represents the descriptor for DNProperties
 */
public class PContractedDNProperties extends PersistenceDefinitionBase

{
 /**
  * indicates the current version within the version control system
  */
 public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedDNProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

 /**
  * query name to read contracted DN properties which are currently pending
  * (pending means that the cs activation date is null)
  */
 public static final String READ_CURRENT_DN_PROPERITIES = "readCurrentPendingContractedDnProperties";

 /**
  * creates the descriptor
  * @return a new descriptor
  */
 public static RelationalDescriptor descriptor() throws ComponentException

{
  RelationalDescriptor d = new RelationalDescriptor();
  d.setJavaClass(AbstractDomainObject.lookupClass(ContractedDNProperties.class));
  // The constraint dependency makes the unit of work commit DirectoryNumberBlock objects before
  // these rows, which matters because rows here carry DN_BLOCK_ID.
  d.addConstraintDependencies(AbstractDomainObject.lookupClass(com.welroro
    .Resource.bscs_core.DirectoryNumberBlock.class));

  // setup table info
  d.setTableName("CONTR_SERVICES_CAP");
  // An object's identity spans four columns; SEQNO separates successive rows for the same
  // contract, SNCODE and profile.
  d.addPrimaryKeyFieldName("CO_ID");
  d.addPrimaryKeyFieldName("SNCODE");
  d.addPrimaryKeyFieldName("PROFILE_ID");
  d.addPrimaryKeyFieldName("SEQNO");
  // The helper returns the descriptor to keep configuring, so its result replaces d.
  d = applyDefaultDescriptorOptions(d);
  d.useFullIdentityMap();
  // With false, the lock version is not kept in the cache but in the object, which is why
  // REC_VERSION is also mapped directly to _recordVersion below.
  d.useVersionLocking("REC_VERSION", false);

  // setup attribute mappings
  DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
  directToFieldMapping.setAttributeName("_activationDate");
  directToFieldMapping.setFieldName("CS_ACTIV_DATE");
  // A NULL column is read as the NullConversion null object for Timestamp, and that value is
  // written back as NULL, so callers test dates with NullConversion rather than against plain
  // null.
  directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
  d.addMapping(directToFieldMapping);

  directToFieldMapping = new DirectToFieldMapping();
  directToFieldMapping.setAttributeName("_deactivationDate");
  directToFieldMapping.setFieldName("CS_DEACTIV_DATE");
  directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
  d.addMapping(directToFieldMapping);

  d.addDirectMapping("_recordVersion", "REC_VERSION");

  directToFieldMapping = new DirectToFieldMapping();
  directToFieldMapping.setAttributeName("_predecessorSeqNo");
  directToFieldMapping.setFieldName("SEQNO_PRE");
  // SEQNO_PRE is NULL on a row with no predecessor; it then reads as the long null object.
  directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
  d.addMapping(directToFieldMapping);


  directToFieldMapping = new DirectToFieldMapping();
  directToFieldMapping.setAttributeName("_id");
  // SEQNO is both a key column and the _id attribute, so this mapping supplies the key value on
  // insert.
  directToFieldMapping.setFieldName("SEQNO");
  directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
  d.addMapping(directToFieldMapping);

  // The helper builds a direct mapping typed as char for the flag column.
  d.addMapping(createDirectToFieldMapping("_mainDirectoryNumber",
	"MAIN_DIRNUM", char.class));
  d.addMapping(createDirectToFieldMapping("_dnShownInBill",
	"DN_SHOWN_IN_BILL", char.class));

  // setup objectTypeConverter to convert the directoryNumberStatus
  Integer lUNDEFINED = Integer.valueOf(ContractedDNPropertiesI.Undefined);
  directToFieldMapping = new DirectToFieldMapping();
  directToFieldMapping.setAttributeName("_directoryNumberStatus");
  directToFieldMapping.setFieldName("CS_STATUS");
  ObjectTypeConverter lConverter = new ObjectTypeConverter();
  lConverter.addConversionValue("O", Integer
    .valueOf(ContractedDNPropertiesI.Original));
  lConverter.addConversionValue("R", Integer
    .valueOf(ContractedDNPropertiesI.Replaced));
  lConverter.addConversionValue("", lUNDEFINED);
  directToFieldMapping.setConverter(lConverter);
  directToFieldMapping.setNullValue(lUNDEFINED);
  d.addMapping(directToFieldMapping);

  OneToOneMapping oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_directoryNumber");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(DirectoryNumber.class));
  oneToOneMapping.setForeignKeyFieldName("DN_ID");
  oneToOneMapping.setCascadeRefresh(true);
  // The selection query behind the DN_ID link is made to refresh cached results, so loading
  // _directoryNumber always rereads the directory number row instead of returning a stale cached
  // copy; cascade refresh adds the same effect when this object is refreshed.
  ReadQuery lQuery = oneToOneMapping.getSelectionQuery();
  ( (ReadObjectQuery)lQuery).refreshIdentityMapResult();
  d.addMapping(oneToOneMapping);

  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_linkedPublicNumber");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(DirectoryNumber.class));
  oneToOneMapping.setForeignKeyFieldName("PUBLIC_NUMBER_DN_ID");
  oneToOneMapping.setCascadeRefresh(true);
  d.addMapping(oneToOneMapping);

  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_VPN");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(VirtualPrivateNetwork.class));
  oneToOneMapping.setForeignKeyFieldName("VPN_ID");
  d.addMapping(oneToOneMapping);

  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_contractedProductElement");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(ContractedProductElement.class));
  // The product element is found through the same three columns that begin this row's own key, so
  // no extra column is needed.
  oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
  oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
  oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
  d.addMapping(oneToOneMapping);

  // direct query keys on the key columns of the contracted product element
  d.addDirectQueryKey("CO_ID", "CO_ID");
  d.addDirectQueryKey("PROFILE_ID", "PROFILE_ID");
  d.addDirectQueryKey("SNCODE", "SNCODE");
  d.addDirectQueryKey("DN_ID", "DN_ID");

  d.addMapping(createDirectToFieldMapping("_additionalFlag",
	"ADDITIONAL_FLAG", char.class));

  directToFieldMapping = new DirectToFieldMapping();
  directToFieldMapping.setAttributeName("_dnBlockId");
  directToFieldMapping.setFieldName("DN_BLOCK_ID");
  directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
  d.addMapping(directToFieldMapping);

  directToFieldMapping = new DirectToFieldMapping();
  directToFieldMapping.setAttributeName("_productElementId");
  directToFieldMapping.setFieldName("SNCODE");
  // SNCODE is also written by the writable mappings that share it, so this copy into
  // _productElementId stays read-only to avoid two writable mappings on one column.
  directToFieldMapping.readOnly();
  directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
  d.addMapping(directToFieldMapping);

  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_productElementProperties");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(BearerCapabilities.class));
  // BCCODE holds the current bearer capability, while PENDING_BCCODE further down holds the
  // requested one; both point at BearerCapabilities.
  oneToOneMapping.setForeignKeyFieldName("BCCODE");
  d.addMapping(oneToOneMapping);

  oneToOneMapping = new OneToOneMapping();
  // The predecessor is the row with the same profile, contract and SNCODE whose SEQNO equals this
  // row's SEQNO_PRE; for example a row with SEQNO 3 and SEQNO_PRE 2 links to the row with SEQNO 2.
  oneToOneMapping.setAttributeName("_predecessorContractedProperties");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
	  .lookupClass(ContractedDNProperties.class));
  oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
  oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
  oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
  oneToOneMapping.addForeignKeyFieldName("SEQNO_PRE", "SEQNO");
  // Read-only because all four columns are already written by other mappings of this descriptor.
  oneToOneMapping.setIsReadOnly(true);
  d.addMapping(oneToOneMapping);

  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_task");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(ProvisioningRequest.class));
  oneToOneMapping.setForeignKeyFieldName("CS_REQUEST");
  d.addMapping(oneToOneMapping);
  
  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_contract");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(Contract.class));
  oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
  // CO_ID is written by the key and other mappings, so this contract link only reads it.
  oneToOneMapping.setIsReadOnly(true);
  d.addMapping(oneToOneMapping);
  
  // mapping for prefered Product Element Properties
  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_requestedProductElementProperties");
  oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BearerCapabilities.class));
  oneToOneMapping.setForeignKeyFieldName("PENDING_BCCODE");
  d.addMapping(oneToOneMapping);
  
  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_profile");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(Profile.class));
  oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
  // PROFILE_ID is written elsewhere, so the profile link is read-only.
  oneToOneMapping.setIsReadOnly(true);
  d.addMapping(oneToOneMapping);
  
  oneToOneMapping = new OneToOneMapping();
  oneToOneMapping.setAttributeName("_portingRequest");
  oneToOneMapping.setReferenceClass(AbstractDomainObject
    .lookupClass(PortingRequest.class));
  // REQUEST_ID links the porting request, separate from CS_REQUEST, which holds the provisioning
  // task.
  oneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
  d.addMapping(oneToOneMapping);
        
  d.addDirectQueryKey("PROFILE_ID","PROFILE_ID");
  
  // read all query which gets all current pending dn's properties
  ReadAllQuery vQuery = new ReadAllQuery();
  vQuery.setReferenceClass(d.getJavaClass());
  vQuery.setSQLString("SELECT * FROM CURR_CONTR_SERVICES_CAP "+
	"WHERE CS_ACTIV_DATE IS NULL AND DN_ID = #DN_ID");
  vQuery.addArgument("DN_ID");
  vQuery.refreshIdentityMapResult();
  d.getDescriptorQueryManager().addQuery(READ_CURRENT_DN_PROPERITIES,vQuery);

  return d;
}

/**
 * Returns the active <code>ContractedDNProperties</code>
 * defined by the <code>pDirNum</code> and <code>pResourceRegulationId</code>
 * @param pDirNum used to identify the corresponding <code>ContractedDNProperties</code>
 * @param pResourceRegulationId the <code>ResourceRegulation</code> objects
 * id related to the <code>ContractedDNProperties</code>
 * @return the corresponding <code>ContractedDNProperties</code>, or null if an argument is null
 */
public static ContractedDNProperties readObject(String pDirNum, Long pResourceRegulationId)
{
	// Either argument being null ends the read early with null and no query.
	if (NullConversion.isNull(pDirNum) || NullConversion.isNull(pResourceRegulationId)) 
	{
		return null;
	}
	ExpressionBuilder expressionBuilder = new ExpressionBuilder();
	// The match requires the directory number string and a directory number state equal to "a".
	Expression expression = (expressionBuilder.get("_directoryNumber").get("_number").equal(pDirNum)).and(
					expressionBuilder.get("_directoryNumber").get("_state").equal("a"));
	expression = expression.and(
			expressionBuilder.get("_directoryNumber").get("_HLR").get("_resourceRegulationId").equal(pResourceRegulationId));
	// Only rows whose deactivation date is NULL count as active; at most one object is returned by
	// readQueryObject.
	expression = expression.and(expressionBuilder.get("_deactivationDate").isNull());
	return (ContractedDNProperties) AbstractFactory.readQueryObject(ContractedDNProperties.class, expression);
}

/**
 * Reads the not deactivated <code>ContractedDNProperties</code> of the given directory number,
 * excluding those of the given contract.
 */
public static Vector<ContractedDNProperties> readObjects(long pDnID, long pExcludedContractId) {

	ExpressionBuilder expressionBuilder = new ExpressionBuilder();
	// pDnID is matched against the directory number's _id, and the CO_ID query key drops every row
	// of the excluded contract.
	Expression expression = (expressionBuilder.get("_directoryNumber").get("_id").equal(pDnID))
			.and(expressionBuilder.get("_directoryNumber").get("_state").equal("a"))
			.and(expressionBuilder.get("CO_ID").notEqual(pExcludedContractId));
	// The result is a Vector of all matching rows, which may be empty.
	expression = expression.and(expressionBuilder.get("_deactivationDate").isNull());
	return AbstractFactory.readQueryObjects(ContractedDNProperties.class, expression);
}


}
