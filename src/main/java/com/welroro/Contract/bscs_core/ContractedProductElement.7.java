package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Contract.bscs_core.external.SPHistoryI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI, ContractedElement, ExtendedReadWriteParameterizable
{
	/**
	 * Long.MIN_VALUE and the NullConversion null values mark fields that are not set.
	 */
	protected Timestamp _subscriptionDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected Timestamp _trialPeriodEndDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected long _contractId = Long.MIN_VALUE;
	/**
	 * Transient caches are resolved lazily and are not serialized.
	 */
	protected transient ProductElementI _productElement;
	protected transient SimpleProductI _simpleProduct;
	protected ValueHolderInterface _serviceClassRepresentative = new ValueHolder();
	protected long _productElementId;
	protected long _parameterValueId = Long.MIN_VALUE;
	protected char _serviceSubtype = '\0';
	protected ValueHolderInterface _profile = new ValueHolder();
	protected long _profileId = Long.MIN_VALUE;
	protected long _spHistNo = Long.MIN_VALUE;
	protected ValueHolderInterface _spHist = new ValueHolder(new Vector(5));
	protected long _statusHistNo = Long.MIN_VALUE;
	protected ValueHolderInterface _statusHist = new ValueHolder(new Vector(8));
	protected transient Vector<AbstractDomainObjectI> _provisionableChildren;

	@Override
	public ParameterValueNodeFactoryI getParameterValueNodeFactoryI() throws ComponentException
	{
		return ContractAdministrator.getInstance().getParameterValueNodeFactory();
	}

	@Override
	public long getParameterValueNodeId()
	{
		return _parameterValueId;
	}

	@Override
	public CPEStatusHistoryI getPendingStatusEntryI() throws ComponentException, ValidationException
	{
		CPEStatusHistory statusEntryI =
			getLastStatusEntry();
		// If the newest entry has state 1 and no valid-from date, there is no pending request and
		// the result is null. Any other newest entry without a valid-from date is itself the
		// pending one.
		if ( statusEntryI.getStateI() == 1
				&& NullConversion.isNull( statusEntryI.getValidFromDate() ) )
			return null;
		else if ( NullConversion.isNull( statusEntryI.getValidFromDate() ) )
			return statusEntryI; // last status entry is pending

		// the last is in history - search for pending
		Vector<CPEStatusHistory> history = getStatusHistory();
		// The newest entry already has a valid-from date, so the first entry in vector order
		// without one is returned, or null if every entry is dated.
		int lSize = history.size();
		for ( int i = 0; i < lSize; i++ )
		{
			CPEStatusHistory statusEntry = (CPEStatusHistory) history.get( i );
			if ( NullConversion.isNull( statusEntry.getValidFromDate() ) )
				return statusEntry;
		}
		return null;
	}

	public static String getPKKeyWithoutSequences() {return "PR_SERV_TRANS_NO";}

	@Override
	public ProductElementI getProductElementI() throws ComponentException, ValidationException
	{
		// The product element is looked up lazily by the parent ID, simple product ID and product
		// element ID. It stays cached until getSimpleProduct clears it.
		if ( _productElement == null )
		{
			long tmCode = getSimpleProduct().getParentI().getIDI();
			long spCode = getSimpleProduct().getIDI();

			ProductElementHandleI peh =
				AdministratorFactory.getInstance().getProductAdministrator().getProductElementHandleI(
											tmCode,
											spCode,
											getProductElementID() );

			// A missing handle is reported as a validation error rather than returning null.
			if ( peh == null )
				throw new ValidationException(
										"Contract.MissingProductElement" );

			// Only the currently released version of the element is cached.
			setProductElement( peh.getCurrentReleasedI() );
		}
		return _productElement;
	}

	public long getProductElementID()
	{
		return _productElementId;
	}

	@Override
	public ProfileI getProfileI()
	{
		Object object = FWValueHolder.getValue(_profile);
		return (ProfileI)object;
	}

	public long getCUGMaxMembership() throws ValidationException,
	                                         ComponentException
	{
		// Long.MIN_VALUE is returned when there is no technology. Otherwise the technology is cast
		// to TelecomTechnology.
		long max = Long.MIN_VALUE;
		TechnologyI technology = getTechnology();
		if ( technology != null ) max = ( (TelecomTechnology) technology ).getCUGMaxMembers();

		return max;
	}

	public long getProfileId()
	{
		return _profileId;
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public Vector<ProvisionableElementI> getProvisionableChildrenI() throws ComponentException,
	                                                                        ValidationException
	{
		// The provisionable children are appended to the vector returned by
		// getContractedResourcesI, and that same vector is returned. No new vector is built here.
		Vector vContractedResourcesI = getContractedResourcesI();
		Vector<AbstractDomainObjectI> vTemporaryListOfProvChildren = getProvisionableChildrenList();
		vContractedResourcesI.addAll(vTemporaryListOfProvChildren);
		return vContractedResourcesI;
	}

	public Vector<AbstractDomainObjectI> getProvisionableChildrenList()
	{
		// The field is transient, so after deserialization it starts out null and is recreated
		// empty here.
		if (_provisionableChildren == null)
		{
			_provisionableChildren = new Vector<AbstractDomainObjectI>();
		}
		return _provisionableChildren;
	}

	@Override
	public int getReasonI() throws ComponentException, ValidationException
	{
		return getCurrentStatusEntry().getReasonI();
	}

	@Override
	public int getRequestedStateI() throws ComponentException, ValidationException
	{
		CPEStatusHistoryI statusHist = getPendingStatusEntryI();
		if ( statusHist != null )
		{
			return statusHist.getStateI();
		}
		// 0 is returned when no pending status entry exists.
		return 0;
	}

	public String getResourceDisplayLabel(TelecomTechnologyI tech,
										  ContractResourceI pResource,
										  ResourceTypeI pType) throws ComponentException,
																	  ValidationException
	{
		// An empty string is returned when the resource is null or the type is neither directory
		// number nor port.
		if (pResource != null)
		{
			if (pType == ResourceTypeI.directory_number)
			{
				// The directory-number label comes from the technology's resource configuration,
				// not from the resource itself.
				return tech.getResourceConfigurationI().getDisplayLabelI(pType);
			}
			else if (pType == ResourceTypeI.port)
			{
				PortTemplateI portTemplate = (PortTemplateI) pResource.getResourceTemplateI();
				return portTemplate.getLabelI();
			}
		}
		return "";
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public Vector<ResourceI> getResourcesByTypeI(ResourceTypeI pType) throws ComponentException,
																			 ValidationException
	{
		Vector<ResourceI> resourcesList = new Vector<ResourceI>();
		// Ports are collected only if the product element allows port assignment. Entries in state
		// 6 are skipped and duplicate resources are added only once.
		if ((pType == ResourceTypeI.port))
		{

			if (getProductElementI().isResourceAssignableI(pType))
			{
				Vector<ContractedPortPropertiesI> vConProperties = getContractedPortPropertiesI();
				Iterator<ContractedPortPropertiesI> iterator = vConProperties.iterator();
				while (iterator.hasNext())
				{
					ContractedPortPropertiesI vConPortProperties = iterator.next();
					if (vConPortProperties.getStateI() == 6) continue;
					ResourceI resource = vConPortProperties.getResourceI();
					if (null != resource && !resourcesList.contains(resource))
					{
						resourcesList.add(resource);
					}
				}
			}
		}
		else
		{
			// - query resources:
			// get contracted properties first
			if (getProductElementI().getAssignableResourcesI().length > 0)
			{
				Vector<ContractedDNPropertiesI> vConProperties = getContractedDNPropertiesI();
				Iterator<ContractedDNPropertiesI> iterator = vConProperties.iterator();
				while (iterator.hasNext())
				{
					ContractedDNPropertiesI contractedProperties = (ContractedDNPropertiesI) iterator.next();

					// -skip unvalid
					if (!NullConversion.isNull(contractedProperties.getDeactivationDateI())) continue;
					// with this i can go the 'standard' way, i.e. as for directorynumbers
					ResourceI resource =
						retrieveResourceFromContractedProperties(contractedProperties, pType);
					if (null != resource && !resourcesList.contains(resource))
							resourcesList.add(resource);
				}
			}

		}
		return resourcesList;
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public Vector<ResourceI> getResourcesI() throws ComponentException, ValidationException
	{
		// Unlike getResourcesByTypeI, this does not skip properties that have a deactivation date.
		// Duplicates are still removed.
		Vector<ContractedDNPropertiesI> lContractedProperties = getContractedDNPropertiesI();
		Vector<ResourceI> resourcesList = new Vector<ResourceI>();

		Iterator<ContractedDNPropertiesI> iterator = lContractedProperties.iterator();
		while (iterator.hasNext())
		{
			ContractedDNPropertiesI contractedProperties = iterator.next();
			ResourceI resource =
				retrieveResourceFromContractedProperties(contractedProperties, ResourceTypeI.directory_number);
			if (null != resource)
			{
				if (!resourcesList.contains(resource))
				{
					resourcesList.add(resource);
				}
			}
		}

		return resourcesList;
	}

	@Override
	public ProductElementTemplateI getServiceClassRepresentativeI()
	{
		Object object = FWValueHolder.getValue(_serviceClassRepresentative);
		return (ProductElementTemplateI)object;
	}

	@Override
	public char getServiceSubtypeI()
	{
		return _serviceSubtype;
	}

	/**
	 * Only subtypes C, L, P and W count. The default '\0' yields false.
	 */
	public boolean isFreeUnitType()
	{
		switch (getServiceSubtypeI())
		{
			case 'C':
			case 'L':
			case 'P':
			case 'W':
				return true;
		}
		return false;
	}

	public SimpleProductI getSimpleProduct() throws ComponentException, ValidationException
	{
		// The simple product is resolved once and cached in the transient field. After
		// deserialization it is resolved again.
		if ( _simpleProduct == null )
		{
			CompositeProductI lCompositeProduct = null;
			long spCode = Long.MIN_VALUE;

			lCompositeProduct =
				getCustomerContract().getContractedCompositeProductI().getPendingCompositeProductI();

			/*
			 * Retrieve the pending history entry. If nothing can be found,
			 * take the entry valid for today.
			 */

			if (lCompositeProduct != null && !isMarkedForDeletionI())
			{
				// With pDate 0, a dated entry matches only if its valid-from is at most 0.
				// Otherwise the pending entry with the highest history number is taken, and
				// today's entry only if there is no pending one.
				SPHistoryI spHistI = getSPEntryForDate( 0 );

				if ( spHistI != null )
				{
					spCode = spHistI.getSPCodeI();
				}
				else
				{
					// Take either active or pending entry depending on today
					int currentDate = ServerTime.getCurrentDateAsInt();
					spCode = getSPEntryForDate( currentDate ).getSPCodeI();
				}
			}
			else
			{
				lCompositeProduct =
					getCustomerContract().getContractedCompositeProductI()
						.getCompositeProductI();
				spCode = getLastSPEntry().getSPCodeI();
			}

			SimpleProductI lSimpleProduct =
				lCompositeProduct.getSimpleProductFromIDI(spCode);

			// The exception carries the contract id, the contract public key, the product element
			// id, the template short name and the SP code that was looked up.
			if ( lSimpleProduct == null )
			{
				ProductElementTemplateI cProdTempl =
					AdministratorFactory.getInstance().getProductAdministrator().getProductElementTemplateI(
																  getProductElementID() );

				throw new ValidationException(
					"Contract.MissingSimpleProduct",
					new Object[] {
							Long.valueOf( _contractId ),
							getCustomerContract().getPublicKey(),
							Long.valueOf( getProductElementID() ),
							cProdTempl.getShortNameI(),
							Long.valueOf( spCode )
					}
				);
			}

			// A cached product element belonging to another simple product is dropped, so
			// getProductElementI resolves it again against the new one.
			if ( _productElement != null )
			{
				if ( ! _productElement.getSimpleProductI().equals(lSimpleProduct ) )
				{
					_productElement = null; // Force reload
				}
			}

			setSimpleProduct( lSimpleProduct );
		}

		return _simpleProduct;
	}

	/**
	 * Finds a matching <code>SPHistory</code> entry for the pDate parameter.
	 * The matching criterion is the valid from date and history number. The former is equal to or prior to
	 * the provided pDate while the later is equal to the current SP history number.
	 * If an entry was found for pDate it is used, otherwise the pending entry
	 * with the highest history number. If none is found null is returned.
	 * @param pDate
	 * @return the matching <code>SPHistory</code> entry for the pDate parameter
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public SPHistoryI getSPEntryForDate(int pDate)
										   throws ComponentException, ValidationException
	{
		// Integer.MIN_VALUE as valid-from marks a pending entry. A dated entry counts only if its
		// history number equals _spHistNo. Example with _spHistNo 1 and entries {hist 1, from
		// 100}, {hist 2, pending}, {hist 3, pending}: pDate 150 yields hist 1, while pDate 50
		// yields hist 3.
		SPHistory currSPHistEntry = null;
		SPHistory pendingSPHistEntry = null;
		Vector<SPHistory> history = getSPHistory();
		int lSize = history.size();

		for ( int i = 0; i < lSize; i++ )
		{
			SPHistory spEntry = history.get(i);
			int validFromDate = spEntry.getValidFromDateI();
			long histNo = spEntry.getHistNoI();

			// If several dated entries match, the last one in vector order wins.
			if ( validFromDate != Integer.MIN_VALUE &&
				 validFromDate <= pDate &&
			     getSPHistNo() == histNo )
			{
				currSPHistEntry = spEntry;
			}
			// Strict "<" keeps the first of several pending entries that share the highest history
			// number.
			if ( validFromDate == Integer.MIN_VALUE &&
				 ( pendingSPHistEntry == null || pendingSPHistEntry.getHistNoI() < histNo ) )
			{
				pendingSPHistEntry = spEntry;
			}
		}

		// A dated match always takes precedence over a pending entry.
		if ( currSPHistEntry != null ) return currSPHistEntry;

		return pendingSPHistEntry;
	}

	public long getSPHistNo()
	{
		return _spHistNo;
	}

	@Override
	public Vector<SPHistoryI> getSPHistoryI()
	{
		Object object = FWValueHolder.getValue(_spHist);
		return (Vector) object;
	}

	public Vector<SPHistory> getSPHistory()
	{
		return (Vector)_spHist.getValue();
	}

	@Override
	public int getStateI() throws ComponentException, ValidationException
	{
		return getCurrentStatusEntry().getStateI();
	}

	@Override
	public long getUserReasonI() throws ValidationException, ComponentException
	{
		return getCurrentStatusEntry().getUserReason();
	}

	/**
	 * Finds a matching <code>CPEStatusHistory</code> entry for the pDate parameter.
	 * The matching criterion is the valid from date and history number. The former is equal to or prior to
	 * the provided pDate while the later is equal to the current status history.
	 * If an entry was found for pDate it is used, otherwise the pending entry
	 * with the highest history number. If none is found null is returned.
	 * @param pDate
	 * @return the status for the provided date (may be <code>null</code> if none is found)
	 *
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public CPEStatusHistoryI getStatusEntryForDate(int pDate)
													  throws ComponentException, ValidationException
	{
		// Same selection rules as getSPEntryForDate, applied to the status history and
		// _statusHistNo.
		Vector<CPEStatusHistory> history = getStatusHistory();
		int lSize = history.size();
		CPEStatusHistory currStatusHistEntry = null;
		CPEStatusHistory pendingStatusHistEntry = null;
		for ( int i = 0; i < lSize; i++ )
		{
			CPEStatusHistory statusEntry = (CPEStatusHistory)history.get( i );
			int validFromDate = statusEntry.getValidFromDateI();
			long histNo = statusEntry.getHistNoI();

			if ( validFromDate != Integer.MIN_VALUE &&
				 validFromDate <= pDate &&
				 getStatusHistNo() == histNo )
			{
				currStatusHistEntry = statusEntry;
			}
			if ( validFromDate == Integer.MIN_VALUE &&
				 ( pendingStatusHistEntry == null || pendingStatusHistEntry.getHistNoI() < histNo ) )
			{
				pendingStatusHistEntry = statusEntry;
			}
		}

		if ( currStatusHistEntry != null ) return currStatusHistEntry;

		return pendingStatusHistEntry;
	}

	public long getStatusHistNo()
	{
		return _statusHistNo;
	}

	@Override
	public Vector<CPEStatusHistoryI> getStatusHistoryI()
	{
		return (Vector)FWValueHolder.getValue(_statusHist);
	}

	public Vector<CPEStatusHistory> getStatusHistory()
	{
		return (Vector)_statusHist.getValue();
	}

	@Override
	public long getSubscriptionDateI()
	{
		return CAASTimeConverter.toCAASTime(_subscriptionDate);
	}

	@Override
	public TaskI getTaskI()
	{
		// No task is ever associated, so this always returns null.
		return null;
	}

	@Override
	public TechnologyI getTechnology() throws ComponentException, ValidationException
	{
		return getCustomerContract().getContractedCompositeProductI().getTechnologyI();
	}

	@Override
	public int getTrialPeriodEndDateI()
	{
		return CAASDateConverter.toCAASDate(_trialPeriodEndDate);
	}

	public VirtualPrivateNetworkI getVPNMembershipI(NetworkServiceI vNS)
	                                                throws ComponentException,
														   	ValidationException
	{
		VirtualPrivateNetworkI vResult = null;

		// For external access, only the first directory-number property is consulted. The result
		// is null when there is none.
		if (vNS.isVPNExternalAccessServiceI())
		{
			Vector<ContractedDNPropertiesI> pCDNPList = getContractedDNPropertiesI();

			if (pCDNPList.isEmpty()) return null;

			ContractedDNPropertiesI pCDNProp = (ContractedDNPropertiesI) pCDNPList.get(0);

			vResult = pCDNProp.getVPNI();
		}
		else if (vNS.isVPNInternalAccessServiceI())
		{
			Vector<ParameterValueNodeI> parameterValues = getCurrentParameterValueNodesI();
			if (parameterValues.isEmpty())
				throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPForCustomerGroup"});

			Iterator<ParameterValueNodeI> paramIterI = parameterValues.iterator();
			ProductAdministratorI vPAdmin = AdministratorFactory.getInstance().getProductAdministrator();
			String VPNNumberString = null;

			while (paramIterI.hasNext())
			{
				ParameterValueNodeI paramNodeI = (ParameterValueNodeI)paramIterI.next();
				// The VPN number is held by the parameter at index 2. If several nodes match, the
				// last one wins.
				if (vPAdmin.getParameterIndexI(vNS, paramNodeI.getParameterI()) == 2L)
				{
					ParameterValueNode paramNode = (ParameterValueNode)paramNodeI;
					VPNNumberString = paramNode.getStringValue();
				}
			}

			// An empty parameter list or a missing index-2 parameter both raise the same error.
			if (VPNNumberString == null)
				throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPForCustomerGroup"});

			ContractAdministrator vCoAdmin = ContractAdministrator.getInstance();
			long vpnNp = ( (ResourceAdministrator) vCoAdmin.getResourceAdministrator() ).getVpnOwnerNumberResourceRegulation();

			// The query filters on the VPN owner number regulation and the number string. The
			// first match found is used.
			HashMap<String,Object> attr = new HashMap<String,Object>();
			attr.put("ResourceRegulationId", vpnNp);
			attr.put("Number", VPNNumberString);

			Vector<ResourceI> vList = vCoAdmin.getResourceAdministrator().queryResourcesI(ResourceTypeI.vpn_number, QueryModeI.qm_vpn_user_contract, getContractI().getContractedCompositeProductI().getTechnologyFlavourI().getIDI(), attr);
			if (vList.isEmpty()) throw new ComponentException("CMS.RC2018", new Object[]{"VPN Number"});

			VPNNumberI vVPNNumber = (VPNNumberI)vList.firstElement();
			vResult = vVPNNumber.getVirtualPrivateNetworkI();
		}

		return vResult;
	}

	/**
	 * Only CUG services are inspected. The first pending basic service group request ends the scan
	 * and is logged at FINE.
	 */
	protected boolean hasBSGPendingRequest() throws ComponentException, ValidationException
	{
		NetworkServiceI vService = getNetworkService();
		if(vService != null && vService.isCUGServiceI())
		{
			Vector<ContractedBSGProperties> bsgProperties = getContractedBSGProperties();
			Iterator<ContractedBSGProperties> iter = bsgProperties.iterator();
			while (iter.hasNext())
			{
			    ContractedBSGProperties bsgProp = (ContractedBSGProperties)iter.next();
			    if ( bsgProp.hasPendingRequest())
				{
					if (_log.isLoggable(Level.FINE))
					{
						_log.fine(
							"Pending service (basic service group change) for " +
							"CO_ID=" + getContractId() + " " +
							"SNCODE=" + getProductElementID() + " " +
							"PROFILE_ID=" + getProfileId()
						);
					}
					return true;
				}
			}
		}
		return false;
	}

	protected boolean hasCUGPendingRequest() throws ComponentException, ValidationException
	{
		NetworkServiceI netServiceI = getNetworkService();
		if (netServiceI != null && netServiceI.isCUGServiceI())
		{
			List<ContractedCUGPropertiesI> cugPropsList = getContractedCUGPropertiesI();
			Iterator<ContractedCUGPropertiesI> iter = cugPropsList.iterator();
			while (iter.hasNext())
			{
				ContractedCUGProperties cugProp =
					(ContractedCUGProperties)iter.next();
				if (cugProp.hasPendingRequest())
				{
					if (_log.isLoggable(Level.FINE))
					{
						_log.fine(
								"Pending service (cug change) for " +
							"CO_ID=" + getContractI().getIDI() + " " +
							"SNCODE=" + getProductElementID() + " " +
							"PROFILE_ID=" + getProfileId()
									 );
					}
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * The first parameter node with a pending request ends the scan.
	 */
	protected boolean hasParameterPendingRequest() throws ComponentException, ValidationException
	{
		Vector<ParameterValueNode> paramValueNodes = getCurrentParameterValueNodes();
		int lSize = paramValueNodes.size();
		for ( int i = 0; i < lSize; i++ )
		{
			ParameterValueNode vChild =  paramValueNodes.get(i);
			if ( vChild.isRequestPendingI() )
			{
								if (_log.isLoggable(Level.FINE))
							{
								_log.fine(
										  "Pending service (parameter change) for " +
										  "CO_ID=" + getContractId() + " " +
										  "SNCODE=" + getProductElementID() + " " +
										  "PROFILE_ID=" + getProfileId()
										 );
							}
								return true;
			}
		}
		return false;
	}

	public boolean hasPendingStatus() throws ComponentException, ValidationException
	{
		// The status and SP change checks run even when there is no network service. The attribute
		// entry check at the end also always runs.
		if ( hasStatusPendingRequest() ) return true;
		if ( hasSPChangePendingRequest() ) return true;

		NetworkServiceI netServiceI = getNetworkService();

		if ( netServiceI != null )
		{
			// Parameter, resource, CUG and BSG checks apply only when a network service exists.
			if ( hasParameterPendingRequest() ) return true;
			// A pending resource request counts only for services with assignable resources, for
			// elements that are not new, and when the state is not 1. getStateI is evaluated last,
			// so it runs only after the other conditions hold.
			if ( netServiceI.getAssignableResourcesI().length != 0
			     && hasResourcePendingRequest()
			     && !isNew() && getStateI() != 1 )
			{
							return true;
			}

			// CUG and basic service group changes are checked only for CUG services.
			if ( netServiceI.isCUGServiceI() )
			{
			    if ( hasCUGPendingRequest() ) return true;

				if (hasBSGPendingRequest()) return true;
			}
		}
		// check AttrEntry
		if ( hasPendingAttrEntry() )
			return true;
		return false;
	}
}
