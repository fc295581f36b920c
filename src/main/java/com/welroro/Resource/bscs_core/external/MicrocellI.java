/*
 * Declares a microcell domain object that groups its assignments, its members and one discount,
 * and links to a technology. The collections are passed as whole Vector values through paired
 * getters and setters. Each of these accessors may raise component errors, and the three aggregate
 * setters may also raise validation errors.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface MicrocellI extends AbstractDomainObjectI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/MicrocellI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   String getDescriptionI();

   void setDescriptionI(String description);

   /**
    * This short description has no matching setter here, unlike the full description.
    */
   String getShortDescriptionI();

   void setMicrocellAssignmentsI(Vector<MicrocellAssignmentI> assignments) throws ComponentException, ValidationException;

   void setMicrocellMembersI(Vector<MicrocellMemberI> members) throws ComponentException, ValidationException;

   void setMicrocellDiscountI(MicrocellDiscountI discount) throws ComponentException, ValidationException;

   MicrocellDiscountI getMicrocellDiscountI() throws ComponentException;

   Vector<MicrocellMemberI> getMicrocellMembersI() throws ComponentException;

   /**
    * Unlike the members getter, reading the assignments can also raise ValidationException.
    */
   Vector<MicrocellAssignmentI> getMicrocellAssignmentsI() throws ComponentException, ValidationException;

   TechnologyI getTechnologyI() throws ComponentException;

   void setTechnologyI(TechnologyI technology) throws ComponentException;
}
