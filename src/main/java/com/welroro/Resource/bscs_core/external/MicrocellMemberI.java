/*
 * Declares one member entry of a microcell. It holds a digits string and links to its parent
 * microcell, an origin, a destination and a resource regulation. Every link accessor may raise
 * ComponentException, while the digits accessors declare no checked exceptions.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface MicrocellMemberI extends AbstractDomainObjectI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/MicrocellMemberI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   String getDigitsI();

   void setDigitsI(String digits);

   MicrocellI getMicrocellI() throws ComponentException;

   void setMicrocellI(MicrocellI microcell) throws ComponentException;

   OriginI getOriginI() throws ComponentException;

   void setOriginI(OriginI origin) throws ComponentException;

   DestinationI getDestinationI() throws ComponentException;

   void setDestinationI(DestinationI destination) throws ComponentException;

   ResourceRegulationI getResourceRegulationI() throws ComponentException;

   void setResourceRegulationI(ResourceRegulationI resourceRegulation) throws ComponentException;
}
