/*
 * Read-only reference-data record of a consistency rule, holding its code, translated description,
 * minimum and maximum number of parameter values, the kind of parameter it applies to, and a
 * multi-value flag. Related parameters and rule relationships are read from value holders through
 * FWValueHolder and cast to vectors.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ConsistencyRuleI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PConsistencyRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ConsistencyRule extends AbstractDomainObject implements ConsistencyRuleI, ReadOnlyObject,
		ReferenceDataObject {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ConsistencyRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public long _id = Long.MIN_VALUE;
	public String _description = "";
	public String _code = "";
	public String _paramType = "";
	/**
	 * Both bounds start at Integer.MIN_VALUE and are returned as stored.
	 */
	public int _paramMinimum = Integer.MIN_VALUE;
	public int _paramMaximum = Integer.MIN_VALUE;
	public String _multipleValueIndicator = "";

	/**
	 * Each instance starts with its own empty Vector of capacity 5 in a plain ValueHolder, unlike
	 * CompositeParameter, whose holders start as INIT_REF_DATA_VALUE_HOLDER.
	 */
	public ValueHolderInterface _parameters = new ValueHolder(new Vector(5));
	public ValueHolderInterface _ruleRelationships = new ValueHolder(new Vector(5));

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PConsistencyRule.class);
	}

	@Override
	public String getCodeI() {
		return _code;
	}

	@Override
	public String getDescriptionI() {
		// The stored text goes to getTranslation together with the attribute name "description",
		// and its result is returned.
		return getTranslation("description", _description);
	}

	@Override
	public long getIDI() {
		return _id;
	}

	@Override
	public int getMaxNumberOfParamValuesI() {
		return _paramMaximum;
	}

	@Override
	public int getMinNumberOfParamValuesI() {
		return _paramMinimum;
	}

	@Override
	public Vector<ParameterI> getParametersI() throws ComponentException, ValidationException {
		return (Vector<ParameterI>) FWValueHolder.getValue(_parameters);
	}

	@Override
	public Vector<RuleRelationship> getRuleRelationshipsI() throws ComponentException, ValidationException {
		return (Vector<RuleRelationship>) FWValueHolder.getValue(_ruleRelationships);
	}

	@Override
	public boolean isApppliedToMultipleValuesParamI() {
		// Only "Y", in either case, counts; the empty default or any other value means false.
		return "Y".equalsIgnoreCase(_multipleValueIndicator);
	}

	@Override
	public boolean isApppliedToSimpleParamI() {
		// "S", in either case, means the rule applies to simple parameters; anything else,
		// including the empty default, means false.
		return "S".equalsIgnoreCase(_paramType);
	}

}
