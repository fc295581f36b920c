/*
 * Simple-parameter contract whose allowed values are looked up on demand. Callers pass a map of
 * named properties and get back DomainValueI entries, each of which can report whether it is the
 * default.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.io.Serializable;
import java.util.Map;
import java.util.Vector;

public interface DynamicDomainParameterI extends SimpleParameterI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/DynamicDomainParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Each of these is an implicitly public static final String constant. They give fixed
	 * spellings such as "CustomerID" for keys of the Map<String,Serializable> taken by
	 * getDomainParameterValuesI.
	 */
	public String CustomerIDProperty="CustomerID";
	public String ContractIDProperty="ContractID";
	public String HLCodeProperty="HLCode";
	public String PLCodeProperty="PLCode";
	public String SCCodeProperty="SCCode";
	public String SNCodeProperty="SNCode";
	public String NetworkActionIDProperty="NetworkActionID";
	public String CustomerGroupIDProperty="CustomerGroupID";
	public String ParameterIDProperty="ParameterID";
	public String TMCodeProperty="TMCODE";
	public String ProfileIdProperty= "ProfileID";
	public String DateTimeFormatProperty= "DateTimeFormat";
	public String FreeUnitTypeProperty= "FreeUnitType";
	public String PredecessorValueProperty = "PredecessorValue";
	public String ApplicationMethodProperty= "ApplicationMethod";
	/**
	 * Unlike PoolManagedDomainParameterI.getDomainParameterValuesI, which takes no arguments, this
	 * lookup depends on the properties map supplied.
	 */
	public Vector<DomainValueI> getDomainParameterValuesI(Map<String,Serializable> propertiesI)
		throws ComponentException, 
    		   ValidationException;
}
