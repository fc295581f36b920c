package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartnerEventManagement.bscs_core.FollowUpCodeDef;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Class PFollowUpCodeDef represents the persistence definition of the domain object {@link FollowUpCodeDef}.
 */
public class PFollowUpCodeDef extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PFollowUpCodeDef.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the RelationalDescriptor for the domain object {@link FollowUpCodeDef}.
     *
     * @return The RelationalDescriptor of the domain object {@link FollowUpCodeDef}
     * @throws com.welroro.ccb.func.ect.ComponentException may be thrown by errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d;

        d = new RelationalDescriptor();          // create a new descriptor

        d.setJavaClass(AbstractDomainObject.lookupClass(FollowUpCodeDef.class));   // set the persistence java class

        d.setTableName("FOLLOW_UP_CODE_DEF"); // set the table name of the descriptor

        // All later settings are made on the returned descriptor, so the identity map and the key
        // set below take effect after the defaults.
        d = applyDefaultDescriptorOptions(d);

        // A full identity map keeps every object read for the lifetime of the cache, without
        // eviction.
        d.useFullIdentityMap();

        // add primary key
        d.setPrimaryKeyFieldName("FOLLOW_UP_CODE");

        // create mapping for attribute followUpCode
        d.addMapping(createDirectToFieldMapping("_followUpCode",
                "FOLLOW_UP_CODE", String.class));

        // FOLLOW_UP_CODE is both the single key column and the only mapped attribute, so a row is
        // identified by its code alone.
        return d;    // return the descriptor
    }

}// PFollowUpCodeDef
