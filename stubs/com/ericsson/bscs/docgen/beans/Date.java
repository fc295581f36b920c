/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its generated bean Date, a typed date of a document. */
package com.ericsson.bscs.docgen.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * A date of a document with its type (see DocumentDateType).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Date {

  @XmlAttribute(name = "Type")
  protected String type;

  @XmlValue
  protected java.util.Date value;

  /** @return the date type */
  public String getType() {
    return type;
  }

  /** @param pType the date type */
  public void setType(String pType) {
    type = pType;
  }

  /** @return the date */
  public java.util.Date getValue() {
    return value;
  }

  /** @param pValue the date */
  public void setValue(java.util.Date pValue) {
    value = pValue;
  }
}
