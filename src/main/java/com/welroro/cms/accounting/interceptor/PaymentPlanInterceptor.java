/*
 * Guards service commands for payment plans. Before a command runs, the collectible type of the
 * first argument is read by reflection, and if it is 'B', the collectible billing-account license
 * feature is checked. Inputs and outputs pass through unchanged.
 */
package com.welroro.cms.accounting.interceptor;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor;

import java.lang.reflect.Method;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class PaymentPlanInterceptor implements SimpleServiceCommandExecutionInterceptor
{
  private final String RC_COLLECTIBLE_TYPE_NOT_ALLOWED = "CMS.Customer.PaymentPlan.CollectibleTypeNotAllowed";
  private final Character BILLING_ACCOUNT_COLLECTIBLE_TYPE = 'B';
  
  /**
   * Shared empty arrays used for the no-argument method lookup and call.
   */
  private static final Class<?>[] ZERO_CLASS_ARRAY = new Class[0];
  private static final Object[] ZERO_OBJECT_ARRAY = new Object[0];
  
  @Resource
  private LicenseUtils _licenseUtils;
  
  /** {@inheritDoc} */
  @Override
  public Object[] preCommandExecution(Object... pInput)
  {
    // Null or empty input skips the check; only the first argument is inspected.
    if ((pInput != null) && (pInput.length > 0))
    {
      Character collectibleType = getCollectibleType(pInput[0]);
      if (BILLING_ACCOUNT_COLLECTIBLE_TYPE.equals(collectibleType))
      {
        _licenseUtils.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_COLLECTIBLE_BA_TYPE.getName(),
                                         RC_COLLECTIBLE_TYPE_NOT_ALLOWED,
                                         new Object[] {LicenseInitializer.LicenseFeature.LHS_BSCS_COLLECTIBLE_BA_TYPE.getName()});
      }
    }
    
    return pInput;
  }
  
  /** {@inheritDoc} */
  @Override
  public Object postCommandExecution(Object pOutput, Object... pInput)
  {
    return pOutput;
  }
  
  private Character getCollectibleType(Object pObject)
  {
    try
    {
      // Reflection lets any input type with a public no-argument getCollectibleType be checked,
      // not only PaymentPlan.
      Method getCollectibleTypeMethod = pObject.getClass().getMethod("getCollectibleType", ZERO_CLASS_ARRAY);
      return (Character) getCollectibleTypeMethod.invoke(pObject, ZERO_OBJECT_ARRAY);
    }
    catch (Exception e)
    {
      // Any lookup, invocation or cast failure, such as a missing method or a result that is not a
      // Character, becomes a ComponentException naming the class and the method.
      throw new ComponentException("FUNC_FRMWK_SRV.id0014", new Object[] {pObject.getClass().getSimpleName(), "getCollectibleType()", e.toString()});
    }
  }
}
