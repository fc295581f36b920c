package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.persistence.PPrepaidCreditPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only prepaid credit package.
 * <p/>
 * Package: bscs_core
 * <p/>
 * Building Block: Prepaid Credit Package
 *
 */
public class PrepaidCreditPackage extends AbstractDomainObject implements ReadOnlyObject {
    /**
     * WHAT ID
     */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PrepaidCreditPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Persistence ID
     */
    public long _id = Long.MIN_VALUE;

    /**
     * The package description
     */
    public String _description = "";

    /**
     * The short description
     */
    public String _shortDescription = "";

    /**
     * The value holder object referencing PrepaidCreditPackageVersion objects.
     */
    public ValueHolderInterface _versions = new ValueHolder(new java.util.Vector(1));

    /**
     * references the current PrepaidCreditPackageVersion object associated
     * with this object
     */
    public ValueHolderInterface _currentVersion = new ValueHolder();


    /**
     * Default Constructor
     */
    public PrepaidCreditPackage() {
    }


    /**
     * @return descriptor for PrepaidCreditPackage
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        // The mapping is read from PPrepaidCreditPackage; this class only exposes it.
        return AbstractDomainObject.lookupDescriptor(PPrepaidCreditPackage.class);
    }

    /**
     * gets the description of the PrepaidCreditPackage
     *
     * @return description
     */
    public String getDescription() {
        return _description;
    }

    /**
     * @return _id
     */
    @Override
    public long getIDI() {
        // Returns Long.MIN_VALUE until the package is loaded.
        return _id;
    }

    /**
     * gets the short description of the PrepaidCreditPackage
     *
     * @return short description
     */
    public String getShortDescription() {
        return _shortDescription;
    }

    /**
     * gets the current version
     *
     * @return current version
     */
    public PrepaidCreditPackageVersion getCurrentVersion() {
        // The holder starts empty, so this returns null until a current version is set. It is held
        // separately from the versions list and is not derived from it here.
        return (PrepaidCreditPackageVersion) _currentVersion.getValue();
    }

    /**
     * gets the versions
     *
     * @return versions
     */
    public Vector<PrepaidCreditPackageVersion> getVersions() {
        // Returns the held vector itself, which starts empty with capacity 1. The cast is
        // unchecked, so a wrong element type fails only when an element is used.
        return (Vector<PrepaidCreditPackageVersion>) _versions.getValue();
    }
}
