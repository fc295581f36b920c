/*
 * Groups all versions of one composite product under a single handle and chooses among them. The
 * persistence layer fills the version list and the currently released version through lazy value
 * holders. getAllVersionsI reads through FWValueHolder, while the internal getAllVersions and the
 * lookups built on it call getValue directly. getReleasedByDateI and getVersionI both scan that
 * list front to back and stop at the first match, so their answers depend on the list's order.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateType;
import com.welroro.Product.bscs_core.external.ServiceClassI;
import com.welroro.Product.bscs_core.persistence.PCompositeProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CompositeProductHandle extends AbstractDomainObject implements CompositeProductHandleI, ReadOnlyObject,
        ReferenceDataObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CompositeProductHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * Architecture attributes
     */
    protected long _id = Long.MIN_VALUE; // KEY_ID

    /*
     * associations attributes
     */
    private CompositeProductTemplateType _type;
    /**
     * The service class gets its own empty ValueHolder, unlike the two version holders, which
     * start from INIT_REF_DATA_VALUE_HOLDER.
     */
    private ValueHolderInterface _serviceClass = new ValueHolder();

    protected ValueHolderInterface _compositeProducts = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _releasedCompositeProduct = INIT_REF_DATA_VALUE_HOLDER;

    /*
     * Class specific attributes
     */
    protected String _shortName = "";

    /*
     * Methods
     */

    /**
     * getter for descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCompositeProductHandle.class);
    }

    @Override
    public Vector<CompositeProductI> getAllVersionsI() throws ComponentException, ValidationException {
        return (Vector) FWValueHolder.getValue(_compositeProducts);
    }

    public Vector<CompositeProduct> getAllVersions() {
        return (Vector) _compositeProducts.getValue();
    }

    public CompositeProductI getCurrentReleased() {
        return (CompositeProductI) FWValueHolder.getValue(_releasedCompositeProduct);
    }

    @Override
    public CompositeProductI getCurrentReleasedI() throws ComponentException, ValidationException {
        return getCurrentReleased();
    }

    @Override
    public CompositeProductI getReleasedByDateI(int pDate) throws ComponentException, ValidationException {
        Vector<CompositeProduct> composites = getAllVersions();
        // Today's date is read once, so a version dated in the future is skipped even when pDate
        // is later than its date.
        int sysDate = ServerTime.getCurrentDateAsInt();
        for (int i = 0, lSize = composites.size(); i < lSize; i++) {
            CompositeProduct current = composites.get(i);
            int lVersionDateI = current.getVersionDateI();
            // Returns the first version, in list order, dated no later than both today and pDate.
            // Example with today 30: for versions dated 20 then 10 and pDate 15, version 20 is
            // skipped because 15 < 20 and version 10 is returned; pDate 5 returns null.
            if (lVersionDateI <= sysDate) {
                if (pDate >= lVersionDateI) {
                    return current;
                }
            }
        }
        return null;
    }

    @Override
    public CompositeProductI getVersionI(long pVersion) throws ComponentException, ValidationException {
        Vector<CompositeProduct> composites = getAllVersions();
        for (int i = 0, lSize = composites.size(); i < lSize; i++) {
            CompositeProduct current = composites.get(i);
            // Matches the version code exactly; when no version has it, or the list is empty, the
            // method returns null.
            if (current.getVersionCodeI() == pVersion) {
                return current;
            }
        }
        return null;
    }

    @Override
    public long getIDI() {
        return _id;
    }

    public ServiceClassI getServiceClassI() {
        return (ServiceClassI) _serviceClass.getValue();
    }

    public CompositeProductTemplateType getTypeI() {
        return _type;
    }
}
