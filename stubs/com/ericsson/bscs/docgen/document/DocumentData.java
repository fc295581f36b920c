/* Stand-in for the document generator (renders plain XML documents from the beans it is given):
 * its DocumentData, a rendered document ready to be saved. */
package com.ericsson.bscs.docgen.document;

/**
 * A rendered document: the path of its file relative to the output directory and its content.
 */
public class DocumentData {

  private final String _relativePath;

  private final String _content;

  /**
   * @param pRelativePath the path of the file relative to the output directory
   * @param pContent the content
   */
  public DocumentData(String pRelativePath, String pContent) {
    _relativePath = pRelativePath;
    _content = pContent;
  }

  /** @return the path of the file relative to the output directory */
  public String getRelativePath() {
    return _relativePath;
  }

  /** @return the content */
  public String getContent() {
    return _content;
  }
}
