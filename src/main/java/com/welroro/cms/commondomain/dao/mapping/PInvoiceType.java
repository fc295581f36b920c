/*
 * Builds by hand the descriptor that maps InvoiceType to the INVOICE_TYPE table, keyed on
 * INVOICE_TYPE_ID.
 */
package com.welroro.cms.commondomain.dao.mapping;

import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.commondomain.domain.InvoiceType;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PInvoiceType extends PersistenceDefinitionBase {

  public static RelationalDescriptor descriptor() {

    RelationalDescriptor d = new RelationalDescriptor();
    // The concrete class comes from AbstractDomainObject.lookupClass rather than InvoiceType
    // itself, and the key mapper registration below uses that same class.
    d.setJavaClass(AbstractDomainObject.lookupClass(InvoiceType.class));
    // Registration is a side effect, so each call to descriptor repeats it.
    KeyMapper.getInstance().registerClassMapping("INVOICE_TYPE", d.getJavaClass());
    d.setTableName("INVOICE_TYPE");
    d.setPrimaryKeyFieldName("INVOICE_TYPE_ID");
    d.addDirectMapping("_invoiceTypeId", "INVOICE_TYPE_ID");
    d.addDirectMapping("_invoiceTypeIdPub", "INVOICE_TYPE_SHDES");
    d.addDirectMapping("_description", "INVOICE_TYPE_LONG_DES");
    // The publicKey property names _invoiceTypeIdPub, the field mapped to INVOICE_TYPE_SHDES.
    d.setProperty("publicKey", "_invoiceTypeIdPub");
    return d;
  }
}
