/*
 * Reads the change history of one contracted product element of a contract and copies it into the
 * output container. execute resolves the contract, checks template permission, resolves the
 * profile and looks up the element by SNCODE and profile, failing if none is found. It then writes
 * the identifying keys and calls four add methods in turn. Each add method reads one history
 * vector from the element and, only when it is non-empty, attaches a new list to the output under
 * its own field name. It fills that list with one object per entry, built by the matching overload
 * of getSvlObject. Construction registers the instance for the command, and getInstance hands out
 * one lazily created shared instance.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.CPEAttrHistory;
import com.welroro.Contract.bscs_core.CPEAttrHistoryNoNetProvisioning;
import com.welroro.Contract.bscs_core.CPEStatusHistory;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.SPHistory;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;
import java.util.Vector;

/**
 * Domain service for the command CONTRACT_SERVICE_HISTORY.READ, which is used to read the 
 * change history of the product elements (services) of a contract. It returns status changes, 
 * service package changes and the history of the usage based and non-usage based pricing components.
 */
public class ContractServiceHistoryRead extends CMSManagementService implements DomainServiceAdapter {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractServiceHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Shared instance, created on first call of getInstance; volatile so that a thread reading it
   * sees a fully set reference.
   */
  protected static volatile ContractServiceHistoryRead _instance;

  public static final String COMMAND_NAME = "CONTRACT_SERVICE_HISTORY.READ";
  /**
   * Field names used as keys in the input and output containers; the list names hold one entry
   * object each, built with the CDF_ keys that follow them.
   */
  public static final String CDF_PROFILE_ID = "PROFILE_ID";
  public static final String CDF_SNCODE = "SNCODE";
  public static final String CDF_SNCODE_PUB = "SNCODE_PUB";
  public static final String CDF_CO_ID_PUB = "CO_ID_PUB";
  public static final String CDF_COS_STATUS_HIST_LIST = "COS_STATUS_HIST_LIST";
  public static final String CDF_COS_STATUS = "COS_STATUS";
  public static final String CDF_ENTRY_DATE = "ENTRY_DATE";
  public static final String CDF_VALID_FROM_DATE = "VALID_FROM_DATE";
  public static final String CDF_REASON = "REASON";
  public static final String CDF_REQUEST_ID = "REQUEST_ID";
  public static final String CDF_COS_SPCODE_HIST_LIST = "COS_SPCODE_HIST_LIST";
  public static final String CDF_SPCODE = "SPCODE";
  public static final String CDF_SPCODE_PUB = "SPCODE_PUB";
  public static final String CDF_COS_ATTRIB_HIST_LIST = "COS_ATTRIB_HIST_LIST";
  public static final String CDF_CS_PAYMENT_CONDITION_USG_IND = "CS_PAYMENT_CONDITION_USG_IND";
  public static final String CDF_CS_PREPAID_TP_ID = "CS_PREPAID_TP_ID";
  public static final String CDF_CS_PREPAID_TP_ID_PUB = "CS_PREPAID_TP_ID_PUB";
  public static final String CDF_CS_TYPE_OF_CONTROL = "CS_TYPE_OF_CONTROL";
  public static final String CDF_COS_ATTRIB_HIST_NNP_LIST = "COS_ATTRIB_HIST_NNP_LIST";
  public static final String CDF_CS_PAYMENT_CONDITION_ONETIME_REC = "CS_PAYMENT_CONDITION_ONETIME_REC";
  public static final String CDF_CHARGING_SCHEDULE = "CHARGING_SCHEDULE";
  protected static final String CDF_USER_REASON = "USER_REASON";


  /**
   * Instantiates a new ContractServiceHistoryRead object.
   */
  public ContractServiceHistoryRead() {
    // Every constructed instance registers itself as the command implementation, which is why
    // callers go through getInstance rather than constructing new objects.
    initialize();
  }


  /**
   * Executes the service. The related contract and product element is needed.
   *
   * @param pContext the service context
   * @param pCommandName the command name
   * @param pCommandVersion the command version
   * @param pInput the input container, including the fields CO_ID and SNCODE
   * @param pOutput the output container
   *
   * @exception com.welroro.ccb.sfw.application.CommandVersionNotSupportedException Thrown if the passed
   * command version is not supported by the component.
   * @exception com.welroro.ccb.func.ect.ComponentException Thrown if an anticipated or unexpected 
   * problem occurs in the component. The exception contains an RC code to 
   * distinguish between the different problems or faults.
   */
  @Override
  public void execute(ServiceContext pContext,
                      String pCommandName,
                      String pCommandVersion,
                      SVLObject pInput,
                      SVLObject pOutput) throws CommandVersionNotSupportedException,
                               ComponentException {

    // The permission check runs before the profile is resolved or any output is written, so a
    // refused caller gets no partial output.
    Contract contract = getContract(pContext, pInput);
    checkAccess(contract);
    // PROFILE_ID is read directly and may carry the null value, which getProfileI maps to the
    // default profile.
    long profileId = pInput.getLongValue(CDF_PROFILE_ID);
    ProfileI lProfile = getProfileI(profileId);

    // SNCODE, unlike PROFILE_ID, is read through getMandatoryLongValue.
    long sncode = getMandatoryLongValue(CDF_SNCODE, pInput);

    // The cast assumes the contract's composite product is a ContractedCompositeProduct.
    ContractedCompositeProduct ccp = (ContractedCompositeProduct)contract.getContractedCompositeProductI();
    ContractedProductElement cpe = ccp.getContractedProductElement(
        sncode, lProfile);
    // No element for this SNCODE under the resolved profile ends the call with RC6608-004, passing
    // the SNCODE and contract id as parameters; nothing has been written to the output at that
    // point.
    if(cpe == null) {
      throw new ComponentException("RC6608-004", new Object[] {
          Long.valueOf(sncode), Long.valueOf(contract.getIDI())});
    }

    // The output echoes the keys: PROFILE_ID is the raw input value, so when the default profile
    // was used the echoed value is still the null input value, not the default profile's id.
    pOutput.setValue("CO_ID", contract.getIDI());
    pOutput.setValue(CDF_CO_ID_PUB, contract.getPublicKey());
    pOutput.setValue(CDF_PROFILE_ID, profileId);
    pOutput.setValue(CDF_SNCODE, cpe.getIdI());
    // The public SNCODE is the short name of the element's template, reached through the product
    // element.
    pOutput.setValue(CDF_SNCODE_PUB, cpe.getProductElementI().getProductElementTemplateI().getShortNameI());

    // Each add call writes only its own list field, and a list is left out entirely when its
    // history is empty, so a consumer must read a missing list as an empty history.
    addStatusHistory(pOutput, cpe);
    addServicePackageHistory(pOutput, cpe);
    addUsagePaymentHistory(pOutput, cpe);
    addNonUsageChargeHistory(pOutput, cpe);
  }

  /**
   * Non-usage charge history: entries without net provisioning, written to
   * COS_ATTRIB_HIST_NNP_LIST in vector order.
   */
  protected void addNonUsageChargeHistory(SVLObject pOutput, ContractedProductElement cpe) {
    Vector<CPEAttrHistoryNoNetProvisioning> lAttrNnpVector = cpe.getCpeAttrHistoryNNP();
    // The list is created and attached before it is filled; an empty vector leaves the field unset
    // rather than writing an empty list.
    if(!lAttrNnpVector.isEmpty()) {
      SVLObjectList svlAttribNNPList = xfactory.createSVLObjectList();
      pOutput.setValue(CDF_COS_ATTRIB_HIST_NNP_LIST, svlAttribNNPList);
      int lSize = lAttrNnpVector.size();
      for(int i = 0; i < lSize; i++) {
        CPEAttrHistoryNoNetProvisioning attrEntry = lAttrNnpVector.get(i);

        SVLObject svlAttr = getSvlObject(attrEntry);
        svlAttribNNPList.add(svlAttr);
      }
    }
  }

  /**
   * Usage payment history, written to COS_ATTRIB_HIST_LIST in vector order, one object per
   * CPEAttrHistory entry.
   */
  protected void addUsagePaymentHistory(SVLObject pOutput, ContractedProductElement cpe) {
    Vector<CPEAttrHistory> attrVector = cpe.getCpeAttrHistory();
    if(!attrVector.isEmpty()) {
      SVLObjectList svlAttribList = xfactory.createSVLObjectList();
      pOutput.setValue(CDF_COS_ATTRIB_HIST_LIST, svlAttribList);

      int lSize = attrVector.size();
      for(int i = 0; i < lSize; i++) {
        CPEAttrHistory attrEntry = attrVector.get(i);

        SVLObject svlAttr = getSvlObject(attrEntry);
        svlAttribList.add(svlAttr);
      }
    }
  }

  /**
   * Service package history, written to COS_SPCODE_HIST_LIST; each entry triggers a template
   * lookup in the SPHistory overload of getSvlObject.
   */
  protected void addServicePackageHistory(SVLObject pOutput, ContractedProductElement cpe) {
    Vector<SPHistory> servicePackageVector = cpe.getSPHistory();
    if(!servicePackageVector.isEmpty()) {
      SVLObjectList svlSpcodeList = xfactory.createSVLObjectList();
      pOutput.setValue(CDF_COS_SPCODE_HIST_LIST, svlSpcodeList);
      int lSize = servicePackageVector.size();
      for(int i = 0; i < lSize; i++) {
        SPHistory servicePackageEntry = servicePackageVector.get(i);

        SVLObject svlServicePackage = getSvlObject(servicePackageEntry);
        svlSpcodeList.add(svlServicePackage);
      }
    }
  }

  /**
   * Status history, written to COS_STATUS_HIST_LIST in the order the element returns its entries.
   */
  protected void addStatusHistory(SVLObject pOutput, ContractedProductElement cpe) {
    Vector<CPEStatusHistory> statusVector = cpe.getStatusHistory();

    if(!statusVector.isEmpty()) {
      SVLObjectList svlStatusList = xfactory.createSVLObjectList();
      pOutput.setValue(CDF_COS_STATUS_HIST_LIST, svlStatusList);
      int lSize = statusVector.size();
      for(int i = 0; i < lSize; i++) {
        CPEStatusHistory statusEntry = statusVector.get(i);

        SVLObject svlStatus = getSvlObject(statusEntry);
        svlStatusList.add(svlStatus);
      }
    }
  }

  /**
   * A profile id that NullConversion treats as null selects the topology default profile; any
   * other id is looked up as a Profile, with CMS.RC6608-001 as the error key passed to the lookup.
   */
  protected ProfileI getProfileI(long profileId) {
    ProfileI lProfile;
    if(NullConversion.isNull(profileId)) {
      lProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
    } else {
      lProfile = getAbstractDomainObjectIByID(Profile.class, profileId, "CMS.RC6608-001");
    }
    return lProfile;
  }

  /**
   * checks access to prepaid contract templates
   * @param contract
   */
  protected void checkAccess(Contract contract) {
    // Only prepaid contract templates need the PermContractTemplates permission; every other
    // contract passes without a check.
    if(contract.isPrepaidContractTemplateI()) {
      // The user comes from the current ServiceContext, not from the context passed to execute.
      UserI theUser = ServiceContext.getCurrent().getUser();
      if(theUser.hasPermission("PermContractTemplates") == false) {
        throw new ComponentException("RC6601");
      }
    }
  }

  /**
   * Builds one non-usage entry: payment condition, charging schedule, entry date, and valid-from
   * date only when present.
   */
  protected SVLObject getSvlObject(CPEAttrHistoryNoNetProvisioning attrEntry) {
    SVLObject svlAttr = xfactory.createSVLObject();

    // 2 = prepaid, 1 = postpaid
    if(attrEntry.isPrepaidFlag()) {
      svlAttr.setValue(CDF_CS_PAYMENT_CONDITION_ONETIME_REC, ProductElement.DEF_PAYMENT_COND_PREPAID);
    } else {
      svlAttr.setValue(CDF_CS_PAYMENT_CONDITION_ONETIME_REC, ProductElement.DEF_PAYMENT_COND_POSTPAID);
    }

    // The charging schedule is copied as returned, with no null check.
    svlAttr.setValue(CDF_CHARGING_SCHEDULE,  attrEntry.getChargingSchedule());

    // The entry date is converted without a null check, unlike the valid-from date below, which is
    // a Date here and is omitted when null.
    Date entryDate = attrEntry.getEntryDate();
    SVLDateTime svlDateTime = xfactory.createSVLDateTime(entryDate);
    svlAttr.setValue(CDF_ENTRY_DATE, svlDateTime);

    Date validFromDate = attrEntry.getValidFromDate();
    if( ! NullConversion.isNull(validFromDate)) {
      svlDateTime = xfactory.createSVLDateTime(validFromDate);
      svlAttr.setValue(CDF_VALID_FROM_DATE, svlDateTime);
    }

    return svlAttr;

  }

  /**
   * Builds one usage entry: payment condition, optional prepaid time package, entry date, optional
   * valid-from date and optional type of control.
   */
  protected SVLObject getSvlObject(CPEAttrHistory attrEntry) {
    SVLObject svlAttr = xfactory.createSVLObject();

    // 2 = prepaid, 1 = postpaid
    if(attrEntry.isPrepaid()) {
      svlAttr.setValue(CDF_CS_PAYMENT_CONDITION_USG_IND, ProductElement.DEF_PAYMENT_COND_PREPAID);
     } else {
      svlAttr.setValue(CDF_CS_PAYMENT_CONDITION_USG_IND, ProductElement.DEF_PAYMENT_COND_POSTPAID);
    }

    // When the entry has a time package, its id and short description are written; otherwise both
    // fields are left out.
    PrepaidTimePackage timePackage = (PrepaidTimePackage) attrEntry.getPrepaidTimePackageI();
    if(timePackage != null) {
      svlAttr.setValue(CDF_CS_PREPAID_TP_ID, timePackage.getIDI());
      svlAttr.setValue(CDF_CS_PREPAID_TP_ID_PUB, timePackage.getShortDescription());
    }

    Date entryDate = attrEntry.getEntryDate();
    SVLDateTime svlDateTime = xfactory.createSVLDateTime(entryDate);
    svlAttr.setValue(CDF_ENTRY_DATE, svlDateTime);
    // Here the valid-from date is a long timestamp rather than a Date, so the null test uses
    // NullConversion's long form.
    long validFromDate = attrEntry.getValidFromDateTime();
    if( ! NullConversion.isNull(validFromDate)) {
      svlDateTime = xfactory.createSVLDateTime(validFromDate);
      svlAttr.setValue(CDF_VALID_FROM_DATE, svlDateTime);
    }

    // The type of control is written only when it is not the null int value.
    int typeOfControl = attrEntry.getControl();
    if( ! NullConversion.isNull(typeOfControl)) {
        svlAttr.setValue(CDF_CS_TYPE_OF_CONTROL, typeOfControl);
    }




    return svlAttr;

  }

  /**
   * Builds one status entry; status, entry date and reason are always written, while the
   * valid-from date and user reason only when not null.
   */
  protected SVLObject getSvlObject(CPEStatusHistory statusEntry) {
    SVLObject svlStatus = xfactory.createSVLObject();

    svlStatus.setValue(CDF_COS_STATUS, statusEntry.getStateI());

    long entryDate = statusEntry.getEntryDateTimeI();
    SVLDateTime svlDateTime = xfactory.createSVLDateTime(entryDate);
    svlStatus.setValue(CDF_ENTRY_DATE, svlDateTime);

    long validFromDate = statusEntry.getValidFromDateTimeI();
    if( ! NullConversion.isNull(validFromDate)) {
      svlDateTime = xfactory.createSVLDateTime(validFromDate);
      svlStatus.setValue(CDF_VALID_FROM_DATE, svlDateTime);
    }

    svlStatus.setValue(CDF_REASON, statusEntry.getReasonI());

    // USER_REASON is a protected key and appears only when the entry carries a non-null user
    // reason.
    long lUserReason = statusEntry.getUserReason();
    if(!NullConversion.isNull(lUserReason)) {
      svlStatus.setValue(CDF_USER_REASON, lUserReason);
    }

    return svlStatus;

  }

  /**
   * Builds one service package entry by resolving the SP code to its template, with
   * FUNC_FRMWK_SRV.id0041 as the error key for the lookup.
   */
  protected SVLObject getSvlObject(SPHistory servicePackageEntry) {
    SVLObject svlServicePackage = xfactory.createSVLObject();
    SimpleProductTemplate simpleProductTemplate = getAbstractDomainObjectIByID(SimpleProductTemplate.class, servicePackageEntry.getSPCodeI(), "FUNC_FRMWK_SRV.id0041");

    // SPCODE is taken from the resolved template's id, and SPCODE_PUB from its short name.
    svlServicePackage.setValue(CDF_SPCODE, simpleProductTemplate.getIDI());

    svlServicePackage.setValue(CDF_SPCODE_PUB, simpleProductTemplate.getShortNameI());

    long entryDateTime = servicePackageEntry.getEntryDateTimeI();
    SVLDateTime svlDateTime = xfactory.createSVLDateTime(entryDateTime);
    svlServicePackage.setValue(CDF_ENTRY_DATE, svlDateTime);

    // As in the other builders, the entry date is always set and the valid-from date only when
    // present.
    long validFromDateTime = servicePackageEntry.getValidFromDateTimeI();
    if( !NullConversion.isNull(validFromDateTime)) {
      svlDateTime = xfactory.createSVLDateTime(validFromDateTime);
      svlServicePackage.setValue(CDF_VALID_FROM_DATE, svlDateTime);
    }

    return svlServicePackage;
  }


  public void initialize() {
    // Registers this object for the command under the version key CMD_1_0.
    registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
  }

  /**
   * The instance is created on first use. The null check and the assignment run under the
   * class lock, so only one instance is created.
   */
  public static synchronized ContractServiceHistoryRead getInstance() {
    if(_instance == null) {
      _instance = new ContractServiceHistoryRead();
    }
    return _instance;
  }




}
