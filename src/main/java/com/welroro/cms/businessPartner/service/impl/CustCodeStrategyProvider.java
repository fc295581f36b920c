package com.welroro.cms.businessPartner.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.cms.businessPartner.service.CustCodeStrategy;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Provides an instance of the correct CustCodeStrategy depending on the license status.
 * 
 */
@Component("custCodeStrategyProvider")
public class CustCodeStrategyProvider {

  private CustCodeRigidStrategy _custCodeRigidStrategy;
  private CustCodeFlexibleStrategy _custCodeFlexibleStrategy;

  /** Singleton instance. */
  private static CustCodeStrategyProvider _instance;

  /**
   * Sets RigidCustCodeStrategy implementation
   * 
   * @param custCodeRigidStrategy implementation
   */
  @Resource(name = "custCodeRigidStrategy")
  @Mandatory
  public void setCustCodeRigidStrategy(CustCodeRigidStrategy custCodeRigidStrategy) {
    this._custCodeRigidStrategy = custCodeRigidStrategy;
  }

  /**
   * Sets FlexibleCustCodeStrategy implementation
   * 
   * @param pCustCodeFlexibleStrategy implementation
   */
  @Resource(name = "custCodeFlexibleStrategy")
  @Mandatory
  public void setCustCodeFlexibleStrategy(CustCodeFlexibleStrategy pCustCodeFlexibleStrategy) {
    this._custCodeFlexibleStrategy = pCustCodeFlexibleStrategy;
  }

  /**
   * Checks, if LHS_BSCS_HANDLING_RIGID_CUSTCODE_CSLEVEL feature is activated
   * 
   * @return true - if LHS_BSCS_HANDLING_RIGID_CUSTCODE_CSLEVEL feature is activated
   */
  public boolean isLicenseActive() {
    return LazyLicenseHolder.IS_LICENSE_ACTIVE;
  }

  /**
   * Return the correct CustCodeStrategy for the system depending on LHS_BSCS_HANDLING_RIGID_CUSTCODE_CSLEVEL
   * 
   * @return CustCodeStrategy implementation
   */
  public CustCodeStrategy getStrategy() {
    // The rigid strategy is chosen when the rigid CustCode feature is licensed, otherwise the
    // flexible one. Both are mandatory injections, so neither branch should yield null.
    return isLicenseActive() ? _custCodeRigidStrategy : _custCodeFlexibleStrategy;
  }

  /**
   * Static access for callers outside Spring. It returns null until init has run on the
   * Spring-managed bean.
   */
  public static CustCodeStrategyProvider getInstance() {
    return _instance;
  }

  @PostConstruct
  public void init() {
    _instance = this;
  }

  /**
   * Checks if LHS_BSCS_HANDLING_RIGID_CUSTCODE_CSLEVEL feature is activated
   * 
   */
  private static class LazyLicenseHolder {
    /**
     * The holder class is loaded only on first access to this field, so the license is checked
     * once, lazily, and the result stays fixed for the life of the class loader.
     */
    private static final boolean IS_LICENSE_ACTIVE = LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_HANDLING_RIGID_CUSTCODE_CSLEVEL.getName());
  }
}
