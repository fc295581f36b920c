/*
 * Domain object for one entry of a promotion mechanism set. It links the owning set, a promotion
 * package, a rule model and a promotion mechanism, each through its own value holder, and carries
 * a sequence and an assignment sequence. PromotionMechanismSet.addPromotionMechanismSetDetailI
 * calls setPromotionMechanismSetI to point the detail back at its set before listing it. The
 * setters go through FWValueHolder.setValue with this as owner, whereas getPromotionMechanism
 * reads its holder directly.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.PromotionMechanismSetDetailI;
import com.welroro.Promotions.bscs_core.external.PromotionMechanismSetI;
import com.welroro.Promotions.bscs_core.external.PromotionPackageI;
import com.welroro.Promotions.bscs_core.external.RuleModelI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionMechanismSetDetail;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PromotionMechanismSetDetail extends AbstractDomainObject implements PromotionMechanismSetDetailI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionMechanismSetDetail.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public static RelationalDescriptor descriptor() throws ComponentException {

		return lookupDescriptor(PPromotionMechanismSetDetail.class);
	}

	protected ValueHolderInterface _promotionMechanismSet = new ValueHolder();
	/**
	 * Long.MIN_VALUE marks an unset sequence; setDefaultSequence replaces it with 1.
	 */
	protected long _sequence = Long.MIN_VALUE;
	protected ValueHolderInterface _promotionPackage = new ValueHolder();
	protected long _assignmentSequence = Long.MIN_VALUE;
	protected ValueHolderInterface _ruleModel = new ValueHolder();
	protected ValueHolderInterface _promotionMechanism = new ValueHolder();
	protected BigDecimal _recordVersion = PromotionMechanismSetDetail.INIT_REC_VERSION;

	public long getAssignmentSequenceI() {
		return this._assignmentSequence;
	}

	@Override
	public PromotionMechanismSetI getPromotionMechanismSetI() throws ComponentException {

		return (PromotionMechanismSetI)FWValueHolder.getValue(this._promotionMechanismSet);
	}

	@Override
	public PromotionPackageI getPromotionPackageI() throws ComponentException {

		return (PromotionPackageI)FWValueHolder.getValue(this._promotionPackage);
	}

	@Override
	public RuleModelI getRuleModelI() throws ComponentException {

		return (RuleModelI)FWValueHolder.getValue(this._ruleModel);
	}

	@Override
	public long getSequenceI() {
		return this._sequence;
	}

	public void setAssignmentSequence(long pSequence) {

		// Long.MIN_VALUE is treated as "no value" and leaves the current assignment sequence
		// unchanged; for example, setAssignmentSequence(5) followed by
		// setAssignmentSequence(Long.MIN_VALUE) still leaves 5.
		if (pSequence != Long.MIN_VALUE) {
			this._assignmentSequence = pSequence;
		}
	}

	public void setDefaultSequence() {
		// Sets the sequence to 1 whatever its previous value was.
		this._sequence = 1;
		return;
	}

	@Override
	public void setPromotionMechanismSetI(PromotionMechanismSetI pSet) throws ComponentException, ValidationException {

		// The set-detail link is written through the framework setter with this detail as owner;
		// PromotionMechanismSet calls this just before adding the detail to its list.
		FWValueHolder.setValue(this._promotionMechanismSet, pSet, this);
	}

	@Override
	public void setPromotionPackageI(PromotionPackageI pPackage) throws ComponentException, ValidationException {

		FWValueHolder.setValue(this._promotionPackage, pPackage, this);
	}

	@Override
	public void setRuleModelI(RuleModelI pModel) throws ComponentException, ValidationException {

		FWValueHolder.setValue(this._ruleModel, pModel, this);
	}

	public PromotionMechanism getPromotionMechanism() {
		// Reads the holder with getValue directly and casts to the concrete PromotionMechanism
		// class, so unlike the interface getters it declares no ComponentException.
		return (PromotionMechanism)this._promotionMechanism.getValue();
	}
}
