/*
 * Declares a resource template that adds a ResourceRegulationI getter; unlike the one in
 * DestinationI, it declares no checked exceptions.
 */
package com.welroro.Resource.bscs_core.external;

public interface DestinationTemplateI extends ResourceTemplateI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/DestinationTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    ResourceRegulationI getResourceRegulationI();
}
