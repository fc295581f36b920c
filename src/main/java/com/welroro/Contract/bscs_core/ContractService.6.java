package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.AnonymousNumberI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.InvoiceSectionI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.Singleton;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Contract service that maps searcher names to attribute list mappings and internal error keys to
 * CMS result codes. It also moves contracts and reads anonymous directory numbers.
 */
public class ContractService extends DomainService implements Singleton {

	/**
	 * Stays null until initializeErrorMapping runs. Keys are internal error codes and values are
	 * CMS result codes.
	 */
	private HashMap<String, String> _errorMapping;
	protected List<AttributeListMapping> _attListMapping_Contract;
	protected List<AttributeListMapping> _attListMapping_ContractTemplate;
	protected List<AttributeListMapping> _attListMapping_ContentProviderContract;
	protected List<AttributeListMapping> _attListMapping_SimpleContract;
	
	/**
	 * Chooses the attribute list mapping for a searcher name. Several names share the contract
	 * mapping.
	 */
	protected List<AttributeListMapping> getAttributeListMapping(String pSearcher)
	{
		// "Contract Search" is the only searcher name written with a space. The other searcher
		// names are compared exactly as written.
		if ("Contract Search".equals(pSearcher))
		{
			return _attListMapping_Contract;
		}
		else if ("SimpleContractSearch".equals(pSearcher))
		{
			return _attListMapping_SimpleContract;
		}
		else if ("ContentProviderContractSearch".equals(pSearcher))
		{
			return _attListMapping_ContentProviderContract;
		}
		else if ("SearchContractsEvenWithoutServices".equals(pSearcher))
		{
			return _attListMapping_Contract;
		}
		else if ("PrepaidContractTemplates".equals(pSearcher))
		{
			return _attListMapping_ContractTemplate;
		}
		else if ("SharedAccountContractSearch".equals(pSearcher))
		{
			return _attListMapping_Contract;
		}
		else
		{
			return _attListMapping_Contract;
		}
	}
	
	protected void initializeErrorMapping()
	{
		// Builds the table only once. Later calls return at once and keep the existing map, so
		// entries added to it after the first call stay in place.
		if (_errorMapping != null) { return; }
		
		// A key put twice keeps the value of its later put. Contract.InvalidNewCompositeProduct is
		// put here with CMS.RC6000 and again further down with CMS.RC6003-002, so lookups return
		// CMS.RC6003-002. Contract.ConsistencyCheckFailed.MissingContractHolder and
		// Contract.InvalidChargeType are also put twice, with the same value each time.
		_errorMapping = new HashMap<String, String>(128);
	
		// Several internal keys share one CMS code, e.g. ResourceCouldNotBeAssigned,
		// ResourceNotAssignableToProduct and ResourceNotAssignableToProductElement all give
		// CMS.RC6137. Editing one code changes what every key that shares it reports.
		_errorMapping.put("AnonymousNumber.NoFoundAnonymPackageVersion", "CMS.RC6625-003");
		_errorMapping.put("AnonymousNumber.AnonymPackageIsNotAllowed", "CMS.RC6625-002");
		_errorMapping.put("AnonymousNumber.NoFoundAnonymPackageAttribute", "CMS.RC6625-004");
		_errorMapping.put("AnonymousNumber.NoSupportThisNumberingPlan", "CMS.RC6625-005");
		_errorMapping.put("Contract.AnonymousNumbersAlreadyAssigned", "CMS.RC6011");
		_errorMapping.put("Contract.AnonymPackageIsNotAllowedForContract", "CMS.RC6625-002");
		_errorMapping.put("Contract.ContractInStateOnhold", "CMS.RC6020-006");
		_errorMapping.put("Contract.ContractMoveWithIdenticalCustomers", "CMS.RC6061");
		_errorMapping.put("Contract.CompositeProductInvalid", "CMS.RC6000");
		_errorMapping.put("Contract.CustomerStateActiveRequired", "CMS.RC6006-005");
		_errorMapping.put("Contract.PendingContractStatusNotAllowed", "CMS.RC5008-002");
		_errorMapping.put("Contract.OrgNodeNotAllowedToHaveContracts", "CMS.RC6012-002");
		_errorMapping.put("Contract.ExchangeTypeAndCurrencyNotCompatible", "CMS.RC6074");
		_errorMapping.put("Contract.ContractStateActiveOrOnholdRequired", "CMS.RC6020-005");
		_errorMapping.put("Contract.InvalidReasonForDeactivation", "CMS.RC6004-003");
		_errorMapping.put("Contract.FreeUnitPOFUUniqueness", "CMS.RC6122");
		_errorMapping.put("Contract.FUPNotMatchingCustomerGroup", "CMS.RC6112");
		_errorMapping.put("Contract.VASonlyTakeoverNotAllowed", "CMS.RC6750");
		_errorMapping.put("Contract.FirstBCHRunForProductChangeRequired", "CMS.RC6014");
		_errorMapping.put("Contract.InvalidNewCompositeProduct", "CMS.RC6000");
		_errorMapping.put("Contract.ContractHolderAlreadyAssigned", "CMS.RC6132");
		_errorMapping.put("Contract.ConsistencyCheckFailed.MissingContractHolder", "CMS.RC6133");
		_errorMapping.put("Contract.CompositeProductCannotBeAdded", "CMS.RC6141");
		_errorMapping.put("Contract.CompositeProductCannotBeAssignedDueToAvailabilityDate", "CMS.RC6003-003");
		_errorMapping.put("Contract.DuplicateBNumber", "CMS.RC6254");
		_errorMapping.put("Contract.IndividualMicroCell.NoMoreIndividualMicroCellsAllowed", "CMS.RC4009-002");
		_errorMapping.put("Contract.IndividualMicroCell.MemberIsMandatory", "CMS.RC6018-005");
		_errorMapping.put("Contract.InvalidContractType", "CMS.RC6131");
		_errorMapping.put("Contract.InvalidVisitorNetwork", "CMS.RC6142");
		_errorMapping.put("Contract.LongDistanceCarrierNotSupportedByTechnology", "CMS.RC6233");
		_errorMapping.put("Contract.LogicalHLRNotFound", "CMS.RC6713");
		_errorMapping.put("Contract.MaximumNumberOfMembersPerIndividualMicroCellExceeded", "CMS.RC6019");
		_errorMapping.put("Contract.MissingContractSection", "CMS.RC9001-003");
		_errorMapping.put("Contract.NetworkOfResourceNotCompatible", "CMS.RC6100");
		_errorMapping.put("Contract.NoStatusChangeWithPendingStatus", "CMS.RC6246");
		_errorMapping.put("Contract.NoFoundAnonymPackageVersion", "CMS.RC6625-003");
		_errorMapping.put("Contract.PortRequired", "CMS.RC6138");
		_errorMapping.put("Contract.PricingSchemeNotAssignableToContract", "CMS.RC6136");
		_errorMapping.put("Contract.ProductElementDuplicate", "CMS.RC6255");
		_errorMapping.put("Contract.RequiresPrintedContractbasedBill", "CMS.RC6244");
		_errorMapping.put("Contract.ResourceCouldNotBeAssigned", "CMS.RC6137");
		_errorMapping.put("Contract.ResourceNotAssignableToProduct", "CMS.RC6137");
		_errorMapping.put("Contract.ResourceNotAssignableToContract", "CMS.RC6007");
		_errorMapping.put("Contract.ResourceNotAssignedToContract", "CMS.RC3026");
		_errorMapping.put("Contract.ResourceNotAssignableToProductElement", "CMS.RC6137");
		_errorMapping.put("Contract.StateNotChanged", "CMS.RC6245");
		_errorMapping.put("Contract.ProductElementPropertyNotFound", "CMS.RC3007");
		_errorMapping.put("Contract.HLROfResourceNotCompatible", "CMS.RC6101");
		_errorMapping.put("Contract.HLRAllowsOnlyOneDirectoryNumber", "CMS.RC3027");
		_errorMapping.put("Contract.DirectoryNumberAlreadyAssignedToSameContract", "CMS.RC6102");
		_errorMapping.put("Contract.ContractedResourceFailedToCreate", "CMS.RC3026");
		_errorMapping.put("Contract.ConsistencyCheckFailed", "CMS.RC3026");
		_errorMapping.put("Contract.ProductElementNotAssignableToThisProduct", "CMS.RC6703-003");
		_errorMapping.put("Contract.HLRDoesNotSupportBearerCapabilities", "CMS.RC6201");
		_errorMapping.put("Contract.PendingProductElementProperties", "CMS.RC6202");
		_errorMapping.put("Contract.ProductElementPropertiesAlreadyAssigned", "CMS.RC6205");
		_errorMapping.put("Contract.TooManyProductElementProperties", "CMS.RC6206");
		_errorMapping.put("CMS.BusinessPartner.Search.InvalidDealer", "CMS.RC0096-003");
		_errorMapping.put("Contract.MissingContractedPortProperties", "CMS.RC6208");
		_errorMapping.put("Contract.InvalidChargeType", "CMS.RC6210");
		_errorMapping.put("Contract.InvalidDate", "CMS.RC2003");
		_errorMapping.put("Contract.InvalidRetentionMode", "CMS.RC6242");
		_errorMapping.put("Contract.InvalidState", "CMS.RC6005-001");
		_errorMapping.put("Contract.InvalidAmount.UnknownSpecification", "CMS.RC6076");
		_errorMapping.put("Contract.StateActiveRequired", "CMS.RC6020-004");
		_errorMapping.put("Contract.ConsistencyCheckFailed.MissingContractHolder", "CMS.RC6133");
		_errorMapping.put("Contract.ProductElementInconsistency", "CMS.RC6614");
		_errorMapping.put("Contract.ServiceAlreadyRegisteredAtNetworkOrPending", "CMS.RC5008-002");
		_errorMapping.put("Contract.MissingContractedCompositeProduct", "CMS.RC6221");
		_errorMapping.put("Contract.MissingCompositeProductTemplate", "CMS.RC6222");
		_errorMapping.put("Contract.MissingSimpleProduct", "CMS.RC6223");
		_errorMapping.put("Contract.ParentAlreadyAssigned", "CMS.RC6224");
		_errorMapping.put("Contract.DatabaseInconsistent", "CMS.RC2017");
		_errorMapping.put("Contract.EventServiceNotAssignableToContract", "CMS.RC6225");
		_errorMapping.put("Contract.ProductElementAlreadyAssigned", "CMS.RC6226");
		_errorMapping.put("Contract.ResourceAlreadyAssigned", "CMS.RC6227");
		_errorMapping.put("Contract.MissingHistory", "CMS.RC6229");
		_errorMapping.put("Contract.InvalidRequestedState", "CMS.RC6230");
		_errorMapping.put("Contract.TechnologyOfProductElementNotCompatible", "CMS.RC6231");
		_errorMapping.put("Contract.NumberOfAssignableServicesForHLRExceeded", "CMS.RC6232");
		_errorMapping.put("Contract.LevelContractProductElement", "CMS.RC6234");
		_errorMapping.put("Contract.TechnologyDoesNotSupportOnTrialContracts", "CMS.RC6020-003");
		_errorMapping.put("Contract.OnTrialForServiceOfAServiceProviderContractNotAllowed", "CMS.RC6020-003");
		_errorMapping.put("Contract.TrialEndDateInThePastMayNotBeChanged", "CMS.RC6047-003");
		_errorMapping.put("Contract.TrialEndDateMustBeFutureDated", "CMS.RC6047-004");
		_errorMapping.put("Contract.ParameterAlreadyInitialized", "CMS.RC6237");
		_errorMapping.put("Contract.InvalidChargeType", "CMS.RC6210");
		_errorMapping.put("Contract.ProfileNotAssignedToNetwork", "CMS.RC6608-002");
		_errorMapping.put("Contract.MissingStorageMedium", "CMS.RC3035");
		_errorMapping.put("Contract.NoNetworkServicesForVASOnlyContract", "CMS.RC6748");
		_errorMapping.put("Contract.ServiceStateSuspendedOrActiveNotAllowed", "CMS.RC6614");
		_errorMapping.put("Contract.StateChangeForReasonNotValid", "CMS.RC6620-001");
		_errorMapping.put("Contract.ReasonNotValid", "CMS.RC6620-002");
		_errorMapping.put("Contract.ServiceCannotBeAssignedToNonZeroProfile", "CMS.RC6256");
		_errorMapping.put("Contract.ContractStatusNotDeactiveRequired", "CMS.RC6020-001");
		_errorMapping.put("Contract.InvalidNewCompositeProduct", "CMS.RC6003-002");
		_errorMapping.put("Contract.ProductNotPartOfProduct", "CMS.RC6218");
		_errorMapping.put("Contract.ContractedProductElementNotPartOfSimpleProduct", "CMS.RC6220");
		_errorMapping.put("Contract.OneLevelContractOnly", "CMS.RC6243");
		_errorMapping.put("Contract.InvalidMainContract", "CMS.RC6250");
		_errorMapping.put("Contract.MainContractIsNotActive", "CMS.RC6251");
		_errorMapping.put("Contract.HLRDoesNotSupportAL", "CMS.RC6252");
		_errorMapping.put("Contract.ProductElementNotAssignableToThisTypeOfContract", "CMS.RC6253");
		_errorMapping.put("Contract.PrepaidContractTemplateNotAllowed", "CMS.RC6600");
		_errorMapping.put("Contract.UserNotAllowedForTemplates", "CMS.RC6601");
		_errorMapping.put("Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates", "CMS.RC6628");
		_errorMapping.put("Contract.NoFoundStorageMedium", "CMS.RC6627");
		_errorMapping.put("Contract.NoVPNSubscriberContractFound", "CMS.RC6630-003");
		_errorMapping.put("Contract.InvalidVPNSubscriberContract", "CMS.RC6630-002");
		_errorMapping.put("Contract.ServiceIsNotEventDrivenVASFreeUnitCredit", "CMS.RC6752");
		_errorMapping.put("Contract.FUPInvalidEffectiveDate", "CMS.RC6200");
		_errorMapping.put("Contract.PendingContractStatusNotAllowedOnSuspDeact", "CMS.RC5008-003");
		_errorMapping.put("Contract.VPNHasMembers", "CMS.RC6630-004");
		_errorMapping.put("Contract.VPNNUMBERReplacementNotAllowed", "CMS.RC6630-006");
		_errorMapping.put("Contract.VPNSubscriberContractIsNotActive", "CMS.RC6630-005");
		_errorMapping.put("CommonDomain.InvalidReasonForStateTransition", "CMS.RC6004-003");
		_errorMapping.put("CommonDomain.InvalidStateTransition", "CMS.RC6005-001");
		_errorMapping.put("CommonDomain.Parameter.OutOfRange", "CMS.RC6021-001");
		_errorMapping.put("CommonDomain.Parameter.ParameterTemplatesNotSupportedByTechnology", "CMS.RC6235-001");
		_errorMapping.put("CommonDomain.Parameter.IsNull", "CMS.RC2018");
		_errorMapping.put("CommonDomain.Parameter.TemplateNotAssignable", "CMS.RC6235-002");
		_errorMapping.put("CommonDomain.Parameter.UnableToModifyDeletedVersion", "CMS.RC6236-001");
		_errorMapping.put("CommonDomain.Parameter.UnableToModifyOldVersion", "CMS.RC6236-001");
		_errorMapping.put("CommonDomain.Parameter.ParameterizableDoesNotSupportModification", "CMS.RC6236-002");
		_errorMapping.put("CommonDomain.Parameter.NotANewVersion", "CMS.RC6236-003");
		_errorMapping.put("CommonDomain.Search.IllegalParameterValue", "CMS.RC2002-001");
		_errorMapping.put("Resource.Port.ResourceRegulationIsNull", "CMS.RC2013");
		_errorMapping.put("Resource.Port.HLRIsNull", "CMS.RC6712");
		_errorMapping.put("Resource.PortFactory.NoHLR", "CMS.RC6712");
		_errorMapping.put("Resource.PortFactory.NoPortTemplate", "CMS.RC6139");
		_errorMapping.put("Resource.PortFactory.InvalidPortTemplate", "CMS.RC6139");
		_errorMapping.put("Resource.PortFactory.GeneratedNumberTooLong", "CMS.RC6140");
		_errorMapping.put("Resource.ResourceAdministrator.NullInputParameter", "CMS.RC2013");
		_errorMapping.put("Resource.ResourceAdministrator.NullAttribute", "CMS.RC2013");
		_errorMapping.put("Resource.ResourceAdministrator.NoResourceTemplate", "CMS.RC4100");
		_errorMapping.put("Resource.ResourceStructurePart.NotFormattedCorrectly", "CMS.RC4005");
		_errorMapping.put("Resource.ResourceStructure.ResourceTooShort", "CMS.RC4005-003");
		
		_errorMapping.put("Topology.UnsupportedTechnology", "CMS.RC6228");
	}
	
	protected boolean isStorageMediumSupportAllClassFunctionalities(ContractI pContract, StorageMediumI pStorageMedium)
		throws ComponentException, ValidationException, ComponentException, SystemException
	{
		List<StorageMediumTemplateI> validSMTList = getContractAdministrator().getStorageMediumTemplatesI(pContract);
		// A null list means the contract sets no template restriction, so any storage medium is
		// accepted. An empty list is different: it means nothing is allowed, and it is reported as
		// CMS.RC6627 rather than returning false.
		if(validSMTList == null)
			return true;
		else if(validSMTList.isEmpty())
			throw new ComponentException("CMS.RC6627");
		else
		{
			for(Iterator<StorageMediumTemplateI> iterator = validSMTList.iterator(); iterator.hasNext(); )
			{
				StorageMediumTemplateI SMT = iterator.next();
				// The medium matches when its resource template ID equals the ID of any listed
				// template. The first match returns true, and false is returned only after every
				// template has been checked.
				if(SMT.getIDI() == pStorageMedium.getResourceTemplateI().getIDI())
				{
					return true;
				}
			}

			return false;
		}
	}
	
	public void moveContract(String version, SVLObject in, SVLObject out, ContractI contract) throws ComponentException {
		try {
			long id = getMandatoryLongValue("NEW_CS_ID", in);
			// NEW_CS_ID is mandatory. The target customer is looked up by that ID as a cloned
			// object, and CMS.RC6701 is the error code handed to the lookup.
			OrgNodeI customer = getClonedAbstractDomainObjectIByID(OrgNode.class, id, "CMS.RC6701");

			// The rate plan stays null when NEW_RPCODE is absent, and that null is passed both to
			// conflict resolution and to the move itself.
			CompositeProductI newRatePlan = null;
			if (in.hasValue("NEW_RPCODE")) {
				long tmcode = getLongValue("NEW_RPCODE", in);
				newRatePlan = getCompositeProduct(tmcode);
			}
		
			// Service and Service packages to conflict resolution
			SVLObjectList spXpeList = getSVLObjectList("Sequence of services and service packages", in);
			// Maps each conflicting product element to the simple product chosen for it. The map
			// is built from the "Sequence of services and service packages" list in the input.
			Map<ProductElementI, SimpleProductI> peAndsp = getConflictingServiceResolutionMap(contract, newRatePlan, spXpeList);
			
			// Billing account assignments are dropped by default. They are kept only when the flag
			// is present and true.
			boolean keepBillAccAss = false;
			if(in.hasValue("KEEP_BILLING_ACCOUNT_ASSIGNMENTS"))
				keepBillAccAss = getBooleanValue("KEEP_BILLING_ACCOUNT_ASSIGNMENTS", in);
	
			getContractAdministrator().moveI(contract,customer,newRatePlan, false, peAndsp, keepBillAccAss);
		}
		catch(ComponentException valExc)
		{
			if("Contract.ExchangeTypeAndCurrencyNotCompatible".equals(valExc.getErrorCode()))
			{
				// The currency and conversion rate type are read from the input, not from the
				// contract, and passed in this order: currency first, then rate type.
				Long[] param = new Long[2];
				param[0] = getLongValue("CO_CURR_ID", in);
				param[1] = getLongValue("CO_CONVRATETYPE", in);
				throw getDomainException(param,valExc);
			}
			else if("Contract.PendingContractStatusNotAllowed".equals(valExc.getErrorCode()))
			{
				throw getDomainException(contract, valExc);
			}
			else if("Contract.PartOfPOFUSet".equals(valExc.getErrorCode()))
			{
				// A contract in a POFU set is reported under CMS.RC6061-001, with the contract's
				// internal ID and its public key as message parameters.
				throw new ComponentException("CMS.RC6061-001", valExc, new Object[] { contract.getIDI(), contract.getPublicKeyI() }); //$NON-NLS-1$
			}
			else 
			{
				throw getDomainException(valExc);
			}
		}
	}
	
	/**
	 * Read anonymous directory numbers
	 * 
	 * @param pVersion
	 *            Version number of in/out
	 * @param pInput
	 *            Input parameter (not used)
	 * @param pOutput
	 *            The result (anonymous directory numbers of the contract)
	 * @param pCustomerContract
	 *            contract whose anonymous directory numbers are read
	 * @exception ComponentException
	 */
	public void readAnonymousDirectoryNumbers(String pVersion, SVLObject pInput, SVLObject pOutput, ContractI pCustomerContract) throws ComponentException {
		SVLObjectList anonymousDirectoryNumbersSVLObjectList = xfactory.createSVLObjectList();
		InvoiceSectionI invoiceSection = pCustomerContract.getInvoiceSectionI();
		Vector<AnonymousNumberI> anonymousDirectoryNumbersList = invoiceSection.getAnonymousNumbersI();
		// With no anonymous numbers the output is left untouched. Not even CO_ID or CO_ID_PUB is
		// set, so callers cannot rely on those keys being present.
		if (anonymousDirectoryNumbersList.isEmpty()) {
			return;
		} 
		// Entries are added in the order the invoice section holds them.
		for (Iterator<AnonymousNumberI> iterator = anonymousDirectoryNumbersList.iterator(); iterator.hasNext(); ) {
			AnonymousNumberI anonymousNumber = iterator.next();
			
			SVLObject anonymousDirectoryNumberSVLObject = getSvlObject(anonymousNumber);
			anonymousDirectoryNumbersSVLObjectList.add(anonymousDirectoryNumberSVLObject);
		}
		pOutput.setValue("anonymous directory number", anonymousDirectoryNumbersSVLObjectList);
		pOutput.setValue("CO_ID", pCustomerContract.getIDI());
		pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());
		
	}

	/**
	 * Converts one anonymous number into an output record. The number's resource regulation and
	 * anonymization package are both dereferenced, so a number missing either one fails here with
	 * a NullPointerException.
	 */
	protected SVLObject getSvlObject(AnonymousNumberI anonymousNumber) {
		SVLObject anonymousDirectoryNumberSVLObject = xfactory.createSVLObject();
		anonymousDirectoryNumberSVLObject.setValue("DIRNUM",  anonymousNumber.getNumberI());
		// NPCODE and NPCODE_PUB come from the same resource regulation: NPCODE holds its internal
		// ID and NPCODE_PUB its short description.
		anonymousDirectoryNumberSVLObject.setValue("NPCODE",  anonymousNumber.getResourceRegulationI().getIDI());
		anonymousDirectoryNumberSVLObject.setValue("NPCODE_PUB",  anonymousNumber.getResourceRegulationI().getShortDescriptionI());
		anonymousDirectoryNumberSVLObject.setValue("AN_PACKAGE_ID",  anonymousNumber.getAnonymizationPackageI().getIDI());
		return anonymousDirectoryNumberSVLObject;
	}

}
