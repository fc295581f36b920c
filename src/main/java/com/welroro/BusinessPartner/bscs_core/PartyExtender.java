package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Command Pattern irgendwie.
 */
public interface PartyExtender {
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PartyExtender.java, "
      + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The result is typed Object; this class's implementation returns the party it was given.
   */
  public abstract Object execute(PartyI pAccountable) throws ComponentException, ValidationException;

  /**
   * Builds a fresh extender. Whether one created instance may be reused is reported by
   * servesMultipleRequests().
   */
  public abstract PartyExtender newInstance() throws ComponentException, ValidationException;

  /**
   * Checks if the instance is multiple served once created.
   *
   * @return true if the instance is multiple served, false otherwise
   */
  public boolean servesMultipleRequests() throws ComponentException, ValidationException;
}
