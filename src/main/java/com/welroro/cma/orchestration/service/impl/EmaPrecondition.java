/*
 * Decides whether EMA work should run for a command by combining the global EMA switch with the
 * command's own flag. For create and deactivate inputs, a null flag defers to the switch, and a
 * set flag counts only when the switch is on. Any other command uses the switch alone.
 */
package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.ema.adapter.EmaAdapterFacade;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;
import com.welroro.cma.orchestration.service.dto.input.DeactivateContractInput;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * The Class EmaPrecondition.
 */
@Component("olEmaPreCondition")
public class EmaPrecondition extends AbstractPreCondition
    {
    
	/** The ema adapter facade. */
	private EmaAdapterFacade _emaAdapterFacade;
		
    /**
     * Sets the ema adapter facade.
     *
     * @param pEmaAdapterFacade the new ema adapter facade
     */
    @Resource
    @Mandatory
    public void setEmaAdapterFacade(EmaAdapterFacade pEmaAdapterFacade)
        {
        _emaAdapterFacade = pEmaAdapterFacade;
        }

	/* (non-Javadoc)
	 * @see com.welroro.cma.orchestration.service.impl.AbstractPreCondition#checkPreCondition(java.lang.Object)
	 */
	@Override
	public boolean checkPreCondition(Object pInput)
		{
		// Stays false when the input carries a flag but EMA is disabled.
		boolean isEmaEnabled = false;
		        
		if (pInput instanceof CreateContractInput) {
		    CreateContractInput input = (CreateContractInput) pInput;
		    // Example: flag null and switch on gives true; flag false and switch on gives false;
		    // flag true and switch off gives false.
		    if (input.isEmaProvisioned() == null) {
		    	isEmaEnabled = _emaAdapterFacade.isEMAEnabled();
		    } else if (_emaAdapterFacade.isEMAEnabled()) {
		    	// The flag was checked for null just above, so unboxing it here cannot fail.
		    	isEmaEnabled = input.isEmaProvisioned();
		    }
		} else if (pInput instanceof DeactivateContractInput) {
			DeactivateContractInput input = (DeactivateContractInput) pInput;
	        // Same rule as for CreateContractInput, applied after casting to the deactivate type.
	        if (input.isEmaProvisioned() == null) {
	        	isEmaEnabled = _emaAdapterFacade.isEMAEnabled();
	        } else if (_emaAdapterFacade.isEMAEnabled()) {
	        	isEmaEnabled = input.isEmaProvisioned();
	        }
	    } else {
		    // Commands of any other type have no flag, so the global switch alone decides.
		    isEmaEnabled = _emaAdapterFacade.isEMAEnabled(); 
		}
		
		return isEmaEnabled;
		}
    
 
    
    
    }
