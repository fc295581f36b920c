/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its DocumentUtils, which builds document ids and dates. */
package com.ericsson.bscs.docgen.common.utils;

import com.ericsson.bscs.docgen.beans.Date;
import com.ericsson.bscs.docgen.common.DocumentDateType;
import com.ericsson.bscs.docgen.common.DocumentType;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds document ids and document dates.
 */
public final class DocumentUtils {

  /** Running number making ids created in the same millisecond unique. */
  private static final AtomicLong SEQUENCE = new AtomicLong();

  private DocumentUtils() {
  }

  /**
   * Creates a unique document id: type code, creation time, running number and the reference if
   * one is given, e.g. "CRP-20240131120000123-7".
   *
   * @param pType the document type
   * @param pReference a reference to append, may be null
   * @return the document id
   */
  public static String createDocumentId(DocumentType pType, String pReference) {
    String lId = pType.getValue() + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date())
        + "-" + SEQUENCE.incrementAndGet();
    return pReference == null ? lId : lId + "-" + pReference;
  }

  /**
   * @return a document date of type DOCUMENT_END_DATE holding the current time
   */
  public static Date createDocumentEndDate() {
    return createDate(DocumentDateType.DOCUMENT_END_DATE, System.currentTimeMillis());
  }

  /**
   * @param pType the date type
   * @param pTime the time in milliseconds
   * @return a document date of the given type and time
   */
  public static Date createDate(DocumentDateType pType, long pTime) {
    Date lDate = new Date();
    lDate.setType(pType.getValue());
    lDate.setValue(new java.util.Date(pTime));
    return lDate;
  }
}
