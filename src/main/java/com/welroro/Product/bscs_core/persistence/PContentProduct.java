/*
 * Builds the EclipseLink descriptor that maps ContentProduct objects onto CP_CATALOGUE rows keyed
 * by CATALOGUE_ID, and registers one named query on it. The static descriptor() method applies the
 * inherited default options and switches to a full identity map. It then adds read-only field
 * mappings with null defaults, links the offer by OFFER_ID, and links the current version through
 * hand-written SQL. Last it adds the lookup query by offer. Every mapping except _id is read-only.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductVersion;
import com.welroro.Product.bscs_core.Offer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadObjectQuery;

public class PContentProduct 
    extends PersistenceDefinitionBase
{

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PContentProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The name under which the by-offer query is registered on the descriptor; callers must pass
     * this exact string to run it.
     */
    public static final String GET_CONTENT_PRODUCT_BY_OFFER_ID = "getContentProductByOfferId";

    /**
     * Returns a new descriptor on each call. ComponentException is declared and nothing is caught,
     * so a failure in the inherited helpers reaches the caller.
     */
    public static RelationalDescriptor descriptor() 
        throws ComponentException
    {
        // Create a default template for this class.
        RelationalDescriptor d = new RelationalDescriptor();
                
        // Apply the default descriptor options.
        d = applyDefaultDescriptorOptions(d);
        
        // Apply non-default descriptor options.        
        d.useFullIdentityMap();
        
        // Set the Java class.
        d.setJavaClass(AbstractDomainObject.lookupClass(ContentProduct.class));
        
        // Set the table name.
        d.setTableName("CP_CATALOGUE");

        // Define the primary key(s).
        d.addPrimaryKeyFieldName("CATALOGUE_ID");
        
        // Define the mappings.
        d.addDirectMapping("_id", "CATALOGUE_ID");
        
        // From here each column gets its own read-only DirectToFieldMapping. Where setNullValue is
        // used, a NULL column is read as NullConversion's object for that type instead of null.
        DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_type");
        lDirectToFieldMapping.setFieldName("TYPE");
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_externalKey");
        lDirectToFieldMapping.setFieldName("EXTERNAL_KEY");
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_contentProviderPKey");
        lDirectToFieldMapping.setFieldName("CO_CODE");
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_interrogationPeriodUnit");
        lDirectToFieldMapping.setFieldName("INTERROGATION_PERIOD_UNIT");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_interrogationPeriod");
        lDirectToFieldMapping.setFieldName("INTERROGATION_PERIOD");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_name");
        lDirectToFieldMapping.setFieldName("NAME");        
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        // OFFER_ID in the catalogue row is matched against the primary key of the Offer
        // descriptor.
        OneToOneMapping oom = new OneToOneMapping();
        oom.setAttributeName("_offer");
        oom.setForeignKeyFieldName("OFFER_ID");        
        oom.setReferenceClass(AbstractDomainObject.lookupClass(Offer.class));        
        oom.readOnly();
        d.addMapping(oom);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_isPurchaseViaBSCS");
        lDirectToFieldMapping.setFieldName("PURCHASE_VIA_BSCS");
        // Stored flags pass through the YN converter, and a NULL column becomes NullConversion's
        // Boolean object.
        lDirectToFieldMapping.setConverter(getYNToBooleanConverter());
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_assignmentStartDate");
        lDirectToFieldMapping.setFieldName("ASSIGNMENT_START_DATE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_validFrom");
        lDirectToFieldMapping.setFieldName("VALID_FROM");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_assignmentEndDate");
        lDirectToFieldMapping.setFieldName("ASSIGNMENT_END_DATE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);

        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_subtype");
        lDirectToFieldMapping.setFieldName("SUBTYPE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_startMode");
        lDirectToFieldMapping.setFieldName("START_MODE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_endMode");
        lDirectToFieldMapping.setFieldName("END_MODE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_publishedDate");
        lDirectToFieldMapping.setFieldName("PUBLISHED_DATE");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping);
        
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_currentVersion");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContentProductVersion.class));
        // The CATALOGUE_ID of this row supplies the #CATALOGUE_ID argument of the SQL below.
        oneToOneMapping.addTargetForeignKeyFieldName("CATALOGUE_ID", "CATALOGUE_ID");
        
        oneToOneMapping.readOnly();
        String selection =
                        "select * from CP_CATALOGUE_VSN a where a.CATALOGUE_ID = #CATALOGUE_ID and a.CATALOGUE_VERSION = (" +
                        "SELECT MAX(d.CATALOGUE_VERSION) FROM CP_CATALOGUE_VSN d where d.CATALOGUE_ID = a.CATALOGUE_ID " +
                          "and d.PUBLISHED_DATE IS NOT NULL and d.VALID_FROM <= (sysdate))";
        // The custom SQL replaces the generated join. It picks the version row with the highest
        // CATALOGUE_VERSION among versions that are published and already valid at the database's
        // sysdate when the query runs. Example: versions 1 and 2 published with past VALID_FROM, 3
        // unpublished, and 4 published but valid from tomorrow yield version 2. If no version
        // qualifies, MAX is NULL, no row matches and _currentVersion is null.
        oneToOneMapping.setSelectionSQLString(selection);            
            
        d.addMapping(oneToOneMapping);
        
        lDirectToFieldMapping =  new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_rateplanRestrictionFlag");
        lDirectToFieldMapping.setFieldName("RESTRICT_TO_RATEPLAN_FLAG");
        lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
        lDirectToFieldMapping.readOnly();
        d.addMapping(lDirectToFieldMapping); 
        
        // This named query loads the content product whose OFFER_ID equals its single argument.
        // Being a ReadObjectQuery, it yields one object even if several catalogue rows share the
        // offer.
        ReadObjectQuery vQuery = new ReadObjectQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ContentProduct.class));                
        String sqlString = "SELECT * FROM CP_CATALOGUE CPC WHERE CPC.OFFER_ID=#OFFER_ID";
        vQuery.setSQLString(sqlString);
        vQuery.addArgument("OFFER_ID");
        // The full identity map keeps every content product that has been read. This call makes an
        // already cached instance refresh with the row's current values instead of coming back
        // unchanged.
        vQuery.refreshIdentityMapResult();
        // Registered under GET_CONTENT_PRODUCT_BY_OFFER_ID so it can be run by name with OFFER_ID
        // bound.
        d.getDescriptorQueryManager()
         .addQuery(GET_CONTENT_PRODUCT_BY_OFFER_ID, vQuery);
         
         lDirectToFieldMapping =  new DirectToFieldMapping();
         lDirectToFieldMapping.setAttributeName("_assignmentMethod");
         lDirectToFieldMapping.setFieldName("ASSIGNMENT_METHOD");
         // Although it follows the query registration, this mapping is still added to d before d
         // is returned, so it behaves like the other read-only mappings.
         lDirectToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
         lDirectToFieldMapping.readOnly();
         d.addMapping(lDirectToFieldMapping);
        
        return d;
    }
    
}
