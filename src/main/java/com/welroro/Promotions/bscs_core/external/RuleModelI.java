/*
 * Declares a rule model identified by a numeric id with short and detailed descriptions, reachable
 * from PromotionMechanismSetDetailI. It lists promotion packages and rule entries; each RuleEntryI
 * links back to a model, names a RuleElementI and carries a priority number.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * This interface is to be implemented by business logic classes that represent
 * the definition of a rule model
 */
public interface RuleModelI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/RuleModelI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public Vector<PromotionPackageI> getPromotionPackagesI() throws ComponentException, ValidationException ;

	public Vector<RuleEntryI> getRuleEntriesI() throws ComponentException, ValidationException ;
	
	public long getRuleModelIdI() throws ComponentException, ValidationException ;
	
	public String getDetailedDescriptionI() throws ComponentException, ValidationException ;
	
	public String getShortDescriptionI() throws ComponentException, ValidationException ;

	
}
