package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Unique value of a parameter that is marked as unique.
 */
public class UniqueValue extends AbstractDomainObject{
	/**
	 * Define the unique identifier for Version control
	 */
	 public static final String WHAT_ID = "@(#)" + "lhsj_main/bscs/cms"
            + "/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/UniqueValue.java"
            + ", " + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * This is the surrogate key.
	 */
	protected long _sccode  = Long.MIN_VALUE;
	  
	/**
	 * Parameter for which the unique value is stored.
	 */
	protected long _parameterId  = Long.MIN_VALUE;

	/**
	 * Represents the unique value.
	 */
	protected String _valueString = "";
	 
	/**
	 * Cross reference to the parameter value from which this unique value 
	 * was created.
	 */
	protected long _paramValueId  = Long.MIN_VALUE;
  
	/**
	 * State of a UniqueValue.
	 */
	protected String _status  = "";
	  
	 /**
	  *  Status of an old value.
	  */
	  private static final String OLD_STATUS = "o";
	  
	  /**
         * Returns relational descriptor for the Unique Value.
         * @returns relational descriptor for the Unique Value
         * @throws ComponentException
         */
  public static RelationalDescriptor descriptor() throws ComponentException{
		return lookupDescriptor(com.welroro.CommonDomain.Parameter.bscs_core.persistence.PUniqueValue.class);
  }
	  
  // BEGIN ACCESSORS
	  
  /**
         * Returns the status.
     * @ returns the status.
     */
  public String getStatus(){
		// Returns "" until a status has been set.
		return _status;
	}
	  
	  /**
         * Returns the unique value.
     * @ returns the unique value.
     */
  public String getValueString(){
		// Returns "" until setValueString is called. Setting it is not checked for uniqueness
		// here.
		return _valueString;
	}
	  
	  /**
         * Sets the parameter id.
     * @ sets the parameter id.
     */
  public void setParameterId(long pParameterId){
		_parameterId = pParameterId;
	}
	  
	  /**
         * Sets the technical code.
     * @ sets the technical code.
     */
  public void setTechCode(long pSccode){
		// The technical code is written to _sccode, the surrogate key.
		_sccode = pSccode;
	}
	  
	  /**
         * Sets the unique value.
     * @ sets the unique value.
     */
  public void setValueString( String pValueString){
		_valueString = pValueString;
	}
	  
	  /**
         * This method sets the parameter value id.
     * @ This method sets the parameter value id.
     */
  public void setParamValueId(long pParamValueId){
		// Links this unique value back to the parameter value it was created from.
		_paramValueId = pParamValueId;
	}
	  
	  /**
         * This method set the status.
     * @ This method set the status.
     */
  public void setStatus( String pStatus){
		_status = pStatus;
	}

	  /**
         * This method sets the status of the unique value object to old.
     * @ sets the status of the unique value object to old.
     */
  public void setOldStatus(){
		// "o" marks an old value. setStatus accepts any string without checking it against this
		// marker.
		_status=OLD_STATUS;
	}
	
	  // END ACCESSORS

}
