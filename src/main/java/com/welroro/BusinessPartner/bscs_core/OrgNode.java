package com.welroro.BusinessPartner.bscs_core;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAdministrator;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAccountVersionI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.AreaI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.DepartmentI;
import com.welroro.BusinessPartner.bscs_core.external.NodeTypeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeVisitorI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.BusinessPartner.bscs_core.external.TradeI;
import com.welroro.BusinessPartner.bscs_core.persistence.POrgNode;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.LogicalI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.MarketSegment.bscs_core.CustomerCheckFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerComboFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerMailingAttachment;
import com.welroro.MarketSegment.bscs_core.CustomerMailingItem;
import com.welroro.MarketSegment.bscs_core.CustomerTextFieldValues;
import com.welroro.MarketSegment.bscs_core.MailingItem;
import com.welroro.MarketSegment.bscs_core.external.CustomerMailingAttachmentI;
import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.external.ChargeableEventScopeI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.businesspartner.manager.OrgNodeManager;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.businessPartner.domain.CustomerSet;
import com.welroro.cms.businessPartner.service.CustCodeStrategy;
import com.welroro.cms.businessPartner.service.impl.CustCodeStrategyHolder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.persistence.descriptors.DescriptorEvent;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.Record;

/**
 * Base of all organization nodes in the customer and dealer hierarchy, holding parties, contracts,
 * roles and accounts. Relations are lazy value holders. Children and contracts added before their
 * collection is loaded wait in transient lists and are merged on the first read or on save.
 */
public abstract class OrgNode
	extends AbstractDomainObject
	implements OrgNodeI, CustomerOrgNodeI
{
	protected double _thresholdBillingAmount = -Double.MAX_VALUE;

	protected ValueHolderInterface _thresholdBillingCurrency = new ValueHolder();

	protected String _thresholdBillingMode = "";

	protected String _thresholdBillingPurpose = "";
	/**
	 * Small invoice omission which is possibly assigned to this object.
	 */
	protected ValueHolderInterface _smallInvoiceOmission = new ValueHolder();

	/**
	 * Use:
	 *  A customer can have several assignments to families, depending on family changes during his service life.
	 *  This History attribute includes versioning information, like validFrom and validTo.
	 */
	protected ValueHolderInterface _familyAssignmentHist = new ValueHolder(new Vector(3));

	/**
	 * Use:
	 *  A reference to the assignment to the current family.
	 *  In contrast to the family history, this attribute is needed by customer itself.
	 */
	protected ValueHolderInterface _currentFamilyAssignment = new ValueHolder();

	/**
	 * Use:
	 * A key identifier to be used when challenging OrgNode against an external system.
	 */
	protected String _externalCustomerId = "";

	/**
	 * Use:
	 * A key identifier to be used when challenging a customer set against an external system.
	 */
	protected String _externalCustomerSetId = "";

	protected ValueHolderInterface _parentNode = new ValueHolder();

	/**
	 * Use: Contains all child nodes to one parent node.
	 *      _childNodes are of type ValueHolderInterface in order to build
	 *      a "virtual structure", in which a node is instantiated as
	 *      soon as it is accessed.
	 */
	protected ValueHolderInterface _childNodes = new ValueHolder(new Vector());

	/**
	 * Use: Contains all new child nodes to one parent node.
	 * These child nodes will be saved to the database when save operation will be performed.
	 */
	protected transient Vector<OrgNode> _newChildNodes = new Vector<>(0);

	/**
	 * Use: This attribute saves the current level on which the organization node is positioned
	 */
	protected long _level = Long.MIN_VALUE;

	/**
	 * Use: This attribute saves the name of the current level on which the organization
	 *      node is located.
	 */
	protected String _levelName = "";

	/*
	 * Use: Contains the class of customer which this customer belongs to.
	 */
	protected ValueHolderInterface _customerGroup = new ValueHolder();

	protected ValueHolderInterface _trade = new ValueHolder();

	protected ValueHolderInterface _area = new ValueHolder();

	protected OrgNodeStatus _status;

	protected String _custCode = "";

	/**
	 * First, second and so on, address fields of this organization node.
	 * This is a composite member.
	 */
	protected ValueHolderInterface _parties = new ValueHolder(new Vector(3));

	protected ValueHolderInterface _userInstallationAddresses = new ValueHolder(new Vector(1));

	/**
	 * Flag, whether the customer code is dirty
	 */
	protected transient boolean _custCodeIsDirty;

	/**
	 * Long.MIN_VALUE until createUniqueId assigns an id.
	 */
	protected long _id = Long.MIN_VALUE;

	/**
	 * Identifier of the PARENT_ORG_NODE of this OrgNode.
	 */
	protected long _parentId = Long.MIN_VALUE;

	protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected String _userOfLastModification = "";

	protected String _createdByUser = "";

	/**
	 * This attribute contains 'X' if modification on customer level occured.
	 */
	protected String _modified = "";

	protected String _contractResponsible = "";

	protected ValueHolderInterface _welcomeProcedure = new ValueHolder();

	protected String _remark1 = "";

	protected String _remark2 = "";

	public BigDecimal _recordVersion = INIT_REC_VERSION;

	/*
	 * Use: A number identifying this company. 
	 */
	protected long _businessUnitId = Long.MIN_VALUE;

	/*
	 * Use: A number identifying this customer.
	 */
	protected String _custnum = "";

	/**
	 * Use: A product identifying the recurrent occurring products for organization
	 *      nodes.
	 */
	protected ValueHolderInterface _oCCProduct = new ValueHolder();

	/**
	 * Use: Date of the OCC product assignment.
	 */
	protected Timestamp _oCCProductDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * The ticklerText. While saving this object, we use it to tickle up certain
	 * details. 
	 */
	protected transient String _ccUpdateTicklerText = "";
	/**
	 * The NLS keys. While saving this object, we use them to tickle up certain details. 
	 */
	protected transient ArrayList<String> _ccUpdateNLSKeys = new ArrayList<>();

	/**
	 * The ticklerText. While saving this object, we use it to tickle up certain limits
	 * details. 
	 */
	protected transient String _ccLimitTicklerText = "";
	/**
	 * The NLS keys. While saving this object, we use it to tickle up certain limits
	 * details. 
	 */
	protected transient ArrayList<String> _ccLimitNLSKeys = new ArrayList<>(1);

	/**
	 * The ticklerText. While saving this object, we use it to tickle up certain details. 
	 */
	protected transient String _ccOCCDeletedTicklerText = "";
	/**
	 * The contract for that an OCC Tickler has to be written.
	 */
	protected transient ContractI _contractForOCCDeletedTicklerText;

	protected ValueHolderInterface _contracts = new ValueHolder(new Vector(3));

	protected ValueHolderInterface _mailingItems = new ValueHolder(new Vector(3));

	protected ValueHolderInterface _subscriptionFeeReduction = new ValueHolder();

	private ValueHolderInterface _allocationTerms = new ValueHolder();

	/**
	 * Use: One organization level OCC history entry that would be the same as
	 *      OCCProductDate, and OCCProduct.
	 */
	protected ValueHolderInterface _history = new ValueHolder(new Vector(3));

	protected ValueHolderInterface _department = new ValueHolder();

	/*
	 * Use: Collects all accounts of a customer. If there is a
	 *      single "normal" account, that one is the primary
	 *      account. If there are several "normal" accounts,
	 *      the first within the subaccount hierarchy is the
	 *      primary.
	 */
	protected CustomerAccount _customerAccount;

	protected ConnectionConfiguration _connectionConfiguration;

	protected ValueHolderInterface _customerSet = new ValueHolder();

	protected transient CustomerTaskHandler _customerTaskHandler;

	/**
	 * Use: List of PartyRoles which are assigned to this OrgNode.
	 */
	protected ValueHolderInterface _partyRoles = new ValueHolder();

	protected long _partyTypeId = Long.MIN_VALUE;

	protected ValueHolderInterface _partyType = new ValueHolder();

	protected boolean _isIndividualOverdiscountingDisabled = false;

	protected transient Vector<ContractI> _newContracts = new Vector<>(0);

	protected ValueHolderInterface _customerInfoFieldCheck = new ValueHolder();

	protected ValueHolderInterface _customerInfoFieldText = new ValueHolder();

	protected ValueHolderInterface _customerInfoFieldCombo = new ValueHolder();

	/**
	 * Use: List of BllingAccounts which are assigned to this OrgNode.
	 */
	protected ValueHolderInterface _billingAccounts = new ValueHolder(new Vector(1));

	/**
	 * Use: List of business unit history entries of this OrgNode.
	 */
	protected ValueHolderInterface _businessUnitHistoryEntries = new ValueHolder(new Vector(1));

	private transient BusinessPartnerEventMessageI _updateTicklerOfCustCode;

	private transient BusinessPartnerEventMessageI _updateTicklerOfLACustCode;

	private transient BusinessPartnerEventMessageI _updateTicklerOfNewLACustCode;

	public boolean _isAnonymousCustomer;

	/* BscsII Attr */
	public String _password = "";

	/**
	 * Long.MIN_VALUE means the value has not been fetched yet. It is transient, so it is never
	 * stored.
	 */
	protected transient long _nextChildCustomerCodeValue = Long.MIN_VALUE;

	protected ValueHolderInterface _structureHistory = new ValueHolder(new ArrayList());

	protected char _testBillRun = Character.MAX_VALUE;

	/**
	 * Label key for the single %s in customer code ticklers.
	 */
	private static final String[] NLS_CUSTCODE =
		{
			"nlsCustCode"};

	protected ProtectionClassification _protectionClassification = ProtectionClassification.NORMAL;

	protected ValueHolderInterface _protectionStatusHistory = new ValueHolder(new ArrayList(1));

	/**
	 * todo integrate this cache with the second level cache
	 */
	private static OrgNodeManager _orgNodeManager;

	
	public OrgNode()
	{
		// The party type id is taken from the runtime subclass, so each concrete node type carries
		// its own id from construction on.
		_partyTypeId = PartyType.getIdForClass(getClass());
	}

	/**
	 * Get org node manager which is also used as second level cache
	 *
	 * @return the org node manager
	 */
	public OrgNodeManager getOrgNodeManager()
	{
		// The manager is looked up once from the Spring context and then shared by all nodes
		// through a static field.
		if (_orgNodeManager == null) {
			_orgNodeManager = (OrgNodeManager) ApplicationContextHolder.getApplicationContext().getBean("orgNodeManager");
		}
		return _orgNodeManager;
	}

	/**
	 * Determines the concrete OrgNode class from the party type of the given row.
	 */
	public static Class<?> determineClass(Record pRow)
	{
		// PARTY_TYPE_ID must be present in the row. A missing or null value ends in a
		// NullPointerException before any class is chosen.
		Number partyTypeId = (Number) pRow.get("PARTY_TYPE_ID");
		return PartyType.getClassByID(partyTypeId.longValue());
	}

	/**
	 * Direction 1 visits this node and then every ancestor up to the root. Direction 2 visits each
	 * node before its children (preorder), and direction 3 visits it after them (postorder). Any
	 * other value walks the whole subtree without visiting any node.
	 */
	@Override
	public void acceptI(OrgNodeVisitorI pVisitor, int pDirection) throws ComponentException, ValidationException
	{
		OrgNodeI tmpOrgNode = null;

		// 1: up the tree, 2: visit before children, 3: visit after children
		if (pDirection == OrgNodeVisitor.up)
		{
			pVisitor.visitOrgNodeI(this);
			/**
			 * visit up the tree
			 */
			tmpOrgNode = getParentI();
			if (tmpOrgNode != null)
			{
				tmpOrgNode.acceptI(pVisitor, pDirection);
			}
		}
		else
		{
			if (pDirection == OrgNodeVisitor.preorder)
			{
				pVisitor.visitOrgNodeI(this);
			}
			for (OrgNode child : getChildNodes())
			{
				child.acceptI(pVisitor, pDirection);
			}
			if (pDirection == OrgNodeVisitor.postorder)
			{
				pVisitor.visitOrgNodeI(this);
			}
		}
	}

	/**
	 * Adding a child to its current parent changes nothing. A child of another parent is detached
	 * first, so a node is never listed under two parents.
	 */
	@Override
	public void addChildI(OrgNodeI pChild) throws ComponentException, ValidationException
	{
		OrgNodeI vOldParent = pChild.getParentI();

		if (vOldParent != null)
		{
			if (vOldParent.equals(this))
			{
				/**
				 * the new child is already assigned to this organization node.
				 * Thus we return immediatly
				 */
				return;
			}
			else
			{
				/**
				 * It's a different parent, so we have to remove from the
				 * old parent before add to the new parent.
				 */
				pChild.removeFromParentI();
			}
		}

		OrgNode lChild = (OrgNode) pChild;
		lChild.setParent(this);

		// Only when neither this copy nor its original has loaded the children does the child wait
		// in _newChildNodes, so loading all children just to add one is avoided. The pending child
		// is merged on the next read of the children or on save. A child already waiting is not
		// added twice.
		if (!this._childNodes.isInstantiated() &&
			!((OrgNode) getOriginalObject())._childNodes.isInstantiated())
		{
			/**
			 * assign the new child to the _newChildNodes set list. It waits for the save.
			 */
			if (!_newChildNodes.contains(lChild))
			{
				_newChildNodes.add(lChild);
			}
		}
		else
		{
			/**
			 * the children are loaded, thus we add it to the children
			 */
			Vector<OrgNode> theChildren = getChildNodes();
			theChildren.add(lChild);
			FWValueHolder.setValue(_childNodes, theChildren, this);
		}
	}

	/**
	 * Adds a Party with the given address roles.
	 *
	 * @param pParty Party to add
	 * @param pAddressRoles Collection of Address roles.
	 */
	@Override
	public void addPartyI(PartyI pParty, AddressRoleI[] pAddressRoles)
		throws ComponentException, ValidationException
	{
		// A party can belong to only one node. Only a new party draws a sequence number. Adding
		// the same party twice lists it once, but its address roles are still added.
		OrgNodeI vPartyNode = pParty.getOrgNodeI();
		if (vPartyNode != null && !vPartyNode.equals(this))
		{
			throw new ValidationException(
				"BusinessPartner.AlreadyAssigned",
				new Object[]
				{
					"Party"});
		}

		Party vParty = (Party) pParty;
		vParty.setOrgNode(this);

		/**
		 * We only asign a sequence number to a new Party.
		 */
		if (vParty.isNew())
		{
			// Asign number to managed object.
			((Party) pParty).setNextSequenceNumberI();
		}

		Vector<PartyI> vAddresses = getParties();

		if (!vAddresses.contains(pParty))
		{
			vAddresses.add(pParty);
		}
		FWValueHolder.setValue(_parties, vAddresses, this);

		pParty.addAddressRolesI(pAddressRoles);
	}

	@Override
	public void addUserInstallationAddressI(PartyI pParty) throws ComponentException, ValidationException
	{
		OrgNodeI vPartyNode = pParty.getOrgNodeI();
		if (vPartyNode != null)
		{
			throw new ValidationException(
				"BusinessPartner.AlreadyAssigned",
				new Object[]
				{
					"Party"});
		}

		Party vParty = (Party) pParty;
		vParty.setOrgNode(this);
		Vector<Party> vAddresses = getUserInstallationAddresses();
		if (!vAddresses.contains(vParty))
		{
			vAddresses.add(vParty);
		}
		FWValueHolder.setValue(_userInstallationAddresses, vAddresses, this);

		vParty._addressRoleContainer.setIsUserInstallationAddress(true);
	}

	@Override
	public final boolean areContractsAllowedI() throws ComponentException, ValidationException
	{
		return (CustCodeStrategyHolder.getStrategy().areContractsAllowed(this)) ? true : false;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.OrgNodeI#isHomeOperator()
	 */
	@Override
	public boolean isHomeOperator()
	{
		return false;
	}

	/**
	 * New installation addresses draw sequence numbers. A persisted address on a new node is
	 * rejected.
	 */
	private void assignID2NewUIA() throws ComponentException, ValidationException
	{
		boolean vIsNewNode = isNew();
		Vector<Party> parties = getUserInstallationAddresses();
		if (parties.isEmpty())
		{
			return;
		}
		Iterator<Party> iterator = parties.iterator();
		Party party = null;
		/* New installation addresses get a sequence number; existing ones
		   must not be assigned to a new OrgNode. */
		for (; iterator.hasNext(); )
		{
			party = iterator.next();
			if (party.isNew())
			{
				party.setNextSequenceNumberI();
			}
			else
			{
				if (vIsNewNode)
				{
					throw new ValidationException(
						"BusinessPartner.CannotBeAssigned",
						new Object[]{"Party"}
					);
				}
			}
		}
	}

	/**
	 * Checks if this OrgNode is a duplicate.
	 */
	@Override
	public boolean checkIsDuplicateI() throws ComponentException, ValidationException
	{
		return false;
	}

	/**
	 * Use:
	 *
	 * Creates the aggregated status, customer account and connection configuration objects.
	 */
	@Override
	public void createAggregatedObjects() throws ComponentException, ValidationException
	{
		super.createAggregatedObjects();

		_status = (OrgNodeStatus) AbstractFactory.createAggregatedObject(this, OrgNodeStatus.class);
		_customerAccount =
			(CustomerAccount) AbstractFactory.createAggregatedObject(this, CustomerAccount.class);
		_connectionConfiguration =
			(ConnectionConfiguration) AbstractFactory.createAggregatedObject(
				this,
				ConnectionConfiguration.class);
	}

	/**
	 * Use:
	 *
	 * Initiates the relationships between this object and it's aggregated objects.
	 */
	public void initAggregationRelationship()
	{
		_status.setAggregatingParent(this);
		_customerAccount.setAggregatingParent(this);
		_connectionConfiguration.setAggregatingParent(this);
	}


	/**
	 * Makes sure this node has a customer code. A clean code is kept as it is, and a dirty one is
	 * built from a sequence or from the parent. The dirty flag is cleared only at the very end, so
	 * a failure part way through leaves the node dirty and the next save tries again.
	 */
	public void createUniqueCode() throws ComponentException
	{
		if (!isCustCodeDirty())
		{
            if (NullConversion.isNull(getCustCodeI()))
            {
                throw new ComponentException(
                    "BusinessPartner.InternalError",
                    new Object[] { "CustCodeNotDirty"});
            }
            // Long.MIN_VALUE means the next child value was never fetched. It is then read once
            // from the org node manager, using this node's id, code length, level and code, so new
            // children continue after the values already in use.
            if (_nextChildCustomerCodeValue == Long.MIN_VALUE)
            {
                String customerCode = getCustCodeI();
                long nextFreeValue = getOrgNodeManager()
                        .getNextFreeValueForLargeAccount(getIDI(), customerCode.length(), getLevelI(), customerCode);
                setNextChildCustomerCodeValue(nextFreeValue);
            }
			return;
		}

		if (!hasParentI())
		{
			/*
			 * The CC is specified as follows
			 * 1. CC-Root 			: <length of sequence value>.<sequence value>
			 * 2. CC Flat subs		: 1.<sequence value>
			 */
			FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();

			NodeTypeI vNodeType = getNodeTypeI();
			switch (vNodeType.value())
			{
				case NodeTypeI._RootI :
					{
						// root
						long id = pFactory.getNewPKeyValue(getLASeqNameForPKey());
						String tmpCustCode = Long.toString(id);
						// A root code is "<digit count>.<sequence value>". Sequence value 4711
						// gives "4.4711" and 123456 gives "6.123456". The first two tokens of this
						// code are what haveCommonAncestorI compares.
						_custCode =
							Integer.toString(tmpCustCode.trim().length()) + "." + tmpCustCode;
						// A freshly coded root numbers its children from 1.
						setNextChildCustomerCodeValue(1);
						break;
					}
				// A flat subscriber always gets the fixed prefix "1", so sequence value 982 gives
				// "1.982". No child counter is set for it.
				case NodeTypeI._LeafI :
					{
						/**
						 * This is a flat subscriber.
						 */
						long id = pFactory.getNewPKeyValue(getFlatSubscriberSeqNameForPKey());
						_custCode = "1." + Long.toString(id);
						break;
					}
				// Any other node type without a parent cannot be coded here.
				default :
					throw new ComponentException(
						"BusinessPartner.InternalError",
						new Object[]
						{
							"CALeafOrRootExpected"});
			}
		}
		else
		{
			/**
			 * This is a member of a large account.
			 */
			_custCode = getCorporateAccountCode();
			// A member gets its code from the strategy after its parent has been coded. Its own
			// children again start at 1.
			setNextChildCustomerCodeValue(1);
		}
		setCustCodeToDirty(false);
	}

	/**
	 * Method specializes in providing a calculated cusotmercode
	 * of a corporate account member.
	 *
	 * @return a customercode of corporate account member.
	 */
	protected String getCorporateAccountCode() throws ComponentException
	{
		// Fails when there is no parent. Before the strategy builds this member's code, the
		// parent's code is created, which in turn codes every dirty ancestor up to the root.
		OrgNode vParent = getParentI();
		if (vParent == null)
		{
			throw new ComponentException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"Parent"});
		}
		/**
		 * here we create the code for our parent
		 */
		vParent.createUniqueCode();
		return CustCodeStrategyHolder.getStrategy().createCorporateCode(this);
	}

	/**
	 * Returns the sequence name for the primary key generator identifying a flat subscr..
	 * This can be overridden by subclasses.
	 */
	public String getFlatSubscriberSeqNameForPKey()
	{
		return "MAX_TL_CODE";
	}

	/**
	 * Returns the sequence name for the primary key generator identifying a large acc.
	 * This can be overridden by subclasses.
	 */
	public String getLASeqNameForPKey()
	{
		return "MAX_KND_CODE";
	}

	/**
	 * The id comes from the sequence named by getCustomerSeqNameForPKey and is registered as this
	 * object's primary key right away.
	 */
	public void createUniqueId() throws ComponentException
	{
		FWPrimaryKeyFactory vPKFactory = FWPrimaryKeyFactory.instance();

		_id = vPKFactory.getNewPKeyValue(getCustomerSeqNameForPKey());

		// Key value was retrieved from factory, thus we register it.
		registerPrimaryKeyValues(new Serializable[] { getIDI()});
	}

	/**
	 * Return the descriptor for this class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(POrgNode.class);
	}

	/**
	 * Use:
	 *
	 * Returns a vector of all Aggregated Objects.
	 *
	 * @return the objects
	 */
	@Override
	public Vector<AbstractDomainObject> getAggregatedObjects()
	{
		Vector<AbstractDomainObject> vector = new Vector<>(3);

		if (_status != null)
		{
			vector.add(_status);
		}
		if (_customerAccount != null)
		{
			vector.add(_customerAccount);
		}
		if (_connectionConfiguration != null)
		{
			vector.add(_connectionConfiguration);
		}
		return vector;
	}

	public final boolean getAllowsChildrenI() throws ComponentException, ValidationException
	{
		return !isLeafI();
	}

	@Override
	public AreaI getAreaI()
	{
		return ((AreaI) FWValueHolder.getValue(_area));
	}

	@Override
	public long getBusinessUnitId()
	{
		return _businessUnitId;
	}

	/**
	 * Returns the child at the given index.
	 *
	 * @param int index
	 * @return OrgNodeI
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public final OrgNodeI getChildAtI(int index) throws ComponentException, ValidationException
	{
		Vector<OrgNodeI> childs = getChildNodesI();
		if (childs == null || childs.isEmpty())
		{
			throw new ValidationException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"ChildNodes"});
		}
		// An index outside the vector raises Vector's own ArrayIndexOutOfBoundsException. Only a
		// null entry leads to the ValidationException below.
		OrgNodeI node = childs.get(index);
		if (node == null)
		{
			throw new ValidationException(
				"BusinessPartner.Parameter.OutOfRange",
				new Object[]
				{
					"index",
					"The value for this index is null" });
		}
		return node;
	}

	@Override
	public final int getChildCountI()
	{
		return getChildNodes().size();
	}

	/**
	 * Checks if this object has children.
	 *
	 * @return true if object has children
	 */
	@Override
	public boolean hasChildrenI()
	{
		// A new node has all its children in memory. For a persisted node, a leaf answers false
		// without a query and pending new children answer true. Otherwise one EXISTS query checks
		// CUSTOMER_ALL for a row whose CUSTOMER_ID_HIGH is this id, which avoids loading the child
		// collection.
		if (this.isNew())
		{
			return getChildCountI() > 0;
		}
		else
		{
			if (this.isLeafI())
			{
				return false;
			}
			if (!this._newChildNodes.isEmpty())
			{
				return true;
			}
			// COUNT over DUAL with EXISTS returns only 0 or 1, never the actual number of
			// children.
			String lStatement = "SELECT COUNT(*) FROM  DUAL WHERE EXISTS (SELECT null FROM CUSTOMER_ALL WHERE CUSTOMER_ID_HIGH = #CUSTOMER_ID)";
			ValueReadQuery lQuery = new ValueReadQuery(lStatement);
			lQuery.addArgument("CUSTOMER_ID");

			ArrayList<Long> lParams = new ArrayList<>(1);
			lParams.add(getIDI());
			Number result = (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParams);
			return (result.intValue() > 0);
		}
	}

	/**
	 * Returns the child nodes including the newly added ones.
	 */
	@Override
	public Vector<OrgNodeI> getChildNodesI()
	{
		// Performs the same merge of pending children as getChildNodes.
		Object object = FWValueHolder.getValue(_childNodes);

		if (!getNewChildNodes().isEmpty())
		{
			((Vector) object).addAll(getNewChildNodes());
			getNewChildNodes().clear();
		}
		return ((Vector) object);
	}

	/**
	 * Returns the child nodes including the newly added ones.
	 */
	public Vector<OrgNode> getChildNodes()
	{
		// Reading the children also drains _newChildNodes into the loaded vector, so a pending
		// child appears exactly once and the pending list is empty afterwards. The caller gets the
		// holder's own vector, not a copy.
		Vector<OrgNode> lChildren = (Vector) (_childNodes.getValue());

		if (!getNewChildNodes().isEmpty())
		{
			lChildren.addAll(getNewChildNodes());
			getNewChildNodes().clear();
		}
		return lChildren;
	}

	protected Vector<OrgNode> getNewChildNodes()
	{
		// _newChildNodes is transient and therefore null after deserialization, so it is recreated
		// on demand.
		if (_newChildNodes == null)
		{
			_newChildNodes = new Vector<>(1);
		}
		return _newChildNodes;
	}

	@Override
	public long getCreationDateI()
	{
		return CAASTimeConverter.toCAASTime(_creationDate);
	}

	@Override
	public String getCustCodeI()
	{
		return _custCode;
	}

	@Override
	public CustomerGroupI getCustomerGroupI()
	{
		return ((CustomerGroupI) FWValueHolder.getValue(_customerGroup));
	}

	@Override
	public long getCustomerIdI()
	{
		return _id;
	}

	@Override
	public String getDefaultDisplayNameI() throws ComponentException, ValidationException
	{
		PartyI vParty = getPartyI(BusinessPartnerSettings.getDefaultAddressRole());

		if (vParty == null)
		{
			throw new ValidationException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"Party"});
		}

		return vParty.getDisplayNameI();
	}

	@Override
	public long getIDI()
	{
		return _id;
	}

	/**
	 * Method looks into the children vector of this node to find the passed orgnode.
	 */
	@Override
	public final int getIndexI(OrgNodeI pNode)
	{
		return getChildNodes().indexOf(pNode);
	}

	public final String getLabelI()
	{
		return getCustCodeI();
	}

	/**
	 * Returns the value of the level attribute.
	 * @return The current level of the organization node.
	 **/
	@Override
	public long getLevelI()
	{
		return (_level);
	}

	@Override
	public String getLevelNameI()
	{
		return (_levelName);
	}

	@Override
	public long getModificationDateI()
	{
		return CAASTimeConverter.toCAASTime(_modificationDate);
	}

	/**
	 * Use:
	 *
	 * Returns the node type of this organization node:
	 *  - Root, if the level is the root level or the dealer root level.
	 *  - Leaf, if no level is set, the level is the flat subscriber level or the node has no children.
	 *  - Node otherwise.
	 *
	 * @return the node type
	 * @throws ValidationException thrown if the level is not set for a customer or dealer
	 */
	@Override
	public NodeTypeI getNodeTypeI() throws ComponentException, ValidationException
	{
		// A customer or dealer must have a level. Root and dealer root levels are tested first, so
		// a root without children is still a root. A node without a level, on the flat subscriber
		// level or without children is a leaf, and anything else is an inner node. Counting
		// children loads the child collection.
		long onLevel = getLevelI();
		if (NullConversion.isNull(onLevel) && (isCustomer() || hasRole("Dealer")))
		{
			throw new ValidationException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"OrgNodeLevel"});
		}
		CustCodeStrategy strategy = CustCodeStrategyHolder.getStrategy();
		if (onLevel == strategy.getRootLevel() || onLevel == strategy.getDealerRootLevel())
		{
			return NodeTypeI.RootI;
		}
		else if (NullConversion.isNull(onLevel) ||
				onLevel == BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL  ||
				getChildCountI() == 0)
        {
			return NodeTypeI.LeafI;
		}
		return NodeTypeI.NodeI;
	}

	@Override
	public final OrgNode getParentI()
	{
		return ((OrgNode) FWValueHolder.getValue(_parentNode));
	}

	@Override
	public long getParentId()
	{
		return _parentId;
	}

	// Use getPartiesI instead.
	Vector<PartyI> getParties()
	{
		return (Vector<PartyI>) FWValueHolder.getValue(_parties);
	}

	/**
	 * Returns all Parties of this OrgNode.
	 */
	@Override
	public Vector<PartyI> getPartiesI()
	{
		return (this.getParties());
	}

	/**
	 * Returns the Party at the given AddressRole.
	 *
	 * @param pAddressRole the AddressRole to be validated
	 * @return the PartyI which is assigned to pAddressRole
	 * @exception ComponentException
	 * @exception ValidationException thrown if the address role is invalid
	 */
	@Override
	public PartyI getPartyI(AddressRoleI pAddressRole)
		throws ComponentException, ValidationException
	{
		// The first party whose role container holds the role wins. Parties without a container
		// are skipped, and null is returned when no party matches.
		if (!AddressRoleContainer.isValidAddressRole(pAddressRole))
		{
			throw new ValidationException(
				"BusinessPartner.Parameter.Invalid",
				new Object[]
				{
					"AddressRole"});
		}

		Vector<PartyI> vParties = getPartiesI();

		/**
		 * Next we will find the Party
		 */
		Party lParty;
		AddressRoleContainer vContainer;

		Iterator<PartyI> vIter = vParties.iterator();
		for (; vIter.hasNext(); )
		{
			lParty = (Party) vIter.next();
			vContainer = lParty._addressRoleContainer;
			if (vContainer != null)
			{
				if (vContainer.contains(pAddressRole))
				{
					return lParty;
				}
			}
		}

		/**
		 * If we end up here, we haven't found the PartyI.
		 */
		return null;
	}

	/**
	 * Returns the Party with the given PartyId.
	 *
	 * @param lContactSeqno PartyId
	 * @return PartyI if there is any
	 */
	@Override
	public PartyI getPartyI(long lContactSeqno)
	{
		Vector<PartyI> vParties = getPartiesI();

		/**
		 * Next we will find the Party
		 */
		Party lParty;
		Iterator<PartyI> vIter = vParties.iterator();
		for (; vIter.hasNext(); )
		{
			lParty = (Party) vIter.next();
			if (lParty.getIDI() == lContactSeqno)
			{
				return lParty;
			}
		}

		/**
		 * If we end up here, we haven't found the PartyI.
		 */
		return null;
	}

	/**
	 * Gets the direct payment responsible of the tree where this node is.
	 * It walks up the tree and returns the first payment responsible node.
	 * If none is found, the method returns null!
	 *
	 * @return the payment responsible, if there is any
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public final OrgNodeI getPaymentResponsibleI() throws ComponentException, ValidationException
	{
		Iterator<OrgNodeI> vIter = this.walkUpTheTreeI();
		OrgNodeI vNode;

		while (vIter.hasNext())
		{
			vNode = vIter.next();
			if (vNode.isPaymentResponsibleI())
			{
				return vNode;
			}
		}

		return null;
	}

	/**
	 * Returns the requested remark field.
	 *
	 * @param pNmbr selects the remark field to return
	 * @return the remark string
	 * @exception ComponentException
	 */
	@Override
	public String getRemarkI(short pNmbr) throws ComponentException, ValidationException
	{
		// Only 1 and 2 are valid.
		switch (pNmbr)
		{
			default :
				throw new ValidationException(
					"BusinessPartner.Parameter.OutOfRange",
					new Object[]
					{
						"pNmbr: " + pNmbr,
						"Valid range is 1-2."});

			case 1 :
				return _remark1;

			case 2 :
				return _remark2;
		}
	}

	@Override
	public StatusI getStatusI()
	{
		return (_status);
	}

	@Override
	public TradeI getTradeI()
	{
		return (TradeI) FWValueHolder.getValue(_trade);
	}

	Vector<Party> getUserInstallationAddresses()
	{
		return ((Vector<Party>) _userInstallationAddresses.getValue());
	}

	@Override
	public String getUserOfLastModificationI()
	{
		return (_userOfLastModification);
	}

	@Override
	public String getUserOfCreationI()
	{
		return _createdByUser;
	}

	@Override
	public WelcomeProcedureI getWelcomeProcedureI()
	{
		return ((WelcomeProcedureI) FWValueHolder.getValue(_welcomeProcedure));
	}

	@Override
	public boolean hasParentI()
	{
		// checking if this is a new OrgNode
		if (this.isNew())
        {
            AbstractDomainObjectI orgNode = this.getParentI();
            if (orgNode == null) {
                return false;
            }
            return true;
        }
        // A persisted node is judged by _parentId alone, which avoids loading the parent
        // reference. A new node is judged by its parent reference.
        return !NullConversion.isNull(this.getParentId());
	}

	/**
	 * Method returns true, if a common ancestor exists for this
	 * organization node and a node within the parameter.
	 * We have to distingush two cases now, whether one of the related nodes
	 * has its customer code set to dirty or not.
	 *
	 * @param pNode
	 * @return
	 */
	@Override
	public final boolean haveCommonAncestorI(OrgNodeI pNode)
		throws ComponentException, ValidationException
	{

		OrgNode vNode = (OrgNode) pNode;

		/**
		 * both customer codes are valid, so they can be compared
		 */
		if (!isCustCodeDirty() && !vNode.isCustCodeDirty())
		{
			String custCode1 = this.getCustCodeI();
			String custCode2 = pNode.getCustCodeI();

			StringTokenizer tokenizer1 = new StringTokenizer(custCode1, ".");
			StringTokenizer tokenizer2 = new StringTokenizer(custCode2, ".");
			// Two clean codes share an ancestor when their first two dot-separated tokens match.
			// "4.4711.3" and "4.4711.7.1" match, while "4.4711.3" and "4.4712.3" do not. A code
			// with fewer than two tokens makes nextToken throw NoSuchElementException.
			if (!tokenizer1.nextToken().equals(tokenizer2.nextToken()))
				return false;
			if (!tokenizer1.nextToken().equals(tokenizer2.nextToken()))
				return false;
			return true;
		}
		else
		{
			// A dirty code cannot be compared, so both nodes are walked up to their topmost
			// ancestor and those ancestors are compared.
			OrgNodeI vAncestor1 = null;
			OrgNodeI vAncestor2 = null;

			Iterator<OrgNodeI> vIter1 = this.walkUpTheTreeI();
			Iterator<OrgNodeI> vIter2 = pNode.walkUpTheTreeI();

			for (; vIter1.hasNext();)
			{
				vAncestor1 = vIter1.next();
			}
			for (; vIter2.hasNext();)
			{
				vAncestor2 = vIter2.next();
			}

			// vAncestor1 stays null if the walk-up yields no node, and the call to equals then
			// throws a NullPointerException.
			return vAncestor1.equals(vAncestor2);
		}
	}

	/**
	 * For a new OrgNode, marks the customer code as dirty, creates a unique id
	 * and sets the creation date.
	 *
	 * @exception ComponentException
	 */
	protected void initialize() throws ComponentException
	{
		// Runs only for new nodes.
		if (this.isNew())
		{
			this.setCustCodeToDirty(true);
			this.createUniqueId();

			this._creationDate = ServerTime.getCurrentTime();
		}
	}

	/**
	 * Checks whether this organization node is contract responsible.
	 * @return
	 */
	@Override
	public boolean isContractResponsibleI()
	{
		// Only "X" counts as contract responsible.
		return (
			NullConversion.isNull(_contractResponsible)
				? false
				: ("X".equals(_contractResponsible) ? true : false));
	}

	public boolean isCustCodeDirty()
	{
		return _custCodeIsDirty;
	}

	@Override
	public final boolean isLeafI() throws ComponentException, ValidationException
	{
	    NodeTypeI nodeType = getNodeTypeI();
		return nodeType == NodeTypeI.LeafI;
	}

	@Override
	public boolean isPaymentResponsibleI() throws ComponentException, ValidationException
	{
		return (_customerAccount.isPaymentResponsibleI());
	}


	@Override
	public void setIsPaymentResponsibleI(boolean pIsPaymentResponsible)
		throws ComponentException, ValidationException
	{
		setIsPaymentResponsibleI(pIsPaymentResponsible, false);
	}

	@Override
	public void setIsPaymentResponsibleI(boolean pIsPaymentResponsible, boolean pUseLastBillDate)
		throws ComponentException, ValidationException
	{
		setIsPaymentResponsibleI(pIsPaymentResponsible, pUseLastBillDate, null);
	}
	
	/**
	 * Does nothing when the flag is unchanged. A new node, or one whose roles are not provisioning
	 * relevant, only gets the flag; billing and provisioning work happens only for persisted,
	 * provisioning relevant nodes.
	 */
	@Override
	public void setIsPaymentResponsibleI(boolean pIsPaymentResponsible, boolean pUseLastBillDate, Timestamp pLastBillingDate)
		throws ComponentException, ValidationException
	{
		if (this.isPaymentResponsibleI() == pIsPaymentResponsible)
		{
			return;
		}
		_customerAccount.setIsPaymentResponsibleI(pIsPaymentResponsible);

		if (!this.isNew() && this.isProvisioningRelevant())
		{
			boolean activationRequired = false;

			BillSpecificationI billSpecification = this.getCustomerAccount().getBillSpecificationI();
			BillingAdministratorI billingAdministrator =
				AdministratorFactory.getInstance().getBillingAdministrator();

			// A node without a bill cycle gets the proposed one, and that assignment alone
			// requires an activation task.
			if (billSpecification.getBillCycleI() == null)
			{
				BillCycleI nextProposedBillCycle = (BillCycleI) billingAdministrator.getProposedBillCycleI(this.getCustomerAccount()).getInstanceForUpdate();
				billSpecification.setBillCycleI(nextProposedBillCycle, "INIT_ASSIGN", null);
				activationRequired = true;
			}
			Timestamp actTime = ServerTime.getCurrentTime();
			// The effective time defaults to now. With pUseLastBillDate set, a date passed in
			// wins; otherwise the stored last bill cycle date is used, and a node never billed
			// raises NotBilled.
			if (pUseLastBillDate)
			{
				if (NullConversion.isNull(pLastBillingDate))
				{
					actTime = CAASTimeConverter.toTimestamp(this.getCustomerAccountI().getBillSpecificationI().getLastBillCycleDateI());
					if (actTime == NullConversion.TIMESTAMP_NULL_VALUE)
					{
						throw new ComponentException("CMS.BusinessPartner.NotBilled", new Object[]{new Long(this._id), this._custnum});
					}
				}
				else
				{
					actTime = pLastBillingDate;
				} 
			}
			// Becoming payment responsible ensures a primary billing account from actTime on and
			// requires activation. Giving it up inactivates the billing accounts and their
			// assignments from actTime.
			if (pIsPaymentResponsible)
			{
				billingAdministrator.checkCreateDefaultPrimaryBillingAccount(
					this,
					"",
					actTime);
				activationRequired = true;
			}
			else
			{
				billingAdministrator.inactivateBAandAssignments(this, actTime);
			}
			if (activationRequired)
			{
				AbstractDomainObjectI[] pkObjArr = { this };
				short priority = AdministratorFactory.getInstance().getCommonDomainAdministrator().
					getUserPriorityI(GMDActionI.ServiceControl);
				CustomerTaskHandler custTaskHandler = this.getCustomerTaskHandler();
				Timestamp lbcDate = NullConversion.TIMESTAMP_NULL_VALUE;
				// The task date stays the null timestamp unless pUseLastBillDate is set. In that
				// case it is the stored last bill cycle date, and a missing one raises NotBilled
				// even when a date was passed in.
				if (pUseLastBillDate)
				{
					lbcDate = CAASTimeConverter.toTimestamp(billSpecification.getLastBillCycleDateI());
					if (lbcDate == NullConversion.TIMESTAMP_NULL_VALUE)
					{
						throw new ComponentException("CMS.BusinessPartner.NotBilled", new Object[]{new Long(this._id), this._custnum});
					}
				}
				custTaskHandler.registerCustomerAction(
					BusinessPartnerSettings.CUSTOMER_ACTIVATION,
					pkObjArr,
					ServerTime.getCurrentTimeAsLong(),
					lbcDate,
					priority,
					TaskTypeI.Provisioning,
					false,
					"Y", "Y");
			}
		}
	}

	@Override
	public boolean isResellerI()
	{
		return false;
	}

	public boolean isContentProvider()
	{
		return false;
	}


	/**
	 * Use:
	 *
	 * Sets the modification data, checks the parties, writes the ticklers
	 * and generates the customer tasks.
	 *
	 * @exception ComponentException
	 */
	@Override
	public void postValidate() throws ComponentException, ValidationException
	{

		// The steps below run in a fixed order: modification data, the party check, sequence
		// numbers for installation addresses, the ticklers collected in preValidate, the customer
		// account, and finally the tasks.
		if (getModified())
		{
			_userOfLastModification = ServiceContext.getCurrent().getUser().getName();

			// A new node records its creator and starts its protection history. An update sets the
			// modification date and the 'X' marker instead.
			if (isNew())
			{
				createCustomerProtectionStatusHistory();
				_createdByUser = _userOfLastModification;
			}
			else
			{
				_modificationDate = ServerTime.getCurrentTime();
				_modified = "X";
			}
		}

		// A node needs at least one party or installation address.
		if (getPartiesI().isEmpty() && getUserInstallationAddresses().isEmpty())
		{
			throw new ValidationException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"Parties"});
		}
		assignID2NewUIA();

		// A new node gets no update ticklers because there is no original to compare it with.
		if (BusinessPartnerSettings.isAutoSystemTicklerEnabled() && !isNew())
		{
			writeAllTicklers();
		}

		boolean isNewNode = isNew();
		_customerAccount.prepareSave(isNewNode);

		// Tasks registered by setters are generated only for a clone for update.
		if (this.isCloneForUpdate())
		{
			this.getCustomerTaskHandler().generateTasks();
		}
	}

	@Override
	public void aboutToInsert(DescriptorEvent pEvent) throws ComponentException, ValidationException
	{
		prepareSave(pEvent);
		// Called with null, setPublicKey keeps an existing customer number and otherwise draws one
		// from the MAX_CUST_NUM or MAX_DEALER_NUM sequence, so every inserted node carries a
		// number.
		setPublicKey(null);
		super.aboutToInsert(pEvent);
	}

	@Override
	public void aboutToUpdate(DescriptorEvent pEvent) throws ComponentException, ValidationException
	{
		prepareSave(pEvent);
		super.aboutToUpdate(pEvent);
	}

	protected void prepareSave(DescriptorEvent pEvent)
		throws ComponentException, ValidationException
	{
		if (isCustCodeDirty())
		{
			createUniqueCode();
			// DescriptorEvent.updateAttributeWithObject sets both the field and the row being
			// written. That row was built before this callback ran, so without this call the code
			// generated here would not reach the database on this write.
			pEvent.updateAttributeWithObject("_custCode", _custCode);
		}

		// Ticklers from createTicklerForCustCodeChange hold only "%s:  " up to this point. The old
		// and new codes are appended here because the new code exists only after createUniqueCode
		// above. A result looks like "%s:  4.4711.3  ->  4.5000.1".
		if (_updateTicklerOfCustCode != null)
		{
			_updateTicklerOfCustCode.setLongDescriptionI(
				_updateTicklerOfCustCode.getLongDescriptionI()
					+ getOriginalCustCodeBeforeMove()
					+ "  ->  "
					+ getCustCodeI());
		}

		if (_updateTicklerOfLACustCode != null)
		{
			_updateTicklerOfLACustCode.setLongDescriptionI(
				_updateTicklerOfLACustCode.getLongDescriptionI()
					+ getOriginalCustCodeBeforeMove()
					+ "  ->  "
					+ getCustCodeI());
		}
		if (_updateTicklerOfNewLACustCode != null)
		{
			_updateTicklerOfNewLACustCode.setLongDescriptionI(
				_updateTicklerOfNewLACustCode.getLongDescriptionI()
					+ getOriginalCustCodeBeforeMove()
					+ "  ->  "
					+ getCustCodeI());
		}
		// Children still waiting in _newChildNodes are moved into the loaded collection so they
		// are written together with this node.
		if (!_newChildNodes.isEmpty())
		{
			((Vector<OrgNode>) _childNodes.getValue()).addAll(_newChildNodes);
			_newChildNodes.clear();
		}
	}

	/**
	 * Removes this organization node from the Parent node.
	 */
	@Override
	public final void removeFromParentI() throws ComponentException, ValidationException
	{
		OrgNode vParent = getParentI();
		vParent.remove(this);
	}

	public final void remove(OrgNode pChild) throws ComponentException
	{
		// remove from ValueHolder
		if (_childNodes.isInstantiated())
		{
			Vector<OrgNode> list = getChildNodes();
			list.remove(pChild);
			setModified(true);
		}
		// The child always loses its parent, even when this node's children were never loaded and
		// so had nothing to remove.
		pChild.setParent(null);
	}

	/**
	 * Remove an user installation address object from the OrgNode.
	 *
	 * @param pParty Party to be removed.
	 */
	@Override
	public void removeUserInstallationAddressI(PartyI pParty)
		throws ComponentException, ValidationException
	{
		Vector<Party> vAddresses = this.getUserInstallationAddresses();
		if (vAddresses.isEmpty())
		{
			throw new ComponentException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"UserInstallationAddresses"});
		}
		if (!vAddresses.contains(pParty))
		{
			throw new ComponentException(
				"BusinessPartner.Parameter.Invalid",
				new Object[]
				{
					"Party"});
		}
		// The party is deleted, not just unlinked.
		vAddresses.remove(pParty);
		/**
		 *  Delete the address object from the data base.
		 */
		pParty.delete();

		FWValueHolder.setValue(_userInstallationAddresses, vAddresses, this);
	}

	/**
	 * Sets the AreaI object associated with the current OrgNode-object.
	 */
	@Override
	public void setAreaI(AreaI pArea) throws ComponentException
	{
		FWValueHolder.setValue(_area, pArea, this);
	}

	/**
	 * Sets a flag indicating whether this organization node is responsible for
	 * creating contracts or not.
	 *
	 * @param pValue True -> Contract Responsible, false-> Contract isn't Responsible.
	 * @exception ComponentException
	 * @exception ValidationException
	 */

	@Override
	public void setContractResponsibleI(boolean pValue) throws ComponentException, ValidationException
	{
		// A customer needs a level first. Business partners, the root level and flat subscribers
		// must stay contract responsible.
		if ((getLevelI() == Long.MIN_VALUE) && isCustomer())
		{
			throw new ValidationException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"OrgNodeLevel"
				}
			);
		}
		else if (!pValue && (isBusinessPartner() ||
			getLevelI() == CustCodeStrategyHolder.getStrategy().getRootLevel() || CustCodeStrategyHolder.getStrategy().isFlatSubscriber(this)))
		{
			throw new ValidationException(
				"BusinessPartner.OpNotAllowed",
				new Object[]
				{
						"Cannot remove payment responsibility from Corporate Account root, flat subscriber or business partners."
				}
			);
		}
		else if (pValue)
		{
			_contractResponsible = "X";
		}
		else
		{
			_contractResponsible = "";
		}
	}

	/**
	 * Marking the code dirty also clears it, so createUniqueCode builds a fresh one on save.
	 * Clearing the flag keeps the current code.
	 */
	public void setCustCodeToDirty(boolean bFlag)
	{
		_custCodeIsDirty = bFlag;
		if (bFlag)
		{
			_custCode = "";
		}
	}

	@Override
	public void setCustCodeToDirtyI()
	{
		setCustCodeToDirty(true);
	}

	/**
	 * Sets the attribute, which identifies the company this customer belongs to.
	 * This setter validates whether the busines unit is only a first dedicated one, when MVNO support is not licensed. 
	 *
	 * @see CMSUser
	 */
	public void setBusinessUnitId() throws ComponentException
	{
		long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
		setBusinessUnitId(lBusinessUnitId);
	}

	/**
	 * Sets the attribute, which identifies the company this customer belongs to.
	 *
	 * @param long pBusinessUnitId
	 */
	public void setBusinessUnitId(long pBusinessUnitId)
	{
		checkBusinessUnitAssignment(pBusinessUnitId);
		_businessUnitId = pBusinessUnitId;
	}

	/**
	 * Checks if an existing object can be assigned to a new business unit. In a non-MVNO environment there is a restriction for updating
	 * objects related to the first dedicated business unit.
	 * 
	 * @param pBusinessUnitId new assigned business unit id
	 */
	private void checkBusinessUnitAssignment(long pBusinessUnitId)
	{
		// Without the MVNO license, a new node must belong to the first dedicated unit, and an
		// existing node on that unit cannot leave it. Every other move is allowed.
		boolean hasMvnoLicense =
			((BusinessPartnerAdministrator) AdministratorFactory
				.getInstance()
				.getBusinessPartnerAdministrator())
				.getLicenseUtils()
				.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MVNO_SUPPORT.getName());

		if (!hasMvnoLicense)
		{
			BusinessUnit newBusinessUnit = BusinessUnit.getBusinessUnitById(pBusinessUnitId);
			if (isNew())
			{
				if (!newBusinessUnit.isFirstDedicated())
				{
					throw new ComponentException("CMA.CommonDomain.MVNONotSupported");
				}
			}
			else
			{
				BusinessUnit oldBusinessUnit = BusinessUnit.getBusinessUnitById(getBusinessUnitId());
				if (oldBusinessUnit.isFirstDedicated() && !newBusinessUnit.isFirstDedicated())
				{
					throw new ComponentException("CMA.CommonDomain.MVNONotSupported");
				}
			}
		}
	}

	@Override
	public void setCustomerGroupI(CustomerGroupI pCustomerGroup)
		throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_customerGroup, pCustomerGroup, this);
	}

	/**
	 * Sets the name of the current level on which the organization node is located.
	 */
	@Override
	public void setLevelNameI(String pLevelName)
	{
		_levelName = pLevelName;
	}

	/**
	 * Keeps _parentId in step with the parent reference. Long.MIN_VALUE marks "no parent", and
	 * hasParentI reads that marker for persisted nodes.
	 */
	private final void setParent(OrgNodeI pParent) throws ComponentException
	{
		FWValueHolder.setValue(_parentNode, pParent, this);
		if (pParent == null)
		{
			_parentId = Long.MIN_VALUE;
		}
		else
		{
			_parentId = pParent.getIDI();
		}
	}

	/**
	 * Set parent method. On the parent node the according child is removed or added.
	 */
	@Override
	public final void setParentI(OrgNodeI pParent) throws ComponentException, ValidationException
	{
		// Delegates to the parent so both sides of the link change together. Passing null detaches
		// the node only if it has a parent.
		if (pParent == null)
		{
			if (hasParentI())
			{
				removeFromParentI();
			}
		}
		else
		{
			pParent.addChildI(this);
		}
	}

	/**
	 * Sets the requested remark field.
	 */
	@Override
	public void setRemarkI(short pNmbr, String pRemark)
		throws ComponentException, ValidationException
	{
		switch (pNmbr)
		{
			case 1 :
				_remark1 = pRemark;
				break;

			case 2 :
				_remark2 = pRemark;
				break;

			default :
				throw new ValidationException(
					"BusinessPartner.Parameter.OutOfRange",
					new Object[]
					{
						"pNmbr: " + pNmbr,
						"Valid range is 1-2"});
		}
	}

	@Override
	public void setTradeI(TradeI pTrade) throws ComponentException
	{
		FWValueHolder.setValue(_trade, pTrade, this);
	}

	@Override
	public void setWelcomeProcedureI(WelcomeProcedureI pWelcomeProcedure) throws ComponentException
	{
		FWValueHolder.setValue(_welcomeProcedure, pWelcomeProcedure, this);
	}

	/**
	 * Traverses the subtree of this node in postorder.
	 */
	@Override
	public final Iterator<OrgNodeI> traverseInPostorderI()
	{
		return new OrgNodePostorderIterator(this);
	}

	/**
	 * Traverses the subtree including this node as the first node of the preoder traversal.
	 */
	@Override
	public final Iterator<OrgNodeI> traverseInPreorderI()
	{
		return new OrgNodePreorderIterator(this);
	}

	/**
	 * Checks whether a party has only legal address roles assigned
	 */
	public void validateAddressRoles() throws ComponentException, ValidationException
	{
		Iterator<PartyI> lIter = getPartiesI().iterator();
		AddressRoleContainer.validateAddressRoles(lIter);
	}

	/**
	 * use:
	 * This method validates the consistency of all combinations of contract responsible
	 * with organization node level and node type
	 *
	 * @return
	 */
	public boolean validateContractResponsible() throws ComponentException, ValidationException
	{
		// check whether a level is set or not
		if ((getLevelI() == Long.MIN_VALUE) && isCustomer())
		{
			throw new ValidationException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"OrgNodeLevel"
				}
			);
		}
		else
		// check organization node levels and node type
		{
			if (!isContractResponsibleI() &&
				((getLevelI() != Long.MIN_VALUE &&
					(getLevelI() == CustCodeStrategyHolder.getStrategy().getRootLevel() || CustCodeStrategyHolder.getStrategy().isFlatSubscriber(this)))
				 || isBusinessPartner() || isHomeOperator()))
			{
				throw new ValidationException("CMS.BusinessPartner.LA.WrongContractResponsible");
			}
		}
		return true;
	}

	/**
		 * Validates an organization node.
		 *
		 * @return validation status
		 * @exception ComponentException
		 */
	public boolean validateOrgNode() throws ComponentException, ValidationException
	{
		boolean isValid = true;

		validateStatus();
		validateCustomerAccount();

		validateThresholdBilling();
		validatePartyRole();

        validatePaymentResponsibility();
		validateCostCenter();

		if (hasParentI())
		{
			CustCodeStrategyHolder.getStrategy().validateMemberLevel(this);
		}

		return isValid;
	}

	protected void validateCostCenter() throws ValidationException
	{
		// A payment responsible node needs a cost center unless it is in state 1 or 4.
		if (isPaymentResponsibleI() && getDepartmentI() == null && getStatusI().getStateI() != OrgNodeStatusI.Interested
				&& getStatusI().getStateI() != OrgNodeStatusI.Deactive)
		{
			throw new ValidationException("BusinessPartner.Attribute.IsNull", new Object[]{"Cost center"});
		}
	}

    /**
     * Validates a payment responsibility. If the partyRole requires payment responsibility following state has to be true:
     * <ul>
     * <li>SubscriberRole</li>
     * <li>CSSubscriberRole</li>
     * </ul>
     * 
     * @throws ValidationException 
     */
    protected void validatePaymentResponsibility() throws ValidationException
    {
        // A node that is outside a hierarchy, or is the root of one, must be payment responsible
        // when one of its roles requires it.
        if (!isPaymentResponsibleI() 
                && (!isHierarchyMember() || getLevelI() == BusinessPartnerSettings.ROOT_LEVEL)
                && roleRequiresPaymentResponsibility())
        {
            throw new ValidationException("Subscriber role requires payment responsibility");
        }
    }

	protected void validateThresholdBilling() throws ComponentException, ValidationException
	{
		// Threshold billing is all or nothing: amount, mode, purpose and currency are either all
		// unset or all set. The home operator, dealers, CSSubscribers and corporate account
		// members are exempt.
		if (!isHomeOperator() && !hasRole("Dealer") && !hasRole(PartyRole.CS_SUBSCRIBER_ROLE) &&
			CorporateAccountManager.getInstance().isCorporateAccountMemberI(this) != LogicalI._True &&
			(!NullConversion.isNull(getThresholdBillingAmount()) ||
				!NullConversion.isNull(getThresholdBillingMode()) ||
				!NullConversion.isNull(getThresholdBillingPurpose()) ||
				getThresholdBillingCurrency() != null) &&
			(NullConversion.isNull(getThresholdBillingAmount()) ||
				NullConversion.isNull(getThresholdBillingMode()) ||
				NullConversion.isNull(getThresholdBillingPurpose()) ||
				getThresholdBillingCurrency() == null))
		{
			throw new ComponentException(
				"CMS.ThresholdBilling.ConfigurationIncomplete",
				new Object[]{ new Long(getIDI()), getPublicKey() });
		}
	}

	public boolean validateStatus() throws ComponentException, ValidationException
	{
		boolean isValid = true;
		if (_status != null)
		{
			_status.validateI();
		}
		return isValid;
	}

	/**
	 * Walks up the tree from this node to the root.
	 */
	@Override
	public final Iterator<OrgNodeI> walkUpTheTreeI()
	{
		return new WalkUpTheTreeIterator(this);
	}

	@Override
	public String getPasswordI()
	{
		return _password;
	}

	/**
	 * Get the customer identifier.
	 * The external ID can be used for assignments to external systems.
	 *
	 * @return the external ID
	 */
	@Override
	public String getExternalCustomerIdI()
	{
		return _externalCustomerId;
	}

	/**
	 * Set the external ID for this customer.
	 * The external ID can be used for assignments to external systems.
	 *
	 * @param pCustId the external ID
	 */
	@Override
	public void setExternalCustomerIdI(String pCustId)
	{
		_externalCustomerId = pCustId;
	}

	/**
	 * Get the external customer set identifier.
	 * The external ID can be used for assignments to external systems.
	 *
	 * @return the external ID
	 */
	@Override
	public String getExternalCustomerSetIdI()
	{
		return _externalCustomerSetId;
	}

	/**
	 * Set the external ID for a customer set.
	 * The external ID can be used for assignments to external systems.
	 *
	 * @param pSetId the external ID
	 */
	@Override
	public void setExternalCustomerSetIdI(String pSetId)
	{
		_externalCustomerSetId = pSetId;
	}

	/**
	 * check if customer is an anonymous customer
	 */
	public boolean isAnonymousCustomer()
	{
		return _isAnonymousCustomer;
	}

	/**
	 * check if customer is an anonymous customer
	 */
	@Override
	public boolean isAnonymousCustomerI()
	{
		return isAnonymousCustomer();
	}

	/**
	 * check if customer is a dummy customer
	 */
	public boolean isDummyCustomer()
	{
		return (hasRole("Pre-activeSubscriber") || hasRole("SubscriberTemplate"));
	}

	/**
	 * check if customer is a dummy customer
	 */
	@Override
	public boolean isDummyCustomerI()
	{
		return isDummyCustomer();
	}

	@Override
	public void postClone() throws ComponentException, ValidationException
	{
		super.postClone();

		// For a new clone this marks the code dirty, draws a fresh id and sets the creation date.
		// For an existing one nothing changes.
		initialize();

		// An existing handler is kept, so actions registered on it earlier are not dropped by a
		// second call.
		if (_customerTaskHandler == null)
		{
			_customerTaskHandler = this.createCustomerTaskHandler();
		}
	}

	/**
	 * Creates the customer task handler for this customer.
	 */
	protected CustomerTaskHandler createCustomerTaskHandler() throws ComponentException
	{
		CustomerTaskHandler lCustomerTaskHandler = new CustomerTaskHandler();
		lCustomerTaskHandler.setCustomer(this);
		return lCustomerTaskHandler;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.OrgNodeI#createTicklerForCustCodeChange(OrgNodeI)
	 */
	@Override
	public void createTicklerForCustCodeChange(OrgNodeI pNewParent) throws ComponentException
	{
		// A move always tickles this node, tickles the old parent unless this node is on root
		// level, and tickles the new parent when one is given. Each is held in its own field, so
		// all of them get the codes appended on save.
		this.createTicklerForCustCodeChange("CC LA MOVED");
		if (this.getLevelI() != BusinessPartnerSettings.ROOT_LEVEL)
		{
			this.createTicklerForCustCodeChange("CC LA MOVED", true);
		}
		if (pNewParent != null)
		{
			this.createTicklerForCustCodeChange("CC LA MOVED", pNewParent);
		}
	}

	/**
	 * This method creates a tickler after an root-member conversion
	 */
	public void createTicklerForLaMemberConvert() throws ComponentException
	{
		if (this.getLevelI() == BusinessPartnerSettings.ROOT_LEVEL)
		{
			this.createTicklerForCustCodeChange("CC ROOT CONVERTED");
		}
		else
		{
			this.createTicklerForCustCodeChange("CC LA CONVERTED");
			this.createTicklerForCustCodeChange("CC LA CONVERTED", true);
		}
	}

	/**
	 * This method creates a tickler after an root creating from the orgnode joinAction
	 */
	public void createTicklerForNewLAFromExistingOrgNodes() throws ComponentException
	{
		this.createTicklerForCustCodeChange("CC ROOT ADDED");
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.OrgNodeI#createTicklerForFlatSubsConvert()
	 */
	@Override
	public void createTicklerForFlatSubsConvert() throws ComponentException
	{
		this.createTicklerForCustCodeChange("CC LA ADDED");
		if (this.getLevelI() != BusinessPartnerSettings.ROOT_LEVEL)
		{
			this.createTicklerForCustCodeChange("CC LA ADDED", true);
		}
	}

	/**
	 * This method creates a tickler after an member converting or root converting
	 * if createOnParent=true, this tickler was added to parent, 
	 * it is used to add the tickler of cc change to original parent
	 */
	public void createTicklerForCustCodeChange(String posShortDes, boolean pCreateOnParent)
		throws ComponentException
	{
		BusinessPartnerEventManagementAdministrator vBPEMAdmin;
		vBPEMAdmin = BusinessPartnerEventManagementAdministrator.getInstance();

		NLSSystemEventMessageDefinitionI lNLSDefinition = new NLSSystemEventMessageDefinitionI();
		lNLSDefinition.Priority = 5;
		lNLSDefinition.Status = "NOTE";
		lNLSDefinition.ShortDescription = posShortDes;
		// The "%s:  " is completed in prepareSave with "old  ->  new" once the new code exists.
		lNLSDefinition.LongDescription = "%s:  ";

		lNLSDefinition.NLSKeys = NLS_CUSTCODE;

		// The tickler for the parent is held in _updateTicklerOfLACustCode. A later call of the
		// same kind replaces the earlier reference, so only the last tickler gets the codes
		// appended.
		if (pCreateOnParent)
		{
			lNLSDefinition.OrgNode = this.getParentI();
			_updateTicklerOfLACustCode =
				vBPEMAdmin.createNLSSystemEventMessageI(lNLSDefinition);
		}
		else
		{
			lNLSDefinition.OrgNode = this;
			_updateTicklerOfCustCode =
				vBPEMAdmin.createNLSSystemEventMessageI(lNLSDefinition);
		}
	}

	/**
	 * This method creates a tickler after an member converting
	 */
	public void createTicklerForCustCodeChange(String posShortDes) 
	{
		this.createTicklerForCustCodeChange(posShortDes, false);
	}

	/**
	 * This method creates a tickler after an root-member conversion of new LA
	 */
	public void createTicklerForCustCodeChange(String posShortDes, OrgNodeI pNewParent)
		throws ComponentException
	{
		BusinessPartnerEventManagementAdministrator vBPEMAdmin;
		vBPEMAdmin = BusinessPartnerEventManagementAdministrator.getInstance();

		NLSSystemEventMessageDefinitionI lNLSDefinition = new NLSSystemEventMessageDefinitionI();
		lNLSDefinition.Priority = 5;
		lNLSDefinition.Status = "NOTE";
		lNLSDefinition.ShortDescription = posShortDes;
		lNLSDefinition.LongDescription = "%s:  ";

		lNLSDefinition.NLSKeys = NLS_CUSTCODE;

		lNLSDefinition.OrgNode = pNewParent;
		_updateTicklerOfNewLACustCode = vBPEMAdmin.createNLSSystemEventMessageI(lNLSDefinition);
	}

	public String getOriginalCustCodeBeforeMove()
	{
		// A new node has no previous code, so the arrow in its tickler starts from nothing.
		if (this.isNew())
		{
			return "";
		}
		else
		{
			return ((OrgNode) this.getOriginalObject()).getCustCodeI();
		}
	}

	@Override
	public void setPasswordI(String pPassword)
	{
		_password = pPassword;
	}

	/**
	 * Get family assignment history for this customer object. Each assignment is signed by an validityFrom
	 * and validityTo date.
	 *
	 * @return Vector of current and old Families.
	 */
	public Vector<FamilyAssignment> getFamilyAssignments()
	{
		return ((Vector<FamilyAssignment>) _familyAssignmentHist.getValue());
	}

	/**
	 * Get the current family assignment. Important for provisioning.
	 *
	 * @return Family
	 */
	public FamilyAssignment getCurrentFamilyAssignment()
	{
		return ((FamilyAssignment) _currentFamilyAssignment.getValue());
	}


	/**
	 * Method will answer true if this customer has a pending and not yet completed assignment.
	 * Otherwise the method will answer false.
	 *
	 * @return boolean pending/not pending flag.
	 *
	 * @exception ComponentException
	 */
	public boolean hasPendingAssignment() throws ComponentException
	{
	    FamilyAssignment assignment = this.getCurrentFamilyAssignment();
	    if (assignment == null)
	    {
	        return false;
	    }
	    // A persisted assignment is read back from the database, through its original when this is
	    // a clone for update, so a completion recorded since loading is seen.
	    if (!assignment.isNew())
	    {
	        if (assignment.isCloneForUpdate())
	        {
	            assignment = (FamilyAssignment) assignment.getOriginalObject();
	        }
	        assignment.refreshObject();
	    }
	    // -1 marks a pending assignment
	    return assignment.getCompletionStatus() == -1L;
	}

	/**
	 * Set current family assignment.
	 *
	 * @param pAssignment Family the Assignment.
	 */
	public void setCurrentFamilyAssignment(FamilyAssignment pAssignment)
	{
		_currentFamilyAssignment.setValue(pAssignment);
	}

	/**
	 * Passes a new assignment of a family to this customer.
	 *
	 * @param pFamily Family which shall be assigned to the customer.
	 *
	 * @exception ComponentException
	 */
	public void assignToFamily(Family pFamily) throws ComponentException
	{
		assignToFamily(pFamily, true);
	}

	/**
	 * Passes a new assignment of a family to this customer.
	 *
	 * @param pFamily Family which shall be assigned to the customer.
	 * @param pProvisioningFlag True, if family change should be provisioned.
	 *
	 * @exception ComponentException
	 */
	public void assignToFamily(Family pFamily, boolean pProvisioningFlag) throws ComponentException
	{
		FamilyAssignment assignment;
		boolean newAssignment = true;

		// In state 1 an existing current assignment only gets the new family.
		if (this.getStatusI().getStateI() == OrgNodeStatusI.Interested)
		{
			assignment = getCurrentFamilyAssignment();

			if (assignment != null)
			{
			    assignment.setFamily(pFamily);
			    newAssignment = false;
			}
		}
		// A new assignment starts pending (-1) when provisioning is wanted and completed (0)
		// otherwise, and is valid from now. It becomes the current one, while earlier assignments
		// stay in the history.
		if (newAssignment)
		{
			assignment =
			    (FamilyAssignment) AbstractFactory.createObject(FamilyAssignment.class);

			// -1: pending, 0: completed
			if (pProvisioningFlag)
			{
			    assignment.setCompletionStatus(-1);
			}
			else
			{
				assignment.setCompletionStatus(0);
			}

			assignment.setCustomer(this);
			assignment.setFamily(pFamily);
			assignment.setValidFrom(ServerTime.getCurrentTime());

			/**
			 * Add current assignment to the list management.
			 */
			this.setCurrentFamilyAssignment(assignment);

			Vector<FamilyAssignment> assignments = getFamilyAssignments();
			assignments.add(assignment);
		}

		// The customer set always follows the family's group, even when only the family of the
		// current assignment was replaced.
		CustomerSet customerSet =
			pFamily.getFamilyGroup().getCustomerSet();

		this.setCustomerSet(customerSet);
	}

	/**
	 * Use: Collects this node and all nodes below it.
	 *
	 * @param pSubTree Vector all the sub children, the tree is iterated as preorder tree 
	 * @exception ComponentException 
	 */
	@Override
	public void getSubTree(List pSubTree) throws ComponentException
	{
		Vector<OrgNodeI> children = getChildNodesI();
		// Builds the list in preorder: this node first, then each child's subtree in child order.
		// Reading the children also drains the pending ones.
		pSubTree.add(this);

		if (!children.isEmpty())
		{
			for (Iterator<OrgNodeI> iter = children.iterator(); iter.hasNext();)
			{
				OrgNode orgNode = (OrgNode) iter.next();
				orgNode.getSubTree(pSubTree);
			}
		}
	}

	/**
	 * Retrieve the customer number, which is a public unique identifier for a customer.
	 *
	 * @returns the customer number of this OrgNode.
	 */
	@Override
	public String getPublicKey()
	{
		return _custnum;
	}

	/**
	* Retrieve the customer number, which is a public unique identifier for a customer.
	*
	* @returns the customer number of this OrgNode.
	*/
	@Override
	public String getPublicKeyI()
	{
		return _custnum;
	}

	/**
	* This method won't be called in database load context (public key will be set initially from
	* database)!
	*
	* @param pPubKey the public key
	* @exception ComponentException
	*/
	public void setPublicKey(String pPubKey) throws ComponentException
	{
		// The customer number is normally set once. An empty number takes the key passed in or, if
		// none is passed, a new value from the customer or dealer sequence. After that it can be
		// replaced only on a new node or when the original is anonymous, and never by a null key.
		if (NullConversion.isNull(_custnum))
		{
			if (!NullConversion.isNull(pPubKey))
			{
				_custnum = pPubKey;
			}
			else
			{
				if (this.isCustomer())
				{
					_custnum = FWPrimaryKeyFactory.instance().getNewPKeyValueAsString("MAX_CUST_NUM");
				}
				else
				{
					_custnum = FWPrimaryKeyFactory.instance().getNewPKeyValueAsString("MAX_DEALER_NUM");
				}
			}
		}
		else
		{
			//an exchange of public key is allowed only on insert or if original object has an
			//anonymous customer number
			if (!NullConversion.isNull(pPubKey) &&
				(isNew() || ((OrgNodeI) getOriginalObject()).isAnonymousCustomerI()))
			{
				_custnum = pPubKey;
			}
		}
	}

	/**
	 * Add a new contract for this customer
	 *
	 * @param pContract new contract
	 */
	@Override
	public void addContractI(ContractI pContract) throws ComponentException, ValidationException
	{
		if (pContract != null)
		{
			// Works like addChildI. A contract added before the contracts are loaded waits in
			// _newContracts and marks the node modified, except for an NOS contract on a service
			// provider.
			if (!this._contracts.isInstantiated() &&
				!((OrgNode) getOriginalObject())._contracts.isInstantiated())
			{
				/**
				 * assign the new contract to the _newContracts set List.
				 */
				if (!_newContracts.contains(pContract))
				{
					_newContracts.add(pContract);
				}

				List<PartyRole> partyRoles = getPartyRoles();
				if (!partyRoles.contains(PartyRole.SERVICE_PROVIDER_ROLE) ||
					!"NOS".equals(
						((Contract) pContract).getContractType().getShortName()))
				{
					this.setModified(true);
				}
			}
			else
			{
				/**
				 * the contracts are loaded, thus we add it to the contracts
				 */
				Vector<ContractI> contracts = getContracts();
				pContract.setContractHolderI(this);
				contracts.add(pContract);
				FWValueHolder.setValue(_contracts, contracts, this);
			}
		}
	}

	/**
	 * Get a vector containing references to the contract objects for this customer (both for business partner and end customer).
	 *
	 * @return a vector of contract objects
	 */
	public Vector<ContractI> getContracts()
	{
		Vector<ContractI> contracts = (Vector<ContractI>) (_contracts.getValue());

		if (!getNewContracts().isEmpty())
		{
			contracts.addAll(getNewContracts());
			getNewContracts().clear();
		}
		return contracts;
	}

	/**
	 * Use: Get a Vector containing references to the contracts of this customer.
	 *
	 * @return a Vector of contract objects
	 */
	@Override
	public Vector<ContractI> getContractsI()
	{
		return getContracts();
	}

	/**
	 * Checks whether contracts are allowed for this OrgNode.
	 *
	 * @return true if contracts are allowed.
	 */
	public boolean isContractAllowed()
	{
		return true;
	}

	/**
	 * Checks if this is an business partner OrgNode.
	 *
	 * @return true if this is a business partner OrgNode.
	 */
	@Override
	public boolean isBusinessPartner()
	{
		return false;
	}

	/**
	 * Checks if this is an customer OrgNode.
	 *
	 * @return true if this is a customer OrgNode.
	 */
	@Override
	public boolean isCustomer()
	{
		return false;
	}

	/**
	 * Checks whether this contract holder allows agreements.
	 *
	 * @return true if agreements are allowed
	 */
	public boolean isAgreementContractAllowed()
	{
		return isBusinessPartner();
	}

	/**
	 * Retrieve all Mailing Items for a Marketsegment that are assigned to the current OrgNode.
	 *
	 * @return all Marketsegments for the OrgNode
	 */
	public Vector<CustomerMailingItem> getCustomerMailingItems()
	{
		return ((Vector<CustomerMailingItem>) _mailingItems.getValue());
	}

	/**
	 * Assign a Mailing Activity to an OrgNode.
	 *
	 * @param MailingItem the mailing item
	 * @param long the number of copies
	 * @return the customerMailingItem
	 *
	 * @exception ComponentException
	 */
	public CustomerMailingItem addCustomerMailingItem(MailingItem pMailingItem, long pNumberOfCopies)
		throws ComponentException
	{
		long pSequenceNo;
		long count = 0;
		String lLastUser;
		long lModificationDate;

		CustomerMailingItem customerMailingItem;

		Vector<CustomerMailingItem> mailingItems = getCustomerMailingItems();

		/* determine exisiting mailingItems with the same id */
		for (int i = 0; i < mailingItems.size(); i++)
		{
			customerMailingItem = mailingItems.get(i);
			if (customerMailingItem.getMailItemId() == pMailingItem.getIDI())
			{
				count = count + 1;
			}
		}

		// The sequence number counts the existing items for the same mailing item, so with two
		// already present the new one gets 3.
		pSequenceNo = count + 1;
		lModificationDate = ServerTime.getCurrentTimeAsLong();
		lLastUser = ServiceContext.getCurrent().getUser().getName();

		customerMailingItem =
			(CustomerMailingItem) AbstractFactory.createObject(CustomerMailingItem.class);

		customerMailingItem.setCustomer(this);
		customerMailingItem.setCustomerIdI(this.getCustomerIdI());
		customerMailingItem.setSequenceNoI(pSequenceNo);
		customerMailingItem.setMailingItem(pMailingItem);
		customerMailingItem.setMailingItemId(pMailingItem.getIDI());
		customerMailingItem.setNumberOfCopiesI(pNumberOfCopies);
		customerMailingItem.setLastUserModifiedI(lLastUser);
		customerMailingItem.setModificationDateI(lModificationDate);

		mailingItems.add(customerMailingItem);

		_mailingItems.setValue(mailingItems);

		return customerMailingItem;
	}

	/**
	 * Returns the attirbute OCCProductDate.
	 *
	 * @return long
	 */
	@Override
	public long getOCCProductDateI()
	{
		return CAASTimeConverter.toCAASTime(_oCCProductDate);
	}

	/**
	 * Returns the history of the OCC products assigned to this organization node.
	 *
	 * @return the OCC product history
	 */
	public Vector<OCCProductHistoryEntry> getOCCProductHistory()
	{
		return ((Vector<OCCProductHistoryEntry>) (FWValueHolder.getValue(_history)));
	}

	/**
	 * Use:
	 *
	 * Returns the assigned OCCProduct.
	 *
	 * @return OCCProductI
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public CompositeProductI getOCCProductI() throws ComponentException, ValidationException
	{
		Object object = FWValueHolder.getValue(_oCCProduct);
		CompositeProductHandleI peh = (CompositeProductHandleI) object;
		if (peh == null)
		{
			return null;
		}
		else
		{
			return peh.getCurrentReleasedI();
		}
	}

	@Override
	public SubscriptionFeeReductionI getSubscriptionFeeReductionI()
	{
		Object object = FWValueHolder.getValue(_subscriptionFeeReduction);

		return (SubscriptionFeeReductionI) object;
	}

	/**
	 * Use:
	 *
	 * Returns the OCC products valid for the customer group of this node.
	 *
	 * @return List
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public List<CompositeProductI> retrieveValidOCCProductsByCGI()
		throws ComponentException, ValidationException
	{
		CustomerGroupI customerGroup = getCustomerGroupI();
		if (customerGroup == null)
		{
			throw new ValidationException("BusinessPartner.Attribute.IsNull", new Object[]{"CustomerGroup"});
		}
		else
		{
			Vector<CompositeProductI> productsCG = customerGroup.getCompositeProductsI();
			ProductAdministratorI productAdmin =
				AdministratorFactory.getInstance().getProductAdministrator();
			return productAdmin.getOCCProductsI(
				ChargeableEventScopeI.SubscriberAll,
				productsCG);
		}
	}

	/**
	 * Set customer task generator.
	 *
	 * @param pCustomerTaskHandler generator, which generates customer tasks.
	 */
	public void setCustomerTaskHandler(CustomerTaskHandler pCustomerTaskHandler)
	{
		_customerTaskHandler = pCustomerTaskHandler;
	}

	/**
	 * use:
	 *
	 * Set the customer set.
	 */
	public void setCustomerSet(CustomerSet pCustomerSet) throws ComponentException
	{
		// A customer base is created only for a new node. An existing node without one cannot be
		// given a customer set.
		CustomerBase lBase = getCustomerBase();
		if (lBase == null)
		{
			// A customer set must be assigned on create.
			if (!isNew())
			{
				throw new UnsupportedOperationException();
			}
			lBase =
				(CustomerBase) AbstractFactory.createObject(CustomerBase.class);

			lBase.setId(getIDI());
			_customerSet.setValue(lBase);
		}
		/**
		 * Assign customer set to customer base.
		 */
		lBase.setCustomerSet(pCustomerSet);
	}

	public CustomerSet getCustomerSet()
	{
		CustomerBase lBase = getCustomerBase();
		if (lBase != null)
		{
			return lBase.getCustomerSet();
		}
		return null;
	}

	protected CustomerBase getCustomerBase()
	{
		return ((CustomerBase) (_customerSet.getValue()));
	}

	public CustomerCheckFieldValues getCustomerInfoFieldCheck()
	{
		return ((CustomerCheckFieldValues) (_customerInfoFieldCheck.getValue()));
	}

	public CustomerComboFieldValues getCustomerInfoFieldCombo()
	{
		return ((CustomerComboFieldValues) (_customerInfoFieldCombo.getValue()));
	}

	public CustomerTextFieldValues getCustomerInfoFieldText()
	{
		return ((CustomerTextFieldValues) (_customerInfoFieldText.getValue()));
	}

	public void setCustomerInfoFieldCheck(CustomerCheckFieldValues pInfoFieldCheck)
	{
		FWValueHolder.setValue(_customerInfoFieldCheck, pInfoFieldCheck, this);
	}

	public void setCustomerInfoFieldCombo(CustomerComboFieldValues pInfoFieldCombo)
	{
		FWValueHolder.setValue(_customerInfoFieldCombo, pInfoFieldCombo, this);
	}

	public void setCustomerInfoFieldText(CustomerTextFieldValues pInfoFieldText)
	{
		FWValueHolder.setValue(_customerInfoFieldText, pInfoFieldText, this);
	}

	public CustomerTaskHandler getCustomerTaskHandler() throws ComponentException, ValidationException
	{
		// setLevelI, changeStatus and setIsPaymentResponsibleI need a handler. Unless postClone or
		// setCustomerTaskHandler has supplied one, they fail here.
		if (_customerTaskHandler == null)
		{
			throw new ValidationException("BusinessPartner.Attribute.IsNull",
				new Object [] {"CustomerTaskHandler"});
		}
		return _customerTaskHandler;
	}

	/**
	 * Retrieves the CustomerAccount for this user
	 * 
	 * @return the user's account
	 */
	@Override
	public CustomerAccount getCustomerAccount()
	{
		return (_customerAccount);
	}

	/**
	 * Retrieves the CustomerAccount for this user
	 * 
	 * @return the user's account
	 */
	@Override
	public CustomerAccountI getCustomerAccountI()
	{
		return (_customerAccount);
	}

	/**
	 * Returns the connection configuration of the customer.
	 *
	 * @return the configuration
	 */
	public ConnectionConfiguration getConnectionConfiguration()
	{
		return _connectionConfiguration;
	}

	/**
	 * Returns the sequence name for the primary key generator identifying a customer.
	 * This can be overridden by subclasses.
	 */
	public String getCustomerSeqNameForPKey()
	{
		return "MAX_CUSTOMER_ID";
	}

	/**
	 * Get department for this customer.
	 * The department defines the cost center of the customer.
	 *
	 * @return DepartmentI
	 */
	@Override
	public DepartmentI getDepartmentI()
	{
		return ((DepartmentI) FWValueHolder.getValue(_department));
	}

	/**
	 * Remove a Mailing Item from the customer.
	 * The mailing item must not be processed yet!
	 *
	 * @param pMailingItemId the mailing item id
	 *
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public void removeCustomerMailingItem(long pMailingItemId)
		throws ComponentException, ValidationException
	{

		CustomerMailingItem customerMailingItem;
		CustomerMailingAttachmentI customerMailingAttachment;
		boolean lMailItemFound = false;

		Vector<CustomerMailingItem> mailingItems = this.getCustomerMailingItems();

		if (mailingItems != null)
		{
			for (int i = 0; i < mailingItems.size(); i++)
			{
				customerMailingItem = mailingItems.get(i);

				if (customerMailingItem.getMailItemId() == pMailingItemId)
				{
					lMailItemFound = true;

					// Removal is allowed only while the item has no processed date; a date that is
					// set aborts. Attachments are deleted before the item, and every item with the
					// id is removed.
					long processedDate = customerMailingItem.getProcessedDateI();
					boolean processed = NullConversion.isNull(processedDate);
					if (!processed)
					{
						throw new ComponentException(
							"CMS.MarketSegment.CustMailItemAlreadyProcessed",
							new Object[]{new Long(pMailingItemId)});
					}

					Vector<CustomerMailingAttachmentI> attachments =
						customerMailingItem.getCustomerMailingAttachmentsI();

					if (attachments != null)
					{
						for (int j = 0; j < attachments.size(); j++)
						{
							customerMailingAttachment =
								attachments.get(j);
							customerMailingAttachment.delete();
						}
					}
					customerMailingItem.delete();
					mailingItems.remove(customerMailingItem);
					_mailingItems.setValue(mailingItems);
					// the next item moved to the current index
					i--;
				}
			}
		}

		if (!lMailItemFound)
		{
			throw new ComponentException(
				"MarketSegment.MailItemNotAssignedToCustomer",
				new Object[]{ new Long(pMailingItemId), new Long(getIDI()), getPublicKey() });
		}
	}

	/**
	 * Retrieve a Mailing Item and the attachment belonging to the Mailing Item
	 * and remove this attachment.
	 *
	 * @param pCustomerMailItemId the customer mailing item id
	 * @param pCustomerMailAttachmentId the customer mailing attachment id
	 *
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public void removeCustomerMailingAttachment(
		long pCustomerMailItemId,
		long pCustomerMailAttachmentId)
		throws ComponentException, ValidationException
	{

		CustomerMailingItem lCustomerMailingItem;
		CustomerMailingAttachment lCustomerMailAttachment;
		Iterator<CustomerMailingItem> lIteratorI;

		Iterator<CustomerMailingAttachmentI> lIter;

		Vector<CustomerMailingItem> lCustomerMailItemList = this.getCustomerMailingItems();

		Vector<CustomerMailingAttachmentI> lCustomerMailAttachmentList ;

		if (!lCustomerMailItemList.isEmpty())
		{
			for (lIteratorI = lCustomerMailItemList.iterator(); lIteratorI.hasNext();)
			{
				lCustomerMailingItem = lIteratorI.next();
				// Only the first item with the id is examined. The method returns after it whether
				// or not an attachment matched.
				if (lCustomerMailingItem.getMailItemId() == pCustomerMailItemId)
				{
					// Check if the Mailing Item was already processed and exit with a
					// ComponentException if the Mailing Item is processed.
					if (NullConversion.isNull(lCustomerMailingItem.getProcessedDateI()))
					{
						// Retrieve all attachments pertaining to the Mailing Item.
						lCustomerMailAttachmentList =
							lCustomerMailingItem.getCustomerMailingAttachmentsI();
						if (!lCustomerMailAttachmentList.isEmpty())
						{
							for (lIter = lCustomerMailAttachmentList.iterator();
								lIter.hasNext();
								)
							{
								lCustomerMailAttachment =
									(CustomerMailingAttachment) (lIter.next());

								if (lCustomerMailAttachment.getIDI()
									== pCustomerMailAttachmentId)
								{
									lCustomerMailingItem.removeCustomerMailingAttachment(
										lCustomerMailAttachment);
								}
							}
						}
					}
					else
					{
						throw new ComponentException(
							"MarketSegment.CustMailItemAlreadyProcessed",
							new Object[] { new Long(pCustomerMailItemId) });
					}
					return;
				}
			}
		}
		throw new ComponentException(
			"MarketSegment.MailItemNotAssignedToCustomer",
			new Object[] { new Long(pCustomerMailItemId), new Long(getIDI()) });

	}

	/**
	 * get new contracts
	 */
	protected Vector<ContractI> getNewContracts()
	{
		if (_newContracts == null)
		{
			_newContracts = new Vector<>(1);
		}
		return _newContracts;
	}

	/**
	 * remove contract for this customer (both for business partner and end customer).
	 */
	@Override
	public void removeContractI(ContractI pContract) throws ComponentException, ValidationException
	{
		if (pContract != null)
		{
			// remove from ValueHolder
			if (_contracts.isInstantiated())
			{
				Vector<ContractI> contracts = getContracts();
				contracts.remove(pContract);
				FWValueHolder.setValue(_contracts, contracts, this);
			}
			else
			{
				this.setModified(true);
			}
		}
	}

	/**
	 * Use:
	 *
	 * Will evaluate all criteria written down during the save() process.
	 * If a change is observed the corresponding tickler doc is written.
	 *
	 * @exception ComponentExcpetion See preValidate()
	 * @exception ValidationException See preValidate()
	 */
	protected void writeAllTicklers() throws ComponentException, ValidationException
	{
		// Up to three ticklers are written from one shared definition. Priority 5 and the contract
		// are set only in the last block, so the first two keep priority 4 and no contract;
		// reordering the blocks would change that.
		if (!NullConversion.isNull(_ccUpdateTicklerText) ||
			!NullConversion.isNull(_ccLimitTicklerText) ||
			!NullConversion.isNull(_ccOCCDeletedTicklerText))
		{
			BusinessPartnerEventManagementAdministrator vBPEMAdmin;
			vBPEMAdmin = BusinessPartnerEventManagementAdministrator.getInstance();

			NLSSystemEventMessageDefinitionI vNLSDefinition = new NLSSystemEventMessageDefinitionI();

			vNLSDefinition.OrgNode = this;
			vNLSDefinition.Priority = 4;
			vNLSDefinition.Status = "NOTE";

			if (!NullConversion.isNull(_ccUpdateTicklerText))
			{
				vNLSDefinition.ShortDescription = "CC UPDATE";
				vNLSDefinition.LongDescription = _ccUpdateTicklerText;
				int vSize = _ccUpdateNLSKeys.size();
				String[] vNLSKeys = new String[vSize];
				vNLSDefinition.NLSKeys = _ccUpdateNLSKeys.toArray(vNLSKeys);
				vBPEMAdmin.createNLSSystemEventMessageI(vNLSDefinition);
			}

			if (!NullConversion.isNull(_ccLimitTicklerText))
			{
				vNLSDefinition.ShortDescription = "CC LIMIT";
				vNLSDefinition.LongDescription = _ccLimitTicklerText;
				int vSize = _ccLimitNLSKeys.size();
				String[] vNLSKeys = new String[vSize];
				vNLSDefinition.NLSKeys = _ccLimitNLSKeys.toArray(vNLSKeys);
				vBPEMAdmin.createNLSSystemEventMessageI(vNLSDefinition);
			}

			if (!NullConversion.isNull(_ccOCCDeletedTicklerText))
			{
				vNLSDefinition.Priority = 5;
				if (_contractForOCCDeletedTicklerText != null)
				{
					vNLSDefinition.Contract = _contractForOCCDeletedTicklerText;
				}

				vNLSDefinition.ShortDescription = "CC OCC DELETED";
				vNLSDefinition.LongDescription = _ccOCCDeletedTicklerText;
				// The OCC text is built without placeholders, so it gets _nullStringField instead
				// of label keys.
				vNLSDefinition.NLSKeys = _nullStringField;
				vBPEMAdmin.createNLSSystemEventMessageI(vNLSDefinition);
			}
		}
	}

	/**
	 * use: Check whether the corresponding business unit is assigned to the selected rateplan.
	 *
	 * @exception ValidationException
	 * @exception ComponentException
	 * @return boolean
	 */
	public boolean validateOCCProduct() throws ComponentException, ValidationException
	{
		boolean isValid = true;
		// A missing OCC product is valid. A present one must be assigned to this node's business
		// unit.
		CompositeProductI occProduct = getOCCProductI();

		if (occProduct != null)
		{
			CompositeProductTemplate compProductTemp =
				(CompositeProductTemplate) (occProduct.getCompositeProductTemplateI());

			/* If rateplan is not assinged to business unit throw exception */
			if (!compProductTemp.isAssignedToBusinessUnit(getBusinessUnitId()))
			{
				String sBuUnit =
					(String) KeyMapper.doMappingForClass(
						KeyMapper.PRIVATE_TO_PUBLIC,
						BusinessUnit.class,
						String.valueOf(getBusinessUnitId()));
				throw new ValidationException(
					"CMS.BusinessPartner.WrongBuUnit",
					new Object[]{ "OCC rate plan (RP_CODE)", new Long(compProductTemp.getIDI()), new Long(getBusinessUnitId()), sBuUnit });
			}
		}
		/* There is a chance that we don't have any Occproduct assigned */
		if (occProduct == null)
		{
			return true;
		}
		Vector<BusinessCategoryI> vBusinessCategories = occProduct.getBusinessCategoriesI();

		if (vBusinessCategories.isEmpty())
		{
			return true;
		}

		CustomerGroupI customerGroup = getCustomerGroupI();

		if (customerGroup == null)
		{
			throw new ValidationException(
				"BusinessPartner.Attribute.IsNull",
				new Object[]
				{
					"CustomerGroup"});
		}

		if (!occProduct.isOCCI(ChargeableEventScopeI.SubscriberAll))
		{
			throw new ValidationException(
				"CMS.BusinessPartner.Rateplan.NotOCC",
				new Object[]{ new Long(occProduct.getIDI()), occProduct.getShortNameI() });
		}

		// The customer group must be one of the product's business categories. An empty category
		// list allows every group and returns earlier.
		if (!vBusinessCategories.contains(customerGroup))
		{
			throw new ValidationException(
				"CMS.BusinessPartner.Rateplan.NotAllowedForCustomerGroup",
				new Object[]
				{
					new Long(occProduct.getIDI()),
					occProduct.getShortNameI(),
					customerGroup.getNameI()});
		}

		return isValid;
	}

	/**
	 * Sets the attribute attribute "level".
	 *
	 * @param long pOrgNodeLevel
	 */
	@Override
	public final void setLevelI(long pOrgNodeLevel) throws ComponentException, ValidationException
	{
		// Levels above the strategy's maximum are rejected. A level change on a persisted node
		// registers a data change task.
		if (pOrgNodeLevel > CustCodeStrategyHolder.getStrategy().getMaxCustomerLevel())
		{
			throw new ComponentException(
				"CMS.CustomerLevelGreaterThanMax",
				new Object[]{ new Long(pOrgNodeLevel), new Long(SystemConfiguration.getMaxCustomerLevel())});
		}
		_level = pOrgNodeLevel;

		if (!this.isNew())
		{
			AbstractDomainObjectI[] pkObjArr = { this, null };
			CustomerTaskHandler custTaskHandler = this.getCustomerTaskHandler();
			short priority =
				AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
					GMDActionI.ServiceControl);
			custTaskHandler.registerCustomerAction(
				BusinessPartnerSettings.CUSTOMER_DATA_CHANGE,
				pkObjArr,
				ServerTime
				.
					getCurrentTimeAsLong(),
				priority,
				TaskTypeI
				.
					Provisioning,
				false,
				"Y",
				"Y");
		}
	}

	/**
	 * Sets the attirbute OCCProductDate.
	 *
	 * @param pCAASDate the date
	 */
	@Override
	public void setOCCProductDateI(long pCAASDate)
	{
		_oCCProductDate = CAASTimeConverter.toTimestamp(pCAASDate);
	}

	/**
	 * Use:
	 *
	 * Assignes a new OCCProduct.
	 *
	 * @param OCCProductI
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public void setOCCProductI(CompositeProductI pProduct)
		throws ComponentException, ValidationException
	{
		CompositeProductHandleI vcpHandle = null;
		if (pProduct != null)
		{
			vcpHandle = pProduct.getCompositeProductHandleI();
		}
		FWValueHolder.setValue(_oCCProduct, vcpHandle, this);
		if (_oCCProduct != null)
		{
			validateOCCProduct();

		}
		if (pProduct != null)
		{
			addToOCCProductHistory(pProduct);
		}
	}

	/**
	 * Set the SubscriptionFeeReductionCode of the organization unit.
	 *
	 * @param  pSRCode The SubscriptionFeeReductionCode.
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public void setSubscriptionFeeReductionI(SubscriptionFeeReductionI pSRCode)
		throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_subscriptionFeeReduction, pSRCode, this);
	}

	/**
	 * retrieveValidOCCProducts.
	 *
	 * @return List
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public List<CompositeProductI> retrieveValidOCCProductsI()
		throws ComponentException, ValidationException
	{
		return retrieveValidOCCProductsByCGI();
	}

	/**
	 * Validates a customer account
	 *
	 * @return validation status
	 * @exception ComponentException
	 * @exception ValidationException thrown if the customer account misses
	 */
	public boolean validateCustomerAccount() throws ComponentException, ValidationException
	{
		boolean isValid = true;
		if (isValid)
		{
			if (_customerAccount == null)
			{
				throw new ValidationException(
					"BusinessPartner.Attribute.IsNull",
					new Object[]
					{
						"CustomerAccount"});
			}
			_customerAccount.validateI();
		}
		return isValid;
	}

	/**
	 * Set department for this customer. The department defines the cost center of the customer.
	 * Use "null" to revoke a costcenter.
	 *
	 * @param pDepartment DepartmentI
	 */
	@Override
	public void setDepartmentI(DepartmentI pDepartment) throws ComponentException, ValidationException
	{
		if (pDepartment != null)
		{
			long lBuUnitId = ((Department) pDepartment).getBusinessUnitId();
			if (lBuUnitId != getBusinessUnitId())
			{
				String sBuUnit =
					(String) KeyMapper.doMappingForClass(
						KeyMapper.PRIVATE_TO_PUBLIC,
						BusinessUnit.class,
						Long.valueOf(getBusinessUnitId()));
				throw new ValidationException(
					"CMS.BusinessPartner.WrongBuUnit",
					new Object[]{ "Costcenter (COST_ID)", new Long(pDepartment.getIDI()), new Long(getBusinessUnitId()), sBuUnit });
			}
		}
		FWValueHolder.setValue(_department, pDepartment, this);
	}

	protected final void addLimitTicklerText(String pOld, String pNew, String pLabel)
	{
		// Uses the same change test and format as addUpdateTicklerText, but collects the text for
		// the separate CC LIMIT tickler.
		if ((!NullConversion.isNull(pOld) && NullConversion.isNull(pNew))
			|| (NullConversion.isNull(pOld) && !NullConversion.isNull(pNew))
			|| (!NullConversion.isNull(pOld)
				&& !NullConversion.isNull(pNew)
				&& !pOld.equals(pNew)))
		{

			if (!NullConversion.isNull(_ccLimitTicklerText))
			{
				_ccLimitTicklerText = _ccLimitTicklerText + "\r\n";
			}

			_ccLimitTicklerText = _ccLimitTicklerText + "%s:  " + pOld + "  ->  " + pNew;
			_ccLimitNLSKeys.add(pLabel);
		}
	}

	/**
	 * Texts are joined by CRLF. The tickler refers to the contract given last.
	 */
	protected final void addOccDeletedTicklerText(String pNew, ContractI pContract)
	{
		if (!NullConversion.isNull(pNew))
		{
			if (!NullConversion.isNull(_ccOCCDeletedTicklerText))
			{
				_ccOCCDeletedTicklerText = _ccOCCDeletedTicklerText + "\r\n" + pNew;
			}
			else
			{
				_ccOCCDeletedTicklerText = pNew;
			}
			_contractForOCCDeletedTicklerText = pContract;
		}
	}

	/**
	 * Use:
	 *
	 * Adds the OCCProduct to the OCC product history unless it is already the last entry.
	 *
	 * @param pProduct the OCC product
	 * @exception ComponentException
	 */
	protected void addToOCCProductHistory(CompositeProductI pProduct)
		throws ComponentException, ValidationException
	{
		Vector<OCCProductHistoryEntry> vList = getOCCProductHistory();
		if (!vList.isEmpty())
		{
			OCCProductHistoryEntry entryObj = vList.lastElement();
			// Only a repeat of the last entry is skipped. After A and B, adding B again adds
			// nothing, while adding A creates a new entry.
			if (entryObj.getCompositeProduct().getIDI() == pProduct.getIDI())
			{
				// it is not necessary to add this product ....
				return;
			}
		}
		OCCProductHistoryEntry entryObj =
			(OCCProductHistoryEntry) AbstractFactory.createObject(OCCProductHistoryEntry.class);
		entryObj.setCustomer(this);
		entryObj.setCompositeProduct(pProduct);
		vList.add(entryObj);
		FWValueHolder.setValue(_history, vList, this);
	}

	protected final void addUpdateTicklerText(String pOld, String pNew, String pLabel)
	{
		// A change is recorded only when old and new differ, and two values that NullConversion
		// treats as null count as equal. Each entry adds exactly one "%s" and one label key, in
		// matching order, and entries are joined by CRLF. For example, trade "Retail" to
		// "Wholesale" adds "%s:  Retail  ->  Wholesale" with key nlsTrade.
		if ((!NullConversion.isNull(pOld) && NullConversion.isNull(pNew))
			|| (NullConversion.isNull(pOld) && !NullConversion.isNull(pNew))
			|| (!NullConversion.isNull(pOld)
				&& !NullConversion.isNull(pNew)
				&& !pOld.equals(pNew)))
		{

			if (!NullConversion.isNull(_ccUpdateTicklerText))
			{
				_ccUpdateTicklerText = _ccUpdateTicklerText + "\r\n";
			}

			// The hidden variant writes only the placeholder for the label, so neither password
			// value appears in the tickler.
			if (pLabel.equals("nlsPasswordChangedHiddenMessage"))
				_ccUpdateTicklerText = _ccUpdateTicklerText + "%s";
			else
				_ccUpdateTicklerText = _ccUpdateTicklerText + "%s:  " + pOld + "  ->  " + pNew;
			_ccUpdateNLSKeys.add(pLabel);
		}
	}

	/**
	 * Changes the current status of this OrgNode.
	 *
	 * @param pNewState  State which shall become the new state.
	 * @param pReason    Reason which is related to the state transition.
	 * @param pDetailtextthe state change
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public void changeStatusI(int pNewState, ReasonI pReason, String pDetailText)
		throws ComponentException, ValidationException
	{
		changeStatus(pNewState, pReason, pDetailText, null);
	}

	/**
	 * Changes the current status of this OrgNode.
	 *
	 * @param pNewState  State which shall become the new state.
	 * @param pReason    Reason which is related to the state transition.
	 * @param pDetailtextthe state change
	 * @param pLastBillingDate last billing date of customer
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public void changeStatus(int pNewState, ReasonI pReason, String pDetailText, Timestamp pLastBillingDate)
		throws ComponentException, ValidationException
	{
		BillingAccountI lBillingAccount;
		char lBillingAccountStatus;
		OrgNodeStatus oldStatus = (OrgNodeStatus) this.getStatusI();
		int lOldState = oldStatus.getStateI();

		// A request for the current state changes nothing but the reason, and only if the status
		// manager allows that reason for the state.
		if (lOldState == pNewState)
		{
			if ( pReason != null && oldStatus
				.getStatusManagerI()
				.checkTransitionI(lOldState, pReason, pNewState))
			{
				oldStatus.setReason(pReason);
			}
			return;
		}

		// An activation date of Long.MIN_VALUE marks a node that has no activation date yet.
		// Entering state 2 from there requires a current family assignment.
		long oldActivationDate = oldStatus.getActivationDateI();

		if (pNewState == OrgNodeStatusI.Active)
		{
			if (oldActivationDate == Long.MIN_VALUE &&
				this.getCurrentFamilyAssignment() == null)
			{
				throw new ValidationException(
					"CustomerWithoutFamilyAssignmentCannotBeActivated",
					new Object[]{ new Long(getIDI()), getPublicKey() });
			}

			// Nodes with the CustomerTemplate or CSSubscriberTemplate role can never enter state
			// 2.
			if (hasRole("CustomerTemplate")
				|| hasRole("CSSubscriberTemplate"))
			{
				throw new ValidationException(
					"CMS.BusinessPartner.CustomerTemplateCanNotBeActivated",
					new Object[]{ new Long(getIDI()), getPublicKey() });
			}
		}
		OrgNodeI vThisNode = this;

		// The corporate account manager is asked before the status is touched, so a veto leaves
		// the status unchanged.
		CorporateAccountManager.getInstance().verifyChangeNodeStatus(vThisNode, pNewState, pReason);

		_status.changeState(pReason, pNewState, pLastBillingDate);

		BillingAdministrator billAdmin =
			(BillingAdministrator) AdministratorFactory.getInstance().getBillingAdministrator();

		if (pNewState == OrgNodeStatusI.Active)
		{
			// A payment responsible node entering state 2 needs a primary billing account in
			// status 'A'. Any other status aborts, and the message carries the status text.
			if (this.isPaymentResponsibleI())
			{
				lBillingAccount = billAdmin.checkCreateDefaultPrimaryBillingAccount(this, "");
				lBillingAccountStatus = lBillingAccount.getStatusI(NullConversion.TIMESTAMP_NULL_VALUE);
				if (lBillingAccountStatus != BillingAccountVersionI.Active)
				{
					throw new ComponentException(
						"CMS.BillingAccount.InvalidState",
						new Object[]{lBillingAccount.getStatusAsStringI(NullConversion.TIMESTAMP_NULL_VALUE)});
				}
			}
		}
		else if (pNewState == OrgNodeStatusI.Deactive)
		{
			// A customer template still used for prepaid contracts cannot enter state 4.
			if (hasRole("CustomerTemplate")
				&& ResourceAdministrator.getInstance().isCurrentlyUsedForPrepaidContracts(this))
			{
				throw new ValidationException(
					"CMS.BusinessPartner.CustomerTemplateCanNotBeDeActivated",
					new Object[]{ new Long(getIDI()), getPublicKey() });
			}
			billAdmin.postCustomerDeactivation(this, pLastBillingDate);
		}
		else if (pNewState == OrgNodeStatusI.Interested)
		{
			// Billing is told about a move to state 1 only when the move comes from state 2.
			if (lOldState == OrgNodeStatusI.Active)
			{
				billAdmin.postCustomerReturnToInterest(this);
			}
		}

		AbstractDomainObjectI[] pkObjArr = { this };
		CustomerTaskHandler custTaskHandler = this.getCustomerTaskHandler();
		short priority =
			AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
				GMDActionI.ServiceControl);
		int actionId;

		// Only the first entry into state 2 registers an activation; every other change registers
		// a data change.
		if (oldActivationDate == Long.MIN_VALUE && pNewState == OrgNodeStatusI.Active)
		{
			actionId = BusinessPartnerSettings.CUSTOMER_ACTIVATION;
		}
		else
		{
			actionId = BusinessPartnerSettings.CUSTOMER_DATA_CHANGE;
		}

		custTaskHandler.registerCustomerAction(
			actionId,
			pkObjArr,
			ServerTime
			.
				getCurrentTimeAsLong(),
			priority,
			TaskTypeI
			.
				Provisioning,
			false,
			"Y",
			"Y");
	}

	/**
	 * Method returns the number of active or suspended contracts for this customer.
	 *
	 * @return number of relevant contracts
	 */
	@Override
	public long getContractCountI()
	{
		// Counts only contracts whose status is 'a' or 's'.
		ArrayList<Long> arguments = new ArrayList<Long>(1);

		String vSQLstatement =
			"SELECT COUNT( CO_ID ) FROM CONTRACT_ALL WHERE CH_STATUS IN ('a', 's') "
				+ "  AND CUSTOMER_ID = #CUSTOMER_ID";

		ValueReadQuery lDataQuery = new ValueReadQuery();

		lDataQuery.setSQLString(vSQLstatement);
		lDataQuery.addArgument("CUSTOMER_ID");

		arguments.add(_id);

		Number lCount = (Number) TransactionContext
			.getCurrent()
			.getSessionForQuery()
			.executeQuery(lDataQuery, arguments);

		return lCount.longValue();
	}

	public List<PartyRole> getPartyRoles()
	{
		return (List<PartyRole>) (FWValueHolder.getValue(_partyRoles));
	}

	public void setPartyRoles(List<PartyRole> pPartyRoles) throws ComponentException
	{
		FWValueHolder.setValue(_partyRoles, pPartyRoles, this);
	}

	/**
	 * Get the string representation of the party type class.
	 *
	 * @return the type class name
	 */
	public abstract String getPartyType();

	/**
	 * Checks if this customer has a role with a given name.
	 *
	 * @return true if associated
	 */
	@Override
	public boolean hasRole(String pRoleName)
	{
		// Role names are compared ignoring case here, while hasRole(PartyRole) uses equals.
		List<PartyRole> partyRoles = (List<PartyRole>) (_partyRoles.getValue());
		for (int i = 0; i < partyRoles.size(); i++)
		{
			PartyRole partyRole = partyRoles.get(i);
			if (partyRole.getShname().equalsIgnoreCase(pRoleName))
			{
				return true;
			}
		}
		return false;
	}

	public boolean hasRole(PartyRole pRole)
	{
		List<PartyRole> partyRoles = (List<PartyRole>) (_partyRoles.getValue());
		return partyRoles.contains(pRole);
	}

	/**
	 * Checks if this customer has only one role with a given name.
	 *
	 * @return true if the customer has only one role and this role is the provided one, otherwise false
	 */
	public boolean hasOnlyRole(String pRoleName)
	{
		return hasRole(pRoleName) && this.getPartyRoles().size() == 1;
	}

	public boolean hasOnlyRole(PartyRole pRole)
	{
		return hasRole(pRole) && this.getPartyRoles().size() == 1;
	}

	/**
	 * Sets new party role.
	 *
	 * @param pPartyRole new party role
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public void addPartyRole(PartyRole pPartyRole) throws ComponentException, ValidationException
	{
		// The user's permission for the role is checked first, even for a role the node already
		// holds.
		CMSUser.getCMSUser().checkPartyRole(pPartyRole.getShname());

		if (hasRole(pPartyRole))
		{
			return;
		}
		// Roles can only change in states 1, 2 and 3.
		int status = this.getStatusI().getStateI();
		if (status != OrgNodeStatusI.Active
			&& status != OrgNodeStatusI.Interested
			&& status != OrgNodeStatusI.Suspended)
		{
			throw new ComponentException("CMS.BusinessPartner.WrongStatus");
		}
		/*
		 * a person having dealer role must not have any other roles
		 * and viceversa
		 */
		if ((isBusinessPartner() && hasRole("Dealer"))
			|| (pPartyRole.equals(PartyRole.DEALER_ROLE) && getPartyRoles().size() > 0))
		{
			throw new ValidationException("CMS.BusinessPartner.DealerNoOtherRoles");
		}
		/*
		 * some roles are binded to specific party types
		 */
		if (!pPartyRole.isPartyTypeSupported(this))
		{
			throw new ValidationException(
				"CMS.BusinessPartner.RoleNotSupportedForType");
		}

		// CUSTOMER_TEMPLATE_ROLE and CS_SUBSCRIBER_TEMPLATE_ROLE need special state handling
		if (pPartyRole.equals(PartyRole.CUSTOMER_TEMPLATE_ROLE)
			|| pPartyRole.equals(PartyRole.CS_SUBSCRIBER_TEMPLATE_ROLE))
		{
			// A new node that receives a template role is forced into state 1 with the first
			// reason listed for that state. An existing node must already be in state 1.
			if (isNew() && status != OrgNodeStatusI.Interested)
			{
				OrgNodeStatus orgStatus = (OrgNodeStatus) this.getStatusI();
				orgStatus.setState(OrgNodeStatusI.Interested);
				// take oldest first
				orgStatus.setReason((ReasonI) Reason.readAllReasonsForTargetState(
					OrgNodeStatus.stateToChar(OrgNodeStatusI.Interested)).get(0));

				status = this.getStatusI().getStateI();
			}
			if (status != OrgNodeStatusI.Interested)
			{
				throw new ComponentException("CMS.BusinessPartner.WrongStatus");
			}
			// A template role must be the only role.
			if (this.getPartyRoles().size() > 0)
			{
				throw new ValidationException("CMS.BusinessPartner.CustomerTemplateNoOtherRoles");
			}
		}
		else
		{
			if (this.hasRole(PartyRole.CUSTOMER_TEMPLATE_ROLE)
				|| this.hasRole(PartyRole.CS_SUBSCRIBER_TEMPLATE_ROLE))
			{
				throw new ValidationException("CMS.BusinessPartner.CustomerTemplateNoOtherRoles");
			}
			// only dealer has dealer roles
			if (pPartyRole.equals(PartyRole.DEALER_ROLE))
			{
				// Becoming a dealer invalidates the customer code, and a node without a level is
				// put on the dealer root level.
				this.setCustCodeToDirtyI();
				if (this.getLevelI() == Long.MIN_VALUE)
				{
					this.setLevelI(
						CustCodeStrategyHolder.getStrategy().getDealerRootLevel());
				}
			}
		}

		List<PartyRole> partyRoles = (List<PartyRole>) (_partyRoles.getValue());
		partyRoles.add(pPartyRole);
		FWValueHolder.setValue(_partyRoles, partyRoles, this);
	}

	/**
	 * Removes party role
	 *
	 * @param pPartyRole
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public void removePartyRole(PartyRole pPartyRole) throws ComponentException, ValidationException
	{
		CMSUser.getCMSUser().checkPartyRole(pPartyRole.getShname());
		
		// A customer whose only role is Subscriber or CSSubscriber cannot lose any role, whichever
		// role is passed.
		if (this.isCustomer() && 
		        (this.hasOnlyRole(PartyRole.SUBSCRIBER_ROLE) || this.hasOnlyRole(PartyRole.CS_SUBSCRIBER_ROLE)))
		{
		    throw new ValidationException("CMS.BusinessPartner.CannotRemoveSubscriberRole");
		}
		
		int status = this.getStatusI().getStateI();
		if (status != OrgNodeStatusI.Active
			&& status != OrgNodeStatusI.Interested
			&& status != OrgNodeStatusI.Suspended)
		{
			throw new ComponentException("CMS.BusinessPartner.WrongStatus");
		}
		if (this.isBusinessPartner())
		{
			List<ContractI> contracts = this.getContracts();
			Contract contract;
			for (int i = 0; i < contracts.size(); i++)
			{
				// A business partner cannot drop a role while a contract not in state 4 uses that
				// role as its second party role.
				contract = (Contract) (contracts.get(i));
				if (contract.getCurrentStatusI().getStateI() != ContractStatusI.Deactive
					&& ((contract.getContractType().
							getSecondPartyRole()).
							equals(pPartyRole)))
				{
					throw new ComponentException("CMS.BusinessPartner.HasNonDeactivatedContracts");
				}
			}
			if (PartyRole.DEALER_ROLE.getId() == pPartyRole.getId())
			{
				if (ResourceAdministrator.getInstance().hasResources(this))
				{
					throw new ComponentException(
						"CMS.BusinessPartner.DealerServiceProviderHasResources");
				}
				else if (this.hasChildrenI())
				{
					throw new ComponentException("CMS.BusinessPartner.DealerHasChildren");
				}
				else
				{
					// Dropping Dealer clears the code and the level and detaches the node, which
					// reverses what addPartyRole set up.
					this.setCustCodeToDirty(true);
					this.setLevelI(Long.MIN_VALUE);
					if (this.hasParentI())
					{
						this.removeFromParentI();
					}
				}
			}
			else if (PartyRole.SERVICE_PROVIDER_ROLE.getId() == pPartyRole.getId())
			{
				if (ResourceAdministrator.getInstance().hasResources(this))
				{
					throw new ComponentException(
						"CMS.BusinessPartner.DealerServiceProviderHasResources");
				}
			}
		}
		List<PartyRole> partyRoles = (List<PartyRole>) (_partyRoles.getValue());
		partyRoles.remove(pPartyRole);
	}

	/**
	 * Assigns list of party roles to this instance of customer. Roles not in the list are removed,
	 * missing ones are added.
	 *
	 * @param pPartyRoles list with party roles
	 *
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public void assignPartyRoles(List pPartyRoles) throws ComponentException, ValidationException
	{
		// The current roles are copied so that removals do not shift the loop. Removals run before
		// additions because Dealer and the template roles are accepted only when no other role
		// remains.
		List<PartyRole> currentPartyRoles = new ArrayList<PartyRole>((List<PartyRole>) (_partyRoles.getValue()));
		// first step - compare the current assigned party roles
		// with ones in parameter
		for (int i = 0; i < currentPartyRoles.size(); i++)
		{
			if (!pPartyRoles.contains(currentPartyRoles.get(i)))
			{
				removePartyRole(currentPartyRoles.get(i));
			}
		}
		// add new roles in case
		for (int i = 0; i < pPartyRoles.size(); i++)
		{
			if (!currentPartyRoles.contains(pPartyRoles.get(i)))
			{
				addPartyRole((PartyRole) (pPartyRoles.get(i)));
			}
		}
	}

	public long getPartyTypeId()
	{
		return _partyTypeId;
	}

	/**
	 * Prevents that non-deactivated contracts of one customer
	 * are assigned to a different business unit than the customer.
	 *
	 * @return validation state
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public boolean validateBusinessUnit()
		throws ValidationException, ComponentException
	{
		boolean isValid = true;

		// Checked only when the unit has changed. Every contract not in state 4 must already be on
		// the new unit.
		if (((OrgNode) this.getOriginalObject()).getBusinessUnitId() != this.getBusinessUnitId())
		{
			Vector<ContractI> contracts = this.getContracts();
			Contract contract;
			ContractStatusI status;
			for (int i = 0; i < contracts.size(); i++)
			{
				contract = (Contract) (contracts.get(i));
				status = contract.getCurrentStatusI();
				if (status.getStateI() != ContractStatusI.Deactive)
				{
					if (getBusinessUnitId() != contract.getBusinessUnitId())
					{
						String sContractBuUnit = BusinessUnit.getBusinessUnitById(contract.getBusinessUnitId()).getShortDescription();
						String sBuUnit = BusinessUnit.getBusinessUnitById(getBusinessUnitId()).getShortDescription();

						throw new ValidationException("CMS.BusinessPartner.WrongBUAssignmentAfterChange",
							new Object[]
							{ new Long(contract.getBusinessUnitId()),
							  sContractBuUnit,
							  new Long(contract.getIDI()),
							  contract.getPublicKeyI(),
							  new Long(getBusinessUnitId()), 
							  sBuUnit 
								});
					}
				}
			}
		}
		return isValid;
	}

	/**
	 * Adds a BusinessUnitHistoryEntry to the history of changes
	 * of  business units of a customer.
	 */
	public void addBusinessUnitHistoryEntry(BusinessUnitHistoryEntry pEntry)
		throws ComponentException
	{
		List<BusinessUnitHistoryEntry> businessUnitHistoryEntries =
			(List<BusinessUnitHistoryEntry>) (_businessUnitHistoryEntries.getValue());
		// Ids continue after the highest present id, not after the count. Ids 1, 2 and 5 give 6,
		// and an empty history starts at 1.
		long maxId = -1;

		for (BusinessUnitHistoryEntry entry : businessUnitHistoryEntries)
		{
			if (entry.getId() > maxId)
			{
				maxId = entry.getId();
			}
		}

		if (maxId == -1)
		{
			pEntry.setId(1);
		}
		else
		{
			pEntry.setId(maxId + 1);
		}
		businessUnitHistoryEntries.add(pEntry);
		FWValueHolder.setValue(_businessUnitHistoryEntries, businessUnitHistoryEntries, this);
	}

	/**
	 * Get all BusinessUnitHistoryEntries of this customer.
	 */
	public List<BusinessUnitHistoryEntry> getBusinessUnitHistoryEntries()
	{
		return ((List<BusinessUnitHistoryEntry>) _businessUnitHistoryEntries.getValue());
	}

	/**
	 * Use:
	 *
	 * <ul>
	 * <li>reset the _notValidatedI flag.
	 * <li>record business unit history entries.
	 * <li>collect the tickler texts of changed attributes.
	 * </ul>
	 *
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public void preValidate() throws ComponentException, ValidationException
	{
		super.preValidate();
		// A validated update clears the not-validated flag.
		if (isCloneForUpdate() && this.isNotValidatedI())
		{
			((OrgNodeStatusI) this.getStatusI()).setNotValidatedFlagI(false);
		}
		/*
		 * The organization node must have exactly one Business Unit assigned.
		 */
		if (isNew())
		{
			// A new node must have a business unit, and its first history entry starts now.
			long businessUnitId = getBusinessUnitId();
			if (NullConversion.isNull(businessUnitId))
			{
				throw new ComponentException("CMS.CommonDomain.NoBusinessUnitSet");
			}
			BusinessUnit businessUnit = BusinessUnit.getBusinessUnitById(businessUnitId);
			// insert business unit history entry
			BusinessUnitHistoryEntry entry = (BusinessUnitHistoryEntry) AbstractFactory.createObject(BusinessUnitHistoryEntry.class);
			entry.setOrgNode(this);
			entry.setBusinessUnit(businessUnit);
			entry.setValidFrom(ServerTime.getCurrentTime());
			addBusinessUnitHistoryEntry(entry);
		}
		else
		{
			// Customers attributes have to be compared with the original:
			OrgNode origCustOrgNode = (OrgNode) this.getOriginalObject();
			CustomerGroupI origCustomerGroup = origCustOrgNode.getCustomerGroupI();
			CustomerGroupI customerGroup = this.getCustomerGroupI();
			BillSpecificationI billSpec = this.getCustomerAccountI().getBillSpecificationI();
			BillSpecificationI origBillSpec = origCustOrgNode.getCustomerAccountI().getBillSpecificationI();
			StatusI origStatus = origCustOrgNode.getStatusI();
			StatusI status = this.getStatusI();

			BillCycleI origBillCycle = null;
			if (origBillSpec != null)
			{
				origBillCycle = origBillSpec.getBillCycleI();
			}
			BillCycleI billCycle = null;
			if (billSpec != null)
			{
				billCycle = billSpec.getBillCycleI();
			}
			String oldVal;
			String newVal;
			long origBusinessUnitId = origCustOrgNode.getBusinessUnitId();
			long newBusinessUnitId = this.getBusinessUnitId();
			// A change of business unit gets a history entry. For a node in state 2 it also
			// registers a provisioning task carrying the old and the new unit.
			if (origBusinessUnitId != newBusinessUnitId)
			{
				// insert business unit history entry
				BusinessUnit oldBusinessUnit = BusinessUnit.getBusinessUnitById(origBusinessUnitId);
				BusinessUnit newBusinessUnit = BusinessUnit.getBusinessUnitById(newBusinessUnitId);
				if (newBusinessUnit == null)
				{
					throw new ComponentException("CMS.CommonDomain.NoBusinessUnitSet");
				}
				BusinessUnitHistoryEntry entry = (BusinessUnitHistoryEntry) AbstractFactory.createObject(BusinessUnitHistoryEntry.class);
				entry.setOrgNode(this);
				entry.setBusinessUnit(newBusinessUnit);
				entry.setValidFrom(ServerTime.getCurrentTime());
				addBusinessUnitHistoryEntry(entry);
				if (this.getStatusI().getStateI() == OrgNodeStatusI.Active)
				{
					CustomerTaskHandler custTaskHandler = this.getCustomerTaskHandler();
					short priority =
						AdministratorFactory
							.getInstance()
							.getCommonDomainAdministrator()
							.getUserPriorityI(GMDActionI.ServiceControl);
					int actionId = BusinessPartnerSettings.CUSTOMER_ATTRIBUTE_CHANGE;
					custTaskHandler.registerCustomerAction(
						actionId,
						new AbstractDomainObjectI[] { this, oldBusinessUnit, newBusinessUnit },
						ServerTime.getCurrentTimeAsLong(),
						priority,
						TaskTypeI.Provisioning,
						false,
						"Y",
						"Y");
				}
			}
			// The comparisons below only collect text; writeAllTicklers in postValidate writes it
			// out.
			if (BusinessPartnerSettings.isAutoSystemTicklerEnabled())
			{
				oldVal = origCustOrgNode.getPasswordI();
				newVal = this.getPasswordI();
				if (BusinessPartnerSettings.isCustomerPasswordHiddenInTickler())
				{
					this.addUpdateTicklerText(oldVal, newVal, "nlsPasswordChangedHiddenMessage");					
				}
				else
				{
					this.addUpdateTicklerText(oldVal, newVal, "nlsPassword");			
				}

                TradeI origTrade = origCustOrgNode.getTradeI();
				TradeI trade = this.getTradeI();
				if (origTrade == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origTrade.getNameI();
				}
				if (trade == null)
				{
					newVal = "";
				}
				else
				{
					newVal = trade.getNameI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsTrade");

				if (origCustOrgNode.isContractResponsibleI())
				{
					oldVal = "Y";
				}
				else
				{
					oldVal = "N";
				}
				if (this.isContractResponsibleI())
				{
					newVal = "Y";
				}
				else
				{
					newVal = "N";
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsContractResponsible");

				AreaI origArea = origCustOrgNode.getAreaI();
				AreaI area = this.getAreaI();
				if (origArea == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origArea.getDescriptionI();
				}
				if (area == null)
				{
					newVal = "";
				}
				else
				{
					newVal = area.getDescriptionI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsArea");

				oldVal = origCustOrgNode.getLevelNameI();
				newVal = this.getLevelNameI();
				this.addUpdateTicklerText(oldVal, newVal, "nlsLevelName");

				oldVal = origCustOrgNode.getRemarkI((short) 1);
				newVal = this.getRemarkI((short) 1);
				this.addUpdateTicklerText(oldVal, newVal, "nlsRemark1");
				oldVal = origCustOrgNode.getRemarkI((short) 2);
				newVal = this.getRemarkI((short) 2);
				this.addUpdateTicklerText(oldVal, newVal, "nlsRemark2");

				if (origCustomerGroup == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origCustomerGroup.getNameI();
				}
				if (customerGroup == null)
				{
					newVal = "";
				}
				else
				{
					newVal = customerGroup.getNameI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsCustomerGroup");

				CompositeProductI origOCCProduct = origCustOrgNode.getOCCProductI();
				CompositeProductI oCCProduct = this.getOCCProductI();
				if (origOCCProduct == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origOCCProduct.getNameI();
				}
				if (oCCProduct == null)
				{
					newVal = "";
				}
				else
				{
					newVal = oCCProduct.getNameI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsOCCProduct");

				DepartmentI origDepartment = origCustOrgNode.getDepartmentI();
				DepartmentI department = this.getDepartmentI();
				if (origDepartment == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origDepartment.getDescriptionI();
				}
				if (department == null)
				{
					newVal = "";
				}
				else
				{
					newVal = department.getDescriptionI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsDepartment");

				WelcomeProcedureI origWelcomeProcedure = origCustOrgNode.getWelcomeProcedureI();
				WelcomeProcedureI welcomeProcedure = this.getWelcomeProcedureI();

				if (origWelcomeProcedure == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origWelcomeProcedure.getDescriptionI();
				}
				if (welcomeProcedure == null)
				{
					newVal = "";
				}
				else
				{
					newVal = welcomeProcedure.getDescriptionI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsWelcomeProcedure");

				if (origCustOrgNode.isResellerI())
				{
					oldVal = "Y";
				}
				else
				{
					oldVal = "N";
				}
				if (this.isResellerI())
				{
					newVal = "Y";
				}
				else
				{
					newVal = "N";
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsReseller");

				if (origBillCycle == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origBillCycle.getDescriptionI();
				}
				if (billCycle == null)
				{
					newVal = "";
				}
				else
				{
					newVal = billCycle.getDescriptionI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsBillCycle");

				if (origBillSpec == null)
				{
					oldVal = "";
				}
				else
					if (NullConversion.isNull(origBillSpec.getLastBillCycleDateI()))
					{
						oldVal = "";
					}
					else
					{
						oldVal =
							CAASTimeConverter
								.toDate(origBillSpec.getLastBillCycleDateI())
								.toString();
					}
				if (billSpec == null)
				{
					newVal = "";
				}
				else
					if (NullConversion.isNull(billSpec.getLastBillCycleDateI()))
					{
						newVal = "";
					}
					else
					{
						newVal =
							CAASTimeConverter.toDate(billSpec.getLastBillCycleDateI()).toString();
					}
				this.addUpdateTicklerText(oldVal, newVal, "nlsLastBillCycleDate");
				if (origBillSpec == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origBillSpec.getBillInformationI();
				}
				if (billSpec == null)
				{
					newVal = "";
				}
				else
				{
					newVal = billSpec.getBillInformationI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsBillInformation");

				CustomerAccountI customerAccount = this.getCustomerAccountI();
				CustomerAccountI origCustomerAccount = origCustOrgNode.getCustomerAccountI();

				UserI origCashCollector = origCustomerAccount.getCashCollectorI();
				UserI cashCollector = customerAccount.getCashCollectorI();
				if (origCashCollector == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origCashCollector.getName();
				}
				if (cashCollector == null)
				{
					newVal = "";
				}
				else
				{
					newVal = cashCollector.getName();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsCashCollector");

				if (origCustomerAccount.isPaymentResponsibleI())
				{
					oldVal = "Y";
				}
				else
				{
					oldVal = "N";
				}
				if (customerAccount.isPaymentResponsibleI())
				{
					newVal = "Y";
				}
				else
				{
					newVal = "N";
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsPaymentResponsible");

				CurrencyI origCurrency = origCustomerAccount.getCurrencyI();
				CurrencyI currency = customerAccount.getCurrencyI();
				if (origCurrency == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origCurrency.getNameI();
				}
				if (currency == null)
				{
					newVal = "";
				}
				else
				{
					newVal = currency.getNameI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsCurrency");

				origCurrency = origCustomerAccount.getCreditEntryCurrencyI();
				currency = customerAccount.getCreditEntryCurrencyI();
				if (origCurrency == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origCurrency.getNameI();
				}
				if (currency == null)
				{
					newVal = "";
				}
				else
				{
					newVal = currency.getNameI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsCreditEntryCurrency");

				ExchangeRateTypeI origConvRateType =
					origCustomerAccount.getCreditEntryConvRateTypeI();
				ExchangeRateTypeI convRateType = customerAccount.getCreditEntryConvRateTypeI();
				if (origConvRateType == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origConvRateType.getDescriptionI();
				}
				if (convRateType == null)
				{
					newVal = "";
				}
				else
				{
					newVal = convRateType.getDescriptionI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsCreditEntryConversionRateType");

				origCurrency = origCustomerAccount.getRefundCurrencyI();
				currency = customerAccount.getRefundCurrencyI();
				if (origCurrency == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origCurrency.getNameI();
				}
				if (currency == null)
				{
					newVal = "";
				}
				else
				{
					newVal = currency.getNameI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsRefundCurrency");

				origConvRateType = origCustomerAccount.getRefundConvRateTypeI();
				convRateType = customerAccount.getRefundConvRateTypeI();
				if (origConvRateType == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origConvRateType.getDescriptionI();
				}
				if (convRateType == null)
				{
					newVal = "";
				}
				else
				{
					newVal = convRateType.getDescriptionI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsRefundConversionRateType");

				ThresholdI origThreshold = origCustomerAccount.getThresholdI(1);
				ThresholdI threshold = customerAccount.getThresholdI(1);
				if (origThreshold == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origThreshold.getTextI();
				}
				if (threshold == null)
				{
					newVal = "";
				}
				else
				{
					newVal = threshold.getTextI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsThreshold1");

				origThreshold = origCustomerAccount.getThresholdI(2);
				threshold = customerAccount.getThresholdI(2);
				if (origThreshold == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origThreshold.getTextI();
				}
				if (threshold == null)
				{
					newVal = "";
				}
				else
				{
					newVal = threshold.getTextI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsThreshold2");

				origThreshold = origCustomerAccount.getThresholdI(3);
				threshold = customerAccount.getThresholdI(3);
				if (origThreshold == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origThreshold.getTextI();
				}
				if (threshold == null)
				{
					newVal = "";
				}
				else
				{
					newVal = threshold.getTextI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsThreshold3");

				RiskAnalysisProfileI rap = customerAccount.getRiskAnalysisProfileI();
				RiskAnalysisProfileI origRap = origCustomerAccount.getRiskAnalysisProfileI();
				if (origRap == null)
				{
					oldVal = "";
				}
				else
					if (origRap.isDunningAllowedI())
					{
						oldVal = "Y";
					}
					else
					{
						oldVal = "N";
					}
				if (rap == null)
				{
					newVal = "";
				}
				else
					if (rap.isDunningAllowedI())
					{
						newVal = "Y";
					}
					else
					{
						newVal = "N";
					}
				this.addUpdateTicklerText(oldVal, newVal, "nlsDunningAllowed");

				if (origRap == null)
				{
					oldVal = "";
				}
				else
					if (origRap.isPrepaymentRequiredI())
					{
						oldVal = "Y";
					}
					else
					{
						oldVal = "N";
					}
				if (rap == null)
				{
					newVal = "";
				}
				else
					if (rap.isPrepaymentRequiredI())
					{
						newVal = "Y";
					}
					else
					{
						newVal = "N";
					}
				this.addUpdateTicklerText(oldVal, newVal, "nlsPrepaymentRequired");

				if (origRap == null)
				{
					oldVal = "";
				}
				else
					if (NullConversion.isNull(origRap.getDepositI()))
					{
						oldVal = "";
					}
					else
					{
						oldVal = String.valueOf(origRap.getDepositI());
					}
				if (rap == null)
				{
					newVal = "";
				}
				else
					if (NullConversion.isNull(rap.getDepositI()))
					{
						newVal = "";
					}
					else
					{
						newVal = String.valueOf(rap.getDepositI());
					}
				this.addUpdateTicklerText(oldVal, newVal, "nlsDeposit");

				if (origRap == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origRap.getCreditScoreI();
				}
				if (rap == null)
				{
					newVal = "";
				}
				else
				{
					newVal = rap.getCreditScoreI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsCreditScore");

				if (origRap == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origRap.getRemarkI();
				}
				if (rap == null)
				{
					newVal = "";
				}
				else
				{
					newVal = rap.getRemarkI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsRemark");

				if (origRap == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origRap.getTradeReferenceI();
				}
				if (rap == null)
				{
					newVal = "";
				}
				else
				{
					newVal = rap.getTradeReferenceI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsTradeReference");

				if (origRap == null)
				{
					oldVal = "";
				}
				else
					if (NullConversion.isNull(origRap.getCreditLimitI()))
					{
						oldVal = "";
					}
					else
					{
						oldVal = String.valueOf(origRap.getCreditLimitI());
					}
				if (rap == null)
				{
					newVal = "";
				}
				else
					if (NullConversion.isNull(rap.getCreditLimitI()))
					{
						newVal = "";
					}
					else
					{
						newVal = String.valueOf(rap.getCreditLimitI());
					}
				// format credit limit values with at least 2 decimals
				DecimalFormat df = new DecimalFormat("0.00############");
				// Values are formatted before they are compared, so 1500 and 1500.0 both become
				// "1500.00" and are not reported as a change. 12.345 stays "12.345". Empty values
				// stay null.
				String formattedOldVal = null;
				String formattedNewVal = null;
				if (newVal != null && !"".equals(newVal))
				{
					formattedNewVal = df.format(Double.valueOf(newVal));
				}
				if (oldVal != null && !"".equals(oldVal))
				{
					formattedOldVal = df.format(Double.valueOf(oldVal));
				}				
				this.addLimitTicklerText(formattedOldVal, formattedNewVal, "nlsCreditLimit");

				if (origStatus == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origStatus.getStateDescriptionI();
				}
				if (status == null)
				{
					newVal = "";
				}
				else
				{
					newVal = status.getStateDescriptionI();
				}
				// The status line is written only when both descriptions are set and differ. A
				// reason adds a second placeholder to the new value.
				if (!NullConversion.isNull(oldVal)
					&& !NullConversion.isNull(newVal)
					&& !oldVal.equals(newVal))
				{
					ReasonI reason = status.getReasonI();
					if (reason != null)
					{
						String reasonText = reason.getDescriptionI();
						newVal = newVal + "\r\n%s: " + reasonText;
					}
					this.addUpdateTicklerText(oldVal, newVal, "nlsStatus");
					// nlsReason has to follow nlsStatus directly so that keys and placeholders
					// stay aligned.
					if (reason != null)
					{
						_ccUpdateNLSKeys.add("nlsReason");
					}
				}
				BusinessUnit origBusinessUnit = null;
				BusinessUnit newBusinessUnit = null;
				if (origBusinessUnitId != Long.MIN_VALUE)
				{
					origBusinessUnit = BusinessUnit.getBusinessUnitById(origBusinessUnitId);
				}
				if (newBusinessUnitId != Long.MIN_VALUE)
				{
					newBusinessUnit = BusinessUnit.getBusinessUnitById(newBusinessUnitId);
				}

				if (origBusinessUnit == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origBusinessUnit.getDescription();
				}
				if (newBusinessUnit == null)
				{
					newVal = "";
				}
				else
				{
					newVal = newBusinessUnit.getDescription();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsBusinessUnit");
				
				SubscriptionFeeReductionI origSfr =
					origCustOrgNode.getSubscriptionFeeReductionI();
				SubscriptionFeeReductionI sfr = this.getSubscriptionFeeReductionI();
				if (origSfr == null)
				{
					oldVal = "";
				}
				else
				{
					oldVal = origSfr.getSubscriptionFeeReductionShortDescriptionI();
				}
				if (sfr == null)
				{
					newVal = "";
				}
				else
				{
					newVal = sfr.getSubscriptionFeeReductionShortDescriptionI();
				}				
				this.addUpdateTicklerText(oldVal, newVal, "nlsSubscriptionFeeReduction");
			}
		}
	}

	/**
	 * Get the validation state of this OrgNode.
	 */
	@Override
	public boolean isNotValidatedI() throws ComponentException, ValidationException
	{
		return (((OrgNodeStatusI) (this.getStatusI())).isNotValidatedI());
	}

	/**
	 * Use: Returns the overdiscounting flag for this OrgNode.
	 */
	public boolean isIndividualOverdiscountingDisabled()
	{
		return _isIndividualOverdiscountingDisabled;
	}

	/**
	 * Use: Sets the overdiscounting flag for this OrgNode.
	 * Not allowed for business partners and the home operator; anonymous customers
	 * must keep it disabled.
	 *
	 * @param pDisabled
	 * @exception ComponentException
	 */
	public void setIndividualOverdiscountingDisabled(boolean pDisabled) throws ComponentException
	{
		// Anonymous customers must keep the flag disabled. Business partners and the home operator
		// cannot change it at all.
		if (isAnonymousCustomer() && !pDisabled)
		{
			throw new ComponentException(
				"CMS.BusinessPartner.MustBeIndividualOverdiscountingDisabled");
		}
		else if (!isBusinessPartner() && !isHomeOperator())
		{
			_isIndividualOverdiscountingDisabled = pDisabled;
		}
		else
		{
			throw new ComponentException("CMS.BusinessPartner.OpNotAllowedForNonSubsribers");
		}
	}

	/**
	 * Returns amount, that should be reached to deliver threshold billing for this customer.
	 *
	 * @return ThresholdBillingAmount
	 */
	public double getThresholdBillingAmount()
	{
		return _thresholdBillingAmount;
	}

	/**
	 * Sets amount that should be reached to deliver threshold billing for this customer.
	 *
	 * @param pAmount double
	 */
	public void setThresholdBillingAmount(double pAmount) throws ComponentException
	{
		// Negative amounts are rejected, except the value NullConversion treats as null.
		if (pAmount < 0 && !NullConversion.isNull(pAmount))
		{
			throw new ComponentException("CMS.ThresholdBilling.WrongAmount");
		}
		_thresholdBillingAmount = pAmount;
	}

	/**
	 * Returns currency in which the threshold amount is given.
	 *
     * @return currency
	 */
	public CurrencyI getThresholdBillingCurrency()
	{
		return (CurrencyI) (FWValueHolder.getValue(_thresholdBillingCurrency));
	}

	/**
	 * Sets currency in which the threshold amount is given.
	 *
	 * @param pCurrency
	 * @throws ComponentException
	 */
	public void setThresholdBillingCurrency(CurrencyI pCurrency) throws ComponentException
	{
		FWValueHolder.setValue(_thresholdBillingCurrency, pCurrency, this);
	}

	/**
	 * Returns the threshold billing mode.
	 *
	 * @return mode
	 */
	public String getThresholdBillingMode()
	{
		return _thresholdBillingMode;
	}

	/**
	 * Sets the mode.
	 */
	public void setThresholdBillingMode(String pMode)
	{
		_thresholdBillingMode = pMode;
	}

	/**
	 * Returns the threshold billing purpose.
	 *
	 * @return Purpose
	 */
	public String getThresholdBillingPurpose()
	{
		return _thresholdBillingPurpose;
	}

	/**
	 * Sets the purpose.
	 *
	 */
	public void setThresholdBillingPurpose(String pPurpose)
	{
		_thresholdBillingPurpose = pPurpose;
	}

	/**
	 * The method attaches a small invoice omission.
	 *
	 * @param pSmallInvoiceOmission small invoice omission that is assigned to this object.
	 */
	public void setSmallInvoiceOmission(SmallInvoiceOmission pSmallInvoiceOmission)
		throws ComponentException
	{
		FWValueHolder.setValue(_smallInvoiceOmission, pSmallInvoiceOmission, this);
	}

	/**
	 * This method returns the small invoice omission associated with this object.
	 *
	 * @return SmallInvoiceOmission
	 */
	public SmallInvoiceOmission getSmallInvoiceOmission()
	{
		return ((SmallInvoiceOmission) (FWValueHolder.getValue(_smallInvoiceOmission)));
	}

	/**
	 * Sets anonymous flag when common anonymous customer gets instantiated
	 */
	public void setAnonymousCustomer(boolean pIsAnonymousCustomer)
	{
		_isAnonymousCustomer = pIsAnonymousCustomer;
	}

	/**
	 * Returns true if the customer has at least on Contract for which
	 * isBillingRelevant == true for ContractType.
	 *
	 * @return - false if it was no BR contract found otherwise true
	 */
	public boolean hasBillingRelevantContract()
	{
		Iterator<ContractI> contractsIter;
		ContractI contractI;
		Contract contract;
		ContractType contractType;
		boolean result = false;
		List<ContractI> contracts = this.getContracts();
		contractsIter = contracts.iterator();
		while (contractsIter.hasNext())
		{
			contractI = contractsIter.next();
			contract = (Contract) contractI;
			contractType = contract.getContractType();
			if (contractType.isBillingRelevant())
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Indicates if organization node is a member of an organization node hierarchy.
	 * This means if is relevant for corporase accounts.
	 * 
	 * @return true if node is part of the corporate accounts
	 */
	@Override
	public boolean isHierarchyMember()
	{
		return isCustomerHierarchyMember() || this.getPartyRoles().contains(PartyRole.DEALER_ROLE);
	}

	/**
	 * Indicates if the organization node is a member of the customer organization node hierarchy.
	 * This means if is relevant for corporate accounts.
	 * 
	 * @return true if node is part of the customer hierarchy
	 */
	@Override
	public boolean isCustomerHierarchyMember()
	{
		// A customer counts as a hierarchy member when it has a parent or sits on root level. A
		// dealer always counts.
		return isCustomer() && (this.getParentI() != null || this.getLevelI() == BusinessPartnerSettings.ROOT_LEVEL);
	}

	public boolean isMVNO()
	{
		return false;
	}

	/**
	 * Indicates if the customer is to be provisioned.
	 */
	@Override
	public boolean isProvisioningRelevant()
	{
		List<PartyRole> partyRoles = this.getPartyRoles();
		PartyRole partyRole;
		Iterator<PartyRole> iter = partyRoles.iterator();
		while (iter.hasNext())
		{
			partyRole = iter.next();
			if (partyRole.isProvisioningRelevant())
			{
				return true;
			}
		}
		return false;
	}

	public boolean isTemplate()
	{
		List<PartyRole> partyRoles = getPartyRoles();
		for (PartyRole lPartyRole : partyRoles)
		{
			if (lPartyRole.isTemplate())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Indicates if the customer role support the corporate account hierarchy.
	 */
	@Override
	public boolean isHierarchySupported()
	{
		List<PartyRole> partyRoles = this.getPartyRoles();
		PartyRole partyRole;
		Iterator<PartyRole> iter = partyRoles.iterator();
		while (iter.hasNext())
		{
			partyRole = iter.next();
			if (partyRole.isHierarchySupported())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Indicates if the customer role requires payment responsibility.
	 */
	public boolean roleRequiresPaymentResponsibility()
	{
		List<PartyRole> partyRoles = this.getPartyRoles();
		PartyRole partyRole;
		Iterator<PartyRole> iter = partyRoles.iterator();
		while (iter.hasNext())
		{
			partyRole = iter.next();
			if (partyRole.requiresPaymentResponsibility())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Indicates if the customer role requires an assignment of occrateplan.
	 */
	public boolean roleRequiresOCCRatePlan()
	{
		List<PartyRole> partyRoles = this.getPartyRoles();
		PartyRole partyRole;
		Iterator<PartyRole> iter = partyRoles.iterator();
		while (iter.hasNext())
		{
			partyRole = iter.next();
			if (partyRole.requiresPaymentResponsibility())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Use:
	 * Checks if:
	 * - the party role supports corporate account hierarchy (member);
	 * - if not: is this organization node member of a corporate account
	 * hierarchy.
	 * Otherwise an exception is thrown.
	 *
	 * @exception ValidationException
	 */
	protected void validatePartyRole() throws ValidationException
	{
		if (CorporateAccountManager.getInstance().isCorporateAccountMemberI(this)
			== LogicalI._True
			&& !this.isHierarchySupported())
		{
			throw new ValidationException(
				"PartyRole.Provisioning.NotSupported",
				new Object[] { "There is not party role assigned to the user that supports large accounts"});
		}
	}

	@Override
	public Vector<BillingAccountI> getBillingAccountsI()
	{
		return ((Vector<BillingAccountI>) (FWValueHolder.getValue(_billingAccounts)));
	}

	/**
	 * Use: Retrieves the Billing Accounts for this OrgNode
	 *
	 * @return the billing accounts
	 */
	public Vector<BillingAccountI> getBillingAccounts()
	{
		return ((Vector<BillingAccountI>) (_billingAccounts.getValue()));
	}

	/**
	 * Use: retrieves the primary billing Account for this OrgNode
	 * 
	 * @return the first primary billing account within the list, otherwise Empty 
	 */
	public Optional<BillingAccount> getPrimaryBillingAccount()
	    {
		// The first primary account in list order wins. The Optional is empty when no account is
		// primary.
		return ((List<BillingAccount>) (List) _billingAccounts.getValue()).stream().filter((billingAccount) -> {return billingAccount.isPrimaryI();}).findFirst();
	    }

	/**
	 * Use: Adds Billing Account to this organization
	 * 
	 * @param pBillingAccount the billing account that has to be added
	 */
	@Override
	public void addBillingAccountI(BillingAccountI pBillingAccount)
	{
		// The list is changed in place, and setModified records the change.
		getBillingAccounts().add(pBillingAccount);
		this.setModified(true);
	}

	@Override
	public String toString()
	{
		return "Id: "
			+ this._id
			+ ", custNum: "
			+ this._custnum
			+ ", custCode: "
			+ this._custCode
			+ ", parentId: "
			+ this._parentId
			+ ", partyTypeId: "
			+ this._partyTypeId
			+ ", status: "
			+ this._status.getStateI();
	}

	/**
	 * Check if the org node has only contracts assigned, which reference
	 * to a charging system contract.
	 * 
	 * @return true if all assigned contracts references a charging system contract.
	 */
	public boolean hasOnlyCSContracts()
	{
	    List<ContractI> contracts = this.getContracts();
	    for (ContractI c : contracts )
	    {
	        if (!c.isChargingSystemContract())
	        {
	            return false;
	        }
	    }
	    return true;
	}
	
	public long getNextChildCustomerCodeValue()
	{
		// This is a post-increment: it returns the current value and then advances it. After
		// setNextChildCustomerCodeValue(1), successive calls return 1, 2, 3.
		return _nextChildCustomerCodeValue++;
	}
	
	public void setNextChildCustomerCodeValue(long pNextChildCustomerCodeValue)
	{
		_nextChildCustomerCodeValue = pNextChildCustomerCodeValue;
	}

	/**
	 * Save current OrgNode structure.
	 * 
	 * @param pHistoryEffectiveDate effective date for the history
	 */
	@Override
	public void saveOrgNodeHistory(Timestamp pHistoryEffectiveDate)
	{
		OrgNodeStructureHistory histEntry = (OrgNodeStructureHistory) AbstractFactory.createObject(OrgNodeStructureHistory.class);

		histEntry.setCustomer(this);

		if (this.hasParentI())
		{
			histEntry.setParentNode(this.getParentI().getCustomerIdI());
		}

		Timestamp effectiveDate = pHistoryEffectiveDate;
		// A null effective date means now.
		if (NullConversion.isNull(effectiveDate))
		{
			effectiveDate = ServerTime.getCurrentTime();
		}
		histEntry.setValidFrom(effectiveDate);
		addStructureHistory(histEntry);
	}

    /**
     * Create the customer protection history entry with the current protection classification. 
     */
    private void createCustomerProtectionStatusHistory()
    {
        
        // Without the protection handling license no history is kept.
        if (!LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING}))
        {
            return;
        }
        CustomerProtectionStatusHistory customerProtectionStatus = (CustomerProtectionStatusHistory) AbstractFactory
                .createObject(CustomerProtectionStatusHistory.class);
        customerProtectionStatus.setCustomerId(this.getCustomerIdI());
        customerProtectionStatus.setProtectionClassification(this.getProtectionClassification());
        List<CustomerProtectionStatusHistory> protectionStatusHistory = this.getProtectionStatusHistory();
        protectionStatusHistory.add(customerProtectionStatus);
        FWValueHolder.setValue(_protectionStatusHistory, protectionStatusHistory, this);
    }
    
    /**
     * The protection status has changed. So a related history entry has to be added.
     * If the validFrom date is today, than the already existing record can be updated.
     * Otherwise the actual record gets closed at todays date, and a new one will 
     * be created.
     */
    private void updateProtectionStatusHistory()
    {
        CustomerProtectionStatusHistory history = getCurrentCustomerProtectionStatus();
        if (history != null)
        {
            history = (CustomerProtectionStatusHistory) history.getInstanceForUpdate();
            // A change on the same day overwrites the current entry. Otherwise the entry is closed
            // today and a new one opened, so there is at most one entry per day.
            if (history.getValidFrom().equals(ServerTime.getCurrentDate()))
            {
                history.setProtectionClassification(this.getProtectionClassification());
            }
            else
            {
                history.setValidTo(ServerTime.getCurrentDate());
                createCustomerProtectionStatusHistory();
            }
        }
    }
    
	/**
	 * Get the structure history of this organization node.
	 * 
	 * @return structure history
	 */
	public List<OrgNodeStructureHistory> getStructureHistory()
	{
		return ((List<OrgNodeStructureHistory>) (FWValueHolder.getValue(_structureHistory)));
	}

	/**
	 * Add a structure history entry.
	 * 
	 * @param pHistory
	 *            the history entry
	 */
	public void addStructureHistory(OrgNodeStructureHistory pHistory)
	{
		// The first entry gets sequence number 0. Each later entry closes the previous one at its
		// own validFrom, so the entries form an unbroken chain numbered 0, 1, 2 and so on.
		List<OrgNodeStructureHistory> histories = this.getStructureHistory();
		if (histories.isEmpty())
		{
			pHistory.setSeqNo(0);
		}
		else
		{
			OrgNodeStructureHistory lastOrgNodeStructureHistory = histories.get(histories.size() - 1);
			lastOrgNodeStructureHistory =
				(OrgNodeStructureHistory) lastOrgNodeStructureHistory.getInstanceForUpdate();
			lastOrgNodeStructureHistory.setValidTo(pHistory.getValidFrom());
			pHistory.setSeqNo(lastOrgNodeStructureHistory.getSeqNo() + 1);
		}
		histories.add(pHistory);
		FWValueHolder.setValue(_structureHistory, histories, this);
	}
	
    @Override
    public boolean isSharedAccountsAssigned()
    {
        return false;
    }

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.OrgNodeI#getTestBillRun()
	 */
	@Override
	public char getTestBillRun()
	{
		return _testBillRun;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.OrgNodeI#setTestBillRun(char)
	 */
	@Override
	public void setTestBillRun(char pTestBillRun)
	{
		_testBillRun = pTestBillRun;
	}
	
	@Override
	public ProtectionClassification getProtectionClassification()
	{
		return _protectionClassification;
	}

	@Override
	public void setProtectionClassification(ProtectionClassification pProtectionClassification)
	{
	    // History and propagation happen only for a persisted node whose classification actually
	    // changes.
	    boolean saveHistory = !this.isNew() && pProtectionClassification != _protectionClassification;
		_protectionClassification = pProtectionClassification;
		if (saveHistory)
		{
	        this.updateProtectionStatusHistory();
	        this.updateChildNodesProtection(_protectionClassification);
		}
	}

    /**
     * If a org node gets write protected, all child nodes get the same protection classification.
     * 
     * @param pProtectionClassification actual protection classification
     */
    private void updateChildNodesProtection(ProtectionClassification pProtectionClassification)
    {
        // Only write protection is pushed down. Each child sets it through its own setter, so a
        // persisted child passes it on to its own children in turn.
        if (pProtectionClassification.isWriteProtected())
        {
            List<OrgNodeI> childNodes = getChildNodesI();
            for (OrgNodeI childNode : childNodes)
            {
                childNode.setProtectionClassification(_protectionClassification);
            }
        }
    }

	
    @Override
    public List<CustomerProtectionStatusHistory> getProtectionStatusHistory()
    {
        return ((List<CustomerProtectionStatusHistory>) (FWValueHolder.getValue(_protectionStatusHistory)));
    }

    @Override
    public Protectable getParentNode()
    {
        return this.getParentI();
    }

	@Override
	public CustomerProtectionStatusHistory getCurrentCustomerProtectionStatus()
	{
	    // The last entry is the current one, so the list's insertion order is relied on.
	    List<CustomerProtectionStatusHistory> customerProtectionStatusHistory = this.getProtectionStatusHistory();
	    if (customerProtectionStatusHistory.isEmpty())
	    {
	        return null;
	    }
	    int size = customerProtectionStatusHistory.size();
		return customerProtectionStatusHistory.get( size - 1 );
	}
	
	/**
	 * Get the network group assigned to this customer.
	 * 
	 * @return the network group, or empty string if the feature is not licensed.
	 */
    public String getNetworkGroup()
    {
        //check if license is present
        if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature
                .LHS_BSCS_INVOICE_REFERENCE_NUMBER.getName()))
        {
            return "";
        }

        // Without the invoice reference number license the network group is empty. With it, a node
        // without text field values raises NoNetworkGroup.
        int index = SystemConfiguration.getNetworkGroupTextNumber();
       
        CustomerTextFieldValues textField = getCustomerInfoFieldText();
        if (textField == null)
        {
            // no network group set for this customer
            throw new ComponentException("CMS.BusinessPartner.NoNetworkGroup", new Object[] {new Long(getCustomerIdI()), getCustCodeI()});
        }
        return textField.getTextFieldValueI(index);
    }
	
    @Override
    public String getResourceIdentifier()
    {
        return "";
    }

    @Override
    public OrgNodeI getRoot()
    {
        // Returns the last node the walk-up yields, or null if it yields none.
        OrgNodeI rootOfLA = null;
        Iterator<OrgNodeI> walkUpTheTreeInterator = walkUpTheTreeI();
        while (walkUpTheTreeInterator.hasNext())
        {
            rootOfLA = walkUpTheTreeInterator.next();
        }
        return rootOfLA;
    }
    
	@Override
	public String getExternalIdentifier()
    {
	    return getPublicKeyI();
    }

	@Override
	public String getObjectIdentifer()
	{
		return getPublicKeyI();
	}

	@Override
	public PartyI getBillingAddress()
	{
		// Returns the first party marked as a billing address, or null if none is.
		List<PartyI> parties = this.getPartiesI();
		for (PartyI party : parties)
		{
			if (party.isBillingAddress())
			{
				return party;
			}
		}
		return null;
	}

	@Override
	public LanguageI getLanguageFromBillingAddress()
	{
		PartyI billingAddress = this.getBillingAddress();
		if (billingAddress != null)
		{
			LanguageI lang = billingAddress.getLanguageI();
			if (null != lang)
			{
			  return lang;
			}
		}
  		// Falls back to the default language when there is no billing address or the address has
  		// no language.
  		return Language.getDefault();
	}

	@Override
	public Locale getLocale()
	{
      LanguageI lang = this.getLanguageFromBillingAddress();
      // The ISO code is lowercased before the Locale is built.
      return new Locale(lang.getISOCodeI().toLowerCase());
	}
}
