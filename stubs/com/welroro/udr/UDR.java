/* Stand-in for the usage data record (UDR) library: the UDR, a record exchanged over JMS with the
 * rating and charging side, made of a typed root part and attributes addressed by field and
 * attribute id. */
package com.welroro.udr;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * A usage data record. It carries a root part (e.g. a BI, GS or RD record) and attribute values
 * addressed by field id and attribute id, e.g. (10, 9) for the subscriber number address. A
 * listener that handled the record sets its processed flag.
 * <p>An int value set for an attribute declared as short (such as the number of rejections, field
 * 61, attribute 68) is stored as Short, so readers get the declared type.</p>
 */
public class UDR implements Serializable {

  private static final long serialVersionUID = 1L;

  /** Attributes whose values are stored as Short, by key. */
  private static final Map<Long, Class<?>> DECLARED_TYPES =
      Collections.<Long, Class<?>>singletonMap(key(61L, 68L), Short.class);

  /** The root part, null for a record of attributes only. */
  private final UDRPart _rootPart;

  /** Attribute values by key, see {@link #key}. */
  private final Map<Long, Object> _attributes = new TreeMap<Long, Object>();

  private boolean _processed;

  /** Creates a record of attributes only. */
  public UDR() {
    this(null);
  }

  /**
   * Creates a record with the given root part.
   *
   * @param pRootPart the root part
   */
  public UDR(UDRPart pRootPart) {
    _rootPart = pRootPart;
  }

  /**
   * @return the root part, null for a record of attributes only
   */
  public UDRPart getRootPart() {
    return _rootPart;
  }

  /**
   * @param pField the field id
   * @param pAttribute the attribute id
   * @return the value of the attribute, null when unset
   */
  public Object getAttributeValue(long pField, long pAttribute) {
    return _attributes.get(key(pField, pAttribute));
  }

  /**
   * Sets an attribute; a null value unsets it.
   *
   * @param pField the field id
   * @param pAttribute the attribute id
   * @param pValue the value, e.g. a String, Short, Integer, Character or Date
   */
  public void setAttributeValue(long pField, long pAttribute, Object pValue) {
    if (pValue == null) {
      _attributes.remove(key(pField, pAttribute));
    } else {
      _attributes.put(key(pField, pAttribute), pValue);
    }
  }

  /**
   * Sets a numeric attribute, stored as Integer unless the attribute is declared as short.
   *
   * @param pField the field id
   * @param pAttribute the attribute id
   * @param pValue the value
   */
  public void setAttributeValue(long pField, long pAttribute, int pValue) {
    boolean lShort = DECLARED_TYPES.get(key(pField, pAttribute)) == Short.class;
    setAttributeValue(pField, pAttribute, lShort ? (Object) Short.valueOf((short) pValue) : Integer.valueOf(pValue));
  }

  /**
   * Sets a short attribute.
   *
   * @param pField the field id
   * @param pAttribute the attribute id
   * @param pValue the value
   */
  public void setAttributeValue(long pField, long pAttribute, short pValue) {
    setAttributeValue(pField, pAttribute, Short.valueOf(pValue));
  }

  /** Marks the record as handled by a listener. */
  public void setProcessedFlag() {
    _processed = true;
  }

  /**
   * @return whether a listener handled the record
   */
  public boolean isProcessed() {
    return _processed;
  }

  /**
   * Lists root part, attributes as "field.attribute=value" and the processed flag.
   */
  @Override
  public String toString() {
    StringBuilder lResult = new StringBuilder("UDR[").append(_rootPart);
    for (Map.Entry<Long, Object> lEntry : _attributes.entrySet()) {
      lResult.append(", ").append(lEntry.getKey() >>> 32).append('.').append(lEntry.getKey() & 0xFFFFFFFFL)
          .append('=').append(lEntry.getValue());
    }
    return lResult.append(_processed ? ", processed]" : "]").toString();
  }

  private static long key(long pField, long pAttribute) {
    return (pField << 32) | (pAttribute & 0xFFFFFFFFL);
  }
}
