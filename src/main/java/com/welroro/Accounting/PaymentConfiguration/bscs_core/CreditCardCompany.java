package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.CreditCardCompanyI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PCreditCardCompany;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.RiskManagement.bscs_core.RiskManagementAdministrator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * <br><b>Purpose:</b>
 * <p>CreditCardCompany is the realization of CreditCardCompanyI.
 *
 * @see CreditCardCompanyI
 * @see #validatePaymentArrangement
 * @see #authorizePaymentArrangement
 */
public class CreditCardCompany extends FinancialInstitution implements CreditCardCompanyI, ReadOnlyObject,
                                                                       ReferenceDataObject {

    /**
     * Version identification string
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/CreditCardCompany.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Authorize credit card information via the risk management administrator.
     *
     * @param pParty reference to the customer/party to which the payment arrangement is assigned
     * @param pPaymentArrangement the payment arrangement to validate
     * @return data of the agreed arrangement
     * @throws ComponentException internal errors.
     * @throws ValidationException validation errors.
     */
    @Override
    public PaymentTypeAuthorizationI authorizePaymentArrangement( final PartyI pParty,
                                                                  final PaymentArrangementI pPaymentArrangement )
        throws ComponentException, ValidationException
    {
        // Authorization checks the credit card data of the arrangement through the risk management
        // administrator. pParty is not passed on.
        RiskManagementAdministrator riskMgmntAdmin = RiskManagementAdministrator.getInstance();

        return riskMgmntAdmin.authorizeCreditCardI( pPaymentArrangement );
    }

    /**
     * Definition of the relational database descriptor for the corresponding
     * domain class.
     *
     * @return descriptor for the mapping between the corresponding domain class
     *         and the database
     * @throws ComponentException customizing errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The mapping comes from PCreditCardCompany. Unlike BankInstitute, this class has no
        // postBuild, so no id or business unit is assigned to new objects here. It also sets no
        // user-inserted marking of its own.
        return lookupDescriptor( PCreditCardCompany.class);
    }

    /**
     * Validate credit card information via the risk management administrator.
     *
     * @param pParty reference to the customer/party to which the payment arrangement is assigned
     * @param pPaymentArrangement the payment arrangement to validate
     * @return true if payment arrangement it is valid
     * @throws ComponentException internal errors.
     * @throws ValidationException validation errors.
     */
    @Override
    public boolean validatePaymentArrangement( final PartyI pParty,
                                               final PaymentArrangementI pPaymentArrangement )
        throws ComponentException, ValidationException
    {
        // Validation passes both the party and the arrangement. Authorization above passes only
        // the arrangement.
        RiskManagementAdministrator riskMgmntAdmin = RiskManagementAdministrator.getInstance();

        return riskMgmntAdmin.isValidCreditCardDataI( pParty, pPaymentArrangement );
    }

}
