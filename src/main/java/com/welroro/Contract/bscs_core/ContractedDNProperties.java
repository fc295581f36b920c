package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.SDPNumberFormat;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourceRoleI;
import com.welroro.Contract.bscs_core.persistence.PContractedDNProperties;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Resource.bscs_core.DirectoryNumberBlock;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.ResourceSettings;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.internal.indirection.UnitOfWorkValueHolder;
import org.eclipse.persistence.sessions.Record;

/**
 * The class implements the feature of a directory number contracted as part of a contracted product element.
 * 
 */
public class ContractedDNProperties extends AbstractDomainObject implements ContractedDNPropertiesI, ContractedResource, Comparable<ContractedDNProperties>

{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedDNProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * An _id of 1, the initial value, makes getPredecessorI report no predecessor.
	 */
	protected long _id                                                   = 1;
	protected BigDecimal _recordVersion                                  = INIT_REC_VERSION;
	/**
	 * Long.MIN_VALUE means no predecessor; setPredecessor overwrites it.
	 */
	protected long _predecessorSeqNo                                     = Long.MIN_VALUE;
	protected char _mainDirectoryNumber                                  = Character.MAX_VALUE;
	protected char _dnShownInBill                                        = Character.MAX_VALUE;
	protected Timestamp _activationDate                                  = NullConversion.TIMESTAMP_NULL_VALUE;
	protected Timestamp _deactivationDate                                = NullConversion.TIMESTAMP_NULL_VALUE;

	protected static final Integer ORIGINAL_STATUS                       = Integer.valueOf(7);
	protected static final Integer REPLACED_STATUS                       = Integer.valueOf(8);
	protected static final Integer UNDEFINED_STATUS                      = Integer.valueOf(0);

	protected Integer _directoryNumberStatus                             = ORIGINAL_STATUS;

	protected ValueHolderInterface _contractedProductElement              = new ValueHolder();
	protected ValueHolderInterface _productElementProperties              = new ValueHolder();
	protected ValueHolderInterface _requestedProductElementProperties    = new ValueHolder();
	protected ValueHolderInterface _directoryNumber                       = new ValueHolder();
	protected ValueHolderInterface _VPN                                   = new ValueHolder();
	protected ValueHolderInterface _linkedPublicNumber                    = new ValueHolder();
	/**
	 * Not persisted; rebuilt from _dnBlockId on first access.
	 */
	protected transient DirectoryNumberBlockI _directoryNumberBlock      ;
	protected long _dnBlockId                                            = Long.MIN_VALUE;
	protected ValueHolderInterface _contract                              = new ValueHolder();
	protected long _productElementId                                     = 0;
	protected ValueHolderInterface _predecessorContractedProperties       = new ValueHolder();
	protected ValueHolderInterface _profile                               = new ValueHolder();
	protected ValueHolderInterface _task                                  = new ValueHolder();
	protected ValueHolderInterface _portingRequest                        = new ValueHolder();
 
	
	/**
	 * Characterize the contracted directory number as optional 
	 * directory number in network services.
	 */
	protected char _additionalFlag                                       = Character.MAX_VALUE;
        
        /**
         * Characterize the contracted directory number as new additional directory number.
         */
        protected static final char NEW_ADDITIONAL_NUMBER                    = 'N';
	    
    /**
     * Characterize the contracted directory number as old additional directory number.
     */
    protected static final char OLD_ADDITIONAL_NUMBER                    = 'O';

	/**
	 * Returns the descriptor of the persistent class.
	 */
	public static RelationalDescriptor descriptor ( ) throws ComponentException
	{
		return lookupDescriptor (PContractedDNProperties.class);
	}

	/**
	 * Returns the activation date of the directory number for the contracted product element.
	 */
	public long getActivationDateI ( )
	{
		return CAASTimeConverter.toCAASTime(_activationDate);
	}

	/**
	 * Returns the contracted element of a customer contract.
	 */
	public ContractedElementI getContractedElementI ( )
	{
		return getContractedProductElementI();
	}

	/**
	 * Returns the contracted product element related to the directory number.
	 */
	public ContractedProductElementI getContractedProductElementI ( )
	{
		return getContractedProductElement();
	}

	/**
	 * Returns the contracted product element related to the directory number.
	 */
	public ContractedProductElement getContractedProductElement ( )
	{
		return (ContractedProductElement)_contractedProductElement.getValue();
	}

	/**
	 * Returns the customer contract to which the directory number is related to.
	 */
	public Contract getCustomerContract ( )
	{
		return (Contract)FWValueHolder.getValue(_contract);
	}

	/**
	 * Returns the deactivation date of the directory number for the contracted product element.
	 */
	public long getDeactivationDateI ( )
	{
		return CAASTimeConverter.toCAASTime(_deactivationDate);
	}

	/**
	 * Returns the directory number of this object.
	 */
	public DirectoryNumberI getDirectoryNumberI ( )
	{
		return (DirectoryNumberI)_directoryNumber.getValue();
	}

	/**
	 * Returns the HLR of this contracted directory number.
	 */
	public HLRI getHLR ( ) throws ComponentException, ValidationException
	{
		DirectoryNumberI vDirectoryNumber = getDirectoryNumberI();

		if (vDirectoryNumber != null)
		{
			return vDirectoryNumber.getHLRI();
		}
		return null;
	}

	/**
	 * Returns the linked public number of this object.
	 */
	public ResourceI getLinkedResourceI ( )
	{
		return (ResourceI)FWValueHolder.getValue(_linkedPublicNumber);
	}

	/**
	 * Returns the sequence number of the predecessor of this directory number.
	 */
	public long getPredecessorSeqNoI ( )
	{
		return _predecessorSeqNo;
	}

	/**
	 * Returns the provisionable children for this resource.
	 */
	public Vector getProvisionableChildrenI ( )
	{
		return null;
	}

	/**
	 * Returns the resource related to this contracted resource.
	 */
	public ResourceI getResourceI ( ) throws ComponentException, ValidationException
	{
		// A directory number block, when present, is reported instead of the single directory
		// number.
		ResourceI vResource = getDirectoryNumberBlockI();

		if (vResource == null)
		{
			vResource = getDirectoryNumberI();
		}

		return vResource;
	}

	/**
	 * Returns the resource retention type allowed for this directory number.
	 */
	public ResourceRetentionTypeI getResourceRetentionTypeI ( )
	{
		ResourceRetentionTypeI lRetentionType;

		// Individual retention uses the contract default; otherwise numbers are never retained.
		if (ResourceSettings.isIndividualResourceRetentionSupported())
		{
			lRetentionType = ContractSettings.DEFAULT_PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE;
		}
		else
		{
			lRetentionType = ResourceRetentionTypeI.NoRetention;
		}
		return lRetentionType;
	}

	/**
	 * Returns the current role of the contracted resource.
	 */
	public ContractedResourceRoleI getResourceRoleI ( )
	{
		if (isMainDirectoryNumberI())
		{
			return ContractedResourceRoleI.Main;
		}
		return ContractedResourceRoleI.NoRole;
	}

	/**
	 * Returns the state of the related resource.
	 */
	public int getResourceStateI ( )
	{
		return _directoryNumberStatus.intValue();
	}

	/**
	 * Returns the show on bill state of the directory number.
	 */
	public char getShowOnBillI ( )
	{
		return _dnShownInBill;
	}

	/**
	 * Returns the state of the related resource.
	 */
	public int getStateI ( )
	{
		return _directoryNumberStatus.intValue();
	}

	/**
	 * Returns the VPN group number of this object.
	 */
	public VirtualPrivateNetworkI getVPNI ( )
	{
		return (VirtualPrivateNetworkI)FWValueHolder.getValue(_VPN);
	}

	/**
	 * Checks if any directory number of the contracted product element is flagged as show on bill.
	 */
	protected boolean isExistShowBillDN ( ) throws ComponentException, ValidationException
	{
		// The list may include this object itself, and an empty list gives false.
		ContractedProductElementI cPE = getContractedProductElement();
		Vector<ContractedDNPropertiesI> cs = cPE.getContractedDNPropertiesI();

		if (! cs.isEmpty())
		{
			Iterator<ContractedDNPropertiesI> iterator = cs.iterator ( );

			while (iterator.hasNext())	
			{
				ContractedDNPropertiesI lContractedDNProperties = iterator.next();	
				if (lContractedDNProperties.isShowOnBillI())
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks whether the directory number is marked as main number.
	 * True, if directory number is marked as main number.
	 */
	public boolean isMainDirectoryNumberI ( )
	{
		return ( 'X' == _mainDirectoryNumber ) ;
	}

	/**
	 * Returns true if the resource is the originally contracted resource.
	 */
	public boolean isOriginalResourceI ( )
	{
		return _directoryNumberStatus.intValue() == ContractedDNPropertiesI.Original;
	}

	/**
	 * Returns true if the directory number is marked as show on bill.
	 */
	public boolean isShowOnBillI ( )
	{
		return ( 'X' == _dnShownInBill ) ;
	}

	/**
	 * Checks if there are changes to existing resource properties and registers an action.
	 */
	public void registerResourcePropetiesChange ( ProductElementPropertiesI pProperties ) throws ComponentException, ValidationException
	{
		// Nothing is registered while the product element is in state 1. A persisted new
		// additional number rejects the change.
		if (getContractedProductElementI().getStateI() != ContractedProductElementI.Onhold)
		{
			Contract vCustomerContract = getCustomerContract();
			if (isNewAdditionalDirectoryNumber() && ! isNew())
				throw new ValidationException("CMS.Contract.ProvisioningActionNotAllowed", new Object []
					{
						getCustomerContract().getIDI(), getCustomerContract().getPublicKey(), getDirectoryNumberI().getDescriptionI()
					});

			ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
			long vTime                       = ServerTime.getCurrentTimeAsLong();

			short vPriority                  = ContractAdministrator.getInstance()
			                                                        .getCommonDomainAdministrator()
			                                                        .getUserPriorityI(GMDActionI.ServiceControl);

			vTaskHandler.registerAction( ContractSettings.PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE,
                                                                                                                                           new AbstractDomainObjectI [] {vCustomerContract, this}, vTime, vPriority, TaskTypeI.Provisioning, "Y", "Y");
		}
	}

	/**
	 * Sets the activation date of the directory number for the contracted product element.
	 */
	public void setActivationDate ( long pDate )
	{
		_activationDate = CAASTimeConverter.toTimestamp(pDate);
	}

	/**
	 * Sets the deactivation date of the directory number for the contracted product element.
	 */
	public void setDeactivationDate ( long pDate )
	{
		_deactivationDate = CAASTimeConverter.toTimestamp(pDate);
	}

	/**
	 * Sets the directory number of this object.
	 */
	public void setDirectoryNumber ( ResourceI pNumber ) throws ComponentException
	{
		// Only the listed resource types are accepted; a null number throws NullPointerException.
		ResourceTypeI lResourceType =pNumber.getResourceTypeI() ;
                
                if (lResourceType != ResourceTypeI.directory_number  && 
                    lResourceType != ResourceTypeI.vpn_private_number  &&
                    lResourceType != ResourceTypeI.vpn_number  &&
                    lResourceType != ResourceTypeI.pdp_address &&
                    lResourceType != ResourceTypeI.access_point &&
                    lResourceType != ResourceTypeI.instance_identifier &&
                	lResourceType != ResourceTypeI.trunk_group) {
			throw new ComponentException("CommonDomain.InternalError",
				new Object[] {"You can only assign a directory number with method 'setDirectoryNumberI()!"});
                }
        
		FWValueHolder.setValue(_directoryNumber, pNumber, this);
	}

	/**
	 * Sets the linked public number of this object.
	 */
	public void setLinkedResourceI ( ResourceI pLinkedNumber ) throws ComponentException
	{
		// Null clears the linked number; any other value must be a directory number.
		if (pLinkedNumber != null && pLinkedNumber.getResourceTypeI() != ResourceTypeI.directory_number)
		{
			throw new ComponentException("CommonDomain.InternalError",
				new Object[] {"You can only assign a directory number with method 'setLinkedResourceI()!"});
		}
		FWValueHolder.setValue(_linkedPublicNumber, pLinkedNumber, this);
	}

	/**
	 * Defines this number as main directory number.
	 */
	public ContractedDNProperties setMainDirectoryNumber ( boolean pValue ) throws ComponentException, ValidationException
	{
		// A new object, or a product element in state 1, gets the flag changed in place and null
		// is returned. A persisted object under a product element in state 2 is superseded by a
		// successor record carrying the new flag, which is returned. For any other state nothing
		// changes and null is returned.
		ContractedProductElement cPE = getContractedProductElement();

		if (cPE.getStateI() == ContractedProductElementI.Onhold || isNew())
		{
			if (pValue)
			{
				_mainDirectoryNumber = 'X';
				// A number that becomes main also becomes show-on-bill, unless some directory
				// number of the product element already has that flag. setShowOnBill changes it in
				// place here, because the same new/state-1 condition holds.
				if (! isExistShowBillDN())
				{
					setShowOnBill(true);
				}
			}
			else
			{
				_mainDirectoryNumber = Character.MAX_VALUE;
			}
		}
		else if (cPE.getStateI() == ContractedProductElementI.Active && ! isNew())
		{
			ResourceI vRes = getResourceI();
			// The successor takes over resource, current and requested properties, resource state
			// and additional flag, and records this object as predecessor. No activation or
			// deactivation date is set on this path.
			ContractedDNProperties vNewContrDNProperty = cPE.createContractedDNProperties(vRes);

			vNewContrDNProperty.setResourceI(vRes);
			vNewContrDNProperty.setRequestedProductElementProperties(getRequestedProductElementPropertiesI());
			vNewContrDNProperty.setProductElementProperties(getProductElementPropertiesI());
			vNewContrDNProperty.setPredecessor(this);
			vNewContrDNProperty.setResourceState(getResourceStateI());
			vNewContrDNProperty.setAdditionalFlag(getAdditionalFlag());

			if (isShowOnBillI())
			{
				vNewContrDNProperty._dnShownInBill = 'X';
			}
			else
			{
				vNewContrDNProperty._dnShownInBill = Character.MAX_VALUE;
			}

			if (pValue)
			{
				vNewContrDNProperty._mainDirectoryNumber = 'X';
			}
			else
			{
				vNewContrDNProperty._mainDirectoryNumber = Character.MAX_VALUE;
			}

			// This object is removed only after the successor has copied its values.
			cPE.removeContractedDNProperties(this);
			return (vNewContrDNProperty);
		}
		return null;
	}

	/**
	 * Defines this number as main directory number.
	 */
	public void setMainDirectoryNumberI ( boolean pValue ) throws ComponentException, ValidationException
	{
		setMainDirectoryNumber(pValue, false);
	}

	/**
	 * Defines this number as main directory number.
	 */
	protected void setMainDirectoryNumber ( boolean pValue, boolean pNumberPlanChange )
		throws ComponentException, ValidationException
	{
		// Requesting the value the flag already has is a no-op, with no validation and no action.
		// So in the true branch the number is currently not main, and in the false branch it
		// currently is.
		if (pValue != isMainDirectoryNumberI())
		{
			// Throws unless the product element is in state 1 or 2 and has no pending status
			// entry, other than a new entry in state 2.
			checkForModification();
			DirectoryNumberI vDirNumber = getDirectoryNumberI();
			boolean vMainDirectoryNumber = isMainDirectoryNumberI();
			String lProvisioning;
			String lRating;

			if (pValue)
			{
				if (vDirNumber == null)
				{
					throw new ValidationException("Contract.ResourceNotAssignedToContract");
				}
				// get MSISDN's current HLR when resource is already reserved for porting
				HLRI vHLR;
				// While a number is reserved for porting, the HLR is taken from its porting
				// information instead of from the number.
				if (vDirNumber instanceof PhoneNumber
					&& ((PhoneNumber)vDirNumber).isReservedForPorting())
				{
					vHLR = ((PhoneNumber)vDirNumber).getPortingInformation().getCurrentLogicalHLR().getHLRI();
				}
				else
				{
					vHLR = vDirNumber.getHLRI();
				}
				// Only assignment methods 2 and 4 of this HLR for the number's regulation allow a
				// main directory number; any other value is rejected.
				if (vHLR.getMSISDNAssignmentMethodI(vDirNumber.getResourceRegulationI())
					!= 2
					&& vHLR.getMSISDNAssignmentMethodI(vDirNumber.getResourceRegulationI())
					!= 4)
				{
					throw new ValidationException("Contract.HLRDoesNotSupportMainDirectoryNumber");
				}
				// check if main directory number is correct
				if (! vMainDirectoryNumber && ! isNew() && vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort)
				{
					throw new ValidationException("Contract.CanNotChangeMainDirectoryNumber");
				}

				// an additional directory number may only become main number during a number plan change
				if (! pNumberPlanChange && isAdditionalDirectoryNumber())
				{
					throw new ValidationException(
						"CMS.Contract.ProvisioningActionNotAllowed",
						new Object[] {getCustomerContract().getIDI(), getCustomerContract().getPublicKey(),
						getDirectoryNumberI().getDescriptionI()});
				}
			}
			else
			{
				// check if main directory number is correct
				if (vMainDirectoryNumber && vDirNumber.getHLRI().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort && vDirNumber.getPortI() != null)
				{
					throw new ValidationException("Contract.CanNotChangeMainDirectoryNumber");
				}
			}

			// change main directory number flag
			ContractedDNProperties vNewEntryContractedDNProperties = setMainDirectoryNumber(pValue);

			if (pValue)
			{
				if (! vMainDirectoryNumber && ! isNew())
				{
					// main directory number has changed
					Contract lContract = getCustomerContract();
					ContractTaskHandler vTaskHandler = lContract.getContractTaskHandler();
					ActionDetailsI lActionsDetI =
						vTaskHandler.getActionDetails(ContractSettings.MAIN_DN_FLAG_CHANGE);

					// A MAIN_DN_FLAG_CHANGE action carries the contract, the new main number in
					// slot 1 and the old main number in slot 2. If the task handler already holds
					// such an action, this call only fills slot 1 instead of registering a second
					// one. Setting one number and clearing another in the same unit of work
					// therefore yields a single action holding both numbers.
					if (lActionsDetI == null)
					{
						long vTime = ServerTime.getCurrentTimeAsLong();

						short vPriority = ContractAdministrator.getInstance()
							.getCommonDomainAdministrator()
							.getUserPriorityI(GMDActionI.ChangeMobileSubscription);

						// Provisioning flag "N" for additional numbers, empty otherwise; rating
						// flag empty unless overridden below.
						lProvisioning = isAdditionalDirectoryNumber() ? "N" : "";
						lRating = "";

						// a batch initiator overrides the provisioning and rating flags
						Object initiator = ServiceContext.getFactoryContext().getMap().get("INITIATOR");
						// The INITIATOR entry must be an Integer when present, or the cast throws
						// ClassCastException; a missing entry keeps the default flags.
						boolean isBatchUser = (initiator != null) && ((Integer)initiator).intValue() == 2;

						if (isBatchUser)
						{
							lProvisioning = "N";
							lRating = "Y";
						}
						if (vNewEntryContractedDNProperties == null)
						{
							vTaskHandler.registerAction(
								ContractSettings.MAIN_DN_FLAG_CHANGE,
								new AbstractDomainObjectI []
							{
								lContract, this, null
							},
								vTime, vPriority, TaskTypeI.Provisioning, lProvisioning, lRating);
						}
						else
						{
							vTaskHandler.registerAction(
								ContractSettings.MAIN_DN_FLAG_CHANGE,
								new AbstractDomainObjectI []
							{
								lContract, vNewEntryContractedDNProperties, null
							},
								vTime, vPriority, TaskTypeI.Provisioning, lProvisioning, lRating);

						}
					}
					else
					{
						if (vNewEntryContractedDNProperties == null)
						{
							lActionsDetI.PKObjects[1] = this;
						}
						else
						{
							lActionsDetI.PKObjects[1] = vNewEntryContractedDNProperties;
						}
					}
				}
			}
			else
			{
				// main directory number has changed
				ContractedDNProperties lNewContrDNProps = vNewEntryContractedDNProperties;

				Contract lContract               = getCustomerContract();
				ContractTaskHandler vTaskHandler = lContract.getContractTaskHandler();

				ActionDetailsI lActionsDetI =
					vTaskHandler.getActionDetails(ContractSettings.MAIN_DN_FLAG_CHANGE);

				// The clearing side mirrors the setting side: an existing MAIN_DN_FLAG_CHANGE
				// action gets slot 2 filled, otherwise a new action is registered with slot 1 left
				// null.
				if (lActionsDetI != null)
				{
					if (lNewContrDNProps == null)
					{
						lActionsDetI.PKObjects[2] = this;
					}
					else
					{
						lActionsDetI.PKObjects[2] = lNewContrDNProps;
					}
				}
				else if (vMainDirectoryNumber && ! isNew())
				{
					long vTime                  = ServerTime.getCurrentTimeAsLong();

					short vPriority = ContractAdministrator.getInstance()
						.getCommonDomainAdministrator()
						.getUserPriorityI(GMDActionI.ChangeMobileSubscription);

					lProvisioning = isAdditionalDirectoryNumber() ? "N" : "";
					lRating = "";

					// a batch initiator overrides the provisioning and rating flags
					Object initiator = ServiceContext.getFactoryContext().getMap().get("INITIATOR");
					boolean isBatchUser = (initiator != null) && ((Integer)initiator).intValue() == 2;

					if (isBatchUser)
					{
						lProvisioning = "N";
						lRating = "Y";
					}

					if (lNewContrDNProps == null)
					{
						vTaskHandler.registerAction(
							ContractSettings.MAIN_DN_FLAG_CHANGE,
							new AbstractDomainObjectI []
						{
							lContract, null, this
						},
							vTime, vPriority, TaskTypeI.Provisioning, lProvisioning, lRating);
					}
					else
					{
						vTaskHandler.registerAction(
							ContractSettings.MAIN_DN_FLAG_CHANGE,
							new AbstractDomainObjectI []
						{
							lContract, null, lNewContrDNProps
						},
							vTime, vPriority, TaskTypeI.Provisioning, lProvisioning, lRating);
					}
				}
			}
		}
	}

	/**
	 * Internal method to set the sequence number of the predecessor of this directory number.
	 */
	public void setPredecessorSeqNo ( long pSeqNo )
	{
		_predecessorSeqNo = pSeqNo;
	}

	/**
	 * Sets the resource related to this contracted resource.
	 */
	public void setResourceI ( ResourceI pResource ) throws ComponentException, ValidationException
	{
		// The block is stored first, setting _dnBlockId, then the block's own directory number
		// becomes this object's number.
		if (pResource instanceof DirectoryNumberBlockI)
		{
			DirectoryNumberBlockI vBlock = (DirectoryNumberBlockI)pResource;

			setDirectoryNumberBlock(vBlock);
			setDirectoryNumber( vBlock.getDirectoryNumberI());
		}
		else
		{
			setDirectoryNumber( pResource );
		}
	}

	/**
	 * Only 0, 7 and 8 are valid and map to the shared status constants; isOriginalResourceI relies
	 * on 7 being ORIGINAL_STATUS.
	 */
	public void setResourceState ( int pState ) throws ComponentException, ValidationException
	{
		switch (pState)
		{
			case ContractedDNPropertiesI.Undefined:
			{
				_directoryNumberStatus = UNDEFINED_STATUS;
				break;
			}
			case ContractedDNPropertiesI.Original:
			{
				_directoryNumberStatus = ORIGINAL_STATUS;
				break;
			}
			case ContractedDNPropertiesI.Replaced:
			{
				_directoryNumberStatus = REPLACED_STATUS;
				break;
			}
			default:
			{
				throw new ValidationException("Contract.InvalidState");
			}
		}
	}

	/**
	 * Sets the current role of the contracted resource.
	 */
	public void setRoleI ( ContractedResourceRoleI pRole ) throws ComponentException, ValidationException
	{
		// Every role other than Main, including null, clears the main flag.
		if (pRole == ContractedResourceRoleI.Main)
		{
			setMainDirectoryNumberI(true);
		}
		else
		{
			setMainDirectoryNumberI(false);
		}
	}

	/**
	 * Defines this number as show on bill flag.
	 */
	public void setShowOnBill ( boolean pValue ) throws ComponentException, ValidationException
	{
		ContractedProductElement cPE = getContractedProductElement();

		// Same split as setMainDirectoryNumber(boolean): in-place change for new objects or
		// product element state 1, successor record for persisted objects in state 2, no effect
		// otherwise.
		if (isNew() || cPE.getStateI() == ContractedProductElementI.Onhold )
		{
			if (pValue)
			{
				_dnShownInBill = 'X';
			}
			else
			{
				_dnShownInBill = Character.MAX_VALUE;
			}
		}
		else if (!isNew() && cPE.getStateI() == ContractedProductElementI.Active)
		{
			ResourceI vRes = getResourceI();
			ContractedDNProperties vNewContrDNProperty = cPE.createContractedDNProperties(vRes);

			vNewContrDNProperty.setResourceI(vRes);
			vNewContrDNProperty.setRequestedProductElementProperties(getRequestedProductElementPropertiesI());
			vNewContrDNProperty.setProductElementProperties(getProductElementPropertiesI());
			vNewContrDNProperty.setPredecessor(this);
			vNewContrDNProperty.setResourceState(getResourceStateI());
			// take over flag "_additionalFlag" from 'old' contracted DN
			vNewContrDNProperty.setAdditionalFlag(getAdditionalFlag());
			
			
			// One timestamp is used for both dates, so this record ends exactly where its
			// successor starts.
			long vCurrentDate = ServerTime.getCurrentTimeAsLong();

			setDeactivationDate(vCurrentDate);
			vNewContrDNProperty.setActivationDate(vCurrentDate);

			if (isMainDirectoryNumberI())
			{
				vNewContrDNProperty._mainDirectoryNumber = 'X';
			}
			else
			{
				vNewContrDNProperty._mainDirectoryNumber = Character.MAX_VALUE;
			}

			if (pValue)
			{
				vNewContrDNProperty._dnShownInBill = 'X';
			}
			else
			{
				vNewContrDNProperty._dnShownInBill = Character.MAX_VALUE;
			}

			ContractedDNPropertiesI vContractedDNPropertyI = this;

			cPE.removeContractedDNProperties(vContractedDNPropertyI);
		}
	}

	/**
	 * Sets the show on bill flag of the directory number.
	 */
	public void setShowOnBillI ( boolean pValue ) throws ComponentException, ValidationException
	{
		// setShowOnBill is only called when the flag actually changes, so a call that keeps the
		// value creates no successor record. Setting the flag requires an assigned directory
		// number.
		if (pValue)
		{
			ResourceI vResource = getDirectoryNumberI();

			if (vResource == null)
			{
				throw new ValidationException("Contract.ResourceNotAssignedToContract");
			}

			if (! isShowOnBillI())
			{
				setShowOnBill(true);
			}
		}
		else
		{
			if (isShowOnBillI())
			{
				setShowOnBill(false);
			}
		}
	}

	/**
	 * Sets the VPN of this object.
	 */
	public void setVPNI ( VirtualPrivateNetworkI pVPN ) throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_VPN, pVPN, this);
	}

	/**
	 * Checks whether product element properties are assigned when the network service of the contracted
	 * product element requires bearer capabilities supported by the public HLR. Throws a ValidationException
	 * if they are missing. Only modified objects are validated.
	 */
	public boolean validateProductElementProperties ( ) throws ComponentException, ValidationException
	{
		// Unmodified objects always pass; the method returns true or throws.
		if (getModified())
		{
			ContractedProductElement vConProductElement = getContractedProductElement();
			NetworkServiceI vService = vConProductElement.getNetworkService();

			if (vService != null && ! vService.isSupplementaryI())
			{
				// Get the public number which either is the directory number or the linked public number
				HLRI vHLR = getPublicHLR();

				// Unlike areProductElementPropertiesAssignable, a null public HLR here still
				// requires properties whenever the service lists bearer capabilities.
				if (vHLR == null || vHLR.areBearerCapabilitiesSupportedI())
				{
					Vector<BearerCapabilitiesI> vList = vService.getBearerCapabilitiesI();

					if (! vList.isEmpty() && ! areProductElementPropertiesAssigned())
					{
						throw new ValidationException("CMS.Contract.MissingBearerCapabilities");
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns the unique identifier of this object.
	 */
	public long getIDI ( )
	{
		return _id;
	}

	/**
	 * Sets the unique identifier of this object.
	 */
	public void setIDI ( long pIDI )
	{
		_id = pIDI;
	}

	/**
	 * Returns the task related to this contracted directory number. The task may be a rollback handler too.
	 */
	public TaskI getTaskI ( )
	{
		return (TaskI)FWValueHolder.getValue(_task);
	}

	/**
	 * Sets the task related to this contracted directory number.
	 */
	public void setTaskI ( TaskI pTask ) throws ComponentException
	{
		// For persisted objects the holder must be a unit-of-work holder, or the cast fails.
		// Marking it instantiated lets the following set replace the value without first reading
		// the old task.
		if (! isNew())
		{
			((UnitOfWorkValueHolder)_task).setInstantiated();
		}

		ContractedProductElementI vConProductElement = getContractedProductElementI();

		// The task is stored only when the product element is not in state 1 or has a pending
		// status entry; otherwise the call is silently ignored.
		if ((vConProductElement.getStateI() != ContractedProductElementI.Onhold)
			|| vConProductElement.getPendingStatusEntryI() != null)
		{
			FWValueHolder.setValue(_task, pTask, this);
		}
	}

	/**
	 * Returns negative, zero, or positive if this object is less, equal, greater.
	 */
	public int compareTo ( ContractedDNProperties pocObject )
	{
		// Order: by directory number ID ascending, then by _id descending. Example: the same
		// number with _id 5 and 3 gives a difference of 2 and returns -1, so _id 5 sorts first.
		// Both objects need a directory number, or a NullPointerException is thrown.
		ContractedDNProperties locParamContrProperty = pocObject;
		ResourceI locRes_This                        = getDirectoryNumberI();
		ResourceI locRes_Param                       = locParamContrProperty.getDirectoryNumberI();
		long lolDnIDDiff                             = ( locRes_This.getIDI()  - locRes_Param.getIDI() );

		if (0 == lolDnIDDiff) 
		{
			long lolSeqDiff = ( _id  - locParamContrProperty._id );

			if (0 == lolSeqDiff)
			{
				return (0);
			}
			else if (0 < lolSeqDiff)
			{
				return (-1);
			}
			else
			{
				return (1);
			}

		}
		else if (0 < lolDnIDDiff)
		{
			return (1);
		}
		else
		{
			return (-1);
		}
	}

	/**
	 * Assigns product element properties to a directory number of a Bearer Service.
	 */
	public void addProductElementPropertiesI ( ProductElementPropertiesI pProductElementProperties )
		throws ComponentException, ValidationException
	{
		// Properties are only stored as requested properties, never as current ones, and a
		// provisioning action is registered for them.
		if (areProductElementPropertiesAssignable())
		{
			ProductElementPropertiesI vProperties = getProductElementPropertiesI();

			if (vProperties != null)
			{
				throw new ValidationException("Contract.ProductElementPropertiesAlreadyAssigned");
			}

			HLRI vHLR = getPublicHLR();

			if (vHLR != null)
			{
				DirectoryNumberI vDN = getDirectoryNumberI();

				// When the HLR allows only one bearer capability for this regulation, no other
				// still-active number of the product element, one without a deactivation date, may
				// hold current or requested properties.
				if (!vHLR.areMoreThanOneBearerCapabilityAllowedI(vDN.getResourceRegulationI()))
				{
					ContractedProductElementI vConProductElement = getContractedProductElementI();
					Vector<ContractedDNPropertiesI> vConProperties = vConProductElement
						.getContractedDNPropertiesI();

					for (Iterator<ContractedDNPropertiesI> vIter = vConProperties.iterator(); vIter.hasNext();)
					{
						ContractedDNProperties vConProperty = (ContractedDNProperties)vIter.next();

						if (!vConProperty.equals(this)
							&& NullConversion.isNull(vConProperty.getDeactivationDateI()))
						{
							vProperties = vConProperty.getProductElementPropertiesI();
							if ((vProperties != null)
								|| (vConProperty.getRequestedProductElementPropertiesI() != null))
							{
								throw new ValidationException("Contract.TooManyProductElementProperties");
							}
						}
					}
				}
			}
			FWValueHolder.setValue(_requestedProductElementProperties, pProductElementProperties, this);
			registerResourcePropetiesChange(pProductElementProperties);
		}
		else
		{
			throw new ValidationException("Contract.ProductElementNotAssignable");
		}
	}

	/**
	 * Checks whether product element properties can be assigned to this directory number.
	 */
	public boolean areProductElementPropertiesAssignable ( ) throws ComponentException, ValidationException
	{
		ContractedProductElement vConProductElement = getContractedProductElement();
		NetworkServiceI vNetService = vConProductElement.getNetworkService();

		if (vNetService != null && ! vNetService.isSupplementaryI())
		{
			// Get the public number which either is the directory number or the linked public number
			HLRI vHLR = getPublicHLR();

			// A null HLR, as for a VPN private number without a linked number, ends up in the
			// exception below.
			if (vHLR != null && vHLR.areBearerCapabilitiesSupportedI())
			{
				ProductElementPropertiesI vPendingProperties = getRequestedProductElementPropertiesI();

				// Requested properties with a linked task count as pending and block any further
				// assignment.
				if (vPendingProperties != null && ! NullConversion.isNull(getTaskID()))
				{
					throw new ValidationException("Contract.PendingProductElementProperties");
				}
				return true;
			}
			else
			{
				throw new ValidationException("Contract.HLRDoesNotSupportBearerCapabilities");
			}
		}
		return false;
	}

	/**
	 * Checks if product element properties are assigned to this directory number.
	 */
	public boolean areProductElementPropertiesAssigned ( )
	{
		ProductElementPropertiesI vProperties = getRequestedProductElementPropertiesI();

		if (vProperties != null)
		{
			return true;
		}
		else
		{
			vProperties = getProductElementPropertiesI();
			if (vProperties != null)
			{
				return true;
			}
		}
		return false;
	}

	protected boolean checkForModification ( ) throws ComponentException
	{
		CPEStatusHistory lPendingStatus = (CPEStatusHistory)getContractedProductElement()
			.getPendingStatusEntryI();

		if (lPendingStatus != null
			&& (! lPendingStatus.isNew()
				|| lPendingStatus.getStateI() != ContractedProductElementI.Active))
		{
			throw new ValidationException(
				"Contract.PendingRequests",
				new Object []
					{
						getCustomerContract().getIDI(), getCustomerContract().getPublicKey(),
						getProductElementID(),
						getContractedProductElement().getNameOfProductElementI()
					});
		}

		// Only product element states 1 and 2 allow modifications.
		int lState = getContractedProductElement().getStateI();

		if (! (lState == ContractedProductElementI.Onhold || lState == ContractedProductElementI.Active))
		{
			throw new ComponentException(
				"Contract.ServiceNotOnholdActive",
				new Object []
					{
						getProductElementID(),
						getContractedProductElement().getProductElementI().getShortNameI()
					});
		}
		return true;
	}

	/**
	 * Assigns new product element properties to a directory number.If product element properties were already
	 * assigned, the new ones are requested as replacement.If there is
	 * no former assignment, the new ones are directly assigned as
	 * these.
	 */
	public void changeProductElementPropertiesI ( ProductElementPropertiesI pProperties )
		throws ComponentException, ValidationException
	{
		// Existing current properties are replaced via a request. Otherwise
		// addProductElementPropertiesI repeats the assignability check and applies the
		// single-capability rule.
		checkForModification();

		if (areProductElementPropertiesAssignable())
		{
			ProductElementPropertiesI vProperties = getProductElementPropertiesI();

			if (vProperties != null)
			{
				FWValueHolder.setValue(_requestedProductElementProperties, pProperties, this);
				registerResourcePropetiesChange(pProperties);
			}
			else
			{
				addProductElementPropertiesI(pProperties);
			}
		}
		else
		{
			throw new ValidationException("Contract.ProductElementNotAssignableToThisProduct");
		}
	}

	/**
	 * Used on state changes of the product element.
	 */
	public void changeState ( int pState ) throws ComponentException, ValidationException
	{
		// For target states 4 and 2, the current properties are copied to the requested ones,
		// replacing any request that was already there.
		if (pState == ContractedProductElementI.Deactive || pState == ContractedProductElementI.Active)
		{
			setRequestedProductElementProperties(getProductElementPropertiesI());
		}
	}

	/**
	 * Returns the directory number block related to this contracted directory number.
	 */
	public DirectoryNumberBlockI getDirectoryNumberBlockI ( )
		throws ComponentException, ValidationException
	{
		// When _dnBlockId is unset, the held block reference is returned as is, possibly null, and
		// no query runs.
		if(NullConversion.isNull(_dnBlockId))
		{
			return (_directoryNumberBlock);
		}

   		DirectoryNumberBlockI vBlock = _directoryNumberBlock;

    	if(vBlock == null)
    	{
			ResourceI vResource         = getDirectoryNumberI();
			long vDirectoryNumber       = vResource.getIDI();
			ExpressionBuilder expBu     = new ExpressionBuilder();
			Expression vBlockExpr       = expBu.get("_id").equal(_dnBlockId);
			Expression vDirExpr         = expBu.get("DN_ID").equal(vDirectoryNumber).and(vBlockExpr);
			// The block must match both the stored block ID and the current directory number ID,
			// so the directory number must be set before the block is read.
			vBlock                      = (DirectoryNumberBlockI)AbstractFactory.readQueryObject(DirectoryNumberBlock.class, vDirExpr);

			if (vBlock == null)
			{
				_log.warning("There are diretory number block references in CONTR_SERVICES_CAP " +
"which have no counterpart in DIRECTORY_NUMBER_BLOCK table! Contract can not be read by server completly!" +
" DN_BLOCK_ID="+Long.toString(_dnBlockId));

				// A stored block ID without a matching row is treated as inconsistent data and
				// throws instead of returning null.
				throw new ComponentException("Contract.DatabaseInconsistent",
											 new Object[] {"The database seems to be inconsistent!'"});
			}else{
				// For an update clone, the cached block is the block's update instance, so changes
				// made through it belong to the same update.
				if(isCloneForUpdate())
				{
					_directoryNumberBlock = (DirectoryNumberBlockI)vBlock.getInstanceForUpdate();
				}
				else
				{
					_directoryNumberBlock = vBlock;
				}
			}
		}
		return (_directoryNumberBlock);
	}

	/**
	 * Returns the public related HLR.
	 */
	public HLRI getPublicHLR ( ) throws ComponentException
	{
		// A linked public number takes precedence over the own directory number. The own number
		// must be set, or a NullPointerException follows.
		DirectoryNumberI lLinkedResource = (DirectoryNumberI)getLinkedResourceI();

		if (lLinkedResource != null)
		{
			return lLinkedResource.getHLRI();
		}

		DirectoryNumberI vDirectoryNumber = getDirectoryNumberI();

		// A VPN private number without a linked number has no public HLR; callers treat null
		// differently.
		if (vDirectoryNumber.getResourceTypeI() != ResourceTypeI.vpn_private_number)
		{
			return vDirectoryNumber.getHLRI();
		}
		else
		{
			return null;        //Returns null if this is a VPN private number
		}
	}

	/**
	 * Returns the predecessor of the contracted resource.
	 */
	public ContractedResourceI getPredecessorI ( )
	{
		// A record still at the initial _id of 1, or without a predecessor sequence number,
		// reports no predecessor, even if the holder has a value.
		if (getIDI() != 1 && _predecessorSeqNo != Long.MIN_VALUE)
		{
			return (ContractedResourceI)FWValueHolder.getValue(_predecessorContractedProperties);
		}
		return null;
	}

	/**
	 * Returns the unique identification number of the related product element.
	 */
	public long getProductElementID ( )
	{
		return _productElementId;
	}

	/**
	 * Returns the product element properties.
	 */
	public ProductElementPropertiesI getProductElementPropertiesI ( )
	{
		return (ProductElementPropertiesI)FWValueHolder.getValue(_productElementProperties);
	}

	/**
	 * Returns the profile of the contracted directory number.
	 */
	public ProfileI getProfileI ( )
	{
		return (ProfileI)FWValueHolder.getValue(_profile);
	}

	/**
	 * Returns the requested product element properties.
	 */
	public ProductElementPropertiesI getRequestedProductElementPropertiesI ( )
	{
		return (ProductElementPropertiesI)FWValueHolder.getValue(_requestedProductElementProperties);
	}

	/**
	 * Sets the customer contract of this directory number.
	 */
	public void setContract ( Contract pElement ) throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_contract, pElement, this);
	}

	/**
	 * Sets the contracted product element of this directory number.
	 */
	public void setContractedProductElement ( ContractedProductElement pElement )
		throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_contractedProductElement, pElement, this);
		// The product element must not be null; its ID, profile and contract are copied here, so
		// changing them later on the element does not update this object.
		_productElementId = pElement.getProductElementID();

		setProfile(pElement.getProfileI());
		setContract(pElement.getCustomerContract());
	}

	/**
	 * Internal method to sets a directory number block as part of this contracted properties.
	 */
	public void setDirectoryNumberBlock ( DirectoryNumberBlockI pBlock )
		throws ComponentException
	{
		_directoryNumberBlock = pBlock;
		// _dnBlockId is what getDirectoryNumberBlockI uses to reload the transient block after it
		// has been lost.
		_dnBlockId = pBlock.getIDI();
	}

	/**
	 * Changes the state of the related product element property.
	 */
	public void setPending ( int pNewState, KeyValueI... pProperties )
		throws ComponentException, ValidationException
	{
		// Only active records, those without a deactivation date, react. With GMD support, current
		// properties are copied to requested ones when none are requested yet.
		if (NullConversion.isNull(getDeactivationDateI()))
		{
			boolean lGmdSupported = getContractedProductElement().getContract().getContractType().isGmdSupported();
			ProductElementPropertiesI vPending = getRequestedProductElementPropertiesI();

			if (vPending == null && lGmdSupported)
			{
				setRequestedProductElementProperties(getProductElementPropertiesI());
			}

			if (pNewState == 4)
			{
				ContractResourceI vResource = getDirectoryNumberI();

				// The retention type from the administrator wins; getResourceRetentionTypeI is
				// only a fallback when it returns null.
				ResourceRetentionTypeI vRetentionType =
					ContractAdministrator.getInstance()
						.getProductElementRetentionTypeI(vResource.getResourceTypeI(), pProperties);

				if (vRetentionType == null)
				{
					vRetentionType = getResourceRetentionTypeI();
				}

				ContractI custContract = getCustomerContract();
				// A failed retention is only logged and does not stop the state change.
				if (!vResource.removeFromContractI(custContract.getIDI(), vRetentionType, lGmdSupported))
				{
					_log.warning("Could not perform resource retention for directory number with id "+vResource.getIDI()+" in contract "+getCustomerContract().getIDI());
				}

				// Without GMD support the record is deactivated at once.
				if (!lGmdSupported)	
				{
					setDeactivationDate(ServerTime.getCurrentTimeAsLong());
				}
			}
		}
	}

	/**
	 * Sets the predecessor of the contracted resource.
	 */
	public void setPredecessor ( ContractedResourceI pConResource )
		throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_predecessorContractedProperties, pConResource, this);
		// Copying the predecessor's ID is what makes getPredecessorI return it; a null predecessor
		// throws NullPointerException.
		_predecessorSeqNo = pConResource.getIDI();
	}

	/**
	 * Sets new product element properties.
	 */
	public void setProductElementProperties ( ProductElementPropertiesI pProductElementProperties )
		throws ComponentException
	{
		FWValueHolder.setValue(_productElementProperties, pProductElementProperties, this);
	}

	/**
	 * Set the profile for the contracted directory number.
	 */
	public void setProfile ( ProfileI pProfile ) throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_profile, pProfile, this);
	}

	public void setRequestedProductElementProperties ( ProductElementPropertiesI pProductElementProperties )
		throws ComponentException
	{
		FWValueHolder.setValue(_requestedProductElementProperties, pProductElementProperties, this);
	}

	/**
	 * Takes product element properties from other contracted directory number of this contract.
	 */
	public void takeProductElementPropertiesFrom ( ContractedDNPropertiesI pSource )
		throws ComponentException, ValidationException
	{
		setProductElementProperties(pSource.getProductElementPropertiesI());
	}

	/**
	 * Takes requested product element properties from other contracted directory number of this contract.
	 */
	public void takeRequestedProductElementPropertiesFrom ( ContractedDNPropertiesI pSource )
		throws ComponentException, ValidationException
	{
		setRequestedProductElementProperties(pSource.getRequestedProductElementPropertiesI());
	}

	 

	/**
	 * Sequence number of related task
	 */
	public long getTaskID ( ) throws ComponentException
	{
		// While the task holder is still an unresolved database holder, the ID is read from the
		// raw CS_REQUEST column, so the task object is not loaded. Otherwise the loaded task is
		// used, and Long.MIN_VALUE is returned when there is none.
		if (_task instanceof DatabaseValueHolder)
		{
			Record cRow = ((DatabaseValueHolder)_task).getRow();

			if (null != cRow)
			{
				Number lTaskID = (Number)(cRow.get("CS_REQUEST"));
				return lTaskID.longValue();
			}
		}

		TaskI lTask = getTaskI();

		if (lTask != null)
		{
			return lTask.getIDI();
		}
		return Long.MIN_VALUE;
	}

	/**
	 * Sets the porting request related to this contracted directory number.
	 */
	public void setPortingRequest ( PortingRequest pPortingRequest ) throws ComponentException
	{
		// Same holder handling as setTaskI, but the porting request is always stored.
		if (! isNew())
		{
			((UnitOfWorkValueHolder)_portingRequest).setInstantiated();
		}

		FWValueHolder.setValue(_portingRequest, pPortingRequest, this);
	}

	public PortingRequest getPortingRequest ( )
	{
		return (PortingRequest)FWValueHolder.getValue(_portingRequest);
	}

	/**
	 * Returns true if if the contracted directory number is assigned as additional number.
	 */
	public boolean isAdditionalDirectoryNumber ( )
	{
		return ! (_additionalFlag == Character.MAX_VALUE);
	}

	/**
	 * Returns true if if the contracted directory number is assigned as old additional number.
	 */
	public boolean isOldAdditionalDirectoryNumber ( )
	{
		return _additionalFlag == OLD_ADDITIONAL_NUMBER;
	}

	/**
	 * Returns true if if the contracted directory number is assigned as new additional number.
	 */
	public boolean isNewAdditionalDirectoryNumber ( )
	{
		return _additionalFlag == NEW_ADDITIONAL_NUMBER;
	}

	/**
	 * Sets additional (network service) flag.
	 */
	public void setAdditionalFlag ( char pValue )
	{
		if (pValue != NEW_ADDITIONAL_NUMBER && pValue != OLD_ADDITIONAL_NUMBER && 
				pValue != Character.MAX_VALUE) {
			throw new IllegalArgumentException(String.valueOf(pValue));    
                }
		_additionalFlag = pValue;
	}

	/**
	 * Sets new additional (network service) flag.
	 */
	public void setNewAdditionalDirectoryNumber ( )
	{
		_additionalFlag = NEW_ADDITIONAL_NUMBER;
	}

	/**
	 * Sets old additional (network service) flag.
	 */
	public void setOldAdditionalDirectoryNumber ( )
	{
		_additionalFlag = OLD_ADDITIONAL_NUMBER;
	}

	/**
	 * Gets additional (network service) flag.
	 */
	public char getAdditionalFlag ( )
	{
		return _additionalFlag;
	}
        
        
        /**
         * Converts the specified directory number to the number format of charging system.
         * 
         * @param pDirNum
         *            directory number which should be converted
         * @return directory number in the number format of charging system
         */
        protected String convertToCSNumberFormat(
                        DirectoryNumberI pDirNum ) {
                
                // A null number gives null instead of throwing.
                if ( pDirNum == null ) {
                        return null; 
                }
                String csFormat;
                SDPNumberFormat numberFormat = SystemConfiguration.getCsNumberFormat();
                
                // A missing format setting is logged and falls back to the full description, the
                // same result as INTERNATIONAL.
                if ( numberFormat == null ) {
                        _log.warning( "Number format of charging system is not specified. See BSCSPROJECT_ALL.CS_NF" );
                        csFormat = pDirNum.getDescriptionI();
                }
                else if ( SDPNumberFormat.INTERNATIONAL == numberFormat ) {
                        csFormat = pDirNum.getDescriptionI();
                }
                else if ( SDPNumberFormat.NATIONAL_WITH_NAC == numberFormat ) {
                        // strip the country code
                        NetworkI network = pDirNum.getNetworkI();
                        ResourceRegulationI numberingPlan = pDirNum.getResourceRegulationI();
                        // Strips as many leading characters as the country code has, without
                        // checking that they match. Example: description "4912345" with a
                        // two-character country code gives "12345".
                        int contryCodeLength = network.getCountryCodeI( numberingPlan ).length();
                        csFormat = pDirNum.getDescriptionI().substring( contryCodeLength );
                }
                else {
                        throw new IllegalArgumentException( "Not supported number for format for Charging System: "
                                + numberFormat );
                }
                return csFormat;
        }


}
