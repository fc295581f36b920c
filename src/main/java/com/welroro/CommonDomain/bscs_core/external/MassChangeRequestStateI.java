/*
 * Declares a class, despite the interface-style name, whose only member is a public WHAT_ID
 * string.
 */
package com.welroro.CommonDomain.bscs_core.external;

public class MassChangeRequestStateI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/MassChangeRequestStateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
