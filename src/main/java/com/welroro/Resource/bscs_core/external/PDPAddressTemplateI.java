/*
 * Marks a directory number template as applying to PDP addresses; it adds no members of its own.
 */
package com.welroro.Resource.bscs_core.external;

public interface PDPAddressTemplateI extends DirectoryNumberTemplateI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/PDPAddressTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
