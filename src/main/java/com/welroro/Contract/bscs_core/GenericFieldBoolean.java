package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.GenericFieldBooleanI;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The generic field boolean models check boxes valid for {@link
 * GenericField GenericFields}. Such a field holds a boolean value.
 */
public class GenericFieldBoolean extends GenericField implements GenericFieldBooleanI {

    /**
     * Release marker. This string can be searched for using the what command to
     * find which release of a source module a binary is built with.
     */
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GenericFieldBoolean.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

    //-----------------------------------------------------------------------
    // public interface
    //-----------------------------------------------------------------------

    /**
     * Clients use this method to get this class' descriptor.
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        // Static methods are not overridden, so this lookup and GenericField.descriptor() find
        // different persistence classes. Call it on the concrete class. This subclass is chosen
        // for field names starting with "CHEC".
        return lookupDescriptor(com.welroro.Contract.bscs_core.persistence.PGenericFieldBoolean.class);
    }

}
