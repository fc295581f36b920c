/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its generated bean Document, the root of a document. */
package com.ericsson.bscs.docgen.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A document: id, sender, bill sequence number, document date and body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Document {

  @XmlAttribute(name = "Id")
  protected String id;

  @XmlAttribute(name = "Sender")
  protected String sender;

  @XmlAttribute(name = "BillSeqNo")
  protected long billSeqNo;

  @XmlElement(name = "Date")
  protected Date date;

  @XmlElement(name = "CollectionReport")
  protected CollectionReport collectionReport;

  /** @return the document id */
  public String getId() {
    return id;
  }

  /** @param pId the document id */
  public void setId(String pId) {
    id = pId;
  }

  /** @param pSender the sender */
  public void setSender(String pSender) {
    sender = pSender;
  }

  /** @param pBillSeqNo the bill sequence number, -1 for none */
  public void setBillSeqNo(long pBillSeqNo) {
    billSeqNo = pBillSeqNo;
  }

  /** @param pDate the document date */
  public void setDate(Date pDate) {
    date = pDate;
  }

  /** @param pCollectionReport the collection report body */
  public void setCollectionReport(CollectionReport pCollectionReport) {
    collectionReport = pCollectionReport;
  }
}
