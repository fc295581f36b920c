package com.welroro.BusinessPartner.bscs_core;

/**
 * A payment arrangement assigned at customer level, so it has no billing account.
 */
public class CustomerPaymentArrangement extends com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment
{

    public static final java.lang.String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CustomerPaymentArrangement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws com.welroro.ccb.func.ect.ComponentException
    {
        return lookupDescriptor(com.welroro.BusinessPartner.bscs_core.persistence.PCustomerPaymentArrangement.class);
    }

    /**
     * {@link com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment#getSequence()}.
     */
    @java.lang.Override
    protected java.lang.String getSequence()
    {
        // Fixed sequence name for customer-level arrangements.
        return "MAX_PAY_ARR_CUST_ID";
    }

    /**
     *
     * @see com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment#setDocumentType(com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType)
     */
    @java.lang.Override
    public void setDocumentType(com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType pType) throws com.welroro.ccb.func.ect.ComponentException
    {
        // Checked before the base setter runs, so a type not applicable for customers is never
        // passed on. A null type throws NullPointerException.
        if (!pType.isApplicableForCustomer())
        {
            throw new com.welroro.ccb.func.ect.ComponentException("CMS.BusinessPartner.DocumentTypeIsNotApplicableForCustomer", new Object[]
            { java.lang.String.valueOf(pType.getId()),
                    pType.getShortDescription(),
                    pType.getDescription() });
        }

        super.setDocumentType(pType);
    }

    /**
     * Deletes this childobject.
     *
     * @exception ComponentException
     *                Thrown if there is a problem.
     */
    @java.lang.Override
    public void delete() throws com.welroro.ccb.func.ect.ComponentException
    {
        // The base deletion comes first; if it throws, the arrangement stays attached to its
        // payment method.
        super.delete();

        // Detach from the payment method
        final PaymentArrangement paymentMethod = (PaymentArrangement) getPaymentMethod();
        paymentMethod.removePaymentArrangement(this);
    }

    /**
     * Support for customer delete logic to delete child instances.
     */
    public void deleteForced()
    {
        // Goes straight to the transaction's deleteObject rather than through delete(), then
        // detaches the same way.
        com.welroro.ccb.sfw.domain.TransactionContext.getCurrent().deleteObject(this);

        // Detach from the payment method
        final PaymentArrangement paymentMethod = (PaymentArrangement) getPaymentMethod();
        paymentMethod.removePaymentArrangement(this);
    }

    /**
     * Returns the billing account for this payment arrangement. For the this class
     * <code>null</code> is returned, because <code>CustomerPaymentArrangement</code>s are
     * not attached to a <code>BillingAccount</code>.
     *
     *
     */
    @java.lang.Override
    public com.welroro.Billing.bscs_core.external.BillingAccountI getBillingAccount()
    {
        // Always null for this class.
        return null;
    }
}
