package com.welroro.inservices.Facade;

import static com.welroro.test.JotherSupport.query;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.FrameworkExtension.bscs_core.PluginAdministrator;
import com.welroro.FrameworkExtension.bscs_core.PluginEvent;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.test.ServerFixture;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The IN plug-in, which the plug-in administrator loads at the start from the settings' plug-in
 * names and which gets the CMS events the administrator dispatches. Contract JO.70003 has a prepaid
 * lifecycle profile.
 */
class PluginAdapterTest {

    @Test
    void contractDeletionEventRemovesThePrepaidProfileOfTheContract() throws Exception {
        ServerFixture.accessor();
        assertEquals(1, query("SELECT * FROM CONTR_PREPAID_LC_PROFILE WHERE CO_ID = 70003").size());
        ServiceContext.setCurrent(ServiceContext.createNew());
        try {
            Contract lContract = (Contract) AbstractFactory.getObjectFromID(Contract.class, 70003L);
            // an event the plug-in has no handler for is ignored
            PluginAdministrator.getInstance().registerCMSEvent(new PluginEvent(999999, System.currentTimeMillis(), lContract));
            // 1011: the contract is deleted
            PluginAdministrator.getInstance().registerCMSEvent(new PluginEvent(1011, System.currentTimeMillis(), lContract));
            TransactionContext.getCurrent().commit();
        } finally {
            ServiceContext.unsetCurrent();
        }
        assertEquals(List.of(), query("SELECT * FROM CONTR_PREPAID_LC_PROFILE WHERE CO_ID = 70003"));
        assertEquals(List.of(), query("SELECT * FROM PREPAID_LC_ATTR_HIST WHERE CO_ID = 70003"));
    }
}
