package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.ServiceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The top-level abstract class for products. It provides a common interface for all products.
 */
public abstract class Product extends AbstractDomainObject implements ProductI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/Product.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    protected ValueHolderInterface _parent = INIT_REF_DATA_VALUE_HOLDER;

    protected ValueHolderInterface _children = INIT_REF_DATA_VALUE_HOLDER;

    protected Timestamp _versionDate = NullConversion.TIMESTAMP_NULL_VALUE;

    protected long _versionCode = Long.MIN_VALUE;

    /**
     * Returns assignable resource types for given technology
     */
    public ResourceTypeI[] getAssignableResourcesI(TechnologyI pTechnology) throws ComponentException,
            ValidationException {
        // A technology that is not a TelecomTechnologyI throws an unchecked ClassCastException
        // here. isAssignableResourceI wraps the same failure in a ValidationException instead.
        TelecomTechnologyI t = (TelecomTechnologyI) pTechnology;
        return t.getAssignableResourcesToProductI();
    }

    /**
     * Returns a child product at specified index
     */
    public final ProductI getChildAtI(int pIndex) {
        // The index must lie in 0 to getChildCountI() - 1. Otherwise the Vector throws
        // ArrayIndexOutOfBoundsException.
        return (ProductI) getChildren().get(pIndex);
    }

    /**
     * Returns a number of subproducts
     */
    public final int getChildCountI() {
        return getChildren().size();
    }

    protected Vector<? extends AbstractDomainObject> getChildNodes() {
        // Reads through FWValueHolder, while getChildren reads _children directly. Both resolve
        // the same holder.
        return (Vector) FWValueHolder.getValue(_children);
    }

    /**
     * Returns an index of certain product in a list of children
     */
    public final int getIndexI(ProductI product) {
        Vector<? extends AbstractDomainObject> children = getChildren();
        // Returns -1 when the product is not a child. The match uses the children's equals.
        return children.indexOf(product);
    }

    /**
     * Defines the label returned to the CAAS domain
     */
    public final String getLabelI() throws ComponentException, ValidationException {
        return getNameI();
    }

    /**
     * Returns the product name
     */
    public abstract String getNameI() throws ComponentException, ValidationException;

    /**
     * Returns the parent product
     */
    public final ProductI getParentI() {
        return (ProductI) FWValueHolder.getValue(_parent);
    }

    /**
     * Collect all product elements of this product referred by snCode.
     */
    public Vector<ProductElementI> getProductElementsFromIDI(long sncode) throws ComponentException, ValidationException {
        Vector<ProductElementI> elems = new Vector<ProductElementI>(5);
        // Several elements can share one IDI, so every match is returned in list order. The result
        // is an empty vector, not null, when nothing matches.
        Iterator<ProductElement> i = getProductElements().iterator();
        while (i.hasNext()) {
            ProductElementI pe = i.next();
            // IDI (sncode) corresponds to ProductElementHandle's snCode
            if (pe.getIDI() == sncode) {
                elems.add(pe);
            }
        }

        return elems;
    }

    /**
     * Returns all product element instances connected to this product that were created from the specified product
     * element template.
     */
    public Vector<ProductElementI> getProductElementsFromTemplateI(ProductElementTemplateI pPET) {
        Vector<ProductElementI> elems = new Vector<ProductElementI>(5);
        Iterator<ProductElement> i = getProductElements().iterator();
        while (i.hasNext()) {
            ProductElementI pe = i.next();

            // The template of each element must be non-null, or this throws NullPointerException.
            // Matches use the template's equals.
            if (pe.getProductElementTemplateI().equals(pPET)) {
                elems.add(pe);
            }
        }
        return elems;
    }

    /**
     * Returns the first product element created from the specified template, or null if there is none.
     */
    public ProductElementI getFirstProductElementFromTemplateI(ProductElementTemplateI pPET) {
        // Same test as getProductElementsFromTemplateI, but it stops at the first match in list
        // order.
        Iterator<ProductElement> i = getProductElements().iterator();
        while (i.hasNext()) {
            ProductElementI pe = i.next();

            if (pe.getProductElementTemplateI().equals(pPET)) {
                return pe;
            }
        }
        return null;
    }

    /**
     * Return a list of all product elements (core interfaces) assigned to this product
     */
    public abstract Vector<ProductElementI> getProductElementsI();

    /**
     * Returns a list of product elements for products list.
     */
    public abstract Vector<ProductElement> getProductElements();

    /**
     * Collects all product elements that refer to given chargeable event and are connected to this product.
     */
    public Vector<ProductElementI> getProductElementsForEventI(ChargeableEventI pEvent) throws ComponentException,
            ValidationException {
        Vector<ProductElementI> pes = new Vector<ProductElementI>(5);
        Iterator<ProductElement> peIter = getProductElements().iterator();
        while (peIter.hasNext()) {
            ProductElementI pe = peIter.next();
            ProductElementTemplateI lTemplate = pe.getProductElementTemplateI();
            // Only elements whose template is a ServiceI can match. Elements with other templates
            // are skipped without error.
            if (lTemplate instanceof ServiceI) {
                ServiceI service = (ServiceI) lTemplate;
                if (service.getChargeableEventsI().contains(pEvent)) {
                    pes.add(pe);
                }
            }
        }
        return pes;
    }

    /**
     * Defines a short name for a product, which is used for display in documents and in Selection Facilities
     */
    public abstract String getShortNameI() throws ComponentException, ValidationException;

    /**
     * Return the version code
     */
    public long getVersionCodeI() {
        return _versionCode;
    }

    /**
     * Return the version date
     */
    public int getVersionDateI() {
        // Converts the version timestamp to the int CAAS date form used in date comparisons such
        // as ProductElementHandle's.
        return CAASDateConverter.toCAASDate(_versionDate);
    }

    /**
     * Return true if this product may be assigned to the specified product element (with its appropriate product element
     * template)
     */
    public abstract boolean isAssignableProductElementI(ProductElementI pProductElement) throws ComponentException,
            ValidationException;

    /**
     * Returns true if the given resource type is assignable to products for the given technology
     */
    public boolean isAssignableResourceI(TechnologyI pTechnology, ResourceTypeI pResourceType)
            throws ComponentException, ValidationException {
        try {
            // A null technology passes the cast and then fails with NullPointerException on the
            // call. Only a wrong type is turned into a ValidationException naming pTechnology.
            TelecomTechnologyI t = (TelecomTechnologyI) pTechnology;
            if (!t.isResourceAssignableToProductI(pResourceType)) {
                return false;
            }
        } catch (ClassCastException e) {
            throw new ValidationException("CommonDomain.Parameter.Invalid", e, new Object[] { "pTechnology" });
        }
        return true;
    }

    /**
     * Return true if this product is leaf (bottom of tree)
     */
    public final boolean isLeafI() {
        // A product is a leaf exactly when its child vector is empty.
        return getChildCountI() == 0;
    }

    public Vector<? extends AbstractDomainObject> getChildren() {
        return (Vector) _children.getValue();
    }

    public boolean hasProductElementI(ProductElementTemplateI pService) throws ComponentException {
        // A null offer id means any offer matches, so only the template id is compared.
        return hasProductElementWithSameOfferId(pService, null);
    }

    /**
     * Checks for a product element of the given template; if an offer id is given, it must match too.
     */
    public boolean hasProductElementWithSameOfferId(ProductElementTemplateI pService, Long pOfferId)
            throws ComponentException {
        Vector<ProductElement> tmpServices = getProductElements();
        long lTemplateId = pService.getIDI();

        int lSize = tmpServices.size();
        for (int i = 0; i < lSize; i++) {
            ProductElementI lProductElement = tmpServices.get(i);
            // An element matches on its IDI equal to the template's IDI. With an offer id, the
            // first element whose offer id is also equal wins. Long.equals is true only for an
            // equal Long value.
            if (lProductElement.getIDI() == lTemplateId) {
                if (pOfferId == null) {
                    return true;
                }

                if (pOfferId.equals(lProductElement.getOfferId())) {
                    return true;
                }
            }
        }
        return false;
    }

}
