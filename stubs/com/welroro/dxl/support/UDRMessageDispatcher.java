/* Stand-in for the DXL support library: the receiver of usage data records, which takes the UDRs
 * arriving on a JMS queue and hands each one to the server's UDR listeners. */
package com.welroro.dxl.support;

import com.welroro.udr.UDR;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * Hands each UDR received (a JMS object message holding a {@link UDR}) to every listener, in the
 * order given; each listener decides itself whether the UDR is one it handles.
 */
public class UDRMessageDispatcher implements MessageListener {

  private static final Logger _log = Logger.getLogger("SystemLog");

  /** The listeners, in the order they get the UDRs. */
  private List<IUDRMessageListener> _listeners = new ArrayList<IUDRMessageListener>();

  /**
   * @param pListeners the listeners the UDRs are handed to
   */
  public void setListeners(List<IUDRMessageListener> pListeners) {
    _listeners = pListeners;
  }

  /**
   * Hands the UDR of the message to the listeners.
   */
  @Override
  public void onMessage(Message pMessage) {
    UDR lUdr;
    try {
      lUdr = (UDR) ((ObjectMessage) pMessage).getObject();
    } catch (JMSException e) {
      throw new IllegalStateException("UDR message cannot be read", e);
    }
    for (IUDRMessageListener lListener : _listeners) {
      lListener.udrReceived(lUdr);
    }
    if (!lUdr.isProcessed()) {
      _log.fine("UDR handled by no listener: " + lUdr);
    }
  }
}
