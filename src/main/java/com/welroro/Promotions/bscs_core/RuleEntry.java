/*
 * Join record between a RuleModel and a RuleElement, carrying the priority number that orders the
 * element within the model. Both ends sit behind value holders that FWValueHolder.getValue
 * resolves when the getters run. RuleModel and RuleElement each expose a vector of these entries,
 * so navigation runs from model to entries to elements and back.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.RuleElementI;
import com.welroro.Promotions.bscs_core.external.RuleEntryI;
import com.welroro.Promotions.bscs_core.external.RuleModelI;
import com.welroro.Promotions.bscs_core.persistence.PRuleEntry;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class RuleEntry extends AbstractDomainObject implements RuleEntryI, ReadOnlyObject, ReferenceDataObject {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/RuleEntry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Each instance gets its own new ValueHolder for both references, unlike the
   * INIT_REF_DATA_VALUE_HOLDER default used by the other rule classes.
   */
  public ValueHolderInterface _ruleModel = new ValueHolder();
  /**
   * Long.MIN_VALUE stands for a priority that was never loaded; getPriorityNumberI returns it
   * without checking.
   */
  public long _priorityNumber = Long.MIN_VALUE;
  public ValueHolderInterface _ruleElement = new ValueHolder();

  /**
   * @return the persistence descriptor for this
   * @throws ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return AbstractDomainObject.lookupDescriptor(PRuleEntry.class);
  }

  /**
   * @return the priority number
   */
  public long getPriorityNumberI() {
    return _priorityNumber;
  }

  /**
   * @return the related Rule Element
   * @throws ComponentException
   */
  public RuleElementI getRuleElementI() throws ComponentException {
    return ((RuleElementI) FWValueHolder.getValue(_ruleElement));
  }

  /**
   * @return the related Rule Model
   * @throws ComponentException
   */
  public RuleModelI getRuleModelI() throws ComponentException {
    return ((RuleModelI) FWValueHolder.getValue(_ruleModel));
  }
}
