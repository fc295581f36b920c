package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartnerEventManagement.bscs_core.ProblemInformation;
import com.welroro.BusinessPartnerEventManagement.bscs_core.TicklerModeDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Class PProblemInformation represents the persistence definition of the domain object {@link ProblemInformation}.
 */
public class PProblemInformation extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PProblemInformation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Returns the RelationalDescriptor for the domain object {@link ProblemInformation}.
     *
     * @return The RelationalDescriptor of the domain object {@link ProblemInformation}
     * @throws com.welroro.ccb.func.ect.ComponentException may be thrown by errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor descriptor;        // create a new descriptor

        descriptor = new RelationalDescriptor();

        // Set the persistence java class
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(ProblemInformation.class));

        // Set the table name of the descriptor
        descriptor.setTableName("TICKLER_TRACKING_REF");

        // add primary key
        descriptor.addPrimaryKeyFieldName("TR_ID");

        // create mapping for attribute id
        descriptor.addDirectMapping("_id", "TR_ID");

        // create mapping for attribute type
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_type");
        // TR_MODE is the key of TICKLER_MODE_DEFINITION; the one-to-many _problemInformations
        // there selects rows of this table by this column.
        directToFieldMapping.setFieldName("TR_MODE");
        // A NULL column is read as NullConversion.getNullObject(String.class) instead of null, and
        // an attribute equal to that value is written back as NULL, so _type holds no Java null
        // after a read. The four string mappings below follow the same rule.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        // create mapping for attribute code
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_code");
        directToFieldMapping.setFieldName("CODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        // create mapping for attribute shortDescription
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shortDescription");
        directToFieldMapping.setFieldName("SHDES");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        // create mapping for attribute longDescription
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_longDescription");
        directToFieldMapping.setFieldName("DES");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);
        
        // create mapping for attribute technologyIds
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_technologyIds");
        // Kept as one string column; no parsing into separate ids is done here.
        directToFieldMapping.setFieldName("SCCODE_STR");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        OneToOneMapping oto;

        // create OTO-Mapping for attribute ModeDefinition (not added to the descriptor)
        oto = new OneToOneMapping();
        oto.setAttributeName("_modeDefinition");
        oto.setReferenceClass(AbstractDomainObject.lookupClass(TicklerModeDefinition.class));
        oto.addForeignKeyFieldName("TR_MODE", "TR_MODE");
        // A full identity map keeps every tracking reference read, without eviction.
        descriptor.useFullIdentityMap();

        // The key is TR_ID alone; TR_MODE is a plain column here and may repeat across rows.
        return descriptor;
    }

}// PProblemInformation
