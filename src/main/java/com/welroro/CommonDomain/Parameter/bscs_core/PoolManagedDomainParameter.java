package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PoolManagedDomainParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PPoolManagedDomainParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Parameter whose values must come from a fixed list of domain values. It has no default value,
 * and lookups return the first match in list order.
 */
public class PoolManagedDomainParameter extends SimpleParameter
implements PoolManagedDomainParameterI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/PoolManagedDomainParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Holds the domain parameter values of this parameter.
	 */
	public ValueHolderInterface _values = PoolManagedDomainParameter.INIT_REF_DATA_VALUE_HOLDER;

	/**
	 * Exposed only through getFreeDomainParameterValuesI. None of the lookups in this class read
	 * it. Both holders start as the shared initial holder until replaced.
	 */
	public ValueHolderInterface _valuesFree = PoolManagedDomainParameter.INIT_REF_DATA_VALUE_HOLDER;

	/**
	 * Looks up the domain value of this parameter whose value information
	 * equals the given one.
	 *
	 * @param pValueInfo : parameter value information to look for.
	 * @exception ComponentException
	 * @return ParameterValueI - the matching domain value, or null if none matches.
	 */
	@Override
	public ParameterValueI createParameterValueFromInfoI(ParameterValueInfoI pValueInfo)
	throws ComponentException, ValidationException {

		// Returns null rather than throwing when nothing matches, unlike createParameterValueI,
		// which throws a ValidationException for unmatched input.
		Vector<DomainValueI> values = getDomainParameterValues();
		DomainValueI current;
		for (int i = 0; i < values.size(); i++) {
			current = values.get(i);
			// Matching relies on ParameterValueInfoI.equals. The first equal entry wins.
			if (current.getParameterValueInfoI().equals(pValueInfo)) {
				return current;
			}
		}
		return null;
	}

	/**
	 * Looks up the domain value by sequence number, string or date,
	 * whichever is given first.
	 *
	 * @param pNumber a <code>double</code> value
	 * @param pString a <code>String</code> value
	 * @param pDateTime a <code>long</code> value
	 * @param pDescription a <code>String</code> value
	 * @return a <code>ParameterValueI</code> value
	 * @exception ComponentException
	 * @exception ValidationException if no domain value matches the given input
	 */
	@Override
	public ParameterValueI createParameterValueI(double pNumber, String pString, long pDateTime, String pDescription)
	throws ComponentException, ValidationException {
		DomainValueI l_foundValueI = null;

		// Only the first non-null input is used, in this order: number, then string, then date.
		// The description is ignored. If all three are null, no lookup happens and null is
		// returned.
		if (!NullConversion.isNull(pNumber)) {
			// The cast to long truncates, so 3.9 looks up sequence number 3.
			l_foundValueI = getDomainParameterValueById((long)pNumber);
			if (l_foundValueI == null)
				throw new ValidationException("CommonDomain.Parameter.Invalid", new Object[] {Double.valueOf(pNumber)});
		}
		else if (!NullConversion.isNull(pString)) {
			l_foundValueI = getDomainParameterValueByString(pString);
			if (l_foundValueI == null)
				throw new ValidationException("CommonDomain.Parameter.Invalid", new Object[] {pString});
		}
		else if (!NullConversion.isNull(pDateTime)) {
			l_foundValueI = getDomainParameterValueByDate(pDateTime);
			if (l_foundValueI == null)
				throw new ValidationException("CommonDomain.Parameter.Invalid", new Object[] {Long.valueOf(pDateTime)});
		}

		return l_foundValueI;
	}

	public static RelationalDescriptor descriptor()
    throws ComponentException {
        return lookupDescriptor(PPoolManagedDomainParameter.class);
    }

	/**
	 * This parameter has no default value.
	 *
	 * @return always null
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	@Override
	public ParameterValueI getDefaultParameterValueI()
	throws ComponentException, ValidationException {
		return null;
	}

	/**
	 * Returns the vector of domain parameter values.
	 *
	 * @return Vector value - the domain parameter values
	 * @exception ComponentException - if there is an error accessing the data.
	 * @exception ValidationException
	 */
	@Override
	public Vector<DomainValueI> getDomainParameterValuesI()
	throws ComponentException, ValidationException {
		// Uses FWValueHolder.getValue. The lookup methods below read _values.getValue() directly.
		return (Vector) FWValueHolder.getValue(_values);
	}

	/**
	 * Returns the vector of domain parameter values.
	 *
	 * @return Vector value - the domain parameter values
	 */
	public Vector<DomainValueI> getDomainParameterValues() {
		return (Vector) _values.getValue();
	}

	/**
	 * Returns the vector of free domain parameter values.
	 *
	 * @return Vector value - the free domain parameter values
	 * @exception ComponentException - if there is an error accessing the data.
	 * @exception ValidationException
	 */
	@Override
	public Vector<DomainValueI> getFreeDomainParameterValuesI()
	throws ComponentException, ValidationException {
		return (Vector) FWValueHolder.getValue(_valuesFree);
	}

	/**
	 * Returns the type of SimpleParameter instance.
	 *
	 * @return int value - returns the type of this object
	 */
	@Override
	public int getParameterTypeI() {
		// Fixed type code for this subclass. RangeParameter returns 3.
		return PoolManagedDomainParameterType;
	}

	/**
	 * Returns SimpleParameter resource like type.
	 * @return resource like type.
	 */
	@Override
	public String getResourceLikeTypeI() {
		return String.valueOf(_isResourceLike);
	}

	/**
	 * Checks whether the given parameter value is assignable for this
	 * parameter, i.e. whether it is contained in the domain parameter values.
	 *
	 * @param value value to be checked.
	 * @exception ComponentException
	 * @exception ValidationException
	 * @return boolean - returns if this is an assignable parameter value.
	 */
	@Override
	public boolean isAssignableParameterValueI(ParameterValueI value)
	throws ComponentException, ValidationException {
		Vector<DomainValueI> values = getDomainParameterValuesI();
		// Membership uses Vector.contains, so it depends on the value's equals. Any value outside
		// the list gives false.
		return (values.contains(value));
	}

	/**
	 * Returns the domain value with the given sequence number.
	 *
	 * @param p_valueId
	 * @return DomainValueI value - the domain value, or null if none matches
	 */
	public DomainValueI getDomainParameterValueById(long p_valueId) {
		Vector<DomainValueI> l_values = getDomainParameterValues();
		StatefulDomainValue l_domainValue;
		int lSize = l_values.size();

		for(int i=0; i < lSize; i++) {
			// Every element must be a StatefulDomainValue, otherwise this cast throws
			// ClassCastException.
			l_domainValue = (StatefulDomainValue)l_values.get(i);
			if(l_domainValue.getParameterValueSequenceNumber() == p_valueId)
				return l_domainValue;
		}

		return null;
	}

	/**
	 * Returns the domain value with the given string value.
	 *
	 * @param pValue
	 * @return DomainValueI value - the domain value, or null if none matches
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public DomainValueI getDomainParameterValueByString(String pValue)
	throws ComponentException, ValidationException {
		Vector<DomainValueI> l_values = getDomainParameterValues();
		DomainValueI l_domainValue;
		int lSize = l_values.size();

		for(int i=0; i < lSize; i++) {
			l_domainValue = l_values.get(i);
			// String match is exact and case-sensitive. A null argument matches nothing, because
			// equals(null) is false.
			if(l_domainValue.getParameterValueInfoI().typedValue.stringValue().equals(pValue))
				return l_domainValue;
		}

		return null;
	}

	/**
	 * Returns the domain value with the given date value.
	 *
	 * @param p_valueDate
	 * @return DomainValueI value - the domain value, or null if none matches
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public DomainValueI getDomainParameterValueByDate(long p_valueDate)
	throws ComponentException, ValidationException {
		Vector<DomainValueI> l_values = getDomainParameterValues();
		DomainValueI l_domainValue;
		int lSize = l_values.size();

		for(int i=0; i < lSize; i++) {
			l_domainValue = l_values.get(i);
			// Exact match on the stored date/time value, with no tolerance.
			if(l_domainValue.getParameterValueInfoI().typedValue.dateTime() == p_valueDate)
				return l_domainValue;
		}

		return null;
	}
}
