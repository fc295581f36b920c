package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedRuleI;
import com.welroro.Contract.bscs_core.external.RuleI;
import com.welroro.Contract.bscs_core.persistence.PContractedRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A rule attached to a contract, mapped through the PContractedRule descriptor. It holds a
 * free-form parameter string and a lazily loaded rule reference.
 */
public class ContractedRule extends AbstractDomainObject implements ContractedRuleI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * This starts as an empty string, but setParametersI stores its argument unchanged. A null
	 * passed there is therefore what getParametersI returns.
	 */
	protected String _parameters = "";
	protected ValueHolderInterface _rule = new ValueHolder();
	
	
	/**
     * The descriptor is a meta data structure used to store the OR mapping information.
     * A typical descriptor will be provided for each domain object to provide the behaviour of class.
     * This method is used to look up the descriptor from meta data and hand it over to the 
     * persistence layer.
     * @return the associated descriptor
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#descriptor()
     */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PContractedRule.class);
	}
	
	    
	public String getParametersI() {
		return _parameters;
	}


	/**
	 * Gets the partner-rule.
	 * @return  The partner-rule or null.
	 */
	public RuleI getRuleI() throws ComponentException, ValidationException {
		// Returns null while no rule is set. The declared exceptions are not raised by this body
		// itself.
		return (RuleI) FWValueHolder.getValue(_rule);
	}

	/**
	 * Sets the parameters.
	 * @param pParameters  The parameters or null.
	 */
	public void setParametersI(String pParameters) throws ComponentException, ValidationException {
		_parameters = pParameters;
	}

	/**
	 * Sets the partner-rule.
	 * @param pRule  The partner-rule or null.
	 */
	public void setRule(RuleI pRule) throws ComponentException, ValidationException {
		FWValueHolder.setValue(_rule, pRule, this);
	}
}
