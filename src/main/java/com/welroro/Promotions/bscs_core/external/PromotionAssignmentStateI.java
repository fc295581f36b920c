package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This interface is to be implemented by classes that represent the state of a
 * promotion assignment to a customer
 */
public interface PromotionAssignmentStateI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionAssignmentStateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public String getWorkStateI() throws ComponentException, ValidationException;

	public int getAssignmentDateI() throws ComponentException, ValidationException ;
	
	/**
	 * These four members declare no checked exceptions, so implementations cannot throw
	 * ComponentException or ValidationException from them.
	 */
	public long getSequenceI() ;
	
	public boolean isDeletedI() ;
	
	/**
	 * Active and inactive are reported by separate methods, and nothing here ties one to the
	 * negation of the other.
	 */
	public boolean isActiveI() ;
	
	public boolean isInActiveI() ;
}
