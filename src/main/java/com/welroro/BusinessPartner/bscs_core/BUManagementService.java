/*
 * Validates whether a customer and its contracts can move to another business unit (given by ID),
 * and either reports or applies the effects on promotion packages and free unit services. The
 * check methods raise a ComponentException carrying a message key and the offending IDs on the
 * first violation found. The info methods fill named lists in an SVLObject output, using objects
 * created by the inherited xfactory. checkOrSetFreeUnitInfo works in two modes: with pCheck true
 * it only reports free unit packages, and with pCheck false it removes or deactivates elements
 * whose package is not assigned to the target unit.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Promotions.bscs_core.PromotionPackage;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentI;
import com.welroro.Promotions.bscs_core.external.PromotionsAdministratorI;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.util.Iterator;
import java.util.Vector;

public class BUManagementService extends CMSManagementService 
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BUManagementService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Field keys for the promotion package list and its entries, written by
	 * setPromotionPackageInfo.
	 */
	protected static final String CDF_LIST_PP 						= "promotion packages";
	protected static final String CDF_PP_ID 						= "PP_ID";
	protected static final String CDF_PP_ASSIGN_SEQ 				= "PP_ASSIGN_SEQ";
	protected static final String CDF_PP_VALID_NEW_BU 				= "PP_VALID_NEW_BU";
	
	/**
	 * Field keys for the free unit service list and its entries, written by checkOrSetFreeUnitInfo
	 * in check mode.
	 */
	protected static final String CDF_LIST_FUP 						= "free unit services";
	protected static final String CDF_SPCODE						= "SPCODE";
	protected static final String CDF_SNCODE						= "SNCODE";
	protected static final String CDF_PROFILE_ID					= "PROFILE_ID";
	protected static final String CDF_SV_DES						= "SV_DES";
	protected static final String CDF_VALUE							= "VALUE";
	protected static final String CDF_FUP_VALID_NEW_BU 				= "FUP_VALID_NEW_BU";
	
	/**
	 * Error code passed to the template lookup, so a missing free unit package definition is
	 * reported under this code.
	 */
	public static final String RC_NO_FUP_FOUND						= "RC6746";

	
	/**
	 * Checks that the technology of every customer or MVNO agreement contract
	 * is assigned to the target business unit, unless the contract is in state 4.
	 *
	 * @param pCustomerOrgNode
	 * @param pBusinessUnitId
	 * @throws ComponentException
	 */
	public void checkContractTechnoloy (OrgNodeI pCustomerOrgNode, long pBusinessUnitId) throws ComponentException
	{
		Vector<ContractI> contracts = pCustomerOrgNode.getContractsI();
		
		// Each contract is visited, but only customer and MVNO agreement contracts are tested; the
		// first failing contract ends the loop with an exception.
		for(int i = 0, lSize = contracts.size(); i < lSize; i++)
		{
			// The cast requires every element to be a Contract instance; any other implementation
			// fails here with a ClassCastException.
			Contract lContract = (Contract) contracts.get(i);
			if (lContract.isCustomerContract() || lContract.isMVNOAgreementContract())
			{
				TelecomTechnology lContrTech = (TelecomTechnology) lContract.getContractedCompositeProductI().getTechnologyI();
				if (! lContrTech.isAssignedToBusinessUnit(pBusinessUnitId))
				{
					ContractStatusI lContrStatus = lContract.getCurrentStatusI();
					// A contract whose technology is not assigned to the target unit is tolerated
					// only when it is deactivated, unlike checkContract, which rejects it in any
					// state.
					if (lContrStatus.getStateI() != ContractStatusI.Deactive)
						throw new ComponentException("CMS.BusinessPartner.BUChangeTechnologyNotSupported", new Object[] {lContrTech.getNameI(), lContract.getIDI(), lContract.getPublicKey()});
				}
			}
		}
		
	} // checkContractTechnoloy()

	/**
	 * Deletes all Affected Promotion assignments
	 *
	 * @param pCustomerOrgNode
	 * @param pBusinessUnitId
	 * @throws ComponentException
	 */
	public void checkAndDeletePromoAssignments (OrgNodeI pCustomerOrgNode, long pBusinessUnitId) throws ComponentException
	{
		// Administrator reached through the factory singleton; the same lookup is repeated in
		// setPromotionPackageInfo.
		PromotionsAdministratorI vPA = AdministratorFactory.getInstance().getBusinessPartnerAdministrator().getPromotionsAdministrator();
		Vector<PromotionAssignmentI> promoAssignments = vPA.getAllPromotionAssignmentsByCustomerI(pCustomerOrgNode);
		
		for(Iterator<PromotionAssignmentI> lIter = promoAssignments.iterator(); lIter.hasNext();)
		{
			PromotionAssignmentI promoAssign = lIter.next();
			PromotionPackage promoPack = (PromotionPackage) promoAssign.getPromotionPackageI();
			// Assignments whose package is valid for the target unit are left untouched.
			if (! promoPack.isAssignedToBusinessUnit(pBusinessUnitId))
			{
				// Removal works on an update instance, so a read-only assignment is first swapped
				// for the instance returned by getInstanceForUpdate.
				if (! promoAssign.isCloneForUpdate())
					promoAssign = (PromotionAssignmentI) promoAssign.getInstanceForUpdate();
				vPA.removePromotionAssignmentI(promoAssign);
			}
		}
		
	} // checkAndDeletePromoAssignments()

		
	/**
	 * Lists the customer's promotion packages and whether each is valid
	 * for the target business unit.
	 *
	 * @param pCustomerOrgNode
	 * @param pBusinessUnitId
	 * @param pOutput
	 * @throws ComponentException
	 */
	public void setPromotionPackageInfo (OrgNodeI pCustomerOrgNode, long pBusinessUnitId, SVLObject pOutput) throws ComponentException
	{
		PromotionsAdministratorI vPA = AdministratorFactory.getInstance().getBusinessPartnerAdministrator().getPromotionsAdministrator();
		Vector<PromotionAssignmentI> promoAssignments = vPA.getAllPromotionAssignmentsByCustomerI(pCustomerOrgNode);
		
		// The list is attached to the output before it is filled, so a customer with no
		// assignments still yields an empty list rather than a missing field.
		SVLObjectList svlObjListPP = xfactory.createSVLObjectList();
		pOutput.setValue(CDF_LIST_PP, svlObjListPP);
		
		for(Iterator<PromotionAssignmentI> lIter = promoAssignments.iterator(); lIter.hasNext();)
		{
			// Each entry is added to the list first and filled afterwards, one entry per
			// assignment, so the same package can appear more than once with different sequences.
			SVLObject svlObjPromotionPackage = xfactory.createSVLObject();
			svlObjListPP.add(svlObjPromotionPackage);
			
			PromotionAssignmentI promoAssign = lIter.next();
			PromotionPackage promoPack = (PromotionPackage) promoAssign.getPromotionPackageI();
			svlObjPromotionPackage.setValue(CDF_PP_ID, promoPack.getIDI());
			svlObjPromotionPackage.setValue(CDF_PP_ASSIGN_SEQ, promoAssign.getAssignedSequenceI());
			// Boolean flag: true when the package is assigned to the target business unit.
			svlObjPromotionPackage.setValue(CDF_PP_VALID_NEW_BU, promoPack.isAssignedToBusinessUnit(pBusinessUnitId));
		}
		
	} // setPromotionPackageInfo()

			
	/**
	 * Checks status, flat subscriber, service provider and shared accounts
	 * of the customer.
	 *
	 * @param pCustomerOrgNode
	 * @throws ComponentException
	 */
	public void checkCustomer (OrgNodeI pCustomerOrgNode) throws ComponentException
	{
		// Status Check - Customer
		if (pCustomerOrgNode.getStatusI().getStateI() != OrgNodeStatusI.Active
				&& pCustomerOrgNode.getStatusI().getStateI() != OrgNodeStatusI.Interested)
			throw new ComponentException("CMS.BusinessPartner.BUChangeWrongStatus", new Object[] {"customer",
					pCustomerOrgNode.getIDI(), 
					pCustomerOrgNode.getPublicKeyI(),
					pCustomerOrgNode.getStatusI().getStateI(),
					pCustomerOrgNode.getStatusI().getStateDescriptionI()});
		
		// Only a flat subscriber qualifies, meaning a leaf node with no parent; any hierarchy
		// member is rejected.
		if (! pCustomerOrgNode.isLeafI() || pCustomerOrgNode.hasParentI())
			throw new ComponentException("CMS.BusinessPartner.BUChangeNoFlatSubsctiber", new Object[] {pCustomerOrgNode.getIDI(), pCustomerOrgNode.getPublicKeyI()});
		
		// Service providers are rejected even when their status passed the check above.
		if (pCustomerOrgNode.isResellerI())
			throw new ComponentException("CMS.BusinessPartner.OpNotSupportedForServiceProvider", new Object[] {pCustomerOrgNode.getIDI(), pCustomerOrgNode.getPublicKeyI()});
		
		// Shared accounts block the move only for an active customer; an interested customer with
		// shared accounts passes.
		if (pCustomerOrgNode.isCustomer() && pCustomerOrgNode.getStatusI().getStateI() == OrgNodeStatusI.Active && pCustomerOrgNode.isSharedAccountsAssigned())
			throw new ComponentException("CMS.BusinessPartner.BUChange.SharedAccountsAssigned", new Object[] {pCustomerOrgNode.getIDI(), pCustomerOrgNode.getPublicKeyI()});
		
	} // checkCustomer()

	
	/**
	 * Error Codes:
	 * 
	 * RC6746 - Cannot load Free Unit Package definition
	 *
	 * @param pContract
	 * @param pBusinessUnitId
	 * @param pOutput
	 * @param pCheck
	 * @throws ComponentException
	 */
	public void checkOrSetFreeUnitInfo (Contract pContract, long pBusinessUnitId, SVLObject pOutput, boolean pCheck) throws ComponentException
	{
		
		// The list is always created but attached to the output only in check mode; in apply mode
		// it stays unused.
		SVLObjectList svlObjListFUP = xfactory.createSVLObjectList();
	
		if (pCheck)
			pOutput.setValue(CDF_LIST_FUP, svlObjListFUP);
		
		ContractedCompositeProduct lContractedCompProduct = (ContractedCompositeProduct) pContract.getContractedCompositeProductI();
		Vector<ContractedProductElement> contractedServices = lContractedCompProduct.getContractedProductElements();
		
		for (int i = 0, lSize = contractedServices.size(); i < lSize; i++)
		{
			ContractedProductElement contrProductElem = contractedServices.get(i);
			
			//Only Services supported for Free Unit
			if (! contrProductElem.isFreeUnitType())
				continue;

			// Only elements of free unit type reach this point, so the network service is expected
			// to carry the package parameter.
			NetworkServiceI service = contrProductElem.getNetworkService();
			
			Vector<ParameterI> parameters = service.getParametersI();
			
			//Assumption: First parameter holds the value for package ID
			if (parameters.isEmpty())
				continue;
			
			// Services without parameters were skipped above, so the first parameter here always
			// exists.
			long paramId = parameters.get(0).getIDI();
			
			// Unlike the parameter list, this vector is not tested for emptiness before element 0
			// is read.
			Vector<ParameterValueNodeI> lParameterValueNodes = contrProductElem.getCurrentParameterValueNodesI();
				
			//Assumption: First parameter value node holds the value for package ID
			ParameterValueNode valNode = (ParameterValueNode) lParameterValueNodes.get(0);

			// If the first value node belongs to a different parameter, the element is skipped
			// instead of searching the other nodes.
			if (valNode.getParameterID() != paramId)
				continue;

			double doubleValue = valNode.getNumericValue();
			
			// An unset value is skipped using the NullConversion null sentinel for doubles.
			if (NullConversion.isNull(doubleValue))
				continue;

			// The numeric value is truncated to the package ID, for example 105.0 gives 105.
			long lFUPid = (long) doubleValue;
						
			// The template is loaded in both modes, so a missing definition fails with RC6746 even
			// when nothing is reported.
			FreeUnitPackageTemplate lFreeUnitPackTemp = getAbstractDomainObjectIByID(
					FreeUnitPackageTemplate.class, lFUPid, RC_NO_FUP_FOUND);
												
			// Check mode only reports and never changes the element.
			if (pCheck)
			{
				// Elements in state 4 without a requested change are not reported
				if (contrProductElem.getStateI() == ContractedProductElementI.Deactive 
						&& contrProductElem.getRequestedStateI() == 0)
				{
				}
				else 
				{
					// One entry per reported element, holding the simple product, profile,
					// service, package ID and whether the package is valid for the target unit.
					SVLObject svlObjFUP = xfactory.createSVLObject();
					
					svlObjFUP.setValue(CDF_SPCODE, contrProductElem.getSimpleProduct().getIDI());
					svlObjFUP.setValue(CDF_PROFILE_ID, contrProductElem.getProfileI().getIDI());
					svlObjFUP.setValue(CDF_SNCODE, service.getIDI());
					svlObjFUP.setValue(CDF_SV_DES, service.getNameI());
					svlObjFUP.setValue(CDF_VALUE, lFUPid);
					svlObjFUP.setValue(CDF_FUP_VALID_NEW_BU, lFreeUnitPackTemp.isAssignedToBusinessUnit(pBusinessUnitId)); 
					
					svlObjListFUP.add(svlObjFUP);
				}
						
			}
			else
			{
				// Apply mode acts only on elements whose package is not assigned to the target
				// business unit.
				if (! lFreeUnitPackTemp.isAssignedToBusinessUnit(pBusinessUnitId))
				{
					// An on-hold element with no requested state change (0) is removed outright;
					// any other state, or a pending request, leads to deactivation instead.
					if (contrProductElem.getStateI() == ContractedProductElementI.Onhold 
							&& contrProductElem.getRequestedStateI() == 0)
					{
						contrProductElem.getContractedSimpleProductI().removeContractedProductElementI(contrProductElem, KeyValueI.EMPTY_ARRAY_KEY_VALUEI);
					}
					else
					{
						// Deactivation takes effect on the current server date and records the
						// invalid-business-unit reason for the free unit service.
						contrProductElem.changeStateI(ContractedProductElementI.Deactive, ServerTime.getCurrentDateAsInt(), ContractedProductElementI.Reason_InvalidBUforFUPService);
					}
				}
			}										
		} // end for
		
	} // checkOrSetFreeUnitInfo()

		
	
	/**
	 * Checks status, technology and service provider of the contract.
	 *
	 * @param pContract
	 * @param pBusinessUnitId
	 * @throws ComponentException
	 */
	public void checkContract (Contract pContract, long pBusinessUnitId) throws ComponentException
	{
		// Status Check - Contract
		ContractStatusI lContrStatus = pContract.getCurrentStatusI();
		// A deactivated contract is marked as not validated but still goes through the technology
		// and service provider checks below.
		if (lContrStatus.getStateI() == ContractStatusI.Deactive)
			pContract.setNotValidatedI(true); // validation is switched off
		
		// Check for supported Technology
		TelecomTechnology lContrTech = (TelecomTechnology) pContract.getContractedCompositeProductI().getTechnologyI();
		// Unlike checkContractTechnoloy, a missing technology assignment is rejected here whatever
		// the contract state.
		if (! lContrTech.isAssignedToBusinessUnit(pBusinessUnitId))
			throw new ComponentException("CMS.BusinessPartner.BUChangeTechnologyNotSupported", new Object[] {lContrTech.getNameI(), pContract.getIDI(), pContract.getPublicKey()});
		
		// End Check for Service Provider Contracts - Not Supported!!!
		if (pContract.getContractHolderI().isResellerI())
			throw new ComponentException("CMS.BusinessPartner.OpNotSupportedForServiceProvider", new Object[] {pContract.getContractHolderI().getIDI()});
						
	} // checkContract
		
	/**
	 * Checks that the customer's currency is a valid home currency of the
	 * business unit when multi currency is licensed.
	 * 
	 * @param	pCustomerOrgNode
	 * @param 	pBusinessUnitId
	 * @throws ComponentException
	 */
	protected void checkCustomerHomeCurrency (OrgNode pCustomerOrgNode, long pBusinessUnitId) throws ComponentException
	{
		
		// The currency check runs only when the multi currency license feature is active; without
		// it any customer currency passes.
		if (LicenseUtilsFacade.checkLicense (LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName()))
		{
			CurrencyI custCurrency = pCustomerOrgNode.getCustomerAccountI().getCurrencyI();
			
			// The customer account currency must be a valid home currency of the target business
			// unit, otherwise the exception reports its letter code with the customer ID and
			// public key.
			if (!CurrencyAdministrator.getInstance().isValidHomeCurrency(pBusinessUnitId, custCurrency))
				throw new ComponentException("CMS.BusinessPartner.BUChangeCurrencyNotValid", 
					new Object[] {custCurrency.getLetterCodeI(),pCustomerOrgNode.getIDI(), pCustomerOrgNode.getPublicKeyI()});
		}
	}
	
} // end BUManagementService
