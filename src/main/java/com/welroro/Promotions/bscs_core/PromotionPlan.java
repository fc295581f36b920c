/*
 * Read-only reference-data entity for a promotion plan, built on BusinessUnitAwareMultiDefault. It
 * holds an id, a description, an external key and a validity range given by a from date and an
 * until date. descriptor() takes its mapping from the PPromotionPlan descriptor, and getEntityName
 * reports the qualified class name held in CLASS_NAME.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.persistence.PPromotionPlan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.common.domain.BusinessUnitAwareMultiDefault;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PromotionPlan extends BusinessUnitAwareMultiDefault  implements ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionPlan.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * A literal equal to this class's qualified name; it is not derived from the class itself, so
	 * renaming or moving the class does not update it.
	 */
	public static final String CLASS_NAME = "com.welroro.Promotions.bscs_core.PromotionPlan";

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPromotionPlan.class);
	}

	private long _id;
	private String _description;
	private String _externalKey;
	private Date _validFromDate;
	private Date _validUntilDate;

	@Override
	public long getIDI() {
		return _id;
	}

	public String getDescription() {
		return _description;
	}

	public String getExternalKey() {
		return _externalKey;
	}

	public Date getValidFromDate() {
		return _validFromDate;
	}

	/**
	 * Only the two validity dates have setters, and each stores the given Date reference as-is.
	 */
	public void setValidFromDate(Date pValidFromDate) {
		_validFromDate = pValidFromDate;
	}

	public Date getValidUntilDate() {
		return _validUntilDate;
	}

	public void setValidUntilDate(Date pValidUntilDate) {
		_validUntilDate = pValidUntilDate;
	}

	@Override
	public String getEntityName() {
		return CLASS_NAME;
	}
}
