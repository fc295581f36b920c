package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 *  Description:
 *	Singleton parameter value representing the absence of a value.
 *	Its value info holds a dummy typed value and an empty description.
 */
public class ParameterValueNullInstance extends ParameterValue implements Singleton
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNullInstance.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Built once, eagerly, when the class initializes. getInstance always returns this object.
     */
    protected static final ParameterValueNullInstance _instance = newInstance();
    private final ParameterValueInfoI _valueInfo = new ParameterValueInfoI();


    /**
     * Default constructor. Initializes the value info with a dummy
     * typed value and an empty description.
     */
    public ParameterValueNullInstance()
    {
        super();
        // The field initializer has already created _valueInfo by now, so it is non-null here.
        _valueInfo.typedValue = new TypedParameterValueI();
        _valueInfo.typedValue.dummy(0);
        _valueInfo.description = "";
    }

    /**
     * Returns reference to singleton instance.
     */
    public static ParameterValueNullInstance getInstance()
    {
        return _instance;
    }

    /**
     * Returns the same object on every call, so a change to its fields is seen by every caller of
     * the singleton.
     */
    @Override
    public ParameterValueInfoI getParameterValueInfoI()
    {
        return _valueInfo;
    }

    /**
     * Creates the singleton instance.
     *
     * @return ParameterValueNullInstance
     */
    protected static ParameterValueNullInstance newInstance()
    {
        return new ParameterValueNullInstance();
    }


    /**
     * Always empty, whatever _valueInfo.description holds.
     */
    @Override
    public String getDescriptionI()
    {
        return "";
    }
}
