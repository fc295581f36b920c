package com.welroro.cms.billing.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * This class defines common methods of a billing document
 *
 */
public abstract class AbstractBillingDocument extends AbstractDomainObject {

    /**
     * Status is an int here, while AbstractRequestStatus uses a char.
     */
    public abstract int getStatus();

    public abstract void setStatus(
            int pStatus);

    public abstract java.util.Date getModifyDate();

    public abstract void setModifyDate(
            java.util.Date pDate);

}
