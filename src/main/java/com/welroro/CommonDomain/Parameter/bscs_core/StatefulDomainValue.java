package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PoolManagedDomainParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.StatefulDomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Stateful value of a pool-managed parameter Represents a parameter value that
 * resides in a pool, thus being associated with a state and a pool assignment
 * Stateful value of a domain parameter.
 */
public class StatefulDomainValue extends DomainValue implements
		StatefulDomainValueI, ReferenceDataObject {
	/**
	 * Define the unique identifier for Version control
	 */
	public static final String WHAT_ID = "@(#)" + "lhsj_main/bscs/cms"
			+ "/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/StatefulDomainValue.java"
			+ ", " + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Surrogate key.
	 */
	public long _sccode = Long.MIN_VALUE;

	/**
	 * Parameter that the value belongs to.
	 */
	public long _parameterID = Long.MIN_VALUE;

	/**
	 * This is basically the same as the point "_sccode". The reason is that this
	 * number is the same for all branch parameters that belong to a certain
	 * system. So if a cusomer switches between differrent branches of a systen,
	 * the parameter value can be identified.
	 */
	public long _paramValueSeq = Long.MIN_VALUE;

	/**
	 * Short description of this value.
	 */
	public String _valueDescription = "";

	/**
	 * Raw value, interpreted according to the value type of the pool-managed
	 * domain parameter.
	 */
	public String _valueString = "";

	/**
	 * State of the parameter value.
	 */
	public DomainValueStatus _status;

	/**
	 * Pool-managed domain parameter that this value is associated with.
	 */
	public ValueHolderInterface _parameter = new ValueHolder();

	/**
         * Returns the descriptor.
         */
  public static RelationalDescriptor descriptor()throws ComponentException{
		return lookupDescriptor(com.welroro.CommonDomain.Parameter.bscs_core.persistence.PStatefulDomainValue.class);
	}
	
	/**
         * Returns the description.
         */
  public java.lang.String getDescriptionI(){
		return _valueDescription;
	}
	
	/**
         * Returns the parameter value info.
     * @Returns the parameter value info.
     * @throws ComponentException
     * @throws ValidationException
     */
  public ParameterValueInfoI getParameterValueInfoI()throws ComponentException,ValidationException{
		ParameterValueInfoI valueInfo = new ParameterValueInfoI();
		valueInfo.typedValue = new TypedParameterValueI();
		valueInfo.description = _valueDescription;
	
		// When NullConversion treats the raw string as null, the typed value is returned as
		// constructed, with none of the three branches below applied.
		if(!NullConversion.isNull(_valueString)){
			// The value type belongs to the parameter, not to this value, so the associated
			// pool-managed parameter is loaded through its value holder here.
			ParameterValueTypeI typeOfParam = getPoolManagedDomainParameter()
				.getParameterValueTypeI();
	if(typeOfParam==ParameterValueTypeI.StringValueType){
            valueInfo.typedValue.stringValue(_valueString);
		}else if(typeOfParam==ParameterValueTypeI.DateTimeValueType){
			       // Date-times are stored as decimal integer text. Text such as "1.5" makes
			       // Long.parseLong throw NumberFormatException, which is unchecked and not among
			       // the declared exceptions.
			       valueInfo.typedValue.dateTime(Long.parseLong(_valueString)) ;						   
		}else if(typeOfParam==ParameterValueTypeI.NumericValueType){
			// For example, "12.5" becomes 12.5. Malformed text throws the unchecked
			// NumberFormatException. A value type other than string, date-time or numeric leaves
			// the typed value unset.
			valueInfo.typedValue.doubleValue(Double.parseDouble(_valueString));
		}
	}
		
		return valueInfo;
	}
	
	/**
     * Return the pool-managed domain parameter that this value belongs to.
     *
     * @return pool-managed domain parameter
     */
  public com.welroro.CommonDomain.Parameter.bscs_core.external.PoolManagedDomainParameterI getPoolManagedDomainParameter(){
		// Resolves the lazily held parameter and casts it to the pool-managed interface.
		return (PoolManagedDomainParameterI)FWValueHolder.getValue(_parameter);
	}

// BEGIN INHERITED

	/**
         * Returns the status info.
     * @ returns the status info.
     * @throws ComponentException
     * @throws ValidationException
     */
  public int getStateI()throws ComponentException,ValidationException{
		// _status has no initializer, so until it is set this throws NullPointerException, as do
		// the other status accessors.
		return getStatus().getStateI();
	}

	/**
     * returns the status info.
     *
     * @return DomainValueStatus status of the domain value
     */
  public DomainValueStatus getStatus(){
		return _status;
	}

	/**
         * Returns the last modification date.
     * @ returns the last modification date.
     */
  public long getStatusModificationDateI(){
		return getStatus().getModificationDate();
	}

	/**
         * Returns the user who last modified this domain value.
     * @ returns the user who last modified this domain value.
     * @throws ComponentException
     * @throws ValidationException
     */
  public com.welroro.ccb.sfw.security.UserI getStatusModificationUserI()throws ComponentException,ValidationException{
		return getStatus().getModificationUser();
	}

	/**
         * Specifies whether this value is the default value of its parameter.
     * @ specifies whether this value is the default value of its parameter.
     */
  public boolean isDefaultValueI(){
		// Stateful values never report themselves as the default value.
		return false;
	}

	/**
	 * Returns the parameter value sequence number of this value
	 */
	public long getParameterValueSequenceNumber() {
		return _paramValueSeq;
	}

	/**
         * Returns the parameter value info.
     * @ returns the parameter value info.
     */
  public ParameterValueInfoI getInternalParameterValueInfo(){
		ParameterValueInfoI valueInfo = new ParameterValueInfoI();
		valueInfo.description = _valueDescription;
		valueInfo.typedValue = new TypedParameterValueI();
		// The internal info carries the sequence number as a double, not the raw value. For
		// example, 42 becomes 42.0. Numbers above 2^53 lose precision.
		valueInfo.typedValue
				.doubleValue(getParameterValueSequenceNumber());
		
		return valueInfo;
	}
	

// END INHERITED

}
