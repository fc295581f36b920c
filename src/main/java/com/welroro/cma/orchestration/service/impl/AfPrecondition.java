package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.af.service.AfAdapterFacade;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * The Class AfPrecondition.
 */
@Component("olAfPreCondition")
public class AfPrecondition extends AbstractPreCondition
    {

	/** The Af adapter facade. */
	protected AfAdapterFacade _afAdapterFacade;
    
    /**
     * Sets the af adapter facade.
     *
     * @param pAdapterFacade the new af adapter facade
     */
    @Resource
    @Mandatory
    public void setAfAdapterFacade(AfAdapterFacade pAdapterFacade)
        {
    	_afAdapterFacade = pAdapterFacade;
        }

	/* (non-Javadoc)
	 * @see com.welroro.cma.orchestration.service.impl.AbstractPreCondition#checkPreCondition(java.lang.Object)
	 */
	@Override
	public boolean checkPreCondition(Object pInput)
		{
		// The input is ignored. Every command gets the same answer, taken only from
		// provisionToAf().
		return _afAdapterFacade.provisionToAf();
		}
    }
