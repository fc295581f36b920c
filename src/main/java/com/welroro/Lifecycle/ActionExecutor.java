package com.welroro.Lifecycle;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;

import java.util.List;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.support.AbstractRefreshableApplicationContext;

public class ActionExecutor extends AbstractDomainObject implements Singleton {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/ActionExecutor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    protected final static ActionExecutor _instance = new ActionExecutor();
      
    /** Action setting not found, defined used archive cannot be")*/
    protected final static String RC_ACTION_SETTING_NOT_FOUND = "IN.id0009";
    
    /** Action implementation not found, name: action implementation class from archive*/
    protected final static String RC_ACTION_IMPL_NOT_FOUND = "IN.id0010";
    
    /** string prefix for class prefix in application context */
    protected final static String PREFIX_ACTION = "action";

    /*****************************************************************************
     * method defining an action performed on entity
     * @param pEntity - LifecycleManaged entity (PrepaidAccount, PaidContractedOffering)
     * @param pControlDate - timestamp from which all actions should be processed
     * @param pValuesList list of values used in requested action
     * @param pActionCode action reference ID
     * @return List<Object> in general it can can be used to schedule further actions or enabling account
     ****************************************************************************/
	public List<Object> execute(String pActionCode, LifecycleManaged pEntity, long pControlDate, SVLObject pValuesList) throws ComponentException, ValidationException
	{
		// A configured class is required even when a matching Spring bean exists; without a
		// setting this fails before the context is consulted.
		Class lClass = LifecycleSettings.getActionImplementationClass(pActionCode);
		Action lAction = null;

		if (lClass == null){
			throw new ComponentException(RC_ACTION_SETTING_NOT_FOUND, new Object[]{pActionCode});
		}

		// Both casts assume a refreshable context whose bean factory is also a bean definition
		// registry.
		AbstractRefreshableApplicationContext springContext = (AbstractRefreshableApplicationContext)ApplicationContextHolder.getApplicationContext();
		BeanDefinitionRegistry beanRegistry = (BeanDefinitionRegistry)springContext.getBeanFactory();

		// A bean definition overrides the configured class, e.g. code "CalcExpD" looks for bean
		// "actionCalcExpD"; the class is then used only for error reporting.
		if (beanRegistry.containsBeanDefinition(PREFIX_ACTION + pActionCode)) {
			lAction = (Action)ApplicationContextHolder.getApplicationContext().getBean(PREFIX_ACTION + pActionCode);
		} else {
			lAction = (Action)AbstractFactory.createObject(lClass);
		}

		// The error names the implementation class, not the action code.
		if (lAction == null) {
			throw new ComponentException(RC_ACTION_IMPL_NOT_FOUND, new Object[]{lClass.getName()});
		}

		// The list is returned unchanged; it can hold follow-up requests such as further scheduled
		// actions.
		return lAction.execute(pEntity, pControlDate, pValuesList);
	}

    public static ActionExecutor getInstance (){
        return _instance;
    }
}
