/*
 * Appends the fully qualified class names of BlackListEntry and Threshold to a caller-supplied
 * vector, so the caller can register both classes.
 */
package com.welroro.RiskManagement.bscs_core;

import java.util.Vector;

public abstract class BOregister
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * pClassNames must be non-null, and names are appended without a check for duplicates.
   */
  public static void registerBOs(Vector<String> pClassNames)
  {
    pClassNames.add(BlackListEntry.class.getName());
    pClassNames.add(Threshold.class.getName());
  }
  
}
