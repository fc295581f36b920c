/*
 * Declares operations that work above single billing accounts. They propose and list bill cycles
 * for a customer or a party type, find the owned, primary and applicable billing accounts of an
 * org node, read the explicit assignments of an account by date, and manage payment terms and
 * arrangements. It also exposes hooks for customer events such as a branch move, deactivation,
 * return to interest and inactivation, and it can create default primary or secondary billing
 * accounts. Unlike the domain interfaces beside it, it works with the concrete BillingAccount and
 * BillingAccountAssignment classes.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentTermsI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.sessions.DatabaseRecord;

public interface BillingAdministratorI extends AbstractDomainObjectI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BillingAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    BillCycleI getProposedBillCycleI(CustomerAccountI customer) throws ComponentException, ValidationException;
    Vector<BillCycleI> getValidBillCyclesI(CustomerAccountI customer) throws ComponentException, ValidationException;
    public BillingAccount getOwnedPrimaryBillingAccount(OrgNodeI ownerIdI) throws ComponentException, ValidationException;
    public Vector<BillingAccount> getOwnedBillingAccounts(OrgNodeI ownerIdI) throws ComponentException, ValidationException;
    /**
     * The two getExplicitBillAccAssignments overloads differ in their results. One takes a window
     * between two history dates and returns raw EclipseLink DatabaseRecord rows; the other takes a
     * single date and returns BillingAccountAssignment objects.
     */
    public Vector<DatabaseRecord> getExplicitBillAccAssignments(long billAccIdI, Timestamp prevHistFromDateI,Timestamp curHistFromDateI);
    public Vector<BillingAccountAssignment> getExplicitBillAccAssignments(long billAccIdI, Timestamp histDate);
    public BillingAccount getEffectivePrimaryBillingAccount(OrgNodeI ownerCurrent, Timestamp histFromDate);
    public Vector<BillingAccount> getApplicableBillingAccounts(OrgNodeI ownerCurrent, boolean initParameterAll, boolean initParameterFullReassignment);
    public PaymentTermsI getPaymentTerm(BillingAccount account);

    /**
     * The payment arrangement sequence number can be read and set per account.
     * setPaymentArrangement instead takes the arrangement and terms objects and declares no
     * checked exception.
     */
    public long getPaymentArrangementSeqnoI(BillingAccount billingAccount) throws ComponentException;
    public void setPaymentArrangementSeqnoI(BillingAccount billingAccount, long seqnoI)throws ComponentException;
    void setPaymentArrangement(BillingAccount billingAccount, PaymentArrangementI paymentArrangement, PaymentTermsI paymentTermsI);
    void processAddress(PartyI party, JurisdictionI jurisdiction, boolean addressDialogDisabled)throws ComponentException, ValidationException;

    void setDefaultPaymentArrangement(BillingAccount billingAccount)throws ComponentException, ValidationException;
    void setTermCodeI(BillingAccount billingAccount, PaymentTermsI term)throws ComponentException;
    /**
     * The two checkCreateDefaultPrimaryBillingAccount overloads differ only by an extra date. Both
     * take the lock mode as a string and return the account.
     */
    BillingAccount checkCreateDefaultPrimaryBillingAccount(OrgNodeI customerOrgNode, String lockMode) throws ComponentException;
    BillingAccount checkCreateDefaultPrimaryBillingAccount(OrgNodeI customerOrgNode, String lockMode, Timestamp date) throws ComponentException;
    /**
     * These customer hooks take the affected org node and declare only ComponentException.
     * inactivateBAandAssignments also takes the date from which inactivation applies.
     */
    void preMoveCustomerBranch(OrgNodeI customerBranchI)throws ComponentException;
    void postCustomerDeactivation(OrgNodeI customerI) throws ComponentException;
    void postCustomerReturnToInterest(OrgNodeI customerI) throws ComponentException;
    void inactivateBAandAssignments(OrgNodeI customerI, Timestamp inactivationDate)throws ComponentException;
    /**
     * The indicator is a char, the same type as the invoicing, reconciliation and credit memo
     * codes declared on BillingAccountI.
     */
    BillingAccount checkCreateDefaultSecondaryBillingAccount(OrgNodeI customerOrgNode, String lockMode, char indicator)throws ComponentException;
    /**
     * Unlike getProposedBillCycleI, which works from a customer, this lookup by party type
     * declares no checked exceptions.
     */
    BillCycleI getProposedBillCycleForPartyType(String partyTypeI);
}
