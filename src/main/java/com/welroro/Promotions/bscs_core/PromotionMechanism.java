/*
 * Read-only reference-data object for a promotion mechanism. It holds an interval configuration, a
 * start date and an end date, and three relations kept in value holders: rewards, rule mechanism
 * elements and prepaid credit packages. descriptor() looks up its mapping from the
 * PPromotionMechanism descriptor. The date getters turn the stored Date values into the integer
 * form produced by CAASDateConverter. The relation getters unwrap their holder and cast the
 * content to a Vector.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.PromotionMechanismI;
import com.welroro.Promotions.bscs_core.external.PromotionRewardI;
import com.welroro.Promotions.bscs_core.external.RuleMechanismElementI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionMechanism;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PromotionMechanism extends AbstractDomainObject implements PromotionMechanismI, ReadOnlyObject, 
																		ReferenceDataObject  {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionMechanism.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Returns the relational descriptor registered for PPromotionMechanism, which defines how this
	 * class's fields are mapped.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		return lookupDescriptor(PPromotionMechanism.class);
	}

	/**
	 * Long.MIN_VALUE stands for an id that has not been assigned yet.
	 */
	public long _id = Long.MIN_VALUE;
	public String _intervalConfiguration = "";
	/**
	 * Dates start at the NullConversion placeholder rather than Java null, so getStartDateI and
	 * getEndDateI hand that placeholder to CAASDateConverter until a real date is present.
	 */
	public Date _startDate = NullConversion.DATE_NULL_VALUE;	
	public Date _endDate = NullConversion.DATE_NULL_VALUE;
	/**
	 * All three relations start out sharing the single INIT_REF_DATA_VALUE_HOLDER instance
	 * inherited from the base class.
	 */
	public ValueHolderInterface _reward = PromotionMechanism.INIT_REF_DATA_VALUE_HOLDER;
	public ValueHolderInterface _ruleMechanismElement = PromotionMechanism.INIT_REF_DATA_VALUE_HOLDER;
	public ValueHolderInterface _prepaidCreditPackages = PromotionMechanism.INIT_REF_DATA_VALUE_HOLDER;
	public BigDecimal _recordVersion = PromotionMechanism.INIT_REC_VERSION;

	/**
	 * @return Returns the _endDate.
	 */
	@Override
	public int getEndDateI() {
		return CAASDateConverter.toCAASDate(_endDate);
	}

	/**
	 * @return Returns the _id.
	 */
	public long getIdI() {
		return this._id;
	}

	/**
	 * @return Returns the _intervalConfiguration.
	 */
	@Override
	public String getIntervalConfigurationI() {
		return _intervalConfiguration;
	}

	/**
	 * @return Returns the _reward.
	 * @throws ComponentException 
	 */
	@Override
	public Vector<PromotionRewardI> getPromotionRewardsI() throws ComponentException {

		// The holder content is cast to a raw Vector, so element types are not checked here; an
		// element of the wrong type fails only when a caller reads it as a PromotionRewardI.
		return (Vector)FWValueHolder.getValue(this._reward);
	}

	@Override
	public Vector<RuleMechanismElementI> getRuleMechanismElementsI() throws ComponentException{

		return (Vector)FWValueHolder.getValue(this._ruleMechanismElement);
	}
	/**
	 * @return Returns the _startDate.
	 */
	@Override
	public int getStartDateI() {
		return CAASDateConverter.toCAASDate(_startDate);
	}
	
	public Vector<PrepaidCreditPackage> getPrepaidCreditPackages() {
		// Unlike the other relation getters, this reads the holder directly through getValue
		// instead of FWValueHolder.getValue, and it declares no ComponentException.
		return (Vector<PrepaidCreditPackage>)this._prepaidCreditPackages.getValue();
	}

}
