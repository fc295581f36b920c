/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its CollectionReportGenerator, which renders collection reports as XML files. */
package com.ericsson.bscs.docgen.generator;

import com.ericsson.bscs.docgen.document.CollectionReportDocument;
import com.ericsson.bscs.docgen.document.DocumentData;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.springframework.stereotype.Component;

/**
 * Renders a collection report document as XML and writes it to
 * <i>output directory</i>/<i>document type sub directory</i>/CRP_<i>reference number</i>.xml. The
 * output directory defaults to "cms-documents" in the temporary directory.
 */
@Component("collectionReportGenerator")
public class CollectionReportGenerator {

  private File _outputDirectory = new File(System.getProperty("java.io.tmpdir"), "cms-documents");

  /**
   * @param pOutputDirectory the directory the documents are written to
   */
  public void setOutputDirectory(String pOutputDirectory) {
    _outputDirectory = new File(pOutputDirectory);
  }

  /**
   * Renders the document.
   *
   * @param pDocument the document
   * @return the rendered document
   * @throws IllegalStateException the document cannot be rendered
   */
  public DocumentData createDocument(CollectionReportDocument pDocument) {
    try {
      Marshaller lMarshaller = JAXBContext.newInstance(CollectionReportDocument.class).createMarshaller();
      lMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
      lMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
      StringWriter lXml = new StringWriter();
      lMarshaller.marshal(pDocument, lXml);
      String lName = "CRP_" + (pDocument.getDocumentReferenceNumber() != null
          ? pDocument.getDocumentReferenceNumber() : String.valueOf(pDocument.getRequestId())) + ".xml";
      String lPath = pDocument.getDocTypeSubDirectory().isEmpty() ? lName
          : pDocument.getDocTypeSubDirectory() + File.separator + lName;
      return new DocumentData(lPath, lXml.toString());
    } catch (JAXBException e) {
      throw new IllegalStateException("Collection report " + pDocument.getRequestId() + " cannot be rendered", e);
    }
  }

  /**
   * Writes the rendered document to its file, creating missing directories.
   *
   * @param pData the rendered document
   * @throws IllegalStateException the file cannot be written
   */
  public void saveDocument(DocumentData pData) {
    File lFile = new File(_outputDirectory, pData.getRelativePath());
    try {
      Files.createDirectories(lFile.getParentFile().toPath());
      Files.write(lFile.toPath(), pData.getContent().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new IllegalStateException("Document " + lFile + " cannot be written", e);
    }
  }
}
