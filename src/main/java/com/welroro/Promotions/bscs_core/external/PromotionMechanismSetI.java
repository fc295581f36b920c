/*
 * Declares a group of mechanism-set detail rows, identified by a numeric id and described by a
 * short and a detailed text, both writable. Details are read as a Vector and added one at a time;
 * no remove method is declared. The set also exposes one qualifier restriction, which points back
 * to a mechanism set through its own accessors.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface PromotionMechanismSetI extends AbstractDomainObjectI{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionMechanismSetI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Unlike the other accessors here, this one declares no checked exceptions, so callers can
	 * read the id without a try block.
	 */
	public long getMechanismSetIdI() ;
	
	public String getDetailedDescriptionI() throws ComponentException, ValidationException ;

	public void setDetailedDescriptionI( String description ) throws ComponentException, ValidationException ;
	
	public String getShortDescriptionI() throws ComponentException, ValidationException ;

	public void setShortDescriptionI( String description ) throws ComponentException, ValidationException ;
	
	public Vector<PromotionMechanismSetDetailI> getPromotionMechanismSetDetailsI() throws ComponentException, ValidationException ;
	
	public void addPromotionMechanismSetDetailI( PromotionMechanismSetDetailI detail ) throws ComponentException, ValidationException ;

	public PromotionQualifierRestrictionI getPromotionQualifierRestrictionI() throws ComponentException, ValidationException ;

}
