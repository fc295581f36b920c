package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventMessage;
import com.welroro.BusinessPartnerEventManagement.bscs_core.ExternalTroubleTicketRelation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Class PExternalTroubleTicketRelation represents the persistence definition of the domain object {@link ExternalTroubleTicketRelation}.
 */
public class PExternalTroubleTicketRelation extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PExternalTroubleTicketRelation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the RelationalDescriptor for the domain object {@link ExternalTroubleTicketRelation}.
     *
     * @return The RelationalDescriptor of the domain object {@link ExternalTroubleTicketRelation}
     * @throws com.welroro.ccb.func.ect.ComponentException may be thrown by errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // create a new descriptor
        RelationalDescriptor descriptor = new RelationalDescriptor();

        // set the persistence java class
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(ExternalTroubleTicketRelation.class));

        // set the table name of the descriptor
        descriptor.setTableName("TICKLER_RECORDS_TT");

        // add primary keys
        descriptor.addPrimaryKeyFieldName("TICKLER_NUMBER");
        // Composite key: a row is identified by tickler number and trouble ticket id together, so
        // one tickler number may appear in several rows, one per trouble ticket.
        descriptor.addPrimaryKeyFieldName("TT_ID");

        // create mapping for attribute customerId
        descriptor.addDirectMapping("_customerId", "CUSTOMER_ID");
        // create mapping for attribute ticklerId
        descriptor.addDirectMapping("_ticklerId", "TICKLER_NUMBER");
        // create mapping for attribute troubleTicketId
        descriptor.addDirectMapping("_troubleTicketId", "TT_ID");

        // create mapping for attribute eventMessage
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_eventMessage");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessPartnerEventMessage.class));
        // Joins this table's TICKLER_NUMBER to TICKLER_NUMBER of the event message table; it is
        // the same column that is mapped to _ticklerId above.
        oneToOneMapping.addForeignKeyFieldName("TICKLER_NUMBER", "TICKLER_NUMBER");
        // Read-only, so the column is written only through the _ticklerId mapping, and the event
        // message is not inserted or updated from this relation.
        oneToOneMapping.readOnly();
        descriptor.addMapping(oneToOneMapping);

        // return the descriptor
        return descriptor;
    }
}// PExternalTroubleTicketRelation
