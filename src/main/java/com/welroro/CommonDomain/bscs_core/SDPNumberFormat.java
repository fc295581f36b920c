/*
 * Lists four number formats, each paired with the abbreviation text by which getSDPNumberFormat
 * finds it.
 */
package com.welroro.CommonDomain.bscs_core;

public enum SDPNumberFormat
{
  INTERNATIONAL("NAT+CC"),  NATIONAL_WITH_NAC("NAT+AC"),  NATIONAL_WITH_NDC("NAT-AC"),  SUBSCRIBER("SN-CC");
  
  private String _abbrev;
  
  private SDPNumberFormat(String pAbbrev)
  {
    _abbrev = pAbbrev;
  }
  
  public String getValue()
  {
    return _abbrev;
  }
  
  /**
   * Case-sensitive exact match on the abbreviation, e.g. "NAT+AC" gives NATIONAL_WITH_NAC; unknown
   * text or null returns null.
   */
  public static SDPNumberFormat getSDPNumberFormat(String pSDPNumberFormat)
  {
    SDPNumberFormat[] lValues = values();
    for (int i = 0; i < lValues.length; i++)
    {
      SDPNumberFormat sdpNumberFormat = lValues[i];
      if (sdpNumberFormat.getValue().equals(pSDPNumberFormat))
      {
        return sdpNumberFormat;
      }
    }
    return null;
  }
}
