/*
 * Provides a process-wide administrator for parameter definitions, reached through getInstance,
 * which builds it once. It lazily creates and configures the status manager for stateful domain
 * values. It caches the product administrator obtained from AdministratorFactory. It looks up a
 * single parameter by its ID and technology code, failing loudly when none exists.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.StatefulDomainValueI;
import com.welroro.CommonDomain.bscs_core.StatusManager;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.cms.AdministratorFactory;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class ParameterAdministrator extends AbstractDomainObject implements Singleton, TransientObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Created once by the synchronized getInstance and shared afterwards.
     */
    protected static ParameterAdministrator _instance;
	protected StatusManagerI _domainValueStatusManager;
	private static volatile ProductAdministratorI _productAdministrator;

    /**
     * Because the method is synchronized, a second caller waits until setup finishes and then gets
     * the same configured manager; the states, transitions and initial state are all registered on
     * first use only.
     */
    public synchronized StatusManagerI getDomainValueStatusManager() throws ComponentException, ValidationException
	{

        if (_domainValueStatusManager == null)
        {
            _domainValueStatusManager = AdministratorFactory.getInstance().getCommonDomainAdministrator().createStatusManager();

            StatusManager statusMgr = (StatusManager) _domainValueStatusManager;

            // states: 1 = free, 2 = assigned, 4 = deassigned, 3 = locked
            statusMgr.registerStateI(StatefulDomainValueI.Free, "ParameterFree");
            statusMgr.registerStateI(StatefulDomainValueI.Assigned, "ParameterAssigned");
            statusMgr.registerStateI(StatefulDomainValueI.Deassigned, "ParameterDeassigned");
            statusMgr.registerStateI(StatefulDomainValueI.Locked, "ParameterLocked");

            // Each transition below passes null as its middle argument, which this setting admits.
            // The moves registered are Free to Assigned, Assigned to Locked, and Assigned back to
            // Free. No transition registered here leads into or out of Deassigned.
            statusMgr.setNullReasonAllowedI(true);

            statusMgr.registerTransitionI(StatefulDomainValueI.Free, null, StatefulDomainValueI.Assigned);
            statusMgr.registerTransitionI(StatefulDomainValueI.Assigned, null, StatefulDomainValueI.Locked);
            statusMgr.registerTransitionI(StatefulDomainValueI.Assigned, null, StatefulDomainValueI.Free);

            // New domain values governed by this manager start in the Free state.
            statusMgr.setInitialStateI(StatefulDomainValueI.Free);
        }
        return _domainValueStatusManager;
    }

    /**
     * Singleton: Create instance
     */
    public static synchronized ParameterAdministrator getInstance() throws ComponentException
	{
        if (_instance == null)
        {
            _instance = newInstance();
        }
        return _instance;
    }

    /**
     * Cached in a static volatile field, so the factory is normally asked once and every instance
     * shares the result.
     */
    public ProductAdministratorI getProductAdministrator() throws ComponentException, ValidationException
	{
        if (_productAdministrator == null)
        {
            _productAdministrator = AdministratorFactory.getInstance().getProductAdministrator();
        }
        return _productAdministrator;
    }

    /**
     * Singleton: creates the instance used within getInstance()
     */
    protected static ParameterAdministrator newInstance() throws ComponentException
	{
        return new ParameterAdministrator();
    }

    /**
     * This method checks whether a parameter - techology combination exists in the
     * database. It returns the pameter read from the database with this
     * technologyID and parameterID.
     */
    public Parameter checkParameter(long pParameterId, long pTechnologyId) throws ComponentException
	{
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();

        Expression expression = expressionBuilder.get("_parameterID").equal(pParameterId);

        Expression vSCCodeExpression = expressionBuilder.get("_sccode").equal(pTechnologyId);

        expression = expression.and(vSCCodeExpression);

        Parameter vParameter = (Parameter) AbstractFactory.readQueryObject(Parameter.class, expression);

        if (vParameter == null)
        {
            throw new ComponentException("CommonDomain.Parameter.ParameterDoesNotExist", new Object[] { Long.valueOf(pParameterId), Long.valueOf(pTechnologyId) });
        }

        return vParameter;
    }

}
