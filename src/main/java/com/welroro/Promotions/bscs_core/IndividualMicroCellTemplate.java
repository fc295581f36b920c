/*
 * Read-only reference data for an individual microcell template: descriptions, a scale factor, and
 * origin and destination strings with their NP codes, exposed through getters only.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

/**
 * Promotions Component - building block Individual MicroCell Template
 */

public class IndividualMicroCellTemplate extends AbstractDomainObject implements ReferenceDataObject {

    private long _id = Long.MIN_VALUE;
    private String _description = "";
    private String _shortDescription = "";
    /**
     * -Double.MAX_VALUE is the most negative finite double and plays the same initial-value role
     * as Long.MIN_VALUE on the other numeric fields. Double.MIN_VALUE would instead be the
     * smallest positive double.
     */
    private double _scaleFactor = -Double.MAX_VALUE;
    private String _origin = "";
    private String _destination = "";
    private long _originNPCode = Long.MIN_VALUE;
    private long _destinationNPCode = Long.MIN_VALUE;

    public IndividualMicroCellTemplate() {
        // Empty Constructor
    }

    @Override
    public long getId() {
        return _id;
    }

    public String getDescription() {
        return _description;
    }

    public String getShortDescription() {
        return _shortDescription;
    }

    public double getScaleFactor() {
        return _scaleFactor;
    }

    public String getOrigin() {
        return _origin;
    }

    public String getDestination() {
        return _destination;
    }

    public long getOriginNPCode() {
        return _originNPCode;
    }

    public long getDestinationNPCode() {
        return _destinationNPCode;
    }

}
