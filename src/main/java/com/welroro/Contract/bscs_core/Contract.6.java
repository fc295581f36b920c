package com.welroro.Contract.bscs_core;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.CustomizationSectionI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PhoneNumberI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class Contract extends AbstractDomainObject implements ContractI {
	protected String _type = "";
	protected CompositeContractSection _compositeContractSection;
	protected Date _trialPeriodStartDate;
	protected Date _trialPeriodEndDate;
	
	protected ValueHolderInterface _dealer = new ValueHolder();
	protected ValueHolderInterface _foreignNetwork = new ValueHolder();
	/**
	 * Starts as the stored disabled value, the same value that setCallDetail writes for 'N'.
	 */
	protected char _callDetail = Character.MAX_VALUE;	

	protected String _useUserInstallationAddress = "";
	protected long _billMediumId = Long.MIN_VALUE;

	
	/**
	 * Validates the BOP of a contract.
	 *
	 * @return true, if the configuration is OK; if not, the exception with the
	 * configuration errors is raised
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * when the BOP validation fails
   	 */
    public boolean validateBOP() throws com.welroro.ccb.func.ect.ComponentException, ValidationException
    {
	    java.util.List<String[]> errors = checkBOP();
		// All errors are wrapped into one exception. This method returns true or throws, and never
		// returns false.
		if (!errors.isEmpty()) {
			int size = errors.size();
			com.welroro.ccb.func.ect.ComponentException[] compExcs = new com.welroro.ccb.func.ect.ComponentException[size];
			
			for (int i = 0; i < size; i++) {
				String[] elem = errors.get(i);
				Object[] objArr = new Object[elem.length-1];
				System.arraycopy(elem, 0, objArr, 0, elem.length-1);
				// The last entry of each error array is the message-key suffix, and the rest
				// become message parameters. For example, {key, "A, B", "11"} gives
				// "CMS.BOP_CONFIG_ERROR_11" with parameters {key, "A, B"}. Each array must hold at
				// least one entry.
				compExcs[i] = new com.welroro.ccb.func.ect.ComponentException("CMS.BOP_CONFIG_ERROR_" + elem[elem.length-1], objArr);
			}
			ComponentException e = new com.welroro.ccb.func.ect.ComponentException("CMS.BOP_CONFIG_ERROR");
			e.addNestedExceptions(compExcs);
			throw e;
		}
		return true;
    }

	/**
	 * This method checks the direcory number limit and port limit for an assigned contract
	 * @exception ComponentException if a limit is exceeded
	 */
	public void checkAssignResourceLimits() throws ComponentException {

		ContractedCompositeProduct lCcp = getContractedCompositeProduct();

		int lDnLimit = lCcp.getCompositeProductI().getCompositeProductTemplateI().getDnLimitI();

		int lDnBlockLimit = lCcp.getCompositeProductI().getCompositeProductTemplateI().getDnBlockLimitI();

		// Integer.MIN_VALUE marks a limit that is not configured. When neither limit is
		// configured, the number list is not loaded at all.
		if ((lDnLimit != Integer.MIN_VALUE) || (lDnBlockLimit != Integer.MIN_VALUE)) {
			List<ContractedDNPropertiesI> lAllActiveConDNProperties = getActiveDNProperties();
			if(lAllActiveConDNProperties.size()>0) {
				int lDnNums = 0;
				int lDnBlocks = 0;
				ArrayList<PhoneNumberI> lDnBlocksConstPart = new ArrayList<PhoneNumberI>();

				for (int i = 0; i < lAllActiveConDNProperties.size(); i++) {
					ContractedDNProperties lcDNprop = (ContractedDNProperties) lAllActiveConDNProperties.get(i);
					DirectoryNumberI lDirNum = lcDNprop.getDirectoryNumberI();
					if (lDirNum instanceof PhoneNumberI)
					{
						PhoneNumberI lPhoneNum =(PhoneNumberI)lDirNum;
						// A block number counts once, however often it appears in the list, and
						// adds the count of its active blocks rather than one. Any other directory
						// number adds one to the single-number count.
						if (lPhoneNum.isBlockDirectoryNumberI()) {
							// check if the blockassigment is already added to the list. if not add it and
							// increase the directory number blocks counter with the size of the DirectoryNumberBlocks (activeBlocks for the blockassigment)
							if (!lDnBlocksConstPart.contains(lPhoneNum)) {
								lDnBlocksConstPart.add(lPhoneNum);
								List<DirectoryNumberBlockI> lCurrentlDirnumBlocks = lPhoneNum.getActiveDirectoryNumberBlocksI();
								if (!lCurrentlDirnumBlocks.isEmpty()) {
									lDnBlocks += lCurrentlDirnumBlocks.size();
								}
							}
						} else {
							lDnNums++;
						}
					} else {
						lDnNums++;
					}
				}
				if ((lDnLimit != Integer.MIN_VALUE) && (lDnNums > lDnLimit))
				{
					throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.ExceededDirnumAssignmentLimit", new Object[]{
						lDnLimit, lCcp.getCompositeProductI().getIDI(), lCcp.getCompositeProductI().getShortNameI() });

				}
				if ((lDnBlocks > 0) && (lDnBlockLimit != Integer.MIN_VALUE) && (lDnBlocks > lDnBlockLimit))
				{
					throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.ExceededDirnumBlockAssignmentLimit", new Object[]{
							lDnBlockLimit, lCcp.getCompositeProductI().getIDI(), lCcp.getCompositeProductI().getShortNameI() });

				}
			}
		}

		//check if port limit exists
		int lDnPortLimit = lCcp.getCompositeProductI().getCompositeProductTemplateI().getPortLimitI();

		if (lDnPortLimit != Integer.MIN_VALUE) {
			List<ContractedPortPropertiesI> lAllActiveConPortProperties = getActivePortProperties();
			// A port limit of zero or below is never enforced.
			if(lAllActiveConPortProperties.size()>lDnPortLimit && lDnPortLimit >0)
			{
				throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.ExceededPortAssignmentLimit", new Object[]{
						lDnPortLimit, lCcp.getCompositeProductI().getIDI(), lCcp.getCompositeProductI().getShortNameI() });
			}                
		}
	}


	/*
	 * this method checks the configuration of billing accounts.
	 * If a rule of an explicit billing account assignment template has a charge type,
	 * a profile or a service set, <br>
	 * then the method returns <code>FALSE</code>
	 *
	 * @return boolean
	 */
	protected boolean checkBillingAccountsForBOP() throws ComponentException {
		final BillingAdministratorI billAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
		final List<BillingAccountAssignment> billAccAssignList = billAdmin.getExplicitBillAccAssignments(getIDI(),
		                                                                                                ServerTime.getCurrentTime());
		final Iterator<BillingAccountAssignment> billAccAssignIter = billAccAssignList.iterator();
		boolean ok = true;
		// The check stops at the first assignment containing a rule that sets a charge type,
		// profile or service. Assignments without a template version are skipped, and an empty
		// list yields true.
		while (ok && billAccAssignIter.hasNext()) {
			final BillingAccountAssignment billAccAssign = billAccAssignIter.next();
			if (billAccAssign.getBillingAccAssignTemplateVersion() != null) {
				final List<BillingAccountAssignmentTemplateRule> rules = billAccAssign.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules();
				for (BillingAccountAssignmentTemplateRule rule : rules) {

					ok = ok && NullConversion.isNull(rule.getChargeTypeId()) && NullConversion.isNull(rule.getProfileId()) && NullConversion.isNull(rule.getService());
				}
			}
		}
		return ok;
	}

   /**
	 * The method checks if the BOP configuration is valid.<br>
	 * It returns a list of incorrect configurations.
	 * If the alternate tariff subsection is not used or no current BOP package version
	 * is found, an empty list is returned.
	 *
	 * @return List
	 */
	protected List<String[]> checkBOP() throws com.welroro.ccb.func.ect.ComponentException, ValidationException
	{
		BOPPackageVersion bopPkgVers = null;
		ContractType cType = getContractType();
		//first, check section "Product Section" if subsection "Altenate tariff" is used
		//if not, we don't have to check anything
		boolean checkTariff = cType.isSectionSubsectionUsed("Product Section", "Alternate tariff");
		// Contracts whose type does not use the alternate tariff subsection skip every check, so
		// the BOP package version is not even looked up.
		if (checkTariff == false) {
			return new ArrayList<String[]>(0);
		}
		// Elaborate the BOP package version only if the check is required
		bopPkgVers = getCurrentBOPPackageVersion();

		List<String[]> errors = null;
		if (bopPkgVers != null) {
			// Get all the active simple products of the contracted product
			ContractedCompositeProduct conCompProd = getContractedCompositeProduct();
			CompositeProduct compProd = null;

			// A pending composite product takes precedence over the current one for the service
			// configuration check.
			if (conCompProd.getPendingCompositeProductI() != null) {
				compProd = (CompositeProduct) conCompProd.getPendingCompositeProductI();
			} else {
				compProd = (CompositeProduct) conCompProd.getCompositeProductI();
			}

			final List<ContractedProductElement> conProdElems = conCompProd.getContractedProductElements();
			final Iterator<ContractedProductElement> iter = conProdElems.iterator();
			final ProductElement[] prodElems = new ProductElement[conProdElems.size()];
			final SimpleProduct[] simpleProds = new SimpleProduct[conProdElems.size()];
			int count = 0;
			errors = new ArrayList<String[]>(3);

			/* start of configuration overall section */
			/* only one profile is allowed per contract */
			if (conCompProd.getContractedProductElementMap().size() > 1) {
				throw new ValidationException("CMS.Contract.InvalidNumberOfProfiles");
			}
			if ((conCompProd.getContractedProductElementMap().get(TopologyAdministrator.getInstance().getDefaultProfileI()) == null)) {
				throw new ValidationException("CMS.Contract.InvalidProfile");
			}
			while (iter.hasNext()) {
				final ContractedProductElement conProdElem = iter.next();

				// Collect all the contracted simple products
				final CPEStatusHistoryI currStatus = conProdElem.getCurrentStatusEntry();
				final CPEStatusHistoryI pendingStatus = conProdElem.getPendingStatusEntryI();
				// Only elements whose current or pending status has state 2 are collected. They
				// fill the arrays from index 0, so slots past count stay null when any element is
				// skipped.
				if ((currStatus.getStateI() == 2) ||
				    ((pendingStatus != null) && (pendingStatus.getStateI() == 2))) {
					prodElems[count] = (ProductElement) conProdElem.getProductElementI();
					simpleProds[count] = (SimpleProduct) conProdElem.getSimpleProduct();
					// If the NS is "FreeUnit", then check if there is the related BOP package
					// or not
					final NetworkServiceI service = conProdElem.getNetworkService();
					count++;

                if (service != null && service.isFreeUnitTypeI()) {
						final List<ParameterValueNode> paramValNodes = conProdElem.getCurrentParameterValueNodes();
						final Iterator<ParameterValueNode> iter2 = paramValNodes.iterator();
						while (iter2.hasNext()) {
							final ParameterValueNode paramValNode = iter2.next();
							if (paramValNode.isSingleEntryParameterValueNode()) {
								// Each single-entry parameter value is read as a free unit package
								// template ID, and any fraction is dropped by the cast. An ID with
								// no template is ignored, and a template whose application method
								// is not "B" adds an error.
								final long fupPkgId = (long) paramValNode.getNumericValue();
								FreeUnitPackageTemplate fuPkg = (FreeUnitPackageTemplate)
								AbstractFactory.getObjectFromID(FreeUnitPackageTemplate.class,new Serializable[]{fupPkgId} );
								if (fuPkg != null && !"B".equals(fuPkg.getApplicationMethodI())) {

									errors.add(new String[]{getPublicKey(), fuPkg.getShortDescriptionI(),
											service.getShortNameI(), String.valueOf(13)});
								}
							}
						}
					}
				}
			}

			errors.addAll(bopPkgVers.checkServiceConfiguration(compProd, simpleProds, prodElems));

			// check whether there are target contracts assigned
			final String[] coCodes = getTargetContracts();
			if (coCodes.length > 0) {
				// The codes are joined with ", ", so {"A","B"} becomes "A, B".
				final StringBuilder coCodesStr = new StringBuilder();
				for (int i = 0; i < coCodes.length; i++) {
					if (i > 0) {
						coCodesStr.append(", ");
					}
					coCodesStr.append(coCodes[i]);
				}
				errors.add(new String[]{getPublicKey(), coCodesStr.toString(),
				                        String.valueOf(11)});
			}

			// Unlike the other entries, this one carries only the public key besides its code.
			if (!checkBillingAccountsForBOP()) {
				errors.add(new String[]{getPublicKey(), String.valueOf(14)});
			}
		} else {
			errors = new ArrayList<String[]>(0);
		}
		return errors;
	}

	@Override
	public void setTypeI(String pType) {
		_type = pType;
	}

	/**
	 * Checks if a contracted product includes a service of subtype BOP.
	 *
	 * @return true if the contracted product includes a BOP service;
	 * otherwise false
	 */
	public boolean hasBOPService() throws ComponentException, ValidationException {
		final ContractedCompositeProduct conCompProd = getContractedCompositeProduct();
		final List<ContractedProductElement> conProdElems = conCompProd.getContractedProductElements();
		final Iterator<ContractedProductElement> iter = conProdElems.iterator();
		while (iter.hasNext()) {
			final ContractedProductElement conProdElem = iter.next();
			// The first element with service subtype 'B' is enough, and the remaining elements are
			// not checked.
			if (conProdElem.getServiceSubtypeI() == 'B')
				return true;
		}
		return false;
	}

	/**
	 * Returns the CustomizationSectionI for this Contract.
	 */
	@Override
	public CustomizationSectionI getCustomizationSectionI()
	{
		// The composite contract section must be set before this is called.
		return _compositeContractSection.getCustomizationSection();
	}

	/** Returns the start date of best price guaranteed period
	 * @return the start date as CAAS date
	 */
	public int getTrialPeriodStartDate()
	{		        
		return CAASDateConverter.toCAASDate( _trialPeriodStartDate );
	}

	/** Sets the start date of best price guaranteed period
	 * @param pTrialStartDate the start date as CAAS date
	 */
	public void setTrialPeriodStartDate(int pTrialStartDate)
	{
		_trialPeriodStartDate = CAASDateConverter.toDate( pTrialStartDate );
	}

	/**
	 * Returns the end date of best price guaranteed period
	 * <p>
	 * @return the end date as CAAS date
	 */
	public int getTrialPeriodEndDate()
	{		        
		return CAASDateConverter.toCAASDate(_trialPeriodEndDate);
	}

	/** Sets the end date of best price guaranteed period and passes it on
	 * to the contracted product elements.
	 * <p>
	 * @param pTrialEndDate the end date as CAAS date
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setTrialPeriodEndDate(int pTrialEndDate) throws ComponentException, ValidationException
	{
		//verify validity of field if technology supports best price guaranteed feature:
        ContractedCompositeProduct ccp = getContractedCompositeProduct();
    	TelecomTechnologyI technology = (TelecomTechnologyI)ccp.getTechnologyI();
	boolean isValidPeriod = true;

	//
	// check technology if it supports trial period or it is a contract agreement (which is technology independant); if not
	// check if the trial period end date, or its changed value, is a non-null value
	//
	ContractType contractType = getContractType();
	// If the technology does not support trial periods and the contract is not an agreement, only
	// an empty date is accepted. In that case the method returns without changing the field or any
	// element.
	if(contractType.isContractAgreementType()
            || technology == null || technology.isTrialPeriodSupportedI()
      ){
	   //proceed with the validation
	}
	else {
        if (NullConversion.isNull(pTrialEndDate)){
		  //all right
		  return;
        }
        else {
		  throw new ValidationException("CMS.Contract.TechnologyDoesNotSupportOnTrialContracts");
        }
      }
		int currentDate = ServerTime.getCurrentDateAsInt();
		Date vDate = CAASDateConverter.toDate( pTrialEndDate );
		// The end date must be unset or strictly after today, so a date equal to today is
		// rejected.
		isValidPeriod = pTrialEndDate == Integer.MIN_VALUE || 
						pTrialEndDate > currentDate; 
		
		if (!isValidPeriod)
			throw new ValidationException("CMS.Contract.InvalidTrialEndDate.LessThanCurrent", new Object[] {vDate});
		int expirationDate = getExpirationDateI();
		
		// On trial, the end date may not exceed a set expiration date. Otherwise the contract must
		// be in state 1 and have no expiration date at all, whatever end date is passed.
		if (isOnTrialI())
		{		
			// pTrialEndDate only has to be less or equal to expiration date, if expiration
			// date is not empty.				
			isValidPeriod = NullConversion.isNull(expirationDate) || 
							pTrialEndDate <= expirationDate; 	
			
			if (!isValidPeriod)
				throw new ValidationException("CMS.Contract.InvalidTrialEndDate.GreaterThanExpiration", 
											  new Object[] {vDate, CAASDateConverter.toDate( expirationDate)});
        }
        else
        {
			// If contract is not on trial, the trial end date may only be set
			// if the contract is on hold and no expiration date is specified.
			if (getCurrentStatusI().getStateI() != 1)
				throw new ValidationException("Contract.ContractStatusOnholdRequired");
			if (!NullConversion.isNull(expirationDate))
			{
				
				// if a trial end date was passed, display it so the user
				// knows the one he has set is wrong
			    if (Integer.MIN_VALUE == pTrialEndDate)
			        throw new ValidationException("CMS.Contract.InvalidTrialEndDate.GreaterThanExpiration", 
			                                      new Object[] {"", CAASDateConverter.toDate( expirationDate)});
			    else    
			        throw new ValidationException("Contract.InvalidTrialEndDate.GreaterThanExpiration", 
			                                      new Object[] {vDate, CAASDateConverter.toDate( expirationDate)});
			}
		}	
               // the trial date is also updated in the CPE's whose trial date is not set,
               // is earlier than the new one or equals the old one
        int oldTrialPeriodEndDate = CAASDateConverter.toCAASDate( _trialPeriodEndDate );
		// The old date is read before the field is overwritten, because the contracted product
		// element loop below compares each element's own date against it.
		_trialPeriodEndDate = CAASDateConverter.toDate( pTrialEndDate );
                // ***********************************************************
                // Best price guaranteed : raise action for trial end date
		short priority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
		    .getUserPriorityI( GMDActionI.ChangeMobileSubscription );
		getContractTaskHandler().registerAction( ContractSettings.CONTRACT_PARAMETERS_SET,
		                         new AbstractDomainObjectI[] {this}, currentDate, priority,
		                         TaskTypeI.Provisioning, "N", "Y");
                
                ContractTaskHandler vTaskHandler = getContractTaskHandler(); 
		// The same priority variable is reused, so the contract-level action above must be
		// registered before this reassignment. Each updated element gets its own action with this
		// priority.
		priority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
				.getUserPriorityI(GMDActionI.ServiceControl);
		String provFlag = "N";
		String ratingFlag = "Y";
                
                Vector<ContractedProductElement> cpeList = ccp.getContractedProductElements();
                Iterator<ContractedProductElement> lIter = cpeList.iterator();
                
                while (lIter.hasNext())
                {
                        ContractedProductElement cpe  = lIter.next();
                        int lTrialPeriodEndDateI = cpe.getTrialPeriodEndDateI();
						// An element is moved to the new date if its date is unset, earlier than
						// the new date, or equal to the old contract date. With old 10 and new 20,
						// elements at 10 and 15 are updated and an element at 25 is kept. With old
						// 30 and new 20, an element at 30 is updated, but one at 25 is kept.
						if(NullConversion.isNull(lTrialPeriodEndDateI) || 
								lTrialPeriodEndDateI < pTrialEndDate || 
								lTrialPeriodEndDateI == oldTrialPeriodEndDate){
	                        vTaskHandler.registerAction( ContractSettings.SL_CHANGE_TRIAL_DATE, new AbstractDomainObjectI[] {this, cpe}, currentDate, priority,
	                                         TaskTypeI.Provisioning, provFlag, ratingFlag);
	                        cpe.setTrialPeriodEndDate(pTrialEndDate);
						}
                }
    }
    
	/**
	 * Sets the dealer OrgNode.
	 * Nothing is set if this contract is an agreement.
	 *
	 * @param dealer the dealer OrgNode entity
	 * @exception ComponentException if the dealer cannot be set
	 */
	public void setDealer( com.welroro.BusinessPartner.bscs_core.external.OrgNodeI dealer ) throws com.welroro.ccb.func.ect.ComponentException
	{
		// For agreement contracts the call is ignored silently, without throwing.
		if ( !isAgreementContract())
			FWValueHolder.setValue(_dealer, dealer, this );
	}

	/**
	 * Gets the dealer OrgNode.
	 *
	 * @return com.welroro.BusinessPartner.bscs_core.external.OrgNodeI the dealer OrgNode entity
	 * or null, if this contract is an agreement.
	 */
     
	public com.welroro.BusinessPartner.bscs_core.external.OrgNodeI getDealer()
    {
		// Agreement contracts always report no dealer, even if a value is held.
		if ( isAgreementContract())
			return null;
		return ( com.welroro.BusinessPartner.bscs_core.external.OrgNodeI ) FWValueHolder.getValue( _dealer );
    }

	/**
	 * Gets the ForeignNetwork for multi refinement networks
	 *
	 * @return the foreign network
	 */
    public com.welroro.Topology.bscs_core.Network getForeignNetwork()
    {
            return (com.welroro.Topology.bscs_core.Network) FWValueHolder.getValue(_foreignNetwork);
    }

	/**
	 * Sets the ForeignNetwork for multi refinement networks
	 *
	 */
    public void setForeignNetwork(Network pNetwork) throws ComponentException
    {
            FWValueHolder.setValue(_foreignNetwork, pNetwork, this);
    }

	public boolean hasPartyTypeAndRolePermission() throws ComponentException
    {
		CMSUserI user = CMSUser.getCMSUser();

		ContractType contractType = getContractType();
		// The contract holder must be an OrgNode, or this cast fails.
		OrgNode secondContractHolder = (OrgNode)getContractHolderI();

		long secondPartyRoleId = contractType.getSecondPartyRole().getId();
		// Only the first character of the holder's party type is used, so the party type must not
		// be empty.
		char secondPartyTypeId = secondContractHolder.getPartyType().charAt(0);

		return user.isAuthorizedForPartyRoleConfig(secondPartyTypeId, secondPartyRoleId);
	}

	public void checkPartyTypeAndRolePermission() throws ComponentException
    {
		if (!hasPartyTypeAndRolePermission()) {
			CMSUserI user = CMSUser.getCMSUser();
			ContractType contractType = getContractType();

			throw new ComponentException("CMS.Contract.UserNotAllowed",
					   new Object[] {user.getName(), getPublicKey(), contractType.getShortName()});
		}
	}

    @Override
    public void setCallDetail( char pCallDetailFlag )
    {
        // Only 'R', 'P', 'N' or a null value are accepted, and anything else throws.
        if (!NullConversion.isNull(pCallDetailFlag)  &&
             pCallDetailFlag != 'R' &&
             pCallDetailFlag != 'P' &&
             pCallDetailFlag != 'N')
        {
            throw new ComponentException("CMS.RC2018", new Object[]{"CALL_DETAIL", "P,R,N,NULL"});
        }

	/* 'N' is stored as disabled, i.e. as the null character value. */
		if (pCallDetailFlag == 'N') pCallDetailFlag = Character.MAX_VALUE;
		
       	// Ticklers are raised only for persisted contracts whose stored flag actually changes. New
       	// contracts just take the value.
       	if (!isNew()  && pCallDetailFlag != _callDetail) {
            createCallDetailChangeTickler(pCallDetailFlag);
    	}

        _callDetail = pCallDetailFlag;
    }
	
	protected void createCallDetailChangeTickler(char pCallDetailFlag) {
		SystemEventMessageDefinitionI definition = new SystemEventMessageDefinitionI();

		definition.OrgNode = getContractHolderI();
		definition.Contract = this;
		definition.ShortDescription = "CC CHARGE";
		
		if(NullConversion.isNull(pCallDetailFlag)) {
			definition.LongDescription = NLSAdministrator.getInstance().translate("nlsCallDetailDisabled");
		} else {
			definition.LongDescription = NLSAdministrator.getInstance().translate("nlsCallDetailEnabled", pCallDetailFlag);
		}
		
		definition.Status = "NOTE";
		definition.Priority = 4;

		BusinessPartnerEventManagementAdministrator.getInstance().createSystemEventMessageI(definition);
	}
    
    @Override
    public void setUseUserInstallationAddress( boolean pFlag )
    {
        if (pFlag)
        {
	    // The flag is stored as "X" for true and "" for false, and useUserInstallationAddress
	    // tests for "X".
	    _useUserInstallationAddress = "X";
	}
	else
        {
	    _useUserInstallationAddress = "";
	}
    }	
    
    @Override
    public void setBillMedium( long pBillMediumId )
    {
        _billMediumId = pBillMediumId;
    }
   
    @Override
    public char getCallDetail()
    {
		return _callDetail;
    }   
    @Override
    public boolean isCallDetailEnabled()
    {
		// Only 'R' and 'P' count as enabled, while the stored disabled value does not.
		if (_callDetail == 'R' || _callDetail == 'P')
			return true;
		
		return false;
    }
    
    @Override
    public boolean useUserInstallationAddress()
    {
        return "X".equals(_useUserInstallationAddress);
    }
    
    @Override
    public long getBillMediumId()
    {
        return _billMediumId;
    }
    
	
	@Override
	public void postRefresh() throws ComponentException, ValidationException {
		cleanTransientReferences();

	}
	
	@Override
	public void postMerge() {
		cleanTransientReferences();
	}


}
