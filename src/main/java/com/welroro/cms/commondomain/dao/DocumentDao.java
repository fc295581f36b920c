/*
 * Allocates new reference numbers as strings: one shortcut for financial numbers, one for document
 * numbers, and a general method that takes the target table and column plus every input for the
 * allocation.
 */
package com.welroro.cms.commondomain.dao;

import com.ericsson.bscs.docgen.common.DocumentType;

public interface DocumentDao {

    public String allocateDocumentReferenceNumber(DocumentType pDocumentType, int pBusinessUnitId);

    public String allocateFinancialReferenceNumber(String pStatus, int pTypeId, int pBusinessUnitId, String pNetworkGroup);

    public String allocateReferenceNumber(String pTableName, String pColumnName, String pStatus, int pTypeId, int pBusinessUnitId, String pVirtualDate, String pNetworkGroup);
}
