/*
 * Declares, without implementing them, operations on int flag masks, on parameter value nodes and
 * parameter values of contracted product elements and product element templates, and for
 * contracting and activating product elements below a parent element id. Most parameters use the
 * ContractI, ContractedProductElementI, ParameterI and ProductElementTemplateI types, but
 * setParameterValueAndActivateService takes a concrete ContractedProductElement and
 * isServiceOfferingAtServiceLevel takes a concrete ServiceOfferingForService.
 */
package com.welroro.Contract.bscs_core.manager;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.func.ect.ComponentException;

import java.util.List;

public interface ServiceOfferingManager
{
	/**
	 * As an interface field this constant is implicitly public, static and final, so every
	 * implementing class exposes it under the same name.
	 */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/manager/ServiceOfferingManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The flag methods take and return plain int masks, so at most 32 flag positions fit in one
	 * value.
	 */
	boolean areOfferBitsSet(final int offerBits, final int offerBitsToCheck);


	boolean areOfferBitsUnset(final int offerBits, final int offerBitsToCheck);


	int unsetOfferBits(final int offerBits, final int offerBitsToUnset);


	/**
	 * This method, isSameAsContractedServiceOfferingBits and identifyParameterValue are the only
	 * declarations here that throw the checked ComponentException; callers of the other methods
	 * are not forced to catch it.
	 */
	ParameterValueNodeI identifyParameterValueNode(
			final ContractedProductElementI contractedProductElement,
			final int soCode, final int subcode) throws ComponentException;


	boolean isSameAsContractedServiceOfferingBits(
			final ContractedProductElementI contractedProductElement, final int offerBits)
			throws ComponentException;


	List<ParameterValueI> identifyParameterValue(final ProductElementTemplateI productElementTemplate,
			final int soCode) throws ComponentException;


	/**
	 * Contracts and optionally activates costed optional product elements below the given product element.
	 * If the product element contains more than one costed optional product element from the same parameter group,
	 * a conflict resolution must have been done before calling this method.
	 *
	 * @param parentCpeId contractedProductElement
	 * @param promotionContract promotionContract
	 * @return actualActivationDate
	 */
	int contractAndActivateProductElements(final int parentCpeId, final ContractI promotionContract);

	ParameterValueNodeI getInitializedParameterValueNode(final ContractedProductElementI contractedProductElement,
		final long parameterUId);


	ParameterValueI getParameterValueWithDefaultServiceOffering(final ParameterI parameter);


	boolean isServiceOfferingAtServiceLevel(final ServiceOfferingForService serviceOffering);


	int getUsedBitsForServiceOffering(final ParameterValueNodeI bitsUsageNode);


	/**
	 * The activation switch is passed as an int rather than a boolean, and the result is also an
	 * int.
	 */
	int setParameterValueAndActivateService(final List<ParameterValueI> parameterValues,
			final ParameterValueNodeI parameterValueNode, final ContractedProductElement contractElement,
			final int isActivate);
}
