/*
 * Singleton lookup point for lifecycle definitions: getInstance lazily creates the single
 * instance, and getLifecycleDefinitionByCode builds an EclipseLink expression on the _code
 * attribute and reads one matching LifecycleDefinition through AbstractFactory.
 */
package com.welroro.Lifecycle;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class LifecycleAdministrator extends AbstractDomainObject implements
		Singleton {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected static LifecycleAdministrator _instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance; newInstance takes the
	 * same class lock, and calling it directly replaces the shared instance.
	 */
	public static synchronized LifecycleAdministrator getInstance() {
		if (_instance == null)
			_instance = newInstance();
		return _instance;
	}

	protected static synchronized LifecycleAdministrator newInstance() {
		_instance = new LifecycleAdministrator();
		return _instance;
	}

    public LifecycleDefinition getLifecycleDefinitionByCode(String pLcDefCode) throws ComponentException {
		LifecycleDefinition lLcDef = null;

		// When NullConversion.isNull reports the code as null, no query is built and the method
		// returns null.
		if (!NullConversion.isNull(pLcDefCode)) {
			ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
			Expression lExpression = lExpressionBuilder.get("_code").equal(pLcDefCode);
			lLcDef = (LifecycleDefinition) AbstractFactory.readQueryObject(LifecycleDefinition.class, lExpression);
		}

		return lLcDef;
	}

}
