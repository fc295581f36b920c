/*
 * Builds the EclipseLink descriptor that maps Family objects to FAMILY_ALL rows keyed by
 * FAMILY_ID. Besides plain columns, it links each family to its FamilyGroup and loads the family's
 * current FamilyAssignment rows from CUSTOMER_FAMILY with hand-written SQL. It also registers two
 * named read queries on the descriptor's query manager, under the public constants. Each query
 * proposes one family for a party type, and the second also limits the choice to the customer sets
 * of a bill cycle.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.CostControl.bscs_core.FamilyGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ObjectLevelReadQuery;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PFamily extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PFamily.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	/**
	 * Callers run this query by name and pass only PARTY_TYPE_SHNAME.
	 */
	public static final String READ_PROPOSED_FAMILY = "readProposedFamily";
	/**
	 * Callers run this query by name and pass PARTY_TYPE_SHNAME and BILLCYCLE_ID.
	 */
	public static final String READ_PROPOSED_FAMILY_WITH_CUSTOMER_SET = "readProposedFamilyWithCustomerSet";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(Family.class));
		d.setTableName("FAMILY_ALL");
		// The returned object replaces d, so every setting below is applied to what the helper
		// hands back, after its defaults.
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every Family read in the cache without eviction, which is why
		// the named queries below ask for a refresh.
		d.useFullIdentityMap();
		d.setPrimaryKeyFieldName("FAMILY_ID");
		d.addDirectMapping("_id", "FAMILY_ID");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DESCRIPTION");
		// A NULL DESCRIPTION is read as this null object, and that object is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("NAME");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// FAMILY_GROUP_ID is a column of FAMILY_ALL and points at the group's key.
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_familyGroup");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FamilyGroup.class));
		oneToOneMapping.setForeignKeyFieldName("FAMILY_GROUP_ID");
		d.addMapping(oneToOneMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_deleted");
		directToFieldMapping.setFieldName("DELETED");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
		d.addMapping(directToFieldMapping);

		// The target foreign key ties CUSTOMER_FAMILY.FAMILY_ID to this family, but the custom SQL
		// below decides which rows are loaded, with #FAMILY_ID bound from the family's row.
		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_currentAssignments");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(FamilyAssignment.class));
		oneToManyMapping.setTargetForeignKeyFieldName("FAMILY_ID");
		// Refreshing makes each load overwrite cached assignments with the current history rows.
		// The SQL can return two rows for one customer. If HISTNO 1 is valid with
		// COMPLETION_STATUS 0 and HISTNO 2 is valid with status 1, the first MAX gives 2 and the
		// second gives 1, so both rows come back; had HISTNO 2 status 0, only HISTNO 2 would.
		ReadQuery selectionQuery = oneToManyMapping.getSelectionQuery();
		((ObjectLevelReadQuery) selectionQuery).refreshIdentityMapResult();
		// per customer: the latest history entry already valid, or the latest valid and completed one
		oneToManyMapping.setSelectionSQLString("SELECT cf.* FROM CUSTOMER_FAMILY cf WHERE cf.FAMILY_ID = #FAMILY_ID AND ( cf.HISTNO = (SELECT MAX(cf1.HISTNO) FROM CUSTOMER_FAMILY cf1 WHERE cf1.CUSTOMER_ID = cf.CUSTOMER_ID AND cf1.VALID_FROM<=sysdate) OR cf.HISTNO = (SELECT MAX(cf1.HISTNO) FROM CUSTOMER_FAMILY cf1 WHERE cf1.CUSTOMER_ID = cf.CUSTOMER_ID AND cf1.VALID_FROM<=sysdate AND cf1.COMPLETION_STATUS=0) )");
		// The collection is never written through this mapping, so assignment changes must be
		// saved through FamilyAssignment objects themselves.
		oneToManyMapping.readOnly();
		d.addMapping(oneToManyMapping);

		ReadAllQuery proposedFamilyQuery = new ReadAllQuery();
		proposedFamilyQuery.setReferenceClass(AbstractDomainObject.lookupClass(Family.class));
		// The query keeps unlocked groups (LOCKED_IND NULL) that have no party type or whose party
		// type SHNAME matches the argument, then takes the default family of the group with the
		// lowest MEMBER_COUNT. With groups of 5 members (default family 10) and 2 members (default
		// family 20), family 20 is returned. If no group qualifies, the result is empty, and ties
		// on MEMBER_COUNT are left to the database.
		proposedFamilyQuery
				.setSQLString("select f.* from FAMILY_ALL f where f.FAMILY_ID = (select DEFAULT_FAMILY_ID from (select first_value(g2.DEFAULT_FAMILY_ID) " + " over (order by g2.MEMBER_COUNT asc) DEFAULT_FAMILY_ID from FAMILY_GROUP g2, PARTY_TYPE pt where " +
						"(g2.PARTY_TYPE_ID is null or (g2.PARTY_TYPE_ID = pt.PARTY_TYPE_ID and pt.SHNAME = #PARTY_TYPE_SHNAME)) and g2.LOCKED_IND is null)" +
						" where rownum = 1)");
		proposedFamilyQuery.addArgument("PARTY_TYPE_SHNAME");
		// The proposal reads live group data, so a cached Family is overwritten by the row just
		// read.
		proposedFamilyQuery.refreshIdentityMapResult();
		d.getDescriptorQueryManager().addQuery(READ_PROPOSED_FAMILY, proposedFamilyQuery);

		ReadAllQuery proposedFamilyQueryWithCustomerSet = new ReadAllQuery();
		proposedFamilyQueryWithCustomerSet.setReferenceClass(AbstractDomainObject.lookupClass(Family.class));
		// The SQL is the same as the query above, with one extra filter that keeps only groups
		// whose CUSTOMER_SET_ID belongs to the given bill cycle in BILLCYCLE_GROUP_MEMBER.
		proposedFamilyQueryWithCustomerSet
				.setSQLString("select f.* from FAMILY_ALL f where f.FAMILY_ID = (select DEFAULT_FAMILY_ID from (select first_value(g2.DEFAULT_FAMILY_ID) " + " over ("
						+ "order by g2.MEMBER_COUNT asc) DEFAULT_FAMILY_ID from FAMILY_GROUP g2, PARTY_TYPE pt where " +
						"(g2.PARTY_TYPE_ID is null or (g2.PARTY_TYPE_ID = pt.PARTY_TYPE_ID and pt.SHNAME = #PARTY_TYPE_SHNAME)) " + " and g2.LOCKED_IND is null "
						+ "and CUSTOMER_SET_ID in(SELECT CUSTOMER_SET_ID FROM BILLCYCLE_GROUP_MEMBER WHERE BILLCYCLE = #BILLCYCLE_ID)) " + "where rownum = 1)");
		proposedFamilyQueryWithCustomerSet.addArgument("PARTY_TYPE_SHNAME");
		// The argument names must match the #-placeholders in the SQL, because values are bound by
		// name.
		proposedFamilyQueryWithCustomerSet.addArgument("BILLCYCLE_ID");
		proposedFamilyQueryWithCustomerSet.refreshIdentityMapResult();
		d.getDescriptorQueryManager().addQuery(READ_PROPOSED_FAMILY_WITH_CUSTOMER_SET, proposedFamilyQueryWithCustomerSet);

		return d;
	}
}
