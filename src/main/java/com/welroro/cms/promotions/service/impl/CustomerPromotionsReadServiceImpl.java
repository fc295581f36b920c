package com.welroro.cms.promotions.service.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Promotions.bscs_core.PromotionsAdministrator;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentStateI;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.promotions.service.CustomerPromotionsReadService;
import com.welroro.cms.promotions.service.dto.CustomerPromotionsReadInputDTO;
import com.welroro.cms.promotions.service.dto.CustomerPromotionsReadOutPutDTO;
import com.welroro.cms.promotions.service.dto.PromotionAssignmentStateDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Service;

/**
 * Reads the promotions assigned to a customer.
 */
@Service("customerPromotionsReadService")
public class CustomerPromotionsReadServiceImpl extends ServiceSupport implements CustomerPromotionsReadService  {

    public static final String SCOPE_PR = "PR";
    public static final String SCOPE_PA = "PA";


    /**
     * This operation retrieves the promotions related data for a specific customer.
     *
     * @param pCustomerPromotionsReadInputDTO ccb reference for a customer and optional filters.
     * @return List<CustomerPromotionsReadOutPutDTO>  A complex entity that contain all promotions details of a specific Customer.
     */
    @Override
    public List<CustomerPromotionsReadOutPutDTO> readCustomerPromotions(CustomerPromotionsReadInputDTO pCustomerPromotionsReadInputDTO) {
        List<CustomerPromotionsReadOutPutDTO> outputList = new ArrayList<>();
        PromotionsAdministrator promoAdmin = PromotionsAdministrator.getInstance(); // Get the Promotion Administrator
        // A missing customer reference is an empty one and reads no customer, like an unknown key.
        OrgNode customer = getById(OrgNode.class,
                new Serializable[]{pCustomerPromotionsReadInputDTO.getCustomer().getPrivateKey()});
        if (customer == null) {
            return outputList; // no customer, no promotions
        }
        Vector<PromotionAssignmentI> promoPackListI = promoAdmin.getAllPromotionAssignmentsByCustomerI(customer);
        // With no assignments the filters are never read and an empty list is returned.
        if (!promoPackListI.isEmpty()) {
            long lPurpose;
            int lValidFrom;
            int lValidTo;
            boolean lbAll;
            boolean lbIncludeSubnodes;
            // get the fields value from the DTO
            lPurpose = Long.MIN_VALUE;
            if( pCustomerPromotionsReadInputDTO.getPpPurpose() != null){
                lPurpose = pCustomerPromotionsReadInputDTO.getPpPurpose();
            }
            lValidFrom = Integer.MIN_VALUE;
            lValidTo = Integer.MIN_VALUE;
            if( pCustomerPromotionsReadInputDTO.getDateFrom() != null){
                lValidFrom = CAASDateConverter.toCAASDate( pCustomerPromotionsReadInputDTO.getDateFrom() );
            }
            if( pCustomerPromotionsReadInputDTO.getDateTo() != null){
                lValidTo = CAASDateConverter.toCAASDate( pCustomerPromotionsReadInputDTO.getDateTo() );
            }
            // With the default true, states are taken without the contract-level check in
            // createPromotionList.
            lbAll = true;
            if( pCustomerPromotionsReadInputDTO.getAll() != null){
                lbAll = pCustomerPromotionsReadInputDTO.getAll();
            }
            lbIncludeSubnodes = false;
            if( pCustomerPromotionsReadInputDTO.getIncludeSubnodes() != null){
                lbIncludeSubnodes = pCustomerPromotionsReadInputDTO.getIncludeSubnodes();
            }

            Iterator<PromotionAssignmentI> iterPromoPackI = promoPackListI.iterator();

            while (iterPromoPackI.hasNext()) {
                PromotionAssignmentI promoPackI = iterPromoPackI.next();
                // The assignment date is in the same CAAS integer form as the converted filter
                // dates, so they compare directly.
                int lAssignmentDate = promoPackI.getAssignedDateI();
                if ((NullConversion.isNull(lPurpose) == false) && (promoPackI.getPromotionPackageI().getPurposeCodeI() != lPurpose)) {
                    continue; // not matching PurposeCode
                }
                // Both date bounds are inclusive, so an assignment dated exactly dateFrom or
                // dateTo is kept.
                if ((NullConversion.isNull(lValidFrom) == false) && (lValidFrom > lAssignmentDate)) {
                    continue; // not matching Assignment Date
                }
                if ((NullConversion.isNull(lValidTo) == false) && (lValidTo < lAssignmentDate)) {
                    continue; // not matching Assignment Date
                }

                // Built before contracts are scanned. The result is never null, even when no state
                // was taken.
                CustomerPromotionsReadOutPutDTO outPutDTO = createPromotionList(promoPackI, lbAll);
                List<ReferenceDTO> restrictedContractsList = new ArrayList<ReferenceDTO>();
                List<ContractI> contracts = new Vector<ContractI>();
                // Sub-nodes are followed only when both conditions hold. Otherwise only the
                // customer's own contracts are scanned.
                if (customer.isHierarchyMember() && lbIncludeSubnodes) {
                    // Copied into a new Vector so the recursion can append without changing the
                    // customer's own list.
                    contracts.addAll(customer.getContractsI());
                    // Recursively add the contracts of the sub-nodes.
                    appendRestrictContractsOfSubnodes(contracts, customer, promoPackI);
                }
                else {
                    // Only the customer's own contracts.
                    contracts = customer.getContractsI();
                }
                // Set restricted contracts.
                Vector<PromotionAssignmentI> contractPromotionPackListI = null;
                for (ContractI contract : contracts) {
                    contractPromotionPackListI = promoAdmin.getAllPromotionAssignmentsByContractI(contract);
                    for (PromotionAssignmentI p : contractPromotionPackListI) {
                        // Matches by short description and assigned sequence. Each matching
                        // assignment adds its own entry, so a contract can be listed more than
                        // once.
                        if (p.getPromotionPackageI().getShortDescriptionI().equals(promoPackI.getPromotionPackageI().getShortDescriptionI())
                                && p.getAssignedSequenceI() == promoPackI.getAssignedSequenceI()){
                            ReferenceDTO ref = new ReferenceDTO();
                            ref.setPrivateKey(contract.getIDI());
                            ref.setPublicKey(contract.getPublicKeyI());
                            restrictedContractsList.add(ref);
                        }
                    }
                }

                // Left null rather than empty when no contract matched.
                if (!restrictedContractsList.isEmpty()) {
                    outPutDTO.setRestrictedContracts(restrictedContractsList);
                }
                // createPromotionList always returns an object, so every assignment that passes
                // the filters is added.
                if(outPutDTO != null){
                    outputList.add(outPutDTO);
                }

            }
        }
        return outputList;
    }

    /**
     * Recursively finds all contracts of the sub-nodes of a customer node. If usage scope of promotion package is PR then the contracts of all
     * sub-nodes are added to the result list, else if usage scope is PA only the contracts of sub-nodes that are not payment responsible
     * (isPaymentResponsibleI() == false) are added.
     * @param pContracts list the contracts are added to
     * @param pCustomer customer node whose sub-nodes are searched
     * @param pPromotionAssignment promotion assignment giving the usage scope
     */
    private void appendRestrictContractsOfSubnodes(List<ContractI> pContracts,  OrgNodeI pCustomer,
                                                    PromotionAssignmentI pPromotionAssignment) {
        // Recursion goes as deep as the hierarchy. A child that fails the scope test is skipped
        // together with its whole subtree.
        List<OrgNodeI> children = pCustomer.getChildNodesI();
        for (OrgNodeI child : children) {
            // A scope other than PR or PA adds no sub-node contracts.
            if (SCOPE_PR.equals(pPromotionAssignment.getPromotionPackageI().getScopeI())
                    || (SCOPE_PA.equals(pPromotionAssignment.getPromotionPackageI().getScopeI()) && !child.isPaymentResponsibleI())) {

                pContracts.addAll(child.getContractsI());
                appendRestrictContractsOfSubnodes(pContracts, child, pPromotionAssignment);
            }
        }
    }


    /**
     * Creates the output entry for a promotion assignment with its states.
     * pPromoAssignment: promotion assignment
     * plbAll: if false, states are only taken when checkPromoAssignContractLevel is false
     */
    private CustomerPromotionsReadOutPutDTO createPromotionList(PromotionAssignmentI pPromoAssignment, boolean plbAll) {
        CustomerPromotionsReadOutPutDTO outputDTO = new CustomerPromotionsReadOutPutDTO();
        PromotionsAdministrator promoAdmin = PromotionsAdministrator.getInstance(); // Get the Promotion Administrator
        List<PromotionAssignmentStateDTO> promoPackStateList = new ArrayList<PromotionAssignmentStateDTO>();

        Vector<PromotionAssignmentStateI> promoPackStatesListI = pPromoAssignment.getPromotionAssignmentStateI();

        if ((promoPackStatesListI != null) && (promoPackStatesListI.isEmpty() == false)) {
            Iterator<PromotionAssignmentStateI> iterPromoPackStateI = promoPackStatesListI.iterator();
            while (iterPromoPackStateI.hasNext()) {
                PromotionAssignmentStateI promoPackStateI = iterPromoPackStateI.next();
                if (promoPackStateI != null) {
                    // The check depends only on the assignment, not on the state, so an
                    // assignment's states are either all taken or all skipped.
                    if (plbAll || !promoAdmin.checkPromoAssignContractLevel(pPromoAssignment.getAssignedCustomerI(), pPromoAssignment)) {
                        ReferenceDTO promoPack = new ReferenceDTO();
                        promoPack.setPrivateKey(pPromoAssignment.getPromotionPackageI().getIDI());
                        promoPack.setPublicKey(pPromoAssignment.getPromotionPackageI().getShortDescriptionI());
                        // These header fields are rewritten with the same values for each taken
                        // state. They stay unset when no state is taken.
                        outputDTO.setPromoPack(promoPack);

                        outputDTO.setAssignedSequence(pPromoAssignment.getAssignedSequenceI());
                        outputDTO.setAssignedDate(CAASDateConverter.toDate(pPromoAssignment.getAssignedDateI()));
                        int deleteDateI = pPromoAssignment.getDeleteDateI();
                        // Only a delete date that is not the null marker is converted.
                        if(!NullConversion.isNull(deleteDateI)) {
                            outputDTO.setDeleteDate(CAASDateConverter.toDate(pPromoAssignment.getDeleteDateI()));
                        }

                        PromotionAssignmentStateDTO promoAssignStateDTO = new PromotionAssignmentStateDTO();
                        promoAssignStateDTO.setAssignSeq(promoPackStateI.getSequenceI());
                        promoAssignStateDTO.setWorkState(promoPackStateI.getWorkStateI());
                        promoAssignStateDTO.setAssignedDate(CAASDateConverter.toDate(promoPackStateI.getAssignmentDateI()));
                        promoPackStateList.add(promoAssignStateDTO);
                    }
                }
            }
        }

        // Left null rather than empty when no state was taken.
        if (!promoPackStateList.isEmpty()) {
            outputDTO.setPromotionAssignmentState(promoPackStateList);
        }
        return outputDTO;
    }

}
