package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.BillingAccountAssignmentI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.persistence.PBillingAccountAssignment;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;

import java.sql.Timestamp;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BillingAccountAssignment extends AbstractDomainObject implements BillingAccountAssignmentI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingAccountAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBillingAccountAssignment.class);
    }

    //
    // Attributes
    protected long _seqno = Long.MIN_VALUE;
    /**
     * Both dates start as the NullConversion null timestamp. toString compares against that exact
     * instance.
     */
    protected Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected Timestamp _validToDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /**
     * Long.MIN_VALUE means no priority has been set yet. setPriority only accepts values from 1
     * up.
     */
    protected long _priority = Long.MIN_VALUE;
    //
    // Associations
    protected ValueHolderInterface _billingAccount = new ValueHolder();
    protected ValueHolderInterface _contract = new ValueHolder();
    /**
     * Optional link to the template version whose rules drive the CPE status check. Without it,
     * that check is skipped.
     */
    protected ValueHolderInterface _billingAccAssignTemplateVersion = new ValueHolder();

    public BillingAccountAssignment() {
    }

    /**
     * Retrieves the billing account object from the assignment.
     *
     * @return The retrieved object.
     */
    @Override
    public BillingAccountI getBillingAccountI() {
        //
        return (BillingAccount) _billingAccount.getValue();
    }

    /**
     * Creates a new assignment sequence number.
     *
     * @return The new sequence number.
     */
    protected long createNewSeqNr() {

        //
        FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
        // Each call draws a fresh value from the MAX_BAA key counter. postBuild calls it only
        // while no sequence number is set.
        return pFactory.getNewPKeyValue("MAX_BAA");
    }

    /**
     * Retrieves the contract object from the assignment.
     *
     * @return The retrieved object.
     */
    @Override
    public ContractI getContractI() {
        //
        return (ContractI) _contract.getValue();
    }

    /**
     * Retrieves the date from which the assignment is valid (inclusive).
     *
     * @return The valid from date.
     */
    @Override
    public Timestamp getValidFromDateI() {
        //
        return _validFromDate;
    }

    /**
     * Retrieves the date up to which the assignment is valid (inclusive).
     *
     * @return The valid to date.
     */
    @Override
    public Timestamp getValidToDateI() {
        //
        return _validToDate;
    }

    /**
     * Sets the billing account object associated with the assignment.
     *
     * @param pBa The objekt to associate.
     */
    public void setBillingAccountI(BillingAccountI pBa) {
        //
        _billingAccount.setValue(pBa);
    }

    /**
     * Sets the contract object associated with the assignment.
     *
     * @param pContract The object to associate.
     */
    public void setContractI(ContractI pContract) {
        //
        _contract.setValue(pContract);
    }

    /**
     * Sets the date from which the assignment is valid (inclusive).
     *
     * @param pTimestamp The date to set.
     */
    @Override
    public void setValidFromDateI(Timestamp pTimestamp) {
        //
        _validFromDate = pTimestamp;
    }

    /**
     * Sets the date up to which the assignment is valid (inclusive).
     *
     * @param pTimestamp The date to set.
     */
    @Override
    public void setValidToDateI(Timestamp pTimestamp) {
        //
        _validToDate = pTimestamp;
    }

    /**
     * Makes a printable dump.
     *
     * @return The created string.
     */
    @Override
    public String toString() {
        //
        BillingAccountI lBillingAccountI = getBillingAccountI();

        // Without a billing account the default text is returned, even when a contract is set.
        if (lBillingAccountI == null) {
            //
            return super.toString();
        }

        //
        StringBuilder loBuffer;
        loBuffer = new StringBuilder(100);
        loBuffer.append(" BAId: ");
        loBuffer.append(lBillingAccountI.getIDI());
        ContractI lContractI = getContractI();

        // The contract part is left out when no contract is set.
        if (lContractI != null) {
            loBuffer.append(" COId: ");
            loBuffer.append(lContractI.getIDI());
        }

        loBuffer.append(" SeqNo: ");
        loBuffer.append(_seqno);
        loBuffer.append(" Valid From: ");

        // This is a reference comparison. Only the NullConversion sentinel instance prints as
        // "null"; any other timestamp object is printed as is.
        if (_validFromDate != NullConversion.TIMESTAMP_NULL_VALUE) {
            loBuffer.append(_validFromDate);
        } else {
            loBuffer.append("null");
        }

        //
        loBuffer.append(" Valid To: ");

        if (_validToDate != NullConversion.TIMESTAMP_NULL_VALUE) {
            loBuffer.append(_validToDate);
        } else {
            loBuffer.append("null");
        }

        //
        return loBuffer.toString();
    }

    /**
     * Returns the assignment sequence number, which is a number having the key semantics together with the
     * billing account and the contract.
     *
     * @return The sequence number.
     */
    @Override
    public long getSeqnoI() {
        //
        return _seqno;
    }

    /**
     * This hook method will be called after this object is created and all the constructor
     * attributes have been set. Here it creates a new sequence number if none is set yet.
     *
     * @throws ComponentException   An SWAD specific exception.
     * @throws ValidationException  An SWAD specific validation exception.
     */
    @Override
    public void postBuild() throws ComponentException, ValidationException {
        //
        if (NullConversion.isNull(getSeqnoI())) {
            //
            _seqno = createNewSeqNr();
        }
    }

    /**
     * Use this method to validate attribute changes.<p>
     * This methode checks:<br>
     * - that a billing account and a contract are associated<br>
     * - for new assignments: the status of the contracted product elements, the billing account,
     * the contract and the customer</br>
     *
     * @throws ComponentException  An SWAD specific exception.
     * @throws ValidationException A SWAD specific validation exception.
     */
    @Override
    public void preValidate()
            throws ComponentException, ValidationException {
        //
        if (getBillingAccountI() == null) {
            //
            throw new ValidationException("CMS.BillingAccount.AssignmentNoBA");
        }

        //
        if (getContractI() == null) {
            //
            throw new ValidationException("CMS.BillingAccount.AssignmentNoContract");
        }
        // Status checks run only when the assignment is new. An existing assignment is not
        // rejected later when its account, contract or customer changes state. The null checks
        // above must come first, because each check below dereferences both associations.
        if (this.isNew()) {
            //
            checkValidCpeStatus();
            // The first failing check throws, and the checks after it are not run.
            checkValidBillingAccountStatus();
            checkValidContractStatus();
            checkValidCustomerStatus();
        }
    }

    /**
     * <p>Checks if all participating CPE's are in a correct status</p>
     * <p>
     * <p>If the Built object is new, the Object has to be checked for a valid
     * Contracted Product status. If it is not an error message needs to be
     * generated and the user is prevented from saving the object</p>
     *
     * @throws ComponentException  An SWAD specific exception.
     * @throws ValidationException A SWAD specific validation exception.
     */
    protected void checkValidCpeStatus()
            throws ComponentException, ValidationException {
        //
        com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule rule;
        List<BillingAccountAssignmentTemplateRule> rules;
        //
        if (this.getBillingAccAssignTemplateVersion() != null) {
            // Every rule of the template version is checked. Any failing rule rejects the
            // assignment.
            rules = this.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules();
            //
            for (BillingAccountAssignmentTemplateRule rule1 : rules) {
                rule = rule1;
                checkRuleValidCpeStatus(rule);
            }//for(iterator)
        }//if - template version is set
    }//checkValidCpeStatus()

    /**
     * Rules without a service impose no CPE condition.
     */
    protected void checkRuleValidCpeStatus(BillingAccountAssignmentTemplateRule pRule) {
        //
        if (pRule.getService() != null) {
            ContractedProductElement lContractedProductElement;
            List<ContractedProductElement> lContractedProductElements;
            //
            ContractedCompositeProduct lContractedCompositeProduct;
            // A rule with a service requires a composite product on the contract. Without one, the
            // ServiceHistory error is raised.
            lContractedCompositeProduct = (ContractedCompositeProduct) this.getContractI().getContractedCompositeProductI();
            //
            if (lContractedCompositeProduct == null) {
                //
                throw new ValidationException("CMS.BillingAccount.ServiceHistory");
            }//if
            //
            long sncode = pRule.getService().getIDI();
            //
            if (!NullConversion.isNull(pRule.getProfileId())) {

                // With a profile id, only the element for that service and profile is checked.
                // Otherwise every element of the service on the composite must pass.
                lContractedProductElement = lContractedCompositeProduct.getContractedProductElement(sncode, pRule.getProfileId().longValue());
                validateCpeStatus(lContractedProductElement);

            } else {
                //
                lContractedProductElements = lContractedCompositeProduct.getContractedProductElements(sncode);
                validateCpeStatus(lContractedProductElements);
            }//if
        }//if - The ServiceValueHolder has been filled
        //
    }

    protected void validateCpeStatus(List<ContractedProductElement> pContractedProductElements) {
        // A null or empty list fails just like a missing single element, so a service absent from
        // the composite is never accepted.
        if ((pContractedProductElements == null) || (pContractedProductElements.size() == 0)) {
            //
            // in case there is no such service on this composite,
            //  we indicate an error (and not default to the composite status)
            //
            throw new ValidationException("CMS.BillingAccount.ServiceHistory");
        }// if
        //
        ContractedProductElement contractedProductElement;
        for (ContractedProductElement pContractedProductElement : pContractedProductElements) {
            contractedProductElement = pContractedProductElement;
            validateCpeStatus(contractedProductElement);
        }//for(iterator)
    }


    /**
     * Used by both the single and the list check. A null element gets the same error as an empty
     * list.
     */
    protected void validateCpeStatus(ContractedProductElement pContractedProductElement) {
        //
        if (pContractedProductElement == null) {
            //
            // in case there is no such service on this composite,
            //  we indicate an error (and not default to the composite status)
            //
            throw new ValidationException("CMS.BillingAccount.ServiceHistory");
        }// if
        //
        //
        int currentState = pContractedProductElement.getStateI();
        //
        // only the product states 1, 2 and 3 are accepted
        if ((currentState != ContractedProductElementI.Onhold)
                && (currentState != ContractedProductElementI.Active)
                && (currentState != ContractedProductElementI.Suspended)) {
            //
            throw new ValidationException("CMS.BillingAccount.ServiceStateInvalid");
        }
    }

    /**
     * Checks if the billing account is in valid status
     *
     * @throws ComponentException  An SWAD specific exception.
     * @throws ValidationException A SWAD specific validation exception.
     */
    protected void checkValidBillingAccountStatus()
            throws ComponentException, ValidationException {
        // valid Billing Account State has to be active  
        Timestamp loNow = ServerTime.getCurrentTime();
        // The check and the status text for the message use the same server time, so the message
        // matches what was checked.
        if (!(getBillingAccountI().isActiveI(loNow))) {
            //
            throw new ValidationException("CMS.BillingAccount.InvalidState", new Object[]{getBillingAccountI().getStatusAsStringI(loNow)});
        }
    }

    /**
     * Checks if the contract with is in valid status
     * <p>
     * <p>If the Built object is new, the Object has to be checked for a valid
     * contract status. If it is not an erorr message needs to be
     * generated and the user is not allowed to save the object. </P>
     *
     * @throws ComponentException  An SWAD specific exception.
     * @throws ValidationException A SWAD specific validation exception.
     */
    protected void checkValidContractStatus()
            throws ComponentException, ValidationException {
        // only the contract states 1, 2 and 3 are accepted
        //
        int llCurrentState = this.getContractI().getCurrentStatusI().getStateI();
        //
        if ((llCurrentState != ContractStatusI.Onhold)
                && (llCurrentState != ContractStatusI.Active)
                && (llCurrentState != ContractStatusI.Suspended)) {
            //
            throw new ValidationException("CMS.BillingAccount.ContractInvalidState");
        }
    }

    /**
     * Checks if the customer is in valid status
     * <p>
     * <p>If the owner of the billing account is not in state 2 a validation exception will be thrown.
     * </P>
     */
    protected void checkValidCustomerStatus()
            throws ComponentException, ValidationException {

        // The owner must be exactly in state 2. The 1 to 3 range accepted for contracts and
        // elements does not apply here.
        if ((getBillingAccountI().getOwnerI().getStatusI().getStateI()) != OrgNodeStatusI.Active) {
            //
            throw new ValidationException("CMS.BillingAccount.BaOwnerInvalidState");
        }
    }//checkValidCustomerStatus

    /**
     * Use this method to validate attribute changes.
     *
     * @throws ComponentException  An SWAD specific exception.
     * @throws ValidationException A SWAD specific validation exception.
     */
    public boolean validateEntity()
            throws ComponentException, ValidationException {
        // Only modified assignments are checked, and a missing contract skips the check. The
        // method always returns true; failures come only as exceptions.
        if (getModified()) {
            //
            // the contract type must be compatible with the billing account purpose
            //
            Contract co = (Contract) getContractI();
            //
            if (co != null) {
                //
                ContractType type = co.getContractType();
                if ((!type.isReconciliationRelevant())
                        && (getBillingAccountI().getInvoiceIndicatorI() == BillingAccountI.IndicatorReconciliation)) {
                    //
                    throw new ValidationException("CMS.BillingAccount.WrongPurposeForContractType", new Object[]{co.getPublicKey()});
                }
                if ((!type.isBillingRelevant())
                        && (getBillingAccountI().getInvoiceIndicatorI() == BillingAccountI.IndicatorInvoicing)) {
                    //
                    throw new ValidationException("CMS.BillingAccount.WrongPurposeForContractType", new Object[]{co.getPublicKey()});
                }
            }
        }

        //
        return true;
    }

    /**
     * Sets a new end date.
     *
     * @param pEndDates The new value for the end date.
     * @return True, if an update was done. False, if not.
     */
    public boolean finish(Timestamp pEndDates) {
        //
        if ((NullConversion.isNull(getValidToDateI()))
                || (getValidToDateI().after(pEndDates))) {
            //
            setValidToDateI(pEndDates);
            // The validity is only ever shortened. Example: valid to day 31, finish(day 15) sets
            // day 15 and returns true; a later finish(day 20) returns false, and so does an equal
            // date. An open end date is always replaced.
            return true;
        } else {
            //
            return false;
        }
    }

    /**
     * Sets the sequence number.
     *
     * @param pSeqNo The sequence number to set.
     */
    public void setSeqno(long pSeqNo) {
        //
        if (isNew()) {
            //
            _seqno = pSeqNo;
        } else {
            //
            throw new IllegalStateException("BILLING_ACCOUNT_ASSIGNMENT.SEQNO can not be modified for already persistent instances.");
        }
    }

    /**
     * Gets the priority of this billing account assignment.
     *
     * @return The priority.
     */
    public long getPriority() {
        return _priority;
    }

    /**
     * Sets the priority of this billing account assignment.
     *
     * @param pPriority The new value for the priority.
     */
    public void setPriority(long pPriority) {
        // Zero and negative values are rejected with RC2014, naming the field and the value. So
        // Long.MIN_VALUE can never be set back through here.
        if (pPriority < 1) {
            // Value must be greater than 0 
            throw new ComponentException("RC2014", new Object[]{"Priority", pPriority});
        }//if
        _priority = pPriority;
    }//setPriority

    /**
     * Gets the billing account rule that this assignment is based on
     *
     * @return <code>BillingAccountAssignmentTemplateVersion</code>
     */
    public BillingAccountAssignmentTemplateVersion getBillingAccAssignTemplateVersion() {
        // Null when the assignment is not based on a template. checkValidCpeStatus then skips the
        // CPE check, and the comparator returns 0 for pairs with the same contract.
        return (BillingAccountAssignmentTemplateVersion) _billingAccAssignTemplateVersion.getValue();
    }//getBillingAccAssignTemplateVersion

    /**
     * Sets the billing account rule that this assignment is based on
     *
     * @param pBillingAccAssignTemplateVersion
     */
    public void setBillingAccAssignTemplateVersion(BillingAccountAssignmentTemplateVersion pBillingAccAssignTemplateVersion) {
        // Written through FWValueHolder with this object as owner, whereas the account and
        // contract setters write their value holders directly.
        FWValueHolder.setValue(_billingAccAssignTemplateVersion, pBillingAccAssignTemplateVersion, this);
    }

}
