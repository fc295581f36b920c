/*
 * Builds the object-relational descriptor that maps bundle instance history objects to rows of
 * PURCHASED_BUNDLE_HISTORY_VIEW, keyed by five columns, with a read-only link to the owning
 * contract. The descriptor also registers a named read-all query whose hand-written SQL gathers a
 * contract's bundle history across contract takeovers and is run with four arguments. descriptor()
 * builds a new descriptor on each call.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.BundleInstanceHistory;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PBundleInstanceHistory extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PBundleInstanceHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Name under which the takeover-aware history query is registered on the descriptor's query
     * manager; the query is looked up by this string.
     */
    public static final String READ_CONTR_BUNDLES_HIST = "readContrBundlesHist";	

    /**
     * Read descriptor.
     * 
     * @exception ComponentException
     *                if a domain class could not be looked up.
     * 
     * @return the descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // Initialize the descriptor.
        RelationalDescriptor d = new org.eclipse.persistence.descriptors.RelationalDescriptor();

        // Apply some default options.
        d = applyDefaultDescriptorOptions(d);

        // Always use full identity map for domain objects!
        d.useFullIdentityMap();

        // Set the java class.
        d.setJavaClass((Class<?>) AbstractDomainObject.lookupClass(BundleInstanceHistory.class));

        // Set the table.
        d.setTableName("PURCHASED_BUNDLE_HISTORY_VIEW");

        // Set primary key.
        d.addPrimaryKeyFieldName("SEQUENCE_NUMBER");
        // The key spans five columns, so in the full identity map two rows that differ only in
        // SEQUENCE_NUMBER still become separate cached objects.
        d.addPrimaryKeyFieldName("PROFILE_ID");
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("SNCODE");
        d.addPrimaryKeyFieldName("SEQ_NO");

        // sequence number
        d.addDirectMapping("_historySeqNo", "SEQUENCE_NUMBER");

        // ProfileId
        d.addDirectMapping("_profileId", "PROFILE_ID");

        // contractId
        d.addDirectMapping("_contractId", "CO_ID");

        // serviceCode
        d.addDirectMapping("_serviceCode", "SNCODE");

        // seqNo
        d.addDirectMapping("_seqNo", "SEQ_NO");

        // contract
        org.eclipse.persistence.mappings.OneToOneMapping onetoonemapping = new org.eclipse.persistence.mappings.OneToOneMapping();
        // CO_ID is already written by the _contractId direct mapping, so this link is marked
        // read-only and only resolves the Contract matching CO_ID.
        onetoonemapping.setAttributeName("_contract");
        onetoonemapping.setReferenceClass((Class<?>) AbstractDomainObject.lookupClass(Contract.class));
        onetoonemapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        onetoonemapping.readOnly();
        d.addMapping(onetoonemapping);

        // bundle version
        DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_bundleVersion");
        lDirectToFieldMapping.setFieldName("BUNDLE_VERSION");
        d.addMapping(lDirectToFieldMapping);

        // entry date
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_entryDate");
        lDirectToFieldMapping.setFieldName("ENTRY_DATE");
        d.addMapping(lDirectToFieldMapping);

        // valid from date
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_validFromDate");
        lDirectToFieldMapping.setFieldName("VALID_FROM");
        d.addMapping(lDirectToFieldMapping);

        // valid to date
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_validToDate");
        lDirectToFieldMapping.setFieldName("VALID_TO");
        d.addMapping(lDirectToFieldMapping);

        // status
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_status");
        lDirectToFieldMapping.setFieldName("STATUS");
        d.addMapping(lDirectToFieldMapping);

        // termination
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_termination");
        lDirectToFieldMapping.setFieldName("TERMINATION");
        d.addMapping(lDirectToFieldMapping);

        // bundlePurchaseId
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_bundlePurchaseId");
        lDirectToFieldMapping.setFieldName("BUNDLE_PURCHASE_ID");
        d.addMapping(lDirectToFieldMapping);

        // purchased date
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_purchasedDate");
        lDirectToFieldMapping.setFieldName("PURCHASE_DATE");
        d.addMapping(lDirectToFieldMapping);

	    // Rows of this query are turned into BundleInstanceHistory objects through the mappings
	    // above, so its outer select list has to supply each mapped column, the five key columns
	    // included.
	    ReadAllQuery vQuery = new org.eclipse.persistence.queries.ReadAllQuery();
	    vQuery.setReferenceClass(AbstractDomainObject.lookupClass(BundleInstanceHistory.class));
	    
	    // Three branches are unioned. The first walks takeover links back from #CO_ID, from new to
	    // old contract, and reports each reached history row under the root contract id; the
	    // root's own rows always qualify, older contracts' rows only if the root takeover's
	    // EFFECTIVE_DATE is not after VALID_TO, or not after ENTRY_DATE when VALID_TO is NULL. The
	    // second reports an old contract's rows under CO_ID_CURRENT, with the same date test, when
	    // the current contract has no history rows itself. The third keeps rows of contracts never
	    // listed as CO_ID_NEW in PURCHASED_BUNDLE_CO_TAKEOVER as they are.
	    vQuery.setSQLString("SELECT DISTINCT CO_ID, SNCODE, PROFILE_ID, SEQ_NO, BUNDLE_VERSION, SEQUENCE_NUMBER, BUNDLE_PURCHASE_ID, " +
	    					"PURCHASE_DATE, VALID_FROM, VALID_TO, TERMINATION, STATUS, FAMILY_GROUP_ID, ENTRY_DATE FROM ( " +
	        				"SELECT DISTINCT CONNECT_BY_ROOT PBT.CO_ID_NEW \"CO_ID\", PB.SNCODE, PB.PROFILE_ID, PB.SEQ_NO, PB.BUNDLE_VERSION, PB.SEQUENCE_NUMBER, " +
	        				"PB.BUNDLE_PURCHASE_ID, PB.PURCHASE_DATE, PB.VALID_FROM, PB.VALID_TO, PB.TERMINATION, PB.STATUS, PB.FAMILY_GROUP_ID, PB.ENTRY_DATE " +
	        				"FROM PURCHASED_BUNDLE_HISTORY PB, " +
	        				"PURCHASED_BUNDLE_CO_TAKEO_VIEW PBT WHERE PB.CO_ID = PBT.CO_ID_NEW " +
	        				"AND (CONNECT_BY_ROOT CO_ID_NEW = PB.CO_ID " +
	        				"OR CONNECT_BY_ROOT CO_ID_NEW <> PB.CO_ID " +
	        				"AND ((PB.VALID_TO IS NULL AND CONNECT_BY_ROOT EFFECTIVE_DATE <= PB.ENTRY_DATE) " +
	        				"OR (PB.VALID_TO IS NOT NULL AND CONNECT_BY_ROOT EFFECTIVE_DATE <= PB.VALID_TO))) " +
	        				"CONNECT BY PRIOR PBT.CO_ID_OLD = PBT.CO_ID_NEW START WITH CO_ID = #CO_ID " +
	        				"UNION " +
	        				"SELECT PBT.CO_ID_CURRENT \"CO_ID\", PB.SNCODE, PB.PROFILE_ID, PB.SEQ_NO, PB.BUNDLE_VERSION, PB.SEQUENCE_NUMBER, " +
	        				"PB.BUNDLE_PURCHASE_ID, PB.PURCHASE_DATE, PB.VALID_FROM, PB.VALID_TO, PB.TERMINATION, PB.STATUS, PB.FAMILY_GROUP_ID, PB.ENTRY_DATE " +
	        				"FROM PURCHASED_BUNDLE_HISTORY PB, " +
	        				"PURCHASED_BUNDLE_CO_TAKEO_VIEW PBT WHERE PB.CO_ID = PBT.CO_ID_OLD AND CO_ID = #CO_ID " +
	        				"AND ((PB.VALID_TO IS NOT NULL AND PBT.EFFECTIVE_DATE <= PB.VALID_TO) OR (PB.VALID_TO IS NULL AND PBT.EFFECTIVE_DATE <= PB.ENTRY_DATE)) " +
	        				"AND NOT EXISTS (SELECT 1 FROM PURCHASED_BUNDLE_HISTORY WHERE CO_ID = PBT.CO_ID_CURRENT) UNION " +
	        				"SELECT PB.CO_ID \"CO_ID\", PB.SNCODE, PB.PROFILE_ID, PB.SEQ_NO, PB.BUNDLE_VERSION, PB.SEQUENCE_NUMBER, " +
	        				"PB.BUNDLE_PURCHASE_ID, PB.PURCHASE_DATE, PB.VALID_FROM, PB.VALID_TO, PB.TERMINATION, PB.STATUS, PB.FAMILY_GROUP_ID, PB.ENTRY_DATE " +
	        				"FROM PURCHASED_BUNDLE_HISTORY PB " +
	        				"WHERE PB.CO_ID NOT IN (SELECT CO_ID_NEW FROM PURCHASED_BUNDLE_CO_TAKEOVER) AND CO_ID = #CO_ID )" +
	        				" WHERE CO_ID = #CO_ID AND PROFILE_ID = #PROFILE_ID AND SNCODE = #SNCODE AND SEQ_NO = #SEQ_NO ");
	    
	    // Arguments bind by name to the #CO_ID, #PROFILE_ID, #SNCODE and #SEQ_NO markers; the
	    // outer WHERE then narrows the merged, de-duplicated rows to one contract service's
	    // bundle. For example, if contract 20 took over contract 10 with effective day 5, a row of
	    // contract 10 valid to day 9 comes back with CO_ID 20, while one valid to day 3 does not.
	    vQuery.addArgument("CO_ID");
	    vQuery.addArgument("PROFILE_ID");
	    vQuery.addArgument("SNCODE");
	    vQuery.addArgument("SEQ_NO");
	    // Registration happens before the descriptor is returned, so any session built from it
	    // carries the query.
	    d.getDescriptorQueryManager().addQuery(READ_CONTR_BUNDLES_HIST, vQuery);

        return d;
    }

}
