package com.welroro.CommonDomain.bscs_core;

import static com.welroro.test.JotherSupport.update;
import static com.welroro.test.JotherSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * The business unit cache, reset when a cache invalidation event (a message naming the class, sent
 * to the queue cms.cache.invalidation) tells that the business units were changed outside the
 * server.
 */
class BusinessUnitCacheInvalidationListenerTest {

    private static String renamed(String pDescription) throws InterruptedException {
        return waitFor(() -> pDescription.equals(BusinessUnit.getBusinessUnitById(1).getDescription()) ? pDescription : null);
    }

    @Test
    void invalidationOfTheBusinessUnitsReloadsTheCachedBusinessUnits() throws Exception {
        ServerFixture.accessor();
        String lDescription = BusinessUnit.getBusinessUnitById(1).getDescription();
        String lChanged = lDescription + " " + JotherSupport.unique();
        update("UPDATE BUSINESS_UNIT SET DESCRIPTION = ? WHERE BUSINESS_UNIT_ID = 1", lChanged);
        try {
            // changed outside the server: the cache still holds the business unit as read
            assertEquals(lDescription, BusinessUnit.getBusinessUnitById(1).getDescription());
            JotherSupport.sendText("cms.cache.invalidation", BusinessUnit.class.getName());
            assertEquals(lChanged, renamed(lChanged));
        } finally {
            update("UPDATE BUSINESS_UNIT SET DESCRIPTION = ? WHERE BUSINESS_UNIT_ID = 1", lDescription);
            JotherSupport.sendText("cms.cache.invalidation", BusinessUnit.class.getName());
            assertEquals(lDescription, renamed(lDescription));
        }
    }
}
