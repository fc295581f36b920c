package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ServiceOfferingI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

/**
 ** Super class for objects representing service offerings.
 **/
public abstract class AbstractServiceOffering extends AbstractDomainObject implements ServiceOfferingI,
        ReferenceDataObject, ReadOnlyObject {

    /** SCCS ID for this source file */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/AbstractServiceOffering.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /* persistent attributes */
    private long _id;
    /**
     * No setters are declared. These attributes are only read through the getters below.
     */
    private String _code;
    private String _description;
    /**
     * _value is a Long object, unlike the primitive _id, so it can be null. getValue passes null
     * through unchanged.
     */
    private Long _value;

    /**
     * Default Constructor for AbstractServiceOffering class
     */
    public AbstractServiceOffering() {
    }

    /*
     * OIV getter methods
     */

    /** {@inheritDoc} */
    public String getCode() {
        return _code;
    }

    /** {@inheritDoc} */
    public String getDescription() {
        return _description;
    }

    /** {@inheritDoc} */
    public long getId() {
        return _id;
    }

    /** {@inheritDoc} */
    public Long getValue() {
        return _value;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.ServiceOfferingI#getIDI()
     */
    public long getIDI() throws ComponentException {
        // Returns the same identifier as getId, so a subclass overriding getId changes both.
        return getId();
    }
}
