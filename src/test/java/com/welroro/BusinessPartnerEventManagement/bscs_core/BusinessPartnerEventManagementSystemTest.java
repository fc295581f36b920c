package com.welroro.BusinessPartnerEventManagement.bscs_core;

import static com.welroro.test.JotherSupport.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.BusinessPartnerEventManagementSystemI;
import com.welroro.ccb.func.corba.CORBAAdapter;
import com.welroro.test.ServerFixture;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The operation the external trouble ticket system calls on the server when one of its tickets is
 * closed, through the object the server binds in the naming context as
 * BusinessPartnerEventManagementSystem. Ticket TT70001 belongs to the open tickler 70001.
 */
class BusinessPartnerEventManagementSystemTest {

    @Test
    void closingTheExternalTicketClosesTheRelatedTickler() throws Exception {
        ServerFixture.accessor();
        BusinessPartnerEventManagementSystemI lServer = (BusinessPartnerEventManagementSystemI) CORBAAdapter.instance()
                .getInitialNamingContext().resolve("BusinessPartnerEventManagementSystem");
        assertEquals(List.of(List.of("OPEN")), query("SELECT TICKLER_STATUS FROM TICKLER_RECORDS WHERE TICKLER_NUMBER = 70001"));

        lServer.closeEventMessageI("TT70001");
        List<List<Object>> lTickler = query("SELECT TICKLER_STATUS, CLOSED_BY, CLOSED_DATE FROM TICKLER_RECORDS WHERE TICKLER_NUMBER = 70001");
        assertEquals("CLOSED", lTickler.get(0).get(0));
        // closed by the user the settings name for the trouble ticket system
        assertEquals("CMSADM", lTickler.get(0).get(1));
        assertNotNull(lTickler.get(0).get(2));
    }
}
