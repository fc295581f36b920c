/*
 * Models a searcher parameter: a simple parameter with optional minimum and maximum bounds plus
 * picture and mask format strings. postBuild, and postRefresh through it, turn the raw _min and
 * _max strings into typed values with createTypedParameterValueI. These cached bounds are what
 * getMinI, getMaxI and the range checks read, so they stay null until a build has run. Date
 * strings are parsed with SimpleDateFormat instances cached per format string in a shared map and
 * locked per instance while parsing. Every value-creating path ends in
 * createParameterValueFromInfoI, which produces a UserDefinedValue.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SearcherParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PSearcherParameter;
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
 * Searcher Parameter.
 *
 */
public class SearcherParameter extends SimpleParameter
        implements SearcherParameterI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/SearcherParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * These fields are transient and so not persisted; they are rebuilt from _min and _max on each
     * build or refresh.
     */
    transient TypedParameterValueI _typedMax;
    transient TypedParameterValueI _typedMin;


    @Override
    public ParameterValueI createParameterValueFromInfoI(
            ParameterValueInfoI pValueInfo)
            throws ComponentException {
        UserDefinedValue newValue = (UserDefinedValue) AbstractFactory
                .createObject(UserDefinedValue.class );
        newValue.initialize(pValueInfo);

        return newValue;
    }

    /**
     * Hilfsmethode. erzeugt ein neues ParameterValueI Objekt
     *
     */
    @Override
    public ParameterValueI createParameterValueI(double pNumber,
            String pString, long pDateTime, String pDescription)
    throws ComponentException, ValidationException {
        // This follows the same dispatch as ResponseParameter but returns early on a null input
        // and delegates construction to createParameterValueFromInfoI.
        ParameterValueInfoI   prmValueInfo = new ParameterValueInfoI();
        prmValueInfo.typedValue = new TypedParameterValueI();
        ParameterValueTypeI type = getParameterValueTypeI();

        if (type == ParameterValueTypeI.StringValueType) {
            if (NullConversion.isNull(pString)) {
                return null;
            }
            prmValueInfo.description = pDescription;
            prmValueInfo.typedValue.stringValue(pString);
            return createParameterValueFromInfoI(prmValueInfo);
        } else if (type == ParameterValueTypeI.NumericValueType) {
            if (NullConversion.isNull(pNumber)) {
                return null;
            }
            prmValueInfo.description = pDescription;
            prmValueInfo.typedValue.doubleValue(pNumber);
            return createParameterValueFromInfoI(prmValueInfo);

        } else if (type == ParameterValueTypeI.DateTimeValueType) {
            if (NullConversion.isNull(pDateTime)) {
                return null;
            }
            prmValueInfo.description = pDescription;
            prmValueInfo.typedValue.dateTime(pDateTime);
            return createParameterValueFromInfoI(prmValueInfo);
        }
        // Boolean and Unset value types produce no value.
        return null;
    }


    @Override
    public ParameterValueI createSearcherParameterValueI(TypedParameterValueI pValueType)
            throws ComponentException
    {
        // The copy follows the argument's own discriminator, not this parameter's value type. Any
        // other discriminator leaves the new typed value untouched before the value is created.
        ParameterValueTypeI type = pValueType.discriminator();

        ParameterValueInfoI valueInfo = new ParameterValueInfoI();
        valueInfo.description = "";
        valueInfo.typedValue = new TypedParameterValueI();

        if (type == ParameterValueTypeI.NumericValueType)
        {
            valueInfo.typedValue.doubleValue(pValueType.doubleValue());
        }
        else if (type == ParameterValueTypeI.DateTimeValueType)
        {
            valueInfo.typedValue.dateTime(pValueType.dateTime());
        }
        else if (type == ParameterValueTypeI.StringValueType)
        {
            valueInfo.typedValue.stringValue(pValueType.stringValue());
        }

        return createParameterValueFromInfoI(valueInfo);
    }  //  end method




    /**
     * Descriptor für Searcher Parameter
     *
     * @return  RelationalDescriptor
     * @throws  ComponentException
     */
    public static RelationalDescriptor descriptor()
    throws ComponentException {
        return lookupDescriptor(PSearcherParameter.class);
    }  //  end method


    /**
     * @return  ParameterValueI
     */
    @Override
    public ParameterValueI getDefaultParameterValueI()
    throws ComponentException, ValidationException {
        // When no default is configured, no value object is created.
        if (NullConversion.isNull(_default)) {
            return null;
        }
        ParameterValueInfoI valueInfo = new ParameterValueInfoI();
        valueInfo.description = "";
        ParameterValueTypeI type = getParameterValueTypeI();
        valueInfo.typedValue = new TypedParameterValueI();
        if (type == ParameterValueTypeI.NumericValueType) {
            // Double.parseDouble throws NumberFormatException on non-numeric text; for example,
            // "12.5" becomes 12.5.
            valueInfo.typedValue.doubleValue(Double.parseDouble(_default));
        } else if (type == ParameterValueTypeI.DateTimeValueType) {
            if (NullConversion.isNull(_default)) {
                valueInfo.typedValue.dateTime(Long.MIN_VALUE);
            } else {
                // The epoch milliseconds from Date.getTime are stored here, whereas bounds go
                // through CAASTimeConverter.toCAASTime. If parsing fails, the value is still
                // created but without a date set.
                Date lParsed = getDateFromString(_default);
                if (lParsed != null) {
                    valueInfo.typedValue.dateTime(lParsed.getTime());
                }
            }

        } else if (type == ParameterValueTypeI.StringValueType) {
            valueInfo.typedValue.stringValue(_default);
        }
        return createParameterValueFromInfoI(valueInfo);
    }  //  end method

    /**
     * Returns null on a ParseException, leaving each caller to decide. The lock is needed because
     * SimpleDateFormat is not thread-safe and cached instances are shared across threads.
     */
    protected Date getDateFromString(String pDateAsString) {
        SimpleDateFormat lDateFormat = getDateFormatter();
        try {
            synchronized (lDateFormat) {
                return lDateFormat.parse(pDateAsString);
            }
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Caches one formatter per format string for the whole class, seeded with a default-pattern
     * SimpleDateFormat under the empty key.
     */
    static final Map<String, SimpleDateFormat> FORMATTERS = Collections.synchronizedMap(new HashMap<String, SimpleDateFormat>());
    static {
        FORMATTERS.put("", new SimpleDateFormat());
    }

    protected SimpleDateFormat getDateFormatter() {
        // HashMap accepts a null key, so a null format string is cached like any other. Two
        // threads that miss at once may each build a formatter; the later put replaces the earlier
        // one.
        SimpleDateFormat lDateFormat = FORMATTERS.get(getFormatStringI());
        if (lDateFormat == null) {
            if (NullConversion.isNull(getFormatStringI())) {
                lDateFormat = new SimpleDateFormat();
            } else {
                lDateFormat = new SimpleDateFormat(StringHelper
                        .convertformatString(getFormatStringI()));
            }
            FORMATTERS.put(getFormatStringI(), lDateFormat);
        }
        return lDateFormat;
    }

    @Override
    public String getFormatStringI() {
        return _pictureFormat;
    }

    @Override
    public java.lang.String getMaskStringI() {
        return _maskFormat;
    }

    @Override
    public TypedParameterValueI getMaxI() throws ComponentException {
        // Returns null until postBuild has run.
        return _typedMax;
    }

    /**
     * Converts a raw bound string to the parameter's value type, for example "5" to 5.0 for a
     * numeric parameter. A null numeric input becomes -Double.MAX_VALUE, whether it is the minimum
     * or the maximum.
     */
    public TypedParameterValueI createTypedParameterValueI(String pValue)
    throws ComponentException {
        TypedParameterValueI lValue = new TypedParameterValueI();
        ParameterValueTypeI type = getParameterValueTypeI();
        if (type == ParameterValueTypeI.NumericValueType) {
            if (NullConversion.isNull(pValue)) {
                lValue.doubleValue(-Double.MAX_VALUE);
            } else {
                lValue.doubleValue(Double.parseDouble(pValue));
            }
        } else if (type == ParameterValueTypeI.DateTimeValueType) {
            if (NullConversion.isNull(pValue)) {
                lValue.dateTime(NullConversion.NULL_DATE_MILLIS);
            } else {
                Date lParsed = getDateFromString(pValue);
                if (lParsed == null) {
                    // An unparseable date bound is an error here, unlike for the default value.
                    // The message carries the input, the resolved pattern and the configured
                    // format.
                    throw new ComponentException(
                            "CommonDomain.InternalError",
                            new Object[] { pValue,
                                    getDateFormatter().toPattern(),
                                    getFormatStringI() });
                }
                lValue.dateTime(CAASTimeConverter.toCAASTime(lParsed));
            }
        } else if (type == ParameterValueTypeI.StringValueType) {
            // String bounds are stored as given, including null.
            lValue.stringValue(pValue);
        }

        return lValue;
    }

    /**
     * Gets the defined minimum value of a Searcher Parameter.
     *
     * @return  the Minimum Value.
     * @throws  ComponentException
     */
    @Override
    public TypedParameterValueI getMinI() throws ComponentException {
        return _typedMin;
    }

    /**
     * Gets the tyoe of parameter<p>
     * 3: Searcher
     *
     * @return  int <br>
     * 3: Searcher
     */
    @Override
    public int getParameterTypeI()
    {
        // Returns the literal 3, which its Javadoc documents as the searcher type.
        return 3;
    }  //  end method


    /**
     * Both bounds are inclusive, and each applies only when it converts to a non-null date. For
     * example, with min 100 and max 200, 150 and 200 pass while 99 fails.
     */
    private boolean isAssignableParameterValue(long value)
    {
        TypedParameterValueI lTypedMin = _typedMin;
        TypedParameterValueI lTypedMax = _typedMax;
        if ((! NullConversion.isNull(CAASTimeConverter.toDate(lTypedMin.dateTime())))
                && value < lTypedMin.dateTime()) {
            return false;
        }

        if ((! NullConversion.isNull(CAASTimeConverter.toDate(lTypedMax.dateTime())))
                && value > lTypedMax.dateTime()) {
            return false;
        }
        return true;
    }

    /**
     * The bounds are inclusive, and each is skipped when NullConversion treats it as null. For
     * example, with min 1.0 and max 10.0, 10.0 passes and 10.5 fails.
     */
    private boolean isAssignableParameterValue(double value)
    {
        TypedParameterValueI lTypedMin = _typedMin;
        TypedParameterValueI lTypedMax = _typedMax;

        if ((! NullConversion.isNull(lTypedMin.doubleValue()))
                && value < lTypedMin.doubleValue()) {
            return false;
        }

        if ((! NullConversion.isNull(lTypedMax.doubleValue()))
                && value > lTypedMax.doubleValue()) {
            return false;
        }
        return true;

    }

    /**
     * The bounds are compared lexicographically and case-sensitively with String.compareTo. For
     * example, with min "B" and max "D", "C" passes but "Da" fails, because it sorts after "D".
     */
    private boolean isAssignableParameterValue(String value)
    {
        TypedParameterValueI lTypedMin = _typedMin;
        TypedParameterValueI lTypedMax = _typedMax;

        if ((! NullConversion.isNull(lTypedMin.stringValue()))
                && value.compareTo(lTypedMin.stringValue()) < 0) {
            return false;
        }

        if ((! NullConversion.isNull(lTypedMax.stringValue()))
                && value.compareTo(lTypedMax.stringValue()) > 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isAssignableParameterValueI(
            com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI pValueType)
    throws ComponentException, ValidationException {
        // The check dispatches on the value's own discriminator; Boolean or unset values are never
        // assignable.
        ParameterValueInfoI prmInfo = pValueType.getParameterValueInfoI();

        ParameterValueTypeI type = prmInfo.typedValue.discriminator();
        if (type == ParameterValueTypeI.StringValueType) {
            String valueString = prmInfo.typedValue.stringValue();
            return isAssignableParameterValue(valueString);
        }
        if (type == ParameterValueTypeI.NumericValueType) {
            return isAssignableParameterValue(prmInfo.typedValue.doubleValue());
        }
        if (type == ParameterValueTypeI.DateTimeValueType) {
            return isAssignableParameterValue(prmInfo.typedValue.dateTime());
        }
        return false;
    }

    @Override
    public void postBuild()
    throws ComponentException, ValidationException {
        // The superclass build runs first, then the bounds are reparsed. An unparseable date bound
        // throws here and fails the build.
        super.postBuild();
        _typedMin = createTypedParameterValueI(_min);
        _typedMax = createTypedParameterValueI(_max);

    }

    // same as post build to allow min and max recheck
    @Override
    public void postRefresh()
    throws ComponentException, ValidationException {
        // Reparsing on refresh lets changed _min and _max values take effect.
        postBuild();
    }



    @Override
    public void checkParameterValueI(ParameterValueI pValue,
                                        ReadWriteParameterizableI pToBeChecked)
                    throws ComponentException, ValidationException {

            // Unlike SimpleParameter, this throws a ComponentException. Its message includes the
            // value text, a "min-max" string from the typed bounds, and the id and name of the
            // checked object.
            if (!isAssignableParameterValueI(pValue)) {
                throw new ComponentException("CMS.RC2002-001",
                                new Object[] {toString(pValue),
                                        _typedMin + "-" + _typedMax, pToBeChecked.getIdI(),
                                        pToBeChecked.getNameI()});
            }
        }


    @Override
    public String getParameterTypeCodeDescI()
    {
        // Returns a fixed code instead of using SimpleParameter's mapping from the parameter type
        // code.
        return "SE";
    }
} // end class
