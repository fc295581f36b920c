/*
 * Models a customer node in the business partner tree: it holds a dealer reference, a customer
 * group and a re-rating flag, and checks the rules for changing each. Setting a customer group
 * checks the group's business units and its fit with the customer's contracts is checked
 * separately; changing the group on a stored customer registers a customer data change task.
 * Marking for re-rating first validates the status, then sets the flag and writes a note tickler.
 * validateI skips the inherited validation when the flag is the only change on a deactivated
 * customer, so an inactive customer can still be marked.
 */
package com.welroro.BusinessPartner.bscs_core;

import org.eclipse.persistence.sessions.Record;

public class CustomerOrgNode extends com.welroro.BusinessPartner.bscs_core.OrgNode
{

    public static final java.lang.String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CustomerOrgNode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Holds only the dealer's id; getDealerI reads the dealer object again on each call.
     * Long.MIN_VALUE is the value stored when there is no dealer.
     */
    protected long _dealerId = java.lang.Long.MIN_VALUE;

    /**
     * Fixed texts for the re-rating tickler that createReratingTickler writes; the long text
     * depends on whether the customer was marked or unmarked.
     */
    protected static final java.lang.String TICKLER_RERATING_SHORT_DESC = "CC FOR RERATING";

    protected static final java.lang.String TICKLER_RERATING_LONG_DESC_MARK = "Customer is marked for re-rating";

    protected static final java.lang.String TICKLER_RERATING_LONG_DESC_UNMARK = "Customer is unmarked for re-rating";

    protected static final java.lang.String TICKLER_STATUS_NOTE = "NOTE";

    /**
     * Flag indicates in rating engine that this customer needs to be rerated.
     */
    protected boolean _isReratingCandidate = false;

    /**
     * Date on which this organization node became inactive.
     */
    protected java.sql.Timestamp _deactivationDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Check for duplicates of the default party.
     *
     * @exception ValidationException
     *                Thrown if there is no default party.
     */
    @java.lang.Override
    public boolean checkIsDuplicateI() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        // Only the party in the default address role is checked for duplicates. Without one the
        // check cannot run and a validation error naming DefaultParty is raised.
        final com.welroro.BusinessPartner.bscs_core.external.PartyI vParty = getPartyI(BusinessPartnerSettings.getDefaultAddressRole());

        if (vParty == null)
        {
            throw new com.welroro.ccb.func.ect.ValidationException("BusinessPartner.Attribute.IsNull", new Object[]
            { "DefaultParty" });
        }

        final com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI vBPAdmin = com.welroro.cms.AdministratorFactory.getInstance().getBusinessPartnerAdministrator();

        // Any returned record counts as a duplicate, so an empty result gives false.
        final java.util.List<Record> vResult = vBPAdmin.executeDuplicateCheck(vParty);

        return vResult.size() > 0;
    }

    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws com.welroro.ccb.func.ect.ComponentException
    {
        return lookupDescriptor(com.welroro.BusinessPartner.bscs_core.persistence.PCustomerOrgNode.class);
    }

    /**
     * Returns the dealer for this customer
     */
    @java.lang.Override
    public com.welroro.BusinessPartner.bscs_core.external.OrgNodeI getDealerI() throws com.welroro.ccb.func.ect.ComponentException
    {
        final long lId = getDealerId();

        // An unset id gives null without a database read.
        if (com.welroro.ccb.sfw.utilities.NullConversion.isNull(lId))
        {
            return null;
        }

        final org.eclipse.persistence.expressions.ExpressionBuilder eb = new org.eclipse.persistence.expressions.ExpressionBuilder();
        // Reads a BusinessPartnerOrgNode whose _id matches the stored dealer id, the type
        // setDealerI requires when a dealer is set.
        final org.eclipse.persistence.expressions.Expression ex = eb.get("_id").equal(lId);

        return (com.welroro.BusinessPartner.bscs_core.external.OrgNodeI) com.welroro.ccb.sfw.application.AbstractFactory.readQueryObject(BusinessPartnerOrgNode.class, ex);
    }

    /**
     * Set the default CustomerGroup
     *
     * @param pCustomerGroup
     *            the default CustomerGroup.
     */
    @java.lang.Override
    public void setCustomerGroupI(com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI pCustomerGroup)
            throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        if (pCustomerGroup != null)
        {
            // The cast means the argument must be a CustomerGroup, not just any CustomerGroupI.
            // The group must list this node's business unit among its assigned units. A null group
            // skips this check and goes straight to the setter.
            if (!((CustomerGroup) pCustomerGroup).isAssignedToBusinessUnit(getBusinessUnitId()))
            {
                final String sBuUnit = com.welroro.CommonDomain.bscs_core.BusinessUnit.getBusinessUnitById(this.getBusinessUnitId()).getShortDescription();

                throw new com.welroro.ccb.func.ect.ValidationException("CMS.BusinessPartner.WrongBuUnit", new Object[]
                {
                    "CustomerGroup (PRG_CODE)",
                    pCustomerGroup.getCodeI(),
                    java.lang.Long.valueOf(this.getBusinessUnitId()),
                    sBuUnit
                });
            }

            // Setting the same group instance again returns early, so no data change task is
            // registered.
            if (getCustomerGroupI() != null && getCustomerGroupI() == pCustomerGroup)
            {
                return;
            }
        }

        super.setCustomerGroupI(pCustomerGroup);

        // register a customer data change task when the customer group of an existing customer changed
        if (!isNew() && ((CustomerOrgNode) getOriginalObject()).getCustomerGroupI() != getCustomerGroupI())
        {
            // This customer and the new group are passed to the task as its key objects.
            final com.welroro.ccb.sfw.domain.AbstractDomainObjectI[] pkObjArr =
            { this, pCustomerGroup };

            final com.welroro.BusinessPartner.bscs_core.CustomerTaskHandler custTaskHandler = getCustomerTaskHandler();
            // The task priority is the current user's priority for the ServiceControl action; it
            // is stamped with the current server time.
            final short priority = com.welroro.cms.AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
                    com.welroro.CommonDomain.bscs_core.external.GMDActionI.ServiceControl);

            custTaskHandler.registerCustomerAction(com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings.CUSTOMER_DATA_CHANGE, pkObjArr,
                    com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTimeAsLong(), priority,
                    com.welroro.TaskManagement.bscs_core.external.TaskTypeI.Provisioning, false, "Y", "Y");
        }
    }

    /**
     * Checks if a custGroup is allowed for the customer
     *
     * @param pCustomerGroup
     *            the CustomerGroupI
     * @return true if the contracts of the customer are compatible with the customer group
     */
    public boolean isCustomerGroupAllowed(com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI pCustomerGroup)
    {
        // A customer with no contracts accepts any group.
        final java.util.Vector<com.welroro.Contract.bscs_core.external.ContractI> vContractsList = getContracts();

        if (!vContractsList.isEmpty())
        {
            final java.util.Vector<com.welroro.Product.bscs_core.external.CompositeProductI> vCompositeProductsOfCustomerGroup = pCustomerGroup.getCompositeProductsI();

            for (final com.welroro.Contract.bscs_core.external.ContractI vContract : vContractsList)
            {
                // Deactivated contracts never block a group.
                if (vContract.getCurrentStatusI().getStateI() == com.welroro.Contract.bscs_core.external.ContractStatusI.Deactive)
                {
                    continue;
                }

                final com.welroro.Contract.bscs_core.external.ContractedCompositeProductI vContractedCompositeProduct = vContract.getContractedCompositeProductI();
                final com.welroro.Product.bscs_core.external.CompositeProductI vCompositeProduct = vContractedCompositeProduct.getCompositeProductI();

                // A contract's composite product must be one of the group's composite products,
                // unless it has no business categories. For example, a product with an empty
                // category list passes even when the group does not list it.
                if (!vCompositeProductsOfCustomerGroup.contains(vCompositeProduct) && !vCompositeProduct.getBusinessCategoriesI().isEmpty())
                {
                    return false;
                }

                // The cast assumes the contracted composite product is the concrete
                // ContractedCompositeProduct class.
                final java.util.Vector<com.welroro.Contract.bscs_core.ContractedProductElement> vContractedProductElements = ((com.welroro.Contract.bscs_core.ContractedCompositeProduct) vContractedCompositeProduct)
                        .getContractedProductElements();

                for (final com.welroro.Contract.bscs_core.ContractedProductElement lContractedProductElement : vContractedProductElements)
                {

                    // Only active product elements are checked; each one's template must be valid
                    // for the new group, otherwise the group is rejected.
                    if (lContractedProductElement.getStateI() == com.welroro.Contract.bscs_core.external.ContractedProductElementI.Active)
                    {
                        final com.welroro.Product.bscs_core.external.ProductElementTemplateI lPetI = lContractedProductElement.getProductElementI().getProductElementTemplateI();

                        if (!lPetI.isValidForI(pCustomerGroup))
                        {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Set the dealer for this customer
     */
    @java.lang.Override
    public void setDealerI(com.welroro.BusinessPartner.bscs_core.external.OrgNodeI pDealer) throws com.welroro.ccb.func.ect.ComponentException
    {
        // The id is read before the type checks so that both error messages can report it. A null
        // dealer stores Long.MIN_VALUE, which clears the dealer.
        long lId = java.lang.Long.MIN_VALUE;

        if (pDealer != null)
        {
            lId = pDealer.getIDI();

            // The dealer must be a BusinessPartnerOrgNode and must have the Dealer role; failing
            // either raises the same NoCorrectDealer error.
            if (!(pDealer instanceof BusinessPartnerOrgNode))
            {
                throw new com.welroro.ccb.func.ect.ComponentException("CMS.BusinessPartner.NoCorrectDealer", new Object[]
                { java.lang.Long.valueOf(lId) });
            }

            if (!((OrgNode) pDealer).hasRole("Dealer"))
            {
                throw new com.welroro.ccb.func.ect.ComponentException("CMS.BusinessPartner.NoCorrectDealer", new Object[]
                { java.lang.Long.valueOf(lId) });
            }
        }

        setDealerId(lId);
    }

    public void setDealerId(long pId)
    {
        _dealerId = pId;
    }

    public long getDealerId()
    {
        return _dealerId;
    }

    /**
     * Validate the dealer
     *
     * @exception ComponentException
     * @exception ValidationException
     */
    public boolean validateDealer() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {

        // Either returns true or throws, so callers never see false. The dealer is read through
        // getDealerI, which means a stored id with no matching node also fails.
        final com.welroro.BusinessPartner.bscs_core.external.OrgNodeI dealer = getDealerI();

        if (dealer == null)
        {
            throw new com.welroro.ccb.func.ect.ValidationException("BusinessPartner.Attribute.IsNull", new Object[]
            { "Dealer" });
        }

        return true;
    }

    /**
     * Checks if OrgNode is marked as a candidate for rerating
     *
     * @return true if marked for rerating
     */
    public boolean isReratingCandidate()
    {
        return _isReratingCandidate;
    }

    /**
     * Marks or Unmarks customer for rerating. Customer can be set as a candidate
     * for rerating if:
     * <ul>
     * <li>
     * active or suspended
     * </li>
     * <li>
     * inactive for less than pDays days since deactivation
     * </ul>
     *
     * @param pMark
     *            - boolean true for mark or false for unmark
     * @throws ComponentException
     * @throws ValidationException
     */
    public void markForRerating(boolean pMark, int pDays) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        // Validation runs first, so a customer that does not qualify keeps its flag and gets no
        // tickler.
        validateCandidateForRerating(pDays);

        _isReratingCandidate = pMark;

        // A tickler is written on every call, including unmarking or setting the flag to the value
        // it already had.
        createReratingTickler(pMark);
    }

    /**
     * Validates if Customer is candidate for rerating
     *
     * @param pDays
     *            - number of days after deactivation within which the customer might be rerated
     * @throws ComponentException
     * @throws ValidationException
     */
    protected void validateCandidateForRerating(int pDays) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        // Active and suspended customers always qualify. Deactivated ones qualify only within
        // pDays of their deactivation date, and any other state is rejected.
        final int status = getStatusI().getStateI();

        if (status == com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI.Deactive)
        {
            final long date = _deactivationDate.getTime();
            final long now = com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTimeAsLong();

            // The int pDays times a long literal is computed as a long, so large day counts do not
            // overflow. For example, pDays = 30 gives a window of 2,592,000,000 ms; a customer
            // deactivated 31 days ago is past it and raises the timeout error. Exactly at the
            // limit still passes.
            if ((date + pDays * 86400000l) < now)
            {
                throw new com.welroro.ccb.func.ect.ValidationException("CMS.BusinessPartner.MarkCandidateForRerating.Status.Timeout", new Object[]
                { java.lang.Long.valueOf(getIDI()), getPublicKeyI() });
            }
        }
        else if (status != com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI.Active && status != com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI.Suspended)
        {
            throw new com.welroro.ccb.func.ect.ValidationException("CMS.BusinessPartner.MarkCandidateForRerating.Status.Invalid", new Object[]
            { java.lang.Long.valueOf(getIDI()), getPublicKeyI() });
        }
    }

    /**
     * @see com.welroro.BusinessPartner.bscs_core.OrgNode#validateI()
     */
    @java.lang.Override
    public boolean validateI() throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException
    {
        // Returning early here lets a deactivated customer save a re-rating flag change that the
        // inherited validation might otherwise reject.
        if (checkReratingFlag())
        {
            return true;
        }

        return super.validateI();
    }

    /**
     * Check if updates are done only for rerating flag. This is possible when status is INACTIVE
     *
     * @return true if only rerating flag has been set. Otherwise false
     * @throws ComponentException
     */
    protected boolean checkReratingFlag() throws com.welroro.ccb.func.ect.ComponentException
    {
        // Holds only for a deactivated node with no changed value holders whose single modified
        // attribute is _isReratingCandidate. If any other attribute also changed, the full
        // validation runs.
        if (getStatusI().getStateI() == com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI.Deactive && !_valueHolderChanged)
        {
            final String[] names = getModifiedCompareableAttributesNames();

            if (names.length == 1 && "_isReratingCandidate".equals(names[0]))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates tickler for ReratingCandidate with information about marking or unmarking customer for
     * rerating.
     *
     * @param pIsMarked
     *            - when true customer is marked for rerating otherwise unmarked.
     */
    protected void createReratingTickler(final boolean pIsMarked)
    {
        // The tickler is created with status NOTE and priority 4 and is attached to this node.
        final com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI definition = new com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI();
        definition.OrgNode = this;
        definition.ShortDescription = TICKLER_RERATING_SHORT_DESC;
        definition.LongDescription = pIsMarked ? TICKLER_RERATING_LONG_DESC_MARK : TICKLER_RERATING_LONG_DESC_UNMARK;
        definition.Status = TICKLER_STATUS_NOTE;
        definition.Priority = 4;

        com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
    }

    // return the PartyType for OrgNode
    @java.lang.Override
    public java.lang.String getPartyType()
    {
        // C is the party type code used for customers.
        return "C";
    }

    @java.lang.Override
    public boolean isCustomer()
    {
        return true;
    }

    /**
     * Does this customer assigned to any shared accounts pack.
     */
    @java.lang.Override
    public boolean isSharedAccountsAssigned()
    {
        // Joins each assignment to its contract and the contract to this customer. An assignment
        // counts when VALID_TO is empty or not before now. The row count is limited to one, since
        // only existence matters.
        final java.lang.String lStatement = "SELECT 1 FROM SHARED_ACCOUNT_PACK_ASSIGNMENT SA, CUSTOMER_ALL CU, CONTRACT_ALL CO "
                + " WHERE CU.CUSTOMER_ID = #CUSTOMER_ID AND (SA.VALID_TO IS NULL OR SA.VALID_TO >= #NOW) "
                + " AND SA.CO_ID = CO.CO_ID AND CO.CUSTOMER_ID = CU.CUSTOMER_ID AND ROWNUM <= 1";

        final org.eclipse.persistence.queries.ValueReadQuery lQuery = new org.eclipse.persistence.queries.ValueReadQuery(lStatement);
        lQuery.addArgument("CUSTOMER_ID");
        lQuery.addArgument("NOW");

        // Parameters are added in the same order as the arguments declared above: customer id
        // first, then the current server time.
        final java.util.ArrayList<java.lang.Object> lParams = new java.util.ArrayList<>(2);
        lParams.add(java.lang.Long.valueOf(getIDI()));
        lParams.add(com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTime());

        final Number result = (Number) com.welroro.ccb.sfw.domain.TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParams);

        // The value query gives null when no row matches, so any returned value means at least one
        // current shared account pack assignment.
        return result != null;

    }

}
