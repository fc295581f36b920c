/* Stand-in for the usage data condition library: the persistence definition of
 * ComplexConditionType (table UDC_COMPLEX_COND_TYPE). */
package com.welroro.condition.beans.persistence;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.condition.beans.ComplexConditionType;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Maps {@link ComplexConditionType} to UDC_COMPLEX_COND_TYPE (COMPLEX_COND_TYPE_ID, SHDES).
 */
public class PComplexConditionType extends PersistenceDefinitionBase {

  /**
   * @return the descriptor of ComplexConditionType
   */
  public static RelationalDescriptor descriptor() {
    RelationalDescriptor lDescriptor = createRelationalDescriptor("UDC_COMPLEX_COND_TYPE", ComplexConditionType.class);
    lDescriptor.setPrimaryKeyFieldName("COMPLEX_COND_TYPE_ID");
    lDescriptor.addDirectMapping("_id", "COMPLEX_COND_TYPE_ID");
    lDescriptor.addDirectMapping("_shortDescription", "SHDES");
    return lDescriptor;
  }
}
