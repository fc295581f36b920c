package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.CPEAttrHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.domain.Community;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Contracted product element of a contract. CUG properties and attribute history sit in value
 * holders; list changes are written back with FWValueHolder.setValue, passing this object.
 */
public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI,
		ContractedElement, ExtendedReadWriteParameterizable
{
	/**
	 * Long.MIN_VALUE here means no value; NullConversion.isNull checks are run against these
	 * fields.
	 */
	protected long _contractId = Long.MIN_VALUE;

	protected ValueHolderInterface _closedUserGroups = new ValueHolder(new Vector(1));

	protected ValueHolderInterface _cpeAttrHistory = new ValueHolder();

	protected long _cpeAttrHistoryNo = Long.MIN_VALUE;

	/**
	 * Checks run only on a clone for update. Failures throw; the return value is always true.
	 */
	public boolean validateContractedParameters() throws ComponentException, ValidationException
	{
		if (isCloneForUpdate())
		{
			NetworkService netServiceI = (NetworkService) getNetworkService();
			// Without a network service, or for a CUG service, there is nothing to check.
			if (netServiceI == null)
			{
				return true;
			}
			if (netServiceI.isCUGServiceI())
			{
				return true;
			}

			// Only the first port properties entry is compared. A port without parameters is not
			// checked.
			if (getProductElementI().isResourceAssignableI(ResourceTypeI.port)
					&& netServiceI.isResourceAssignmentAllowed(getCustomerContract().getContractType()))
			{
				Vector<ContractedPortPropertiesI> vContractedPortPropertiesList = getContractedPortPropertiesI();
				if (!vContractedPortPropertiesList.isEmpty())
				{
					ContractedPortPropertiesI vPropertiesI = vContractedPortPropertiesList.firstElement();
					PortI vPort = vPropertiesI.getPortI();
					Vector<ParameterValueNodeI> vPortParameters = vPort.getCurrentParameterValueNodesI();
					Vector<ParameterValueNodeI> vContractedProductElementParameters = getCurrentParameterValueNodesI();
					if (!vPortParameters.isEmpty()
							&& !comparePortParameters(vPortParameters, vContractedProductElementParameters))
					{
						throw new ValidationException("Contract.ParametersNotCompatibleWithContractedPortPropertiesParameters");
					}

				}
			}

			// For subtype Q, each parameter value must name a contractible community.
			if (netServiceI.getSubtypeI() == 'Q')
			{
				Vector<ParameterValueNode> parameterValueNodes = getParameterValueNodes();
				for (ParameterValueNode node : parameterValueNodes)
				{
					checkCommunityServiceParameter(node);
				}
			}

			Vector<ParameterValueNodeI> vContractedProductElementParameters = getCurrentParameterValueNodesI();
			// With no values, the error is raised only if some parameter may be assigned under
			// this contract type. State 1 with requested state 0 is exempt.
			if (vContractedProductElementParameters.isEmpty())
			{
				if ((getStateI() != 1)
						|| (getRequestedStateI() != 0))
				{
					List<ParameterI> params = getProductElementI().getParametersI();
					if (!params.isEmpty())
					{
						ContractType lContractType = getCustomerContract().getContractType();
						Iterator<ParameterI> paramIter = params.iterator();
						while (paramIter.hasNext())
						{
							Parameter param = (Parameter) paramIter.next();
							if (netServiceI.isParameterAssignmentAllowed(lContractType, param))
							{
								throw new ValidationException("CMS.Contract.ParameterValueMissing",
										new Object[] { getNameOfProductElementI() });
							}
						}
					}
				}
			}
			else
			{
				validateParameterValueNodesI();
			}
		}
		return true;
	}

	/**
	 * Values with a null numeric value are skipped. The numeric value is matched against the
	 * community short description.
	 */
	protected void checkCommunityServiceParameter(ParameterValueNode pParam)
	{
		if (!NullConversion.isNull(pParam.getNumericValue()))
		{
			ExpressionBuilder communityExpr = new ExpressionBuilder();
			Expression exp = communityExpr.get("_shortDescription").equal(pParam.getNumericValue());
			Community community = (Community) AbstractFactory.readQueryObject(Community.class, exp, true);
			if (!community.getContractibleInd())
			{
				throw new ComponentException("CMS.Contract.CommunityNotContractible", new Object[] {
						community.getShortDescription(), community.getDescription() });
			}
		}
	}

	public boolean validateContractedSellingData() throws ComponentException, ValidationException
	{
		// For subtype T, a modified element needs selling data with a quantity.
		if (getModified() && (getServiceSubtypeI() == 'T'))
		{
			ContractedSellingDataI lSellingDataI = getContractedSellingDataI();
			if (lSellingDataI == null || NullConversion.isNull(lSellingDataI.getQuantityI()))
				throw new ValidationException("Contract.NoQuantitySetForBilledLineTaxationService", new Object[] {
						new Long(_contractId), getNameOfProductElementI(), new Long(getProductElementID()) });
		}
		return true;
	}

	@Override
	public void validateParameterValueNodesI() throws ComponentException, ValidationException
	{
		getParameterValueNodeFactory().getParameterValueNodeValidator().validateParameterValueNodes(this);
	}

	/**
	 * Latest valid-from among state 2 entries, in any order; Long.MIN_VALUE if none. Example:
	 * state 2 at 100 and 300 and state 1 at 500 give 300.
	 */
	@Override
	public long getLastActivationDateTimeI()
	{
		Vector<CPEStatusHistory> history = getStatusHistory();
		int lSize = history.size();
		long lastActivationDate = Long.MIN_VALUE;
		for (int i = 0; i < lSize; i++)
		{
			CPEStatusHistory statusHist = (CPEStatusHistory) history.get(i);
			int state = statusHist.getStateI();
			if (state == 2)
			{
				long validFromDate = statusHist.getValidFromDateTimeI();
				if (validFromDate > lastActivationDate)
					lastActivationDate = validFromDate;
			}
		}
		return lastActivationDate;
	}

	/**
	 * Any pending status blocks the change. If a GMD request is needed and the service is
	 * provisioned on hold, the entry is queued undated and the current SP number stays. Otherwise
	 * it is dated pDate and becomes current.
	 */
	protected void createSPSuccessor(SimpleProductI pSP, long pDate, boolean pProvisionOnholdService)
			throws ComponentException, ValidationException
	{
		if (this.hasPendingStatus())
		{
			throw new ValidationException("Contract.PendingStatusOrPendingServices");
		}
		SPHistory vNewSPEntry = (SPHistory) AbstractFactory.createObject(SPHistory.class, new Object[] {
				new Long(getContractId()), new Long(getProfileId()), new Long(getProductElementID()) });
		vNewSPEntry.setSPCode(pSP.getIDI());
		checkHistNo(vNewSPEntry, (History) getCurrentSPEntry());
		vNewSPEntry.setTransactionNoI(retrieveTransactionNo());
		if (isGMDRequestRequired() && pProvisionOnholdService)
		{
			getProvisionableChildrenList().add(vNewSPEntry);
		}
		else
		{
			vNewSPEntry.setValidFromDate(pDate);
			setSPHistNo(vNewSPEntry.getHistNoI());
		}
		// Only a real product change detaches this element. The contracted simple product is read
		// while the old product is still set.
		if (pSP.getIDI() != getSimpleProduct().getIDI())
		{
			ContractedSimpleProduct lConSimpleProduct = getContractedSimpleProduct();
			if (lConSimpleProduct != null)
			{
				lConSimpleProduct.removeContractedProductElementInternally(this);
			}
		}
		setSimpleProduct(pSP);
		List<SPHistory> vList = getSPHistory();
		vList.add(vNewSPEntry);
	}

	/**
	 * Regenerates the new number until it is at least the predecessor's; equal numbers pass.
	 * pCurrentEntry must not be null.
	 */
	protected void checkHistNo(History pNewEntry, History pCurrentEntry)
	{
		long lPredecessorHistNo = pCurrentEntry.getHistNoI();
		while (pNewEntry.getHistNoI() < lPredecessorHistNo)
		{
			pNewEntry.createHistoryNumber();
		}
	}

	/**
	 * True if a common request with status 2 or 4 names this element as source or as target. The
	 * source contract id is matched on the request itself; profile and service are matched in its
	 * details.
	 */
	public boolean hasPendingBARequest() throws ComponentException, ValidationException
	{
		long lContractId = getContractId();
		long lProfileId = getProfileId();
		long lServiceCode = getProductElementI().getProductElementTemplateI().getIDI();
		ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
		long[] lStatus = { 2L, 4L };
		Expression lExpression = lExpressionBuilder.get("_status").in(lStatus);
		Expression lBAExpression = lExpressionBuilder.getField("CO_ID").equal(lContractId);
		lBAExpression = lBAExpression.and(lExpressionBuilder.get("_requestDetails").getField(
				"PROFILE_ID").equal(lProfileId));
		lBAExpression = lBAExpression.and(lExpressionBuilder.get("_requestDetails").getField("SNCODE")
				.equal(lServiceCode));
		Expression lCTExpression = lExpressionBuilder.get("_requestDetails").getField("CO_ID_TARGET")
				.equal(lContractId);
		lCTExpression = lCTExpression.and(lExpressionBuilder.get("_requestDetails")
				.getField("PROFILE_ID_TARGET").equal(lProfileId));
		lCTExpression = lCTExpression.and(lExpressionBuilder.get("_requestDetails")
				.getField("SNCODE_TARGET").equal(lServiceCode));
		Expression lOrExpression = lBAExpression.or(lCTExpression);
		lExpression = lExpression.and(lOrExpression);
		Vector<?> lCommonRequestList = AbstractFactory.readQueryObjects(CommonRequest.class, lExpression);
		if (!lCommonRequestList.isEmpty())
		{
			return true;
		}
		return false;
	}

	@Override
	public Vector<CPEAttrHistoryI> getCpeAttrHistoryI()
	{
		Object object = FWValueHolder.getValue(_cpeAttrHistory);
		return (Vector) object;
	}

	public Vector<CPEAttrHistory> getCpeAttrHistory()
	{
		return (Vector) _cpeAttrHistory.getValue();
	}

	/**
	 * First undated entry, or null.
	 */
	public CPEAttrHistoryI getPendingAttrHistoryEntryI()
	{
		Vector<CPEAttrHistory> history = getCpeAttrHistory();
		Iterator<CPEAttrHistory> iterator = history.iterator();
		while (iterator.hasNext())
		{
			CPEAttrHistory crtEntry = (CPEAttrHistory) iterator.next();
			if (NullConversion.isNull(crtEntry.getValidFromDateTime()))
			{
				return crtEntry;
			}
		}
		return null;
	}

	public long getAttrHistNo()
	{
		return _cpeAttrHistoryNo;
	}

	public void setAttrHistNo(long pHistNo)
	{
		_cpeAttrHistoryNo = pHistNo;
	}

	/**
	 * Matches the stored attribute history number. If that number is unset, it falls back to the
	 * first undated entry. Returns null when nothing matches.
	 */
	public CPEAttrHistoryI getCurrentAttrEntry() throws ComponentException, ValidationException
	{
		Vector<CPEAttrHistory> history = getCpeAttrHistory();
		long crtAttrHistNo = getAttrHistNo();
		if (!NullConversion.isNull(crtAttrHistNo))
		{
			int lSize = history.size();
			for (int i = 0; i < lSize; i++)
			{
				CPEAttrHistoryI cpeHistEntry = (CPEAttrHistoryI) history.get(i);
				if (cpeHistEntry.getHistNoI() == crtAttrHistNo)
				{
					return cpeHistEntry;
				}
			}
		}
		else
		{
			Iterator<CPEAttrHistory> iterator = history.iterator();
			while (iterator.hasNext())
			{
				CPEAttrHistory crtEntry = (CPEAttrHistory) iterator.next();
				if (NullConversion.isNull(crtEntry.getValidFromDateTime()))
				{
					return crtEntry;
				}
			}
		}
		return null;
	}

	/**
	 * Stricter than getPendingAttrHistoryEntryI: an undated entry only counts as pending once it
	 * has a task id.
	 */
	public boolean hasPendingAttrEntry() throws ComponentException, ValidationException
	{
		Vector<CPEAttrHistory> history = getCpeAttrHistory();
		int lSize = history.size();
		for (int i = 0; i < lSize; i++)
		{
			CPEAttrHistory cpeAttrHistEntry = (CPEAttrHistory) history.get(i);
			if (NullConversion.isNull(cpeAttrHistEntry.getValidFromDate())
					&& !NullConversion.isNull(cpeAttrHistEntry.getTaskID()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The new entry becomes current only in state 1. In other states the current number is left
	 * unchanged.
	 */
	public CPEAttrHistory createNewAttrHistEntry() throws ComponentException, ValidationException
	{
		Vector<CPEAttrHistory> vList = getCpeAttrHistory();
		CPEAttrHistory vNewAttrHistEntry = (CPEAttrHistory) AbstractFactory.createObject(CPEAttrHistory.class,
				new Object[] { new Long(getContractId()), new Long(getProfileId()),
						new Long(getProductElementID()) });
		if (getStateI() == 1)
		{
			setAttrHistNo(vNewAttrHistEntry.getHistNoI());
		}
		vList.add(vNewAttrHistEntry);
		FWValueHolder.setValue(_cpeAttrHistory, vList, this);
		return vNewAttrHistEntry;
	}

	/**
	 * Sets prepaid flag, time package and control type. Prepaid values need a
	 * provisioning-required element. The state must be 1 or 2, except for a new element requested
	 * into state 2. In state 1 on a non-prepaid template, a pending entry is edited in place and
	 * no task is registered. Otherwise a new entry is created and a provisioning task is
	 * registered.
	 */
	public void setCpeAttributes(boolean pPrepaidFlag, int pTypeOfControl, PrepaidTimePackageI pPrepaidTimePackage)
			throws ComponentException, ValidationException
	{
		if (!isProvisioningRequired() && ((pPrepaidTimePackage != null) || (pPrepaidFlag == true)))
		{
			throw new ValidationException("Contract.NonNetworkServicesCannotBePrepaid");
		}
		if ((getStateI() != 1)
				&& (getStateI() != 2))
		{
			if (!isNew() || (getRequestedStateI() != 2))
			{
				throw new ValidationException("Contract.ActiveOrOnHoldStatusRequired");
			}
		}
		if (hasPendingStatus())
		{
			throw new ValidationException("Contract.PendingRequests", new Object[] {
					new Long(getCustomerContract().getIDI()),
					((Contract) getCustomerContract()).getPublicKey() });
		}
		if ((getStateI() == 1) && !getContract().isPrepaidContractTemplateI())
		{
			CPEAttrHistory vEntry = null;
			if (!hasPendingAttrEntry())
			{
				// Not prepaid and control other than 1: nothing to record, so no entry is created.
				if (!pPrepaidFlag)
				{
					if (pTypeOfControl != 1)
					{
						return;
					}
				}
				vEntry = createNewAttrHistEntry();
			}
			else
			{
				vEntry = (CPEAttrHistory) getPendingAttrHistoryEntryI();
				// Switching back to not prepaid with control 2 drops the pending entry instead of
				// editing it.
				if ((pPrepaidFlag == false) && (pTypeOfControl == 2))
				{
					removeAttrHistEntry(vEntry);
					return;
				}
			}
			vEntry.setPrepaid(pPrepaidFlag);
			vEntry.setPrepaidTimePackageI(pPrepaidTimePackage);
			// A prepaid flag or time package always forces control 1. Integer.MIN_VALUE takes the
			// product element default, falling back to 2. Any other value leaves the control as
			// created.
			if ((pPrepaidFlag == false) && (pPrepaidTimePackage == null))
			{
				switch (pTypeOfControl)
				{
					// no control type given: take the product element's default
					case Integer.MIN_VALUE:
					{
						int vType = ((ProductElement) getProductElementI()).getTypeOfControl();
						if (NullConversion.isNull(vType))
						{
							vEntry.setControl(2);
						}
						else
						{
							vEntry.setControl(vType);
						}
						break;
					}
					case 1:
					{
						vEntry.setControl(1);
						break;
					}
					case 2:
					{
						vEntry.setControl(2);
						break;
					}
				}
			}
			else
			{
				vEntry.setControl(1);
			}
		}
		else
		{
			if ((getStateI() == 2) && hasPendingAttrEntry())
			{
				CPEAttrHistory vEntry = (CPEAttrHistory) getPendingAttrHistoryEntryI();
				// A pending entry can only be edited while it is still new. A stored one already
				// belongs to a request.
				if (!vEntry.isNew())
				{
					throw new ValidationException("Contract.PendingRequests", new Object[] {
							new Long(getCustomerContract().getIDI()),
							((Contract) getCustomerContract()).getPublicKey() });
				}
				vEntry.setPrepaid(pPrepaidFlag);
				vEntry.setPrepaidTimePackageI(pPrepaidTimePackage);
				if ((pPrepaidFlag == false) && (pPrepaidTimePackage == null))
				{
					switch (pTypeOfControl)
					{
						// no control type given: take the product element's default
						case Integer.MIN_VALUE:
						{
							int vType = ((ProductElement) getProductElementI()).getTypeOfControl();
							if (NullConversion.isNull(vType))
							{
								vEntry.setControl(2);
							}
							else
							{
								vEntry.setControl(vType);
							}
							break;
						}
						case 1:
						{
							vEntry.setControl(1);
							break;
						}
						case 2:
						{
							vEntry.setControl(2);
							break;
						}
					}
				}
				else
				{
					vEntry.setControl(1);
				}

			}
			else
			{
				if (getCustomerContract().hasPendingContractRequests())
				{
					throw new ValidationException("Contract.PendingRequests", new Object[] {
							new Long(getCustomerContract().getIDI()),
							((Contract) getCustomerContract()).getPublicKey() });
				}

				int vAction = ContractSettings.PRODUCTELEMENT_ATTR_SET;
				// With no history, a non-prepaid request is a no-op, and the first entry is
				// registered as an addition, not a set.
				if (getCpeAttrHistory().isEmpty())
				{
					if (pPrepaidFlag == false)
					{
						return;
					}
					vAction = ContractSettings.PRODUCTELEMENT_ATTR_ADDITION;
				}
				else
				{
					CPEAttrHistory lCurrentAttrEntry = (CPEAttrHistory) getCurrentAttrEntry();
					// The time package is compared by reference. An identical request registers no
					// task.
					if ((lCurrentAttrEntry.getPrepaidTimePackageI() == pPrepaidTimePackage)
							&& (this.isPrepaidI() == pPrepaidFlag) && (lCurrentAttrEntry.getControl() == pTypeOfControl))
					{
						return;
					}
				}

				Contract vContract = (Contract) getCustomerContract();
				// Read before the new entry is added, so the change of IN status can be detected.
				// Leaving IN sends trigger U, entering sends S, both with network flag Y. No
				// change leaves both empty.
				boolean wasINContract = vContract.isINContract();
				CPEAttrHistory vNewEntry = createNewAttrHistEntry();
				vNewEntry.setPrepaid(pPrepaidFlag);
				vNewEntry.setPrepaidTimePackageI(pPrepaidTimePackage);
				if ((pPrepaidFlag == false) && (pPrepaidTimePackage == null))
				{
					switch (pTypeOfControl)
					{
						// no control type given: take the product element's default
						case Integer.MIN_VALUE:
						{
							int vType = ((ProductElement) getProductElementI()).getTypeOfControl();
							if (NullConversion.isNull(vType))
							{
								vNewEntry.setControl(2);
							}
							else
							{
								vNewEntry.setControl(vType);
							}
							break;
						}
						case 1:
						{
							vNewEntry.setControl(1);
							break;
						}
						case 2:
						{
							vNewEntry.setControl(2);
							break;
						}
					}
				}
				else
				{
					vNewEntry.setControl(1);
				}

				String networkFlag = "";
				String ratingFlag = "Y";
				String inTrigger = "";
				boolean isINContract = vContract.isINContract();
				if (wasINContract && !isINContract)
				{
					networkFlag = "Y";
					inTrigger = "U";
				}
				else if (!wasINContract && isINContract)
				{
					networkFlag = "Y";
					inTrigger = "S";
				}
				ContractTaskHandler vTaskHandler = vContract.getContractTaskHandler();
				long vTime = ServerTime.getCurrentTimeAsLong();
				short vPriority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
						GMDActionI.ServiceControl);

				vTaskHandler.registerAction(vAction, new AbstractDomainObjectI[] { vContract, vNewEntry }, vTime,
						vPriority, TaskTypeI.Provisioning, networkFlag, ratingFlag, inTrigger);

			}
		}
	}

	@Override
	public boolean isPrepaidI() throws ComponentException, ValidationException
	{
		CPEAttrHistoryI crtHistEntryI = getCurrentAttrEntry();
		if (null == crtHistEntryI)
		{
			return false;
		}

		CPEAttrHistory crtHistoryEntry = (CPEAttrHistory) crtHistEntryI;
		return crtHistoryEntry.isPrepaid();
	}

	@Override
	public PrepaidTimePackageI getPrepaidTimePackageI() throws ComponentException, ValidationException
	{
		if (this.isPrepaidI() == true)
		{
			CPEAttrHistory crtHistoryEntry = (CPEAttrHistory) getCurrentAttrEntry();
			return crtHistoryEntry.getPrepaidTimePackageI();
		}
		return null;
	}

	/**
	 * Integer.MIN_VALUE when there is no current attribute entry.
	 */
	public int getTypeOfControl() throws ComponentException, ValidationException
	{
		int typeOfControl = Integer.MIN_VALUE;
		CPEAttrHistory crtHistoryEntry = (CPEAttrHistory) getCurrentAttrEntry();
		if (crtHistoryEntry != null)
		{
			typeOfControl = crtHistoryEntry.getControl();
		}
		return typeOfControl;
	}

	/**
	 * Returns null, not an empty list, unless this is a cost control network service. Purpose C
	 * numeric values are read as contract ids, truncating fractions. Only existing IN contracts
	 * are returned.
	 */
	public List<Contract> getMonitoredContracts() throws ComponentException, ValidationException
	{
		if (this.isNetworkService() && getNetworkService().isCostControlServiceI())
		{
			ArrayList<Contract> lRetList = new ArrayList<Contract>();
			Vector<ParameterValueNodeI> lParamValuesList = this.getCurrentParameterValueNodesI();
			Iterator<ParameterValueNodeI> lIter = lParamValuesList.iterator();
			while (lIter.hasNext())
			{
				ParameterValueNode lCrtPVN = (ParameterValueNode) lIter.next();
				// Parameters of type 1 carry no contract id.
				if (lCrtPVN.getParameterI().getParameterTypeI() == 1)
					continue;
				if (lCrtPVN.getParameterI().getPurposeI() == 'C'
						&& !NullConversion.isNull(lCrtPVN.getNumericValue()))
				{
					long lCoId = new Long((long) (lCrtPVN.getNumericValue())).longValue();
					if (!NullConversion.isNull(lCoId))
					{
						AbstractDomainObjectI objI = AbstractFactory.getObjectFromID(Contract.class,
								new Serializable[] { new Long(lCoId) });
						if (objI != null)
						{
							Contract lContract = (Contract) objI;
							if (lContract.isINContract())
							{
								lRetList.add(lContract);
							}
						}
					}
				}
			}
			return lRetList;
		}
		return null;
	}

	@Override
	public void postRefresh()
	{
		this.cleanTransientReferences();
	}

	/**
	 * The properties must already be assigned. BSG assignments are deleted before the CUG
	 * assignment, then the list is written back.
	 */
	public void removeContractedCUGProperties(ContractedCUGPropertiesI pContrCUGpropsI)
			throws ComponentException, ValidationException
	{
		Vector<ContractedCUGProperties> vProperties = getContractedCUGProperties();
		if (!vProperties.contains(pContrCUGpropsI))
		{
			throw new ValidationException("Contract.CUGNotAssigned");
		}
		ContractedCUGProperties contrCUGprops = (ContractedCUGProperties) pContrCUGpropsI;
		contrCUGprops.deleteBSGAssignments();
		contrCUGprops.deleteCUGAssignment();
		vProperties.remove(pContrCUGpropsI);
		FWValueHolder.setValue(_closedUserGroups, vProperties, this);
	}
}
