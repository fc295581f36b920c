/*
 * Read-only reference record keyed by three codes that reaches every version of one product
 * element through a value holder. Each lookup scans that version list in its stored order and
 * returns the first match: by version date against today's server date, by that date and a caller
 * date together, or by version code. Each returns null when nothing matches or the list is empty.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.persistence.PProductElementHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

// PERSISTENCE_REPOSITORY : com.welroro.Product.bscs_core.persistence.PProductElementHandle

/**
 * Product Element Handle identifies all versions of the product element with a particular snCode together with the
 * TMCODE and SPCODE they refer to.
 */
public class ProductElementHandle extends AbstractDomainObject implements
        ProductElementHandleI, ReadOnlyObject, ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ProductElementHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public long _tmCode = Long.MIN_VALUE;

    public long _spCode = Long.MIN_VALUE;

    public long _snCode = Long.MIN_VALUE;

    public ValueHolderInterface _productElements = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * Return the descriptor for this class
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PProductElementHandle.class);
    }

    /**
     * Collects all versions of the product element of this handle.
     */
    public Vector<ProductElementI> getAllVersionsI() throws ComponentException, ValidationException {
        // Resolves the holder through FWValueHolder and casts the raw vector to the interface
        // element type.
        return (Vector) FWValueHolder.getValue(_productElements);
    }

    /**
     * Reads the holder directly; this is the list every lookup below scans.
     */
    public Vector<ProductElement> getAllVersions() {
        return (Vector) _productElements.getValue();
    }

    /**
     * Return latest released version
     */
    public ProductElementI getCurrentReleasedI() throws ComponentException, ValidationException {
        Vector<ProductElement> pes = getAllVersions();
        // Today's server date as an int, compared with each version's getVersionDateI result.
        int sysDate = ServerTime.getCurrentDateAsInt();
        int lSize = pes.size();
        for (int i = 0; i < lSize; i++) {
            ProductElement current = pes.get(i);
            // The first version in list order not dated after today wins, so the result is the
            // newest released one only if the list is ordered newest first.
            if (current.getVersionDateI() <= sysDate) {
                return current;
            }
        }
        return null;
    }

    /**
     * Return latest released ProductElementVersion version by calculated date
     */
    public ProductElementI getReleasedByDateI(int pDate) throws ComponentException, ValidationException {
        Vector<ProductElement> pes = getAllVersions();
        int sysDate = ServerTime.getCurrentDateAsInt();
        int lSize = pes.size();
        for (int i = 0; i < lSize; i++) {
            ProductElement current = pes.get(i);
            int lVersionDate = current.getVersionDateI();
            // Both bounds must hold: with today 500 and pDate 400, versions dated 450 then 380
            // give 380, since 450 is after pDate.
            if (lVersionDate <= sysDate && pDate >= lVersionDate) {
                return current;
            }
        }
        return null;
    }

    /**
     * Return an instance with specified version number
     */
    public ProductElementI getVersionI(long pVersion) throws ComponentException, ValidationException {
        Vector<ProductElement> pes = getAllVersions();
        int lSize = pes.size();
        for (int i = 0; i < lSize; i++) {
            ProductElement current = pes.get(i);
            // Exact match on version code; if codes repeat, the first in list order is returned.
            if (current.getVersionCodeI() == pVersion) {
                return current;
            }
        }
        return null;
    }

}
