/*
 * Reads roaming agreement rules and returns each one as an entry of the RULES output list with its
 * id, module, type, name and default parameters. The optional rule id, module name and rule type
 * inputs each become an equality condition, joined with AND through attachExpression; with none
 * set, every rule is read.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.RoamingAgmntRule;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class TAPValidationRulesRead extends DomainService
	implements DomainServiceAdapter
	{
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/TAPValidationRulesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	
	protected static volatile TAPValidationRulesRead _instance; // singleton

	// Common data format fields
	protected static final String COMMAND_NAME =
		"TAP_VALIDATION_RULES.READ";
	protected static final String COMMAND_VERSION =
		"CMD_1_0";
	protected static final String CDF_RULE_ID = "RULE_ID";

	protected static final String CDF_MODULE_NAME = "MODULE_NAME";
	protected static final String CDF_RULE_TYPE = "RULE_TYPE";
	protected static final String CDF_RULE_NAME = "RULE_NAME";
	protected static final String CDF_DEFAULT_PARAMS = "DEFAULT_PARAMS";

	protected static final String CDF_RULES = "RULES";

	// Constructors
	public TAPValidationRulesRead()
		{
		initialize();
		}

	// Other operations
	@Override
	public void execute(ServiceContext pContext,String pCommandName,String pCommandVersion,
						SVLObject pInput,SVLObject pOutput)
		throws CommandVersionNotSupportedException,ComponentException
		{
		// One builder serves all conditions so that they refer to the same queried object and
		// combine into a single query.
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = null;

		// Filter by rule id if it was passed in the input
		if ( pInput.isAttributeSet(CDF_RULE_ID) )
			{
			long ruleId = pInput.getLongValue(CDF_RULE_ID);
			// _id, _module and _type are the mapped attribute names of the rule object, not column
			// names.
			expression = eb.get("_id").equal(ruleId);
			}
		
		if (pInput.isAttributeSet(CDF_MODULE_NAME))
			{
			String moduleName = pInput.getStringValue(CDF_MODULE_NAME);
			Expression secondExpression = eb.get("_module").equal(moduleName);
			// With rule id and module both set this gives id equal AND module equal; with only the
			// module set it is the module condition alone.
			expression = attachExpression(expression, secondExpression);
			}

		if (pInput.isAttributeSet(CDF_RULE_TYPE))
			{
			String type = pInput.getStringValue(CDF_RULE_TYPE);
			Expression secondExpression = eb.get("_type").equal(type);
			expression = attachExpression(expression, secondExpression);
			}

		Vector<RoamingAgmntRule> rules;

		// A null expression means no filter was given, so all rules are read instead.
		if (expression != null)
			rules = AbstractFactory.readQueryObjects(RoamingAgmntRule.class,expression);
		else
			rules = AbstractFactory.readAllObjects(RoamingAgmntRule.class);

		Iterator<RoamingAgmntRule> iter = rules.iterator();

		// When nothing matches, RULES is left unset rather than set to an empty list.
		if (iter.hasNext())
			{
			SVLObjectList svlObjectList = xfactory.createSVLObjectList();
			pOutput.setValue(CDF_RULES,svlObjectList);

			while (iter.hasNext())
				{
				RoamingAgmntRule rule = iter.next();
				SVLObject svlObject = getSvlObject(rule);
				svlObjectList.add(svlObject);
				}
			}
		}

	protected SVLObject getSvlObject(RoamingAgmntRule pRule)
		{
		SVLObject svlObject = xfactory.createSVLObject();
		svlObject.setValue(CDF_RULE_ID,pRule._id);
		svlObject.setValue(CDF_MODULE_NAME,pRule.getModuleI());
		svlObject.setValue(CDF_RULE_TYPE,pRule.getTypeI());
		svlObject.setValue(CDF_RULE_NAME,pRule.getNameI());
		svlObject.setValue(CDF_DEFAULT_PARAMS,pRule.getDefaultParametersI());
		return svlObject;
		}

	public void initialize()
		{
		// Only this version is registered; execute does not read the command version.
		registerCommandImplementation(COMMAND_NAME,
						  COMMAND_VERSION,this);
		}

	public static TAPValidationRulesRead getInstance()
		{
		if (_instance == null)
			_instance = new TAPValidationRulesRead();
		return _instance;
		}

	/**
	 * Returns the second condition while the first is still null, otherwise both joined with AND,
	 * so callers can chain filters starting from null.
	 */
	public Expression attachExpression(Expression pFirstExpression, Expression pSecondExpression)
		{
		Expression lExpression;
		
		if (pFirstExpression == null)
			lExpression = pSecondExpression;
		else
			lExpression = pFirstExpression.and(pSecondExpression);
		
		return lExpression;
		}
	}
