/*
 * Maps FamilyGroup objects to FAMILY_GROUP rows keyed by FAMILY_GROUP_ID, using the shared base
 * helper to create the descriptor. It maps the group's name, member count, default family id,
 * optional party type, customer set link and lock flag. A named query then proposes one group for
 * a party type. It uses the same selection as PFamily's proposal query but returns the group
 * itself.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CostControl.bscs_core.FamilyGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PFamilyGroup extends PersistenceDefinitionBase {
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PFamilyGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Callers run the proposal query by this name and pass PARTY_TYPE_SHNAME.
	 */
	public static final String READ_PROPOSED_FAMILY_GROUP = "readProposedFamilyGroup";

	public static RelationalDescriptor descriptor() throws ComponentException {
		// Table and domain class go to the shared helper instead of being set one by one as in
		// PFamily.
		RelationalDescriptor d = PersistenceDefinitionBase.createRelationalDescriptor("FAMILY_GROUP", FamilyGroup.class);
		d.setPrimaryKeyFieldName("FAMILY_GROUP_ID");
		d.addDirectMapping("_id", "FAMILY_GROUP_ID");
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("NAME");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_memberCount");
		directToFieldMapping.setFieldName("MEMBER_COUNT");
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_defaultFamily");
		directToFieldMapping.setFieldName("DEFAULT_FAMILY_ID");
		// Kept as the raw DEFAULT_FAMILY_ID value, the same column PFamily's proposal queries
		// return a family for.
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_partyTypeId");
		directToFieldMapping.setFieldName("PARTY_TYPE_ID");
		// A NULL PARTY_TYPE_ID marks a group open to every party type in the proposal queries, and
		// is read as the long null object.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// PFamily's bill-cycle query filters groups on this CUSTOMER_SET_ID column.
		d.addMapping(createOneToOneMapping("_customerSet", "CUSTOMER_SET_ID", CustomerSet.class));

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isLocked");
		directToFieldMapping.setFieldName("LOCKED_IND");
		// A NULL LOCKED_IND reads as false, and the proposal queries count only NULL as unlocked.
		directToFieldMapping.setNullValue(Boolean.FALSE);
		directToFieldMapping.setConverter(PersistenceDefinitionBase.getXToBooleanConverter());
		d.addMapping(directToFieldMapping);

		ReadAllQuery proposedFamilyGroupQuery = new ReadAllQuery();
		proposedFamilyGroupQuery.setReferenceClass(AbstractDomainObject.lookupClass(FamilyGroup.class));
		// Among unlocked groups matching the party type, or having none, the group with the lowest
		// MEMBER_COUNT is returned. With counts 3 and 7, the group with 3 wins, and with no match
		// the result is empty.
		proposedFamilyGroupQuery
				.setSQLString("select fg.* from FAMILY_GROUP fg where fg.FAMILY_GROUP_ID = (select FAMILY_GROUP_ID from (select first_value(g2.FAMILY_GROUP_ID) " + " over (order by g2.MEMBER_COUNT asc) FAMILY_GROUP_ID from FAMILY_GROUP g2, PARTY_TYPE pt where " +
						"(g2.PARTY_TYPE_ID is null or (g2.PARTY_TYPE_ID = pt.PARTY_TYPE_ID and pt.SHNAME = #PARTY_TYPE_SHNAME)) and g2.LOCKED_IND is null)" +
						" where rownum = 1)");
		proposedFamilyGroupQuery.addArgument("PARTY_TYPE_SHNAME");
		// Every run overwrites any cached group with the row just read.
		proposedFamilyGroupQuery.refreshIdentityMapResult();
		d.getDescriptorQueryManager().addQuery(READ_PROPOSED_FAMILY_GROUP, proposedFamilyGroupQuery);

		return d;
	}

}
