package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.PromotionAssignmentMethodI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionAssignmentMethod;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Encapsulation of business logic of the PromotionAssignmentMethod entity.
 */
public class PromotionAssignmentMethod extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject, PromotionAssignmentMethodI {
	/**
	 * Identifier for RCS
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionAssignmentMethod.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
		
	/**
	 * Compared against getMethodCodeI() in PromotionAssignment.validatePromotionPackage; only this
	 * code passes that check.
	 */
	public static final String EXPLICIT_ASSIGNMENT = "E";	
	
	/**
	 * The codes below are single-character values matched against _methodCode.
	 */
	public static final String IMPLICIT_ASSIGNMENT = "I";	
	
	public static final String AUTOMATIC_ASSIGNMENT = "A";	
	
	public static final String MASS_ASSIGNMENT = "M";	
	
	/**
	 * ID of the assignment method
	 */
	protected long _methodId = Long.MIN_VALUE;

	/**
	 * Short code of the assignment method
	 */
	protected String _methodCode = "";

	/**
	 * Description of the assignment method
	 */
	protected String _description = "";

	/**
	 * Read meta data of PromotionAssignmentMethod
	 *
	 * @return Descriptor
	 * @throws ComponentException
	 */	
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPromotionAssignmentMethod.class);
	}
	
	/*
     *  (non-Javadoc)
     *  @see PromotionAssignmentMethodI#getDescriptionI
     *  @return String
     */
	public String getDescriptionI() {
		return _description;
	}

	/*
	 *  (non-Javadoc)
	 *  @see PromotionAssignmentMethodI#getIDI
	 *  @return long
	 */
	public long getIDI() {
		return _methodId;
	}

	/*
	 *  (non-Javadoc)
	 *  @see PromotionAssignmentMethodI#getMethodCodeI
	 *  @return String
	 */
	public String getMethodCodeI()	{
		return _methodCode;
	}
}
