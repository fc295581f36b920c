/*
 * Builds the EclipseLink descriptor mapping CallDetailStatementRequest onto CDS_REQUEST, keyed by
 * REQUEST_ID alone. Period end, entry date, status and request mode are plain columns, the bill
 * cycle is a one-to-one reference, period start is mapped with an explicit Date type, and three
 * flag columns pass through the converter returned by getYNToBooleanConverter.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.CallDetailStatementRequest;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PCallDetailStatementRequest
    extends PersistenceDefinitionBase
{

    public PCallDetailStatementRequest()
    {
    }

    public static RelationalDescriptor descriptor()
    {
        RelationalDescriptor relationaldescriptor = createRelationalDescriptorWithLock("CDS_REQUEST", CallDetailStatementRequest.class);
        relationaldescriptor.addPrimaryKeyFieldName("REQUEST_ID");
        relationaldescriptor.addDirectMapping("_requestId", "REQUEST_ID");
        relationaldescriptor.addDirectMapping("_periodEndDate", "PERIOD_END");
        relationaldescriptor.addDirectMapping("_entryDate", "ENTRY_DATE");
        relationaldescriptor.addDirectMapping("_status", "STATUS");
        relationaldescriptor.addDirectMapping("_requestMode", "REQUEST_MODE");
        // Uses the overload that takes two column names, both given as BILLCYCLE.
        relationaldescriptor.addMapping(createOneToOneMapping("_billCycle", "BILLCYCLE", "BILLCYCLE", BillCycle.class));
        relationaldescriptor.addMapping(createDirectToFieldMapping("_periodStartDate", "PERIOD_START", Date.class));

        // One local is reused for the three flag mappings; each is added to the descriptor before
        // the local is reassigned, so reordering these pairs would drop a mapping.
        DirectToFieldMapping directtofieldmapping = createDirectToFieldMapping("_stop", "STOP_IND", getYNToBooleanConverter());
        relationaldescriptor.addMapping(directtofieldmapping);
        directtofieldmapping = createDirectToFieldMapping("_acknowledgement", "ACKNOWLEDGE", getYNToBooleanConverter());
        relationaldescriptor.addMapping(directtofieldmapping);
        directtofieldmapping = createDirectToFieldMapping("_displayOnly", "DISPLAY_ONLY", getYNToBooleanConverter());
        relationaldescriptor.addMapping(directtofieldmapping);
        return relationaldescriptor;
    }
}
