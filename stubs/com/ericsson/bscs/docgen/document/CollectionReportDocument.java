/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its CollectionReportDocument, a collection report with its delivery data. */
package com.ericsson.bscs.docgen.document;

import com.ericsson.bscs.docgen.beans.Document;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A collection report document: the document bean, the id of the report request, the reference
 * number, the bill medium and the sub directory the file goes to.
 */
@XmlRootElement(name = "CollectionReportDocument")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionReportDocument {

  @XmlElement(name = "Document")
  private Document _document;

  @XmlAttribute(name = "RequestId")
  private long _requestId;

  @XmlAttribute(name = "ReferenceNumber")
  private String _documentReferenceNumber;

  @XmlAttribute(name = "BillMediumId")
  private int _billMediumId;

  @XmlAttribute(name = "BillMedium")
  private String _billMediumPublicKey;

  @XmlTransient
  private String _docTypeSubDirectory = "";

  /** Used by XML binding only. */
  protected CollectionReportDocument() {
  }

  /**
   * @param pDocument the document bean
   * @param pRequestId the id of the collection report request
   */
  public CollectionReportDocument(Document pDocument, long pRequestId) {
    _document = pDocument;
    _requestId = pRequestId;
  }

  /** @return the document bean */
  public Document getDocument() {
    return _document;
  }

  /** @return the id of the collection report request */
  public long getRequestId() {
    return _requestId;
  }

  /** @return the document reference number */
  public String getDocumentReferenceNumber() {
    return _documentReferenceNumber;
  }

  /** @param pDocumentReferenceNumber the document reference number */
  public void setDocumentReferenceNumber(String pDocumentReferenceNumber) {
    _documentReferenceNumber = pDocumentReferenceNumber;
  }

  /** @return the sub directory of the document type, empty for none */
  public String getDocTypeSubDirectory() {
    return _docTypeSubDirectory;
  }

  /** @param pDocTypeSubDirectory the sub directory of the document type */
  public void setDocTypeSubDirectory(String pDocTypeSubDirectory) {
    _docTypeSubDirectory = pDocTypeSubDirectory == null ? "" : pDocTypeSubDirectory;
  }

  /** @param pBillMediumId the bill medium id */
  public void setBillMediumId(int pBillMediumId) {
    _billMediumId = pBillMediumId;
  }

  /** @param pBillMediumPublicKey the public key of the bill medium */
  public void setBillMediumPublicKey(String pBillMediumPublicKey) {
    _billMediumPublicKey = pBillMediumPublicKey;
  }
}
