/*
 * Reassigns a contract's resources to the dealer given at construction as the visitor walks the
 * contract. Product elements that are not deactivated have the dealer set on each of their
 * contracted resources, while resource properties delegate to replaceDealer regardless of state.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.List;

public class ChangeDealerVisitor extends AbstractContractVisitor {

	/**
	 * Identification
	 */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ChangeDealerVisitor.java," +
			" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Set once by the constructor, which does no null check, and then only read.
	 */
	private DealerOrgNodeI _dealer;

	public ChangeDealerVisitor(DealerOrgNodeI pDealer)
			throws ComponentException, ValidationException {
		_dealer = pDealer;
	}

	/**
	 * @return Returns the _dealer.
	 */
	private DealerOrgNodeI getDealer() {
		return _dealer;
	}

	/**
	 * @see
	 * com.welroro.Contract.bscs_core.AbstractContractVisitor#visitContractedProductElement(com.welroro.Contract.bscs_core.ContractedProductElement)
	 */
	@Override
	public void visitContractedProductElement(
			final ContractedProductElement pConProductElement)
			throws ComponentException, ValidationException {

		// Deactivated elements are skipped, so their resources keep their current dealer.
		if (pConProductElement.getStateI() != ContractedProductElementI.Deactive) {
			final List<ContractedResourceI> vList = pConProductElement.getContractedResourcesI();
			Iterator<ContractedResourceI> vIter = vList.iterator();

			while (vIter.hasNext()) {
				final ContractedResourceI vConResourceI = vIter.next();
				// The cast expects each contracted resource's resource to implement
				// ContractResourceI, and throws ClassCastException otherwise.
				final ContractResourceI vResource = (ContractResourceI) vConResourceI.getResourceI();
				vResource.setDealerI(getDealer());
			}
		}
	}

	/**
	 * Change dealer on contracted resource properties
	 *
	 * @param pConResourcesProperties
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void visitContractedResourcesProperties(
			final ContractedResourcesProperties pConResourcesProperties)
			throws ComponentException, ValidationException {

		// Unlike product elements, resource properties have no state check and always get the new
		// dealer.
		pConResourcesProperties.replaceDealer(getDealer());
	}
}
