package com.welroro.Product.bscs_core.services.impl.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;

import java.util.List;

/**
 * ServiceParameterChargeDTO class is the DTO that allows to retrieve the Service Parameter Charge information.
 *
 *
 */
@DTO("ServiceParameterChargeDTO")
public class ServiceParameterChargeDTO
{
  /*
   * The variable holds the value of SETID.
   */ 
  private Long _setId;
  /*
   * The variable holds the value of SETDESC.
   */ 
  private String _setDesc;
  /*
   * The variable holds the value of ONE TIME CHARGE.
   */ 
  private MonetaryValueDTO _oneTimeCharge;
  /*
   * The variable holds the value of RECURRING CHARGE.
   */ 
  private MonetaryValueDTO _recurringCharge;
  /* 
   * The variable holds the values of SERVICE PACKAGE CHARGE PARAMETER.
   */
  private List<ServiceParameterChargeValueDTO> _values;
  
  /** Gets the set id.
   * @return _set id
   */
  public Long getSetId()
  {
    // The set id is the key on which one-time and recurring charges for the same set are merged
    // into one DTO.
    return _setId;
  }

  /** Sets the set id.
   * @param pSetId
   */
  public void setSetId(Long pSetId)
  {
    _setId = pSetId;
  }

/** Gets the set description.
 * @return the _set description
 */
public String getSetDesc()
{
    return _setDesc;
}

/** Sets the set description.
 * @param pSetDesc
 */
public void setSetDesc(String pSetDesc)
{
    _setDesc = pSetDesc;
}

/** Gets the one time charge.
 * @return the _one time charge
 */
public MonetaryValueDTO getOneTimeCharge()
{
    // Null when the set is priced only by an access fee.
    return _oneTimeCharge;
}

/** Sets the one time charge.
 * @param pOneTimeCharge
 */
public void setOneTimeCharge(MonetaryValueDTO pOneTimeCharge)
{
    _oneTimeCharge = pOneTimeCharge;
}

/** Gets the recurring charge.
 * @return the _recurring charge
 */
public MonetaryValueDTO getRecurringCharge()
{
    // Null when the set is priced only by a subscription fee.
    return _recurringCharge;
}

/** Sets the recurring charge.
 * @param pRecurringCharge
 */
public void setRecurringCharge(MonetaryValueDTO pRecurringCharge)
{
    _recurringCharge = pRecurringCharge;
}

/** Gets the values.
 * @return the _values
 */
public List<ServiceParameterChargeValueDTO> getValues()
{
    // The list is stored and returned as given, so changes made by a caller are seen by every
    // holder of this DTO.
    return _values;
}

/** Sets the values.
 * @param pValues
 */
public void setValues(List<ServiceParameterChargeValueDTO> pValues)
{
    _values = pValues;
}
}
