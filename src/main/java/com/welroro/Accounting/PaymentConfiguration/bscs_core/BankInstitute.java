package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.BankInstituteI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PBankInstitute;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.RiskManagement.bscs_core.RiskManagementAdministrator;
import com.welroro.RiskManagement.bscs_core.external.RiskManagementAdministratorI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * <br><b>Purpose:</b>
 * <p>
 * BankInstitute is the realization of the BankInstituteI
 * BankInstituteI implements the behaviour of this domain object.
 *
 * @see #postBuild()
 * @see BankInstituteI
 */
public class BankInstitute extends FinancialInstitution implements BankInstituteI{

    /**
     * Version identification string
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/BankInstitute.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Bank Institute: Swift Code
     */
    protected String _swiftCode = "";

    /**
     * Bank Institute: Control Key
     */
    protected String _controlKey = "";

    /**
     * Authorize BankAccount Arrangement.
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
        // Authorization is delegated to the risk management administrator as a bank account check.
        // Only the arrangement is passed on; pParty is not used.
        RiskManagementAdministratorI riskMgmntAdmin = RiskManagementAdministrator.getInstance();

        return riskMgmntAdmin.authorizeBankAccountI( pPaymentArrangement );
    }

    /**
     * Definition of the relational database descriptor for the corresponding domain class.
     *
     * @return descriptor for the mapping between the corresponding domain class and the database
     * @throws ComponentException customizing errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The database mapping for this class is defined in PBankInstitute.
        return lookupDescriptor( PBankInstitute.class);
    }

    /**
     * Returns the control key.
     *
     * @return control key
     */
    @Override
    public String getControlKeyI() {
        return _controlKey;
    }

    /**
     *
     * Returns the BIC / SWIFT  code.
     *
     * @return The BIC / SWIFT code
     */
    @Override
    public String getSwiftCodeI() {
        return _swiftCode;
    }

    /**
     * Sets the control key.
     *
     * @param pControlKey the control key to set
     */
    @Override
    public void setControlKeyI(String pControlKey) {
        // Any change to the control key marks the institute as inserted by user ("X"), and
        // isInsertedByUserI then reports true.
        _controlKey = pControlKey;
        _insertedByUser = "X";
    }

    /**
     *
     * Sets the BIC / SWIFT code for this bank.
     *
     * @param pSwiftCode The BIC to set
     */
    @Override
    public void setSwiftCodeI(String pSwiftCode) {
        // Changing the SWIFT code sets the same user-inserted marking as setControlKeyI.
        _swiftCode = pSwiftCode;
        _insertedByUser = "X";
    }

    /**
     * validate paymentArrangement for customer.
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
        // Unlike authorization, validation passes both the party and the arrangement to the
        // administrator.
        RiskManagementAdministratorI riskMgmntAdmin = RiskManagementAdministrator.getInstance();

        return riskMgmntAdmin.isValidBankAccountDataI( pParty, pPaymentArrangement );
    }


    /* (non-Javadoc)
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
     */
    @Override
    public void postBuild() throws ComponentException, ValidationException {
        // The base class steps run before the id is assigned.
        super.postBuild();
        // Only new objects get a fresh id and a business unit. Objects read from the database keep
        // their stored values.
        if (isNew()) {
            // assign an individual id to new objects
            this._id = PBankInstitute.getNewBankInstituteID();

            /**
             * if License feature Business Unit is applied, then set the current business unit Id
             */
            if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_APPLY_BUSINESS_UNIT.getName())){
                // This runs only while the business unit license feature is active. Without that
                // feature, _businessUnitId stays Long.MIN_VALUE.
                this._businessUnitId = Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit());
            }
        }

    }

}
