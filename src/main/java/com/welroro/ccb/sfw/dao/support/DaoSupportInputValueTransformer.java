package com.welroro.ccb.sfw.dao.support;

import com.welroro.ccb.sfw.domain.PropertyProvider;

/**
 * Supplies derived parameter values of the SQL templates of {@link DaoSupport}: it is asked first
 * for each parameter, and the property provider's own value is used when it returns null.
 */
public interface DaoSupportInputValueTransformer {

    /**
     * @param pPropertyName the parameter name
     * @param pPropertyProvider the properties of the query
     * @return the value of the parameter, or null to use the property of that name
     */
    Object transformInput(String pPropertyName, PropertyProvider pPropertyProvider);
}
