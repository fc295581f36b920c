/*
 * Creates, reads, updates and closes ticklers (business partner event messages) from SVLObject
 * requests, and lists the available states, templates and follow-up codes. Create and update
 * resolve the customer org node and an optional contract, check codes, states, priority, users and
 * dates against the administrator and the user store, and then write onto an update clone of the
 * message. Reads copy message or template fields into the output SVLObject under fixed attribute
 * names. Each method that handles a single message first checks that its org node is in the
 * caller's current business unit. The administrator is looked up once and cached in a static field
 * that every caller shares.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.security.provisioning.UserDetailsManager;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * Helpers such as getLongValue, getStringValue, getAbstractDomainObjectIByID and the xfactory used
 * for SVL objects are inherited, not declared here.
 */
public class BusinessPartnerEventManagementService extends DomainService implements Singleton {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/BusinessPartnerEventManagementService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Holds the single service instance, which getInstance creates on its first call.
     */
    private static volatile BusinessPartnerEventManagementService _instance = null;

    /**
     * Filled on the first call to getBusinessPartnerEventManagementAdministrator and reused
     * afterwards. The state checks in createTickler and readStates call
     * BusinessPartnerEventManagementAdministrator.getInstance directly and do not use this cache.
     */
    private static BusinessPartnerEventManagementAdministrator _bpemAdministrator = null;

    /**
     * Used as the ComponentException code when both a contract and an org node are resolved but
     * the contract holder is a different node. The arguments are CS_ID, the node's public key,
     * CO_ID and the contract's public key, in that order.
     */
    public static final String RC_INVALID_CUSTOMER_FOR_CONTRACT = "CMS.RC6012-001";
    public static final String RC_TICKLER_NOT_FOUND = "CMS.RC6710";
    public static final String RC_TICKLER_CODE_DOES_NOT_EXIST = "CMS.RC6751";
    public static final String RC_TICKLER_STATUS_DOES_NOT_EXIST = "CMS.RC6710-001";
    public static final String RC_ONLY_REMARK_CAN_BE_ADDED = "CMS.RC6300";
    public static final String RC_USER_NOT_FOUND = "CMS.RC6739";
    public static final String RC_FOLLOW_UP_CODE_NOT_FOUND = "CMS.RC6774";
    public static final String RC_DATE_NOT_IN_PAST = "CMS.RC6297";
    public static final String RC_PROBLEM_INFO_NOT_FOUND = "CMS.BusinessPartnerEvMgnt.ProblemInformationNotFound";

    /**
     * Attribute names read from the request SVLObject and written back to it by the methods below.
     */
    protected static final String CDF_CS_ID = "CS_ID";
    protected static final String CDF_CO_ID = "CO_ID";
    protected static final String CDF_TICK_CODE = "TICK_CODE";
    protected static final String CDF_TICK_LDES = "TICK_LDES";
    protected static final String CDF_TICK_SHDES = "TICK_SHDES";
    protected static final String CDF_FOLLOW_UP_DATE = "FOLLOW_UP_DATE";

    /**
     * create and initialize an object of type BusinessPartnerEventManagementService with the default values
     */
    protected BusinessPartnerEventManagementService() {
    }

    /**
     * this method creates a new BPEM object
     * 
     * the method expects that an instance of an AbstractDomainObject or one of it's implementations (e.g. contract,
     * orgnode) is set in the ServiceContext.currentADO if no ADO of that type is set the CS_ID and/or CO_ID found in
     * pIN decide if this is a contract or orgnode tickler
     * 
     * @param pVersion
     * @param pIn
     * @param pOut
     * @return BusinessPartnerEventMessageI
     * @throws ComponentException
     */
    public BusinessPartnerEventMessageI createTickler(String pVersion, SVLObject pIn, SVLObject pOut)
            throws ComponentException {

        ContractI contract = null;
        OrgNodeI orgNode = null;

        // A contract or org node set as the current ADO seeds the search. Any other ADO type
        // leaves both null, so the customer must then come from CS_ID or CO_ID. A non-clone is
        // swapped for its update instance so that it can be linked to the new message.
        AbstractDomainObject ado = ServiceContext.getCurrent().getADO();
        if (ado != null) {
            if (ado instanceof ContractI) {
                contract = (ContractI) ado;
                if (!contract.isCloneForUpdate()) {
                    contract = (ContractI) contract.getInstanceForUpdate();
                }
            } else if (ado instanceof OrgNodeI) {
                orgNode = (OrgNodeI) ado;
                if (!orgNode.isCloneForUpdate()) {
                    orgNode = (OrgNodeI) orgNode.getInstanceForUpdate();
                }
            }
        }

        // If given CS_ID is different to OrgNode of ADO, set param OrgNode
        if (pIn.isAttributeSet(CDF_CS_ID) && (orgNode == null || orgNode.getIDI() != getLongValue(CDF_CS_ID, pIn))) {
            // The org node is replaced only when CS_ID is given and differs from the ADO's node.
            // If CO_ID is absent, the contract is dropped so that the message becomes a pure
            // customer tickler. Example: ADO is contract 5, request CS_ID=20 and no CO_ID. The org
            // node becomes 20 and the contract becomes null.
            orgNode = getClonedAbstractDomainObjectIByID(OrgNode.class, getLongValue(CDF_CS_ID, pIn),
                    "CMS.RC6701");
            if (!pIn.isAttributeSet(CDF_CO_ID)) {
                contract = null;
            }
        }

        // If given CO_ID is different to Contract of ADO, set param contract
        if (pIn.isAttributeSet(CDF_CO_ID) && (contract == null || contract.getIDI() != getLongValue(CDF_CO_ID, pIn))) {
            // This mirrors the CS_ID case. A differing CO_ID loads that contract, and the org node
            // is cleared unless CS_ID was also given, so the contract holder is then used as the
            // customer. Example: ADO is org node 10, request CO_ID=7 with holder 30. The node is
            // cleared here and set to 30 below.
            contract = getClonedAbstractDomainObjectIByID(Contract.class, getLongValue(CDF_CO_ID, pIn),
                    "CMS.RC6700");
            if (!pIn.isAttributeSet(CDF_CS_ID)) {
                orgNode = null;
            }
        }

        // Alert if contract and OrgNode don't match
        if (contract != null) {
            // When both sides are known, the contract must belong to the org node. Otherwise the
            // request is rejected before any message data is set.
            if (orgNode != null) {
                if (!contract.getContractHolderI().equals(orgNode)) {
                    throw new ComponentException(RC_INVALID_CUSTOMER_FOR_CONTRACT, new Object[] {
                            Long.valueOf(getLongValue(CDF_CS_ID, pIn)), orgNode.getPublicKeyI(),
                            Long.valueOf(getLongValue(CDF_CO_ID, pIn)), contract.getPublicKeyI() });
                }
            } else {
                // For a contract-only request, the customer is taken from the contract holder.
                orgNode = contract.getContractHolderI();
            }
        }

        // A request with neither a resolvable org node nor a contract fails here, and the error
        // names both CS_ID and CO_ID.
        if (orgNode == null) {
            // we have no customer
            throw new ComponentException("CMS.RC2000", new Object[] { CDF_CS_ID + " , "
                    + CDF_CO_ID });
        }

        // checkCurrentBusinessUnit returns the caller's active unit. A customer from another unit
        // raises CMS.CommonDomain.WrongAccess with the node id and that unit id.
        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        if (((OrgNode) orgNode).getBusinessUnitId() != lBusinessUnitId) {
            throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[] { "OrgNode", "id",
                    Long.valueOf(orgNode.getIDI()), Long.valueOf(lBusinessUnitId) });
        }

        // The new message comes from the factory. Its id is returned to the caller as TICK_NUMBER
        // at the end.
        BusinessPartnerEventMessage eventMessage = (BusinessPartnerEventMessage) AbstractFactory
                .createObject(BusinessPartnerEventMessage.class);

        // TICK_CODE is mandatory and must name an existing template. The template is also the
        // source of the default short description below.
        String code = getMandatoryStringValue(CDF_TICK_CODE, pIn);

        BusinessPartnerEventMessageTemplate bpemTemplate = getBusinessPartnerEventManagementAdministrator()
                .getEventMessageTemplate(code);
        if (bpemTemplate == null) {
            throw new ComponentException(RC_TICKLER_CODE_DOES_NOT_EXIST, new Object[] { code });
        }

        eventMessage.setTypeI(code);

        // Each list entry must carry a TR_ID that resolves to a ProblemInformation. One unknown id
        // throws RC_PROBLEM_INFO_NOT_FOUND, so the list is set only when every entry resolves.
        if (pIn.isAttributeSet("problem types")) {
            SVLObjectList svlProblemtypes = pIn.getSVLObjectList("problem types");
            int lSize = svlProblemtypes.size();
            Vector<ProblemInformation> problemTypes = new Vector<ProblemInformation>(lSize);
            for (int i = 0; i < lSize; i++) {
                long id = getLongValue("TR_ID", svlProblemtypes.get(i));
                ProblemInformation problemInformation = getAbstractDomainObjectIByID(ProblemInformation.class, id,
                        RC_PROBLEM_INFO_NOT_FOUND);
                problemTypes.add(problemInformation);
            }
            eventMessage.setProblemInformations(problemTypes);
        }

        // The node may have come from getContractHolderI rather than from an update clone, so it
        // is cloned again before it is linked.
        if (!orgNode.isCloneForUpdate()) {
            orgNode = (OrgNodeI) orgNode.getInstanceForUpdate();
        }
        eventMessage.setOrgNodeI(orgNode);

        if (contract != null) {
            if (!contract.isCloneForUpdate()) {
                contract = (ContractI) contract.getInstanceForUpdate();
            }
            eventMessage.setContractI(contract);
        }

        // short description
        String strTmp = getStringValue(CDF_TICK_SHDES, pIn);
        // A null or empty TICK_SHDES falls back to the template's short description, so a message
        // always gets one when the template has one.
        if (NullConversion.isNull(strTmp)) {
            strTmp = bpemTemplate.getShortDescriptionI();
        }
        eventMessage.setShortDescriptionI(strTmp);

        // long description
        strTmp = getStringValue(CDF_TICK_LDES, pIn);
        // The long description is set only when supplied. There is no template fallback for it.
        if (!NullConversion.isNull(strTmp)) {
            eventMessage.setLongDescriptionI(strTmp);
        }

        // status
        strTmp = getStringValue("TICK_STATUS", pIn);
        if (!NullConversion.isNull(strTmp)) {
            String[] tickStates = BusinessPartnerEventManagementAdministrator.getInstance()
                    .getAvailableEventMessageStatesI();
            // check if the status exists
            boolean stateFound = false;
            // The state is matched case-insensitively against the administrator's list, but the
            // request's spelling is what gets stored. Example: "Open" matches a listed "OPEN" and
            // "Open" is saved.
            for (int i = 0; i < tickStates.length; i++) {
                if (tickStates[i].equalsIgnoreCase(strTmp)) {
                    stateFound = true;
                    break;
                }
            }
            if (!stateFound) {
                throw new ComponentException(RC_TICKLER_STATUS_DOES_NOT_EXIST, new Object[] { strTmp });
            }
            eventMessage.setStatusI(strTmp);
        }

        // priority
        int lPriority = getIntValue("TICK_PRIORITY", pIn);
        // An unset priority is skipped. A set one must lie in 1 to 9 inclusive. Example: 0 or 10
        // throws CMS.RC2002-001 with the range text "1 - 9", while 9 is accepted.
        if (!NullConversion.isNull(lPriority)) {
            if (lPriority < 1 || lPriority > 9) {
                throw new ComponentException("CMS.RC2002-001", new Object[] { "TICK_PRIORITY",
                        "1 - 9" });
            }
            eventMessage.setPriorityI(lPriority);
        }

        UserI lUser;
        // The follow-up activity belongs to the new message, so the user, code and date below are
        // written straight onto it.
        FollowUpActivity locFollowUpActI = eventMessage.getFollowUpActivity();

        // FOLLOW_UP_USER
        strTmp = getStringValue("FOLLOW_UP_USER", pIn);
        if (!NullConversion.isNull(strTmp)) {
            // The user must exist and must not be expired, otherwise readAndCheckUser throws.
            lUser = readAndCheckUser(strTmp);
            locFollowUpActI.setUser(lUser);
        }

        // FOLLOW_UP_CODE
        if (pIn.isAttributeSet("FOLLOW_UP_CODE")) {
            // Any present FOLLOW_UP_CODE is stored. An empty value passes checkFollowUpCodeExists
            // without a lookup, and a non-empty one must exist.
            strTmp = getStringValue("FOLLOW_UP_CODE", pIn);
            checkFollowUpCodeExists(strTmp);
            locFollowUpActI.setCodeI(strTmp);
        }

        // FOLLOW_UP_DATE
        long date;
        long lSysdate;
        // The follow-up date may not be earlier than the current server time, and a date equal to
        // it passes. Example: a date one tick before server time throws RC_DATE_NOT_IN_PAST with
        // the submitted date and time.
        SVLDateTime objDate = getDateTimeValue("FOLLOW_UP_DATE", pIn);
        if (objDate != null) {
            date = objDate.getTime();
            lSysdate = ServerTime.getCurrentTimeAsLong();
            if (date < lSysdate) {
                throw new ComponentException(RC_DATE_NOT_IN_PAST, new Object[] { "FOLLOW_UP_DATE",
                        objDate.getDateTime() });
            }
            locFollowUpActI.setDateI(date);
        }

        // FIRST_DISTRIB_USER
        if (pIn.isAttributeSet("FIRST_DISTRIB_USER")) {
            // Each distribution user is checked for existence and expiry, and only the user's name
            // is stored. A present but empty attribute is ignored.
            strTmp = getStringValue("FIRST_DISTRIB_USER", pIn);
            if (!NullConversion.isNull(strTmp)) {
                eventMessage.setFirstDistributionUser(readAndCheckUser(strTmp).getName());
            }
        }
        // SECOND_DISTRIB_USER
        if (pIn.isAttributeSet("SECOND_DISTRIB_USER")) {
            strTmp = getStringValue("SECOND_DISTRIB_USER", pIn);
            if (!NullConversion.isNull(strTmp)) {
                eventMessage.setSecondDistributionUser(readAndCheckUser(strTmp).getName());
            }
        }
        // THIRD_DISTRIB_USER
        if (pIn.isAttributeSet("THIRD_DISTRIB_USER")) {
            strTmp = getStringValue("THIRD_DISTRIB_USER", pIn);
            if (!NullConversion.isNull(strTmp)) {
                eventMessage.setThirdDistributionUser(readAndCheckUser(strTmp).getName());
            }
        }

        // The creation user is stamped after all validation, so a rejected request fails before
        // this point.
        eventMessage.setCreationUser();

        pOut.setValue("TICK_NUMBER", eventMessage.getId());

        return eventMessage;
    }

    public BusinessPartnerEventManagementAdministrator getBusinessPartnerEventManagementAdministrator() {
        if (_bpemAdministrator == null) {
            _bpemAdministrator = BusinessPartnerEventManagementAdministrator.getInstance();
        }
        return _bpemAdministrator;
    }

    /**
     * instance of BusinessPartnerEventManagementService using the singleton-like pattern
     * 
     * @return the instance.
     * @see com.welroro.ccb.sfw.domain.Singleton.
     */
    public static BusinessPartnerEventManagementService getInstance() {
        if (_instance == null) {
            _instance = new BusinessPartnerEventManagementService();
        }
        return _instance;
    }

    /**
     * returns the list of tickler states
     * 
     * @param pIn
     * @param pOut
     * @throws ComponentException
     */

    public void readStates(String pVersion, SVLObject pIn, SVLObject pOut) throws ComponentException {

        // Each state is written twice per element, under TICKLER_STATUS and under TICK_STATUS, in
        // the order the administrator returns them.
        SVLObjectList resList = xfactory.createSVLObjectList();

        String[] tickStates = BusinessPartnerEventManagementAdministrator.getInstance().getAvailableEventMessageStatesI();
        for (int i = 0; i < tickStates.length; i++) {
            SVLObject elem = xfactory.createSVLObject();
            resList.add(elem);
            elem.setValue("TICKLER_STATUS", tickStates[i]);
            elem.setValue("TICK_STATUS", tickStates[i]);
        }

        // The open and closed states are also returned on their own, so callers do not have to
        // pick them out of the list.
        pOut.setValue("tickler states", resList);

        // provide open and closed states separately
        pOut.setValue("OPEN_STATUS", BusinessPartnerEventManagementAdministrator.getInstance().getOpenStatus());
        pOut.setValue("CLOSED_STATUS", BusinessPartnerEventManagementAdministrator.getInstance().getClosedStatus());
    }

    /**
     * reads the tickler details based on [TICK_NUMBER]
     * 
     * @param pIn format: TICK_NUMBER
     * @param pOut format: TICK_CODE, TICK_STATUS, TICK_PRIORITY, TICK_SHDES, TICK_LDES, LAST_SEND_DATE, LAST_SEND_USER,
     *            CREATION_DATE, CREATION_USER, FOLLOW_UP_CODE, FOLLOW_UP_DATE, FOLLOW_UP_USER, MODIFIED_DATE,
     *            MODIFIED_USER, CLOSED_DATE, CLOSED_BY, CS_ID, CO_ID
     * @param pEvMess the tickler to be read
     * @throws ComponentException RC_TICKLER_NOT_FOUND
     */
    public void readTickler(String pVersion, SVLObject pIn, SVLObject pOut, BusinessPartnerEventMessageI pEvMess)
            throws ComponentException {

        // A null message means the lookup failed. The error reports the TICK_NUMBER from the
        // request.
        if (pEvMess == null) {
            throw new ComponentException(RC_TICKLER_NOT_FOUND,
                    new Object[] { Long.valueOf(getLongValue("TICK_NUMBER", pIn)) });
        }
        // This cast assumes the concrete message class. Any other implementation of the interface
        // would raise a ClassCastException here.
        BusinessPartnerEventMessage lEvMess = (BusinessPartnerEventMessage) pEvMess;

        pOut.setValue(CDF_TICK_CODE, lEvMess.getTypeI());
        pOut.setValue("TICK_STATUS", lEvMess.getStatusI());
        pOut.setValue("TICK_PRIORITY", lEvMess.getPriorityI());
        pOut.setValue(CDF_TICK_SHDES, lEvMess.getShortDescriptionI());
        pOut.setValue(CDF_TICK_LDES, lEvMess.getLongDescriptionI());
        pOut.setValue("TICK_XCOORD", lEvMess.getXCoordinateI());
        pOut.setValue("TICK_YCOORD", lEvMess.getYCoordinateI());

        // Dates go through setCAASTimeValue instead of setValue. The same conversion is used for
        // every date written below.
        setCAASTimeValue("LAST_SEND_DATE", pOut, lEvMess.getLastSendDateI());

        String lLastSendUser = lEvMess.getLastSendUserName();
        // The last send user and the distribution users are written only when non-empty. The other
        // fields are written unconditionally.
        if (!NullConversion.isNull(lLastSendUser)) {
            pOut.setValue("LAST_SEND_USER", lLastSendUser);
        }

        setCAASTimeValue("CREATION_DATE", pOut, lEvMess.getCreationDateI());

        pOut.setValue("CREATION_USER", lEvMess.getCreationUserNameI());

        String lUser = lEvMess.getFirstDistributionUser();
        if (!NullConversion.isNull(lUser)) {
            pOut.setValue("FIRST_DISTRIB_USER", lUser);
        }

        lUser = lEvMess.getSecondDistributionUser();
        if (!NullConversion.isNull(lUser)) {
            pOut.setValue("SECOND_DISTRIB_USER", lUser);
        }

        lUser = lEvMess.getThirdDistributionUser();
        if (!NullConversion.isNull(lUser)) {
            pOut.setValue("THIRD_DISTRIB_USER", lUser);
        }

        // CO_ID appears in the output only for contract ticklers. CS_ID is always written once the
        // business unit check passes.
        ContractI contr = pEvMess.getContractI();
        if (contr != null) {
            pOut.setValue("CO_ID", contr.getIDI());
        }

        OrgNodeI orgNode = pEvMess.getOrgNodeI();

        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        // A message whose customer is outside the caller's unit raises
        // CMS.BusinessPartnerEvMgnt.WrongBuUnit. The error carries the node id, the node's public
        // key, the unit id and the unit's short description.
        if (orgNode.getBusinessUnitId() != lBusinessUnitId) {
            String publicKeyBU = BusinessUnit.getBusinessUnitById(lBusinessUnitId).getShortDescription();
            throw new ComponentException("CMS.BusinessPartnerEvMgnt.WrongBuUnit", new Object[] {
                    Long.valueOf(orgNode.getIDI()), orgNode.getPublicKeyI(), Long.valueOf(lBusinessUnitId),
                    publicKeyBU });
        }

        pOut.setValue("CS_ID", orgNode.getIDI());

        FollowUpActivityI lFollowUpActivityI = pEvMess.getFollowUpActivityI();

        pOut.setValue("FOLLOW_UP_CODE", lFollowUpActivityI.getCodeI());

        setCAASTimeValue(CDF_FOLLOW_UP_DATE, pOut, lFollowUpActivityI.getDateI());

        pOut.setValue("FOLLOW_UP_USER", lFollowUpActivityI.getUserNameI());

        setCAASTimeValue("MODIFIED_DATE", pOut, pEvMess.getModificationDateI());

        pOut.setValue("MODIFIED_USER", pEvMess.getModificationUserNameI());

        setCAASTimeValue("CLOSED_DATE", pOut, pEvMess.getClosingDateI());

        pOut.setValue("CLOSED_BY", pEvMess.getClosingUserNameI());

        // The problem types list is emitted only when non-empty. Each entry carries only TR_ID,
        // which is the same shape that createTickler and updateTickler accept.
        Vector<ProblemInformation> problemInformations = ((BusinessPartnerEventMessage) pEvMess).getProblemInformations();
        if (!problemInformations.isEmpty()) {
            SVLObjectList svlObjectList = xfactory.createSVLObjectList();
            pOut.setValue("problem types", svlObjectList);

            for (Iterator<ProblemInformation> iter = problemInformations.iterator(); iter.hasNext();) {
                ProblemInformation problemInfo = iter.next();
                SVLObject svlObject = xfactory.createSVLObject();
                svlObjectList.add(svlObject);

                svlObject.setValue("TR_ID", problemInfo.getIDI());
            }
        }

    }

    /**
     * This method reads a list of tickler definitions.
     * 
     * If an input param TICK_CODE is given a list containing at most one tickler definition is returned. This method
     * returns an error if the given tickler definition does not exist.
     * 
     * Else the method reads all existing tickler definitions. The responses are written into the VL array 'tickler
     * definitions'.
     * 
     * @param pVersion
     * @param pIn
     * @param pOut : TICK_CODE, TICK_STATUS, TICK_STATUS_OVR, TICK_PRIORITY, TICK_PRIORITY_OVR, FOLLOW_UP_DATE_MND,
     *            FOLLOW_UP_DATE_OVR, FOLLOW_UP_OFF, FOLLOW_UP_USER, FOLLOW_UP_USER_MND, FOLLOW_UP_USER_OVR, SHORT_DESC,
     *            SHORT_DESC_MND, SHORT_DESC_OVR, LONG_DESC, LONG_DESC_MND, LONG_DESC_OVR, X_COORD_MAND, Y_COORD_MAND,
     *            DIST_USERS_OVER, FIRST_DISTRIB_USER, SECOND_DISTRIB_USER, THIRD_DISTRIB_USER, TRACKING_ENABLED
     * @throws ComponentException
     */
    public void readTicklerDefinition(String pVersion, SVLObject pIn, SVLObject pOut) throws ComponentException {
        // The empty default sends the request down the read-all path below when TICK_CODE is
        // absent.
        String type = "";
        Iterator<BusinessPartnerEventMessageTemplate> iter;
        SVLObjectList resList = xfactory.createSVLObjectList();
        SVLObject elem = null;

        if (pIn.isAttributeSet(CDF_TICK_CODE)) {
            type = getStringValue(CDF_TICK_CODE, pIn);
        }

        // check if only one definition requested
        if (!NullConversion.isNull(type)) {
            // With a code, the result list holds exactly that template, and an unknown code throws
            // RC_TICKLER_CODE_DOES_NOT_EXIST. Without a code, every stored template is read.
            List<BusinessPartnerEventMessageTemplate> tickCodeDefs = new ArrayList<BusinessPartnerEventMessageTemplate>(1);
            BusinessPartnerEventMessageTemplate evMessTemplate = getBusinessPartnerEventManagementAdministrator()
                    .getEventMessageTemplate(type);
            if (evMessTemplate == null) {
                throw new ComponentException(RC_TICKLER_CODE_DOES_NOT_EXIST, new Object[] { type });
            }
            tickCodeDefs.add(evMessTemplate);
            iter = tickCodeDefs.iterator();
        } else {
            // go and read everything
            Vector<BusinessPartnerEventMessageTemplate> tickCodeDefs = AbstractFactory
                    .readAllObjects(BusinessPartnerEventMessageTemplate.class);
            iter = tickCodeDefs.iterator();
        }

        // Both paths share this loop, so a single-code request still returns its template inside
        // the "tickler definitions" list.
        while (iter.hasNext()) {
            BusinessPartnerEventMessageTemplate evMessTempl = iter.next();
            elem = getSvlObject(evMessTempl);
            resList.add(elem);
        }

        pOut.setValue("tickler definitions", resList);
    }

    /**
     * Builds the SVL representation of a tickler definition.
     * 
     * @param evMessTempl the tickler definition
     * @return the filled SVL object
     */
    protected SVLObject getSvlObject(BusinessPartnerEventMessageTemplate evMessTempl) {
        // Each value is paired with flags from the template's getters. _MND marks a field as
        // mandatory and _OVR as overwritable. The FOLLOW_UP_* fields come from the nested
        // follow-up activity template, and FOLLOW_UP_OFF carries its date offset.
        SVLObject elem;
        elem = xfactory.createSVLObject();

        elem.setValue(CDF_TICK_CODE, evMessTempl.getTypeI());
        elem.setValue("TICK_STATUS", evMessTempl.getStatusI());
        elem.setValue("TICK_STATUS_OVR", evMessTempl.isStatusOverwritable());
        elem.setValue("TICK_PRIORITY", evMessTempl.getPriorityI());
        elem.setValue("TICK_PRIORITY_OVR", evMessTempl.isPriorityOverwritable());

        FollowUpActivityTemplate lFollowUpActivityTemplate = evMessTempl.getFollowUpActivityTemplate();
        elem.setValue("FOLLOW_UP_DATE_MND", lFollowUpActivityTemplate.isDateMandatory());
        elem.setValue("FOLLOW_UP_DATE_OVR", lFollowUpActivityTemplate.isDateOverwritable());
        elem.setValue("FOLLOW_UP_OFF", lFollowUpActivityTemplate.getDateOffset());
        elem.setValue("FOLLOW_UP_USER", lFollowUpActivityTemplate.getUserNameI());
        elem.setValue("FOLLOW_UP_USER_MND", lFollowUpActivityTemplate.isUserMandatory());
        elem.setValue("FOLLOW_UP_USER_OVR", lFollowUpActivityTemplate.isUserOverwritable());

        elem.setValue("SHORT_DESC", evMessTempl.getShortDescriptionI());
        elem.setValue("SHORT_DESC_MND", evMessTempl.isShortDescriptionMandatory());
        elem.setValue("SHORT_DESC_OVR", evMessTempl.isShortDescriptionOverwritable());
        elem.setValue("LONG_DESC", evMessTempl.getLongDescriptionI());
        elem.setValue("LONG_DESC_MND", evMessTempl.isLongDescriptionMandatory());
        elem.setValue("LONG_DESC_OVR", evMessTempl.isLongDescriptionOverwritable());
        elem.setValue("X_COORD_MAND", evMessTempl.isXCoordinateMandatory());
        elem.setValue("Y_COORD_MAND", evMessTempl.isYCoordinateMandatory());
        elem.setValue("DIST_USERS_OVER", evMessTempl.isDistributionListOverwritable());
        elem.setValue("FIRST_DISTRIB_USER", evMessTempl.getFirstDistributionUser());
        elem.setValue("SECOND_DISTRIB_USER", evMessTempl.getSecondDistributionUser());
        elem.setValue("THIRD_DISTRIB_USER", evMessTempl.getThirdDistributionUser());
        elem.setValue("TRACKING_ENABLED", evMessTempl.isTrackingEnabled());
        return elem;
    }

    /**
     * This method reads a list of follow up codes.
     * 
     * The responses are written into the VL array 'followupcodes'.
     * 
     * @param pVersion
     * @param pIn
     * @param pOut FOLLOW_UP_CODE
     * @throws ComponentException
     */
    public void readFollowUpCodes(String pVersion, SVLObject pIn, SVLObject pOut) throws ComponentException {
        Iterator<FollowUpCodeDef> iter;
        SVLObjectList resList = xfactory.createSVLObjectList();
        SVLObject elem;

        // read everything
        Vector<FollowUpCodeDef> tickCodeDefs = AbstractFactory.readAllObjects(FollowUpCodeDef.class);
        iter = tickCodeDefs.iterator();

        while (iter.hasNext()) {
            FollowUpCodeDef objFollowUpCode = iter.next();
            elem = xfactory.createSVLObject();
            resList.add(elem);

            elem.setValue("FOLLOW_UP_CODE", objFollowUpCode.getFollowUpCode());
        }

        pOut.setValue("followupcodes", resList);
    }

    /**
     * check if the follow up code exists
     * 
     * @param posFollowUpCode the code
     * @return true
     * @throws ComponentException
     */

    protected boolean checkFollowUpCodeExists(String posFollowUpCode) throws ComponentException {
        // A null or empty code counts as valid without a lookup. Otherwise
        // getAbstractDomainObjectI looks the code up as a one-element key and uses
        // RC_FOLLOW_UP_CODE_NOT_FOUND as its error code. Both branches return true, so callers
        // rely on the exception and not on the result.
        if (NullConversion.isNull(posFollowUpCode)) {
            return true;
        }

        getAbstractDomainObjectI(FollowUpCodeDef.class, new String[] { posFollowUpCode }, RC_FOLLOW_UP_CODE_NOT_FOUND);
        return true;
    }

    /**
     * Reads a user from the system.
     * 
     * @param pUserName User ID
     * @return User details
     * @throws ComponentException
     */
    private UserI readUser(String pUserName) throws ComponentException {
        // The user store is the Spring UserDetailsManager bean. The loaded details are cast to
        // UserI, so the configured manager must return that type.
        UserDetailsManager manager = ApplicationContextHolder.getApplicationContext().getBean(
                UserDetailsManager.class);

        return (UserI) manager.loadUserByUsername(pUserName);
    }

    /**
     * Reads user and checks if it exists and if it is not expired
     * 
     * @param pUserName
     * @return UserI
     */
    private UserI readAndCheckUser(String pUserName) {

        // A user whose expiration date lies before the current time is rejected with
        // SECURITY.S0104 and the name. A null expiration date counts as never expiring. A null
        // user raises FUNC_FRMWK_SRV.id0313. Example: an account that expired yesterday fails, and
        // one that expires tomorrow is returned.
        UserI user = readUser(pUserName);
        if (user != null) {
            if (user.getExpirationDate() != null && user.getExpirationDate().before(new Date())) {
                throw new ComponentException("SECURITY.S0104", new Object[] { pUserName });
            } else {
                return user;
            }
        }
        throw new ComponentException("FUNC_FRMWK_SRV.id0313");
    }

    /**
     * this method updates a BPEM object from incoming SVLobejct
     * 
     * @param pIn
     * @param pOut
     * @param pEvMessOrig
     * @throws ComponentException
     */
    public void updateTickler(String pVersion, SVLObject pIn, SVLObject pOut, BusinessPartnerEventMessageI pEvMessOrig)
            throws ComponentException {

        // A null message means the TICK_NUMBER lookup failed. All changes below are made on an
        // update clone.
        if (pEvMessOrig == null) {
            throw new ComponentException(RC_TICKLER_NOT_FOUND,
                    new Object[] { Long.valueOf(getLongValue("TICK_NUMBER", pIn)) });
        }
        BusinessPartnerEventMessage pEvMess;
        if (!pEvMessOrig.isCloneForUpdate()) {
            pEvMess = (BusinessPartnerEventMessage) pEvMessOrig.getInstanceForUpdate();
        } else {
            pEvMess = (BusinessPartnerEventMessage) pEvMessOrig;
        }

        // The unit check runs before any change, so a message from another business unit is never
        // modified.
        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        OrgNode orgNode = (OrgNode)pEvMess.getOrgNodeI();
        if (orgNode.getBusinessUnitId() != lBusinessUnitId) {
            String publicKeyBU = BusinessUnit.getBusinessUnitById(lBusinessUnitId).getShortDescription();
            throw new ComponentException("CMS.BusinessPartnerEvMgnt.WrongBuUnit", new Object[] { Long.valueOf(orgNode.getIDI()),
                    orgNode.getPublicKey(), Long.valueOf(lBusinessUnitId), publicKeyBU });
        }

        // Closing allows only TICK_NUMBER, CLOSE_TICKLER, TICK_LDES and an empty problem types
        // list, with names matched case-insensitively. Example: TICK_NUMBER, CLOSE_TICKLER and
        // TICK_PRIORITY throws RC_ONLY_REMARK_CAN_BE_ADDED, as does a problem types list with one
        // entry.
        if (getBooleanValue("CLOSE_TICKLER", pIn)) {

            String[] att = pIn.getAttributeNames();
            for (int i = 0; i < att.length; i++) {
                if (!"TICK_NUMBER".equalsIgnoreCase(att[i]) && !"CLOSE_TICKLER".equalsIgnoreCase(att[i])
                        && !"TICK_LDES".equalsIgnoreCase(att[i])
                        && !"problem types".equalsIgnoreCase(att[i])) {
                    throw new ComponentException(RC_ONLY_REMARK_CAN_BE_ADDED);
                } else if ("problem types".equalsIgnoreCase(att[i])) {
                    SVLObjectList svlProblemtypes = pIn.getSVLObjectList("problem types");
                    if (svlProblemtypes.size() > 0) {
                        throw new ComponentException(RC_ONLY_REMARK_CAN_BE_ADDED);
                    }
                }
            }
            // The remark is added before closeI, so it is recorded as part of the closing change.
            if (pIn.isAttributeSet(CDF_TICK_LDES)) {
                pEvMess.addRemarkI(getStringValue(CDF_TICK_LDES, pIn));
            }

            pEvMess.closeI();

        } else {
            // This is a partial update: only attributes present in the request are changed, and
            // absent ones keep their stored values.
            if (pIn.isAttributeSet(CDF_TICK_CODE)) {
                pEvMess.setTypeI(getStringValue(CDF_TICK_CODE, pIn));
            }

            if (pIn.isAttributeSet("TICK_STATUS")) {
                pEvMess.setStatusI(getStringValue("TICK_STATUS", pIn));
            }

            if (pIn.isAttributeSet("TICK_PRIORITY")) {
                pEvMess.setPriorityI(getIntValue("TICK_PRIORITY", pIn));
            }
            if (pIn.isAttributeSet(CDF_TICK_SHDES)) {
                pEvMess.setShortDescriptionI(getStringValue(CDF_TICK_SHDES, pIn));
            }
            if (pIn.isAttributeSet(CDF_TICK_LDES)) {
                // TICK_LDES is appended as a remark through addRemarkI, in both the close path and
                // the update path. It does not overwrite the stored long description directly.
                pEvMess.addRemarkI(getStringValue(CDF_TICK_LDES, pIn));
            }

            if (pIn.isAttributeSet("TICK_XCOORD")) {
                pEvMess.setXCoordinateI(getStringValue("TICK_XCOORD", pIn));
            }
            if (pIn.isAttributeSet("TICK_YCOORD")) {
                pEvMess.setYCoordinateI(getStringValue("TICK_YCOORD", pIn));
            }

            // LAST_SEND_DATE is read as a boolean flag, not as a date. When it is true, the
            // message sets its own send date.
            if (getBooleanValue("LAST_SEND_DATE", pIn)) {
                pEvMess.setLastSendDateI();
            }
            if (pIn.isAttributeSet("LAST_SEND_USER")) {
                // The last send user and the creation user are loaded with readUser only, so no
                // expiry check applies to them, unlike the follow-up and distribution users.
                UserI lLastSendUser = readUser(getStringValue("LAST_SEND_USER", pIn));
                pEvMess.setLastSendUserI(lLastSendUser);
            }
            if (pIn.isAttributeSet("CREATION_USER")) {
                UserI lCreationUser = readUser(getStringValue("CREATION_USER", pIn));
                pEvMess.setCreationUserI(lCreationUser);
            }

            FollowUpActivityI followUpActI = pEvMess.getFollowUpActivityI();
            // FOLLOW_UP_USER
            if (pIn.isAttributeSet("FOLLOW_UP_USER")) {
                UserI userI = readAndCheckUser(getStringValue("FOLLOW_UP_USER", pIn));
                followUpActI.setUserI(userI);
            }

            // FOLLOW_UP_CODE
            if (pIn.isAttributeSet("FOLLOW_UP_CODE")) {
                String losFollowUpCode = getStringValue("FOLLOW_UP_CODE", pIn);
                checkFollowUpCodeExists(losFollowUpCode);
                followUpActI.setCodeI(losFollowUpCode);
            }
            // FOLLOW_UP_DATE
            long date;
            long lSysdate;
            // A present but null FOLLOW_UP_DATE stores Long.MIN_VALUE rather than keeping the old
            // date. A non-null date must not be earlier than server time, as in createTickler.
            if (pIn.isAttributeSet("FOLLOW_UP_DATE")) {
                SVLDateTime objDate = getDateTimeValue("FOLLOW_UP_DATE", pIn);
                if (!SVLNullConversion.isNull(objDate)) {
                    date = objDate.getTime();
                    lSysdate = ServerTime.getCurrentTimeAsLong();
                    if (date < lSysdate) {
                        throw new ComponentException(RC_DATE_NOT_IN_PAST, new Object[] { "FOLLOW_UP_DATE",
                                objDate.getDateTime() });
                    }
                    followUpActI.setDateI(date);
                } else {
                    followUpActI.setDateI(Long.MIN_VALUE);
                }

            }

            // FIRST_DISTRIB_USER
            if (pIn.isAttributeSet("FIRST_DISTRIB_USER")) {
                // The value must name an existing user that has not expired, otherwise
                // readAndCheckUser throws. On success only the user's name is stored on the
                // message.
                String lDistUser = getStringValue("FIRST_DISTRIB_USER", pIn);

                UserI userI = readAndCheckUser(lDistUser);
                if (userI != null) {
                    pEvMess.setFirstDistributionUser(userI.getName());
                } else {
                    pEvMess.setFirstDistributionUser("");
                }

            }
            // SECOND_DISTRIB_USER
            if (pIn.isAttributeSet("SECOND_DISTRIB_USER")) {
                String lDistUser = getStringValue("SECOND_DISTRIB_USER", pIn);

                UserI userI = readAndCheckUser(lDistUser);
                if (userI != null) {
                    pEvMess.setSecondDistributionUser(userI.getName());
                } else {
                    pEvMess.setSecondDistributionUser("");
                }

            }
            // THIRD_DISTRIB_USER
            if (pIn.isAttributeSet("THIRD_DISTRIB_USER")) {
                String lDistUser = getStringValue("THIRD_DISTRIB_USER", pIn);

                UserI userI = readAndCheckUser(lDistUser);
                if (userI != null) {
                    pEvMess.setThirdDistributionUser(userI.getName());
                } else {
                    pEvMess.setThirdDistributionUser("");
                }

            }

            // The problem types list is replaced as a whole. Each entry must carry a TR_ID that
            // resolves, otherwise the update throws before setProblemInformations runs. An empty
            // list passes an empty vector.
            if (pIn.isAttributeSet("problem types")) {
                SVLObjectList svlProblemtypes = pIn.getSVLObjectList("problem types");
                int lSize = svlProblemtypes.size();
                Vector<ProblemInformation> problemInformations = new Vector<ProblemInformation>(lSize);
                for (int i = 0; i < lSize; i++) {
                	long id= getMandatoryLongValue("TR_ID", svlProblemtypes.get(i));
                    ProblemInformation problemInformation = getAbstractDomainObjectIByID(ProblemInformation.class, id,
                            RC_PROBLEM_INFO_NOT_FOUND);
                    problemInformations.add(problemInformation);
                }
                pEvMess.setProblemInformations(problemInformations);
            }
        }
    }
}
