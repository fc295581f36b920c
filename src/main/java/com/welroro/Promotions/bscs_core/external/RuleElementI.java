package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * This interface is to be implemented by concrete business logic classes that
 * can be used to define rule elements.
 */
public interface RuleElementI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/RuleElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * The template and purpose are returned as long codes, not typed objects.
	 */
	public long getRuleTemplateI() throws ComponentException, ValidationException ;
	
	public long getRulePurposeI() throws ComponentException, ValidationException ;
	
	public String getDetailedDescriptionI() throws ComponentException, ValidationException ;
	
	public String getShortDescriptionI() throws ComponentException, ValidationException ;

	/**
	 * Rule models are reached through RuleEntryI, which carries the priority.
	 * RuleModelI.getRuleEntriesI gives entries from the model side.
	 */
	public Vector<RuleEntryI> getRuleEntriesI() throws ComponentException, ValidationException ;

	/**
	 * RuleMechanismElementI instances are reachable both from here and from PromotionMechanismI.
	 */
	public Vector<RuleMechanismElementI> getRuleMechanismElementsI() throws ComponentException, ValidationException ;
	
	/**
	 * RuleElementVersions, representing the versions of this rule element
	 */
	public Vector<RuleElementVersionI> getRuleElementVersionsI() throws ComponentException, ValidationException ;
	
}
