/*
 * Builds the descriptor that maps UsageTypeConfiguration objects onto CONTRACT_TYPE_BA_USAGE_TYPE,
 * where each row pairs a contract type with a usage type. A row is identified by its sequence
 * number together with its contract type. It carries a default flag, and both USAGE_TYPE_ID and
 * CONTRACT_TYPE_ID are resolved to the referenced objects.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.UsageData.bscs_core.UsageTypeConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/** A descriptor for Usage Type Configuration.
 * Business Agreement Type and Usage Type Combinations are maintenance through this descriptor
 */
public class PUsageTypeConfiguration extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PUsageTypeConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    // descriptor
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor relationalDescriptor;
        DirectToFieldMapping directToFieldMapping;
        OneToOneMapping oneToOneMapping;

        relationalDescriptor = new RelationalDescriptor();
        relationalDescriptor.setJavaClass(AbstractDomainObject.lookupClass(UsageTypeConfiguration.class));
        relationalDescriptor = applyDefaultDescriptorOptions(relationalDescriptor);

        relationalDescriptor.setTableName("CONTRACT_TYPE_BA_USAGE_TYPE");
        // The key is composite, so only the pair of SEQNO and CONTRACT_TYPE_ID must be unique. For
        // example, two different contract types may each have a row with SEQNO 1.
        relationalDescriptor.addPrimaryKeyFieldName("SEQNO");
        relationalDescriptor.addPrimaryKeyFieldName("CONTRACT_TYPE_ID");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_default");
        directToFieldMapping.setFieldName("DEFAULT_FLAG");
        // A NULL DEFAULT_FLAG reads as the null object NullConversion gives for int, and that
        // value is written back as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        // _id holds only SEQNO. CONTRACT_TYPE_ID, the other key part, is reached through the
        // _contractType mapping below rather than through _id.
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("SEQNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        oneToOneMapping = new OneToOneMapping();
        // This is the same column that the one-to-many _configurations mapping in PUsageType uses
        // to collect these rows for a usage type.
        oneToOneMapping.setForeignKeyFieldName("USAGE_TYPE_ID");
        oneToOneMapping.setAttributeName("_usageType");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(UsageType.class));
        relationalDescriptor.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setForeignKeyFieldName("CONTRACT_TYPE_ID");
        oneToOneMapping.setAttributeName("_contractType");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractType.class));
        relationalDescriptor.addMapping(oneToOneMapping);

        return relationalDescriptor;
    } // descriptor

} // PUsageTypeConfiguration
// NO_TIS
