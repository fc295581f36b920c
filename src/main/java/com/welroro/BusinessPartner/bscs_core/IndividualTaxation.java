/*
 * Stores a customer org node's tax parameters as a persistent domain object: customer category,
 * jurisdiction, valid-from date and an incorporation flag. The linked objects sit in EclipseLink
 * value holders that are read and written only through FWValueHolder. The date is kept as a
 * Timestamp but exchanged as an int through CAASDateConverter, and the flag is kept as "Y" or "N".
 * preValidate runs the superclass checks first, then, for a modified object, decides whether to
 * register a tax parameter change action with the customer's task handler. An existing entry
 * registers one only if a tax field differs from its original object; a new entry registers one
 * only if the customer already exists.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.persistence.PIndividualTaxation;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * IndividualTaxation objects represent specific tax parameters for an
 * individual OrgNode which is incorporated.
 */
public class IndividualTaxation extends AbstractDomainObject implements IndividualTaxationI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/IndividualTaxation.java, , " +
                                         "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * CustomerOrgNode of this IndividualTaxation.
     */
    protected ValueHolderInterface _customerOrgNode = new ValueHolder();

    /**
     * Customer category of this IndividualTaxation.
     */
    protected ValueHolderInterface _customerCategory = new ValueHolder();

    /**
     * Valid tax jurisdiction of this IndividualTaxation.
     */
    protected ValueHolderInterface _jurisdiction = new ValueHolder();

    /**
     * Date from which this IndividualTaxation is valid.
     */
    protected Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Record version of this individual taxation entry
     */
    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * "Y" if Customer is incorporated, otherwise "N".
     */
    protected String _isIncorporated = "";

    /**
     * Information for Object Manager, which table is used for object
     * @throws ComponentException 
     */
    public static RelationalDescriptor descriptor () throws ComponentException {
        // The persistence mapping is looked up from PIndividualTaxation rather than from this
        // class.
        return AbstractDomainObject.lookupDescriptor(PIndividualTaxation.class);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI#getCustomerCategoryI()
     */
    @Override
    public CustomerCategoryI getCustomerCategoryI() {
        return (CustomerCategoryI) FWValueHolder.getValue(_customerCategory);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI#getCustomerOrgNodeI()
     */
    @Override
    public OrgNode getCustomerOrgNodeI() {
        // The cast to the concrete OrgNode is what lets preValidate reach getCustomerTaskHandler
        // and isNew on the customer.
        return (OrgNode) FWValueHolder.getValue(_customerOrgNode);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI#getJurisdictionI()
     */
    @Override
    public JurisdictionI getJurisdictionI() {
        return (JurisdictionI) FWValueHolder.getValue(_jurisdiction);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI#getValidFromDateI()
     */
    @Override
    public int getValidFromDateI() {
        // preValidate compares valid-from dates through this int form, not through the raw
        // Timestamps.
        return CAASDateConverter.toCAASDate(_validFromDate);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI#setCustomerCategoryI(com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI)
     */
    @Override
    public void setCustomerCategoryI(CustomerCategoryI pCustomerCategory) {
        // Unlike setCustomerOrgNode, this accepts null, which preValidate's category comparison
        // handles.
        FWValueHolder.setValue(_customerCategory, pCustomerCategory, this);
    }

    /**
     * Sets the CustomerOrgNode of this IndividualTaxation.
     * 
     * @param pCustomerOrgNode (OrgNodeI)
     * @throws ValidationException if the parameter is null
     */
    public void setCustomerOrgNode(OrgNodeI pCustomerOrgNode) throws ValidationException {
        // Rejecting null here keeps preValidate from dereferencing a null customer, as long as the
        // customer was set through this method.
        if (pCustomerOrgNode == null) {
            throw new ValidationException("BusinessPartner.Parameter.IsNull",
                                          new Object[] { "CustomerOrgNode" });
        }
        FWValueHolder.setValue(_customerOrgNode, pCustomerOrgNode, this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI#setJurisdictionI(com.welroro.TaxManagement.bscs_core.external.JurisdictionI)
     */
    @Override
    public void setJurisdictionI(JurisdictionI pJurisdiction) {
        FWValueHolder.setValue(_jurisdiction, pJurisdiction, this);
    }

    /**
     * Sets the date from which this IndividualTaxation is valid.
     */
    public void setValidFromDateI(int pDate) {
        // A later getValidFromDateI converts the Timestamp back to an int, and that int is the
        // value preValidate compares.
        _validFromDate = CAASDateConverter.toTimestamp(pDate);
    }

    /**
     * Returns true if the customer of this individualTaxation object is
     * incorporated.
     */
    @Override
    public boolean isIncorporatedI() {
        // Any stored value other than "Y", including the initial empty string, reads as not
        // incorporated.
        return "Y".equals(_isIncorporated);
    }

    /**
     * set incorporation state of this IndividualTax
     */
    public void setIsIncorporated(boolean pFlag) {
        // Once set through here, the flag is always "Y" or "N" and never returns to the initial
        // empty string.
        if (pFlag) {
            _isIncorporated = "Y";
        } else {
            _isIncorporated = "N";
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI#setIsIncorporatedI(boolean)
     */
    @Override
    public void setIsIncorporatedI(boolean pFlag) {
        // Delegating keeps the interface setter and the class setter on the same "Y"/"N" encoding.
        setIsIncorporated(pFlag);
    }

    /**
     * Registers a tax parameter change action for the customer if the tax
     * parameters were changed.
     * 
     * @throws ValidationException 
     * @throws ComponentException 
     */
    @Override
    public void preValidate() throws ComponentException, ValidationException {

        // The superclass validation runs before any change detection here.
        super.preValidate();

        // An unmodified object registers no action at all.
        if (getModified()) {
            OrgNode customer = getCustomerOrgNodeI();

            boolean registerAction;

            // An existing entry is compared field by field against its original object;
            // registerAction stays false unless one branch finds a change.
            if (isNew() == false) {
                registerAction = false;

                IndividualTaxation orgIndTax = (IndividualTaxation) getOriginalObject();

                // A category counts as changed in two cases: it went from null to non-null, or the
                // original is non-null and not equal to the current one. Under the equals contract
                // this second case also covers non-null to null. Null on both sides counts as
                // unchanged.
                if (((orgIndTax.getCustomerCategoryI()) == null && (getCustomerCategoryI() != null))
                    || ((orgIndTax.getCustomerCategoryI() != null) && (!orgIndTax.getCustomerCategoryI().equals(getCustomerCategoryI())))) {
                    // The else-if chain stops at the first difference found, since every branch
                    // sets the same flag.
                    registerAction = true;
                } else if ((((orgIndTax.getJurisdictionI() == null) && (getJurisdictionI() != null)))
                           || ((orgIndTax.getJurisdictionI() != null) && (!orgIndTax.getJurisdictionI().equals(getJurisdictionI())))) {
                    registerAction = true;
                } else if (isIncorporatedI() != orgIndTax.isIncorporatedI()) {
                    registerAction = true;
                } else if (getValidFromDateI() != orgIndTax.getValidFromDateI()) {
                    registerAction = true;
                }
            } else {
                // For a new entry, the action is registered only when the customer already exists.
                // A customer created together with this entry gets no action from it.
                registerAction = !customer.isNew();
            }

            if (registerAction) {
                CustomerTaskHandler customerTaskHandler = customer.getCustomerTaskHandler();
                // The task priority is the user priority configured for the ServiceControl action.
                short priority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

                // The customer comes first and this entry second in the key objects passed to the
                // task handler.
                AbstractDomainObject[] pkObjArr = new AbstractDomainObject[] { customer, this };

                // The action is stamped with the current server time as a Provisioning task, and
                // the three trailing arguments are fixed.
                customerTaskHandler.registerCustomerAction(BusinessPartnerSettings.TAX_PARAM_CHANGE, pkObjArr,
                                                           ServerTime.getCurrentTimeAsLong(), priority, TaskTypeI.Provisioning, false, "N",
                                                           "Y");
            }
        }
    }
}
