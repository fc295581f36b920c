package com.welroro.cms.scheduler;

import static com.welroro.test.JotherSupport.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.test.ServerFixture;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The scheduling of the cumulative rules job (type CRE, command CUMULATIVE_RULES.EXECUTE), which the
 * contract commands (CONTRACT.WRITE, CONTRACT_SERVICES.WRITE, CONTRACT_SERVICE_PARAMETERS.WRITE) ask
 * the bean for after changing an active contract.
 */
class CumulativeRulesJobSchedulerTest {

    @Test
    void noJobIsScheduledWithoutThePromotionsLicence() throws Exception {
        ServerFixture.accessor();
        CumulativeRulesJobScheduler lScheduler = ApplicationContextHolder.getApplicationContext().getBean(CumulativeRulesJobScheduler.class);
        ServiceContext.setCurrent(ServiceContext.createNew());
        try {
            // JO.70001 is active (state 2), as the contract commands hand it over
            Contract lContract = (Contract) AbstractFactory.getObjectFromID(Contract.class, 70001L);
            assertEquals(2, lContract.getState());
            // no licence is installed
            assertFalse(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PROMOTIONS_LOGIC));
            assertNull(lScheduler.scheduleJob(lContract));
            TransactionContext.getCurrent().commit();
        } finally {
            ServiceContext.unsetCurrent();
        }
        assertEquals(List.of(), query("SELECT * FROM SCHEDULED_JOB WHERE CONTRACT_ID = 70001"));
    }
}
