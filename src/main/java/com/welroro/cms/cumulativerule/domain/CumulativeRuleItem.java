/*
 * Holds one entry of a cumulative rule: a service code, optionally with a free unit package id, or
 * an individual MicroCell public id, plus a priority.
 * CumulativeRuleHistory.fillCumulativeRuleHistory reads an item to pick which fields to log: the
 * MicroCell id if set, else service code with package id, else the service code alone.
 */
package com.welroro.cms.cumulativerule.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CumulativeRuleItem extends AbstractDomainObject implements ReferenceDataObject {
   
    /** Id */
    private long _id;

    /** CumulativeRule */
    private ValueHolderInterface _cumulativeRule;

    /** Service code */
    private long _serviceCode;

    /** Free unit package ID */
    private long _freeUnitPackId;

    /** Individual MicroCell public ID */
    private String _individualMicroCellPubId;

    /** Priority */
    private long _priority;

    /**
     * Constructor
     */
    public CumulativeRuleItem() {
        // Long.MIN_VALUE and the empty string are the unset defaults that the history code tests
        // with NullConversion.isNull.
        _id = Long.MIN_VALUE;
        // The holder starts with no value, so getCumulativeRule returns null until a rule is set
        // in it.
        _cumulativeRule = new ValueHolder();
        _serviceCode = Long.MIN_VALUE;
        _freeUnitPackId = Long.MIN_VALUE;
        _individualMicroCellPubId = "";
        _priority = Long.MIN_VALUE;
    }

    @Override
    public long getId() {
        return _id;
    }

    /**
     * @return the CumulativeRule
     */
    public CumulativeRule getCumulativeRule() {
        // fillCumulativeRuleHistory calls getId on this result with no null check.
        return (CumulativeRule) _cumulativeRule.getValue();
    }

    /**
     * @return the _serviceCode
     */
    public long getServiceCode() {
        return _serviceCode;
    }

    /**
     * @return the _freeUnitPackid
     */
    public long getFreeUnitPackid() {
        return _freeUnitPackId;
    }

    /**
     * Set the freeunitpack code
     * 
     * @param pFreeUnitPackid code
     */
    public void setFreeUnitPackid(long pFreeUnitPackid) {
        _freeUnitPackId = pFreeUnitPackid;
    }

    /**
     * @return the _individualMicroCellPubId
     */
    public String getIndividualMicroCellPubId() {
        return _individualMicroCellPubId;
    }

    /**
     * @return the _priority
     */
    public long getPriority() {
        return _priority;
    }
}
