package com.welroro.cms.server.servicelayeradapter;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerService;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * This is a wrapper for the service layer version control of the CMS
 * BusinessPartnerService SOI. It is responsible for implementing the
 * corresponding commands.
 */
public class BusinessPartnerServiceAdapter extends CMSManagementService implements DomainServiceAdapter, Singleton {

  /* WHAT STRING */
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/BusinessPartnerServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Volatile, so a reference assigned by one thread is visible to other threads reading this
   * field.
   */
  private volatile static BusinessPartnerServiceAdapter instance;
  /**
   * Default Constructor; registers the commands of this adapter.
   */
  public BusinessPartnerServiceAdapter() {
    // Field initializers run before the constructor body, so implementation is already set when
    // initialize() registers the commands. Every new instance registers them again.
    initialize();
  }

  /**
   * The BusinessPartnerService instance that carries out the registered
   * commands.
   */
  BusinessPartnerService implementation = BusinessPartnerService.getInstance();

  /**
   * Command names. Execute matches them against the incoming name by exact, case-sensitive string
   * equality.
   */
  protected static final String ADDRESS_CHECK = "ADDRESS.CHECK";
  protected static final String ADDRESS_READ = "ADDRESS.READ";
  protected static final String ADDRESS_WRITE = "ADDRESS.WRITE";
  protected static final String ADDRESSES_READ = "ADDRESSES.READ";
  protected static final String CUST_RATEPLAN_HISTORY_READ = "CUST_RATEPLAN_HISTORY.READ";
  protected static final String CUSTOMER_DOCUMENTTYPES_READ = "CUSTOMER_DOCUMENTTYPES.READ";
  protected static final String CUSTOMER_DOCUMENTTYPES_WRITE = "CUSTOMER_DOCUMENTTYPES.WRITE";
  protected static final String CUSTOMER_FLAT_WRITE = "CUSTOMER_FLAT.WRITE";
  protected static final String CUSTOMER_HIERARCHY_WRITE = "CUSTOMER_HIERARCHY.WRITE";
  protected static final String CUSTOMER_STATES_READ = "CUSTOMER_STATES.READ";
  protected static final String CUSTOMER_TAX_EXEMPTIONS_READ = "CUSTOMER_TAX_EXEMPTIONS.READ";
  protected static final String DEALERS_READ = "DEALERS.READ";
  protected static final String IDENTIFICATION_DOCUMENT_TYPE_READ = "IDENTIFICATION_DOCUMENT_TYPE.READ";
  protected static final String INDIVIDUAL_TAXATION_HISTORY_READ = "INDIVIDUAL_TAXATION_HISTORY.READ";
  protected static final String LA_MEMBER_NEW = "LA_MEMBER.NEW";
  protected static final String MARITAL_STATUS_READ = "MARITAL_STATUS.READ";
  protected static final String TITLES_READ = "TITLES.READ";

  /**
   * This method receives all commands for which it was registered. Note: do not
   * modify the method signatures of this method. Otherwise the context handler
   * will not know it.
   * 
   * @param p_context
   *          the service context of the command
   * @param p_commandName
   *          the actual command (request) that is passed to the namespace
   * @param serviceLayerVersion
   *          the version of the used SL
   * @param p_input
   *          The input SVLObject of the command
   * @param p_output
   *          The output SVLObject of the command. The command's execution result
   *          is stored here.
   * @throws ComponentException
   * @throws CommandVersionNotSupportedException
   */
  @Override
  public void execute(ServiceContext p_context, String p_commandName, String serviceLayerVersion, SVLObject p_input,
      SVLObject p_output) throws ComponentException, CommandVersionNotSupportedException {
    // Only the two address reads assign this. Only they put the customer into the context
    // afterwards.
    OrgNodeI customerADO = null;
    if (ADDRESS_READ.equals(p_commandName)) {
      customerADO = getCustomer(p_context, p_input);
      implementation.readAddress(serviceLayerVersion, p_input, p_output, getCustomer(p_context, p_input));
      // The context ADO is left unchanged when no customer object was obtained.
      if (customerADO != null)
        p_context.setADO((AbstractDomainObject) customerADO);
    } else if (ADDRESSES_READ.equals(p_commandName)) {
      customerADO = getCustomer(p_context, p_input);
      implementation.readAddresses(serviceLayerVersion, p_input, p_output, getCustomer(p_context, p_input));
      if (customerADO != null)
        p_context.setADO((AbstractDomainObject) customerADO);
    } else if (ADDRESS_CHECK.equals(p_commandName)) {
      implementation.checkAddress(serviceLayerVersion, p_input, p_output);
    } else if (TITLES_READ.equals(p_commandName)) {
      implementation.readTitles(serviceLayerVersion, p_input, p_output);
    } else if (MARITAL_STATUS_READ.equals(p_commandName)) {
      implementation.readMaritalStatus(serviceLayerVersion, p_input, p_output);
    } else if (IDENTIFICATION_DOCUMENT_TYPE_READ.equals(p_commandName)) {
      implementation.readIdentificationDocumentType(serviceLayerVersion, p_input, p_output);
    } else if (DEALERS_READ.equals(p_commandName)) {
      implementation.readDealers(serviceLayerVersion, p_input, p_output);
    } else if (CUST_RATEPLAN_HISTORY_READ.equals(p_commandName)) {
      // The version string is passed on unchanged. Differences between registered versions are
      // left to the implementation.
      implementation.readOCCProductHistoryEntries(serviceLayerVersion, p_input, p_output,
          getCustomer(p_context, p_input));
    } else if (CUSTOMER_STATES_READ.equals(p_commandName)) {
      implementation.readOrgNodeStates(serviceLayerVersion, p_input, p_output);
    } else if (CUSTOMER_TAX_EXEMPTIONS_READ.equals(p_commandName)) {
      implementation.readTaxExemptions(serviceLayerVersion, p_input, p_output, getCustomer(p_context, p_input));
    } else if (INDIVIDUAL_TAXATION_HISTORY_READ.equals(p_commandName)) {
      // This branch passes getCustomerClone, where the other customer-based reads pass
      // getCustomer.
      implementation.readIndividualTaxationsHistory(serviceLayerVersion, p_input, p_output,
          getCustomerClone(p_context, p_input));
    } else if (LA_MEMBER_NEW.equals(p_commandName)) {
      // The created member becomes the context ADO. A result that is not an AbstractDomainObject
      // fails the cast with ClassCastException, and a null result is set as is.
      p_context.setADO((AbstractDomainObject) implementation.createLAMember(serviceLayerVersion, p_input, p_output));
    } else
      throw new CommandVersionNotSupportedException(p_commandName, serviceLayerVersion);
  }

  /**
   * A BusinessPartnerService implementation needs only be instantiated once.
   * This is its getter method.
   */
  public static BusinessPartnerServiceAdapter getInstance() {
    // The first call creates the instance, and its constructor registers all commands.
    if (instance == null) {
      instance = new BusinessPartnerServiceAdapter();
    }
    return instance;
  }

  /**
   * Method which registers the commands. Note: do not modify the method
   * signatures if the method. Otherwise the context handler will not know it.
   */
  public void initialize() {
    // One name may be registered under several versions. All of them reach the same branch in
    // execute, so every name registered here needs a branch there, or the request ends in
    // CommandVersionNotSupportedException.
    implementation.registerCommandImplementation(ADDRESS_READ, "CMD_1_0", this);
    implementation.registerCommandImplementation(ADDRESS_READ, "CMD_2_0", this);
    implementation.registerCommandImplementation(ADDRESSES_READ, "CMD_1_0", this);
    implementation.registerCommandImplementation(TITLES_READ, "CMD_1_0", this);
    implementation.registerCommandImplementation(ADDRESS_CHECK, "CMD_1_0", this);
    implementation.registerCommandImplementation(MARITAL_STATUS_READ, "CMD_1_0", this);
    implementation.registerCommandImplementation(DEALERS_READ, "CMD_1_0", this);
    implementation.registerCommandImplementation(IDENTIFICATION_DOCUMENT_TYPE_READ, "CMD_1_0",
        this);
    implementation.registerCommandImplementation(CUST_RATEPLAN_HISTORY_READ, "CMD_1_0", this);
    implementation.registerCommandImplementation(CUSTOMER_TAX_EXEMPTIONS_READ, "CMD_1_0", this);
    implementation.registerCommandImplementation(CUSTOMER_TAX_EXEMPTIONS_READ, "CMD_2_0", this);
    implementation.registerCommandImplementation(CUSTOMER_STATES_READ, "CMD_1_0", this);
    implementation.registerCommandImplementation(CUSTOMER_STATES_READ, "CMD_2_0", this);
    implementation.registerCommandImplementation(INDIVIDUAL_TAXATION_HISTORY_READ, "CMD_1_0", this);
    // LA_MEMBER_NEW is registered for CMD_2_0, CMD_4_0 and CMD_5_0 only. It has no CMD_1_0 or
    // CMD_3_0 entry.
    implementation.registerCommandImplementation(LA_MEMBER_NEW, "CMD_2_0", this);
    implementation.registerCommandImplementation(LA_MEMBER_NEW, "CMD_4_0", this);
    implementation.registerCommandImplementation(LA_MEMBER_NEW, "CMD_5_0", this);
  }
}
