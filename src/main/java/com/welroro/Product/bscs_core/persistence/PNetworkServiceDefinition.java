/*
 * Describes how NetworkServiceDefinition objects are read from and written to the MPSSVTAB table,
 * as an EclipseLink RelationalDescriptor keyed by SVCODE. The static descriptor() takes a base
 * descriptor from the shared factory, then adds column mappings that use null placeholders or
 * boolean converters, and read-only links to the technology, the basic service group, the actions
 * and the parameter relations. Several columns serve more than one mapping: SCCODE, GROUPCODE,
 * SRVCODE and SRVIND feed plain attributes and also act as join keys, so changing one of them can
 * affect several relationships.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.BasicServiceGroup;
import com.welroro.Product.bscs_core.NetworkServiceDefinition;
import com.welroro.Product.bscs_core.NetworkServiceDefinitionAction;
import com.welroro.Product.bscs_core.ServiceParameterRelationship;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PNetworkServiceDefinition extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PNetworkServiceDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public PNetworkServiceDefinition()
	{
		super();
	}

	/**
	 * Each call builds a new descriptor. Every relationship mapping and the offering mask are
	 * read-only, so writes through this descriptor only touch the columns of the other direct
	 * mappings.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException 
	{
		// SVCODE is both the primary key and the column behind _id, so a definition's identity is
		// its _id value. The network service mappings join to this table on MPSSVTAB.SVCODE.
		RelationalDescriptor d = createRelationalDescriptor("MPSSVTAB", NetworkServiceDefinition.class);
		// Primary Key		
		d.setPrimaryKeyFieldName("SVCODE");
		
		// Attributes	
		d.addDirectMapping("_id", "SVCODE");
			
		// A NULL DES column is read as the NullConversion placeholder for String, and that
		// placeholder is written back as NULL. The other setNullValue mappings below work the same
		// way for their own types.
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_groupCode");
		directToFieldMapping.setFieldName("GROUPCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
			
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_basicServiceGroupType");
		directToFieldMapping.setFieldName("BSG_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		d.addMapping(directToFieldMapping);
		
		// The contract and VPN indicators go through the base class's get10ToBooleanConverter,
		// while PROFILE_FLAG uses getYNToBooleanConverter, so these columns are not stored the
		// same way. None of them sets a null value, so a NULL column reaches the converter
		// unchanged.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_regularContract");
		directToFieldMapping.setFieldName("REGULAR_CONTRACT_IND");
		directToFieldMapping.setConverter(get10ToBooleanConverter());
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_mainContract");
		directToFieldMapping.setFieldName("MAIN_CONTRACT_IND");
		directToFieldMapping.setConverter(get10ToBooleanConverter());
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_alternateLineContract");
		directToFieldMapping.setFieldName("AL_CONTRACT_IND");
		directToFieldMapping.setConverter(get10ToBooleanConverter());
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_profileIndicator");
		directToFieldMapping.setFieldName("PROFILE_FLAG");
		directToFieldMapping.setConverter(getYNToBooleanConverter());
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_vpnAdministrator");
		directToFieldMapping.setFieldName("VPN_OWNER_CONTRACT_IND");
		directToFieldMapping.setConverter(get10ToBooleanConverter());
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_vpnUser");
		directToFieldMapping.setFieldName("VPN_USER_CONTRACT_IND");
		directToFieldMapping.setConverter(get10ToBooleanConverter());
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_serviceType");
		directToFieldMapping.setFieldName("SRV_TYPE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_serviceCode");
		directToFieldMapping.setFieldName("SRVCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_serviceIndicator");
		directToFieldMapping.setFieldName("SRVIND");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		d.addMapping(directToFieldMapping);
		
		// Joins this row's SCCODE to MPDSCTAB.SCCODE. Because the mapping is read-only, it never
		// writes SCCODE.
		OneToOneMapping onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_technology");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
		onetoonemapping.addForeignKeyFieldName("SCCODE","MPDSCTAB.SCCODE");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);
		
		// Lets query expressions use get("Technology") to compare the raw SCCODE column without
		// joining MPDSCTAB.
		d.addDirectQueryKey("Technology","SCCODE");
		
		// All three keys must match. For example, a row with SCCODE a, GROUPCODE g and SRVIND i
		// finds the group whose SCCODE is a, SRVCODE is g and SRVIND is i. Note that this row's
		// GROUPCODE, not its SRVCODE, is what matches the group's SRVCODE.
		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_basicServiceGroup");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(BasicServiceGroup.class));
		onetoonemapping.addForeignKeyFieldName("SCCODE","SCCODE");
		onetoonemapping.addForeignKeyFieldName("GROUPCODE","SRVCODE");
		onetoonemapping.addForeignKeyFieldName("SRVIND","SRVIND");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);		
		
		// Unlike the group link, this uses this row's own SRVCODE, together with SRVIND and
		// SCCODE, to match action rows. Those three columns plus ACTION form the action table's
		// key, so each matching row is one distinct action.
		OneToManyMapping onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_networkServiceDefinitionActions");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkServiceDefinitionAction.class));
		onetomanymapping.addTargetForeignKeyFieldName("SRVCODE","SRVCODE");
		onetomanymapping.addTargetForeignKeyFieldName("SRVIND","SRVIND");
		onetomanymapping.addTargetForeignKeyFieldName("SCCODE","SCCODE");
		onetomanymapping.readOnly();
		d.addMapping(onetomanymapping);
		
		// Loads every relationship row whose SVCODE equals this row's, sorted by the seqNo
		// attribute in ascending order.
		onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_parameterRelations");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ServiceParameterRelationship.class));
		onetomanymapping.addTargetForeignKeyFieldName("SVCODE","SVCODE");
		onetomanymapping.addAscendingOrdering("seqNo");
		onetomanymapping.readOnly();
		d.addMapping(onetomanymapping);
		
		// Service Offering Mask
		directToFieldMapping = new DirectToFieldMapping();
		// This mask is read but never written, and a NULL column becomes the int placeholder from
		// NullConversion.
		directToFieldMapping.setAttributeName("_serviceOfferingBitMask");		
		directToFieldMapping.setFieldName("SRV_OFFERING_MASK");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		return d;
	}
}
