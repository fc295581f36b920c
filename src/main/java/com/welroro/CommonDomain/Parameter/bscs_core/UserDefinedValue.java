package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

/**
 * User-defined parameter value.
 */
public class UserDefinedValue extends ParameterValue
{
  /**
   * Define the unique identifier for Version control
   */
  public static final String WHAT_ID = "@(#)" + "lhsj_main/bscs/cms"
      + "/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/UserDefinedValue.java"
      + ", " + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
/**
 *  Description of the value.
 */
   protected String _description = "";

  /**
   *  Holds the string value.
   */
  public String _valueString = "";

  /**
   *  Holds the date value.
   */
  public Timestamp _valueDate = NullConversion.TIMESTAMP_NULL_VALUE;

  /**
  *   Holds the numeric value.
  */
  public double _valueNumber =  -Double.MAX_VALUE ;

  /**
   * Retrieves parameter value info.
   */
  public ParameterValueInfoI getParameterValueInfoI()
      throws ComponentException, ValidationException
  {
    ParameterValueInfoI valueInfo = new ParameterValueInfoI();
    valueInfo.typedValue = new TypedParameterValueI();
    valueInfo.description = _description ;
    // Precedence is number, then date, then string. The string branch runs even for an empty
    // string, so a typed value is always set.
    if(!NullConversion.isNull(_valueNumber))
    {
      valueInfo.typedValue.doubleValue(_valueNumber);
    }
    else if(!NullConversion.isNull(_valueDate))
    {
      // Converts the stored Timestamp to CAAS time via CAASTimeConverter.
      valueInfo.typedValue.dateTime(CAASTimeConverter.toCAASTime(_valueDate));
    }
    else
    {
      valueInfo.typedValue.stringValue(_valueString);
    }
    return valueInfo;
  }
  /**
  *  Initializes the value from the parameter value info.
  */
  public void initialize(ParameterValueInfoI pParamValueInfo)
  {
    // The description is copied even when the value type matches none of the branches below.
    _description = pParamValueInfo.description; 

    ParameterValueTypeI type = pParamValueInfo.typedValue.discriminator();

    // The field matching the incoming type is written, and any higher-precedence field is reset,
    // so getParameterValueInfoI reports the new value.
    if(type.equals(ParameterValueTypeI.NumericValueType))
    {
      _valueNumber =  pParamValueInfo.typedValue.doubleValue();
    }
    else if(type.equals(ParameterValueTypeI.DateTimeValueType))
    {
      _valueNumber = -Double.MAX_VALUE;
      _valueDate = CAASTimeConverter.toTimestamp( 
        pParamValueInfo.typedValue.dateTime());
    }
    else if(type.equals(ParameterValueTypeI.StringValueType))
    {
      _valueNumber = -Double.MAX_VALUE;
      _valueDate = NullConversion.TIMESTAMP_NULL_VALUE;
      _valueString =pParamValueInfo.typedValue.stringValue();
    }

  }
  
  /* BEGIN INHERITED */

  /**
  * Retrieves description.
  */
  public String getDescriptionI()
  {
    return _description;
  }
  
  /* END INHERITED */


}
