package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PSharedAccountPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Domain class representing shared account package version entries in the database
 */

public class SharedAccountPackageVersion extends AbstractDomainObject
        implements ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/SharedAccountPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * The version and the valid-from date start as null markers until loaded.
     */
    protected Long _version = Long.MIN_VALUE;
    protected Date _validFromDate = NullConversion.DATE_NULL_VALUE;
    protected ValueHolderInterface _configs = new ValueHolder();
    protected ValueHolderInterface _sharedAccountPackage = new ValueHolder();

    /**
     * This method returns version number
     */
    public Long getVersion() {
        return _version;
    }

    /**
     * This method returns valid from date of the shared account package version
     */
    public Date getValidFrom() {
        return _validFromDate;
    }

    /**
     * This method returns configurations collection of the shared account package version
     */
    public List<SharedAccountPackageConfig> getConfigs() {
        // This cast is unchecked. If the holder value is null, the loops below throw
        // NullPointerException.
        return (List<SharedAccountPackageConfig>)_configs.getValue();
    }

    /**
     * This method returns shared account package for the version
     */
    public SharedAccountPackage getSharedAccountPackage() {
        return (SharedAccountPackage)_sharedAccountPackage.getValue();
    }

    /**
     * This method gets the first threshold configuration of the given account for this account package version
     *
     * @param pAccountId account Id
     */
    public SharedAccountPackageConfig findThresholdConfiguration(long pAccountId) {
        // Returns the first match in list order. Entries without a threshold id are skipped. Null
        // means the account has no threshold entry in this version.
        for (SharedAccountPackageConfig conf : getConfigs()) {
            if (conf.getAccountId() == pAccountId && !NullConversion.isNull(conf.getThresholdId())) {
                return conf;
            }
        }
        return null;
    }

    /**
     * This method gets configurations for this account package version that contain thresholds
     */
    public List<SharedAccountPackageConfig> getThresholdConfigurations() {
        // Builds a new list on each call, in config order. The list is empty, never null, when no
        // config has a threshold.
        List<SharedAccountPackageConfig> thresholdConfigs = new ArrayList<SharedAccountPackageConfig>();

        for (SharedAccountPackageConfig config : getConfigs()) {
            if (!NullConversion.isNull(config.getThresholdId())) {
                thresholdConfigs.add(config);
            }
        }
        return thresholdConfigs;
    }

    public static RelationalDescriptor descriptor()
            throws ComponentException {
        return lookupDescriptor(
                PSharedAccountPackageVersion.class);
    }
}
