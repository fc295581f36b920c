/*
 * Read-only reference-data object for a welcome procedure: an identifier, a description, and
 * "X"-flag strings for letter generation, default and tickler creation, mapped through the
 * PWelcomeProcedure descriptor. getDefault caches the default row in static fields. A found
 * default is kept and returned on later calls. A missing default is remembered, so later calls
 * return null without querying again.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.MarketSegment.bscs_core.persistence.PWelcomeProcedure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.math.BigDecimal;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class WelcomeProcedure extends AbstractDomainObject implements WelcomeProcedureI, ReferenceDataObject, ReadOnlyObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/WelcomeProcedure.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  	protected static WelcomeProcedureI _defaultWelcomeProcedure;
  	/**
  	 * Set once no default row is found; getDefault then returns null straight away on every later
  	 * call, since no shown code resets it.
  	 */
  	protected static volatile boolean _defaultWelcomeProcedureNotFound;

	/**
     * | Attribute | Description                                                                             |
     * +---------------------+------------------------------------------------------------------
     * | _id                 | identifier                                                              |
     * | _des                | description                                                             |
     * | _letter             | welcome letter                                                          |
     * | _default            | default                                                                 |
     * | _tickler            | tickler                                                                 |
     * | _recordVersion      | record version                                                          |
	 */
	protected long _id = Long.MIN_VALUE;
	/**
	 * Empty-string defaults make every flag getter return false and toString return "" until
	 * values are loaded.
	 */
	protected String _des = "";
	protected String _letter = "";
	protected String _default = "";
  	protected String _tickler = "";
	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PWelcomeProcedure.class);
	}

	public static WelcomeProcedureI getDefault()
		throws ComponentException, ValidationException {
		// Trace with no default row: the first call finds the cache empty, readDefault returns
		// null, the not-found flag is set and null is returned. A second call returns null at the
		// flag test without reading again.
		if (_defaultWelcomeProcedure == null) {
			if (_defaultWelcomeProcedureNotFound) {
				return null;
			}
			WelcomeProcedureI welcomeProcedure = PWelcomeProcedure.readDefault();

			if (welcomeProcedure == null) {
				_defaultWelcomeProcedureNotFound = true;
				if (_log.isLoggable(Level.FINE)) _log.fine("No default welcome procedure in WELCOME_PROC defined.");
				return null;
			}
			_defaultWelcomeProcedure = welcomeProcedure;
		}
		return _defaultWelcomeProcedure;
	}

	@Override
	public String getDescriptionI() {
		return _des;
	}

	@Override
	public long getIDI() {
		return _id;
	}

	@Override
	public boolean isDefaultI() {
		// Only an exact uppercase "X" counts as true; "x", "" or null all give false, and the same
		// rule applies to the tickler and letter flags.
		return "X".equals(_default);

	}

	@Override
	public boolean isTicklerCreatedI() {
		return "X".equals(_tickler);
	}

	@Override
	public boolean isWelcomeLetterGeneratedI() {
		return "X".equals(_letter);
	}

	@Override
	public String toString() {
		// Returns the description, so lists that render this object show its description text.
		return _des;
	}

}
