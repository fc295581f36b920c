/*
 * Builds the EclipseLink RelationalDescriptor that maps PartyRole objects to the PARTY_ROLE table,
 * with PARTY_ROLE_ID as both primary key and _id. The inherited createRelationalDescriptor
 * supplies the table and class. The plain text columns, two one-character flag columns turned into
 * Booleans, a read-only reference from one role to another through TARGET_ROLE_ID, and a
 * many-to-many link to PartyType are then added on top. The descriptor also carries a "publicKey"
 * property naming _shname. The whole definition lives in the single static descriptor() method, so
 * callers get it only by invoking that method.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPartyRole extends com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PPartyRole.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * All the mapping information is described in this method.
	 */

	public static RelationalDescriptor descriptor()	throws ComponentException
	{

	// create a new RelationalDescriptor that points to the table "PARTY_ROLE"
		RelationalDescriptor d = createRelationalDescriptor("PARTY_ROLE", PartyRole.class);
    // set the PK
        d.addPrimaryKeyFieldName("PARTY_ROLE_ID");

    // set the field mappings
		d.addDirectMapping("_id", "PARTY_ROLE_ID");

    // set the publicKey

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // With setNullValue, a NULL in SHNAME is read into _shname as the String null object from
        // NullConversion, and an attribute equal to that object is written back as NULL. The same
        // pattern is used for NAME and DESCRIPTION below.
        directToFieldMapping.setAttributeName("_shname");
        directToFieldMapping.setFieldName("SHNAME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        // The property is only stored on the descriptor here, under the key "publicKey", for
        // framework code that reads descriptor properties. It has to name the attribute _shname,
        // not the column SHNAME.
        d.setProperty("publicKey", "_shname");

    // set the field mappings
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_name");
        directToFieldMapping.setFieldName("NAME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    // set the field mappings
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    // set the field mapping for special field "flag with length one and values (X or empty)"
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_hierarchySupported");
        directToFieldMapping.setFieldName("CUSTOMER_HIERARCHY_FLAG");
        // The inherited converter translates between the one-character column and the Boolean
        // attribute. The Boolean null object then stands in when the column itself is NULL.
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping);

    // set the field mapping for special field "flag with length one and values (X or empty)"
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_provisioningRelevant");
        directToFieldMapping.setFieldName("PROVISIONING_RELEVANT_FLAG");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping);

        OneToOneMapping oneToOneMappingTemplateFor = new OneToOneMapping();
        oneToOneMappingTemplateFor.setAttributeName("_templateFor");
        oneToOneMappingTemplateFor.setReferenceClass(AbstractDomainObject.lookupClass(PartyRole.class));
        // TARGET_ROLE_ID in a PARTY_ROLE row holds the PARTY_ROLE_ID of another row, so
        // _templateFor resolves to a second PartyRole of the same table.
        oneToOneMappingTemplateFor.setForeignKeyFieldName("TARGET_ROLE_ID");
        // Because the mapping is read-only, EclipseLink loads TARGET_ROLE_ID but never writes it,
        // so assigning a different _templateFor in code does not change the database.
        oneToOneMappingTemplateFor.readOnly();
        d.addMapping(oneToOneMappingTemplateFor);

        ManyToManyMapping m2m = new ManyToManyMapping();
        m2m.setAttributeName("_supportedPartyTypes");
        m2m.setReferenceClass(AbstractDomainObject.lookupClass(PartyType.class));

        // PARTY_ROLE_CONFIG is also mapped by PPartyRoleConfiguration as its own read-only class.
        // This mapping is not read-only, so EclipseLink inserts and deletes rows in that table
        // when _supportedPartyTypes changes.
        m2m.setRelationTableName("PARTY_ROLE_CONFIG");

        // Each pair gives the relation-table column first and the key column of the related table
        // second. Here PARTY_ROLE_CONFIG.PARTY_ROLE_ID joins PARTY_ROLE.PARTY_ROLE_ID, and
        // PARTY_ROLE_CONFIG.PARTY_TYPE_ID joins PARTY_TYPE.PARTY_TYPE_ID.
        m2m.addSourceRelationKeyFieldName("PARTY_ROLE_ID", "PARTY_ROLE_ID");
        m2m.addTargetRelationKeyFieldName("PARTY_TYPE_ID", "PARTY_TYPE_ID");

        d.addMapping(m2m);

		return d;
	}

}
