package com.welroro.CustomerManagementServer.bscs_core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.CommonDomain.bscs_core.BusinessUnitSessionContextEventListener;
import com.welroro.CommonDomain.bscs_core.CurrencyDefinitionProvider;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.FrameworkExtension.bscs_core.PluginAdministrator;
import com.welroro.ccb.common.currency.ExchangeRateCache;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.test.ServerFixture;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The start-up listener's hooks, run by every start of the server.
 */
class CMSInitializerTest {

    @Test
    void hooksRegisterKeyMappingsLoadSettingsPluginsAndListeners() throws Exception {
        ServerFixture.accessor();
        // beforeDatabaseConnect: key names mapped to their domain classes
        ServiceContext.setCurrent(ServiceContext.createNew());
        try {
            assertEquals(1L, KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, "BUSINESS_UNIT", "MAIN"));
            assertEquals("MAIN", KeyMapper.doMappingForClass(KeyMapper.PRIVATE_TO_PUBLIC, "BUSINESS_UNIT", 1L));
            // afterSoiInitialization: the providers of the currency cache
            assertSame(CurrencyDefinitionProvider.getInstance(), ExchangeRateCache.getInstance().getCurrencyDefinitionProviderI());
            assertEquals(1L, ExchangeRateCache.getInstance().getDefaultConversionRateType());
        } finally {
            ServiceContext.unsetCurrent();
        }
        // afterDatabaseConnect: system configuration (MPSCFTAB, BSCSPROJECT) and the settings classes
        assertEquals("CMS", SystemConfiguration.getProject());
        assertFalse(SystemConfiguration.isBOPEnabled());
        assertEquals(1, ContractSettings.DELAY_OF_UDR_REJECTION_CAUSE_BY_PENDING_REQUEST);
        // afterSoiInitialization: the plug-ins of the settings (the IN plug-in reads its settings)
        // and the business unit listener of the sessions
        assertTrue(PluginAdministrator.ENABLE_PLUGINS);
        assertEquals("CMSADM", PrepaidContractSettings.PREPAID_LC_USER);
        assertTrue(Arrays.asList(ServiceContext.getListeners().getPropertyChangeListeners())
                .contains(BusinessUnitSessionContextEventListener.getInstance()));
    }
}
