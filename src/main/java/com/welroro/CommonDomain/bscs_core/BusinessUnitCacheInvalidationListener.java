package com.welroro.CommonDomain.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.DomainObjectCacheInvalidatorListener;

import org.eclipse.persistence.sessions.Record;
import org.springframework.stereotype.Component;

/**
 * <p>
 * This listener implements the functionality needed for the business unit cache invalidation. The invalidation itself
 * is invoked from a cache invalidation event.
 * </p>
 * 
 */
@Component
public class BusinessUnitCacheInvalidationListener implements
        DomainObjectCacheInvalidatorListener {

    /**
     * <p>
     * Called by the cache invalidator and removes the business unit cache objects.
     * </p>
     * 
     * @param pRecord
     *            not used here. Contains the notification record.
     * @param pClass
     *            contains the invalidated domain object class.
     */
    public void notify(Record pRecord, Class<?> pClass) {
        // Only BusinessUnit invalidations are handled. Other classes are ignored.
        if (BusinessUnit.class.equals(pClass)) {
            BusinessUnit.reset();

            try {
				if (ServiceContext.getCurrent().getUser() == null) {
					// When called in context of logon, the user is not available yet.
				}
            } catch (SystemException e) {
			}

            // The cache object needs to be refreshed
            AbstractFactory.readAllObjects(CustomerGroup.class, true);
            // After the BusinessUnit reset, customer groups are read again with refresh set and
            // also flagged. This way the CustomerGroup cache follows the business unit
            // invalidation.
            CustomerGroup.setNeedsRefresh(true);
        }
    }

}
