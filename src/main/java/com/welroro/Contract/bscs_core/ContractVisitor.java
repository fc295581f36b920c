/*
 * Declares a visitor over a contract and its parts: one callback each for the contract, each kind
 * of contracted product, resource properties and a set of overloaded section callbacks. An
 * implementation supplies the behaviour and isDone reports whether it has finished.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 *  A {@link ContractVisitor} visits a contract and its products, resources
 *  and sections.
 */
public interface ContractVisitor
{
    final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    void visitContract(Contract pContract) throws ComponentException, ValidationException;

    void visitContractedCompositeProduct(ContractedCompositeProduct pComposite) throws ComponentException, ValidationException;

    void visitContractedProductElement(ContractedProductElement pElement) throws ComponentException, ValidationException;

    void visitContractedResourcesProperties(ContractedResourcesProperties pResourceProperties) throws ComponentException, ValidationException;

    void visitContractedSimpleProduct(ContractedSimpleProduct pSimple) throws ComponentException, ValidationException;

    /**
     * The section overloads are chosen at compile time by the argument's declared type, so a
     * caller must hold the concrete section class to reach the matching method.
     */
    void visitContractSection(CustomizationSection pSection) throws ComponentException, ValidationException;

    void visitContractSection(GeneralContractSection pSection) throws ComponentException, ValidationException;

    void visitContractSection(ProductSection pSection) throws ComponentException, ValidationException;

    void visitContractSection(InvoiceSection pSection) throws ComponentException, ValidationException;

    void visitContractSection(DataExchangeSection pSection) throws ComponentException, ValidationException;

    void visitContractSection(PaymentSection pSection) throws ComponentException, ValidationException;

    /**
     * Lets an implementation report that it has finished its work.
     */
    boolean isDone();
}
