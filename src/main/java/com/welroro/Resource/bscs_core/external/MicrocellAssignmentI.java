/*
 * Declares a domain object that ties a microcell to a customer group and gives it a
 * MicrocellTypeI, global or specific. The setters for the microcell and the customer group may
 * raise validation errors. The type accessors declare no checked exceptions.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface MicrocellAssignmentI extends AbstractDomainObjectI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/MicrocellAssignmentI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   MicrocellTypeI getTypeI();

   void setTypeI(MicrocellTypeI type);

   void setMicrocellI(MicrocellI microcell) throws ComponentException, ValidationException;

   MicrocellI getMicrocellI() throws ComponentException;

   void setCustomerGroupI(CustomerGroupI customerGroup) throws ComponentException, ValidationException;

   CustomerGroupI getCustomerGroupI() throws ComponentException;
}
