/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its generated bean Charge, one amount of a collection report. */
package com.ericsson.bscs.docgen.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An amount of a document: its id (see ChargeIdType), type, amount, currency and payment option.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Charge {

  @XmlAttribute(name = "Id")
  protected String id;

  @XmlAttribute(name = "Type")
  protected String type;

  @XmlAttribute(name = "Amount")
  protected double amount;

  @XmlAttribute(name = "CurrCode")
  protected String currCode;

  @XmlAttribute(name = "PT")
  protected String pt;

  /** @return the charge id */
  public String getId() {
    return id;
  }

  /** @param pId the charge id */
  public void setId(String pId) {
    id = pId;
  }

  /** @param pType the charge type */
  public void setType(String pType) {
    type = pType;
  }

  /** @return the amount */
  public double getAmount() {
    return amount;
  }

  /** @param pAmount the amount */
  public void setAmount(double pAmount) {
    amount = pAmount;
  }

  /** @return the currency code */
  public String getCurrCode() {
    return currCode;
  }

  /** @param pCurrCode the currency code */
  public void setCurrCode(String pCurrCode) {
    currCode = pCurrCode;
  }

  /** @return the payment option */
  public String getPT() {
    return pt;
  }

  /** @param pPT the payment option */
  public void setPT(String pPT) {
    pt = pPT;
  }
}
