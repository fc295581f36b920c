package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Stateless value of a static domain parameter.
 */
public class StatelessDomainValue extends DomainValue implements ReadOnlyObject,
	ReferenceDataObject 
	{

	/**
	 * Define the unique identifier for Version control
	 */
	public static final String WHAT_ID = "@(#)" + "lhsj_main/bscs/cms"
            + "/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/StatelessDomainValue.java"
            + ", " + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * This is the surrogate key.
	 */
	protected long  _sccode = Long.MIN_VALUE;

	/**
	 * Parameter that the value belongs to.
	 */
	protected long _parameterID = Long.MIN_VALUE;

	/**
	 * This is basically the same as the "_sccode" attribute. The reason is that
	 * this number is the same for all branch parameters that belong to a 
	 * certain system, so the parameter value can be identified across them.
	  */
	protected long _paramValueSeq = Long.MIN_VALUE;

	/**
	 * Short description of this value.
	 */
	protected String  _valueDescription = "";

	/**
	 * String value, if set.
	 */
	protected String _valueString = "";

	/**
	 * Date value, if set.
	 */
	protected Timestamp _valueDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
         * Numeric value, if set.
         */
	protected float _valueNumber = -Float.MAX_VALUE;

	/**
         * Defines whether this domain value is the default value of its domain
	 * parameter ("X" if so).
     */
	protected String _default = "";

	/**
         * Returns the descriptor.
     * @return the descriptor.
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()throws ComponentException{
		return lookupDescriptor(com.welroro.CommonDomain.Parameter.bscs_core.persistence.PStatelessDomainValue.class);
	}
	
	/**
         * Returns the description.
     * @return the description.
     */
	public java.lang.String getDescriptionI(){
		return _valueDescription;
	}
	
	/**
         * Returns the internal parameter value info.
     * @return the internal parameter value info.
     * @throws ComponentException
     * @throws ValidationException
     */
	public ParameterValueInfoI getInternalParameterValueInfo() throws ComponentException,ValidationException{
		ParameterValueInfoI valueInfo = new ParameterValueInfoI();
		valueInfo.description = _valueDescription;
		valueInfo.typedValue = new TypedParameterValueI();
		// The sequence number travels as a double. Lookups by id cast it back to long.
		valueInfo.typedValue.doubleValue(getParameterValueSequenceNumber());
		return valueInfo;
	}
	
	/**
         * Returns the parameter value info.
     * @return the parameter value info.
     * @throws ComponentException
     * @throws ValidationException
     */
	public ParameterValueInfoI getParameterValueInfoI()throws ComponentException,ValidationException{
		ParameterValueInfoI valueInfo = new ParameterValueInfoI();
		valueInfo.description = _valueDescription;
		valueInfo.typedValue = new TypedParameterValueI();
		
		// Precedence is date, then string, then number. Only the first non-null field is reported,
		// so a value with both a date and a string reports only the date.
		if(!NullConversion.isNull(_valueDate)){
			valueInfo.typedValue.dateTime(CAASTimeConverter.toCAASTime(_valueDate));
		}else if(!NullConversion.isNull(_valueString)){
			valueInfo.typedValue.stringValue(_valueString);
		}else if(!NullConversion.isNull(_valueNumber)){
			// The float is widened to double, so a stored 0.1f is reported as 0.10000000149011612.
			valueInfo.typedValue.doubleValue(_valueNumber);
		}
		
		return valueInfo;
	}
	
	/**
         * Returns the parameter value sequence number.
         * @return the parameter value sequence number.
     */
	public long getParameterValueSequenceNumber(){
		return _paramValueSeq;
	}

    
	// BEGIN INHERITED

	/**
         * Specifies whether this value is the default value of its parameter.
     * @return specifies whether this value is the default value of its parameter.
     */
	public boolean isDefaultValueI(){
		// Only an exact, case-sensitive "X" marks the default. "x" or "" do not.
		return "X".equals(_default);
	}

	/**
         * Returns parameter ID.
     * @return parameter ID.
     */
	public long getParameterID() {
		return _parameterID;
	}
	
	

	// END INHERITED

	
	

}
