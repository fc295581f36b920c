package com.welroro.TaxManagement.bscs_core;

import java.util.Vector;

/**
 * This class registers all business objects of this component that should be registered at FW.
 * A more or less complete list of all registered objects will help you to understand functionality
 * of the component. Instead of uncommenting components from this list one should always remove
 * them from the classpath if they are not needed.
 */
public abstract class BOregister {

  /** Indicates the revision of this abstract layer. */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Adds all classes of this components BOs to the parameter list.
   * 
   * @param pClassNames
   *            A vector of Strings.
   */
  public static void registerBOs(Vector<String> pClassNames) {
    // Each entry is a fully qualified class name. A business object of this component is
    // registered at the framework only if its class is added to this list.
    pClassNames.add(com.welroro.TaxManagement.bscs_core.TaxType.class.getName());
    pClassNames.add(com.welroro.TaxManagement.bscs_core.Jurisdiction.class.getName());
    pClassNames.add(com.welroro.TaxManagement.bscs_core.JurisdictionType.class.getName());
    pClassNames.add(com.welroro.TaxManagement.bscs_core.Tax.class.getName());
    pClassNames.add(com.welroro.TaxManagement.bscs_core.TaxVersion.class.getName());
    pClassNames.add(com.welroro.TaxManagement.bscs_core.CustomerCategory.class.getName());
    pClassNames.add(com.welroro.TaxManagement.bscs_core.TaxCategory.class.getName());

  }

}
