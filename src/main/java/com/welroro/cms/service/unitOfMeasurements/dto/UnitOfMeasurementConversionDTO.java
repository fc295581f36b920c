/*
 * Carries one conversion entry for a unit of measurement: a unit code paired with a conversion
 * value, both nullable Long fields held as set.
 */
package com.welroro.cms.service.unitOfMeasurements.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class UnitOfMeasurementConversionDTO implements ValidateableDTO
{
  protected Long umcode;
  protected Long conversionValue;

  public Long getUmcode()
  {
    return umcode;
  }

  public void setUmcode(Long umcode)
  {
    this.umcode = umcode;
  }

  public Long getConversionValue()
  {
    return conversionValue;
  }

  public void setConversionValue(Long conversionValue)
  {
    this.conversionValue = conversionValue;
  }

  /**
   * The body is empty, so no field is checked and nulls pass.
   */
  public void validate()
  {
  }
}
