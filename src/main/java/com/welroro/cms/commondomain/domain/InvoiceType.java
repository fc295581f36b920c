package com.welroro.cms.commondomain.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * The fields are public, so they can change without the setters; the id starts at Long.MIN_VALUE
 * and the strings start empty rather than null.
 */
public class InvoiceType extends AbstractDomainObject
{
  public Long _invoiceTypeId = Long.MIN_VALUE;
  public String _invoiceTypeIdPub = "";
  public String _description = "";

  /**
   * Returns the _invoiceTypeId.
   * 
   * @return _invoiceTypeId
   */
  public Long getInvoiceTypeId()
  {
    return _invoiceTypeId;
  }

  /**
   * Sets the _invoiceTypeId.
   * 
   * @param pInvoiceTypeId
   *          The _invoiceTypeId to set.
   */
  public void setInvoiceTypeId(Long pInvoiceTypeId)
  {
    // Accepts null, which replaces the Long.MIN_VALUE default.
    this._invoiceTypeId = pInvoiceTypeId;
  }

  /**
   * Returns the _invoiceTypeIdPub.
   * 
   * @return _invoiceTypeIdPub
   */
  public String getInvoiceTypeIdPub()
  {
    return _invoiceTypeIdPub;
  }

  /**
   * Sets the _invoiceTypeIdPub.
   * 
   * @param pInvoiceTypeIdPub
   *          The _invoiceTypeIdPub to set.
   */
  public void setInvoiceTypeIdPub(String pInvoiceTypeIdPub)
  {
    this._invoiceTypeIdPub = pInvoiceTypeIdPub;
  }

  /**
   * Returns the _description.
   * 
   * @return _description
   */
  public String getDescription()
  {
    return _description;
  }

  /**
   * Sets the _description.
   * 
   * @param pDescription
   *          The _description to set.
   */
  public void setDescription(String pDescription)
  {
    this._description = pDescription;
  }

}
