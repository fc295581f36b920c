/*
 * Groups a contract's six sections (product, invoice, payment, general, data exchange and
 * customization) under one aggregate owned by a Contract. createAggregatedObjects builds all six
 * through the factory, after which initAggregationRelationship can hand each section this object
 * as its parent. setAggregatingParent records the owning Contract, which getContract and
 * validateContractSections rely on. getAggregatedObjects and getContractSections expose the
 * sections that are not null, and validateContractSections checks that every section required by
 * the contract's type is present.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractSectionI;
import com.welroro.Contract.bscs_core.persistence.PCompositeContractSection;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * aggregates the sections of a contract.<br><i>objectKind: CompositeContractSection</i><br>
 */
public class CompositeContractSection extends AbstractDomainObject {

    // ~ Static fields/initializers -----------------------------------------------------------------------------------

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/CompositeContractSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"
;

    // ~ Instance fields ----------------------------------------------------------------------------------------------

    protected CustomizationSection _customizationSection;
    protected PaymentSection _paymentSection;
    protected ProductSection _productSection;

    protected DataExchangeSection _dataExchangeSection;
    protected InvoiceSection _invoiceSection;
    protected GeneralContractSection _generalContractSection;
    /**
     * Set only through setAggregatingParent; being transient it is not serialized, so after
     * deserialization it stays null until the owner is set again, and getContract then fails.
     */
    protected transient Contract _aggregateOwner;

    // ~ Methods ------------------------------------------------------------------------------------------------------

    /**
     * creates aggregated objects
     * @throws ComponentException if a checked exceptios happened
     * @throws ValidationException business error
     */
    @Override
    public void createAggregatedObjects() throws ComponentException, ValidationException {
        // Lets the superclass create its own aggregates before the six sections are built; each
        // factory call receives this object, so every section is created as an aggregate of this
        // composite.
        super.createAggregatedObjects();
        _productSection = (ProductSection) AbstractFactory.createAggregatedObject(this, ProductSection.class);
        _invoiceSection = (InvoiceSection) AbstractFactory.createAggregatedObject(this, InvoiceSection.class);
        _paymentSection = (PaymentSection) AbstractFactory.createAggregatedObject(this, PaymentSection.class);
        _generalContractSection = (GeneralContractSection) AbstractFactory.createAggregatedObject(this,
                                                                                                  GeneralContractSection.class);
        _dataExchangeSection = (DataExchangeSection) AbstractFactory.createAggregatedObject(this,
                                                                                            DataExchangeSection.class);
        _customizationSection = (CustomizationSection) AbstractFactory.createAggregatedObject(this,
                                                                                              CustomizationSection.class);
    }

    /**
     * returns the descriptor of this object from the repository file.
     * @return descriptor
     * @throws ComponentException if a checked exceptios happened
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Looks up the persistence descriptor registered for PCompositeContractSection, so the
        // mapping of this object is defined by that persistence class.
        return AbstractDomainObject.lookupDescriptor(PCompositeContractSection.class);
    }

    /**
     * @return a vector of all aggregated objects as an instance of type {@link com.welroro.ccb.sfw.domain.AbstractDomainObject}
     */
    @Override
    public Vector<AbstractDomainObject> getAggregatedObjects() {
        // Appends to the superclass's vector when there is one, so the result holds the
        // superclass's aggregates followed by the sections; a null from the superclass starts a
        // fresh vector instead.
        Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
        if (vector == null) {
            vector = new Vector<AbstractDomainObject>(7);
        }
        // Sections not yet created are skipped rather than added as null, so callers iterating the
        // result see no null entries; the order here is payment, product, invoice, customization,
        // data exchange, general.
        if (_paymentSection != null) {
            vector.add(_paymentSection);
        }
        if (_productSection != null) {
            vector.add(_productSection);
        }
        if (_invoiceSection != null) {
            vector.add(_invoiceSection);
        }
        if (_customizationSection != null) {
            vector.add(_customizationSection);
        }
        if (_dataExchangeSection != null) {
            vector.add(_dataExchangeSection);
        }

        if (_generalContractSection != null) {
            vector.add(_generalContractSection);
        }
        return vector;
    }

    public CustomizationSection getCustomizationSection() {
        return _customizationSection;
    }

    public Vector<ContractSectionI> getContractSections() {
        // Always a new vector holding only this object's sections, unlike getAggregatedObjects
        // which also includes the superclass's aggregates; the order differs too, with data
        // exchange placed before invoice.
        Vector<ContractSectionI> _listVector = new Vector<ContractSectionI>(7);
        // Data exchange and general sections are read through their getters, the others through
        // the fields directly; in this class both give the same values.
        DataExchangeSection dataExchangeSection = getDataExchangeSection();

        if (_paymentSection != null) {
            _listVector.add(_paymentSection);
        }
        if (_productSection != null) {
            _listVector.add(_productSection);
        }
        if (dataExchangeSection != null) {
            _listVector.add(dataExchangeSection);
        }
        if (_invoiceSection != null) {
            _listVector.add(_invoiceSection);
        }
        if (_customizationSection != null) {
            _listVector.add(_customizationSection);
        }
        GeneralContractSection generalContractSection = getGeneralContractSection();
        if (generalContractSection != null) {
            _listVector.add(generalContractSection);
        }

        return _listVector;
    }

    public DataExchangeSection getDataExchangeSection() {
        return _dataExchangeSection;
    }

    public InvoiceSection getInvoiceSection() {
        return _invoiceSection;
    }

    public PaymentSection getPaymentSection() {
        return _paymentSection;
    }

    public ProductSection getProductSection() {
        return _productSection;
    }

    public void validateContractSections() throws ComponentException, ValidationException {

        Contract contract = getContract();
        // Each section type configured for the contract's type is matched by its exact name; names
        // not tested below are ignored, an empty list passes without any check, and the first
        // missing section ends validation with an exception carrying the contract's public key.
        List<ContractSectionType> contractSectionTypeList = contract.getContractType().getContractSectionTypes();
        Iterator<ContractSectionType> contractSectionTypeIter = contractSectionTypeList.iterator();
        ContractSectionType contractSectionType;
        while (contractSectionTypeIter.hasNext()) {
            contractSectionType = contractSectionTypeIter.next();

            if ("General Contract Section".equals(contractSectionType.getName())
                && getGeneralContractSection() == null) {
                throw new ValidationException("CMS.Contract.GeneralContractSection.Missing",
                                              new Object[] { contract.getPublicKey() });
            }
            if ("Data Exchange Section".equals(contractSectionType.getName())
                && getDataExchangeSection() == null) {
                throw new ValidationException("CMS.Contract.DataExchangeSection.Missing",
                                              new Object[] { contract.getPublicKey() });
            }
            if ("Rating and Invoicing Section".equals(contractSectionType.getName())
                && getInvoiceSection() == null) {
                throw new ValidationException("CMS.Contract.InvoiceSection.Missing",
                                              new Object[] { contract.getPublicKey() });
            }
            // For example, if the contract type lists "Product Section" while _productSection is
            // null, validation stops here with CMS.Contract.ProductSection.Missing.
            if ("Product Section".equals(contractSectionType.getName())
                && getProductSection() == null) {
                throw new ValidationException("CMS.Contract.ProductSection.Missing",
                                              new Object[] { contract.getPublicKey() });
            }
            // The risk configuration section type is satisfied by the payment section.
            if ("Risk Configuration Section".equals(contractSectionType.getName())
                && getPaymentSection() == null) {
                throw new ValidationException("CMS.Contract.PaymentSection.Missing",
                                              new Object[] { contract.getPublicKey() });
            }
            if ("Customization Section".equals(contractSectionType.getName())
                && getCustomizationSection() == null) {
                throw new ValidationException("CMS.Contract.CustomizationSection.Missing",
                                              new Object[] { contract.getPublicKey() });
            }
        }
    }

    /**
     * Returns the general contract section.
     * @return GeneralContractSection
     */
    public GeneralContractSection getGeneralContractSection() {
        return _generalContractSection;
    }

    /**
     * initialize the over-riding pointer of all aggregated objects.
     */
    public void initAggregationRelationship() {
        // Dereferences every section without a null check, so all six must exist, for instance
        // after createAggregatedObjects, or this throws a NullPointerException.
        _productSection.setAggregatingParent(this);
        _invoiceSection.setAggregatingParent(this);
        _paymentSection.setAggregatingParent(this);
        _generalContractSection.setAggregatingParent(this);
        _dataExchangeSection.setAggregatingParent(this);
        _customizationSection.setAggregatingParent(this);

    }

    @Override
    public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
        // Does not call the superclass and only records the owner; the cast requires the parent to
        // be a Contract, otherwise a ClassCastException is thrown.
        _aggregateOwner = (Contract) pAggregatingParent;
    }

    protected Contract getContract() throws ComponentException {
        Contract lContract = _aggregateOwner;
        // Without an owner recorded by setAggregatingParent, the lookup fails with the
        // Contract.MissingContract validation error rather than returning null.
        if (lContract == null) {
            throw new ValidationException("Contract.MissingContract");
        }
        return lContract;

    }

}
