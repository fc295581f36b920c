package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * Union type of parameter and is used for storing different types of
 * values in one unit.
 */

public final class TypedParameterValueI
{
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/TypedParameterValueI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Pattern of valid date string.
     */
    public static final String SIMPLE_DATE_FORMAT_STRING = "dd/MM/yyyy HH:mm:ss"; //$NON-NLS-1$

    /**
     * Returns type of parameter - string, numeric, datetime or Boolean.
     */
    public com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI discriminator()
    {
        return __discriminator;
    }

    /**
     * Returns string value of parameter.
     */
    public java.lang.String stringValue()
    {
        // Reading a type other than the one last set throws ClassCastException. After
        // doubleValue(2.5), stringValue() fails.
        verifystringValue(__discriminator);
        return ___stringValue;
    }

    /**
     * Sets string value of parameter.
     */
    public void stringValue( java.lang.String value )
    {
        // Switches the type to string even for null. stringValue() then returns null.
        __discriminator = com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.StringValueType;
        ___stringValue = value;
    }

    /**
     * Verifies state of parameter value. Fires a
     * ClassCastException, if the value is different.
     */
    private void verifystringValue( com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI discriminator )
    {
        if (discriminator != com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.StringValueType)
        {
            throw new java.lang.ClassCastException("String value requrired, but found " + discriminator);
        }
    }

    private java.lang.String ___stringValue;

    /**
     * Returns boolean value of parameter.
     */
    public boolean booleanValue()
    {
        verifybooleanValue(__discriminator);
        return ___booleanValue;
    }

    /**
     * Sets boolean value of parameter.
     */
    public void booleanValue( boolean value )
    {
        __discriminator = com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.BooleanValueType;
        ___booleanValue = value;
    }

    /**
     * Verifies state of parameter value. Fires a
     * ClassCastException, if the value is different.
     */
    private void verifybooleanValue( com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI discriminator )
    {
        if (discriminator != com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.BooleanValueType)
        {
            throw new java.lang.ClassCastException("Boolean value requrired, but found " + discriminator);
        }
    }

    private boolean ___booleanValue;

    /**
     * Returns date time value of parameter value.
     */
    public long dateTime()
    {
        verifydateTime(__discriminator);
        return ___dateTime;
    }

    /**
     * Sets date time value of parameter value.
     */
    public void dateTime( long value )
    {
        __discriminator = com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.DateTimeValueType;
        ___dateTime = value;
    }

    /**
     * Verifies state of parameter value. Fires a
     * ClassCastException, if the value is different.
     */
    private void verifydateTime( com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI discriminator )
    {
        if (discriminator != com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.DateTimeValueType)
        {
            throw new java.lang.ClassCastException("Date time value requrired, but found " + discriminator);
        }
    }

    private long ___dateTime;

    /**
     * Returns double value of parameter value.
     */
    public double doubleValue()
    {
        verifydoubleValue(__discriminator);
        return ___doubleValue;
    }

    /**
     * Sets numeric value of parameter value.
     */
    public void doubleValue( double value )
    {
        __discriminator = com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.NumericValueType;
        ___doubleValue = value;
    }

    /**
     * Verifies state of parameter value. Fires a
     * ClassCastException, if the value is different.
     */
    private void verifydoubleValue( com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI discriminator )
    {
        if (discriminator != com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.NumericValueType)
        {
            throw new java.lang.ClassCastException("Double value requrired, but found " + discriminator);
        }
    }

    private double ___doubleValue;

    /**
     * Returns true if parameter value is numeric.
     */
    public boolean isNumericValue()
    {
        return discriminator() == com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.NumericValueType;
    }

    /**
     * Returns parameter value as string.
     */
    public java.lang.String getStringValue()
    {

        // Switches on the int code, so the case labels must be the underscore constants of
        // ParameterValueTypeI.
        switch (discriminator().value())
        {
            case com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI._StringValueType:
            {
                return stringValue();
            }

            // Booleans give "Y" or "N" here, whereas toString gives "true" or "false".
            case com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI._BooleanValueType:
            {
                boolean l_boolean = booleanValue();
                if (l_boolean)
                {
                    return "Y"; //$NON-NLS-1$
                }
                else
                {
                    return "N"; //$NON-NLS-1$
                }
            }

            case com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI._DateTimeValueType:
            {
                long l_dateTime = dateTime();
                // The long is converted through CAASTimeConverter first. The text then follows
                // SIMPLE_DATE_FORMAT_STRING in the default time zone.
                java.util.Date d_dateTime = com.welroro.ccb.sfw.utilities.CAASTimeConverter.toDate( l_dateTime );
                String lFormatted = null;
                // ATTENTION: java.text.SimpleDateFormat is not thread-safe.
                synchronized (DATE_FORMATTER)
                {
                    lFormatted = DATE_FORMATTER.format( d_dateTime );
                }
                return lFormatted;
            }

            case com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI._NumericValueType:
            {
                double l_double = doubleValue();
                String lNumFormatted = null;
                // ATTENTION: java.text.NumberFormat is not thread-safe.
                synchronized (NUMBER_FORMATTER)
                {
                    // Default-locale formatting groups thousands and keeps at most three fraction
                    // digits. In an English locale, 1234.5 gives "1,234.5" and 0.00125 gives
                    // "0.001". getUnformatedNumberValue gives a parseable form.
                    lNumFormatted = NUMBER_FORMATTER.format( l_double );
                }
                return lNumFormatted;
            }

            // Reached for Unset_ValueType or any code without a case above. It returns an empty
            // string instead of throwing.
            default:
            {
                return ""; //$NON-NLS-1$
            }
        } // switch

    }

    /**
     * Get the typed parameter value in the format that can be used as a private key
     * in a PersistentDomainObjectI
     *
     * @return Serializable - the value which can be used as a private key to determine whether a corresponding
     *         PersistentDomainObjectI already exists
     */
    public java.io.Serializable getPrivateKeyValue()
    {
        // Only string and numeric values can serve as a key.
        switch (discriminator().value())
        {
            case com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI._StringValueType:
            {
                return stringValue();
            }
            case com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI._NumericValueType:
            {
                double l_double = doubleValue();
                // The cast drops the fraction toward zero: 12.9 and 12.1 both give key 12, and
                // -3.7 gives -3. The key is a Long, not a Double.
                return Long.valueOf((long)l_double);
            }
            // Boolean, date-time and unset values end here.
            default:
            {
                throw new java.lang.IllegalArgumentException("The typed value is of a type other than numeric and string and can not represent a private key. Please check the setup!"); //$NON-NLS-1$
            }
        } // switch
    }

    /**
     * Formats a number into its String representation but avoids any
     * thousands grouping (>1000 lead to "1,000" for example). The
     * resulting value will be one that can be parsed as a double.
     * <p>
     * E.g.
     * <ul>
     * <li>1.00 -> "1"
     * <li>125 -> "125"
     * <li>1000 -> "1000"
     * <li>0.00125 -> "0.00125"
     * </ul>
     * <p>
     * This method is necessary because of the fact that
     * <code>TypedParameterValueI.getStringValue()</code> will return
     * a value containing "," as a thousands group separator.
     * That cannot be parsed into a valid double, however.
     *
     * @return the numeric value in String representation. This can
     * always be successfully parsed.
     */
    public java.lang.String getUnformatedNumberValue()
    {
        // Throws ClassCastException unless the value is numeric.
        double value = doubleValue();
        // Whole numbers drop the ".0" of Double.toString, so 1.0 gives "1" and 1000.0 gives
        // "1000". Other values keep Double.toString form: 0.00125 gives "0.00125", and 0.0001
        // gives "1.0E-4", which Double.parseDouble still accepts.
        if (value == Math.floor( value ))
        {
            return String.valueOf(Double.valueOf( value ).longValue());
        }
        else
        {
            return String.valueOf( value );
        }
    }

    /**
     * Starts as Unset_ValueType, so every typed getter throws until a setter has run. Each setter
     * replaces the type. The previous value stays in its field but can no longer be read through
     * its getter.
     */
    private com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI __discriminator = com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.Unset_ValueType;
    /**
     * Date formatter for simple (without date specializations) date representation.
     */
    private static final java.text.SimpleDateFormat DATE_FORMATTER = new java.text.SimpleDateFormat(SIMPLE_DATE_FORMAT_STRING);
    /**
     * Number formatter of the default locale.
     */
    private static final java.text.NumberFormat NUMBER_FORMATTER = java.text.NumberFormat.getInstance( java.util.Locale.getDefault());

    public void dummy( int value )
    {
        __discriminator = com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.StringValueType;
    }

    /**
     * Unlike getStringValue, this never throws for an unset value and applies no locale. Booleans
     * give "true" or "false", date-times the Timestamp form, numbers Double.toString without
     * grouping, and unset gives "<unset>".
     */
    public java.lang.String toString()
    {
        if (__discriminator == com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.BooleanValueType)
        {
            return (Boolean.toString(booleanValue()));
        }
        else
            if (__discriminator == com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.DateTimeValueType)
            {
                return (com.welroro.ccb.sfw.utilities.CAASTimeConverter.toTimestamp(dateTime()).toString());
            }
            else
                if (__discriminator == com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.NumericValueType)
                {
                    return (String.valueOf( doubleValue()));
                }
                else
                    if (__discriminator == com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI.Unset_ValueType)
                    {
                        return ("<unset>"); //$NON-NLS-1$
                    }
                    else
                    {

                        // Reached for string values and any type not tested above. A null string
                        // value gives null.
                        return (___stringValue);
                    }
    }

}
