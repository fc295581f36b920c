package com.welroro.Contract.bscs_core;
import com.welroro.Billing.bscs_core.BillMedium;
import com.welroro.BusinessPartner.bscs_core.CorporateAccountManager;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.LogicalI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.HistoryI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.BOPPackage;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DirectReadQuery;

public class Contract extends AbstractDomainObject implements ContractI
{
	/**
	 * performs check after the change of the business unit
	 * @return true
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean validateBusinessUnit() throws ComponentException, ValidationException
	{
		boolean isValid = true;
		// if the contract is terminated changing of BU is allowed
		int contractState = this.getCurrentStatusI().getStateI();
		// State 4 skips every check below, including the related-contract and holder checks. For a
		// new contract only the product and bill-medium checks are skipped; the related-contract
		// and holder checks still run.
		if (contractState == 4)
		{
			return isValid;
		}
		if (!this.isNew())
		{
			// perform check only if the business unit was changed
			Contract originalContract = (Contract) getOriginalObject();
			if (originalContract.getBusinessUnitId() != this.getBusinessUnitId())
			{
				// check main tariff
				if(this.getContractType().isSectionSubsectionUsed("Product Section", "Contracted composite product"))
				{
					ContractedCompositeProduct contrCompProduct = this.getContractedCompositeProduct();
			    	CompositeProductI pendingComProd = contrCompProduct.getPendingCompositeProductI();
			    	CompositeProductTemplate compProdTemp;
			    	// A pending composite product takes precedence over the current one, so the
			    	// unit is checked against the template that is about to apply.
			    	if(pendingComProd!=null)
			    		compProdTemp = (CompositeProductTemplate)pendingComProd.getCompositeProductTemplateI();
			    	else
			    		compProdTemp = (CompositeProductTemplate)contrCompProduct.getCompositeProductI().getCompositeProductTemplateI();
			    	if(compProdTemp!=null)
			    	{
						if (!compProdTemp.isAssignedToBusinessUnit(this.getBusinessUnitId()))
						{
							throw new ValidationException("CMS.Contract.WrongBuUnit",
								new Object[]{"CompositeProduct (RP_CODE)", ((Long)compProdTemp.getIDI()),
								((Long)this.getBusinessUnitId())});
						}
			    	}
			    	// check alternative tariff
					if (this.getContractType().isSectionSubsectionUsed("Product Section", "Alternate tariff"))
					{
						PricingSchemeI psi = contrCompProduct.getPricingSchemeI(PricingSchemeRoleI.AlternativPricingScheme);
						if(psi!=null)
						{
							ProductI product = psi.getProductI();
							if(product!=null)
							{
								compProdTemp = (CompositeProductTemplate)((CompositeProductI)product).getCompositeProductTemplateI();
								if(compProdTemp!=null)
								{
									if(!compProdTemp.isAssignedToBusinessUnit(this.getBusinessUnitId()))
									{
										throw new ValidationException("CMS.Contract.WrongBuUnit",
									                                  new Object[] {"Alternate CompositeProduct (ALT_RPCODE)", 
									                                                ((Long)compProdTemp.getIDI()), 
									                                                ((Long)this.getBusinessUnitId())});
									}
								}
							}
						}
					}
				}
				// A bill medium mismatch is raised as a ComponentException, unlike the product
				// checks, which raise ValidationException.
				if(!NullConversion.isNull(this.getBillMediumId()))
				{
					BillMedium lBillMedium = BillMedium.getBillMediumById(this.getBillMediumId());
					if (!lBillMedium.isAssignedToBusinessUnit(getBusinessUnitId()))
					{
						throw new ComponentException("CMS.BillingAccount.BillMediumNotValidForBU",
						                             new Object[] {((Long)lBillMedium.getIDI()),
						                                           lBillMedium.getShortDescription(),
		                                                           ((Long)this.getBusinessUnitId()),
		                                                           BusinessUnit.getBusinessUnitById(getBusinessUnitId())});
					}
				}
			}
		}
		// check related balances contracts
		CompositeContractSection compConSection = this.getCompositeContractSection();
		GeneralContractSection genConSection = compConSection.getGeneralContractSection();
		// check section if is defined on the contract type (not the case of prov. contracts)
		ContractType contractType = getContractType();
		ContractSectionType sectionType = contractType.getContractSectionTypeByName("General Contract Section");
		// Contract types without a general section skip both the related-contract check and the
		// holder check.
		if (sectionType != null)
		{
			List<ContractI> childList = genConSection.getRelatedContracts();
			if (childList != null)
			{
				Iterator<ContractI> childIter = childList.iterator();
				while (childIter.hasNext())
				{
					Contract childContract = (Contract) childIter.next();
					if (childContract.getBusinessUnitId() != this.getBusinessUnitId())
					{
						throw new ValidationException("CMS.Contract.RelatedContracts.DifferentBusinessUnits",
								                       new Object[] {this.getPublicKey(), childContract.getPublicKey()});
					}
				}
			}
			OrgNode secondContractHolder = (OrgNode)getContractHolderI();
			// Holders with party type "O" may belong to another business unit; every other holder
			// must match the contract's unit.
			if(!"O".equals(secondContractHolder.getPartyType()))
			{
				if(getBusinessUnitId() != secondContractHolder.getBusinessUnitId())
				{
					throw new ValidationException("CMS.Contract.SecondContractHolder.DifferentBusinessUnits", 
							                       new Object[] {this.getPublicKey(), secondContractHolder.getPublicKey()});
				}
			}
		}
		return isValid;
	}

	public boolean validateBalances() throws ComponentException, ValidationException
	{
		OrgNodeI secondContractHolder = this.getContractHolderI();
		if(secondContractHolder.isBusinessPartner())
		{
			// Any contract that names this one in a contract-number parameter makes this contract
			// a balance source, which is refused for business partner holders.
			String targetCoIds[] = getTargetContracts();
			int length = targetCoIds.length;
			
			if(length > 0)
			{
				throw new ValidationException("CMS.Contract.BalanaceSharingNotAllowedForBusinessPartnerContracts",
	                						   new Object[] {this.getPublicKey()});
			}
		}
		return true;
	}

	public boolean validateContractHolder() throws ComponentException, ValidationException
	{
		boolean isValid = true;
		// check if dummy customer is connected in case of prepaid contract template
		if (this.isCloneForUpdate())
		{
			// validate customer number only if the contract holder is customer
			OrgNodeI vContractHolder = this.getContractHolderI();
			if(vContractHolder == null)
			{
				throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.MissingContractHolder");
			}
			else
			{
				// dummy customer is required for prepaid contract templates
				CustomerOrgNodeI vCustomer = (CustomerOrgNodeI)vContractHolder;
				// A prepaid contract template of a customer contract must be held by a dummy
				// customer.
				if(isCustomerContract() && isPrepaidContractTemplateI() && !vCustomer.isDummyCustomerI())
				{
					throw new ValidationException("CMS.Contract.DummyCustomerRequiredForTemplate");
				}
			}
		}
		return isValid;
	}

	// lock for contracted product elements for update (balance creation)
	private transient ContractedProductElementLock _contractedProductElementsLock;

	/**
	 * This method creates a lock within the contracted product elements 
	 * in case of balance creation to prevent concurrent inserts from other 
	 * service contexts.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void createContractedProductElementsLock() throws ComponentException, ValidationException
	{
		// Check if contract is level contract or has at least one accounting contract
		if (_contractedProductElementsLock == null && (this.isLevelContractI() || this.getContractHolderI().hasParentI()))
		{
        	boolean lockPROFILE_SERVICE = ContractSettings.LOCK_PROFILE_SERVICE_FORUPDATE;
        	// Check if locking of PROFILE SERVICE is activated
        	if(lockPROFILE_SERVICE)
        	{
        		// select for update
        		_contractedProductElementsLock = (ContractedProductElementLock)AbstractFactory.createObject(ContractedProductElementLock.class);
        		// The lock is keyed by the contract id written as a decimal string.
        		_contractedProductElementsLock.setCoId(Long.toString(this.getIDI()));
        	}
		}
		return;
	}
	
	/**
	 *  Check if a business assignment (or disassignment) request exists
	 *  @return true if there is a request
	 *  @throws ComponentException
	 */
	public boolean hasPendingBARequest() throws ComponentException
	{
		long lContractId = getIDI();
		
		ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
		Expression lExpression = (lExpressionBuilder.get("_contract").get("_id").equal(lContractId));
		// Only requests of this contract in status 2 or 4 count as pending; requests in any other
		// status are ignored.
		long lStatus[] = {2L, 4L};
		lExpression = lExpression.and(lExpressionBuilder.get("_status").in(lStatus));
		Vector<?> lCommonRequestListI = AbstractFactory.readQueryObjects(CommonRequest.class, lExpression);
		
		if(!lCommonRequestListI.isEmpty())
		{
			return true;
		}
		return false;		
	}

	public boolean isINContract() throws ComponentException, ValidationException
	{
		// for composite product section - original product section configuration stored in contract configuration
		if(!this.getContractType().isSectionSubsectionUsed("Product Section", "Contracted composite product"))
		{
			return false;
		}
		
		int contractState = getCurrentStatusI().getStateI();
		
		// check only prepaid services
		ContractedCompositeProduct contractedCompositeProd = this.getContractedCompositeProduct();
		
		String nonExplPaymType = contractedCompositeProd.getNonexplServPaymentType();
		// A nonexplicit-service payment type of "R" makes the contract count as IN, whatever its
		// elements or state.
		if ("R".equals(nonExplPaymType))
		{
			return true;
		}

		Vector<ContractedProductElement> listPEs = contractedCompositeProd.getContractedProductElements();
    	if (!listPEs.isEmpty())
    	{
			Iterator<ContractedProductElement> iterPEs = listPEs.iterator();
			while (iterPEs.hasNext())
			{
				ContractedProductElementI contractedPEI = iterPEs.next();
				// A prepaid element decides the result when the contract is in state 1, or when
				// the element itself is in neither state 1 nor state 4. Without such an element
				// the result is false.
				if (contractedPEI.isPrepaidI())
				{
					// the state of the contract and of the contract service is relevant
					if (contractState == 1)
					{
						return true;
					}
					int lContractServiceState = contractedPEI.getStateI();
					if (lContractServiceState != 1
							&& lContractServiceState != 4)
					{
						return true;
					}
				}			
			}
    	}    	
		return false;
	}
	
	/**
	 * Returns list of all service components that represents money wallets and
	 * which are posted on one of contracts resp.
	 * 1. funding contracts;
	 * 2. contracts of child-entities.
	 * @param boolean    pMoneyWalletsOnly If only money wallet services should be returned
	 *                                     true - only money wallets
	 *                                     false - all accounting services
	 * @param boolean    pContractOnly If only money wallet services related to the passed contract should be returned
	 *                                 true - return only money wallets related to one contract
	 *                                 false - return all related wallets (related also child contracts)
	 * @param int        pGetMode Mode of selection
	 * @return  List of service components
	 * @throws ComponentException
	 * @throws ValidationException
	 */
    public List<ContractedProductElement> getMonitoringBalances(boolean pMoneyWalletsOnly, boolean pContractOnly, int pGetMode) 
    	throws ComponentException, ValidationException
    {
    	ArrayList<ContractedProductElement> lBalList = new ArrayList<ContractedProductElement>();
    	// Get all contracts related to the contract holder
    	List<ContractI> lContracts = null;
    	if(!pContractOnly)
    	{
    		OrgNodeI lCustomer = this.getContractHolderI();
    		if(lCustomer.isResellerI() || lCustomer.isHomeOperator())
    		{
    			// Only one contract should be checked (this)
    			lContracts = new ArrayList<ContractI>(1);
    			lContracts.add(this);
    		}
    		else
    		{
    			// All contracts related to contract holder (customer/subscriber) AND the contract holder himself 
    			// has to be checked.
    			lContracts = ContractAdministrator.getInstance().getMonitoringRelevantContract(lCustomer);
    			// ContractHandler to be checked should be this one. This can especially happen in the case of
    			// contracts that have not been yet assigned to a customer
    			if(lContracts.isEmpty())
    			{
    				lContracts = new ArrayList<ContractI>(1);
    				lContracts.add(this);
    			}
    		}
    	}
    	else
    	{
    		// Only one contract should be checked (this)
    		lContracts = new ArrayList<ContractI>(1);
    		lContracts.add(this);
    	}
    	// Find all service components of kind money wallet posted on active contract
    	Iterator<ContractI> lContrIter = lContracts.iterator();
    	while (lContrIter.hasNext()) 
    	{
			ContractI lCrtContr = (ContractI) lContrIter.next();
			
			// Check status
			int lContractStateI = lCrtContr.getCurrentStatusI().getStateI();
			int lContractPendingState = 0;
			ContractStatusI lContractPendingStatus = lCrtContr.getPendingStatusI();
			if(lContractPendingStatus!=null)
				lContractPendingState = lContractPendingStatus.getStateI();

			// A contract is scanned only in these state and mode combinations: state 2 with no
			// pending status; state 2 with a pending status when pGetMode is 3 or the pending
			// state is 4; state 1 when pGetMode is 2 or 3; state 3 only when pGetMode is 3. Mode 3
			// admits the most contracts, and every other combination is skipped.
			if ((lContractStateI == 2 && lContractPendingStatus == null) || 
				(lContractStateI == 2
						&& lContractPendingStatus != null && (pGetMode == 3
						|| lContractPendingState == 4)) || 
				(lContractStateI == 1 && (pGetMode == 2
				|| pGetMode == 3))	|| 
                (lContractStateI == 3 && pGetMode == 3)	
			)
			{
				// Get composite product
				ContractedCompositeProduct lConCompProduct = (ContractedCompositeProduct)lCrtContr.getContractedCompositeProductI();
				// Find all service components of contract that represents money wallet
				Vector<ContractedProductElement> lConServices = lConCompProduct.getContractedProductElements();
				Iterator<ContractedProductElement> lServicesIter = lConServices.iterator();
				while (lServicesIter.hasNext()) 
				{
					ContractedProductElement lConProductElem = (ContractedProductElement) lServicesIter.next();
					// Get service definition
					ProductElementTemplateI lPet = lConProductElem.getProductElementI().getProductElementTemplateI();
					if (!lPet.isCostControlServiceI())
						continue;

					// Check state of service
					int lCurrentState = lConProductElem.getStateI();
					int lPendingState = lConProductElem.getRequestedStateI();
					HistoryI lPendingStatus = lConProductElem.getPendingStatusEntryI();

					// Relevant service components are only in the following state combinations
					if ((lCurrentState == 2 && lPendingStatus == null) ||
						(lCurrentState == 2
								&& lPendingStatus != null 
								&& (pGetMode == 3
								|| lContractPendingState == 4)) ||
						((lCurrentState == 1
						|| lCurrentState == 4) && lPendingState == 2) ||
						(lCurrentState == 1 && (pGetMode == 2 
						|| pGetMode == 3)) ||
						(lCurrentState == 3 && (pGetMode == 3))
						) 
					{
						// Check if ParameterValueNode is valid
						// Balance will be touched for balance transfer only if ParameterValueNode 
						// (contract number) points to a valid balance contract
						// Every wallet service is possible providing balance of type sharing. 
						// I.e. target contract balance contains pointer to a source contract balance.
						boolean lToBeAdded = false;
						// A cost control service template is cast to NetworkServiceI and its
						// package to CostControlPackage; any other type fails here with a
						// ClassCastException.
						NetworkServiceI lNWServI = (NetworkServiceI)lPet;
						CostControlPackage ccPack = (CostControlPackage)lNWServI.getCostControlPackageI();
						// An element on this very contract counts without any parameter when its
						// cost control package is self-monitoring or a contract balance. Elements
						// on other contracts count only if a contract-number parameter points back
						// to this contract.
						if(this.getIDI() == lCrtContr.getIDI() && 
							(ccPack.isSelfMonitoringBalance() || ccPack.isContractBalanceI()))
						{
							lToBeAdded = true;
						}
						else
						{
							// Get the valid version of service parameter at current(kernel) time
							Vector<ParameterValueNodeI> lParameters = lConProductElem.getCurrentParameterValueNodesI();
							// There should be only one parameter as we work only with wallets
							int lParamSize = lParameters.size();
							for (int i = 0; i < lParamSize; i++)
							{
								// Get parameter of service
								ParameterValueNodeI lParameterValueI = (ParameterValueNodeI)lParameters.get(i);
								// Check purpose. Get only C - contract number.
								if(lParameterValueI.getParameterI().getPurposeI() == 'C')
								{
									ParameterValueNode lParameterValue = (ParameterValueNode)lParameterValueI;
									if(!NullConversion.isNull(lParameterValue.getNumericValue()) &&
										(long)lParameterValue.getNumericValue() == this.getIDI())
									{
										lToBeAdded = true;
										break;
									}
								}
							}
						}
						// Insert into final list if added to ContractHandler and money wallet type matches
						if(lToBeAdded && (!pMoneyWalletsOnly || ccPack.isMoneyWalletI()))
						{
							lBalList.add(lConProductElem);
						}
					}
				}
			}
    	}
    	return lBalList;
    }

	// Internal levelContract flag
	private transient int _levelContractFlag = 0;
    
	/**
	 * Checks if this contract is a level contract.
	 * Determines it, if not yet done.
	 * @return true in case contract is level contract
	 * @throws ComponentException in case internal problem occurs
	 */
	@Override
	public boolean isLevelContractI() throws ComponentException, ValidationException
	{
		boolean ret = false;	
		// master contract of an agreement does not have levels
		// (wrong configuration in contract type in which master is master for another contract)
		if(isAgreementContract())
		{
			return false;
		}
		// check if flag needs to be set
		switch (_levelContractFlag)
		{
			// The flag is computed on demand. When the holder has a level, 1 is cached and false
			// is returned. When the holder's level is null, false is returned without caching, so
			// the next call asks the holder again.
			case 0: // Level flag not yet set
				// Determine if level contract
				OrgNodeI holder = getContractHolderI();
				long level = holder.getLevelI();
				if(NullConversion.isNull(level))
				{
					return false;
				}
				_levelContractFlag = 1;
				ret = false;
				break;
			case 1:
				ret = false;
				break;
            // Only a cached value of 2 yields true. Any value outside 0 to 2 throws.
            case 2:
                ret = true;
				break;
			default :
				throw new IllegalArgumentException("Unknown level contract flag " + _levelContractFlag);
		}
		return ret;
	}

	/**
	 * Assigns the given OrgNode as contract holder. 
	 * In case the contract holder is already set, the given holder is compared
	 * and if different an exception is thrown.
	 * In case of the the same holder, nothing is done.
	 * @param pOrgNode Contract holder business partner
	 * @throws ComponentException In case the contract holder is already assigned or of other exceptions.
	 * @throws ValidationException In case the holder is a subscriber which is neither payment responsible nor corporate member
	 */
	@Override
	public void setContractHolderI(OrgNodeI pOrgNode) throws ComponentException, ValidationException
	{
		Contract vOriginalContract = (Contract)getOriginalObject();
		OrgNodeI vOriginalOrgNode = vOriginalContract.getContractHolderI();
		// a subscriber holder must be payment responsible or corporate member
		if(!pOrgNode.isPaymentResponsibleI() &&	(LogicalI._False == CorporateAccountManager.getInstance().isCorporateAccountMemberI(pOrgNode) && 
			pOrgNode.hasRole("Subscriber")))
		{
			throw new ValidationException("CMS.BusinessPartner.MustBePaymentResp", 
					                       							new Object[]{"Contract holder has SUBSCRIBER role"});
		}
		// A holder can be set only once. Passing the same holder again changes nothing, and a
		// different holder must go through takeover.
		if (!(vOriginalOrgNode == null))
		{
			// Holder already set -> equal?
			if (!vOriginalOrgNode.equals(pOrgNode))
			{
				throw new ComponentException("CMS.Contract.ContractHolderAlreadyAssigned", new Object[]{"Use 'takeover' functionality!"});
			}
		}
		else
		{
			setContractHolder(pOrgNode);
		}
	}

	protected String _archivingEnabled = "";
	
	public boolean isArchivingEnabled()
	{
		// The flag is stored as "X" or an empty string; any other stored value reads as false.
		return "X".equals(_archivingEnabled);
	}

	public void setArchivingEnabled(boolean pValue)
	{
		if(pValue) _archivingEnabled = "X";
		else _archivingEnabled = "";
	}

	@Override
	public boolean isArchivingEnabledI()
	{
		// always false for agreements
		if(isAgreementContract())
		{
			return false;
		}
		return isArchivingEnabled();
	}

	@Override
	public void setArchivingEnabledI(boolean pValue) throws ComponentException, ValidationException
	{
		// no action for agreements
		if(!isAgreementContract())
		{
			setArchivingEnabled(pValue);
			
			ContractTaskHandler vContractTaskHandler = getContractTaskHandler();
			long vTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
			vContractTaskHandler.registerAction(ContractSettings.CONTRACT_PARAMETERS_SET,
					new AbstractDomainObjectI[] { this }, vTime, vPriority, TaskTypeI.Provisioning,
					"N", "Y");
		}
		else
		{
			setArchivingEnabled(pValue);
		}
	}

	/**
	 * Checks if the current user has the permission to perform the desired contract status change.
	 * Also it is checked whether a change to pNewState is allowed.
	 * @param pOldState one of the constants defined in <tt>ContractStatusI</tt>
	 * @param pNewState one of the constants defined in <tt>ContractStatusI</tt>
	 * @throws ComponentException if not all preconditions for the method are fulfilled (internal error)
	 * @throws ValidationException if signalled state change not allowed by the system
	 */
	public void checkPermissionForTransition(int pOldState, int pNewState) 
	throws ComponentException, ValidationException
	{
		// first check actual transition
		ContractStatus currentStatus = (ContractStatus)getCurrentStatusI();
		// The transition is checked before the permission, so an illegal transition fails with
		// InvalidState even for a user who holds the permission.
		if (!currentStatus.isFollowStateI(pNewState))
		{
			throw new ValidationException("CMS.Contract.InvalidState");
		}
		
		// now check permission
		String permission = "";
		switch (pNewState)
		{
			case 2:
				// pOldState matters only here: going from state 3 to 2 needs the reactivation
				// permission instead of the activation permission.
				if (pOldState == 3)
				{
					permission = "PermContractReactivation";
				}
				else
				{
					permission = "PermContractActivation";
				}
				break;
			case 3:
				permission = "PermContractSuspension";
				break;
			case 4:
				permission = "PermContractDeactivation";
				break;
			default : 
				throw new IllegalArgumentException("Unknown new contract state " + pNewState);
		}
		
		UserI user = ServiceContext.getCurrent().getUser();
		// check if user has permission
		if (!user.hasPermission(permission))
		{
			throw new ValidationException("CMS.Contract.NoPermissionGranted.StatusChange", new Object[]{permission});
		}
	}
	
	/**                                                                                                          
	 * Generates set of target contracts where this contract is source contract 
	 * @return An array of the contract codes of the target contracts.
	 */
	public String[] getTargetContracts()
	{
		// #CO_ID is bound to this contract's id. Contracts with ch_status 'd' and services whose
		// current status is 'D' are excluded, and the codes come back ordered by co_code.
		String sql ="SELECT co.co_code from mkt_parameter p, parameter_value pv, contract_all co, profile_service ps, " + 
        		    "service_parameter sp, mpulknxv nxv, pr_serv_status_hist pssh "+ 
					"where p.purpose ='C' and "+
                    "pv.parameter_id=p.parameter_id and "+ 
					"prm_value_number=#CO_ID and "+ 
					"co.co_id=pv.co_id and "+
                    "ps.co_id=pv.co_id and "+
                    "co.ch_status!='d' and "+ 
                    "ps.status_histno=pssh.histno and "+ 
                    "pssh.status!='D' and "+ 
                    "ps.co_id= pssh.co_id and "+ 
                    "ps.sncode= pssh.sncode and "+ 
                    "ps.profile_id= pssh.profile_id and "+ 
                    "sp.svcode=nxv.sscode and "+ 
                    "nxv.sncode=ps.sncode and "+ 
                    "pv.prm_seqno=( select max(pv2.prm_seqno) from parameter_value pv2 where "+ 
                    "pv.parameter_id=pv2.parameter_id and "+   
					"pv.prm_value_id=pv2.prm_value_id and "+ 
					"pv.prm_no=pv2.prm_no and "+ 
					"pv.prm_seqno=pv2.prm_seqno and "+ 
					"pv.complex_seqno=pv2.complex_seqno and "+ 
					"pv.parent_seqno=pv2.parent_seqno and "+ 
					"pv.sibling_seqno=pv2.sibling_seqno and "+ 
					"pv.value_seqno=pv2.value_seqno) "+ 
					"order by co.co_code";
		
		ArrayList<Long> arguments = new ArrayList<Long>(1);
		DirectReadQuery query = new DirectReadQuery();
		query.setSQLString(sql);
		query.addArgument("CO_ID");
		arguments.add(this.getIDI());

		List<String> result = (List<String>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(query, arguments);
		
		// When no rows are found, an empty array is returned.
		int size = result.size();
		return result.toArray(new String[size]);
	}

	/**
	 * Returns BOP Package Version of active or current BOP Package
	 */
	public BOPPackageVersion getCurrentBOPPackageVersion() throws ComponentException, ValidationException
	{
		ContractedCompositeProduct conCompProd = (ContractedCompositeProduct)this.getContractedCompositeProduct();
		List<ContractedProductElement> conProdElems = conCompProd.getContractedProductElements();
	    Iterator<ContractedProductElement> iter = conProdElems.iterator();
		BOPPackage bopPkg = null;
		BOPPackageVersion bopPkgVers = null;
	    while (iter.hasNext()) 
	    {
	    	ContractedProductElement conProdElem = iter.next();
	        NetworkServiceI networkService = conProdElem.getNetworkService();
	        if(networkService!=null && networkService.getSubtypeI()=='B')
	        {
	           List<ParameterValueNode> paramValNodes = conProdElem.getCurrentParameterValueNodes();
	           Iterator<ParameterValueNode> iter2 = paramValNodes.iterator();
	           CPEStatusHistoryI pendingStatus = conProdElem.getPendingStatusEntryI();
	           // Counts only subtype 'B' elements that have a current parameter and are either in
	           // state 1 with a pending state of 2, or in state 2 with nothing pending.
	           if (iter2.hasNext() && ((conProdElem.getStateI() == 1 && pendingStatus!=null 
	        		   && pendingStatus.getStateI()==2) || 
	        		   (conProdElem.getStateI() == 2 && pendingStatus==null)))
	           {
	        	   // A second qualifying element throws, but only when the first one resolved to a
	        	   // package; a null lookup does not count as a hit.
	        	   if (bopPkg != null)
	        	   {
	        		   throw new ValidationException("CMS.Contract.SeveralActiveBOPServices",
	                                new Object[] {this.getIDI(),bopPkg.getLongDescription()});
	        	   }
	               ParameterValueNode paramValNode = iter2.next();
	               // The first parameter's numeric value is used as the package id. The method
	               // returns null when no element qualifies.
	               long bopPkgId = (long)paramValNode.getNumericValue();
	               bopPkg = (BOPPackage)AbstractFactory.getObjectFromID(BOPPackage.class,new Serializable[] {bopPkgId});
	               
	               if (bopPkg != null)
	            	   bopPkgVers = bopPkg.getCurrentVersion();  
	           }
	        }
	    }
	    return bopPkgVers;
	}
}
