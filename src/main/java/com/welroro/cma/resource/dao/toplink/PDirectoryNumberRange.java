/*
 * Builds the persistence descriptor that maps DirectoryNumberRange to the
 * DIRECTORY_NO_RANGE_BUSUNIT table, with its start and end numbers, numbering plan and business
 * unit. It also registers a named SQL query that finds every range containing a given number. The
 * query does not filter by numbering plan, so callers must pick the ranges of their plan from the
 * result.
 */
package com.welroro.cma.resource.dao.toplink;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cma.resource.domain.DirectoryNumberRange;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PDirectoryNumberRange extends PersistenceDefinitionBase {

	/**
	 * Query name.
	 */
	public static final String DIR_NUM_RANGE_QUERY = "DIR_NUM_RANGE_QUERY";

	/**
	 * Creates a RelationalDescriptor object for the DirectoryNumberRange business
	 * object.
	 * 
	 * @return The new RelationalDescriptor object.
	 */
	public static RelationalDescriptor descriptor() {

		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(DirectoryNumberRange.class));

		d.setTableName("DIRECTORY_NO_RANGE_BUSUNIT");
		// The key is start, end and plan together, so the same bounds may exist once per numbering
		// plan.
		d.addPrimaryKeyFieldName("START_NUMBER");
		d.addPrimaryKeyFieldName("END_NUMBER");
		d.addPrimaryKeyFieldName("NPCODE");
		d.useVersionLocking("REC_VERSION");

		d.addDirectMapping("_startDirectoryNumber", "START_NUMBER");
		d.addDirectMapping("_endDirectoryNumber", "END_NUMBER");
		d.addMapping(createOneToOneMapping("_resourceRegulation", "NPCODE",
				ResourceRegulation.class));
		d.addMapping(createOneToOneMapping("_businessUnit", "BUSINESS_UNIT_ID",
				BusinessUnit.class));

		ReadAllQuery query = new ReadAllQuery();
		String sql = "select * from directory_no_range_busunit where start_number<=#DIRNUM1 and end_number>=#DIRNUM2";
		query.setSQLString(sql);
		query.setReferenceClass(AbstractDomainObject.lookupClass(DirectoryNumberRange.class));
		// Arguments bind by position, so callers pass the number twice, once for each bound.
		query.addArgument("DIRNUM1");
		query.addArgument("DIRNUM2");
		d.getDescriptorQueryManager().addQuery(DIR_NUM_RANGE_QUERY, query);

		return d;
	}

}
