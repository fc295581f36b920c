/*
 * Routes three bill process commands from the framework to the injected BillingProcessService. The
 * constructor registers this adapter for each command at CMD_1_0. execute then matches the command
 * name and passes the version and SVL objects through unchanged. getInstance gives non-Spring
 * callers the bean from the application context.
 */
package com.welroro.cms.billing.service;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BillingProcessServiceAdapter extends DomainService implements
    DomainServiceAdapter {

  /**
   * These names are used both for registration and for dispatch in execute, so they must match on
   * both sides.
   */
  protected static final String CMD_BILLPROCESS_WRITE           = "BILLPROCESS.WRITE";
  protected static final String CMD_BILLPROCESS_CREATE          = "BILLPROCESS.CREATE";
  protected static final String CMD_DOCUMENTRECEIPT_STATUS_WRITE = "DOCUMENTRECEIPT_STATUS.WRITE";

  // Service that realizes the billing process interface
  private BillingProcessService _billProcessService;
  /**
   * Cache for getInstance, filled on first call.
   */
  private static BillingProcessServiceAdapter _instance = null;

  /**
   * Registration runs during construction, before Spring calls setBillingProcessService.
   */
  private BillingProcessServiceAdapter() {
    initialize();
  }

  @Override
  public void execute(ServiceContext pServiceContext, String pCommandName,
                      String pCommandVersion, SVLObject pInputSVL,
                      SVLObject pOutputSVL)
                                           throws CommandVersionNotSupportedException,
                                           ComponentException {

    // Names that match none of the three branches fall through and do nothing, and the version is
    // not checked here but passed on.
    if (CMD_BILLPROCESS_WRITE.equals(pCommandName)) {
      _billProcessService.writeBillProcess(pCommandVersion, pInputSVL,
          pOutputSVL);
    }else if (CMD_BILLPROCESS_CREATE.equals(pCommandName)) {
      _billProcessService.createBillProcess(pCommandVersion, pInputSVL,
          pOutputSVL);
    } else if (CMD_DOCUMENTRECEIPT_STATUS_WRITE.equals(pCommandName)) {
        _billProcessService.writeDocumentReceiptStatus(pCommandVersion, pInputSVL,
            pOutputSVL);
    }

  }

  /**
   * Each command is bound to version CMD_1_0 with this adapter as its handler.
   */
  public void initialize() {
    registerCommandImplementation(CMD_BILLPROCESS_WRITE, "CMD_1_0", this);
    registerCommandImplementation(CMD_BILLPROCESS_CREATE, "CMD_1_0", this);
    registerCommandImplementation(CMD_DOCUMENTRECEIPT_STATUS_WRITE, "CMD_1_0", this);
  }

  /**
   * Spring injects the service that execute delegates to.
   */
  @Resource
  @Mandatory
  public void setBillingProcessService(BillingProcessService pBillingProcessService) {
    this._billProcessService = pBillingProcessService;
  }

  /**
   * The first call fetches the bean from the Spring context and later calls return the cached
   * reference.
   */
  public static BillingProcessServiceAdapter getInstance() {
    if (_instance == null) {
      _instance = ApplicationContextHolder.getApplicationContext().getBean(
          BillingProcessServiceAdapter.class);
    }
    return _instance;
  }

}
