/*
 * Appends the fully qualified names of the seven business object classes of this accounting
 * package to a vector supplied by the caller, so the caller can register them.
 */
package com.welroro.Accounting.bscs_core;

import java.util.Vector;

public abstract class BOregister
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Adds the class names of this package's business objects to the given list.
   */
  public static void registerBOs(Vector<String> pClassNames)
  {
    // Names are appended without checking for duplicates, so calling this twice with the same
    // vector adds each name twice; the vector must not be null.
    pClassNames.add(BusinessTransaction.class.getName());
    pClassNames.add(GeneralLedgerAccount.class.getName());
    pClassNames.add(HeaderBooking.class.getName());
    pClassNames.add(Invoice.class.getName());
    pClassNames.add(JobCost.class.getName());
    pClassNames.add(GLAccountPackage.class.getName());
    pClassNames.add(GLAccountPackageVersion.class.getName());
  }
}
