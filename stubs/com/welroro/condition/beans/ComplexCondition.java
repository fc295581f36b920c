/* Stand-in for the usage data condition library: its bean ComplexCondition, a named condition
 * on usage data (e.g. for roaming agreements), read as reference data from UDC_COMPLEX_COND. */
package com.welroro.condition.beans;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A complex condition: id, short description and type. Mapped by
 * {@link com.welroro.condition.beans.persistence.PComplexCondition}.
 */
public class ComplexCondition extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {

  protected long _id = Long.MIN_VALUE;

  protected String _shortDescription = "";

  protected ValueHolderInterface _complexConditionType = new ValueHolder();

  /**
   * @return the id of the condition
   */
  public long getId() {
    return _id;
  }

  /**
   * @return the short description of the condition
   */
  public String getShortDescription() {
    return _shortDescription;
  }

  /**
   * @return the type of the condition, null for none
   */
  public ComplexConditionType getComplexConditionType() {
    return (ComplexConditionType) _complexConditionType.getValue();
  }
}
