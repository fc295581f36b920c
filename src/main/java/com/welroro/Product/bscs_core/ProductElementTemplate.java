package com.welroro.Product.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Product.bscs_core.external.ProductElementTemplateConsistencyRuleI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.persistence.PProductElementTemplate;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.eclipse.persistence.sessions.Record;

/**
 * Common read-only reference data superclass of product element templates such as the network, bundle, catalogue
 * and value added services.
 */
public abstract class ProductElementTemplate extends AbstractDomainObject implements ProductElementTemplateI,
	    ReferenceDataObject,
	    ReadOnlyObject
	{

	/** Constant for Version Handling */
	static public final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ProductElementTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** The object identifier of this instance in the data base. */
	protected long _id = Long.MIN_VALUE;

	/** Name of the product element template. */
	protected String _name = "";

	/** Short name of the product element template. */
	protected String _shortName = "";

	/** The networks where the ProductElementTemplate applies (empty means no restriction). */
	protected ValueHolderInterface _networks = INIT_REF_DATA_VALUE_HOLDER;

	/** The TechnologyFlavours where the ProductElementTemplate applies (empty means no restriction). */
	protected ValueHolderInterface _technologyFlavours = INIT_REF_DATA_VALUE_HOLDER;

	/** The business categories for which the ProductElementTemplate applies (empty means no restriction). */
	protected ValueHolderInterface _businessCategories = INIT_REF_DATA_VALUE_HOLDER;

	/** Cached assignable resource types, set up again after build and refresh. */
	protected transient ResourceTypeI[] _assignableResources;

	/** If set, objects with this template are not directly assignable to contracts. */
	protected boolean _implicit;

	/** Service type, used for identifying CONTENT/COST_CONTROL and bundle services */
	protected char _serviceType = Character.MAX_VALUE;

    /** Service indicator; 'Y' together with service type 'S' marks a bundle service */
    protected char _serviceIndicator = Character.MAX_VALUE;

	/** Billing indicator */
    protected boolean _billingIndicator = false;

	/** Service type value of a cost control service. */
	protected static final char COST_CONTROL_SERVICE = 'B';

	/** Service type value of a content service. */
	protected static final char CONTENT_SERVICE = 'C';

	/** service subtype */
	protected char _serviceSubtype = Character.MAX_VALUE;

    /** The SRV service type; 65535 if not set. */
    protected char _srvServiceType = Character.MAX_VALUE;

    /** The consistency rules. */
	protected ValueHolderInterface _consistencyRules = INIT_REF_DATA_VALUE_HOLDER;

	/** constant for an empty ResourceTypeI array */
	protected static final ResourceTypeI[] EMPTY_RESOURCE_TYPES = new ResourceTypeI[0];

	/**
	 * Contains the constant value returned by the method getBaseClassName(), so that getName() and lastIndexOf() are
	 * not called every time getBaseClassName() is called.
	 */
	protected final static String BASE_CLASS_NAME_STRING = getBaseName();

	/** The ServiceOfferingForService of this template. */
	protected ValueHolderInterface _serviceOfferingForService = new ValueHolder();

	/**
	 * Get the name of the base class i.e. the portion of the fully-qualified name after the last dot character.
	 */
	private static String getBaseName()
		{
		// Strips the package prefix, e.g. "com.welroro.Product.bscs_core.ProductElementTemplate"
		// becomes "ProductElementTemplate". It always names this class, never the runtime
		// subclass.
		final String fullyQualifiedName = ProductElementTemplate.class.getName();
		final int lastDot = fullyQualifiedName.lastIndexOf('.');

		// A class in the default package has no dot, so its full name is returned unchanged.
		if (lastDot >= 0)
			{
			return fullyQualifiedName.substring(lastDot + 1, fullyQualifiedName.length());
			}
		else
			{
			return fullyQualifiedName;
			}
		}

	/**
	 * @return the descriptor of the persistence class.
	 * @throws ComponentException in case of data inconsistencies
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
		{
		return lookupDescriptor(PProductElementTemplate.class);
		} // descriptor

	/**
	 * Collects all simple parameters (i.e. SimpleParameterI) of the given composite parameter, descending into nested
	 * composite parameters.
	 * @return Vector with all simpleParameters, or null if a child is neither simple nor composite
	 * @throws ComponentException if an error occurs while retrieving the children of a compositeParameter
	 * @throws ValidationException if an error occurs while retrieving the children of a compositeParameter
	 */
	private Vector<SimpleParameterI> getAllSimpleParameters(final CompositeParameterI param) throws ComponentException,
	    ValidationException
		{
		// Collects depth-first, so simple parameters keep child order, with nested ones inlined
		// where their composite stood.
		final Vector<SimpleParameterI> simpleParameters = new Vector<>();

		final Vector<ParameterI> vList = param.getChildrenI();

		final int size = vList.size();

		for (int i = 0; i < size; i++)
			{
			Vector<SimpleParameterI> currentElements = null;
			final Object currentChild = vList.get(i);

			if (currentChild instanceof CompositeParameterI)
				{
				final CompositeParameterI composite = (CompositeParameterI) currentChild;
				// A null from a nested composite leaves currentElements null, so that subtree is
				// skipped below while its siblings are still collected.
				currentElements = getAllSimpleParameters(composite);
				}
			else if (currentChild instanceof SimpleParameterI)
				{
				final SimpleParameterI simple = (SimpleParameterI) currentChild;
				simpleParameters.add(simple);
				}
			else
				{
				// One child that is neither simple nor composite discards everything gathered at
				// this level, and the caller then drops the whole composite.
				return null;
				}

			if (currentElements != null)
				{
				final int currentElementsSize = currentElements.size();

				for (int j = 0; j < currentElementsSize; j++)
					{
					simpleParameters.add(currentElements.get(j));
					}
				}
			}

		return simpleParameters;
		}

	/**
	 * Initialize ResourceTypeI's. By default an empty array is set; subclasses that support resources override this
	 * operation.
	 * @throws ComponentException in case of errors while retrieving the resource types
	 */
	protected void initializeResourceTypes() throws ComponentException
		{
		// This shared zero-length array means callers get an empty result rather than null once
		// initialization has run.
		_assignableResources = EMPTY_RESOURCE_TYPES;
		}

	@Override
	public ResourceTypeI[] getAssignableResourcesI()
		{
		// Null until postBuild or postRefresh has called initializeResourceTypes, because the
		// field has no initializer.
		return _assignableResources;
		}

	/**
	 * @return the base class name for this class, i.e. the part of the fully-qualified name after the last dot.
	 */
	protected final String getBaseClassName()
		{
		return BASE_CLASS_NAME_STRING;
		}

    /**
     * @return the ValueHolder's value as Vector
     */
	@SuppressWarnings("unchecked")
    @Override
	public Vector<BusinessCategoryI> getBusinessCategoriesI()
		{
		return (Vector<BusinessCategoryI>) FWValueHolder.getValue(_businessCategories);
		}
	
    /**
     * @return the ValueHolder's value as Vector
     */
    @SuppressWarnings("unchecked")
    protected Vector<BusinessCategoryI> getBusinessCategories()
        {
        // Unlike getBusinessCategoriesI, this reads the value holder directly. getRestrictionsFor
        // uses this variant.
        return (Vector<BusinessCategoryI>) _businessCategories.getValue();
        }

	@Override
	public long getIDI()
		{
		return _id;
		}

	@Override
	public String getNameI()
		{
		return _name;
		}

    /**
     * @return the ValueHolder's value as Vector
     */
	@SuppressWarnings("unchecked")
    @Override
	public Vector<NetworkI> getNetworksI()
		{
		return (Vector<NetworkI>) FWValueHolder.getValue(_networks);
		}
	
    /**
     * @return the ValueHolder's value as Vector
     */
    @SuppressWarnings("unchecked")
    protected Vector<NetworkI> getNetworks()
        {
        return (Vector<NetworkI>) _networks.getValue();
        }

    @Override
    @SuppressWarnings("unchecked")
    public Vector<ParameterI> getParametersI() throws ComponentException, ValidationException
        {
        // With this default, a ParameterI criterion faces an empty restriction list and so never
        // violates it.
        return UnmodifiableVector.emptyVector();
        }

	@Override
	public boolean hasParametersI() throws ComponentException, ValidationException
		{
		return false;
		}

	@Override
	public String getShortNameI()
		{
		return _shortName;
		}

	@Override
	public Vector<SimpleParameterI> getSimpleParametersI() throws ComponentException, ValidationException
		{
		// Top-level simple parameters keep their position, and composites are replaced by their
		// flattened simple leaves.
		final Vector<SimpleParameterI> simpleParameters = new Vector<>();
		final Vector<ParameterI> allParameters = getParametersI();

		for (int i = 0; i < allParameters.size(); i++)
			{
			final ParameterI current = allParameters.get(i);

			if (current instanceof SimpleParameterI)
				{
				simpleParameters.add((SimpleParameterI) current);
				}
			else if (current instanceof CompositeParameterI)
				{
				final CompositeParameterI cp = (CompositeParameterI) current;

				final Vector<SimpleParameterI> childrenCP = getAllSimpleParameters(cp);

				// Null means the composite's tree held an unsupported child, so that composite
				// contributes nothing.
				if (childrenCP != null)
					{
					for (int j = 0; j < childrenCP.size(); j++)
						{
						final Object lChild = childrenCP.get(j);

						if (lChild instanceof SimpleParameterI)
							{
							simpleParameters.add((SimpleParameterI) lChild);
							}
						}
					}
				}
			}

		return simpleParameters;
		}

    /**
     * @return the ValueHolder's value as Vector
     */
	@SuppressWarnings("unchecked")
    @Override
	public Vector<TechnologyFlavourI> getTechnologyFlavoursI()
		{
		return (Vector<TechnologyFlavourI>) FWValueHolder.getValue(_technologyFlavours);
		}
	
    /**
     * @return the ValueHolder's value as Vector
     */
    @SuppressWarnings("unchecked")
    public Vector<TechnologyFlavourI> getTechnologyFlavours()
        {
        return (Vector<TechnologyFlavourI>) _technologyFlavours.getValue();
        }

	/**
	 * returns the negated value of the implicit flag
	 * <p>
	 * The implicit flag describes whether this <code>ProductElementTemplate</code> is not directly assignable to a
	 * Contract.
	 *
	 * @return <code>true</code> if PET is directly assignable to a contract, <code>false</code> otherwise
	 *
	 */
	@Override
	public boolean isAssignableToContractI()
		{
		// The stored flag is inverted: implicit templates are exactly the ones that are not
		// assignable.
		return !_implicit;
		}

	/**
	 * Subclasses decide if provisioning is necessary for the object by returning <code>true</code>. If this method is
	 * not redefined in concrete classes, the default is <code>false</code>.
	 *
	 * @throws ValidationException in case of data inconsistencies
	 * @throws ComponentException in case of errors in subclasses
	 * @return <code>false</code> default
	 */
	@Override
	public boolean isProvisioningRequiredI() throws ComponentException, ValidationException
		{
		return false;
		}

	/**
	 * By default <code>false</code> is returned which means that no rating nor authorization is necessary for this
	 * product. A subclass may override this method and return <code>true</code> if additional charges apply for a
	 * specified technology
	 *
	 * @param pTech technology where the product will be avaliable ( <code>NULL</code> allowed )
	 * @return <code>true</code> if additional charges for the product must be checked.
	 */
	@Override
	public boolean isRatingRequestRequiredI(TechnologyI pTech)
		{
		return false;
		}

	@Override
	public boolean isResourceAssignableI(final ResourceTypeI pResourceType) throws ComponentException,
	    ValidationException
		{
		return false;
		}

	@Override
	public boolean isResourceMandatoryI(final ResourceTypeI pResourceType) throws ComponentException,
	    ValidationException
		{
		return false;
		}

	/**
	 *
	 * @param pCriteria object that should match the restictions.
	 * @param pRestrictions Collection of objects to compare with criteria.
	 * @return <code>true</code> if no match was found, <code>false</code> otherwise.
	 */
	private boolean isRestrictionViolated(final AbstractDomainObjectI pCriteria,
	    final List<? extends AbstractDomainObjectI> pRestrictions)
		{
		// An empty restriction list means no restriction, matching the field comments on networks,
		// flavours and categories.
		if (pRestrictions.isEmpty())
			{
			// everything allowed
			return false;
			}
		// Membership uses the elements' equals, so the criterion must equal one restriction entry.
		return !pRestrictions.contains(pCriteria);
        }

    @Override
	public boolean isValidForI(final List<AbstractDomainObjectI> pCriteria) throws ComponentException,
	    ValidationException
		{
		// Every criterion must pass. An empty list yields true, and the first violation stops the
		// loop.
		final int lSize = pCriteria.size();

		for (int i = 0; i < lSize; i++)
			{
			final AbstractDomainObjectI currentObj = pCriteria.get(i);
			// A criterion of an unsupported kind, or null, makes getRestrictionsFor throw
			// ValidationException, which ends the whole check.
			final Vector<? extends AbstractDomainObjectI> restrictions = getRestrictionsFor(currentObj);

			if (isRestrictionViolated(currentObj, restrictions))
				{
				// restriction violated
				return false;
				}
			}

		// no restriction violated
		return true;
		}

	@Override
	public boolean isValidForI(final AbstractDomainObjectI pCriteria) throws ComponentException, ValidationException
		{
		final Vector<? extends AbstractDomainObjectI> restrictions = getRestrictionsFor(pCriteria);

		if (isRestrictionViolated(pCriteria, restrictions))
			{
			// restriction violated
			return false;
			}
		// no restriction violated
		return true;
		}

	/**
	 * Returns the restrictions for the the specified object depending on the kind of domain class of the criteria.
	 * @param pCriteria criteria object
	 * @return restrictions for specified criteria
	 * @throws ValidationException if the criteria is of an unsupported kind
	 */
	@SuppressWarnings("unchecked")
	protected Vector<? extends AbstractDomainObjectI> getRestrictionsFor(final AbstractDomainObjectI pCriteria)
		{
		Vector<? extends AbstractDomainObjectI> restrictions;

		// The checks run in this order, so an object implementing several of these interfaces is
		// matched against networks first.
		if (pCriteria instanceof NetworkI)
			{
			restrictions = getNetworks();
			}
		else if (pCriteria instanceof BusinessCategoryI)
			{
			restrictions = getBusinessCategories();
			}
		else if (pCriteria instanceof TechnologyFlavourI)
			{
			restrictions = getTechnologyFlavours();
			}
		else if (pCriteria instanceof ParameterI)
			{
			restrictions = getParametersI();
			}
		else
			{
			// This is also reached for null criteria, since instanceof is false for null. The
			// throw is not declared, so ValidationException is unchecked.
			throw new ValidationException("CommonDomain.Parameter.Invalid", new Object[] { "criteria" });
			}
		return restrictions;
		}

	/**
	 * @return Long.MIN_VALUE, no service class by default.
	 */
	@Override
	public long getServiceClassIdI()
		{
		// Long.MIN_VALUE marks "no service class", the same value an unset _id holds.
		return Long.MIN_VALUE;
		}

	/**
	 * Determine the Service subclass from the column SNIND of the row. For 'Y' the subclass depends on SNTYPE:
	 * CatalogueService for 'A', BundleService for 'S' and NetworkService otherwise. For 'N' the subclass is
	 * ValueAddedService.
	 *
	 * @param pRow Record containing information about the service
	 * @return the class of which an instance shall be built on object lookup
	 * @throws ComponentException in case of problems during retrieving the class
	 * @throws IllegalArgumentException if SNIND is neither 'Y' nor 'N'
	 */
	public static Class<?> determineClass(final Record pRow)
		throws ComponentException
		{
		// Comparing as "Y".equals(...) lets a null SNIND fall through to the exception instead of
		// throwing NullPointerException.
		final String subClassType = (String) pRow.get("SNIND"); // NON-NLS-1$

		final Class<?> subclass;

		if ("Y".equals(subClassType))
			{
			// Any SNTYPE other than "A" or "S", including null, yields NetworkService. "Y" with
			// "S" is the same pair isBundleService tests.
			final String sntype = (String) pRow.get("SNTYPE"); // NON-NLS-1$

			if ("A".equals(sntype))
				{
				subclass = lookupClass(CatalogueService.class);
				}
			else if ("S".equals(sntype))
				{
				subclass = lookupClass(BundleService.class);
				}
			else
				{
				subclass = lookupClass(NetworkService.class);
				}
			}
		else if ("N".equals(subClassType))
			{
			subclass = lookupClass(ValueAddedService.class);
			}
		else
			{
			_log.warning("Unknown service type found in table MPUSNTAB, column SNIND. Value should be 'Y' or 'N', but it "
			    + subClassType);
			// An unknown or null SNIND is logged and then rejected, and no default subclass is
			// chosen.
			throw new IllegalArgumentException("Subclass type " + subClassType
			    + " is not supported. Check entry in table MPUSNTAB.");
			}

		return subclass;
		}

	/**
	 * @param pContractType ContractType
	 * @return true if the contract type is not a contract agreement type
	 */
	public boolean isResourceAssignmentAllowed(final ContractType pContractType)
		{
		// A null contract type throws NullPointerException.
		return !pContractType.isContractAgreementType();
		}

	/**
	 * Returns whether it is allowed to assign this parameter to this contract type
	 *
	 * @param pContractType ContractType
	 * @param pParameter Parameter
	 *
	 * @return true if the contract type is not a contract agreement type
	 */
	public boolean isParameterAssignmentAllowed(final ContractType pContractType, final Parameter pParameter)
		{
	    // A null contract type throws NullPointerException here as well.
	    return !pContractType.isContractAgreementType();
    }

	public boolean isBillingIndicator()
        {
        return _billingIndicator;
	}

	/**
	 * Returns the ServiceOfferingForService
	 * @return the ServiceOfferingForService or null if there is no such entity
	 */
	public ServiceOfferingForService getServiceOfferingForService()
		{
		return (ServiceOfferingForService) FWValueHolder.getValue(_serviceOfferingForService);
		}

	/**************************************************************************
	 *
	 * @return is this object a bundle-service
	 **************************************************************************/
	@Override
	public boolean isBundleService()
		{
		// The unset value 65535 matches neither 'Y' nor 'S', so a template with unset fields is
		// not a bundle service.
		return _serviceIndicator == 'Y' && _serviceType == 'S';
		}

    /**
     * @return the char _srvServiceType.
     */
    public char getServiceType()
        {
        // This returns _srvServiceType, not _serviceType. The latter is exposed by
        // getProductElementTemplateTypeI.
        return _srvServiceType;
		}

	/**
     * @return the char _serviceSubtype.
     */
    public char getServiceSubtype()
        {
        return _serviceSubtype;
		}

	/**
	 * The type of pet (e.g. CONTENT_SERVICE or COST_CONTROL_SERVICE)
	 * @return the type
	 */
	@Override
	public char getProductElementTemplateTypeI()
		{
		return _serviceType;
		}

	/**
	 * Returns if this object is a content service
	 * @return the type
	 */
	@Override
	public boolean isContentServiceI()
		{
		// An unset type (65535) is neither a content nor a cost control service.
		return CONTENT_SERVICE == _serviceType;
		}

	/**
	 * Returns if this object is costControlService
	 * @return the type
	 */
	@Override
	public boolean isCostControlServiceI()
		{
		return COST_CONTROL_SERVICE == _serviceType;
		}

	/**
	 * Returns object's consistency rules.
	 * @return consistency rules
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Vector<ProductElementTemplateConsistencyRuleI> getProductElementTemplateConsistencyRulesI()
		{
		return (Vector<ProductElementTemplateConsistencyRuleI>) _consistencyRules.getValue();
		}

	/**
	 * Extends behaviour of AbstractDomainObject.postBuild() by initializing ResourceTypeI's.
	 * @throws ComponentException in case of errors while initializing the resource types
	 */
	@Override
	public void postBuild() throws ComponentException
		{
		// The framework's post-build step runs first, and then the resource type cache is filled.
		// Being transient, the cache is not carried by serialization and is rebuilt here.
		super.postBuild();
		initializeResourceTypes();
		}

	/**
	 * Extends behaviour of AbstractDomainObject.postRefresh() by initializing ResourceTypeI's and interning the
	 * column values of the row the networks were read from.
	 * @throws ComponentException in case of errors while initializing the resource types
	 */
	@Override
	public void postRefresh() throws ComponentException
		{
		super.postRefresh();
		// A refresh re-derives the cache, so the resource types follow the refreshed data.
		initializeResourceTypes();

		// Only a database-backed holder carries the source row. getRow can return null, and
		// interning is then skipped.
		if (_networks instanceof DatabaseValueHolder)
			{
			final DatabaseRecord dbRecord =
			    (DatabaseRecord) ((DatabaseValueHolder) _networks).getRow();

			if (dbRecord != null)
				{
				internColumnValues(dbRecord);
				}
			}
		}

}
