/*
 * Parameter definition whose values are booleans. Every value is a BooleanValue made by
 * AbstractFactory and filled from a ParameterValueInfoI, which is either given directly or built
 * from a "Y"/"N" string, a boolean, or the stored default. It also reports its type constant and
 * the code "CB", and checks whether a value's typed discriminator is the boolean type.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.BooleanParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PBooleanParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Parameter definition which value is of boolean type
 */

public class BooleanParameter extends SimpleParameter implements BooleanParameterI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/BooleanParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Boolean.toString gives "true" and "false"; getBooleanParameterValueI uses them as value
	 * descriptions.
	 */
	public static final String TRUE_STRING = Boolean.TRUE.toString();
	public static final String FALSE_STRING = Boolean.FALSE.toString();

	@Override
	public ParameterValueI createParameterValueFromInfoI(ParameterValueInfoI pValueInfo) throws ComponentException, ValidationException {
		// The cast relies on the factory returning a BooleanValue for that class; initialize then
		// copies the info's description and boolean into it.
		BooleanValue booleanValue = (BooleanValue) AbstractFactory.createObject(BooleanValue.class);
		booleanValue.initialize(pValueInfo);
		return booleanValue;
	}

	@Override
	public ParameterValueI createParameterValueI(double pNumber, String pString, long pDateTime, String pDescription)
			throws ComponentException, ValidationException {
		// pNumber and pDateTime are not read: pString picks the value and pDescription is kept as
		// the description.
		ParameterValueInfoI valueInfoI = new ParameterValueInfoI();
		valueInfoI.description = pDescription;

		valueInfoI.typedValue = new TypedParameterValueI();
		// Calling equalsIgnoreCase on the literal tolerates null, so the null test can come third:
		// "y" gives true, "N" gives false, null raises IsNull, and "yes" raises Invalid with "yes"
		// as its argument.
		if ("Y".equalsIgnoreCase(pString)) {
			valueInfoI.typedValue.booleanValue(true);
		} else if ("N".equalsIgnoreCase(pString)) {
			valueInfoI.typedValue.booleanValue(false);
		} else if (pString == null) {
			throw new ComponentException("CommonDomain.Parameter.IsNull");
		} else {
			throw new ComponentException("CommonDomain.Parameter.Invalid", new Object[] { pString });
		}

		BooleanValue booleanValue = (BooleanValue) AbstractFactory.createObject(BooleanValue.class);
		booleanValue.initialize(valueInfoI);
		return booleanValue;
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PBooleanParameter.class);
	}
	
	@Override
	public ParameterValueI getBooleanParameterValueI(boolean pValue) throws ComponentException, ValidationException {

		ParameterValueInfoI valueInfoI = new ParameterValueInfoI();

		if (pValue) {
			// The description is "true" or "false"; the info then goes through
			// createParameterValueFromInfoI like any other value.
			valueInfoI.description = BooleanParameter.TRUE_STRING;
		} else {
			valueInfoI.description = BooleanParameter.FALSE_STRING;
		}

		valueInfoI.typedValue = new TypedParameterValueI();
		valueInfoI.typedValue.booleanValue(pValue);
		return this.createParameterValueFromInfoI(valueInfoI);
	}
	
	@Override
	public ParameterValueI getDefaultParameterValueI() throws ComponentException, ValidationException {
		Boolean defaultValue;
		String defValue = this.getDefaultValue();

		// Follows the same Y/N rule as createParameterValueI, but any other default, null or empty
		// included, yields null instead of an exception.
		if ("Y".equalsIgnoreCase(defValue)) {
			defaultValue = Boolean.TRUE;
		} else if ("N".equalsIgnoreCase(defValue)) {
			defaultValue = Boolean.FALSE;
		} else {
			return null;
		}
		return this.getBooleanParameterValueI(defaultValue);
	}

	@Override
	public int getParameterTypeI() {
		return BooleanParameterType;
	}

	@Override
	public boolean isAssignableParameterValueI(ParameterValueI pValue) throws ComponentException, ValidationException {
		if (pValue == null) {
			throw new ComponentException("CommonDomain.Parameter.IsNull");
		}

		// Only the discriminator of the typed value decides; the description plays no part.
		return pValue.getParameterValueInfoI().typedValue.discriminator().equals(ParameterValueTypeI.BooleanValueType);
	}

	@Override
	public String getParameterTypeCodeDescI() {
		return "CB";
	}
}
