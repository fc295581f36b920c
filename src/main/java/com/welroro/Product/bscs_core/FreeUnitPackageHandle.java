/*
 * Groups every version of one free unit package behind a single ID and picks a version from them
 * on request. The versions come from a lazily loaded value holder as a Vector. Each lookup walks
 * that Vector from index 0 and returns the first match, or null when none matches or the Vector is
 * empty. Because the first match wins, the version returned by the date-based lookups depends on
 * the order in which the versions are stored.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.FreeUnitPackageHandleI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.persistence.PFreeUnitPackageHandle;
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

public class FreeUnitPackageHandle
    extends AbstractDomainObject
    implements FreeUnitPackageHandleI, ReadOnlyObject, ReferenceDataObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/FreeUnitPackageHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //////////////////////////////////////////////////////////////
    // Persistent Attributes
    //////////////////////////////////////////////////////////////

    // It's the package ID
    protected long _id = Long.MIN_VALUE;

    //////////////////////////////////////////////////////////////
    // Relationship Attributes
    //////////////////////////////////////////////////////////////

    protected ValueHolderInterface _freeUnitPackages = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * Returns the Kernel descriptor for the EJB
     * 
     * @return descripter
     * @throws ComponentException Thrown in case of unexpected errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PFreeUnitPackageHandle.class);
    }

    // External methods
    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageHandleI#getAllVersionsI()
     */
    public Vector<FreeUnitPackageI> getAllVersionsI()
    {
        // Goes through FWValueHolder.getValue, whereas getAllVersions below reads the holder
        // directly; the lookups in this class use the direct form.
        return (Vector<FreeUnitPackageI>) FWValueHolder.getValue(_freeUnitPackages);
    }
    
    public Vector<FreeUnitPackageI> getAllVersions()
    {
        return (Vector<FreeUnitPackageI>) _freeUnitPackages.getValue();
    }
    
    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageHandleI#getCurrentReleasedI()
     */
    public FreeUnitPackageI getCurrentReleasedI() throws ComponentException, ValidationException
    {
        Vector<FreeUnitPackageI> vPackages = getAllVersions();
        int sysDate = ServerTime.getCurrentDateAsInt();
        FreeUnitPackageI vCurrent;
        int lSize = vPackages.size();

        for (int i = 0; i < lSize; i++)
        {
            vCurrent = vPackages.get(i);

            // Returns the first version whose date is not after today, skipping versions dated in
            // the future; with versions in order dated 300, 200, 100 and today 250, the one dated
            // 200 is returned.
            if (vCurrent.getVersionDateI() <= sysDate)
            {
                return vCurrent;
            }
        }

        // Reached when every version lies in the future or there are no versions.
        return null;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageHandleI#getReleasedByDateI(int)
     */
    public FreeUnitPackageI getReleasedByDateI(int pDate) throws ComponentException, ValidationException
    {
        Vector<FreeUnitPackageI> vPackages = getAllVersions();
        int sysDate = ServerTime.getCurrentDateAsInt();
        int lSize = vPackages.size();
        FreeUnitPackageI vCurrent;

        for (int i = 0; i < lSize; i++)
        {
            vCurrent = vPackages.get(i);

            // A version must be released both by today and by pDate, so its date is at most the
            // smaller of the two; with versions dated 300, 200, 100, today 250 and pDate 150, only
            // the one dated 100 qualifies.
            if ((vCurrent.getVersionDateI() <= sysDate) && (pDate >= vCurrent.getVersionDateI()))
            {
                return vCurrent;
            }
        }

        return null;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageHandleI#getVersionI(long)
     */
    public FreeUnitPackageI getVersionI(long pVersion) throws ComponentException, ValidationException
    {
        Vector<FreeUnitPackageI> vPackages = getAllVersions();
        int lSize = vPackages.size();
        FreeUnitPackageI vCurrent;

        for (int i = 0; i < lSize; i++)
        {
            vCurrent = vPackages.get(i);

            // Matches the version code exactly, with no date check; if codes repeat, the earliest
            // in the Vector wins, and null comes back when none matches.
            if (vCurrent.getVersionCodeI() == pVersion)
            {
                return vCurrent;
            }
        }

        return null;
    }
}
