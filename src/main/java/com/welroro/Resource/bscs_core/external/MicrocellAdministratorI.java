/*
 * Declares a factory and repository for microcell data: create methods for microcells, discounts,
 * members and assignments, lookups for them, and matching delete methods. Each create method
 * returns an object of its own interface type. getMicrocellDiscountI and getMicrocellMembersI
 * select by a long microcell id, and each delete method takes the object to remove. Every method
 * may throw ComponentException or ValidationException.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface MicrocellAdministratorI extends AbstractDomainObjectI
{
    //---------------------------------------------------------------------
    //------------------------ CONSTANT DEFINITIONS -----------------------
    //---------------------------------------------------------------------

    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/MicrocellAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //------------------------------ Discount -----------------------------
    //---------------------------------------------------------------------

    MicrocellI createMicrocellI() throws ComponentException, ValidationException;

    MicrocellDiscountI createMicrocellDiscountI() throws ComponentException, ValidationException;

    MicrocellMemberI createMicrocellMemberI() throws ComponentException, ValidationException;

    MicrocellAssignmentI createMicrocellAssignmentI() throws ComponentException, ValidationException;

    /**
     * A single discount is returned for a microcell id, while the members for the same id come
     * back as a Vector.
     */
    MicrocellDiscountI getMicrocellDiscountI(long microcellId) throws ComponentException, ValidationException;

    Vector<MicrocellI> getMicrocellsI() throws ComponentException, ValidationException;

    /**
     * Returns a raw Vector, unlike the typed Vectors of getMicrocellsI and
     * getMicrocellAssignmentsI, so the compiler does not check its elements and callers must cast
     * them.
     */
    Vector getMicrocellMembersI(long microcellId) throws ComponentException, ValidationException;

    Vector<MicrocellAssignmentI> getMicrocellAssignmentsI() throws ComponentException, ValidationException;

    /**
     * Each delete method takes the object itself rather than an id, so callers first obtain it
     * from a create or get call.
     */
    void deleteMicrocellI(MicrocellI microcell) throws ComponentException, ValidationException;

    void deleteMicrocellDiscountI(MicrocellDiscountI microcellDiscount) throws ComponentException, ValidationException;

    void deleteMicrocellMemberI(MicrocellMemberI microcellMember) throws ComponentException, ValidationException;

    void deleteMicrocellAssignmentI(MicrocellAssignmentI microcellAssignment) throws ComponentException, ValidationException;
}
