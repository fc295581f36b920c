/*
 * Builds the EclipseLink descriptor for CreditScoreScheme by hand, keyed by the scheme type
 * column, and caches every read scheme in a full identity map.
 */
package com.welroro.cms.riskManagement.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.riskManagement.domain.CreditScoreScheme;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCreditScoreScheme extends PersistenceDefinitionBase
{
    public static RelationalDescriptor descriptor()
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(CreditScoreScheme.class);
        d.setTableName("CREDIT_SCORE_SCHEME");
        d.addPrimaryKeyFieldName("CURRENT_SCHEME_TYPE");
        // The returned descriptor is assigned back to d, so later settings apply to whatever
        // object applyDefaultDescriptorOptions returns.
        d = applyDefaultDescriptorOptions(d);
        // This comes after the default options, so it decides the cache type if those options set
        // one too.
        d.useFullIdentityMap();

        // The scheme type is also the key, so there is at most one row per type.
        d.addDirectMapping("_schemeType", "CURRENT_SCHEME_TYPE");
        d.addDirectMapping("_stringSet", "STRING_SET");
        d.addDirectMapping("_numericRangeFrom", "NUMERIC_RANGE_FROM");
        d.addDirectMapping("_numericRangeTo", "NUMERIC_RANGE_TO");
        d.addDirectMapping("_indexPrefix", "REPRESENTATION_PREFIX");
        d.addDirectMapping("_indexPostfix", "REPRESENTATION_POSTFIX");
        d.addDirectMapping("_stringSetSeparator", "STRING_SET_SEPARATOR");
        return d;
    }
}
