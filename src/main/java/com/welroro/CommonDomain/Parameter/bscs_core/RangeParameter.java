package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.RangeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PRangeParameter;
import com.welroro.FrameworkExtension.bscs_core.StringHelper;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Parameter whose values must lie between a minimum and a maximum. The bounds are built from _min
 * and _max in postBuild, and comparison follows the parameter value type.
 */
public class RangeParameter extends SimpleParameter implements RangeParameterI
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/RangeParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * maximum value as TypedParameterValueI
     */
    transient TypedParameterValueI _typedMax;

    /**
     * minimum value as TypedParameterValueI
     */
    transient TypedParameterValueI _typedMin;

    /**
     * Shared map of date formatters by their pattern.
     * SimpleDateFormat is not thread safe, so callers synchronize
     * on the formatter while using it.
     */
    static final Map<String, SimpleDateFormat> FORMATTERS = Collections.synchronizedMap(new HashMap<>());
    /**
     * Pre-seeds the empty pattern with the default-locale SimpleDateFormat.
     */
    static
    {
        // Key for default format is an empty string
        FORMATTERS.put("", new SimpleDateFormat());
    }

    /**
     * Creates a user defined parameter value from the given parameter
     * value information.
     *
     * @param pValueInfo : parameter value information required for the instanciation
     * of the parameter value
     * @return ParameterValueI - the created parameter value
     * @exception ComponentException
     */
    @Override
    public ParameterValueI createParameterValueFromInfoI(ParameterValueInfoI pValueInfo)
            throws ComponentException
    {
        // Values are always created fresh through the factory. There is no lookup against a list.
        UserDefinedValue value = (UserDefinedValue)AbstractFactory.createObject(UserDefinedValue.class);
        value.initialize(pValueInfo);
        return value;
    }

    /**
     * Creates a parameter value from the input matching the parameter value type.
     *
     * @param pNumber a <code>double</code> value
     * @param pString a <code>String</code> value
     * @param pDateTime a <code>long</code> value
     * @param pDescription a <code>String</code> value
     * @return a <code>ParameterValueI</code> value, or null if the matching input is null
     * @exception ComponentException
     * @exception ValidationException
     */
    @Override
    public ParameterValueI createParameterValueI(double pNumber, String pString, long pDateTime, String pDescription)
            throws ComponentException, ValidationException
    {
        ParameterValueInfoI prmValueInfo = new ParameterValueInfoI();
        prmValueInfo.typedValue = new TypedParameterValueI();
        ParameterValueTypeI type = getParameterValueTypeI();
        // Only the input matching this parameter's value type is used; the others are ignored.
        // Null is returned if that input is null or the type matches none of the three.
        if (type == ParameterValueTypeI.StringValueType)
        {
            if (!NullConversion.isNull(pString))
            {
                prmValueInfo.description = pDescription;
                prmValueInfo.typedValue.stringValue(pString);
                return createParameterValueFromInfoI(prmValueInfo);
            }
        }
        else if (type == ParameterValueTypeI.NumericValueType)
        {
            if (!NullConversion.isNull(pNumber))
            {
                prmValueInfo.description = pDescription;
                prmValueInfo.typedValue.doubleValue(pNumber);
                return createParameterValueFromInfoI(prmValueInfo);
            }
        }
        else if (type == ParameterValueTypeI.DateTimeValueType)
        {
            if (!NullConversion.isNull(pDateTime))
            {
                prmValueInfo.description = pDescription;
                prmValueInfo.typedValue.dateTime(pDateTime);
                return createParameterValueFromInfoI(prmValueInfo);
            }
        }

        return null;
    }

    /**
     * Creates parameter value from typed parameter value.
     *
     * @param pValueType a <code>TypedParameterValueI</code> value
     * @return a <code>ParameterValueI</code> value
     * @exception ComponentException
     */
    @Override
    public ParameterValueI createRangeParameterValueI(TypedParameterValueI pValueType)
            throws ComponentException
    {
        // For any other discriminator, the typed value stays as freshly constructed. The
        // description is always empty.
        ParameterValueTypeI type = pValueType.discriminator();
        ParameterValueInfoI valueInfo = new ParameterValueInfoI();
        valueInfo.description = "";
        valueInfo.typedValue = new TypedParameterValueI();
        if (type == ParameterValueTypeI.NumericValueType)
        {
            valueInfo.typedValue.doubleValue(pValueType.doubleValue());
        }
        else if (type == ParameterValueTypeI.DateTimeValueType)
            valueInfo.typedValue.dateTime(pValueType.dateTime());
        else if (type == ParameterValueTypeI.StringValueType)
            valueInfo.typedValue.stringValue(pValueType.stringValue());
        return createParameterValueFromInfoI(valueInfo);
    }

    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        return lookupDescriptor(PRangeParameter.class);
    }

    /**
     * Returns the default parameter value of this parameter.
     *
     * @return ParameterValueI value - default parameter value, or null if none is set
     * @exception ComponentException - if there is an error accessing the data.
     * @exception ValidationException
     */
    @Override
    public ParameterValueI getDefaultParameterValueI()
            throws ComponentException, ValidationException
    {
        // For a numeric type, a non-numeric _default makes Double.parseDouble throw
        // NumberFormatException.
        if (!NullConversion.isNull(_default))
        {
        	ParameterValueInfoI valueInfo = new ParameterValueInfoI();
            valueInfo.description = "";
            ParameterValueTypeI type = getParameterValueTypeI();
            valueInfo.typedValue = new TypedParameterValueI();
            if (type == ParameterValueTypeI.NumericValueType)
                valueInfo.typedValue.doubleValue(Double.parseDouble(_default));
            else if (type == ParameterValueTypeI.DateTimeValueType)
            {
                if (NullConversion.isNull(_default))
                    valueInfo.typedValue.dateTime(Long.MIN_VALUE);
                else
                {
                    Date lParsed = getDateFromString(_default);
                    // If the default does not parse, the date is left unset, but a value is still
                    // created.
                    if (lParsed != null)
                        valueInfo.typedValue.dateTime(CAASTimeConverter.toCAASTime(lParsed));
                }
            }
            else if (type == ParameterValueTypeI.StringValueType)
                valueInfo.typedValue.stringValue(_default);
            return createParameterValueFromInfoI(valueInfo);
         }

        return null;
    }

    /**
     * Returns the date corresponding to the given string. The
     * formatter corresponding to the parameter format strings is
     * used.
     *
     * @param pDateAsString a <code>String</code> value
     * @return a <code>Date</code> value, or null if the string cannot be parsed
     */
    protected Date getDateFromString(String pDateAsString)
    {
        SimpleDateFormat lDateFormat = getDateFormatter();

        try
        {
            // The formatter is shared through FORMATTERS, and SimpleDateFormat keeps state while
            // parsing, so every use must hold its lock.
            synchronized (lDateFormat)
            {
                return lDateFormat.parse(pDateAsString);
            }
        }
        catch (ParseException ex)
        {
            // Parse failure is reported as null. getDefaultParameterValueI then leaves the date
            // unset, while createTypedParameterValueI throws.
            return null;
        }
    }

    /**
     * Returns the date formatter corresponding to the
     * parameter format strings.
     *
     * @return a <code>SimpleDateFormat</code> value
     */
    protected SimpleDateFormat getDateFormatter()
    {
        // One formatter is cached per format string. The converted pattern is built only on the
        // first request for that string.
        SimpleDateFormat lDateFormat = FORMATTERS.get(getFormatStringI());
        if (lDateFormat == null)
        {
            if (NullConversion.isNull(getFormatStringI()))
                lDateFormat = new SimpleDateFormat();
            else
                lDateFormat = new SimpleDateFormat(StringHelper.convertformatString(getFormatStringI()));

            // The key is the raw format string, not the converted pattern.
            FORMATTERS.put(getFormatStringI(), lDateFormat);
        }

        return lDateFormat;
    }

    /**
     * Returns the format string of this parameter.
     *
     * @return String value - the picture format
     */
    @Override
    public String getFormatStringI()
    {
        return _pictureFormat;
    }

    /**
     * Returns the mask string of this parameter.
     *
     * @return String value - the mask format
     */
    @Override
    public String getMaskStringI()
    {
        return _maskFormat;
    }

    /**
     * Returns maximum value.
     *
     * @return TypedParameterValueI value - maximum value
     * @exception ComponentException - if there is an error accessing the data.
     */
    @Override
    public TypedParameterValueI getMaxI()
            throws ComponentException
    {
        return _typedMax;
    }

    public TypedParameterValueI createTypedParameterValueI(String pValue)
            throws ComponentException
    {
        TypedParameterValueI lValue = new TypedParameterValueI();
        ParameterValueTypeI type = getParameterValueTypeI();

        if (type == ParameterValueTypeI.NumericValueType)
        {
            // An unset numeric bound is stored as -Double.MAX_VALUE.
            if (NullConversion.isNull(pValue))
            {
                lValue.doubleValue(-Double.MAX_VALUE);
            }
            else
            {
                lValue.doubleValue(Double.parseDouble(pValue));
            }
        }
        else if (type == ParameterValueTypeI.DateTimeValueType)
        {
            if (NullConversion.isNull(pValue))
            {
                // An unset date bound is stored as this fixed constant.
                lValue.dateTime(NullConversion.NULL_DATE_MILLIS);
            }
            else
            {
                Date lParsed = getDateFromString(pValue);
                if (lParsed == null)
                {
                    // The message carries the value, the resolved pattern and the raw format
                    // string, to show which conversion failed.
                    throw new ComponentException("CommonDomain.InternalError", new Object[]
                    {
                        pValue, getDateFormatter().toPattern(), getFormatStringI()
                    });
                }
                // Parsed bounds are stored in CAAS time, so range checks compare against CAAS
                // times.
                long lTime = CAASTimeConverter.toCAASTime(lParsed);
                lValue.dateTime(lTime);
            }
        }
        else if (type == ParameterValueTypeI.StringValueType)
        {
            lValue.stringValue(pValue);
        }

        return lValue;
    }

    /**
     * Returns minimum value according to parameter
     * value  type.
     *
     * @return TypedParameterValueI value - minimum value
     * @exception ComponentException - if there is an error accessing the data.
     */
    @Override
    public TypedParameterValueI getMinI()
            throws ComponentException
    {
        return _typedMin;
    }

    /**
     * Returns the type of SimpleParameter instance.
     *
     * @return int value - returns the type of this object
     */
    @Override
    public int getParameterTypeI()
    {
        return RangeParameterType;
    }

    /**
     * Date check. A bound applies only if it converts to a non-null Date. Overloads are chosen by
     * the static type of the argument, so dateTime() must stay long and doubleValue() must stay
     * double.
     */
    private boolean isAssignableParameterValue(long value)
    {
        TypedParameterValueI lTypedMin = _typedMin;
        TypedParameterValueI lTypedMax = _typedMax;

        if ((!NullConversion.isNull(CAASTimeConverter.toDate(lTypedMin.dateTime()))) && (value < lTypedMin.dateTime()))
            return false;

        if ((!NullConversion.isNull(CAASTimeConverter.toDate(lTypedMax.dateTime()))) && (value > lTypedMax.dateTime()))
            return false;

        return true;
    }

    private boolean isAssignableParameterValue(double value)
    {
        TypedParameterValueI lTypedMin = _typedMin;
        TypedParameterValueI lTypedMax = _typedMax;

        if ((!NullConversion.isNull(lTypedMin.doubleValue())) && (value < lTypedMin.doubleValue()))
            return false;

        if ((!NullConversion.isNull(lTypedMax.doubleValue())) && (value > lTypedMax.doubleValue()))
            return false;

        return true;
    }

    private boolean isAssignableParameterValue(String value)
    {
       TypedParameterValueI lTypedMin = _typedMin;
       TypedParameterValueI lTypedMax = _typedMax;

        // Lexicographic comparison. With min "B", "Apple" is rejected and "Banana" passes. A null
        // value would throw NullPointerException here.
        if ((!NullConversion.isNull(lTypedMin.stringValue())) && (value.compareTo(lTypedMin.stringValue()) < 0))
            return false;

        if ((!NullConversion.isNull(lTypedMax.stringValue())) && (value.compareTo(lTypedMax.stringValue()) > 0))
            return false;

        return true;
    }

    /**
     * Checks if the passed parameter value is assignable for this
     * parameter type.
     *
     * @param pValue value to be checked.
     * @return boolean - returns if this is an assignable parameter value.
     * @exception ComponentException
     * @exception ValidationException
     */
    @Override
    public boolean isAssignableParameterValueI(ParameterValueI pValue)
            throws ComponentException, ValidationException
    {
        ParameterValueInfoI prmInfo = pValue.getParameterValueInfoI();
        ParameterValueTypeI type = prmInfo.typedValue.discriminator();

        if (type == ParameterValueTypeI.StringValueType)
        {
            String valueString = prmInfo.typedValue.stringValue();
            return isAssignableParameterValue(valueString);
        }
        else if (type == ParameterValueTypeI.NumericValueType)
        {
            return isAssignableParameterValue(prmInfo.typedValue.doubleValue());
        }
        else if (type == ParameterValueTypeI.DateTimeValueType)
        {
            return isAssignableParameterValue(prmInfo.typedValue.dateTime());
        }
        else
        {
            // Values of any other type are never assignable.
            return false;
    	}
    }

    /**
     * Initializes parameter after it has been build.
     */
    @Override
    public void postBuild()
            throws ComponentException, ValidationException
    {
        // Superclass initialization runs first. The bounds depend on the value type and the format
        // string, so they are built after it.
        super.postBuild();
        _typedMin = createTypedParameterValueI(_min);
        _typedMax =  createTypedParameterValueI(_max);
    }

    /**
     * Update RangeParameter from DB.
     */
    @Override
    public void postRefresh()
            throws ComponentException, ValidationException
    {
        // Rebuilds the transient bounds, so checks use the reloaded _min and _max.
        postBuild();
    }

    /**
     * Validate Given Parameter Value by using RangeParameter.
     *
     * @param pValue the parameter value to check
     * @param pToBeChecked the parameterizable the value belongs to
     * @exception ComponentException if the value is outside the range
     * @exception ValidationException
     */
    @Override
    public void checkParameterValueI(ParameterValueI pValue, ReadWriteParameterizableI pToBeChecked)
            throws ComponentException, ValidationException
    {
        if (!isAssignableParameterValueI(pValue))
        {
            // The message arguments are the rejected value, the range as "min-max", and the id and
            // name of the parameterizable.
            throw new ComponentException("CMS.RC2002-001", new Object[]
            {
            	                    toString(pValue), _typedMin + "-" + _typedMax,
            	                    Long.valueOf(pToBeChecked.getIdI()), pToBeChecked.getNameI()
            });
        }
    }

    /**
         * Get parameter type code description (Range)
         * @return parameter type code description
     */
    @Override
    public String getParameterTypeCodeDescI()
    {
        return "DF";
    }
}
