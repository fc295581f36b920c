package com.welroro.BusinessPartner.bscs_core;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.businessPartner.service.CustCodeStrategy;
import com.welroro.cms.businessPartner.service.impl.CustCodeStrategyProvider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.queries.DataReadQuery;

public class BusinessPartnerService extends DomainService implements Singleton {

  private CustCodeStrategyProvider _custCodeStrategyProvider;

  protected List<AttributeListMapping> DEALER_READ_MAPPINGS = new ArrayList<AttributeListMapping>(5);

  private static BusinessPartnerService _instance;


  /**
   * Lists every dealer as a flat LIST_OF_DEALERS and ignores p_in.
   */
  public void readDealers(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {
    // Rows come back ordered by CUSTOMER_ID, then CUSTOMER_ID_HIGH, both descending; DISTINCT
    // drops repeated rows.
    String vSQL = "SELECT DISTINCT C.CUSTOMER_ID, C.CUSTOMER_ID_HIGH, C.CUSTCODE, CC.CCNAME, C.CUSTNUM "
        + "FROM DEALER C, CCONTACT_ALL CC WHERE C.CUSTOMER_ID = CC.CUSTOMER_ID (+) AND CC.CCBILL = 'X' ORDER BY 1 DESC, 2 DESC ";

    DataReadQuery lQuery = new DataReadQuery();
    lQuery.setSQLString(vSQL);
    Vector dbResult = (Vector) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);

    convertSearchResults(dbResult, p_out, "LIST_OF_DEALERS", DEALER_READ_MAPPINGS);
  }

  /**
   * The list key is always set, so an empty table gives an empty list rather than a missing key.
   */
  public void readIdentificationDocumentType(String pVersion, SVLObject pIn, SVLObject pOut)
      throws ComponentException {

    Vector<IDDocumentType> idDocTypeListI = AbstractFactory.readAllObjects(IDDocumentType.class);
    SVLObjectList svlObjListIdDocType = xfactory.createSVLObjectList();
    pOut.setValue("LIST_OF_IDENTIFICATION_DOCUMENT_TYPE", svlObjListIdDocType);

    // Returning here also skips IDTYPE_DEF, so a default is reported only when at least one type
    // exists.
    if (idDocTypeListI.isEmpty()) {
      return;
    }
    Iterator<IDDocumentType> iteratorI = idDocTypeListI.iterator();
    while (iteratorI.hasNext()) {
      IDDocumentTypeI idDocTypeI = iteratorI.next();
      SVLObject svlObjIdDocType = xfactory.createSVLObject();
      // The entry is added before the description check, so a type without a description still
      // shows up as an empty object.
      svlObjListIdDocType.add(svlObjIdDocType);
      long idDocTypeID = idDocTypeI.getIDI();
      String idDocTypeName = idDocTypeI.getDescriptionI();
      if (!NullConversion.isNull(idDocTypeName)) {
        svlObjIdDocType.setValue("IDTYPE_CODE", idDocTypeID);
        svlObjIdDocType.setValue("IDTYPE_NAME", idDocTypeName);
      }
    }

    IDDocumentTypeI idDocTypeI = IDDocumentType.getDefault();
    if (idDocTypeI != null) {
      pOut.setValue("IDTYPE_DEF", idDocTypeI.getIDI());
    }

  }

  public void readMaritalStatus(String pVersion, SVLObject pIn, SVLObject pOut) throws ComponentException {

    Vector<MaritalStatus> maritalStatusListI = AbstractFactory.readAllObjects(MaritalStatus.class);
    SVLObjectList svlObjListMaritalStatus = xfactory.createSVLObjectList();
    pOut.setValue("LIST_OF_MARITAL_STATUS", svlObjListMaritalStatus);

    // Returning here also skips MAS_CODE_DEF and MAS_CODE_DEF_PUB.
    if (maritalStatusListI.isEmpty()) { return; }

    MaritalStatusI maritalStatusI = null;
    Iterator<MaritalStatus> iteratorI = maritalStatusListI.iterator();
    while (iteratorI.hasNext()) {
      maritalStatusI = iteratorI.next();
      SVLObject svlObjMaritalStatus = xfactory.createSVLObject();
      svlObjListMaritalStatus.add(svlObjMaritalStatus);
      svlObjMaritalStatus.setValue("MAS_CODE", maritalStatusI.getIDI());
      svlObjMaritalStatus.setValue("MAS_CODE_PUB", maritalStatusI.getPublicKey());
      svlObjMaritalStatus.setValue("MAS_DES", maritalStatusI.getDescriptionI());
    }

    maritalStatusI = MaritalStatus.getDefault();
    if (maritalStatusI != null) {
      pOut.setValue("MAS_CODE_DEF", maritalStatusI.getIDI());
      pOut.setValue("MAS_CODE_DEF_PUB", maritalStatusI.getPublicKey());
    }
  }


  public void readOrgNodeStates(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {

    StatusManagerI l_statusManagerI = BusinessPartnerAdministrator.getOrgNodeStatusManager();
    List<Integer> states = BusinessPartnerSettings.getSupportedCustomerStates();
    p_out.setValue("CS_INITIAL_STATUS", OrgNodeStatus.stateToChar(l_statusManagerI.getInitialStateI()));
    SVLObjectList svl_orgNodeStates = xfactory.createSVLObjectList();
    p_out.setValue("LIST_OF_CUSTOMER_STATES", svl_orgNodeStates);
    int grosse = states.size();

    for (int i = 0; i < grosse; i++) {
      SVLObject svl_orgNodeStatusI = xfactory.createSVLObject();
      svl_orgNodeStates.add(svl_orgNodeStatusI);
      int lState = states.get(i);
      char l_charVal = OrgNodeStatus.stateToChar(lState);
      svl_orgNodeStatusI.setValue("CS_STATUS", l_charVal);
      svl_orgNodeStatusI.setValue("CS_STATE_DESCRIPTION", l_statusManagerI.getStateDescriptionI(lState));
      fillSvlObjectStateTransitions(p_version, l_statusManagerI, svl_orgNodeStatusI, lState);
    }
    // Initial reasons are read for the transition with both arguments 1, separately from the
    // per-state lists.
    setInitialStateReasons(p_out, l_statusManagerI.getReasonsForTransitionI(1, 1));
  }

  /**
   * Output layout depends on the version. CMD_1_0 hangs reasons with descriptions on each state.
   * Other versions hang reason codes, without descriptions, on each follow-up state.
   */
  protected void fillSvlObjectStateTransitions(String pVersion, StatusManagerI l_statusManagerI,
      SVLObject svl_orgNodeStatusI, int lState) {
    if ("CMD_1_0".equals(pVersion)) {
      Iterator<ReasonI> reasonsIter;
      // Reasons for state 2 come from the configured initial customer state; every other state
      // takes reasons for the transition from state 2.
      if (lState == 2) {
        // special case for initial transition
        reasonsIter = l_statusManagerI.getReasonsForTransitionI(BusinessPartnerSettings.getInitialCustomerState(),
            2).iterator();
      } else {
        reasonsIter = l_statusManagerI.getReasonsForTransitionI(2, lState).iterator();
      }
      SVLObjectList svl_reasons = xfactory.createSVLObjectList();
      svl_orgNodeStatusI.setValue("LIST_OF_REASONS_FOR_STATE", svl_reasons);
      while (reasonsIter.hasNext()) {
        ReasonI l_reason = reasonsIter.next();
        SVLObject svl_reason = xfactory.createSVLObject();
        svl_reason.setValue("RS_CODE", l_reason.getIDI());
        svl_reason.setValue("RS_DES", l_reason.getDescriptionI());
        svl_reasons.add(svl_reason);
      }
      int[] nextStates = l_statusManagerI.getAllFollowStatesI(lState);
      SVLObjectList svl_followUpStates = xfactory.createSVLObjectList(nextStates.length);
      svl_orgNodeStatusI.setValue("LIST_OF_FOLLOW_UP_STATES", svl_followUpStates);
      for (int j = 0; j < nextStates.length; j++) {
        // Self-transitions are dropped, so the list can be shorter than the capacity passed at
        // creation.
        if (lState == nextStates[j]) {
          // catch transitions into the same state
          continue;
        }
        SVLObject svl_followUpStatus = xfactory.createSVLObject(4);
        char l_charVal = OrgNodeStatus.stateToChar(nextStates[j]);
        svl_followUpStatus.setValue("CS_NEXT_STATUS", l_charVal);
        svl_followUpStates.add(svl_followUpStatus);
      }
    }
    else {
      int[] lAllFollowStatesI = l_statusManagerI.getAllFollowStatesI(lState);
      SVLObjectList svl_followUpStates = xfactory.createSVLObjectList(lAllFollowStatesI.length);
      svl_orgNodeStatusI.setValue("LIST_OF_FOLLOW_UP_STATES", svl_followUpStates);
      for (int i = 0; i < lAllFollowStatesI.length; i++) {
        int lTargetState = lAllFollowStatesI[i];
        if (lState == lTargetState) {
          // catch transitions into the same state
          continue;
        }
        SVLObject nextState = xfactory.createSVLObject();
        char l_charVal = OrgNodeStatus.stateToChar(lTargetState);
        nextState.setValue("CS_NEXT_STATUS", l_charVal);
        svl_followUpStates.add(nextState);
        SVLObjectList svl_reasons = xfactory.createSVLObjectList();
        nextState.setValue("LIST_OF_REASONS_FOR_STATE", svl_reasons);
        Iterator<ReasonI> reasonsIter = l_statusManagerI.getReasonsForTransitionI(lState, lTargetState).iterator();
        while (reasonsIter.hasNext()) {
          ReasonI reasonItem = reasonsIter.next();
          SVLObject reason = xfactory.createSVLObject(2);
          reason.setValue("RS_CODE", reasonItem.getIDI());
          svl_reasons.add(reason);
        }
      }
    }
  }

  protected void setInitialStateReasons(SVLObject pOutput, List<ReasonI> pInitialStateReasons) {
    SVLObjectList svlInitStateReasons = xfactory.createSVLObjectList();
    // The key contains spaces, unlike the other output keys.
    pOutput.setValue("initial state reasons", svlInitStateReasons);
    Iterator<ReasonI> iter = pInitialStateReasons.iterator();
    while (iter.hasNext()) {
      SVLObject svlReason = xfactory.createSVLObject(2);
      svlInitStateReasons.add(svlReason);
      svlReason.setValue("INITIAL_STATUS_REASON", iter.next().getIDI());
    }
  }


  public void readTitles(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {
    // Unlike the other lookups, an empty table leaves LIST_OF_TITLES unset, and TTL_DEF is not
    // written either.
    Vector<Title> l_titles = AbstractFactory.readAllObjects(Title.class);
    if (l_titles.isEmpty()) {
      return;
    }
    SVLObjectList svl_titles = xfactory.createSVLObjectList();
    p_out.setValue("LIST_OF_TITLES", svl_titles);
    Iterator<Title> l_iter = l_titles.iterator();
    while (l_iter.hasNext()) {
      TitleI l_title = l_iter.next();
      SVLObject svl_title = xfactory.createSVLObject();
      svl_titles.add(svl_title);
      svl_title.setValue("TTL_ID", l_title.getIDI());
      svl_title.setValue("TTL_ID_PUB", l_title.getPublicKey());
      svl_title.setValue("TTL_DES", l_title.getDescriptionI());
      String gender = l_title.getGenderI();
      if (NullConversion.isNull(gender)) {
        svl_title.setValue("TTL_GENDER", '\uffff');
      }
      else {
        svl_title.setValue("TTL_GENDER", gender.charAt(0));
      }
    }
    TitleI l_title = Title.getDefault();
    if (l_title != null) {
      p_out.setValue("TTL_DEF", l_title.getIDI());
      p_out.setValue("TTL_DEF_PUB", l_title.getPublicKey());
    }
  }


  public void checkCustomer(SVLObject p_in, OrgNodeI pCustomer) throws ComponentException {
    // Long.MIN_VALUE marks "no customer" here.
    long l_csid = Long.MIN_VALUE;
    if (pCustomer != null) l_csid = pCustomer.getIDI();
    // Throws only when both the CS_ID attribute and a customer id are absent; either one is
    // enough.
    if (!p_in.isAttributeSet("CS_ID") && NullConversion.isNull(l_csid))
    // mandatory field CS_ID is missing
    {
      throw new ComponentException("CMS.RC2013", new Object[] { "CS_ID" });
    }
  }

  public OrgNodeI createLAMember(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {
    OrgNodeI l_parent = null;
    if (p_in.isAttributeSet("CS_ID_HIGH")) {
      long l_parentId = p_in.getLongValue("CS_ID_HIGH");
      l_parent = getClonedAbstractDomainObjectIByID(OrgNode.class, l_parentId, "CMS.RC6701");
    }
    // Without PARTY_TYPE the node is created as party type "C".
    String partyType = "C";
    if (p_in.isAttributeSet("PARTY_TYPE")) {
      partyType = p_in.getStringValue("PARTY_TYPE");
    }
    CustCodeStrategy custcodeStrategy = _custCodeStrategyProvider.getStrategy();
    long l_levelId = custcodeStrategy.getDefaultRootLevel(partyType);

    // The party type is checked for the current user before any node is created.
    CMSUser.getCMSUser().checkPartyType(partyType);
    if (p_in.isAttributeSet("CS_LEVEL_CODE")) {
      // A non-numeric CS_LEVEL_CODE fails here with NumberFormatException rather than a
      // ComponentException.
      l_levelId = Long.parseLong(p_in.getStringValue("CS_LEVEL_CODE"));
    }
    else {
      if (l_parent != null) {
        l_levelId = custcodeStrategy.getDefaultMemberLevel(l_parent);
      }
    }
    // The root level is allowed only without a parent, and any other level only with one. With no
    // level given, a parent yields the member level and no parent yields the root level, so both
    // pass.
    if (l_parent == null && l_levelId != custcodeStrategy.getDefaultRootLevel(partyType) ||
        l_parent != null && l_levelId == custcodeStrategy.getDefaultRootLevel(partyType)) {
      throw new ComponentException("CMS.RC2014", new Object[] { "CS_LEVEL_CODE", Long.valueOf(l_levelId) });
    }
    OrgNodeI l_customer = AdministratorFactory.getInstance().getBusinessPartnerAdministrator().createOrgNode(partyType);
    OrgNode orgNode = (OrgNode) l_customer;
    // Any party type other than "C" also gets the dealer role.
    if (!"C".equals(partyType)) {
      orgNode.addPartyRole(PartyRole.DEALER_ROLE);
    }
    orgNode.setPublicKey(p_in.getStringValue("CS_ID_PUB"));
    orgNode.setLevelI(l_levelId);
    // Non-root nodes are linked under the parent; root nodes instead get an org node history entry
    // with a null timestamp.
    if (l_levelId != custcodeStrategy.getDefaultRootLevel(partyType)) {
      CorporateAccountManager l_corporateAccountManager = CorporateAccountManager.getInstance();
      l_corporateAccountManager.addNodeI(l_parent, l_customer);
    }
    else {
      orgNode.saveOrgNodeHistory(NullConversion.TIMESTAMP_NULL_VALUE);
    }
    // Only root nodes of party type "C" get the proposed bill cycle, assigned with reason
    // "INIT_ASSIGN".
    if (l_levelId == custcodeStrategy.getDefaultRootLevel(partyType) && "C".equals(partyType)) {
      CustomerAccountI l_account = orgNode.getCustomerAccountI();
      BillingAdministratorI billingAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
      BillCycleI defaultBC = (BillCycleI) billingAdmin.getProposedBillCycleI(l_account).getInstanceForUpdate();
      l_account.getBillSpecificationI().setBillCycleI(defaultBC, "INIT_ASSIGN", null);
      orgNode.setIsPaymentResponsibleI(true);
    }
    else {
      orgNode.setIsPaymentResponsibleI(true);
    }
    if (p_in.isAttributeSet("CS_CONTRESP")) {
      boolean l_boolean = p_in.getBooleanValue("CS_CONTRESP");
      l_customer.setContractResponsibleI(l_boolean);
    }
    // Input attributes are applied after the defaults above, so values given in p_in take
    // precedence where they overlap.
    setOrgNodeBySVLObject(p_version, l_customer, p_in);
    // The output is filled from the node only after the input has been applied.
    setSVLObjectByOrgNode(p_version, l_customer, p_out);
    return l_customer;
  }

  /*** singleton instance ***/

  public static BusinessPartnerService getInstance() {
    if (_instance == null) {
      _instance = new BusinessPartnerService();
    }
    return _instance;
  }

  public void readAddress(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer)
      throws ComponentException {
    char l_adrRoleEncoded = '\uffff';
    if (p_in.isAttributeSet("ADR_TYPE")) {
      l_adrRoleEncoded = p_in.getCharValue("ADR_TYPE");
    }
    else {
      // use default address type
      l_adrRoleEncoded = encodeAddressRole(BusinessPartnerSettings.getDefaultAddressRole());
    }
    String enabledAddressRoles = BusinessPartnerSettings.getAddressRolesEnabled();
    // The enabled roles are held as one string of role characters, so membership is a character
    // lookup.
    if (enabledAddressRoles.indexOf(l_adrRoleEncoded) < 0) {
      // requested address type is not among the enabled address types
      throw new ComponentException("CMS.RC2002-001", new Object[] { Character.valueOf(l_adrRoleEncoded),
          enabledAddressRoles });
    }
    checkCustomer(p_in, p_customer);

    p_out.setValue("CS_ID", p_customer.getIDI());
    p_out.setValue("CS_ID_PUB", p_customer.getPublicKeyI());

    // CS_ID and CS_ID_PUB are already written, so a customer without parties returns only those.
    Vector<PartyI> l_parties = p_customer.getPartiesI();
    if (l_parties.isEmpty()) {
      return;
    }
    // Currently only the first address with one of the address roles of interest will be returned.
    Iterator<PartyI> l_iter = l_parties.iterator();
    while (l_iter.hasNext()) {
      PartyI l_party = l_iter.next();
      AddressRoleI[] l_roles = l_party.getAddressRolesI();
      String l_adrRolesEncoding = encodeAddressRoles(l_roles);
      if (l_adrRolesEncoding.indexOf(l_adrRoleEncoded) == -1) {
        continue;
      }
      p_out.setValue("ADR_ROLES", l_adrRolesEncoding);
      // Bit 1 of the result reports the jurisdiction/tax override and bit 2 the temporary billing
      // override. Each flag is written only when the party is that kind of address.
      int lOverwritten = checkBillingAccountAddresses(p_customer, l_party);
      if (l_party.isBillingAddress()) {
        p_out.setValue("ADR_JUR_TAX_OVERRIDDEN", (lOverwritten & 1) != 0);
      }
      if (l_party.isTempBillingAddress()) {
        p_out.setValue("ADR_TEMPBILL_OVERRIDDEN", (lOverwritten & 2) != 0);
      }
      setSVLObjectByParty(l_party, p_out, p_version);
      // now exit from loop
      break;
    }
  }


}
