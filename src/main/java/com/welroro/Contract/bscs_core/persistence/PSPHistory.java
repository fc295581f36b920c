/*
 * Maps SPHistory rows of PR_SERV_SPCODE_HIST, adding a profile key, a service package code and two
 * timestamps on top of the mappings from applyCommonMappings. It also registers a named SQL query
 * that returns the current history rows of one contract. Callers run that query by the name
 * REFRESH_SERVICE_PACKAGE_HISTORY and pass a CO_ID.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.SPHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PSPHistory extends PHistory
{
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence" +
                    "/PSPHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * This is the name under which the contract-level read query is registered on the descriptor's
     * query manager.
     */
    public static final String REFRESH_SERVICE_PACKAGE_HISTORY = "readCurrentSPHistory";

    public static RelationalDescriptor descriptor()  throws ComponentException
    {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(SPHistory.class));
        // The common history mappings are applied first, and the table name and the fields below
        // are added to them.
        applyCommonMappings(descriptor);
        descriptor.setTableName( "PR_SERV_SPCODE_HIST");

        // PROFILE_ID is added as a key field alongside any key fields set by applyCommonMappings.
        descriptor.addPrimaryKeyFieldName( "PROFILE_ID");

        descriptor.addDirectMapping( "_profileId", "PROFILE_ID");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_spCode");
        directToFieldMapping.setFieldName( "SPCODE");
        // A NULL SPCODE is read as the long substitute from NullConversion rather than failing on
        // a primitive.
        directToFieldMapping.setNullValue( NullConversion.getNullObject( long.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_entryDate");
        directToFieldMapping.setFieldName( "ENTRY_DATE");
        directToFieldMapping.setNullValue( NullConversion.getNullObject( Timestamp.class));
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName( "VALID_FROM_DATE");
        directToFieldMapping.setNullValue( NullConversion.getNullObject( Timestamp.class));
        descriptor.addMapping(directToFieldMapping);

        ReadAllQuery vQuery = new ReadAllQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(SPHistory.class));
        // For the given contract, the query returns every row with a null VALID_FROM_DATE. For
        // each sncode and profile, it also returns only the dated row with the highest HISTNO. For
        // example, dated rows with HISTNO 1, 2 and 3 plus an undated row 4 give rows 3 and 4.
        vQuery.setSQLString
              ("select p.* from PR_SERV_SPCODE_HIST p where p.co_id=#CO_ID AND " +
                      "(p.valid_from_date is null or (p.valid_from_date is not null " +
                      "and p.histno=(select max(p2.histno) from PR_SERV_SPCODE_HIST p2 " +
                      "where p.co_id=p2.co_id and p.sncode=p2.sncode and " +
                      "p2.profile_id=p.profile_id and p2.valid_from_date is not null ) " +
                      "))");
        // The argument name binds #CO_ID in the SQL.
        vQuery.addArgument("CO_ID");
        // The results replace any cached SPHistory objects with the values just read.
        vQuery.refreshIdentityMapResult();
        descriptor.getDescriptorQueryManager().addQuery( REFRESH_SERVICE_PACKAGE_HISTORY, vQuery);

        return (descriptor);
    }
}
