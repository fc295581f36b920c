/*
 * Represents a rate plan made of simple products and product elements. Its names, limits,
 * networks, business categories and type flags all come from the composite product template, which
 * is loaded lazily through a value holder. Some answers are worked out on first use and then
 * cached: the mandatory children, the telecom technologies (markets) its network services support,
 * the multi-SIM product element, and per-scope OCC flags read with a direct SQL query. The main
 * entry point is isValidForI(List). It rejects global and prerated TAP plans and enforces
 * business-unit assignment. It then checks each criterion against template restriction lists,
 * dealer restrictions, the market set or the prepaid profiles.
 */
package com.welroro.Product.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.external.ChargeableEventScopeI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateType;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ServiceClassI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.external.SimpleProductTemplateI;
import com.welroro.Product.bscs_core.external.ValueAddedServiceI;
import com.welroro.Product.bscs_core.persistence.PCompositeProduct;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.ReferenceDataAdministrator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DirectReadQuery;

public class CompositeProduct
    extends Product
    implements CompositeProductI, ReadOnlyObject, ReferenceDataObject
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CompositeProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE means no code has been assigned yet. getIDI returns this value unchanged, and
     * the log messages in the validation methods print it as TMCODE.
     */
    public long               _tmCode                     = Long.MIN_VALUE;
    /**
     * All of these relationship holders except _currency start as the shared
     * INIT_REF_DATA_VALUE_HOLDER and are resolved lazily on their first getValue. _currency has no
     * initializer, so it is null until the persistence layer sets it.
     */
    public ValueHolderInterface  _compositeProductTemplate = INIT_REF_DATA_VALUE_HOLDER;
    public ValueHolderInterface  _pricingScheme            = INIT_REF_DATA_VALUE_HOLDER;
    public ValueHolderInterface  _currency;
    public ValueHolderInterface  _compositeProductCreditElems = INIT_REF_DATA_VALUE_HOLDER;
    public ValueHolderInterface  _services                    = INIT_REF_DATA_VALUE_HOLDER;
    public ValueHolderInterface  _compositeProductHandle      = INIT_REF_DATA_VALUE_HOLDER;
    public ValueHolderInterface  _targetRateplans             = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _prepaidProfile            = INIT_REF_DATA_VALUE_HOLDER;
    /**
     * Cache of OCC flags per chargeable event scope, filled by retrieveOCCInformation. It is a
     * synchronized map because several callers may read and fill it at once. It is transient, so
     * readObject must rebuild it after deserialization, or the first lookup would throw a
     * NullPointerException.
     */
    public transient Map<ChargeableEventScopeI, Boolean> _hasOCCService = Collections.synchronizedMap(new HashMap<ChargeableEventScopeI, Boolean>(8));
    /**
     * Lazily built by getMandatoryChildrenI and never rebuilt. If the children change after the
     * first call, the cached vector stays stale.
     */
    public transient Vector<SimpleProductI> _mandatoryChildren;
    /**
     * Lazily built set of telecom technologies taken from the network-service product elements. It
     * is used only by isValidForI(TelecomTechnologyI), and null means not yet computed.
     */
    protected transient HashSet<TelecomTechnologyI> _markets;

    /**
     * Declared volatile so a fully built list is visible to other threads. null means not yet
     * computed and an empty list means none was found, so "no multi-SIM element" is cached as
     * well.
     */
    protected volatile List<ProductElementI> _hasMultiSimPE = null; // caches the result of getMultiSIMProductElement()

    public CompositeProduct()
    {
    }

    /**
     * Custom deserialization hook. Transient fields come back as null, so the OCC cache is
     * recreated here with the same initial capacity of eight as in the field initializer.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        _hasOCCService = Collections.synchronizedMap(new HashMap<ChargeableEventScopeI, Boolean>(8));
    }

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PCompositeProduct.class);
    }

    /**
     * A composite product always accepts children; its children are the simple products.
     */
    public boolean getAllowsChildrenI()
    {
        return true;
    }

    @Override
    public Vector<BusinessCategoryI> getBusinessCategoriesI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getBusinessCategoriesI();
    }

    @Override
    public CurrencyI getCurrencyI() throws ComponentException
    {
        return (CurrencyI) FWValueHolder.getValue(_currency);
    }

    @Override
    public Vector<BusinessCategoryI> getDefaultForBCI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getDefaultForBCI();
    }

    /**
     * The cast is unchecked. The elements are whatever the persistence mapping put into the
     * credit-limit holder.
     */
    public Vector<CompositeProductCreditLimit> getCompositeProductCredits()
    {
        return (Vector<CompositeProductCreditLimit>) _compositeProductCreditElems.getValue();
    }

    @Override
    public CompositeProductHandleI getCompositeProductHandleI()
    {
        return (CompositeProductHandleI) FWValueHolder.getValue(_compositeProductHandle);
    }

    @Override
    public CompositeProductTemplateI getCompositeProductTemplateI()
    {
        return getCompositeProductTemplate();
    }

    public CompositeProductTemplate getCompositeProductTemplate()
    {
        return (CompositeProductTemplate) _compositeProductTemplate.getValue();
    }

    @Override
    public int getDnBlockLimitI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getDnBlockLimitI();
    }

    @Override
    public int getDnLimitI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getDnLimitI();
    }

    @Override
    public long getIDI()
    {
        return _tmCode;
    }

    /**
     * Collects, on first call, the children whose hasMandatoryProductElementsI is true, keeping
     * their order. Each child is cast to SimpleProduct, so a child of any other type throws
     * ClassCastException.
     */
    @Override
    public Vector<SimpleProductI> getMandatoryChildrenI()
    {
        if (_mandatoryChildren == null)
        {
            Vector<SimpleProductI> mandatoryChildren = new Vector<SimpleProductI>(3);
            Vector<? extends AbstractDomainObject> lChildren = getChildren();
            int lSize = lChildren.size();
            for (int i = 0; i < lSize; i++)
            {
                SimpleProduct lChild = (SimpleProduct) lChildren.get(i);
                if (lChild.hasMandatoryProductElementsI())
                    mandatoryChildren.add(lChild);
            }
            _mandatoryChildren = mandatoryChildren;
        }
        return _mandatoryChildren;
    }

    @Override
    public String getNameI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getNameI();
    }

    @Override
    public Vector<NetworkI> getNetworksI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getNetworksI();
    }

    @Override
    public int getPortLimitI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getPortLimitI();
    }

    @Override
    public PricingSchemeI getPricingSchemeI()
    {
        return (PricingSchemeI) FWValueHolder.getValue(_pricingScheme);
    }

    @Override
    public Vector<ProductElementI> getProductElementsI()
    {
        return (Vector<ProductElementI>) FWValueHolder.getValue(_services);
    }

    /**
     * Same holder as getProductElementsI, but read through getValue directly and typed as the
     * concrete ProductElement class that the iteration methods below rely on.
     */
    @Override
    public Vector<ProductElement> getProductElements()
    {
        return (Vector<ProductElement>) _services.getValue();
    }

    @Override
    public String getShortNameI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getShortNameI();
    }

    /**
     * Linear scan of the children by ID. It returns the first match, or null when spcode matches
     * no child or there are no children.
     */
    @Override
    public SimpleProductI getSimpleProductFromIDI(long spcode)
    {
        Vector<? extends AbstractDomainObject> lChildren = getChildren();
        int lSize = lChildren.size();
        for (int i = 0; i < lSize; i++)
        {
            SimpleProduct lChild = (SimpleProduct) lChildren.get(i);
            if (lChild.getIDI() == spcode)
                return lChild;
        }
        return null;

    }

    // Note: more than one SP can lead to a situation in which a composite product
    // has more than 1 SP that started from the SimpleProductTemplate.
    // In that case the first one, in the order of the vector, will be returned.
    @Override
    public SimpleProductI getSimpleProductFromTemplateI(SimpleProductTemplateI pTemplate)
    {
        // Compares the templates with equals on each child's template. A child with a null
        // template would throw here rather than be skipped.
        Vector<? extends AbstractDomainObject> lChildren = getChildren();
        int lSize = lChildren.size();
        for (int i = 0; i < lSize; i++)
        {
            SimpleProduct lChild = (SimpleProduct) lChildren.get(i);
            if (lChild.getSimpleProductTemplateI().equals(pTemplate))
                return lChild;
        }
        return null;

    }

    /**
     * This method gets the list of <code>SimpleProductI</code>s of this CPI
     * that contains <code>ProductElements</code> instantiated from the
     * <code>ProductElementTemplateI</code> passed as argument.
     */
    public List<SimpleProductI> getSPsContainingPET(ProductElementTemplateI pPET) throws ComponentException,
                                                                                ValidationException
    {
        // Get all ProductElements of this CPI that come from the PET passed
        Vector<ProductElementI> lProductElements = getProductElementsFromTemplateI(pPET);

        // The result has one entry per matching product element. A simple product holding two
        // elements from the same template therefore appears twice. With no matches it returns the
        // immutable empty list, so callers must not add to it.
        int lSize = lProductElements.size();
        if (lSize > 0)
        {
            ArrayList<SimpleProductI> lSimpleProducts = new ArrayList<SimpleProductI>(lSize);
            for (int i = 0; i < lSize; i++)
            {
                ProductElementI lProductElement = lProductElements.get(i);
                lSimpleProducts.add(lProductElement.getSimpleProductI());
            }
            return lSimpleProducts;
        }
        else
            return Collections.emptyList();
    }

    @Override
    public Vector<TechnologyFlavourI> getTechnologyFlavoursI() throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().getTechnologyFlavoursI();
    }

    /**
     * Stops at the first product element whose template is a value-added service with free-unit
     * events. Elements from other template kinds are ignored, and no elements gives false.
     */
    @Override
    public boolean hasFUEventVASI() throws ComponentException, ValidationException
    {
        Vector<ProductElement> vProductElements = getProductElements();
        Iterator<ProductElement> vIter = vProductElements.iterator();
        while (vIter.hasNext())
        {
            ProductElementI vProductElement = vIter.next();
            ProductElementTemplateI vTemplate = vProductElement.getProductElementTemplateI();
            // got a VAS ?
            if (vTemplate instanceof ValueAddedServiceI)
            {
                // has Freeunit events ?
                ValueAddedServiceI vVAS = (ValueAddedServiceI) vTemplate;
                if (vVAS.hasFUEventsI())
                    return true;
            }
        }
        return false;
    }

    /**
     * Same scan pattern as hasFUEventVASI, but it looks for a network-service template flagged as
     * VPN administrator.
     */
    public boolean isVpnOwnerProduct() throws ComponentException, ValidationException
    {
        Vector<ProductElement> vProductElements = getProductElements();
        Iterator<ProductElement> vIter = vProductElements.iterator();
        while (vIter.hasNext())
        {
            ProductElementI vProductElement = vIter.next();
            ProductElementTemplateI vTemplate = vProductElement.getProductElementTemplateI();
            // got a NetworkService ?
            if (vTemplate instanceof NetworkServiceI)
            {
                NetworkServiceI networkService = (NetworkServiceI) vTemplate;
                // has VPN Administrator ?
                if (networkService.isVPNAdministratorI())
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasMandatoryChildrenI()
    {
        // Check if number of mandatory children has already been cached
        if (_mandatoryChildren == null)
            getMandatoryChildrenI();
        // Safe after the call above, because getMandatoryChildrenI always leaves a non-null,
        // possibly empty, vector in the cache.
        return _mandatoryChildren.size() > 0;
    }

    /**
     * Composite products never take product elements directly through this check; it is false for
     * every argument.
     */
    @Override
    public boolean isAssignableProductElementI(ProductElementI productElement)
    {
        return false;
    }

    @Override
    public boolean isDefaultForBusinessCategoryI(BusinessCategoryI pBC) throws ComponentException, ValidationException
    {
        return getCompositeProductTemplate().isDefaultForBusinessCategoryI(pBC);
    }

    @Override
    public boolean isGlobalI()
    {
        return getCompositeProductTemplate().isGlobalI();
    }

    @Override
    public boolean isOCCI(ChargeableEventScopeI pScope) throws ComponentException, ValidationException
    {
        // A global template never counts as OCC, and answering here avoids running the database
        // query for it.
        if (!getCompositeProductTemplate().isGlobalI())
        {
            retrieveOCCInformation(pScope);
            // get can return null only for a scope outside the six keys that
            // retrieveOCCInformation stores. Unboxing such a null would throw a
            // NullPointerException.
            return ((_hasOCCService.get(pScope)).booleanValue()) ? true : false;
        }
        return false;
    }

    /**
     * Checks whether criteria are contained in restrictions
     */
    public boolean isRestrictionViolated(AbstractDomainObjectI pCriteria, Vector<?> pRestrictions)
            throws ComponentException, ValidationException
    {
        // A null criterion is rejected with a ValidationException instead of being treated as "not
        // contained". pRestrictions itself must be non-null.
        if (pCriteria == null)
            throw new ValidationException("CommonDomain.Parameter.Invalid", new Object[] { "criteria" });

        // An empty restriction list means no restriction, so any criterion passes. For example, a
        // template with no networks accepts every network, while networks [N2] with criterion N1
        // gives true, meaning violated.
        if (pRestrictions.size() > 0)
            if (!pRestrictions.contains(pCriteria))
            {
                if (_log.isLoggable(Level.FINE))
                {
                    _log.fine("Rate plan not valid because a criteria is violated. Check table MPULKNXG. TMCODE="
                            + _tmCode);
                    // firstElement is safe here because this branch is reached only when the list
                    // is non-empty.
                    _log.fine("Violation due to business object of type "
                              + pRestrictions.firstElement().getClass().getName() + " with ID=" + pCriteria.getIDI());
                }
                return true;
            }
        return false;
    }

    /**
     * This method determines whether this CPI is payment relevant or not.
     */
    @Override
    public boolean isUsedForPrepaymentI()
    {
        return getCompositeProductTemplate().isUsedForPrepaymentI();
    }

    /**
     * This method determines whether this CPI is maintained outside the system
     * or not.
     */
    @Override
    public boolean isExternalRateplanI()
    {
        return getCompositeProductTemplate().isExternalRateplan();
    }

    /**
     * The first call scans every product element and records the telecom technology of each
     * network-service template. Later calls only test membership in the cached set. A product with
     * no network services rejects every technology.
     */
    public boolean isValidForI(TelecomTechnologyI pTechnology) throws ValidationException, ComponentException
    {
        if (_markets == null)
        {
            Vector<ProductElement> vProductElements = getProductElements();
            Iterator<ProductElement> lIter = vProductElements.iterator();
            HashSet<TelecomTechnologyI> lMarkets = new HashSet<TelecomTechnologyI>();
            while (lIter.hasNext())
            {
                ProductElementI vProductElement = lIter.next();
                ProductElementTemplateI vTemplate = vProductElement.getProductElementTemplateI();
                // got a NetworkService ?
                if (vTemplate instanceof NetworkServiceI)
                {
                    NetworkServiceI networkService = (NetworkServiceI) vTemplate;
                    TelecomTechnologyI vTechnology = networkService.getTelecomTechnologyI();
                    lMarkets.add(vTechnology);
                }
            }
            _markets = lMarkets;
        }
        return _markets.contains(pTechnology);
    }

    @Override
    public boolean isValidForI(List<AbstractDomainObjectI> pCriteria) throws ComponentException, ValidationException
    {
        // Check the general criteria first
        CompositeProductTemplate template = getCompositeProductTemplate();

        // The order of checks is global, then prerated TAP, then business unit, then the
        // per-criterion loop. The first failed check returns false.
        if (template.isGlobalI())
        {
            if (_log.isLoggable(Level.FINE))
                _log.fine("Rate plan not valid because it is global. TMCODE=" + _tmCode);
            return false;
        }

        if (template.isPreratedTAPI())
        {
            if (_log.isLoggable(Level.FINE))
                _log.fine("Rate plan not valid because it is prerated TAP. TMCODE=" + _tmCode);
            return false;
        }

        // If the template has no general business-unit assignment, the first BusinessUnit found in
        // the criteria decides. If the criteria contain no BusinessUnit at all, the plan is
        // rejected.
        if (!template.isAssignedToBusinessUnit())
        {
            template.getIDI();
            int lSize = pCriteria.size();
            boolean lValidBusinessUnit = false;

            for (int i = 0; i < lSize; i++)
            {
                AbstractDomainObject currentObj = (AbstractDomainObject) pCriteria.get(i);
                if (currentObj instanceof BusinessUnit)
                {
                    lValidBusinessUnit = template.isAssignedToBusinessUnit(((BusinessUnit) currentObj).getIDI());
                    // Only the first BusinessUnit is examined here. Any further ones are still
                    // checked individually in the loop below.
                    break;
                }
            }
            if (!lValidBusinessUnit)
            {
                if (_log.isLoggable(Level.FINE))
                    _log.fine("Rate plan not valid because it is not assigned to current business unit. TMCODE="
                            + _tmCode);
                return false;
            }
        }

        // Check the incoming criteria
        int lSize = pCriteria.size();
        for (int i = 0; i < lSize; i++)
        {
            AbstractDomainObjectI currentObj = pCriteria.get(i);
            Vector<?> restrictions = null;
            // The instanceof tests run in this order, so an object implementing several of these
            // interfaces is handled by the first branch that matches. The first three branches
            // only choose a restriction list, which is tested after the chain.
            if (currentObj instanceof NetworkI)
            {
                restrictions = template.getNetworksI();
            }
            else if (currentObj instanceof BusinessCategoryI)
            {
                restrictions = template.getBusinessCategoriesI();
            }
            else if (currentObj instanceof TechnologyFlavourI)
            {
                restrictions = template.getTechnologyFlavoursI();
            }
            else
            // DealerOrgNodeI
            if (currentObj instanceof DealerOrgNodeI)
            {
                DealerOrgNodeI lDealer = (DealerOrgNodeI) currentObj;
                // For a dealer, the roles swap. The dealer's restricted handles become the
                // restriction list, and this product's own handle is the value that must appear in
                // it.
                restrictions = lDealer.getRestrictedCompositeProductHandleI();
                currentObj = getCompositeProductHandleI();
            }
            else if (currentObj instanceof TelecomTechnologyI)
            {
                TelecomTechnologyI vTelTechnology = (TelecomTechnologyI) currentObj;
                // Telecom technologies are checked against the cached market set instead of a
                // template list, so restrictions stays null for this branch.
                if (!isValidForI(vTelTechnology))
                {
                    if (_log.isLoggable(Level.FINE))
                        _log.fine("Rate plan not valid because it does not support the market "
                                + vTelTechnology.getNameI() + ". TMCODE=" + _tmCode);
                    return false;
                }

            }
            else
            {
                if (currentObj instanceof BusinessUnit)
                {
                    if (!template.isAssignedToBusinessUnit(((BusinessUnit) currentObj).getIDI()))
                    {
                        if (_log.isLoggable(Level.FINE))
                            _log.fine("Rate plan not valid because it does not support the business unit BU_ID="
                                    + ((BusinessUnit) currentObj).getIDI() + ". TMCODE=" + _tmCode);
                        return false;
                    }
                }
                else if (currentObj instanceof PrepaidProfile)
                {
                    // A prepaid profile must match one of the profiles that the reference-data
                    // administrator lists for this product.
                    if (!containsPrepaidProfile((PrepaidProfile) currentObj))
                    {
                        if (_log.isLoggable(Level.FINE))
                            _log.fine("Rate plan not valid because it does not match prepaid profile ="
                                    + currentObj.getIDI() + ". TMCODE=" + _tmCode);
                        return false;
                    }
                }
                else
                {
                    // Null criteria are allowed and skipped. Any other unsupported type is logged
                    // as a warning and then rejected with a ValidationException rather than
                    // ignored.
                    if (currentObj == null)
                        continue;
                    // 	  "permitted to add null parameters" case

                    _log
                            .warning("Invalid object passed for rate plan validation check. Object was of unsupported type "
                                    + currentObj.getClass() + ". TMCODE=" + _tmCode);
                    throw new ValidationException("CommonDomain.Parameter.Invalid", new Object[] { "currentObj" });
                }
            }

            // restrictions is set only by the network, business-category, technology-flavour and
            // dealer branches. The other branches have already returned or passed by this point.
            if ((restrictions != null) && isRestrictionViolated(currentObj, restrictions))
                return false;
        }

        return true;
    }

    private boolean containsPrepaidProfile(PrepaidProfile pPrepaidProfile)
    {
        List<PrepaidProfile> lPrepaidProfiles = ReferenceDataAdministrator.getInstance().getPrepaidProfiles(this);
        // A profile whose ID is Long.MIN_VALUE matches any product that has at least one prepaid
        // profile. Any other profile must be contained in the list, which uses its equals.
        if (pPrepaidProfile.getPrepaidProfileId() == Long.MIN_VALUE)
        {
            return lPrepaidProfiles.size() > 0;
        }
        else
        {
            return lPrepaidProfiles.contains(pPrepaidProfile);
        }
    } // containsPrepaidProfile(PrepaidProfile)

    private void retrieveOCCInformation(ChargeableEventScopeI pScope) throws ComponentException, ValidationException
    {
        // One query fills all six scope keys, so after the first call for any of those scopes
        // every later call skips the database.
        if (!_hasOCCService.containsKey(pScope))
        {
            // NVL maps a null event scope to 'B' before DISTINCT, so services without a scope
            // count toward both contract and subscriber.
            String sqlMainSelect = "SELECT distinct NVL(EV.SCOPE,'B') SCOPE "
                                   + "FROM MPULKTMB TM, MPULKEXN EX, MPDEVTAB EV "
                                   + "WHERE TM.VSCODE = #VSCODE AND TM.TMCODE = #TMCODE AND TM.ECHIND = 'A' "
                                   + "AND TM.SNCODE IN "
                                   + "( SELECT SV.SNCODE FROM SERVICE_VIEW SV WHERE ((SV.SNCODE = TM.SNCODE) AND "
                                   + "(((((SNIND = 'Y') AND (((SNTYPE IS NULL) AND NOT ((S1CODE IS NULL))) "
                                   + "OR ((SNTYPE IN ('B', 'C', 'M')) AND (SNMML IS NOT NULL)))) "
                                   + "OR (SNTYPE = 'A')) OR (SNTYPE = 'S')) OR (SNIND = 'N'))) ) "
                                   + "AND EV.EVCODE = EX.EVCODE AND EX.SNCODE = TM.SNCODE";

            DirectReadQuery dataReadQuery = new DirectReadQuery(sqlMainSelect);
            // The arguments are positional and must be added in the same order as the addArgument
            // calls, version code first and then this product's code.
            ArrayList<Long> arguments = new ArrayList<Long>(2);
            dataReadQuery.addArgument("VSCODE");
            arguments.add(Long.valueOf(getVersionCodeI()));
            dataReadQuery.addArgument("TMCODE");
            arguments.add(Long.valueOf(getIDI()));
            @SuppressWarnings("unchecked")
            List<String> dbResult = (List<String>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(dataReadQuery, arguments);

            // For example, a result of just "B" gives ContractAll, SubscriberAll and
            // ContractAndSubscriber true, and ContractOnly, SubscriberOnly and FreeUnits false. A
            // result of just "C" makes only ContractAll and ContractOnly true.
            boolean lScopeBoth = dbResult.contains("B");
            boolean lScopeContract = dbResult.contains("C");
            _hasOCCService.put(ChargeableEventScopeI.ContractAll, (lScopeContract || lScopeBoth));
            _hasOCCService.put(ChargeableEventScopeI.ContractOnly, lScopeContract);
            boolean lScopeSubscriber = dbResult.contains("S");
            _hasOCCService.put(ChargeableEventScopeI.SubscriberOnly, lScopeSubscriber);
            _hasOCCService.put(ChargeableEventScopeI.SubscriberAll, (lScopeSubscriber || lScopeBoth));
            _hasOCCService.put(ChargeableEventScopeI.ContractAndSubscriber, lScopeBoth);
            _hasOCCService.put(ChargeableEventScopeI.FreeUnits, dbResult.contains("F"));
        }
    }

    /**
     * checks whether this template has the list of given product elements
     */
    public boolean hasProductElements(List<ProductElement> pPElements)
    {
        // The size test is a shortcut: a shorter element list cannot contain every requested
        // element. Otherwise containsAll decides, using equals on each element.
        Vector<ProductElement> tmpServices = getProductElements();
        if (tmpServices.size() >= pPElements.size())
            return tmpServices.containsAll(pPElements);
        else
            return false;
    }

    /**
     * checks whether this template has the list of given product element
     * templates
     */
    public boolean hasProductElementTemplates(List<ProductElementTemplateI> pServices) throws ComponentException
    {
        // For each requested template, the inner loop scans the product elements by ID. Reaching
        // the last index without a break returns false at once. An empty request list returns
        // true.
        Vector<ProductElement> tmpServices = getProductElements();
        int lSize = tmpServices.size();
        int lServicesSize = pServices.size();
        if (lSize >= lServicesSize)
        {
            for (int i = 0; i < lServicesSize; i++)
            {
                for (int j = 0; j < lSize; j++)
                {
                    if (pServices.get(i).getIDI() == ((AbstractDomainObject) tmpServices
                            .get(j)).getIDI())
                        break;
                    if (j == lSize - 1)
                        return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The cast is unchecked. The vector holds whatever the target rate-plan mapping loaded.
     */
    public Vector<CompositeProduct> getTargetCompositeProducts()
    {
        return (Vector<CompositeProduct>) _targetRateplans.getValue();
    }

    /**
     * Get all SimpleProducts that are within me.
     */
    @Override
    public List<SimpleProductI> getSimpleProductsI()
    {
        // Reads the inherited children holder directly, so it returns the same objects that
        // getChildren iterates elsewhere in this class.
        return (List<SimpleProductI>) FWValueHolder.getValue(_children);
    }

    @Override
    public ServiceClassI getServiceClassI()
    {
        return getCompositeProductTemplate().getServiceClassI();
    }

    @Override
    public CompositeProductTemplateType getTypeI()
    {
        return getCompositeProductTemplate().getTypeI();
    }

    @Override
    public boolean isContentTypeI()
    {
        return getCompositeProductTemplate().isContentTypeI();
    }

    @Override
    public boolean isMappingTypeI()
    {
        return getCompositeProductTemplate().isMappingTypeI();
    }

    @Override
    public boolean isBSCSTypeI()
    {
        return getCompositeProductTemplate().isBSCSTypeI();
    }

    /**
     * @return <code>true</code> if this object's type is
     *         <code>GENERIC</code>, <code>false</code> otherwise.
     */
    @Override
    public boolean isGenericTypeI()
    {
       return getCompositeProductTemplate().isGenericTypeI();
    } // isGenericTypeI

    /**
     * @return <code>true</code> if this object's type is
     *         <code>CHARGING_SYSTEM</code>, <code>false</code> otherwise.
     */
    @Override
    public boolean isChargingSystemTypeI()
    {
       return getCompositeProductTemplate().isChargingSystemTypeI();
    } // isChargingSystemTypeI

    public Vector<PrepaidProfileI> getPrepaidProfiles()
    {
        return (Vector<PrepaidProfileI>) _prepaidProfile.getValue();
    }

    @Override
    public boolean hasMultiSIMProductElement() throws ComponentException, ValidationException
    {
        return getMultiSIMProductElement() != null;
    }

    @Override
    public ProductElementI getMultiSIMProductElement()
    {
        // The unsynchronized check means two threads may both compute the result. Both reach the
        // same answer and the last write wins, which the volatile field makes visible.
        if (_hasMultiSimPE == null) // need to calculate it
        {
            ProductElementI foundMultiSIMProductElement = null;

            // check all product elements...
            Vector<ProductElementI> productElementsI = getProductElementsI();
            for (ProductElementI productElementI : productElementsI)
            {
                // ...for a network service of subtype 'X'
                ProductElementTemplateI productElementTemplateI = productElementI.getProductElementTemplateI();
                if (productElementTemplateI instanceof NetworkService)
                {
                    NetworkService networkService = (NetworkService) productElementTemplateI;
                    // The loop does not break on a match, so if several elements qualify, the last
                    // one in vector order is the one cached.
                    if (networkService.getSubtypeI() == NetworkServiceI.MULTI_SIM_SERVICE_SUBTYPE)
                    {
                        foundMultiSIMProductElement = productElementI;
                    }
                }
            }

            if (null != foundMultiSIMProductElement)
            {
                // The single hit is wrapped in a list so that an empty list can stand for "none
                // found" and be cached, keeping null for "not computed".
                List<ProductElementI> localMultiSimPE = Collections.singletonList(foundMultiSIMProductElement);
                _hasMultiSimPE = localMultiSimPE;
            }
            else
            // none found
            {
                _hasMultiSimPE = Collections.emptyList();
            }
        }
        // Converts the cached list back to the single element, or to null when none was found,
        // which is what hasMultiSIMProductElement tests.
        return _hasMultiSimPE.isEmpty() ? null : _hasMultiSimPE.get(0);
    } // getMultiSIMProductElement

} // CompositeProduct
