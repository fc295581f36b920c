/*
 * Tells EclipseLink how DirectoryNumber objects are read from and written to
 * DIRECTORY_NUMBER_VIEW, keyed by DN_ID and guarded by optimistic locking on REC_VERSION.
 * descriptor() adds direct mappings for state, dates, flags and purchase-order fields, plus
 * one-to-one links to the dealer, network, type, port, HLRs, template and resource structure. It
 * also adds direct query keys, so callers can filter on raw columns such as DEALER_ID, PLCODE,
 * HLCODE and RSCODE without joining. Some columns feed more than one mapping, and the extra
 * readers are marked read-only. get01ToBooleanConverter supplies the 0/1 to Boolean conversion
 * used for DN_ASSIGN.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Product.bscs_core.ChargeableEvent;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.DirectoryNumberType;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.VirtualHLR;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

public class PDirectoryNumber extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PDirectoryNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(DirectoryNumber.class));

		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);

		d.addPrimaryKeyFieldName("DN_ID");
		d.addDirectMapping("_id", "DN_ID");
		
		d.useFullIdentityMap();
		
		// allow version locking
		d.useVersionLocking("REC_VERSION", false );
		d.addDirectMapping( "_recVersion", "REC_VERSION" );

		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setFieldName("DN_STATUS");
		dtf.setAttributeName("_state");
		// A NULL DN_STATUS is read as NullConversion's null object for String rather than Java
		// null, and that object is written back as NULL.
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setFieldName("DN_STATUS_REQU");
		dtf.setAttributeName("_requestedStateChange");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_lastStateModificationDate");
		dtf.setFieldName("DN_STATUS_MOD_DATE");
		dtf.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(dtf);
	     
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_requestedStateChangeDate");
		dtf.setFieldName("DN_STA_REQU_DATE");
		dtf.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(dtf);
		
		OneToOneMapping dealerMap = new OneToOneMapping();
		dealerMap.setAttributeName("_dealer");
		dealerMap.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		// DEALER_ID in this row points to the CUSTOMER_ID column of OrgNode, not to a column of
		// the same name.
		dealerMap.addForeignKeyFieldName("DEALER_ID","CUSTOMER_ID");		
		d.addMapping(dealerMap);

		// query by dealer-id
		d.addDirectQueryKey("DEALER_ID","DEALER_ID");

		// plcode
		OneToOneMapping networkMap = new OneToOneMapping();
		networkMap.setAttributeName("_network");
		networkMap.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		networkMap.addForeignKeyFieldName("PLCODE","PLCODE");		
		d.addMapping(networkMap);
		// query by plcode
		d.addDirectQueryKey("PLCODE","PLCODE");

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_dnType");
		dtf.setFieldName("DN_TYPE");
		// _dnType holds the raw DN_TYPE code and is the mapping that writes that column; _myType
		// below only reads through it.
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(dtf);

		// The type is found by a four-column key: DN_TYPE to DNCODE, DIRNUM_NPCODE to NPCODE,
		// PLCODE to HPLCODE, and RSCODE to RSCODE.
		OneToOneMapping templateMap = new OneToOneMapping();
		templateMap.setAttributeName("_myType");
		templateMap.setReferenceClass(AbstractDomainObject.lookupClass(DirectoryNumberType.class));
		templateMap.addForeignKeyFieldName("DN_TYPE","DNCODE");
		templateMap.addForeignKeyFieldName("DIRNUM_NPCODE","NPCODE");
		templateMap.addForeignKeyFieldName("PLCODE","HPLCODE");
		templateMap.addForeignKeyFieldName("RSCODE", "RSCODE");
		// Read-only because DN_TYPE, PLCODE and RSCODE are already written by _dnType, _network
		// and _resourceStructure; a writable copy would map those columns twice.
		templateMap.setIsReadOnly(true);
		d.addMapping(templateMap);
		
		// NDC
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_areaCode");
		dtf.setFieldName("NDC");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		
		// dnNum
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_number");
		dtf.setFieldName("DN_NUM");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_isPhone");
		dtf.setFieldName("DN_PHONE_FLAG");
		dtf.setConverter(getXToBooleanConverter());
		dtf.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setFieldName("DN_ASSIGN");
		dtf.setAttributeName("_assignmentAllowed");
		// No null value is set here, so DN_ASSIGN goes only through get01ToBooleanConverter. A
		// stored 1 is read as Boolean.TRUE, and writing Boolean.FALSE stores 0.
		dtf.setConverter(get01ToBooleanConverter());
		d.addMapping(dtf);
		
		OneToOneMapping cev = new OneToOneMapping();
		cev.setAttributeName("_chargableEvent");
		cev.setReferenceClass(AbstractDomainObject.lookupClass(ChargeableEvent.class));
		cev.addForeignKeyFieldName("EVCODE","EVCODE");
		d.addMapping(cev);
		
		// dealer assignment date
	    dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_dealerAssignmentDate");
		dtf.setFieldName("DN_ASSIGN_DATE");
		dtf.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(dtf);
		
		// entry date
	    dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_entryDate");
		dtf.setFieldName("DN_ENTDATE");
		dtf.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(dtf);
		
		// modification date
	    dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_modificationDate");
		dtf.setFieldName("DN_MODDATE");
		dtf.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(dtf);
		
		// transactionId
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_transactionId");
		dtf.setFieldName("TRANSACTION_ID");
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setFieldName("DN_MODFLAG");
		dtf.setAttributeName("_isModified");
		dtf.setConverter(getXToBooleanConverter());
		dtf.setNullValue(NullConversion.getNullObject(Boolean.class));
		d.addMapping(dtf);
		
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_port");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Port.class));
		// The foreign key is on the target side: the port's table holds DN_ID pointing back to
		// this number, so the link is stored with the port, not in this row.
		oneToOneMapping.addTargetForeignKeyFieldName("DN_ID","DN_ID");
		d.addMapping(oneToOneMapping);	
		
		// type
		d.addDirectQueryKey("type","DN_TYPE");

		// npcode
		d.addDirectQueryKey("NPCODE","DIRNUM_NPCODE");

		// DIRECTORY_NUMBER_VIEW is registered as the table that holds the columns mapped in this
		// method.
		d.addTableName("DIRECTORY_NUMBER_VIEW");
		// the concrete class is chosen by determineClass
		InheritancePolicy policy = d.getDescriptorInheritancePolicy();
		// The method is looked up by name on the class returned by
		// lookupClass(DirectoryNumber.class) and receives the fetched row. Renaming or removing it
		// there breaks every read through this descriptor.
		policy.setClassExtractionMethodName("determineClass");
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_isExternal");
		dtf.setFieldName("EXTERNAL_IND");
		dtf.setConverter(getYNToBooleanConverter());
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_localPrefixLength");
		dtf.setFieldName("LOCAL_PREFIX_LEN");
		dtf.setNullValue(NullConversion.getNullObject(Integer.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_purchaseOrderId");
		dtf.setFieldName("SIMPOH_ID");
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_purchaseOrderItemId");
		dtf.setFieldName("SIMPOT_ID");
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_purchaseOrderBatchNumber");
		dtf.setFieldName("SIMPOT_BATCH");
		dtf.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(dtf);
		
		//VHLR
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_HLR");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(VirtualHLR.class));
		oneToOneMapping.addForeignKeyFieldName("HLCODE", "HLCODE");
		// The virtual HLR is identified by HLCODE together with the number's DIRNUM_NPCODE, so the
		// same HLCODE under another NPCODE resolves to a different VirtualHLR.
		oneToOneMapping.addForeignKeyFieldName("DIRNUM_NPCODE", "DIRNUM_NPCODE");
		d.addMapping(oneToOneMapping);
		d.addDirectQueryKey("HLCODE", "HLCODE");
		
		// logical hlr
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_logicalHLR");
		oneToOneMapping.setReferenceClass( AbstractDomainObject.lookupClass(LogicalHLR.class));
		oneToOneMapping.addForeignKeyFieldName("HMCODE", "HMCODE");
		d.addMapping(oneToOneMapping);
		
		// This query key is named _hmcode, not HMCODE, and queries must use that exact name.
		d.addDirectQueryKey("_hmcode", "HMCODE");

		OneToOneMapping tempMap = new OneToOneMapping();
		tempMap.setAttributeName("_myTemplate");
		tempMap.setReferenceClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
		tempMap.addForeignKeyFieldName("DIRNUM_NPCODE", "DIRNUM_NPCODE");
		// The custom SQL below replaces the generated selection, and readOnly keeps this mapping
		// from writing DIRNUM_NPCODE.
		tempMap.readOnly();

		// Each #NAME is filled from this number's row. The SQL joins the structure view to
		// MPDPLTAB on SCCODE, so the number's PLCODE picks the SCCODE values, and the result is
		// then narrowed by DIRNUM_NPCODE and RSCODE. For example, PLCODE 5 returns only structure
		// rows whose SCCODE is paired with PLCODE 5 in MPDPLTAB. Renaming PLCODE, DIRNUM_NPCODE or
		// RSCODE in the mappings requires changing these parameters too.
		tempMap.setSelectionSQLString( 
				"SELECT D.SCCODE, D.DIRNUM_NPCODE, D.RSCODE, D.DIRNUM_STRUCTURE_DEF, " +
                    "D.DIRNUM_STRUCTURE_DES, D.DIRNUM_LABEL, D.DIRNUM_FORMAT, " +
                    " D.DIRNUM_ACTIVE_FLAG, D.ASSIGNMENT_RULE, D.INTER_HPLMN_ASSIGNMENT, " +
                    "D.DIRNUM_MMP_FLAG, D.DIRNUM_LOCAL_PREFIX_TYPE, D.NPCODE_CLASS, " +
                    "D.DIRNUM_SUBPART_WITHOUT_AC, D.DIRNUM_NPCODE_RSCODE_DEF " +
                "FROM RES_DIRNUM_STRUCTURE_VIEW D, MPDPLTAB  M " +
                "WHERE D.SCCODE = M.SCCODE AND M.PLCODE = #PLCODE " +
                "AND D.DIRNUM_NPCODE = #DIRNUM_NPCODE AND D.RSCODE = #RSCODE ");
		d.addMapping(tempMap);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_resourceRegulationClass");
		dtf.setFieldName("NPCODE_CLASS");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		// NPCODE_CLASS is only read from the view; changes to _resourceRegulationClass are not
		// written back.
		dtf.setIsReadOnly(true);
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_businessUnitId");
		dtf.setFieldName("BUSINESS_UNIT_ID");
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(dtf);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_resourceStructure");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
		oneToOneMapping.addForeignKeyFieldName("RSCODE", "RSCODE");
		d.addMapping(oneToOneMapping);
		
		// Built by the inherited createDirectToFieldMapping with char.class as the attribute type,
		// unlike the hand-built mappings above.
		d.addMapping(createDirectToFieldMapping( "_externalState", "EXTERNAL_STATE", char.class ) );
		
		// rscode
		d.addDirectQueryKey("RSCODE","RSCODE");

		return d;
	}

	/**
	 * Returns a new ObjectTypeConverter on each call, pairing BigDecimal 1 with TRUE and
	 * BigDecimal 0 with FALSE in both directions. BigDecimal is the database-side type that each
	 * stored value is compared with.
	 */
	public static ObjectTypeConverter get01ToBooleanConverter()
	{
		ObjectTypeConverter l10ToBoolean = new ObjectTypeConverter();
		l10ToBoolean.addConversionValue(BigDecimal.valueOf(1), Boolean.TRUE);
		l10ToBoolean.addConversionValue(BigDecimal.valueOf(0), Boolean.FALSE);

		return l10ToBoolean;
	}
	
	
}
