/* Stand-in for the usage data condition library: the persistence definition of ComplexCondition
 * (table UDC_COMPLEX_COND). */
package com.welroro.condition.beans.persistence;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.condition.beans.ComplexCondition;
import com.welroro.condition.beans.ComplexConditionType;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Maps {@link ComplexCondition} to UDC_COMPLEX_COND (COMPLEX_COND_ID, SHDES,
 * COMPLEX_COND_TYPE_ID).
 */
public class PComplexCondition extends PersistenceDefinitionBase {

  /**
   * @return the descriptor of ComplexCondition
   */
  public static RelationalDescriptor descriptor() {
    RelationalDescriptor lDescriptor = createRelationalDescriptor("UDC_COMPLEX_COND", ComplexCondition.class);
    lDescriptor.setPrimaryKeyFieldName("COMPLEX_COND_ID");
    lDescriptor.addDirectMapping("_id", "COMPLEX_COND_ID");
    lDescriptor.addDirectMapping("_shortDescription", "SHDES");
    lDescriptor.addMapping(createOneToOneMapping("_complexConditionType", "COMPLEX_COND_TYPE_ID",
        ComplexConditionType.class));
    return lDescriptor;
  }
}
