package com.welroro.Contract.bscs_core;

/**
 *
 * This interface has to be implemented by all objects that are a part of a
 * Contract but not a child of this Contract;
 *
 */
public interface ContractedElement {
  /**
   * This interface declares no methods; it carries only this identification string.
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
