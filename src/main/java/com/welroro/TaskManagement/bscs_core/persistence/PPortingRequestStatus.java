/*
 * Maps PortingRequestStatus as an aggregate with no table of its own. Its REASON_ID and STATUS
 * columns are read from and written to the owning object's row, which for PPortingRequest's
 * _status mapping is PORTING_REQUEST. The reason is resolved to a Reason object, and the integer
 * state is translated to and from a one-character code.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/**
 * Port order status O/R mapping.
 *
 */
public class PPortingRequestStatus extends PersistenceDefinitionBase
{
    //******************************************************************************************************************
    //  VERSION NUMBER
    //******************************************************************************************************************
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PPortingRequestStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the java custom descriptor for PortingRequestStatus.
     *
     * @return the java custom descriptor for PortingRequestStatus.
     */
    public static RelationalDescriptor descriptor()
        throws ComponentException {
        RelationalDescriptor d;
        d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(PortingRequestStatus.class));
        // An aggregate descriptor has no table or primary key of its own, so the owning
        // descriptor's mapping supplies both.
        d.descriptorIsAggregate();

        d = applyDefaultDescriptorOptions(d);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_reason");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Reason.class));
        // REASON_ID is matched against the primary key of the Reason descriptor.
        oneToOneMapping.setForeignKeyFieldName("REASON_ID");
        d.addMapping(oneToOneMapping);

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_state");
        directToFieldMapping.setFieldName("STATUS");
        // Each state is stored as its single-character code
        ObjectTypeConverter lConverter = new ObjectTypeConverter();
        // The conversion table is rebuilt from getAllStates on each call, so a state added there
        // gets its code here without other changes. Each state needs a distinct character, or
        // reads of a shared character cannot tell the states apart.
        for (int states[] = PortingRequestStatus.getAllStates(),
             i = 0; i < states.length; i++) {
            // The database value comes first and the attribute value second. For example, a state
            // whose stateToChar is 'A' is stored as the string "A" and read back as that int,
            // boxed.
            lConverter.addConversionValue(String.valueOf(PortingRequestStatus.stateToChar(states[i])), states[i]);
        }
        directToFieldMapping.setConverter(lConverter);
        d.addMapping(directToFieldMapping);

        return d;
    }
}
