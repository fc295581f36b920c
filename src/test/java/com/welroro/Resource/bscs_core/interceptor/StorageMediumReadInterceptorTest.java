package com.welroro.Resource.bscs_core.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor;
import com.welroro.cms.service.storageMedium.dto.StorageMediumReadOutputDTO;
import com.welroro.test.ServerFixture;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

/**
 * The storage medium read interceptor, as the annotated command dispatch calls it after
 * STORAGE_MEDIUM.READ (bean soiCommandInterceptors; the command itself is not served): a user
 * working for dealers sees only the media of his dealers. User JODEALER works for dealer 70002.
 */
class StorageMediumReadInterceptorTest {

    /** Runs the interceptor after a read of a medium of the dealer, in a session of the user. */
    @SuppressWarnings("unchecked")
    private static <T> T asUser(String pUser, String pPassword, Function<SimpleServiceCommandExecutionInterceptor, T> pCall)
            throws Exception {
        ServerFixture.accessor();
        SimpleServiceCommandExecutionInterceptor lInterceptor = ((List<SimpleServiceCommandExecutionInterceptor>)
                ApplicationContextHolder.getApplicationContext().getBean("soiCommandInterceptors", Map.class)
                        .get("STORAGE_MEDIUM.READ")).get(0);
        AccessorFactory lSession = ServiceRootImpl.instance().login(pUser, pPassword, null);
        ServiceObjectImpl lAccessor = (ServiceObjectImpl) lSession.getServiceAccessor("CMS", "1");
        lAccessor.setEnvironment(null);
        try {
            return pCall.apply(lInterceptor);
        } finally {
            lAccessor.unsetEnvironment();
            lSession.dispose();
        }
    }

    private static StorageMediumReadOutputDTO medium(Long pDealer) {
        StorageMediumReadOutputDTO lMedium = new StorageMediumReadOutputDTO();
        lMedium.setDealer(pDealer);
        return lMedium;
    }

    @Test
    void aDealersUserReadsOnlyTheMediaOfItsDealersOtherUsersReadAll() throws Exception {
        StorageMediumReadOutputDTO lOwn = medium(70002L);
        assertSame(lOwn, asUser("JODEALER", "jodealer", pInterceptor -> pInterceptor.postCommandExecution(lOwn)));
        StorageMediumReadOutputDTO lWithoutDealer = medium(null);
        assertSame(lWithoutDealer, asUser("JODEALER", "jodealer", pInterceptor -> pInterceptor.postCommandExecution(lWithoutDealer)));
        ComponentException lError = assertThrows(ComponentException.class,
                () -> asUser("JODEALER", "jodealer", pInterceptor -> pInterceptor.postCommandExecution(medium(70001L))));
        assertEquals("CMS.RC0096-003", lError.getErrorCode());
        // the reference user works for no dealer
        StorageMediumReadOutputDTO lOther = medium(70001L);
        assertSame(lOther, asUser(ServerFixture.USER, ServerFixture.PASSWORD, pInterceptor -> pInterceptor.postCommandExecution(lOther)));
    }
}
