/*
 * Declares a read-only resource regulation with description, class and subtype strings, its
 * resource structure, and boolean flags for directory number, port, telephony numbering plan and
 * E164 relevance.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ResourceRegulationI extends AbstractDomainObjectI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceRegulationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   String getDescriptionI();

   String getShortDescriptionI();

   String getResourceRegulationClassI();

   /**
    * Only the structure lookup declares checked exceptions; the strings and flags are plain reads.
    */
   ResourceStructureI getResourceStructureI() throws ComponentException, ValidationException;

   String getResourceRegulationSubtypeI();

   boolean isDirectoryNumberRelatedI();

   boolean isPortRelatedI();

   boolean isTelephonyNumberingPlanI();

   boolean isE164ResourceRegulation();
}
