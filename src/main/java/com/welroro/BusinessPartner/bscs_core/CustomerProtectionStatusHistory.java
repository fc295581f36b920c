/*
 * Records one customer's protection classification together with a validity period and the user
 * who created the entry. New instances get a generated key, today's date as valid-from and the
 * current user when they are built; the other fields are set through accessors.
 */
package com.welroro.BusinessPartner.bscs_core;

public class CustomerProtectionStatusHistory extends com.welroro.ccb.sfw.domain.AbstractDomainObject
{

    protected long _id = java.lang.Long.MIN_VALUE;

    protected long _customerId = java.lang.Long.MIN_VALUE;

    /**
     * Entries start with the NORMAL classification until a value is set.
     */
    protected com.ericsson.securityServer.protectionmode.ProtectionClassification _protectionClassification = com.ericsson.securityServer.protectionmode.ProtectionClassification.NORMAL;

    protected java.util.Date _validFrom = com.welroro.ccb.sfw.utilities.NullConversion.DATE_NULL_VALUE;

    protected java.util.Date _validTo = com.welroro.ccb.sfw.utilities.NullConversion.DATE_NULL_VALUE;

    protected java.lang.String _modifiedByUser = "";

    /**
     * Called after the object has been built. New instances get an id, the current date as
     * valid-from date and the current user as modifier.
     */
    @java.lang.Override
    public void postBuild()
    {
        // Only new objects receive defaults, so entries read back from the database keep their
        // stored id, date and user.
        if (isNew())
        {
            createUniqueId();
            _validFrom = com.welroro.ccb.sfw.utilities.ServerTime.getCurrentDate();
            _modifiedByUser = com.welroro.ccb.sfw.application.ServiceContext
                    .getCurrent().getUser().getUsername();
        }
    }

    /**
     * Create unique id for this Customer Protection Status History
     */
    public void createUniqueId() throws com.welroro.ccb.func.ect.ComponentException
    {
        // An id is generated only while _id is still unset, so repeated calls keep the first key.
        // The new value comes from the MAX_PROT_STATUS_HIST key source and is registered as this
        // object's primary key.
        if (com.welroro.ccb.sfw.utilities.NullConversion.isNull(_id))
        {
            _id = com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_PROT_STATUS_HIST");

            registerPrimaryKeyValues(new java.io.Serializable[]
            { java.lang.Long.valueOf(_id) });
        }
    }

    @java.lang.Override
    public long getId()
    {
        return _id;
    }

    public long getCustomerId()
    {
        return _customerId;
    }

    public void setCustomerId(long pCustomerId)
    {
        _customerId = pCustomerId;
    }

    @java.lang.Override
    public com.ericsson.securityServer.protectionmode.ProtectionClassification getProtectionClassification()
    {
        return _protectionClassification;
    }

    @java.lang.Override
    public void setProtectionClassification(com.ericsson.securityServer.protectionmode.ProtectionClassification pProtectionClassification)
    {
        _protectionClassification = pProtectionClassification;
    }

    public java.util.Date getValidFrom()
    {
        return _validFrom;
    }

    public void setValidFrom(java.util.Date pValidFrom)
    {
        _validFrom = pValidFrom;
    }

    public java.util.Date getValidTo()
    {
        return _validTo;
    }

    public void setValidTo(java.util.Date pValidTo)
    {
        _validTo = pValidTo;
    }

    public java.lang.String getModifiedByUser()
    {
        return _modifiedByUser;
    }

}
