package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/** 
 * This interface is to be implemented by concrete business logic classes that 
 * can be used to get a particular type of rule element processed, according 
 * to its specific type.
 */
public interface RuleMechanismElementI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/RuleMechanismElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * The template position is a long and the mechanism type is a String. getRuleMechanismI
	 * returns a long code, whereas getPromotionMechanismI returns the mechanism object.
	 */
	public long getTemplatePositionI() throws ComponentException, ValidationException ;
	
	public String getMechanismTypeI() throws ComponentException, ValidationException ;

	public long getRuleMechanismI() throws ComponentException, ValidationException ;
	
	public PromotionMechanismI getPromotionMechanismI() throws ComponentException, ValidationException ;
	
}
