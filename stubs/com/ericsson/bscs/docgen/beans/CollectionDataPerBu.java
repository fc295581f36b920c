/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its generated bean CollectionDataPerBu, the contracts of one business unit. */
package com.ericsson.bscs.docgen.beans;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Collection data of one business unit: its id, short description and contracts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionDataPerBu {

  @XmlAttribute(name = "BuId")
  protected BigInteger buId;

  @XmlAttribute(name = "BuShdes")
  protected String buShdes;

  @XmlElement(name = "CollectionDataPerCo")
  protected List<CollectionDataPerCo> collectionDataPerCo = new ArrayList<CollectionDataPerCo>();

  /** @param pBuId the business unit id */
  public void setBuId(BigInteger pBuId) {
    buId = pBuId;
  }

  /** @param pBuShdes the business unit short description */
  public void setBuShdes(String pBuShdes) {
    buShdes = pBuShdes;
  }

  /** @return the live list of contract data */
  public List<CollectionDataPerCo> getCollectionDataPerCo() {
    return collectionDataPerCo;
  }
}
