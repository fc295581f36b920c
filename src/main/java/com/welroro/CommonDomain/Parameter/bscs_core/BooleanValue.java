/*
 * Holds one boolean parameter value and its description, set by initialize from a
 * ParameterValueInfoI and read back by getParameterValueInfoI and getDescriptionI.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public class BooleanValue extends ParameterValue {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/BooleanValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Both fields are transient, so Java serialization skips them; the description stays empty
	 * until initialize runs.
	 */
	protected transient String _description = "";
	protected transient boolean _value;

	@Override
	public ParameterValueInfoI getParameterValueInfoI() throws ComponentException, ValidationException {
		ParameterValueInfoI valueInfoI = new ParameterValueInfoI();
		// The rebuilt info carries an empty description rather than _description, so only the
		// boolean survives this round trip.
		valueInfoI.description = "";
		valueInfoI.typedValue = new TypedParameterValueI();
		valueInfoI.typedValue.booleanValue(_value);
		return valueInfoI;
	}

	public void initialize(ParameterValueInfoI pParamValueInfo) {
		_description = pParamValueInfo.description;
		_value = pParamValueInfo.typedValue.booleanValue();
	}

	@Override
	public String getDescriptionI() {
		return _description;
	}

}
