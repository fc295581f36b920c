package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

/**
 * This domain service is used to move contract and / or customer data from one dealer to another dealer.
 *
 */
public class DealerDataMove extends DomainService implements DomainServiceAdapter {
    /**
     * SCCS ID for CMS.
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/DealerDataMove.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Command name of this domain service command.
     */
    protected static final String COMMAND_NAME = "DEALER_DATA.MOVE";

    /**
     * Version number of the command.
     */
    protected static final String COMMAND_VERSION = "CMD_1_0";

    /**
     * Constant for the initial dealer id.
     */
    protected static final String CDF_INIT_DEALER_ID = "INIT_DEALER_ID";

    /**
     * Constant for the target dealer id.
     */
    protected static final String CDF_TARGET_DEALER_ID = "TARGET_DEALER_ID";

    /**
     * Constant for the CS_ID.
     */
    protected static final String CDF_CS_ID = "CS_ID";

    /**
     * Constant for the CO_ID.
     */
    protected static final String CDF_CO_ID = "CO_ID";

    /**
     * Constant for the CS_CODE.
     */
    protected static final String CDF_CS_CODE = "CS_CODE";

    /**
     * Constant for the mode (customer data / contract data / both).
     */
    protected static final String CDF_MODE = "MODE";

    /**
     * Constant for the moved feature.
     */
    protected static final String CDF_MOVED = "MOVED";

    /**
     * Constant for the list of customers.
     */
    protected static final String CDF_LIST_OF_CUSTOMERS = "LIST_OF_CUSTOMERS";

    /**
     * Constant for the moved contracts.
     */
    protected static final String CDF_MOVED_CONTRACTS = "MOVED_CONTRACTS";

    /**
     * Constant for the mode 'contract data'.
     */
    protected static final char CONTRACT_DATA = 'O';

    /**
     * Constant for the mode 'customer data'.
     */
    protected static final char CUSTOMER_DATA = 'U';

    /**
     * Constant for the mode 'customer and contract data'.
     */
    protected static final char CUSTOMER_AND_CONTRACT_DATA = 'B';

    /**
     * Return code for RC_NO_DEALER_FOUND.
     */
    protected static final String RC_NO_DEALER_FOUND = "RC0096-002";

    /**
     * Reference to the singleton.
     */
    protected static volatile DealerDataMove _instance = null;

    /**
     * Default constructor.
     */
    public DealerDataMove() {
        // Every construction registers this object as the implementation of DEALER_DATA.MOVE in
        // version CMD_1_0.
        initialize();
    }

    /**
     * Executes this command.
     *
     * @param p_context the service context of the command.
     * @param p_commandName Contains the COMMAND_NAME constant value.
     * @param p_serviceLayerVersion the version of the service layer.
     * @param p_input Contains the input parameters of this command (INIT_DEALER_ID, TARGET_DEALER_ID, MODE and LIST_OF_CUSTOMERS).
     * @param p_output Gets the output parameters of this command (CDF_LIST_OF_CUSTOMERS).
     * @throws CommandVersionNotSupportedException when the service layer version is not supported
     *         by this command.
     * @throws ComponentException when an error occurs during the invocation of this service.
     *         Further information can be found in the message of the exception.
     */
    @Override
    public void execute(ServiceContext p_context, String p_commandName, String p_serviceLayerVersion, SVLObject p_input,
            SVLObject p_output) throws CommandVersionNotSupportedException, ComponentException {
        // get input parameters
        long initialDealerId = p_input.getLongValue(CDF_INIT_DEALER_ID);
        // The target dealer is mandatory. The initial dealer is optional, and Long.MIN_VALUE is
        // treated as not given.
        long targetDealerId = getMandatoryLongValue(CDF_TARGET_DEALER_ID, p_input);

        // check the input dealer id
        if (initialDealerId != Long.MIN_VALUE) {
            // dealer id is set: check dealer
            OrgNodeI initialDealer = getAbstractDomainObjectIByID(OrgNode.class, initialDealerId, "RC_NO_DEALER_FOUND");
            // check that initial dealer is a real dealer (role assigned)
            if (!initialDealer.hasRole("Dealer")) {
                // A given initial dealer must exist and carry the "Dealer" role.
                throw new ComponentException("CMS.BusinessPartner.NoCorrectDealer", new Object[]{String
                        .valueOf(initialDealerId)});
            }
        }

        // check the target dealer id
        OrgNodeI targetDealer = getAbstractDomainObjectIByID(OrgNode.class, targetDealerId, "RC_NO_DEALER_FOUND");

        // check that target dealer is a real dealer (role assigned)
        if (!targetDealer.hasRole("Dealer")) {
            throw new ComponentException("CMS.BusinessPartner.NoCorrectDealer", new Object[]{String
                    .valueOf(targetDealerId)});
        }

        // The mode must be 'O' (contracts), 'U' (customer) or 'B' (both). Anything else is
        // rejected.
        char mode = getMandatoryCharValue(CDF_MODE, p_input);
        if ((mode != CONTRACT_DATA) && (mode != CUSTOMER_DATA) && (mode != CUSTOMER_AND_CONTRACT_DATA)) {
            throw new ComponentException(
                    "CMS.RC2018",
                    new Object[]{new StringBuilder().append("MODE: ").append(mode).append(". It has to be ").append(
                            CONTRACT_DATA).append(" -contract data").append(", ").append(CUSTOMER_DATA).append(
                            " -customer data").append(" or ").append(CUSTOMER_AND_CONTRACT_DATA).append(" -both")
                            .toString()});
        }
        SVLObjectList customerList = p_input.getSVLObjectList(CDF_LIST_OF_CUSTOMERS);

        // A missing or empty customer list ends the command here, before the user and status
        // checks, and no output list is set.
        if ((customerList == null) || customerList.isEmpty()) {
            return;
        }

        long customerId = 0;

        // check user authorisation.
        //determine ID of CMS user
        CMSUserI cmsUser = CMSUser.getCMSUser();
        // Users with no dealer assignment skip both checks. Assigned users need access to both
        // dealers, to the initial one only when it is given.
        if (cmsUser.isAssignedToDealer()) {
            // cms user is assigned to dealers, so access to both dealers is checked
            if (initialDealerId != Long.MIN_VALUE && !cmsUser.isAssignedToDealer(initialDealerId)) {
                // this user does not have any access to the initial dealer.
                throw new ComponentException("CMS.BusinessPartner.Search.InvalidDealer",
                        new Object[]{cmsUser.getName(), String.valueOf(initialDealerId)});
            }
            if (!cmsUser.isAssignedToDealer(targetDealerId)) {
                // this user does not have any access to the target dealer.
                throw new ComponentException("CMS.BusinessPartner.Search.InvalidDealer", new Object[]{cmsUser.getName(),
                        String.valueOf(targetDealerId)});
            }
        } // user is assigned to no dealer; no check is needed.

        // check that target dealer is in an active status.
        if (targetDealer.getStatusI().getStateI() != OrgNodeStatusI.Active) {
            // The target dealer must be in state 2, which the error reports as "active".
            throw new ComponentException("CMS.BusinessPartner.Dealer.InvalidStatus", new Object[]{String
                    .valueOf(targetDealerId), targetDealer.getPublicKeyI(), "active"});
        }

        // all customers are checked, if move is allowed
        SVLObjectList customersListOut = xfactory.createSVLObjectList();
        // The output list is attached before the loop. Customers checked before an exception stay
        // in it.
        p_output.setValue(CDF_LIST_OF_CUSTOMERS, customersListOut);
        for (int i = 0; i < customerList.size(); i++) {
            // Retrieve the customer id
            customerId = customerList.get(i).getLongValue(CDF_CS_ID);

            OrgNode orgNode = getClonedAbstractDomainObjectIByID(OrgNode.class, customerId,
                    "CMS.RC6701");

            // check if customer is a business partner. If he is, then a move is not allowed
            if (orgNode.isBusinessPartner()) {
                // A single business partner in the list aborts the whole command.
                throw new ComponentException("CMS.BusinessPartner.OpNotAllowedForBusinessPartners");
            }
            // Any org node that is not a business partner is cast to CustomerOrgNode.
            CustomerOrgNode customer = (CustomerOrgNode) orgNode;
            // Check if the user is allowed to access the customer's business unit.
            if (!cmsUser.isAssignedToBusinessUnit(customer.getBusinessUnitId())) {
                // create string for business unit short description to allow better readability.
                String  sBuUnit = BusinessUnit.getBusinessUnitById(customer.getBusinessUnitId())
                    .getShortDescription();
                // Business unit access is checked separately for each customer. The short
                // description is added to the error message.
                throw new ComponentException("CMS.BusinessPartner.WrongBUAccessForUser", new Object[]{"customer",
                        Long.valueOf(customerId),
                        customer.getPublicKey(),
                        Long.valueOf(customer.getBusinessUnitId()),
                        sBuUnit});
            }

            // Store the customer id
            SVLObject customerOut = xfactory.createSVLObject();
            customersListOut.add(customerOut);
            customerOut.setValue(CDF_CS_ID, customer.getIDI());
            customerOut.setValue(CDF_CS_CODE, customer.getCustCodeI());

            if (mode == CUSTOMER_DATA || mode == CUSTOMER_AND_CONTRACT_DATA) {

                // check if customer is on initial dealer.

                boolean moveAllowed = false;
                // A customer without a dealer may always be moved. A customer with a dealer moves
                // only if an initial dealer is given and matches it. Example: current dealer 7
                // with initial 7 moves, but initial 8 or none fails.
                if (customer.getDealerId() != Long.MIN_VALUE) { // old dealer is not null (is set)
                    if (initialDealerId == Long.MIN_VALUE) { // initial dealer is not given by the inputs
                        // no move allowed
                        moveAllowed = false;
                    } else if (customer.getDealerId() == initialDealerId) { // customer is on the initial dealer
                        moveAllowed = true;
                    }
                } else {
                    // old dealer is unset
                    moveAllowed = true;
                }

                if (!moveAllowed) {
                    // This is reached only when the customer has a dealer, so the current dealer's
                    // public key is included in the message.
                    throw new ComponentException("CMS.BusinessPartner.MoveNotAllowed",
                            new Object[]{"customer", Long.valueOf(customerId), customer.getPublicKey(),
                                    Long.valueOf(customer.getDealerId()),
                                    ((OrgNode) customer.getDealerI()).getPublicKey()});
                }

                customer.setDealerId(targetDealerId);

                // MOVED is true only in modes 'U' and 'B'. Mode 'O' reports false even when
                // contracts move.
                customerOut.setValue(CDF_MOVED, true);

            } else {
                customerOut.setValue(CDF_MOVED, false);
            }

            if (mode == CONTRACT_DATA || mode == CUSTOMER_AND_CONTRACT_DATA) {
                // iterate over all contracts of the customer and set the new dealer
                Vector<ContractI> contracts = customer.getContractsI();
                Iterator<ContractI> iter = contracts.iterator();
                Contract contract;
                OrgNodeI lDealer;
                // The target dealer is switched to its update instance once. The reassigned
                // reference is then reused for later customers.
                if (!targetDealer.isCloneForUpdate()) {
                    targetDealer = (OrgNodeI) targetDealer.getInstanceForUpdate();
                }
                SVLObjectList movedContractsListOut = xfactory.createSVLObjectList();
                // MOVED_CONTRACTS is set whenever the customer has contracts, so it can be empty.
                // It is absent when the customer has no contracts.
                if (contracts.size() > 0) {
                    customerOut.setValue(CDF_MOVED_CONTRACTS, movedContractsListOut);
                }
                while (iter.hasNext()) {
                    contract = (Contract) iter.next();
                    lDealer =
                            contract.getCompositeContractSection().getGeneralContractSection().getDealer();

                    // A contract moves when its dealer matches the initial dealer, or when it has
                    // no dealer and NullConversion treats the initial dealer as null.
                    if (((lDealer != null && lDealer.getIDI() == initialDealerId) || (lDealer == null && NullConversion
                            .isNull(initialDealerId)))

                    // allow move of contracts in any status except deleted.
                            && contract.getCurrentStatusI().getStateI() != ContractStatusI.Deactive) {

                        contract.getCompositeContractSection().getGeneralContractSection().setDealer(targetDealer);

                        SVLObject movedContract = xfactory.createSVLObject();
                        // Only contracts that were actually moved are listed, identified by CO_ID.
                        movedContract.setValue(CDF_CO_ID, contract.getIDI());
                        movedContractsListOut.add(movedContract);
                    } // else: contract is not on the initial dealer and is not moved.

                }
            }
        }
    }

    /**
     * Performs initialisation for this service, like registering command implementation.
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }

    /**
     * Returns reference of DealerDataMove object (instance).
     * @return DealerDataMove object
     */
    public static DealerDataMove getInstance() {
        if (_instance == null) {
            // object creation is synchronized here
            synchronized (DealerDataMove.class) {
                if (_instance == null) {
                    _instance = new DealerDataMove();
                }
            }
        }
        return _instance;
    }
}
