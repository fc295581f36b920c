/*
 * Models a response parameter: a simple parameter that has no default value and does not support
 * assignability checks. Values are built as UserDefinedValue objects, either from a ready
 * ParameterValueInfoI or from raw number, string and date-time inputs. For raw inputs, the
 * parameter's own value type (derived from its data type) picks which input is used. Calling the
 * inherited checkParameterValueI reaches isAssignableParameterValueI, so it ends in an
 * UnsupportedOperationException rather than a validation result.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PResponseParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ResponseParameter extends SimpleParameter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ResponseParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Not supported for response parameters.
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public boolean isAssignableParameterValueI(ParameterValueI pValue)
    {
        // SimpleParameter.checkParameterValueI calls this method, so any value check on a response
        // parameter fails here with a runtime exception.
        throw new java.lang.UnsupportedOperationException("CommonDomain.Method.NotSupported: ResponseParameter.isAssignableParameterValueI");
    }  //  end method



    /**
     * Response parameters have no default value.
     *
     * @return  always null
     */
    @Override
    public ParameterValueI getDefaultParameterValueI()
	throws  ComponentException, ValidationException
    {
	return  null;
    }  //  end method


    @Override
    public ParameterValueI createParameterValueFromInfoI(
            ParameterValueInfoI pValueInfo)
            throws ComponentException {
        // The info is used as given, with no range or type check against this parameter.
        UserDefinedValue newValue = (UserDefinedValue)
                AbstractFactory.createObject(UserDefinedValue.class);
        newValue.initialize(pValueInfo);

        return newValue;
    }


    @Override
    public ParameterValueI createParameterValueI(double pNumber,
            String pString, long pDateTime, String pDescription)
    throws ComponentException, ValidationException {

        // A fresh info and typed value are built on each call. Only one of the three raw inputs is
        // copied in, chosen by getParameterValueTypeI from the data type (2, 12 or 13 numeric, 6
        // date, 8 string).
        ParameterValueInfoI prmValueInfo = new ParameterValueInfoI();
        prmValueInfo.typedValue = new TypedParameterValueI();
        ParameterValueTypeI type = getParameterValueTypeI();

        // rc stays null for Boolean or Unset types, and when the chosen input counts as null per
        // NullConversion. For example, a numeric parameter given a null-marker number returns null
        // even if pString is filled.
        ParameterValueI rc = null;

        if (type.equals(ParameterValueTypeI.StringValueType)) {
            if (!NullConversion.isNull(pString)) {
                UserDefinedValue newValue = (UserDefinedValue)
                        AbstractFactory.createObject(UserDefinedValue.class);
                prmValueInfo.description = pDescription;
                prmValueInfo.typedValue.stringValue(pString);
                newValue.initialize(prmValueInfo);

                rc = newValue;
            }
        } else if (type.equals(ParameterValueTypeI.NumericValueType)) {
            // Nulls are detected through the framework's marker value for primitives, because a
            // double or long cannot itself be null.
            if (!NullConversion.isNull(pNumber)) {
                UserDefinedValue newValue = (UserDefinedValue)
                        AbstractFactory.createObject(UserDefinedValue.class);
                prmValueInfo.description = pDescription;
                prmValueInfo.typedValue.doubleValue(pNumber);
                newValue.initialize(prmValueInfo);

                rc = newValue;
            }
        } else if (type.equals(ParameterValueTypeI.DateTimeValueType)) {
            if (!NullConversion.isNull(pDateTime)) {
                UserDefinedValue newValue = (UserDefinedValue)
                        AbstractFactory.createObject(UserDefinedValue.class);

                prmValueInfo.description = pDescription;
                prmValueInfo.typedValue.dateTime(pDateTime);
                newValue.initialize(prmValueInfo);

                rc = newValue;
            }
        }

        return rc;
    }


    /**
     * Descriptor für Response Parameter
     *
     * @return  RelationalDescriptor
     * @throws  ComponentException
     */
    public static RelationalDescriptor descriptor()
           throws  ComponentException
    {
        // Looks up the persistence mapping registered for PResponseParameter.
        return lookupDescriptor(PResponseParameter.class);
    }  //  end method

    /**
     * 2: Response - Response  <p>
     * @return  int <br>
     * 2: Response - Response  <br>
     */
    @Override
    public int getParameterTypeI()
    {
        // The constant is inherited from the parameter hierarchy and identifies this subtype to
        // callers that switch on the parameter type.
        return ResponseParameterType;
    }  //  end method



}    //  end class
