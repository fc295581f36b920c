/*
 * Builds the EclipseLink relational descriptor that maps the Warning domain class to table
 * CS_WARNING, keyed by WARNING_ID. Each attribute gets one direct field-to-column mapping, and
 * REC_VERSION drives optimistic locking.
 */
package com.welroro.cma.common.dao.toplink;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cma.common.domain.Warning;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Class to define the persistence of the Warning
 */
public abstract class PWarning extends PersistenceDefinitionBase {

    public static RelationalDescriptor descriptor() {
        RelationalDescriptor d = new RelationalDescriptor();
        // The persistent class is resolved through AbstractDomainObject.lookupClass instead of
        // using Warning.class directly.
        d.setJavaClass(AbstractDomainObject.lookupClass(Warning.class));
        d.setTableName("CS_WARNING");
        d.setPrimaryKeyFieldName("WARNING_ID");

        d.addDirectMapping("_warningID", "WARNING_ID");
        d.addDirectMapping("_warningCode", "WARNING_CODE");
        d.addDirectMapping("_bundleKey", "BUNDLE_KEY");
        d.addDirectMapping("_entryDate", "ENTRY_DATE");
        d.addDirectMapping("_data1", "DATA_1");
        d.addDirectMapping("_data2", "DATA_2");
        d.addDirectMapping("_data3", "DATA_3");
        d.addDirectMapping("_data4", "DATA_4");
        d.addDirectMapping("_data5", "DATA_5");

        d.addDirectMapping("_recordVersion", "REC_VERSION");
        // The false argument keeps the version value in the object's attribute rather than only in
        // the cache, which is why REC_VERSION is also mapped to _recordVersion.
        d.useVersionLocking("REC_VERSION", false);

        return d;
    }

}
