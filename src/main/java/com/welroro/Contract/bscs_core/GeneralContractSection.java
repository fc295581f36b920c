package com.welroro.Contract.bscs_core;

import com.welroro.Accounting.bscs_core.GLAccountPackage;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.persistence.PGeneralContractSection;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.BIDGroup;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Holds information on contract relations, the dealer and the BID groups.
 * <p>
 * <p>
 * Other functions are the accounting package relation, the archive handling
 * and the IVR language.
 * <p>
 * <p>
 * <dt><b>Used as:</b></dt>
 * <dd>Aggregate object</dd>
 */
public class GeneralContractSection extends ContractSection {

    /**
     * CCC Revision keyword.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GeneralContractSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * The section name and the subsection names below are passed to checkSectionSubsectionUsed,
     * and they must match the names configured for the contract type.
     */
    public static final String NAME = "General Contract Section";
    public static final String CONTRACT_RELATION = "Contract relation";
    public static final String DEALER_RELATION = "Dealer relation";
    public static final String CUSTOMER_RELATION = "Customer relation";
    public static final String ACCOUNTING_PACKAGE = "Accounting package";
    public static final String ARCHIVE_HANDLING = "Archive handling";

    protected ValueHolderInterface _mainContractRelation =
            new ValueHolder();
    protected ValueHolderInterface _relatedContractRelations =
            new ValueHolder(new Vector(2));
    /**
     * This is a transient cache rebuilt by getRelatedContracts. The persisted state is
     * _relatedContractRelations.
     */
    protected transient Vector<ContractI> _relatedContracts;

    protected ValueHolderInterface _homeBIDGroup = new ValueHolder();
    protected ValueHolderInterface _foreignBIDGroup = new ValueHolder();
    protected ValueHolderInterface _accountingPackage = new ValueHolder();
    protected ValueHolderInterface _ivrLanguage = new ValueHolder();
    protected ValueHolderInterface _pendingIvrLanguage = new ValueHolder();
    /**
     *  BNO - Barring due to not answering service
     */
    protected Date _ivrBarringDate = NullConversion.DATE_NULL_VALUE;
    protected transient CompositeContractSection _aggregateOwner;

    @Override
    public long getIDI() {
        // The section has no ID of its own, so it reports the owning contract's ID.
        return getContract().getIDI();
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PGeneralContractSection.class);
    }

    @Override
    protected Contract getContract() {
        // _aggregateOwner is transient and set only by setAggregatingParent. Every method that
        // reaches the contract needs it set first.
        return _aggregateOwner.getContract();
    }

    public OrgNodeI getDealer() {
        return getContract().getDealer();
    }

    public void setDealer(OrgNodeI pDealerOrgNode)
            throws ComponentException {
        Contract contract = getContract();
        // A null dealer clears the relation without checking that the subsection is used. The same
        // rule applies to the other setters that check only non-null values.
        if (pDealerOrgNode != null)
            contract.getContractType().checkSectionSubsectionUsed(
                    NAME,
                    DEALER_RELATION);
        contract.setDealer(pDealerOrgNode);
    }

    public BIDGroup getHomeBIDGroup() {
        return (BIDGroup) FWValueHolder.getValue(_homeBIDGroup);
    }

    public void setHomeBIDGroup(BIDGroup pBIDGroup)
            throws ComponentException {
        // The home BID group is checked against the contract relation subsection, not a separate
        // one.
        if (pBIDGroup != null)
            getContract().getContractType().checkSectionSubsectionUsed(
                    NAME,
                    CONTRACT_RELATION);
        FWValueHolder.setValue(_homeBIDGroup, pBIDGroup, this);
    }

    public BIDGroup getForeignBIDGroup() {
        return (BIDGroup) FWValueHolder.getValue(_foreignBIDGroup);
    }

    public void setForeignBIDGroup(BIDGroup pBIDGroup)
            throws ComponentException {
        if (pBIDGroup != null)
            getContract().getContractType().checkSectionSubsectionUsed(
                    NAME,
                    CONTRACT_RELATION);
        FWValueHolder.setValue(_foreignBIDGroup, pBIDGroup, this);
    }

    /**
     * Creates a relation to the given contract and adds it to the related contracts.
     */
    protected ContractRelation addRelatedContract(
            ContractI alContract)
            throws ComponentException, ValidationException {
        ContractRelation cRel;
        Contract lContract = getContract();
        ContractType lContractType = lContract.getContractType();

        // This method is called on the main contract's section with the child contract. It throws
        // if the subsection is unused or the main contract is in state 4.
        lContractType.checkSectionSubsectionUsed(
                NAME,
                CONTRACT_RELATION);

        // 4: deactivated
        if (lContract
                .getCurrentStatusI()
                .getStateI() == ContractStatusI.Deactive)
            throw new ValidationException(
                    "Contract.RelatedContracts.AddChild.ParentContractDeactivated",
                    new Object[]{
                            lContract.getPublicKey(), alContract.getPublicKeyI()});
        Vector<ContractI> alContracts = getRelatedContracts();
        alContracts.add(alContract);
        // The constructor key order is the related contract's ID first, then the main contract's
        // ID.
        cRel = (ContractRelation) AbstractFactory.createObject(
                ContractRelation.class,
                new Object[]{Long.valueOf(alContract.getIDI()), Long.valueOf(lContract.getIDI())});
        cRel.setMainContract(lContract);
        cRel.setRelatedContract(alContract);
        cRel.setEntryDate(ServerTime.getCurrentTimeAsLong());
        // 2: active
        if (!lContractType.isGmdSupported() &&
                lContract
                        .getCurrentStatusI()
                        .getStateI() == ContractStatusI.Active) {
            cRel.setActivationDate(ServerTime.getCurrentDateAsInt());
        }
        Vector<ContractRelation> listRelations = getRelatedContractRelations();
        listRelations.add(cRel);
        // The cache is reassigned so it matches the relation list, which now includes the new
        // child.
        _relatedContracts = alContracts;
        // The relation list is rewritten to the holder, because the getter may have returned a new
        // empty vector that the holder does not hold.
        FWValueHolder.setValue(_relatedContractRelations, listRelations, lContract);
        return cRel;
    }

    /**
     * Sets the relation to the main contract.
     */
    protected void setMainContractAndRelation(
            ContractRelation pRelation)
            throws ComponentException, ValidationException {
        getContract().getContractType().checkSectionSubsectionUsed(
                NAME,
                CONTRACT_RELATION);
        FWValueHolder.setValue(_mainContractRelation, pRelation, getContract());
    }

    /**
     * Removes the relation to the given contract.
     */
    protected void removeRelatedContract(
            ContractI alContractOld)
            throws ComponentException, ValidationException {
        getContract().getContractType().checkSectionSubsectionUsed(
                NAME,
                CONTRACT_RELATION);
        // Contract section
        Vector<ContractI> alContracts = getRelatedContracts();
        // Vector.remove drops only the first equal entry. The loop below drops every relation to
        // the old contract, duplicates included.
        alContracts.remove(alContractOld);

        Vector<ContractRelation> listContrRel = getRelatedContractRelations();
        Iterator<ContractRelation> iter = listContrRel.iterator();
        ArrayList<ContractRelation> toDelete = new ArrayList<ContractRelation>();
        while (iter.hasNext()) {
            ContractRelation cRel = iter.next();
            if (cRel.getRelatedContractI().equals(alContractOld)) {
                toDelete.add(cRel);
                // Without GMD support, removed relations are deactivated today. With GMD, they are
                // only taken out of the list.
                if (!getContract().getContractType().isGmdSupported()) {
                    cRel.setDeactivationDate(ServerTime.getCurrentDateAsInt());
                }
            }
        }
        listContrRel.removeAll(toDelete);
        _relatedContracts = alContracts;

        FWValueHolder.setValue(_relatedContractRelations, listContrRel, getContract());
    }

    /**
     * if this contract is a child contract
     * returns the associated main contract
     */
    public ContractI getMainContract()
            throws ComponentException, ValidationException {
        if (getContract().isChildContract()) {
            ContractRelation contrRel = getMainContractRelation();
            if (contrRel != null) {
                return contrRel.getMainContract();
            }
        }
        return null;
    }

    /**
     * Returns the relation to the main contract if the contract has a relation type.
     */
    public ContractRelation getMainContractRelation() {
        // The held relation is hidden while the contract has no relation type, even if the holder
        // has a value.
        if (!NullConversion.isNull(getContract().getRelationType()))
            return (ContractRelation) _mainContractRelation.getValue();
        else
            return null;
    }

    /**
     * Returns the relations to the related contracts, or an empty list
     * if the contract has no relation type.
     */
    public Vector<ContractRelation> getRelatedContractRelations() {
        if (!NullConversion.isNull(getContract().getRelationType()))
            return (Vector) FWValueHolder.getValue(_relatedContractRelations);
        else
            return new Vector<ContractRelation>(1);
    }

    /**
     * Makes the given contract the main contract of this one and
     * creates the relation between them.
     */
    public void setMainContract(
            ContractI pContract)
            throws ComponentException, ValidationException {
        // A null main contract returns silently, without the subsection check.
        if (pContract == null)
            return;
        getContract().getContractType().checkSectionSubsectionUsed(NAME, CONTRACT_RELATION);

        Contract mainContract = (Contract) pContract;

        // These checks only apply to customer contracts whose type is not a CS contract type. In
        // order: the HLR must support alternate lines, the main contract must not be an alternate
        // line contract, its technology must be storage medium driven, and its state must be 2.
        // The first one that fails throws.
        if (getContract().isCustomerContract()
                && !getContract().getContractType().isCSContractType()) {
            // Check if the related HLR supports alternate lines
            ContractedCompositeProductI mainCcp = pContract.getContractedCompositeProductI();
            ContractedResourcesPropertiesI crp =
                    mainCcp.getContractedResourcesPropertiesI().firstElement();
            if (!crp.getHLRI().isAlternateLineSupportedI()) {
                // The related HLR does not support alternate line handling
                throw new ValidationException("Contract.HLRDoesNotSupportAL",
                        new Object[]{
                                Long.valueOf(crp.getHLRI().getIDI()),
                                crp.getHLRI().getPublicKeyI()});
            }

            // An alternate line contract cannot be a main contract
            if (pContract.isALContractI())
                throw new ValidationException("Contract.InvalidMainContract", new Object[]{Long.valueOf(mainContract.getIDI()), mainContract.getPublicKey()});

            // Test if the technology is storage medium driven
            TelecomTechnologyI tech = (TelecomTechnologyI) mainCcp.getTechnologyI();
            if (!tech.isStorageMediumDrivenI())
                throw new ValidationException("Contract.InvalidMainContract", new Object[]{Long.valueOf(mainContract.getIDI()), mainContract.getPublicKey()});

            // Test if the main contract is active
            if (pContract.getCurrentStatusI().getStateI() != ContractStatusI.Active)
                throw new ValidationException("Contract.MainContractIsNotActive", new Object[]{Long.valueOf(mainContract.getIDI()), mainContract.getPublicKey()});

            // after the alternate line is permitted, the storage medium is added to the ccp of the alternate line
            ResourceI sm = crp.getStorageMediumI();
            // The storage medium is added as an update instance. If it is not already a clone for
            // update, one is fetched first.
            if (!sm.isCloneForUpdate())
                sm = (ResourceI) sm.getInstanceForUpdate();
            getContract().getContractedCompositeProductI().addResourceI(sm);
        }

        // This check comes after the storage medium has been added to this contract's product
        // above. It throws ComponentException rather than ValidationException.
        if (mainContract.hasPendingContractRequests())
            throw new ComponentException("Contract.PendingRequests",
                    new Object[]{
                            Long.valueOf(mainContract.getIDI()), mainContract.getPublicKey()});
        // The relation is created on the main contract's section, with this contract as the child.
        // The relation types are set only afterwards, so until then the main side's
        // getRelatedContractRelations still follows its earlier relation type.
        ContractRelation cRel =
                mainContract.getCompositeContractSection().
                        getGeneralContractSection().addRelatedContract(getContract());
        FWValueHolder.setValue(_mainContractRelation, cRel, getContract());
        // "M" marks the main contract and "R" the related one. Both getters above return relations
        // only when a relation type is set.
        mainContract.setRelationType("M");
        getContract().setRelationType("R");

    }

    /**
     * Returns the contracts related to this contract.
     */
    public Vector<ContractI> getRelatedContracts()
            throws ComponentException, ValidationException {
        // Rebuilt from the relations on each call, and the same vector is kept in
        // _relatedContracts. Changes by the caller therefore also change that field until the next
        // call.
        Vector<ContractRelation> listContrRel = getRelatedContractRelations();
        Vector<ContractI> resList = new Vector<ContractI>(listContrRel.size());
        Iterator<ContractRelation> iter = listContrRel.iterator();
        while (iter.hasNext()) {
            ContractRelation cRel = iter.next();
            resList.add(cRel.getRelatedContractI());
        }
        _relatedContracts = resList;
        return _relatedContracts;
    }

    /**
     * Replaces the relation to the old contract by a relation
     * to the new contract.
     */
    protected void replaceRelatedContract(
            ContractI alContractOld,
            ContractI alContractNew)
            throws ComponentException, ValidationException {
        getContract().getContractType().checkSectionSubsectionUsed(
                NAME,
                CONTRACT_RELATION);
//	Deactivate Contract relation associated with old Contract HLRVariant

        Vector<ContractRelation> relations = getRelatedContractRelations();

        Iterator<ContractRelation> iter = relations.iterator();
        ContractRelation contrRel = null;
        // One date is used both to deactivate the old relation and to activate the new one.
        int lSystemDate = ServerTime.getCurrentDateAsInt();

        while (iter.hasNext()) {
            contrRel = iter.next();
            if (contrRel.getRelatedContractI().equals(alContractOld))
                contrRel.setDeactivationDate(lSystemDate);
            ((Contract) alContractOld).setRelationType("");
        }

//	Create Contract relation associated with new Contract HLRVariant
        contrRel = getContract().
                getCompositeContractSection().
                getGeneralContractSection().addRelatedContract(alContractNew);
        // This overrides any activation date that addRelatedContract set, or fills it when GMD
        // left it unset.
        contrRel.setActivationDate(lSystemDate);
        ((Contract) alContractNew).
                getCompositeContractSection().
                getGeneralContractSection().setMainContractAndRelation(contrRel);
        // delete the old relation
        removeRelatedContract(alContractOld);
    }

    @Override
    public void preValidate() throws ComponentException {
        // Only new sections get the default IVR language, and only if none has been set. An
        // existing section with no language is left as it is.
        if (isNew()) {
            // set default ivr language if not present
            IvrLanguage lLanguage = getIvrLanguage();
            if (lLanguage == null) {
                setIvrLanguage(ContractAdministrator.getInstance().getDefaultIvrLanguage());
            }
        }
    }

    /**
     * If the current contract is a NORPICIBER or NORPOCIBER, do the following checks:<br>
     * <ul>
     * <li>the child contracts must be NORPICIBERCH or NORPOCIBERCH,</li>
     * <li>all the active or requested child contracts, or those pending activation, must be mapped to a different home bid group (i.e. there cannot be several NORPxCIBERCH contracts mapped to the same bid group),</li>
     * <li>all the child contracts must have the same home network and market and submarket as the parent,</li>
     * <li>all the child contracts must have the same foreign network as the parent,</li>
     * <li>all the child contracts must have the same FOH aggregation as the parent,</li>
     * <li>all the child contracts must have the same data exchange format as the parent.</li>
     * </ul>
     */
    public boolean validateChildren()
            throws ValidationException, ComponentException {
        ContractType contractType = getContract().getContractType();
        // Only NORPICIBER and NORPOCIBER parents are checked, and only when the type has this
        // section. Failures throw ValidationException, so the method either throws or returns
        // true.
        if ("NORPICIBER".equals(contractType.getShortName())
                || "NORPOCIBER".equals(contractType.getShortName())) {
            ContractSectionType sectionType = contractType.getContractSectionTypeByName(NAME);
            if (sectionType != null) {
                List<ContractI> childList = getRelatedContracts();
                if (childList != null && !childList.isEmpty()) {
                    // Store the home BID groups that have been encountered.
                    Map<Long, Long> map = new HashMap<Long, Long>();
                    Iterator<ContractI> childIter = childList.iterator();
                    NetworkI parentHomeNetwork = null;
                    NetworkI parentForeignNetwork = null;
                    TechnologyI parentMarket = null;
                    TechnologyFlavourI parentSubmarket = null;
                    boolean parentIsFohAggregation = false;
                    boolean childIsFohAggregation = false;
                    // The variables used for the data exchange format
                    DataExchangeFormatRelease parentExchangeFormatRelease = null;
                    DataExchangeFormatRelease childExchangeFormatRelease = null;
                    // The technology subsection takes precedence. The parent's foreign network is
                    // read only when technology is unused, so with both subsections used the
                    // foreign network comparison below never throws.
                    if (contractType.isSectionUsed("Product Section")) {
                        ProductSection parentProdSec = getContract().getCompositeContractSection().getProductSection();
                        if (contractType.isSectionSubsectionUsed("Product Section", "Technology")) {
                            parentHomeNetwork = parentProdSec.getNetworkI();
                            parentMarket = parentProdSec.getTechnologyI();
                            parentSubmarket = parentProdSec.getTechnologyFlavourI();
                        } else if (contractType.isSectionSubsectionUsed("Product Section", "Foreign network")) {
                            // The foreign network subsection applies only if the technology subsection is not used.
                            parentForeignNetwork = parentProdSec.getForeignNetwork();
                        }
                    }
                    if (contractType.isSectionUsed("Rating and Invoicing Section")) {
                        InvoiceSection parentInvSec = getContract().getCompositeContractSection().getInvoiceSection();
                        if (contractType.isSectionSubsectionUsed("Rating and Invoicing Section", "FOH aggregation")) {
                            parentIsFohAggregation = parentInvSec.isFohAggregation();
                        }
                    }
                    if (contractType.isSectionUsed("Data Exchange Section")) {
                        DataExchangeSection parentDataExchangeSection = getContract().getCompositeContractSection().getDataExchangeSection();
                        DataExchangeSectionHistory parentDataExchangeSectionHistory = (DataExchangeSectionHistory) parentDataExchangeSection.getCurrent();
                        // Without a current version, the first history entry is used. If the
                        // history is empty, the data exchange format check is skipped.
                        if (parentDataExchangeSectionHistory == null) {
                            List<ContractSectionHistory> parentDataExchangeSectionHistoryList = parentDataExchangeSection.getHistory();
                            if (!parentDataExchangeSectionHistoryList.isEmpty()) {
                                // Without a current version, the first version is used
                                parentDataExchangeSectionHistory =
                                        (DataExchangeSectionHistory) parentDataExchangeSectionHistoryList.get(0);
                            }
                        }
                        if (parentDataExchangeSectionHistory != null) {
                            if (contractType.isSectionSubsectionUsed("Data Exchange Section",
                                    "Data exchange format")) {
                                parentExchangeFormatRelease = parentDataExchangeSectionHistory.getExchangeFormatRelease();
                            }
                        }
                    }
                    while (childIter.hasNext()) {
                        Contract childContract = (Contract) childIter.next();
                        ContractType childContractType = childContract.getContractType();
                        // Because && binds tighter than ||, each parent type accepts only its own
                        // child type. For example, NORPICIBER with a NORPOCIBERCH child throws.
                        if ("NORPICIBER".equals(contractType.getShortName())
                                && "NORPICIBERCH".equals(childContractType.getShortName())
                                || "NORPOCIBER".equals(contractType.getShortName())
                                && "NORPOCIBERCH".equals(childContractType.getShortName())) {
                            // The initial contract is fine.
                        } else {
                            // Incorrect type of child contract.
                            throw new ValidationException("Contract.CIBERChildContractWrongType",
                                    new Object[]{childContract.getPublicKey(), childContractType.getShortName()});
                        }
                        // 2: active, 1: requested
                        if (childContract.getCurrentStatusI().getStateI() == ContractStatusI.Active
                                || childContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold
                                || childContract.getPendingStatusI() != null
                                && childContract.getPendingStatusI().getStateI() == ContractStatusI.Active) {
                            // Check the home BID group.
                            Long homeBidGroupId =
                                    childContract.getCompositeContractSection().getGeneralContractSection().getHomeBIDGroup().getIDI();
                            // The map is used as a set of home BID group IDs. For example, active
                            // children with groups 10, 20 and 10 throw on the third.
                            if (map.get(homeBidGroupId) != null) {
                                // The same home BID group appears again in one child contract.
                                throw new ValidationException("Contract.SeveralCIBERChildSameBIDGroupMapping",
                                        new Object[]{getContract().getPublicKey()});
                            } else {
                                // The home BID group appears for the first time.
                                map.put(homeBidGroupId, homeBidGroupId);
                            }
                        }
                        if (contractType.isSectionUsed("Product Section")) {
                            ProductSection childProdSec = childContract.getCompositeContractSection().getProductSection();
                            if (childProdSec != null && contractType.isSectionSubsectionUsed("Product Section", "Technology")) {
                                NetworkI childHomeNetwork = childProdSec.getNetworkI();
                                TechnologyI childMarket = childProdSec.getTechnologyI();
                                TechnologyFlavourI childSubmarket = childProdSec.getTechnologyFlavourI();
                                // The comparison applies only when all six values are present. A
                                // missing value on either side skips it.
                                if (parentHomeNetwork != null && childHomeNetwork != null
                                        && parentMarket != null && childMarket != null
                                        && parentSubmarket != null && childSubmarket != null
                                        && (!parentHomeNetwork.equals(childHomeNetwork)
                                        || !parentMarket.equals(childMarket)
                                        || !parentSubmarket.equals(childSubmarket))) {
                                    // The home network, market or submarket are different.
                                    throw new ValidationException("Contract.RelatedContracts.SubsectionDifferent",
                                            new Object[]{childContract.getPublicKey(), getContract().getPublicKey(), "Product Section", "Technology"});
                                }
                            }
                            if (childProdSec != null && contractType.isSectionSubsectionUsed("Product Section", "Foreign network")) {
                                NetworkI childForeignNetwork = childProdSec.getForeignNetwork();
                                if (parentForeignNetwork != null && childForeignNetwork != null
                                        && !parentForeignNetwork.equals(childForeignNetwork)) {
                                    // The foreign network is different.
                                    throw new ValidationException("Contract.RelatedContracts.SubsectionDifferent",
                                            new Object[]{childContract.getPublicKey(), getContract().getPublicKey(), "Product Section", "Foreign network"});
                                }
                            }
                        }
                        if (contractType.isSectionUsed("Rating and Invoicing Section")) {
                            InvoiceSection childInvSec = childContract.getCompositeContractSection().getInvoiceSection();
                            if (childInvSec != null && contractType.isSectionSubsectionUsed("Rating and Invoicing Section", "FOH aggregation")) {
                                childIsFohAggregation = childInvSec.isFohAggregation();
                                // If the parent has no such subsection value read,
                                // parentIsFohAggregation stays false, so a child with FOH
                                // aggregation then fails.
                                if (parentIsFohAggregation != childIsFohAggregation) {
                                    // The FOH aggregation option is different.
                                    throw new ValidationException("Contract.RelatedContracts.SubsectionDifferent",
                                            new Object[]{childContract.getPublicKey(), getContract().getPublicKey(), "Rating and Invoicing Section", "FOH aggregation"});
                                }
                            }
                        }
                        if (contractType.isSectionUsed("Data Exchange Section")) {
                            DataExchangeSection childDataExchangeSection = childContract.getCompositeContractSection().getDataExchangeSection();
                            DataExchangeSectionHistory childDataExchangeSectionHistory = childDataExchangeSection != null
                                    ? (DataExchangeSectionHistory) childDataExchangeSection.getCurrent() : null;
                            if (childDataExchangeSectionHistory == null && childDataExchangeSection != null) {
                                List<ContractSectionHistory> childDataExchangeSectionHistoryList = childDataExchangeSection.getHistory();
                                if (!childDataExchangeSectionHistoryList.isEmpty()) {
                                    // Without a current version, the first version is used
                                    childDataExchangeSectionHistory =
                                            (DataExchangeSectionHistory) childDataExchangeSectionHistoryList.get(0);
                                }
                            }
                            // This check is skipped when the parent has no format or the child has
                            // no format.
                            if (parentExchangeFormatRelease != null && childDataExchangeSectionHistory != null
                                    && contractType.isSectionSubsectionUsed("Data Exchange Section", "Data exchange format")) {
                                childExchangeFormatRelease = childDataExchangeSectionHistory.getExchangeFormatRelease();
                                if (childExchangeFormatRelease != null && !parentExchangeFormatRelease.equals(childExchangeFormatRelease)) {
                                    // The data exchange format is different.
                                    throw new ValidationException("Contract.RelatedContracts.SubsectionDifferent",
                                            new Object[]{childContract.getPublicKey(), getContract().getPublicKey(), "Data Exchange Section", "Data exchange format"});
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public GLAccountPackage getAccountingPackage() {
        return (GLAccountPackage) _accountingPackage.getValue();
    }

    public void setAccountingPackage(GLAccountPackage pPackage) throws ComponentException {
        if (pPackage != null)
            getContract().getContractType().checkSectionSubsectionUsed(NAME, ACCOUNTING_PACKAGE);
        _accountingPackage.setValue(pPackage);
    }

    public void accept(ContractVisitor pVisitor)
            throws ComponentException, ValidationException {
        pVisitor.visitContractSection(this);
    }

    /**
     * Deletes all contract relations and the child contracts
     * if the contract relation subsection is used.
     */
    @Override
    protected void delete(KeyValueI[] pProperties)
            throws ComponentException, ValidationException {
        ContractType contractType = getContract().getContractType();
        if (contractType.isSectionSubsectionUsed(
                NAME,
                CONTRACT_RELATION)) {
            // Delete the relations:
            List<ContractRelation> relList = getRelatedContractRelations();
            Iterator<ContractRelation> relIter = relList.iterator();
            while (relIter.hasNext()) {
                ContractRelation rel = relIter.next();
                rel.delete();
            }
            // Delete also the child contracts!
            List<ContractI> childList = getRelatedContracts();
            Iterator<ContractI> childIter = childList.iterator();
            ContractAdministrator contractAdmin = ContractAdministrator.getInstance();
            // Each child is deleted with an empty property array.
            KeyValueI[] lKeyValueIs = new KeyValueI[0];
            while (childIter.hasNext()) {
                Contract contract = (Contract) childIter.next();
                contractAdmin.deleteContractI(contract, lKeyValueIs);
            }
        }
    }

    public boolean isArchivingEnabled() {
        return getContract().isArchivingEnabled();
    }

    public void setArchivingEnabled(boolean pEnabled)
            throws ComponentException {
        getContract().getContractType().checkSectionSubsectionUsed(NAME, ARCHIVE_HANDLING);
        getContract().setArchivingEnabled(pEnabled);
    }


    public IvrLanguage getIvrLanguage() {
        return (IvrLanguage) _ivrLanguage.getValue();
    }

    /**
     * get IVR language <br>
     * if a pending IVR language change exists, returns the pending new one
     * @return IVR lang
     */
    public IvrLanguage getIvrLanguageI() {
        // A pending language takes precedence over the current one. getIvrLanguage ignores it.
        IvrLanguage lPendingIvrLanguage = getPendingIvrLanguage();
        if (lPendingIvrLanguage != null) {
            return lPendingIvrLanguage;
        }
        return (IvrLanguage) _ivrLanguage.getValue();
    }

    /**
     * set the new IVR language for future effect
     *
     * @param pIvrLanguage the new one to set
     * @throws ComponentException if the subsection is not used or a different change is pending
     */
    public void setIvrLanguageI(IvrLanguage pIvrLanguage) throws ComponentException {
        Contract lContract = getContract();
        IvrLanguage oldIVRLanguage = getIvrLanguage();

        if (pIvrLanguage
                != null) {
            // check if the subsection is used / referenced
            lContract.getContractType().checkSectionSubsectionUsed(NAME, CUSTOMER_RELATION);

            // contract is not in status 1, has no pending status,
            // and the contract type supports GMD: the change is kept pending
            if (lContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold &&
                    lContract.getPendingStatusI() == null &&
                    lContract.getContractType().isGmdSupported()) {

                // set the pending IVR language and register the GMD action
                if (getPendingIvrLanguage() == null ||
                        ((GeneralContractSection) getOriginalObject()).getPendingIvrLanguage() == null) {
                    // Reached when no pending language is set here or in the original object. Only
                    // the pending holder is written, and the current language stays as it is. The
                    // return below skips the immediate set at the end of the method.
                    FWValueHolder.setValue(_pendingIvrLanguage, pIvrLanguage, this);
                    short lPriority =
                            ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

                    // With the provisioning license, the task gets the customer and both the old
                    // and the new language. Without it, only the contract is passed. Both paths
                    // use the user's ServiceControl priority taken above.
                    if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_SERVICE_SUBSCRIPTION_PROVISIONING)) {
                        // pass the customer as parameter for provisioning
                        OrgNode lCustomer = (OrgNode) lContract.getContractHolderI();
                        // still have to register a GMD action to be able to trigger a task.
                        lContract.getContractTaskHandler().registerAction(TaskManagementSettings.CHANGE_SUBSCRIBER_LANGUAGE,
                                new AbstractDomainObject[]{lContract, lCustomer, oldIVRLanguage.getLanguage(), pIvrLanguage.getLanguage()},
                                ServerTime.getCurrentTimeAsLong(),
                                lPriority,
                                TaskTypeI.Provisioning,
                                "Y",
                                null);
                    } else {
                        // still have to register a GMD action to be able to trigger a task.
                        lContract.getContractTaskHandler().registerAction(TaskManagementSettings.CONTRACT_LANGUAGE_CHANGE,
                                new AbstractDomainObject[]{lContract},
                                ServerTime.getCurrentTimeAsLong(),
                                lPriority,
                                TaskTypeI.Provisioning,
                                "N",
                                "Y");
                    }
                    return;
                } else {
                    // there are pending changes already
                    if (!pIvrLanguage.equals(getPendingIvrLanguage())) {
                        // the value is NOT equal with the last one
                        if (_log.isLoggable(Level.INFO)) {
                            // Reached only if the given value differs from the pending one. A second,
                            // different change cannot be queued behind an open one.
                            _log.info("Trying to set new IVR language on contract " +
                                    lContract.getIDI() + ", that has a pending IVR language change!");
                        }
                        throw new ComponentException("Contract.PendingRequests",
                                new Object[]{Long.valueOf(getContract().getIDI()),
                                getContract().getPublicKey()});
                    }
                    // The given value equals the pending one, so nothing changes.
                    return; // the value is equal with the last one
                }
            }
        }
        // contract is new, or the change takes effect immediately
        setIvrLanguage(pIvrLanguage);
    }

    /**
     * tests pending request
     *
     * @return boolean : true if pending request exists
     */
    protected boolean hasPendingRequest() {
        // Only a pending IVR language change counts here.
        IvrLanguage lPendingIvrLanguage = getPendingIvrLanguage();
        if (lPendingIvrLanguage != null) {
            if (_log.isLoggable(Level.FINE)) {
                _log.fine("Pending contract (language change) for CO_ID=" + getContract().getIDI());
            }
            return true;
        }
        return false;
    }

    protected void setIvrLanguage(IvrLanguage pIvrLanguage) throws ComponentException {
        FWValueHolder.setValue(_ivrLanguage, pIvrLanguage, this);
    }

    public IvrLanguage getPendingIvrLanguage() {
        return (IvrLanguage) _pendingIvrLanguage.getValue();
    }

    @Override
    public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
        _aggregateOwner = (CompositeContractSection) pAggregatingParent;
    }

    public Date getIvrBarringDate() {
        return _ivrBarringDate;
    }

    public void setIvrBarringDate(Date pDate) {
        _ivrBarringDate = pDate;
    }

}
