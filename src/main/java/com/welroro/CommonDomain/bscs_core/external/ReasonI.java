package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface of class Reason.
 */
public interface ReasonI extends AbstractDomainObjectI
{
  static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/ReasonI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * constant value for the take over reason
   */
  static final char TAKEOVER = 't';

  /**
   * get long description of this reason
   *
   * @return long description of this reason
   */
  String getDescriptionI();

  /**
   * get short description of this reason
   *
   * @return short description of this reason
   */
  String getShortDescriptionI();

  /**
   * indicates whether a warning has to be written to the audit log if and 
   * only if a given status with this reason is applied
   *
   * @return flag whether a warning has to be written to the audit log if and 
   *         only if a given status with this reason is applied
   */
  boolean isWarningFlagSetI();

  /**
   * get state a transition into this reason will lead
   *
   * @return state a transition into this reason will lead
   */
  char getTargetStateI();

  /**
   * Returns a flag to indicate whether this reason is marked as 'default' or not.
   * 
   * @return <code>true</code> if the reason is marked as default, <code>false</code> if 
   *         not.
   */
  boolean isDefaultI();
  /**
   * Returns the scope that the reason belongs to.
   * @return the scope that the reason belongs to
   */
  public String getScope();
} // interface
