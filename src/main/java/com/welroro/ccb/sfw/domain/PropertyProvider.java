package com.welroro.ccb.sfw.domain;

/**
 * Named values, e.g. the parameters of an SQL template of {@link com.welroro.ccb.sfw.dao.support.DaoSupport}.
 */
public interface PropertyProvider {

    /**
     * @param pName the property name
     * @return the value, null if the property is unknown or has no value
     */
    Object getPropertyValue(String pName);
}
