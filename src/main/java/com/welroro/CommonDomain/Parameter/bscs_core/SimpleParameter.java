package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PSimpleParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Abstract base class for simple parameter domain objects.
 *
 */
public
abstract
class SimpleParameter
    extends Parameter
    implements SimpleParameterI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/SimpleParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Descriptor für Simple Parameter
     *
     * @return  RelationalDescriptor
     * @throws  ComponentException
     */
    public static RelationalDescriptor descriptor()
        throws  ComponentException
    {
        return  lookupDescriptor(PSimpleParameter.class);
    }  //  end method

    /**
     * Gets the simple default value of a Simple Parameter.
     *
     * @return  String
     */
     public String getDefaultValue()
     {
         return _default;
     }


    /**
     * Returns the value type of the parameter derived from its data type.
     *
     * @return  ParameterValueTypeI
     * @throws  ComponentException
     */
     @Override
     public ParameterValueTypeI getParameterValueTypeI()
         throws ComponentException
    {
    	// Only data types 6, 8 and 9 and the three numeric codes are recognised.
    	// getParameterValueTypeDescI keeps the same numeric cases, so the two switches must change
    	// together.
    	switch (_dataType)
    	{
        case 2 : case 12 : case 13 :   //   Nummerisch bzw. BigDecimal
            return ParameterValueTypeI.NumericValueType;
        case 6 :    //   Date
            return ParameterValueTypeI.DateTimeValueType;
        case 8 :    //   String
            return ParameterValueTypeI.StringValueType;
        case 9 :    //   Boolean
            return ParameterValueTypeI.BooleanValueType;
        default :          //   0 / null and arbitrary other values
            return ParameterValueTypeI.Unset_ValueType;

      }
    }

    /**
     * Returns the value node type of the parameter.
     *
     * @return  MultipleEntryType for multi-value parameters,
     *          SingleEntryType otherwise
     */
     @Override
     public ParameterValueNodeTypeI getParameterValueNodeTypeI()
    {
        if(isMultiValueI())
            return  ParameterValueNodeTypeI.MultipleEntryType;
        else
            return  ParameterValueNodeTypeI.SingleEntryType;
    }  //  end method



    /**
     * Diese Methode liefert den Typen des Parameters als Text <p>
     * NU (numerisch), DT (Datum), sonst ST.
     *
     * @return  String
     */
     @Override
     public String getParameterValueTypeDescI()
     {
         // Boolean (9) and unset data types are both reported as "ST" here, although
         // getParameterValueTypeI tells them apart.
         switch (_dataType)
         {
         case 2 : case 12 : case 13 :   //   Nummerisch bzw. BigDecimal
             return "NU";
         case 6 :    //   Date
             return "DT";
         default :
             return "ST";

       }
     }  //  end method


    /**
     * Checks if the value specified is assignable..
     * @param pValue value to check for assignability.
     */
    @Override
    public void checkParameterValueI(ParameterValueI pValue, ReadWriteParameterizableI pToBeChecked)
                        throws ComponentException, ValidationException
    {
            // Subclasses decide assignability. This reports the value text plus the id and name of
            // the object being checked.
            if (!isAssignableParameterValueI(pValue))
                            throw new ValidationException("CommonDomain.Parameter.Invalid",
                                            new Object[] {toString(pValue),
                                                            Long.valueOf(pToBeChecked.getIdI()),
                                                            pToBeChecked.getNameI() } );
    }

    /**
     * Returns the string representing this parameter value
     */
    public String toString(ParameterValueI pValue)
        throws ComponentException
    {
        return pValue.getParameterValueInfoI().typedValue.toString();
    }  //  end method


    @Override
    public String getParameterTypeCodeDescI()
                    throws ComponentException
    {
            // The codes are single bits, from 8 (2^3) up to 16384 (2^14). The switch matches exact
            // values, so a combined code such as 8 + 128 = 136 falls to default and throws.
            switch (getParameterTypeCodeI())
            {
                case 8 :
                    return "DF";
                case 128 :
                    return "CB";
                case 2048 :
                    return "CO";
                case 4096 :
                    return "DB";
                case 8192 :
                    return "LB";
                case 16384 :
                    return "SE";
                default:
                    // The parameter id and the column name are logged before the throw so that the
                    // misconfigured row can be located.
                    _log.warning("invalid type code for parameter configured. Value was " + getParameterTypeCodeI() +
                        " for parameter MKT_PARAMETER.PARAMETER_ID=" + getIDI() + ". Check value of column PARAMETER_TYPE_CODE.");
                    throw new ComponentException("CommonDomain.Parameter.Invalid",new Object[]{"Unexpected parameter type!"});
            }
    }  //  end method

}
