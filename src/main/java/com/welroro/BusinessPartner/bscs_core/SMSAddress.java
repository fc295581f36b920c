/*
 * A data address that adds a single SMS number to what DataAddress holds. Its persistence
 * descriptor is looked up from PSMSAddress.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.SMSAddressI;
import com.welroro.BusinessPartner.bscs_core.persistence.PSMSAddress;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * <b>DESCRIPTION</b><br>
 *   This class represents a data address that is used for mobile message services.
 */
public class SMSAddress extends DataAddress
 implements SMSAddressI {

  /** CVS-Header */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/SMSAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Starts as an empty string until setSMSNoI assigns a number.
   */
  protected String _smsNo = "";

  
  public static RelationalDescriptor descriptor() throws ComponentException {
    // The lookupDescriptor call is unqualified, so it resolves to the inherited static method.
    return lookupDescriptor(PSMSAddress.class);
  }

  public String getSMSNoI() {
    return _smsNo;
  }
  public void setSMSNoI(String pSMSNo) {
    _smsNo = pSMSNo;
  }
}
