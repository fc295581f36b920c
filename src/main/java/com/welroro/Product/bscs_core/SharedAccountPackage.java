package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PSharedAccountPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Date;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Domain class representing shared account package entries in the database
 */

public class SharedAccountPackage extends AbstractDomainObject
        implements ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/SharedAccountPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Long.MIN_VALUE ids and empty strings are the values before loading.
     */
    protected long _sharedAccountPackageId = Long.MIN_VALUE;
    protected String _shdes = "";
    protected String _description = "";
    protected long _providerOfferId = Long.MIN_VALUE;
    protected long _sharedOfferId = Long.MIN_VALUE;
    /**
     * Both holders start empty and are read through FWValueHolder.
     */
    protected ValueHolderInterface _versions = new ValueHolder();
    protected ValueHolderInterface _rateplans = new ValueHolder();

    /**
     * This technical method returns a currently used OR reserved technical id of a business
     * domain class. The identifier is unique in its scope
     */
    @Override
    public long getIDI(){
        // This is the same id that getSharedAccountPackageId returns, as a primitive.
        return _sharedAccountPackageId;
    }

    /**
     * This method returns the technical id of the shared account package
     */
    public Long getSharedAccountPackageId() {
        // Boxes the primitive id, so the result is never null. An unset id comes back as
        // Long.MIN_VALUE.
        return _sharedAccountPackageId;
    }

    /**
     * This method returns short designation of the shared account package
     */
    public String getShdes() {
        return _shdes;
    }

    /**
     * This method returns the description of the shared account package
     */
    public String getDescription() {
        return _description;
    }

    /**
     * This method returns technical id of provider offer for the shared account package
     */
    public long getProviderOfferId() {
        return _providerOfferId;
    }

    /**
     * This method returns technical id of shared account offer for the shared account package
     */
    public long getSharedOfferId() {
        return _sharedOfferId;
    }

    /**
     * This method returns all versions of shared account packages
     */
    public List<SharedAccountPackageVersion> getVersions() {
        // This cast is unchecked, so a list of another element type fails only when its elements
        // are used.
        return (List<SharedAccountPackageVersion>)FWValueHolder.getValue(_versions);
    }

    /**
     * This method finds a version of the shared account package active on the date
     *
     * @param pDate Date
     */
    public SharedAccountPackageVersion getActiveVersionByDate(Date pDate) {
        SharedAccountPackageVersion activeByDate = null;
        // Keeps the version with the latest validFrom on or before pDate. A version starting
        // exactly at pDate is chosen, and equal start dates keep the earlier list entry. No
        // match or an empty list gives null. Example: with versions from day 1 and day 10, a pDate
        // of day 10 gives the day-10 version. A null pDate throws NullPointerException once any
        // version is checked.
        for (SharedAccountPackageVersion ver : getVersions()) {
            if (!ver.getValidFrom().after(pDate) &&
                    ((activeByDate != null &&
                            ver.getValidFrom().after(activeByDate.getValidFrom())) || activeByDate == null)) {
                activeByDate = ver;
            }
        }
        return activeByDate;
    }

    /**
     * This method returns all rateplans assigned to the shared account package
     */
    public List<CompositeProductTemplate> getRateplans() {
        return (List<CompositeProductTemplate>)FWValueHolder.getValue(_rateplans);
    }

    public static RelationalDescriptor descriptor()
            throws ComponentException {
        return lookupDescriptor(
                PSharedAccountPackage.class);
    }
}
