/*
 * Builds the EclipseLink descriptor that maps ParameterTemplate onto SERVICE_PRM_TEMPLATE_DEF by
 * TEMPLATE_ID. Besides its own columns, a template reaches a NetworkService through SNCODE. It
 * loads its nodes from SERVICE_PRM_TEMPLATE, the table PParameterTemplateNode maps, through two
 * hand-written queries split by COMPLEX_LEVEL.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterTemplate;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterTemplateNode;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * @stereotype persistence 
 */
public class PParameterTemplate extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PParameterTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
    * Default constructor
    */
    public PParameterTemplate() {
        super();
    }

    /**
    * returns RelationalDescriptor for persistence mapping
    *
    * @return descriptor RelationalDescriptor
    */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();

        //Set the class mapped by this descriptor
        d.setJavaClass(AbstractDomainObject.lookupClass(ParameterTemplate.class));
        d = applyDefaultDescriptorOptions(d);
        // A full identity map caches each template read, keyed by TEMPLATE_ID, for the life of the
        // session.
        d.useFullIdentityMap();

        d.setTableName("SERVICE_PRM_TEMPLATE_DEF");

        //The primary key specification
        d.addPrimaryKeyFieldName("TEMPLATE_ID");

        // TEMPLATE_ID is both the key and the _id attribute, and its value is what the node
        // queries below put in place of #TEMPLATE_ID.
        d.addDirectMapping("_id", "TEMPLATE_ID");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shdes");
        directToFieldMapping.setFieldName("SHDES");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

        d.addMapping(directToFieldMapping);
        // Stores _shdes as the publicKey property, the same property PParameter sets to
        // _shortDescription.
        d.setProperty("publicKey", "_shdes");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_snCode");
        directToFieldMapping.setFieldName("SNCODE");
        // _snCode holds the raw SNCODE and is writable, while _networkService below resolves the
        // same column to an object read only, so only _snCode takes part in writes of SNCODE.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));

        d.addMapping(directToFieldMapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_networkService");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkService.class));
        oneToOneMapping.addTargetForeignKeyFieldName("SNCODE",
                                                     "SNCODE");
        oneToOneMapping.readOnly();

        d.addMapping(oneToOneMapping);

        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_topLevelNodes");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterTemplateNode.class));
        // #TEMPLATE_ID is filled from this template's TEMPLATE_ID when the collection is read.
        // Only level-1 rows come back, ordered first by PRM_NO, so template 7 yields its top-level
        // nodes sorted by parameter number, then by set and value numbers.
        oneToManyMapping.setSelectionSQLString("SELECT p.* FROM SERVICE_PRM_TEMPLATE p WHERE p.TEMPLATE_ID = #TEMPLATE_ID and p.COMPLEX_LEVEL=1 "
                                               + "ORDER BY p.PRM_NO,p.COMPLEX_LEVEL,p.PARENT_SEQNO,p.SIBLING_SEQNO,p.VALUE_SEQNO");

        d.addMapping(oneToManyMapping);

        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_nonTopLevelNodes");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterTemplateNode.class));
        // Every node deeper than level 1 goes into one flat list across all levels; this ordering
        // adds COMPLEX_SEQNO after SIBLING_SEQNO, so rows within a set follow that sequence before
        // VALUE_SEQNO.
        oneToManyMapping.setSelectionSQLString("SELECT p.* FROM SERVICE_PRM_TEMPLATE p WHERE p.TEMPLATE_ID = #TEMPLATE_ID and p.COMPLEX_LEVEL>1 "
                                               + "ORDER BY p.PRM_NO,p.COMPLEX_LEVEL,p.PARENT_SEQNO,p.SIBLING_SEQNO,p.COMPLEX_SEQNO,p.VALUE_SEQNO");

        d.addMapping(oneToManyMapping);

        return d;
    }
}
