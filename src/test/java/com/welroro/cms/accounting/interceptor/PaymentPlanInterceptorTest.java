package com.welroro.cms.accounting.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor;
import com.welroro.cms.service.customerPaymentPlan.dto.CustomerPaymentPlanCreateInputDTO;
import com.welroro.test.ServerFixture;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The payment plan interceptor, as the annotated command dispatch calls it before the payment plan
 * commands it is configured for (bean soiCommandInterceptors). The commands themselves are not
 * served.
 */
class PaymentPlanInterceptorTest {

    @SuppressWarnings("unchecked")
    private static SimpleServiceCommandExecutionInterceptor interceptor(String pCommand) throws Exception {
        ServerFixture.accessor();
        List<SimpleServiceCommandExecutionInterceptor> lInterceptors = (List<SimpleServiceCommandExecutionInterceptor>)
                ApplicationContextHolder.getApplicationContext().getBean("soiCommandInterceptors", Map.class).get(pCommand);
        return lInterceptors.get(0);
    }

    @Test
    void collectibleBillingAccountTypeNeedsItsLicenceOtherTypesPass() throws Exception {
        SimpleServiceCommandExecutionInterceptor lInterceptor = interceptor("CUSTOMER_PAYMENT_PLAN.CREATE");
        CustomerPaymentPlanCreateInputDTO lInput = new CustomerPaymentPlanCreateInputDTO();
        lInput.setCollectibleType('I');
        Object[] lArguments = { lInput };
        assertSame(lArguments, lInterceptor.preCommandExecution(lArguments));
        // no licence is installed: the collectible billing account type is refused
        lInput.setCollectibleType('B');
        ComponentException lError = assertThrows(ComponentException.class, () -> lInterceptor.preCommandExecution(lInput));
        assertEquals("CMS.Customer.PaymentPlan.CollectibleTypeNotAllowed", lError.getErrorCode());
        // an argument without collectible type is not a payment plan input
        lError = assertThrows(ComponentException.class, () -> lInterceptor.preCommandExecution("no payment plan"));
        assertEquals("FUNC_FRMWK_SRV.id0014", lError.getErrorCode());
        assertSame(lInterceptor, interceptor("CUSTOMER_PAYMENT_PLAN.SEARCH"));
    }
}
