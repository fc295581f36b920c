/*
 * Builds the EclipseLink descriptor that maps CGIRange objects onto CGI_RANGE rows keyed by
 * CGI_RANGE_ID. The begin and end CGI, effective date, timezone and location columns are copied
 * directly, and a read-only link points to the tax Jurisdiction.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.Topology.bscs_core.CGIRange;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PCGIRange extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PCGIRange.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /// <summary>
    /// 	Returns the mapping decription for 'CGI Range'. </summary>
    /// <returns>
    /// 	A Toplink descriptor definition. </returns>
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor result = new RelationalDescriptor();
        result.setJavaClass(AbstractDomainObject.lookupClass(CGIRange.class));
        result.setTableName("CGI_RANGE");
        result.addPrimaryKeyFieldName("CGI_RANGE_ID");
        result.addDirectMapping("_id", "CGI_RANGE_ID");
        result.addDirectMapping("_effectiveDate", "EFFECTIVE_DATE");
        result.addDirectMapping("_beginCGI", "BEGIN_CGI");
        result.addDirectMapping("_endCGI", "END_CGI");
        result.addDirectMapping("_timezoneId", "TIMEZONE_ID");
        // These location columns use plain direct mappings with no null value, so a NULL column
        // leaves the attribute null, unlike the null-converted text columns in the phone-range
        // descriptor.
        result.addDirectMapping("_state", "STATE");
        result.addDirectMapping("_county", "COUNTY");
        result.addDirectMapping("_city", "CITY");
        result = applyDefaultDescriptorOptions(result);
        // do not address domain objects by using the database-id:
        result.useFullIdentityMap();
        OneToOneMapping om = new OneToOneMapping();
        // JURISDICTION_ID has no direct mapping here, so with this read-only link the descriptor
        // loads the jurisdiction through that column but never writes it.
        om.setIsReadOnly(true);
        om.setAttributeName("_Jurisdiction");
        om.setReferenceClass(AbstractDomainObject.lookupClass(Jurisdiction.class));
        om.setForeignKeyFieldName("JURISDICTION_ID");
        result.addMapping(om);
        return result;
    }
}
