package com.welroro.cms.billing.service.impl;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.external.BillingAccountAssignmentI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.ccb.common.EventMap;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplate;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;
import com.welroro.cms.billing.manager.BillingAccountAssignmentManager;
import com.welroro.cms.billing.service.BillingAccountAssignmentService;
import com.welroro.cms.service.billingAccountAssignment.dto.BillingAccountAssignmentReadInputDTO;
import com.welroro.cms.service.billingAccountAssignment.dto.BillingAccountAssignmentReadOutputDTO;
import com.welroro.cms.service.billingAccountAssignment.dto.BillingAccountAssignmentWriteInputDTO;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

/**
 * Implementation of service interface {@link com.welroro.cms.billing.service.BillingAccountAssignmentService}.
 */
@Service("billingAccountAssignmentService")
public class BillingAccountAssignmentServiceImpl extends ServiceSupport implements BillingAccountAssignmentService,
        ApplicationContextAware {

    /**
     * The literal "PRIORITY".
     */
    private static final String PRIORITY = "PRIORITY";

    /**
     * Reference on {@link com.welroro.cms.billing.manager.BillingAccountAssignmentManager}.
     */
    private BillingAccountAssignmentManager _billingAccountAssignmentManager;

    private ApplicationContext _applicationContext;

    protected ContractManager _contractManager;

    /**
     * Reads all billing account assignments.
     * 
     * @param pInput input data
     * @return list of assigned billing accounts
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<BillingAccountAssignmentReadOutputDTO> readBillingAccountAssignment(
            final BillingAccountAssignmentReadInputDTO pInput) {
        // ensure that exactly one of the input parameters is not null
        boolean lBillingAccount = pInput.getBillingAccountId() != null || pInput.getBillingAccountIdPub() != null;
        if (((pInput.getContractId() != null ? 1 : 0) ^ (lBillingAccount ? 1 : 0) ^ (pInput
                .getCustomerId() != null ? 1 : 0)) == 0
                || (pInput.getContractId() != null && lBillingAccount && pInput.getCustomerId() != null)) {
            // The XOR of the three flags is 0 when none or two of contractId, the billing account
            // (billingAccountId or billingAccountIdPub) and customerId are set; all three set
            // gives 1, so the second test catches that case.
            // Example: contract and customer both set gives 1^0^1 = 0, which throws. Only exactly
            // one of the three passes.
            throw new ComponentException("CMS.BAAR.ExclusiveCriteriaMissing");
        }

        List<BillingAccountI> activeBAs = null;
        Timestamp loNow = ServerTime.getCurrentTime();

        if (pInput.getUseRelativeDate() != null && pInput.getUseRelativeDate()) {

            // With a relative date, every activity check below uses a point cdrMaxAge days in the
            // past instead of now. For example, a max age of 30 moves the reference time back 30
            // days, and Calendar carries the shift across month and year boundaries.
            final int cdrMaxAge = SystemConfiguration.getCdrMaxAge();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(loNow.getTime());
            c.add(Calendar.DAY_OF_MONTH, -cdrMaxAge);
            loNow = new Timestamp(c.getTimeInMillis());
        }

        List<BillingAccountAssignment> explicitBillingAccountAssignments = null;
        if (pInput.getBillingAccountIdPub() != null || pInput.getBillingAccountId() != null) {
            // input data - Billing Account
            activeBAs = new ArrayList<BillingAccountI>();
            // Looked up by public key or by internal id, whichever the input carries.
            BillingAccount billingAccount = BillingAccount.getObjectFromKeyI(
                    pInput.getBillingAccountIdPub(), pInput.getBillingAccountId());

            // only active billing accounts can be read
            if (!billingAccount.isActiveI(loNow)) {
                throw new ComponentException("CMS.BillingAccount.InvalidState",
                        new Object[] { billingAccount.getStatusAsStringI(loNow) });
            }
            activeBAs.add(billingAccount);
        }
        if (pInput.getCustomerId() != null) {
            // input data - Customer
            List<Object> params = new ArrayList<Object>(1);
            params.add(pInput.getCustomerId());
            // With sub nodes, the billing accounts of the whole structure below the customer are
            // read. The explicit assignments come from a separate query whose single parameter is
            // the customer id.
            if (Boolean.TRUE.equals(pInput.getIncludeSubNodes())) {
                Vector<BillingAccount> laBillingAccounts = AbstractFactory.readObjectsByQueryI(
                        BillingAccount.class, "getAllBillAccountsOfLAstruct", params);
                activeBAs = collectActiveBillingAccounts(laBillingAccounts, loNow);
                Vector<BillingAccountAssignment> outsideExplicitAssignments = AbstractFactory
                        .readObjectsByQueryI(BillingAccountAssignment.class,
                                "GET_ALL_LA_CONTRACTS_ASSIGNMENTS_ASSIGNED_TO_OUTSIDE_BA", params);
                // The list is still null here, so this call creates it.
                explicitBillingAccountAssignments = addActiveBillingAccountAssignments(
                        explicitBillingAccountAssignments, outsideExplicitAssignments, loNow);
            } else {
                OrgNode orgNode = this.getById(OrgNode.class, "CMS.RC6701",
                        new Serializable[] { pInput.getCustomerId() });
                Vector<BillingAccountI> lBillingAccounts = orgNode.getBillingAccounts();
                activeBAs = collectActiveBillingAccounts(lBillingAccounts, loNow);
                Vector<BillingAccountAssignment> outsideExplicitAssignments = AbstractFactory
                        .readObjectsByQueryI(BillingAccountAssignment.class,
                                "GET_ALL_CONTRACTS_ASSIGNMENTS_ASSIGNED_TO_OUTSIDE_BA", params);
                explicitBillingAccountAssignments = addActiveBillingAccountAssignments(
                        explicitBillingAccountAssignments, outsideExplicitAssignments, loNow);
            }
        }

        // DTO which will contain all return data
        List<BillingAccountAssignmentReadOutputDTO> outputList = new LinkedList<BillingAccountAssignmentReadOutputDTO>();

        // contract is set --> read its assignments; otherwise read all assignments to the billing accounts
        if (pInput.getContractId() != null) {
            // input data - Contract
            // contract
            ContractI contractI = this.getById(Contract.class, "CMS.RC6700",
                    new Serializable[] { pInput.getContractId() });
            BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance()
                    .getBillingAdministrator();
            boolean suppressImplicitBA = false;

            // For a contract, the explicit assignments are read fresh and replace anything
            // collected before.
            explicitBillingAccountAssignments = loBillAdminInstance.getExplicitBillAccAssignments(pInput
                    .getContractId().longValue(), loNow);
            if (!explicitBillingAccountAssignments.isEmpty()) {
                Iterator<BillingAccountAssignment> lExplAssignIter = explicitBillingAccountAssignments
                        .iterator();

                // explicit assignments exist --> add them to output
                while (lExplAssignIter.hasNext()) {

                    final BillingAccountAssignment loTmpBaAssignment = lExplAssignIter.next();

                    BillingAccountAssignmentReadOutputDTO outputDTO = this
                            .buildExplicitBillingAccountAssignmentOutputDTO(loTmpBaAssignment);
                    // An explicit assignment without a template suppresses the implicit primary
                    // billing account entry. getImplicitlyAssignedContracts applies the same rule
                    // (template version null counts as explicit), so keep both in step.
                    if (outputDTO.getBillingAccountAssignmentTemplateId() == null) {
                        suppressImplicitBA = true;
                    }
                    outputList.add(outputDTO);
                }
            }
            // if the contract has implicit primary BA --> add that to output
            if (!suppressImplicitBA) {
                // implicit assignment exists --> add that to output
                BillingAccount primaryBillingAccount = loBillAdminInstance
                        .getEffectivePrimaryBillingAccount(contractI.getContractHolderI(), loNow);

                BillingAccountAssignmentReadOutputDTO outputDTO = this
                        .buildImplicitBillingAccountAssignmentOutputDTO(primaryBillingAccount, contractI);

                // add implicit primary billing account assignment for contract to result list
                outputList.add(outputDTO);
            }
        }
        else if (activeBAs != null) {
            // input data - BillingAccount
            for (BillingAccountI billingAccountI : activeBAs) {
                // The cast requires every collected account to be a BillingAccount instance; any
                // other BillingAccountI implementation throws ClassCastException here.
                BillingAccount billingAccount = (BillingAccount) billingAccountI;

                // make sure billingAccount is uptodate
                billingAccount.refreshObject();
                explicitBillingAccountAssignments = addActiveBillingAccountAssignments(
                        explicitBillingAccountAssignments, billingAccount.getExplicitAssignments(), loNow);

                // Only billing accounts with primary flag 'X' get implicit contract entries.
                if (billingAccount.getPrimaryFlagI() == BillingAccountI.FlagIsSetChar) {
                    List<ContractI> implicitAssignedContracts = new ArrayList<ContractI>();
                    //read all contracts of the input node and sub nodes that have no explicitly assigned BA
                    this.getImplicitlyAssignedContracts(implicitAssignedContracts, billingAccount.getOwnerI(), loNow);
                    
                    Iterator<ContractI> loIterImplicitContract = implicitAssignedContracts.iterator();
                    
                    // add new DTO for every assigned contracts
                    while (loIterImplicitContract.hasNext()) {
                        ContractI implicitContractI = loIterImplicitContract.next();
                        outputList.add(this.buildImplicitBillingAccountAssignmentOutputDTO(billingAccount,
                                implicitContractI));
                    }
                }
            }
            // Explicit entries are appended after all implicit ones, so the output lists implicit
            // entries per account first and then every explicit assignment. For customer input
            // this includes the assignments to outside billing accounts read earlier.
            if (explicitBillingAccountAssignments != null) {
                Iterator<BillingAccountAssignment> lExplAssignIter = explicitBillingAccountAssignments
                    .iterator();

                // explicit assignments exist --> add them to output
                while (lExplAssignIter.hasNext()) {
                    final BillingAccountAssignment loTmpBaAssignment = lExplAssignIter.next();
                    BillingAccountAssignmentReadOutputDTO outputDTO = this
                            .buildExplicitBillingAccountAssignmentOutputDTO(loTmpBaAssignment);
                    outputList.add(outputDTO);
                }
            }
        }

        return outputList;
    }

    /**
     * Appends to pListToAdd and returns that same list, or a new list when pListToAdd is null.
     * pAssignmentsToVerify must not be null. An assignment counts as active when validTo is null
     * (open-ended) or not before the timestamp, so a validTo equal to the timestamp still counts.
     */
    protected List<BillingAccountAssignment> addActiveBillingAccountAssignments(
            List<BillingAccountAssignment> pListToAdd, List<BillingAccountAssignment> pAssignmentsToVerify,
            Timestamp pValidTimestamp) {
        List<BillingAccountAssignment> listToAdd = pListToAdd;
        if (listToAdd == null) {
            listToAdd = new ArrayList<BillingAccountAssignment>();
        }
        final Iterator<BillingAccountAssignment> lExplAssignIter = pAssignmentsToVerify.iterator();
        while (lExplAssignIter.hasNext()) {
            final BillingAccountAssignment loTmpBaAssignment = lExplAssignIter.next();
            // consider only assignments which are active at the given timestamp
            if ( NullConversion.isNull( loTmpBaAssignment.getValidToDateI( ) ) || !loTmpBaAssignment.getValidToDateI( ).before( pValidTimestamp ) )
            {
                listToAdd.add(loTmpBaAssignment);
            }
        }
        return listToAdd;
    }

    /**
     * Returns a new list holding the accounts active at the timestamp, in input order. The input
     * vector itself is left unchanged.
     */
    protected List<BillingAccountI> collectActiveBillingAccounts(
            Vector<? extends BillingAccountI> laBillingAccounts, Timestamp pValidTimestamp) {
        // only consider active billing accounts
        List<BillingAccountI> billingAccountList = new ArrayList<BillingAccountI>();
        for (BillingAccountI billingAccount : laBillingAccounts) {
            if (billingAccount.isActiveI(pValidTimestamp)) {
                billingAccountList.add(billingAccount);
            }
        }
        return billingAccountList;
    }

    protected BillingAccountAssignmentReadOutputDTO buildImplicitBillingAccountAssignmentOutputDTO(
            final BillingAccount pBillingAccount, final ContractI pContract) {
        // create output DTO
        BillingAccountAssignmentReadOutputDTO outputDTO = new BillingAccountAssignmentReadOutputDTO();
        // 'I' marks an implicit entry. Such an entry carries no seqNo, validity dates, priority or
        // template data.
        outputDTO.setAssignmentType(BillingAccountAssignmentI.Implicit);

        // billing account related infos
        fillBillingAccountRelatedSection(outputDTO, pBillingAccount);

        // contract related infos
        fillContractRelatedSection(outputDTO, pContract);

        // transfer output data
        return outputDTO;
    }

    protected void fillBillingAccountRelatedSection(BillingAccountAssignmentReadOutputDTO outputDTO,
            BillingAccountI pBillingAccount) {

        outputDTO.setBillingAccountId(pBillingAccount.getIDI());
        outputDTO.setBillingAccountIdPub(pBillingAccount.getPublicKeyI());
        outputDTO.setBillingAccountName(pBillingAccount.getDescriptionI());

        // owner of the billing account
        OrgNodeI billingAccountOwner = pBillingAccount.getOwnerI();
        outputDTO.setPaymentResponsibleCustomerId(billingAccountOwner.getCustomerIdI());
        outputDTO.setPaymentResponsibleCustomerIdPub(billingAccountOwner.getPublicKeyI());
        outputDTO.setPaymentResponsibleCustomerCode(billingAccountOwner.getCustCodeI());

        // owner of the billing account's billing address
        PartyI billingAddress = billingAccountOwner.getPartyI(AddressRoleI.BillAddressRole);
        // The owner must have a party in the bill address role, because it is dereferenced without
        // a null check.
        outputDTO.setPaymentResponsibleCustomerFirstName(billingAddress.getFirstNameI());
        outputDTO.setPaymentResponsibleCustomerLastName(billingAddress.getLastNameI());
        outputDTO.setPaymentResponsibleCustomerCompanyName(billingAddress.getNameI());
    }

    protected BillingAccountAssignmentReadOutputDTO buildExplicitBillingAccountAssignmentOutputDTO(
            final BillingAccountAssignment loTmpBaAssignment) {

        final BillingAccountAssignmentReadOutputDTO outputDTO = new BillingAccountAssignmentReadOutputDTO();
        // 'E' marks an explicit assignment entry.
        outputDTO.setAssignmentType(BillingAccountAssignmentI.Explicit);
        fillBillingAccountRelatedSection(outputDTO, loTmpBaAssignment.getBillingAccountI());
        outputDTO.setBillingAccountId(loTmpBaAssignment.getBillingAccountI().getIDI());
        outputDTO.setBillingAccountIdPub(loTmpBaAssignment.getBillingAccountI().getPublicKeyI());
        outputDTO.setSeqNo(loTmpBaAssignment.getSeqnoI());
        outputDTO.setValidFromDate(loTmpBaAssignment.getValidFromDateI());
        outputDTO.setValidToDate(loTmpBaAssignment.getValidToDateI());

        final ContractI contractI = loTmpBaAssignment.getContractI();
        // contract related infos
        fillContractRelatedSection(outputDTO, contractI);

        outputDTO.setPriority(loTmpBaAssignment.getPriority());
        // Template fields are filled only when a template version exists. Otherwise the template
        // id stays null, which the read path uses to suppress the implicit entry.
        if (loTmpBaAssignment.getBillingAccAssignTemplateVersion() != null) {
            outputDTO.setBillingAccountAssignmentTemplateId(loTmpBaAssignment
                    .getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplate().getIDI());
            outputDTO.setBillingAccountAssignmentTemplateDescription(loTmpBaAssignment
                    .getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplate()
                    .getDescription());
            outputDTO.setBillingAccountAssignmentTemplateVersion(loTmpBaAssignment
                    .getBillingAccAssignTemplateVersion().getVersion());
        }
        return outputDTO;
    }

    protected void fillContractRelatedSection(BillingAccountAssignmentReadOutputDTO outputDTO,
            ContractI contractI) {
        outputDTO.setContractId(contractI.getIDI());
        outputDTO.setContractIdPub(contractI.getPublicKeyI());

        // customer of the contract directly (perhaps different from customer of explicit assigned
        // BA)
        outputDTO.setCustomerId(contractI.getContractHolderI().getCustomerIdI());
        outputDTO.setCustomerIdPub(contractI.getContractHolderI().getPublicKeyI());
        outputDTO.setCustomerCode(contractI.getContractHolderI().getCustCodeI());

        // owner of the contract's billing address
        PartyI billAddressParty = contractI.getContractHolderI().getPartyI(AddressRoleI.BillAddressRole);
        outputDTO.setCustomerFirstName(billAddressParty.getFirstNameI());
        outputDTO.setCustomerLastName(billAddressParty.getLastNameI());
        outputDTO.setCustomerCompanyName(billAddressParty.getNameI());

        // directory number
        ContractedDNPropertiesI mainDNProperties = contractI.getContractedCompositeProductI()
                .getMainDNPropertiesByProfileI(TopologyAdministrator.getInstance().getDefaultProfileI());
        // A contract without main directory number properties for the default profile leaves
        // mainDirectoryNumber unset.
        if (mainDNProperties != null) {
            outputDTO.setMainDirectoryNumber(mainDNProperties.getDirectoryNumberI().getDescriptionI());
        }
    }

    /**
     * Adds to the caller's list every contract of this node and its descendants that has no
     * template-less explicit assignment at the timestamp. A null node ends the recursion. Child
     * nodes that are payment responsible are skipped together with their whole subtree, and
     * recursion depth equals tree depth.
     */
    public void getImplicitlyAssignedContracts(final List<ContractI> pImplicitContractList,
            final OrgNodeI pCustomerOrgNodeI, final Timestamp pValidTimestamp) throws ComponentException {
        // check whether the node is set (stop iterating child nodes if node is null)
        if (pCustomerOrgNodeI == null) {
            return;
        }

        // get billing administrator instance
        final BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance()
                .getBillingAdministrator();

        // first, iterate over all contracts of the customer
        final OrgNodeI loCustomerOrgNode = pCustomerOrgNodeI;
        // find all contracts of the LA
        final Vector<ContractI> loOwnedContractColl = loCustomerOrgNode.getContractsI();
        final Iterator<ContractI> loOwnedContractIterator = loOwnedContractColl.iterator();

        while (loOwnedContractIterator.hasNext()) {

            boolean foundExplicitBa = false;
            // get the current contract
            ContractI contractI = loOwnedContractIterator.next();
            // iterate over all assignments of the contacts
            final Vector<BillingAccountAssignment> loExplicitBaContractColl = loBillAdminInstance
                    .getExplicitBillAccAssignments(contractI.getIDI(), pValidTimestamp);
            final Iterator<BillingAccountAssignment> loExplicitBaContractIterator = loExplicitBaContractColl
                    .iterator();
            while (loExplicitBaContractIterator.hasNext()) {
                // get current BA assignment
                final BillingAccountAssignment loBillingAccountAssignment = loExplicitBaContractIterator
                        .next();
                // if explicitly assigned BA exists --> stop checking other BA of this contract
                if (loBillingAccountAssignment.getBillingAccAssignTemplateVersion() == null) {
                    foundExplicitBa = true;
                    break;
                }
            }
            // add contract if no explicit assigned BA exists
            if (!foundExplicitBa) {
                pImplicitContractList.add(contractI);
            }
        }

        // second, walk down the OrgNode tree structure (recursively)
        // find child nodes
        final Vector<OrgNodeI> loChildNodeColl = pCustomerOrgNodeI.getChildNodesI();
        if (loChildNodeColl.isEmpty()) {
            return;
        }
        // iterate over all child nodes
        final Iterator<OrgNodeI> loChildNodeIterator = loChildNodeColl.iterator();
        while (loChildNodeIterator.hasNext()) {
            // get the organization node
            final OrgNodeI loOrgNode = loChildNodeIterator.next();
            if (!loOrgNode.isPaymentResponsibleI()) {
                // get all implicitly assigned contracts of the next customer
                getImplicitlyAssignedContracts(pImplicitContractList, loOrgNode, pValidTimestamp);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeBillingAccountAssignment(final BillingAccountAssignmentWriteInputDTO pInput) {

        final Contract loContract = _contractManager.getClonedContract(pInput.getContractId()); // gets the
                                                                                                // clone contract
                                                                                                // for update
                                                                                                // !!!
        // calculate validity date
        final Timestamp loNow = getContextBAAssignmentWriteTransactionSyncListener().getCurrentTime();

        Timestamp validToDate = null;

        // this variables are only set in case of an update
        BillingAccount billingAccount = null;
        // Long.MIN_VALUE is what gets passed on when neither an existing assignment nor the input
        // supplies a priority.
        long priority = Long.MIN_VALUE;
        BillingAccountAssignmentTemplateVersion billingAccountAssignmentTemplateVersion = null;

        // validity date must not be set to a past time point
        if (!SVLNullConversion.isNull(pInput.getValidToDate()) && pInput.getValidToDate().before(loNow)) {
            throw new ComponentException("CMS.BillingAccount.TimestampNullOrFuture",
                    new Object[] { "VALID_TO" });
        }

        // deleting an assignment
        if (Boolean.TRUE.equals(pInput.getDelete())) {
            // A delete ignores seqNo and all other input fields, removes every explicit assignment
            // of the contract, and skips the booking request copy.
            deleteBillingAccountAssignment(loContract);
            return;
        }
        // adding or updating an assignment
        // check for update by seqNo
        BillingAccountAssignment oldBillingAccountAssignment = null;
        if (pInput.getSeqNo() != null) {
            oldBillingAccountAssignment = getByIdForUpdate(
                    BillingAccountAssignment.class, "CMS.BillingAccountAssignmentNotFound",
                    new Serializable[] { loContract.getIDI(), pInput.getSeqNo() });
            // check whether it is allowed to update the assignment - note that this also checks if the
            // assignment is valid until date is in the past
            if (!NullConversion.isNull(oldBillingAccountAssignment.getValidToDateI()) && loNow.after(oldBillingAccountAssignment.getValidToDateI())) {
                throw new ComponentException("CMS.CannotUpdateFinishedBillingAccountAssignment");
            }

            // write attributes which should be updated
            validToDate = oldBillingAccountAssignment.getValidToDateI();
            billingAccount = (BillingAccount) oldBillingAccountAssignment.getBillingAccountI();
            priority = oldBillingAccountAssignment.getPriority();
            billingAccountAssignmentTemplateVersion = oldBillingAccountAssignment
                    .getBillingAccAssignTemplateVersion();

            // set validTo to current time (for the ValueObject)
            oldBillingAccountAssignment.setValidToDateI(loNow);
            getContextBAAssignmentWriteTransactionSyncListener()
                    .removeBillingAccountAssignment(oldBillingAccountAssignment);
        }

        // flag which indicates, that the user only wants to change the validTo date of an existing
        // assignment
        boolean onlyValidToDateSet = false;

        // check whether valid to was set
        if (pInput.getValidToDate() != null) {
            // note: assume update of validTo date, until we detect another attribute which should be
            // changed
            validToDate = new Timestamp(pInput.getValidToDate().getTime());
            // This stays true only if no priority, billing account or template is also given.
            // Without a seqNo the flag has no effect and a new assignment is created.
            onlyValidToDateSet = true;
        }

        // check whether priority was set
        if (pInput.getPriority() != null) {
            priority = pInput.getPriority();
            onlyValidToDateSet = false;
        }

        // get current business unit
        final long currentBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

        // check wether a new billing account was set
        if (pInput.getBillingAccountId() != null || pInput.getBillingAccountIdPub() != null) {
            onlyValidToDateSet = false;
            // get by keys for update
            billingAccount = BillingAccount.getClonedObjectFromKeyI(pInput
                    .getBillingAccountIdPub(), pInput.getBillingAccountId());
            // check whether BA is in business unit
            OrgNodeI loOwner = billingAccount.getOwnerI();
            // The billing account owner must belong to the caller's current business unit.
            if (loOwner.getBusinessUnitId() != currentBusinessUnitId) {
                throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[] {
                        "Billing account", "id", billingAccount.getIDI(), currentBusinessUnitId });
            }
        }

        // check whether a new billing account assignment template was set
        final BillingAccountAssignmentTemplate billingAccountAssignmentTemplate;
        if (pInput.getBillingAccountAssignmentTemplateId() != null) {
            // The template checks run in this order: valid version at the current time, then
            // business unit, then status 'D'. A missing version is therefore reported before a
            // wrong access.
            final BillingAccountAssignmentTemplate lClonedBAATemplate = getByIdForUpdate(
                    BillingAccountAssignmentTemplate.class, "CMS.BillingAccountAssignmentTemplateNotFound",
                    new Serializable[] { pInput.getBillingAccountAssignmentTemplateId() });
            // assign explicitly one of the BAA Template Versions
            onlyValidToDateSet = false;
            billingAccountAssignmentTemplate = lClonedBAATemplate;

            billingAccountAssignmentTemplateVersion = billingAccountAssignmentTemplate
                    .getValidBillingAccountAssignmentTemplateVersion(loNow);
            // check if there is no version to be assigned to
            if (billingAccountAssignmentTemplateVersion == null) {
                throw new ComponentException("CMS.NoValidBAATemplateVersionFound",
                        new Object[] { billingAccountAssignmentTemplate.getDescription() });
            }
            // check if the assigned template is in the correct business unit
            if (!billingAccountAssignmentTemplate.isValidInBusinessUnit(currentBusinessUnitId)) {
                throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[] {
                        "Billing Account Assignment Template", "id",
                        pInput.getBillingAccountAssignmentTemplateId(), currentBusinessUnitId });
            }
            if (billingAccountAssignmentTemplate.getStatus() == BillingAccountAssignmentTemplate.STATUS_DEACTIVE) {
                // write human readable error message
                throw new ComponentException("CMS.CannotAssignDeactivatedBAATemplate");
            }

        }
        // The validTo-only update changes the existing assignment in place and creates no new one.
        if (oldBillingAccountAssignment != null && onlyValidToDateSet) {
            oldBillingAccountAssignment.setValidToDateI(validToDate);
        }
        else {

            // check if BAA Template version was ever set
            if (billingAccountAssignmentTemplateVersion == null) {
                throw new ComponentException("CMS.CannotAssignWithoutBAATemplate");
            }

            // write to DB: create a new billing account assignment and add it to the contract
            BillingAccountAssignment newBillingAccountAssignment = this._billingAccountAssignmentManager
                    .createBillingAccountAssignment(loContract, billingAccount, priority,
                            billingAccountAssignmentTemplateVersion, loNow, validToDate);

            getContextBAAssignmentWriteTransactionSyncListener().addBillingAccountAssignment(
                    newBillingAccountAssignment);

        }

        // check for the OCC group option --> copy booking requests of old BA to new BA
        boolean isOccGroupSupported = checkOccGroupSupported();
        // This also runs for the validTo-only update. It uses the billing account carried over
        // from the old assignment or the one given in the input.
        if (isOccGroupSupported) {
            copyBookRequest(loContract, billingAccount);
        }
    }

    /**
     * Deletes an billing account assignment.
     * <p/>
     * <ul>
     * <li>only allowed if contract is active and no deactivation is pending</li>
     * </ul>
     *
     * @param loContract the contract
     * @throws {@link ComponentException} error message if not allowed
     */
    protected void deleteBillingAccountAssignment(final Contract loContract) {

        // get the Billing Administrator
        final BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance()
                .getBillingAdministrator();

        // check if contract is in valid state
        ContractStatusI lCurrentStatus = loContract.getCurrentStatusI();
        ContractStatusI lPendingStatus = loContract.getPendingStatusI();

        // This amounts to: current state is 1 and there is no pending status with state 2. The
        // middle test is always false once the first holds.
        if (lCurrentStatus.getStateI() == ContractStatusI.Onhold
                && (lCurrentStatus.getStateI() != ContractStatusI.Onhold || lPendingStatus == null || lPendingStatus
                        .getStateI() != ContractStatusI.Active)) {

            Vector<BillingAccountAssignment> loBaAssignToContract = loBillAdminInstance
                    .getExplicitBillAccAssignments(loContract.getIDI(), NullConversion.TIMESTAMP_NULL_VALUE);
            if (!loBaAssignToContract.isEmpty()) {
                Iterator<BillingAccountAssignment> loBaAssCollIterator = loBaAssignToContract.iterator();
                while (loBaAssCollIterator.hasNext()) {
                    BillingAccountAssignment loBillingAccountAssignment = loBaAssCollIterator.next();
                    // Each assignment is re-fetched for update before it is deleted.
                    loBillingAccountAssignment = (BillingAccountAssignment) loBillingAccountAssignment
                            .getInstanceForUpdate();

                    // delete the billing account assignment
                    loBillingAccountAssignment.delete();
                }
            }

        }
        else {
            // contract states are different --> error
            String lContractStatusDesc;
            // The error text prefers the pending status description over the current one.
            if (loContract.getPendingStatusI() != null) {
                lContractStatusDesc = loContract.getPendingStatusI().getStateDescriptionI();
            }
            else {
                lContractStatusDesc = loContract.getCurrentStatusI().getStateDescriptionI();
            }
            // write human readable error message
            throw new ComponentException("CMS.BillingAccount.InvalidConditions.ContractStatus",
                    new Object[] { lContractStatusDesc });
        }
    }

    /**
     * @param pBillingAccountAssignmentManager
     *            The Manager for Billing Account Assignments to be set
     */
    @Resource
    @Mandatory
    public void setBillingAccountAssignmentManager(
            final BillingAccountAssignmentManager pBillingAccountAssignmentManager) {
        this._billingAccountAssignmentManager = pBillingAccountAssignmentManager;
    }

    @Resource
    @Mandatory
    public void setContractManager(final ContractManager pContractManager) {
        this._contractManager = pContractManager;
    }

    @Mandatory
    public void setApplicationContext(final ApplicationContext pApplicationContext) throws BeansException {
        this._applicationContext = pApplicationContext;
    }

    /**
     * The listener is cached in the current service context under a fixed key. The first call in a
     * context fetches it from the Spring context, and later calls in the same context get that
     * same instance. The current time, additions and removals of one write therefore all go
     * through one listener.
     */
    protected BAAWriteTransactionSynchronizationListener getContextBAAssignmentWriteTransactionSyncListener() {
        EventMap map = ServiceContext.getCurrent().getMap();

        BAAWriteTransactionSynchronizationListener transactionSynchronizationListener = (BAAWriteTransactionSynchronizationListener) map
                .getInternalMap().get("BAAWriteTransactionSynchronizationListener");
        if (transactionSynchronizationListener == null) {
            // Relies on setApplicationContext having run, which Spring does because the class is
            // ApplicationContextAware.
            transactionSynchronizationListener = this._applicationContext
                    .getBean(BAAWriteTransactionSynchronizationListener.class);
            map.getInternalMap().put("BAAWriteTransactionSynchronizationListener",
                    transactionSynchronizationListener);

        }
        return transactionSynchronizationListener;
    }

    /**
     * Check for the OCC group support
     * 
     * @return true if option is supported. 
     */
    public boolean checkOccGroupSupported() {
        // check if the option should be supported
        return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_ENHANCEMENT_ON_ORDERTRAILER.getName());
    }
    
    /**
     * adds the copied Booking Requests of the contract
     * 
     * @param loContract the modified contract
     * @param billingAccount the new BA for assignment
     * @throws ComponentException if BAA validation failed
     * @throws ValidationException if BAA validation failed
     */
    protected void copyBookRequest(final Contract loContract, final BillingAccount billingAccount)
            throws ComponentException, ValidationException {

        
        // get the AdministratorFactory
        final AdministratorFactory lAdministratorInstance = AdministratorFactory.getInstance();
        BookingRequestAdministratorI vBRAdmin = lAdministratorInstance.getBookingRequestAdministrator();
        //Get list of BR that is retrieved.
        ArrayList<BookingRequestI> vListBR = new ArrayList<>( vBRAdmin.getBookingRequestsForContractI(loContract));
        for (BookingRequestI vBookReq : vListBR) {
            
         // Get the number of Period of current booking request.
            int nPeriod = vBookReq.getNumberOfPeriodsI();
            // Get the Group Id of current booking request.
            long groudId = vBookReq.getGroupId();

            // Clone the current Book Request
            BookingRequest bookingRequestClone = (BookingRequest) vBookReq.getInstanceForUpdate();

            // copy to new Booking Request
            BookingRequest newRequest = bookingRequestClone.copyBookingRequest();
            // Adjust first BR with number of Period as 0 and original period as the former number of periods
            bookingRequestClone.setNumberOfPeriodsI(0);
            // Each booking request is split in two. The original keeps zero periods and records
            // the former count; the copy carries the full count. Example: 12 periods gives
            // original periods 0 and originalPeriod 12, and copy periods 12 and originalPeriod 0.
            bookingRequestClone.setOriginalPeriod(nPeriod);
            // Set group ID to the second BR and mark original period as '0'
            newRequest.setGroupId(groudId);
            // The copy keeps the original's group id.
            newRequest.setNumberOfPeriodsI(nPeriod);
            newRequest.setOriginalPeriod(0);
            newRequest.setBillingAccountI(billingAccount);
            // billingAccount must not be null whenever the contract has booking requests, because
            // it is dereferenced here. The payer becomes the owner of the new billing account.
            newRequest.setPayerCustomerId(billingAccount.getOwnerI().getIDI());
            // add to the Customer Account
            OrgNodeI lOrgNode = loContract.getContractHolderI();
            // The copy goes to the contract holder's customer account, not to the account of the
            // billing account owner.
            lOrgNode.getCustomerAccountI().addAccountRequestI(newRequest);
            // Set CopyFlag to true
            bookingRequestClone.setCopyFlagOfBookingRequest(true);

        }
    }
}
