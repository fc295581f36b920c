package com.welroro.Pricing.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.Pricing.bscs_core.external.PricingAmountI;
import com.welroro.Pricing.bscs_core.external.PricingParameterValueI;
import com.welroro.Pricing.bscs_core.persistence.PPricingParameterValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Pricing involves {@link PricingElement price elements}, {@link PricingAmount amounts} of them may dependent on time zone,
 * service types, other parameters.<br/>
 * PricingParameterValue is value-role of {@link SimpleParameter parameters} in conditions.<br/>
 * when the {@link SimpleParameter parameters} are List's or ObjectList's, there must be the corresponding PricingParameterValue.<br/>
 * It is the {@link PricingAmount amounts} to depend on {@link SimpleParameter parameters}<br/>
 * {@link SimpleParameter} corresponds to PricingAmount thus N to M.<br/>
 */
public class PricingParameterValue extends AbstractDomainObject implements PricingParameterValueI, ReferenceDataObject, ReadOnlyObject
{
	/**
	 * Always -Double.MAX_VALUE when never set; hasParameterValue asks NullConversion.isNull
	 * whether this field counts as empty.
	 */
	public static final String WHAT_ID="@(#)" +
	"lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/PricingParameterValue.java,"+
	" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/* 
	 * -----------------------------------------------------------------------------------
	 * ****************** ATTRIBUTES *****************************************************
	 * -----------------------------------------------------------------------------------
	*/
	
	/**
	 * Primary Key. For role of each owner object
	 */	
	protected long _paramenterCombinationID = Long.MIN_VALUE;
	
	/**
	 * Version of the row.
	 */	
	protected long _version = Long.MIN_VALUE;
	
	/**
	 * UID for PricingAmount-PricingParameterValue pair.<br/>
	 * The pairs that have the same _setValueID are the set of the combination parameters.
	 */	
	protected long _setValueID = Long.MIN_VALUE;
	
	/**
	 * service code for parameter "service code". Not parameter values.
	 */	
	protected long _sccode = Long.MIN_VALUE;
	
	/**
	 * Identifier of the {@link SimpleParameter parameter} this value belongs to.
	 */	
	protected long _parameterID = Long.MIN_VALUE;
	
	/**
	 * The value when {@link SimpleParameter parameter} is a dateTime.
	 */	
	protected Timestamp _dateTimeValue = NullConversion.TIMESTAMP_NULL_VALUE;
	
	/**
	 * The value when {@link SimpleParameter parameter} is a string.
	 */	
	protected String _stringValue = "";
	
	/**
	 * The value when {@link SimpleParameter parameter} is a numeric.
	 */	
	protected double _numericValue = -Double.MAX_VALUE;
	
	/**
	 * A numeric.
	 */	
	protected long _lowerThreshold = Long.MIN_VALUE;
	
	/**
	 * {@link SimpleParameter parameter} 
	 */	
	protected ValueHolderInterface _simpleParameter;
	  
	/**
	 * {@link PricingAmount }
	 */	
	protected ValueHolderInterface _pricingAmount;
	  
	/**
	 * {@link PricingElement }
	 */	
	protected ValueHolderInterface _pricingElement;

	/**
	 * Value description
	 */	
	protected String _valueDesc;
		
	/**
	 * The mapping is looked up under the persistence class PPricingParameterValue, not under this
	 * domain class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return AbstractDomainObject.lookupDescriptor(PPricingParameterValue.class);
	}
	
	/**
	 * All three references start from INIT_REF_DATA_VALUE_HOLDER rather than being left unset, and
	 * the getters read them only through FWValueHolder.getValue.
	 */
	public PricingParameterValue() {
		_simpleParameter = INIT_REF_DATA_VALUE_HOLDER;
		_pricingAmount = INIT_REF_DATA_VALUE_HOLDER;
		_pricingElement = INIT_REF_DATA_VALUE_HOLDER;
	}
		
	/**
	 * @return _setValueID
	 */
	public long getSetId() {
		// Values that share this id belong to one combination of parameters for the same amount.
		return _setValueID;
	}
	
	/**
	 * @return _dateTimeValue
	 */
	public Timestamp getDateTimeValue() {
		return _dateTimeValue;
	}

	/**
	 * @return _numericValue
	 */
	public double getNumericValue() {
		return _numericValue;
	}

	/**
	 * @return _lowerThreshold
	 */
	public long getLowerThreshold() {
		return _lowerThreshold;
	}
	
	/**
	 * @return PricingElement_instance
	 */
	public PricingElement getPricingElement() {
		// The holder must contain a PricingElement; any other type makes this cast throw
		// ClassCastException.
		return (PricingElement)FWValueHolder.getValue(_pricingElement);
	}
	
	/**
	 * @return PricingAmount_instance
	 */
	public PricingAmountI getPricingAmountI() throws ComponentException {
		return (PricingAmountI)FWValueHolder.getValue(_pricingAmount);
	}
	
	/**
	 * @return SimpleParameter_instance
	 */
	public ParameterI getParameterI()  {
		return (ParameterI)FWValueHolder.getValue(_simpleParameter);
	}
	
	/**
	 * @return _stringValue
	 */
	public String getStringValue() {
		return _stringValue;
	}

	/**
	 * @return TypedParameterValue
	 */
	public TypedParameterValueI getValueI() throws ComponentException, ValidationException {
		
		// A null parameter also fails the instanceof test below, so the method then returns null
		// instead of throwing.
		ParameterI vParameter = getParameterI();
		if ( !(vParameter instanceof SimpleParameterI) ) {
			return null;
		}
		SimpleParameterI vSimpleParameter = (SimpleParameterI)vParameter;
		ParameterValueTypeI vParValType = vSimpleParameter.getParameterValueTypeI();

		// If the value type matches none of the four branches, this object is returned with no
		// value set.
		TypedParameterValueI typedValue = new TypedParameterValueI();
		
		// The value types are compared by identity, so each must be the shared constant of
		// ParameterValueTypeI.
		if(vParValType== ParameterValueTypeI.NumericValueType) {
			typedValue.doubleValue(getNumericValue());
		} else if (vParValType== ParameterValueTypeI.DateTimeValueType) {
			// The Timestamp is passed on in CAAS time form, not as a Timestamp.
			typedValue.dateTime(CAASTimeConverter.toCAASTime(getDateTimeValue())); 
		} else if (vParValType== ParameterValueTypeI.BooleanValueType) {
			// Booleans are stored in the string field as "Y" or "N"; any other content is treated
			// as a data error and throws.
			if ( "Y".equals(getStringValue()) ) {
				typedValue.booleanValue(true);
			} else if ( "N".equals(getStringValue()) ) {
				typedValue.booleanValue(false);
			} else {
				throw new ComponentException("CommonDomain.Database.InternalError");
			}
		} else if (vParValType== ParameterValueTypeI.StringValueType) {
			typedValue.stringValue(getStringValue());
		}
		
		return typedValue;
	}

	/**
	 * @return true if any of the string, numeric or date-time values is set
	 */
	public boolean hasParameterValue()
	{
		// The parameter's value type is not consulted: a value set in any one of the three fields
		// is enough.
		return (   !NullConversion.isNull(_stringValue) 
				|| !NullConversion.isNull(_numericValue) 
				|| !NullConversion.isNull(_dateTimeValue));
	}

	 /** 
	  * @return _parameterID
	  */
	 public long getParameterID()
	 {
		 return _parameterID;
	 }
	 

	/**
	 * @param pParameterID
	 */
	public void setParameterID(long pParameterID)
	{
		_parameterID = pParameterID;
	}

	/**
	 * @return _valueDesc
	 */
	public String getValueDesc()
	{
		return _valueDesc;
	}

	/**
	 * @param pValueDesc
	 */
	public void setValueDesc(String pValueDesc)
	{
		_valueDesc = pValueDesc;
	}

}
