package com.welroro.Promotions.bscs_core;

import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Promotions.bscs_core.persistence.PPrepaidCreditPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only version of a prepaid credit package.
 * <p/>
 * Package: bscs-core
 * <p/>
 * Building Block: Prepaid Credit Package
 *
 */
public class PrepaidCreditPackageVersion extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {
    /**
     * WHAT ID
     */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PrepaidCreditPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Persistence ID
     */
    public long _id = Long.MIN_VALUE;

    /**
     * Version component
     */
    public long _version = Long.MIN_VALUE;

    /**
     * Date of the version
     */
    public Timestamp _versionDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Working state component
     */
    public String _workState = "";

    /**
     * Date of the working state component
     */
    public Timestamp _stateDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * The value holder object referencing ProductElementTemplate objects.
     */
    public ValueHolderInterface _balanceServices = new ValueHolder(new java.util.Vector(1));

    /**
     * The value holder object referencing PrepaidCreditPackage objects.
     */
    public ValueHolderInterface _prepaidCreditPackage = new ValueHolder();

    /**
     * Default constructor
     */
    public PrepaidCreditPackageVersion() {
    }


    /**
     * @return descriptor for PrepaidCreditPackageVersion
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        // The mapping is read from PPrepaidCreditPackageVersion; this class only exposes it.
        return AbstractDomainObject.lookupDescriptor(PPrepaidCreditPackageVersion.class);
    }

    /**
     * gets the state date
     *
     * @return CAAS formated state date
     */
    public int getStateDate() {
        // Converts on every call. Only the int form leaves the object, and the Timestamp itself is
        // never exposed. If the date is still the NullConversion placeholder, the result is
        // whatever the converter returns for that value.
        return CAASDateConverter.toCAASDate(_stateDate);
    }

    /**
     * @return _id
     */
    @Override
    public long getId() {
        return _id;
    }

    /**
     * gets the version date
     *
     * @return CAAS formated version date
     */
    public int getVersionDate() {
        // Same conversion as getStateDate, applied to the version date.
        return CAASDateConverter.toCAASDate(_versionDate);
    }

    /**
     * gets the version
     *
     * @return version id
     */
    public long getVersion() {
        return _version;
    }

    /**
     * gets the working state
     *
     * @return working state
     */
    public String getWorkingState() {
        // The getter name differs from the field name, so searches for "workState" will not find
        // callers.
        return _workState;
    }

    /**
     * gets the product element templates of this object
     *
     * @return product element templates
     */
    public Vector<ProductElementTemplate> getBalanceServices() {
        // Seeded with an empty vector of capacity 1, so this returns an empty vector rather than
        // null before loading. The cast is unchecked, so a wrong element type surfaces only when
        // an element is used.
        return (Vector<ProductElementTemplate>) _balanceServices.getValue();
    }

    /**
     * gets the prepaid credit package this object belongs to
     *
     * @return prepaid credit package
     */
    public PrepaidCreditPackage getPrepaidCreditPackage() {
        // Back-reference to the owning package. The holder starts empty, so this returns null
        // until it is filled.
        return (PrepaidCreditPackage) _prepaidCreditPackage.getValue();
    }

}
