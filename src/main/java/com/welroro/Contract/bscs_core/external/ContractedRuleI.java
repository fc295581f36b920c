/*
 * Declares a contracted rule that pairs a RuleI with a parameter string, which can be read and
 * replaced as a whole.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ContractedRuleI extends AbstractDomainObjectI {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedRuleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Parameters are one plain String, so any structure inside it is left to callers and
   * implementations.
   */
  public String getParametersI()
      throws ComponentException, ValidationException;
  public void setParametersI(String parameters)
         throws ComponentException, ValidationException;
  public RuleI getRuleI()
        throws ComponentException, ValidationException;
}
