/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its generated bean CollectionDataPerCo, the amounts of one contract. */
package com.ericsson.bscs.docgen.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Collection data of one contract: contract and customer keys, contract totals and the data per
 * article.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionDataPerCo {

  @XmlAttribute(name = "CoId")
  protected String coId;

  @XmlAttribute(name = "CustId")
  protected String custId;

  @XmlElement(name = "Charge")
  protected List<Charge> charge = new ArrayList<Charge>();

  @XmlElement(name = "CollectionDataPerSN")
  protected List<CollectionDataPerSN> collectionDataPerSN = new ArrayList<CollectionDataPerSN>();

  /** @param pCoId the public contract key */
  public void setCoId(String pCoId) {
    coId = pCoId;
  }

  /** @param pCustId the public customer key */
  public void setCustId(String pCustId) {
    custId = pCustId;
  }

  /** @return the live list of contract totals */
  public List<Charge> getCharge() {
    return charge;
  }

  /** @return the live list of article data */
  public List<CollectionDataPerSN> getCollectionDataPerSN() {
    return collectionDataPerSN;
  }
}
