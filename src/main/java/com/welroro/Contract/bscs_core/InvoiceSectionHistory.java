/*
 * Holds one dated version of a contract's invoice section, carrying the aggregation package that
 * is valid for that period. copyInto copies the contract to another version, and copies the
 * package only when the contract type uses the "Time slice for aggregation" subsection of the
 * invoice section. setAggregationPackage checks that subsection and then rejects a package whose
 * purpose conflicts with whether the contract type is relevant for reconciliation.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PInvoiceSectionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Used for tracking history of the invoice section
 */
public class InvoiceSectionHistory
        extends ContractSectionHistory {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/InvoiceSectionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /* section names */
    public static final String NAME = InvoiceSection.NAME;

    /* subsection names */
    protected static final String TIME_SLICE_FOR_AGGREGATION = "Time slice for aggregation";
    /**
     * Holds the aggregation package; it starts empty and is read and written through
     * FWValueHolder.
     */
    protected ValueHolderInterface _aggregationPackage = new ValueHolder();
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        return lookupDescriptor(PInvoiceSectionHistory.class);
    }

    public InvoiceSectionHistory() {
    }

    /**
     * Looks the section up through the contract's InvoiceSectionI, while getContractSection goes
     * through the composite section.
     */
    public InvoiceSection getSection()
            throws ComponentException {
        return (InvoiceSection) getContract().getInvoiceSectionI();
    }

    /**
     * pHistory must be an InvoiceSectionHistory whenever the subsection is used, or the cast below
     * fails.
     */
    public void copyInto(ContractSectionHistory pHistory)
            throws ComponentException {
        pHistory.setContract(getContract());

        ContractType contractType = getContract().getContractType();
        // A contract type without this section copies only the contract.
        ContractSectionType contractSectionType = contractType.getContractSectionTypeByName(NAME);
        // check if subsection is used for this ContractType
        if (contractSectionType != null &&
            contractSectionType.isSubsectionUsed(contractType,
                                                 TIME_SLICE_FOR_AGGREGATION))
                ((InvoiceSectionHistory) pHistory).setAggregationPackage(getAggregationPackage());


    }
    public AggregationPackage getAggregationPackage()
        throws ComponentException, ValidationException {
        return (AggregationPackage) FWValueHolder.getValue(_aggregationPackage
            );
    }

    public void setAggregationPackage(AggregationPackage pAggregationPackage) throws
        ComponentException, ValidationException {
        // The subsection check runs before the purpose check, so a null package is also subject to
        // it.
        checkSubsectionUsed( NAME, TIME_SLICE_FOR_AGGREGATION );

        // A null package is always accepted. Purpose 'B' is rejected when the contract type is
        // reconciliation relevant, and 'R' is rejected when it is not; any other purpose passes.
        if (pAggregationPackage != null &&
            ((pAggregationPackage.getPurpose().charValue() == 'B' &&
              getContract().getContractType().isReconciliationRelevant()) ||
             (pAggregationPackage.getPurpose().charValue() == 'R' &&
              !getContract().getContractType().isReconciliationRelevant()))) {
            throw new ComponentException(
                "CMS.AggregationPackage.AggregationPackagePurposeDoesNotMatchContractType",
                new Object[] {pAggregationPackage.getDescription(),
                getContract().getContractType().getDescription(),
                pAggregationPackage.getIDI(),
                getContract().getIDI(), getContract().getPublicKey()});
        }
        // Passing this as the owner ties the change to this history entry.
        FWValueHolder.setValue(_aggregationPackage, pAggregationPackage, this);
        }


    public ContractSection getContractSection() throws ComponentException {
        return getContract().getCompositeContractSection().getInvoiceSection();
    }
}
