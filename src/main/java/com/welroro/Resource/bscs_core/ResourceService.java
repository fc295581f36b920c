package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.DealerSessionProvider;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.CPEStatusHistory;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Product.bscs_core.SimpleProductHandle;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Product.bscs_core.external.SimpleProductHandleI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.CUGAgreementI;
import com.welroro.Resource.bscs_core.external.CUGExternalMemberI;
import com.welroro.Resource.bscs_core.external.CUGStateI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupTypeI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceIssuerI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.VPNAddressI;
import com.welroro.Resource.bscs_core.external.VPNResourceRegulationI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.VPNRulesI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * CMS resource related functionality.
 */

public class ResourceService  extends DomainService implements Singleton{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static final long[] EMPTY_LONG_ARRAY = new long[0];
    private static final String RC_CUG_ALREADY_IN_USE = "CMS.RC6772-001";
    private static final String RC_CUG_NOT_FOUND = "CMS.RC6772-002";
    private static final String RC_CUG_AGREEMENT_TYPECHANGE_NOT_ALLOWED = "CMS.RC6772-003";
    private static final String RC_CUG_AGREEMENT_STATUSCHANGE_NOT_ALLOWED = "CMS.RC6772-004";
    private static final String RC_CUG_AGREEMENT_MODIFICATION_NOT_ALLOWED = "CMS.RC6772-005";
    private static final String RC_CUG_EXTERNAL_MEMBERS_NOT_ALLOWED = "CMS.RC6772-006";
    private static final String RC_CUG_NO_AGREEMENT_CONFIGURED = "CMS.RC6772-007";
    private static final String RC_NO_ACCESS_TO_TECHNOLOGY = "CMS.RC6217-001";
    private static final String RESOURCE_LICENSE_REQUIRED = "CMS.ResourceManagement.LicenseRequired";
    /**
     * Action value for adding.
     */
    protected static final String ACTION_ADD = "a";
    /**
     * Action value for modifying.
     */
    protected static final String ACTION_MODIFY = "m";
    /**
     * Action value for deleting.
     */
    protected static final String ACTION_DELETE = "d";
    protected DealerSessionProvider _dealerSessionProvider;

    public DealerSessionProvider getDealerSessionProvider() {
        // The bean is looked up from the application context on first use and kept for later
        // calls.
        if (_dealerSessionProvider == null) {
            _dealerSessionProvider = ApplicationContextHolder.getApplicationContext().getBean(DealerSessionProvider.class);
        }
        return _dealerSessionProvider;
    }

    protected static final String CDF_EXTERNAL_STATE = "EXTERNAL_STATE";
    /**
     * Computes the resource status character for a resource state value.
     */
    private char getState(int pState) {
        // Values 1 and 2, and anything outside 0 and 3 to 7, map to 'u'.
        switch (pState) {
        case ResourceStateI._rs_purchased:
            return 'p';
        case ResourceStateI._rs_locked:
            return 'l';
        case ResourceStateI._rs_free:
            return 'f';
        case ResourceStateI._rs_reserved:
            return 'r';
        case ResourceStateI._rs_active:
            return 'a';
        case ResourceStateI._rs_deactive:
            return 'd';
        default:
            // be silent if state is undefined
            return 'u';
        }
    } // getState


    /**
     * It provides the search for the history of a Directory Number by using the directory number ID.
     * The output static data is a list of all contract/dn assignments.
     * @param p_version The method version from the service layer.
     * @param p_in
     *             DIRECTORY_NUMBER_ID = The ID of the directory number.
     * @param p_out
     *             Contracts = list of contracts the directory number is assigned to.
     */
    public void readDnContractHistory(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        long pDN_ID = getMandatoryLongValue("DIRECTORY_NUMBER_ID", p_in);

        // Reject invalid pDN_ID
        if (pDN_ID <= 0){
            throw new ComponentException("CMS.RC2002-001", new Object[]{"DIRECTORY_NUMBER_ID"});
        }

        long lBusinessUnit = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        DataReadQuery lQuery = new DataReadQuery();
        // Set query statement
        ArrayList<Long> lValues = new ArrayList<Long>(2);
        // Both the directory number and the contract must belong to the caller's business unit, so
        // rows of other units never reach the loop. t2.HISTNO = t1.STATUS_HISTNO picks the status
        // history entry that PROFILE_SERVICE points to, giving one status per service and profile.
        lQuery.setSQLString("SELECT DISTINCT t0.CO_ID, t0.SNCODE, t0.PROFILE_ID, " +
                            "t2.STATUS, t2.REASON, "+
                            "t4.CUSTOMER_ID, t4.SCCODE,  t4.PLCODE,  t4.SUBM_ID, t4.TMCODE " +				
                            "FROM CONTR_SERVICES_CAP t0, PR_SERV_STATUS_HIST t2, PROFILE_SERVICE t1, DIRECTORY_NUMBER t3, CONTRACT_ALL t4 " +
                            "WHERE t0.DN_ID = #DN_ID " +
                            "AND t2.SNCODE = t1.SNCODE " +
                            "AND t2.CO_ID = t1.CO_ID " +
                            "AND t2.PROFILE_ID = t1.PROFILE_ID " +
                            "AND t1.SNCODE = t0.SNCODE " +
                            "AND t2.HISTNO = t1.STATUS_HISTNO " + 
                            "AND t1.CO_ID = t0.CO_ID " +
                            "AND t1.PROFILE_ID = t0.PROFILE_ID " +
                            "AND t3.DN_ID = t0.DN_ID " +
                            "AND t3.BUSINESS_UNIT_ID = #BU_ID " +
                            "AND t4.CO_ID = t0.CO_ID " +
                            "AND t4.BUSINESS_UNIT_ID = #BU_ID");
        // Set arguments
        lValues.add(pDN_ID);
        // Arguments are bound in addArgument order: DN_ID first, then BU_ID. The SQL uses BU_ID
        // twice under one name, so only one value is added for it.
        lQuery.addArgument("DN_ID");
        lValues.add(lBusinessUnit);
        lQuery.addArgument("BU_ID");
        // Execute query
        Vector<DatabaseRecord> dbResult = 
            (Vector)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lValues);

        int lSize = dbResult.size();
        // Contracts is set only when at least one row was found. Otherwise p_out stays empty.
        if(lSize > 0) {
            SVLObjectList returnedList = xfactory.createSVLObjectList();
            p_out.setValue("Contracts", returnedList);
            ExpressionBuilder eb = new ExpressionBuilder();
            for (int i = 0; i < lSize; i++) {
                DatabaseRecord lCurrentRow = dbResult.get(i);
                long lCOID = ((Number)lCurrentRow.get("CO_ID")).longValue();
                Expression expression = eb.get("_id").equal(lCOID);
                // The contract is read once per row for its current and pending status. All other
                // fields come from the row.
                ContractI customerContract = (ContractI) AbstractFactory.readQueryObject(Contract.class, expression);
   
                SVLObject currentContract = xfactory.createSVLObject();
                currentContract.setValue("CS_ID", ((Number)lCurrentRow.get("CUSTOMER_ID")).longValue());
                currentContract.setValue("CO_ID", lCOID);
                currentContract.setValue("SCCODE", ((Number)lCurrentRow.get("SCCODE")).longValue());
                currentContract.setValue("SUBM_ID", ((Number)lCurrentRow.get("SUBM_ID")).longValue());
                currentContract.setValue("PLCODE", ((Number)lCurrentRow.get("PLCODE")).longValue());
                currentContract.setValue("RPCODE", ((Number)lCurrentRow.get("TMCODE")).longValue());
                ContractStatusI cStatus = customerContract.getCurrentStatusI();
                if(cStatus != null) {
                    currentContract.setValue("CO_STATUS", getContractStatus(cStatus.getStateI()));
                }
                cStatus = customerContract.getPendingStatusI();
                if(cStatus != null) {
                    currentContract.setValue("CO_PENDING_STATUS", getContractStatus(cStatus.getStateI()));
                }

                long lSNCODE = ((Number)lCurrentRow.get("SNCODE")).longValue();
                currentContract.setValue("SNCODE", lSNCODE);
                long lProfileId = ((Number)lCurrentRow.get("PROFILE_ID")).longValue();
                currentContract.setValue("PROFILE_ID", lProfileId);

                String lStatus = (String)lCurrentRow.get("STATUS");
                int lReason = ((Number)lCurrentRow.get("REASON")).intValue();
                // Only the first character of STATUS is used, together with REASON, to derive the
                // status value.
                currentContract.setValue("STATUS", CPEStatusHistory.charToState(lStatus.charAt(0), lReason));

                returnedList.add(currentContract);
            }
        }
    }


    /**
     * It provides the search for the directory number history of a contract by using the contract's ID.
     * The output static data is a list of all contract/dn assignments.
     * @param p_version The method version from the service layer.
     * @param p_in
     *                 CO_ID = The ID of the contract to be searched.
     * @param p_out
     *                 DirectoryNumbers = list of the directory numbers assigned to the contract.
     */
    public void readDnHistory(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {

        long pContractID = getMandatoryLongValue("CO_ID", p_in);
        // Reject invalid pContractID
        if (pContractID <= 0) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"CO_ID"});
        }

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.get("CO_ID").equal(pContractID);

        Vector<ContractedDNProperties> dnList = AbstractFactory.readQueryObjects(ContractedDNProperties.class, expression, true);

        if (!dnList.isEmpty()) {
            SVLObjectList returnedList = xfactory.createSVLObjectList();
            p_out.setValue("DirectoryNumbers", returnedList);

            Iterator<ContractedDNProperties> iterator = dnList.iterator();

            while (iterator.hasNext()) {
                ContractedDNPropertiesI cp = iterator.next();
                SVLObject currentDN = getSvlObject(cp);
                returnedList.add(currentDN);
            }
        }
    }

    /**
     * Converts the returned ContractedDNPropertiesI into a SVLObject to be returned by a query
     * @param pConDnProperties the contracted directory number properties
     * @return SVLObject
     */
    protected SVLObject getSvlObject(ContractedDNPropertiesI pConDnProperties) {
        DirectoryNumberI dn = pConDnProperties.getDirectoryNumberI();
        SVLObject currentDN = xfactory.createSVLObject();
        currentDN.setValue("DIRNUM", dn.getNumberI());
        currentDN.setValue("NPCODE", dn.getResourceRegulationI().getIDI());
        ContractedProductElementI cpe = pConDnProperties.getContractedProductElementI();
        if (cpe != null) {
            currentDN.setValue("SNCODE",cpe.getProductElementI().getIDI());
        }
        currentDN.setValue("SEQNO",pConDnProperties.getIDI());
        currentDN.setValue("SEQNO_PRE",pConDnProperties.getPredecessorSeqNoI());
        ProductElementPropertiesI bearerCaps = pConDnProperties.getProductElementPropertiesI();
        if (bearerCaps != null) {
            currentDN.setValue("BCCODE",bearerCaps.getIDI());
        }

        ProductElementPropertiesI pendingBearerCaps = pConDnProperties.getRequestedProductElementPropertiesI();
        if (pendingBearerCaps != null) {
            currentDN.setValue("PENDING_BCCODE",pendingBearerCaps.getIDI());
        }

        currentDN.setValue("DN_ID", dn.getIDI());
        ResourceI dnBlock = pConDnProperties.getDirectoryNumberBlockI();
        if(dnBlock != null) {
            currentDN.setValue("DN_BLOCK_ID", dnBlock.getIDI());
        }
        currentDN.setValue("MAIN_DIRNUM", pConDnProperties.isMainDirectoryNumberI());

        // map the resource state to the replacement status
        int resReplStatus = pConDnProperties.getResourceStateI();
        // Resource state 7 maps to "O" and 8 maps to "R". Any other state gives an empty
        // DN_REPLACE_STATUS, so the key is always present.
        switch (resReplStatus) {
            case ContractedDNPropertiesI.Original:
                currentDN.setValue("DN_REPLACE_STATUS", "O");
                break;
            case ContractedDNPropertiesI.Replaced:
                currentDN.setValue("DN_REPLACE_STATUS", "R");
                break;
            default:
                currentDN.setValue("DN_REPLACE_STATUS", "");
        }

        long activationDate = pConDnProperties.getActivationDateI();
        // Activation and deactivation are CAAS time values converted to dates. Both keys are
        // always written.
        SVLDateTime svlTime = xfactory.createSVLDateTime(CAASTimeConverter.toDate(activationDate));
        currentDN.setValue("ACTIVE_DATE", svlTime);
        long deactivationDate = pConDnProperties.getDeactivationDateI();
        svlTime = xfactory.createSVLDateTime(CAASTimeConverter.toDate(deactivationDate));
        currentDN.setValue("DEACTIVE_DATE", svlTime);

        currentDN.setValue("REQUEST", pConDnProperties.getTaskID());
        currentDN.setValue("PROFILE_ID",(pConDnProperties.getProfileI().getIDI()));
        ResourceI linkedDNI = pConDnProperties.getLinkedResourceI();
        if (linkedDNI != null) {
            currentDN.setValue("LINKED_PUBLIC_DN_ID", linkedDNI.getIDI());
        } else {
            // Long.MIN_VALUE is the null marker this class uses for absent IDs, here and for
            // VPN_ID below.
            currentDN.setValue("LINKED_PUBLIC_DN_ID", Long.MIN_VALUE);
        }
        VirtualPrivateNetworkI vpnI = pConDnProperties.getVPNI();
        if (vpnI != null) {
            currentDN.setValue("VPN_ID", vpnI.getIDI());
        } else {
            currentDN.setValue("VPN_ID", Long.MIN_VALUE);
        }
        currentDN.setValue("DIRNUM_ON_BILL", pConDnProperties.isShowOnBillI());
        return currentDN;
    } // end getSvlObject

    /**
     * It provides the search for the contract history of a Port.
     * The output static data is a list of all contract/port assignments.
     * @param p_version The method version from the service layer.
     * @param p_in
     *         PORT_ID = The ID of the port to be searched.
     * @param p_out
     *         Contracts = list of contracts the port is assigned to.
     */
    public void readPortContractHistory(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        long pPortID = getMandatoryLongValue("PORT_ID", p_in);

        // Reject invalid pPortID
        if (pPortID <= 0) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"PORT_ID"});
        }
        // Get current Business Unit
        long lBusinessUnit = CMSUser.getCMSUser().checkCurrentBusinessUnit();

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.get("PORT_ID").equal(pPortID);
        fillContractHistory(p_out, lBusinessUnit, expression);
    }


    /**
     * Fills the contracts of the matching contracted resources into the output.
     * @param p_out the output object
     * @param lBusinessUnit only contracts of this business unit are returned
     * @param expression selects the contracted resources
     */
    protected void fillContractHistory(SVLObject p_out, long lBusinessUnit,
        Expression expression) {
        Vector<ContractedResourcesProperties> contractResources = AbstractFactory.readQueryObjects(ContractedResourcesProperties.class, expression);

        if (!contractResources.isEmpty()) {
            SVLObjectList returnedList = xfactory.createSVLObjectList();
            p_out.setValue("Contracts", returnedList);

            Iterator<ContractedResourcesProperties> iterator = contractResources.iterator();

            while (iterator.hasNext()) {
                ContractedResourcesProperties crp = iterator.next();

                // Filter out the result according to business unit
                Contract customerContract = crp.getCustomerContract();
                // The business unit filter is applied in memory after the read. Contracts can
                // therefore be present but empty when every match belongs to another unit.
                if (customerContract.getBusinessUnitId() != lBusinessUnit) {
                    continue;
                }
                SVLObject currentContract = xfactory.createSVLObject();

                OrgNodeI lContractHolderI = customerContract.getContractHolderI();
                currentContract.setValue("CS_ID",lContractHolderI.getIDI());
                currentContract.setValue("CS_ID_PUB",lContractHolderI.getPublicKeyI());

                currentContract.setValue("CO_ID",customerContract.getIDI());
                currentContract.setValue("CO_ID_PUB",customerContract.getPublicKeyI());

                ContractedCompositeProductI ccp = customerContract.getContractedCompositeProductI();

                currentContract.setValue("SCCODE",ccp.getTechnologyI().getIDI());
                currentContract.setValue("SCCODE_PUB",ccp.getTechnologyI().getPrefixI());
                currentContract.setValue("SUBM_ID",ccp.getTechnologyFlavourI().getIDI());
                currentContract.setValue("SUBM_ID_PUB",ccp.getTechnologyFlavourI().getShortDescriptionI());
                currentContract.setValue("PLCODE",ccp.getNetworkI().getIDI());
                currentContract.setValue("PLCODE_PUB",ccp.getNetworkI().getPublicKey());
                currentContract.setValue("RPCODE",ccp.getCompositeProductI().getIDI());
                currentContract.setValue("RPCODE_PUB",ccp.getCompositeProductI().getShortNameI());

                ContractStatusI lStatus = customerContract.getCurrentStatusI();
                if (lStatus != null) {
                    currentContract.setValue("CO_STATUS", getContractStatus(lStatus.getStateI()));
                }
                lStatus = customerContract.getPendingStatusI();
                if (lStatus != null) {
                    currentContract.setValue("CO_PENDING_STATUS", getContractStatus(lStatus.getStateI()));
                }

                returnedList.add(currentContract);
            }
        }
    }

    /**
     * It provides the search for the port history of a contract by using the contract's ID.
     * The output static data is a list of all contract/port assignments.
     * @param p_version The method version from the service layer.
     * @param p_in
     *          CO_ID = The ID of the contract to be searched
     * @param p_out
     *          Returned PORTs = list of ports with PORTNUM, CAPACITY, AVAIL_CAPACITY and Parameters
     */
    public void readPortHistory(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        long pContractID = getMandatoryLongValue("CO_ID", p_in);
        // Reject invalid pContractID
        if (pContractID <= 0) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"CO_ID"});
        }

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.get("CO_ID").equal(pContractID);
        // The PORT_ID not-null condition limits the read to entries that have a port.
        expression = expression.and(eb.get("PORT_ID").not().isNull());

        Vector<ContractedResourcesProperties> resoucePropList = AbstractFactory.readQueryObjects(ContractedResourcesProperties.class, expression);

        if (!resoucePropList.isEmpty()) {
            SVLObjectList returnedList = xfactory.createSVLObjectList();
            p_out.setValue("Returned PORTs", returnedList);
            SVLObjectList returnedPortsById = returnedList;
            SVLObjectList parametersList;

            Iterator<ContractedResourcesProperties> iterator = resoucePropList.iterator();

            while (iterator.hasNext()) {
                ContractedResourcesPropertiesI crp = iterator.next();

                PortI port = crp.getPortI();

                SVLObject currentPort = xfactory.createSVLObject();

                currentPort.setValue("PORTNUM", port.getPortNumberI());
                currentPort.setValue("CAPACITY", port.getCapacityI());
                currentPort.setValue("AVAIL_CAPACITY", port.getAvailableCapacityI());

                parametersList = xfactory.createSVLObjectList();
                currentPort.setValue("Parameters", parametersList);

                Vector<ParameterValueNodeI> portParameters = port.getCurrentParameterValueNodesI();
                Iterator<ParameterValueNodeI> parametersIterator = portParameters.iterator();

                while (parametersIterator.hasNext()) {
                    SVLObject parameter = xfactory.createSVLObject();
                    ParameterValueNode pvnImpl = (ParameterValueNode) parametersIterator.next();
                    parameter.setValue("NUMBER_PARAM",pvnImpl.getNumericValue());
                    parameter.setValue("STRING_PARAM",pvnImpl.getStringValue());

                    // try to get the public key
                    Parameter lParameter = (Parameter) pvnImpl.getParameterI();
                    // A parameter with a business entity definition keeps a private key in its
                    // numeric value. The long cast drops any fractional part, and NUMBER_PARAM_PUB
                    // is set only when the mapping returns a public key.
                    if (lParameter.getBusinessEntityDefinition() != null) {
                        // this is the private key
                        long lPrivateKey = (long) pvnImpl.getNumericValue();
                        Object lPublicKey = lParameter.doPrivateToPublicMapping(lPrivateKey);

                        if (lPublicKey != null) {
                            parameter.setValue("NUMBER_PARAM_PUB", lPublicKey);
                        }
                    } // if (lParameter.getBusinessEntityDefinition() != null)

                    parametersList.add(parameter);

                }

                returnedPortsById.add(currentPort);
            }
        }
    }


    /**
     * It provides the search for the contract history of a Storage Medium.
     * The output static data is a list of all contract/SM assignments.
     * @param p_version The method version from the service layer.
     * @param p_in
     *             STORAGE_MEDIUM_ID = The ID of the storage medium to be searched.
     * @param p_out
     *             Contracts = list of contracts the storage medium is assigned to.
     */
    public void readSMContractHistory(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        long pSM_ID = getMandatoryLongValue("STORAGE_MEDIUM_ID", p_in);

        // Reject invalid pSM_ID
        if (pSM_ID <= 0) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"STORAGE_MEDIUM_ID"});
        }

        // Get current Business Unit
        long lBusinessUnit = CMSUser.getCMSUser().checkCurrentBusinessUnit();

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.get("_id").equal(pSM_ID);

        //Read storage medium based on the given storage medium ID
        StorageMediumI sm = (StorageMediumI) AbstractFactory.readQueryObject(StorageMedium.class, expression);
        // An unknown medium ID returns without a Contracts entry instead of failing.
        if (sm == null) {
            return;
        }

        // Read Contracted Resources data with the storage medium serial number and network code.
        expression = eb.get("_storageMediumNo").equal(sm.getSerialNumberI()).and(
                        eb.getField("CD_PLCODE").equal(sm.getNetworkI().getIDI()));

        // Contracted resources refer to the medium by serial number and network (column
        // CD_PLCODE), not by its ID, so both are matched.
        fillContractHistory(p_out, lBusinessUnit, expression);

    }


    /**
     * It provides the search for the storage medium history of a contract.
     * The output static data is a list of all contract/storage medium assignments.
     * @param p_version The method version from the service layer.
     * @param p_in
     * @param p_out
     *          ALL STORAGEMEDIUMs = list of the storage media of the contract
     * @param pContract the contract
     */
    @SuppressWarnings("unchecked")
    public void readSMHistory(String p_version, SVLObject p_in, SVLObject p_out,
        ContractI pContract)
        throws ComponentException {
        // A null contract is reported as an invalid CO_ID.
        if (pContract == null) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"CO_ID"});
        }
        List<ContractedResourcesProperties> resoucePropList = pContract.getContractedCompositeProductI().getHistoryOfI(ContractedResourcesProperties.class);

        if (!resoucePropList.isEmpty()) {
            SVLObjectList returnedList = xfactory.createSVLObjectList();
            p_out.setValue("ALL STORAGEMEDIUMs", returnedList);

            Iterator<ContractedResourcesProperties> iterator = resoucePropList.iterator();

            while (iterator.hasNext()) {
                ContractedResourcesPropertiesI crp = iterator.next();
                SVLObject currentSM = xfactory.createSVLObject();

                StorageMediumI sm = crp.getStorageMediumI();
                // An entry without a medium object falls back to the serial number stored on the
                // entry. Entries with neither are skipped.
                if (sm == null) {
                    // Setting the medium's serial number (stored directly in the CRP) if available
                    String lStorageMediumNoI = crp.getStorageMediumNoI();
                    if (NullConversion.isNull(lStorageMediumNoI)) {
                        continue;
                    }
                    // Only set storage medium number if available
                    currentSM.setValue("STMEDNO", lStorageMediumNoI);
                } else {
                    currentSM.setValue("STMEDNO", sm.getSerialNumberI());
                    ResourceTemplateI lResourceTemplateI = sm.getResourceTemplateI();
                    if (lResourceTemplateI != null) {
                        currentSM.setValue("SMC_ID", lResourceTemplateI.getIDI());
                    }
                    // getState turns the numeric state into a status letter, and unmapped states
                    // become 'u'.
                    currentSM.setValue("SM_STATUS", getState(sm.getStateI().value()));
                    currentSM.setValue("SIS", sm.getSubscriberIDSecurityNumberI());

                    OrgNodeI lDealerI = sm.getDealerI();
                    if (lDealerI != null) {
                        currentSM.setValue("DL_CODE", lDealerI.getIDI());
                    }
                }
                returnedList.add(currentSM);
            } //while
        } // if !resoucePropList.isEmpty()
    }
    
    /**
     * Lists available storage medium classes.
     * 
     * @param p_version The method version from the service layer.
     * @param p_in
     * @param p_out
     *             SM Classes = list of all storage medium classes with their functionalities
     */
    public void readStorageMediumClass(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        Vector<StorageMediumTemplate> smcList = AbstractFactory.readAllObjects(StorageMediumTemplate.class);

        if (!smcList.isEmpty()) {
            SVLObjectList returnedList = xfactory.createSVLObjectList();
            p_out.setValue("SM Classes", returnedList);
            SVLObjectList returnedSMCClassById = returnedList;
            SVLObjectList smcFunctionalityList;

            Iterator<StorageMediumTemplate> iterator = smcList.iterator();
            SVLObject currentSMC = null;
            SVLObject svl_smcFunctionality = null;


            while (iterator.hasNext()) {
                StorageMediumTemplate smc = iterator.next();
                currentSMC = xfactory.createSVLObject();
                currentSMC.setValue("SMC_ID",smc.getIDI());
                currentSMC.setValue("SMC_DES",smc.getDescriptionI());
                currentSMC.setValue("SMC_MODEL",smc.getExternalModelCodeI());
                currentSMC.setValue("SMC_BRAND",smc.getExternalBrandCodeI());
                currentSMC.setValue("SMC_AUTH", smc.isAuthorizationEnabledI());

                currentSMC.setValue("SCCODE",smc.getTechnologyI().getIDI());
                currentSMC.setValue("SCCODE_PUB",smc.getTechnologyI().getPrefixI());

                // SUBM_ID and SUBM_ID_PUB are written only when the class has a technology
                // flavour.
                if (smc.getTechnologyFlavourI() != null) {
                    currentSMC.setValue("SUBM_ID",smc.getTechnologyFlavourI().getIDI());
                    currentSMC.setValue("SUBM_ID_PUB",smc.getTechnologyFlavourI().getShortDescriptionI());
                }

                smcFunctionalityList = xfactory.createSVLObjectList();
                StorageMediumTemplate vStorageMediumTemplate = smc;
                Vector<ClassFunctionalityParameterI> smcFunctionalityList2 = vStorageMediumTemplate.getClassFunctionalityParameters();
                Iterator<ClassFunctionalityParameterI> smcFuncIterator = smcFunctionalityList2.iterator();

                svl_smcFunctionality = null;

                while (smcFuncIterator.hasNext()) {
                    ClassFunctionalityParameterI vClassFunctionalityParameter = smcFuncIterator.next();
                    svl_smcFunctionality = xfactory.createSVLObject();
                    svl_smcFunctionality.setValue(CF_ID,vClassFunctionalityParameter.getClassFunctionalityI().getIDI());
                    svl_smcFunctionality.setValue(CF_DES,vClassFunctionalityParameter.getClassFunctionalityI().getDescriptionI());
                    svl_smcFunctionality.setValue(CFP_ID,vClassFunctionalityParameter.getCFPIDI());
                    svl_smcFunctionality.setValue(CFP_DES,vClassFunctionalityParameter.getParameterNameI());
                    svl_smcFunctionality.setValue(CFP_VALUE,vClassFunctionalityParameter.getParameterValueI());
                    svl_smcFunctionality.setValue(CFP_LEVEL,vClassFunctionalityParameter.getParameterLevelI());
                    smcFunctionalityList.add(svl_smcFunctionality);
                }
                currentSMC.setValue(SMC_FUNCTIONALITY,smcFunctionalityList);
                returnedSMCClassById.add(currentSMC);
            }
        }
}
    /**
     * It provides the search of ports using port number and other properties.
     * The output static data is a list of all found ports. If no port is found, output will be empty.
     *
     * @param p_version The method version from the service layer.
     * @param p_in
     * PORTNUM	O	Port's number
     * Parameters	O	ARRAY OF:
     *     PARAMETER_ID	M
     *     VALUE	M
     * PLCODE	R	Network of the port
     * SUBM_ID	R	Submarket to which the port belongs
     * HLCODE	R	Physical HLR identification of the port
     * PORT_NP	R	Numbering plan of the port
     * RESERVATION	O	Reservation flag
     * EXTERNAL_STATE	O	External state
     *
     * SEARCH PARAMETERS ONLY:
     * SRCH_COUNT	O	max number of ports that are returned
     * @param p_out
     *          Returned PORTs	O	ARRAY OF:
     *          PORTNUM, CAPACITY, AVAIL_CAPACITY, PORT_ID, PORT_STATUS,
     *          LINKED_STMEDNO, LINKED_DN_ID, Parameters
     *          SEARCH_IS_COMPLETE	Defines if the returned list of matches is incomplete because
     *                              the max search limit has been reached.
     */
    public void searchPort(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        // default parameters and values for search
        String pPortNumber = null;
        // number of ports that are to be returned
        int pLimit = Integer.MIN_VALUE;
        // optional parameters for search
        boolean reservationFlag = false;
        
        if (p_in.isAttributeSet("PORTNUM")) {
            pPortNumber = p_in.getStringValue("PORTNUM");
        }
        SVLObjectList lParameters = p_in.getSVLObjectList("Parameters");
        if (p_in.isAttributeSet("SRCH_COUNT")) {
            pLimit = p_in.getIntValue("SRCH_COUNT");
        }
        if (p_in.isAttributeSet("RESERVATION")) {
            reservationFlag = p_in.getBooleanValue("RESERVATION");
        }

        long pNetworkCode = getMandatoryLongValue("PLCODE", p_in);
        // Reject invalid pNetworkCode
        if (pNetworkCode <= 0) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"PLCODE"});
        }

        long pSubmarkerID = getMandatoryLongValue("SUBM_ID", p_in);
        if (pSubmarkerID <= 0) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"SUBM_ID"});
        }
        
        long pHLRCode = getMandatoryLongValue("HLCODE", p_in);
        if (pHLRCode <= 0){
            throw new ComponentException("CMS.RC2002-001", new Object[]{"HLCODE"});
        }
        
        long pNumberingPlan = getMandatoryLongValue("PORT_NP", p_in);
        
        ResourceAdministrator admin = ResourceAdministrator.getInstance();
    	// check for Numberingplan
        ResourceRegulationI resourceRegulation = admin.getResourceRegulationI(pNumberingPlan);
        TopologyFacade facade = TopologyFacade.getInstance();
        // Ports of an external submarket and numbering plan cannot be searched here. RC4111 is
        // raised before any query runs.
        boolean isExternal = facade.isExternal(ResourceTypeI.port, pSubmarkerID, resourceRegulation);
        if (isExternal) {
        	// no search on external ports possible!
        	throw new ComponentException("CMS.RC4111");
        }
        
        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("NetworkId", pNetworkCode);
        attr.put("HLRId", pHLRCode);
        attr.put("ResourceRegulationId", pNumberingPlan);
        setDealers(attr);
        if (!NullConversion.isNull(pPortNumber)) {
            attr.put("Number", pPortNumber);
        }
        if ((lParameters != null) && (lParameters.size() > 0)) {
        	int lSize = lParameters.size();
        	// Parameters are flattened into pairs of ID and value. Example: entries (7, "X") and
        	// (9, "Y") become {"7", "X", "9", "Y"}.
        	String[] params = new String[lSize * 2];
        	for (int i = 0; i < lSize; i++) {
        		SVLObject lCurrent = lParameters.get(i);
        		params[i * 2] = String.valueOf(getMandatoryLongValue("PARAMETER_ID", lCurrent));
        		params[i * 2 + 1] = getMandatoryStringValue("VALUE", lCurrent);
        	}
        	attr.put("ParameterValues", params);
        }
        // ROWNUM is added only when a limit is set, and is one more than the limit. SRCH_COUNT 5
        // gives ROWNUM 6.
        if (!NullConversion.isNull(pLimit)) {
            attr.put("ROWNUM", pLimit + 1);
        }
        checksExternalStateParameter(p_in, attr);
        Vector<ResourceI> resources = admin.getResources(ResourceTypeI.port, QueryModeI.qm_normal, pSubmarkerID, attr, reservationFlag, pLimit + 1);
        if ((resources == null) || (resources.isEmpty())) {
            // With no matching port, p_out gets neither Returned PORTs nor SEARCH_IS_COMPLETE.
            return; // p_out will be empty
        }
        SVLObjectList ports = xfactory.createSVLObjectList();
        p_out.setValue("Returned PORTs", ports);
        
        long lLastParameterValueId = Long.MIN_VALUE;
        SVLObjectList lLastSvlParameterValues = null;
        
        Iterator<ResourceI> iterator = resources.iterator();
        // The flag starts as true and is cleared only when the loop stops at the limit. Example:
        // with SRCH_COUNT 5, lCounter is 6 after the fifth port, the flag becomes false and the
        // loop ends. A SRCH_COUNT of zero or less does not cap this loop.
        p_out.setValue("SEARCH_IS_COMPLETE", true);
 
        int lCounter = 1;
        while (iterator.hasNext()){
        	Port port = (Port) iterator.next();
        	SVLObject currentPort = xfactory.createSVLObject();
        	        	
        	currentPort.setValue("PORTNUM", port.getPortNumberI());
        	currentPort.setValue("CAPACITY", port.getCapacityI());
        	currentPort.setValue("AVAIL_CAPACITY", port.getAvailableCapacityI());
        	currentPort.setValue("PORT_ID", port.getIDI());
        	
        	char state = port.getStateI().getResourceStateDesc();
        	currentPort.setValue("PORT_STATUS", state);
        	if (!NullConversion.isNull(port.getStorageMediumI())) {
        		currentPort.setValue("LINKED_STMEDNO", port.getStorageMediumI().getSerialNumberI());
        	}
        	if (!NullConversion.isNull(port.getDirectoryNumberI())) {
        		currentPort.setValue("LINKED_DN_ID", port.getDirectoryNumberI().getIDI());
        	}
        	long lParameterValueId = ((ReadParameterizable) (Object)port).getParameterValueNodeId();
        	if (!NullConversion.isNull(lParameterValueId)) {
        		SVLObjectList parametersList = xfactory.createSVLObjectList();
        		currentPort.setValue("Parameters", parametersList);
        		
        		// When a port has the same parameter value node ID as the previous port, the node
        		// list is not read again. The parameters kept from the previous port are added instead.
        		// Only the most recent ID is remembered, so only consecutive ports reuse it.
        		if (lLastParameterValueId == lParameterValueId) {
        			for (int i = 0; i < lLastSvlParameterValues.size(); i++) {
        				parametersList.add(lLastSvlParameterValues.get(i));
        			}
        		} else {
        			Vector<ParameterValueNodeI> portParameters = port.getCurrentParameterValueNodesI();
        			Iterator<ParameterValueNodeI> parametersIterator = portParameters.iterator();
        			
        			SVLObject parameter = null;
        			while (parametersIterator.hasNext()) {
        				parameter = xfactory.createSVLObject();
        				ParameterValueNode pvnImpl = (ParameterValueNode) parametersIterator.next();
        				parameter.setValue("PARAMETER_ID", pvnImpl.getParameterID());
        				ParameterValueI parameterValueI = pvnImpl.getParameterValueI();
        				parameter.setValue("VALUE", parameterValueI.getParameterValueInfoI().typedValue.getStringValue());
        				parametersList.add(parameter);        				
        			}
        			// Remembers the node ID and the parameter list built, for the reuse
        			// check above.
        			lLastParameterValueId = lParameterValueId;
        			lLastSvlParameterValues = parametersList;
        		}
        	}
        	ports.add(currentPort);
        	if (pLimit > 0){
                lCounter++;
            	// we exit if pLimit is reached, rest is dumped
            	if (lCounter > pLimit){
            		p_out.setValue("SEARCH_IS_COMPLETE", false);
            		for (;iterator.hasNext();){
            			iterator.next();
            		}
            		break;
            	}
            }
        }
    }

    private void setDealers(HashMap<String, Object> attr) {
        DealerSessionProvider dealerInfo = getDealerSessionProvider();
        List<Long> dealersListIds = dealerInfo.getDealers();
        // An empty dealer list adds no DealerId, so the search is not restricted by dealer.
        if (!dealersListIds.isEmpty()) {
            attr.put("DealerId", dealersListIds);
        }
    }

	/**
	 * It provides the search for storage medium by using its serial number, class
	 * code or directory number.
	 * The output static data is a list of all found Storage Medium.
	 * If no storage medium is found, output will be empty.
	 *
	 * @param p_version The method version from the service layer.
	 * @param p_in
	 * <PRE>
	 *          Name            Width              Type                 Read/Write: R(equired) O(ptional)
	 *          STMEDNO         15 ch             Z_STMEDNO             O
	 *          SMC_ID                            DB2_INTGR             O
	 *          DIRNUM                            Z_DIRNUM              O
	 *          HLCODE                            DB2_INTGR             O
	 *          PLCODE                            DB2_INTGR             R
	 *          SUBM_ID                           DB2_INTGR             R
	 *
	 *          SEARCH PARAMETERS ONLY:
	 *          SRCH_COUNT                        DB2_INTGR             O
	 *              SRCH_COUNT is the parameter for "returned max" in the search.
	 * </PRE>
	 *
	 * @param p_out
	 * <PRE>
	 *          Name                  Width   Type          Read/Write
	 *          ALL STORAGEMEDIUMs    []      ARRAY OF:
	 *              STMEDNO           15 ch   Z_STMEDNO     M
	 *              SMC_ID                    DB2_INTGR     O
	 *              HLCODE                    DB2_INTGR     O
	 *              SIS                                     O
	 *          SEARCH_IS_COMPLETE            boolean
	 * </PRE>
	 */
    public void searchStorageMedium(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        boolean reservationFlag = false;
        if (p_in.isAttributeSet("RESERVATION")) {
            reservationFlag = p_in.getBooleanValue("RESERVATION");
        }
        long pSubmarkerID = getMandatoryLongValue("SUBM_ID", p_in);
        if (pSubmarkerID <= 0) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"SUBM_ID"});
        }
        HashMap<String, Object> attr = new HashMap<String, Object>();
        // PLCODE is checked inside setStorageMediumQueryAttributes, after SUBM_ID.
        setStorageMediumQueryAttributes(p_in, attr);

        ResourceAdministrator lAdmin = ResourceAdministrator.getInstance();
        TopologyFacade facade = TopologyFacade.getInstance();
        // Storage media are checked for external handling by submarket only. No numbering plan is
        // passed.
        boolean isExternal = facade.isExternal(ResourceTypeI.storage_medium, pSubmarkerID, null);
        if (isExternal) {
        	// no search on external storage mediums possible!
        	throw new ComponentException("CMS.RC4111");
        }
        // SRCH_COUNT is read here for the output cap, and again in setStorageMediumQueryAttributes
        // for ROWNUM.
        int pLimit = Integer.MIN_VALUE;
		if (p_in.isAttributeSet("SRCH_COUNT")) {
            pLimit = p_in.getIntValue("SRCH_COUNT");
        }
		checksExternalStateParameter(p_in, attr);
        Vector<ResourceI> resources = lAdmin.getResources(ResourceTypeI.storage_medium, QueryModeI.qm_normal, pSubmarkerID, attr, reservationFlag, pLimit + 1);
        if ((resources != null) && !resources.isEmpty()) {
            SVLObjectList list = xfactory.createSVLObjectList();
            p_out.setValue("ALL STORAGEMEDIUMs", list);

            StorageMediumI storageMediumI;
            SVLObject currentStorageMedium = null;
            p_out.setValue("SEARCH_IS_COMPLETE", true);
            // The license is checked once per search, and the result is passed to every row.
            boolean isCrmIntegrationLicenseAvailabe = isCRMIntegrationLicenseAvailabe();
            
            Iterator<ResourceI> iterator = resources.iterator();
            int lCounter = 1;
            while (iterator.hasNext()) {
            	storageMediumI = (StorageMediumI) iterator.next();
            	currentStorageMedium = xfactory.createSVLObject();
            	setStorageMediumSVLObject(currentStorageMedium, storageMediumI, isCrmIntegrationLicenseAvailabe);
            	list.add(currentStorageMedium);
            	if (pLimit > 0) {
                    lCounter++;
                	// we exit if pLimit is reached, rest is dumped
                	if (lCounter > pLimit) {
                		p_out.setValue("SEARCH_IS_COMPLETE", false);
                		for (; iterator.hasNext(); ) {
                			iterator.next();
                		}
                		break;
                	}
                }
            } // while
        } else {
        	// Unlike searchPort, an empty result still reports SEARCH_IS_COMPLETE true.
        	p_out.setValue("SEARCH_IS_COMPLETE", true);
        }
    }

    /**
     * Fills the data of a storage medium into the given output object.
     * @param pStorageMediumSVLObject the output object
     * @param pStorageMediumI the storage medium
     * @param isCrmIntegrationLicenseAvailabe whether the linked port's ID and status are returned
     */
    protected void setStorageMediumSVLObject(SVLObject pStorageMediumSVLObject, StorageMediumI pStorageMediumI, boolean isCrmIntegrationLicenseAvailabe) {
        pStorageMediumSVLObject.setValue("STMEDNO",pStorageMediumI.getSerialNumberI());
        pStorageMediumSVLObject.setValue("SIS", pStorageMediumI.getSubscriberIDSecurityNumberI());
        pStorageMediumSVLObject.setValue(SM_ID, pStorageMediumI.getIDI());
        if (pStorageMediumI.getDealerI() != null) {
            pStorageMediumSVLObject.setValue("DL_CODE", pStorageMediumI.getDealerI().getIDI());
        }

        if (pStorageMediumI.getPortI() != null) {
            if (pStorageMediumI.getPortI().getHLRI() != null) {
                pStorageMediumSVLObject.setValue("HLCODE", pStorageMediumI.getPortI().getHLRI().getIDI());
            }
            if (pStorageMediumI.getPortI().getResourceRegulationI() != null) {
                pStorageMediumSVLObject.setValue("PORT_NPCODE", pStorageMediumI.getPortI().getResourceRegulationI().getIDI());
            }
            if (pStorageMediumI.getPortI().getDirectoryNumberI() != null) {
                pStorageMediumSVLObject.setValue("LINKED_DN_ID", pStorageMediumI.getPortI().getDirectoryNumberI().getIDI());
            }
            pStorageMediumSVLObject.setValue("LINKED_PORT_NUM", pStorageMediumI.getPortI().getPortNumberI());
            // The linked port's ID and status are exposed only with the CRM integration license.
            // Its number, and its HLR, numbering plan and linked DN when present, are returned
            // whenever a port exists.
            if (isCrmIntegrationLicenseAvailabe) {
                ResourceStateI portState = pStorageMediumI.getPortI().getStateI();
                pStorageMediumSVLObject.setValue("LINKED_PORT_ID", pStorageMediumI.getPortI().getIDI());
                if (portState != null) {
                    pStorageMediumSVLObject.setValue("LINKED_PORT_STATUS", portState.getResourceStateDesc());
                }
            }
        }
        if(pStorageMediumI.getResourceTemplateI() != null) {
            pStorageMediumSVLObject.setValue("SMC_ID", pStorageMediumI.getResourceTemplateI().getIDI());
        }
        PrepaidProfileI prepaidProfile = pStorageMediumI.getPrepaidProfileI();
        if (prepaidProfile != null) {
        	double iniCredit = prepaidProfile.getIniCreditI();
            CurrencyI currency = prepaidProfile.getCurrencyI();
            // INITIAL_CREDIT is set only when the prepaid profile has a currency. The credit is
            // never returned on its own.
            if (currency != null) {
            	pStorageMediumSVLObject.setValue("INITIAL_CREDIT", xfactory.createSVLMoney(iniCredit, currency.getLetterCodeI()));
            }
        }
        char state = pStorageMediumI.getStateI().getResourceStateDesc();
        pStorageMediumSVLObject.setValue("SM_STATUS", state);
    } // setStorageMediumSVLObject

	protected void setStorageMediumQueryAttributes(SVLObject pInput, HashMap<String, Object> pAttributes) {

        // default parameters and values for search
        String pSMNumber = null;
        long pSMC_ID = Long.MIN_VALUE;
        String pDirNumber = null;
        long pHLRCode = Long.MIN_VALUE;
        String pPortNum = null;

        // number of storage medium that are to be returned
        int pLimit = Integer.MIN_VALUE;

        long pNetworkCode = getMandatoryLongValue("PLCODE", pInput);
        // Reject invalid pNetworkCode
        if (pNetworkCode <= 0) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{"PLCODE"});
        }
        if (pInput.isAttributeSet("HLCODE")) {
            pHLRCode = pInput.getLongValue("HLCODE");
        }
        if (pInput.isAttributeSet("SRCH_COUNT")) {
            pLimit = pInput.getIntValue("SRCH_COUNT");
        }
        if (pInput.isAttributeSet("STMEDNO")) {
            pSMNumber = pInput.getStringValue("STMEDNO");
        }
        if (pInput.isAttributeSet("SMC_ID")) {
            pSMC_ID = pInput.getLongValue("SMC_ID");
        }
        if (pInput.isAttributeSet("DIRNUM")) {
            pDirNumber = pInput.getStringValue("DIRNUM");
        }
        if (pInput.isAttributeSet("PORT_NUM")) {
            // PORT_NUM is used as a filter only when the CRM integration license check for that
            // attribute returns true.
            if (checkCRMIntegrationLicenseAvailabe("PORT_NUM")) {
                pPortNum = pInput.getStringValue("PORT_NUM");
            }
        }
        pAttributes.put("NetworkId", pNetworkCode);
        setDealers(pAttributes);
        if (!NullConversion.isNull(pSMNumber)) {
            pAttributes.put("SerialNumber", pSMNumber);
        }
        if (!NullConversion.isNull(pSMC_ID)) {
            pAttributes.put("TemplateId", pSMC_ID);
        }
        if (!NullConversion.isNull(pDirNumber)) {
            pAttributes.put("DirectoryNumber", pDirNumber);
        }
        if (!NullConversion.isNull(pHLRCode)) {
            pAttributes.put("HLRId", pHLRCode);
        }
        if (!NullConversion.isNull(pLimit)) {
            // Example: SRCH_COUNT 20 gives ROWNUM 21.
            pAttributes.put("ROWNUM", pLimit + 1);
        }
        if (!NullConversion.isNull(pPortNum)) {
            pAttributes.put("PORT_NUM", pPortNum);
        }
	}    
    /**
     * Maps a contract state to its status character.
     *
     * @param pStatus    the contract status
     * @return the contract status text
     */
    private String getContractStatus(int pStatus) {
        // States 1 to 4 map to o, a, s and d. Any other value yields a single blank.
        switch (pStatus) {
        case ContractStatusI.Onhold:
            return "o";
        case ContractStatusI.Active:
            return "a";
        case ContractStatusI.Suspended:
            return "s";
        case ContractStatusI.Deactive:
            return "d";
        default:
            return " ";
        }
    } // getContractStatus

    /**
     * Reads all pool Issuers. For each Pool Issuer, is specified the list of Submarkets that the pool issuer can assign.
     *
     * @param p_version The method version from the service layer.
     * @param p_in
     * @param p_out
     *
     * <PRE>
     *         Name             Width            Type             Description
     *         [Pool Issuers]   O                ARRAY OF:
     *             [PI_ID]      M                DB2_INTGR        Pool Issuer ID
     *             [PI_CODE]    M                                 Pool Issuer Code
     *             [PI_DES]     R                                 Pool Issuer Description
     *           [Submarkets]   O                ARRAY OF        List of submarkets of this pool issuer
     *           [SUBM_ID]      M                                 Submarket ID
     * </PRE>
     */
    public void readPoolIssuers(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        ExpressionBuilder eb = new ExpressionBuilder();
        // _id >= 0 selects every issuer with a non-negative ID.
        Expression expression = eb.get("_id").greaterThanEqual(0);
        Vector<ResourceIssuer> piList = AbstractFactory.readQueryObjects(ResourceIssuer.class, expression);
        if (!piList.isEmpty()) {
            SVLObjectList outPoolIssuersList = xfactory.createSVLObjectList();
            p_out.setValue("Pool Issuers",outPoolIssuersList);
            SVLObjectList outSubMarketsList;
            ExpressionBuilder builder = eb;
            Iterator<ResourceIssuer> piIterator = piList.iterator();
            while (piIterator.hasNext()){
                ResourceIssuerI poolIssuer = piIterator.next();
                SVLObject newPoolIssuer = xfactory.createSVLObject();
                newPoolIssuer.setValue("PI_ID",poolIssuer.getIDI());
                newPoolIssuer.setValue("PI_CODE",poolIssuer.getCodeI());
                newPoolIssuer.setValue("PI_DES",poolIssuer.getDescI());
                outSubMarketsList = xfactory.createSVLObjectList();
                // This reads the submarkets whose resource issuer collection contains this issuer,
                // with one query per issuer.
                expression = builder.anyOf("_resourceIssuers").get("_id").equal(poolIssuer.getIDI());
                Vector<TelecomTechnologyFlavour> smList = AbstractFactory.readQueryObjects(TelecomTechnologyFlavour.class, expression);
                // Submarkets is left out for an issuer without submarkets.
                if (!smList.isEmpty()) {
                    newPoolIssuer.setValue("Submarkets",outSubMarketsList);
                    Iterator<TelecomTechnologyFlavour> smIterator = smList.iterator();
                    while (smIterator.hasNext()){
                        TelecomTechnologyFlavourI technologyFlavor = smIterator.next();
                        SVLObject newSubmarket = xfactory.createSVLObject();
                        newSubmarket.setValue("SUBM_ID",technologyFlavor.getIDI());
                        outSubMarketsList.add(newSubmarket);
                    }
                }
                outPoolIssuersList.add(newPoolIssuer);
            }
        }
    }

    //**************************************
    // Instance of Singleton
    //**************************************
    private static volatile ResourceService _instance = null;

    /*
     * Protected Constants used locally by ResourceService
     * and other resource related classes */
    protected static final String CF_DES = "CF_DES";
    protected static final String CF_ID = "CF_ID";
    protected static final String CFP_DES = "CFP_DES";
    protected static final String CFP_ID = "CFP_ID";
    protected static final String CFP_LEVEL = "CFP_LEVEL";
    protected static final String CFP_VALUE = "CFP_VALUE";
    protected static final String CONV_IND = "CONV_IND";
    protected static final String COUNTRY_CODE = "COUNTRY_CODE";
    protected static final String DEALER_ID = "DEALER_ID";
    protected static final String HLCODE = "HLCODE";
    protected static final String LIST_OF_ADDRESSES = "LIST_OF_ADDRESSES";
    protected static final String LIST_OF_DETAILS = "LIST_OF_DETAILS";
    protected static final String SCCODE = "SCCODE";
     protected static final String SCCODE_PUB = "SCCODE_PUB";
    protected static final String NPCODE = "NPCODE";
    protected static final String PHONE_NUM = "PHONE_NUM";
    protected static final String PI_ID = "PI_ID";
    protected static final String PLCODE = "PLCODE";
    protected static final String PORT_ID = "PORT_ID";
    protected static final String PORT_NUM = "PORT_NUM";
    protected static final String VENDOR_CODE = "VENDOR_CODE";
    protected static final String ORDER_DATE = "ORD_DATE";
    protected static final String TYPE = "TYPE";
    /**
     * Identifies the field electric profile.
     */
    protected static final String ELECTRIC_PROFILE = "ID_E";
    /**
     * Identifies the field graphical profile.
     */
    protected static final String GRAPHICAL_PROFILE = "ID_G";
    /**
     * Identifies the field transport key.
     */
    protected static final String TRANSPORT_KEY = "TRANSPORT_KEY";
    /**
     * Identifies the field sm pin.
     */
    protected static final String SM_PIN = "SM_PIN";
    /**
     * Identifies the field sm puk.
     */
    protected static final String SM_PUK = "SM_PUK";
    /**
     * Identifies the field sm pin2.
     */
    protected static final String SM_PIN2 = "SM_PIN_2";
    /**
     * Identifies the field sm puk2.
     */
    protected static final String SM_PUK2 = "SM_PUK_2";
    /**
     * Identifies the field sm administrator 1.
     */
    protected static final String SM_ADMINISTRATOR1 = "SM_ADM_1";
    /**
     * Identifies the field sm administrator 2.
     */
    protected static final String SM_ADMINISTRATOR2 = "SM_ADM_2";
    /**
     * Identifies the field sm administrator 3.
     */
    protected static final String SM_ADMINISTRATOR3 = "SM_ADM_3";
    /**
     * Identifies the field sm administrator 4.
     */
    protected static final String SM_ADMINISTRATOR4 = "SM_ADM_4";
    /**
     * Identifies the field sm code a.
     */
    protected static final String SM_CODE_A = "SM_CODE_A";
    /**
     * Identifies the field sm code b.
     */
    protected static final String SM_CODE_B = "SM_CODE_B";
    /**
     * Identifies the field sm code retailer.
     */
    protected static final String SM_CODE_RETAILER = "SM_CODE_RETAILER";
    /**
     * Identifies the field sm code admin.
     */
    protected static final String SM_CODE_ADM = "SM_CODE_ADM";
    /**
     * Identifies the field sm access control.
     */
    protected static final String SM_ACCESS_CONTROL = "SM_ACC_CONTROL";
    /**
     * Identifies the field business unit id.
     */
    protected static final String BU_ID = "BU_ID";
    /**
     * Identifies the field original esn id.
     */
    protected static final String SM_ORIGINAL_ESN_ID = "SM_ORIGINAL_ESN_ID";
    /**
     * Identifies the field prepaid profile.
     */
    protected static final String PREPAID_PROFILE = "PREPAID_PROFILE";
    /**
     * responsible error constant for wrong regulation id is passed
     */
    protected static final String RC_INVALID_REGULATION_ID = "CMS.RC2014";
    /**
     * responsible error constant for no external resource search
     */
    protected static final String RC_NO_EXTERNAL_RESOURCE_SEARCH = "CMS.RC4111";
    /**
     * responsible string constant for the reservation flag of search method
     */
    protected static final String RESERVATION = "RESERVATION";
    /**
     * responsible string constant for numbering plan.
     */
    protected static final String RESOURCE_REGULATION = "RESOURCE_REGULATION";
    /**
     * responsible string constant for response key from search for VPN's
     */
    protected static final String RETURNED_VPNS = "RETURNED_VPNS";
    /**
     * responsible string constant for RuleDescription
     */
    protected static final String RULEDESC = "RULEDESC";
    /**
     * responsible string constant for SM Class
     */
    protected static final String SM_CLASSES = "SM Classes";
    /**
     * responsible string constant for storage medium identification
     */
    protected static final String SM_ID = "SM_ID";
    /**
     * responsible string const for storage medium serial number
     */
    protected static final String SM_SERIALNUM = "SM_SERIALNUM";

    /**
     * responsible string constant for Storage medium authorization property
     */
    protected static final String SMC_AUTH = "SMC_AUTH";
    /**
     * responsible string constant for Storage medium Brand
     */
    protected static final String SMC_BRAND = "SMC_BRAND";
    /**
     * responsible string constant for Storage medium Class Description property
     */
    protected static final String SMC_DES = "SMC_DES";
    /**
     * responsible string constant for Storage medium Class Functionalities
     */
    protected static final String SMC_FUNCTIONALITY = "SMC_FUNCTIONALITY";
    /**
     * responsible string constant for Storage medium Class property
     */
    protected static final String SMC_ID = "SMC_ID";
    /**
     * responsible string constant for Storage medium Class Model
     */
    protected static final String SMC_MODEL = "SMC_MODEL";
    /**
     * responsible string constant for Submarket Public ID
     */
    protected static final String SUBM_ID_PUB = "SUBM_ID_PUB";
    /**
     * responsible string constant for Submarket identification
     */
    protected static final String SUBM_ID = "SUBM_ID";
    /**
     * responsible string const for Vanity Number
     */
    protected static final String VANITY_NUM = "VANITY_NUM";
    /**
     * responsible string constant for VPN address
     */
    protected static final String VPN_ADD = "VPN_ADD";
    /**
     * responsible string constant for Description of Address
     */
    protected static final String VPN_ADDDESC = "VPN_ADDDESC";
    /**
     * responsible string constant for number of VPNs
     */
    protected static final String VPN_COUNT = "VPN_COUNT";
    /**
     * responsible string constant for VPN identification
     */
    protected static final String VPN_ID = "VPN_ID";
    /**
     * responsible string constant for VPN name
     */
    protected static final String VPN_NAME = "VPN_NAME";

	/**
	 * Identifies the service of the requested dn.
	 */
	protected static final String SNCODE = "SNCODE";
	/**
	 * Identifies the sequence number of the requested dn.
	 */
	protected static final String CDF_SEQNO = "SEQNO";
	/**
	 * Identifies the predecessor sequence number of the requested dn.
	 */
	protected static final String CDF_SEQNO_PRE = "SEQNO_PRE";
	/**
	 * Identifies the BearerCapability ID of the requested dn.
	 */
	protected static final String CDF_BCCODE = "BCCODE";
	/**
	 * Identifies the pending BearerCapability ID of the requested dn.
	 */
	protected static final String CDF_PENDING_BCCODE = "PENDING_BCCODE";
	/**
	 * Identifies the dn id of the requested dn.
	 */
	protected static final String CDF_DN_ID = "DN_ID";
	/**
	 * Identifies the dn block id of the requested dn block.
	 */
	protected static final String CDF_DN_BLOCK_ID = "DN_BLOCK_ID";
	/**
	 * Identifies the main dn flag.
	 */
	protected static final String CDF_MAIN_DIRNUM = "MAIN_DIRNUM";
	/**
	 * Identifies the dn replacement status of a requested dn.
	 */
	protected static final String CDF_DN_REPLACE_STATUS = "DN_REPLACE_STATUS";
	/**
	 * Identifies the active date of a requested dn.
	 */
	protected static final String CDF_ACTIVE_DATE = "ACTIVE_DATE";
	/**
	 * Identifies the deactive date of a requested dn.
	 */
	protected static final String CDF_DEACTIVE_DATE = "DEACTIVE_DATE";
	/**
	 * Identifies the assigning request of a requested dn.
	 */
	protected static final String CDF_REQUEST = "REQUEST";
	/**
	 * Identifies the assigning profile of a requested dn.
	 */
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";
	/**
	 * Identifies the public dn linked to the requested dn.
	 */
	protected static final String CDF_LINKED_PUBLIC_DN_ID = "LINKED_PUBLIC_DN_ID";

    /**
     * Identifies if the requested dn should be shown on bill.
     */
    protected static final String CDF_DIRNUM_ON_BILL = "DIRNUM_ON_BILL";

    /**
     * Instance of ResourceService has to be unique
     * @return ResourceService instance
     */
    public static ResourceService getInstance() {
    	// The instance is created on the first call, and later calls return the same object.
    	if (_instance == null) {
    		_instance = new ResourceService();
        }
        return _instance;
    } // getInstance
    
    
    /**
     * If the Vanity Number is not a valid international phone number a conversion is done.
     *
     * @param p_version The method version from the service layer.
     * @param p_in
     *      NPCODE	M	DB2_INTGR	Numbering plan (Regulation) code.
     *      VANITY_NUM		Z_PHONE_NUM	The value sent in this field is the one the conversion method has to convert.
     *
     * @param p_out
     *      PHONE_NUM		Z_PHONE_NUM	Output parameter with the phone number after the check / conversion is complete.
     *      CONV_IND		DB2_BOOL	Indicates if conversion is enabled for the numbering plan.
     */
    public void convertVanityNumber(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {
        // gather input parameter
        String pVANITY_NUM = getMandatoryStringValue("VANITY_NUM", p_in);
        long pNPCODE = getMandatoryLongValue("NPCODE", p_in);
        // get regulation object
        ResourceRegulationI pResourceRegulationI = getAbstractDomainObjectIByID(ResourceRegulation.class, pNPCODE, RC_INVALID_REGULATION_ID);

        // An unknown NPCODE has already failed with RC_INVALID_REGULATION_ID. CONV_IND and the
        // converted number are obtained separately, so PHONE_NUM is written whether or not
        // conversion is enabled.
        ResourceAdministrator admin = ResourceAdministrator.getInstance();
        boolean pCONV_IND = admin.isVanityNumberConversionEnabledI(pResourceRegulationI);
        String pCONVERTED_VANITY_NUMBER = admin.convertVanityNumberI(pVANITY_NUM, pResourceRegulationI);
        // write result to output
        p_out.setValue(PHONE_NUM, pCONVERTED_VANITY_NUMBER);
        p_out.setValue(CONV_IND, pCONV_IND);
    }
    
    /**
     * 
     * Creates a port.
     * 
     * @param pVersion String matching the SVL major version number of the method
     * @param pInput Data object containing among others the following input parameters:
     *      SUBM_ID     technology flavour
     *      NPCODE      numbering plan identifier
     *      PLCODE      network identifier
     *      HLCODE      hlr identifier
     *      PORT_NUM    optional port number
     *      DEALER_ID   optional dealer
     * @param pOutput returns PORT_ID and PORT_NUM of the created port
     */
    public void createPort(String pVersion, SVLObject pInput, SVLObject pOutput)
            throws ComponentException {
    
        long submarketId = getMandatoryLongValue("SUBM_ID", pInput);
        long resourceRegulation = getMandatoryLongValue(NPCODE, pInput);
        long networkId = getMandatoryLongValue(PLCODE, pInput);
        long physHLR = getMandatoryLongValue(HLCODE, pInput);
        String number = null;
        if (pInput.isAttributeSet(PORT_NUM)) {
            number = pInput.getStringValue(PORT_NUM);
        }
        long businessPartnerId = Long.MIN_VALUE;
        if (pInput.isAttributeSet(DEALER_ID)) {
             businessPartnerId = pInput.getLongValue(DEALER_ID);
        }
        
        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("ResourceRegulationId", resourceRegulation);
        // Number is put even when PORT_NUM was not given, so the key is always present.
        attr.put("Number", number);
    	attr.put("NetworkId", networkId);
    	attr.put("HLRId", physHLR);
            
		  ResourceAdministrator adminI = ResourceAdministrator.getInstance();
		  // DEALER_ID is Long.MIN_VALUE when absent. DealerId is added only when the result is not
		  // the null marker.
		  long dealerId = adminI.getCreationDealerId(businessPartnerId);
		  if (!NullConversion.isNull(dealerId)) {
		      attr.put("DealerId", dealerId);
		  }

          Vector<ResourceI> listI = adminI.createResourcesI(ResourceTypeI.port, submarketId, attr);
    
        if (listI != null && !listI.isEmpty()) {
            int index = 0;
            Iterator<ResourceI> iterator = listI.iterator();
    
            // Only the first created port is reported.
            while (iterator.hasNext() && index < 1) {
                index++;
                PortI portI = (PortI)iterator.next();
                long id = portI.getIDI();
                number = portI.getPortNumberI();
    
                pOutput.setValue(PORT_ID, id);
                pOutput.setValue(PORT_NUM, number);
            }
        }
    
    }
    
    
    /**
     * Creates a storage medium.
     *
     * @param pVersion String matching the SVL major version number of the method
     * @param pInput Data object containing among others the following input parameters:
     <PRE>
         SUBM_ID                               DB2_INTGR           R       technology flavour
         PLCODE                                DB2_INTGR           R       Network identification
         SM_SERIALNUM                                              R       SIM serial number
         PORT_ID                               DB2_INTGR           O       port linked to the sm
         SMC_ID                                DB2_INTGR           O
         PI_ID                                                     O
         HLCODE                                DB2_INTGR           O
         DEALER_ID                             DB2_INTGR           O
       For external GSM storage media additionally:
         PORT_NUM, VENDOR_CODE, ORD_DATE, NPCODE, ID_E, ID_G, TRANSPORT_KEY,
         SM_PIN, SM_PUK, SM_PIN_2, SM_PUK_2, SM_ADM_1 - SM_ADM_4, SM_CODE_A,
         SM_CODE_B, SM_ACC_CONTROL, SM_CODE_RETAILER, SM_CODE_ADM, BU_ID,
         SM_ORIGINAL_ESN_ID, PREPAID_PROFILE
		</PRE>
     * @param pOutput returns SM_ID and SM_SERIALNUM of the created storage medium
     */
    public void createStorageMedium(String pVersion, SVLObject pInput, SVLObject pOutput)
            throws ComponentException {
    
    	long templateId = Long.MIN_VALUE;
        long issuer = Long.MIN_VALUE;
        long physHLR = Long.MIN_VALUE;
        long businessPartnerId  = Long.MIN_VALUE;
    
        long submarketId = getMandatoryLongValue("SUBM_ID", pInput);
        long networkId = getMandatoryLongValue(PLCODE, pInput);
        // SM_SERIALNUM is read without an isAttributeSet check and is always put under
        // SerialNumber.
        String number = pInput.getStringValue("SM_SERIALNUM");
        if (pInput.isAttributeSet(SMC_ID)) {
            templateId = pInput.getLongValue(SMC_ID);
        }
        if (pInput.isAttributeSet(PI_ID)) {
            issuer = pInput.getLongValue(PI_ID);
        }
        if (pInput.isAttributeSet(HLCODE)) {
            physHLR = pInput.getLongValue(HLCODE);
        }
        if (pInput.isAttributeSet(DEALER_ID)) {
             businessPartnerId = pInput.getLongValue(DEALER_ID);
        }
        long portId = pInput.getLongValue(PORT_ID);
        if (pInput.isAttributeSet(PORT_ID)){
        	portId = pInput.getLongValue(PORT_ID);
        }
        
        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("SerialNumber", number);
    	attr.put("NetworkId", networkId);
    	if (!NullConversion.isNull(templateId)) {
    	    attr.put("TemplateId", templateId);
	  	}
        if (!NullConversion.isNull(issuer)) {
            attr.put("ResourceIssuerId", issuer);
        }
	    if (!NullConversion.isNull(physHLR)) {
	    	attr.put("HLRId", physHLR);
        }
	    if (!NullConversion.isNull(portId)){
	    	attr.put("PortId", portId);
	    }
		  ResourceAdministrator adminI = ResourceAdministrator.getInstance();
		  // DEALER_ID is Long.MIN_VALUE when absent. DealerId is added only when
		  // getCreationDealerId returns something other than the null marker.
		  long dealerId = adminI.getCreationDealerId(businessPartnerId);
		  if (!NullConversion.isNull(dealerId)) {
		      attr.put("DealerId", dealerId);
		  }
		  
		//get submarket object
      	TechnologyFlavourI technologyFlavour = getAbstractDomainObjectIByID(TechnologyFlavour.class, submarketId, "CMS.RC6714");
      	// Add the parameters for an external GSM storage medium
      	TopologyFacade topologyFacade = TopologyFacade.getInstance();
    	// technologyFlavour was resolved above, so an unknown SUBM_ID has already failed with
    	// RC6714 at this point.
    	boolean isExternal = topologyFacade.isExternal(ResourceTypeI.storage_medium, submarketId, null);
      	// The extra attributes are added only for an external submarket whose short description
      	// contains "GSM", and only with the repository-for-resources license. Otherwise the medium
      	// is created from the basic attributes without an error.
      	if (isExternal && technologyFlavour.getShortDescriptionI().contains("GSM")) {
      		if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES})) {
	      		attr.put("Number", pInput.getStringValue(PORT_NUM));
				attr.put("VendorCode", pInput.getStringValue(VENDOR_CODE));
				attr.put("OrderDate", pInput.getStringValue(ORDER_DATE));
				attr.put("NumberingPlan", pInput.getStringValue(NPCODE));
				attr.put("SMC_ID", pInput.getStringValue(SMC_ID));
				// ID_E and ID_G are passed twice: as strings under ElectricalId and GraphicalId,
				// and as long values under their own keys further down.
				attr.put("ElectricalId", pInput.getStringValue(ELECTRIC_PROFILE));
				attr.put("GraphicalId", pInput.getStringValue(GRAPHICAL_PROFILE));
				attr.put("TransportKey", pInput.getStringValue(TRANSPORT_KEY));
            	attr.put("SM_PIN", pInput.getStringValue(SM_PIN));
            	attr.put("SM_PIN_2", pInput.getStringValue(SM_PIN2));
            	attr.put("SM_PUK", pInput.getStringValue(SM_PUK));
            	attr.put("SM_PUK_2", pInput.getStringValue(SM_PUK2));
            	attr.put("SM_ADM_1", pInput.getStringValue(SM_ADMINISTRATOR1));
            	attr.put("SM_ADM_2", pInput.getStringValue(SM_ADMINISTRATOR2));
            	attr.put("SM_ADM_3", pInput.getStringValue(SM_ADMINISTRATOR3));
            	attr.put("SM_ADM_4", pInput.getStringValue(SM_ADMINISTRATOR4));
				attr.put("SM_CODE_A", pInput.getStringValue(SM_CODE_A));
				attr.put("SM_CODE_B", pInput.getStringValue(SM_CODE_B));
				attr.put("SM_ACC_CONTROL", pInput.getStringValue(SM_ACCESS_CONTROL));
				attr.put("SM_CODE_ADM", pInput.getStringValue(SM_CODE_ADM));
				attr.put("SM_CODE_RETAILER", pInput.getStringValue(SM_CODE_RETAILER));
				attr.put("VENDOR_CODE", pInput.getStringValue(VENDOR_CODE));
			
				// other parameters to create:
				attr.put(BU_ID, pInput.getLongValue(BU_ID));
				attr.put(PI_ID, pInput.getLongValue(PI_ID));
				attr.put(SM_ORIGINAL_ESN_ID, pInput.getLongValue(SM_ORIGINAL_ESN_ID));
				attr.put(PREPAID_PROFILE, pInput.getLongValue(PREPAID_PROFILE));
				// do implicit conversion to long
				attr.put(ELECTRIC_PROFILE, pInput.getLongValue(ELECTRIC_PROFILE));
				attr.put(GRAPHICAL_PROFILE, pInput.getLongValue(GRAPHICAL_PROFILE));
      		}
      	}
      	
        Vector<ResourceI> listI = adminI.createResourcesI(ResourceTypeI.storage_medium, submarketId, attr);
    
        if (listI != null && !listI.isEmpty()) {
            int index = 0;
            Iterator<ResourceI> iterator = listI.iterator();
    
            // Only the first created medium is reported, even if the administrator returns more
            // than one.
            while (iterator.hasNext() && index < 1) {
                index++;
                StorageMediumI storageMediumI = (StorageMediumI)iterator.next();
                long id = storageMediumI.getIDI();
                number = storageMediumI.getSerialNumberI();
                pOutput.setValue(SM_ID, id);
                pOutput.setValue(SM_SERIALNUM, number);
            }
        }
    
    }


    /**
     * It provides the search for a VPN. Including all details on VPN address and VPN rules.
     * The output static data is a list of all found VPNs. If no VPN is found, output will be empty.
     *
     * @param p_serviceLayerVersion The method version from the service layer
     * @param p_in   The input parameters. VPN_ID: the VPN's identification number or VPN_NAME: the VPN's name.
     *               If both are set, both are used in an AND condition.
     *               VPN_COUNT: maximum number of returned VPNs, default 10.
     * @param p_out  Returns RETURNED_VPNS VPN's data.
     */
    public void readVirtualPrivateNetworks(String p_serviceLayerVersion, SVLObject p_in,
        SVLObject p_out) throws ComponentException {

        // optional parameters for search
        String l_VPNName = "";
        long l_VPNId = Long.MIN_VALUE;
        // number of VPNs that are to be returned
        int l_Count = Integer.MIN_VALUE;
        if (p_in.isAttributeSet(VPN_ID)) {
            l_VPNId = p_in.getLongValue(VPN_ID);
        }
        if (p_in.isAttributeSet(VPN_NAME)) {
            l_VPNName = p_in.getStringValue(VPN_NAME);
        }
        if (p_in.isAttributeSet(VPN_COUNT)) {
            l_Count = p_in.getIntValue(VPN_COUNT);
        }
        // Only an unset VPN_COUNT gets the default of 10. An explicit count of 0 or less yields an
        // empty RETURNED_VPNS list when VPNs exist.
        if (l_Count <= Integer.MIN_VALUE) {
            l_Count = 10;
        }

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = null;

        if (!NullConversion.isNull(l_VPNName)) {
            expression = eb.get("_name").equal(l_VPNName);
        }
        if (!NullConversion.isNull(l_VPNId)) {
            if (expression == null) {
                expression = eb.get("_id").equal(l_VPNId);
            } else {
                expression = expression.and(eb.get("_id").equal(l_VPNId));
            }
        }
        // Without a name or ID filter, every VPN with a non-negative ID is read. The count applies
        // only while building the output, not in the query.
        if (expression == null) {
            expression = eb.get("_id").greaterThanEqual(0);
        }

        Vector<VirtualPrivateNetwork> vpnList = AbstractFactory.readQueryObjects(VirtualPrivateNetwork.class, expression);

        // Does the search result contain at least one VPN ?
        if (!vpnList.isEmpty()) {
            SVLObjectList svl_ReturnedList = xfactory.createSVLObjectList();
            p_out.setValue(RETURNED_VPNS, svl_ReturnedList);
            SVLObject svl_VPN;
            VirtualPrivateNetworkI vpn;
            TechnologyI tech;
            Iterator<VirtualPrivateNetwork> iterator = vpnList.iterator();
            int vpnIndex = 0;
            // With vpnIndex < l_Count only the first l_Count records
            // are returned.
            while (iterator.hasNext() && (vpnIndex < l_Count)) {
                vpnIndex++;
                vpn = iterator.next();
                svl_VPN = xfactory.createSVLObject();
                svl_VPN.setValue(VPN_ID, vpn.getIDI());
                svl_VPN.setValue(VPN_NAME, vpn.getNameI());
                tech = vpn.getTechnologyI();
                if (tech == null){
                    // A VPN without a technology aborts the whole read, not just this entry.
                    throw new ComponentException("CMS.RC9001-003",
                            new Object[]{"\"DB configuration error: No valid market!!!\""});
                }
                svl_VPN.setValue(SCCODE, tech.getIDI());

                Vector<VPNResourceRegulationI> listDetail = vpn.getVPNResourceRegulationsI();
                if (!listDetail.isEmpty()) {
                    Iterator<VPNResourceRegulationI> iteratorDetail = listDetail.iterator();
                    SVLObjectList svl_DetailedList = xfactory.createSVLObjectList();
                    svl_VPN.setValue(LIST_OF_DETAILS, svl_DetailedList);

                    VPNResourceRegulationI vpnResourceRegulation;
                    SVLObject svl_detail;
                    NetworkI network;
                    HLRI hlr;
                    VPNRulesI vPNRule;
                    ResourceRegulationI resourceRegulation = null;
                    SVLObjectList svl_addressList = null;
                    while (iteratorDetail.hasNext()) {
                        vpnResourceRegulation = iteratorDetail.next();
                        svl_detail = xfactory.createSVLObject();
                        network = vpnResourceRegulation.getNetworkI();
                        if (network != null){
                            svl_detail.setValue(PLCODE, network.getIDI());
                        }
                        hlr = vpnResourceRegulation.getHLRI();
                        if (hlr != null){
                            svl_detail.setValue(HLCODE, hlr.getIDI());
                        }
                        vPNRule = vpnResourceRegulation.getVPNRuleI();
                        if (vPNRule != null){
                            svl_detail.setValue(RULEDESC, vPNRule.getDescI());
                        }
                        resourceRegulation = vpnResourceRegulation.getResourceRegulationI();
                        if (resourceRegulation == null) {
                            throw new ComponentException("CMS.RC9001-003",
                                new Object[]{"\"DB configuration error: No valid numbering plan!!!\""});
                        }
                        svl_detail.setValue(RESOURCE_REGULATION, resourceRegulation.getIDI());

                        // All addresses of the VPN are read again for every detail, and only those
                        // with the detail's numbering plan are attached. LIST_OF_ADDRESSES is left
                        // out when none match.
                        Vector<VPNAddressI> listAddress = vpn.getVPNAddressesI();

                        if (!listAddress.isEmpty()) {
                            VPNAddressI vpnAddress;
                            Iterator<VPNAddressI> iteratorAddress = listAddress.iterator();
                            SVLObject svl_address;
                            svl_addressList = xfactory.createSVLObjectList();
                            ResourceRegulationI adr_ResourceRegulation = null;
                            while (iteratorAddress.hasNext()){
                                vpnAddress = iteratorAddress.next();
                                adr_ResourceRegulation = vpnAddress.getResourceRegulationI();
                                if (adr_ResourceRegulation == null) {
                                    throw new ComponentException("CMS.RC9001-003",
                                        new Object[]{"\"DB configuration error: No valid numbering plan!!!\""});
                                }
                                // Numbering plans are compared by ID, not by object identity.
                                if (adr_ResourceRegulation.getIDI() == resourceRegulation.getIDI()){
                                    svl_address = xfactory.createSVLObject();
                                    // Include address only when the address is
                                    // related to detail (numbering plan)
                                    svl_address.setValue(COUNTRY_CODE, vpnAddress.getCountryCodeI());
                                    svl_address.setValue(VPN_ADD, vpnAddress.getAddressI());
                                    svl_address.setValue(VPN_ADDDESC, vpnAddress.getDescriptionI());
                                    svl_addressList.add(svl_address);
                                }
                            }
                            if (svl_addressList.size() > 0 ) {
                                svl_detail.setValue(LIST_OF_ADDRESSES, svl_addressList);
                            }
                        }
                        svl_DetailedList.add(svl_detail);
                    } // while iteratorDetail
                } // if !listDetail
                // Add the entire VPN data to the list
                svl_ReturnedList.add(svl_VPN);
            } // while iterator
        } // not vpnList.isEmpty()
    }



	/**
	 * It provides the search for closed user group interlocks.
	 * The output static data is a list of all found CUGs.
	 * If no CUG is found, output will be empty.
	 *
	 * @param p_version The method version from the service layer.
	 * @param p_in
	 *            SCCODE                 Network technology to which the CUG Interlock belongs
	 *            CUG_STATUS     Status of searched CUG Interlock (a, r, d, f).
	 *            CUG_INTERLOCKCODE CUG Interlock Code
	 *		      DEALER_ID      dealer the interlocks are assigned to
	 *
	 *            SEARCH PARAMETERS ONLY:
	 *            SRCH_COUNT - max number of CUG Interlocks that are returned    default: 10
	 * @param p_out
	 *            SEARCH_IS_COMPLETE boolean false if the search limit has been reached.
	 *            CUGInterlocks	O	ARRAY OF:
	 *                   CUG_INTERLOCKCODE	CUG interlock code
	 *                   CUG_STATUS     a = active, r = reserved, d = deactive, f = free
	 *                   CUG_ID         ID of the CUG interlock
	 *                   SCCODE         technology of the CUG interlock
	 *                   DEALER_ID      ID of the dealer to which this interlock
	 *                                  has been assigned to
	 *                   ENTRY_DATE     Date when the interlock was added
	 *                   CUG_ASSIGN_DATE Date when the interlock was assigned to
	 *                                  the dealer
	 *                   STATUS_MOD_DATE Date when the interlock was
	 *                                  modified for the last time
	 */

    public void searchCUGInterlocks(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {

        // default parameters and values for search
        int indexOfWildcardAll = -1;
        int indexOfWildcardOne = -1;
        int vWildcardLimit = -1;
        boolean hasWildcardsCUGInterlockCode = false;

        Expression expressionI = null;
        ClosedUserGroup cug = null;

        // number of closed user groups that are to be returned
        int pLimit = 0;
        String pCUGInterlockCode = "";
        String pCUGStatus = "";
        long pSccode = Long.MIN_VALUE;
        long pDealerId = Long.MIN_VALUE;

        String cugInterlockCode = "";
        String cugStatus = "";
        long cugId = 0L;
        long sccode = 0L;
        long dealerId = 0L;
        long entryDate = 0L;
        long assignDate = 0L;
        long statusModDate = 0L;

        if (p_in.isAttributeSet(SCCODE)) {
            pSccode = p_in.getLongValue(SCCODE);
            if (pSccode < 0){
                throw new ComponentException("CMS.RC2018",
                    new Object[]{SCCODE + " : " + pSccode});
            }
        }
        if (p_in.isAttributeSet("CUG_INTERLOCKCODE")) {
            pCUGInterlockCode = p_in.getStringValue("CUG_INTERLOCKCODE");
        }
        if (p_in.isAttributeSet("CUG_STATUS")) {
            pCUGStatus = p_in.getStringValue("CUG_STATUS");
            if (!"a".equalsIgnoreCase(pCUGStatus) &&
                !"r".equalsIgnoreCase(pCUGStatus) &&
                !"d".equalsIgnoreCase(pCUGStatus) &&
                !"f".equalsIgnoreCase(pCUGStatus)) {
                throw new ComponentException("CMS.RC2002-001", 
                        new Object[]{"CUG_STATUS : " + pCUGStatus, "a, r, d, f"});
            }
        }
        // DEALER_ID is read even when unset, and getCreationDealerId decides the dealer. The
        // DEALER_ID filter is applied only when its result is not Long.MIN_VALUE.
        ResourceAdministrator admin = ResourceAdministrator.getInstance();
		// look for a dealer with the specified dealer ID if given
		pDealerId = admin.getCreationDealerId(p_in.getLongValue("DEALER_ID"));
        if (p_in.isAttributeSet("SRCH_COUNT")) {
            pLimit = p_in.getIntValue("SRCH_COUNT");
        }
        // A missing SRCH_COUNT, zero or a negative value all give the default of 10.
        if (pLimit <= 0) {
            pLimit = 10;
        }
        ExpressionBuilder ebI = new ExpressionBuilder();
        // A wildcard is accepted only at an index equal to or beyond the wildcard limit, so a
        // search must begin with a fixed prefix. Example: with a limit of 2, "AB*" passes (index
        // 2) and "A*" is rejected (index 1). Only the first occurrence is checked, which is also
        // the leftmost one.
        vWildcardLimit = ResourceSettings.getWildcardLimit();
        indexOfWildcardAll = pCUGInterlockCode.indexOf('*');
        indexOfWildcardOne = pCUGInterlockCode.indexOf('?');
        // Don't pass wild cards before they reached the limit
        if ((indexOfWildcardAll > -1) &&
            (indexOfWildcardAll < vWildcardLimit)) {
            throw new ComponentException("CMS.RC2018",
                new Object[]{"CUG_INTERLOCKCODE : " + pCUGInterlockCode + " ,wildcard limit : " + vWildcardLimit});
        }
        if ((indexOfWildcardOne > -1) &&
            (indexOfWildcardOne < vWildcardLimit)) {
            throw new ComponentException("CMS.RC2018",
                new Object[]{"CUG_INTERLOCKCODE : " + pCUGInterlockCode + " ,wildcard limit : " + vWildcardLimit});
        }
        // Replace the input wildcard symbols by symbols comprehensible by database
        if (indexOfWildcardAll > -1) {
            hasWildcardsCUGInterlockCode = true;
            pCUGInterlockCode = pCUGInterlockCode.replace('*', '%');
        }
        if (indexOfWildcardOne > -1) {
            hasWildcardsCUGInterlockCode = true;
            pCUGInterlockCode = pCUGInterlockCode.replace('?', '_');
        }
        // Only input that contained * or ? is matched with LIKE. Other input is compared with
        // equal, so a % or _ typed by the caller is then matched literally.
        if (!NullConversion.isNull(pCUGInterlockCode)) {
            if (hasWildcardsCUGInterlockCode) {
                expressionI = ebI.get("_code").like(pCUGInterlockCode);
            } else {
                expressionI = ebI.get("_code").equal(pCUGInterlockCode);
            }
        }
        if (!NullConversion.isNull(pCUGStatus)) {
			if (expressionI == null) {
				expressionI = ebI.get("_state").equal(pCUGStatus);
			} else {
				expressionI = expressionI.and(ebI.get("_state").equal(pCUGStatus));
			}
        }
        if (pSccode != Long.MIN_VALUE) {
			if (expressionI == null) {
				// SCCODE and DEALER_ID are compared on the table columns through getField, whereas
				// code and state use the mapped attributes.
				expressionI = ebI.getField("SCCODE").equal(pSccode);
			} else {
				expressionI = expressionI.and(ebI.getField("SCCODE").equal(pSccode));
			}
        }
        if (pDealerId != Long.MIN_VALUE){
        	if (expressionI == null) {
				expressionI = ebI.getField("DEALER_ID").equal(pDealerId);
			} else {
				expressionI = expressionI.and(ebI.getField("DEALER_ID").equal(pDealerId));
			}
        }
        // limit the number of rows read to one more than the search limit
        Expression targetExpr = ebI.getFunction(-1).lessThanEqual(pLimit + 1);
        if (expressionI != null){
        	targetExpr = targetExpr.and(expressionI);
        }
        Vector<ClosedUserGroup> cugListI = AbstractFactory.readQueryObjects(ClosedUserGroup.class, targetExpr);
        
        p_out.setValue("SEARCH_IS_COMPLETE", true);
        if (!cugListI.isEmpty()) {
            SVLObjectList cugList = xfactory.createSVLObjectList();
            p_out.setValue("CUGInterlocks", cugList);
            SVLObject currentCUG = null;
            Iterator<ClosedUserGroup> iteratorI = cugListI.iterator();
            int lCounter = 1;
            while (iteratorI.hasNext()) {
            	cug = iteratorI.next();
            	currentCUG = xfactory.createSVLObject();
            	cugInterlockCode = cug.getCodeI();
            	currentCUG.setValue("CUG_INTERLOCKCODE", cugInterlockCode);
            	// get status of CUG
            	if (cug.getStateI() == ResourceStateI.rs_active) {
            		cugStatus = "a";
            	} else if (cug.getStateI() == ResourceStateI.rs_deactive) {
            		cugStatus = "d";
            	} else if (cug.getStateI() == ResourceStateI.rs_free) {
            		cugStatus = "f";
            	} else if (cug.getStateI() == ResourceStateI.rs_reserved) {
            		cugStatus = "r";
            	} else {
            		// Any state other than active, deactive, free or reserved aborts the whole
            		// search, not just this entry.
            		throw new ComponentException("CMS.RC2017",
            			new Object[]{"invalid CUG_STATE, CUG_INTERLOCKCODE : " + cugInterlockCode});            		
            	}
            	currentCUG.setValue("CUG_STATUS", cugStatus);            		
            	
            	cugId = cug.getIDI();
					currentCUG.setValue("CUG_ID", cugId);
            	// Technology in which CUG Interlock works
            	if(cug.getTechnologyI()==null){
            		throw new ComponentException("CMS.RC6706",
            				new Object[]{"CUG_INTERLOCKCODE : " + cugInterlockCode});
            	}
            	sccode = cug.getTechnologyI().getIDI();
            	currentCUG.setValue(SCCODE, sccode);
            	
            	// Dealer
            	if (cug.getDealerI() != null) {
            		dealerId = cug.getDealerI().getIDI();            					
            	} else {
            		// Long.MIN_VALUE is written as the null marker when no dealer is assigned.
            		dealerId = Long.MIN_VALUE;
            	}
            	currentCUG.setValue(DEALER_ID, dealerId);
            	
            	// Date when the interlock was added
            	entryDate = cug.getEntryDateI();
            	setCAASTimeValue("ENTRY_DATE", currentCUG, entryDate);
            	
            	// Date when the interlock was assigned to the dealer
            	assignDate = cug.getDealerAssignmentDateI();  
            	setCAASTimeValue("CUG_ASSIGN_DATE", currentCUG, assignDate);

            	// Date when the interlock was modified for the last time
            	statusModDate = cug.getLastStateModificationDateI();
            	setCAASTimeValue("STATUS_MOD_DATE", currentCUG, statusModDate);

            	// pLimit is always positive here, so the loop stops after pLimit entries and
            	// reports the search as incomplete.
            	cugList.add(currentCUG);
                // ... limit max. returned records!
                if (pLimit > 0) {
                    lCounter++;
                	// we exit if pLimit is reached
                	if (lCounter > pLimit) {
                		p_out.setValue("SEARCH_IS_COMPLETE", false);
                		break;
                	}
                }
            } // while	
        }
    }


    /**
     * It provides the search for closed user group agreements.
     * The output static data is a list of all found CUGs.
     * If no CUG is found, output will be empty.
     *
     * @param p_version The method version from the service layer.
     * @param p_in
     *          SCCODE, CUG_INTERLOCKCODE, CUG_NAME, CUG_TYPE (p, s, o),
     *          CUG_STATUS (a, d or empty for onhold), CS_ID_HIGH
     *          SEARCH PARAMETERS ONLY:
     *			    	SRCH_COUNT	O	DB2_INTGR		Max. number of CUG
     *                          Agreements that are returned.
     *                          default: 10
     * @param p_out
     *          <PRE>
     *          Name                   Width   Type             R/W         Description
     * 			[CUGAgreements]				ARRAY OF:		 O
     * 			[CUG_ID]					DB2_INTGR		 R			 CUG ID
     * 			[CUG_SEQNO]					DB2_INTGR		 M			 CUG Agreement sequence number
     * 			[CUG_INTERLOCKCODE]			VARCHAR(3)		 M			 3 letters identifying a CUG
     * 			[CUG_NAME]				    VARCHAR(20)		 O           CUG's name
     * 			[SCCODE]					DB2_INTGR		 R
     * 			[CUG_TYPE]			        CHAR(1)			 R			 CUG type
     * 			[CUG_STATUS]			    CHAR(1)		     O		 	 CUG status
     * 			[SEARCH_IS_COMPLETE]
     *          </PRE>
     */
    public void searchCUGAgreements(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer) throws ComponentException {

        // default parameters and values for search
        int pLimit = 0;
        boolean hasWildcardsCUGName = false;
        boolean hasWildcardsCUGInterlockCode = false;
        // optional parameters for search
        long pSccode = Long.MIN_VALUE;
        String pCUGInterlockCode = "";
        String pCUGName = "";
        String pCUGType = "";
        String pCUGStatus = "";
        
        String cugInterlockCode = "";
        String cugName = "";
        String cugType = "";
        String cugStatus = "";
		// This is called with the null marker, so no explicit dealer is passed. When the returned
		// ID is not the null marker, only CUGs whose administrative customer has that dealer are
		// found.
		long lDealerId = ResourceAdministrator.getInstance().getCreationDealerId(Long.MIN_VALUE);
		
        if (p_in.isAttributeSet(SCCODE)) {
            pSccode = p_in.getLongValue(SCCODE);
            if (pSccode < 0){
                throw new ComponentException("CMS.RC2018",
                        new Object[]{SCCODE + " : " + pSccode});
			}
        }
        if (p_in.isAttributeSet("CUG_INTERLOCKCODE")) {
            pCUGInterlockCode = p_in.getStringValue("CUG_INTERLOCKCODE");
        }
        if (p_in.isAttributeSet("CUG_NAME")) {
            pCUGName = p_in.getStringValue("CUG_NAME");
        }
        if (p_in.isAttributeSet("CUG_TYPE")) {
			pCUGType = p_in.getStringValue("CUG_TYPE");
			ClosedUserGroupTypeI cugTypeI = null;
			if (!NullConversion.isNull(pCUGType)){
				cugTypeI = getCUGType(pCUGType.toLowerCase(Locale.ENGLISH));
			}
			if (cugTypeI == null) {
				throw new ComponentException("CMS.RC2002-001",
					new Object[]{"CUG_TYPE : " + pCUGType, "p, s, o"});
			}
		}

        if (p_in.isAttributeSet("CUG_STATUS")) {
            pCUGStatus = p_in.getStringValue("CUG_STATUS");
            // A CUG_STATUS that counts as null stands for on hold. It becomes the marker "o",
            // which later turns into CA.CUG_STATUS IS NULL instead of a bound value.
            if (NullConversion.isNull(pCUGStatus)) {
				pCUGStatus = "o";
			} else {
				pCUGStatus = pCUGStatus.toLowerCase(Locale.ENGLISH);
				if (!"a".equals(pCUGStatus) &&
					!"d".equals(pCUGStatus)) {
					throw new ComponentException("CMS.RC2002-001",
						new Object[]{"CUG_STATUS : " + pCUGStatus, "a, d, null"});
				}
			}
        }
        if (p_in.isAttributeSet("SRCH_COUNT")) {
            pLimit = p_in.getIntValue("SRCH_COUNT");
        }
        if (pLimit <= 0) {
            pLimit = 10;
        }

        // The same wildcard rule applies as in searchCUGInterlocks. With limit 2, "AB?" passes and
        // "?B" fails. It is applied separately to the interlock code and to the name.
        int vWildcardLimit = ResourceSettings.getWildcardLimit();
        int indexOfWildcardAll = pCUGInterlockCode.indexOf('*');
        int indexOfWildcardOne = pCUGInterlockCode.indexOf('?');

        // Don't pass wild cards before they reached the limit
        if ((indexOfWildcardAll > -1) &&
            (indexOfWildcardAll < vWildcardLimit)) {
            throw new ComponentException("CMS.RC2018",
                    new Object[]{"CUG_INTERLOCKCODE : " + pCUGInterlockCode + " ,wildcard limit : " + vWildcardLimit });
        }
        if ((indexOfWildcardOne > -1) &&
            (indexOfWildcardOne < vWildcardLimit)) {
            throw new ComponentException("CMS.RC2018",
                    new Object[]{"CUG_INTERLOCKCODE : " + pCUGInterlockCode + " ,wildcard limit : " + vWildcardLimit });
        }

        // Replace the input wildcard symbols by symbols comprehensible by database
        if (indexOfWildcardAll > -1) {
            hasWildcardsCUGInterlockCode = true;
            pCUGInterlockCode = pCUGInterlockCode.replace('*', '%');
        }
        if (indexOfWildcardOne > -1) {
            hasWildcardsCUGInterlockCode = true;
            pCUGInterlockCode = pCUGInterlockCode.replace('?', '_');
        }

        // Don't pass wild cards before they reached the limit
        indexOfWildcardAll = pCUGName.indexOf('*');
        // The indexes are reused for the CUG name. The interlock code has already been converted,
        // so these checks look at the name only.
        indexOfWildcardOne = pCUGName.indexOf('?');

        if ((indexOfWildcardAll > -1) &&
            (indexOfWildcardAll < vWildcardLimit)) {
                throw new ComponentException("CMS.RC2018",
                        new Object[]{"CUG_NAME : " + pCUGName + " ,wildcard limit : " + vWildcardLimit });
        }
        if ((indexOfWildcardOne > -1) &&
            (indexOfWildcardOne < vWildcardLimit)) {
                throw new ComponentException("CMS.RC2018",
                        new Object[]{ "CUG_NAME : " + pCUGName + " ,wildcard limit : " + vWildcardLimit });
        }

        // Replace the input wildcard symbols by symbols comprehensible by database
        if (indexOfWildcardAll > -1) {
            hasWildcardsCUGName = true;
            pCUGName = pCUGName.replace('*', '%');
        }
        if (indexOfWildcardOne > -1) {
            hasWildcardsCUGName = true;
            pCUGName = pCUGName.replace('?', '_');
        }

        DataReadQuery fwQuery = new DataReadQuery(); // Create a new query
        ArrayList<Serializable> arguments = new ArrayList<Serializable>(5);

        String strSqlHeader = "SELECT C.CUG_ID, C.CUG_INTERLOCK_CODE, C.SCCODE, CA.SEQ_NO, CA.CUG_STATUS, CA.CUG_NAME, CA.CUG_TYPE ";
        String strSqlFrom = "FROM  CLOSED_USER_GROUP C, CUG_ADMINISTRATION CA, CUSTOMER_ALL CU ";
        // The subquery keeps only the agreement with the highest SEQ_NO per CUG, so each CUG
        // appears at most once, with its latest agreement. The join on ADMIN_CUSTOMER_ID ties the
        // business unit check to the administrative customer.
        StringBuilder strSqlWhere = new StringBuilder("WHERE C.CUG_ID = CA.CUG_ID " +
            "AND CA.SEQ_NO = (SELECT MAX(CA2.SEQ_NO) FROM CUG_ADMINISTRATION CA2 WHERE CA2.CUG_ID = CA.CUG_ID) " +
            "AND CA.ADMIN_CUSTOMER_ID = CU.CUSTOMER_ID AND CU.BUSINESS_UNIT_ID = #BU_ID ");
        String strOrderBy = "ORDER BY C.CUG_INTERLOCK_CODE, C.SCCODE ";

       	// Values are bound in the order of addArgument, so every addArgument must be matched by an
       	// add to the arguments list at the same position. The business unit comes first because it
       	// is part of the fixed WHERE clause.
       	fwQuery.addArgument("BU_ID");
       	long lBusinessUnit = CMSUser.getCMSUser().checkCurrentBusinessUnit();
		arguments.add(lBusinessUnit);

		if (!NullConversion.isNull(pCUGInterlockCode)) {
            fwQuery.addArgument("CUG_INTERLOCK_CODE");
            arguments.add(pCUGInterlockCode);
            if (!hasWildcardsCUGInterlockCode) {
                strSqlWhere.append("AND C.CUG_INTERLOCK_CODE = #CUG_INTERLOCK_CODE ");
            } else {
                strSqlWhere.append("AND C.CUG_INTERLOCK_CODE LIKE #CUG_INTERLOCK_CODE ");
            }
        }

        if (!NullConversion.isNull(pCUGName)) {
            fwQuery.addArgument("CUG_NAME");
            arguments.add(pCUGName);
            if (!hasWildcardsCUGName) {
                strSqlWhere.append("AND CA.CUG_NAME = #CUG_NAME ");
            } else {
                strSqlWhere.append("AND CA.CUG_NAME LIKE #CUG_NAME ");
            }
        }

        if (pSccode != Long.MIN_VALUE) {
			fwQuery.addArgument(SCCODE);
			arguments.add(pSccode);
			strSqlWhere.append("AND C.SCCODE = #SCCODE ");
        }

        if (!NullConversion.isNull(pCUGStatus)) {
			if ("o".equals(pCUGStatus)) {
				strSqlWhere.append("AND CA.CUG_STATUS IS NULL ");
			} else {
				fwQuery.addArgument("CUG_STATUS");
				arguments.add(pCUGStatus.toLowerCase(Locale.ENGLISH));
				strSqlWhere.append("AND CA.CUG_STATUS = #CUG_STATUS ");
			}
		}

		// The SQL compares against upper-case type letters such as 'P', so the input type is
		// upper-cased here.
		String cugtype = pCUGType.toUpperCase(Locale.ENGLISH);
		boolean bIsCsIdHighRestricted = false;
		if (p_in.isAttributeSet("CS_ID_HIGH")) {
			    long lCustIdHigh = p_in.getLongValue("CS_ID_HIGH");
	    	  	if (lCustIdHigh > 0) {
				    bIsCsIdHighRestricted = true;

		        	// A positive CS_ID_HIGH always restricts to the literal type 'P', whatever
		        	// CUG_TYPE holds. The CUG_TYPE argument is still registered so that the
		        	// argument names stay paired with the values list.
		        	fwQuery.addArgument("CUG_TYPE");
					arguments.add(cugtype);
					strSqlWhere.append("AND CA.CUG_TYPE = 'P' ");

					// if lCustIdHigh is set, we return CUGs with type 'P' where
					// the payment customer is lCustIdHigh or one of its parents.
					fwQuery.addArgument("CS_ID_HIGH");
					arguments.add(lCustIdHigh);
					// This hierarchical query walks upward. It starts at CS_ID_HIGH and follows
					// each customer's CUSTOMER_ID_HIGH, so the payment customer may be the given
					// customer or any of its ancestors. Example: if customer 30 has parent 20 and
					// 20 has parent 10, CS_ID_HIGH 30 accepts agreements paid by 30, 20 or 10.
					strSqlWhere.append("AND CA.PAYMENT_CUSTOMER_ID IN " +
	    					"(SELECT CU2.CUSTOMER_ID FROM CUSTOMER_ALL CU2 " +
			 	    		"START WITH CU2.CUSTOMER_ID = #CS_ID_HIGH " +
			 	    		"CONNECT BY PRIOR CU2.CUSTOMER_ID_HIGH = CU2.CUSTOMER_ID) ");		
		        } else if (NullConversion.isNull(lCustIdHigh)) {
					// CS_ID_HIGH is present but holds the null marker. Private CUGs are excluded
					// when no type or type P was requested. In the type P case the explicit
					// CUG_TYPE filter further down is then skipped.
					bIsCsIdHighRestricted = true;
	
					fwQuery.addArgument("CUG_TYPE");
					arguments.add(cugtype);
	
		            if( NullConversion.isNull(pCUGType) ||
	    				"P".equals(cugtype) ) {
					    	// then we simply exclude CUGs with type "P"
		    			strSqlWhere.append("AND CA.CUG_TYPE != 'P' ");
					}
				}
			}

        // The explicit type filter is left out only when the CS_ID_HIGH branch has already dealt
        // with type P. For S and O, and whenever CS_ID_HIGH is absent, it is always added.
        if (!NullConversion.isNull(pCUGType) && 
		    (!bIsCsIdHighRestricted || !"P".equals(cugtype))) {
		    	// else the type requirement can be added as it is
            fwQuery.addArgument("CUG_TYPE");
            arguments.add(cugtype);
            strSqlWhere.append("AND CA.CUG_TYPE = #CUG_TYPE ");				
        }

		if(!NullConversion.isNull(lDealerId)){
        	fwQuery.addArgument("DEALER_ID");
			arguments.add(lDealerId);
			strSqlWhere.append("AND CU.DEALER_ID = #DEALER_ID ");			
		}		
		
        // The query allows one row more than the limit. With the default limit of 10, ROWNUM
        // allows 11 rows, while the loop below lists at most 10.
        strSqlWhere.append(" AND ROWNUM <= #ROWNUM ");
        fwQuery.addArgument("ROWNUM");
        arguments.add(Integer.valueOf(pLimit + 1));

        StringBuilder strSql = new StringBuilder(strSqlHeader).append(strSqlFrom).append(strSqlWhere.append(strOrderBy));
        fwQuery.setSQLString(strSql.toString());
        Vector<DatabaseRecord> vSQLResult =
            (Vector)TransactionContext.getCurrent().getSessionForQuery().executeQuery(fwQuery, arguments);

        // CUGAgreements and SEARCH_IS_COMPLETE are always written, even when the query returns no
        // rows.
        SVLObjectList cugAgreements = xfactory.createSVLObjectList();
        p_out.setValue("CUGAgreements", cugAgreements);
        // Mark search as complete
        p_out.setValue("SEARCH_IS_COMPLETE",true);
        // build output cdf
        int counter = 1;
        // The loop stops once pLimit agreements are listed and then reports SEARCH_IS_COMPLETE
        // false. pLimit is at least 1 here, because values of zero or less became 10 above.
        int lSize = vSQLResult.size();
        for (int i = 0; i < lSize; i++) {
        	DatabaseRecord row = vSQLResult.get(i);
        	long cugId = ((Number) row.get("C.CUG_ID")).longValue();
       		cugInterlockCode = (String) row.get("C.CUG_INTERLOCK_CODE");
       		long sccode = ((Number) row.get("C.SCCODE")).longValue();
       		long cugSeqNo = ((Number) row.get("C.SEQ_NO")).longValue();
       		cugStatus = (String) row.get("CA.CUG_STATUS");
       		cugName = (String) row.get("CA.CUG_NAME");
       		cugType = (String) row.get("CA.CUG_TYPE");

            SVLObject currentCUGAgreement = xfactory.createSVLObject();
            currentCUGAgreement.setValue("CUG_ID", cugId);
            currentCUGAgreement.setValue("CUG_SEQNO", cugSeqNo);
            currentCUGAgreement.setValue("CUG_INTERLOCKCODE", cugInterlockCode);
            currentCUGAgreement.setValue("CUG_NAME", cugName);
			currentCUGAgreement.setValue("SCCODE", sccode);
			currentCUGAgreement.setValue("CUG_TYPE", cugType);
            currentCUGAgreement.setValue("CUG_STATUS", cugStatus);
            cugAgreements.add(currentCUGAgreement);
            // ... limit max. returned records!
            if (pLimit > 0) {
                counter++;
            	// we exit if pLimit is reached
            	if (counter > pLimit) {
            		p_out.setValue("SEARCH_IS_COMPLETE",false);
            		break;
            	}
            }
        }
    }



    /**
     * Maps the lower case input CUG type to the CUG type
     * @param pCUGType the CUG type character
     * @return ClosedUserGroupTypeI, null if unknown
     */
    protected ClosedUserGroupTypeI getCUGType(String pCUGType) {
		// Expects lower-case input, which callers produce with Locale.ENGLISH. Anything else
		// returns null, and callers turn that into RC2002-001.
		if ("p".equals(pCUGType)) {
			return ClosedUserGroupTypeI.cug_private;
		}
		if ("s".equals(pCUGType)) {
			return ClosedUserGroupTypeI.cug_shared;
		}
		if ("o".equals(pCUGType)) {
			return ClosedUserGroupTypeI.cug_open;
		}
		return null;
    } // getCUGType

    /**
     * Returns the cug type from ClosedUserGroupTypeI.value()
     * @param pCUGType the CUG type
     * @return the upper case CUG type character, empty if unknown
     */
    protected String getCUGType(ClosedUserGroupTypeI pCUGType) {
    	// Returns upper-case letters, while the String overload expects lower case.
    	// writeCUGAgreement compares the two case-insensitively.
    	switch (pCUGType.value()) {
    	case ClosedUserGroupTypeI._cug_private:
			return "P";
    	case ClosedUserGroupTypeI._cug_shared:
			return "S";
    	case ClosedUserGroupTypeI._cug_open:
			return "O";
    	default:
    		return "";
    	}
    } // getCUGType

    /**
     * It provides the search for a CUG interlock's members.
     * The output static data is a list of all CUG members.
     * If no members are found, output will be empty.
     *
     * @param p_version The method version from the service layer.
     * @param p_in     the input parameters: CUG_INTERLOCKCODE, SCCODE, CO_ID,
     *                 VALID_FROM, CUSTOMER_CODE, CS_ID_PUB, SRCH_COUNT
     *
     * @param p_out  CUGInternalMembers	Users	ARRAY OF:
	 *								 CO_ID	DB2_INTGR	ID of the contract used to
	 *													assign the CUG interlock
	 *								 CO_ID_PUB	VARCHAR(20)	Contract identification
	 *								 CUSTOMER_CODE	VARCHAR(24)	Customer code / ID
	 *								 CS_ID	DB2_INTGR	ID of the customer
	 *								 CS_ID_PUB	VARCHAR(20)	Customer identification
	 *								 CUSTOMER_NAME	VARCHAR(40)	Customer name
	 *								 CUG_ACTIVE_DATE	Z_DATE	Activation date of
	 *													the CUG interlock for the subscription
	 *								 CUG_INTERLOCKCODE VARCHAR(3) CUG Interlock code  
     *                               SCCODE  Technology
     *                               CUG_ID  ID of CUG Interlock.
     *
     *                   SEARCH_IS_COMPLETE boolean false if the search limit has been reached.
     */

    public void searchCUGInternalMembers(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {

        // default parameters and values for search
        int pLimit = 0;
        boolean hasWildcardsCustomerCode = false;

        // optional parameters for search
        long pCoId = Long.MIN_VALUE;
        String pCustomerCode = "";
        int pValidFrom = Integer.MIN_VALUE;
        String customerCode = "";
        String customerName = "";
        long validFrom = 0;

        if (p_in.isAttributeSet("CO_ID")) {
            pCoId = p_in.getLongValue("CO_ID");
            if (pCoId < 0){
                throw new ComponentException("CMS.RC2018",
                        new Object[]{"CO_ID : " + pCoId});
            }
        }

        String pCUGInterlockCode = getMandatoryStringValue("CUG_INTERLOCKCODE", p_in);
		long pSccode = getMandatoryLongValue(SCCODE, p_in);
		if (pSccode < 0){
			throw new ComponentException("CMS.RC2018",
					new Object[]{SCCODE + " : " + pSccode});
		}

        if (p_in.isAttributeSet("VALID_FROM")) {
            // VALID_FROM is kept as a CAAS date value. Integer.MIN_VALUE means no date filter.
            pValidFrom = getCAASDateValue("VALID_FROM", p_in);
        }
        if (p_in.isAttributeSet("CUSTOMER_CODE")) {
            pCustomerCode = p_in.getStringValue("CUSTOMER_CODE");
        }
        String pCustomerNum = "";
        if (p_in.isAttributeSet("CS_ID_PUB")) {
            pCustomerNum = p_in.getStringValue("CS_ID_PUB");
        }
        if (p_in.isAttributeSet("SRCH_COUNT")) {
            pLimit = p_in.getIntValue("SRCH_COUNT");
        }
        // We read the search limit from the Registry
        if (pLimit <= 0) {
            // fall back to 50 if the registry entry is missing
            try {
                // A SRCH_COUNT of zero or less takes the limit from the registry. Any runtime
                // exception while reading the entry falls back to 50 and logs a warning.
                pLimit = Registry.getInstance().getEntry(
                        "/CMS Settings/CUG Internal Members Search/MaxResultSetSize").intValue();
            } catch (RuntimeException t){
                pLimit = 50;
                _log.warning("No Registry entry for path '" +
                  "/CMS Settings/CUG Internal Members Search/MaxResultSetSize" + "', use default value of 50 instead.");
            }
        }
        // The wildcard limit applies in turn to CUSTOMER_CODE and to CS_ID_PUB. Each field gets
        // its own LIKE flag, so one field can use LIKE while the other uses equal.
        int vWildcardLimit = ResourceSettings.getWildcardLimit();
        int indexOfWildcardAll = pCustomerCode.indexOf('*');
        int indexOfWildcardOne = pCustomerCode.indexOf('?');

        // Don't pass wild cards before they reached the limit
        if ((indexOfWildcardAll > -1) &&
            (indexOfWildcardAll < vWildcardLimit)) {
            throw new ComponentException("CMS.RC2018",
                new Object[]{"CUSTOMER_CODE : " + pCustomerCode + " ,wildcard limit : " + vWildcardLimit});
        }
        if ((indexOfWildcardOne > -1) &&
            (indexOfWildcardOne < vWildcardLimit)) {
            throw new ComponentException("CMS.RC2018",
                new Object[]{"CUSTOMER_CODE : " + pCustomerCode + " ,wildcard limit : " + vWildcardLimit});
        }

        // Replace the input wildcard symbols by symbols comprehensible by database
        if (indexOfWildcardAll > -1) {
            hasWildcardsCustomerCode = true;
            pCustomerCode = pCustomerCode.replace('*', '%');
        }
        if (indexOfWildcardOne > -1) {
            hasWildcardsCustomerCode = true;
            pCustomerCode = pCustomerCode.replace('?', '_');
        }
        indexOfWildcardAll = pCustomerNum.indexOf('*');
        indexOfWildcardOne = pCustomerNum.indexOf('?');

        // Don't pass wild cards before they reached the limit
        if ((indexOfWildcardAll > -1) &&
            (indexOfWildcardAll < vWildcardLimit)) {
            throw new ComponentException("CMS.RC2018",
                new Object[]{"CUSTNUM : " + pCustomerNum + " ,wildcard limit : " + vWildcardLimit, null});
        }
        if ((indexOfWildcardOne > -1) &&
            (indexOfWildcardOne < vWildcardLimit)) {
            throw new ComponentException("CMS.RC2018",
                new Object[]{"CUSTNUM : " + pCustomerNum + " ,wildcard limit : " + vWildcardLimit, null});
        }
        // Replace the input wildcard symbols by symbols comprehensible by database
        boolean hasWildcardsCustomerNum = false;

        if (indexOfWildcardAll > -1) {
            hasWildcardsCustomerNum = true;
            pCustomerNum = pCustomerNum.replace('*', '%');
        }
        if (indexOfWildcardOne > -1) {
            hasWildcardsCustomerNum = true;
            pCustomerNum = pCustomerNum.replace('?', '_');
        }


		// look for CUG object
		ExpressionBuilder ebI = new ExpressionBuilder();
		// The interlock is identified by code and technology together. An unknown pair fails with
		// RC_CUG_NOT_FOUND before any member query runs.
		Expression expressionI = ebI.get("_code").equal(pCUGInterlockCode);
		expressionI = expressionI.and(ebI.getField("SCCODE").equal(pSccode));
		ClosedUserGroup cug = (ClosedUserGroup) AbstractFactory.readQueryObject(ClosedUserGroup.class, expressionI);

		if (cug == null) {
			throw new ComponentException(RC_CUG_NOT_FOUND,
				new Object[]{"CUG_INTERLOCKCODE : " + pCUGInterlockCode + 
					" " + SCCODE + " : " + pSccode});
		}

        DataReadQuery lDataReadQuery = new DataReadQuery();
        ArrayList<Serializable> arguments = new ArrayList<Serializable>(4);
        // Members are the contract services of this CUG in the caller's business unit that have no
        // deactivation date. The name comes from the customer's contact flagged CCBILL = 'X'.
        StringBuilder strSqlWhere = new StringBuilder(
        	"SELECT CS.CO_ID, C.CO_CODE, CU.CUSTCODE, CU.CUSTOMER_ID, CU.CUSTNUM, CC.CCLNAME, CS.CUG_ACTIVE_DATE " +
        	" FROM CONTR_SERVICES_CUG CS, CONTRACT_ALL C, CUSTOMER_ALL CU, CCONTACT_ALL CC " +
        	"WHERE CS.CUG_ID = #CUG_ID " +
        	"AND CS.CO_ID = C.CO_ID AND C.BUSINESS_UNIT_ID = #BU_ID " +
        	"AND C.CUSTOMER_ID = CU.CUSTOMER_ID " +
        	"AND CU.CUSTOMER_ID = CC.CUSTOMER_ID " +
        	"AND CC.CCBILL = 'X' " +
        	"AND CS.CUG_DEACTIVE_DATE IS NULL ");      	
        String strOrderBy = "ORDER BY CS.CO_ID";
		lDataReadQuery.addArgument("CUG_ID");
		arguments.add(cug.getIDI());
		long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        
		lDataReadQuery.addArgument("BU_ID");
        arguments.add(lBusinessUnitId);
        if (pCoId != Long.MIN_VALUE) {
			lDataReadQuery.addArgument("CO_ID");
			arguments.add(pCoId);
			strSqlWhere.append("AND CS.CO_ID = #CO_ID ");
        }
        if (!NullConversion.isNull(pCustomerCode)) {
			lDataReadQuery.addArgument("CUSTOMER_CODE");
			arguments.add(pCustomerCode);
			if (hasWildcardsCustomerCode) {
				strSqlWhere.append("AND CU.CUSTCODE LIKE #CUSTOMER_CODE ");				
			} else {
				strSqlWhere.append("AND CU.CUSTCODE = #CUSTOMER_CODE ");			
			}
      	}
      	
      	if (!NullConversion.isNull(pCustomerNum)){
      		lDataReadQuery.addArgument("CUSTNUM");
      		arguments.add(pCustomerNum);
			if (hasWildcardsCustomerNum) {
				strSqlWhere.append("AND CU.CUSTNUM LIKE #CUSTNUM ");				
			} else {
				strSqlWhere.append("AND CU.CUSTNUM = #CUSTNUM ");			
			}      		
      	}
      	
      	// VALID_FROM matches by calendar day. Both sides are truncated, so any activation time on
      	// that day qualifies.
      	if (pValidFrom != Integer.MIN_VALUE) {
			lDataReadQuery.addArgument("DATE");
			arguments.add(CAASDateConverter.toDate(pValidFrom));
			strSqlWhere.append("AND TRUNC(CS.CUG_ACTIVE_DATE) = TRUNC(#DATE) ");
        }
        strSqlWhere.append(" AND ROWNUM <= #ROWNUM ");
        lDataReadQuery.addArgument("ROWNUM");
        arguments.add(Integer.valueOf(pLimit + 1));

        String strSql = strSqlWhere.append(strOrderBy).toString();
        lDataReadQuery.setSQLString(strSql);

        Vector<DatabaseRecord> vSQLResult =
            (Vector)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lDataReadQuery, arguments);

        SVLObjectList cugInternalMembers = xfactory.createSVLObjectList();

        p_out.setValue("CUGInternalMembers", cugInternalMembers);

        int lCounter = 1;
        int lSize = vSQLResult.size();
        for (int i = 0; i < lSize; i++) {
       		DatabaseRecord row = vSQLResult.get(i);
	       	long contractId = ((Number) row.get("CS.CO_ID")).longValue();
	       	String coCode = (String) row.get("CO.CO_CODE");
	       	customerCode = (String) row.get("CU.CUSTCODE");
	       	long customerId = ((Number) row.get("CU.CUSTOMER_ID")).longValue();
	       	String custNum = (String) row.get("CU.CUSTNUM");
	       	customerName = (String) row.get("CC.CCLNAME");
        	Timestamp timeValue = (Timestamp) row.get("CS.CUG_ACTIVE_DATE");
			validFrom = CAASTimeConverter.toCAASTime(timeValue);

            SVLObject currentInternalMember = xfactory.createSVLObject();
            currentInternalMember.setValue("CO_ID", contractId);
            currentInternalMember.setValue("CO_ID_PUB", coCode);
            currentInternalMember.setValue("CUSTOMER_CODE", customerCode);
            currentInternalMember.setValue("CS_ID", customerId);
            currentInternalMember.setValue("CS_ID_PUB", custNum);
            currentInternalMember.setValue("CUSTOMER_NAME", customerName);
			setCAASTimeValue("CUG_ACTIVE_DATE", currentInternalMember, validFrom);
            currentInternalMember.setValue("CUG_INTERLOCKCODE", pCUGInterlockCode);
            currentInternalMember.setValue(SCCODE, pSccode);
            currentInternalMember.setValue("CUG_ID", cug.getIDI());
            cugInternalMembers.add(currentInternalMember);
            // ... limit max. returned records!
            if (pLimit > 0) {
                lCounter++;
            	// we exit if pLimit is reached
            	if (lCounter > pLimit) {
            		p_out.setValue("SEARCH_IS_COMPLETE", false);
            		break;
            	}
            }
        } // for (int i = 0; i < lSize; i++)
        
        // Worked example with a limit of 50. With 49 rows, lCounter ends at 50 and the search is
        // complete. A 50th row raises lCounter to 51, ends the loop and leaves the flag unset
        // here. Nothing writes SEARCH_IS_COMPLETE true before the loop, so this is the only place
        // it becomes true.
        if ((pLimit <= 0) || (lCounter <= pLimit)) {
            // OK, we found all contracts!
            p_out.setValue("SEARCH_IS_COMPLETE",true);        	
        }
    }


    /**
     * This will return a list of all external CUG members for the specified CUG interlock.
     * If the CUG does not allow for external members, an error will be returned, instead.
     *
     * @param p_version The method version from the service layer.
     * @param p_in     the input parameters: CUG_INTERLOCKCODE, SCCODE
     *
     * @param p_out  CUGExternalMembers	Users	ARRAY OF:
	 *				DIRECTORY_NUMBER	VARCHAR(25)	External CUG member's DN
	 *				NPCODE	DB2_INTGR	Numbering plan (Regulation) code
	 *				VALID_FROM	Z_DATE	Date on which the CUG includes the member
	 *                         CUG_INTERLOCKCODE VARCHAR(3) CUG Interlock code  
     *                         SCCODE  Technology
     *                         CUG_ID  ID of CUG Interlock.
     */

    public void readCUGExternalMembers(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {

        String dirNum = "";
        long npCode = Long.MIN_VALUE;

		String pCUGInterlockCode = getMandatoryStringValue("CUG_INTERLOCKCODE", p_in);
		long pSccode = getMandatoryLongValue(SCCODE, p_in);
		if (pSccode < 0){
			throw new ComponentException("CMS.RC2018",
					new Object[]{SCCODE + " : " + pSccode});
		}
		ExpressionBuilder ebI = new ExpressionBuilder();
		Expression expressionI = ebI.get("_code").equal(pCUGInterlockCode);
		expressionI = expressionI.and(ebI.getField("SCCODE").equal(pSccode));
		ClosedUserGroup cug = (ClosedUserGroup) AbstractFactory.readQueryObject(ClosedUserGroup.class, expressionI);
		
		if(cug == null){
			throw new ComponentException(RC_CUG_NOT_FOUND,
					new Object[]{"CUG_INTERLOCKCODE : " + pCUGInterlockCode + 
						" " + SCCODE + " : " + pSccode});
		} else {
			long cugId = cug.getIDI();
			CUGAgreementI cugAgreementI = cug.getCugAgreementI();
			CUGAgreement cugAgreement =  (CUGAgreement) cugAgreementI;
			// Without any agreement version the CUG counts as unconfigured. The call then fails
			// with RC_CUG_NO_AGREEMENT_CONFIGURED instead of returning an empty list.
			if (cugAgreement.hasVersions()) {
				// external members only can be set for open cugs
				if (cugAgreementI.getTypeI() != ClosedUserGroupTypeI.cug_open){
					String cugAgrType = null;
					// Every non-open type other than private is reported as "S".
					if (cugAgreementI.getTypeI() == ClosedUserGroupTypeI.cug_private){
						cugAgrType = "P";
					} else {
						cugAgrType = "S";
					}
					throw new ComponentException(RC_CUG_EXTERNAL_MEMBERS_NOT_ALLOWED,
							new Object[]{cugAgrType});
				}
				// CUGExternalMembers is written even when the open CUG has no external members.
				Vector<CUGExternalMemberI> externalMembersList = cug.getExternalMembersI();
				SVLObjectList cugExternalMembers = xfactory.createSVLObjectList();
				p_out.setValue("CUGExternalMembers", cugExternalMembers);

				SVLObject currentExternalMember = null;
				Iterator<CUGExternalMemberI> iteratorI = externalMembersList.iterator();
				while (iteratorI.hasNext()) {
					CUGExternalMemberI cugExtMemberI = iteratorI.next();
					currentExternalMember = xfactory.createSVLObject();
					// DIRECTORY_NUMBER
					dirNum = cugExtMemberI.getDirectoryNumberI();
					currentExternalMember.setValue("DIRECTORY_NUMBER",dirNum);
					// NPCODE (numbering plan / regulation id)
					npCode = Long.MIN_VALUE;
					if (cugExtMemberI.getResourceRegulationI() != null) {
						npCode = cugExtMemberI.getResourceRegulationI().getIDI();
					}
					currentExternalMember.setValue(NPCODE,npCode);
					// VALID_FROM
					long validFrom = cugExtMemberI.getActivationDateI();
					setCAASTimeValue("VALID_FROM", currentExternalMember, validFrom);
					currentExternalMember.setValue("CUG_ID",cugId);
					currentExternalMember.setValue("CUG_INTERLOCKCODE", pCUGInterlockCode);
					currentExternalMember.setValue(SCCODE, pSccode);
					cugExternalMembers.add(currentExternalMember);
				} //while
			} else {
				throw new ComponentException(RC_CUG_NO_AGREEMENT_CONFIGURED,
						new Object[]{String.valueOf(cugId), cug.getInterlockCodeI()});
			}
		}
    }


    /**
     * Adds or deletes an external member of an open CUG.
     *
     * @param p_version The method version from the service layer.
     * @param p_in     the input parameters: ACTION (a, d), NPCODE, DIRECTORY_NUMBER,
     *                 CUG_INTERLOCKCODE, SCCODE
     * @param p_out    CUG_ID  ID of CUG Interlock.
     */
    public void writeCUGExternalMember(String p_version, SVLObject p_in, SVLObject p_out,
        AbstractDomainObjectI p_customer)
        throws ComponentException {

    	String pAction = getMandatoryStringValue("ACTION", p_in);
		// Only add and delete are accepted here, case-insensitively.
		if(!ACTION_ADD.equalsIgnoreCase(pAction) && !ACTION_DELETE.equalsIgnoreCase(pAction)) {
            throw new ComponentException("CMS.RC2002-001",
            	new Object[] {"ACTION : " + pAction, ACTION_ADD + ", " + ACTION_DELETE});
        }

    	long pNpCode = getMandatoryLongValue(NPCODE, p_in);
		if(pNpCode<0){
			throw new ComponentException("CMS.RC2018",
					new Object[]{NPCODE + " : " + pNpCode});
		}

		String pDirNum = getMandatoryStringValue("DIRECTORY_NUMBER", p_in);

		String pCUGInterlockCode = getMandatoryStringValue("CUG_INTERLOCKCODE", p_in);
		long pSccode = getMandatoryLongValue(SCCODE, p_in);
		if(pSccode<0){
			throw new ComponentException("CMS.RC2018",
					new Object[]{SCCODE + " : " + pSccode});
		}
		ExpressionBuilder ebI = new ExpressionBuilder();
		Expression expressionI = ebI.get("_code").equal(pCUGInterlockCode);
		expressionI = expressionI.and(ebI.getField("SCCODE").equal(pSccode));
		ClosedUserGroup cug = (ClosedUserGroup) AbstractFactory.readQueryObject(ClosedUserGroup.class, expressionI);

		if(cug == null){
			throw new ComponentException(RC_CUG_NOT_FOUND,
					new Object[]{"CUG_INTERLOCKCODE : " + pCUGInterlockCode +
						" " + SCCODE + " : " + pSccode});
		} else {
			long cugId = cug.getIDI();
			// The change is made on this copy for update. The checks below read the original cug
			// and its agreement.
			ClosedUserGroupI cugCloneI = (ClosedUserGroupI) cug.getInstanceForUpdate();

			// read the numbering plan/regulation object by id
			expressionI = ebI.get("_id").equal(pNpCode);
	    	ResourceRegulationI resRegI = (ResourceRegulationI) AbstractFactory.readQueryObject(ResourceRegulation.class, expressionI);
	    	// The numbering plan must exist. Otherwise RC6709 is raised with the given NPCODE.
	    	if(resRegI == null){
            	throw new ComponentException("CMS.RC6709",
            		new Object[]{Long.valueOf(pNpCode)});
	    	}

			CUGAgreement cugAgreement =  (CUGAgreement) cug.getCugAgreementI();
			if(cugAgreement.hasVersions()){
				// external members only can be set for open cugs
				if (!cugAgreement.isOpenI()){
					String cugAgrType = null;
					if (cugAgreement.getTypeI() == ClosedUserGroupTypeI.cug_private){
						cugAgrType = "P";
					} else {
						cugAgrType = "S";
					}
	                throw new ComponentException(RC_CUG_EXTERNAL_MEMBERS_NOT_ALLOWED,
	                	new Object[]{cugAgrType});
	    		}
				// A deactivated agreement freezes the member list, so neither add nor delete is
				// allowed.
				if (CUGStateI.cug_deactive.equals(cugAgreement.getStateI())){
					// No changes to external members allowed if deactive
					throw new ComponentException(RC_CUG_AGREEMENT_MODIFICATION_NOT_ALLOWED);
				}
				// CUG_ID is written only after the add or delete call returns.
				if (ACTION_ADD.equalsIgnoreCase(pAction)) {
					cugCloneI.addExternalMemberI(pDirNum,resRegI);
					p_out.setValue("CUG_ID",cugId);
				} else {
					if (ACTION_DELETE.equalsIgnoreCase(pAction)){
						cugCloneI.deleteExternalMemberI(pDirNum,resRegI);
						p_out.setValue("CUG_ID",cugId);
					}
				}
			} else {
				throw new ComponentException(RC_CUG_NO_AGREEMENT_CONFIGURED,
						new Object[]{String.valueOf(cugId),cug.getInterlockCodeI()});
			}
		}
    }
    
	/**
	 * Creates or modifies the CUG Agreement of a CUG Interlock.
	 *
	 * @param p_version The method version from the service layer.
	 * @param p_in
	* 'p_in' pack contains a group of parameters with the information on the CUG Agreement,
	* instance to be used in the creation or update action.
	* Name                Width        Type                     Description
	* CUG_ACTION         M          CHAR(1)                  Action to be performed on CUG Agreement
	* 						 a: to add a CUG agreement
	* 						m: to change an existing CUG agreement
	* CUG_INTERLOCKCODE  M     VARCHAR(3)      CUG Interlock Code of the agreement.
    * SCCODE	R	Tag contains the technology to
    * 									which this CUG belongs.
    * 	RPCODE	O	Tag contains the CN tmcode id.
    * 	SPCODE	O	Tag contains the SP spcode id.
    * CUG_NAME  O	New CUG name for a CUG agreement
	* CUG_TYPE               O          DB2_CHR(1)       Defines the CUG Type. Possible values:
	* p: CUG Type Private
	* s: CUG Type Shared
	* o: CUG Type Open
	*
	* ADMIN_CUSTOMER_ID      O          DB2_INTGR            Defines the customer to which the CUG is assigned.
	* PAYMENT_CUSTOMER_ID    O          DB2_INTGR          Defines who is responsible for the payment.
	* CUG_STATUS               O          DB2_CHR            CUG Status (active, deactive)
	* RETENTION                O                             Retention mode on deactivation
	*
	* @param p_out  CUG_ID and CUG_SEQNO of the agreement
	*/
	public void writeCUGAgreement(String p_version, SVLObject p_in, SVLObject p_out,
		AbstractDomainObjectI p_customer)
		throws ComponentException {

		String pCUGName = ""; //flag of NULL value
		long pTmcode = Long.MIN_VALUE; //flag of NULL value
		long pSpcode = Long.MIN_VALUE; //flag of NULL value
		String pCUGType = ""; //flag of NULL value
		long pAdminCustId = Long.MIN_VALUE;
		long pPaymCustId = Long.MIN_VALUE;
		String pCUGStatus = ""; //flag of NULL value
		
		// used when deactivating CUG
		boolean retentionModeSet = false;
		// This value is used only when RETENTION is given. A change to d without RETENTION takes
		// the default from ResourceSettings instead (see retentionModeSet).
		int retentionMode = ResourceRetentionTypeI.ReturnToSameDealer.value();
		
		String pAction = getMandatoryStringValue("CUG_ACTION", p_in);
		// Add and modify are accepted case-insensitively. Any other action, including d, is
		// rejected before any lookup.
		if (!ACTION_ADD.equalsIgnoreCase(pAction) && !ACTION_MODIFY.equalsIgnoreCase(pAction)) {
			throw new ComponentException("CMS.RC2002-001",
				new Object[]{"CUG_ACTION : " + pAction,
					ACTION_ADD + ", " +
					ACTION_MODIFY});
		}
		long pSccode = getMandatoryLongValue(SCCODE, p_in);
		if (pSccode < 0){
			throw new ComponentException("CMS.RC2018",
					new Object[]{SCCODE + " : " + pSccode});
		}
		String pCUGInterlockCode = getMandatoryStringValue("CUG_INTERLOCKCODE", p_in);
		if (p_in.isAttributeSet("CUG_NAME")) {
			pCUGName = p_in.getStringValue("CUG_NAME");
		}
		// RPCODE, SPCODE are mandatory, when adding a new CUG Agreement.
		if (p_in.isAttributeSet("RPCODE")) {
			pTmcode = p_in.getLongValue("RPCODE");
			if(pTmcode<0){
				throw new ComponentException("CMS.RC2018",
						new Object[]{"RPCODE : " + pTmcode});
			} 
		} else {
			if(ACTION_ADD.equalsIgnoreCase(pAction)){
				throw new ComponentException("CMS.RC2000",
						new Object[]{"RPCODE"});
			}
		}
		if (p_in.isAttributeSet("SPCODE")) {
			pSpcode = p_in.getLongValue("SPCODE");
			if(pSpcode<0){
				throw new ComponentException("CMS.RC2018",
						new Object[]{"SPCODE : " + pSpcode});
			} 
		} else {
			if(ACTION_ADD.equalsIgnoreCase(pAction)){
				throw new ComponentException("CMS.RC2000",
						new Object[]{"SPCODE"});
			}
		}
		ClosedUserGroupTypeI cugTypeI = null;
		if (p_in.isAttributeSet("CUG_TYPE")) {
			pCUGType = p_in.getStringValue("CUG_TYPE");
			// the type is checked in lower case
			cugTypeI = getCUGType(pCUGType.toLowerCase(Locale.ENGLISH));
			if (cugTypeI == null) {
				throw new ComponentException("CMS.RC2002-001",
					new Object[]{"CUG_TYPE : " + pCUGType, "p, s, o"});
			}
		} else {
			// CUG_TYPE, ADMIN_CUSTOMER_ID and PAYMENT_CUSTOMER_ID are, like RPCODE and SPCODE,
			// mandatory for add and optional for modify.
			if(ACTION_ADD.equalsIgnoreCase(pAction)){
				throw new ComponentException("CMS.RC2000",
						new Object[]{"CUG_TYPE"});
			}
		}
		if (p_in.isAttributeSet("ADMIN_CUSTOMER_ID")) {
			pAdminCustId = p_in.getLongValue("ADMIN_CUSTOMER_ID");
			if(pAdminCustId<0){
				throw new ComponentException("CMS.RC2018",
						new Object[]{"ADMIN_CUSTOMER_ID : " + pAdminCustId});
			} 
		} else {
			if(ACTION_ADD.equalsIgnoreCase(pAction)){
				throw new ComponentException("CMS.RC2000",
						new Object[]{"ADMIN_CUSTOMER_ID"});
			}
		}
		if (p_in.isAttributeSet("PAYMENT_CUSTOMER_ID")) {
			pPaymCustId = p_in.getLongValue("PAYMENT_CUSTOMER_ID");
			if(pPaymCustId<0){
				throw new ComponentException("CMS.RC2018",
						new Object[]{"PAYMENT_CUSTOMER_ID : " + pPaymCustId});
			} 
		} else {
			if(ACTION_ADD.equalsIgnoreCase(pAction)){
				throw new ComponentException("CMS.RC2000",
						new Object[]{"PAYMENT_CUSTOMER_ID"});
			}
		}
		if (p_in.isAttributeSet("CUG_STATUS")) {
			pCUGStatus = p_in.getStringValue("CUG_STATUS");
			if (!"a".equalsIgnoreCase(pCUGStatus) && !"d".equalsIgnoreCase(pCUGStatus)){
				throw new ComponentException("CMS.RC2002-001",
					new Object[]{"CUG_STATUS : " + pCUGStatus, "a, d"});
			}
			
			// retention mode is optional
			if ("d".equalsIgnoreCase(pCUGStatus)) {
				// RETENTION is read only together with CUG_STATUS d. For status a it is ignored.
				if (p_in.isAttributeSet("RETENTION")) {
					retentionMode = p_in.getIntValue("RETENTION");
					// checkRetentionMode runs before the range check. Without individual retention
					// support, any value other than Withhold fails there first.
					checkRetentionMode(retentionMode);

					// get only valid retention modes
					if ((retentionMode != ResourceRetentionTypeI.NoRetention.value())
							&& (retentionMode != ResourceRetentionTypeI.ReturnToDifferentDealer.value())
							&& (retentionMode != ResourceRetentionTypeI.ReturnToSameDealer.value())
							&& (retentionMode != ResourceRetentionTypeI.Withhold.value())) {
						// This list serves only the error message. It holds the same four modes as
						// the check above, in a different order.
						String allowedRange = ResourceRetentionTypeI.NoRetention.value() + ", " +
								ResourceRetentionTypeI.Withhold.value() + ", " +
								ResourceRetentionTypeI.ReturnToSameDealer.value() + ", " +
								ResourceRetentionTypeI.ReturnToDifferentDealer.value();
						throw new ComponentException("CMS.RC2002-001",
								new Object[]{ "RETENTION " + retentionMode, allowedRange});						
					}

					retentionModeSet = true;
				} else {
					// optional parameter
					retentionModeSet = false;
				}
			}
		}
		
		ExpressionBuilder ebI = new ExpressionBuilder();
		// The interlock is found by code plus technology. An unknown pair fails with
		// RC_CUG_NOT_FOUND.
		Expression expressionI = ebI.get("_code").equal(pCUGInterlockCode).and(ebI.getField("SCCODE").equal(pSccode));
		ClosedUserGroup cug = (ClosedUserGroup) AbstractFactory.readQueryObject(ClosedUserGroup.class, expressionI);
		if (cug == null) {
			throw new ComponentException(RC_CUG_NOT_FOUND,
				new Object[]{pCUGInterlockCode, Long.valueOf(pSccode)});
		}

		// check access to technology
		CMSUserI user = CMSUser.getCMSUser();
		TechnologyI technology = cug.getTechnologyI();
		// The user must be assigned to the CUG's technology. This check comes before any change,
		// for add and for modify.
		if (!user.isUserAssignedToTechnology(technology.getIDI())) {
			throw new ComponentException(RC_NO_ACCESS_TO_TECHNOLOGY,
					new Object[]{user.getName(), technology.getNameI()});
		}

		CUGAgreement cugAgreement = null;
		
		// an agreement can only be added to a reserved CUG
		if ((cug.getStateI() != ResourceStateI.rs_reserved)
			&& (ACTION_ADD.equalsIgnoreCase(pAction))) {
			// Adding requires the interlock to be in state reserved. Modifying has no state check
			// on the interlock here.
			throw new ComponentException(RC_CUG_ALREADY_IN_USE,
				new Object[]{pCUGInterlockCode, Long.valueOf(pSccode)});
		}
				
		// All changes go to this copy for update, and the CUG_ID written to the output is taken
		// from it.
		ClosedUserGroup cugClone = (ClosedUserGroup)cug.getInstanceForUpdate();
		if (ACTION_ADD.equalsIgnoreCase(pAction)) {
			// A new agreement is created without a status. Passing CUG_STATUS together with add
			// fails with RC_CUG_AGREEMENT_STATUSCHANGE_NOT_ALLOWED.
			if (NullConversion.isNull(pCUGStatus)) {
				// Both customers are resolved before the product, so an unknown customer fails
				// with RC6701 before RC6704-001 can occur.
				CustomerOrgNodeI paymResponsibleI = getClonedAbstractDomainObjectIByID(CustomerOrgNode.class, pPaymCustId, "CMS.RC6701");
				CustomerOrgNodeI admResponsibleI = getClonedAbstractDomainObjectIByID(CustomerOrgNode.class, pAdminCustId, "CMS.RC6701");
				//get sp id
				Serializable[] value = {pTmcode, pSpcode};
				// RPCODE and SPCODE together identify the product handle. The agreement is bound
				// to that handle's current released version.
				SimpleProductHandleI spHandleI = getAbstractDomainObjectI(SimpleProductHandle.class, value, "CMS.RC6704-001");
				//get spI object
				SimpleProductI spI = spHandleI.getCurrentReleasedI();
				// create a new CUG Agreement and attach it to a CUG Interlock
				cugAgreement = (CUGAgreement)cugClone.createCUGAgreementI(pCUGName, cugTypeI, admResponsibleI, paymResponsibleI, spI);
			} else {
				// you cannot create an agreement with status active or deactive
				throw new ComponentException(RC_CUG_AGREEMENT_STATUSCHANGE_NOT_ALLOWED,
						new Object[]{pCUGStatus});
			}
		} else {
			if (ACTION_MODIFY.equalsIgnoreCase(pAction)) {
				// get agreement already set by updating Closed User Group Object
				cugAgreement = (CUGAgreement)cugClone.getCugAgreementI();
				// curState is used only in error messages. For suspended or interested agreements
				// it stays null.
				String curState = null;
				// get state
				CUGStateI lState = cugAgreement.getStateI();
				if (lState == CUGStateI.cug_active) {
					curState = "a";
				} else if (lState == CUGStateI.cug_deactive) {
					curState = "d";
				} else if (lState == CUGStateI.cug_onhold) {
					curState = "o";
				}
				// A deactivated agreement cannot be modified at all, whatever fields are given.
				if (cugAgreement.getStateI() == CUGStateI.cug_deactive) {
					// we do not allow for change of a deactive CUG
					throw new ComponentException(RC_CUG_AGREEMENT_MODIFICATION_NOT_ALLOWED);
				}
				if (!NullConversion.isNull(pCUGName)) {
					cugAgreement.setNameI(pCUGName);
				}
				// Product rules on modify. Both codes together replace the product. SPCODE alone
				// is looked up under the agreement's current RPCODE. RPCODE alone raises RC2000
				// for SPCODE. Neither leaves the product as it is.
				if ((pTmcode != Long.MIN_VALUE) && (pSpcode != Long.MIN_VALUE)) {
					Serializable[] value = {pTmcode, pSpcode};
					AbstractDomainObject ado = getAbstractDomainObjectI(SimpleProductHandle.class, value, "CMS.RC6704-001");
					SimpleProductHandleI spHandleI = (SimpleProductHandleI)ado;
					SimpleProductI spI = spHandleI.getCurrentReleasedI();
					cugAgreement.setSimpleProductI(spI);
				} else {
					if ((pTmcode == Long.MIN_VALUE) && (pSpcode != Long.MIN_VALUE)) {
						// Example: an agreement whose product lies under RPCODE 12 and an input of
						// SPCODE 5 only look up the product handle {12, 5}.
						long cugTmcode = cugAgreement.getSimpleProductI().getParentI().getIDI();
						Serializable[] value = {cugTmcode, pSpcode};
						AbstractDomainObject ado = getAbstractDomainObjectI(SimpleProductHandle.class, value, "CMS.RC6704-001");
						SimpleProductHandleI spHandleI = (SimpleProductHandleI)ado;
						SimpleProductI spI = spHandleI.getCurrentReleasedI();
						cugAgreement.setSimpleProductI(spI);
					} else {
						if ((pTmcode != Long.MIN_VALUE) && (pSpcode == Long.MIN_VALUE)) {
							throw new ComponentException("CMS.RC2000",
									new Object[]{"SPCODE (->RPCODE : " + pTmcode + ")"});
						}
					}
				}
				if (!NullConversion.isNull(pCUGType)) {
					// get type of agreement
					ClosedUserGroupTypeI lType = cugAgreement.getTypeI();
					// The type cannot change. The input letter is compared case-insensitively with
					// the stored type letter, so "p" matches a private agreement and "s" on a
					// private one fails.
					if(!pCUGType.equalsIgnoreCase(getCUGType(lType))){
						// CUG Type modification is not allowed
						throw new ComponentException(RC_CUG_AGREEMENT_TYPECHANGE_NOT_ALLOWED,
								new Object[]{pCUGType});
					}
				}
				if (pAdminCustId != Long.MIN_VALUE) {
					CustomerOrgNodeI admResponsibleI = getClonedAbstractDomainObjectIByID(CustomerOrgNode.class, pAdminCustId, "CMS.RC6701");
					cugAgreement.setAdministrativeOwnerI(admResponsibleI);
				}
				if (pPaymCustId != Long.MIN_VALUE) {
					CustomerOrgNodeI paymResponsibleI = getClonedAbstractDomainObjectIByID(CustomerOrgNode.class, pPaymCustId, "CMS.RC6701");
					cugAgreement.setPaymentResponsibleOwnerI(paymResponsibleI);
				}
				// Allowed status transitions: active to a is no change, active to d deactivates,
				// on hold to a activates. Every other combination, including any change from
				// suspended or interested, raises RC_CUG_AGREEMENT_STATUSCHANGE_NOT_ALLOWED with
				// "old->new" in the message. Deactivated agreements were already rejected above.
				if (!NullConversion.isNull(pCUGStatus)) {
					if (cugAgreement.getStateI() == CUGStateI.cug_active) {
						if ("a".equalsIgnoreCase(pCUGStatus)) {
							// tag status, tag contains: a, no change
						} else {
							if ("d".equalsIgnoreCase(pCUGStatus)) {
							    // tag status, tag contains d: set CUG to status d
								
								// get retention mode
								TopologyFacade facade = TopologyFacade.getInstance();
								ResourceRetentionTypeI retentionType = null;
								// Retention applies only where the topology allows it for CUGs of
								// this technology. Otherwise NoRetention is used, even when
								// RETENTION was given.
								if (facade.isResourceRetentionAllowed(ResourceTypeI.cug, pSccode)) {
									if (!retentionModeSet) {
										// default value from registry
										retentionType = ResourceSettings.getDefaultCUGResourceRetention();									
									} else {
										retentionType = ResourceRetentionTypeI.from_int(retentionMode);
									}
								}
								else {
									retentionType = ResourceRetentionTypeI.NoRetention;
								}
								cugAgreement.deactivateI(retentionType);
								// release all external CUG members
								Vector<CUGExternalMemberI> lExtMemberVector =  cug.getExternalMembersI();
								Iterator<CUGExternalMemberI> lIterator = lExtMemberVector.iterator();
								while (lIterator.hasNext()) {
									CUGExternalMemberI lExtMember = lIterator.next();
									lExtMember = (CUGExternalMemberI)lExtMember.getInstanceForUpdate();
									lExtMember.deleteI();
								}
							} else {
								throw new ComponentException(RC_CUG_AGREEMENT_STATUSCHANGE_NOT_ALLOWED,
									new Object[]{curState + "->" + pCUGStatus});
							}
						}						
					} else {
						if (cugAgreement.getStateI() == CUGStateI.cug_onhold) {
							// interpret onhold as no value set, change can only set value "a"
							if ("a".equalsIgnoreCase(pCUGStatus)) {
								// status onhold has to be changed to A
								cugAgreement.activateI();
							} else {
								throw new ComponentException(RC_CUG_AGREEMENT_STATUSCHANGE_NOT_ALLOWED,
									new Object[]{curState + "->" + pCUGStatus});	
							}
						} else {
							throw new ComponentException(RC_CUG_AGREEMENT_STATUSCHANGE_NOT_ALLOWED,
								new Object[]{curState + "->" + pCUGStatus});
						}
					}
				}
			} else {
				// Action is not a,m
            	throw new ComponentException("CMS.RC2002-001",
					new Object[] {"CUG_ACTION : " + pAction, ACTION_ADD + ", " + ACTION_MODIFY});
			}
		}
		p_out.setValue("CUG_ID", cugClone.getIDI());
		// For add, this is the sequence number of the newly created agreement.
		p_out.setValue("CUG_SEQNO", cugAgreement.getSequenceNumberI());
    }


	/**
	 * Reads the CUG Agreement data for a given CUG interlock.
	 *
	 * @param p_version The method version from the service layer.
	 * @param p_in
	 *           CUG_ID  ID of the CUG interlock
	 * @param p_out
	 * Name                      Type         Width      Mandatory/Optional    Description
	 * SCCODE                    tag          DB2_INTGR  M                      Technology to which this CUG belongs
	 * RPCODE                    tag          DB2_INTGR  O                      CN tmcode id
	 * SPCODE                    tag          DB2_INTGR  O                      SP spcode id
	 * CUG_NAME                  tag          DB2_CHAR   O                      CUG description
	 * CUG_TYPE                  tag          DB2_CHAR   O                      Defines the CUG Type.
	 *                                                                        Possible values:
	 *                                                                        P: CUG Type Private
	 *                                                                        S: CUG Type Shared
	 *                                                                        O: CUG Type Open
	 * CUG_INTERLOCKCODE         tag          VARCHAR(3)                       CUG interlock code
	 * CUG_STATUS                tag          DB2_CHR    O                      CUG status:
	 *                                                                          empty: onhold
	 *                                                                          a: active
	 *                                                                          d: deactive
	 *                                                                          s: suspended
	 *                                                                          i: interested
	 * ADMIN_CUSTOMER_ID         tag          DB2_INTGR  M                      Defines the customer to which the
	 *                                                                        CUG is assigned.
	 * PAYMENT_CUSTOMER_ID       tag          DB2_INTGR  M                      Defines who is responsible for the payment.
	 * CUG_ID                    tag          DB2_INTGR  M                      Output parameter - CUG ID
	 * CUG_SEQNO                 tag          DB2_INTGR  M                      Output parameter - CUG Agreement sequence number
	 * ADMIN_CUSTOMER_ID_PUB     tag                     O                      Public administrative customer identification
	 * PAYMENT_CUSTOMER_ID_PUB   tag                     O                      Public payment customer identification     
	 * VALID_FROM                tag                     O                      Valid from date of the agreement
	 */
	public void readCUGAgreement(String p_version, SVLObject p_in, SVLObject p_out,
		AbstractDomainObjectI p_customer)
		throws ComponentException {

		String pCUGInterlockCode = null;
		String pCUGName = null;
		long pTmcode = 0;
		long pSpcode = 0;
		String pCUGType = null;
		long pAdminCustId = 0L;
		long pPaymCustId = 0L;
		String pCUGStatus = null;
		long pCUGSeqNo = 0L;

		long pCUGId = getMandatoryLongValue("CUG_ID", p_in);
		ClosedUserGroupI cugI = getAbstractDomainObjectIByID(ClosedUserGroup.class,
				pCUGId, RC_CUG_NOT_FOUND);

		CUGAgreementI cugAgreementI = cugI.getCugAgreementI();

		// check access to technology
		CMSUserI user = CMSUser.getCMSUser();
		TechnologyI technology = cugI.getTechnologyI();
		long pSccode = technology.getIDI();
		// Reading requires the same technology assignment as writing.
		if (!user.isUserAssignedToTechnology(pSccode)) {
			throw new ComponentException(RC_NO_ACCESS_TO_TECHNOLOGY,
					new Object[]{user.getName(), technology.getNameI()});		
		}
		p_out.setValue(SCCODE, pSccode);

		pCUGInterlockCode = cugI.getInterlockCodeI();
		p_out.setValue("CUG_INTERLOCKCODE", pCUGInterlockCode);

		pCUGName = cugAgreementI.getNameI();
		p_out.setValue("CUG_NAME", pCUGName);

		// RPCODE is the parent of the agreement's product, and SPCODE is the product itself.
		pTmcode = cugAgreementI.getSimpleProductI().getParentI().getIDI();
		p_out.setValue("RPCODE", pTmcode);

		pSpcode = cugAgreementI.getSimpleProductI().getIDI();
		p_out.setValue("SPCODE", pSpcode);

		ClosedUserGroupTypeI cugTypeI = cugAgreementI.getTypeI();
		// A missing type is reported as a data error (RC9901), not as an absent optional field.
		if (cugTypeI == null) {
			throw new ComponentException("CMS.RC9901",
				new Object[]{"CUG_TYPE : not set"});
		}
		pCUGType = getCUGType(cugTypeI);
		p_out.setValue("CUG_TYPE", pCUGType);

		pAdminCustId = cugAgreementI.getAdministrativeOwnerI().getIDI();
		p_out.setValue("ADMIN_CUSTOMER_ID", pAdminCustId);

		pPaymCustId = cugAgreementI.getPaymentResponsibleOwnerI().getIDI();
		p_out.setValue("PAYMENT_CUSTOMER_ID", pPaymCustId);		
		
		String adminCustomerIdPub = cugAgreementI.getAdministrativeOwnerI().getPublicKeyI();
		p_out.setValue("ADMIN_CUSTOMER_ID_PUB", adminCustomerIdPub);
		String paymentCustomerIdPub = cugAgreementI.getPaymentResponsibleOwnerI().getPublicKeyI();
		p_out.setValue("PAYMENT_CUSTOMER_ID_PUB", paymentCustomerIdPub);

		CUGStateI cugStateI = cugAgreementI.getStateI();
		// On hold maps to an empty status. Suspended and interested, which writeCUGAgreement does
		// not accept as input, are still reported as s and i. Any other state raises RC9901.
		if (cugStateI == CUGStateI.cug_active) {
			pCUGStatus = "a";
		} else {
			if (cugStateI == CUGStateI.cug_deactive) {
				pCUGStatus = "d";
			} else {
				if (cugStateI == CUGStateI.cug_onhold) {
					pCUGStatus = "";
				} else {
					if (cugStateI == CUGStateI.cug_suspended) {
						pCUGStatus = "s";
					} else {
						if (cugStateI == CUGStateI.cug_interested) {
							pCUGStatus = "i";
						} else {
							throw new ComponentException("CMS.RC9901",
								new Object[]{"CUG_STATUS : (CUGStateI) " +
								 cugStateI.value()});
						}
					}
				}
			}
		}
		p_out.setValue("CUG_STATUS", pCUGStatus);

		p_out.setValue("CUG_ID", pCUGId);
		pCUGSeqNo = cugAgreementI.getSequenceNumberI();
		p_out.setValue("CUG_SEQNO", pCUGSeqNo);
		setCAASTimeValue("VALID_FROM", p_out, cugAgreementI.getValidFromDateI());
	}


	/**
	 * Checks that the retention mode is allowed.
	 */
	public void checkRetentionMode(int pMode) throws ComponentException {
		// Retention mode has to set to withhold if individual resource retention is not supported
    	if (!ResourceSettings.isIndividualResourceRetentionSupported() && (pMode != ResourceRetentionTypeI.Withhold.value())) {
    		// Without individual resource retention support, Withhold is the only mode accepted.
    		throw new ComponentException("CMS.Resource.RetentionMode.NotAllowed");    		
    	}
	}


	void checksExternalStateParameter(SVLObject pInput,
			HashMap<String, Object> pResourceAttributes) {
		// Without EXTERNAL_STATE in the input, no license is checked and the attributes stay
		// unchanged. With it, the resource management license passes the state through. The
		// repository license alone also adds Statuses {"z"}. With neither license the call fails
		// with RESOURCE_LICENSE_REQUIRED.
		if (pInput.isAttributeSet(CDF_EXTERNAL_STATE)) {
			// the resource management license allows any external state
			if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] { LicenseInitializer.LicenseFeature.LHS_BSCS_RESOURCE_MANAGEMENT_SOLUTION })) {
				pResourceAttributes.put(CDF_EXTERNAL_STATE, pInput.getCharValue(CDF_EXTERNAL_STATE));
			} else {
				if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] { LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES })) {
					// with only the repository license the search is restricted to status 'z'
					pResourceAttributes.put(CDF_EXTERNAL_STATE, pInput.getCharValue(CDF_EXTERNAL_STATE));
					// Statuses holds a single entry, "z", which narrows the search further than
					// the state alone.
					pResourceAttributes.put("Statuses", new String[] {String.valueOf('z') });
				} else {
					throw new ComponentException(RESOURCE_LICENSE_REQUIRED);
				}
			}
    	}
	}

  /**
   * Returns the license state only. The other check passes a message key and the attribute name as
   * well.
   */
  protected boolean isCRMIntegrationLicenseAvailabe() {
       return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName());
  }

  /**
   * Unlike isCRMIntegrationLicenseAvailabe, this passes message key FUNC_FRMWK_SRV.id1104 with the
   * attribute name and the feature name to the license check.
   */
  protected boolean checkCRMIntegrationLicenseAvailabe(String attrName) {
      return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName(),
              "FUNC_FRMWK_SRV.id1104", 
              new Object[]{attrName, LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName()});
  }

}
