package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;

/**
 * Transient domain value holding its parameter value info in memory.
 */
public class TransientDomainValue extends DomainValue {
	/**
	 * Define the unique identifier for Version control
	 */
	public static final String WHAT_ID = "@(#)" + "lhsj_main/bscs/cms"
	+ "/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/TransientDomainValue.java"
	+ ", " + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Domain value.
    */
  public ParameterValueInfoI _value;

  /**
   * Returns the value, creating an empty one on first access.
   * @return ParameterValueInfoI 
   */
  public ParameterValueInfoI getParameterValueInfoI(){
      // Builds a placeholder on first access when no info was supplied, so callers never receive
      // null.
      if (_value == null){
    	  
        _value = new ParameterValueInfoI();
        _value.typedValue = new TypedParameterValueI();
        // The placeholder sets the dummy branch, not a number, date-time or string.
        _value.typedValue.dummy(0);
        _value.description = "";
      }
	  return _value;
  }
  
  /**
  Initializes
    * @param pParamValueInfo  
	**/
  public void initialize( ParameterValueInfoI pParamValueInfo)
  {
      // Stores the caller's object itself, so later changes to it show here. Passing null makes
      // the next access build a fresh placeholder.
      _value = pParamValueInfo;
  }
	
	/* BEGIN INHERITED */
	
  /**
   * @return boolean 
   */
  public boolean isDefaultValueI(){
     // Transient values always report themselves as the default.
     return true;
  }

  /**
   * @return String 
   */
  public String getDescriptionI(){
   return getParameterValueInfoI().description;
  }	

	
	
	/* END INHERITED */

  
 
}
