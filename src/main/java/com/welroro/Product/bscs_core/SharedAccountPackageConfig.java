package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PSharedAccountPackageConfig;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Domain class representing shared account package configuration entries in the database
 */

public class SharedAccountPackageConfig extends AbstractDomainObject
        implements ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/SharedAccountPackageConfig.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _configId = Long.MIN_VALUE;
    protected long _accountId = Long.MIN_VALUE;
    /**
     * Integer.MIN_VALUE and -Double.MAX_VALUE mark threshold values that are not set.
     */
    protected int _thresholdId = Integer.MIN_VALUE;
    protected double _thresholdValue = -Double.MAX_VALUE;
    protected boolean _visible = false;
    protected ValueHolderInterface _sharedAccountPackageVersion = new ValueHolder();
    protected ValueHolderInterface _networkService = new ValueHolder();

    /**
     * This method returns the technical id of the configuration entry of the shared account package
     */
    public long getConfigId() {
        return _configId;
    }

    /**
     * This method returns the technical id of the network service of this configuration
     */
    public long getSnCode() {
        // Requires the network service. If the holder value is null, this throws
        // NullPointerException.
        return ((NetworkService)_networkService.getValue()).getIDI();
    }
    /**
     * This method returns the technical id of the account associated with a shared account package
     */
    public long getAccountId() {
        return _accountId;
    }

    /**
     * This method returns the technical id of threshold
     */
    public int getThresholdId() {
        return _thresholdId;
    }

    /**
     * This method returns the threshold value
     */
    public double getThresholdValue() {
        // The stored threshold is converted into the display unit of the network service's
        // cost-control package, so the result is not the raw stored value. The service, the
        // package and the unit must all be non-null.
        CostControlPackage ccPackage = (CostControlPackage)
                ((NetworkService)_networkService.getValue()).getCostControlPackageI();
        UnitOfMeasure unitOfMeasure =
                (UnitOfMeasure) ccPackage._valueDisplayUoM.getValue();
        return unitOfMeasure.getConvertedValueForDisplay(_thresholdValue);
    }

    /**
     * This method returns the threshold unit
     */
    public Long getThresholdUnitOfMeasure() {
        // Returns the code of the same display unit that getThresholdValue converts into, so the
        // two form a matching value and unit.
        CostControlPackage ccPackage = (CostControlPackage)
                ((NetworkService)_networkService.getValue()).getCostControlPackageI();
        UnitOfMeasure unitOfMeasure = (UnitOfMeasure) ccPackage._valueDisplayUoM.getValue();
        return unitOfMeasure.getUMCode();
    }


    /**
     * This method indicates whether the information on the threshold is visible on the invoice to the account
     */
    public boolean isVisible() {
        return _visible;
    }


    /**
     * This method returns version of shared account package owning this entry
     */
    public SharedAccountPackageVersion getSharedAccountPackageVersion() {
        return (SharedAccountPackageVersion) _sharedAccountPackageVersion.getValue();
    }

    /**
     * This method returns account type of threshold for this entry
     */
    public String getAccountType() {
        // The account type comes from the cost-control package, not from this entry.
        CostControlPackage ccPackage = (CostControlPackage)
                ((NetworkService)_networkService.getValue()).getCostControlPackageI();
        return ccPackage.getAccountType().getAccountType();
    }
    /**
     * Returns the service associated with this config entry
     */
    public NetworkService getNetworkService() {
        return (NetworkService)_networkService.getValue();
    }

    /**
     * Returns the cost-control package associated with this config entry
     */
    public CostControlPackage getCostControlPackage() {
        // The network service must be set, or this throws NullPointerException.
        return (CostControlPackage)
                (
                        (NetworkService)_networkService.getValue()).getCostControlPackageI();
    }

    public static RelationalDescriptor descriptor()
            throws ComponentException {
        return lookupDescriptor(
                PSharedAccountPackageConfig.class);
    }
}
