package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartnerEventManagement.bscs_core.ProblemInformation;
import com.welroro.BusinessPartnerEventManagement.bscs_core.TicklerModeDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Class PTicklerModeDefinition represents the persistence definition of the domain object {@link TicklerModeDefinition}.
 */
public class PTicklerModeDefinition extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PTicklerModeDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Returns the RelationalDescriptor for the domain object {@link TicklerModeDefinition}.
     *
     * @return The RelationalDescriptor of the domain object {@link TicklerModeDefinition}
     * @throws com.welroro.ccb.func.ect.ComponentException may be thrown by errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor descriptor;        // create a new descriptor

        descriptor = new RelationalDescriptor();

        // Set the persistence java class
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(TicklerModeDefinition.class));

        // Set the table name of the descriptor
        descriptor.setTableName("TICKLER_MODE_DEFINITION");

        // add primary key
        descriptor.addPrimaryKeyFieldName("TR_MODE");

        // create mapping for attribute id
        descriptor.addDirectMapping("_id", "TR_MODE");

        // create mapping for attribute description
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        // No null value is set, unlike the string columns of ProblemInformation, so a NULL
        // DESCRIPTION is read as null.
        directToFieldMapping.setFieldName("DESCRIPTION");
        descriptor.addMapping(directToFieldMapping);
        
        
        // create 'OneToMany'-mapping for attribute problemInformations:
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_problemInformations");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProblemInformation.class));
        // With no source key given, the source is this table's key TR_MODE; the collection holds
        // every ProblemInformation whose TR_MODE equals _id, for example mode 3 gets all tracking
        // rows with TR_MODE 3, or an empty collection if none exist.
        oneToManyMapping.setTargetForeignKeyFieldName("TR_MODE");
        // The foreign key value is written through the _type mapping of TR_MODE in
        // ProblemInformation, not by this mapping.
        descriptor.addMapping(oneToManyMapping);

        return descriptor;
    }

}// PTicklerModeDefinition
