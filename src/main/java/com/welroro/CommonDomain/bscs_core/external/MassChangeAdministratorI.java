/*
 * Declares an interface with no methods; its only member is the WHAT_ID identification string
 * constant.
 */
package com.welroro.CommonDomain.bscs_core.external;

public interface MassChangeAdministratorI
{
  static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/MassChangeAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
} // interface
