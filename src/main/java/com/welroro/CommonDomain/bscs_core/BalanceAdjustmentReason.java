/*
 * Read-only reference data for balance adjustment reasons, exposed through
 * BalanceAdjustmentReasonI as a numeric id, a translated description, a default flag and a code
 * that serves as the public key. getAllBalanceAdjustments loads every row through the shared
 * factory, and descriptor finds the mapping registered for the persistence class.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.BalanceAdjustmentReasonI;
import com.welroro.CommonDomain.bscs_core.persistence.PBalanceAdjustmentReason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BalanceAdjustmentReason extends AbstractDomainObject implements
		BalanceAdjustmentReasonI, ReferenceDataObject, ReadOnlyObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/BalanceAdjustmentReason.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _id = Long.MIN_VALUE;

	protected String _description = "";
	/**
	 * Raw flag text; only "X" in either case makes isDefaultI true, so the empty default or any
	 * other value means not default.
	 */
	protected String _defaultFlag = "";

	protected String _code = "";

	/**
	 * Returns the value of the attribute id.
	 * 
	 * @return Long
	 */
	@Override
	public long getIDI() {
		return _id;
	}

	@Override
	public String getDescriptionI() {
		// Passes the attribute name together with the stored text to the base class's
		// getTranslation, which determines the text actually returned.
		return getTranslation("description", _description);
	}

	@Override
	public boolean isDefaultI() {
		// The literal comes first, so a null flag gives false rather than an exception; "x" gives
		// true and "Y" gives false.
		return ("X".equalsIgnoreCase(_defaultFlag));
	}

	/**
	 * Returns the relational descripter for this function
	 * 
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// Looks the descriptor up by the persistence class instead of calling a static method on
		// it.
		return lookupDescriptor(PBalanceAdjustmentReason.class);
	}

	public static Vector<BalanceAdjustmentReason> getAllBalanceAdjustments()
			throws ComponentException, ValidationException {
		// Returns whatever the factory reads for this class, and exceptions from the read pass
		// through to the caller.
		return AbstractFactory.readAllObjects(BalanceAdjustmentReason.class);
	}

	@Override
	public String getPublicKey() {
		// The code, not the numeric id, acts as the public key.
		return _code;
	}

}
