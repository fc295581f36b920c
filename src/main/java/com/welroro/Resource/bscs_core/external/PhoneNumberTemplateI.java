/*
 * Marks a directory number template as applying to phone numbers; it adds no members of its own.
 */
package com.welroro.Resource.bscs_core.external;

public interface PhoneNumberTemplateI extends DirectoryNumberTemplateI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/PhoneNumberTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
