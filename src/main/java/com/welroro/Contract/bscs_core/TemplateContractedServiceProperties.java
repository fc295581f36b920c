/*
 * Holds the per-service settings of a contract template: lazily loaded references to the template
 * contract, the profile, the product element properties and the logical HLR, plus a main-number
 * flag, an auto-assign-block flag and two plain ids. Flags are persisted as the string "X" for
 * true and an empty string for false, and ids use Long.MIN_VALUE when unset. validate runs its
 * checks only when the object is a clone for update. It walks from the template contract to its
 * composite product, resource properties and contracted product element, then checks the HLR
 * assignment method, bearer capability support, logical HLR fit and directory number type,
 * throwing a ValidationException on the first failure.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PTemplateContractedServiceProperties;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTypeI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class TemplateContractedServiceProperties extends AbstractDomainObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/TemplateContractedServiceProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

//---------------------------------------------------------------------------------------
//	ATTRIBUTES
//---------------------------------------------------------------------------------------
    // persistence reference
     protected ValueHolderInterface _contract = new ValueHolder();
    // persistence reference
     protected ValueHolderInterface _profile = new ValueHolder();
    // persistence reference
     protected ValueHolderInterface _productElementProperties = new ValueHolder();
    // persistence reference
     protected ValueHolderInterface _logicalHlr = new ValueHolder();
    // persistence attribute
     protected String _mainDirectoryNumber = "";
    // persistence attribute
     protected long _dnType = Long.MIN_VALUE;
    // persistence attribute
     protected long _productElementId = Long.MIN_VALUE;
    // persistence attribute
     protected String _autoassignBlock = "";
	 
 

    //---------------------------------------------------------------------------------------
//	STATIC TOPLEVEL FACTORY METHOD
//---------------------------------------------------------------------------------------
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Returns the mapping descriptor registered for the persistence subclass, not for this
        // class itself.
        return lookupDescriptor(PTemplateContractedServiceProperties.class);
    }

    public Contract getCustomerContractTemplate() {
        // Unwraps the lazily loaded holder, so the first call may trigger loading of the
        // referenced template contract.
        return (Contract)FWValueHolder.getValue(this._contract);
    }

    public void setCustomerContractTemplate(Contract pContractTemplate) throws ComponentException {
        // Passes this object as the owner so the framework can associate the change with it.
        FWValueHolder.setValue(this._contract, pContractTemplate, this);
    }

    public ProfileI getProfileI() {
        return (ProfileI)FWValueHolder.getValue(this._profile);
    }

    public void setProfileI(ProfileI pProfile) throws ComponentException {
        FWValueHolder.setValue(this._profile, pProfile, this);
    }

    public ProductElementPropertiesI getProductElementPropertiesI() {
        return (ProductElementPropertiesI)FWValueHolder.getValue(this._productElementProperties);
    }

    public void setProductElementProperties(ProductElementPropertiesI pProductElementProperties) throws ComponentException {
        FWValueHolder.setValue(this._productElementProperties, pProductElementProperties, this);
    }

    public LogicalHLRI getLogicalHLRI() {
        // Reads the holder directly instead of going through FWValueHolder as the other reference
        // getters do.
        return (LogicalHLRI)this._logicalHlr.getValue();
    }

    /**
     * Declares ValidationException, unlike the other reference setters, although the body only
     * delegates to FWValueHolder.
     */
    public void setLogicalHLRI(LogicalHLRI pLogicalHLR) throws ComponentException, ValidationException {
        FWValueHolder.setValue(this._logicalHlr, pLogicalHLR, this);
    }

    public boolean isMainDirectoryNumberI() {
        // True only for the exact value "X"; an empty or any other stored string reads as false.
        return ("X".equals(this._mainDirectoryNumber));
    }

    public void setMainDirectoryNumberI(boolean pValue) {
        if (pValue) {
            this._mainDirectoryNumber = "X";
        } else {
            this._mainDirectoryNumber = "";
        }
    }

    public long getDirectoryNumberTypeId() {
        return this._dnType;
    }

    /**
     * Only the id of the type is kept, not the object; null resets it to Long.MIN_VALUE, the same
     * value the field starts with.
     */
    public void setDirectoryNumberType(DirectoryNumberTypeI pDirectoryNumberType) throws ComponentException {
        if (pDirectoryNumberType != null) {
            this._dnType = pDirectoryNumberType.getIDI();
        } else {
            this._dnType = Long.MIN_VALUE;
        }
    }

    public long getProductElementId() {
        return this._productElementId;
    }

    /**
     * Same id-only pattern as the directory number type: a null product element stores
     * Long.MIN_VALUE.
     */
    public void setProductElement(ProductElementI pProductElement) throws ComponentException {
        if (pProductElement != null) {
            this._productElementId = pProductElement.getIDI();
        } else {
            this._productElementId = Long.MIN_VALUE;
        }
    }

    /**
     * Always returns true when it returns at all; failures surface as ValidationException. Outside
     * a clone for update no check runs.
     */
    public boolean validate() throws ComponentException, ValidationException {

        if (this.isCloneForUpdate()) {

            // Requires the template contract and its product section to be set, and the contracted
            // product to be a ContractedCompositeProduct, or the cast fails.
            ContractedCompositeProduct lConProdTemplate = (ContractedCompositeProduct)this.getCustomerContractTemplate().getProductSectionI().getContractedProductI();
            TemplateContractedResourcesProperties lConTemplateResProp = lConProdTemplate.getContractTemplateResourceProperties();
            // Finds the contracted element by the stored product element id together with the
            // profile, so both must match an element of the template product.
            ContractedProductElement lConProdElem = lConProdTemplate.getContractedProductElement(this.getProductElementId(), this.getProfileI());
            assert lConProdElem != null;

            HLRI lHlr = null;
            if (lConTemplateResProp != null) {
                // lHlr stays null when the template has no resource properties, which turns off
                // the HLR-based checks further down.
                lHlr = lConTemplateResProp.getHLRI();
            }

            // check the MSISDN assignment method of the HLR for the directory number numbering plan
            NetworkServiceI lNetworkService = lConProdElem.getNetworkService();

            // The numbering plan is read once here and reused both for the assignment-method
            // lookup and in the directory number type error message.
            ResourceRegulationI lResRegulation = lNetworkService.getDirectoryNumberNumberingPlanI();
            if (this.isMainDirectoryNumberI() && lConTemplateResProp != null) {

                //if main directory number of the template: hlr must use
                //assignment method 2 or 4 for the numbering plan
                lHlr = lConTemplateResProp.getHLRI();
                if (lHlr != null) {
                    int lAssignmentMethod = lHlr.getMSISDNAssignmentMethodI(lResRegulation);
                    // The assignment method is looked up for this numbering plan; for example a
                    // value of 3 fails and raises CMS.RC6067 carrying the HLR id and description,
                    // while 2 or 4 passes.
                    if ((lAssignmentMethod != 2) && (lAssignmentMethod != 4)) {
                        ValidationException lException = new ValidationException("CMS.RC6067", new Object[]{Long.valueOf(lHlr.getIDI()), lHlr.getDescriptionI()});
                        throw lException;
                    }
                }
            }

            // check if HLR supports the selected bearer capabilities
            ProductElementPropertiesI lBearerCaps = this.getProductElementPropertiesI();
            // Checked only when properties are selected and an HLR is known; an HLR without bearer
            // capability support then rejects any selection.
            if ((lBearerCaps != null) && (lHlr != null)) {
                if (!lHlr.areBearerCapabilitiesSupportedI()) {
                    // only default communication profile can be selected
                    // because HLR does not support bearer capabilities
                    ValidationException exc = new ValidationException("CMS.RC6201");
                    throw exc;
                }
            }

            // check if logical HLR is for that network/HLR
            NetworkI lNetwork = lConProdTemplate.getNetworkI();
            LogicalHLRI lLogHlr = this.getLogicalHLRI();
            // With a known HLR the logical HLR must belong to that HLR; without one it must belong
            // to the template network, and the check is skipped when the network is null.
            if (lLogHlr != null) {
                if (lHlr != null) {
                    this.checkHLR(lHlr, lLogHlr);
                } else {
                    if (lNetwork != null && !lLogHlr.getNetworkI().equals(lNetwork)) {
                        ValidationException lException = new ValidationException("CMS.Contract.LogicalHlrNotCompatibleWithNetwork", new Object[]{Long.valueOf(lLogHlr.getIDI()), lLogHlr.getDescriptionI(), Long.valueOf(lNetwork.getIDI()), lNetwork.getNameI()});
                        throw lException;
                    }
                }
            }

            // check that the selected directory number type exists
            if (!NullConversion.isNull(this.getDirectoryNumberTypeId())) {
                if (lNetwork != null) {
                    DirectoryNumberTypeI lDirNumType =
                            ResourceAdministrator.getInstance().getDirectoryNumberTypeI(this.getDirectoryNumberTypeId());

                    if (lDirNumType == null) {
                        throw new ValidationException("CMS.Contract.DirNumTypeNotCompatible", new Object[]{Long.valueOf(this.getDirectoryNumberTypeId()), Long.valueOf(lConProdTemplate.getNetworkI().getIDI()), lConProdTemplate.getNetworkI().getNameI(), Long.valueOf(lResRegulation.getIDI()), lResRegulation.getDescriptionI()});
                    }
                }
            }

        }
        return true;
    }

    protected void checkHLR(HLRI pHlr, LogicalHLRI pLogHlr) {

        // Compares with equals, so compatibility follows the HLR's own equality; a mismatch raises
        // an error naming both the logical HLR and the HLR.
        if (!pLogHlr.getHLRI().equals(pHlr)) {
            ValidationException lException = new ValidationException("CMS.Contract.LogicalHlrNotCompatibleWithHlr", new Object[]{Long.valueOf(pLogHlr.getIDI()), pLogHlr.getDescriptionI(), Long.valueOf(pHlr.getIDI()), pHlr.getDescriptionI()});
            throw lException;
        }
    }

    public boolean isAutoAssignBlock() {
        // Same "X" encoding as the main directory number flag.
        return ("X".equals(this._autoassignBlock));
    }

    public void setAutoAssignBlock(boolean pValue) {
        if (pValue) {
            this._autoassignBlock = "X";
        } else {
            this._autoassignBlock = "";
        }
    }
}
