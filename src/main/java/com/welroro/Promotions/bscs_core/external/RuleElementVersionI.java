package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This interface is to be implemented by concrete business logic sub-classes
 * representing versions of rule elements. 
 */
public interface RuleElementVersionI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/RuleElementVersionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Only getters are declared, so a version cannot be changed through this interface. The base
	 * version is a long and the versioning date is an int.
	 */
	public long getBaseVersionI() throws ComponentException, ValidationException ;
	
	public int getVersioningDateI() throws ComponentException, ValidationException ;
	
	public String getWorkStateI() throws ComponentException, ValidationException ;
}
