/*
 * Looks up the orderRelatedItemDetailsProvider bean in the Spring context, runs its searchItems
 * with a map of search arguments inside a fresh service context, and checks the rows answered for
 * mass set 70000 of the reference data. The search helper turns alternating name and value
 * arguments into that map, so each test states its filters inline.
 */
package com.welroro.cms.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cma.batch.core.JobExecutionItemDetailsProvider;
import com.welroro.test.ServerFixture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.sessions.DatabaseRecord;
import org.junit.jupiter.api.Test;

/**
 * The details of the order items of a batch job execution, as the batch monitoring asks the bean
 * orderRelatedItemDetailsProvider for them (mass set 70000 of the jobs' reference data).
 */
class OrderRelatedItemDetailsProviderTest {

    @SuppressWarnings("unchecked")
    private static List<DatabaseRecord> search(Object... pArguments) throws Exception {
        ServerFixture.accessor();
        JobExecutionItemDetailsProvider<DatabaseRecord> lProvider = (JobExecutionItemDetailsProvider<DatabaseRecord>)
                ApplicationContextHolder.getApplicationContext().getBean("orderRelatedItemDetailsProvider");
        Map<String, Object> lArguments = new HashMap<String, Object>();
        // Arguments come in name, value pairs: ("massSetId", 70000L, "errorCode", "JOERR") gives
        // two map entries; an odd count ends at pArguments[i + 1] with an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pArguments.length; i += 2) {
            lArguments.put((String) pArguments[i], pArguments[i + 1]);
        }
        // searchItems runs with a current ServiceContext; the finally block unsets it even when
        // the search throws, so no later test inherits it.
        ServiceContext.setCurrent(ServiceContext.createNew());
        try {
            return lProvider.searchItems(lArguments);
        } finally {
            ServiceContext.unsetCurrent();
        }
    }

    @Test
    void searchItemsAnswersTheItemsOfTheMassSetWithContractCustomerAndNumber() throws Exception {
        List<DatabaseRecord> lItems = search("massSetId", 70000L);
        assertEquals(1, lItems.size());
        DatabaseRecord lItem = lItems.get(0);
        assertEquals("WE70001", lItem.get("WE_CODE"));
        assertEquals("F", lItem.get("STATUS"));
        assertEquals("JOERR", lItem.get("ERROR_CODE"));
        assertEquals("Order item failed", lItem.get("ERROR_DESCRIPTION"));
        assertEquals("JO.70001", lItem.get("CO_CODE"));
        assertEquals("1.70005", lItem.get("CUSTCODE"));
        assertEquals("Jobs, Otto", lItem.get("CUSTOMERNAME"));
        assertEquals("4917070001", lItem.get("DN_NUM"));
    }

    @Test
    void searchItemsFiltersByErrorCodeAndLimitsTheRows() throws Exception {
        assertEquals(1, search("massSetId", 70000L, "errorCode", "JOERR").size());
        assertEquals(0, search("massSetId", 70000L, "errorCode", "OTHER").size());
        // rownum < searchCount: a count of 1 gives no row, 2 gives one
        assertEquals(0, search("massSetId", 70000L, "searchCount", 1L).size());
        assertEquals(1, search("massSetId", 70000L, "searchCount", 2L).size());
        // A mass set without items answers an empty list, not an error.
        assertEquals(0, search("massSetId", 79999L).size());
    }
}
