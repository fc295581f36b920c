/*
 * Parameter that groups child parameters and ties them to consistency rules. Children and rule
 * relationships come from persistence value holders. getRelatedParametersToI first checks that the
 * rule is one of this parameter's consistency rules, then gathers the child of every rule
 * relationship whose rule equals it. The type answers are fixed: the composite type constant, node
 * type CompositeType, and the codes "CO" and "OT".
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ConsistencyRuleI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PCompositeParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CompositeParameter extends Parameter implements CompositeParameterI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/CompositeParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Both holders start as INIT_REF_DATA_VALUE_HOLDER; the getters cast whatever vector the
	 * holder yields.
	 */
	protected ValueHolderInterface _children = INIT_REF_DATA_VALUE_HOLDER;
	protected ValueHolderInterface _ruleRelationships = INIT_REF_DATA_VALUE_HOLDER;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PCompositeParameter.class);
	}

	@Override
	public Vector<ParameterI> getChildrenI() throws ComponentException {
		return (Vector<ParameterI>) FWValueHolder.getValue(_children);

	}

	@Override
	public int getParameterTypeI() {
		return CompositeParameterType;
	}

	@Override
	public List<ParameterI> getRelatedParametersToI(ConsistencyRuleI pRule) throws ComponentException, ValidationException {
		// Capacity 5 is only a sizing hint; a rule not found among this parameter's rules returns
		// this empty list, never null.
		List<ParameterI> relatedParams = new ArrayList(5);
		if (this.isValidConsistencyRule(pRule)) {
			Vector<RuleRelationship> ruleRelationships = this.getRuleRelationships();
			RuleRelationship current;
			int lSize = ruleRelationships.size();
			for (int i = 0; i < lSize; i++) {
				current = ruleRelationships.get(i);
				// Rules are matched with equals, so a child linked by two matching relationships
				// is added twice.
				if (current.getConsistencyRuleI().equals(pRule)) {
					relatedParams.add(current.getChildI());
				}

			}
		}
		return relatedParams;
	}

	protected Vector<RuleRelationship> getRuleRelationships() throws ComponentException, ValidationException {
		// Reads the holder directly, unlike getChildrenI, which goes through
		// FWValueHolder.getValue.
		return (Vector<RuleRelationship>) _ruleRelationships.getValue();
	}

	private boolean isValidConsistencyRule(ConsistencyRuleI pRule) throws ComponentException, ValidationException {
		Vector<ConsistencyRule> rules = this.getConsistencyRules();
		// getConsistencyRules is inherited; Vector.contains also uses equals, so this check agrees
		// with the match in getRelatedParametersToI.
		return rules.contains(pRule);
	}

	@Override
	public ParameterValueNodeTypeI getParameterValueNodeTypeI() {
		return ParameterValueNodeTypeI.CompositeType;
	}

	@Override
	public String getParameterTypeCodeDescI() {
		return "CO";
	}

	@Override
	public String getParameterValueTypeDescI() {
		return "OT";
	}

}
