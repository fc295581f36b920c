/*
 * Narrows DirectoryNumberTemplateI into a distinct template type that adds no methods of its own.
 */
package com.welroro.Resource.bscs_core.external;

public interface AccessPointTemplateI extends DirectoryNumberTemplateI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/AccessPointTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
