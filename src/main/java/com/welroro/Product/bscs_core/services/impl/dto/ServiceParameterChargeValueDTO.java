package com.welroro.Product.bscs_core.services.impl.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * ServiceParameterChargeValueDTO class is the DTO that allows to retrieve the Service Parameter Charge Value information.
 *
 *
 */
@DTO("ServiceParameterChargeValueDTO")
public class ServiceParameterChargeValueDTO
{
  /*
   * The variable holds the value of PARAMETERID.
   */ 
  private Long _parameterId;
  /*
   * The variable holds the value of VALUE.
   */ 
  private String _value;
  /*
   * The variable holds the value of VALUEDESC.
   */ 
  private String _valueDesc;
  /*
   * The variable holds the value of LOWERTHRESHOLD.
   */ 
  private Long _lowerThreshold;
  
  /** Gets the parameter id.
   * @return the _parameter id
   */
  public Long getParameterId()
  {
    // The id of the pricing parameter this value belongs to.
    return _parameterId;
  }

  /** Sets the parameter id.
   * @param pParameterId
   */
  public void setParameterId(Long pParameterId)
  {
    _parameterId = pParameterId;
  }

  /** Gets the value.
   * @return the _value
   */
  public String getValue()
  {
    // Text form of whichever of the string, numeric or date value was set; null when none was set.
    return _value;
  }

  /** Sets the value.
   * @param pValue
   */
  public void setValue(String pValue)
  {
    _value = pValue;
  }

  /** Gets the value description.
   * @return the _value description
   */
  public String getValueDesc()
  {
    return _valueDesc;
  }

  /** Sets the value description.
   * @param pValueDesc
   */
  public void setValueDesc(String pValueDesc)
  {
    _valueDesc = pValueDesc;
  }
  /** Sets the lower threshold.
  * @param pLowerThreshold
  */
  public void setLowerThreshold(Long pLowerThreshold) 
  {
  _lowerThreshold = pLowerThreshold;
  }

  /** Gets the lower threshold.
   * @return the _lower threshold
   */
  public Long getLowerThreshold() 
  {
  // The threshold is a Long and may be null, so check it before unboxing.
  return _lowerThreshold;
  }
}
