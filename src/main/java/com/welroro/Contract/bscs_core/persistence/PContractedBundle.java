/*
 * Defines how ContractedBundle objects are loaded with EclipseLink. descriptor() sets up a fully
 * cached descriptor over PURCHASED_BUNDLE_VIEW with a four-column key, and maps the key columns
 * and the plain columns directly. Links to the contract, content product, product version, profile
 * and template are read-only. It also registers a named native query, readContrBundles, which
 * takes one CO_ID argument. That query returns the bundles a contract owns together with those
 * carried over from predecessor contracts through the takeover view.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBundle;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductVersion;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PContractedBundle extends PersistenceDefinitionBase
{
    // Reads the purchased bundles of a contract, including the latest ones taken over from predecessor contracts
    private static final String CONTR_BUNDLE = "SELECT * FROM (SELECT CO_ID_NEW, SNCODE, PROFILE_ID, SEQ_NO, " +
        "BUNDLE_VERSION, SEQUENCE_NUMBER, BUNDLE_PURCHASE_ID, PURCHASE_DATE, VALID_FROM, VALID_TO, TERMINATION, " +
        "STATUS, FAMILY_GROUP_ID, CO_ID, CO_ID_CURRENT, LATEST " +
        "FROM (SELECT TAKEOVER.*, RANK () OVER ( PARTITION BY CO_ID_NEW, SNCODE, PROFILE_ID, SEQ_NO ORDER BY CO_ID DESC) AS LATEST " +
        "FROM (    SELECT DISTINCT CONNECT_BY_ROOT PBT.CO_ID_NEW CO_ID_NEW, PB.SNCODE, PB.PROFILE_ID, PB.SEQ_NO, " +
        "PB.BUNDLE_VERSION, PB.SEQUENCE_NUMBER, PB.BUNDLE_PURCHASE_ID, PB.PURCHASE_DATE, PB.VALID_FROM, PB.VALID_TO, PB.TERMINATION, " +
        "PB.STATUS, PB.FAMILY_GROUP_ID, PB.CO_ID, PBT.CO_ID_CURRENT " +
        "FROM PURCHASED_BUNDLE PB, PURCHASED_BUNDLE_CO_TAKEO_VIEW PBT " +
        "WHERE     PB.CO_ID = PBT.CO_ID_OLD " +
        "AND (   CONNECT_BY_ROOT PBT.CO_ID_NEW = PB.CO_ID " +
        "OR (CONNECT_BY_ROOT PBT.CO_ID_NEW <> PB.CO_ID)) " +
        "CONNECT BY PRIOR PBT.CO_ID_OLD = PBT.CO_ID_NEW " +
        "START WITH PBT.CO_ID_NEW = #CO_ID) TAKEOVER " +
        "UNION " +
        "SELECT PBT.CO_ID_CURRENT, PB.SNCODE, PB.PROFILE_ID, PB.SEQ_NO, " +
        "PB.BUNDLE_VERSION, PB.SEQUENCE_NUMBER, PB.BUNDLE_PURCHASE_ID, PB.PURCHASE_DATE, PB.VALID_FROM, PB.VALID_TO, PB.TERMINATION, " +
        "PB.STATUS, PB.FAMILY_GROUP_ID, PB.CO_ID, PBT.CO_ID_CURRENT, 1 " +
        "FROM PURCHASED_BUNDLE PB, PURCHASED_BUNDLE_CO_TAKEO_VIEW PBT " +
        "WHERE     PB.CO_ID = PBT.CO_ID_OLD " +
        "AND PB.CO_ID = #CO_ID " +
        "AND NOT EXISTS (SELECT 1 FROM PURCHASED_BUNDLE WHERE CO_ID = PBT.CO_ID_CURRENT) " +
        "UNION " +
        "SELECT PB.CO_ID, PB.SNCODE, PB.PROFILE_ID, PB.SEQ_NO, " +
        "PB.BUNDLE_VERSION, PB.SEQUENCE_NUMBER, PB.BUNDLE_PURCHASE_ID, PB.PURCHASE_DATE, PB.VALID_FROM, PB.VALID_TO, PB.TERMINATION, " +
        "PB.STATUS, PB.FAMILY_GROUP_ID, PB.CO_ID, PB.CO_ID, 1 " +
        "FROM PURCHASED_BUNDLE PB " +
        "WHERE     PB.CO_ID NOT IN (SELECT CO_ID_NEW FROM PURCHASED_BUNDLE_CO_TAKEO_VIEW WHERE     CO_ID_CURRENT <> PB.CO_ID AND CO_ID_NEW = PB.CO_ID) " +
        "AND PB.CO_ID = #CO_ID) WHERE LATEST = 1)";
        
    /**
     * Name under which the native bundle query is stored in the descriptor's query manager;
     * callers run it by this name and pass the contract id as the CO_ID argument.
     */
    public static final String READ_CONTR_BUNDLES = "readContrBundles";
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedBundle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        // The helper's return value replaces the local descriptor, so later settings go onto
        // whatever applyDefaultDescriptorOptions hands back.
        descriptor = applyDefaultDescriptorOptions(descriptor);
        // A full identity map keeps every bundle read in the session cache without eviction, keyed
        // by the composite primary key below.
        descriptor.useFullIdentityMap();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(ContractedBundle.class));
        descriptor.setTableName("PURCHASED_BUNDLE_VIEW");
        // Rows with equal PROFILE_ID, CO_ID, SNCODE and SEQ_NO resolve to one cached object, so
        // two query rows with the same four values yield a single bundle.
        descriptor.addPrimaryKeyFieldName("PROFILE_ID");
        descriptor.addPrimaryKeyFieldName("CO_ID");
        descriptor.addPrimaryKeyFieldName("SNCODE");
        descriptor.addPrimaryKeyFieldName("SEQ_NO");
        
        descriptor.addDirectMapping("_profileId", "PROFILE_ID");
        descriptor.addDirectMapping("_contractId", "CO_ID");
        descriptor.addDirectMapping("_serviceCode", "SNCODE");
        descriptor.addDirectMapping("_seqNo", "SEQ_NO");
        
        // The relationship mappings are marked read-only so that CO_ID, SNCODE and PROFILE_ID are
        // written only through the direct mappings above; EclipseLink would otherwise see two
        // writable mappings for the same column.
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(com.welroro.Contract.bscs_core.Contract.class));
        oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        oneToOneMapping.readOnly();
        descriptor.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contentProductVersion");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContentProductVersion.class));
        // The product version is found by matching two columns together: SNCODE against
        // CATALOGUE_ID and BUNDLE_VERSION against CATALOGUE_VERSION, so a bundle links to the
        // exact version it was bought in.
        oneToOneMapping.addForeignKeyFieldName("SNCODE", "CATALOGUE_ID");
        oneToOneMapping.addForeignKeyFieldName("BUNDLE_VERSION", "CATALOGUE_VERSION");
        oneToOneMapping.readOnly();
        descriptor.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contentProduct");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContentProduct.class));
        // Unlike the version link, this one joins on SNCODE alone and reaches the content product
        // regardless of the bundle version.
        oneToOneMapping.addForeignKeyFieldName("SNCODE", "CATALOGUE_ID");
        oneToOneMapping.readOnly();
        descriptor.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_profile");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
        // With a single foreign key field name, PROFILE_ID is matched against the primary key of
        // the Profile descriptor.
        oneToOneMapping.setForeignKeyFieldName("PROFILE_ID");
        oneToOneMapping.readOnly();
        descriptor.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_productElementTemplate");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
        oneToOneMapping.setForeignKeyFieldName("SNCODE");
        oneToOneMapping.readOnly();
        descriptor.addMapping(oneToOneMapping);
        
        // The remaining columns are plain value mappings with no null substitution, so NULL in the
        // database reaches the attribute as null.
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bundleVersion");
        directToFieldMapping.setFieldName("BUNDLE_VERSION");
        descriptor.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName("VALID_FROM");
        descriptor.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validToDate");
        directToFieldMapping.setFieldName("VALID_TO");
        descriptor.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_status");
        directToFieldMapping.setFieldName("STATUS");
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_termination");
        directToFieldMapping.setFieldName("TERMINATION");
        descriptor.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bundlePurchaseId");
        directToFieldMapping.setFieldName("BUNDLE_PURCHASE_ID");
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_purchasedDate");
        directToFieldMapping.setFieldName("PURCHASE_DATE");
        descriptor.addMapping(directToFieldMapping);

        ReadAllQuery query = new ReadAllQuery();
        query.setReferenceClass(AbstractDomainObject.lookupClass(ContractedBundle.class));
        // The SQL has three UNION branches. The first walks the takeover chain backwards from the
        // given contract and ranks rows per new contract, SNCODE, PROFILE_ID and SEQ_NO by
        // descending CO_ID. If contracts 100 and 200 in the chain of 300 both hold the same bundle
        // key, the row from 200 is ranked 1 and kept. The second branch reports the given
        // contract's bundles under its current successor when that successor has no purchased
        // bundles of its own. The third returns the contract's own bundles unless it appears in
        // the view as a new contract whose current contract differs.
        query.setSQLString(CONTR_BUNDLE);
        // Each #CO_ID in the SQL string is bound to this single named argument, so the same
        // contract id feeds all three branches.
        query.addArgument("CO_ID");
        descriptor.getDescriptorQueryManager().addQuery(READ_CONTR_BUNDLES, query);
        
        return descriptor;
    }
}
