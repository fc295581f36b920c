/* Stand-in for the usage data condition library: its bean ComplexConditionType, the type of a
 * complex condition, read as reference data from UDC_COMPLEX_COND_TYPE. */
package com.welroro.condition.beans;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

/**
 * Type of a complex condition, identified by its short description (e.g. "RTTLF"). Mapped by
 * {@link com.welroro.condition.beans.persistence.PComplexConditionType}.
 */
public class ComplexConditionType extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {

  protected long _id = Long.MIN_VALUE;

  protected String _shortDescription = "";

  /**
   * @return the id of the type
   */
  public long getId() {
    return _id;
  }

  /**
   * @return the short description of the type
   */
  public String getShortDescription() {
    return _shortDescription;
  }
}
