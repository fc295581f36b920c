package com.welroro.UsageData.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.UsageData.bscs_core.CIBERRAgmntRule;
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

/** Domain Service implementation of the
 * CIBER_VALIDATION_RULES.READ command.
 */
public class CIBERValidationRulesRead extends DomainService implements DomainServiceAdapter {

    // version
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/CIBERValidationRulesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    // instance
    protected static volatile CIBERValidationRulesRead _instance;

    // constants
    protected static final String COMMAND_NAME = "CIBER_VALIDATION_RULES.READ";
    /**
     * Only this command version is registered, in initialize.
     */
    protected static final String COMMAND_VERSION = "CMD_1_0";

    // cdfs in
    protected static final String CDF_RULE_ID = "RULE_ID";
    /**
     * VERSION_ID filters on, and returns, the rule's exchange format ID. RELEASE_ID does the same
     * for its exchange format release.
     */
    protected static final String CDF_VERSION_ID = "VERSION_ID";
    protected static final String CDF_RELEASE_ID = "RELEASE_ID";
    
    /**
     * Output only, filled from the rule's description. RULES carries the list of converted rules.
     */
    protected static final String CDF_RULE_NAME = "RULE_NAME";
    protected static final String CDF_RULES = "RULES";

    /**
     * Each new instance registers itself through initialize.
     */
    public CIBERValidationRulesRead() {
        // Registers the declared commands and their command versions with the DomainService infrastructure.
        initialize();
    } // CIBERValidationRulesRead

    /**
     * @param pContext ServiceContext
     * @param pCommandName String
     * @param pCommandVersion String
     * @param pInput SVLObject
     * @param pOutput SVLObject
     * @throws CommandVersionNotSupportedException
     * @throws ComponentException
     */

    // execute
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
        throws CommandVersionNotSupportedException, ComponentException {

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = null;

        // Rule ID
        if (pInput.isAttributeSet(CDF_RULE_ID)) {
            long ruleId = pInput.getLongValue(CDF_RULE_ID);
            expression = eb.get("_id").equal(ruleId);
        }

        // Version ID
        if (pInput.isAttributeSet(CDF_VERSION_ID)) {
            long exchangeFormat = pInput.getLongValue(CDF_VERSION_ID);
            Expression secondExpression = eb.get("_exchangeFormatId").equal(exchangeFormat);
            expression = attachExpression(expression, secondExpression);
        }

        // Release ID
        if (pInput.isAttributeSet(CDF_RELEASE_ID)) {
            long releaseId = pInput.getLongValue(CDF_RELEASE_ID);
            // The release is matched through the _id of the _exchangeFormatRelease reference, not
            // a column of the rule itself.
            Expression secondExpression = eb.get("_exchangeFormatRelease").get("_id").equal(releaseId);
            expression = attachExpression(expression, secondExpression);
        }

        Vector<CIBERRAgmntRule> rules;

        // with expression
        if (expression != null) {
            rules = AbstractFactory.readQueryObjects(CIBERRAgmntRule.class, expression);
        }
        // without expression
        else {
            rules = AbstractFactory.readAllObjects(CIBERRAgmntRule.class);
        }

        Iterator<CIBERRAgmntRule> iter = rules.iterator();
        // RULES is set only when at least one rule was read. With no match, the output has no
        // RULES attribute at all, not an empty list.
        if (iter.hasNext()) {
            SVLObjectList svlObjectList = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_RULES, svlObjectList);
            while (iter.hasNext()) {
                CIBERRAgmntRule ciberRule = iter.next();
                SVLObject svlObject = getSvlObject(ciberRule);
                svlObjectList.add(svlObject);
            }
        }

    } // execute

    /** Creates svl object out of a <code>CIBERRAgmntRule</code>.
     * @param pCiberRule <code>CIBERRAgmntRule</code> to convert
     * @return svlObject <code>SVLObject</code>
     */
    private SVLObject getSvlObject(CIBERRAgmntRule pCiberRule) {
        // Builds one flat entry per rule with four attributes, reusing the input CDF names as
        // output keys.
        SVLObject svlObject = xfactory.createSVLObject();
        svlObject.setValue(CDF_VERSION_ID, pCiberRule.getExchangeFormatId());
        svlObject.setValue(CDF_RELEASE_ID, pCiberRule.getExchangeFormatReleaseId());
        svlObject.setValue(CDF_RULE_ID, pCiberRule.getId());
        svlObject.setValue(CDF_RULE_NAME, pCiberRule.getDescription());
        return svlObject;
    } // getSvlObject

    /**
    * Instead of using a DomainServiceRegistry and some XML bag the initialization (i.e. registration of commands) happens
    * programmatically by calling this method.
    */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    } // initialize

    /**
     * @return CIBERValidationRulesRead
     */
    public static CIBERValidationRulesRead getInstance() {
        // The instance is created on first call and reused after that.
        if (_instance == null) {
            _instance = new CIBERValidationRulesRead();
        }
        return _instance;
    } // getInstance

    /**
     * @param pFirstExpression Expression
     * @param pSecondExpression Expression
     * @return Expression
     */
    public Expression attachExpression(Expression pFirstExpression, Expression pSecondExpression) {

        Expression lExpression;
        // The first filter found starts the chain, and each later one is ANDed onto it. If the
        // first expression is null, the second is returned unchanged.
        if (pFirstExpression == null) {
            lExpression = pSecondExpression;
        }
        else {
            lExpression = pFirstExpression.and(pSecondExpression);
        }
        return lExpression;
    } // attachExpression

} // CIBERValidationRulesRead
// NO_NLS
