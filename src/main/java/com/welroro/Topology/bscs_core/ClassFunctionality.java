package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.ClassFunctionalityI;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.Topology.bscs_core.persistence.PClassFunctionality;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *
 *  This describes the Class Functionality, which can be assigned and customized with parameters to services, resources, etc.
 */
public class ClassFunctionality extends AbstractDomainObject implements ClassFunctionalityI, ReadOnlyObject, ReferenceDataObject {
    /**
     * Identification string. Nothing in this class reads it.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/ClassFunctionality.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the value of the '_id' property.
     * The technical ID of the class functionality.
     *
     * @return the value of the '_id' property.
     */
    @Override
    public long getIDI() {
        // _id has no initializer, so an unloaded object reports 0, not the Long.MIN_VALUE the
        // sibling classes use.
        return _id;
    }

    // Variables
    /**
     *  A description of the Class Functionality.
     */
    protected String _des = "";

    /**
     *  The technical ID of the class functionality.
     */
    protected long _id;
 
    /**
     *  The collection of class functionality parameters related to the Class Functionality instance.
     */
    protected ValueHolderInterface _relClassFnctPrmtrs = INIT_REF_DATA_VALUE_HOLDER;

 

    /**
     * The mapping is looked up through PClassFunctionality.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PClassFunctionality.class);
    }

    /**
     * Returns the value of the '_relClassFnctPrmtrs' property.
     * The collection of class functionality parameters related to the Class Functionality instance.
     *
     * @return the value of the '_relClassFnctPrmtrs' property.
     */
    @Override
    public Vector<ClassFunctionalityParameterI> getClassFunctionalityParametersI() throws ComponentException {
        // Unchecked raw Vector cast. It holds the parameters of this class functionality.
        return (Vector) (FWValueHolder.getValue(_relClassFnctPrmtrs));
    }

    /**
     * Returns the value of the '_des' property.
     * A description of the Class Functionality.
     *
     * @return the value of the '_des' property.
     */
    @Override
    public String getDescriptionI() {
        return _des;
    }
}
