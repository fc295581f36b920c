package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Read-only view of a class functionality. Both getters may throw ComponentException or
 * ValidationException, so every caller has to handle both.
 */
public interface ClassFunctionalityI extends AbstractDomainObjectI {
    /**
     * This is a compile-time constant, so any class that references it inlines the literal. A
     * changed value reaches those classes only after they are recompiled.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/ClassFunctionalityI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Returns the Class Functionality Description.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getDescriptionI() throws ComponentException, ValidationException ;
    /**
     * Returns a list of the Class Functionality Parameters.
     * @return Vector.
     * @exception ComponentException
     * @exception ValidationException
     */
    Vector<ClassFunctionalityParameterI> getClassFunctionalityParametersI()  throws ComponentException , ValidationException ;
}
