/*
 * Reference data object carrying an id and two descriptions, plus a static cache of permitted
 * dealer ids. The cache is filled from PDealerSearchPermission on the first licensed call and
 * again after setNeedsRefresh(true). Without the licence feature, callers always get an empty list
 * and the cache is left untouched.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PDealerSearchPermission;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DealerSearchPermission extends AbstractDomainObject implements ReferenceDataObject {

    /**
     * Stays at Long.MIN_VALUE until the object is loaded.
     */
    public long _id = Long.MIN_VALUE;
    public String _description = "";
    public String _shortDescription = "";

    protected static List<Long> _cachedDealerSearchPermissionIds = Collections.emptyList();
    /**
     * Starts as true, so the first licensed call reads from persistence instead of returning the
     * initial empty cache.
     */
    private static transient boolean _needsRefresh = true;

    public static void setNeedsRefresh(boolean pNeedsRefresh) {
        _needsRefresh = pNeedsRefresh;
    }

    @Override
    public long getIDI() {
        return _id;
    }

    protected String getDescription() {
        return _description;
    }

    protected String getShortDescription() {
        return _shortDescription;
    }

    protected static void setCachedDealerSeachPermissionIds(List<Long> pDealers) {
        _cachedDealerSearchPermissionIds = pDealers;

    }

    public static List<Long> getDealerSearchPermissionIds() {

        if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES})) {

            // Recuperate from cache only if we don't need to do refresh
            if (!_needsRefresh) {
                return _cachedDealerSearchPermissionIds;
            }

            List<DealerSearchPermission> dealersPermissionList = PDealerSearchPermission.getAllDealerSearchPermission();
            // Reset _needsRefresh
            _needsRefresh = false;

            // Reset first so that an empty query result leaves an empty cache rather than the
            // previous ids.
            setCachedDealerSeachPermissionIds(Collections.<Long>emptyList());

            // Set ids of permitted dealers for search
            if (!dealersPermissionList.isEmpty()) {

                List<Long> dealersList = new ArrayList<Long>(dealersPermissionList.size());

                for (DealerSearchPermission dealer : dealersPermissionList) {
                    dealersList.add(dealer.getIDI());
                }

                // Wrapped as unmodifiable so that callers cannot change the shared cached list.
                setCachedDealerSeachPermissionIds(Collections
                        .unmodifiableList(dealersList));

                return _cachedDealerSearchPermissionIds;
            }

        }

        return Collections.emptyList();
    }

}
