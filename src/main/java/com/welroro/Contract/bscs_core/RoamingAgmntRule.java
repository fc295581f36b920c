package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.RoamingAgmntRuleI;
import com.welroro.Contract.bscs_core.persistence.PRoamingAgmntRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * this class implements the interface RoamingAgmntRuleI
 * 
 * 
 */
public class RoamingAgmntRule extends Rule implements RoamingAgmntRuleI,
        ReferenceDataObject
{

    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/RoamingAgmntRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // members
    public long _id = Long.MIN_VALUE;
    /**
     * Fields start as empty strings and the ID as Long.MIN_VALUE until the persistence layer fills
     * them.
     */
    public String _name = "";
    public String _type = "";
    public String _module = "";
    public String _defaultParameters = "";

    /**
     * Return the descriptor
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // The persistence mapping is found through the PRoamingAgmntRule class.
        return lookupDescriptor(PRoamingAgmntRule.class);
    } // end

    /**
     * accessor method for attribute _defaultParameters
     * 
     * @return the default parameter as string
     */
    @Override
    public String getDefaultParametersI()
    {
        // Returns the stored default parameters. getParametersI does not use them.
        return _defaultParameters;
    } // end getDefaultParameters

    /**
     * accessor method for attribute _module
     * 
     * @return the module as string
     */
    @Override
    public String getModuleI()
    {
        return _module;
    } // end getModule

    /**
     * accessor method for attribute _name
     * 
     * @return the name as string
     */
    @Override
    public String getNameI()
    {
        return _name;
    } // end getName

    /**
     * accessor method for the parameters
     * 
     * @return is always "".
     */
    @Override
    public String getParametersI()
    {
        // Always returns an empty string, whatever _defaultParameters holds.
        return "";
    } // end getParameters

    /**
     * accessor method for attribute _type
     * 
     * @return the type as string
     */
    @Override
    public String getTypeI()
    {
        return _type;
    } // end getType

    /**
     * Access the id of this object.
     * 
     * @return id of this object.
     */
    @Override
    public long getIDI() throws ComponentException
    {
        // Long.MIN_VALUE until an ID has been loaded.
        return _id;
    } // end getID

} // end class RoamingAgmntRule
