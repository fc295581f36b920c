/* Stand-in for the DXL support library: IUDRMessageListener, the callback
 * through which usage data records received from JMS are handed to the server's listeners. */
package com.welroro.dxl.support;

import com.welroro.udr.UDR;

/**
 * Receives usage data records.
 */
public interface IUDRMessageListener {

  /**
   * Handles a received record. A listener that handles it sets its processed flag.
   *
   * @param pUDR the received record
   */
  void udrReceived(UDR pUDR);
}
