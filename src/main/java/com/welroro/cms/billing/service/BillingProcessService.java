/*
 * Bill process operations that each take a command version plus input and output SVL objects and
 * return nothing.
 */
package com.welroro.cms.billing.service;

import com.welroro.ccb.common.soi.SVLObject;

public interface BillingProcessService  {
 
  public void writeBillProcess(String pCommandVersion, SVLObject pInputSVL, SVLObject pOutputSVL);
  
  public void createBillProcess(String pCommandVersion, SVLObject pInputSVL, SVLObject pOutputSVL);

  public void writeDocumentReceiptStatus(String pCommandVersion, SVLObject pInputSVL, SVLObject pOutputSVL);
  
}
