/*
 * Declares a port template that exposes its regulation, its structure, a label and a format,
 * sharing and capacity-use flags, and a home constant length.
 */
package com.welroro.Resource.bscs_core.external;

public interface PortTemplateI extends ResourceTemplateI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/PortTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   ResourceRegulationI getResourceRegulationI();

   /**
    * Overrides an inherited getter and declares ResourceStructureI as its result type.
    */
   @Override
   ResourceStructureI getResourceStructureI();

   String getLabelI();

   String getFormatI();

   boolean isSharingAllowedI();

   boolean isPortCapacityUsedI();

   long getHomeConstantLengthI();
}
