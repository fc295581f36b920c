/*
 * Registers a static function that Spring expressions can call; it returns whatever
 * CMSUser.getCMSUser() returns, typed as Object.
 */
package com.welroro.cms.spring.expression.spel.support;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.sfw.spring.expression.spel.support.CustomSpelFunctionProvider;

import org.springframework.stereotype.Component;

@Component
public class GetCMSUserELFuncionProvider implements CustomSpelFunctionProvider
{
  @CustomSpelFunction
  public static Object getCMSUser()
  {
    return CMSUser.getCMSUser();
  }
}
