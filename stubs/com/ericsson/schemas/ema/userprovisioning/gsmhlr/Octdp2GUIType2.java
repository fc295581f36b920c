/* Stand-in for the HLR provisioning schema of the provisioning gateway (EMA): its generated
 * bean Octdp2GUIType2, an originating CAMEL trigger at detection point 2 (element of the "octdp2GUI" list). */
package com.ericsson.schemas.ema.userprovisioning.gsmhlr;

/**
 * An originating CAMEL trigger at detection point 2 of an HLR subscription: the CAMEL service key, the
 * address of the gsmSCF serving it and the default call handling. The EMA bean converter fills and
 * reads it through its bean properties.
 */
public class Octdp2GUIType2 {

  private Integer _serviceKey;

  private String _gsmScfAddress;

  private Integer _defaultCallHandling;

  /** @return the service key */
  public Integer getServiceKey() {
    return _serviceKey;
  }

  /** @param pServiceKey the service key */
  public void setServiceKey(Integer pServiceKey) {
    _serviceKey = pServiceKey;
  }

  /** @return the address of the gsmSCF */
  public String getGsmScfAddress() {
    return _gsmScfAddress;
  }

  /** @param pGsmScfAddress the address of the gsmSCF */
  public void setGsmScfAddress(String pGsmScfAddress) {
    _gsmScfAddress = pGsmScfAddress;
  }

  /** @return the default call handling */
  public Integer getDefaultCallHandling() {
    return _defaultCallHandling;
  }

  /** @param pDefaultCallHandling the default call handling */
  public void setDefaultCallHandling(Integer pDefaultCallHandling) {
    _defaultCallHandling = pDefaultCallHandling;
  }
}
