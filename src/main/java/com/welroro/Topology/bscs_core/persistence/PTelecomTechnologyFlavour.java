/*
 * Builds the EclipseLink descriptor for TelecomTechnologyFlavour as a child of TechnologyFlavour
 * in the inheritance tree. descriptor() sets up the class, the base defaults and a full identity
 * map, then adds plain columns and three flag columns turned into Booleans. It also adds three
 * read-only links: a many-to-many to ResourceIssuer through POOL_ISSUER_SUBM, and two one-to-many
 * collections keyed by SUBMARKET_ID. The class is abstract, so it is reached through the static
 * method alone.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceIssuer;
import com.welroro.Topology.bscs_core.DirectoryNumberGeneration;
import com.welroro.Topology.bscs_core.PortGeneration;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

@SuppressWarnings("PMD.CouplingBetweenObjects")
public abstract class PTelecomTechnologyFlavour extends PersistenceDefinitionBase {
    @SuppressWarnings("PMD.UnusedPrivateField")
    public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PTelecomTechnologyFlavour.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //NOSONAR

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(TelecomTechnologyFlavour.class));
        d = applyDefaultDescriptorOptions(d);

        d.useFullIdentityMap();

        InheritancePolicy policy = d.getDescriptorInheritancePolicy();
        // The parent is given as the TechnologyFlavour class literal, and this child descriptor
        // inherits that descriptor's key, tables and mappings.
        policy.setParentClass(TechnologyFlavour.class);

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_stormedNumberIssuer");
        directToFieldMapping.setFieldName("STORMED_POOL_ISSUER");
        // The null object comes from the primitive char type, so a NULL issuer column reads as the
        // char null object rather than a Java null.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_stormedDeterminingInstance");
        directToFieldMapping.setFieldName("STORMED_DET");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        // For the three SUB_MARKET flags, the base class converter turns the column into a Boolean
        // and a NULL column reads as Boolean.FALSE, so the attribute is never null after a read.
        directToFieldMapping.setAttributeName("_isPortReplacementNotSupported");
        directToFieldMapping.setFieldName("SUB_MARKET.NO_PORT_REPLACEMENT");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(Boolean.FALSE);
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isLECSupported");
        directToFieldMapping.setFieldName("SUB_MARKET.SUPPORT_LEC_BILLING_FLAG");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(Boolean.FALSE);
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isBSCSFlag");
        directToFieldMapping.setFieldName("SUB_MARKET.BSCS_FLAG");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(Boolean.FALSE);
        d.addMapping(directToFieldMapping);


        ManyToManyMapping mapping;
        // Loads the issuers linked through POOL_ISSUER_SUBM: relation rows whose SUBM_ID equals
        // this object's SUBM_ID key supply PI_ID values, which are matched to ResourceIssuer's
        // PI_ID. The mapping is read-only, so the relation table is never written from here.
        mapping = new ManyToManyMapping();
        mapping.setAttributeName("_resourceIssuers");
        mapping.setIsReadOnly(true);
        mapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceIssuer.class));
        mapping.setRelationTableName("POOL_ISSUER_SUBM");
        mapping.addSourceRelationKeyFieldName("SUBM_ID", "SUBM_ID");
        mapping.addTargetRelationKeyFieldName("PI_ID", "PI_ID");
        d.addMapping(mapping);

        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        // Each generator collection holds the rows whose SUBMARKET_ID column equals this object's
        // primary key, and both collections are read-only.
        oneToManyMapping.readOnly();
        oneToManyMapping.setAttributeName("_directoryNumberGenerators");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DirectoryNumberGeneration.class));
        oneToManyMapping.setTargetForeignKeyFieldName("SUBMARKET_ID");
        d.addMapping(oneToManyMapping);

        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.readOnly();
        oneToManyMapping.setAttributeName("_portGenerators");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortGeneration.class));
        oneToManyMapping.setTargetForeignKeyFieldName("SUBMARKET_ID");
        d.addMapping(oneToManyMapping);

        return d;
    }

}
