package com.welroro.Contract.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.logging.Logger;

/**
 * Base contract visitor whose callbacks all do nothing, so a subclass overrides only the elements
 * it handles. The visitContractSection overloads are chosen by the section's declared type.
 * Overriding one of them does not cover the other section types.
 */
public abstract class AbstractContractVisitor implements ContractVisitor
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/AbstractContractVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Shared "SystemLog" logger available to all subclasses.
	 */
	protected static final Logger _log = Logger.getLogger("SystemLog");

	/**
	 * Creates a new AbstractContractVisitor object.
	 *
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public AbstractContractVisitor() throws ComponentException, ValidationException
	{
	}

	/**
	 * Get true if visiting is complete.
	 */
	@Override
	public boolean isDone()
	{
		// Always false here, so a visit covers the whole contract structure unless a subclass
		// reports completion.
		return false;
	}

	/**
	 * Visit a Contract Object.
	 *
	 * @param pContract Contract object
	 * @throws ComponentException
	 */
	@Override
	public void visitContract(Contract pContract) throws ComponentException, ValidationException
	{
	}

	/**
	 * Visit a ContractedCompositeProduct Object.
	 *
	 * @param pContrCompositeProduct ContractedCompositeProduct object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractedCompositeProduct(ContractedCompositeProduct pContrCompositeProduct) throws ComponentException,
																										  ValidationException
	{
	}

	/**
	 * Visit a ContractedProductElement object.
	 *
	 * @param pConProductElement ContractedProductElement object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException,
																									 ValidationException
	{
	}

	/**
	 * Visit a ContractedResourcesProperties Object.
	 *
	 * @param pConResourcesProperties ContractedResourcesProperties Object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractedResourcesProperties(ContractedResourcesProperties pConResourcesProperties) throws ComponentException,
																												 ValidationException
	{
	}

	/**
	 * Visit a ContractedSimpleProduct Object.
	 *
	 * @param pContrSimpleProduct ContractedSimpleProduct object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractedSimpleProduct(ContractedSimpleProduct pContrSimpleProduct) throws ComponentException,
																								 ValidationException
	{
	}

	/**
	 * Visit a ContractSection
	 *
	 * @param pSection Section object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractSection(CustomizationSection pSection) throws ComponentException,
																		   ValidationException
	{
	}

	/**
	 * Visit a ContractSection
	 *
	 * @param pSection Section object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractSection(GeneralContractSection pSection) throws ComponentException,
																			 ValidationException
	{
	}

	/**
	 * Visit a ContractSection
	 *
	 * @param pSection Section object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractSection(ProductSection pSection) throws ComponentException,
																	  ValidationException
	{
	}

	/**
	 * Visit a ContractSection
	 *
	 * @param pSection Section object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractSection(InvoiceSection pSection) throws ComponentException,
																	  ValidationException
	{
	}

	/**
	 * Visit a ContractSection
	 *
	 * @param pSection Section object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractSection(DataExchangeSection pSection) throws ComponentException,
																		  ValidationException
	{
	}

	/**
	 * Visit a ContractSection
	 *
	 * @param pSection Section object to accept.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractSection(PaymentSection pSection) throws ComponentException,
																	 ValidationException
	{
	}

}
