/* Stand-in for the HLR provisioning schema of the provisioning gateway (EMA): its generated
 * bean AMSISDNType, one additional MSISDN of a subscription (element of the "amsisdn" list). */
package com.ericsson.schemas.ema.userprovisioning.gsmhlr;

/**
 * An additional MSISDN of an HLR subscription. The EMA bean converter fills and reads it through
 * its bean properties.
 */
public class AMSISDNType {

  private String _amsisdn;

  /** @return the additional MSISDN */
  public String getAmsisdn() {
    return _amsisdn;
  }

  /** @param pAmsisdn the additional MSISDN */
  public void setAmsisdn(String pAmsisdn) {
    _amsisdn = pAmsisdn;
  }
}
