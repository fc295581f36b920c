/*
 * Creates and deletes contracts through one shared instance. Creation goes through
 * AbstractFactory.createObject for the Contract class, and both prototype-based creators hand off
 * to the plain customer-contract creator. Deletion checks the contract first: it must be non-null,
 * on hold and without a pending status. Only then does the property-aware delete run, the contract
 * is detached from its holder, and the interface delete is called.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractFactoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

@SuppressWarnings("serial")
public class ContractFactory
		extends AbstractDomainObject
		implements ContractFactoryI, Singleton, TransientObject {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";




	/**
	 * Created lazily on the first getInstance call and then returned by every later call.
	 */
	private static ContractFactory _instance;


	@Override
	public ContractI createCustomerContractByContractIDI(long pPrototypID)
			throws ComponentException, ValidationException {

		return createCustomerContractI();
	}

	@Override
	public ContractI createCustomerContractByPrototypI(ContractI pPrototype)
			throws ComponentException, ValidationException {

		return createCustomerContractI();
	}

	@Override
	public ContractI createCustomerContractI()
			throws ComponentException, ValidationException {

		// Both prototype-based creators end here, so every customer contract is built by the
		// framework factory rather than by a constructor.
		return (ContractI) AbstractFactory.createObject(Contract.class);
	}

	public Contract createAgreementContract()
			throws ComponentException, ValidationException {

		return (Contract) AbstractFactory.createObject(Contract.class);
	}

	@Override
	public void deleteContractI(ContractI pContract, KeyValueI[] pProperties)
			throws ComponentException, ValidationException {
		if (pContract == null) {
			throw new ValidationException("Contract.MissingContract");
		}
		// The cast requires the concrete Contract class; any other ContractI implementation fails
		// here with a ClassCastException.
		Contract vContract = (Contract) pContract;
		int vState = vContract.getCurrentStatusI().getStateI();
		// only contracts on hold may be deleted
		if (vState != ContractStatusI.Onhold) {
			throw new ValidationException("Contract.ContractStatusOnholdRequired");
		}
		// A contract with a pending status change is rejected; the error message gets the
		// contract's numeric id and public key as arguments.
		if (vContract.getPendingStatusI() != null) {
			throw new ValidationException(
					"Contract.PendingRequests", new Object[] {
							Long.valueOf(vContract.getIDI()),
							vContract.getPublicKey() });
		}
		// Steps run in this order: the delete that takes the properties, then removal from the
		// holder's contract list, then the no-argument delete.
		vContract.delete(pProperties);
		pContract.getContractHolderI().removeContractI(pContract);
		pContract.delete();
	}

	public static ContractFactory getInstance() {

		if (_instance == null) {
			_instance = newInstance();
		}
		return _instance;
	}

	/**
	 * Assigns the field as well as returning the object, so getInstance sees the instance on its
	 * next call.
	 */
	private static synchronized ContractFactory newInstance() {

		_instance = new ContractFactory();
		return _instance;
	}
}
