package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.persistence.PTitle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Read-only reference data for titles. A default title is cached for the whole class.
 */
public class Title extends AbstractDomainObject implements TitleI, ReferenceDataObject, ReadOnlyObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/Title.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected String _description;
	protected String _shortDesc;
	protected String _gender;
	protected static TitleI _defTitleI;
	protected long _id;

	private static transient boolean _needsRefresh = true;

	/**
	 * The descriptor is a class that describes the persistence properties of classes.
	*/
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTitle.class);
	}

	public static synchronized TitleI getDefault() throws ComponentException, ValidationException {

		// The default is read on the first call and reused until setNeedsRefresh(true) forces one
		// new read. A null result is cached as well.
		if (_needsRefresh == true) {
			AbstractDomainObjectI title = PTitle.readDefault(); 

			_defTitleI = (TitleI) title;
			_needsRefresh = false;
		}
		return _defTitleI;
	}

	/**
	 * Gets the description property (String) value.
	 * @return The description property value.
	 */
	@Override
	public String getDescriptionI() {

		return _description;
	}

	/**
	 * Gets the shortDescription property (String) value.
	 * @return The shortDescription property value.
	 */
	public String getShortDescription() {

		return _shortDesc;
	}

	/* Gets the gender property (String) value. */
	@Override
	public String getGenderI() {

		return _gender;
	}

	/* Gets the identifier property (long) value. */
	@Override
	public long getIDI() throws ComponentException {

		return _id;
	}

	/**
	 * Sets the needsRefresh property (boolean) value.
	 * @param pNeedsRefresh The new value for the property.
	 */
	public static synchronized void setNeedsRefresh(boolean pNeedsRefresh) {
		// Passing true makes the next getDefault call read the default again from persistence.
		_needsRefresh = pNeedsRefresh;
	}

	@Override
	public String getPublicKey() {
		// The short description serves as the public key of a title.
		return getShortDescription();
	}

}
