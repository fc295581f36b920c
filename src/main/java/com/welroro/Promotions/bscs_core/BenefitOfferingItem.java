/*
 * Read-only domain object for one item of a BenefitOffering. It reaches its owning offering, and
 * optionally another BenefitOfferingItem, through EclipseLink value holders. It stores its item
 * code as a string that is converted to a BenefitOfferingItemCode when read.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Promotions Component - building block BenefitOfferingItem
 *
 * @see com.welroro.Promotions.bscs_core.BenefitOffering
 */

public class BenefitOfferingItem extends AbstractDomainObject implements ReferenceDataObject {

    private long _id;
    private ValueHolderInterface _benefitOffering = new ValueHolder();
    private String _itemCode = "";
    private long _itemValue = Long.MIN_VALUE;
    private ValueHolderInterface _benefitItemReference = new ValueHolder();
    private String _description = "";

    public BenefitOfferingItem() {
        // Empty Constructor
    }

    @Override
    public long getId() {
        return _id;
    }

    public BenefitOffering getBenefitOffering() {
        return (BenefitOffering) _benefitOffering.getValue();
    }

    public BenefitOfferingItemCode getItemCode() {
        // Enum valueOf needs an exact constant name. The initial empty string, or any unknown
        // code, throws IllegalArgumentException, and a null code throws NullPointerException.
        return BenefitOfferingItemCode.valueOf(_itemCode);
    }

    public long getItemValue() {
        return _itemValue;
    }

    public BenefitOfferingItem getBenefitItemReference() {
        return (BenefitOfferingItem) _benefitItemReference.getValue();
    }

    public String getDescription() {
        return _description;
    }
}
