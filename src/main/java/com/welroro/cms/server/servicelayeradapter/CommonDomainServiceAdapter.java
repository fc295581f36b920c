package com.welroro.cms.server.servicelayeradapter;

import com.welroro.CommonDomain.bscs_core.CommonDomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * This is a wrapper for the service layer version control of the CMS
 * CommonDomainService SOI. It implements the logic to find the actual
 * implementation of this command.
 */
public class CommonDomainServiceAdapter implements DomainServiceAdapter, Singleton {

  /* WHAT STRING */
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/CommonDomainServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /* Service that carries out the registered commands. */
  protected CommonDomainService _implementation = CommonDomainService.getInstance();

  /* Command names */
  protected final static String CASH_COLLECTORS_READ = "CASH_COLLECTORS.READ";
  protected final static String CONVERSION_RATE_TYPES_READ = "CONVERSION_RATE_TYPES.READ";
  protected final static String COUNTRIES_READ = "COUNTRIES.READ";
  protected final static String CURRENCY_ROLES_READ = "CURRENCY_ROLES.READ";
  protected final static String REQUEST_PRIORITIES_READ = "REQUEST_PRIORITIES.READ";
  protected final static String USER_DEALERS_READ = "USER_DEALERS.READ";

  /**
   * Volatile, so the instance assigned in getInstance is visible to other threads.
   */
  private static volatile CommonDomainServiceAdapter _instance;

  /**
   * Default constructor
   */
  private CommonDomainServiceAdapter() {
    // The constructor is private, so instances come only from getInstance. Creating one registers
    // this adapter's commands.
    initialize();
  }

  /**
   * This method receives all commands for which it was registered. Note: do not
   * modify the method signatures of this method. Otherwise the context handler
   * will not know it.
   * 
   * @param p_context
   *          the service context of the command
   * @param p_command
   *          the actual command (request) that is passed to the namespace
   * @param serviceLayerVersion
   *          the version of the used SL
   * @param p_input
   *          The input SVLObject of the command
   * @param p_output
   *          The output SVLObject of the command. The command's execution result
   *          is stored here.
   */
  @Override
  public void execute(ServiceContext p_context, String p_command, String serviceLayerVersion, SVLObject p_input,
      SVLObject p_output) throws ComponentException, CommandVersionNotSupportedException {
    // Dispatch uses only the command name. The version is forwarded to the implementation. Names
    // without a branch end in CommandVersionNotSupportedException.
    if (CASH_COLLECTORS_READ.equals(p_command)) {
      _implementation.cashCollectorsRead(serviceLayerVersion, p_input, p_output);
    } else if (CONVERSION_RATE_TYPES_READ.equals(p_command)) {
      _implementation.conversionRateTypesRead(serviceLayerVersion, p_input, p_output);
    } else if (COUNTRIES_READ.equals(p_command)) {
      _implementation.countriesRead(serviceLayerVersion, p_input, p_output);
    } else if (CURRENCY_ROLES_READ.equals(p_command)) {
      _implementation.currencyRolesRead(serviceLayerVersion, p_input, p_output);
    } else if (REQUEST_PRIORITIES_READ.equals(p_command)) {
      // The REQUEST_PRIORITIES.READ command is served by prioritiesRead.
      _implementation.prioritiesRead(serviceLayerVersion, p_input, p_output);
    } else if (USER_DEALERS_READ.equals(p_command)) {
      _implementation.userDealersRead(serviceLayerVersion, p_input, p_output);
    } else
      throw new CommandVersionNotSupportedException(p_command, serviceLayerVersion);

  }

  /**
   * CommonDomainServiceAdapter needs only be instantiated once. This is its
   * getter method.
   */
  public static CommonDomainServiceAdapter getInstance() {
    // The first call creates the instance and thereby registers the commands. Later calls return
    // that same instance.
    if (_instance == null) {
      synchronized (CommonDomainServiceAdapter.class) {
        if (_instance == null) {
          _instance = new CommonDomainServiceAdapter();
        }
      }
    }

    return _instance;
  }

  /**
   * Method which registers the commands. Note: do not modify the method
   * signatures if the method. Otherwise the context handler will not know it.
   */
  public void initialize() {
    // Each name is registered under the listed versions only. For example, CURRENCY_ROLES.READ has
    // both CMD_1_0 and CMD_2_0, while USER_DEALERS.READ has only CMD_2_0.
    _implementation.registerCommandImplementation(CASH_COLLECTORS_READ, "CMD_1_0", this);
    _implementation.registerCommandImplementation(CONVERSION_RATE_TYPES_READ, "CMD_1_0", this);
    _implementation.registerCommandImplementation(COUNTRIES_READ, "CMD_1_0", this);
    _implementation.registerCommandImplementation(CURRENCY_ROLES_READ, "CMD_1_0", this);
    _implementation.registerCommandImplementation(CURRENCY_ROLES_READ, "CMD_2_0", this);
    _implementation.registerCommandImplementation(REQUEST_PRIORITIES_READ, "CMD_1_0", this);
    _implementation.registerCommandImplementation(USER_DEALERS_READ, "CMD_2_0", this);
  }

}
