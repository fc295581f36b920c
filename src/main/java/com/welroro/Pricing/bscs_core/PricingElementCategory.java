/*
 * Read-only reference entry for a pricing element category, loaded through the descriptor of
 * PPricingElementCategory. It holds an id, descriptions, service category code, service code,
 * service type and a crediting flag. Beyond plain getters, it only works out from the stored flag
 * text whether the category is used for crediting.
 */
package com.welroro.Pricing.bscs_core;

import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Pricing.bscs_core.persistence.PPricingElementCategory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Entity bean representing a Pricing Element Category (short Category)
 */

public class PricingElementCategory extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject, PricingElementCategoryI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/PricingElementCategory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";




    /** id of the category */
    protected long _id = Long.MIN_VALUE;

    protected String _shortDescription = "";

    protected String _serviceCategoryCode = "";

    protected String _serviceCode = "";

    protected String _serviceType = "";


    protected String _description = "";

    /**
     * Holds the flag text read by isCategoryUsedToCreditingI; only the exact value "X" counts as
     * set.
     */
    protected String _creditDef = "";


    public PricingElementCategory()
    {
        super();
    }

    /**
     * Returns the descriptor that lookupDescriptor finds for the persistence class
     * PPricingElementCategory.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PPricingElementCategory.class);
    }

    public String getDescriptionI()
    {
        return _description;
    }

    public String getServiceCategoryCodeI()
    {
        return _serviceCategoryCode;
    }

    public String getServiceCodeI()
    {
        return _serviceCode;
    }

    public String getServiceTypeI()
    {
        return _serviceType;
    }


    public boolean isCategoryUsedToCreditingI()
    {
        // The check is case-sensitive and calling equals on the literal tolerates null, so "x", ""
        // or null all give false.
        return "X".equals(_creditDef);
    }


    public long getIDI()
    {
        return _id;
    }

    public String getShortDescription()
    {
        return _shortDescription;
    }


}
