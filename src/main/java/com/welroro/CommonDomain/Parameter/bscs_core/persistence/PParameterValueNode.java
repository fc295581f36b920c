/*
 * Builds the EclipseLink descriptor that maps ParameterValueNode objects to rows of
 * PARAMETER_VALUE and registers five named read-all queries on it. Each row is one node of a value
 * tree, identified by a seven-column composite key whose columns are also mapped to position
 * attributes. The descriptor also sets version locking on REC_VERSION and adds one-to-one links to
 * Parameter, ProvisioningRequest and ParameterValueNodesBase. Callers run the queries by passing
 * one of the public name constants to the descriptor's query manager, with PRM_VALUE_ID as the
 * argument or, for the contract query, CO_ID.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodesBase;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 *
 * This is a class that implements the descriptor.
 *
 */
public class PParameterValueNode extends PersistenceDefinitionBase {

    /**
     * Version identifier
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PParameterValueNode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Each constant is the key under which descriptor() registers one query, so callers must use
     * these strings exactly; this one takes a CO_ID argument.
     */
    public static final String REFRESH_ALL_CONTRACTED_PARAM_VALUE_NODES =
            "readAllContractedParameterValueNodes";
    /**
     * Registered query for level 1 nodes only, taking the latest PRM_SEQNO per PRM_NO.
     */
    public static final String REFRESH_FIRST_LEVEL_PARAM_VALUE_NODES =
            "readFirstLevelParameterValueNodes";
    /**
     * Registered query that returns only superseded rows, meaning those whose PRM_SEQNO is below
     * the latest for their node position.
     */
    public static final String REFRESH_ALL_OLD_PARAMETER_VALUE_NODES =
            "readAllOldParameterValueNodes";
    /**
     * Registered query that returns every row for one PRM_VALUE_ID, with no version or level
     * filter.
     */
    public static final String REFRESH_ALL_PARAM_VALUE_NODES =
            "readAllParameterValueNodes";
    /**
     * Registered query that returns the latest row of each node position below level 1.
     */
    public static final String REFRESH_ALL_SUB_PARAM_VALUE_NODES =
            "readAllSubParameterValueNodes";

    public PParameterValueNode() {
        super();
    }

    /**
     * A new descriptor and new query objects are built on every call, and nothing is cached
     * between calls.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        // The same AbstractDomainObject.lookupClass resolution is used for every reference class
        // below, so the mapped class and the query result classes match.
        d.setJavaClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
        d.setTableName("PARAMETER_VALUE");
        // Object identity in the cache depends on all seven key columns: PRM_VALUE_ID, PRM_NO,
        // PRM_SEQNO, PARENT_SEQNO, SIBLING_SEQNO, COMPLEX_SEQNO and VALUE_SEQNO. Two rows that
        // differ only in PRM_SEQNO, for example, are two separate objects.
        d.addPrimaryKeyFieldName("PARAMETER_VALUE.PRM_VALUE_ID");
        d.addPrimaryKeyFieldName("PARAMETER_VALUE.PRM_NO");
        d.addPrimaryKeyFieldName("PARAMETER_VALUE.PRM_SEQNO");
        d.addPrimaryKeyFieldName("PARAMETER_VALUE.PARENT_SEQNO");
        d.addPrimaryKeyFieldName("PARAMETER_VALUE.SIBLING_SEQNO");
        d.addPrimaryKeyFieldName("PARAMETER_VALUE.COMPLEX_SEQNO");
        d.addPrimaryKeyFieldName("PARAMETER_VALUE.VALUE_SEQNO");

        // The returned descriptor replaces d. The settings after this line are applied later than
        // the defaults, so they are the last ones set.
        d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);
        // A full identity map keeps every node that has been read, keyed by the composite key,
        // until the cache is cleared.
        d.useFullIdentityMap();

        // REC_VERSION is mapped to _recordVersion and used as the version locking field.
        d.addDirectMapping("_recordVersion", "REC_VERSION");
        // The false argument keeps the lock value in the object rather than only in the cache.
        // That is why REC_VERSION must stay mapped to _recordVersion above.
        d.useVersionLocking("REC_VERSION", false);

        // For each direct mapping, a NULL column is read as the null object that NullConversion
        // returns for the given type. An attribute equal to that object is written back as NULL.
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_virtualRootId");
        // PRM_VALUE_ID is mapped again at the _parameterValueNodesBase link, but that mapping is
        // read-only, so this mapping is the one that writes the column.
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PRM_VALUE_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_topLevelOrderNumber");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PRM_NO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_hierarchyLevel");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.COMPLEX_LEVEL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_valueSequenceNumber");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.VALUE_SEQNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);


        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_versionSequenceNumber");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PRM_SEQNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_preorderSequenceNumber");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.COMPLEX_SEQNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_setId");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.SIBLING_SEQNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_parentSetId");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PARENT_SEQNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_parameterValueDescription");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PRM_DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_dateTimeValue");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PRM_VALUE_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_stringValue");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PRM_VALUE_STRING");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_numericValue");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PRM_VALUE_NUMBER");
        // The numeric value uses the double null object, so a NULL number reads as that object and
        // not as a boxed null.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PRM_VALID_FROM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_profileId");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.PROFILE_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_contractId");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.CO_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_productElementId");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.SNCODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bundledProductId");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.BUNDLED_PRODUCT_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isDeleted");
        directToFieldMapping.setFieldName("PARAMETER_VALUE.DELETED_FLAG");
        // DELETED_FLAG goes through the base class's converter to become a Boolean, and the rules
        // of that conversion live in getXToBooleanConverter.
        directToFieldMapping.setConverter(PersistenceDefinitionBase.getXToBooleanConverter());
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_parameter");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
        // The Parameter link needs both PARAMETER_ID and SCCODE to match the same-named fields on
        // the Parameter side.
        oneToOneMapping.addForeignKeyFieldName("PARAMETER_VALUE.PARAMETER_ID", "PARAMETER_ID");
        oneToOneMapping.addForeignKeyFieldName("PARAMETER_VALUE.SCCODE", "SCCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_provisioningRequest");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
        // The provisioning request is found through the single REQUEST_ID column.
        oneToOneMapping.setForeignKeyFieldName("PARAMETER_VALUE.REQUEST_ID");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_parameterValueNodesBase");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNodesBase.class));
        oneToOneMapping.setForeignKeyFieldName("PARAMETER_VALUE.PRM_VALUE_ID");
        // EclipseLink allows only one writable mapping per field, and PRM_VALUE_ID is already
        // written through _virtualRootId. Making this link read-only avoids that conflict, and
        // changing _parameterValueNodesBase never updates the column.
        oneToOneMapping.setIsReadOnly(true);
        d.addMapping(oneToOneMapping);

        ReadAllQuery vQuery = new ReadAllQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
        // The correlated subquery keeps, for each node position (PRM_NO, COMPLEX_LEVEL,
        // COMPLEX_SEQNO, PARENT_SEQNO, SIBLING_SEQNO), only the row with the highest PRM_SEQNO,
        // and only at levels above 1. For example, rows at one position with PRM_SEQNO 1, 2 and 3
        // yield only row 3. Both #PRM_VALUE_ID markers take the same argument.
        vQuery.setSQLString("SELECT p.* FROM PARAMETER_VALUE p WHERE p.PRM_VALUE_ID = #PRM_VALUE_ID and p.COMPLEX_LEVEL>1 " +
                "and  p.PRM_SEQNO=(SELECT MAX(p2.PRM_SEQNO) FROM PARAMETER_VALUE p2 WHERE p2.PRM_VALUE_ID=#PRM_VALUE_ID " +
                " AND p2.COMPLEX_LEVEL=p.COMPLEX_LEVEL AND p2.PRM_NO=p.PRM_NO and p2.COMPLEX_SEQNO=p.COMPLEX_SEQNO and p.PARENT_SEQNO=p2.PARENT_SEQNO "+
                "and p2.SIBLING_SEQNO=p.SIBLING_SEQNO) ORDER BY p.PRM_NO,p.COMPLEX_LEVEL,p.PARENT_SEQNO,p.SIBLING_SEQNO,p.COMPLEX_seqno,p.VALUE_SEQNO");
        // The argument name must match the #PRM_VALUE_ID markers in the SQL, or the value is not
        // bound.
        vQuery.addArgument("PRM_VALUE_ID");
        // Returned rows overwrite any cached instances, so objects held in the full identity map
        // are updated to the latest data.
        vQuery.refreshIdentityMapResult();

        d.getDescriptorQueryManager().addQuery(REFRESH_ALL_SUB_PARAM_VALUE_NODES, vQuery);


        vQuery = new ReadAllQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
        // This query has no version filter, level filter or ORDER BY, and it does not refresh the
        // identity map, so cached instances are returned as they were held.
        vQuery.setSQLString("SELECT p.* FROM PARAMETER_VALUE p WHERE p.PRM_VALUE_ID = #PRM_VALUE_ID");
        vQuery.addArgument("PRM_VALUE_ID");
        d.getDescriptorQueryManager().addQuery(REFRESH_ALL_PARAM_VALUE_NODES, vQuery);


        vQuery = new ReadAllQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
        // Here the comparison is a strict less-than against the per-position maximum, so rows with
        // PRM_SEQNO 1, 2 and 3 at one position yield 1 and 2. All levels are included, and
        // PRM_SEQNO sorts last, so the versions of one position come out oldest first.
        vQuery.setSQLString("SELECT p.* FROM PARAMETER_VALUE p WHERE p.PRM_VALUE_ID = #PRM_VALUE_ID " +
                " and  p.PRM_SEQNO<(SELECT MAX(p2.PRM_SEQNO) FROM PARAMETER_VALUE p2 WHERE p2.PRM_VALUE_ID=#PRM_VALUE_ID " +
                " AND p2.COMPLEX_LEVEL=p.COMPLEX_LEVEL AND p2.PRM_NO=p.PRM_NO and p2.COMPLEX_SEQNO=p.COMPLEX_SEQNO and p.PARENT_SEQNO=p2.PARENT_SEQNO "+
                "and p2.SIBLING_SEQNO=p.SIBLING_SEQNO) ORDER BY p.PRM_NO,p.COMPLEX_LEVEL,p.PARENT_SEQNO,p.SIBLING_SEQNO,p.COMPLEX_seqno,p.VALUE_SEQNO,p.PRM_SEQNO");
        vQuery.addArgument("PRM_VALUE_ID");
        d.getDescriptorQueryManager().addQuery(REFRESH_ALL_OLD_PARAMETER_VALUE_NODES, vQuery);

        vQuery = new ReadAllQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
        // The subquery matches only PRM_NO and COMPLEX_LEVEL 1, so each top-level PRM_NO gives its
        // rows at the latest PRM_SEQNO. The query has no ORDER BY.
        vQuery.setSQLString("SELECT p.* from PARAMETER_VALUE p where p.PRM_VALUE_ID=#PRM_VALUE_ID  AND p.COMPLEX_LEVEL=1  "+
        "AND p.PRM_SEQNO=(SELECT MAX(p2.PRM_SEQNO) FROM PARAMETER_VALUE p2 WHERE p2.PRM_VALUE_ID=#PRM_VALUE_ID  AND p2.COMPLEX_LEVEL=1 "+
        "AND p2.PRM_NO=p.PRM_NO)");
        vQuery.addArgument("PRM_VALUE_ID");
        vQuery.refreshIdentityMapResult();
        d.getDescriptorQueryManager().addQuery(REFRESH_FIRST_LEVEL_PARAM_VALUE_NODES, vQuery);


        vQuery = new ReadAllQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
        // Returns all rows, at every version and level, for each prm_value_id that profile_service
        // links to the given co_id. The IN clause means each row appears once, even if several
        // profile_service rows share a prm_value_id.
        vQuery.setSQLString("select p.* from parameter_value p where p.prm_value_id in "+
                            "(select ps.prm_value_id from profile_service ps where ps.co_id = #CO_ID and ps.prm_value_id is not null)");
        vQuery.addArgument("CO_ID");
        vQuery.refreshIdentityMapResult();
        d.getDescriptorQueryManager().addQuery(REFRESH_ALL_CONTRACTED_PARAM_VALUE_NODES, vQuery);
        // The queries registered above are stored on the descriptor, so they exist only once this
        // descriptor is added to the session.
        return d;
    }
}
