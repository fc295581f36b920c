/*
 * Marks a generic field as boolean-typed and adds no members beyond the field members it extends.
 */
package com.welroro.Contract.bscs_core.external;

public interface GenericFieldBooleanI extends GenericFieldI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/GenericFieldBooleanI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
