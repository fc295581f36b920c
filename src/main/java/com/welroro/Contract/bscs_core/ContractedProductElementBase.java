package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementBaseI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PContractedProductElementBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This base class for ContractedProductElement holds the contract id, the product element id,
 * the connection to the contract and the contracted product elements.
 *
 */
public class ContractedProductElementBase extends AbstractDomainObject implements ContractedProductElementBaseI {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedProductElementBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	// Workplace
	protected long _contractId = Long.MIN_VALUE;
	/**
	 * Holds the product element id, read and written through getProductElementId and
	 * setProductElementId.
	 */
	protected long _snCode = Long.MIN_VALUE;

	// Relationship
	protected ValueHolderInterface _contract;	
	protected ValueHolderInterface _contrProdElements;

	{
		_contract = new ValueHolder();
		_contrProdElements = new ValueHolder();
	}

	public ContractI getContractI() throws ComponentException, ValidationException {
		return (ContractI) FWValueHolder.getValue(_contract);
	}

	/**
	 * Creates and stores an empty vector on first access, so callers can add to the returned
	 * vector directly.
	 */
	public Vector<ContractedProductElementI> getContractedProductElementsI() {
		Vector<ContractedProductElementI> cpes = (Vector<ContractedProductElementI>) _contrProdElements.getValue();
		if (cpes == null) {
			cpes = new Vector<>(1);
			_contrProdElements.setValue(cpes);
		}
		return cpes;
	}

	public Vector<ContractedProductElementI> getCPEsI() {
		return getContractedProductElementsI();
	}

	/**
	 * Adds a ContractedProductElement to this class
	 * @param pConProductElement the ContractedProductElement to add
	 */
	public void addContractedProductElement(ContractedProductElement pConProductElement) {
		// Does not check for duplicates; the same element can be added twice.
		getContractedProductElementsI().add(pConProductElement);
	}

	/**
	 * Removes a ContractedProductElement from this class
	 * @param pConProductElement the ContractedProductElement to remove
	 */
	public void removeContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException {
		// Removes only the first matching occurrence. An empty vector afterwards deletes this base
		// object, even when the element was not in it.
		Vector<ContractedProductElementI> lConProductElements = getContractedProductElementsI();
		lConProductElements.remove(pConProductElement);
		// the ContractedProductElementBase MUST have at least one ContractedProductElement
		// so... if it's empty remove also the base object!
		if (lConProductElements.isEmpty()) {
			delete();
		}
	}

	/**
	 * Returns the persistence descriptor for this class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PContractedProductElementBase.class);
	}

	protected long getContractId() {
		return _contractId;
	}

	protected void setContractId(long pContractId) {
		_contractId = pContractId;
	}

	protected long getProductElementId() {
		return _snCode;
	}

	protected void setProductElementId(long pSnCode) {
		_snCode = pSnCode;
	}
}
