package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterAdministrator;
import com.welroro.CommonDomain.Parameter.bscs_core.StatelessDomainValue;
import com.welroro.CommonDomain.Parameter.bscs_core.StaticDomainParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTypeI;
import com.welroro.Resource.bscs_core.external.OriginTemplateI;
import com.welroro.Resource.bscs_core.external.PhoneNumberI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceAdministratorI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PTrunkGroupTemplate;
import com.welroro.Resource.bscs_core.persistence.PVPNNumberTemplate;
import com.welroro.Resource.bscs_core.persistence.PVPNPrivateNumberTemplate;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.PortingRequestI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ErrorDictionary;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.resource.dao.DirectoryNumberRangeDao;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataModifyQuery;
import org.eclipse.persistence.queries.ReportQuery;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.server.ClientSession;

/**
 * A singleton providing controlled access to instances of <code>ResourceI</code>. It also offers the services to manage
 * <code>ClosedUserGroup</code>, <code>DirectoryNumber</code>, <code>PhoneNumber</code>, <code>ResourceRegulation</code>
 * , <code>Port</code> and others.<br>
 * It is an unique point of access for interfacing with the database in order to read or write instances of type
 * <code>ResourceI</code>. It delegates the requests to domain level factories.
 */
public class ResourceAdministrator extends AbstractDomainObject implements ResourceAdministratorI, Singleton,
        TransientObject
{

    /**
     * What-ID string of this class
     */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$
    protected static final String RC_INVALID_PARAMETER_VALUE = "CMS.RC2018"; //$NON-NLS-1$
    // an unique instance
    private static ResourceAdministrator _instance;
    // maintains the correspondence between resource types & resource
    // factories
    protected ResourceFactoryFinder _factoryFinder;
    // locktime for resource when reservation of resource is enabled
    protected static final int LOCKTIME = ResourceSettings.lookupLocktime();
    // resource regulation ID for VPN Owner number
    protected static long _vpnOwnerNumberResourceRegulation = Long.MIN_VALUE;
    // check dealer restriction for resource reservation
    protected static final boolean CHECK_DEALER_RESTRICTION_REQUIRED = "Y".equalsIgnoreCase(ResourceSettings //$NON-NLS-1$
                                                                                                      .lookupCheckDealerRestriction());

    /** Error ID indicating an invalid input parameter for a public method */
    protected static final String INVALID_PARAMETER = "CMS.RC2014"; //$NON-NLS-1$
    /** Error ID indicating that this is a mandatory parameter for a public method */
    protected static final String MANDATORY_PARAMETER = "CMS.RC2013"; //$NON-NLS-1$
    /** Separator to used to separate error messages */
    protected static final String MESSAGE_SEPARATOR = " / "; //$NON-NLS-1$
    /**
     * if flag is set, assignability of all resources used in createResourceI() method is checked. If assignability is
     * false of any resource, an exception has to be thrown
     */
    protected boolean _checkAssignability;

    /**
     * Constructor; reads the assignability check flag from the registry.
     */
    public ResourceAdministrator()
    {
        try
        {
            // A missing registry entry surfaces as a RuntimeException and leaves the flag at its
            // default of false.
            final String lValue =
                    Registry.getInstance().getEntry("/CMS Settings/Resource Settings/CheckAssignability") //$NON-NLS-1$
                            .getValue();
            // The comparison is case-sensitive, so only "Y" enables the check. The dealer
            // restriction setting, by contrast, also accepts "y".
            _checkAssignability = "Y".equals(lValue); //$NON-NLS-1$
        }
        catch (final RuntimeException t)
        {
            if (_log.isLoggable(Level.INFO))
            {
                _log.info("No Registry entry found for '/CMS Settings/Resource Settings/CheckAssignability'"); //$NON-NLS-1$
            }
        }
    }

    /**
     * Checks if a resource with the given attributes already exists. This implementation always returns true.
     *
     * @param pResourceType
     *            The resource type to check for.
     * @param pAttributes
     *            The attributes identifying the resource.
     * @return Always true.
     */
    protected boolean checkIfAlreadyExists(final ResourceTypeI pResourceType,
                                           final HashMap<String, Object> pAttributes)
    {
        // Always true, so getResources queries before creating external resources. Subclasses can
        // override this, and getResources creates directly when it returns false.
        return true;
    }

    /**
     * Returns the current time with seconds and milliseconds cleared.
     *
     * @return The current date
     */
    public static long getCurrentDate()
    {
        // Only seconds and milliseconds are cleared, so 10:47:33.512 becomes 10:47:00.000.
        final Calendar lDate = Calendar.getInstance();
        lDate.set(Calendar.SECOND, 0);
        lDate.set(Calendar.MILLISECOND, 0);
        return lDate.getTimeInMillis();
    }

    /**
     * Unique instance accessor method.
     *
     * @return The unique instance of this class
     * @throws ComponentException
     */
    public static synchronized ResourceAdministrator getInstance() throws ComponentException
    {
        // The instance is created lazily on first use; newInstance itself is synchronized.
        if (_instance == null)
            _instance = newInstance();
        return _instance;
    }

    /**
     * Returns the current time plus the lock time in minutes, with seconds and milliseconds cleared.
     *
     * @return The lock date
     */
    public static Timestamp getLockDate()
    {
        final Calendar lDate = Calendar.getInstance();
        // Calendar is lenient by default, so a minute value above 59 rolls over. At 10:50 with
        // LOCKTIME 30 the minute becomes 80, giving 11:20:00.000, or a time on the next day when
        // the sum crosses midnight.
        lDate.set(Calendar.MINUTE, lDate.get(Calendar.MINUTE) + LOCKTIME);
        lDate.set(Calendar.SECOND, 0);
        lDate.set(Calendar.MILLISECOND, 0);
        return new Timestamp(lDate.getTimeInMillis());
    }

    /**
     * Returns a resource for a given set of parameters and null if no resource is found. All parameters must not be
     * null.
     *
     * @param pResourceType
     *            The type of the resource to query.
     * @param pQueryModeI
     *            The query mode.
     * @param pTechnologyFlavorId
     *            The id of the technology flavour. The id of the technology flavour. This parameter provides the info
     *            about the technology pair of origin storage medium and destination storage medium. The possible values
     *            are defined in the table TECHNOLOGY_FLAVOURS.
     * @param pAttributes
     *            Contains the attributes.
     * @return Returns a resource for a given set of parameters and null if no resource is found.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb. responsibility>The responsibility of this method is to select a single resource out of a vector of
     *       resources returned by getResourcesI(..).
     */
    @Override
    public ResourceI getNextResourceI(final ResourceTypeI pResourceType,
                                      final QueryModeI pQueryModeI,
                                      final long pTechnologyFlavorId,
                                      final HashMap<String, Object> pAttributes) throws ComponentException,
            ValidationException
    {
        // Stays null when the query finds nothing, so callers get null instead of an exception.
        ResourceI lResourceI = null;
        // Get all suitable resources.
        final Vector<ResourceI> lList =
                getResourcesI(pResourceType, pQueryModeI, pTechnologyFlavorId, pAttributes);
        // Is something found ?
        if (lList != null && lList.isEmpty() == false)
        {
            // For a non-empty list selectResource never returns an empty vector, so firstElement
            // cannot fail here.
            final Vector<ResourceI> lOneElementList = selectResource(lList);
            lResourceI = lOneElementList.firstElement();
        }
        // Return result.
        return lResourceI;
    }

    /**
     * Checks if at least one private CUG is administratively owned by the given <code>pOwner</code>.
     *
     * @param pOwner
     *            Owner of the private CUG
     * @return True if the owner has one or more private CUGs, false if not.
     * @throws ValidationException
     * @throws ComponentException
     * @ccb.serviceOperation>isAdminOwnerOfPrivateCugI
     */
    @Override
    public boolean isAdminOwnerOfPrivateCugI(final CustomerOrgNodeI pOwner) throws ComponentException,
            ValidationException
    {
        final Vector<ClosedUserGroupI> lList = getPrivateCugsForAdminOwnerI(pOwner);
        return !lList.isEmpty();
    }

    /**
     * Checks if the given <code>pMember</code> is a member of a private CUG
     *
     * @param pMember
     *            Member of the private CUG
     * @return True if the customer is a member of one or more private CUGs, false if not.
     * @throws ValidationException
     * @throws ComponentException
     * @ccb.serviceOperation>isMemberOfPrivateCugI
     */
    @Override
    public boolean isMemberOfPrivateCugI(final CustomerOrgNodeI pMember) throws ComponentException,
            ValidationException
    {
        final Vector<ClosedUserGroupI> lList = getPrivateCugsForMemberI(pMember);
        return !lList.isEmpty();
    }

    /**
     * Checks if at least one private CUG is payment responsible owned by the given <code>pOwner</code>.
     *
     * @param pOwner
     *            Payment responsible owner of the private CUG
     * @return True if the owner has one or more private CUGs, false if not.
     * @throws ValidationException
     * @throws ComponentException
     * @ccb.serviceOperation>isPaymentResponsibleForPrivateCugI
     */
    @Override
    public boolean isPaymentResponsibleForPrivateCugI(final CustomerOrgNodeI pOwner)
            throws ComponentException,
            ValidationException
    {
        final Vector<ClosedUserGroupI> lList = getPrivateCugsForPROwnerI(pOwner);
        return !lList.isEmpty();
    }

    /**
     * Read the check dealer restriction option from configuration file
     */
    public boolean isCheckDealerRestrictionRequired()
    {
        // The setting is read once when the class loads, so later changes are not seen. Any case
        // of "Y" enables it.
        return CHECK_DEALER_RESTRICTION_REQUIRED;
    }

    /**
     * Read the checkResourceRetentionAllowedI option
     */
    @Override
    public boolean isResourceRetentionAllowedI(final ResourceTypeI pResourceType,
                                               final long pTechnologyFlavorId) throws ComponentException,
            ValidationException
    {
        // Check the input parameters
        validateInputParameter(pResourceType, QueryModeI.qm_normal, pTechnologyFlavorId);
        // Retention depends only on the resource type and the flavour.
        final TopologyFacade lTopoFacade = TopologyFacade.getInstance();
        return lTopoFacade.isResourceRetentionAllowedByFlavour(pResourceType, pTechnologyFlavorId);
    }

    /**
     * Creates the one and only instance of this class.
     *
     * @return The instance of this class
     * @throws ComponentException
     */
    private static synchronized ResourceAdministrator newInstance() throws ComponentException
    {
        // The factory may supply a configured subclass. A null result falls back to this class.
        _instance =
                (ResourceAdministrator) AbstractFactory.createSingleton(ResourceAdministrator.class.getName(),
                                                                        ResourceAdministrator.class);
        if (_instance == null)
        {
            final ResourceAdministrator lInstance = new ResourceAdministrator();
            _instance = lInstance;
        }
        // The factory finder is set after either branch, so every instance handed out has one,
        // including an instance created by the factory.
        _instance._factoryFinder =
                (ResourceFactoryFinder) AbstractFactory.createObject(ResourceFactoryFinder.class.getName());
        return _instance;
    }

    /**
     * This method is used when you have to execute a query for resources and depending on the returned value, you may
     * have to create a new one or nothing at all.
     *
     * @param pResourceType
     *            The resource type to be queried.
     * @param pQueryModeI
     *            Indicates whether to query resources owned by the current user or globally
     * @param pTechnologyFlavourId
     *            The id of the technology flavour. The id of the technology flavour. This parameter provides the info
     *            about the technology pair of origin storage medium and destination storage medium. The possible values
     *            are defined in the table TECHNOLOGY_FLAVOURS.
     * @param pAttributes
     *            Contains exactly the attributes expected by creation of a resource of type <code>pResourceType</code>
     *            for the flavour passed.
     * @return Returns a vector of resource with a given set of parameters. The function returns an empty vector if no
     *         resource is found.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>queryResourcesI>pQueryMode (@see QueryModeI)
     */
    @Override
    public Vector<ResourceI> queryResourcesI(final ResourceTypeI pResourceType,
                                             final QueryModeI pQueryModeI,
                                             final long pTechnologyFlavourId,
                                             final HashMap<String, Object> pAttributes) throws ComponentException,
            ValidationException
    {
        validateInputParameterForQuery(pResourceType, pQueryModeI, pTechnologyFlavourId);
        final ResourceFactory lFactory = _factoryFinder.find(pResourceType);
        validateQueryAttributes(lFactory, pAttributes);
        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        final TopologyFacade aFacade = TopologyFacade.getInstance();
        final TelecomTechnologyFlavourI aTechnologyFlavour =
                aFacade.getTelecomTechnologyFlavour(pTechnologyFlavourId);
        if (aTechnologyFlavour == null)
            throw new ValidationException("CMS.RC6714", new Object[] { Long.valueOf(pTechnologyFlavourId) });
        final long lTechnologyId = aTechnologyFlavour.getTechnologyI().getIDI();
        // This is a plain query without reservation, so both sharing flags are false.
        return lFactory.queryResource(lExpressionBuilder,
                                      lTechnologyId,
                                      pTechnologyFlavourId,
                                      false,
                                      false,
                                      pQueryModeI,
                                      pAttributes);
    }

    /**
     * Selects one random element from the list
     *
     * @param pResourceList
     *            to choose from
     * @return selected elements
     */
    protected Vector<ResourceI> selectResource(final Vector<ResourceI> pResourceList)
    {
        // Get max result size.
        final int lMax = ResourceSettings.lookupMaxResultSize();
        ResourceI lResource;
        // If fit found, return random fit.
        if (lMax > 1)
        {
            // The generator is seeded from the clock on every call. With a max result size of 10,
            // the first try draws an index from 0 to 9. Math.abs is enough, because the remainder
            // of nextInt by lMax always lies strictly between -lMax and lMax.
            final Random lRand = new Random(System.currentTimeMillis());
            try
            {
                // The index is drawn against the configured max result size, not the list length,
                // so it can point past a shorter list. That IndexOutOfBoundsException is what
                // sends control to the retry below.
                lResource = pResourceList.get(Math.abs(lRand.nextInt() % lMax));
            }
            catch (final Exception e)
            {
                final long lLength = pResourceList.size();
                // This retries against the real list length. With 3 resources and a first draw of
                // 7, the first try fails and this one yields an index from 0 to 2. The list must
                // not be empty, or the remainder by zero throws ArithmeticException.
                lResource = pResourceList.get((int) Math.abs(lRand.nextInt() % lLength));
            }
            // Put in vector
            final Vector<ResourceI> lList2 = new Vector<ResourceI>(1);
            // A new one-element vector is returned and the caller's list is left as it was.
            lList2.add(lResource);
            return lList2;
        }
        else
        {
            // With a max result size of 0 or 1 no choice is made, and the caller's list comes back
            // whole. getNextResourceI then takes its first element.
            return pResourceList;
        }
    }

    /**
     * Validates creation resource attributes
     *
     * @throws ValidationException
     */
    protected void validateCreationAttributes(final ResourceFactory pFactory, final Map<String, Object> pAttributes)
            throws ValidationException
    {
        final Iterator<Attribute> lAttrs = pFactory.getCreationAttributes();
        validateAttributes(pAttributes, lAttrs);
    }

    /**
     * Validates query resource attributes
     */
    protected void validateQueryAttributes(final ResourceFactory pFactory, final HashMap<String, Object> pAttributes)
            throws ComponentException, ValidationException
    {
        validateAttributes(pAttributes, pFactory.getQueryAttributes().getAttributes());
    }

    /**
     * Only attributes the factory lists are checked. Other keys in the map are neither rejected
     * nor validated.
     */
    protected void validateAttributes(final Map<String, Object> pAttributes,
                                      final Iterator<Attribute> pAllowedAttributes) throws ValidationException
    {
        while (pAllowedAttributes.hasNext())
        {
            final Attribute lAttr = pAllowedAttributes.next();
            final Object lAttribute = pAttributes.get(lAttr.getName());
            // A mandatory attribute fails only when its key is present with a null value. An
            // absent key passes this check.
            if (lAttribute == null && pAttributes.containsKey(lAttr.getName()))
            {
                final AttributeValidator lAttributeValidator = lAttr.getAttributeValidator();
                if (lAttributeValidator == null)
                {
                    if (lAttr.isMandatory())
                    {
                        throw new ValidationException("CMS.Resource.MandatoryAttribute.Missing",
                                                      new Object[] { lAttr.getName() });
                    }
                }
                else
                {
                    // With a validator, whether the attribute is mandatory can depend on the other
                    // attributes in the map.
                    if (lAttributeValidator.isMandatory(pAttributes))
                    {
                        throw new ValidationException("CMS.Resource.MandatoryAttribute.Missing",
                                                      new Object[] { lAttr.getName() });
                    }
                }
            }
            else if (lAttribute != null)
            {
                if (lAttr.areMultipleValuesAllowed() == false)
                {
                    // Only object arrays count as multiple values. A one-element array or a
                    // collection passes.
                    if (lAttribute.getClass().isArray())
                    {
                        if (((Object[]) lAttribute).length > 1)
                        {
                            throw new ValidationException("CMS.Resource.MultipleAttributeValues.NotAllowed",
                                                          new Object[] { lAttr.getName() });
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns all resource regulations.
     *
     * @return All resource regulations.
     */
    @Override
    public Vector<ResourceRegulationI> getAllResourceRegulationsI() throws ComponentException,
            ValidationException
    {
        return AbstractFactory.readAllObjects(ResourceRegulation.class);
    }

    /**
     * Returns all resource templates defined for a given resource type.
     *
     * @param para:pType
     *            Resource type.
     * @param para:pTech
     *            technology for which the templates are returned.
     * @return All resource templates defined for a given resource type.
     * @ccb.serviceOperation>getAllResourceTemplatesI
     */
    @Override
    public Vector<ResourceTemplateI> getAllResourceTemplatesI(final TechnologyI pTech,
                                                              final ResourceTypeI pType) throws ComponentException,
            ValidationException
    {
        Vector vResTempls;

        // Types without templates, CUG and storage medium among them, are rejected.
        if (pType == ResourceTypeI.access_point)
        {
            vResTempls = AccessPointTemplate.getAll(pTech);
        }
        else if (pType == ResourceTypeI.pdp_address)
        {
            vResTempls = PDPAddressTemplate.getAll(pTech);
        }
        else if (pType == ResourceTypeI.directory_number)
        {
            vResTempls = PhoneNumberTemplate.getAll(pTech);
        }
        else if (pType == ResourceTypeI.instance_identifier)
        {
            vResTempls = InstanceIdentifierTemplate.getAll(pTech);
        }
        else if (pType == ResourceTypeI.port)
        {
            vResTempls = PortTemplate.getAll(pTech);
        }
        else if (pType == ResourceTypeI.origin)
        {
            vResTempls = OriginTemplate.getAll(pTech);
        }
        else if (pType == ResourceTypeI.destination)
        {
            vResTempls = DestinationTemplate.getAll(pTech);
        }
        else if (pType == ResourceTypeI.vpn_number)
        {
            vResTempls = PVPNNumberTemplate.readAll(pTech);
        }
        else if (pType == ResourceTypeI.vpn_private_number)
        {
            vResTempls = PVPNPrivateNumberTemplate.readAll(pTech);
        }
        else if (pType == ResourceTypeI.trunk_group)
        {
            vResTempls = PTrunkGroupTemplate.readAll(pTech);
        }
        else
        {
            throw new ValidationException("CMS.Resource.ResourceAdministrator.InvalidResourceType");
        }
        return vResTempls;
    }

    /**
     * Returns default resource template defined for a given resource type.
     *
     * @param para:pType
     *            Resource type.
     * @return Default resource templates defined for a given resource type.
     * @ccb.serviceOperation>getDefaultResourceTemplateI
     */
    @Override
    public ResourceTemplateI getDefaultResourceTemplateI(final TechnologyI pTech,
                                                         final ResourceTypeI pType) throws ComponentException,
            ValidationException
    {
        ResourceTemplateI vResTempl = null;
        // validate incoming parameter
        if (pType == ResourceTypeI.port || pType == ResourceTypeI.directory_number
                || pType == ResourceTypeI.instance_identifier || pType == ResourceTypeI.pdp_address
                || pType == ResourceTypeI.access_point || pType == ResourceTypeI.origin
                || pType == ResourceTypeI.destination || pType == ResourceTypeI.vpn_number
                || pType == ResourceTypeI.vpn_private_number || pType == ResourceTypeI.trunk_group)
        {
            vResTempl = DirectoryNumberTemplate.getDefault(pTech);
        }
        else
        {
            throw new ValidationException("CMS.Resource.ResourceAdministrator.InvalidResourceType");
        }
        return vResTempl;
    }

    /**
     * Returns all private CUGs in which the given administrator owner owns the agreement in the current version.
     *
     * @param pOwner
     *            Owner of the CUGs
     * @return All private CUGs in which the given administrator owner owns the agreement in the current version.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>getPrivateCugsForAdminOwnerI
     */
    @Override
    public Vector<ClosedUserGroupI> getPrivateCugsForAdminOwnerI(final CustomerOrgNodeI pOwner)
            throws ComponentException,
            ValidationException
    {
        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        // The type and owner conditions are both built on the same anyOf alias. A single agreement
        // version must therefore be private and owned by pOwner; a CUG whose private version and
        // owning version differ does not match.
        final Expression lVersions = lExpressionBuilder.get("_agreement").anyOf("_versions");
        final Expression lPriv = lVersions.get("_type").equal("P");
        final Expression lOwn =
                lVersions.get("_administrativeOwner")
                        .get("_id").equal(pOwner.getIDI());
        final Expression lExpr = lPriv.and(lOwn);
        return AbstractFactory.readQueryObjects(ClosedUserGroup.class, lExpr);
    }

    /**
     * Returns all private CUGs in which the given customer is a member of the agreement.
     *
     * @param pMember
     *            Member of the CUGs
     * @return All private CUGs in which the given customer is a member of the agreement.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>getPrivateCugsForMemberI
     */
    @Override
    public Vector<ClosedUserGroupI> getPrivateCugsForMemberI(final CustomerOrgNodeI pMember)
            throws ComponentException,
            ValidationException
    {
        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        final Expression lVersions = lExpressionBuilder.get("_agreement").anyOf("_versions");
        final Expression lPriv = lVersions.get("_type").equal("P");
        final long lCustomerId = pMember.getIDI();
        // Here the private-version condition and the membership condition use separate anyOf
        // joins, so they need not refer to the same row. A member is matched through the holder of
        // the membership's contract.
        final Expression lAllMemberships = lExpressionBuilder.anyOf("_internalMembers");
        final Expression lMemberships =
                lAllMemberships.get("_contract").get("_contractHolder").get("_id")
                        .equal(lCustomerId);
        final Expression lExpr = lPriv.and(lMemberships);
        return AbstractFactory.readQueryObjects(ClosedUserGroup.class, lExpr);
    }

    /**
     * Returns all private CUGs in which the given payment responsible owner owns the agreement in the current version.
     *
     * @param pOwner
     *            Payment responsible Owner of the CUGs
     * @return All private CUGs in which the given payment responsible owner owns the agreement in the current version.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>getPrivateCugsForPROwnerI
     */
    @Override
    public Vector<ClosedUserGroupI> getPrivateCugsForPROwnerI(final CustomerOrgNodeI pOwner)
            throws ComponentException,
            ValidationException
    {
        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        final Expression lVersions = lExpressionBuilder.get("_agreement").anyOf("_versions");
        final Expression lPriv = lVersions.get("_type").equal("P");
        // As for the administrative owner, the type and the payment responsible owner must hold on
        // the same agreement version.
        final Expression lOwn =
                lVersions.get("_paymentResponsibleOwner").get("_id").equal(pOwner.getIDI());
        final Expression lExpr = lPriv.and(lOwn);
        return AbstractFactory.readQueryObjects(ClosedUserGroup.class, lExpr);
    }

    /**
     * Returns all CUGs for a given technology which are in reserved state.
     *
     * @param pTechnologyId
     *            The id of the technology for which the CUGs should be returned.
     * @return All CUGs which are in reserved state.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>getReservedClosedUserGroupsI
     */
    @Override
    public Vector<ClosedUserGroupI> getReservedClosedUserGroupsI(final long pTechnologyId) throws ComponentException,
            ValidationException
    {
        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        // The filter uses the technology ID, not a flavour ID, and the state character 'r'.
        final Expression lExpression = lExpressionBuilder.get("_technology").get("_id")
                .equal(pTechnologyId);
        final Expression lExpression1 = lExpressionBuilder.get("_state").equal('r');
        final Expression lExpr = lExpression.and(lExpression1);
        return AbstractFactory.readQueryObjects(ClosedUserGroup.class, lExpr);
    }

    /**
     * Returns the resource regulation with the passed resource regulation ID.
     *
     * @param pResourceRegulationId
     *            ID of the resource regulation.
     * @return The resource regulation with the passed resource regulation ID
     * @throws ValidationException
     *             If pResourceRegulationId is unknown throws a ValidationException
     * @throws ComponentException
     * @ccb. responsibility>The responsibility of this method is to return ResourceRegulationI for a given
     *       pResourceRegulationId
     */
    @Override
    public ResourceRegulationI getResourceRegulationI(final long pResourceRegulationId) throws ComponentException,
            ValidationException
    {
        final ResourceRegulationI lResRegulationI = getResourceRegulationById(pResourceRegulationId);
        // Unlike getResourceRegulationById, which returns null, this variant throws for an unknown
        // ID.
        if (lResRegulationI == null)
            throw new ValidationException("CMS.Resource.MissingResourceRegulation");
        return lResRegulationI;
    }

    /**
     * The static block below fills this map once; afterwards it is only read.
     */
    private static HashMap<Character, Character> numLetterMap;
    protected final String VANITY_NUMBER_CONVERTER_OPTION;

    static
    {
        // This is the standard phone keypad: PQRS on 7 and WXYZ on 9, so every letter from A to Z
        // has a digit.
        numLetterMap = new HashMap<Character, Character>();
        numLetterMap.put('A', '2');
        numLetterMap.put('B', '2');
        numLetterMap.put('C', '2');
        numLetterMap.put('D', '3');
        numLetterMap.put('E', '3');
        numLetterMap.put('F', '3');
        numLetterMap.put('G', '4');
        numLetterMap.put('H', '4');
        numLetterMap.put('I', '4');
        numLetterMap.put('J', '5');
        numLetterMap.put('K', '5');
        numLetterMap.put('L', '5');
        numLetterMap.put('M', '6');
        numLetterMap.put('N', '6');
        numLetterMap.put('O', '6');
        numLetterMap.put('P', '7');
        numLetterMap.put('Q', '7');
        numLetterMap.put('R', '7');
        numLetterMap.put('S', '7');
        numLetterMap.put('T', '8');
        numLetterMap.put('U', '8');
        numLetterMap.put('V', '8');
        numLetterMap.put('W', '9');
        numLetterMap.put('X', '9');
        numLetterMap.put('Y', '9');
        numLetterMap.put('Z', '9');
    }

    {
        // The instance initializer runs for every instance before the constructor body, so the
        // option is read once per instance.
        VANITY_NUMBER_CONVERTER_OPTION = ResourceSettings.lookupVanityNumConverterOpt();
    }

    /**
     * Checks via the database procedure PRIVATENUMBER.CheckPrivateNumber whether the specified private number is valid
     * for the specified parameters.
     *
     * @return True if validation is successful otherwise false.
     */
    @Override
    public boolean checkPrivateNumberI(final int pVPNId,
                                       final int pNP_PublicNumber,
                                       final String pPublicNumber,
                                       final int pNP_PrivateNumber,
                                       final String pPrivateNumber,
                                       final int pSNCode,
                                       final int pCustomerId)
    {
        // The number is valid only when the procedure's output, parameter 8, equals exactly 1; any
        // other value gives false.
        int lIdentical = 1;
        boolean isIdentical = false;
        final ClientSession lClientSession = TransactionContext.getCurrent().getDatabaseSession().getClientSession();
        // The procedure runs inside its own begin and commit on the current client session. The
        // statement is closed in finally, before the commit.
        lClientSession.beginTransaction();
        final Connection lConn = lClientSession.getAccessor().getConnection();
        CallableStatement lStmtFormOfUse = null;
        try
        {
            final String lStmt =
                    "{call PRIVATENUMBER.CheckPrivateNumber (?, ?, ?, ?, ?, ?, ?,?)}"; //$NON-NLS-1$
            // Parameters 1 to 7 are bound in the procedure's declared order, and 8 is the integer
            // out parameter. Reordering either one breaks the call.
            lStmtFormOfUse = lConn.prepareCall(lStmt);
            lStmtFormOfUse.setInt(1, pVPNId);
            lStmtFormOfUse.setInt(2, pNP_PublicNumber);
            lStmtFormOfUse.setString(3, pPublicNumber);
            lStmtFormOfUse.setInt(4, pNP_PrivateNumber);
            lStmtFormOfUse.setString(5, pPrivateNumber);
            lStmtFormOfUse.setInt(6, pSNCode);
            lStmtFormOfUse.setInt(7, pCustomerId);
            lStmtFormOfUse.registerOutParameter(8, java.sql.Types.INTEGER);
            lStmtFormOfUse.execute();
            lIdentical = lStmtFormOfUse.getInt(8);
            isIdentical = ((lIdentical == 1) ? true : false);
        }
        catch (final SQLException e)
        {
            _log.warning("Error calling PRIVATENUMBER.CheckPrivateNumber: " + e.getLocalizedMessage()); //$NON-NLS-1$
        }
        finally
        {
            if (lStmtFormOfUse != null)
            {
                try
                {
                    lStmtFormOfUse.close();
                }
                catch (final SQLException e)
                {
                    _log.warning("Error closing statement for PRIVATENUMBER.CheckPrivateNumber: " + e.getLocalizedMessage()); //$NON-NLS-1$
                }
            }
        }
        lClientSession.commitTransaction();
        return isIdentical;
    }

    /**
     * This method converts a vanity number to a numerical number using the phone keypad letter mapping.
     *
     * @return - converted vanity numerical number
     * @throws ValidationException
     */
    @Override
    public String convertVanityNumberI(final String vanityNumber, final ResourceRegulationI pResourceRegulation) throws ComponentException,
            ValidationException
    {
        // Empty input is returned before the enablement check, so it never throws, even where
        // conversion is disabled. Null input throws NullPointerException here.
        if (vanityNumber.length() == 0)
        {
            return vanityNumber;
        }
        final StringBuilder convertedVanityNumber = new StringBuilder(100);

        if (!isVanityNumberConversionEnabledI(pResourceRegulation))
        {
            throw new ValidationException("CMS.Resource.VanityNumberNotSupported");
        }

        // The English locale keeps upper-casing stable under locales with special case rules, so
        // every ASCII letter finds its key.
        final String upCaseVanityNum = vanityNumber.toUpperCase(Locale.ENGLISH);
        final int lLength = upCaseVanityNum.length();
        // Letters map to keypad digits and everything else is copied unchanged, so "1-800-FLOWERS"
        // becomes "1-800-3569377".
        for (int i = 0; i < lLength; i++)
        {
            final Character holder = upCaseVanityNum.charAt(i);
            if (numLetterMap.containsKey(holder))
            {
                convertedVanityNumber.append(numLetterMap.get(holder).charValue());
            }
            else
            {
                convertedVanityNumber.append(holder);
            }
        }
        return convertedVanityNumber.toString();
    }

    /**
     * Creates new resources for a given set of parameters. A vector of type <code>ResourceI</code> is created. If there
     * is any existing ResourceI that matches the input parameters, no new resource will be created.
     *
     * @param pResourceTypeI
     *            The type of the resource to query.
     * @param pTechnologyFlavourId
     *            The id of the technology flavour. The id of the technology flavour. This parameter provides the info
     *            about the technology pair of origin storage medium and destination storage medium. The possible values
     *            are defined in the table TECHNOLOGY_FLAVOURS.
     * @param pAttributes
     *            Contains exactly the attributes expected by creation of a resource of type <code>pResourceType</code>
     *            for the flavour passed.
     * @param pNestedTransaction
     *            Indicates if this is a nested transaction.
     * @return Returns a list of created resources, empty if none.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb. responsibility>The responsibility of this method is to create and return an entity of type <code>
     *       ResourceI</code> for a given set of parameters.
     * @ccb.serviceOperation>createResourcesI
     */
    public Vector<ResourceI> createResourcesI(final ResourceTypeI pResourceTypeI,
                                              final long pTechnologyFlavourId,
                                              final HashMap<String, Object> pAttributes,
                                              final boolean pNestedTransaction) throws ComponentException,
            ValidationException
    {
        // Check the input parameters
        validateInputParameter(pResourceTypeI, QueryModeI.qm_normal, pTechnologyFlavourId);

        // The factory is found before validation because the allowed creation attributes come from
        // it. An invalid map therefore fails before any lookup.
        final ResourceFactory lFactory = _factoryFinder.find(pResourceTypeI);

        validateCreationAttributes(lFactory, pAttributes);

        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();

        ResourceRegulationI lResourceRegulationI = null;

        // These types need a resource regulation. Origin, destination, CUG and storage medium are
        // created without one and pass null to the facade below.
        if (pResourceTypeI == ResourceTypeI.port || pResourceTypeI == ResourceTypeI.directory_number
                || pResourceTypeI == ResourceTypeI.instance_identifier
                || pResourceTypeI == ResourceTypeI.pdp_address
                || pResourceTypeI == ResourceTypeI.vpn_private_number
                || pResourceTypeI == ResourceTypeI.vpn_number
                || pResourceTypeI == ResourceTypeI.access_point
                || pResourceTypeI == ResourceTypeI.trunk_group)
        {

            // The value must be a Long. Long.MIN_VALUE, which is what an absent key yields, counts
            // as missing.
            final long lResourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");

            if (NullConversion.isNull(lResourceRegulationId))
            {
                throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");
            }

            // This throws for an unknown ID, so lResourceRegulationI is never null for these types
            // after this point.
            lResourceRegulationI = getResourceRegulationI(lResourceRegulationId);
        }

        // get the technology info
        final TopologyFacade aFacade = TopologyFacade.getInstance();
        final TelecomTechnologyFlavourI aTechnologyFlavour =
                aFacade.getTelecomTechnologyFlavour(pTechnologyFlavourId);
        // an unknown technology flavour is rejected
        if (aTechnologyFlavour == null)
            throw new ValidationException("CMS.RC6714", new Object[] { Long.valueOf(pTechnologyFlavourId) });

        final TechnologyI lTechnologyI = aTechnologyFlavour.getTechnologyI();

        // get the current business unit
        final long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

        // check the access to the given technology
        if (!((TelecomTechnology) lTechnologyI).isAssignedToBusinessUnit())
        {

            // The IDs are only used for the WrongAccess message; the check itself relies on
            // isAssignedToBusinessUnit alone.
            final Object[] params =
                    new Object[] { "Technology", "sccode",
                                  Long.valueOf(lTechnologyI.getIDI()), Long.valueOf(lBusinessUnitId) };

            throw new ComponentException("CMS.CommonDomain.WrongAccess", params);
        }

        // get the creationAllowed and externallyHandled attributes
        final boolean aCreationAllowed =
                aFacade.isSystemDetermined(pResourceTypeI, aTechnologyFlavour, lResourceRegulationI);

        // System determination and external handling depend on type, flavour and regulation
        // together.
        final boolean isExternal =
                aFacade.isExternal(pResourceTypeI, aTechnologyFlavour, lResourceRegulationI);

        Vector<ResourceI> lListI = null;

        final long lTechnologyId = lTechnologyI.getIDI();

        // With the repository license, assignability is not checked here, irrespective of the registry setting.
        if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {
                LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES }))
        {
            // This writes the singleton's field, so once the repository license is present,
            // assignability stays off for every later call, whatever the registry says.
            _checkAssignability = false;
        } // end if

        // Internal resources can only be created with the repository license. External ones always
        // get through.
        if (!isExternal
                && !LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {
                        LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES }))
        {
            throw new ValidationException("CMS.Resource.ResourceAdministrator.CreateOfInternalRessourcesNotSupported",
                                          new Object[] { Long.valueOf(pTechnologyFlavourId),
                                                        aTechnologyFlavour.getShortDescriptionI() });
        }
        else
        {
            // Existing resources that match the attributes are reused instead of creating
            // duplicates.
            Vector<ResourceI> lList = lFactory.existsResource(lExpressionBuilder,
                                                              lTechnologyId,
                                                              pTechnologyFlavourId,
                                                              pAttributes);
            // for DNBlocks
            if (!aCreationAllowed)
            {
                // Without system determination, blocks are created for each existing block number
                // found. If any block cannot be created, the whole call returns an empty list and
                // skips the assignability check.
                for (int i = 0; i < lList.size(); i++)
                {
                    final Object obj = lList.get(i);
                    if (obj instanceof PhoneNumber)
                    {
                        final PhoneNumber phNum = (PhoneNumber) obj;
                        if (phNum.isBlockDirectoryNumberI())
                        {

                            DirectoryNumberBlock dirNumBlk = null;
                            dirNumBlk =
                                    ((PhoneNumberFactory) lFactory).createDNBlocks(phNum,
                                                                                   lTechnologyId,
                                                                                   aCreationAllowed,
                                                                                   pAttributes);

                            if (dirNumBlk == null)
                            {
                                // no block could be created: return an empty list of resources
                                return new Vector<ResourceI>();
                            }
                        }
                    }
                }

            }

            // A resource is created only when nothing matched. Otherwise selectResource picks one
            // existing match at random.
            if (lList.isEmpty())
            {
                lListI =
                        lFactory.createResource(lExpressionBuilder,
                                                lTechnologyId,
                                                pTechnologyFlavourId,
                                                aCreationAllowed,
                                                pAttributes,
                                                pNestedTransaction);
            }
            else
            {
                // If fit found, return random fit.
                lListI = selectResource(lList);
            }
        }

        // The check covers reused and newly created resources alike.
        checkAssignability(lListI);

        return lListI;
    }

    /**
     * Creates new resources for a given set of parameters. A vector of type <code>ResourceI</code> is created. If there
     * is any existing ResourceI that matches the input parameters, no new resource will be created.
     *
     * @param pResourceType
     *            The type of the resource to query.
     * @param pTechnologyFlavorId
     *            The id of the technology flavour. The id of the technology flavour. This parameter provides the info
     *            about the technology pair of origin storage medium and destination storage medium. The possible values
     *            are defined in the table TECHNOLOGY_FLAVOURS.
     * @param pAttributes
     *            Contains exactly the attributes expected by creation of a resource of type <code>pResourceType</code>
     *            for the flavour passed.
     * @return Returns a list of created resources, empty if none.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb. responsibility>The responsibility of this method is to create and return an entity of type <code>
     *       ResourceI</code> for a given set of parameters.
     * @ccb.serviceOperation>createResourcesI
     */
    @Override
    public Vector<ResourceI> createResourcesI(final ResourceTypeI pResourceType,
                                              final long pTechnologyFlavorId,
                                              final HashMap<String, Object> pAttributes) throws ComponentException,
            ValidationException
    {
        // The public variant always runs as a nested transaction.
        return createResourcesI(pResourceType, pTechnologyFlavorId, pAttributes, true);
    }

    public boolean isAssignabilityChecking()
    {
        return _checkAssignability;
    }

    /**
     * Checks if the allocated resources are allowed to be used. If not an exception is thrown. Only executed if
     * assignability checking is enabled.
     *
     * @param resources
     * @throws ValidationException
     */
    protected void checkAssignability(final List<ResourceI> resources) throws ValidationException,
            ComponentException
    {
        // The flag can be switched off for good by createResourcesI when the repository license is
        // present.
        final boolean loCheckAssignability = isAssignabilityChecking();
        if (loCheckAssignability)
        {
            final Iterator<ResourceI> iter = resources.iterator();
            while (iter.hasNext())
            {
                final ResourceI resource = iter.next();

                // Long.MIN_VALUE is passed as the unset argument. The first resource that is not
                // allowed ends the check with CMS.RC6137.
                if (resource.isAllowedToBeUsedI(Long.MIN_VALUE) != true)
                {
                    throw new ComponentException("CMS.RC6137", new Object[] { resource.getPublicKey(),
                                                                             resource.getResourceTypeI().toString() });
                }
            }
        }
    }

    /**
     * Method to export a phone number with PORT Action.
     *
     * @pPhoneNumber - directory number
     * @pResourceRegulationId - resource regulation pk ID
     * @pResourceRegulationPUB - resource regulation
     * @pPortingDate - porting date
     * @pDestinationNetworkId - target network pk Id
     * @pDestinationNetworkPUB - target network
     * @pDestinationServiceProvider - target reseller pk Id
     * @pDestinationServiceProviderPUB target reseller
     * @pExternalRequestId - external request ID
     * @pReason - Reason identifier
     * @pContractId - CO_ID
     * @pContractPUB - CO_ID
     * @pIgnoreBU - use all or same business unit
     * @pErrorInd - indicates if the porting request will be monitored for Portal display
     * @return porting request
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public PortingRequest exportPhoneNumberI(final String pPhoneNumber,
                                             final long pResourceRegulationId,
                                             final String pResourceRegulationPUB,
                                             final int pPortingDate,
                                             final long pDestinationNetworkId,
                                             final String pDestinationNetworkPUB,
                                             final long pDestinationServiceProvider,
                                             final String pDestinationServiceProviderPUB,
                                             final String pExternalRequestId,
                                             final long pReason,
                                             final long pContractId,
                                             final String pContractPUB,
                                             final boolean pIgnoreBU,
                                             final boolean pErrorInd) throws ComponentException,
            ValidationException
    {
        // Declare all necessary variables
        final Locale lLocale = ServiceContext.getCurrent().getLocale();
        // Validation does not stop at the first problem. Every check appends to errorMessage and
        // sets validationError. At the end the method returns either a porting request or a failed
        // porting request that carries all the messages. Long.MIN_VALUE and Integer.MIN_VALUE mark
        // parameters that were not given.
        ExpressionBuilder lExpressionBuilderI = null;
        Expression lExpressionI = null;
        // The error code is only used when a failed porting request is created.
        final String errorCode = NLSAdministrator.getInstance().translate("nlsSystemError"); //$NON-NLS-1$
        String errorText = null;
        final StringBuilder errorMessage = new StringBuilder();
        String errorShortMessage = null;
        boolean validationError = false;

        // validate parameters
        // RESOURCE REGULATION
        ResourceRegulationI lResourceRegulationI = null;
        if (pResourceRegulationId != Long.MIN_VALUE)
        {
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI = lExpressionBuilderI.get("_id").equal(pResourceRegulationId);
            // An unknown ID and a regulation that is not subtype D and class T (compared
            // case-insensitively) produce the same invalid NPCODE message.
            lResourceRegulationI =
                    (ResourceRegulationI) AbstractFactory.readQueryObject(ResourceRegulation.class,
                                                                          lExpressionI);
            if (lResourceRegulationI == null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "NPCODE",
                                                                String.valueOf(pResourceRegulationId) });
                errorMessage.append(errorText);
                validationError = true;
            }
            else if (!"D".equalsIgnoreCase(((ResourceRegulation) lResourceRegulationI).getResourceRegulationSubtypeI()) //$NON-NLS-1$
                    || !"T".equalsIgnoreCase(((ResourceRegulation) lResourceRegulationI).getResourceRegulationClassI())) //$NON-NLS-1$
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "NPCODE",
                                                                String.valueOf(pResourceRegulationId) });
                errorMessage.append(errorText);
                validationError = true;
            }
        }
        else
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance().getErrorMessage(ResourceAdministrator.MANDATORY_PARAMETER,
                                                                  lLocale,
                                                                  new Object[] { "NPCODE" });
            errorMessage.append(errorText);
            validationError = true;
        }

        // PORTING DATE
        final int lToday = ServerTime.getCurrentDateAsInt(); // today's date
        if (pPortingDate != Integer.MIN_VALUE)
        {
            // Only a date strictly before today fails, so today's date is accepted. An omitted
            // date is not reported and is passed on to the task as it is.
            if (lToday > pPortingDate)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "PORTING_DATE",
                                                                new Timestamp(CAASDateConverter.toDate(pPortingDate)
                                                                        .getTime()) });
                errorMessage.append(errorText);
                errorText =
                        ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.ExpiredPortingDate",
                                                                      lLocale,
                                                                      new Object[] {});
                errorMessage.append(errorText);
                validationError = true;
            }
        }

        // DESTINATION PLCODE
        NetworkI lDestinationNetworkI = null;
        if (pDestinationNetworkId != Long.MIN_VALUE)
        {
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI = lExpressionBuilderI.get("_id").equal(pDestinationNetworkId);
            lDestinationNetworkI =
                    (NetworkI) AbstractFactory.readQueryObject(Network.class, lExpressionI);
            if (lDestinationNetworkI == null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "DEST_PLCODE",
                                                                Long.valueOf(pDestinationNetworkId) });
                errorMessage.append(errorText);
                validationError = true;
            }
        }
        else
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance().getErrorMessage(ResourceAdministrator.MANDATORY_PARAMETER,
                                                                  lLocale,
                                                                  new Object[] { "DEST_PLCODE" });
            errorMessage.append(errorText);
            validationError = true;
        }

        // PHONE_NUMBER
        PhoneNumber lPhoneNumberI = null;
        if (pPhoneNumber != null)
        {
            if (lResourceRegulationI != null)
            {
                lExpressionBuilderI = new ExpressionBuilder();
                // The number is matched within its HLR's regulation, so the same digits under
                // another regulation are not found.
                lExpressionI =
                        lExpressionBuilderI.get("_HLR").get("_resourceRegulationId") //$NON-NLS-1$ //$NON-NLS-2$
                                .equal(pResourceRegulationId);
                lExpressionI =
                        lExpressionI.and(lExpressionBuilderI.get("_number")
                                .equal(pPhoneNumber));
                lPhoneNumberI =
                        (PhoneNumber) AbstractFactory.readQueryObject(PhoneNumber.class, lExpressionI, true);
                if (lPhoneNumberI == null)
                {
                    if (errorMessage.length() > 0)
                    {
                        errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                    }
                    errorText =
                            ErrorDictionary.getInstance()
                                    .getErrorMessage("CMS.Resource.NumberWithNumberingPlanNotFound",
                                                     lLocale,
                                                     new Object[] { pPhoneNumber,
                                                                    lResourceRegulationI.getDescriptionI() });
                    errorMessage.append(errorText);
                    validationError = true;
                }
                else
                {
                    if (!lPhoneNumberI.isPortable())
                    {
                        if (errorMessage.length() > 0)
                        {
                            errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                        }
                        errorText =
                                ErrorDictionary.getInstance()
                                        .getErrorMessage("CMS.TaskManagement.PortingRequest.PhoneNumber.NotPortable",
                                                         lLocale,
                                                         new Object[] {
                                                                      Long.valueOf(lPhoneNumberI.getIDI()),
                                                                      lPhoneNumberI.getDescriptionI() });
                        errorMessage.append(errorText);
                        validationError = true;
                    }
                    // A number without a business unit skips the business unit check entirely.
                    if (!NullConversion.isNull(lPhoneNumberI.getBusinessUnitId()))
                    {
                        String lBusinessUnitIds = null;
                        boolean buError = false;
                        // Without pIgnoreBU, the number's business unit must equal the user's
                        // current one. With pIgnoreBU, any of the user's supported units will do,
                        // and an empty supported list accepts every number.
                        if (!pIgnoreBU)
                        {

                            final long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
                            if (lPhoneNumberI.getBusinessUnitId() != lBusinessUnitId)
                            {
                                lBusinessUnitIds = String.valueOf(lBusinessUnitId);
                                buError = true;
                            }
                        }
                        else
                        {
                            buError = true;
                            final StringBuilder buf = new StringBuilder();
                            final long[] buIds = CMSUser.getCMSUser().getSupportedBuUnits();
                            final int lLength = buIds.length;
                            if (lLength == 0)
                            {
                                buError = false;
                            }
                            else
                            {
                                // A match anywhere in the array clears the error; the units that
                                // did not match are listed for the message. For example, supported
                                // units {3, 7} and a number in unit 7 give no error.
                                for (int i = 0; i < lLength; i++)
                                {
                                    if (lPhoneNumberI.getBusinessUnitId() == buIds[i])
                                    {
                                        buError = false;
                                    }
                                    else
                                    {
                                        if (buf.length() > 0)
                                        {
                                            buf.append(','); // $JL-NLS$
                                        }
                                        buf.append(buIds[i]);
                                    }
                                }
                                lBusinessUnitIds = buf.toString();
                            }
                        }
                        if (buError)
                        {
                            if (errorMessage.length() > 0)
                            {
                                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                            }
                            errorText =
                                    ErrorDictionary.getInstance()
                                            .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                             lLocale,
                                                             new Object[] { "PHONE_NUMBER", pPhoneNumber });
                            errorMessage.append(errorText);

                            errorText =
                                    ErrorDictionary.getInstance()
                                            .getErrorMessage("CMS.CommonDomain.WrongAccess",
                                                             lLocale,
                                                             new Object[] { "Directory Number",
                                                                            "id",
                                                                            Long.valueOf(lPhoneNumberI.getIDI()),
                                                                            lBusinessUnitIds });
                            errorMessage.append(errorText);

                            validationError = true;
                        }
                    }

                    // A number is exportable unless its state is missing or it is already ported
                    // out.
                    if (!checkDNStateForExport(lPhoneNumberI.getStateI()))
                    {
                        if (errorMessage.length() > 0)
                        {
                            errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                        }
                        errorText =
                                ErrorDictionary.getInstance()
                                        .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                         lLocale,
                                                         new Object[] { "PHONE_NUMBER", pPhoneNumber });
                        errorMessage.append(errorText);
                        errorText =
                                ErrorDictionary.getInstance()
                                        .getErrorMessage("CMS.TaskManagement.PortingRequest.Export.Phone.Status.Invalid",
                                                         lLocale,
                                                         new Object[] {
                                                                      Long.valueOf(lPhoneNumberI.getIDI()),
                                                                      lPhoneNumberI.getDescriptionI(),
                                                                      Character.valueOf(lPhoneNumberI.getStateI()
                                                                              .getResourceStateDesc()) });
                        errorMessage.append(errorText);
                        validationError = true;
                    }

                }
            }
            else
            {
                // This is reached when the regulation was missing or invalid. The number cannot be
                // looked up without it, so the number itself is reported as invalid.
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "PHONE_NUMBER", pPhoneNumber });
                errorMessage.append(errorText);
                validationError = true;
            }
        }
        else
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance().getErrorMessage(ResourceAdministrator.MANDATORY_PARAMETER,
                                                                  lLocale,
                                                                  new Object[] { "PHONE_NUMBER" });
            errorMessage.append(errorText);
            validationError = true;
        }

        // REASON
        if (pReason != Long.MIN_VALUE)
        {
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI = lExpressionBuilderI.get("_id").equal(pReason);
            Reason lReason = null;
            lReason = (Reason) AbstractFactory.readQueryObject(Reason.class, lExpressionI);
            if (lReason == null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "REASON", String.valueOf(pReason) });
                errorMessage.append(errorText);
                validationError = true;
            }
            else if ((lReason.getTargetStateI() != PortingRequestStatus.stateToChar(PortingRequestStatus.Initiated))
                    || (!"N".equals(lReason.getScope())))
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage("CMS.TaskManagement.Reason.Invalid",
                                                 lLocale,
                                                 new Object[] { String.valueOf(pReason),
                                                                lReason.getDescriptionI() });
                errorMessage.append(errorText);
                validationError = true;
            }
        }

        // check network portability
        if (lDestinationNetworkI != null && pResourceRegulationId != Long.MIN_VALUE
                && lPhoneNumberI != null)
        {
            // The number's own network is the source. The check runs only when the destination
            // network, the regulation and the number were all resolved, so partial input skips it
            // instead of failing.
            errorText =
                    getInstance().checkNetworkPortability(lDestinationNetworkI,
                                                          pResourceRegulationId,
                                                          lPhoneNumberI.getNetworkI().getIDI(),
                                                          lPhoneNumberI.getNetworkI());
            if (errorText != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorMessage.append(errorText);
                validationError = true;
            }
        }

        // Block directory number is not portable
        if ((lPhoneNumberI != null) && (lPhoneNumberI.isBlockDirectoryNumberI()))
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.BlockNumberNotPortable",
                                                                  lLocale,
                                                                  new Object[] {});
            errorMessage.append(errorText);
            validationError = true;
        }

        // Phone Number is pending for another porting request
        if (lPhoneNumberI != null && lPhoneNumberI.isReservedForPorting())
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance()
                            .getErrorMessage("CMS.Resource.PendingPortingRequest",
                                             lLocale,
                                             new Object[] { lPhoneNumberI.getNumberI() });
            errorMessage.append(errorText);
            validationError = true;
        }
        // check if the directory number is ever contracted

        if (lPhoneNumberI != null)
        {
            // Only numbers that appear in ContractedDNProperties can be exported.
            // getLastAssignedContract relies on the same table when no CO_ID is given.
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI =
                    lExpressionBuilderI.get("_directoryNumber").get("_id")
                            .equal(lPhoneNumberI.getIDI());
            final Vector<ContractedDNProperties> lV =
                    AbstractFactory.readQueryObjects(ContractedDNProperties.class, lExpressionI);
            if (lV.isEmpty())
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.DirectoryNumberNeverContracted", //$NON-NLS-1$
                                                                      lLocale,
                                                                      new Object[] { lPhoneNumberI.getNumberI() });
                errorMessage.append(errorText);
                validationError = true;
            }
        }

        // CO_ID
        Contract lContractI = null;
        if (pContractId != Long.MIN_VALUE)
        {
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI = lExpressionBuilderI.get("_id").equal(pContractId);
            lContractI = (Contract) AbstractFactory.readQueryObject(Contract.class, lExpressionI);
            if (lContractI == null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage("CMS.Contract.CustomerContractNotFound",
                                                 lLocale,
                                                 new Object[] { String.valueOf(pContractId) });
                errorMessage.append(errorText);
                validationError = true;
            }
            else
            {
                // A cached contract with pending requests is reloaded before use. Clones for
                // update are used as they are.
                if (!lContractI.isCloneForUpdate() && lContractI.hasPendingRequests())
                {
                    lContractI.refreshObject();
                }
            }
        }

        // DESTINATION PROVIDER
        OrgNode lDestinationProviderI = null;
        if (pDestinationServiceProvider != Long.MIN_VALUE)
        {
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI = lExpressionBuilderI.get("_id").equal(pDestinationServiceProvider);
            lDestinationProviderI =
                    (OrgNode) AbstractFactory.readQueryObject(OrgNode.class, lExpressionI);
            if (lDestinationProviderI == null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "SRC_PROVIDER",
                                                                String.valueOf(pDestinationServiceProvider) });
                errorMessage.append(errorText);
                validationError = true;
            }
            else
            {
                // A destination provider, when given, must be a reseller or an MVNO.
                if ((!lDestinationProviderI.isResellerI()) && (!lDestinationProviderI.isMVNO()))
                {
                    if (errorMessage.length() > 0)
                    {
                        errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                    }
                    errorText =
                            ErrorDictionary.getInstance()
                                    .getErrorMessage("CMS.Resource.NoServiceProvider",
                                                     lLocale,
                                                     new Object[] {});
                    errorMessage.append(errorText);
                    validationError = true;
                }
            }
        }

        // Error Messages: long and short versions
        errorShortMessage = errorMessage.toString();
        // append the parameters to the long description
        if (validationError == true)
        {
            // errorShortMessage was captured before this point, so the short text holds only the
            // validation messages. The long text adds the parameter list, e.g. "<message 1> /
            // <message 2> / <translated nlsParameter>: PHONE_NUMBER=…, NPCODE=…".
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            final String param = NLSAdministrator.getInstance().translate("nlsParameter"); //$NON-NLS-1$
            errorMessage.append(param).append(": "); //$NON-NLS-1$
            if (pPhoneNumber != null)
            {
                errorMessage.append("PHONE_NUMBER=").append(pPhoneNumber); //$NON-NLS-1$
            }
            if (pResourceRegulationId != Long.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("NPCODE=").append(pResourceRegulationId); //$NON-NLS-1$
            }
            if (pResourceRegulationPUB != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("NPCODE_PUB=").append(pResourceRegulationPUB); //$NON-NLS-1$
            }
            if (pPortingDate != Integer.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("PORTING_DATE=").append(CAASDateConverter.toDate(pPortingDate)); //$NON-NLS-1$
            }
            if (pDestinationNetworkId != Long.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("DEST_PLCODE=").append(pDestinationNetworkId); //$NON-NLS-1$
            }
            if (pDestinationNetworkPUB != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("DEST_PLCODE_PUB=").append(pDestinationNetworkPUB); //$NON-NLS-1$
            }
            if (pDestinationServiceProvider != Long.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("DEST_PROVIDER=").append(pDestinationServiceProvider); //$NON-NLS-1$
            }
            if (pDestinationServiceProviderPUB != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("DEST_PROVIDER_PUB=").append(pDestinationServiceProviderPUB); //$NON-NLS-1$
            }
            if (pExternalRequestId != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("EXTERNAL_REQUEST_ID=").append(pExternalRequestId); //$NON-NLS-1$
            }
            if (pReason != Long.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("REASON=").append(pReason); //$NON-NLS-1$
            }
            if (pContractId != Long.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("CO_ID=").append(pContractId); //$NON-NLS-1$
            }
            if (pContractPUB != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("CO_ID_PUB=").append(pContractPUB); //$NON-NLS-1$
            }
        }

        // generate action
        PhoneNumberPortingInformation oldportingInformation = null;
        PortingRequest lRequest = null;
        final int actionId = 2;
        if (!validationError)
        {
            // Both objects are switched to their update clones before the task is generated, so
            // the task works on editable copies.
            if (lContractI != null)
            {
                if (!lContractI.isCloneForUpdate())
                {
                    lContractI = (Contract) lContractI.getInstanceForUpdate();
                }
            }
            if (lDestinationProviderI != null)
            {
                if (!lDestinationProviderI.isCloneForUpdate())
                {
                    lDestinationProviderI =
                            (OrgNode) lDestinationProviderI.getInstanceForUpdate();
                }
            }
            // Without a CO_ID, the contract of the number's most recent activation is used.
            if (lContractI == null)
            {
                lContractI = getLastAssignedContract(lPhoneNumberI);
                if (!lContractI.isCloneForUpdate())
                {
                    if (lContractI.hasPendingRequests())
                    {
                        lContractI.refreshObject();
                    }
                    lContractI = (Contract) lContractI.getInstanceForUpdate();
                }
            }
            final PhoneNumber lPhoneNumberCopy = (PhoneNumber) lPhoneNumberI.getInstanceForUpdate();
            // Marking the number as reserved makes any further export or re-import of it fail the
            // pending porting request check until the flag is cleared.
            lPhoneNumberCopy.setIsReservedForPorting(true);

            // ActionDetailsI reads a fixed slot layout: slot 1 is the number, 2 its logical HLR, 3
            // its present network and 4 the destination network; slot 0 stays null.
            // reImportPhoneNumberI uses the same slots and puts the source network in slot 3.
            final AbstractDomainObjectI[] aDN = new AbstractDomainObjectI[5];
            aDN[0] = null;
            aDN[1] = lPhoneNumberCopy;
            aDN[2] = lPhoneNumberCopy.getLogicalHLRI();
            aDN[3] = lPhoneNumberCopy.getNetworkI();
            aDN[4] = lDestinationNetworkI;

            final short priority = (short) 1;
            final TaskTypeI taskTypeI = TaskTypeI.Porting;
            final TaskI newTaskI = null;
            final boolean bypassFlag = false;
            final boolean alternateLine = false;
            final long parentRequest = 0;
            final String ratingFlag = "Y";
            final String provisioningFlag = "Y";
            final String inTrigger = "";
            final ActionDetailsI actionDetailsI =
                    new ActionDetailsI(actionId,
                                       aDN,
                                       pPortingDate,
                                       priority,
                                       taskTypeI,
                                       newTaskI,
                                       bypassFlag, // bypassDN ,
                                       alternateLine, // alternateline
                                       parentRequest, // parentRequest = 0
                                       ratingFlag, // ratingFlag
                                       provisioningFlag, // provisioningFlag
                                       inTrigger, // inTrigger
                                       pExternalRequestId, // external request ID
                                       pReason); // reason
            final TaskManagementAdministratorI lTaskAdministratorI =
                    TaskManagementAdministrator.getInstance();
            // generateTaskI stores the new task in actionDetailsI.NewTask, which is read further
            // down. It must therefore run before the porting information is linked to the request.
            lTaskAdministratorI.generateTaskI(lContractI, actionDetailsI);

            // porting information
            final PhoneNumberPortingInformation lPortingInfo =
                    (PhoneNumberPortingInformation) AbstractFactory.createObject(PhoneNumberPortingInformation.class);
            lPortingInfo.setPhoneNumber(lPhoneNumberCopy);
            lPhoneNumberCopy.setPortingInformation(lPortingInfo);
            // The new record takes the next free sequence number. reImportPhoneNumberI later finds
            // the record before the current one by subtracting 1 from it.
            final long sequenceNumber = AbstractPortingInformation.getNextFreeSeqNum(lPhoneNumberCopy);
            lPortingInfo.setSequenceNumber(sequenceNumber);
            oldportingInformation = PhoneNumberPortingInformation.getCurrentRecord(lPhoneNumberCopy);
            // Donor data is carried over from the current porting record when there is one, so
            // repeated porting keeps the first donor. Otherwise the number's present network
            // becomes the donor, and so does its dealer if that dealer is a reseller or an MVNO.
            // For ported numbers no donor HLR is set.
            if (lPhoneNumberCopy.isPortedNumber())
            {
                if (null != oldportingInformation)
                {
                    oldportingInformation =
                            (PhoneNumberPortingInformation) oldportingInformation.getInstanceForUpdate();
                    lPortingInfo.setDonorNetwork(oldportingInformation.getDonorNetwork());
                    lPortingInfo.setDonorServiceProvider(oldportingInformation.getDonorServiceProvider());
                }
                else
                {
                    lPortingInfo.setDonorNetwork((Network) lPhoneNumberCopy.getNetworkI());
                    if (lPhoneNumberCopy.getDealerI() != null
                            && (lPhoneNumberCopy.getDealerI().isResellerI() || ((OrgNode) lPhoneNumberCopy.getDealerI()).isMVNO()))
                    {
                        lPortingInfo.setDonorServiceProvider((OrgNode) lPhoneNumberCopy.getDealerI());
                    }
                }
            }
            else
            {
                if (null != oldportingInformation)
                {
                    oldportingInformation =
                            (PhoneNumberPortingInformation) oldportingInformation.getInstanceForUpdate();
                    lPortingInfo.setDonorNetwork(oldportingInformation.getDonorNetwork());
                    lPortingInfo.setDonorHLR(oldportingInformation.getDonorHLR());
                    lPortingInfo.setDonorLogicalHLR(oldportingInformation.getDonorLogicalHLR());
                    lPortingInfo.setDonorServiceProvider(oldportingInformation.getDonorServiceProvider());
                }
                else
                {
                    lPortingInfo.setDonorNetwork((Network) lPhoneNumberCopy.getNetworkI());
                    lPortingInfo.setDonorHLR((HLR) lPhoneNumberCopy.getHLRI());
                    lPortingInfo.setDonorLogicalHLR((LogicalHLR) lPhoneNumberCopy.getLogicalHLRI());
                    if (lPhoneNumberCopy.getDealerI() != null
                            && (lPhoneNumberCopy.getDealerI().isResellerI() || ((OrgNode) lPhoneNumberCopy.getDealerI()).isMVNO()))
                    {
                        lPortingInfo.setDonorServiceProvider((OrgNode) lPhoneNumberCopy.getDealerI());
                    }
                }
            }
            // The destination becomes the current network and provider. The provider stays null
            // when none was given.
            lPortingInfo.setCurrentNetwork((Network) lDestinationNetworkI);
            lPortingInfo.setCurrentServiceProvider(lDestinationProviderI);
            final PortingRequestI lPortingRequestI = (PortingRequestI) actionDetailsI.NewTask;
            lPortingInfo.setPortingRequest(lPortingRequestI);
            lRequest = (PortingRequest) lPortingRequestI;
        }
        else
        {
            // Create a failed porting request
            final HashMap<String, Serializable> cdfParameter =
                    new HashMap<String, Serializable>();
            // Resolved inputs go into validParameter as objects, and unresolved or omitted ones go
            // into cdfParameter as raw values. For example, an unknown DEST_PLCODE of 42 is stored
            // as the Long 42.
            final HashMap<String, AbstractDomainObjectI> validParameter =
                    new HashMap<String, AbstractDomainObjectI>();
            if (lPhoneNumberI == null)
            {
                cdfParameter.put("DN_NUM", pPhoneNumber);
                cdfParameter.put("NPCODE", Long.valueOf(pResourceRegulationId));
            }
            else
            {
                validParameter.put("DN_ID", lPhoneNumberI);
            }
            if (lDestinationNetworkI == null)
            {
                cdfParameter.put("DEST_PLCODE",
                                 Long.valueOf(pDestinationNetworkId));
            }
            else
            {
                validParameter.put("DEST_PLCODE", lDestinationNetworkI);
            }
            // DEST_PROVIDER and REASON_ID are always stored raw, including Long.MIN_VALUE when
            // they were omitted.
            cdfParameter.put("DEST_PROVIDER",
                             Long.valueOf(pDestinationServiceProvider));
            if (lContractI == null)
            {
                cdfParameter.put("CO_ID", Long.valueOf(pContractId));
            }
            else
            {
                validParameter.put("CO_ID", lContractI);
            }
            cdfParameter.put("REASON_ID", Long.valueOf(pReason));
            if (lPhoneNumberI != null)
            {
                // The source side comes from the current porting record's donor data, or from the
                // number itself when it has no porting record.
                oldportingInformation = PhoneNumberPortingInformation.getCurrentRecord(lPhoneNumberI);
                if (null != oldportingInformation)
                {
                    validParameter.put("SRC_PLCODE", oldportingInformation.getDonorNetwork());
                    if (oldportingInformation.getDonorServiceProvider() != null)
                    {
                        cdfParameter.put("SRC_PROVIDER",
                                         Long.valueOf(oldportingInformation.getDonorServiceProvider().getIDI()));
                    }
                }
                else
                {
                    validParameter.put("SRC_PLCODE",
                                       lPhoneNumberI.getNetworkI());
                    if (lPhoneNumberI.getDealerI() != null
                            && (lPhoneNumberI.getDealerI().isResellerI() || ((OrgNode) lPhoneNumberI.getDealerI()).isMVNO()))
                    {
                        cdfParameter.put("SRC_PROVIDER",
                                         Long.valueOf(lPhoneNumberI.getDealerI().getIDI()));
                    }
                }

            }
            lRequest =
                    TaskManagementAdministrator.getInstance()
                            .createFailedPortingRequest(pExternalRequestId,
                                                        actionId,
                                                        pPortingDate,
                                                        errorCode,
                                                        errorMessage.toString(),
                                                        pErrorInd,
                                                        errorShortMessage,
                                                        cdfParameter,
                                                        validParameter);
        }
        return lRequest;
    }

    /**
     * This method searches for the last (according to activation date) contract of the given phone number and returns
     * it.
     *
     * @param pPhoneNumber The phone number object for which the current contract has to be searched.
     * @return The last assigned contract to a phone number
     */
    protected Contract getLastAssignedContract(final PhoneNumberI pPhoneNumber)
    {
        // Joins the contract to the CONTR_SERVICES_CAP rows of this number and keeps the row whose
        // CS_ACTIV_DATE equals the latest activation date recorded for the number. If two
        // contracts share that date, readQueryObject returns one of them; if there is no such row,
        // the result is null.
        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        final Expression lExpressionContrServCap =
                lExpressionBuilder.getTable("CONTR_SERVICES_CAP");
        final Expression lContrExpr =
                lExpressionBuilder.get("CO_ID").equal(lExpressionContrServCap
                        .getField("CO_ID"));
        Expression lExpr =
                lContrExpr.and(lExpressionContrServCap.getField("DN_ID")
                        .equal(pPhoneNumber.getIDI()));

        final ExpressionBuilder lSubQueryExpressionBuilder = new ExpressionBuilder();
        final ReportQuery lSubQuery =
                new ReportQuery(AbstractDomainObject.lookupClass(ContractedDNProperties.class),
                                lSubQueryExpressionBuilder);
        final Expression lDN =
                lSubQueryExpressionBuilder.getField("DN_ID").equal(pPhoneNumber.getIDI());
        lSubQuery.setSelectionCriteria(lDN);
        lSubQuery.addMaximum("_activationDate");
        final Expression lMaxDate =
                lExpressionContrServCap.getField("CS_ACTIV_DATE").equal(
                                                                        lExpressionBuilder.subQuery(lSubQuery));

        lExpr = lExpr.and(lMaxDate);

        return (Contract) AbstractFactory.readQueryObject(Contract.class, lExpr);
    }

    protected boolean checkDNStateForExport(final ResourceStateI pState)
    {
        return (pState != null && pState != ResourceStateI.rs_ported_out);
    }

    /**
     * Returns the list of free private numbers for the given selection criteria.
     *
     * @param pVPNId The id of the VPN domain object.
     * @param pNP_PublicNumber The network ID of the public numbering plan.
     * @param pPublicNumber The public number which specifies the public network identification to which the private
     *            number belongs.
     * @param pNP_PrivateNumber The network ID of the private numbering plan.
     * @param pSNCode The subscriber network code.
     * @param pCustomerId The ID of the customer.
     * @param pResStructureId The ID of the related resource structure.
     * @return An array of private numbers if found, or null if no private number is found.
     * @throws ComponentException
     * @ccb.serviceOperation>getPrivateNumbersWithMappingRuleI
     */
    @Override
    public String[] getPrivateNumbersWithMappingRuleI(final int pVPNId,
                                                      final int pNP_PublicNumber,
                                                      final String pPublicNumber,
                                                      final int pNP_PrivateNumber,
                                                      final int pSNCode,
                                                      final int pCustomerId,
                                                      final long pResStructureId) throws ComponentException
    {
        return VPNPrivateNumberFactory.getInstance()
                .getPrivateNumbersWithMappingRule(pVPNId,
                                                  pNP_PublicNumber,
                                                  pPublicNumber,
                                                  pNP_PrivateNumber,
                                                  pSNCode,
                                                  pCustomerId,
                                                  pResStructureId);
    }

    /**
     * Returns the resource regulation with the passed resource regulation ID. If the ID is unknown, the method returns
     * null
     *
     * @param pResourceRegulationId ID of the resource regulation.
     * @return The resource regulation with the passed resource regulation ID, or null
     * @throws ComponentException
     */
    public ResourceRegulationI getResourceRegulationById(final long pResourceRegulationId) throws ComponentException
    {
        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        final Expression lExpression =
                lExpressionBuilder.get("_id").equal(pResourceRegulationId); //$NON-NLS-1$
        return (ResourceRegulationI) AbstractFactory.readQueryObject(ResourceRegulation.class, lExpression);
    }

    /**
     * Returns the available resources fitting the attributes passed. The method queries and eventually creates
     * resources.
     *
     * @param pResourceType the type of the resources to query.
     * @param pQueryMode Indicates whether to query resources owned by the current user or globally.
     * @param pTechnologyFlavourId The id of the technology flavour. The id of the technology flavour. This parameter
     *            provides the info about the technology pair of origin storage medium and destination storage medium
     *            The possible values are defined in the table TECHNOLOGY_FLAVOURS.
     * @param pAttributes A <code>map</code> object containing values of each creation attribute of the resource type
     *            past. The map object contains exactly the attributes expected by the creation of a resource of type
     *            <code>pResourceType</code> for the flavour passed.
     * @param reservationFlag Indicates if reservation has to be done on the resources if possible.
     * @param searchCount Maximum allowed number of count to be searched
     * @return Returns the available resources fitting the attributes passed.
     */
    public Vector<ResourceI> getResources(final ResourceTypeI pResourceType,
                                          final QueryModeI pQueryMode,
                                          final long pTechnologyFlavourId,
                                          final HashMap<String, Object> pAttributes,
                                          final boolean reservationFlag,
                                          final int searchCount)
    {
        return getResources(pResourceType,
                            pQueryMode,
                            pTechnologyFlavourId,
                            pAttributes,
                            reservationFlag,
                            searchCount,
                            true);
    }

    /**
     * Returns the available resources fitting the attributes passed. The method queries and eventually creates
     * resources.
     *
     * @param pResourceType the type of the resources to query.
     * @param pQueryMode Indicates whether to query resources owned by the current user or globally.
     * @param pTechnologyFlavourId The id of the technology flavour. The id of the technology flavour. This parameter
     *            provides the info about the technology pair of origin storage medium and destination storage medium
     *            The possible values are defined in the table TECHNOLOGY_FLAVOURS.
     * @param pAttributes A <code>map</code> object containing values of each creation attribute of the resource type
     *            past. The map object contains exactly the attributes expected by the creation of a resource of type
     *            <code>pResourceType</code> for the flavour passed.
     * @param reservationFlag Indicates if reservation has to be done on the resources if possible.
     * @param searchCount Maximum allowed number of count to be searched
     * @param pNestedTransaction Indicates if the method is called out of a nested transaction
     * @return Returns the available resources fitting the attributes passed, or null if the technology flavour is
     *         unknown.
     * @throws ComponentException
     * @throws ValidationException
     */
    public Vector<ResourceI> getResources(final ResourceTypeI pResourceType,
                                          final QueryModeI pQueryMode,
                                          final long pTechnologyFlavourId,
                                          final HashMap<String, Object> pAttributes,
                                          final boolean reservationFlag,
                                          int searchCount,
                                          final boolean pNestedTransaction) throws ComponentException,
            ValidationException
    {
        // There are three outcomes: a plain query; a reservation by SQL update, read back by
        // transaction id; or, for externally handled resources, a query followed by optional
        // creation. The method returns null only when the flavour is unknown.
        Vector<ResourceI> lResult = null;
        validateInputParameter(pResourceType, pQueryMode, pTechnologyFlavourId);
        final ResourceFactory lFactory = _factoryFinder.find(pResourceType);
        validateQueryAttributes(lFactory, pAttributes);

        final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();

        ResourceRegulationI lResourceRegulationI = null;
        ResourceStructureI lResourceStructure = null;
        if (pResourceType == ResourceTypeI.port || pResourceType == ResourceTypeI.origin
                || pResourceType.isDirectoryNumberSubtype())
        {
            // A missing regulation is rejected for ports, origins and all directory number
            // subtypes. The value must be stored as a Long, since getLongValue casts it.
            final long lResourceRegulationId =
                    getLongValue(pAttributes, "ResourceRegulationId");
            if (NullConversion.isNull(lResourceRegulationId))
            {
                throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");
            }

            lResourceRegulationI = getResourceRegulationI(lResourceRegulationId);
            // Only directory number subtypes take a resource structure. For ports and origins any
            // ResourceStructureId in the map is ignored.
            if (ResourceTypeI.port != pResourceType && ResourceTypeI.origin != pResourceType)
            {
                final long lResourceStructureId =
                        getLongValue(pAttributes, "ResourceStructureId");
                // The structure is optional, but if an ID is given it must exist.
                if (!NullConversion.isNull(lResourceStructureId))
                {
                    lResourceStructure =
                            (ResourceStructureI) AbstractFactory.getObjectFromID(ResourceStructure.class,
                                                                                 new Serializable[] { lResourceStructureId });
                    if (lResourceStructure == null)
                    {
                        throw new ValidationException("CMS.Resource.ResourceStructure.NotFound",
                                                      new Object[] { Long.valueOf(lResourceStructureId) });
                    }
                }
            }
        }
        boolean isResourceSharingAllowed = false;

        // get the technology info
        final TopologyFacade aFacade = TopologyFacade.getInstance();
        final TelecomTechnologyFlavourI aTechnologyFlavour =
                aFacade.getTelecomTechnologyFlavour(pTechnologyFlavourId);

        // Unlike createResourcesI, an unknown flavour yields null here instead of an exception.
        if (null == aTechnologyFlavour)
        {
            return null;
        }

        final TechnologyI aTechnology = aTechnologyFlavour.getTechnologyI();

        // Each template family names its sharing flag differently: default for origins, reusable
        // for the directory-number-like types, and sharing allowed for ports. A missing template
        // throws instead of falling back to false, and types not listed never share.
        if (pResourceType == ResourceTypeI.origin)
        {
            final OriginTemplateI vResTempl =
                    (OriginTemplateI) readResourceTemplateI(ResourceTypeI.origin,
                                                            aTechnology,
                                                            lResourceRegulationI);

            isResourceSharingAllowed = vResTempl.isDefaultI();
        }
        else if (pResourceType == ResourceTypeI.access_point
                || pResourceType == ResourceTypeI.pdp_address
                || pResourceType == ResourceTypeI.directory_number
                || pResourceType == ResourceTypeI.instance_identifier
                || pResourceType == ResourceTypeI.trunk_group)
        {
            final DirectoryNumberTemplateI vResTempl =
                    readDefaultResourceTemplate(aTechnology, lResourceRegulationI);
            isResourceSharingAllowed = vResTempl.isReusableI();
        }
        else if (pResourceType == ResourceTypeI.port)
        {
            final PortTemplateI vResTempl =
                    (PortTemplateI) readResourceTemplateI(ResourceTypeI.port,
                                                          aTechnology,
                                                          lResourceRegulationI);
            isResourceSharingAllowed = vResTempl.isSharingAllowedI();
        }
        else
        {
            isResourceSharingAllowed = false;
        }

        // get the creationAllowed and externallyHandled attributes
        final boolean aCreationAllowed =
                aFacade.isSystemDetermined(pResourceType, aTechnologyFlavour, lResourceRegulationI);
        final boolean isExternal =
                aFacade.isExternal(pResourceType, aTechnologyFlavour, lResourceRegulationI);

        // This is always false on this path. It fills the port pre-activation slot of the factory
        // calls below.
        final boolean isPortPreActivationAllowed = false;
        final long lTechnologyId = aTechnology.getIDI();

        if (!isExternal)
        {
            // Without reservation and without system determination the resources are only queried.
            if (!reservationFlag && !aCreationAllowed)
            {
                return lFactory.queryResource(lExpressionBuilder,
                                              lTechnologyId,
                                              pTechnologyFlavourId,
                                              isResourceSharingAllowed,
                                              isResourceSharingAllowed,
                                              pQueryMode,
                                              pAttributes);
            }
            else
            {
                // getResourcesI passes Integer.MIN_VALUE as searchCount. With system determination
                // that becomes 1; without it, the unset value goes on to the SQL builder as it is.
                if (aCreationAllowed && NullConversion.isNull(searchCount) == true)
                {
                    // Default searchCount value for resource creation is 1
                    searchCount = 1;
                }

                // Set the transaction id.
                final FWPrimaryKeyFactory vPKFactory = FWPrimaryKeyFactory.instance();
                // Each call gets a fresh key. Every row that the update below reserves is tagged
                // with it, so the read-back finds exactly this call's reservations.
                final long aTransactionId = vPKFactory.getNewPKeyValue("MAX_TRANSACTION_ID");
                // This must be in the map before getSQLStringForResource runs, because the builder
                // reads its inputs from pAttributes. The caller's map is changed:
                // RA_TRANSACTION_ID and RA_LOCK_DATE stay in it after return.
                pAttributes.put("RA_TRANSACTION_ID", aTransactionId);

                // The SQL builder fills these two lists in step, one argument name per value and
                // in the same order. The query binds the values by position, so the two lists must
                // stay aligned.
                final ArrayList<String> lQueryCriteria = new ArrayList<String>(5);
                final ArrayList<Object> lArguments = new ArrayList<Object>(5);

                // if no custom reservation lock time is given, the system lock time is used
                Date lockDate;
                // RESERVATION_LOCKTIME is a number of minutes and must be stored as an Integer,
                // because getIntValue casts it.
                final int customLocktime =
                        getIntValue(pAttributes, "RESERVATION_LOCKTIME");

                if (NullConversion.isNull(customLocktime))
                {
                    lockDate = ResourceAdministrator.getLockDate();
                }
                else
                {
                    final Calendar lDate = Calendar.getInstance();
                    // This is the same arithmetic as getLockDate, using the caller's minutes. At
                    // 14:50 with 20 minutes the minute field becomes 70, which the lenient
                    // Calendar rolls into 15:10:00.000.
                    lDate.set(Calendar.MINUTE, lDate.get(Calendar.MINUTE) + customLocktime);
                    lDate.set(Calendar.SECOND, 0);
                    lDate.set(Calendar.MILLISECOND, 0);
                    lockDate = new Timestamp(lDate.getTimeInMillis());
                }

                // The SQL builder reads this timestamp too. The read-back filters on the same
                // timestamp, so it must be exactly the value written here.
                pAttributes.put("RA_LOCK_DATE", lockDate);

                final String lSQL =
                        lFactory.getSQLStringForResource(searchCount,
                                                         lTechnologyId,
                                                         pTechnologyFlavourId,
                                                         isResourceSharingAllowed,
                                                         isPortPreActivationAllowed,
                                                         pQueryMode,
                                                         pAttributes,
                                                         lQueryCriteria,
                                                         lArguments);

                // Execute the update.
                final DataModifyQuery lQuery = new DataModifyQuery(lSQL);
                lQuery.setArguments(lQueryCriteria);
                // This reserves rows by updating them in the current transaction's session.
                // Nothing is returned; the reserved rows are found only through the transaction
                // id.
                TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lArguments);

                // select all reserved numbers and return them
                Vector<ResourceI> iList =
                        lFactory.queryResourceByTransactionid(lExpressionBuilder,
                                                              aTransactionId,
                                                              lockDate);

                // This second attempt is for phone numbers only. When no number could be reserved,
                // a statement for ported numbers is tried with the same transaction id, so the
                // read-back sees its rows as well.
                if (iList.isEmpty() && lFactory instanceof PhoneNumberFactory)
                {
                    // The builder appends to these lists. Leftovers from the first statement would
                    // shift every bound argument of the second.
                    lQueryCriteria.clear();
                    lArguments.clear();

                    // The retry always uses the system lock time, even when RESERVATION_LOCKTIME
                    // set a different one for the first attempt.
                    lockDate = ResourceAdministrator.getLockDate();
                    pAttributes.put("RA_LOCK_DATE", lockDate);

                    final String lUpdateStatementForOldPorts =
                            ((PhoneNumberQueryAttributes) lFactory.getQueryAttributes()).buildStringExpressionForPortedNumbers(searchCount,
                                                                                                                               lTechnologyId,
                                                                                                                               pTechnologyFlavourId,
                                                                                                                               isResourceSharingAllowed,
                                                                                                                               isPortPreActivationAllowed,
                                                                                                                               pQueryMode,
                                                                                                                               pAttributes,
                                                                                                                               lQueryCriteria,
                                                                                                                               lArguments);
                    // Execute the update.
                    if (lUpdateStatementForOldPorts != null)
                    {
                        // This is reached only when the builder produced a statement. Otherwise
                        // the empty list from the first attempt is what gets returned.
                        final DataModifyQuery lNewQuery =
                                new DataModifyQuery(lUpdateStatementForOldPorts);
                        lNewQuery.setArguments(lQueryCriteria);
                        TransactionContext.getCurrent()
                                .getSessionForQuery()
                                .executeQuery(lNewQuery, lArguments);

                        // select all reserved numbers and return them
                        iList =
                                lFactory.queryResourceByTransactionid(lExpressionBuilder,
                                                                      aTransactionId,
                                                                      lockDate);
                    }
                }

                // The list may be empty. Reservation does not throw just because nothing was free.
                return iList;
            }
        }
        else
        {
            // return first found resource that fits attributes
            if (checkIfAlreadyExists(pResourceType, pAttributes))
            {
                // checkIfAlreadyExists always returns true in this class, so external resources
                // are always queried first. The creation branch further down is reached only
                // through an override.
                final Vector<ResourceI> lList =
                        lFactory.queryResource(lExpressionBuilder,
                                               lTechnologyId,
                                               pTechnologyFlavourId,
                                               isResourceSharingAllowed,
                                               isPortPreActivationAllowed,
                                               pQueryMode,
                                               pAttributes);
                if (lList.isEmpty())
                {

                    // invoke factory for creation

                    final boolean lobSMC_IDSpecified =
                            (pAttributes.get("TemplateId") != null);
                    // An external resource is created only when TemplateId, SerialNumber and HLRId
                    // are all present. If any of them is missing, the empty query result is
                    // returned.
                    final boolean lobSerialNumSpecified =
                            (pAttributes.get("SerialNumber") != null);
                    final boolean lobHLRSpecified =
                            (pAttributes.get("HLRId") != null);

                    if (lobSMC_IDSpecified && lobSerialNumSpecified && lobHLRSpecified)
                    {

                        // Creation attributes are validated only now, after the query. A pure
                        // lookup needs only the query attributes that were checked at the start.
                        validateCreationAttributes(lFactory, pAttributes);
                        lResult =
                                lFactory.createResource(lExpressionBuilder,
                                                        lTechnologyId,
                                                        pTechnologyFlavourId,
                                                        aCreationAllowed,
                                                        pAttributes,
                                                        pNestedTransaction);
                    }
                    else
                    {
                        return lList;
                    }
                }
                else
                {
                    // If fit found, return random fit.
                    lResult = selectResource(lList);
                }
            }
            else
            {
                // If no fit found, create new one.
                validateCreationAttributes(lFactory, pAttributes);
                lResult =
                        lFactory.createResource(lExpressionBuilder,
                                                lTechnologyId,
                                                pTechnologyFlavourId,
                                                aCreationAllowed,
                                                pAttributes,
                                                pNestedTransaction);
            }
        }
        return lResult;
    }

    /**
     * Returns the available resources fitting the attributes passed, without reservation.
     *
     * @param pResourceType the type of the resource to query.
     * @param pQueryModeI Indicates whether to query resources owned by the current user or globally.
     * @param pTechnologyFlavourId The id of the technology flavour. The id of the technology flavour. This parameter
     *            provides the info about the technology pair of origin storage medium and destination storage medium.
     *            The possible values are defined in the table TECHNOLOGY_FLAVOURS.
     * @param pAttributes A <code>map</code> object containing values of each creation attribute of the resource type
     *            past. The map object contains exactly the attributes expected by the creation of a resource of type
     *            <code>pResourceType</code> for the flavour passed.
     * @return Returns the available resources fitting the attributes passed.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb. responsibility>The responsibility of this method is return the available resources fitting the attributes
     *       passed.
     * @ccb.serviceOperation>getResourcesI>pQueryMode (@see QueryModeI)
     */
    @Override
    public Vector<ResourceI> getResourcesI(final ResourceTypeI pResourceType,
                                           final QueryModeI pQueryModeI,
                                           final long pTechnologyFlavourId,
                                           final HashMap<String, Object> pAttributes) throws ComponentException,
            ValidationException
    {
        final boolean reservationFlag = false;
        final int searchCount = Integer.MIN_VALUE;
        return getResources(pResourceType,
                            pQueryModeI,
                            pTechnologyFlavourId,
                            pAttributes,
                            reservationFlag,
                            searchCount);
    }

    /**
     * Returns all resource templates for the given technology and all resource regulations.
     *
     * @param pTechnologyId The ID of the technology.
     * @param pResourceTypeI The type of the resource.
     * @return All resource templates for the given technology and all resource regulations.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>getResourceTemplatesI
     */
    @Override
    public Vector<ResourceTemplateI> getResourceTemplatesI(final long pTechnologyId,
                                                           final ResourceTypeI pResourceTypeI) throws ComponentException,
            ValidationException
    {
        // Check the input parameters
        validateInputParameter(pResourceTypeI, QueryModeI.qm_normal, pTechnologyId);

        // technology info
        final TopologyFacade aFacade = TopologyFacade.getInstance();
        // The technology ID goes into validateInputParameter in the flavour slot, where only the
        // Long.MIN_VALUE check uses it.
        final TechnologyI aTechnology = aFacade.getTelecomTechnology(pTechnologyId);

        return getAllResourceTemplatesI(aTechnology, pResourceTypeI);
    }

    /**
     * Imports a phone number for the given set of parameters via the phone number factory.
     *
     * @pLocalPrefix Local Prefix of the phone number structure to be created.
     * @pSuffix Suffix of the phone number structure to be created.
     * @pResourceRegulationId Id of the resource regulation (business case) for which a phone number is imported.
     * @pResourceRegulationPUB Pub of the resource regulation.
     * @pLocicalHLR The ID of logical HLR
     * @pLocicalPUB The PUB of logical HLR
     * @pPortingDate The date on which the import is effective.
     * @pSourceNetworkId Network Id of the source Network to which the number belongs before import.
     * @pSourceNetworkPUB Network PUB of the source.
     * @pDestinationNetworkId the Import target network identifier.
     * @pDestinationNetworkPUB the Import target network PUB.
     * @pSourceSPid operator identification donor
     * @pSourceSPPUB operator identification donor
     * @pDestinationSPid CUSTOMER ID operator identification, recipient
     * @pDestinationSPPUB operator identification, recipient
     * @pExternalRequestId Request ID of the import request.
     * @pReason Reason identifier
     * @pErrorInd - indicates if the porting request will be monitored for Portal display
     * @return Returns the result of the import.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>importPhoneNumbers>ATTR_LOCALPREFIX,ATTR_SUFFIX,ATTR_NPCODE,ATTR_NPCODE_PUB,ATTR_HLRID,ATTR_HLRID_PUB,
     *                       ATTR_PORTINGDATE,ATTR_PLCODE,ATTR_PLCODE_PUB,ATTR_DESTPLCODE,ATTR_DESTPLCODE_PUB,ATTR_SRCPROVIDER,ATTR_SRCPROVIDER_PUB,
     *                       ATTR_DESTPROVIDER,ATTR_DESTPROVIDER_PUB,ATTR_EXTERNALREQUESTID,ATTR_REASON
     */
    @Override
    public HashMap<String, Object>
            importPhoneNumberI(final String pLocalPrefix,
                               final String pSuffix,
                               final long pResourceRegulationId,
                               final String pResourceRegulationPUB,
                               final long pLocicalHLR,
                               final String pLocicalPUB,
                               final int pPortingDate,
                               final long pSourceNetworkId,
                               final String pSourceNetworkPUB,
                               final long pDestinationNetworkId,
                               final String pDestinationNetworkPUB,
                               final long pSourceSPid,
                               final String pSourceSPPUB,
                               final long pDestinationSPid,
                               final String pDestinationSPPUB,
                               final String pExternalRequestId,
                               final long pReason,
                               final boolean pErrorInd) throws ComponentException, ValidationException
    {
        // import phone number
        final PhoneNumberFactory lPhoneNumberFactory =
                (PhoneNumberFactory) AbstractFactory.createObject(PhoneNumberFactory.class);
        return lPhoneNumberFactory.importResource(pLocalPrefix,
                                                  pSuffix,
                                                  pResourceRegulationId,
                                                  pResourceRegulationPUB,
                                                  pLocicalHLR,
                                                  pLocicalPUB,
                                                  pPortingDate,
                                                  pSourceNetworkId,
                                                  pSourceNetworkPUB,
                                                  pDestinationNetworkId,
                                                  pDestinationNetworkPUB,
                                                  pSourceSPid,
                                                  pSourceSPPUB,
                                                  pDestinationSPid,
                                                  pDestinationSPPUB,
                                                  pExternalRequestId,
                                                  pReason,
                                                  pErrorInd);
    }

    /**
     * Check, if the specified string is valid for a destination resource regulation.
     *
     * @param pResourceRegulation The resource regulation that has to be checked.
     * @param pResource The resource that has to be checked.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>isValidOriginOrDestinationI
     */
    @Override
    public void isValidOriginOrDestinationI(final ResourceRegulationI pResourceRegulation, final String pResource) throws ComponentException,
            ValidationException
    {
        isValidOriginOrDestination(pResourceRegulation, pResource, false);
    }

    /**
     * Check, if the specified string is valid for an originator or destination resource regulation.
     *
     * @param pResourceRegulation The resource regulation that has to be checked.
     * @param pResource The resource that has to be checked.
     * @param pobOrigin false if destination, true if origin
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public void isValidOriginOrDestination(final ResourceRegulationI pResourceRegulation, final String pResource, final boolean pobOrigin) throws ComponentException,
            ValidationException
    {
        if ("*".equals(pResource))
        {
            // '*' is always accepted
            return;
        }
        // The regulation is read again by ID, so an unknown regulation throws. checkNumberI throws
        // for an invalid value and returns nothing on success.
        final ResourceRegulationI regulation = getResourceRegulationI(pResourceRegulation.getIDI());
        final ResourceStructure locResStruct =
                (ResourceStructure) (regulation.getResourceStructureI());
        locResStruct.checkNumberI(pResource,
                                  pobOrigin ? ResourceTypeI.origin : ResourceTypeI.destination);
    }

    /**
     * Return whether vanity number conversion is enabled and supported for given resource regulation
     *
     * @param pResourceRegulation resource regulation
     * @return true if vanity number conversion is enabled, else false
     */
    @Override
    public boolean isVanityNumberConversionEnabledI(final ResourceRegulationI pResourceRegulation) throws ComponentException
    {
        // Conversion is enabled for any option value other than exactly "N", including a null
        // option, and then only for the regulation with ID 1.
        return (!"N".equals(VANITY_NUMBER_CONVERTER_OPTION))
                && (pResourceRegulation.getIDI() == 1L);
    }

    /**
     * Returns the resource template defined for a given technology, resource regulation and resource type. Throws a
     * ValidationException if there is no template.
     *
     * @param para:pType
     *            Resource type.
     * @param para:pTechnology
     *            technology for which the template is returned.
     * @param para:pResRegulation
     *            resource regulation.
     * @return resource template.
     * @ccb. responsibility>The responsibility of this method is to return the resource template defined for resource
     *       type, technology and resource regulation.
     * @ccb.serviceOperation>readResourceTemplateI
     */
    @Override
    public ResourceTemplateI readResourceTemplateI(final ResourceTypeI pType,
                                                   final TechnologyI pTechnologyI,
                                                   final ResourceRegulationI pResRegulationI) throws ComponentException,
            ValidationException
    {
        // This overload handles only port, origin and destination; the number-like types need the
        // overload that takes a resource structure. It never returns null.
        ResourceTemplateI vResTempl = null;

        if (pType == ResourceTypeI.port)
        {
            vResTempl = PortTemplate.readOne(pTechnologyI, pResRegulationI);
        }
        else if (pType == ResourceTypeI.origin)
        {
            vResTempl = OriginTemplate.readOne(pTechnologyI, pResRegulationI);
        }
        else if (pType == ResourceTypeI.destination)
        {
            vResTempl = DestinationTemplate.readOne(pTechnologyI, pResRegulationI);
        }
        else
        {
            // exception
            throw new ValidationException("CMS.Resource.ResourceAdministrator.InvalidResourceType");
        }

        if (vResTempl == null)
        {
            throw new ValidationException("CMS.Resource.NoResourceTemplateFound");
        }

        return vResTempl;
    }

    /**
     * Returns the read resource template defined for a given technology and resource regulation.
     *
     * @return DirectoryNumberTemplateI
     * @param pTechnology TechnologyI
     * @param pResRegulation ResourceRegulationI
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public DirectoryNumberTemplateI readDefaultResourceTemplate(final TechnologyI pTechnology,
                                                                final ResourceRegulationI pResRegulation) throws ComponentException,
            ValidationException
    {
        // Throws instead of returning null, so getResources can use the template directly.
        final DirectoryNumberTemplateI vResTempl =
                DirectoryNumberTemplate.getDefault(pTechnology, pResRegulation);
        if (vResTempl == null)
        {
            throw new ValidationException("CMS.Resource.NoResourceTemplateFound");
        }
        return vResTempl;
    }

    /**
     * Returns the resource template defined for a given technology, resource regulation, resource structure and
     * resource type. Throws a ValidationException if there is no template.
     *
     * @param para:pType
     *            Resource type.
     * @param para:pTechnology
     *            technology for which the template is returned.
     * @param para:pResRegulation
     *            resource regulation.
     * @param para:pResStructure
     *            resource structure.
     * @return resource template.
     * @ccb. responsibility>The responsibility of this method is to return the resource template defined for resource
     *       type, technology, resource regulation and resource structure.
     * @ccb.serviceOperation>readResourceTemplateI
     */
    public ResourceTemplateI readResourceTemplateI(final ResourceTypeI pType,
                                                   final TechnologyI pTechnology,
                                                   final ResourceRegulationI pResRegulation,
                                                   final ResourceStructureI pResStructure) throws ComponentException,
            ValidationException
    {

        // This is the overload for the number-like types. It also throws instead of returning
        // null.
        ResourceTemplateI vResTempl = null;

        if (pType == ResourceTypeI.access_point)
        {
            vResTempl = AccessPointTemplate.readOne(pTechnology, pResRegulation, pResStructure);
        }
        else if (pType == ResourceTypeI.pdp_address)
        {
            vResTempl = PDPAddressTemplate.readOne(pTechnology, pResRegulation, pResStructure);
        }
        else if (pType == ResourceTypeI.instance_identifier)
        {
            vResTempl =
                    InstanceIdentifierTemplate.readOne(pTechnology, pResRegulation, pResStructure);
        }
        else if (pType == ResourceTypeI.directory_number)
        {
            vResTempl =
                    PhoneNumberTemplate.readOne(pTechnology, pResRegulation, pResStructure);
        }
        else if (pType == ResourceTypeI.vpn_number)
        {
            vResTempl =
                    (ResourceTemplateI) PVPNNumberTemplate.readOne(pTechnology, pResRegulation, pResStructure);
        }
        else if (pType == ResourceTypeI.vpn_private_number)
        {
            vResTempl =
                    (ResourceTemplateI) PVPNPrivateNumberTemplate.readOne(pTechnology, pResRegulation, pResStructure);
        }
        else if (pType == ResourceTypeI.trunk_group)
        {
            vResTempl =
                    TrunkGroupTemplate.readOne(pTechnology, pResRegulation, pResStructure);
        }
        else
        {
            // exception
            throw new ValidationException("CMS.Resource.ResourceAdministrator.InvalidResourceType");
        }

        if (vResTempl == null)
        {
            throw new ValidationException("CMS.Resource.NoResourceTemplateFound");
        }

        return vResTempl;
    }

    /**
     * Create an import records for a phone number for the given set of parameters. This import is done over an existing
     * phone number.
     *
     * @pPhoneNumber Phone Number.
     * @pResourceRegulationId Id of the resource regulation (business case) for which a phone number is imported.
     * @pResourceRegulationPUB Pub of the resource regulation.
     * @pPortingDate The date on which the import is effective.
     * @pSourceNetworkId Network Id of the source Network to which the number belongs before import.
     * @pSourceNetworkPUB Network PUB of the source.
     * @pExternalRequestId Request ID of the import request.
     * @pReason Reason identifier.
     * @pErrorInd - indicates if the porting request will be monitored for Portal display
     * @return Returns the porting request.
     * @throws ComponentException
     * @throws ValidationException
     * @ccb.serviceOperation>reImportPhoneNumberI
     */
    @Override
    public PortingRequest reImportPhoneNumberI(final String pPhoneNumber,
                                               final long pResourceRegulationId,
                                               final String pResourceRegulationPUB,
                                               final int pPortingDate,
                                               final long pSourceNetworkId,
                                               final String pSourceNetworkPUB,
                                               final String pExternalRequestId,
                                               final long pReason,
                                               final boolean pErrorInd) throws ComponentException,
            ValidationException
    {
        // Declare all necessary variables
        final Locale lLocale = ServiceContext.getCurrent().getLocale();
        // This uses the same collect-all validation as exportPhoneNumberI, with two differences:
        // the destination is derived from the number's porting history instead of being passed in,
        // and SRC_PLCODE is mandatory.
        ExpressionBuilder lExpressionBuilderI = null;
        Expression lExpressionI = null;
        final String errorCode = NLSAdministrator.getInstance().translate("nlsSystemError"); //$NON-NLS-1$
        String errorText = null;
        final StringBuilder errorMessage = new StringBuilder();
        String errorShortMessage = null;
        boolean validationError = false;

        // validate parameters
        // RESOURCE REGULATION
        ResourceRegulationI lResourceRegulationI = null;
        if (pResourceRegulationId != Long.MIN_VALUE)
        {
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI = lExpressionBuilderI.get("_id").equal(pResourceRegulationId);
            lResourceRegulationI =
                    (ResourceRegulationI) AbstractFactory.readQueryObject(ResourceRegulation.class,
                                                                          lExpressionI);
            if (lResourceRegulationI == null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "NPCODE",
                                                                String.valueOf(pResourceRegulationId) });
                errorMessage.append(errorText);
                validationError = true;
            }
            else if (!"D".equalsIgnoreCase(((ResourceRegulation) lResourceRegulationI).getResourceRegulationSubtypeI()) //$NON-NLS-1$
                    || !"T".equalsIgnoreCase(((ResourceRegulation) lResourceRegulationI).getResourceRegulationClassI())) //$NON-NLS-1$
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "NPCODE",
                                                                String.valueOf(pResourceRegulationId) });
                errorMessage.append(errorText);
                validationError = true;
            }
        }
        else
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance().getErrorMessage(ResourceAdministrator.MANDATORY_PARAMETER,
                                                                  lLocale,
                                                                  new Object[] { "NPCODE" });
            errorMessage.append(errorText);
            validationError = true;
        }

        // PORTING DATE
        int lToday = 0;
        if (pPortingDate != Integer.MIN_VALUE)
        {
            // Today's date is only fetched when a porting date is given; otherwise lToday stays 0
            // and is not used.
            lToday = ServerTime.getCurrentDateAsInt(); // today's date
            if (lToday > pPortingDate)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "PORTING_DATE",
                                                                String.valueOf(pPortingDate) });
                errorMessage.append(errorText);
                errorText =
                        ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.ExpiredPortingDate",
                                                                      lLocale,
                                                                      new Object[] {});
                errorMessage.append(errorText);
                validationError = true;
            }
        }

        // SOURCE NETWORK
        NetworkI lSourceNetworkI = null;
        if (pSourceNetworkId != Long.MIN_VALUE)
        {
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI = lExpressionBuilderI.get("_id").equal(pSourceNetworkId);
            lSourceNetworkI =
                    (NetworkI) AbstractFactory.readQueryObject(Network.class, lExpressionI);
            if (lSourceNetworkI == null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "SRC_PLCODE",
                                                                String.valueOf(pSourceNetworkId) });
                errorMessage.append(errorText);
                validationError = true;
            }
        }
        else
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance().getErrorMessage(ResourceAdministrator.MANDATORY_PARAMETER,
                                                                  lLocale,
                                                                  new Object[] { "SRC_PLCODE" });
            errorMessage.append(errorText);
            validationError = true;
        }

        // PHONE_NUMBER
        PhoneNumber lPhoneNumberI = null;
        if (pPhoneNumber != null)
        {
            if (lResourceRegulationI != null)
            {
                lExpressionBuilderI = new ExpressionBuilder();
                lExpressionI =
                        lExpressionBuilderI.get("_HLR").get("_resourceRegulationId") //$NON-NLS-1$ //$NON-NLS-2$
                                .equal(pResourceRegulationId);
                lExpressionI =
                        lExpressionI.and(lExpressionBuilderI.get("_number")
                                .equal(pPhoneNumber));
                lPhoneNumberI =
                        (PhoneNumber) AbstractFactory.readQueryObject(PhoneNumber.class, lExpressionI, true);
                if (lPhoneNumberI == null)
                {
                    if (errorMessage.length() > 0)
                    {
                        errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                    }
                    errorText =
                            ErrorDictionary.getInstance()
                                    .getErrorMessage("CMS.Resource.NumberWithNumberingPlanNotFound",
                                                     lLocale,
                                                     new Object[] { pPhoneNumber,
                                                                    lResourceRegulationI.getDescriptionI() });
                    errorMessage.append(errorText);
                    validationError = true;
                }
            }
            else
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "PHONE_NUMBER", pPhoneNumber });
                errorMessage.append(errorText);
                validationError = true;
            }
        }
        else
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance().getErrorMessage(ResourceAdministrator.MANDATORY_PARAMETER,
                                                                  lLocale,
                                                                  new Object[] { "PHONE_NUMBER" });
            errorMessage.append(errorText);
            validationError = true;
        }

        // DESTINATION NETWORK
        NetworkI lDestinationNetworkI = null;
        PhoneNumberPortingInformation oldportingInformation = null;
        PhoneNumberPortingInformation olderportingInfo = null;
        if (lPhoneNumberI != null)
        {
            oldportingInformation = PhoneNumberPortingInformation.getCurrentRecord(lPhoneNumberI);
            if (oldportingInformation != null)
            {
                if (!oldportingInformation.isCloneForUpdate())
                {
                    oldportingInformation =
                            (PhoneNumberPortingInformation) oldportingInformation.getInstanceForUpdate();
                }
                // For a number that is currently ported, the return network is the current network
                // of the record before the current one (sequence number minus 1). For any other
                // number it is the current record's donor network. A number with no porting record
                // at all cannot be re-imported.
                if (lPhoneNumberI.isPortedNumber())
                {
                    olderportingInfo =
                            PhoneNumberPortingInformation.getRecord(lPhoneNumberI,
                                                                    oldportingInformation.getSequenceNumber() - 1);
                    lDestinationNetworkI = olderportingInfo.getCurrentNetwork();
                }
                else
                {
                    lDestinationNetworkI = oldportingInformation.getDonorNetwork();
                }
            }
            else
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage("CMS.TaskManagement.NoPortingInformationExists",
                                                 lLocale,
                                                 new Object[] { pPhoneNumber });
                errorMessage.append(errorText);
                validationError = true;
            }
        }

        // REASON
        if (pReason != Long.MIN_VALUE)
        {
            lExpressionBuilderI = new ExpressionBuilder();
            lExpressionI = lExpressionBuilderI.get("_id").equal(pReason);
            Reason lReason = null;
            lReason = (Reason) AbstractFactory.readQueryObject(Reason.class, lExpressionI);
            if (lReason == null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage(ResourceAdministrator.INVALID_PARAMETER,
                                                 lLocale,
                                                 new Object[] { "REASON", String.valueOf(pReason) });
                errorMessage.append(errorText);
                validationError = true;
            }
            else if ((lReason.getTargetStateI() != PortingRequestStatus.stateToChar(PortingRequestStatus.Initiated))
                    || (!"N".equals(lReason.getScope())))
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorText =
                        ErrorDictionary.getInstance()
                                .getErrorMessage("CMS.TaskManagement.Reason.Invalid",
                                                 lLocale,
                                                 new Object[] { String.valueOf(pReason),
                                                                lReason.getDescriptionI() });
                errorMessage.append(errorText);
                validationError = true;
            }
        }

        // check import network compatibility
        if (lDestinationNetworkI != null && pResourceRegulationId != Long.MIN_VALUE
                && pSourceNetworkId != Long.MIN_VALUE)
        {
            // Here the passed source network is checked against the derived destination network.
            errorText =
                    getInstance().checkNetworkPortability(lDestinationNetworkI,
                                                          pResourceRegulationId,
                                                          pSourceNetworkId,
                                                          lSourceNetworkI);
            if (errorText != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
                }
                errorMessage.append(errorText);
                validationError = true;
            }
        }

        // Block directory number is not portable
        if ((lPhoneNumberI != null) && (lPhoneNumberI.isBlockDirectoryNumberI()))
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.BlockNumberNotPortable",
                                                                  lLocale,
                                                                  new Object[] {});
            errorMessage.append(errorText);
            validationError = true;
        }

        // Phone Number is pending for another porting request
        if ((lPhoneNumberI != null) && (lPhoneNumberI.isReservedForPorting()))
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            errorText =
                    ErrorDictionary.getInstance()
                            .getErrorMessage("CMS.Resource.PendingPortingRequest",
                                             lLocale,
                                             new Object[] { lPhoneNumberI.getNumberI() });
            errorMessage.append(errorText);
            validationError = true;
        }

        // Error Messages: long and short versions
        errorShortMessage = errorMessage.toString();
        // append the parameters to the long description
        if (validationError == true)
        {
            if (errorMessage.length() > 0)
            {
                errorMessage.append(ResourceAdministrator.MESSAGE_SEPARATOR);
            }
            final String param = NLSAdministrator.getInstance().translate("nlsParameter"); //$NON-NLS-1$
            errorMessage.append(param).append(": "); //$NON-NLS-1$
            if (pPhoneNumber != null)
            {
                errorMessage.append("PHONE_NUMBER=").append(pPhoneNumber); //$NON-NLS-1$
            }
            if (pResourceRegulationId != Long.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("NPCODE=").append(pResourceRegulationId); //$NON-NLS-1$
            }
            if (pResourceRegulationPUB != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("NPCODE_PUB=").append(pResourceRegulationPUB); //$NON-NLS-1$
            }
            if (pPortingDate != Integer.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("PORTING_DATE=").append(CAASTimeConverter.toTimestamp(pPortingDate)); //$NON-NLS-1$
            }
            if (pSourceNetworkId != Long.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("SRC_PLCODE=").append(pSourceNetworkId); //$NON-NLS-1$
            }
            if (pSourceNetworkPUB != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("SRC_PLCODE_PUB=").append(pSourceNetworkPUB); //$NON-NLS-1$
            }
            if (pExternalRequestId != null)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("EXTERNAL_REQUEST_ID=").append(pExternalRequestId); //$NON-NLS-1$
            }
            if (pReason != Long.MIN_VALUE)
            {
                if (errorMessage.length() > 0)
                {
                    errorMessage.append(", "); //$NON-NLS-1$
                }
                errorMessage.append("REASON=").append(pReason); //$NON-NLS-1$
            }
        }

        // generate action
        PortingRequest lRequest = null;
        final int actionId = 3;
        if (!validationError)
        {
            final PhoneNumber lPhoneNumberCopy = (PhoneNumber) lPhoneNumberI.getInstanceForUpdate();
            lPhoneNumberCopy.setIsReservedForPorting(true);

            final AbstractDomainObjectI[] aDN = new AbstractDomainObjectI[5];
            aDN[0] = null;
            aDN[1] = lPhoneNumberCopy;
            aDN[2] = lPhoneNumberCopy.getLogicalHLRI();
            aDN[3] = lSourceNetworkI;
            aDN[4] = lDestinationNetworkI;

            final short priority = (short) 1;
            final TaskTypeI taskTypeI = TaskTypeI.Porting;
            final TaskI newTaskI = null;
            final boolean bypassFlag = false;
            final boolean alternateLine = false;
            final long parentRequest = 0;
            final String ratingFlag = "Y";
            final String provisioningFlag = "Y";
            final String inTrigger = "";
            final ActionDetailsI actionDetailsI =
                    new ActionDetailsI(actionId,
                                       aDN,
                                       pPortingDate,
                                       priority,
                                       taskTypeI,
                                       newTaskI,
                                       bypassFlag, // bypassDN
                                       alternateLine, // alternateline
                                       parentRequest, // parentRequest = 0
                                       ratingFlag, // ratingFlag
                                       provisioningFlag, // provisioningFlag
                                       inTrigger, // inTrigger
                                       pExternalRequestId, // external request ID
                                       pReason); // reason
            final TaskManagementAdministrator lTaskAdministratorI =
                    TaskManagementAdministrator.getInstance();
            // No contract is passed for a re-import, unlike in exportPhoneNumberI.
            lTaskAdministratorI.generateTaskI(null, actionDetailsI);
            // porting information
            final PhoneNumberPortingInformation lPortingInfo =
                    (PhoneNumberPortingInformation) AbstractFactory.createObject(PhoneNumberPortingInformation.class);
            lPortingInfo.setPhoneNumber(lPhoneNumberCopy);
            lPhoneNumberCopy.setPortingInformation(lPortingInfo);
            final long sequenceNumber = AbstractPortingInformation.getNextFreeSeqNum(lPhoneNumberCopy);
            lPortingInfo.setSequenceNumber(sequenceNumber);
            lPortingInfo.setDonorNetwork(oldportingInformation.getDonorNetwork());
            // The donor HLR is derived from the donor logical HLR and stays unset when there is
            // none.
            if (oldportingInformation.getDonorLogicalHLR() != null)
            {
                lPortingInfo.setDonorHLR((HLR) oldportingInformation.getDonorLogicalHLR().getHLRI());
            }
            lPortingInfo.setDonorLogicalHLR(oldportingInformation.getDonorLogicalHLR());
            lPortingInfo.setDonorServiceProvider(oldportingInformation.getDonorServiceProvider());
            // The restored current side mirrors the destination choice above. Ported numbers get
            // the previous record's current data; other numbers get the donor data.
            if (lPhoneNumberCopy.isPortedNumber() == true)
            {
                lPortingInfo.setCurrentNetwork(olderportingInfo.getCurrentNetwork());
                lPortingInfo.setCurrentLogicalHLR(olderportingInfo.getCurrentLogicalHLR());
                lPortingInfo.setCurrentServiceProvider(olderportingInfo.getCurrentServiceProvider());
            }
            else
            {
                lPortingInfo.setCurrentNetwork(oldportingInformation.getDonorNetwork());
                lPortingInfo.setCurrentLogicalHLR(oldportingInformation.getDonorLogicalHLR());
                lPortingInfo.setCurrentServiceProvider(oldportingInformation.getDonorServiceProvider());
            }
            final PortingRequestI lPortingRequestI = (PortingRequestI) actionDetailsI.NewTask;
            lPortingInfo.setPortingRequest(lPortingRequestI);
            lRequest = (PortingRequest) lPortingRequestI;
        }
        else
        {
            // Create a failed porting request
            final HashMap<String, Serializable> cdfParameter =
                    new HashMap<String, Serializable>();
            final HashMap<String, AbstractDomainObjectI> validParameter =
                    new HashMap<String, AbstractDomainObjectI>();
            if (lPhoneNumberI == null)
            {
                cdfParameter.put("DN_NUM", pPhoneNumber);
                cdfParameter.put("NPCODE", Long.valueOf(pResourceRegulationId));
            }
            else
            {
                validParameter.put("DN_ID", lPhoneNumberI);
            }
            if (lSourceNetworkI == null)
            {
                cdfParameter.put("SRC_PLCODE", Long.valueOf(pSourceNetworkId));
            }
            else
            {
                validParameter.put("SRC_PLCODE", lSourceNetworkI);
            }
            cdfParameter.put("REASON_ID", Long.valueOf(pReason));
            // DEST values are added only when the previous record was read, which happens only for
            // ported numbers.
            if (lPhoneNumberI != null && olderportingInfo != null)
            {
                if (lPhoneNumberI.isPortedNumber() == true)
                {
                    final OrgNode lCurrentServiceProvider = olderportingInfo.getCurrentServiceProvider();
                    validParameter.put("DEST_PLCODE",
                                       olderportingInfo.getCurrentNetwork());
                    if (lCurrentServiceProvider != null)
                    {
                        cdfParameter.put("DEST_PROVIDER",
                                         Long.valueOf(lCurrentServiceProvider.getIDI()));
                    }
                }
                else
                {
                    validParameter.put("DEST_PLCODE",
                                       olderportingInfo.getDonorNetwork());
                    cdfParameter.put("DEST_PROVIDER",
                                     Long.valueOf(olderportingInfo.getDonorServiceProvider().getIDI()));
                }
            }

            lRequest =
                    TaskManagementAdministrator.getInstance()
                            .createFailedPortingRequest(pExternalRequestId,
                                                        actionId,
                                                        pPortingDate,
                                                        errorCode,
                                                        errorMessage.toString(),
                                                        pErrorInd,
                                                        errorShortMessage,
                                                        cdfParameter,
                                                        validParameter);
        }
        return lRequest;
    }

    /**
     * checks the network portability between two networks
     *
     * @param pDestinationNetwork Destination Network
     * @param pResourceRegulationId ResourceRegulation for which portability is to be checked
     * @param pSourceNetworkId The ID of the Source Network
     * @param pSourceNetwork Source network will be used to create the error message. If it is null, the message will
     *            display the ID and not the name of the source network.
     * @return an error message if the source network is not portable to the destination network, otherwise null
     * @throws ValidationException
     * @throws ComponentException
     */
    public String checkNetworkPortability(final NetworkI pDestinationNetwork,
                                          final long pResourceRegulationId,
                                          final long pSourceNetworkId,
                                          final NetworkI pSourceNetwork) throws ValidationException,
            ComponentException
    {
        boolean isSourceNetworkFound = false;
        // This throws for an unknown regulation ID instead of returning a message.
        final List<NetworkI> listSourceNetworksI =
                pDestinationNetwork.getImportSourceNetworksI(getResourceRegulationI(pResourceRegulationId));

        if (listSourceNetworksI.isEmpty() == false)
        {
            NetworkI sourceNetworkI1 = null;
            final Iterator<NetworkI> iteratorI = listSourceNetworksI.iterator();

            // The loop does not stop on a match; the flag needs only one hit.
            while ((iteratorI.hasNext() == true))
            {
                sourceNetworkI1 = iteratorI.next();
                if (sourceNetworkI1.getIDI() == pSourceNetworkId)
                {
                    isSourceNetworkFound = true;
                }
            }
        }

        // A message is returned instead of thrown, so callers can add it to their collected
        // errors; null means portable. An empty import list makes every source non-portable.
        if (!isSourceNetworkFound)
        {
            final Network cNetw = (Network) pDestinationNetwork;
            String sourceNetworkDes = null;
            if (pSourceNetwork != null)
            {
                // The network's PlNetID is used when the object is known; otherwise the raw ID is
                // shown.
                sourceNetworkDes = ((Network) pSourceNetwork).getPlNetID();
            }
            else
            {
                sourceNetworkDes = String.valueOf(pSourceNetworkId);
            }
            final Locale lLocale = ServiceContext.getCurrent().getLocale();
            return ErrorDictionary.getInstance()
                    .getErrorMessage("CMS.Resource.NetworksNotPortable",
                                     lLocale,
                                     new Object[] { sourceNetworkDes,
                                                   Long.valueOf(pDestinationNetwork.getIDI()),
                                                   cNetw.getPlNetID() });

        }
        return null;
    }

    /**
     * Validate input parameter
     *
     * @param pResourceType the type of the resource to query.
     * @param pQueryMode Indicates whether to query resources owned by the current user or globally.
     * @param pTechnologyFlavorId The id of the technology flavour. The id of the technology flavour. This parameter
     *            provides the info about the technology pair of origin storage medium and destination storage medium.
     *            The possible values are defined in the table TECHNOLOGY_FLAVOURS.
     */
    protected void validateInputParameter(final ResourceTypeI pResourceType,
                                          final QueryModeI pQueryMode,
                                          final long pTechnologyFlavorId) throws ComponentException,
            ValidationException
    {
        // Long.MIN_VALUE stands for a missing flavour. The query mode is not checked.
        if (pTechnologyFlavorId == Long.MIN_VALUE)
            throw new ValidationException("Resource.ResourceAdministrator.NullInputParameter");
        if (!(pResourceType == ResourceTypeI.port || pResourceType == ResourceTypeI.storage_medium
                || pResourceType == ResourceTypeI.directory_number
                || pResourceType == ResourceTypeI.instance_identifier
                || pResourceType == ResourceTypeI.pdp_address
                || pResourceType == ResourceTypeI.access_point || pResourceType == ResourceTypeI.origin
                || pResourceType == ResourceTypeI.destination || pResourceType == ResourceTypeI.cug
                || pResourceType == ResourceTypeI.vpn_number
                || pResourceType == ResourceTypeI.vpn_private_number || pResourceType == ResourceTypeI.trunk_group))
        {
            // exception
            throw new ValidationException("CMS.Resource.ResourceAdministrator.InvalidResourceType");
        }
    }

    protected void validateInputParameterForCreation(final ResourceTypeI pResourceType,
                                                     final QueryModeI pQueryMode,
                                                     final long pTechnologyFlavorId) throws ComponentException,
            ValidationException
    {
        if (pTechnologyFlavorId == Long.MIN_VALUE)
            throw new ValidationException("Resource.ResourceAdministrator.NullInputParameter");
        if (!(pResourceType == ResourceTypeI.cug || pResourceType == ResourceTypeI.port
                || pResourceType == ResourceTypeI.directory_number
                || pResourceType == ResourceTypeI.instance_identifier
                || pResourceType == ResourceTypeI.vpn_private_number
                || pResourceType == ResourceTypeI.pdp_address || pResourceType == ResourceTypeI.storage_medium))
        {
            // exception
            throw new ValidationException("CMS.Resource.ResourceAdministrator.InvalidResourceType");
        }
    }

    /**
     * Validate input parameter
     *
     * @param pResourceType the type of the resource to query.
     * @param pQueryMode Indicates whether to query resources owned by the current user or globally.
     * @param pTechnologyFlavorId The id of the technology flavour. The id of the technology flavour. This parameter
     *            provides the info about the technology pair of origin storage medium and destination storage medium.
     *            The possible values are defined in the table TECHNOLOGY_FLAVOURS.
     */
    protected void validateInputParameterForQuery(final ResourceTypeI pResourceType,
                                                  final QueryModeI pQueryMode,
                                                  final long pTechnologyFlavorId) throws ComponentException,
            ValidationException
    {
        if (pTechnologyFlavorId == Long.MIN_VALUE)
            throw new ValidationException("Resource.ResourceAdministrator.NullInputParameter");
        // Check for resource type enabled for query.
        if (!(pResourceType == ResourceTypeI.port || pResourceType == ResourceTypeI.storage_medium
                || pResourceType == ResourceTypeI.directory_number
                || pResourceType == ResourceTypeI.instance_identifier
                || pResourceType == ResourceTypeI.pdp_address
                || pResourceType == ResourceTypeI.access_point || pResourceType == ResourceTypeI.origin
                || pResourceType == ResourceTypeI.destination || pResourceType == ResourceTypeI.cug
                || pResourceType == ResourceTypeI.vpn_number
                || pResourceType == ResourceTypeI.vpn_private_number || pResourceType == ResourceTypeI.trunk_group))
        {
            // exception
            throw new ValidationException("CMS.Resource.ResourceAdministrator.InvalidResourceType");
        }
    }

    /**
     * Returns the primary key of a directory number.
     *
     * @param pDirNum directory number.
     * @param pNpcode the numbering plan code
     * @param pResStructureId ID of the resource structure.
     * @return the primary key of the directory number, or Long.MIN_VALUE if not found
     */
    public long getDirectoryNumberId(final String pDirNum,
                                     final long pNpcode,
                                     final long pResStructureId)
    {
        // RSCODE is filtered only when a structure ID is given; Long.MIN_VALUE means any
        // structure.
        final boolean isResStructureSet = !NullConversion.isNull(pResStructureId);

        final ValueReadQuery lQuery = new ValueReadQuery();
        lQuery.setSQLString("Select DN_ID from directory_number where dirnum_npcode = #dirnum_npcode and DN_NUM = #DN_NUM" //$NON-NLS-1$
                + (isResStructureSet ? " and RSCODE = #RSCODE " : "")); //$NON-NLS-1$ //$NON-NLS-2$
        lQuery.addArgument("dirnum_npcode"); //$NON-NLS-1$
        lQuery.addArgument("DN_NUM"); //$NON-NLS-1$

        // The values follow the argument order: npcode, then number, then the optional RSCODE.
        final ArrayList<Serializable> lParameters = new ArrayList<Serializable>(3);
        lParameters.add(Long.valueOf(pNpcode));
        lParameters.add(pDirNum);

        if (isResStructureSet)
        {
            lQuery.addArgument("RSCODE"); //$NON-NLS-1$
            lParameters.add(Long.valueOf(pResStructureId));
        }
        final Number result =
                (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParameters);

        // Long.MIN_VALUE is returned when no row matches.
        long dirId = Long.MIN_VALUE;

        if (result != null)
        {
            dirId = result.longValue();
        }

        return dirId;
    }

    /**
     * return directory number type for given directory number type id
     *
     * @param pDnTypeId - directory number type ID
     * @return directory number type
     * @throws ComponentException
     * @throws ValidationException
     */
    public DirectoryNumberTypeI getDirectoryNumberTypeI(final long pDnTypeId) throws ComponentException,
            ValidationException
    {
        final ExpressionBuilder eb = new ExpressionBuilder();
        final Expression lExpr =
                eb.get("_id").equal(pDnTypeId);
        return (DirectoryNumberTypeI) AbstractFactory.readQueryObject(DirectoryNumberType.class, lExpr);
    }

    /**
     * This method will return PORT.PRM_VALUE_ID for passed SQL structure. SQL is built in for:
     * <p/>
     * SELECT P0.PRM_VALUE_ID FROM PORT P, MPDPLTAB N, PARAMETER_VALUE P0 WHERE
     * P0.PARAMETER_ID=[pParameterValues[0]] AND P0.PRM_VALUE_STRING [OR NUMBER OR DATE] = [pParameterValues[1]] AND
     * P0.PRM_VALUE_ID=P.PRM_VALUE_ID AND P.PLCODE=N.PLCODE AND N.SCCODE = [pTechnologyId];
     * <p/>
     * optionally further parameter ID / value pairs are joined on PRM_VALUE_ID.
     *
     * @param pTechnologyId SCCODE
     * @param pParameterValues list of parameter IDs and values, alternating
     * @return value ID (Long.MIN_VALUE if not found)
     */
    public long getPortPrmValueId(final long pTechnologyId, final String... pParameterValues) throws ComponentException,
            ValidationException
    {
        // pParameterValues alternates IDs and values, for example ("12", "abc", "15", "7"). The
        // loop moves two places per pair, so an odd length throws ArrayIndexOutOfBoundsException
        // when it reads the missing value.
        final ValueReadQuery lQuery = new ValueReadQuery();
        final ArrayList<Serializable> lValues = new ArrayList<Serializable>(pParameterValues.length / 2);
        final StringBuilder sqlString = new StringBuilder("SELECT P0.PRM_VALUE_ID FROM PORT P, MPDPLTAB N ");

        final StringBuilder lFrom = new StringBuilder();
        final StringBuilder lWhere = new StringBuilder(" WHERE ");
        // Each pair gets alias P followed by the index of its ID, giving P0, P2, P4 and so on. P0
        // must exist, because the final join to PORT is written against it.
        for (int i = 0; i < pParameterValues.length; i++)
        {
            // IDs must be decimal strings, or parseLong throws NumberFormatException.
            final long lParameterId = Long.parseLong(pParameterValues[i]);
            final ParameterI lParameter =
                    ParameterAdministrator.getInstance().checkParameter(lParameterId, pTechnologyId);
            if (lParameter.getParameterValueNodeTypeI() == ParameterValueNodeTypeI.CompositeType)
            {
                _log.warning("Composite parameter not supported for PORT.SEARCH. Check parameter with PARAMETER_ID="
                        + pParameterValues[i]); // $JL-NLS$
                // This skips the composite pair's value as well, so the loop stays on the ID
                // positions.
                i++;
                continue;
            }
            if (i > 0)
                lWhere.append(" AND ");
            lFrom.append(", PARAMETER_VALUE P").append(i);
            final String lValue = pParameterValues[i + 1];
            lWhere.append("P").append(i).append(".PARAMETER_ID=#PARAMETER_ID").append(i); // $JL-NLS$
            // Every addArgument must be matched by exactly one lValues.add in the same order,
            // because the values are bound by position.
            lQuery.addArgument("PARAMETER_ID" + i);
            lValues.add(pParameterValues[i]);
            if (i > 0)
                lWhere.append(" AND P").append(i).append(".PRM_VALUE_ID=P").append(i - 2).append(".PRM_VALUE_ID"); // $JL-NLS$
            final ParameterValueTypeI lType = ((SimpleParameterI) lParameter).getParameterValueTypeI();
            // Type code 6 is what this method treats as a static domain parameter. Such values are
            // compared on the number column, because they are turned into a sequence number below.
            final boolean lIsStaticDomainParameter =
                    ((SimpleParameterI) lParameter).getParameterTypeI() == ParameterI.StaticDomainParameterType;

            // Check the type of value column that has to be used for the query depending on the type of the parameter
            if (lType == ParameterValueTypeI.NumericValueType || lIsStaticDomainParameter)
            {
                lWhere.append(" AND P").append(i).append(".PRM_VALUE_NUMBER=#VALUE").append(i); // $JL-NLS$
            }
            else if (lType == ParameterValueTypeI.DateTimeValueType)
            {
                lWhere.append(" AND P").append(i).append(".PRM_VALUE_DATE= to_date('#VALUE").append(i).append("','yyyy-mm-dd hh24:mi:ss..')"); // $JL-NLS$
            }
            else
            {
                lWhere.append(" AND P").append(i).append(".PRM_VALUE_STRING=#VALUE").append(i); // $JL-NLS$
            }
            lQuery.addArgument("VALUE" + i);
            if (lIsStaticDomainParameter)
            {
                DomainValueI l_foundValueI = null;
                if (lType == ParameterValueTypeI.StringValueType)
                {
                    l_foundValueI =
                            ((StaticDomainParameter) lParameter).getDomainParameterValueByString(lValue);
                }
                else if (lType == ParameterValueTypeI.NumericValueType)
                {
                    // A non-numeric value ends in RC_INVALID_PARAMETER_VALUE either way. It is
                    // thrown here when INFO logging is on; otherwise the null lookup result is
                    // rejected a few lines down.
                    try
                    {
                        l_foundValueI =
                                ((StaticDomainParameter) lParameter).getDomainParameterValueByNumber(Double.parseDouble(lValue));

                    }
                    catch (final NumberFormatException t)
                    {
                        if (_log.isLoggable(Level.INFO))
                        {
                            throw new ValidationException(RC_INVALID_PARAMETER_VALUE, t,
                                    new Object[] { "Error converting the numerical value. The value does not match to the type of parameter." }); //$NON-NLS-1$
                        }
                    }
                }
                else
                    throw new ValidationException(RC_INVALID_PARAMETER_VALUE,
                                                  new Object[] { "Timestamp type is not supported port parameters of type listbox." }); //$NON-NLS-1$
                StatelessDomainValue l_foundDomainValue = null;
                l_foundDomainValue = (StatelessDomainValue) l_foundValueI;

                if (l_foundDomainValue == null)
                    throw new ValidationException(RC_INVALID_PARAMETER_VALUE,
                                                  new Object[] { "Domain value is not found for listbox parameter." }); //$NON-NLS-1$
                // The bound value is the domain value's sequence number, not the text the caller
                // passed.
                lValues.add(String.valueOf(l_foundDomainValue.getParameterValueSequenceNumber()));
            }
            else
            {
                lValues.add(lValue);
            }
            // Together with the loop increment, this skips the value slot and lands on the next
            // ID.
            i++;
        }
        // Only alias P0 is joined to PORT. The other pairs reach PORT through the chain of
        // PRM_VALUE_ID joins.
        lWhere.append(" AND P0.PRM_VALUE_ID=P.PRM_VALUE_ID AND P.PLCODE=N.PLCODE AND N.SCCODE=#SCCODE"); // $JL-NLS$
        lQuery.addArgument("SCCODE");
        lValues.add(Long.valueOf(pTechnologyId));
        sqlString.append(lFrom).append(lWhere);
        lQuery.setSQLString(sqlString.toString());
        final Number dbResult =
                (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lValues);
        if (dbResult != null)
        {
            return dbResult.longValue();
        }

        // Long.MIN_VALUE means no port parameter value matched. It is the same sentinel this class
        // uses for unset IDs.
        return Long.MIN_VALUE;
    }

    public long getVpnOwnerNumberResourceRegulation() throws ComponentException
    {
        // Long.MIN_VALUE marks the static cache as not loaded. Once read, the ID is kept for all
        // instances and is not read again. O is the regulation class that
        // getDirectoryNumberResourceType maps to vpn_number.
        if (_vpnOwnerNumberResourceRegulation == Long.MIN_VALUE)
        {
            final ExpressionBuilder eb = new ExpressionBuilder();
            final Expression expr =
                    eb.get("_resourceRegulationClass").equal("O");
            final ResourceRegulation lResourceRegulation =
                    (ResourceRegulation) AbstractFactory.readQueryObject(ResourceRegulation.class, expr);
            _vpnOwnerNumberResourceRegulation = lResourceRegulation.getIDI();
        }
        return _vpnOwnerNumberResourceRegulation;
    }

    /**
     * checks if a dealer has ports, directory numbers or storage media assigned
     *
     * @throws ComponentException in case internal errors occur
     */
    public boolean hasResources(final OrgNodeI pDealer) throws ComponentException
    {
        // One query object and one argument list serve all three checks. Only the SQL changes; the
        // single DEALER_ID argument stays registered.
        final ValueReadQuery lQuery = new ValueReadQuery();
        final ArrayList<Long> lArguments = new ArrayList<Long>(1);
        lArguments.add(Long.valueOf(pDealer.getIDI()));

        // check port
        String query =
                "SELECT 1 FROM PORT WHERE DEALER_ID= #DEALER_ID AND ROWNUM < 2"; // maximum one //$NON-NLS-1$

        lQuery.setSQLString(query);
        lQuery.addArgument("DEALER_ID"); //$NON-NLS-1$
        // ROWNUM < 2 stops at the first row, so any non-null result means the dealer has at least
        // one. The checks stop at the first hit, in the order port, directory number, storage
        // medium.
        Object lResult =
                TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lArguments);
        if (lResult != null)
        {
            return true;
        }

        // check dn
        query =
                "SELECT 1 FROM DIRECTORY_NUMBER WHERE DEALER_ID= #DEALER_ID AND ROWNUM < 2"; // maximum one //$NON-NLS-1$

        lQuery.setSQLString(query);
        lResult = TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lArguments);
        if (lResult != null)
        {
            return true;
        }

        // check sc
        query =
                "SELECT 1 FROM STORAGE_MEDIUM WHERE DEALER_ID= #DEALER_ID AND ROWNUM < 2"; // maximum one //$NON-NLS-1$

        lQuery.setSQLString(query);
        lResult = TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lArguments);
        if (lResult != null)
        {
            return true;
        }

        return false;
    }

    /**
     * Returns the maximum possible resource number length
     *
     * @param pResourceRegulationId the resource regulation for which the maximum number length has to be returned
     * @return the maximum possible resource number length, or 0 if no length is defined
     * @throws ComponentException
     */
    public long getResourceNumberMaxLength(final long pResourceRegulationId) throws ComponentException
    {
        final ResourceRegulationI lResourceRegulationI = getResourceRegulationI(pResourceRegulationId);
        final ResourceStructureI lResourceStructureI = lResourceRegulationI.getResourceStructureI();
        // The result is 0 when the regulation has no structure, and validatePhoneNumber then
        // treats 0 as the maximum length.
        if (lResourceStructureI != null)
        {
            return lResourceStructureI.getMaximumTotalLength();
        }

        return 0;
    }

    /**
     * Check if the phone number consists of a known prefix and could be created
     *
     * @param pLocalPrefix The local prefix of the phone number.
     * @param pSuffix The suffix of the phone number.
     * @param pResourceRegulationId The Id of the resource regulation for which the phone number is checked.
     * @param pNetworkId the network Id of the given network
     * @param pAdditionalResourceCheck if set, a missing national destination code is reported
     * @throws ComponentException or ValidationException if the phone number is not OK.
     * @ccb.serviceOperation>validatePhoneNumber
     */
    public void validatePhoneNumber(final String pLocalPrefix,
                                    final String pSuffix,
                                    final long pResourceRegulationId,
                                    final long pNetworkId,
                                    final boolean pAdditionalResourceCheck) throws ComponentException,
            ValidationException
    {
        // There are two modes. With a local prefix, the total length and an exact national
        // destination code are checked. Without one, the suffix is taken as the full number and
        // its code is found by prefix match.
        ResourceRegulationI lResourceRegulationI = null;

        // The regulation is optional here, but when given it must be subtype D and class T.
        if (pResourceRegulationId != Long.MIN_VALUE)
        {
            lResourceRegulationI = getResourceRegulationById(pResourceRegulationId);
            if (lResourceRegulationI == null)
            {
                throw new ValidationException(ResourceAdministrator.INVALID_PARAMETER,
                                              new Object[] { "NPCODE", Long.valueOf(pResourceRegulationId) }); //$NON-NLS-1$
            }
            else if (!"D".equalsIgnoreCase(lResourceRegulationI.getResourceRegulationSubtypeI()) //$NON-NLS-1$
                    || !"T".equalsIgnoreCase(lResourceRegulationI.getResourceRegulationClassI())) //$NON-NLS-1$
            {
                throw new ValidationException(ResourceAdministrator.INVALID_PARAMETER,
                                              new Object[] { "NPCODE", Long.valueOf(pResourceRegulationId) }); //$NON-NLS-1$
            }
        }

        NetworkI networkI = null;

        if (pNetworkId != Long.MIN_VALUE)
        {
            final ExpressionBuilder lExpressionBuilderI = new ExpressionBuilder();
            final Expression lExpressionI =
                    lExpressionBuilderI.get("_id").equal(pNetworkId);
            networkI = (NetworkI) AbstractFactory.readQueryObject(Network.class, lExpressionI);

            if (networkI == null)
            {
                throw new ValidationException(ResourceAdministrator.INVALID_PARAMETER,
                                              new Object[] { "PLCODE", Long.valueOf(pNetworkId) }); //$NON-NLS-1$
            }
        }

        if (pLocalPrefix != null)
        {
            // check resource structure
            final long maxLength =
                    ResourceAdministrator.getInstance()
                            .getResourceNumberMaxLength(pResourceRegulationId);
            // Prefix plus suffix is measured against the structure's maximum. For example, "4930"
            // and "1234567" give 11, which passes with a maximum of 15. A regulation without a
            // structure yields 0, so every non-empty number is then too long.
            final int length = (pLocalPrefix + pSuffix).length();
            if (length > maxLength)
            {
                throw new ValidationException("CMS.Resource.ResourceTooLong", //$NON-NLS-1$
                                              new Object[] { Integer.valueOf(length),
                                                            pLocalPrefix + pSuffix,
                                                            Long.valueOf(maxLength) });
            }

            // check compatibility between local prefix and National destination code
            // The local prefix can be augmented by the country code
            if (networkI != null && lResourceRegulationI != null)
            {
                final NetworkNumberingPlan nnp =
                        ((Network) networkI).getNetworkNumberingPlan(lResourceRegulationI);

                if (nnp == null)
                {
                    // there is no NNP for given network and numbering plan
                    throw new ComponentException("CMS.NetworkNumberingPlanNotFoundInDatabase", //$NON-NLS-1$
                                                 new Object[] { ((Network) networkI).getShortDescriptionI(),
                                                               lResourceRegulationI.getDescriptionI() });
                }

                // The country code comparison ignores case. The national destination code is
                // whatever follows it: prefix "49171" with country code "49" leaves "171", which
                // must match a destination exactly.
                if (!pLocalPrefix.toLowerCase(Locale.ENGLISH)
                        .startsWith(nnp.getCountryCodeI().toLowerCase(Locale.ENGLISH)))
                {
                    // country code is wrong
                    throw new ValidationException("CMS.Resource.InvalidPrefix", //$NON-NLS-1$
                                                  new Object[] { pLocalPrefix,
                                                                Long.valueOf(networkI.getIDI()),
                                                                ((Network) networkI).getPlNetID(),
                                                                Long.valueOf(lResourceRegulationI.getIDI()),
                                                                lResourceRegulationI.getShortDescriptionI() });
                }

                final NetworkDestination lNetworkDestination =
                        nnp.getNetworkDestination(pLocalPrefix.substring(nnp.getCountryCodeI().length()));

                if (lNetworkDestination == null)
                {
                    throw new ComponentException("CMA.NDCNotFoundInDatabase", //$NON-NLS-1$
                                                 new Object[] { pLocalPrefix.substring(nnp.getCountryCodeI().length()),
                                                               nnp.getNetwork().getShortDescriptionI(),
                                                               nnp.getResourceRegulationI().getDescriptionI() });
                }

                // check if NDC is valid for the current BU
                if ((lNetworkDestination.getBusinessUnit() != null)
                        && !lNetworkDestination.isValidForCurrentBusinessUnit())
                {
                    throw new ComponentException("CMA.NDCNotValidForBU", //$NON-NLS-1$
                                                 new Object[] { lNetworkDestination.getNationalDestinationCodeI() });
                }
            }
        }
        else
        {
            if (networkI != null && lResourceRegulationI != null)
            {
                final NetworkNumberingPlan nnp =
                        ((Network) networkI).getNetworkNumberingPlan(lResourceRegulationI);

                if (nnp == null)
                {
                    // there is no NNP for given network and numbering plan
                    throw new ComponentException("CMS.NetworkNumberingPlanNotFoundInDatabase", //$NON-NLS-1$
                                                 new Object[] { ((Network) networkI).getShortDescriptionI(),
                                                               lResourceRegulationI.getDescriptionI() });
                }

                if (!pSuffix.toLowerCase(Locale.ENGLISH).startsWith(nnp.getCountryCodeI()
                        .toLowerCase(Locale.ENGLISH)))
                {
                    // country code is wrong
                    throw new ValidationException("CMS.Resource.InvalidPrefix", //$NON-NLS-1$
                                                  new Object[] { pSuffix,
                                                                Long.valueOf(networkI.getIDI()),
                                                                ((Network) networkI).getPlNetID(),
                                                                Long.valueOf(lResourceRegulationI.getIDI()),
                                                                lResourceRegulationI.getShortDescriptionI() });
                }

                final Map<String, NetworkDestination> lNetworkDestinations = nnp.getNetworkDestinations();
                final Iterator<Map.Entry<String, NetworkDestination>> lIterator =
                        lNetworkDestinations.entrySet().iterator();

                NetworkDestination lNetworkDestination = null;
                String lNetworkDestinationCode = ""; //$NON-NLS-1$
                // The startsWith check above guarantees that the suffix is at least as long as the
                // country code.
                final String lSubPart = pSuffix.substring(nnp.getCountryCodeI().length());

                // The first key in the map's iteration order that prefixes the rest of the number
                // is taken.
                while (lIterator.hasNext())
                {
                    final Map.Entry<String, NetworkDestination> lNext = lIterator.next();

                    if (lSubPart.startsWith(lNext.getKey()))
                    {
                        lNetworkDestinationCode = lNext.getKey();
                        lNetworkDestination = lNext.getValue();
                        break;
                    }
                } // end

                // Without pAdditionalResourceCheck, an unknown destination code is accepted.
                if (pAdditionalResourceCheck && lNetworkDestination == null)
                {
                    throw new ComponentException("CMA.NDCNotFoundInDatabase", //$NON-NLS-1$
                                                 new Object[] { lSubPart,
                                                               nnp.getNetwork().getShortDescriptionI(),
                                                               nnp.getResourceRegulationI().getDescriptionI() });
                }

                // check if NDC is valid for the current BU
                if ((lNetworkDestination != null)
                        && (lNetworkDestination.getBusinessUnit() != null)
                        && !lNetworkDestination.isValidForCurrentBusinessUnit())
                {
                    throw new ComponentException("CMA.NDCNotValidForBU", //$NON-NLS-1$
                                                 new Object[] { lNetworkDestinationCode });
                }

                // This applies only to the regulation whose short description is "E.164". An
                // existing, internally handled number is accepted at once; any other number must
                // lie in a directory number range that is valid for the current business unit.
                if ("E.164".equals(lResourceRegulationI.getShortDescriptionI())) //$NON-NLS-1$
                {
                    final String dirNum = pSuffix;
                    final ResourceRegulation resourceRegulation =
                            (ResourceRegulation) lResourceRegulationI;
                    final long dnId =
                            getDirectoryNumberId(dirNum, pResourceRegulationId, Long.MIN_VALUE);
                    final DirectoryNumberI dn =
                            (DirectoryNumberI) AbstractFactory.getObjectFromID(DirectoryNumber.class,
                                                                               new Serializable[] { dnId });

                    if (dn != null && !dn.isExternalI())
                    {
                        return;
                    }

                    // check if the number is in a valid directory number range
                    final DirectoryNumberRangeDao dirNumRangeDao =
                            (DirectoryNumberRangeDao) ApplicationContextHolder.getApplicationContext()
                                    .getBean("directoryNumberRangeDao"); //$NON-NLS-1$

                    if (!dirNumRangeDao.isValid(dirNum,
                                                BusinessUnit.getBusinessUnitById(CMSUser.getCMSUser()
                                                        .getCurrentBusinessUnitId()),
                                                resourceRegulation))
                    {
                        String translated =
                                NLSAdministrator.getInstance()
                                        .translate("com.welroro.cma.resource.domain.DirectoryNumberRange"); //$NON-NLS-1$
                        // Falls back to the key itself when no translation exists.
                        if (NullConversion.isNull(translated))
                        {
                            translated = "com.welroro.cma.resource.domain.DirectoryNumberRange"; //$NON-NLS-1$
                        }
                        throw new ValidationException("CMA.MVNO.InvalidEntity", //$NON-NLS-1$
                                                      new Object[] { translated });
                    }
                }
            }
        }
    }

    /**
     * Check if there are SIM cards used for Pre-paid contracts
     *
     * @return true if SIM cards are used for pre-paid contracts, else false
     */
    public boolean isCurrentlyUsedForPrepaidContracts(final OrgNodeI pCustomerTemplate) throws ComponentException
    {
        final ValueReadQuery lQuery = new ValueReadQuery();
        lQuery.setSQLString("SELECT 1 FROM PREPAID_PROFILE_VIEW P where P.CUSTOMER_ID=#CS_ID AND ( " +
        " EXISTS( SELECT 1 FROM STORAGE_MEDIUM S WHERE S.PREPAID_PROFILE_ID=P.PREPAID_PROFILE_ID AND S.SM_STATUS='p' ) OR " + //$NON-NLS-1$
        "   EXISTS( SELECT 1 FROM RA_PROCESS R WHERE R.PREPAID_PROFILE_ID=P.PREPAID_PROFILE_ID AND R.PROCESS_STATUS<>'c') "
                + "AND ROWNUM<2 ) "); //$NON-NLS-1$ //$NON-NLS-2$
        lQuery.addArgument("CS_ID"); //$NON-NLS-1$

        final ArrayList<Long> lParameters = new ArrayList<Long>(1);
        lParameters.add(Long.valueOf(pCustomerTemplate.getIDI()));

        final Object result =
                TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParameters);
        // Any returned row means true; no row gives null and therefore false.
        return (result != null);
    }

    /**
     * This method returns the value of an integer attribute, or Integer.MIN_VALUE if not set
     */
    protected int getIntValue(final Map<String, Object> pAttributes, final String pKey)
    {
        // The stored value must be an Integer, or the cast throws ClassCastException. An absent
        // key or a null value gives Integer.MIN_VALUE, which callers test with
        // NullConversion.isNull.
        final Integer lValue = (Integer) pAttributes.get(pKey);
        if (lValue != null)
            return lValue.intValue();
        else
            return Integer.MIN_VALUE;
    }

    /**
     * This method returns the value of a long attribute, or Long.MIN_VALUE if not set
     */
    protected long getLongValue(final Map<String, Object> pAttributes, final String pKey)
    {
        // The stored value must be a Long; an Integer throws ClassCastException. An absent key or
        // a null value gives Long.MIN_VALUE.
        final Long lValue = (Long) pAttributes.get(pKey);
        if (lValue != null)
            return lValue.longValue();
        else
            return Long.MIN_VALUE;
    }

    /**
     * Checks if directory numbers of the given technology flavour and resource regulation are handled externally.
     *
     * @param pTechnologyFlavourId
     * @param pResourceRegulationId
     * @return true if directory numbers are handled externally
     */
    public boolean isExternalDirectoryNumber(final Long pTechnologyFlavourId,
                                             final Long pResourceRegulationId)
    {
        // Both wrappers must be non-null. An unknown regulation ID throws through
        // getResourceRegulationI.
        final TopologyFacade aFacade = TopologyFacade.getInstance();
        final ResourceAdministrator resAdmin = ResourceAdministrator.getInstance();
        final TelecomTechnologyFlavourI aTechnologyFlavour =
                aFacade.getTelecomTechnologyFlavour(pTechnologyFlavourId.longValue());
        final ResourceRegulationI lResourceRegulationI =
                resAdmin.getResourceRegulationI(pResourceRegulationId.longValue());

        // get the externally handled attribute
        final boolean isExternal =
                aFacade.isExternal(ResourceTypeI.directory_number,
                                   aTechnologyFlavour,
                                   lResourceRegulationI);
        return isExternal;
    }

    /**
     * Helper method that return VPN object for given VPN id and technology ID
     */
    protected VirtualPrivateNetwork getVirtualPrivateNetwork(final long pTechnologyId,
                                                             final long pVirtualPrivateNetworkId)
    {
        final ExpressionBuilder lExpressionBuilderI = new ExpressionBuilder();
        // A VPN matches only when its ID belongs to the given technology; a VPN of another
        // technology gives null.
        final Expression lExpressionI =
                lExpressionBuilderI.get("_id")
                        .equal(pVirtualPrivateNetworkId)
                        .and(lExpressionBuilderI.getField("SCCODE").equal(pTechnologyId)); //$NON-NLS-1$

        return (VirtualPrivateNetwork) AbstractFactory.readQueryObject(VirtualPrivateNetwork.class,
                                                                       lExpressionI);
    }

    /**
     * return the resource type based on the resource regulation class
     */
    public ResourceTypeI getDirectoryNumberResourceType(final ResourceRegulationI pResReg)
    {
        ResourceTypeI resType;
        // Unknown classes, and a null class, give null, so callers must handle that. Both 4 and 6
        // map to pdp_address.
        final String resRegClass = pResReg.getResourceRegulationClassI();
        if ("T".equals(resRegClass))
            resType = ResourceTypeI.directory_number;
        else if ("A".equals(resRegClass)) //$NON-NLS-1$
            resType = ResourceTypeI.access_point;
        else if ("C".equals(resRegClass)) //$NON-NLS-1$
            resType = ResourceTypeI.instance_identifier;
        else if ("4".equals(resRegClass) || "6".equals(resRegClass)) //$NON-NLS-1$ //$NON-NLS-2$
            resType = ResourceTypeI.pdp_address;
        else if ("O".equals(resRegClass)) //$NON-NLS-1$
            resType = ResourceTypeI.vpn_number;
        else if ("U".equals(resRegClass)) //$NON-NLS-1$
            resType = ResourceTypeI.vpn_private_number;
        else if ("K".equals(resRegClass)) //$NON-NLS-1$
            resType = ResourceTypeI.trunk_group;
        else
            resType = null;
        return resType;
    }

    /**
     * get the creation dealer ID
     */
    public long getCreationDealerId(final long businessPartnerId) throws ComponentException
    {
        // The user's current dealer is also the fallback when no business partner ID is given.
        final CMSUserI lUser = CMSUser.getCMSUser();
        // a given business partner is used if it is a dealer valid for the current user,
        // otherwise the current dealer of the user
        if (!NullConversion.isNull(businessPartnerId) && lUser.checkDealer(businessPartnerId))
        {
            return businessPartnerId;
        }
        else
            return lUser.checkHasCurrentDealer();
    }
}
