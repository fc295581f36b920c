/*
 * Declares a DirectoryNumberI subtype that adds no methods, giving instance identifiers their own
 * type.
 */
package com.welroro.Resource.bscs_core.external;

public interface InstanceIdentifierI extends DirectoryNumberI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/InstanceIdentifierI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
