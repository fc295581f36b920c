package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PTicklerModeDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The class TicklerModeDefinition represents the definition of one tickler mode in a collection of
 * problem information codes.
 */
public class TicklerModeDefinition extends AbstractDomainObject implements ReadOnlyObject,
    ReferenceDataObject {
    /**
     * What-ID string.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
        "BusinessPartnerEventManagement/bscs_core/TicklerModeDefinition.java, " +
        ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Generates domain objects descriptors automatically.
     * 
     * @return RelationalDescriptor descriptor for the TicklerModeDefinition business object
     * @throws ComponentException error in building the pojo descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor is resolved from the persistence class PTicklerModeDefinition.
        return lookupDescriptor(PTicklerModeDefinition.class);
    }

    // ************************************************************

    public long _id = Long.MIN_VALUE;
    public String _description = "";
    /**
     * The EclipseLink ValueHolder lets the mapping load the problem informations on the first
     * getValue(). The field starts with an empty holder.
     */
    public ValueHolderInterface _problemInformations = new ValueHolder();

    // ************************************************************
    // get operations

    /**
     * Get the ID (for re-engineering only).
     * 
     * @return long unique ID
     */
    @Override
    public long getIDI() {
        return _id;
    }

    /**
     * Get the description.
     * 
     * @return String the description as string
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Get the collection of problem informations.
     * 
     * @return Vector collection of ProblemInformation instances
     */
    @SuppressWarnings("unchecked")
    public Vector<ProblemInformation> getProblemInformations() {
        // The first call may trigger the database read. Only the Vector type is checked by the
        // cast, because the element type is erased.
        return (Vector<ProblemInformation>) _problemInformations.getValue();
    }
}
