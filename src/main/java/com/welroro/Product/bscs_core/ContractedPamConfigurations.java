/*
 * Pairs a main PAM configuration with a recurring charge PAM configuration, both fixed by the
 * constructor and handed back unchanged by the two getters, so callers can pass the two together
 * as one value.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.PamConfigurationI;

/**
 * Holds the main and the recurring charge PAM configurations
 * of content products
 *
 */

public class ContractedPamConfigurations {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ContractedPamConfigurations.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    // ====================================================================
    // INSTANCE ATTRIBUTES
    // ====================================================================
    
    private PamConfigurationI _mainPamConfiguration;
    /**
     * Both fields are private and assigned only in the constructor, so the pair cannot change
     * after construction.
     */
    private PamConfigurationI _recurringChargePamConfiguration;
    
    // ====================================================================
    // CONSTRUCTORS
    // ====================================================================
    public ContractedPamConfigurations(PamConfigurationI pMainPamConfiguration, PamConfigurationI pRecurringChargePamConfiguration) {
        // No null check is made; a null argument is stored and later returned as null by its
        // getter.
        _mainPamConfiguration = pMainPamConfiguration;
        _recurringChargePamConfiguration = pRecurringChargePamConfiguration;
    }
    // ====================================================================
    // INSTANCE METHODS
    // ====================================================================
    
    /**
     * Get main PAM configuration    
     */
	public PamConfigurationI getMainPamConfiguration() {
		return _mainPamConfiguration;
	}	
    /**
     * Get recurring charge PAM configuration    
     */
	public PamConfigurationI getRecurringChargePamConfiguration() {
		// Returns the same reference given to the constructor, not a copy.
		return _recurringChargePamConfiguration;
	}	
}
