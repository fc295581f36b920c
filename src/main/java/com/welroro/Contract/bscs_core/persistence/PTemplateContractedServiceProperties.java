/*
 * Builds the EclipseLink descriptor that maps TemplateContractedServiceProperties to
 * PR_SERV_TEMPL_RES_DEF. Each row is keyed by contract, service code (SNCODE) and profile. The
 * descriptor carries one-to-one links to the contract, profile, logical HLR and bearer
 * capabilities. Its flag and type columns map NULL to an empty string or to NullConversion's Long
 * placeholder.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.TemplateContractedServiceProperties;
import com.welroro.Product.bscs_core.BearerCapabilities;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Defines the TemplateContractedServiceProperties class persistency.
 */
public abstract class PTemplateContractedServiceProperties extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PTemplateContractedServiceProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Generates a deployment configuration for the TemplateContractedServiceProperties class.
     *
     * @return TemplateContractedServiceProperties descriptor settings.
     * @throws ComponentException -
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();

        d.setJavaClass(AbstractDomainObject.lookupClass(TemplateContractedServiceProperties.class));
        d.setTableName("PR_SERV_TEMPL_RES_DEF");

        // Three-part key: one row per contract, service code and profile, so the same contract and
        // service can appear once for each profile.
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("SNCODE");
        d.addPrimaryKeyFieldName("PROFILE_ID");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_mainDirectoryNumber");
        directToFieldMapping.setFieldName("MAIN_DIRNUM_FLAG");
        // A NULL MAIN_DIRNUM_FLAG loads as an empty string, and an empty string is written back as
        // NULL.
        directToFieldMapping.setNullValue("");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_productElementId");
        // SNCODE is both a key column and a plain value here; no relationship mapping is built on
        // it.
        directToFieldMapping.setFieldName("SNCODE");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_dnType");
        directToFieldMapping.setFieldName("DN_TYPE");
        // A NULL DN_TYPE loads as NullConversion's Long placeholder rather than null, and that
        // placeholder is written back as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        // CO_ID serves as both a key part and the foreign key to Contract, with the same column
        // name on both sides.
        oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_profile");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
        // PROFILE_ID, also a key part, joins to the Profile descriptor's primary key because only
        // the source column is named.
        oneToOneMapping.setForeignKeyFieldName("PROFILE_ID");
        d.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_logicalHlr");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(LogicalHLR.class));
        // HMCODE joins to the LogicalHLR descriptor's primary key.
        oneToOneMapping.setForeignKeyFieldName("HMCODE");
        d.addMapping(oneToOneMapping);

        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_productElementProperties");
        // The _productElementProperties attribute holds a BearerCapabilities object found through
        // BCCODE.
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BearerCapabilities.class));
        oneToOneMapping.setForeignKeyFieldName("BCCODE");
        d.addMapping(oneToOneMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_autoassignBlock");
        directToFieldMapping.setFieldName("BLOCKSUPPORT");
        // BLOCKSUPPORT follows the same rule as MAIN_DIRNUM_FLAG: NULL becomes an empty string on
        // read, and an empty string becomes NULL on write.
        directToFieldMapping.setNullValue("");
        d.addMapping(directToFieldMapping);
        
        return d;
    }
}
