/*
 * Domain object for a promotion mechanism set, with a short description, a detailed description,
 * an id, a list of set details and a qualifier restriction. The details and the restriction are
 * each kept in a value holder. addPromotionMechanismSetDetailI points a detail back at this set
 * before adding it to the list, so both sides of the link agree. During post-validation, a new set
 * receives its id from the primary key factory sequence named by PK_MECH_SET_SEQ_NAME, and an
 * updated set needs no extra work. getIDI and getMechanismSetIdI both return that id.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.PromotionMechanismSetDetailI;
import com.welroro.Promotions.bscs_core.external.PromotionMechanismSetI;
import com.welroro.Promotions.bscs_core.external.PromotionQualifierRestrictionI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionMechanismSet;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PromotionMechanismSet extends AbstractDomainObject implements PromotionMechanismSetI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionMechanismSet.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {

		return lookupDescriptor(PPromotionMechanismSet.class);
	}

	/**
	 * Each instance gets its own fresh ValueHolder for both relations, rather than a shared
	 * initial holder.
	 */
	public ValueHolderInterface _promotionMechanismSetDetail = new ValueHolder();
	public ValueHolderInterface _promotionQualifierRestriction = new ValueHolder();
	public String _shortDescription = "";
	public String _detailedDescription = "";
	/**
	 * Long.MIN_VALUE means no id yet; postValidateForNewObject replaces it with the next sequence
	 * value.
	 */
	public long _id = Long.MIN_VALUE;
	public BigDecimal _recordVersion = PromotionMechanismSet.INIT_REC_VERSION;

	/**
	 * Key name that getNextSequenceNumber passes to FWPrimaryKeyFactory to draw new mechanism set
	 * ids.
	 */
	public static final String PK_MECH_SET_SEQ_NAME = "MAX_MECH_SET_ID";

	@Override
	public void addPromotionMechanismSetDetailI(PromotionMechanismSetDetailI pSet) throws ComponentException, ValidationException {

		// A null detail is rejected with a ValidationException before the list is read or changed;
		// the exception carries a message key and the method name as its argument.
		if (pSet == null) {
			throw new ValidationException ("Promotions.Parameter.ParameterIsNull", new Object[]{"addPromotionMechanismSetI"});
		}

		// The list is read from the holder, extended, and then written back through
		// FWValueHolder.setValue with this as owner, so the update goes through the framework
		// setter and not just the in-place add.
		Vector<PromotionMechanismSetDetailI> vPMSets = (Vector)FWValueHolder.getValue(this._promotionMechanismSetDetail);
		// The back-reference is set before the add, so the detail already points at this set when
		// it joins the list.
		pSet.setPromotionMechanismSetI(this);
		vPMSets.add(pSet);
		FWValueHolder.setValue(this._promotionMechanismSetDetail, vPMSets, this);
	}

	@Override
	public String getDetailedDescriptionI() {
		return this._detailedDescription;
	}

	/**
	 * @return Returns the _id.
	 */
	@Override
	public long getMechanismSetIdI() {
		return this._id;
	}
	/**
	 * Each call draws a fresh value from the shared primary key factory, so every call uses up one
	 * sequence number.
	 */
	private long getNextSequenceNumber() throws ComponentException, ValidationException{

		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		return pFactory.getNewPKeyValue(PromotionMechanismSet.PK_MECH_SET_SEQ_NAME);
	}
	/**
	 * @return Returns the _promotionMechanismSetDetail.
	 */
	@Override
	public Vector<PromotionMechanismSetDetailI> getPromotionMechanismSetDetailsI() throws ComponentException {
		return (Vector)FWValueHolder.getValue(this._promotionMechanismSetDetail);
	}

	@Override
	public PromotionQualifierRestrictionI getPromotionQualifierRestrictionI() throws ComponentException {

		return (PromotionQualifierRestrictionI)FWValueHolder.getValue(this._promotionQualifierRestriction);
	}

	/**
	 * @return Returns the _shortDescription.
	 */
	@Override
	public String getShortDescriptionI() {
		return this._shortDescription;
	}

	@Override
	public void postValidate() throws ComponentException {

		// The new-object branch is checked first, so a new set gets an id even if it is also
		// marked modified; an existing set that is not modified is left untouched.
		if (isNew()) {
			postValidateForNewObject(); // assign next sequence number
		}
		else if (getModified()) {
			postValidateForUpdatedObject();
		}
	}

	/**
	 * Assign an unique sequence number to the promotion mechanism set.
	 *@throws ComponentException BSCS specific runtime exception when and object related actions fail
	 * 
	 */
	public void postValidateForNewObject() throws ComponentException {

		// assign unique unused sequence number
		setSequenceNumber(getNextSequenceNumber());
	}

	/**
	 * postValidateForUpdatedObject
	 */
	public void postValidateForUpdatedObject() {

		//nothing to do in this case
	}

	@Override
	public void setDetailedDescriptionI(String pDescription) {

		this._detailedDescription = pDescription;
	}

	/**
	 * Overwrites any id already present; postValidateForNewObject uses it to store the freshly
	 * drawn sequence value.
	 */
	public void setSequenceNumber(long pId) {
		this._id = pId;
	}
	@Override
	public void setShortDescriptionI(String pDescription) {

		this._shortDescription = pDescription;
	}

	@Override
	public long getIDI() {
		return getMechanismSetIdI();
	}
}
