package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.GenericFieldSelectionI;
import com.welroro.Contract.bscs_core.external.GenericSelectionValueI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A generic field selection object represents a combo box info field
 * with a set of selectable values.
 */
public class GenericFieldSelection extends GenericField implements GenericFieldSelectionI {

    /**
     * Release marker. This string can be searched for using the what command to
     * find which release of a source module a binary is built with.
     */
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GenericFieldSelection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$


    //-----------------------------------------------------------------------
    // Field definition
    //-----------------------------------------------------------------------

    /**
     * Collection of the values that can be selected.
     */
    protected ValueHolderInterface _values = INIT_REF_DATA_VALUE_HOLDER;


    //-----------------------------------------------------------------------
    // public methods
    //-----------------------------------------------------------------------

    /**
     * Clients use this method to get this class' descriptor.
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        // Like the other subclasses, this static lookup differs from GenericField.descriptor().
        // This class is chosen for field names starting with "COMB".
        return lookupDescriptor(com.welroro.Contract.bscs_core.persistence.PGenericFieldSelection.class);
    }

    /**
     * Returns the selection value at the given index.
     * This method is part of a framework data container.
     */
    public GenericSelectionValueI getValueI( int pFieldNumber ) {
        // The index is zero-based into the held list, despite the parameter name. An index outside
        // 0 to size minus one raises IndexOutOfBoundsException.
        List<GenericSelectionValueI> vValues = (List<GenericSelectionValueI>)FWValueHolder.getValue(_values);
        return vValues.get(pFieldNumber);
    }

    public Vector<GenericSelectionValueI> getValuesI() {
        // The held collection must be a Vector, or this cast fails with ClassCastException.
        return (Vector<GenericSelectionValueI>)FWValueHolder.getValue(_values);
    }

}
