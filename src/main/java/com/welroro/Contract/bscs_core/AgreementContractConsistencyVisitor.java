package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateConsistencyRuleI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Rulez.bscs_core.ruletab.SVLCode;
import com.welroro.Rulez.bscs_core.ruletab.SVLCodeExpr;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

/**
 *    Visitor to check a BSCS contract for consistency. Whenever something is
 *    found to be wrong ValidationException is thrown.<br>
 *<br>
 *    This visitor fires validation exceptions e.g. on the following conditions:<br>
 *    <ol><li>Network restricted directory numbers of a contract refer to
 *                different HLRs.
 *        </li>
 *        <li>An active contract includes no network service in an
 *                appropriate state.
 *        </li>
 *        <li>More than one main directory number of the same numbering plan
 *                is assigned to a profile, or it is used in different profiles.
 *        </li>
 *        <li>A mandatory directory number or resource is missing.
 *        </li>
 *        <li>Service dependency rules or SVL code rules are violated.
 *        </li>
 *    </ol>
 */
public class AgreementContractConsistencyVisitor extends AbstractContractVisitor {

	public static final String WHAT_ID = "@(#)" +
    	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/AgreementContractConsistencyVisitor.java, , 4.31.37, " +
    	"4.31.37, @" + "@4.31.37, 17-Jun-2021";
       


    protected static final String MISSINGSTORAGEMEDIUM = "CMS.Contract.MissingStorageMedium";
    protected static final String CHECKFAILED_MANDATORYMSISDN =
                "CMS.Contract.ConsistencyCheckFailed.MandatoryMSISDN";

    protected static final String CHECKFAILED_MAINMSISDNUNIQUENESS =
                "CMS.Contract.ConsistencyCheckFailed.MainMSISDNUniqueness";

    protected static final String CHECKFAILED_MSISDNASSIGNMENTMETHOD_3 =
                "CMS.Contract.ConsistencyCheckFailed.MSISDNAssignmentMethod3";

    protected static final String CHECKFAILED_HLRUNIQUENESS =
		        "CMS.Contract.ConsistencyCheckFailed.HLRUniqueness";

    protected static final String CHECKFAILED_MSISDNASSIGNMENTMETHOD_4 =
        		"CMS.Contract.ConsistencyCheckFailed.MSISDNAssignmentMethod4";


	protected static final String CHECKFAILED_MSISDNASSIGNMENTMETHOD_2 =
        		  "CMS.Contract.ConsistencyCheckFailed.MSISDNAssignmentMethod2";


    protected static final String CHECKFAILED_CONTRACTHASBASICSERVICE =
                "CMS.Contract.ConsistencyCheckFailed.ContractHasBasicService";
    protected static final String CHECKFAILED_ACTIVECONTRACTHASACTIVENETWORKSERVICE =
                "CMS.Contract.ConsistencyCheckFailed.ActiveContractHasActiveNetworkService";
    protected static final String CHECKFAILED_HLRREQUIRED =
                "CMS.Contract.ConsistencyCheckFailed.HLRRequired";
    protected static final String CHECKFAILED_MISSINGRESOURCE =
                "CMS.Contract.ConsistencyCheckFailed.MissingResource";

    protected static final String CHECKFAILED_DIRECTORY_NUMBER_REQUIRED =
                "CMS.Contract.DirectoryNumberRequired";

    protected static final String CHECKFAILED_SERVICE_REQUIRED =
                "CMS.Contract.ConsistencyCheckFailed.ServiceRequired";
    protected static final String CHECKFAILED_SERVICE_PROHIBITED =
                "CMS.Contract.ConsistencyCheckFailed.ServiceProhibited";
    protected static final String CHECKFAILED_SERVICECONSISTENCY =
                "CMS.Contract.ConsistencyCheckFailed.ServiceInconsistent";

    /** Stores the public HLR of the first directory number found. */
    protected HLRI _currentHLR;

    /** Stores main dn's per profile */
    protected HashMap<ProfileI,ArrayList<ResourceRegulationI>> _mainDirNumbers;

    /** Stores reference to the contract under investigation. */
    protected Contract _contract;

    /** Collects all considered directory numbers which are read from CPE objects. */
    protected ArrayList<DirectoryNumberI> _resources =
            new ArrayList<DirectoryNumberI>(3);

	/** Indicates that the contract is in state on_hold. */
	protected static final int ONHOLD_MODE = 1;
	/** Indicates that the contract is pending to become active. */
	protected static final int ACTIVATION_MODE = 2;
	/** Indicates that the contract is currently active. */
	protected static final int ACTIVE_MODE = 4;
	/** Indicates that the contract is pending to leave its current status. */
	protected static final int DEACTIVATION_MODE = 8;
	/** Indicates that the contract is deactivated. */
	protected static final int DEACTIVE_MODE = 16;
	/** Indicates whether the contract requires an MSISDN or not. */
	protected static final int MSISDN_REQUIRED = 256;
	/** This is the bit-mask required to mask out all status related flags from
	    the validation mode. */
	protected static final int STATUS_MODE = 0x1F;
	/** this is the access flag denoting whether the contract includes at least
	    one basic service. */
	protected static final int HAS_BASIC_SERVICE = 0x1000;
	/** this is the access flag denoting whether the contract includes at least
	    one directory number. */
	protected static final int HAS_DIRECTORY_NUMBER = 0x2000;
	/** Stores the current validation mode which is determined by the status of
	    the contract under concern.<br>
	    This mode extends to the whole contract. */
	protected int _mode=ONHOLD_MODE;

	/** Stores whether validation mode has already been accomplished within this
	    contract. */
	protected ContractedProductElement _modeAccomplished;

	/**
	 *   Determines the validation mode from the current and the pending
	 *   status of the contract.
	 */
    @Override
	public void visitContract ( final Contract pContract )
		throws ComponentException, ValidationException {
        // store reference for on demand access to contract data;
        _contract=pContract;
		// determine validation mode;
		final int lCurrentState=pContract.getCurrentStatusI().getStateI();
		final ContractStatusI lPendingStatus=pContract.getPendingStatusI();
		// This assigns _mode rather than OR-ing into it, so any flag bits set before are
		// discarded. The method must therefore run before visitContractedCompositeProduct and
		// before the CPE visits, or MSISDN_REQUIRED and the HAS_ flags are lost.
		switch( lCurrentState ) {
		case ContractStatusI.Onhold:
			if( lPendingStatus==null ) {
				// still on_hold;
				_mode=ONHOLD_MODE;
			} else {
				// activation is pending;
				_mode=ACTIVATION_MODE;
			}
			break;
		case ContractStatusI.Active:
			if( lPendingStatus==null ) {
				_mode=ACTIVE_MODE;
			} else if( lPendingStatus.getStateI()==ContractStatusI.Suspended ) {
				_mode=ACTIVE_MODE;
			} else {
				_mode=DEACTIVATION_MODE;
			}
			break;
		case ContractStatusI.Suspended:
			if( lPendingStatus==null ) {
				_mode=ACTIVE_MODE;
			} else if( lPendingStatus.getStateI()==ContractStatusI.Active ) {
				_mode=ACTIVATION_MODE;
			} else {
				_mode=DEACTIVATION_MODE;
			}
			break;
		case ContractStatusI.Deactive:
			_mode=DEACTIVE_MODE;
			break;
		default:
			// An unknown state leaves _mode unchanged, which is ONHOLD_MODE for a fresh visitor.
			Logger.getLogger("SystemLog").warning(
	                "Inconsistent contract, invalid state found. CO_ID=" +
					_contract.getIDI() );
			break;
		}
    }
    /**
     *  Determines, whether this partition needs to have one or more main
     *  MSISDNs depending on the technology of the composite product.
     */
    @Override
    public void visitContractedCompositeProduct(
                        final ContractedCompositeProduct pConCompositeProduct )
        throws ComponentException,
               ValidationException {
        final Map<ProfileI,HashMap<Long,ContractedProductElement>> lProfilesToServices=
            pConCompositeProduct.getContractedProductElementMap();
        final int lSize=lProfilesToServices.size();
        // Each composite product visit replaces the map, so main DN uniqueness is tracked per
        // composite product. This must run before its CPEs are visited, because
        // visitContractedProductElement reads the map without a null check.
        _mainDirNumbers=new HashMap<ProfileI,ArrayList<ResourceRegulationI>>(lSize);
        // resources assignable to product elements determine whether
        // MSISDNs are required;
        final TelecomTechnologyI lTechnology=
            (TelecomTechnologyI)pConCompositeProduct.getTechnologyI();
        ResourceTypeI[] lType=
            lTechnology.getAssignableResourcesToProductElementI();
        if( lType.length>0 ) {
            // MSISDN_REQUIRED is only ever OR-ed in, so once set it stays set for the rest of the
            // visit.
            _mode|=MSISDN_REQUIRED;
        }
    }
    /**
     *  Checks the directory numbers, HLR and main MSISDN assignment of a
     *  network service CPE and its service dependencies.
     */
    @Override
	public void visitContractedProductElement(
                                final ContractedProductElement pConProductElement )
        throws ComponentException, ValidationException 
    {
        boolean lIsActive = true;
        // CPEs in state 4 are only checked if requested to become state 2;
        // CPEs in state 1 are only regarded as active if requested to become state 2;
        final int state = pConProductElement.getStateI();
        int lRequestedState = pConProductElement.getRequestedStateI();
        // lIsActive only gates the dependency checks and the branch for services without a DN. The
        // DN checks below run for state 1 CPEs as well.
        if (state == ContractedProductElementI.Deactive) 
        {
			if( lRequestedState != ContractedProductElementI.Active ) 
			{
				// Returning here skips every check for this CPE, including the service
				// dependencies.
				return;
			}
		} 
		else if (state == ContractedProductElementI.Onhold) 
		{
			if( lRequestedState != ContractedProductElementI.Active ) 
			{
				lIsActive = false;
			}
		}
        // only check Network Services for now.
        final NetworkServiceI lNetworkService = pConProductElement.getNetworkService();
        if( lNetworkService != null ) 
        {
	        // Network Service present
	        final ProfileI lProfile = pConProductElement.getProfileI();
		    // check if network service dependencies are fulfilled
        	if ( lIsActive ) 
        	{
        		checkServiceDependencies(pConProductElement);
        	}

	        // check if network service has DNs at all
			final Vector<ContractedDNPropertiesI>lConDNProperties = 
				pConProductElement.getContractedDNPropertiesNoDeactive();
			
			final int lSize = lConDNProperties.size();
			if (lSize > 0) 
			{
				// This is called for every CPE that has DNs, whether or not it counts as active.
				checkIdentification(pConProductElement, state, lRequestedState,lNetworkService);
			
				// The flag is set as soon as any CPE has DNs that are not deactive, whether or not
				// its DNs are considered.
				_mode |= HAS_DIRECTORY_NUMBER;
				final boolean lIsConsidered = isResourceConsidered( pConProductElement,
																	state,
																	lRequestedState 
																   );
				for (int i = 0; i < lSize; i++) 
			     {
				
					final ContractedDNProperties lConDNProperty = (ContractedDNProperties)lConDNProperties.get(i);
					final HLRI lHLR = lConDNProperty.getPublicHLR();
					final DirectoryNumberI lDirectoryNumberI = lConDNProperty.getDirectoryNumberI();
		        	// Update current HLR;
					if (_currentHLR != lHLR || lHLR == null) 
					{
						// Inside this block the two HLRs differ or lHLR is null, so when
						// _currentHLR is null, lHLR may be null here as well.
						if (_currentHLR == null) 
						{
							_currentHLR = lHLR;
				        } 
						else if (lHLR != null && !(lDirectoryNumberI instanceof PhoneNumber)) 
						{
						    // If DN resource is a network restricted one
							// and more than one HLR is required by the DNs raise
							// an exception.
					        final DirectoryNumberTemplateI lDirectoryNumberTemplate =
					        			   (DirectoryNumberTemplateI)lDirectoryNumberI.getResourceTemplateI();
					        // PhoneNumber DNs, and DNs whose template is not network restricted,
					        // may refer to a different HLR without failing.
					        if( lDirectoryNumberTemplate.isNetworkRestricted() )
					        {
						        throw new ValidationException(
							        CHECKFAILED_HLRUNIQUENESS,
							        new Object[]{ Long.valueOf(getContract().getIDI()),
							             		  getContract().getPublicKey(),
				                                  Long.valueOf(pConProductElement.getProductElementID()),
				                                  pConProductElement.getNameOfProductElementI() } );
				        	}
						}
		    	        // if no HLR is assigned no further investigation is necessary;
			            if (lHLR == null) 
			            {
			    	        // This leaves the whole visit, not just this DN. The remaining DNs of
			    	        // the CPE are neither collected nor checked for main MSISDN rules.
			    	        return;
				        }
					}
		    		// store the directory number in order
			        // to access it for further consistency checks;
			        if (lIsConsidered) 
			        {
		                _resources.add( lDirectoryNumberI );
			        }
				    /* Retrieve the MSISDN assignment method registered on the HLR
				       for the numbering plan associated to the MSISDN of the
				       network service. */
			        final int lAssignmentMethod =
			            		lHLR.getMSISDNAssignmentMethodI(
			            				getMSISDNNumberingPlanFromService(
			            						lNetworkService));
			        /* With MSISDN assignment method 3 only a single DN
			           is allowed for the service. */
			        if (    lAssignmentMethod == 3
					        && i > 0)
				    {
				        // The index i counts DNs of this CPE in list order. Under method 3 the
				        // second DN (i == 1) already fails, even when the first DN was collected
				        // from this same CPE.
				        throw new ValidationException(
						                      CHECKFAILED_MSISDNASSIGNMENTMETHOD_3,
						                      new Object[]{ Long.valueOf(pConProductElement.getProductElementID()),
			                                                pConProductElement.getProductElementI().getShortNameI() } );
			        }
			        if (lConDNProperty.isMainDirectoryNumberI()) 
			        {
		                // This is a main MSISDN and must exist only once per numbering plan per profile
		                // or in all different profiles if assignment method 4 is set.
				        final ResourceRegulationI lNumberingPlan = getMSISDNNumberingPlanFromService(lNetworkService);
				        ArrayList<ResourceRegulationI> lProfileNumberingPlans = _mainDirNumbers.get(lProfile);
		                if (lProfileNumberingPlans != null) 
				        {
				            /* No two main MSISDNs of the same numbering plan shall be
				               assigned within the same profile. */
		                    if (lProfileNumberingPlans.contains(lNumberingPlan)) 
				            {
			                    throw new ValidationException(
									          CHECKFAILED_MAINMSISDNUNIQUENESS,
						                      new Object[]{ Long.valueOf(pConProductElement.getProductElementID()),
           					                                pConProductElement.getProductElementI().getShortNameI() } );
					        }
					        /* If main MSISDN provided by the service shall be considered
					           verify that it belongs to the current profile only and does
					           not exist within another profile.*/
					        if (lIsConsidered) 
					        {
					            // This profile already has an entry in _mainDirNumbers, so another
					            // profile can only hold the plan if the map has more than one
					            // entry. The check further below handles a profile with no entry
					            // yet; there any entry belongs to another profile, so size >= 1 is
					            // enough. Assignment method 4 skips this test because there the
					            // same plan is expected in every profile.
					            if (lAssignmentMethod != 4
					            	&& _mainDirNumbers.size() > 1
					                && isUsedInDifferentProfile(lProfile, lNumberingPlan)) 
					            {
				                    throw new ValidationException(
									                  CHECKFAILED_MAINMSISDNUNIQUENESS,
						                              new Object[]{ Long.valueOf(pConProductElement.getProductElementID()),
           			                                                pConProductElement.getProductElementI().getShortNameI() } );
				                }
				                // This list is the one stored in _mainDirNumbers, so adding to it
				                // updates the map with no put. The plan is recorded only for
				                // considered CPEs, but a duplicate in the same profile fails even
				                // for CPEs that are not considered.
				                lProfileNumberingPlans.add(lNumberingPlan);
			                }	
			                /* main MSISDN already exists */
			                return;
		                }
		                /* This is a main MSISDN which has not been registered for
		                   this profile up to now. Verify whether this MSISDN is
		                   used in a different profile. */
			            if (lAssignmentMethod != 4
			            	&& _mainDirNumbers.size() >= 1
					        && isUsedInDifferentProfile(lProfile, lNumberingPlan)) 
			            {
		                    throw new ValidationException(
							                  CHECKFAILED_MAINMSISDNUNIQUENESS,
						                      new Object[]{ Long.valueOf(pConProductElement.getProductElementID()),
           			                                        pConProductElement.getProductElementI().getShortNameI() } );
		                }
				        if (lIsConsidered) 
				        {
	                        lProfileNumberingPlans=new ArrayList<ResourceRegulationI>(2);
	                        lProfileNumberingPlans.add(lNumberingPlan);
	    			        // Main DNs of CPEs that are not considered are still checked against
	    			        // other profiles, but they are never registered. Later CPEs and
	    			        // finishConsistencyCheck therefore do not see them.
	    			        _mainDirNumbers.put(lProfile, lProfileNumberingPlans );
		                }
			        }
				}
			}
			else if( lIsActive )
			{
        		/* Network service without DN: check whether a MSISDN
		           would have been mandatory. */
                checkMandatoryMSISDN( lNetworkService );
        		// check identification to determine whether one of the
	            // services accomplishes the validation mode.
            	if( (_mode&MSISDN_REQUIRED)==0 ) 
            	{
           			// When no technology requires an MSISDN, a service without a DN may meet the
           			// validation mode for good.
           			checkIdentification(pConProductElement, state, lRequestedState,lNetworkService);
                }				
	            else if( _modeAccomplished==null )
	            {
           			// When an MSISDN is required, a service without a DN is only probed, and only
           			// while no CPE has met the mode yet.
           			checkIdentification(pConProductElement, state, lRequestedState,lNetworkService);
        	        if( _modeAccomplished!=null ) 
        	        {
    		            // This records that a service without a DN met the mode.
    		            // finishConsistencyCheck uses the flag to choose DIRECTORY_NUMBER_REQUIRED
    		            // over CONTRACTHASBASICSERVICE.
    		            _mode|=HAS_BASIC_SERVICE;
    		            // _modeAccomplished is reset so that a service with
		                // directory number still has to accomplish the validation mode.
        	           	_modeAccomplished=null;
    	            }
           		}    			
			}
		} 
        else if( lIsActive )
		{
        	// If the CPE does not refer to a network service
			// only check if dependencies are fulfilled
        	checkServiceDependency(pConProductElement);
		}
    }

    /**
     *  checks whether a the given numbering plan is assigned to 
     *  profiles different from the given one.
     *  @return true, if a different usage was found.
     */
    protected boolean isUsedInDifferentProfile(
						final ProfileI pProfile,
						final ResourceRegulationI pNumberingPlan ) {
		// An empty map yields false. Profiles and plans are matched with equals, not by reference.
		Iterator<Map.Entry<ProfileI,ArrayList<ResourceRegulationI>>> lIterator=
													_mainDirNumbers.entrySet().iterator();
		while( lIterator.hasNext() ) {
			final Map.Entry<ProfileI, ArrayList<ResourceRegulationI>> lNext=
															lIterator.next();
			if( !lNext.getKey().equals(pProfile) ) {
				if( lNext.getValue().contains(pNumberingPlan) ) {
					return true;
				}
			}
		}
		return false;
    }
    /**
     *  Checks whether a dummy profile already exists and whether it contains
     *  the given numbering plan.
     */
    protected boolean isContainedInDummyProfile(
					   final ResourceRegulationI pResourceRegulation ) {
        // The dummy profile is the default profile taken from TopologyAdministrator.
        final Object lArrayList=_mainDirNumbers.get(
        							TopologyAdministrator.getInstance().
        								getDefaultProfileI());
        if( lArrayList!=null ) {
        	final ArrayList<ResourceRegulationI> lArrList=
        			(ArrayList<ResourceRegulationI>)lArrayList;
        	if( lArrList.contains(pResourceRegulation) ) {
        		return true;
        	}
        }
        return false;
    }

    /**
     *  Determines whether the given CPE accomplishes the current
     *  validation mode and remembers it if so.
     */
    protected void checkIdentification(
			final ContractedProductElement pConProductElement,
			final int state, 
			final int requestedState ,
			final NetworkServiceI lNetworkService) throws ComponentException
    {
		// The first CPE that meets the mode is kept. Later CPEs never replace it unless the caller
		// resets _modeAccomplished.
		if( _modeAccomplished == null) 
		{
	        // STATUS_MODE (0x1F) strips the flag bits so that exactly one status mode reaches the
	        // switch. For example, ACTIVE_MODE | MSISDN_REQUIRED | HAS_DIRECTORY_NUMBER is 4 + 256
	        // + 8192 = 8452, and 8452 & 0x1F = 4, which selects the ACTIVE_MODE case.
	        switch(_mode&STATUS_MODE) {
	        case ONHOLD_MODE: 
	        case DEACTIVE_MODE: 
	            break;
	        case ACTIVATION_MODE: 
	            if( requestedState!=ContractedProductElementI.Undefined ) {
	                _modeAccomplished=pConProductElement;
	            }
	            break;
	        case ACTIVE_MODE: 
            	// This dereferences the pending status entry when requestedState is 2, so such a
            	// CPE must carry one. Only pending reason 4 counts here, while
            	// isResourceConsidered also accepts reason 0.
            	if( (requestedState==ContractedProductElementI.Undefined
	                        && (state==ContractedProductElementI.Active
	                            || state==ContractedProductElementI.Suspended
	                           )
	                   )
                    || requestedState
                            ==ContractedProductElementI.Suspended
	                || (requestedState
	                    	==ContractedProductElementI.Active
		             && pConProductElement.getPendingStatusEntryI()
			                        .getReasonI()
		                    ==ContractedProductElementI.Reason_ProfileChange
			           )
	               )
	            {
	                    _modeAccomplished=pConProductElement;
	            }
	            break;
	        case DEACTIVATION_MODE: 
            	if( state==ContractedProductElementI.Active
	                || state==ContractedProductElementI.Suspended )
	                _modeAccomplished=pConProductElement;
	            break;
	        default:
	            _log.severe(
	                "Invalid validation mode found: " + _mode );
	            break;
	        }
        }
    }

    /**
     *  Checks whether a DN would be mandatory for the given network service.
     */
    protected void checkMandatoryMSISDN( final NetworkServiceI pNetworkService )
    	throws ComponentException, ValidationException 
    {
        final ResourceRegulationI lNumberingPlan =
        		getMSISDNNumberingPlanFromService(pNetworkService);
        // Nothing is checked when the service has no numbering plan or the contract type does not
        // allow resource assignment.
        if( (lNumberingPlan!=null)
        		&&
        	((NetworkService)pNetworkService)
						.isResourceAssignmentAllowed(_contract.getContractType())
		   ) 
        {
            if( pNetworkService.isResourceMandatoryI(ResourceTypeI.directory_number) ) 
            {
                throw new ValidationException(
                              CHECKFAILED_MANDATORYMSISDN,
                              new Object[]{ Long.valueOf(pNetworkService.getIDI()),
                                            pNetworkService.getNameI() } );
            } 
            else if( _currentHLR != null)
            {
            	// The HLR rule applies only once an HLR has been found on a DN visited earlier.
            	// The result therefore depends on the order in which CPEs are visited.
            	if( _currentHLR.isDirectoryNumberMandatoryI(lNumberingPlan) ) 
            	{
            		throw new ValidationException(
            				  CHECKFAILED_MANDATORYMSISDN,
            				  new Object[]{ Long.valueOf(pNetworkService.getIDI()),
            					  			pNetworkService.getNameI() } );
            	}
            }
        }
    }
    /**
     *  Determines the numbering plan related to a services MSISDN.<br>
     *  Attention: This is a pure template driven search.
     */
    protected ResourceRegulationI getMSISDNNumberingPlanFromService(
                                    final NetworkServiceI pNetworkService )
        throws ValidationException, ComponentException 
    {
        // The plan comes from the service alone, not from any DN actually assigned.
        return pNetworkService.getDirectoryNumberNumberingPlanI();
    }

	/**
	 *  Performs all check operations that only can be done after all
	 *  contract/partitions have been traversed.<br>
	 *  At this point we still need to check e.g. whether the validation mode
	 *  of the contract has been accomplished by at least one service, whether
	 *  an HLR and resources are assigned and whether the main MSISDNs fit the
	 *  MSISDN assignment method of the HLR.
	 *  @throws ComponentException in case an unexpected error occurs.
	 */
    public void finishConsistencyCheck() throws ComponentException {
        // 0xE is ACTIVATION_MODE | ACTIVE_MODE | DEACTIVATION_MODE (2 + 4 + 8). Contracts in
        // ONHOLD_MODE or DEACTIVE_MODE skip every check below. This method is meant to be called
        // after the whole contract has been visited, because it relies on _currentHLR, _resources,
        // _mainDirNumbers and _modeAccomplished collected during traversal.
        if( (_mode&0xE)!=0 ) {
            ContractedCompositeProduct
                lConCompositeProduct=
                    (ContractedCompositeProduct)_contract.
                                                getContractedCompositeProductI();
            if( !lConCompositeProduct.isVASOnlyI() &&
                _contract.getContractType().hasResource()
              ) {
                // VAS only contracts and contract types without resources
                // are not checked;
                if( _currentHLR==null ) {
                    // With no HLR, an empty set of considered DNs is reported as a missing
                    // resource. Otherwise the failure is reported as a missing HLR.
                    if( _resources.isEmpty() ) {
                        throw new ValidationException(
                            CHECKFAILED_MISSINGRESOURCE,
				            new Object[]{ Long.valueOf(_contract.getIDI()),
				                          _contract.getPublicKey() } );
                    } else {
	                    throw new ValidationException(
                            CHECKFAILED_HLRREQUIRED,
                            new Object[]{ Long.valueOf(_contract.getIDI()),
                                          _contract.getPublicKey() } );
                    }
                }
                // No CPE met the validation mode. In ACTIVE_MODE this always fails. In the other
                // modes it fails as DIRECTORY_NUMBER_REQUIRED or as CONTRACTHASBASICSERVICE.
                if( _modeAccomplished==null ) {
                    if ( (_mode&ACTIVE_MODE)!=0 )
                    {
                        throw new ValidationException(
                          CHECKFAILED_ACTIVECONTRACTHASACTIVENETWORKSERVICE,
				          new Object[]{ Long.valueOf(_contract.getIDI()),
		                                _contract.getPublicKey() } );
                    } else 
                    {
                    	// HAS_BASIC_SERVICE is set only when a service without a DN met the mode
                    	// and the match was then discarded. This branch therefore reports that a
                    	// basic service exists but the required DN does not.
                    	if( (_mode&HAS_BASIC_SERVICE)!=0
                    			&&
		                    (_mode&HAS_DIRECTORY_NUMBER)==0
		                    &&
		                    (_mode&MSISDN_REQUIRED)!=0
		                  ) 
		                {
		                    throw new ValidationException(
		                        CHECKFAILED_DIRECTORY_NUMBER_REQUIRED,
			                    new Object[]{ Long.valueOf(_contract.getIDI()),
			                                  _contract.getPublicKey() } );
		                }
                        throw new ValidationException(
                              CHECKFAILED_CONTRACTHASBASICSERVICE,
						      new Object[]{ Long.valueOf(_contract.getIDI()),
				                            _contract.getPublicKey() } );
                    }
                } else {
                    if( (_mode&0xE)==0xE ) {
                        throw new ValidationException(
                            CHECKFAILED_MISSINGRESOURCE,
				            new Object[]{ Long.valueOf(_contract.getIDI()),
				                          _contract.getPublicKey() } );
                    } 
                    if( (_mode&MSISDN_REQUIRED)!=0 ) {
                        // MSISDN required for at least some services, investigate
                        // whether this is valid or not;
                        for( int i=0; i<_resources.size(); i++ ) 
                        {
                            final DirectoryNumberI lMSISDN = _resources.get(i);
                            final ResourceRegulationI lResourceRegulation =
                                                lMSISDN.getResourceRegulationI();
                            // _currentHLR is not null here, because a null HLR has already thrown
                            // above.
                            final int lAssignmentMethod=
                                _currentHLR.getMSISDNAssignmentMethodI(lResourceRegulation);
                            // The && binds tighter than ||. The first case fails when no main DN
                            // was registered at all and the HLR makes a DN mandatory for this
                            // plan. The second case fails when several profiles are registered and
                            // the default profile holds the plan.
                            if( lAssignmentMethod==2 )
                            {
                            	/* Assignment method 2: fail if no main MSISDN is assigned
                            	   although the HLR requires a DN, or if the dummy profile
                            	   holds the numbering plan while further profiles exist. */
                                if( _mainDirNumbers.isEmpty()
                                    && _currentHLR.isDirectoryNumberMandatoryI(lResourceRegulation)
                                    ||
                                    (
                                        _mainDirNumbers.size()>1
                                        && isContainedInDummyProfile(lResourceRegulation)
                                    )
                                  ) 
                                {
                                    throw new ValidationException(
                                              CHECKFAILED_MSISDNASSIGNMENTMETHOD_2,
                                              new Object[]{ Long.valueOf(_contract.getIDI()),
                                                            _contract.getPublicKey() } ); 
                                }

                            }            
                            else if( lAssignmentMethod
                                      ==4
                                   )
                            {
                                /* check whether the current numbering
                                   plan object was assigned to all profiles. */
                                boolean lFailed=false;
                                // Method 4 fails when no main DN was registered, or when several
                                // profiles are registered and the default profile holds the plan.
                                // Otherwise every profile of the composite product must have this
                                // plan registered.
                                if( _mainDirNumbers.isEmpty() ) {
                                    lFailed=true;
                                } else if( _mainDirNumbers.size()>1 &&
                                           isContainedInDummyProfile(
                                                    lResourceRegulation) 
                                         ) {
                                    lFailed=true;
                                }
                                final Map<ProfileI,HashMap<Long,ContractedProductElement>>
                                    lContractedProductElementMap=
                                        lConCompositeProduct.getContractedProductElementMap();
                                final Iterator<
                                        Map.Entry<ProfileI,
                                              HashMap<Long,ContractedProductElement>
                                             >
                                               > lIterator=
                                    lContractedProductElementMap.entrySet().iterator();
                                while( !lFailed && lIterator.hasNext() ) {
                                    final Map.Entry<ProfileI,
                                                    HashMap<Long,ContractedProductElement>
                                                   > lNext=lIterator.next();
                                    // A profile with no registered main DN is tolerated only when
                                    // its ID is 0. A profile that is registered but lacks this
                                    // plan fails regardless of its ID.
                                    if( _mainDirNumbers.get(lNext.getKey())==null ) {
                                        if( _mainDirNumbers.size()>0 &&
                                            lNext.getKey().getIDI()!=0L
                                          ) {
                                            // one at least of the profiles contained by the contract
                                            // is not contained in the found main MSISDNs set;
                                            lFailed=true;
                                            break;
                                        }
                                    } else if( !_mainDirNumbers.get(
                                                lNext.getKey())
                                              .contains(lResourceRegulation)
                                             ) {
                                        // one at least of the profiles contained by the contract
                                        // does not contain the numbering plan;
                                        lFailed=true;
                                        break;
                                    }
                                }
                                if( lFailed ) {
                                    throw new ValidationException(
                                              CHECKFAILED_MSISDNASSIGNMENTMETHOD_4,
                                              new Object[]{ Long.valueOf(_contract.getIDI()),
                                                            _contract.getPublicKey() } );
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     *  Determines, whether the current CPE is actually to be considered for 
     *  MSISDN consistency check relating to the given CPEs state
     *  and the contracts status;
     */
    protected boolean isResourceConsidered(final ContractedProductElement pConProductElement,
                                           final int state,
                                           final int requestedState )
        throws ComponentException {
        // In ONHOLD_MODE every DN is collected. In DEACTIVE_MODE, and in an unknown mode, none is.
        switch(_mode&STATUS_MODE) {
        case ONHOLD_MODE: 
            // consider all of them;
            return true;
        case DEACTIVE_MODE: 
            break;
        case ACTIVATION_MODE: 
            if( requestedState!=ContractedProductElementI.Undefined ) {
                return true;
            }
            break;
        case ACTIVE_MODE: 
            // These rules are broader than in checkIdentification. A CPE with requested state 2
            // and pending reason 0 has its DNs collected, but it does not meet ACTIVE_MODE.
            if( (requestedState==ContractedProductElementI.Undefined
                        && (state==ContractedProductElementI.Active
                            || state==ContractedProductElementI.Suspended
                           )
                   )
                    || requestedState
                            ==ContractedProductElementI.Suspended
	                || (requestedState==ContractedProductElementI.Active
	                    && pConProductElement.getPendingStatusEntryI().getReasonI()
	                        ==ContractedProductElementI.Reason_InitialActivation)
	                || (requestedState==ContractedProductElementI.Active
	                    && pConProductElement.getPendingStatusEntryI().getReasonI()
	                        ==ContractedProductElementI.Reason_ProfileChange)
	               ) {
                return true;
            }
            break;
        case DEACTIVATION_MODE: 
            if( state==ContractedProductElementI.Active || state==ContractedProductElementI.Suspended ) {
                return true;
            }
            break;
        default:
            Logger.getLogger("SystemLog").severe(
                "Invalid validation mode found: " + _mode );
            break;
        }
        return false;
    }

    /**
     * Checks whether there are service dependencies violated
     * @param pCPE
     * @throws ValidationException
     */
    protected void checkServiceDependencies(ContractedProductElement pCPE) throws ValidationException, ComponentException 
    {
    	// The SVL rule is checked before the template consistency rules. Both checks apply only to
    	// network service CPEs.
    	NetworkService lService = (NetworkService)pCPE.getNetworkService();
    	
    	if (lService != null) 
    	{
	    	ProfileI lProfileI = pCPE.getProfileI();
	    	int lDependentRequestedState = pCPE.getRequestedStateI();
	    	
	    	SVLCode lSVLCode = lService.getSVLCode();
	    	if (lSVLCode != null) 
	    	{
	    		SVLCodeExpr lRule = lSVLCode.getRule();
	    		if (lRule != null) 
	    		{
					Map<ProfileI,HashMap<Long,ContractedProductElement>> lServiceMap = ((ContractedCompositeProduct)_contract.getContractedCompositeProductI()).getContractedProductElementMap();
					if (!checkExpression(lRule, lProfileI, lServiceMap, lDependentRequestedState, pCPE.getPendingStatusEntryI()))
					{
				        // The message is taken in the language of the current service context's
				        // locale.
				        String lErrorMessage = lSVLCode.getErrorMessage(ServiceContext.getCurrent().getLocale().getLanguage());
						throw new ValidationException(CHECKFAILED_SERVICECONSISTENCY,
									                  new Object[] {Long.valueOf(_contract.getIDI()),
							                                    _contract.getPublicKey(), lErrorMessage});										
					}
	    		}
	    	}
	    	checkServiceDependency(pCPE);
    	}
    }

    /**
     *  Checks whether there are service dependencies violated
     *  @param pDependentCPE
     *  @throws ValidationException
     */
    protected void checkServiceDependency(ContractedProductElement pDependentCPE) throws ValidationException, ComponentException 
    {
        ProductElementTemplateI lPetI = pDependentCPE.getProductElementI().getProductElementTemplateI();
        Vector<ProductElementTemplateConsistencyRuleI> lConsistencyRules = lPetI.getProductElementTemplateConsistencyRulesI();
        ProfileI lProfileI = pDependentCPE.getProfileI();    	
        // Templates without consistency rules pass unchecked.
        if( !lConsistencyRules.isEmpty() ) 
    	{
    		// The service has dependencies
    		Map<ProfileI,HashMap<Long,ContractedProductElement>> lServiceMap = ((ContractedCompositeProduct)_contract.getContractedCompositeProductI()).getContractedProductElementMap();
    		Map<Long,ContractedProductElement> lProfileServiceMap = lServiceMap.get(lProfileI);
    		int lSize = lConsistencyRules.size();
    		for(int i = 0; i < lSize; i++) 
    		{
    			ProductElementTemplateConsistencyRuleI lRule = lConsistencyRules.get(i);
    			Long lSNCODE = lRule.getDependsOn();
    			ContractedProductElement lConProductElement = lProfileServiceMap.get(lSNCODE);
    			char lDependencyType = lRule.getDependencyType();
    			// Only dependency type 'P' is treated as prohibiting. Every other type is treated
    			// as requiring the referenced service.
    			if (lDependencyType == ProductElementTemplateConsistencyRuleI.PROHIBITED) 
    			{
    				if( lConProductElement == null ) 
    				{
    					// A CPE in a non-default profile falls back to the default profile's
    					// services. That profile is expected to be present in the map.
    					if( lProfileI.getIDI() != 0 ) 
    					{
        	                // get DEFAULT profile;
	                    	Map<Long,ContractedProductElement> lDefaultServiceMap = lServiceMap.get(TopologyAdministrator.getInstance().getDefaultProfileI());							
    	                    lConProductElement = lDefaultServiceMap.get(lSNCODE);
    					} 
    					else if( lServiceMap.size()!=1 )
    					{
	                        // check the service in all non default profiles;
	                        Set<Map.Entry<ProfileI,HashMap<Long,ContractedProductElement>>> lSet = lServiceMap.entrySet();
	                        // A CPE in the default profile looks at every non-default profile
	                        // instead. When the default profile is the only one, the lookup stays
	                        // null: a prohibiting rule passes, and a requiring rule fails below.
	                        Iterator<Map.Entry<ProfileI,HashMap<Long,ContractedProductElement>>> lIter = lSet.iterator();
	                        while (lIter.hasNext()) 
	                        {
	                        	Map.Entry<ProfileI, HashMap<Long,ContractedProductElement>> lEntry = lIter.next();
	                        	ProfileI lProfile = lEntry.getKey();
	                        	if( lProfile.getIDI()!=0L )
	            				{
	                            	lProfileServiceMap = lEntry.getValue();
	                            	lConProductElement = lProfileServiceMap.get(lSNCODE);
	                            	if( lConProductElement != null ) 
	            					{
										int lState = lConProductElement.getStateI();
										int lRequestedState = lConProductElement.getRequestedStateI();
										// A prohibited service is tolerated only in state 1 or 4
										// with no requested state.
										if( ((lState != ContractedProductElementI.Onhold) && (lState != ContractedProductElementI.Deactive)) || (lRequestedState != ContractedProductElementI.Undefined) ) 
										{
											throw new ValidationException(CHECKFAILED_SERVICE_PROHIBITED,
																		 new Object[]{Long.valueOf(lPetI.getIDI()),
																					  lSNCODE,
																					  lPetI.getNameI(), 
										                                              lRule.getDependentProductElemenTemplate().getNameI()});
										}
	            					}
	            				}
	                        }
	                        // This skips the single-CPE check below, because every non-default
	                        // profile has already been examined.
	                        continue;
    					}
    				}
					if( lConProductElement != null ) 
					{
						int lState = lConProductElement.getStateI();
						int lRequestedState = lConProductElement.getRequestedStateI();							
						if( ((lState != ContractedProductElementI.Onhold) && (lState != ContractedProductElementI.Deactive)) || (lRequestedState != ContractedProductElementI.Undefined) ) 
						{
							throw new ValidationException(CHECKFAILED_SERVICE_PROHIBITED,
														 new Object[]{Long.valueOf(lPetI.getIDI()),
																	  lSNCODE,
																	  lPetI.getNameI(), 
						                                              lRule.getDependentProductElemenTemplate().getNameI()});
						}
					}
    			} 
    			else 
    			{
    				if( lConProductElement == null ) 
    				{
    					if( lProfileI.getIDI() != 0 ) 
    					{
	                        // get DEFAULT profile;
	                        Map<Long,ContractedProductElement> lDefaultServiceMap = lServiceMap.get(TopologyAdministrator.getInstance().getDefaultProfileI());
	                        lConProductElement = lDefaultServiceMap.get(lSNCODE);
    					} 
    					else if( lServiceMap.size()!=1 )
    					{
	                        // the service is required in all non default profiles;
	                        Set<Map.Entry<ProfileI,HashMap<Long,ContractedProductElement>>> lSet = lServiceMap.entrySet();
	                        Iterator<Map.Entry<ProfileI,HashMap<Long,ContractedProductElement>>> lIter = lSet.iterator();
	                        while (lIter.hasNext() ) 
	                        {
	                        	Map.Entry<ProfileI,HashMap<Long,ContractedProductElement>> lEntry = lIter.next();
	                        	ProfileI lProfile = lEntry.getKey();
								if( lProfile.getIDI()!=0L )
								{
	                            	lProfileServiceMap = lEntry.getValue();
	                            	lConProductElement = lProfileServiceMap.get(lSNCODE);
	                            	if( lConProductElement != null ) 
	            					{
										int lState = lConProductElement.getStateI();
										int lRequestedState = lConProductElement.getRequestedStateI();	
										int lStateDepCPE = pDependentCPE.getStateI();
										int lRequestedStateDepCPE = pDependentCPE.getRequestedStateI();												
										// A required service fails when it is 2 requesting 4 while
										// the dependent is 2 with no request, or when it is 4 with
										// no request while the dependent requests 2.
										if( ((lState == ContractedProductElementI.Active) && 
										    	(lRequestedState == ContractedProductElementI.Deactive)	&&
										     	(lStateDepCPE == ContractedProductElementI.Active) &&
										     	(lRequestedStateDepCPE == ContractedProductElementI.Undefined)																	
										    )
										    ||
						                    (  (lState == ContractedProductElementI.Deactive)
						                     	&& (lRequestedState == ContractedProductElementI.Undefined)
						                     	&& (lRequestedStateDepCPE == ContractedProductElementI.Active)
						                    )
						                  )
										{
											throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
																		  new Object[]{Long.valueOf(lPetI.getIDI()),
								                                                       lSNCODE,
								        											   lPetI.getNameI(), 
								                                                       lRule.getDependentProductElemenTemplate().getNameI()});
										}		
	            					}
	            					else
	            					{
										// In the default profile case, the required service must
										// exist in every non-default profile.
										throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
																	  new Object[]{Long.valueOf(lPetI.getIDI()),
								                                                   lSNCODE,
								        										   lPetI.getNameI(), 
								                                                   lRule.getDependentProductElemenTemplate().getNameI()});	            						
	            					}
								}
	                        }
	                        continue;
    					}
    				}
    				if( lConProductElement == null ) 
    				{
						throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
													  new Object[]{Long.valueOf(lPetI.getIDI()),
							                                       lSNCODE,
							        					   		   lPetI.getNameI(), 
							                                       lRule.getDependentProductElemenTemplate().getNameI()});	    					
					}
    				int lState = lConProductElement.getStateI();
    				int lRequestedState = lConProductElement.getRequestedStateI();	
    				int lStateDepCPE = pDependentCPE.getStateI();
    				int lRequestedStateDepCPE = pDependentCPE.getRequestedStateI();												
					if( ((lState == ContractedProductElementI.Active) && 
					    	(lRequestedState == ContractedProductElementI.Deactive) &&
					     	(lStateDepCPE == ContractedProductElementI.Active) &&
					     	(lRequestedStateDepCPE == ContractedProductElementI.Undefined)																	
					    )
					    ||
	                    (  (lState == ContractedProductElementI.Deactive)
	                     	&& (lRequestedState == ContractedProductElementI.Undefined)
	                     	&& (lRequestedStateDepCPE == ContractedProductElementI.Active)
	                    )
	                   )
					{
						throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
													  new Object[]{Long.valueOf(lPetI.getIDI()),
	                                                               lSNCODE,
	        				                                	   lPetI.getNameI(), 
	                                                               lRule.getDependentProductElemenTemplate().getNameI()});
					}
					else if((lState == ContractedProductElementI.Onhold)	&&
							(lRequestedState == ContractedProductElementI.Undefined) &&
							(lStateDepCPE == ContractedProductElementI.Onhold) &&
							(lRequestedStateDepCPE == ContractedProductElementI.Active)
							)
					{
						// This third failing combination applies only on the own or default
						// profile path, not in the loop over non-default profiles above.
						throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
								  					  new Object[]{Long.valueOf(lPetI.getIDI()),
                                                               				   lSNCODE,
                                                               				   lPetI.getNameI(),
                                                               				   lRule.getDependentProductElemenTemplate().getNameI()});							
					}
    			}
    		}
    	}
    }
	  
  /**
   *  Checks whether an SVLCode expression built of primitives like AND, OR, NOT
   *  and service references is fulfilled or not.
   *  @param pRule is the SVLCode expression.
   *  @param pProfile is the ProfileI assigned to the service whose consistency now is tested
   *  @param pServiceMap is a collection of ContractedProductElementes
   *  @param pDependentRequestedState is the requested status of the dependent service         
   *  @param pDependentPendingStatusHistory is the dependent servicestatushistory
   *  @return true in case the SVL expression is consistent.
   */
  protected boolean checkExpression(
                        final SVLCodeExpr pRule,
                        final ProfileI pProfile,
                        final Map<ProfileI,HashMap<Long,ContractedProductElement>> pServiceMap,
                        int pDependentRequestedState,
                        CPEStatusHistoryI pDependentPendingStatusHistory)
    throws ValidationException, ComponentException {
      // Kinds 0 and 4 are true, 1 is AND, 2 is OR, 3 is NOT, and 5 is a service reference. Any
      // other kind is false.
      int lRuleType=pRule.getKind();
      switch( lRuleType ) {
      case SVLCodeExpr.UNKNOWN_KIND:
      case SVLCodeExpr.GROUP: 
          // no more dependencies, expression is valid;
          return true;
      case SVLCodeExpr.AND_OP: 
          {
            // note that both have to be true to get true;
            boolean lLeft=checkExpression(
                          pRule.getFirstOperand(),
                          pProfile,pServiceMap,
                          pDependentRequestedState,
                          pDependentPendingStatusHistory);
            // This short-circuits, so the second operand is only evaluated when the first is true.
            if( lLeft ) {
                return checkExpression(
                            pRule.getSecondOperand(),
                            pProfile,pServiceMap,
                            pDependentRequestedState,
                            pDependentPendingStatusHistory);
            }
            break;
          }
      case SVLCodeExpr.OR_OP: 
          {
            // at least one has to be true to get true;
            boolean lLeft=checkExpression(
                          pRule.getFirstOperand(),
                          pProfile,pServiceMap,
                          pDependentRequestedState,
                          pDependentPendingStatusHistory);
            if( lLeft ) {
                return true;
            }
            return checkExpression(
                          pRule.getSecondOperand(),
                          pProfile,pServiceMap,
                          pDependentRequestedState,
                          pDependentPendingStatusHistory);
          }
      case SVLCodeExpr.NOT_OP: 
          // expression has to be false to get true;
          return !checkExpression(
                          pRule.getFirstOperand(),
                          pProfile,pServiceMap,
                          pDependentRequestedState,
                          pDependentPendingStatusHistory);
      case SVLCodeExpr.ATOMIC: 
          {
                  // a service reference has been found;
                  Map<Long,ContractedProductElement> lProfileServiceMap = pServiceMap.get(pProfile);
                  SVLCode lRefered = pRule.getSVLCode();
                  Long lSNCODE = lRefered.getSncode();
                  ContractedProductElement lConProductElement = lProfileServiceMap.get(lSNCODE);
                  if( lConProductElement == null ) {
                      // For the default profile check the service in all other profiles,
                      // otherwise get default profiles corresponding service;
	                  if( pProfile.getIDI() == 0L )
	                  {
	                  	// The default profile alone gives no other profile to take the reference
	                  	// from, so the reference fails.
	                  	if( pServiceMap.size() == 1 )
    					{
                        	// no contract profile that could act as a reference besides the default one exists;
                        	return false;
                        }
                        Set<Map.Entry<ProfileI,HashMap<Long,ContractedProductElement>>> lSet = pServiceMap.entrySet();
                        Iterator<Map.Entry<ProfileI,HashMap<Long,ContractedProductElement>>> lIter = lSet.iterator();
                        while (lIter.hasNext()) 
                        {
                        	Map.Entry<ProfileI, HashMap<Long,ContractedProductElement>> lEntry = lIter.next();
                        	ProfileI lProfile = lEntry.getKey();
                        	if( lProfile.getIDI()!=0L )
            				{
                            	lProfileServiceMap = lEntry.getValue();
                            	lConProductElement = lProfileServiceMap.get(lSNCODE);
                            	if( lConProductElement != null ) 
            					{
									int lState = lConProductElement.getStateI();
									int lRequestedState = lConProductElement.getRequestedStateI();																						
									// Unlike the check at the end, the matching requested state is
									// accepted here without requiring new pending histories.
									if( ((lState != ContractedProductElementI.Onhold) &&
										 (lState != ContractedProductElementI.Deactive) &&
										 (lRequestedState == ContractedProductElementI.Undefined)
										) || (lRequestedState == pDependentRequestedState) )
								  	{
										continue;
								  	}
            					} 
								// This is reached when the service is missing from a non-default
								// profile or does not satisfy the condition there. One such
								// profile is enough to fail.
								return false;
                            }
                        }
                        return true;	                    
	                  } else {
	                      // A reference from a non-default profile falls back to the default
	                      // profile. That profile is expected to be present in the map.
	                      lProfileServiceMap = pServiceMap.get(TopologyAdministrator.getInstance().getDefaultProfileI());
	                      lConProductElement = lProfileServiceMap.get(lSNCODE);
	                  }
                  }                  
                  if( lConProductElement!=null ) 
			      {
					int lState = lConProductElement.getStateI();
					int lRequestedState = lConProductElement.getRequestedStateI();																						
					CPEStatusHistory lPendingStatusHist = (CPEStatusHistory)lConProductElement.getPendingStatusEntryI();
					CPEStatusHistory lDependentPendingStatusHistory = (CPEStatusHistory)pDependentPendingStatusHistory;
					// A referenced service is satisfied when it is outside states 1 and 4 with no
					// request pending. It is also satisfied when it requests the same state as the
					// dependent and both pending status entries are new.
					if( ((lState != ContractedProductElementI.Onhold) &&
						 (lState != ContractedProductElementI.Deactive) &&
						 (lRequestedState == ContractedProductElementI.Undefined)
						)
						||
						((lRequestedState == pDependentRequestedState) && 
					    	(lPendingStatusHist != null) && lPendingStatusHist.isNew() &&
							(lDependentPendingStatusHistory != null) && lDependentPendingStatusHistory.isNew()
		    		    )
					  )
				  	{
						return true;
				  	}
        	      }
                  // A service that is missing or unsatisfied falls through to return false.
                  break;
          }
      default:
          break;
      }
      return false;
  }

	/**
	 *  Validates the children of a general contract section.
	 */
    @Override
    public void visitContractSection(final GeneralContractSection pSection)
      throws ComponentException, ValidationException {
      	pSection.validateChildren();
    }
    @Override
    public void visitContractSection(final ProductSection pSection)
      throws ComponentException, ValidationException {
          // validate the subsections of the product section.
          pSection.validateSubsections();
          // check uniqueness
          pSection.validateUniqueness();
          // check the trial period
          pSection.validateTrialPeriod();
      }
    @Override
    public void visitContractSection(final PaymentSection pSection)
      throws ComponentException, ValidationException {
          // Validates credit limit and input currency
          // of a payment section.
          pSection.validateCreditLimit();
          pSection.validateInputCurrency();
      }
    @Override
    public void visitContractSection(final DataExchangeSection pSection)
        throws ComponentException, ValidationException {
            pSection.validateSubsections();
        }
    /**
     *  Returns the contract under investigation.
     *  @return the related contract.
     */
    protected Contract getContract() {
        return _contract;
    }

	/** @return the HLR found for the directory numbers of the contract. */
	protected HLRI getCurrentHLR() {
		return _currentHLR;
	}
}
