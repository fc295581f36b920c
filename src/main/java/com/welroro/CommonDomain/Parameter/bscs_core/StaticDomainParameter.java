package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.StaticDomainParameterI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A static domain parameter allows selection from a number of supplied values
 */
public class StaticDomainParameter extends SimpleParameter 
    implements StaticDomainParameterI {

      /**
       * Define the unique identifier for Version control
       */
      public static final String WHAT_ID = "@(#)" + "lhsj_main/bscs/cms"
            + "/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/StaticDomainParameter.java"
            + ", " + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * 5 is only the initial capacity; the vector grows as values are added.
     */
    public ValueHolderInterface _values = new ValueHolder(new Vector(5));

/**
     * creates a parameter value from parameter value transfer object.
     *
     * @param pValueInfo parameter value to be created
     * @throws ValidationException
     * @throws ComponentException
     * @returns object of type ParameterValueI
     */
    public ParameterValueI createParameterValueFromInfoI(ParameterValueInfoI pValueInfo)
        throws ComponentException, ValidationException
    {
        
        // Numeric info is used for the lookup with its number read as a sequence number.
        // For other info, -Double.MAX_VALUE and the info's string value (or "" for info that is
        // not a string) are passed, so the lookup is made by string.
        if (pValueInfo.typedValue.discriminator() == ParameterValueTypeI.NumericValueType){
            
            // Description and date-time are not used by the lookup. Only an existing value of this
            // parameter can be returned.
            return createParameterValueI(pValueInfo.typedValue.doubleValue(),
                "", Long.MIN_VALUE, "");
            
        }else{
            
            return createParameterValueI(-Double.MAX_VALUE,
                pValueInfo.typedValue.discriminator() == ParameterValueTypeI.StringValueType
                    ? pValueInfo.typedValue.stringValue() : "",
                Long.MIN_VALUE, "");
        }
        
    }
    
    /**
     * Get a new parameter value of a particular type.
     *
     * @param p_number the number of p value to be created.
     * @param p_string the string value of p value to be created.
     * @param p_dateTime the datetime of p value to be created.
     * @param p_description the description of p value to be created.
     * @throws ValidationException
     * @throws ComponentException
     * @return object of type ParameterValueI.
     */
    public ParameterValueI createParameterValueI(double p_number, String p_string, long p_dateTime, 
        String p_description) 
        throws ComponentException, ValidationException
    {

           DomainValueI l_foundValueI = null; 

        // The cast truncates toward zero, so 3.9 looks up sequence number 3.
        if(!NullConversion.isNull(p_number))
        {
            //Get the domain paramater value based on number
            l_foundValueI = getDomainParameterValueById( (long) p_number);
        }
        
        // A match by sequence number takes precedence. The string is consulted only when no number
        // match was found.
        if (l_foundValueI == null)
        {
            /*
             * nothing found so far try to find by string
             */
            if(!NullConversion.isNull(p_string))
            {
                //Get the domain paramater value based on string value
                l_foundValueI = getDomainParameterValueByString(p_string);
            }

            // No new value is ever created. Input matching no listed value throws, reporting the
            // parameter id and the requested number.
            if (l_foundValueI == null)
            {
                // nothing found throw exception
                throw new ComponentException("CommonDomain.Parameter.Invalid", 
                    new Object[] {"Domain value number not found!", Long
                        .valueOf(getIDI()), Double.valueOf(p_number)});
            }
    
            // found a Value to return
            return l_foundValueI;
        }

        // found a Value to return
        return l_foundValueI;
    }

    /**
     * Returns the StaticDomainParameter desriptor
                Object of type RelationalDescriptor.
     * @return Object of type RelationalDescriptor.
     * @throws ComponentException.
     */
    public static RelationalDescriptor descriptor()throws ComponentException {

        return lookupDescriptor(com.welroro.CommonDomain.Parameter.bscs_core.persistence.PStaticDomainParameter.class);

    }
    
    /**
     * Retrieve the default parameter value. Return null in case no default
     * value is specified.
     *
     * @return object of type ParameterValueI.
     */
    public ParameterValueI getDefaultParameterValueI()
    throws ComponentException, ValidationException{
    
        // Scans in list order and returns the first value flagged as default. Later flagged values
        // are never returned. A list element that is not a StatelessDomainValue makes the cast
        // throw ClassCastException.
        Vector values = getDomainParameterValues();
        
        int lSize = values.size();
        for (int i =0; i < lSize; i++)
        {
            StatelessDomainValue current = (StatelessDomainValue) values.get(i);
            
            if (current.isDefaultValueI()){
                 return current;
            }
        }
        
        return null;
    }

    /**
     * Get a domain parameter value with a specific id.
     *
     * @param p_valueId the id in which the parameter value is found.
     * @return object of type DomainValueI.
     */
    public DomainValueI getDomainParameterValueById(long p_valueId)
    {

        // Linear scan; the first value whose sequence number equals the id wins.
        Vector<StatelessDomainValue> l_values =getDomainParameterValues();
  
        int lSize = l_values.size();

        for (int i =0; i < lSize; i++)
        {
            StatelessDomainValue l_domainValue = l_values.get(i);

            if (l_domainValue.getParameterValueSequenceNumber() == p_valueId)
            {
                return l_domainValue;
            }
        }

        // nothing found, return null
        return null;
      
    }

    /**
     * Get a domain parameter value with a specific number.
     *
     * @param pValue the number value in which the parameter value is found.
     * @returns DomainValueI object.
     * @throws ComponentException.
     * @throws ValidationException
     */
    public DomainValueI getDomainParameterValueByNumber(double pValue)
    throws ComponentException, ValidationException{
          
  
        Vector<StatelessDomainValue> l_values = getDomainParameterValues();
  
        int lSize = l_values.size();

        for (int i =0; i < lSize; i++)
        {
            StatelessDomainValue l_domainValue = l_values.get(i);

            // Exact == comparison on the reported double. A stored 0.1f is reported widened, so a
            // request for 0.1 does not match it.
            if (l_domainValue.getParameterValueInfoI().typedValue.doubleValue() 
                == pValue)
            {
                  return l_domainValue;  
            }
        }

        // nothing found, return null
        return null;

    
    }

    /**
     * Get a domain parameter value with a specific string.
     *
     * @param pValue the value in which the parameter value is found.
         * @return the domain parameter value.
     * @throws ComponentException
     * @throws ValidationException
     */
    public DomainValueI getDomainParameterValueByString(String pValue)
    throws ComponentException, ValidationException {
        

        Vector<StatelessDomainValue> l_values = getDomainParameterValues();

        int lSize = l_values.size();

        for (int i =0; i < lSize; i++)
        {
              StatelessDomainValue l_domainValue = l_values.get(i);

              // A null pValue never matches, because equals(null) is false.
              if (l_domainValue.getParameterValueInfoI().typedValue.stringValue()
                .equals(pValue))
              {
                    return l_domainValue; 
              }

        }
                 // nothing found, return null
         return null; 
 
       
    }

    /**
     * Returns domain parameter values
     *
     * @returns vector of DomainValueI
     */
    public Vector<DomainValueI> getDomainParameterValuesI()
    {
        return (Vector) FWValueHolder.getValue(_values);
    }
    

    /**
     * Returns domain parameter values
     *
     * @returns vector of StatelessDomainValue
     */
    public Vector<StatelessDomainValue> getDomainParameterValues()
    {
        // Reads the same _values holder as getDomainParameterValuesI, directly instead of through
        // FWValueHolder.
        return (Vector)_values.getValue();
    }


    /**
     * Returns the parameter type of a specific parameter.
     *
     * @return int.
     */
    public int getParameterTypeI()
    {

        // Constant for every instance, independent of the values held.
        return StaticDomainParameterType;

    }
/**
         * Returns true or false depending on whether the value is assignable or not.
     * @ returns true or false depending on whether the value is assignable or not.
     */
  public boolean isAssignableParameterValueI(ParameterValueI value){
		// for sure the value needs to be of valid type, otherwise
		// call is just invalid
		Vector<StatelessDomainValue> values = getDomainParameterValues();
		// Membership uses the list's equals test, so a value not drawn from this parameter's list
		// is not assignable.
		return values.contains(value);
	}
	
	// BEGIN INHERITED

	/**
         * Returns the parameter type code description i.e. LB.
     * @return the parameter type code description i.e. LB.
     */
  public String getParameterTypeCodeDescI() {
        return "LB";
    }
	
	/**
         * Returns true or false depending on whether the value is service or not.
     * @ returns true or false depending on whether the value is service or not.
     */
    public boolean isServiceOffering(){return _isServiceOffering;}
        
            /**
             * Never assigned in this class, so it keeps Java's default of false.
             */
            private boolean _isServiceOffering;

    // END INHERITED



}
