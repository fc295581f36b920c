/*
 * Maps RoamingAgreementGroup to table ROAMING_AGREEMENT_GROUP, keyed by ROAMAGMT_GROUP_ID, with
 * optimistic locking on REC_VERSION. The key and name mappings are added before the shared
 * defaults are applied. The identity map, version locking and description mapping are added after
 * them.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.RoamingAgreementGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 *  Class PRoamingAgreementGroup
 */
public class PRoamingAgreementGroup extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
              "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence"
            + "/PRoamingAgreementGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(RoamingAgreementGroup.class));
        descriptor.setTableName( "ROAMING_AGREEMENT_GROUP");

        descriptor.addPrimaryKeyFieldName( "ROAMAGMT_GROUP_ID");
        descriptor.addDirectMapping( "_id", "ROAMAGMT_GROUP_ID");

        descriptor.addDirectMapping( "_roamAgmtGroupName", "ROAMAGMT_GROUP_NAME");

        //Default Descriptor Options

        descriptor = applyDefaultDescriptorOptions(descriptor);
        // A full identity map keeps every group read in the session cache, with no eviction.
        descriptor.useFullIdentityMap();
        // versioning
        descriptor.useVersionLocking("REC_VERSION", false);
        // Because the second argument above keeps the version out of the cache, it has to live in
        // the object, so REC_VERSION is also mapped to _recVersion. Each update checks this value
        // and increments it, and the update fails if the row's version has already moved on.
        descriptor.addDirectMapping( "_recVersion", "REC_VERSION");

		    //_description

            DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_description");
            directToFieldMapping.setFieldName( "ROAMAGMT_GROUP_DESCRIPTION");
            // A NULL description is read as the substitute from NullConversion, and that
            // substitute is written back as NULL.
            directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class));
            descriptor.addMapping(directToFieldMapping);  

        return (descriptor);
    }
}
