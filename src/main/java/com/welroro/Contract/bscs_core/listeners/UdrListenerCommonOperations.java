package com.welroro.Contract.bscs_core.listeners;

import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.UnknownComponentException;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.udr.UDR;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.springframework.jms.core.JmsTemplate;
import org.springframework.stereotype.Component;

/**************************************************************************//**
 * <p>
 * Common operations of the UDR listeners.
 * </p>
 * ****************************************************************************
 */
@Component
public class UdrListenerCommonOperations
{

  /**
   * Field ids of the UDR. Each attribute is read or written as a pair of field id and attribute
   * id, e.g. the reject counter is (FIELD_REJECT_INFORMATION, ATTR_NUMBER_OF_REJECTIONS).
   */
  private static final long FIELD_REJECT_INFORMATION = 61L;
  private static final long FIELD_ROUTING_INFO = 115L;
  private static final long FIELD_S_P_NUMBER = 10L;

  private static final long ATTR_REJECT_REASON_CODE = 67L;
  private static final long ATTR_REJECT_INFO = 778L;
  private static final long ATTR_NUMBER_OF_REJECTIONS = 68L;
  private static final long ATTR_TARGET = 366L;
  private static final long ATTR_ADDRESS = 9L;

  private static final String REJECT_PERMANENT = "PERM";

  public static final String ERR_MSISDN_MISSING = "MSISDN is missing";
  public static final String ERR_UNKNOWN_ERROR = "Unknown error";

  private String _soiName = "";
  private String _soiVersion = "";
  private JmsTemplate _cmsJmsTemplate = null;

  /**
   * Session values saved by setProcessInitiator, per thread until restoreProcessInitiator. Null
   * means nothing has been saved yet, and restoreProcessInitiator writes back whatever is held here.
   */
  private final ThreadLocal<Object> _process = new ThreadLocal<Object>();
  private final ThreadLocal<Object> _initiator = new ThreadLocal<Object>();

  private static final String SESSION_PARAMETER_PROCESS = "PROCESS";
  public static final String BUSINESS_LOGIC_ERROR = "BLERR";
  public static final String OTHER_ERROR = "OTERR";

  private ContractAdministrator _contractAdministrator = ContractAdministrator.getInstance();

  /**
   * One background thread runs every delayed resend, so resends run one after another and a slow
   * send holds up the next.
   */
  private ScheduledExecutorService _udrRejectionExecutor = Executors.newSingleThreadScheduledExecutor();

  private static final Logger LOGGER = Logger.getLogger(UdrListenerCommonOperations.class.getName());

  @PreDestroy
  private void shutdownUdrRejectionExecutor()
  {
    _udrRejectionExecutor.shutdown();
  }

  @Resource
  @Mandatory
  public void setCmsJmsTemplate(JmsTemplate pCmsJmsTemplate)
  {
    this._cmsJmsTemplate = pCmsJmsTemplate;
  }

  /**
   * Rejects the UDR temporarily with the specified cause; the UDR is sent back after a delay.
   * @param pErrorCode the reject reason code.
   * @param pErrorDescription the description of the reject reason.
   * @param pUdr the UDR to be rejected.
   */
  public void rejectTemporary(String pErrorCode, String pErrorDescription, UDR pUdr)
  {
    // Replace all newlines in the error description with spaces.
    String errorDescription = cleanErrorDescription(pErrorDescription);

    pUdr.setAttributeValue(FIELD_REJECT_INFORMATION, ATTR_REJECT_INFO, errorDescription);
    // INFO: OTERR: Unspecified error cases. Business logic is not executed.
    // INFO: BLERR: Business logic error.
    pUdr.setAttributeValue(FIELD_REJECT_INFORMATION, ATTR_REJECT_REASON_CODE, pErrorCode);
    // The counter is set to 1 when absent and otherwise goes up by one, e.g. 2 becomes 3.
    // handleException compares it with the retry limit.
    short lRejectionNumber = 0;
    Object o = pUdr.getAttributeValue(FIELD_REJECT_INFORMATION, ATTR_NUMBER_OF_REJECTIONS);
    if (o != null)
    {
      lRejectionNumber = ((Short) o).shortValue();
      lRejectionNumber++;
      pUdr.setAttributeValue(FIELD_REJECT_INFORMATION, ATTR_NUMBER_OF_REJECTIONS, lRejectionNumber);
    } // if (o != null)
    else
      pUdr.setAttributeValue(FIELD_REJECT_INFORMATION, ATTR_NUMBER_OF_REJECTIONS, 1);

    // Runs on the executor thread after DELAY_OF_UDR_REJECTION_CAUSE_BY_PENDING_REQUEST seconds,
    // so it logs in and sets the session on that thread itself. pUdr is captured by reference, so
    // changes made to it before the delay ends are what gets sent.
    _udrRejectionExecutor.schedule(new Runnable() {
      public void run() {
        try {
          ServiceObjectImpl serviceObject = initServiceAccessor();
          try {
            _cmsJmsTemplate.convertAndSend(pUdr);
          } finally {
            // Send first, then put back the saved session values, then dispose the accessor opened by
            // the login.
            restoreProcessInitiator();
            disposeServiceAccessor(serviceObject);
          }
        } catch (RuntimeException e) {
          LOGGER.log(Level.SEVERE, "Delayed resend of the rejected UDR failed", e);
        }
      }
    }, ContractSettings.DELAY_OF_UDR_REJECTION_CAUSE_BY_PENDING_REQUEST, TimeUnit.SECONDS);
  } // rejectTemporary

  /**
   * Rejects the UDR permanently with the specified cause.
   *
   * @param pErrorCode the reject reason code.
   * @param pErrorDescription the description of the reject reason.
   * @param pUdr the UDR to be rejected.
   */
  public void rejectPermanently(String pErrorCode, String pErrorDescription, UDR pUdr)
  {
    // Replace all newlines in the error description with spaces.
    String errorDescription = cleanErrorDescription(pErrorDescription);

    pUdr.setAttributeValue(FIELD_REJECT_INFORMATION, ATTR_REJECT_INFO, errorDescription);
    pUdr.setAttributeValue(FIELD_REJECT_INFORMATION, ATTR_REJECT_REASON_CODE, pErrorCode);
    short lRejectionNumber = 0;
    Object o = pUdr.getAttributeValue(FIELD_REJECT_INFORMATION, ATTR_NUMBER_OF_REJECTIONS);
    if (o != null)
    {
      lRejectionNumber = ((Short) o).shortValue();
      lRejectionNumber++;
      pUdr.setAttributeValue(FIELD_REJECT_INFORMATION, ATTR_NUMBER_OF_REJECTIONS, lRejectionNumber);
    } // if (o != null)
    else
      pUdr.setAttributeValue(FIELD_REJECT_INFORMATION, ATTR_NUMBER_OF_REJECTIONS, 1);

    // Only the permanent path sets the routing target, and it sends at once on the calling thread
    // with no delay.
    pUdr.setAttributeValue(FIELD_ROUTING_INFO, ATTR_TARGET, REJECT_PERMANENT);

    _cmsJmsTemplate.convertAndSend(pUdr);
  } // rejectPermanently


  /**
   * Replaces each CR and each LF with its own space, so "a\r\nb" becomes "a  b" with two spaces.
   * pErrorDescription must not be null.
   */
  public String cleanErrorDescription(String pErrorDescription)
  {
    return pErrorDescription.replaceAll("[\n\r]", " ");
  } // cleanErrorDescription

  /**
   * Blocks until ServiceRootImpl is available, polling once a second with no upper limit. An
   * interrupt during the wait becomes a ComponentException. The returned accessor is to be passed
   * to disposeServiceAccessor.
   */
  public ServiceObjectImpl initServiceAccessor()
    throws com.welroro.ccb.common.soi.SecurityException, UnknownComponentException
  {
    ServiceRootImpl lServiceRoot = ServiceRootImpl.instance();
    while (lServiceRoot == null) {
      // wait until the service root is available
      try {
        Thread.sleep(1000);
        lServiceRoot = ServiceRootImpl.instance();
      } catch (InterruptedException e) {
        throw new ComponentException("CMS.InterruptedException", e, new Object[] { this.getClass().getName() } );
      }
    }
    // Authentication
    AccessorFactory lAccessorFactory = lServiceRoot.login(PrepaidContractSettings.PREPAID_LC_USER, PrepaidContractSettings.PREPAID_LC_PASSWORD, null);
    _soiName = PrepaidContractSettings.BATCH_SOI_SERVER;
    _soiVersion = PrepaidContractSettings.BATCH_SOI_VERSION;
    ServiceObjectImpl lServiceObject = (ServiceObjectImpl) lAccessorFactory.getServiceAccessor(_soiName, _soiVersion);
    // Paired with unsetEnvironment in disposeServiceAccessor.
    lServiceObject.setEnvironment(null);

    return lServiceObject;
  } // initServiceAccessor

  public void disposeServiceAccessor(ServiceObjectImpl pServiceObject)
  {
    // A null accessor is accepted and ignored. Disposing the parent factory releases the factory
    // obtained by the login in initServiceAccessor.
    if (pServiceObject != null) {
        pServiceObject.unsetEnvironment();
      pServiceObject.getParentFactory().dispose();
    }
  } // disposeServiceAccessor


  /**
   * Saves the session's process and initiator once until the restore, then sets the process to the empty string and the initiator to 0.
   */
  public void setProcessInitiator()
  {
    // Saves only while both saved values are still null, so later calls before the restore keep
    // the first values. If the session held null for both, the next call reads them again.
    if (_process.get() == null && _initiator.get() == null) {
      _process.set(ServiceContext.getFactoryContext().getMap().get(SESSION_PARAMETER_PROCESS));
      _initiator.set(ServiceContext.getFactoryContext().getMap().get("INITIATOR"));
    }
    // Process "" and initiator Integer 0 stay in force until restoreProcessInitiator.
    ServiceContext.getFactoryContext().getMap().put(SESSION_PARAMETER_PROCESS, "");
    ServiceContext.getFactoryContext().getMap().put("INITIATOR", 0);
  } // setProcessInitiator


  /**
   * Sets the process/initiator pair in the session if they are given.
   * <p/>
   * @param pProcess the process to be set
   * @param pInitiator the initiator to be set
   */
  public void setSessionProcessAndInitiator(String pProcess, String pInitiator)
  {
    // The reset runs first, so a null or empty argument leaves "" or 0 in the session, not the
    // earlier value.
    setProcessInitiator();

    if (pProcess != null && !pProcess.isEmpty())
      ServiceContext.getFactoryContext().getMap().put(SESSION_PARAMETER_PROCESS, pProcess);
    if (pInitiator != null && !pInitiator.isEmpty())
      ServiceContext.getFactoryContext().getMap().put("INITIATOR", pInitiator);
  } // setSessionProcessAndInitiator


  /**
   * Deactivates the service with the given process temporarily set in the session.
   * @param pProcess  Process to be set in the current session
   * @param pService  The service whose status to be deactivated
   */
  public void setSessionProcessAndDeactivateService(String pProcess, ContractedProductElement pService)
  {
    // The session process is switched to pProcess only for the status change, then set back to the
    // value read before it.
    CPEStatusHistoryI pendingOne = pService.getPendingStatusEntryI();
    if (null == pendingOne
    || (null != pendingOne && ContractedProductElementI.Deactive != pendingOne.getStateI()))
    {
      //  Don't deactivate the service if a deactivation is already pending
      Object currentProcess = ServiceContext.getFactoryContext().getMap().get(SESSION_PARAMETER_PROCESS);
      ServiceContext.getFactoryContext().getMap().put(SESSION_PARAMETER_PROCESS, pProcess);

      try {
        _contractAdministrator.changeStatusOfContractedService(pService, ContractedProductElementI.Deactive);
      } finally {
        ServiceContext.getFactoryContext().getMap().put(SESSION_PARAMETER_PROCESS, currentProcess);
      }
    }
  }

  /**
   * Restores the process/initiator in the session.
   */
  public void restoreProcessInitiator()
  {
    // If setProcessInitiator was not called on this thread since the last restore, both saved
    // values are null and null is written. The saved values are cleared for the next cycle.
    ServiceContext.getFactoryContext().getMap().put(SESSION_PARAMETER_PROCESS, _process.get());
    ServiceContext.getFactoryContext().getMap().put("INITIATOR", _initiator.get());
    _process.remove();
    _initiator.remove();
  } // restoreProcessInitiator


  /**
   * Handles the exception carried by the pException parameter taking the type of the exception and the number of already happened retries
   * into account.
   * <ul>
   * <li>If the pException is a ComponentException and the number of retries is less than the maximum number of retries then the
   * UDR is temporarily rejected.</li>
   * <li>In other cases the UDR is rejected permanently.</li>
   * </ul>
   *
   * @param pException the exception which was risen during the UDR processing.
   * @param pUDR the UDR containing information about the error reason and the number of retries.
   * @param pLogger the logger which is to be used for logging.
   */
  public void handleException(Exception pException, UDR pUDR, Logger pLogger)
  {
    // An absent counter counts as 0. If the limit were 3, rejections at counts 0, 1 and 2 are
    // temporary and the one at count 3 is permanent.
    Short numberOfRejectionsAttValue = (Short) pUDR.getAttributeValue(FIELD_REJECT_INFORMATION, ATTR_NUMBER_OF_REJECTIONS);
    short numberOfRejections = (numberOfRejectionsAttValue != null) ? numberOfRejectionsAttValue.shortValue() : 0;
    String msisdn = (String) pUDR.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);

    // Only a ComponentException is retried. Any other exception is rejected permanently on its
    // first failure.
    if (pException instanceof ComponentException &&
        numberOfRejections < ContractSettings.MAX_RETRY_COUNT_BEFORE_PERMANENT_UDR_REJECTION)
    {
      // The guard avoids building the message string when INFO is off.
      if (pLogger.isLoggable(Level.INFO)) {
        pLogger.log(Level.INFO, "UDR of the MSISDN " + msisdn + "is temporarily rejected due to the following error: "
            + pException.toString(), pException);
      }
      rejectTemporary(BUSINESS_LOGIC_ERROR, pException.getMessage(), pUDR);
    } else {
      if (pLogger.isLoggable(Level.WARNING)) {
        pLogger.log(Level.WARNING, "UDR of the MSISDN " + msisdn + "is permanently rejected due to the following error: "
            + pException.toString(), pException);
      }
      // The permanent rejection stores the fixed ERR_UNKNOWN_ERROR text. The exception itself only
      // goes to the log.
      rejectPermanently(OTHER_ERROR, ERR_UNKNOWN_ERROR, pUDR);
    }
  } // handleException

} // UdrListenerCommonOperations
