/*
 * Declares an origin template that also exposes its resource regulation, with no checked
 * exceptions.
 */
package com.welroro.Resource.bscs_core.external;

public interface OriginTemplateI extends ResourceTemplateI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/OriginTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   ResourceRegulationI getResourceRegulationI();
}
