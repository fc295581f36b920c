package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * The value of getDependencyType() is compared against PROHIBITED ('P') and NEEDED ('N'), declared
 * below.
 */
public interface ProductElementTemplateConsistencyRuleI extends AbstractDomainObjectI{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ProductElementTemplateConsistencyRuleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Indicates that the ProductElementTemplate is "Prohibited"
     */
    public static final char PROHIBITED = 'P';
    
    /**
     * Indicates that the ProductElement Template is "Needed"
     */
    public static final char NEEDED = 'N';
	
    /**
     * @return the type of the rule
     */
	public char getDependencyType(); 
	
	/**
	 * @return The ProductElementTemplate 
	 * @throws ComponentException
	 */
	public ProductElementTemplateI getDependentProductElemenTemplate() throws ComponentException;
	
	/**
	 * This returns a boxed Long. If the result is null, unboxing it to long throws
	 * NullPointerException, so check it before numeric use.
	 */
	public Long getDependsOn();
}
