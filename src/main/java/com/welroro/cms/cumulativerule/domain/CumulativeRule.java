package com.welroro.cms.cumulativerule.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Reference data for one cumulative rule: code, description, validity dates and its items. No
 * setters are declared, so values only change through the inherited or persistence machinery.
 */
public class CumulativeRule extends AbstractDomainObject implements ReferenceDataObject {
   
    /** Id */
    private long _id;

    /** Identifier code of the rule */
    private String _ruleCode;

    /** Description */
    private String _description;

    /** Start date */
    private Timestamp _startDate;

    /** End date */
    private Timestamp _endDate;

    /** Set of items registered in this rule */
    private ValueHolderInterface _cumulativeRuleItems;

    /**
     * Constructor
     */
    public CumulativeRule() {
        // Unset fields start at sentinels instead of null: Long.MIN_VALUE for the id, empty
        // strings, and the framework's null timestamp for both dates.
        _id = Long.MIN_VALUE;
        _ruleCode = "";
        _description = "";
        _startDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _endDate = NullConversion.TIMESTAMP_NULL_VALUE;
        // The items start as a holder around an empty Vector, so a new rule returns an empty list,
        // never null.
        _cumulativeRuleItems = new ValueHolder(new Vector());
    }

    @Override
    public long getId() {
        return _id;
    }

    /**
     * @return the _ruleCode
     */
    public String getRuleCode() {
        return _ruleCode;
    }

    /**
     * @return the _description
     */
    public String getDescription() {
        return _description;
    }

    /**
     * @return the _startDate
     */
    public Timestamp getStartDate() {
        return _startDate;
    }

    /**
     * @return the _endDate
     */
    public Timestamp getEndDate() {
        return _endDate;
    }

    /**
     * @return the list of asociated CumulativeRuleItem
     */
    @SuppressWarnings("unchecked")
    public List<CumulativeRuleItem> getCumulativeRuleItems() {
        // Unchecked cast; the holder must contain a List of CumulativeRuleItem or callers fail
        // when reading elements.
        return (List<CumulativeRuleItem>) _cumulativeRuleItems.getValue();
    }
}
