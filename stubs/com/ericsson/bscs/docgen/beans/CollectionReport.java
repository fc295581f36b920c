/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its generated bean CollectionReport, the body of a collection report. */
package com.ericsson.bscs.docgen.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A collection report: its period dates and its contract data, either grouped per business unit
 * or as flat list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionReport {

  @XmlElement(name = "Date")
  protected List<Date> date = new ArrayList<Date>();

  @XmlElement(name = "CollectionDataPerBu")
  protected List<CollectionDataPerBu> collectionDataPerBu = new ArrayList<CollectionDataPerBu>();

  @XmlElement(name = "CollectionDataPerCo")
  protected List<CollectionDataPerCo> collectionDataPerCo = new ArrayList<CollectionDataPerCo>();

  /** @return the live list of dates */
  public List<Date> getDate() {
    return date;
  }

  /** @return the live list of business unit data */
  public List<CollectionDataPerBu> getCollectionDataPerBu() {
    return collectionDataPerBu;
  }

  /** @return the live list of contract data */
  public List<CollectionDataPerCo> getCollectionDataPerCo() {
    return collectionDataPerCo;
  }
}
