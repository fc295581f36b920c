/*
 * Declares a microcell's discount record: two double factors, air and IC, a closure type, and a
 * link back to its microcell.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface MicrocellDiscountI extends AbstractDomainObjectI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/MicrocellDiscountI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   double getAirFactorI();

   /**
    * Only the air factor setter declares ValidationException, so an implementation may reject this
    * value; the IC factor setter declares no checked exceptions.
    */
   void setAirFactorI(double airFactor) throws ValidationException, ComponentException;

   double getICFactorI();

   void setICFactorI(double icFactor);

   ClosureTypeI getClosureI();

   void setClosureI(ClosureTypeI closure);

   MicrocellI getMicrocellI() throws ComponentException;

   void setMicrocellI(MicrocellI microcell) throws ComponentException;
}
