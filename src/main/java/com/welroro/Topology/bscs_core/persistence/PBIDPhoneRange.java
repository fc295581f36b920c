/*
 * Builds the EclipseLink descriptor that maps BIDPhoneRange objects onto rows of
 * BILLING_ID_PHONENBR_RANGE, keyed by the pair of billing id and range id. Each call to
 * descriptor() creates a new descriptor. The plain columns are mapped first and the shared
 * defaults are applied. The null-converted text columns and a read-only link to the owning BID are
 * added after that.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.BID;
import com.welroro.Topology.bscs_core.BIDPhoneRange;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definition of domain class:
 * com.welroro.Topology.bscs_core.BIDPhoneRange
 */
public class PBIDPhoneRange extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PBIDPhoneRange.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /// <summary>
    /// 	Returns the mapping decription for 'Billing Id Phone Number Range'. </summary>
    /// <returns>
    /// 	A Toplink descriptor definition. </returns>
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor result = new RelationalDescriptor();
        result.setJavaClass(AbstractDomainObject.lookupClass(BIDPhoneRange.class));
        result.setTableName("BILLING_ID_PHONENBR_RANGE");
        // The key is composite, so a range id identifies a row only together with its BID_ID, and
        // both values are needed to find an object in the identity map.
        result.addPrimaryKeyFieldName("BID_ID");
        result.addPrimaryKeyFieldName("BID_PHONENBR_RNG_ID");
        result.addDirectMapping("_bidId", "BID_ID");
        result.addDirectMapping("_id", "BID_PHONENBR_RNG_ID");
        result.addDirectMapping("_effectiveDate", "EFFECTIVE_DATE");
        result.addDirectMapping("_beginPhoneNumber", "BEGIN_PHONENBR");
        result.addDirectMapping("_endPhoneNumber", "END_PHONENBR");
        // The descriptor returned here replaces result, so every later step configures whatever
        // applyDefaultDescriptorOptions hands back.
        result = applyDefaultDescriptorOptions(result);
        // do not address domain objects by using the database-id:
        result.useFullIdentityMap();
        DirectToFieldMapping m = new DirectToFieldMapping();
        m.setAttributeName("_state");
        m.setFieldName("STATE");
        // A NULL STATE column is loaded as the String placeholder from NullConversion instead of
        // null; the same holds for ISO_COUNTRY_CODE and CITY below.
        m.setNullValue(NullConversion.getNullObject(String.class));
        result.addMapping(m);
        m = new DirectToFieldMapping();
        m.setAttributeName("_isoCountryCode");
        m.setFieldName("ISO_COUNTRY_CODE");
        m.setNullValue(NullConversion.getNullObject(String.class));
        result.addMapping(m);
        m = new DirectToFieldMapping();
        m.setAttributeName("_city");
        m.setFieldName("CITY");
        m.setNullValue(NullConversion.getNullObject(String.class));
        result.addMapping(m);
        OneToOneMapping om = new OneToOneMapping();
        // BID_ID is already written through the _bidId direct mapping, so this relationship only
        // reads, and the column stays mapped for writing exactly once.
        om.setIsReadOnly(true);
        om.setAttributeName("_BID");
        om.setReferenceClass(AbstractDomainObject.lookupClass(BID.class));
        om.setForeignKeyFieldName("BID_ID");
        result.addMapping(om);
        return result;
    }
}
