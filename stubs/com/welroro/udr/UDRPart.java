/* Stand-in for the usage data record (UDR) library: the base of the generated UDR part classes,
 * a typed part of a record. */
package com.welroro.udr;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * A part of a usage data record. Parts hold their values in typed fields, null while unset, and
 * may belong to a parent part.
 */
public abstract class UDRPart implements Serializable {

  private static final long serialVersionUID = 1L;

  /** The part this one belongs to, null for a root part. */
  private UDRPart _parent;

  /**
   * @return the part this one belongs to, null for a root part
   */
  public UDRPart getParent() {
    return _parent;
  }

  /**
   * @param pParent the part this one belongs to
   */
  public void setParent(UDRPart pParent) {
    _parent = pParent;
  }

  /**
   * Lists the set values of the part, e.g. "RdRecordPart{rdRoutingInfoTarget=X}".
   */
  @Override
  public String toString() {
    StringBuilder lResult = new StringBuilder(getClass().getSimpleName()).append('{');
    String lSeparator = "";
    for (Field lField : getClass().getDeclaredFields()) {
      if (java.lang.reflect.Modifier.isStatic(lField.getModifiers())) {
        continue;
      }
      try {
        lField.setAccessible(true);
        Object lValue = lField.get(this);
        if (lValue != null) {
          lResult.append(lSeparator).append(lField.getName().substring(1)).append('=').append(lValue);
          lSeparator = ", ";
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    return lResult.append('}').toString();
  }
}
