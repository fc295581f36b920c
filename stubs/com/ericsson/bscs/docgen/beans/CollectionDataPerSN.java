/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its generated bean CollectionDataPerSN, the amounts of one article of a contract. */
package com.ericsson.bscs.docgen.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Collection data of one article: service short name, article and charges.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionDataPerSN {

  @XmlAttribute(name = "SN")
  protected String sn;

  @XmlAttribute(name = "AS")
  protected String as;

  @XmlElement(name = "Charge")
  protected List<Charge> charge = new ArrayList<Charge>();

  /** @param pSN the service short name */
  public void setSN(String pSN) {
    sn = pSN;
  }

  /** @param pAS the article */
  public void setAS(String pAS) {
    as = pAS;
  }

  /** @return the live list of charges */
  public List<Charge> getCharge() {
    return charge;
  }
}
