/*
 * Registers the business objects of this package by appending the fully qualified names of twenty
 * of its classes, in the fixed order listed, to a vector the caller supplies.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import java.util.Vector;

public abstract class BOregister {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Appends without checking what the vector already holds, so two calls on one vector add each
	 * name twice; a null vector fails with NullPointerException at the first add. Names come from
	 * Class.getName, so they follow class renames.
	 */
	public static void registerBOs(Vector<String> pClassNames) {
		pClassNames.add(Action.class.getName());
		pClassNames.add(BooleanParameter.class.getName());
		pClassNames.add(CompositeParameter.class.getName());
		pClassNames.add(ConsistencyRule.class.getName());
		pClassNames.add(DomainValueStatus.class.getName());
		pClassNames.add(DynamicDomainParameter.class.getName());
		pClassNames.add(Parameter.class.getName());
		pClassNames.add(ParameterTemplate.class.getName());
		pClassNames.add(ParameterTemplateNode.class.getName());
		pClassNames.add(ParameterValueNode.class.getName());
		pClassNames.add(ParameterValueNodesBase.class.getName());
		pClassNames.add(PoolManagedDomainParameter.class.getName());
		pClassNames.add(RangeParameter.class.getName());
		pClassNames.add(ResponseParameter.class.getName());
		pClassNames.add(RuleRelationship.class.getName());
		pClassNames.add(SimpleParameter.class.getName());
		pClassNames.add(StatefulDomainValue.class.getName());
		pClassNames.add(StatelessDomainValue.class.getName());
		pClassNames.add(StaticDomainParameter.class.getName());
		pClassNames.add(UniqueValue.class.getName());

	}

}
